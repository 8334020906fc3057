package com.galnorio.paint;

import androidx.appcompat.app.e_2;

import androidinjection.HasAndroidInjector;

import appbase.BaseApplication;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import di.Initializer;

import rendering.BoundsRenderer;

/**
 * Supplies the activity injector. The injector field is assigned from outside through AppInjector,
 * not by this class.
 */
public class App extends BaseApplication implements HasAndroidInjector {

    public enum StoreType {Google, Amazon}

    static {
        e_2.A(true);
    }

    /**
     * Package-private so AppInjector can assign it. androidInjector() returns null until then, and
     * AndroidInjection rejects that.
     */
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
