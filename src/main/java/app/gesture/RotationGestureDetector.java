/*
 * Measures how far the line between two touch pointers has turned since the second pointer went
 * down. It keeps one pointer id from ACTION_DOWN and another from ACTION_POINTER_DOWN, and stores
 * their positions at that moment. On each ACTION_MOVE it compares the current line between them
 * with the stored one through calculateAngle, then calls onRotate. The rotating flag is set only
 * after a move has been reported, so onRotationEnd follows only a rotation that was reported. An
 * id of -1 marks an empty slot. onTouchEvent always returns true.
 */
package app.gesture;

import android.view.MotionEvent;

public class RotationGestureDetector {
    private final RotationListener listener;
    /**
     * Degrees in the range -180 to 180, written by calculateAngle and read with its sign flipped
     * through getAngle.
     */
    private float angle;
    private int firstPointerId;
    private int secondPointerId;
    private float firstX, firstY, secondX, secondY;
    private boolean rotating;

    public interface RotationListener {
        void onRotate(RotationGestureDetector detector);

        void onRotationStart();

        void onRotationEnd();
    }

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }

    private float calculateAngle(
        float firstPointX,
        float firstPointY,
        float secondPointX,
        float secondPointY,
        float firstPivotPointX,
        float firstPivotPointY,
        float secondPivotPointX,
        float secondPivotPointY) {
        // Both atan2 calls give a line's direction in radians, so their difference is the turn
        // between the stored line and the current one.
        float angleA =
            (float) Math.atan2((firstPointY - secondPointY), (firstPointX - secondPointX));
        float angleB =
            (float) Math.atan2((firstPivotPointY - secondPivotPointY),
                (firstPivotPointX - secondPivotPointX));

        // Java's % keeps the dividend's sign, so the two checks fold the result into -180 to 180:
        // a start direction of 170 and a current one of -170 give 340, which becomes -20.
        angle = (float) Math.toDegrees((angleA - angleB)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clamping to at least 0 keeps the stored id from matching the -1 empty marker.
                this.firstPointerId = Math.max(event.getPointerId(event.getActionIndex()), 0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                this.secondPointerId = Math.max(event.getPointerId(event.getActionIndex()), 0);
                int firstPointerIndex = event.findPointerIndex(this.firstPointerId);
                int secondPointerIndex = event.findPointerIndex(this.secondPointerId);

                // If either pointer is absent from this event, no start line is stored and
                // onRotationStart is not sent, though the second id stays set.
                if (firstPointerIndex == -1 || secondPointerIndex == -1) {
                    break;
                }

                // The stored first fields take the second pointer's position and the second fields
                // take the first pointer's. The call in ACTION_MOVE swaps the current positions
                // the same way, so both lines point from the first pointer to the second.
                this.secondX = event.getX(firstPointerIndex);
                this.secondY = event.getY(firstPointerIndex);
                this.firstX = event.getX(secondPointerIndex);
                this.firstY = event.getY(secondPointerIndex);
                this.listener.onRotationStart();
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.firstPointerId == -1 || this.secondPointerId == -1) {
                    break;
                }

                firstPointerIndex = event.findPointerIndex(this.firstPointerId);
                secondPointerIndex = event.findPointerIndex(this.secondPointerId);

                if (firstPointerIndex == -1 || secondPointerIndex == -1) {
                    break;
                }

                float firstX = event.getX(firstPointerIndex);
                float firstY = event.getY(firstPointerIndex);
                float secondX = event.getX(secondPointerIndex);
                float secondY = event.getY(secondPointerIndex);

                angle =
                    calculateAngle(
                        this.firstX,
                        this.firstY,
                        this.secondX,
                        this.secondY,
                        secondX,
                        secondY,
                        firstX,
                        firstY);

                this.listener.onRotate(this);

                // Set only after onRotate, so a second finger that goes down and lifts without
                // moving gives no onRotationEnd.
                this.rotating = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (this.rotating) {
                    this.listener.onRotationEnd();
                }
                this.rotating = false;

                // Any pointer lifting ends the rotation. If the first pointer lifted, the second
                // becomes the first. The second id is cleared, so moves are ignored until another
                // pointer goes down.
                if (event.getPointerId(event.getActionIndex()) == this.firstPointerId) {
                    this.firstPointerId = this.secondPointerId;
                }
                this.secondPointerId = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (this.rotating) {
                    this.listener.onRotationEnd();
                }
                this.rotating = false;

                this.firstPointerId = -1;
                this.secondPointerId = -1;
                break;

            // Only the first id is cleared here. The second is normally already -1 from the
            // ACTION_POINTER_UP that came before.
            case MotionEvent.ACTION_UP:
                if (this.rotating) {
                    this.listener.onRotationEnd();
                }
                this.rotating = false;

                this.firstPointerId = -1;
                break;
            default:
        }

        return true;
    }

    public float getAngle() {
        // The sign is flipped so a positive value means a clockwise turn on screen, where y grows
        // downward. If the first pointer is at (0,0), the second starts at (100,0) and then moves
        // to (0,100), the start direction is 0, the current one is 90, the stored angle is -90,
        // and this returns 90.
        return -angle;
    }
}
