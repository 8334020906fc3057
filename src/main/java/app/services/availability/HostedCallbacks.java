/*
 * Shared state and fan-out for both lifecycle host fragments: a map of callbacks keyed by name,
 * the last lifecycle step reached, and the Bundle given to onCreate. Each host forwards its
 * create, start, resume, stop, destroy and save calls here, and each call is passed to every
 * stored callback.
 */
package app.services.availability;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Map;

/**
 * The LifecycleCallbacks a host fragment keeps by name, and the lifecycle step the host has
 * reached: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed. Each step reached is
 * passed on to every callback.
 */
final class HostedCallbacks {
  /**
   * Keyed by name, so adding a callback under an existing name replaces the earlier one.
   */
  final Map<String, LifecycleCallback> callbacks = new ArrayMap<>();
  int lifecycleState;
  Bundle savedState;

  /** Returns whether the callback was added after onCreate and so needs the steps replayed. */
  boolean add(String name, LifecycleCallback callback) {
    callbacks.put(name, callback);
    // Any state above 0 means onCreate already ran; for example, at state 2 the host is past
    // create and start, so a new callback missed both.
    return lifecycleState > 0;
  }

  void create(Bundle saved) {
    lifecycleState = 1;
    savedState = saved;
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      // Each callback gets only its own nested bundle, stored under its name by save; with no
      // saved state it gets null.
      entry.getValue().onCreate(saved != null ? saved.getBundle(entry.getKey()) : null);
    }
  }

  void step(int state) {
    lifecycleState = state;
    for (LifecycleCallback callback : callbacks.values()) {
      if (state == 2) {
        callback.onStart();
      } else if (state == 3) {
        callback.onResume();
      } else if (state == 4) {
        callback.onStop();
      } else {
        callback.onDestroy();
      }
    }
  }

  void save(Bundle out) {
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      Bundle bundle = new Bundle();
      entry.getValue().onSaveInstanceState(bundle);
      // Each callback writes into a fresh Bundle stored under its name, the key that create reads
      // back.
      out.putBundle(entry.getKey(), bundle);
    }
  }
}
