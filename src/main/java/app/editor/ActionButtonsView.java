/*
 * Inflates the action bar layout, hands its six buttons to the presenter, and owns the enabled
 * state and icons of delete and edit. setDeleteAndEditEnabled changes both together. On each
 * switch to enabled it publishes a Signal on the relay that getActionEvents exposes.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnorio.paint.R;

import app.presenter.Signal;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class ActionButtonsView extends LinearLayout {

    private final ImageView shareButton;
    private final ImageView duplicateButton;
    private final ImageView editButton;
    private final ImageView deleteButton;
    private final ImageView paperResizeButton;
    private final View menuButton;
    /**
     * A PublishRelay does not replay and never terminates, so a Signal sent before anyone
     * subscribes is lost.
     */
    private final Relay<Signal> actionEvents = PublishRelay.create();

    public ActionButtonsView(Context context) {
        super(context);
        inflate(context, R.layout.action_buttons_layout, this);
        deleteButton = findViewById(R.id.buttonDelete);
        editButton = findViewById(R.id.buttonEdit);
        paperResizeButton = findViewById(R.id.buttonPaperResize);
        duplicateButton = findViewById(R.id.duplicateButton);
        shareButton = findViewById(R.id.buttonShare);
        menuButton = findViewById(R.id.buttonMenu);
        // Delete and edit start disabled, as their icons show.
        deleteButton.setEnabled(false);
        editButton.setEnabled(false);
    }

    public void setDeleteAndEditEnabled(boolean enabled) {
        // Returns early when both buttons already match, so the Signal is not re-sent. Example:
        // false to true emits once, and a second true call stops here. If only one button differs,
        // both are set and both icons are reset.
        if (deleteButton.isEnabled() == enabled && editButton.isEnabled() == enabled) {
            return;
        }
        deleteButton.setEnabled(enabled);
        editButton.setEnabled(enabled);
        deleteButton.setImageResource(enabled ? R.drawable.ic_undo : R.drawable.ic_undo_disabled);
        editButton.setImageResource(enabled ? R.drawable.ic_move : R.drawable.ic_move_disabled);
        if (enabled) {
            actionEvents.accept(Signal.INSTANCE);
        }
    }

    public Observable<Signal> getActionEvents() {
        return actionEvents;
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    public ImageView getDuplicateButton() {
        return duplicateButton;
    }

    public ImageView getEditButton() {
        return editButton;
    }

    public View getMenuButton() {
        return menuButton;
    }

    public ImageView getPaperResizeButton() {
        return paperResizeButton;
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only the enabled flag changes; unlike delete and edit, no icon follows it.
     */
    public void setDuplicateButtonEnabled(boolean enabled) {
        duplicateButton.setEnabled(enabled);
    }
}
