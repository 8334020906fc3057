/*
 * Moves a view so it follows one finger, and tells a listener when the drag stops. ACTION_DOWN
 * records the touch point and the view's position. Each later ACTION_MOVE places the view at that
 * start position plus the finger's offset from the down point. ACTION_UP or ACTION_POINTER_UP
 * clears the dragging flag, calling the listener only if a drag was active and a listener is set.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

public class DragGestureDetector {
    private float startX, startY;
    private float startViewX, startViewY;
    private boolean dragging = false;
    private DragListener dragListener;

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw screen coordinates are used because the view itself moves, so coordinates relative
        // to the view would shift with every setX and setY.
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                startX = x;
                startY = y;
                startViewX = view.getX();
                startViewY = view.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Offsets run from the down point, not the previous move: down at raw x 100
                    // and a move to 130 puts the view at its start X plus 30.
                    float dx = x - startX;
                    float dy = y - startY;
                    view.setX(startViewX + dx);
                    view.setY(startViewY + dy);
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            // A second finger lifting also ends the drag, even while another finger stays down.
            case MotionEvent.ACTION_POINTER_UP:
                if (dragging && dragListener != null) {
                    dragListener.onDragEnd(); // Notify the listener that dragging stopped
                }
                dragging = false;
                break;

            default:
                // Other actions, ACTION_CANCEL among them, return false and leave the dragging
                // flag as it was.
                return false;
        }

        return true;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public interface DragListener {
        void onDragEnd(); // Callback when dragging ends
    }
}
