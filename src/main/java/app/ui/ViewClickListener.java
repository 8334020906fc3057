/*
 * Routes every click to onViewClicked; onClick is final, so subclasses can only implement
 * onViewClicked.
 */
package app.ui;

import android.view.View;

/**
 * A click listener whose subclasses implement onViewClicked.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        onViewClicked(v);
    }

    public abstract void onViewClicked(View v);
}
