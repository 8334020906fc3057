// Stand-in for a minified Play services measurement internal: the in-app measurement client.
// It keeps what it is given and passes each logged event to the registered listeners.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.service.EventCallback;

public class MeasurementClient {

    final List<EventCallback> listeners = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public boolean collectionEnabled = true;

    /** Logs an event. */
    public void logEvent(String origin, String name, Bundle params) {
        for (EventCallback listener : listeners) {
            listener.onEvent(origin, name, params, System.currentTimeMillis());
        }
    }

    /** Registers an event listener. */
    public void registerOnMeasurementEventListener(EventCallback listener) {
        listeners.add(listener);
    }

    /** Sets a user property. */
    public void setUserProperty(String origin, String name, Object value, boolean fromApp) {
        userProperties.put(name, value);
    }

    /** Turns data collection on or off. */
    public void setDataCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
