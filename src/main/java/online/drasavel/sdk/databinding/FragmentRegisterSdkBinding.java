/*
 * Binds the fragment_register_sdk layout to typed fields: text inputs and their layouts, hint
 * labels, a back control, a register view, guidelines, a nested scroll view, an inner layout and
 * an InputCustomView. inflate builds the tree and passes the root to bind. bind looks up every
 * field by ID under the root, in a fixed order, then calls the private constructor, which only
 * stores them. The first missing ID stops bind with an exception naming that ID.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.views.InputCustomView;

public final class FragmentRegisterSdkBinding implements ViewBinding {
    /**
     * The outer ConstraintLayout returned by getRoot. It is a different object from layoutMain,
     * which bind finds by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBackRegister;

    @NonNull
    public final TextView btnRegister;

    @NonNull
    public final TextInputEditText edtConfirmPasswordRegister;

    @NonNull
    public final TextInputEditText edtPasswordRegister;

    @NonNull
    public final TextInputLayout elUserNameRegister;

    @NonNull
    public final TextInputEditText etUserNameRegister;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * A project view class. The generic lookup returns it already typed, with no extra cast.
     */
    @NonNull
    public final InputCustomView inputCustomView;

    /**
     * Found by ID beneath the root rather than taken from the root, so it is a separate view
     * inside getRoot().
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    /**
     * Also found by ID beneath the root. The root is a ConstraintLayout, so this scroll view is a
     * child of it, not the root itself.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputLayout tlConfirmPasswordRegister;

    @NonNull
    public final TextInputLayout tlPasswordRegister;

    @NonNull
    public final TextView tvConfirmPasswordRegisterHint;

    @NonNull
    public final TextView tvPasswordRegisterHint;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvUserNameRegisterHint;

    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned tree is detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, since attachToRoot is always false. The
        // explicit addView below performs the attachment, and it needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_register_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FragmentRegisterSdkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBackRegister, @NonNull TextView btnRegister,
            @NonNull TextInputEditText edtConfirmPasswordRegister,
            @NonNull TextInputEditText edtPasswordRegister, @NonNull TextInputLayout elUserNameRegister,
            @NonNull TextInputEditText etUserNameRegister, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
            @NonNull ConstraintLayout layoutMain, @NonNull NestedScrollView scrollView,
            @NonNull TextInputLayout tlConfirmPasswordRegister,
            @NonNull TextInputLayout tlPasswordRegister,
            @NonNull TextView tvConfirmPasswordRegisterHint,
            @NonNull TextView tvPasswordRegisterHint, @NonNull TextView tvRegister,
            @NonNull TextView tvUserNameRegisterHint) {
        this.rootView = rootView;
        this.btnBackRegister = btnBackRegister;
        this.btnRegister = btnRegister;
        this.edtConfirmPasswordRegister = edtConfirmPasswordRegister;
        this.edtPasswordRegister = edtPasswordRegister;
        this.elUserNameRegister = elUserNameRegister;
        this.etUserNameRegister = etUserNameRegister;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.inputCustomView = inputCustomView;
        this.layoutMain = layoutMain;
        this.scrollView = scrollView;
        this.tlConfirmPasswordRegister = tlConfirmPasswordRegister;
        this.tlPasswordRegister = tlPasswordRegister;
        this.tvConfirmPasswordRegisterHint = tvConfirmPasswordRegisterHint;
        this.tvPasswordRegisterHint = tvPasswordRegisterHint;
        this.tvRegister = tvRegister;
        this.tvUserNameRegisterHint = tvUserNameRegisterHint;
    }

    @NonNull
    public static FragmentRegisterSdkBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // Each lookup that returns null breaks out of this block, and control drops to the throw
        // with id still holding the ID that failed.
        missingId: {
            // Lookups run in this fixed order. If btnRegister and tvRegister are both missing,
            // only btnRegister is reported, because it is searched first.
            id = R.id.btnBackRegister;
            // The generic lookup casts to the declared type. A view with the right ID but a
            // different class throws ClassCastException rather than being treated as missing.
            ImageView btnBackRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnBackRegister == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.edtConfirmPasswordRegister;
            TextInputEditText edtConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.edtPasswordRegister;
            TextInputEditText edtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (edtPasswordRegister == null) {
                break missingId;
            }

            id = R.id.elUserNameRegister;
            TextInputLayout elUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (elUserNameRegister == null) {
                break missingId;
            }

            id = R.id.etUserNameRegister;
            TextInputEditText etUserNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (etUserNameRegister == null) {
                break missingId;
            }

            id = R.id.guidelineBegin;
            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.inputCustomView;
            InputCustomView inputCustomView = ViewBindings.findChildViewById(rootView, id);
            if (inputCustomView == null) {
                break missingId;
            }

            // Unlike a root-based field, this lookup can fail and be reported as missing, because
            // layoutMain must exist as its own ID beneath the root.
            id = R.id.layoutMain;
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tlConfirmPasswordRegister;
            TextInputLayout tlConfirmPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlConfirmPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tlPasswordRegister;
            TextInputLayout tlPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (tlPasswordRegister == null) {
                break missingId;
            }

            id = R.id.tvConfirmPasswordRegisterHint;
            TextView tvConfirmPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvPasswordRegisterHint;
            TextView tvPasswordRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordRegisterHint == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tvUserNameRegisterHint;
            TextView tvUserNameRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameRegisterHint == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share a type, such as
            // the three TextInputEditTexts or the four hint and title TextViews, so a swap would
            // compile and silently bind the wrong field.
            return new FragmentRegisterSdkBinding((ConstraintLayout) rootView, btnBackRegister,
                    btnRegister, edtConfirmPasswordRegister, edtPasswordRegister, elUserNameRegister,
                    etUserNameRegister, guidelineBegin, guidelineEnd, inputCustomView, layoutMain, scrollView,
                    tlConfirmPasswordRegister, tlPasswordRegister, tvConfirmPasswordRegisterHint,
                    tvPasswordRegisterHint, tvRegister, tvUserNameRegisterHint);
        }
        // getResourceName maps the last assigned id to its package:id/entry name, and the message
        // reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
