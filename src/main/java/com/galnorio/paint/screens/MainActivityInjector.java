/*
 * Static setters that assign MainActivity's package-private dependency fields one at a time, each
 * replacing any earlier value without checks. They need to run before MainActivity.onCreate, which
 * reads initializer, store and preferences, and reads analytics or trackerProvider depending on
 * the intent.
 */
package com.galnorio.paint.screens;

import app.listener.PaintEventListener;
import app.storage.PaintingStorage;
import com.galnorio.paint.App;
import utils.Tracker;
import plugins.ToolPlugin;

import javax.inject.Provider;

public final class MainActivityInjector {

    public static void setAnalytics(MainActivity activity, PaintEventListener analytics) {
        activity.analytics = analytics;
    }

    public static void setInitializer(MainActivity activity, ToolPlugin initializer) {
        activity.initializer = initializer;
    }

    public static void setPreferences(MainActivity activity, PaintingStorage preferences) {
        activity.preferences = preferences;
    }

    public static void setStore(MainActivity activity, App.StoreType store) {
        activity.store = store;
    }

    public static void setTrackerProvider(MainActivity activity, Provider<Tracker> trackerProvider) {
        activity.trackerProvider = trackerProvider;
    }
}
