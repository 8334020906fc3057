/*
 * RecyclerView adapter for a single-choice shape picker that shows each item as a ShapeButton. A
 * click reports the item's shape and then its action to the listener, whichever are non-null, so
 * an item with both fires both callbacks. While selectable is true, the adapter tracks one
 * selected position and rebinds the old and new positions when it changes. When selectable is
 * false, binding leaves each button's selected state untouched and clicks do not move the
 * selection.
 */
package shapes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.views.ShapeButton;

import java.util.List;

import shapes2.ShapeType;

public class ShapeSelectorAdapter extends RecyclerView.Adapter<ShapeViewHolder> {
    private final List<ShapeItem> items;
    private final ShapeActionListener listener;
    private boolean selectable = true;
    /**
     * Starts at 0, so the first item is selected before any click. It may hold -1 after an unbound
     * click or an indexOf miss, which getSelectedItem treats as none.
     */
    private int selectedIndex;

    public ShapeSelectorAdapter(List<ShapeItem> items, ShapeActionListener listener) {
        this.items = items;
        this.selectedIndex = 0;
        this.listener = listener;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ShapeButton shapeButton = new ShapeButton(viewGroup.getContext());
        shapeButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        return new ShapeViewHolder(shapeButton);
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder viewHolder, int i) {
        ShapeItem shapeItem = items.get(i);

        if (selectable) {
            viewHolder.shapeButton.setSelected(selectedIndex == i);
        }

        // Items that set only an unselected icon resource leave selectedIconRes at 0, so that
        // value is used as the second configure argument instead.
        if (shapeItem.getSelectedIconRes() != 0) {
            viewHolder.shapeButton
                    .configure(shapeItem.getIconRes(), shapeItem.getSelectedIconRes(),
                            shapeItem.getLabelRes());
        } else {
            viewHolder.shapeButton
                    .configure(shapeItem.getIconRes(), shapeItem.getUnselectedIconRes(), shapeItem.getLabelRes());
        }
        viewHolder.shapeButton.setOnClickListener(v -> onItemClicked(shapeItem, viewHolder, v));

        // Items without a description keep whatever content description the recycled button
        // already had.
        if (shapeItem.getDescription() != null) {
            viewHolder.shapeButton.setContentDescription(shapeItem.getDescription());
        }
    }

    private void onItemClicked(ShapeItem shapeItem, ShapeViewHolder viewHolder, View v) {
        if (shapeItem.getShape() != null) {
            listener.onShapeSelected(shapeItem.getShape());
        }

        if (shapeItem.getAction() != null) {
            listener.onActionClick(shapeItem.getAction());
        }
        if (selectable) {
            // The clicked button is marked selected at once, and the previous position is passed
            // to notifyItemChanged.
            viewHolder.shapeButton.setSelected(true);
            int prevIndex = selectedIndex;
            // The new index comes from the holder's adapter position at click time, not from the index captured
            // at bind time.
            selectedIndex = viewHolder.getBindingAdapterPosition();
            // Only the previous position is rebound to clear its highlight, because the clicked
            // button was updated directly.
            notifyItemChanged(prevIndex);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int indexOf(ShapeType shape) {
        for (int i = 0; i < items.size(); i++) {
            // Compares by identity and returns the first match. A null argument matches entries
            // that have no shape.
            if (items.get(i).getShape() == shape) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No bounds check is done here; an out-of-range index makes getSelectedItem return null. Both
     * positions are rebound, and the same index passed twice just rebinds it.
     */
    public void selectItem(int index) {
        if (selectable) {
            int prevIndex = selectedIndex;
            selectedIndex = index;

            notifyItemChanged(prevIndex);
            notifyItemChanged(selectedIndex);
        }
    }

    public ShapeItem getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size()? items.get(selectedIndex) : null;
    }

    /**
     * No rows are rebound here; the change shows on the next bind.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
