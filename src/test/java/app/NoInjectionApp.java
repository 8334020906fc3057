/*
 * Supplies an injector that ignores every object it is given, so activities start with nothing
 * injected.
 */
package app;

import android.app.Application;

import androidinjection.HasAndroidInjector;
import dagger.android.AndroidInjector;

/** Lets a bare BaseActivity start in tests that build the screen parts themselves. */
public class NoInjectionApp extends Application implements HasAndroidInjector {
    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> { };
    }
}
