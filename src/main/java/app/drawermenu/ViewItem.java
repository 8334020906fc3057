/*
 * Full-width entry (two spans, view type 2) carrying an already inflated view, which MenuAdapter
 * moves into a container row. Both margins hold dimension resource ids, and 0 means no margin.
 */
package app.drawermenu;

import android.view.View;

public class ViewItem extends MenuEntry {

    private final View view;
    private int topMargin;
    private int bottomMargin;

    public ViewItem(MenuAction type, View view) {
        super(type, 2);
        this.view = view;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public View getView() {
        return view;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
