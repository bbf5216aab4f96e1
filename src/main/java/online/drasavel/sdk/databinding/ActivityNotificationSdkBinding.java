/*
 * View binding for the notification layout, which exposes only its root FrameLayout. inflate
 * builds the view detached from the parent and attaches it only when asked. bind wraps the view
 * without any child lookup.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import online.drasavel.sdk.SdkResources;

public final class ActivityNotificationSdkBinding implements ViewBinding {
    private final FrameLayout rootView;

    public static ActivityNotificationSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityNotificationSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, the parent must be non-null, since addView is called on it
        // directly.
        View view = layoutInflater.inflate(SdkResources.layout.activity_notification_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ActivityNotificationSdkBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityNotificationSdkBinding bind(View view) {
        // A null view throws a NullPointerException naming rootView, and the cast requires a
        // FrameLayout root.
        if (view != null) {
            return new ActivityNotificationSdkBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
