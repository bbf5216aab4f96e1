package online.drasavel.sdk.core;

import androidx.recyclerview.widget.RecyclerView;

import g0.a_2;

import u6.s_2;

public class BaseViewHolder<T extends a_2> extends RecyclerView.ViewHolder {
    private final T binding;
    private int mCurrentPosition;

    public BaseViewHolder(T binding) {
        s_2.f(binding, "binding");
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
     * Subclasses that override onBind must call super, or mCurrentPosition keeps its previous
     * value.
     */
    public void onBind(int position) {
        this.mCurrentPosition = position;
    }

    public final void setMCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }
}
