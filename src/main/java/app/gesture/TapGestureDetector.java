/*
 * Wraps a GestureDetectorCompat and passes only single taps and long presses to a TapListener,
 * logging each one. Scroll and fling return false and show-press does nothing. Because onDown
 * returns false and no double-tap listener is set, onTouchEvent reports the down event as
 * unhandled, so whether later events arrive depends on the caller.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.galnorio.paint.core.DebugLog;

public class TapGestureDetector implements GestureDetector.OnGestureListener {
    private final GestureDetectorCompat gestureDetector;
    private final TapListener listener;

    public boolean onTouchEvent(MotionEvent event) {
        // The result comes from this class's own callbacks; for a tap it is true once
        // onSingleTapUp runs.
        return gestureDetector.onTouchEvent(event);
    }

    public interface TapListener {
        void onSingleTap(MotionEvent event);

        void onLongPress(MotionEvent event);
    }

    public TapGestureDetector(Context context, TapListener listener) {
        gestureDetector = new GestureDetectorCompat(context, this);
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        DebugLog.log("***TapGestureDetector", "Single Tap");
        listener.onSingleTap(e);
        return true; // Indicate event is handled
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        DebugLog.log("***TapGestureDetector", "Long Press");
        listener.onLongPress(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
