/*
 * Binds the radio_group_custom_view layout, a LinearLayout root with a RadioGroup and a hint
 * TextView, to typed fields. Both inflate overloads inflate without attaching and then call bind,
 * which requires both children and reports the first one that is missing.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class RadioGroupCustomViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RadioGroup rdgDefault;

    public final TextView tvHintInput;

    public static RadioGroupCustomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioGroupCustomViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the explicit addView keeps the returned view
        // equal to the inflated layout root.
        View root = inflater.inflate(SdkResources.layout.radio_group_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private RadioGroupCustomViewBinding(LinearLayout rootView, RadioGroup rdgDefault,
            TextView tvHintInput) {
        this.rootView = rootView;
        this.rdgDefault = rdgDefault;
        this.tvHintInput = tvHintInput;
    }

    public static RadioGroupCustomViewBinding bind(View rootView) {
        int id;
        // rdgDefault is checked before tvHintInput, so when both are absent the message names
        // rdgDefault; id holds the ID most recently searched.
        missingId: {
            id = SdkResources.id.rdgDefault;
            RadioGroup rdgDefault = ViewBindings.findChildViewById(rootView, id);
            if (rdgDefault == null) {
                break missingId;
            }

            id = SdkResources.id.tvHintInput;
            TextView tvHintInput = ViewBindings.findChildViewById(rootView, id);
            if (tvHintInput == null) {
                break missingId;
            }

            // Reached only when both lookups returned views; rootView is cast to LinearLayout
            // without a check.
            return new RadioGroupCustomViewBinding((LinearLayout) rootView, rdgDefault, tvHintInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
