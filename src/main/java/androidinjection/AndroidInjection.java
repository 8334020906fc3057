/*
 * Injects an activity through its application. inject rejects a null activity, then requires the
 * application to implement HasAndroidInjector, and otherwise throws a RuntimeException naming both
 * types. injectObject asks that application for its injector, fails the null check if none is
 * returned, and passes the activity to it.
 */
package androidinjection;

import android.app.Activity;
import android.app.Application;

import dagger.android.AndroidInjector;

import dagger.internal.Preconditions;

public final class AndroidInjection {
    public static void inject(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        if (application instanceof HasAndroidInjector) {
            injectObject(activity, (HasAndroidInjector) application);
        } else {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
    }


    private static void injectObject(Object instance, HasAndroidInjector hasAndroidInjector) {
        AndroidInjector<Object> componentInjector =hasAndroidInjector.androidInjector();
        Preconditions.checkNotNull(
                componentInjector,
                "%s.androidInjector() returned null",
                hasAndroidInjector.getClass());

        componentInjector.inject(instance);
    }

}
