/*
 * Binds the fragment_login_register_sdk layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up four required children by ID and hands them to the
 * private constructor. Callers reach the root through getRoot and the children through the public
 * final fields. If any child is missing, bind throws instead of returning, so a returned binding
 * has every field set.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import online.drasavel.sdk.R;

public final class FragmentLoginRegisterSdkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pgbLoading;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvSDKVersion;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the new tree is returned detached and no container
        // supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginRegisterSdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and the parent is passed only for layout params.
        // Attaching is done by the explicit addView below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login_register_sdk, parent, false);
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

    private FragmentLoginRegisterSdkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pgbLoading, @NonNull TabLayout tabLayout,
            @NonNull TextView tvSDKVersion, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.pgbLoading = pgbLoading;
        this.tabLayout = tabLayout;
        this.tvSDKVersion = tvSDKVersion;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentLoginRegisterSdkBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // A failed lookup breaks out of this labeled block and skips the return, and id still
        // holds the ID being searched. For example, if pgbLoading is found but tabLayout is not,
        // id equals R.id.tabLayout when control reaches the throw.
        missingId: {
            id = R.id.pgbLoading;
            ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pgbLoading == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvSDKVersion;
            TextView tvSDKVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvSDKVersion == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new FragmentLoginRegisterSdkBinding((ConstraintLayout) rootView, pgbLoading,
                    tabLayout, tvSDKVersion, viewPager);
        }
        // getResourceName turns the numeric ID into its full name, of the form package:id/entry,
        // so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
