/*
 * Binds the fragment_event_detail_sdk layout, exposing its close image and web view alongside the
 * root ConstraintLayout. inflate inflates without attaching and then, if asked, adds the root to
 * the parent. bind checks imgClose before webView and throws, naming whichever view is missing
 * first.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class FragmentEventDetailSdkBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imgClose;

    public final CMNWebView webView;

    public static FragmentEventDetailSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true and a null parent, this fails at addView, because attaching is done
     * here rather than by the inflater.
     */
    public static FragmentEventDetailSdkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_event_detail_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentEventDetailSdkBinding(ConstraintLayout rootView, ImageView imgClose,
            CMNWebView webView) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.webView = webView;
    }

    /**
     * If imgClose is missing, webView is never looked up and the message names R.id.imgClose.
     */
    public static FragmentEventDetailSdkBinding bind(View rootView) {
        int id = R.id.imgClose;
        ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
        if (imgClose != null) {
            id = R.id.webView;
            CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // The cast requires the layout root to be a ConstraintLayout.
                return new FragmentEventDetailSdkBinding((ConstraintLayout) rootView, imgClose, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
