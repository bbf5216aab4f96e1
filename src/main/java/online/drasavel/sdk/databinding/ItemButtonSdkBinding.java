/*
 * Binds the item_button_sdk layout, whose RelativeLayout root holds a single MaterialButton, to
 * typed fields; both inflate overloads inflate the layout and hand its root to bind, which
 * requires the button child.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ItemButtonSdkBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton button;

    public static ItemButtonSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemButtonSdkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching happens below, so a true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(SdkResources.layout.item_button_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ItemButtonSdkBinding(RelativeLayout rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public static ItemButtonSdkBinding bind(View rootView) {
        int id = SdkResources.id.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        // A missing button fails at once with a NullPointerException naming the ID's resource
        // name, rather than a null field surfacing later.
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemButtonSdkBinding((RelativeLayout) rootView, button);
    }
}
