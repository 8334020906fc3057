/*
 * Icon entry filling one grid span; MenuAdapter binds its view type 0 as an ImageView whose
 * tooltip shows the title string.
 */
package app.drawermenu;

public class MenuItem extends MenuEntry {
    private final int iconRes;
    private final int titleRes;

    public MenuItem(MenuAction type, int iconRes, int titleRes) {
        super(type);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
