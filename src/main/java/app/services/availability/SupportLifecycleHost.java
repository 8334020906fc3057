package app.services.availability;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Map;

/**
 * A fragment on a FragmentActivity that hosts LifecycleCallbacks by name and passes each lifecycle step on
 * to them. The state counts the steps reached: 0 none, 1 created, 2 started, 3 resumed,
 * 4 stopped, 5 destroyed.
 */
public final class SupportLifecycleHost extends androidx.fragment.app.Fragment implements LifecycleFragment {
  private final Map<String, LifecycleCallback> callbacks = new ArrayMap<>();
  private int lifecycleState;
  private Bundle savedState;

  static int getLifecycleState(SupportLifecycleHost host) {
    return host.lifecycleState;
  }

  static Bundle getSavedState(SupportLifecycleHost host) {
    return host.savedState;
  }

  @Override
  public <T extends LifecycleCallback> T getCallback(String name, Class<T> klass) {
    return klass.cast(callbacks.get(name));
  }

  /**
   * A callback added after onCreate is brought up to the host's state on the main thread.
   */
  @Override
  public void addCallback(String name, LifecycleCallback callback) {
    callbacks.put(name, callback);
    if (lifecycleState > 0) {
      new Handler(Looper.getMainLooper()).post(new LifecycleCallbackRunnable(this, callback, name));
    }
  }

  @Override
  public void onCreate(Bundle saved) {
    super.onCreate(saved);
    lifecycleState = 1;
    savedState = saved;
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      entry.getValue().onCreate(saved != null ? saved.getBundle(entry.getKey()) : null);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleState = 2;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleState = 3;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onResume();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle out) {
    super.onSaveInstanceState(out);
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      Bundle bundle = new Bundle();
      entry.getValue().onSaveInstanceState(bundle);
      out.putBundle(entry.getKey(), bundle);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycleState = 4;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onStop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    lifecycleState = 5;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onDestroy();
    }
  }
}
