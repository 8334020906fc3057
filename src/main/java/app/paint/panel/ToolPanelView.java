/*
 * Floating panel of action buttons that reports clicks and long presses to a PanelListener and can
 * be dragged by its body. initViews inflates the layout and tags each button with its PanelAction.
 * onClick and onLongPress map that tag back to an action, and the end of a press or leaving the
 * window sends a null long-press action so that repeating stops. Attaching plays a scale-up
 * animation whose end is emitted on the shown stream. Touches on the panel itself go to the drag
 * detector first.
 */
package app.paint.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.presenter.Signal;
import app.gesture.DragGestureDetector;
import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;

import com.galnorio.paint.R;
import com.galnorio.paint.core.view.TPImageView;

/**
 * <p>
 * Shows a panel in which all actions that can be
 * performed on a component are housed.
 * </p>
 * <p>
 *     Supported actions include
 *     <ul>
 *         <li>Closing the panel</li>
 *         <li>Rotating a component either clockwise or anti-clockwise</li>
 *         <li>Shifting components in the x and y axis</li>
 *     </ul>
 * </p>
 *
 */

public class ToolPanelView extends LinearLayout implements View.OnClickListener, TPImageView.LongPressListener {

    /**
     * Set in initViews from the platform's short animation time and used as the length of the
     * scale-in animation.
     */
    private int animDuration;
    private PanelListener listener;
    private final DragGestureDetector dragHelper = new DragGestureDetector();
    /**
     * A PublishRelay, so only subscribers already present when the show animation ends receive its
     * Signal.
     */
    private final PublishRelay<Signal> shownSubject = PublishRelay.create();

    public ToolPanelView(Context context) {
        this(context, null);
    }

    private void endLongPress() {
        // A null action tells the listener that the current long press has ended.
        if (listener != null)
            listener.onPanelLongPress(null);
    }

    private PanelAction actionForView(View view) {
        // Tags are the PanelAction values set in initViews, so toString gives the constant's name
        // and valueOf maps it back. For example, the moveUp button yields MOVE_UP. A view without
        // a tag would throw here when toString is called on null.
        switch (PanelAction.valueOf(view.getTag().toString())) {
            case CLOSE_PANEL:
                return PanelAction.CLOSE_PANEL;
            case ROTATE_LEFT:
                return PanelAction.ROTATE_LEFT;
            case ROTATE_RIGHT:
                return PanelAction.ROTATE_RIGHT;
            case MOVE_LEFT:
                return PanelAction.MOVE_LEFT;
            case MOVE_UP:
                return PanelAction.MOVE_UP;
            case MOVE_RIGHT:
                return PanelAction.MOVE_RIGHT;
            case MOVE_DOWN:
                return PanelAction.MOVE_DOWN;
            default:
                // Each of the seven constants has its own case, so this is reached only if
                // PanelAction gains a constant that has no case here.
                throw new IllegalStateException("Panel Action not supported");
        }
    }

    private void initViews() {
        // Read before the window attach that starts the animation, since the constructor calls
        // initViews.
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        View.inflate(getContext(), R.layout.ps_tool_panel_layout, this);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.ps_toolpanel_background);
        // Tags are set before any listener is installed, so every click or long press can be
        // mapped by actionForView.
        findViewById(R.id.closePanel).setTag(PanelAction.CLOSE_PANEL);
        findViewById(R.id.rotateLeft).setTag(PanelAction.ROTATE_LEFT);
        findViewById(R.id.rotateRight).setTag(PanelAction.ROTATE_RIGHT);
        findViewById(R.id.moveLeft).setTag(PanelAction.MOVE_LEFT);
        findViewById(R.id.moveUp).setTag(PanelAction.MOVE_UP);
        findViewById(R.id.moveRight).setTag(PanelAction.MOVE_RIGHT);
        findViewById(R.id.moveDown).setTag(PanelAction.MOVE_DOWN);
        findViewById(R.id.closePanel).setOnClickListener(this);
        findViewById(R.id.rotateLeft).setOnClickListener(this);
        findViewById(R.id.rotateRight).setOnClickListener(this);
        findViewById(R.id.moveLeft).setOnClickListener(this);
        findViewById(R.id.moveUp).setOnClickListener(this);
        findViewById(R.id.moveRight).setOnClickListener(this);
        // The close button gets only a click listener; just the six move and rotate buttons also
        // get long-press listeners below, so only they can repeat.
        findViewById(R.id.moveDown).setOnClickListener(this);
        ((TPImageView) findViewById(R.id.rotateLeft)).setLongPressListener(this);
        ((TPImageView) findViewById(R.id.rotateRight)).setLongPressListener(this);
        ((TPImageView) findViewById(R.id.moveLeft)).setLongPressListener(this);
        ((TPImageView) findViewById(R.id.moveUp)).setLongPressListener(this);
        ((TPImageView) findViewById(R.id.moveRight)).setLongPressListener(this);
        ((TPImageView) findViewById(R.id.moveDown)).setLongPressListener(this);
    }

    private void dispatchLongPress(PanelAction panelAction) {
        if (listener != null)
            listener.onPanelLongPress(panelAction);
    }

    @Override
    public void onLongPress(View view) {
        if (listener == null) return;
        // Sends the pressed button's action; it stays active until onPressEnd or a detach sends
        // null.
        dispatchLongPress(actionForView(view));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting from zero scale makes the panel grow from nothing to full size each time it is
        // attached.
        setScaleX(0);
        setScaleY(0);
        animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeListener(this);
                        // Marks the panel as fully shown; PanelPresenter uses this to build its
                        // tooltips only after the animation.
                        shownSubject.accept(Signal.INSTANCE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        listener.onPanelClick(actionForView(v));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends any long press in progress when the panel leaves the window, so a held button does
        // not keep repeating after the view is gone.
        endLongPress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag detector sees every touch first. When it doesn't consume an event, only
        // ACTION_UP is treated as a click on the panel body; other unconsumed events return false.
        boolean handled = dragHelper.onTouch(this, event);
        if (!handled) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                performClick();
                handled = true;
            }
        }
        return handled;
    }

    public ToolPanelView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ToolPanelView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Both shorter constructors chain into this one, so every way of building the view
        // inflates and tags the buttons.
        initViews();
    }

    @Override
    public void onPressEnd(View view) {
        // Called when a held button is released and forwarded as a null long-press action.
        endLongPress();
    }

    /**
     * Emits an event once the show animation of this {@link View} has ended.
     */
    public Observable<Signal> getShownSubject() {
        // Hidden so callers can only observe the signal, not emit it.
        return shownSubject.hide();
    }

    @Override
    public boolean performClick() {
        // Overridden together with onTouchEvent, which calls it on ACTION_UP; it only delegates to
        // the superclass.
        return super.performClick();
    }

    /**
     * Registers a new instance of {@link PanelListener}.
     *
     * @param listener New instance of {@link PanelListener}.
     */
    public void setListener(PanelListener listener) {
        // May be null; onClick, onLongPress and endLongPress all check for null before using it.
        this.listener = listener;
    }

    public void setPanelOnDragListener(DragGestureDetector.DragListener panelOnDragListener) {
        // Passes the listener to the drag detector, which reports drags that onTouchEvent lets it
        // handle.
        dragHelper.setDragListener(panelOnDragListener);
    }

    public interface PanelListener {

        /**
         * The action is null when a press ends, and non-null while a move or rotate button is
         * held.
         */
        void onPanelLongPress(PanelAction action);

        void onPanelClick(PanelAction action);

    }


}
