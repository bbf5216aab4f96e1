/*
 * Binds the tab_bar_custom_view layout to typed fields. The layout holds four required
 * ItemTabBarCustomView tabs, plus an optional container and four optional copy tabs. inflate
 * builds the tree and passes its root to bind, which requires tabFour, tabOne, tabThree and
 * tabTwo, in that order, and accepts null for the rest. Callers must null-check lnTabBar and every
 * Copy field before use.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.ItemTabBarCustomView;

public final class TabBarCustomViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Null when the inflated tree has no view with this ID.
     */
    public final LinearLayout lnTabBar;

    public final ItemTabBarCustomView tabFour;

    /**
     * Null when absent, like the other Copy fields.
     */
    public final ItemTabBarCustomView tabFourCopy;

    public final ItemTabBarCustomView tabOne;

    public final ItemTabBarCustomView tabOneCopy;

    public final ItemTabBarCustomView tabThree;

    public final ItemTabBarCustomView tabThreeCopy;

    public final ItemTabBarCustomView tabTwo;

    public final ItemTabBarCustomView tabTwoCopy;

    public static TabBarCustomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabBarCustomViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root comes back with layout params built for
        // parent; addView then attaches it when requested.
        View root = inflater.inflate(SdkResources.layout.tab_bar_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private TabBarCustomViewBinding(LinearLayout rootView, LinearLayout lnTabBar,
            ItemTabBarCustomView tabFour, ItemTabBarCustomView tabFourCopy,
            ItemTabBarCustomView tabOne, ItemTabBarCustomView tabOneCopy,
            ItemTabBarCustomView tabThree, ItemTabBarCustomView tabThreeCopy,
            ItemTabBarCustomView tabTwo, ItemTabBarCustomView tabTwoCopy) {
        this.rootView = rootView;
        this.lnTabBar = lnTabBar;
        this.tabFour = tabFour;
        this.tabFourCopy = tabFourCopy;
        this.tabOne = tabOne;
        this.tabOneCopy = tabOneCopy;
        this.tabThree = tabThree;
        this.tabThreeCopy = tabThreeCopy;
        this.tabTwo = tabTwo;
        this.tabTwoCopy = tabTwoCopy;
    }

    public static TabBarCustomViewBinding bind(View rootView) {
        // lnTabBar and the copy tabs are optional and may be null
        int id;
        missingId: {
            // Not assigned to id and never checked, so this lookup can neither break out of the
            // block nor appear in the error message.
            LinearLayout lnTabBar = ViewBindings.findChildViewById(rootView, SdkResources.id.lnTabBar);

            // From here id tracks only the required tabs; if tabFour is present but tabOne is
            // missing, the break leaves id at tabOne and the message names it.
            id = SdkResources.id.tabFour;
            ItemTabBarCustomView tabFour = ViewBindings.findChildViewById(rootView, id);
            if (tabFour == null) {
                break missingId;
            }

            // Optional lookups pass the ID directly, so id keeps the last required ID.
            ItemTabBarCustomView tabFourCopy = ViewBindings.findChildViewById(rootView,
                    SdkResources.id.tabFourCopy);

            id = SdkResources.id.tabOne;
            ItemTabBarCustomView tabOne = ViewBindings.findChildViewById(rootView, id);
            if (tabOne == null) {
                break missingId;
            }

            ItemTabBarCustomView tabOneCopy = ViewBindings.findChildViewById(rootView,
                    SdkResources.id.tabOneCopy);

            id = SdkResources.id.tabThree;
            ItemTabBarCustomView tabThree = ViewBindings.findChildViewById(rootView, id);
            if (tabThree == null) {
                break missingId;
            }

            ItemTabBarCustomView tabThreeCopy = ViewBindings.findChildViewById(rootView,
                    SdkResources.id.tabThreeCopy);

            id = SdkResources.id.tabTwo;
            ItemTabBarCustomView tabTwo = ViewBindings.findChildViewById(rootView, id);
            if (tabTwo == null) {
                break missingId;
            }

            ItemTabBarCustomView tabTwoCopy = ViewBindings.findChildViewById(rootView,
                    SdkResources.id.tabTwoCopy);

            // Optional fields are passed as found, possibly null; the root is cast to LinearLayout
            // without a check.
            return new TabBarCustomViewBinding((LinearLayout) rootView, lnTabBar, tabFour, tabFourCopy, tabOne,
                    tabOneCopy, tabThree, tabThreeCopy, tabTwo, tabTwoCopy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
