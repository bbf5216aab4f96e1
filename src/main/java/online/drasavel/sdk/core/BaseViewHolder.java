/*
 * Generic RecyclerView holder that keeps a view binding, uses its root as the item view, and
 * remembers the position last given to onBind or setMCurrentPosition.
 */
package online.drasavel.sdk.core;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    private final T binding;
    private int mCurrentPosition;

    public BaseViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final T getBinding() {
        return this.binding;
    }

    public final int getMCurrentPosition() {
        return this.mCurrentPosition;
    }

    /**
     * Only records the position; overrides that skip this call leave getMCurrentPosition returning
     * the earlier value.
     */
    public void onBind(int position) {
        this.mCurrentPosition = position;
    }

    public final void setMCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }
}
