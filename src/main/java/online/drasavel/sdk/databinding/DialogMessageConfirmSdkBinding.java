/*
 * View binding for the confirm dialog layout: a LinearLayout root with cancel and confirm
 * MaterialButtons and title and message TextViews. inflate creates the view detached and attaches
 * it only on request. bind looks up the four children in the order btnCancel, btnConfirm,
 * tvMessage, tvTitle. The first child not found stops the search and is named in the
 * NullPointerException that bind throws.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class DialogMessageConfirmSdkBinding implements ViewBinding {
    public final MaterialButton btnCancel;
    public final MaterialButton btnConfirm;
    private final LinearLayout rootView;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public static DialogMessageConfirmSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogMessageConfirmSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.dialog_message_confirm_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private: bind is the only caller, so no field is null.
     */
    private DialogMessageConfirmSdkBinding(LinearLayout rootView, MaterialButton btnCancel, MaterialButton btnConfirm, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public static DialogMessageConfirmSdkBinding bind(View view) {
        // Each branch updates id before its lookup. If btnCancel is present but btnConfirm is not,
        // the throw reports btnConfirm and the two TextViews are never searched.
        int id = SdkResources.id.btnCancel;
        MaterialButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel != null) {
            id = SdkResources.id.btnConfirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm != null) {
                id = SdkResources.id.tvMessage;
                TextView tvMessage = ViewBindings.findChildViewById(view, id);
                if (tvMessage != null) {
                    id = SdkResources.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // Built only after all four children are found; the root must be a
                        // LinearLayout or the cast fails.
                        return new DialogMessageConfirmSdkBinding((LinearLayout) view, btnCancel, btnConfirm, tvMessage, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
