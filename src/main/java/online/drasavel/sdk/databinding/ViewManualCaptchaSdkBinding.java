/*
 * Binds the view_manual_captcha_sdk layout, a LinearLayout root with a refresh ImageButton, an
 * EditText for the code and a TextView, to typed fields. inflate inflates the layout unattached,
 * optionally adds it to the parent, and calls bind, which requires all three children.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ViewManualCaptchaSdkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton btnRefresh;

    public final EditText edtCode;

    public final TextView tvCode;

    public static ViewManualCaptchaSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewManualCaptchaSdkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from that parent but
        // returns the root itself; a true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(SdkResources.layout.view_manual_captcha_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewManualCaptchaSdkBinding(LinearLayout rootView, ImageButton btnRefresh,
            EditText edtCode, TextView tvCode) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.edtCode = edtCode;
        this.tvCode = tvCode;
    }

    public static ViewManualCaptchaSdkBinding bind(View rootView) {
        int id;
        // Checked in the order btnRefresh, edtCode, tvCode; a break leaves id at the failing
        // lookup, so if edtCode is missing, tvCode is not searched and the message names edtCode.
        missingId: {
            id = SdkResources.id.btnRefresh;
            ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = SdkResources.id.edtCode;
            EditText edtCode = ViewBindings.findChildViewById(rootView, id);
            if (edtCode == null) {
                break missingId;
            }

            id = SdkResources.id.tvCode;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            // All three children were found; the root must be a LinearLayout for this cast to
            // succeed.
            return new ViewManualCaptchaSdkBinding((LinearLayout) rootView, btnRefresh, edtCode, tvCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
