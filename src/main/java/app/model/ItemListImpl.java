/*
 * Holds the element list given at construction, rejects null, and compares by the list's contents.
 */
package app.model;

import java.util.List;

/**
 * The value class behind ItemList, written as AutoValue would generate it: items must not be
 * null, and two lists are equal when their items are.
 */
final class ItemListImpl extends ItemList {

    private final List<VectorElement> items;

    ItemListImpl(List<VectorElement> items) {
        if (items == null) {
            throw new NullPointerException("Null items");
        }
        // The list is stored as given, not copied, so later changes made by the caller show
        // through getItems.
        this.items = items;
    }

    @Override
    public List<VectorElement> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "ItemList{items=" + items + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ItemList, not only this class, using List.equals on the items, so
        // both the elements and their order must match.
        return o instanceof ItemList && items.equals(((ItemList) o).getItems());
    }

    @Override
    public int hashCode() {
        // Derived from the items' hash alone, which keeps it consistent with equals.
        return 1000003 ^ items.hashCode();
    }
}
