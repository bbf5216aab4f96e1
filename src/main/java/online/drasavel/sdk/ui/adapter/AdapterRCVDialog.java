/*
 * Shows MethodModel rows in a RecyclerView as a single-choice list. Each row shows the model's
 * name, its icon and a radio button that is checked only when the model's id equals idChecked.
 * Tapping either the row or its radio button stores that row's id as idChecked and redraws every
 * row, so the old check clears. It then reports the chosen model and its position to the
 * EventRecyclerView listener. The selection is kept by id rather than by position.
 */
package online.drasavel.sdk.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import online.drasavel.sdk.core.BaseRVAdapter;
import online.drasavel.sdk.core.BaseViewHolder;
import online.drasavel.sdk.data.model.MethodModel;
import online.drasavel.sdk.databinding.ItemMtSdkBinding;
import online.drasavel.sdk.utils.ImageLoader;

public final class AdapterRCVDialog extends BaseRVAdapter<MethodModel, AdapterRCVDialog.ItemViewHolder> {
    /**
     * Id of the selected MethodModel, compared with each row's id during binding; if no row has
     * this id, no radio button is checked.
     */
    private int idChecked;
    /**
     * Receives every selection made from either click handler; it is called after the redraw has
     * been requested.
     */
    private EventRecyclerView listener;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMtSdkBinding binding = ItemMtSdkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public AdapterRCVDialog(Context context, int idChecked, EventRecyclerView listener) {
        super(context);
        this.idChecked = idChecked;
        this.listener = listener;
    }

    public final int getIdChecked() {
        return idChecked;
    }

    public final EventRecyclerView getListener() {
        return listener;
    }

    public final void setIdChecked(int idChecked) {
        this.idChecked = idChecked;
    }

    public final void setListener(EventRecyclerView listener) {
        this.listener = listener;
    }

    public interface EventRecyclerView {
        void onItemSelected(MethodModel data, int position);
    }

    public final class ItemViewHolder extends BaseViewHolder<ItemMtSdkBinding> {

        @Override
        @SuppressLint("SetTextI18n")
        public void onBind(int position) {
            final MethodModel dataPosition = AdapterRCVDialog.this.getDataPosition(position);
            if (dataPosition != null) {
                getBinding().tvName.setText(dataPosition.getName());
                ImageLoader.Companion.loadImage(dataPosition.getIcon(), getBinding().imvMethod);
                // Setting the checked state on every bind, including false, clears a stale check
                // left on a recycled holder.
                getBinding().rdoButton.setChecked(dataPosition.getId() == getIdChecked());
            }
        }

        public ItemViewHolder(final ItemMtSdkBinding binding) {
            super(binding);
            // The row and the radio button get separate listeners with identical behaviour, so a
            // tap on either one selects the row.
            binding.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AdapterRCVDialog.ItemViewHolder.onLayoutMainClick(AdapterRCVDialog.this, ItemViewHolder.this, view);
                }
            });
            binding.rdoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AdapterRCVDialog.ItemViewHolder.onRadioButtonClick(AdapterRCVDialog.this, ItemViewHolder.this, view);
                }
            });
        }

        private static final void onLayoutMainClick(AdapterRCVDialog adapter, ItemViewHolder holder, View view) {
            // Read before notifyDataSetChanged, which leaves the holder without a position.
            int position = holder.getAdapterPosition();
            MethodModel dataPosition = adapter.getDataPosition(position);
            if (dataPosition != null) {
                // The id is stored before the redraw so that the rebinding rows compare against
                // the new selection, e.g. picking id 7 unchecks the row that had id 3.
                adapter.setIdChecked(dataPosition.getId());
                adapter.notifyDataSetChanged();
                adapter.getListener().onItemSelected(dataPosition, position);
            }
        }

        private static final void onRadioButtonClick(AdapterRCVDialog adapter, ItemViewHolder holder, View view) {
            // Read before notifyDataSetChanged, which leaves the holder without a position.
            int position = holder.getAdapterPosition();
            MethodModel dataPosition = adapter.getDataPosition(position);
            if (dataPosition != null) {
                adapter.setIdChecked(dataPosition.getId());
                adapter.notifyDataSetChanged();
                adapter.getListener().onItemSelected(dataPosition, position);
            }
        }
    }
}
