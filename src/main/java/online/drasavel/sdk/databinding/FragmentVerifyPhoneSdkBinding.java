/*
 * Wraps the fragment_verify_phone_sdk layout, which exposes no child views, only its
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind, which checks it
 * for null and casts it.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.SdkResources;

public final class FragmentVerifyPhoneSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentVerifyPhoneSdkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(SdkResources.layout.fragment_verify_phone_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneSdkBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new FragmentVerifyPhoneSdkBinding((ConstraintLayout) rootView);
  }
}
