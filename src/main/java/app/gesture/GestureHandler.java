/*
 * Sends one stream of touch events to a scale detector, a rotation detector and a pan detector,
 * and passes their results to a single GestureListener. Every event reaches the scale and rotation
 * detectors first. Pan only sees single-pointer events outside a scale gesture, and any
 * multi-pointer event or active scale cancels pan tracking. The scaling flag is set in
 * onScaleBegin and cleared in onScaleEnd, and it gates both pan handling and the onScaleEnd
 * callback.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.galnorio.paint.core.CapabilityChecker;

public class GestureHandler
    implements
    PanGestureDetector.PanListener,
    ScaleGestureDetector.OnScaleGestureListener,
    RotationGestureDetector.RotationListener {

    private final GestureListener listener;
    private final PanGestureDetector panDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotationGestureDetector rotationDetector;
    private boolean scaling;

    public interface GestureListener {
        void onPan(float dx, float dy);

        void onPanEnd();

        void onScale(float factor);

        void onScaleEnd();

        void onRotate(float angleDegrees);

        void onRotationStart();

        void onRotationEnd();
    }

    public GestureHandler(Context context, GestureListener listener) {
        panDetector = new PanGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        rotationDetector = new RotationGestureDetector(this);
        this.listener = listener;

        // When the capability check passes, double-tap-and-drag zoom is turned off, so that
        // gesture is not read as a scale.
        if (CapabilityChecker.isQuickScaleSupported()) {
            scaleDetector.setQuickScaleEnabled(false);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);

        // Only handle pan if scaling isn't in progress and there is only one touch point.
        if (event.getPointerCount() > 1 || scaling) {
            // Cancelling only stops tracking, so once back to one finger, moves are ignored until
            // a new ACTION_DOWN, and no onPanEnd is sent for the cut-off pan.
            panDetector.cancelPan();
            return false;
        }

        return panDetector.onTouchEvent(event);
    }

    /* Pan Handling */

    @Override
    public void onPan(float dx, float dy) {
        listener.onPan(dx, dy);
    }

    @Override
    public void onPanEnd() {
        listener.onPanEnd();
    }

    public void reset() {
        panDetector.reset();
    }

    /* Scale Handling */

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The factor is relative to the previous scale event, not to the start of the gesture, so
        // successive values multiply: 1.1 then 1.1 gives about 1.21 overall.
        listener.onScale(scaleGestureDetector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        scaling = true;
        // Returning true tells the detector to go on with this gesture; false would make it ignore
        // the rest.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (scaling) {
            listener.onScaleEnd();
        }
        scaling = false;
    }

    /* Rotation Handling */

    @Override
    public void onRotate(RotationGestureDetector rotationDetector) {
        // The angle is in degrees between -180 and 180, measured from where the second finger went
        // down.
        listener.onRotate(rotationDetector.getAngle());
    }

    @Override
    public void onRotationStart() {
        listener.onRotationStart();
    }

    @Override
    public void onRotationEnd() {
        listener.onRotationEnd();
    }

}
