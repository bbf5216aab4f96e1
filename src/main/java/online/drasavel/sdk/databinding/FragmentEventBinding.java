/*
 * Binds the fragment_event layout to typed fields: a link button, four guidelines, a close image,
 * a tab bar, a view pager, and the root under two names. inflate inflates without attaching,
 * optionally adds the root to the parent, and then calls bind. bind resolves each child in a fixed
 * order and throws on the first one that is absent. The constructor is private and every field is
 * final, so a binding describes the view tree as it was when bind ran.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ButtonCustomView;
import online.drasavel.sdk.ui.views.NonSwipeViewPager;
import online.drasavel.sdk.ui.views.TabBarCustomView;

public final class FragmentEventBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ButtonCustomView btnLinkToWebView;

    public final Guideline guidelineBottom;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final ImageView imgClose;

    /**
     * Not looked up by id: bind sets this to the root itself, so layoutEvent and rootView are the
     * same ConstraintLayout object.
     */
    public final ConstraintLayout layoutEvent;

    public final TabBarCustomView tabBarCustomView;

    public final NonSwipeViewPager viewPager;

    /**
     * Shorthand for inflating with no parent, so the root gets no parent-derived layout params
     * until it is added somewhere.
     */
    public static FragmentEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; attaching happens through parent.addView. A null parent is
     * therefore only valid while attachToParent is false.
     */
    public static FragmentEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentEventBinding(ConstraintLayout rootView, ButtonCustomView btnLinkToWebView,
            Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart,
            Guideline guidelineTop, ImageView imgClose, ConstraintLayout layoutEvent,
            TabBarCustomView tabBarCustomView, NonSwipeViewPager viewPager) {
        this.rootView = rootView;
        this.btnLinkToWebView = btnLinkToWebView;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.imgClose = imgClose;
        this.layoutEvent = layoutEvent;
        this.tabBarCustomView = tabBarCustomView;
        this.viewPager = viewPager;
    }

    /**
     * Each lookup runs only after the previous view was found, and id is updated right before each
     * search so the thrown message names exactly the failing view. For example, if imgClose is
     * absent, bind never searches for tabBarCustomView or viewPager and reports R.id.imgClose.
     */
    public static FragmentEventBinding bind(View rootView) {
        int id = R.id.btnLinkToWebView;
        ButtonCustomView btnLinkToWebView = ViewBindings.findChildViewById(rootView, id);
        if (btnLinkToWebView != null) {
            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom != null) {
                id = R.id.guidelineEnd;
                Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                if (guidelineEnd != null) {
                    id = R.id.guidelineStart;
                    Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
                    if (guidelineStart != null) {
                        id = R.id.guidelineTop;
                        Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
                        if (guidelineTop != null) {
                            id = R.id.imgClose;
                            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
                            if (imgClose != null) {
                                // The root is reused here instead of being searched for, so it can
                                // never cause the missing-view exception. The cast assumes the
                                // layout root is a ConstraintLayout and throws ClassCastException
                                // otherwise.
                                ConstraintLayout layoutEvent = (ConstraintLayout) rootView;
                                id = R.id.tabBarCustomView;
                                TabBarCustomView tabBarCustomView = ViewBindings.findChildViewById(rootView, id);
                                if (tabBarCustomView != null) {
                                    id = R.id.viewPager;
                                    NonSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                                    if (viewPager != null) {
                                        return new FragmentEventBinding((ConstraintLayout) rootView, btnLinkToWebView,
                                                guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imgClose,
                                                layoutEvent, tabBarCustomView, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its resource name, so the NullPointerException text identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
