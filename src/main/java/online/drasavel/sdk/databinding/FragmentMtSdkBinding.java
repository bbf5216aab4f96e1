/*
 * Binds the fragment_mt_sdk layout to typed fields for its close control, app icon and labels,
 * method list, loading indicator and confirm view. inflate creates the tree from the layout and
 * passes the root to bind. bind finds each required child by ID in a fixed order, then calls the
 * private constructor, which only stores them. layoutMain is the root itself. The first child
 * found missing stops bind with an exception naming its ID.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.R;

public final class FragmentMtSdkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView imvApp;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final LinearLayout layoutClose;

    @NonNull
    public final RelativeLayout layoutLoadingMethod;

    /**
     * Filled from the root by cast rather than by ID, so it always equals getRoot() and is never
     * the view reported as missing.
     */
    @NonNull
    public final ConstraintLayout layoutMain;

    @NonNull
    public final ConstraintLayout layoutMethod;

    @NonNull
    public final LinearLayout lnMethod;

    @NonNull
    public final ProgressBar pgbLoadingMethod;

    /**
     * Only found and stored here; nothing in this binding sets an adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvAm;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMtSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the parent only supplies layout params. The attaching
        // happens through addView below, and parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mt_sdk, parent, false);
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

    private FragmentMtSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
            @NonNull ImageView imvApp, @NonNull ImageView imvClose,
            @NonNull LinearLayout layoutClose, @NonNull RelativeLayout layoutLoadingMethod,
            @NonNull ConstraintLayout layoutMain, @NonNull ConstraintLayout layoutMethod,
            @NonNull LinearLayout lnMethod, @NonNull ProgressBar pgbLoadingMethod,
            @NonNull RecyclerView recycleView, @NonNull TextView tvAm, @NonNull TextView tvAppName,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.imvApp = imvApp;
        this.imvClose = imvClose;
        this.layoutClose = layoutClose;
        this.layoutLoadingMethod = layoutLoadingMethod;
        this.layoutMain = layoutMain;
        this.layoutMethod = layoutMethod;
        this.lnMethod = lnMethod;
        this.pgbLoadingMethod = pgbLoadingMethod;
        this.recycleView = recycleView;
        this.tvAm = tvAm;
        this.tvAppName = tvAppName;
        this.tvName = tvName;
    }

    @NonNull
    public static FragmentMtSdkBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // A break from any lookup skips the return and lands on the throw, with id holding the ID
        // that failed. For example, if imvClose is absent, id equals R.id.imvClose there.
        missingId: {
            id = R.id.btnConfirm;
            // The generic lookup casts to the declared type. A view with the right ID but the
            // wrong class throws ClassCastException instead of being reported as missing.
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.imvApp;
            ImageView imvApp = ViewBindings.findChildViewById(rootView, id);
            if (imvApp == null) {
                break missingId;
            }

            id = R.id.imvClose;
            ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
            if (imvClose == null) {
                break missingId;
            }

            id = R.id.layoutClose;
            LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
            if (layoutClose == null) {
                break missingId;
            }

            id = R.id.layoutLoadingMethod;
            RelativeLayout layoutLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingMethod == null) {
                break missingId;
            }

            // No lookup and no null check here. The root is cast directly, so a root of another
            // type throws ClassCastException before the later lookups run.
            ConstraintLayout layoutMain = (ConstraintLayout) rootView;

            id = R.id.layoutMethod;
            ConstraintLayout layoutMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutMethod == null) {
                break missingId;
            }

            id = R.id.lnMethod;
            LinearLayout lnMethod = ViewBindings.findChildViewById(rootView, id);
            if (lnMethod == null) {
                break missingId;
            }

            id = R.id.pgbLoadingMethod;
            ProgressBar pgbLoadingMethod = ViewBindings.findChildViewById(rootView, id);
            if (pgbLoadingMethod == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.tvAm;
            TextView tvAm = ViewBindings.findChildViewById(rootView, id);
            if (tvAm == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Argument order must match the constructor. Swapping same-typed values, such as tvAm
            // and tvName, or imvApp and imvClose, still compiles but stores the wrong widgets.
            return new FragmentMtSdkBinding((ConstraintLayout) rootView, btnConfirm, imvApp, imvClose,
                    layoutClose, layoutLoadingMethod, layoutMain, layoutMethod, lnMethod,
                    pgbLoadingMethod, recycleView, tvAm, tvAppName, tvName);
        }
        // Resolves the last ID assigned before the break into a package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
