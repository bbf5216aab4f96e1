/*
 * Binds the fragment_forgot_password_sdk layout to sixteen typed child views plus the root
 * ConstraintLayout. These include an email input with its TextInputLayout, several TextViews, two
 * guidelines, two LinearLayouts, an inner ConstraintLayout and a progress bar. Callers either
 * inflate, which inflates without attaching and may add the root to a parent, or call bind on a
 * view they already hold; both paths reach the private constructor only through bind. bind treats
 * every listed view as required, searches for them in a fixed order and throws on the first one
 * missing, so a returned binding has no null fields.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;

/**
 * Each public field is a reference resolved once in bind, so reading a field performs no view
 * search. The references stay tied to the tree they came from, so the binding must be rebuilt if
 * that tree is replaced.
 */
public final class FragmentForgotPasswordSdkBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnBackLogin;

    public final TextView btnNextForgotPassword;

    public final TextView btnResendForgotPassword;

    public final TextInputEditText edtEmailForgotPassword;

    public final TextInputLayout elEmailForgotPassword;

    public final Guideline guidelineEnd;

    public final Guideline guidelineForgotPassword1;

    public final ImageView ivBackForgotPassword;

    public final LinearLayout layoutAccount;

    /**
     * Unlike the root, layoutMain is found by searching below rootView, so it is a different view
     * from rootView.
     */
    public final ConstraintLayout layoutMain;

    public final LinearLayout llResendForgotPassword;

    public final ProgressBar pgbLoading;

    public final TextView tvEmailFail;

    public final TextView tvErrorApi;

    public final TextView tvSupport;

    public final TextView tvTitleForgotPassword;

    /**
     * Shorthand for inflating with no parent; the root then has no parent-derived layout params
     * until it is added somewhere.
     */
    public static FragmentForgotPasswordSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always passed false for attaching, so parent only supplies layout params for
     * the root. Attaching, when requested, goes through parent.addView, which requires a non-null
     * parent.
     */
    public static FragmentForgotPasswordSdkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_forgot_password_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view that bind received, already cast to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentForgotPasswordSdkBinding(ConstraintLayout rootView, TextView btnBackLogin,
            TextView btnNextForgotPassword, TextView btnResendForgotPassword,
            TextInputEditText edtEmailForgotPassword, TextInputLayout elEmailForgotPassword,
            Guideline guidelineEnd, Guideline guidelineForgotPassword1,
            ImageView ivBackForgotPassword, LinearLayout layoutAccount,
            ConstraintLayout layoutMain, LinearLayout llResendForgotPassword,
            ProgressBar pgbLoading, TextView tvEmailFail, TextView tvErrorApi,
            TextView tvSupport, TextView tvTitleForgotPassword) {
        this.rootView = rootView;
        this.btnBackLogin = btnBackLogin;
        this.btnNextForgotPassword = btnNextForgotPassword;
        this.btnResendForgotPassword = btnResendForgotPassword;
        this.edtEmailForgotPassword = edtEmailForgotPassword;
        this.elEmailForgotPassword = elEmailForgotPassword;
        this.guidelineEnd = guidelineEnd;
        this.guidelineForgotPassword1 = guidelineForgotPassword1;
        this.ivBackForgotPassword = ivBackForgotPassword;
        this.layoutAccount = layoutAccount;
        this.layoutMain = layoutMain;
        this.llResendForgotPassword = llResendForgotPassword;
        this.pgbLoading = pgbLoading;
        this.tvEmailFail = tvEmailFail;
        this.tvErrorApi = tvErrorApi;
        this.tvSupport = tvSupport;
        this.tvTitleForgotPassword = tvTitleForgotPassword;
    }

    /**
     * Lookups run in nesting order, each only after the previous view was found, and id is
     * reassigned right before each search. If tvErrorApi were missing, the first thirteen searches
     * would succeed, the fourteenth would fail, and the exception would name R.id.tvErrorApi.
     * tvSupport and tvTitleForgotPassword would never be searched.
     */
    public static FragmentForgotPasswordSdkBinding bind(View rootView) {
        int id = R.id.btnBackLogin;
        // findChildViewById is generic, so the result is cast to the type of the variable it is
        // assigned to. A view with this id but a different class fails with ClassCastException at
        // the assignment, before the null check is reached.
        TextView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnBackLogin != null) {
            id = R.id.btnNextForgotPassword;
            TextView btnNextForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnNextForgotPassword != null) {
                id = R.id.btnResendForgotPassword;
                TextView btnResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
                if (btnResendForgotPassword != null) {
                    id = R.id.edtEmailForgotPassword;
                    // The editable email field and its TextInputLayout are looked up separately,
                    // and both must be present for bind to succeed.
                    TextInputEditText edtEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
                    if (edtEmailForgotPassword != null) {
                        id = R.id.elEmailForgotPassword;
                        TextInputLayout elEmailForgotPassword = ViewBindings.findChildViewById(rootView, id);
                        if (elEmailForgotPassword != null) {
                            id = R.id.guidelineEnd;
                            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                            if (guidelineEnd != null) {
                                id = R.id.guidelineForgotPassword1;
                                Guideline guidelineForgotPassword1 = ViewBindings.findChildViewById(rootView, id);
                                if (guidelineForgotPassword1 != null) {
                                    id = R.id.ivBackForgotPassword;
                                    ImageView ivBackForgotPassword = ViewBindings.findChildViewById(rootView, id);
                                    if (ivBackForgotPassword != null) {
                                        id = R.id.layoutAccount;
                                        LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutAccount != null) {
                                            id = R.id.layoutMain;
                                            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutMain != null) {
                                                id = R.id.llResendForgotPassword;
                                                LinearLayout llResendForgotPassword = ViewBindings.findChildViewById(rootView, id);
                                                if (llResendForgotPassword != null) {
                                                    id = R.id.pgbLoading;
                                                    ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
                                                    if (pgbLoading != null) {
                                                        id = R.id.tvEmailFail;
                                                        TextView tvEmailFail = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvEmailFail != null) {
                                                            id = R.id.tvErrorApi;
                                                            TextView tvErrorApi = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvErrorApi != null) {
                                                                id = R.id.tvSupport;
                                                                TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvSupport != null) {
                                                                    id = R.id.tvTitleForgotPassword;
                                                                    TextView tvTitleForgotPassword = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTitleForgotPassword != null) {
                                                                        // The root is cast to ConstraintLayout only here. A
                                                                        // layout whose root is another type throws
                                                                        // ClassCastException after all sixteen lookups have
                                                                        // already succeeded.
                                                                        return new FragmentForgotPasswordSdkBinding((ConstraintLayout) rootView,
                                                                                btnBackLogin, btnNextForgotPassword, btnResendForgotPassword,
                                                                                edtEmailForgotPassword, elEmailForgotPassword, guidelineEnd,
                                                                                guidelineForgotPassword1, ivBackForgotPassword, layoutAccount,
                                                                                layoutMain, llResendForgotPassword, pgbLoading, tvEmailFail,
                                                                                tvErrorApi, tvSupport, tvTitleForgotPassword);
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
        // Reached on the first failed lookup. getResourceName converts the numeric id to its
        // resource name, so the message identifies which required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
