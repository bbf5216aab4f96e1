package online.drasavel.sdk.utils;

import N0.b_2;

import Q0.j_2;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import g1.f_2;

import java.io.File;

import p0.a_2;

import z0.g_2;

public final class ImageLoader {

    private static final String URL_IMAGE = "";
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final void load(int resID, ImageView imageView) {
            f_2 options = new f_2().d().h(j_2.d)
                    .l(b_2.PREFER_ARGB_8888);
            Glide.t(imageView.getContext()).j().a(options).A0(resID).x0(imageView);
        }

        public final void load(Uri uri, ImageView imageView) {
            f_2 options = new f_2().d().h(j_2.d);
            Glide.t(imageView.getContext()).j().a(options).z0(uri).x0(imageView);
        }

        public final void load(String URL, int placeholderDrawable, int errorDrawable, ImageView imageView) {
            if (URL == null || URL.length() == 0) {
                imageView.setImageResource(placeholderDrawable);
                return;
            }
            f_2 options =
                    new f_2().d()
                            .Y(placeholderDrawable)
                            .k(errorDrawable)
                            .h(
                                    j_2.d
                            )
                            .l(b_2.PREFER_ARGB_8888);
            Glide.t(imageView.getContext()).j().a(options).C0("" + URL).x0(imageView);
        }

        public final void loadAvatar(String URL, ImageView imageView) {
            if (URL != null && URL.length() != 0) {
                f_2 options =
                        new f_2().d().h(
                                j_2.d
                        );
                Glide.t(imageView.getContext()).j().a(options)
                        .C0(URL).x0(imageView);
            }
        }

        public final void load(String URL, ImageView imageView) {
            if (URL != null && URL.length() != 0) {
                f_2 options =
                        new f_2().d().h(
                                j_2.d
                        );
                Glide.t(imageView.getContext()).j().a(options)
                        .C0("" + URL).x0(imageView);
            }
        }

        public final void loadNoCenterCrop(String URL, ImageView imageView) {
            if (URL != null && URL.length() != 0) {
                f_2 options =
                        new f_2().h(
                                j_2.d
                        );
                Glide.t(imageView.getContext()).j().a(options)
                        .C0("" + URL).x0(imageView);
            }
        }

        public final void loadImage(String url, ImageView imageView) {
            a_2.a(imageView.getContext()).a(
                    new g_2.a_2(imageView.getContext()).b("" + url).j(imageView)
                            .a());
        }

        public final void loadDrawable(int resID, ImageView imageView) {
            a_2.a(imageView.getContext()).a(
                    new g_2.a_2(imageView.getContext()).b(Integer.valueOf(resID)).j(imageView).a());
        }

        public final void loadFile(File file, ImageView imageView) {
            a_2.a(imageView.getContext()).a(
                    new g_2.a_2(imageView.getContext()).b(file).j(imageView).a());
        }
    }
}
