/*
 * Builds the drawer menu in a Robolectric activity for a given store and MenuState, then checks
 * whether the shop entry appears, finding entries by view tags equal to their icon drawable ids.
 * For a Google store the shop shows once the state's first argument is true, including when that
 * changes through setMenuState on an attached menu. It stays hidden for Amazon even with it true,
 * and the save entry is present either way.
 */
package app.drawermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.galnorio.paint.App;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.onboarding.TooltipManager;
import app.storage.PaintingStorage;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class, qualifiers = "w480dp-h1600dp")
public class MenuShopSectionTest {
    private final ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
    private final BaseActivity activity = controller.get();
    /**
     * Field initialisers run for each test instance, so every test gets its own activity and
     * storage.
     */
    private final PaintingStorage settings = new PaintingStorage(activity);

    private DrawerMenuPresenter menu(App.StoreType store, MenuState state) {
        FrameLayout root = new FrameLayout(activity);
        // Each call replaces the activity's content with a new root, so only the latest menu is on
        // screen.
        activity.setContentView(root);
        DrawerMenuPresenter presenter = new DrawerMenuPresenter(activity, new TooltipManager(settings), store, null);
        presenter.setMenuState(state);
        presenter.attach(root, settings, null);
        // Runs posted main-thread work so the menu is complete before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    private static boolean hasShop(DrawerMenuPresenter presenter) {
        View view = presenter.getView();
        // Measures and lays out at the 480 by 1600 size the Config qualifiers give the screen,
        // before searching for the tag.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view.findViewWithTag(R.drawable.ic_shopping_cart) != null;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void shopSectionOnlyWhenAdsAreOnAndTheStoreIsGoogle() {
        DrawerMenuPresenter google = menu(App.StoreType.Google, new MenuState(false, 2f));
        assertFalse(hasShop(google));
        assertTrue(google.getView().findViewWithTag(R.drawable.ic_save) != null);
        google.setMenuState(new MenuState(true, 2f));
        assertTrue(hasShop(google));

        assertFalse(hasShop(menu(App.StoreType.Amazon, new MenuState(true, 0f))));
    }
}
