/*
 * Turns single-pointer touch events into step-by-step pan deltas in view-local coordinates.
 * ACTION_DOWN starts tracking at the touch point. Each ACTION_MOVE while tracking reports the
 * change since the last event and advances the stored point. ACTION_UP sends onPanEnd only if at
 * least one move was reported. cancelPan and reset let the caller stop tracking from outside.
 */
package app.gesture;

import android.view.MotionEvent;

class PanGestureDetector {

    interface PanListener {
        void onPan(float dx, float dy);

        void onPanEnd();
    }

    private PanListener listener;
    private float lastX;
    private float lastY;
    private boolean tracking = false;
    private boolean moved = false;


    PanGestureDetector(PanListener listener) {
        this.listener = listener;
    }

    public void reset() {
        tracking = false;
        moved = false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                moved = false;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    break;
                }
                // Deltas run from the previous event: a down at x 10 followed by moves at 10, 15
                // and 12 gives dx 0, 5 and -3.
                float dx = x - lastX;
                float dy = y - lastY;

                listener.onPan(dx, dy);
                moved = true;

                lastX = x;
                lastY = y;

                return true;
            case MotionEvent.ACTION_UP:
                if (tracking && moved) {
                    listener.onPanEnd();
                }
                tracking = false;
                moved = false;

                return true;
            default:
        }

        // Reached for moves while not tracking and for every action not handled above.
        return false;
    }

    public void cancelPan() {
        // Clears only tracking. moved keeps its value until the next ACTION_DOWN, ACTION_UP or
        // reset.
        tracking = false;
    }
}
