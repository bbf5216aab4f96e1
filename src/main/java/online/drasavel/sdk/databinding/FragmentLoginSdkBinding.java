/*
 * Binds the fragment_login_sdk layout, whose root is a NestedScrollView, to typed fields for its
 * buttons, icons, labels, guidelines and spacer views. inflate creates the tree and passes its
 * root to bind. bind searches for each child by ID in a fixed order and passes all of them to the
 * private constructor, which only stores them. The root fills both rootView and scrollView. A
 * missing child makes bind throw with that ID's resource name, so no binding with an empty field
 * is ever built.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class FragmentLoginSdkBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as scrollView, because bind supplies the root for
     * both.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout btnAccount;

    @NonNull
    public final LinearLayout btnLoginFacebook;

    @NonNull
    public final LinearLayout btnLoginGoogle;

    @NonNull
    public final ConstraintLayout btnPlayNow;

    @NonNull
    public final ConstraintLayout clOr;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView ivLoginFacebook;

    @NonNull
    public final ImageView ivLoginGoogle;

    @NonNull
    public final LinearLayout layoutAccount;

    /**
     * Not looked up by ID: bind casts the root into this field, so it always equals getRoot() and
     * can never be the view reported as missing.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLoginFacebook;

    @NonNull
    public final TextView tvLoginGoogle;

    @NonNull
    public final TextView tvOr;

    @NonNull
    public final TextView tvSDKVer;

    /**
     * Typed as plain View, so any widget class carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewPaddingLoginSocial;

    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, because attachToRoot is fixed at false. The
        // addView below does the attaching, and it needs parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_login_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    private FragmentLoginSdkBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout btnAccount, @NonNull LinearLayout btnLoginFacebook,
            @NonNull LinearLayout btnLoginGoogle, @NonNull ConstraintLayout btnPlayNow,
            @NonNull ConstraintLayout clOr, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull ImageView ivLoginFacebook,
            @NonNull ImageView ivLoginGoogle, @NonNull LinearLayout layoutAccount,
            @NonNull NestedScrollView scrollView, @NonNull TextView tvLogin,
            @NonNull TextView tvLoginFacebook, @NonNull TextView tvLoginGoogle,
            @NonNull TextView tvOr, @NonNull TextView tvSDKVer, @NonNull View view1,
            @NonNull View view2, @NonNull View viewPaddingLoginSocial) {
        this.rootView = rootView;
        this.btnAccount = btnAccount;
        this.btnLoginFacebook = btnLoginFacebook;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnPlayNow = btnPlayNow;
        this.clOr = clOr;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.ivLoginFacebook = ivLoginFacebook;
        this.ivLoginGoogle = ivLoginGoogle;
        this.layoutAccount = layoutAccount;
        this.scrollView = scrollView;
        this.tvLogin = tvLogin;
        this.tvLoginFacebook = tvLoginFacebook;
        this.tvLoginGoogle = tvLoginGoogle;
        this.tvOr = tvOr;
        this.tvSDKVer = tvSDKVer;
        this.view1 = view1;
        this.view2 = view2;
        this.viewPaddingLoginSocial = viewPaddingLoginSocial;
    }

    @NonNull
    public static FragmentLoginSdkBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // Control leaves this labeled block in one of two ways: through the return at its end, or
        // through a break that falls into the throw below with id still set to the failed lookup.
        missingId: {
            // Lookups run in a fixed order starting here. When several views are missing, only the
            // first one in this sequence is reported, for example btnAccount before tvOr.
            id = R.id.btnAccount;
            // findChildViewById is generic, so the assignment's declared type chooses the class. A
            // view with this ID but a different class fails with ClassCastException rather than
            // returning null.
            ConstraintLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.btnLoginFacebook;
            LinearLayout btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginFacebook == null) {
                break missingId;
            }

            id = R.id.btnLoginGoogle;
            LinearLayout btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle == null) {
                break missingId;
            }

            id = R.id.btnPlayNow;
            ConstraintLayout btnPlayNow = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayNow == null) {
                break missingId;
            }

            id = R.id.clOr;
            ConstraintLayout clOr = ViewBindings.findChildViewById(rootView, id);
            if (clOr == null) {
                break missingId;
            }

            id = R.id.guidelineBegin;
            // Guidelines are Views too, so they are found and null-checked like any other child.
            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.ivLoginFacebook;
            ImageView ivLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginFacebook == null) {
                break missingId;
            }

            id = R.id.ivLoginGoogle;
            ImageView ivLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginGoogle == null) {
                break missingId;
            }

            id = R.id.layoutAccount;
            LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            // The root itself is taken by cast, with no ID search. If the root is not a
            // NestedScrollView, this line throws ClassCastException before the remaining lookups
            // run.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvLoginFacebook;
            TextView tvLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginFacebook == null) {
                break missingId;
            }

            id = R.id.tvLoginGoogle;
            TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginGoogle == null) {
                break missingId;
            }

            id = R.id.tvOr;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }

            id = R.id.tvSDKVer;
            TextView tvSDKVer = ViewBindings.findChildViewById(rootView, id);
            if (tvSDKVer == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.viewPaddingLoginSocial;
            View viewPaddingLoginSocial = ViewBindings.findChildViewById(rootView, id);
            if (viewPaddingLoginSocial == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several share a type, such
            // as the TextViews tvLogin and tvOr, so swapping them would still compile but would
            // bind the wrong widgets.
            return new FragmentLoginSdkBinding((NestedScrollView) rootView, btnAccount,
                    btnLoginFacebook, btnLoginGoogle, btnPlayNow, clOr, guidelineBegin, guidelineEnd,
                    ivLoginFacebook, ivLoginGoogle, layoutAccount, scrollView, tvLogin, tvLoginFacebook,
                    tvLoginGoogle, tvOr, tvSDKVer, view1, view2, viewPaddingLoginSocial);
        }
        // id is the last ID assigned before the break. getResourceName resolves it to a
        // package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
