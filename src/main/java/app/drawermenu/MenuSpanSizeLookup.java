/*
 * Tells the grid how many spans each position takes by reading the span size of the entry in the
 * list the adapter shows.
 */
package app.drawermenu;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public class MenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final List<MenuEntry> items;

    public MenuSpanSizeLookup(List<MenuEntry> items) {
        this.items = items;
    }

    @Override
    public int getSpanSize(int position) {
        return items.get(position).getSpanSize();
    }
}
