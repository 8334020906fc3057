/*
 * A controller that keeps the drawer handed to register. getDrawer returns null until then, and
 * hasDrawer lets subclasses check for that.
 */
package drawers;

import android.view.View;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;

/** The main content of a drawer screen; it reaches the drawer it was registered with. */
public class ContentPresenter<V extends View> extends Controller<V> {
    private DrawerContract drawer;

    public ContentPresenter(BaseActivity activity) {
        super(activity);
    }

    public void register(DrawerContract drawer) {
        // A later register replaces the previous drawer.
        this.drawer = drawer;
    }

    protected DrawerContract getDrawer() {
        return drawer;
    }

    protected boolean hasDrawer() {
        return drawer != null;
    }
}
