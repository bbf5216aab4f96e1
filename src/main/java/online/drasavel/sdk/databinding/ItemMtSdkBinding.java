/*
 * Binds the item_mt_sdk layout to typed fields for its divider, image, inner LinearLayout, radio
 * button and name text. Both inflate overloads inflate the layout without attaching, optionally
 * add it to the parent, and then call bind. bind looks up each child by ID and builds the binding
 * only if all five exist. The root must be a LinearLayout, since bind casts it without a check.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ItemMtSdkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialDivider divider;

    public final ImageView imvMethod;

    /**
     * Found among rootView's children, so it is a different view from the root even though both
     * are LinearLayouts.
     */
    public final LinearLayout layoutMain;

    public final RadioButton rdoButton;

    public final TextView tvName;

    public static ItemMtSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMtSdkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root; adding it to parent is
        // done by hand when requested and needs a non-null parent.
        View root = inflater.inflate(SdkResources.layout.item_mt_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemMtSdkBinding(LinearLayout rootView, MaterialDivider divider,
            ImageView imvMethod, LinearLayout layoutMain, RadioButton rdoButton,
            TextView tvName) {
        this.rootView = rootView;
        this.divider = divider;
        this.imvMethod = imvMethod;
        this.layoutMain = layoutMain;
        this.rdoButton = rdoButton;
        this.tvName = tvName;
    }

    public static ItemMtSdkBinding bind(View rootView) {
        int id;
        // id is set before each lookup so the failure path after the block reports the first
        // missing view, checked in the order divider, imvMethod, layoutMain, rdoButton, tvName.
        missingId: {
            id = SdkResources.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = SdkResources.id.imvMethod;
            ImageView imvMethod = ViewBindings.findChildViewById(rootView, id);
            if (imvMethod == null) {
                break missingId;
            }

            id = SdkResources.id.layoutMain;
            LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = SdkResources.id.rdoButton;
            RadioButton rdoButton = ViewBindings.findChildViewById(rootView, id);
            if (rdoButton == null) {
                break missingId;
            }

            id = SdkResources.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemMtSdkBinding((LinearLayout) rootView, divider, imvMethod, layoutMain, rdoButton,
                    tvName);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
