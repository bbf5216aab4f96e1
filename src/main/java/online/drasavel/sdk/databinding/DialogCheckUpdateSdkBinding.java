package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class DialogCheckUpdateSdkBinding implements ViewBinding {
    public final CardView cvCheckUpdate;
    public final LinearLayout layoutButton;
    private final ConstraintLayout rootView;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public static DialogCheckUpdateSdkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view by hand. When attachToParent is true,
     * viewGroup must not be null.
     */
    public static DialogCheckUpdateSdkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.dialog_check_update_sdk, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The argument order must match the bind call: card, button row, message, then title.
     */
    private DialogCheckUpdateSdkBinding(ConstraintLayout constraintLayout, CardView cardView, LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.cvCheckUpdate = cardView;
        this.layoutButton = linearLayout;
        this.tvMessage = textView;
        this.tvTitle = textView2;
    }

    public static DialogCheckUpdateSdkBinding bind(View view) {
        // Lookups run in the order cvCheckUpdate, layoutButton, tvMessage, tvTitle. id holds the
        // last one tried, so the exception names the first view missing.
        int id = SdkResources.id.cvCheckUpdate;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = SdkResources.id.layoutButton;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = SdkResources.id.tvMessage;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = SdkResources.id.tvTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // The root must be a ConstraintLayout or the cast throws
                        // ClassCastException.
                        return new DialogCheckUpdateSdkBinding((ConstraintLayout) view, cardView, linearLayout, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
