package app.services.availability;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.Set;

/**
 * Collects the connection result of each API and completes the task once every
 * pending result has arrived.
 */
public final class AvailabilityCollector {
  private int pendingCount;
  private boolean hasFailure;
  private ArrayMap<ApiKey<?>, ConnectionResult> results;
  private ArrayMap<ApiKey<?>, String> messages;
  private TaskCompletionSource<Map<ApiKey<?>, String>> taskSource;

  /**
   * Every API starts pending, with no result yet.
   */
  public AvailabilityCollector(Iterable<? extends HasApiKey<?>> apis) {
    results = new ArrayMap<>();
    messages = new ArrayMap<>();
    taskSource = new TaskCompletionSource<>();
    for (HasApiKey<?> api : apis) {
      results.put(api.getApiKey(), null);
    }
    pendingCount = results.keySet().size();
  }

  /**
   * Must be called once per pending API. When the count reaches zero, the task fails with all
   * results if any result's isSuccess() was false, and completes with the messages otherwise. Example:
   * three pending and one failure, and the exception is set after the third call.
   */
  public final void onResult(ApiKey<?> api, ConnectionResult error,
      String message) {

    results.put(api, error);
    messages.put(api, message);
    pendingCount--;

    if (!error.isSuccess()) {
      hasFailure = true;
    }

    if (pendingCount == 0) {
      if (hasFailure) {
        AvailabilityException availabilityException = new AvailabilityException(results);
        taskSource.setException(availabilityException);
      } else {
        taskSource.setResult(messages);
      }
    }
  }

  public final Task<Map<ApiKey<?>, String>> getTask() {
    return taskSource.getTask();
  }

  public final Set<ApiKey<?>> getApiKeys() {
    return results.keySet();
  }
}
