/*
 * Binds the item_button_link_to_web_view layout to typed fields, either by inflating it through
 * inflate or by wrapping an already inflated tree through bind. Both inflate overloads end in
 * bind, which looks up five child views by resource ID in a fixed order and builds the binding
 * only when all of them are found. The root must be a LinearLayout, because bind casts it without
 * checking.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ItemButtonLinkToWebViewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; the public fields below are views found
     * under it.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout backgroundImageButton;

    public final ConstraintLayout button;

    public final ImageView imgButton;

    public final ConstraintLayout layoutMain;

    public final TextView tvTitle;

    public static ItemButtonLinkToWebViewBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no container to build the root's layout params
        // from and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ItemButtonLinkToWebViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params built for it; with attachToRoot
        // false the returned view is the layout root, not the parent. A true attachToParent with a
        // null parent throws a NullPointerException at addView.
        View root = inflater.inflate(SdkResources.layout.item_button_link_to_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemButtonLinkToWebViewBinding(LinearLayout rootView,
            ConstraintLayout backgroundImageButton, ConstraintLayout button,
            ImageView imgButton, ConstraintLayout layoutMain, TextView tvTitle) {
        this.rootView = rootView;
        this.backgroundImageButton = backgroundImageButton;
        this.button = button;
        this.imgButton = imgButton;
        this.layoutMain = layoutMain;
        this.tvTitle = tvTitle;
    }

    public static ItemButtonLinkToWebViewBinding bind(View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break leaves id naming the first missing
        // view; for example, if only tvTitle is absent, the four earlier lookups succeed and the
        // message names tvTitle.
        missingId: {
            id = SdkResources.id.backgroundImageButton;
            ConstraintLayout backgroundImageButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageButton == null) {
                break missingId;
            }

            id = SdkResources.id.button;
            ConstraintLayout button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = SdkResources.id.imgButton;
            ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
            if (imgButton == null) {
                break missingId;
            }

            id = SdkResources.id.layoutMain;
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = SdkResources.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemButtonLinkToWebViewBinding((LinearLayout) rootView, backgroundImageButton, button,
                    imgButton, layoutMain, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
