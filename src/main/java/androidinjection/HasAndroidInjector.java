/*
 * Supplies the injector that AndroidInjection uses to inject an activity.
 */
package androidinjection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
