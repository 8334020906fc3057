/*
 * Contract for a host that exposes its Activity, starts activities for a result, and stores and
 * looks up lifecycle callbacks by name and type.
 */
package app.services.availability;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
  Activity getActivity();

  <T extends LifecycleCallback> T getCallback(String name, Class<T> klass);

  void startActivityForResult(Intent intent, int requestCode);

  void addCallback(String name, LifecycleCallback callback);
}
