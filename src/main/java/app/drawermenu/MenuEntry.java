/*
 * Base of every drawer entry: the action it emits and how many of the grid's two spans it fills,
 * one unless a subclass passes more.
 */
package app.drawermenu;

public abstract class MenuEntry {
    private final MenuAction type;
    private final int spanSize;

    public MenuEntry(MenuAction type, int spanSize) {
        this.type = type;
        this.spanSize = spanSize;
    }

    public MenuEntry(MenuAction type) {
        this(type, 1);
    }

    public int getSpanSize() {
        return spanSize;
    }

    public abstract int getViewType();

    public MenuAction getType() {
        return type;
    }
}
