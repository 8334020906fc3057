// Stand-in for Firebase Analytics, whose SDK needs Google's servers: it records each event and
// writes it to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Each event is kept as "name key=value ..." with the keys in order.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        // A null params throws here, unlike Firebase Analytics, whose logEvent accepts a null
        // Bundle.
        for (String key : new TreeSet<>(params.keySet())) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        events.add(event.toString());
        Log.d("FirebaseAnalytics", event.toString());
    }

    public List<String> getEvents() {
        return events;
    }
}
