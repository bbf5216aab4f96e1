/*
 * Gives typed access to the fragment_tab_event_sdk layout: a LinearLayout root holding
 * layoutWebView and the SDK's own CMNWebView. inflate inflates the layout and passes the root to
 * bind. bind looks up both children by ID and throws NullPointerException naming the first one it
 * cannot find.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.CMNWebView;

public final class FragmentTabEventSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWebView;

  /**
   * Declared as CMNWebView, so the layout must create that class or a subclass under this ID, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final CMNWebView webView;

  private FragmentTabEventSdkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutWebView, @NonNull CMNWebView webView) {
    this.rootView = rootView;
    this.layoutWebView = layoutWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabEventSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabEventSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is done below when requested.
    View root = inflater.inflate(SdkResources.layout.fragment_tab_event_sdk, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabEventSdkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutWebView is checked first, so it is the one reported when both IDs are missing.
      id = SdkResources.id.layoutWebView;
      LinearLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = SdkResources.id.webView;
      CMNWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new FragmentTabEventSdkBinding((LinearLayout) rootView, layoutWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
