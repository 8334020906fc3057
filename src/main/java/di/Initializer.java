/*
 * Builds the app's shared services once, then registers an injector, for MainActivity only, that
 * copies them into each activity instance. store must be called before start, because start reads
 * the store type and context that store saved. Every MainActivity receives the same storage,
 * analytics, plugin and other objects, and so do the fragments built through the AppDependencies
 * factory set on each activity. That factory has to be in place before the fragment manager
 * creates or restores any fragment, which is why it is set alongside the injected fields.
 */
package di;

import android.content.Context;

import com.galnorio.paint.App;
import com.galnorio.paint.AppInjector;
import com.galnorio.paint.screens.MainActivity;
import com.galnorio.paint.screens.MainActivityInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.dialog.AnalyticsLogger;
import app.listener.PaintEventListener;
import app.onboarding.TooltipManager;
import app.papers.ui.FileSelectionRelay;
import app.storage.PaintingStorage;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import injection.AppDependencies;
import monetization.AdManager;
import monetization.Shop;
import plugins.DefaultToolPlugin;
import plugins.ToolPlugin;
import shapes.ShapeCatalog;
import utils.Tracker;

/**
 * Creates the app-wide objects once and hands App the injector that sets them on each MainActivity
 * before its onCreate runs.
 */
public final class Initializer {
    private App.StoreType store;
    private Context context;

    public static Initializer builder() {
        return new Initializer();
    }

    public Initializer store(App.StoreType store, Context context) {
        this.store = store;
        this.context = context;
        return this;
    }

    public void start(App app) {
        PaintingStorage storage = new PaintingStorage(context);
        PaintEventListener analytics = new AnalyticsLogger(context);
        ToolPlugin toolPlugin = new DefaultToolPlugin();
        TooltipManager tutorials = new TooltipManager(storage);
        AdManager adManager = new AdManager();
        Shop shop = new Shop();
        ShapeCatalog catalog = new ShapeCatalog();
        FileSelectionRelay relay = new FileSelectionRelay();
        // DoubleCheck makes the Tracker lazy and single: it is built on the first get, and that
        // instance is returned afterwards.
        Provider<Tracker> tracker = DoubleCheck.provider(() -> new Tracker(analytics));

        // The factory is asked for an injector for each activity, and that injector sets the
        // fields on the instance.
        AndroidInjector.Factory<MainActivity> mainActivity = activity -> instance -> {
            MainActivityInjector.setStore(instance, store);
            MainActivityInjector.setAnalytics(instance, analytics);
            MainActivityInjector.setInitializer(instance, toolPlugin);
            MainActivityInjector.setPreferences(instance, storage);
            MainActivityInjector.setTrackerProvider(instance, tracker);
            // The activity's fragments, the nav host first, are built by this factory.
            instance.getSupportFragmentManager().setFragmentFactory(new AppDependencies(instance, store, analytics,
                    toolPlugin, tutorials, adManager, shop, relay, storage, catalog));
        };
        // Only MainActivity has an entry, so the dispatching injector finds no factory for any
        // other class.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors =
                Collections.singletonMap(MainActivity.class, () -> mainActivity);
        AppInjector.setInjector(app, DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap()));
    }
}
