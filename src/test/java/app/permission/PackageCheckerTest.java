/*
 * Registers uid 4321 as owning a single package in Robolectric's package manager. PackageChecker
 * must accept that package for the uid, reject a different one, and report that the caller is not
 * an instant app.
 */
package app.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PackageCheckerTest {

    @Test public void checksPackageOwnershipAndInstantApp() {
        Context context = RuntimeEnvironment.getApplication();
        // After this, the shadow reports only this one package for uid 4321. The negative check on
        // the next uid query depends on no other package being listed.
        shadowOf(context.getPackageManager()).setPackagesForUid(4321, "com.other.app");
        PackageChecker checker = new PackageChecker(context);
        assertTrue(checker.isPackageOfUid(4321, "com.other.app"));
        assertFalse(checker.isPackageOfUid(4321, "com.galnorio.paint"));
        assertFalse(checker.isCallerInstantApp());
    }
}
