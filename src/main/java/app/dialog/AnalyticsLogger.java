/*
 * Turns each PaintEventListener callback into a Firebase Analytics event. onSelect always logs the
 * fixed event "screen_opened" and puts the screen name under "name". The other callbacks use their
 * screen argument as the event name and attach extra under "name" and result under "result" where
 * they take those values. onRemove sends no parameters.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.galnorio.paint.core.DebugLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listener.PaintEventListener;

/**
 * Log events to the
 * analytics service
 *
 */
public class AnalyticsLogger implements PaintEventListener {

  private final FirebaseAnalytics analytics;

  public AnalyticsLogger(Context context) {
    // Takes the shared FirebaseAnalytics instance for this context instead of building a new one.
    this.analytics = FirebaseAnalytics.getInstance(context);
    DebugLog.log("PaintShapes***", "Init Firebase Analytics");
  }

  @Override public void onSelect(String screenName) {
    Bundle bundle = new Bundle();
    // track screen name
    bundle.putString("name", screenName);
    analytics.logEvent("screen_opened", bundle);
  }

  @Override public void onRename(String screen, String extra) {
    Bundle bundle = new Bundle();
    // track the extra as the name
    bundle.putString("name", extra);
    // The screen argument is the event name here, so different screens log as separate events.
    analytics.logEvent(screen, bundle);
  }

  @Override public void onMove(String screen, String extra, String result) {
    Bundle bundle = new Bundle();
    // track extra and result
    bundle.putString("name", extra);
    bundle.putString("result", result);
    analytics.logEvent(screen, bundle);
  }

  @Override public void onCopy(String screen, String result) {
    Bundle bundle = new Bundle();
    // track the result
    bundle.putString("result", result);
    analytics.logEvent(screen, bundle);
  }

  @Override public void onRemove(String screen) {
    // Bundle.EMPTY means the event is logged with no parameters.
    analytics.logEvent(screen, Bundle.EMPTY);
  }
}
