/*
 * Typed view binding for the banner layout. inflate parses the layout, optionally attaches it,
 * then bind finds the required web view child and wraps it with the root LinearLayout. If that
 * child is missing, bind throws a NullPointerException naming the resource, so a layout edit that
 * drops or renames the id fails at inflation time.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class ActivityBannerSdkBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CMNWebView webView;

    public static ActivityBannerSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBannerSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false gives the view the parent's layout params without attaching it. The
        // returned view is therefore the layout root. Attaching happens afterwards only on
        // request, and then viewGroup must be non-null.
        View view = layoutInflater.inflate(SdkResources.layout.activity_banner_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivityBannerSdkBinding(LinearLayout rootView, CMNWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public static ActivityBannerSdkBinding bind(View view) {
        CMNWebView webView = ViewBindings.findChildViewById(view, SdkResources.id.webView);
        if (webView != null) {
            // The cast assumes the layout's top element is a LinearLayout.
            return new ActivityBannerSdkBinding((LinearLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(SdkResources.id.webView)));
    }
}
