/*
 * Application entry point. The static block enables compat vector drawables before any instance
 * exists. onCreate sets up BoundsRenderer and starts Initializer with the Google store type.
 * androidInjector hands out the injector field that AppInjector assigns; until that field is set
 * it returns null, which AndroidInjection rejects.
 */
package com.galnorio.paint;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import androidinjection.HasAndroidInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import di.Initializer;

import rendering.BoundsRenderer;

public class App extends Application implements HasAndroidInjector {

    public enum StoreType {Google, Amazon}

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    DispatchingAndroidInjector<Object> injector;

    @Override
    public void onCreate() {
        super.onCreate();

        BoundsRenderer.initialize(this);
        Initializer.builder().
                store(StoreType.Google, this).
                start(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

}
