/*
 * View binding for a layout of five ItemButtonCustomView buttons and a LinearLayout container,
 * lnButton, under a LinearLayout root. inflate creates the view detached, attaches it only on
 * request, and bind resolves every required child in a fixed order before building the binding. If
 * any child is missing, bind throws a NullPointerException naming the first id that failed.
 */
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
     * The constructor is private and instances come only from bind, which guarantees every field
     * is non-null.
     */
    private ButtonCustomViewBinding(LinearLayout rootView, ItemButtonCustomView btnFive, ItemButtonCustomView btnFour, ItemButtonCustomView btnOne, ItemButtonCustomView btnThree, ItemButtonCustomView btnTwo, LinearLayout lnButton) {
        this.rootView = rootView;
        this.btnFive = btnFive;
        this.btnFour = btnFour;
        this.btnOne = btnOne;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.lnButton = lnButton;
    }

    public static ButtonCustomViewBinding bind(View view) {
        // id tracks the child currently being looked up. Lookups run in field-name order (btnFive,
        // btnFour, btnOne, btnThree, btnTwo, lnButton), and that order decides which id is
        // reported when several are missing.
        int id = SdkResources.id.btnFive;
        ItemButtonCustomView btnFive = ViewBindings.findChildViewById(view, id);
        if (btnFive != null) {
            id = SdkResources.id.btnFour;
            ItemButtonCustomView btnFour = ViewBindings.findChildViewById(view, id);
            if (btnFour != null) {
                id = SdkResources.id.btnOne;
                ItemButtonCustomView btnOne = ViewBindings.findChildViewById(view, id);
                if (btnOne != null) {
                    id = SdkResources.id.btnThree;
                    ItemButtonCustomView btnThree = ViewBindings.findChildViewById(view, id);
                    if (btnThree != null) {
                        id = SdkResources.id.btnTwo;
                        ItemButtonCustomView btnTwo = ViewBindings.findChildViewById(view, id);
                        if (btnTwo != null) {
                            id = SdkResources.id.lnButton;
                            LinearLayout lnButton = ViewBindings.findChildViewById(view, id);
                            if (lnButton != null) {
                                // Reached only when all six lookups succeed; the root cast
                                // requires a LinearLayout.
                                return new ButtonCustomViewBinding((LinearLayout) view, btnFive, btnFour, btnOne, btnThree, btnTwo, lnButton);
                            }
                        }
                    }
                }
            }
        }
        // For example, if btnFive and btnFour are found but btnOne is missing, id still holds
        // btnOne when control falls out of the nested ifs. The message then names btnOne, and the
        // later children are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
