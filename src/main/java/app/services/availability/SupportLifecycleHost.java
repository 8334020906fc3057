/*
 * AndroidX version of LifecycleHost, for FragmentActivity hosts. It uses the same HostedCallbacks
 * fan-out and calls super before each step is recorded. A callback added after onCreate gets a
 * LifecycleCallbackRunnable posted to the main looper to bring it up to date.
 */
package app.services.availability;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * A fragment on a FragmentActivity that hosts LifecycleCallbacks by name and passes each lifecycle step on
 * to them.
 */
public final class SupportLifecycleHost extends androidx.fragment.app.Fragment implements LifecycleFragment {
  private final HostedCallbacks hosted = new HostedCallbacks();

  static int getLifecycleState(SupportLifecycleHost host) {
    return host.hosted.lifecycleState;
  }

  static Bundle getSavedState(SupportLifecycleHost host) {
    return host.hosted.savedState;
  }

  @Override
  public <T extends LifecycleCallback> T getCallback(String name, Class<T> klass) {
    // Returns null for an unknown name and throws ClassCastException on a type mismatch.
    return klass.cast(hosted.callbacks.get(name));
  }

  /**
   * A callback added after onCreate is brought up to the host's state on the main thread.
   */
  @Override
  public void addCallback(String name, LifecycleCallback callback) {
    if (hosted.add(name, callback)) {
      // Posting defers the catch-up until the current main-thread work finishes, even when called
      // on the main thread.
      new Handler(Looper.getMainLooper()).post(new LifecycleCallbackRunnable(this, callback, name));
    }
  }

  @Override
  public void onCreate(Bundle saved) {
    super.onCreate(saved);
    hosted.create(saved);
  }

  @Override
  public void onStart() {
    super.onStart();
    hosted.step(2);
  }

  @Override
  public void onResume() {
    super.onResume();
    hosted.step(3);
  }

  @Override
  public void onSaveInstanceState(Bundle out) {
    super.onSaveInstanceState(out);
    hosted.save(out);
  }

  @Override
  public void onStop() {
    super.onStop();
    hosted.step(4);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // State 5 stays recorded, so a callback added after destroy still gets a catch-up post.
    hosted.step(5);
  }
}
