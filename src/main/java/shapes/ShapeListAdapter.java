/*
 * RecyclerView adapter for the layer list. Position 0 is a header showing a 1-based index over a
 * count, and the following positions are ShapeButtons bound from the shared item list, one
 * position later than their list index. Clicks report the item's action to the listener. A long
 * press reports the action, and its release reports null. insertItemAt and removeItemAt only
 * notify, so the caller must have changed the list already.
 */
package shapes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.views.ShapeButton;

import java.util.List;

public class ShapeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ShapeItem> items;
    private final LayoutInflater inflater;
    private final ShapeActionListener listener;

    /**
     * Zero-based index and total shown in the header row; both are 0 until setIndicator is called.
     */
    private int indicatorIndex, indicatorCount;

    public ShapeListAdapter(Context ctx, List<ShapeItem> items, ShapeActionListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.listener = listener;
    }

    public void setIndicator(int index, int count) {
        this.indicatorIndex = index;
        this.indicatorCount = count;
        // Only the header depends on these values, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Type 1 comes from getItemViewType for position 0 only; every other type gets a
        // ShapeButton.
        if (itemViewType == 1) {
            View view = inflater.inflate(R.layout.item_layer_index, viewGroup, false);
            return new IndexViewHolder(view);
        } else {
            ShapeButton shapeButton = new ShapeButton(viewGroup.getContext());
            shapeButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            return new ShapeViewHolder(shapeButton);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ShapeViewHolder) {
            ShapeViewHolder shapeViewHolder = (ShapeViewHolder) viewHolder;
            // Shifted by one for the header. For example, position 1 binds items[0], and position
            // n binds items[n-1].
            ShapeItem shapeItem = items.get(i - 1);
            // A recycled button may still be selected, so selection is cleared on every bind.
            shapeViewHolder.shapeButton.setSelected(false);
            shapeViewHolder.shapeButton.configure(shapeItem.getIconRes(),  shapeItem.getSelectedIconRes(), shapeItem.getLabelRes());
            shapeViewHolder.shapeButton.setOnClickListener(v -> onShapeClicked(shapeItem, v));
            shapeViewHolder.shapeButton.setLongPressedListener(new ShapeButton.LongPressedListener() {
                @Override
                public void onLongPressReleased(View view) {
                    // Null tells the listener that the long press has ended.
                    listener.onActionLongPress(null);
                }

                @Override
                public void onLongPressed(View view) {
                    listener.onActionLongPress(shapeItem.getAction());
                }
            });
        } else if (viewHolder instanceof IndexViewHolder) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) viewHolder;
            // Shown 1-based. For example, index 2 with count 5 displays 3 over 5.
            indexViewHolder.indicatorView.setText(String.valueOf(indicatorIndex + 1));
            indexViewHolder.denominatorView.setText(String.valueOf(indicatorCount));
        }
    }

    private void onShapeClicked(ShapeItem shapeItem, View v) {
        listener.onActionClick(shapeItem.getAction());
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty list still shows the header.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    public void insertItemAt(int i) {
        // Example: an item inserted at list index 2 appears at adapter position 3.
        notifyItemInserted(i + 1);
    }

    public void removeItemAt(int i) {
        notifyItemRemoved(i + 1);
    }
}
