/*
 * Binds the fragment_login_account_sdk layout, whose root is a NestedScrollView, to eighteen typed
 * fields. These include two TextInputLayout and TextInputEditText pairs, a ManualCaptchaView, a
 * Barrier, two Guidelines, an image, two inner layouts and several TextViews. inflate inflates
 * without attaching, optionally adds the root to a parent, and then calls bind. bind searches for
 * seventeen of the fields by id in a fixed order and throws on the first one missing; the
 * eighteenth, scrollView, is the root itself. The private constructor is reached only through
 * bind.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.ManualCaptchaView;

public final class FragmentLoginAccountSdkBinding implements ViewBinding {
    /**
     * Holds the same NestedScrollView object that scrollView holds; both are set from the root
     * passed to bind.
     */
    private final NestedScrollView rootView;

    /**
     * The Barrier and the two Guidelines are ConstraintLayout helper views, but they are still
     * required: removing one from the layout makes bind throw.
     */
    public final Barrier barrierForgotPassword;

    public final ImageView btnBackLogin;

    public final TextView btnLogin;

    public final TextView btnRegister;

    public final ManualCaptchaView captchaView;

    public final TextInputLayout elPassword;

    public final TextInputLayout elUserName;

    public final TextInputEditText etPassword;

    public final TextInputEditText etUserName;

    public final Guideline guidelineBegin;

    public final Guideline guidelineEnd;

    public final LinearLayout layoutLoginRegister;

    public final ConstraintLayout layoutMain;

    public final NestedScrollView scrollView;

    public final TextView tvForgotPassword;

    public final TextView tvLogin;

    public final TextView tvPasswordFail;

    public final TextView tvUserNameFail;

    /**
     * Shorthand for inflating with no parent, so the root has no parent-derived layout params
     * until it is added somewhere.
     */
    public static FragmentLoginAccountSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach; attaching happens through parent.addView, so
     * attachToParent true needs a non-null parent.
     */
    public static FragmentLoginAccountSdkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_account_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns NestedScrollView rather than the View declared by ViewBinding, so callers can use
     * scroll methods without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    private FragmentLoginAccountSdkBinding(NestedScrollView rootView, Barrier barrierForgotPassword,
            ImageView btnBackLogin, TextView btnLogin, TextView btnRegister,
            ManualCaptchaView captchaView, TextInputLayout elPassword,
            TextInputLayout elUserName, TextInputEditText etPassword,
            TextInputEditText etUserName, Guideline guidelineBegin, Guideline guidelineEnd,
            LinearLayout layoutLoginRegister, ConstraintLayout layoutMain,
            NestedScrollView scrollView, TextView tvForgotPassword, TextView tvLogin,
            TextView tvPasswordFail, TextView tvUserNameFail) {
        this.rootView = rootView;
        this.barrierForgotPassword = barrierForgotPassword;
        this.btnBackLogin = btnBackLogin;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.captchaView = captchaView;
        this.elPassword = elPassword;
        this.elUserName = elUserName;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.layoutLoginRegister = layoutLoginRegister;
        this.layoutMain = layoutMain;
        this.scrollView = scrollView;
        this.tvForgotPassword = tvForgotPassword;
        this.tvLogin = tvLogin;
        this.tvPasswordFail = tvPasswordFail;
        this.tvUserNameFail = tvUserNameFail;
    }

    /**
     * Seventeen lookups run in nesting order, and id is reassigned before each one so the
     * exception names the first view not found. For example, if captchaView is absent, the first
     * four lookups succeed, the fifth fails with R.id.captchaView in the message, and the
     * remaining twelve are never searched.
     */
    public static FragmentLoginAccountSdkBinding bind(View rootView) {
        int id = R.id.barrierForgotPassword;
        Barrier barrierForgotPassword = ViewBindings.findChildViewById(rootView, id);
        if (barrierForgotPassword != null) {
            id = R.id.btnBackLogin;
            ImageView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnBackLogin != null) {
                id = R.id.btnLogin;
                TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
                if (btnLogin != null) {
                    id = R.id.btnRegister;
                    TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
                    if (btnRegister != null) {
                        id = R.id.captchaView;
                        // The generic lookup casts to ManualCaptchaView at this assignment, so a
                        // view with this id of another class throws ClassCastException instead of
                        // reaching the null check.
                        ManualCaptchaView captchaView = ViewBindings.findChildViewById(rootView, id);
                        if (captchaView != null) {
                            id = R.id.elPassword;
                            TextInputLayout elPassword = ViewBindings.findChildViewById(rootView, id);
                            if (elPassword != null) {
                                id = R.id.elUserName;
                                TextInputLayout elUserName = ViewBindings.findChildViewById(rootView, id);
                                if (elUserName != null) {
                                    id = R.id.etPassword;
                                    TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
                                    if (etPassword != null) {
                                        id = R.id.etUserName;
                                        TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
                                        if (etUserName != null) {
                                            id = R.id.guidelineBegin;
                                            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
                                            if (guidelineBegin != null) {
                                                id = R.id.guidelineEnd;
                                                Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                                                if (guidelineEnd != null) {
                                                    id = R.id.layoutLoginRegister;
                                                    LinearLayout layoutLoginRegister = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutLoginRegister != null) {
                                                        id = R.id.layoutMain;
                                                        ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
                                                        if (layoutMain != null) {
                                                            // scrollView is taken from the root by cast, not
                                                            // searched for, so it costs no lookup and can never
                                                            // trigger the missing-view exception. If the root is
                                                            // not a NestedScrollView, this cast throws
                                                            // ClassCastException.
                                                            NestedScrollView scrollView = (NestedScrollView) rootView;
                                                            id = R.id.tvForgotPassword;
                                                            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvForgotPassword != null) {
                                                                id = R.id.tvLogin;
                                                                TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvLogin != null) {
                                                                    id = R.id.tvPasswordFail;
                                                                    TextView tvPasswordFail = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPasswordFail != null) {
                                                                        id = R.id.tvUserNameFail;
                                                                        TextView tvUserNameFail = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvUserNameFail != null) {
                                                                            // The root is passed twice, once as rootView and
                                                                            // once through scrollView, so both fields end up
                                                                            // referring to the same view.
                                                                            return new FragmentLoginAccountSdkBinding(
                                                                                    (NestedScrollView) rootView,
                                                                                    barrierForgotPassword, btnBackLogin, btnLogin,
                                                                                    btnRegister, captchaView, elPassword, elUserName,
                                                                                    etPassword, etUserName, guidelineBegin, guidelineEnd,
                                                                                    layoutLoginRegister, layoutMain, scrollView,
                                                                                    tvForgotPassword, tvLogin, tvPasswordFail,
                                                                                    tvUserNameFail);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // resource name, so the NullPointerException message identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
