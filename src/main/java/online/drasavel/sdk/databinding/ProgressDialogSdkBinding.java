/*
 * Binds the progress_dialog_sdk layout, a RelativeLayout root holding one ProgressBar, to typed
 * fields; inflate inflates the layout and then calls bind, which requires the progress bar.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class ProgressDialogSdkBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ProgressBar progressBar;

    public static ProgressDialogSdkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressDialogSdkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached here, so bind receives the layout root rather than the parent; attaching
        // with a null parent throws.
        View root = inflater.inflate(SdkResources.layout.progress_dialog_sdk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ProgressDialogSdkBinding(RelativeLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public static ProgressDialogSdkBinding bind(View rootView) {
        int id = SdkResources.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        // Fails fast with the ID's resource name in the message rather than leaving progressBar
        // null.
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Unchecked cast: the root of the tree must be a RelativeLayout.
        return new ProgressDialogSdkBinding((RelativeLayout) rootView, progressBar);
    }
}
