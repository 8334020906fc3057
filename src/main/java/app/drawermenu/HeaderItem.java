/*
 * Full-width section title spanning both grid columns; its NOT_SELECTABLE action is never emitted
 * because headers get no click listener.
 */
package app.drawermenu;

public class HeaderItem extends MenuEntry {
    private final String title;
    public HeaderItem(String title) {
        super(MenuAction.NOT_SELECTABLE, 2);
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }
}
