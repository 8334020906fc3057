// Stand-in for Google Play services' availability check (GoogleApiAvailability.getInstance()
// .makeGooglePlayServicesAvailable(Activity)): there are no Play services here, so it asks for nothing.
package l3;

import android.app.Activity;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 m() {
        return INSTANCE;
    }

    public void n(Activity activity) {
    }
}
