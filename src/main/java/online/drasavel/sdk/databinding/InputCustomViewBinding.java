/*
 * Wraps the input_custom_view layout, whose LinearLayout root is itself exposed as lnContainer.
 * inflate inflates the layout and passes the root to bind, which null-checks and casts it without
 * any child lookups.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.SdkResources;

public final class InputCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnContainer;

  private InputCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnContainer) {
    this.rootView = rootView;
    this.lnContainer = lnContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(SdkResources.layout.input_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputCustomViewBinding bind(@NonNull View rootView) {
    // Since there are no child IDs to look up, this is the only check before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lnContainer is the root itself, not a child, so it and getRoot return the same LinearLayout.
    // A root of any other type throws ClassCastException here.
    LinearLayout lnContainer = (LinearLayout) rootView;

    return new InputCustomViewBinding((LinearLayout) rootView, lnContainer);
  }
}
