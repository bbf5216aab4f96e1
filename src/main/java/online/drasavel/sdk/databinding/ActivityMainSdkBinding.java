/*
 * View binding for the main layout, whose root is itself the FrameLayout container. bind does no
 * child lookup, and both frmContainer and getRoot return the same view. inflate creates the view
 * detached and adds it to the parent only when asked.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.SdkResources;

public final class ActivityMainSdkBinding implements ViewBinding {
    public final FrameLayout frmContainer;
    private final FrameLayout rootView;

    public static ActivityMainSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.activity_main_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ActivityMainSdkBinding(FrameLayout rootView, FrameLayout frmContainer) {
        this.rootView = rootView;
        this.frmContainer = frmContainer;
    }

    public static ActivityMainSdkBinding bind(View view) {
        // A null view throws a NullPointerException with the message rootView. A root that is not
        // a FrameLayout fails the cast instead.
        if (view != null) {
            FrameLayout frmContainer = (FrameLayout) view;
            // The same instance is passed twice, so content placed in frmContainer goes straight
            // into the root.
            return new ActivityMainSdkBinding(frmContainer, frmContainer);
        }
        throw new NullPointerException("rootView");
    }
}
