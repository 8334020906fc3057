package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

import app.service.EventCallback;

/**
 * Forwards calls to the {@link MeasurementClient} measurement service.
 */
public class MeasurementBridge {

  /**
   * Every call is passed on unchanged; this class keeps no state and adds no checks.
   */
  private final MeasurementClient service;

  /**
   * Constructor
   *
   * @param service service to pass along all used methods
   */
  public MeasurementBridge(MeasurementClient service) {
    this.service = service;
  }

  /**
   * Log an event to the service.
   *
   * @param origin The origin of the event
   * @param eventName The name to log
   * @param bundle The bundle to pass along
   */
  public void logEvent(String origin, String eventName, Bundle bundle) {
    service.logEvent(origin, eventName, bundle);
  }

  /**
   * Register a {@link EventListener} listener to track events
   *
   * @param listener the listener to register
   */
  public void registerListener(EventListener listener) {
    service.registerOnMeasurementEventListener(listener);
  }

  /**
   * Set user property for tracking on a given string event
   *
   * @param origin the origin of the property
   * @param name the property name
   * @param value the value passed
   */
  public void setUserProperty(String origin, String name, Object value) {
    // The last argument is always true, and callers cannot change it.
    service.setUserProperty(origin, name, value, true);
  }

  /**
   * Sets whether or not collection should be enabled
   *
   * @param enabled whether collection is enabled
   */
  public final void setDataCollectionEnabled(boolean enabled) {
    service.setDataCollectionEnabled(enabled);
  }

  /**
   * Adds nothing to EventCallback; it only names the listener type this bridge accepts.
   */
  public interface EventListener extends EventCallback {

  }
}
