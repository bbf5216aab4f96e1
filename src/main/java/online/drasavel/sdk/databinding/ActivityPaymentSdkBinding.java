/*
 * View binding for the payment layout: a ConstraintLayout root with one required FrameLayout
 * child, frmContainer. inflate creates the view detached and attaches it to viewGroup only when
 * asked. bind then finds the child by id and wraps both views.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ActivityPaymentSdkBinding implements ViewBinding {
    public final FrameLayout frmContainer;
    private final ConstraintLayout rootView;

    public static ActivityPaymentSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPaymentSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.activity_payment_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityPaymentSdkBinding(ConstraintLayout rootView, FrameLayout frmContainer) {
        this.rootView = rootView;
        this.frmContainer = frmContainer;
    }

    public static ActivityPaymentSdkBinding bind(View view) {
        // findChildViewById searches the descendants of view for the id. A null result means the
        // layout lacks that id, and the thrown message carries the resource name for diagnosis.
        FrameLayout frmContainer = ViewBindings.findChildViewById(view, SdkResources.id.frmContainer);
        if (frmContainer != null) {
            // The cast assumes the inflated root is a ConstraintLayout.
            return new ActivityPaymentSdkBinding((ConstraintLayout) view, frmContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(SdkResources.id.frmContainer)));
    }
}
