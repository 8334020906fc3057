package app.services.availability;

import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

/**
 * Collects the connection result of each API and completes the task once every
 * pending result has arrived.
 */
public final class AvailabilityCollector {
  private int pendingCount;
  private boolean hasFailure;
  private l.a_2<ApiKey<?>, l3.b_2> results;
  private l.a_2<ApiKey<?>, String> messages;
  private l4.h_2<Map<ApiKey<?>, String>> taskSource;

  /**
   * Must be called once per pending API. When the count reaches zero, the task fails with all
   * results if any result's y() was false, and completes with the messages otherwise. Example:
   * three pending and one failure, and the exception is set after the third call.
   */
  public final void onResult(ApiKey<?> api, l3.b_2 error,
      String message) {

    results.put(api, error);
    messages.put(api, message);
    pendingCount--;

    if (!error.y()) {
      hasFailure = true;
    }

    if (pendingCount == 0) {
      if (hasFailure) {
        AvailabilityException availabilityException = new AvailabilityException(results);
        taskSource.b(availabilityException);
      } else {
        taskSource.c(messages);
      }
    }
  }

  public final Set<ApiKey<?>> getApiKeys() {
    return results.keySet();
  }
}
