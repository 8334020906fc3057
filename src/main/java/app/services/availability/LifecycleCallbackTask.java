package app.services.availability;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleCallbackTask implements Runnable {
  final LifecycleHost owner;
  final LifecycleCallback callback;
  final String key;

  LifecycleCallbackTask(LifecycleHost owner, LifecycleCallback callback, String
      key) {
    this.owner = owner;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public final void run() {
    // Runs the callback's steps for every state the host has reached, lowest first. At state 3,
    // onCreate, onStart and onResume run. onCreate gets the bundle saved under key, or null.
    if (LifecycleHost.getLifecycleState(owner) > 0) {
      callback.onCreate(
          LifecycleHost.getSavedState(owner) != null
              ? LifecycleHost.getSavedState(owner).getBundle(key) : null);
    }
    if (LifecycleHost.getLifecycleState(owner) >= 2) {
      callback.onStart();
    }
    if (LifecycleHost.getLifecycleState(owner) >= 3) {
      callback.onResume();
    }
    if (LifecycleHost.getLifecycleState(owner) >= 4) {
      callback.onStop();
    }
    if (LifecycleHost.getLifecycleState(owner) >= 5) {
      callback.onDestroy();
    }
  }
}
