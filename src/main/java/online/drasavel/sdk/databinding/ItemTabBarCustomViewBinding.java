/*
 * Binds the item_tab_bar_custom_view layout, a LinearLayout root with a background container, an
 * image and a title, to typed fields. inflate creates the view tree and passes it to bind, which
 * resolves the three children by ID and throws if any of them is absent.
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

public final class ItemTabBarCustomViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout backgroundImageTabBar;

    public final ImageView imgTabBar;

    public final TextView tvTitle;

    public static ItemTabBarCustomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTabBarCustomViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from that parent
        // while still returning the root itself; the manual addView attaches it when asked.
        View root = inflater.inflate(SdkResources.layout.item_tab_bar_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemTabBarCustomViewBinding(LinearLayout rootView,
            ConstraintLayout backgroundImageTabBar, ImageView imgTabBar,
            TextView tvTitle) {
        this.rootView = rootView;
        this.backgroundImageTabBar = backgroundImageTabBar;
        this.imgTabBar = imgTabBar;
        this.tvTitle = tvTitle;
    }

    public static ItemTabBarCustomViewBinding bind(View rootView) {
        int id;
        // Lookups run in field order and each break leaves id at the failing lookup, so if
        // imgTabBar is missing, tvTitle is never searched and the message names imgTabBar.
        missingId: {
            id = SdkResources.id.backgroundImageTabBar;
            ConstraintLayout backgroundImageTabBar = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageTabBar == null) {
                break missingId;
            }

            id = SdkResources.id.imgTabBar;
            ImageView imgTabBar = ViewBindings.findChildViewById(rootView, id);
            if (imgTabBar == null) {
                break missingId;
            }

            id = SdkResources.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast without a check, so a tree whose root is not a LinearLayout throws
            // ClassCastException even after every child was found.
            return new ItemTabBarCustomViewBinding((LinearLayout) rootView, backgroundImageTabBar, imgTabBar,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
