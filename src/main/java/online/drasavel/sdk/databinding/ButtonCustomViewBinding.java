package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.ItemButtonCustomView;

public final class ButtonCustomViewBinding implements ViewBinding {
    public final ItemButtonCustomView btnFive;
    public final ItemButtonCustomView btnFour;
    public final ItemButtonCustomView btnOne;
    public final ItemButtonCustomView btnThree;
    public final ItemButtonCustomView btnTwo;
    public final LinearLayout lnButton;
    private final LinearLayout rootView;

    public static ButtonCustomViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view by hand. When attachToParent is true,
     * viewGroup must not be null.
     */
    public static ButtonCustomViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.button_custom_view, viewGroup, false);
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
     * The arguments follow the alphabetical field order (five, four, one, three, two), not numeric
     * order. Swapping them would assign the wrong buttons.
     */
    private ButtonCustomViewBinding(LinearLayout linearLayout, ItemButtonCustomView itemButtonCustomView, ItemButtonCustomView itemButtonCustomView2, ItemButtonCustomView itemButtonCustomView3, ItemButtonCustomView itemButtonCustomView4, ItemButtonCustomView itemButtonCustomView5, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.btnFive = itemButtonCustomView;
        this.btnFour = itemButtonCustomView2;
        this.btnOne = itemButtonCustomView3;
        this.btnThree = itemButtonCustomView4;
        this.btnTwo = itemButtonCustomView5;
        this.lnButton = linearLayout2;
    }

    public static ButtonCustomViewBinding bind(View view) {
        // id is updated before each lookup, so the exception names the first view not found. For
        // example, if btnOne is absent, the message names btnOne even though btnFive and btnFour
        // were found.
        int id = SdkResources.id.btnFive;
        ItemButtonCustomView itemButtonCustomView = (ItemButtonCustomView) ViewBindings.findChildViewById(view, id);
        if (itemButtonCustomView != null) {
            id = SdkResources.id.btnFour;
            ItemButtonCustomView itemButtonCustomView2 = (ItemButtonCustomView) ViewBindings.findChildViewById(view, id);
            if (itemButtonCustomView2 != null) {
                id = SdkResources.id.btnOne;
                ItemButtonCustomView itemButtonCustomView3 = (ItemButtonCustomView) ViewBindings.findChildViewById(view, id);
                if (itemButtonCustomView3 != null) {
                    id = SdkResources.id.btnThree;
                    ItemButtonCustomView itemButtonCustomView4 = (ItemButtonCustomView) ViewBindings.findChildViewById(view, id);
                    if (itemButtonCustomView4 != null) {
                        id = SdkResources.id.btnTwo;
                        ItemButtonCustomView itemButtonCustomView5 = (ItemButtonCustomView) ViewBindings.findChildViewById(view, id);
                        if (itemButtonCustomView5 != null) {
                            id = SdkResources.id.lnButton;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                // The root must be a LinearLayout, and lnButton is a separate
                                // LinearLayout child.
                                return new ButtonCustomViewBinding((LinearLayout) view, itemButtonCustomView, itemButtonCustomView2, itemButtonCustomView3, itemButtonCustomView4, itemButtonCustomView5, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
