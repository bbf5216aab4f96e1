/*
 * Binds the text_input_custom_view layout to typed fields: a ConstraintLayout root holding a text
 * input with start and end icons, a button-like TextView and a hint TextView. inflate produces the
 * tree and calls bind. bind finds each child by ID, takes layoutMain from the root itself, and
 * throws on the first missing child.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class TextInputCustomViewBinding implements ViewBinding {
    /**
     * Same object as layoutMain, so changes made through either field reach the same view.
     */
    private final ConstraintLayout rootView;

    public final TextView btnDefault;

    public final TextInputLayout elDefault;

    public final TextInputEditText etDefault;

    public final ImageView imvEnd;

    public final ImageView imvStart;

    /**
     * The root view itself, not a child; see bind.
     */
    public final ConstraintLayout layoutMain;

    public final TextView tvDefaultHint;

    public static TextInputCustomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputCustomViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params; attaching is done below, so the layout root
        // is returned either way.
        View root = inflater.inflate(SdkResources.layout.text_input_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private TextInputCustomViewBinding(ConstraintLayout rootView, TextView btnDefault,
            TextInputLayout elDefault, TextInputEditText etDefault,
            ImageView imvEnd, ImageView imvStart, ConstraintLayout layoutMain,
            TextView tvDefaultHint) {
        this.rootView = rootView;
        this.btnDefault = btnDefault;
        this.elDefault = elDefault;
        this.etDefault = etDefault;
        this.imvEnd = imvEnd;
        this.imvStart = imvStart;
        this.layoutMain = layoutMain;
        this.tvDefaultHint = tvDefaultHint;
    }

    public static TextInputCustomViewBinding bind(View rootView) {
        int id;
        // Children are checked in the order btnDefault, elDefault, etDefault, imvEnd, imvStart,
        // tvDefaultHint, and id holds the ID of whichever one broke out.
        missingId: {
            id = SdkResources.id.btnDefault;
            TextView btnDefault = ViewBindings.findChildViewById(rootView, id);
            if (btnDefault == null) {
                break missingId;
            }

            id = SdkResources.id.elDefault;
            TextInputLayout elDefault = ViewBindings.findChildViewById(rootView, id);
            if (elDefault == null) {
                break missingId;
            }

            id = SdkResources.id.etDefault;
            TextInputEditText etDefault = ViewBindings.findChildViewById(rootView, id);
            if (etDefault == null) {
                break missingId;
            }

            id = SdkResources.id.imvEnd;
            ImageView imvEnd = ViewBindings.findChildViewById(rootView, id);
            if (imvEnd == null) {
                break missingId;
            }

            id = SdkResources.id.imvStart;
            ImageView imvStart = ViewBindings.findChildViewById(rootView, id);
            if (imvStart == null) {
                break missingId;
            }

            // layoutMain is the root view itself
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            // This lookup runs only after the unchecked root cast above, so a root of another type
            // throws ClassCastException before tvDefaultHint is searched; otherwise a missing hint
            // breaks out with id set here.
            id = SdkResources.id.tvDefaultHint;
            TextView tvDefaultHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultHint == null) {
                break missingId;
            }

            // rootView is in effect passed twice, once as the root and once as layoutMain.
            return new TextInputCustomViewBinding((ConstraintLayout) rootView, btnDefault, elDefault, etDefault,
                    imvEnd, imvStart, layoutMain, tvDefaultHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
