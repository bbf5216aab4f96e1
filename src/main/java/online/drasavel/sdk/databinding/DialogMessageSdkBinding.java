/*
 * Wraps the dialog_message_sdk layout and exposes its confirm button, message text and title text
 * as typed fields. Both inflate overloads end in bind, which finds each required child by id and
 * either returns a filled binding or throws. The constructor is private, so bind is the only way
 * an instance is built.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import online.drasavel.sdk.R;

public final class DialogMessageSdkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton btnConfirm;

    public final TextView tvMessage;

    public final TextView tvTitle;

    public static DialogMessageSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params for the
     * root. When attachToParent is true the root is added here with addView, so parent must then
     * be non-null.
     */
    public static DialogMessageSdkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_message_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private DialogMessageSdkBinding(LinearLayout rootView, MaterialButton btnConfirm,
            TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    /**
     * Lookups are nested, and id is reassigned just before each one. If tvMessage is missing,
     * tvTitle is never searched and the exception names R.id.tvMessage rather than btnConfirm.
     */
    public static DialogMessageSdkBinding bind(View rootView) {
        int id = R.id.btnConfirm;
        MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    // The layout root must itself be a LinearLayout; any other root type fails
                    // this cast with a ClassCastException.
                    return new DialogMessageSdkBinding((LinearLayout) rootView, btnConfirm, tvMessage, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
