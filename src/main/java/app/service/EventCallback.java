/*
 * Receives each logged event with its origin, name, parameters and timestamp.
 */
package app.service;

import android.os.Bundle;

/**
 * Told of each event the measurement service logs.
 */
public interface EventCallback {

    void onEvent(String origin, String name, Bundle params, long timestamp);
}
