/*
 * Base for drawer controllers; onShown and onHidden do nothing here, so subclasses override only
 * the ones they need.
 */
package drawers;

import android.view.View;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;

/** A controller shown inside the drawer; it hears when the drawer opens and closes. */
public class DrawerContent<V extends View> extends Controller<V> {

    public DrawerContent(BaseActivity activity) {
        super(activity);
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
