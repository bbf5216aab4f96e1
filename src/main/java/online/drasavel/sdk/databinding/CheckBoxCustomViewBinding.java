/*
 * View binding for a LinearLayout holding a CheckBox, cbReadText, and a TextView, tvReadText.
 * inflate creates the view detached and attaches it only when asked. bind looks up both children
 * in that order before wrapping them.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class CheckBoxCustomViewBinding implements ViewBinding {
    public final CheckBox cbReadText;
    private final LinearLayout rootView;
    public final TextView tvReadText;

    public static CheckBoxCustomViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CheckBoxCustomViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(SdkResources.layout.check_box_custom_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private constructor: bind is the only path, so both children are non-null in any instance.
     */
    private CheckBoxCustomViewBinding(LinearLayout rootView, CheckBox cbReadText, TextView tvReadText) {
        this.rootView = rootView;
        this.cbReadText = cbReadText;
        this.tvReadText = tvReadText;
    }

    public static CheckBoxCustomViewBinding bind(View view) {
        // id holds the child being searched. If cbReadText is missing, id is never updated and the
        // exception names cbReadText. If only tvReadText is missing, the exception names
        // tvReadText.
        int id = SdkResources.id.cbReadText;
        CheckBox cbReadText = ViewBindings.findChildViewById(view, id);
        if (cbReadText != null) {
            id = SdkResources.id.tvReadText;
            TextView tvReadText = ViewBindings.findChildViewById(view, id);
            if (tvReadText != null) {
                // The root cast assumes the layout's top element is a LinearLayout.
                return new CheckBoxCustomViewBinding((LinearLayout) view, cbReadText, tvReadText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
