/*
 * Sets App's package-private injector field from outside the class; androidInjector returns
 * whatever is stored here.
 */
package com.galnorio.paint;

import dagger.android.DispatchingAndroidInjector;

public final class AppInjector {

    public static void setInjector(App app, DispatchingAndroidInjector<Object> injector) {
        app.injector =injector;
    }
}
