/*
 * Wraps Glide image requests for ImageView targets, each bound to the view's context through
 * Glide.with. The nested Companion holds every loader, and the static loadImage forwards to it.
 * The String-URL loaders mostly skip null or empty input, centre-crop, decode as a bitmap and
 * cache the transformed result on disk. loadImage, loadDrawable and loadFile use Glide's defaults.
 */
package online.drasavel.sdk.utils;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageLoader {

    private static final String URL_IMAGE = "";
    /**
     * Single shared instance through which Java callers reach the loaders, as
     * ImageLoader.Companion.load(...).
     */
    public static final Companion Companion = new Companion();

    // For Kotlin callers, which cannot reach the Java Companion's members through the class name.
    public static void loadImage(String url, ImageView imageView) {
        Companion.loadImage(url, imageView);
    }

    public static final class Companion {

        private Companion() {}

        public final void load(int resID, ImageView imageView) {
            // DiskCacheStrategy.RESOURCE caches the decoded, centre-cropped image rather than the
            // source data. ARGB_8888 keeps full colour instead of a lower-memory format.
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(imageView.getContext()).asBitmap().apply(options).load(resID).into(imageView);
        }

        public final void load(Uri uri, ImageView imageView) {
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(imageView.getContext()).asBitmap().apply(options).load(uri).into(imageView);
        }

        public final void load(String URL, int placeholderDrawable, int errorDrawable, ImageView imageView) {
            // Null or empty input shows the placeholder directly without starting a Glide request.
            // Otherwise the placeholder shows while loading, and errorDrawable shows if the load
            // fails.
            if (URL == null || URL.length() == 0) {
                imageView.setImageResource(placeholderDrawable);
                return;
            }
            RequestOptions options =
                    new RequestOptions().centerCrop()
                            .placeholder(placeholderDrawable)
                            .error(errorDrawable)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.RESOURCE
                            )
                            .format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(imageView.getContext()).asBitmap().apply(options).load("" + URL).into(imageView);
        }

        public final void loadAvatar(String URL, ImageView imageView) {
            // A null or empty URL leaves the view's current image untouched; the same holds in
            // load(String, ImageView) and loadNoCenterCrop.
            if (URL != null && URL.length() != 0) {
                RequestOptions options =
                        new RequestOptions().centerCrop().diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                        );
                Glide.with(imageView.getContext()).asBitmap().apply(options)
                        .load(URL).into(imageView);
            }
        }

        public final void load(String URL, ImageView imageView) {
            if (URL != null && URL.length() != 0) {
                RequestOptions options =
                        new RequestOptions().centerCrop().diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                        );
                Glide.with(imageView.getContext()).asBitmap().apply(options)
                        .load("" + URL).into(imageView);
            }
        }

        public final void loadNoCenterCrop(String URL, ImageView imageView) {
            if (URL != null && URL.length() != 0) {
                // With no centreCrop, the ImageView's own scaleType decides how the bitmap fits.
                RequestOptions options =
                        new RequestOptions().diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                        );
                Glide.with(imageView.getContext()).asBitmap().apply(options)
                        .load("" + URL).into(imageView);
            }
        }

        public final void loadImage(String url, ImageView imageView) {
            // Without asBitmap or options, Glide picks the decoder itself, so animated images can
            // play. With no null check, concatenation turns a null url into the text "null" before
            // it reaches Glide.
            Glide.with(imageView.getContext()).load("" + url).into(imageView);
        }

        public final void loadDrawable(int resID, ImageView imageView) {
            Glide.with(imageView.getContext()).load(resID).into(imageView);
        }

        public final void loadFile(File file, ImageView imageView) {
            Glide.with(imageView.getContext()).load(file).into(imageView);
        }
    }
}
