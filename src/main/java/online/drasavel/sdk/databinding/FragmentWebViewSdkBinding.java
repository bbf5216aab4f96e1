/*
 * Gives typed access to the fragment_web_view_sdk layout: a ConstraintLayout root with a close
 * ImageView and the SDK's CMNWebView. inflate inflates the layout and passes the root to bind.
 * bind looks up imgClose and then webView, and throws NullPointerException with the resource name
 * of the first one missing.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class FragmentWebViewSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CMNWebView webView;

  private FragmentWebViewSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull CMNWebView webView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. When attachToParent is true, parent must be
    // non-null, or addView below throws NullPointerException.
    View root = inflater.inflate(SdkResources.layout.fragment_web_view_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewSdkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before webView, so imgClose is the one reported when both are absent.
      id = SdkResources.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = SdkResources.id.webView;
      // Declared as CMNWebView, so a view of another class under this ID throws ClassCastException
      // instead of being reported as missing.
      CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both lookups succeed, and throws
      // ClassCastException for any other root type.
      return new FragmentWebViewSdkBinding((ConstraintLayout) rootView, imgClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
