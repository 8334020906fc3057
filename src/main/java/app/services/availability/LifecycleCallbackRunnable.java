package app.services.availability;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleCallbackRunnable implements Runnable {
  final SupportLifecycleHost owner;
  final LifecycleCallback callback;
  final String key;

  @Override
  public final void run() {
    // Same replay for a SupportLifecycleHost. Each step runs only once its state threshold is
    // reached. At state 5, all five run in order onCreate, onStart, onResume, onStop, onDestroy.
    // onCreate gets null when nothing was saved.
    if (SupportLifecycleHost.getLifecycleState(owner) > 0) {
      callback.onCreate(
          SupportLifecycleHost.getSavedState(owner) != null
              ? SupportLifecycleHost.getSavedState(owner).getBundle(key) : null);
    }
    if (SupportLifecycleHost.getLifecycleState(owner) >= 2) {
      callback.onStart();
    }
    if (SupportLifecycleHost.getLifecycleState(owner) >= 3) {
      callback.onResume();
    }
    if (SupportLifecycleHost.getLifecycleState(owner) >= 4) {
      callback.onStop();
    }
    if (SupportLifecycleHost.getLifecycleState(owner) >= 5) {
      callback.onDestroy();
    }
  }

  LifecycleCallbackRunnable(SupportLifecycleHost owner, LifecycleCallback callback, String key) {
    this.owner = owner;
    this.callback = callback;
    this.key = key;
  }
}
