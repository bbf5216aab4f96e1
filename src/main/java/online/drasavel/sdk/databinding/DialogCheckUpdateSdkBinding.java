/*
 * View binding for the update-check dialog layout: a ConstraintLayout root with a CardView, a
 * LinearLayout button row, and title and message TextViews. inflate creates the view detached,
 * attaches it only when asked, and bind resolves the four children in field-name order. A missing
 * child stops the lookup, and bind throws a NullPointerException naming that child's id.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class DialogCheckUpdateSdkBinding implements ViewBinding {
    public final CardView cvCheckUpdate;
    public final LinearLayout layoutButton;
    private final ConstraintLayout rootView;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public static DialogCheckUpdateSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies layout params without attaching. If attachToParent is true and viewGroup
     * is null, addView throws.
     */
    public static DialogCheckUpdateSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.dialog_check_update_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private: all fields are set once by bind and are non-null.
     */
    private DialogCheckUpdateSdkBinding(ConstraintLayout rootView, CardView cvCheckUpdate, LinearLayout layoutButton, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.cvCheckUpdate = cvCheckUpdate;
        this.layoutButton = layoutButton;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public static DialogCheckUpdateSdkBinding bind(View view) {
        // id is reassigned before each lookup so the final throw reports the child that failed.
        // For example, a layout without tvMessage leaves id at tvMessage, and tvTitle is never
        // searched.
        int id = SdkResources.id.cvCheckUpdate;
        CardView cvCheckUpdate = ViewBindings.findChildViewById(view, id);
        if (cvCheckUpdate != null) {
            id = SdkResources.id.layoutButton;
            LinearLayout layoutButton = ViewBindings.findChildViewById(view, id);
            if (layoutButton != null) {
                id = SdkResources.id.tvMessage;
                TextView tvMessage = ViewBindings.findChildViewById(view, id);
                if (tvMessage != null) {
                    id = SdkResources.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // Reached only when all four lookups succeed; the cast needs a
                        // ConstraintLayout root.
                        return new DialogCheckUpdateSdkBinding((ConstraintLayout) view, cvCheckUpdate, layoutButton, tvMessage, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
