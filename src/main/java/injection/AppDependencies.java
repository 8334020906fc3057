/*
 * A FragmentFactory that holds one activity's shared services and passes them to the constructors
 * of the fragments it knows. The fragment manager calls instantiate both on first creation and
 * when restoring fragments after the activity is recreated, so these fragments can take
 * constructor arguments instead of needing a no-argument constructor. Every fragment built gets
 * the same instances, so PaintingFragment and OpenFileFragment share one relay and one storage.
 */
package injection;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.galnorio.paint.App;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.dagger.fragment.InjectableNavHostFragment;
import com.galnorio.paint.screens.OpenFileFragment;
import com.galnorio.paint.screens.PaintingFragment;
import com.galnorio.paint.screens.SoftwareLicenseFragment;

import app.listener.PaintEventListener;
import app.onboarding.TooltipManager;
import app.papers.ui.FileSelectionRelay;
import app.storage.PaintingStorage;
import monetization.AdManager;
import monetization.Shop;
import plugins.ToolPlugin;
import shapes.ShapeCatalog;

/**
 * Builds one activity's fragments with their constructor arguments; any other fragment is left to
 * the default factory.
 */
public class AppDependencies extends FragmentFactory {
    private final BaseActivity activity;
    private final App.StoreType store;
    private final PaintEventListener analytics;
    private final ToolPlugin toolPlugin;
    private final TooltipManager tutorials;
    private final AdManager adManager;
    private final Shop shop;
    private final FileSelectionRelay relay;
    private final PaintingStorage storage;
    private final ShapeCatalog catalog;

    public AppDependencies(BaseActivity activity, App.StoreType store, PaintEventListener analytics, ToolPlugin toolPlugin,
                           TooltipManager tutorials, AdManager adManager, Shop shop, FileSelectionRelay relay,
                           PaintingStorage storage, ShapeCatalog catalog) {
        this.activity = activity;
        this.store = store;
        this.analytics = analytics;
        this.toolPlugin = toolPlugin;
        this.tutorials = tutorials;
        this.adManager = adManager;
        this.shop = shop;
        this.relay = relay;
        this.storage = storage;
        this.catalog = catalog;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        // Classes are compared by identity, so a subclass of a listed fragment is not matched and
        // falls through to the default.
        Class<? extends Fragment> fragmentClass = loadFragmentClass(classLoader, className);
        if (fragmentClass == InjectableNavHostFragment.class) {
            // The nav host is handed this factory rather than the services.
            return new InjectableNavHostFragment(this);
        }
        if (fragmentClass == PaintingFragment.class) {
            return new PaintingFragment(store, activity, analytics, toolPlugin, tutorials, adManager, shop, relay,
                    storage, catalog);
        }
        if (fragmentClass == OpenFileFragment.class) {
            return new OpenFileFragment(activity, analytics, relay, storage);
        }
        if (fragmentClass == SoftwareLicenseFragment.class) {
            return new SoftwareLicenseFragment(activity, analytics, storage);
        }
        // The default factory creates the class through its no-argument constructor.
        return super.instantiate(classLoader, className);
    }
}
