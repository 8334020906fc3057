// Stand-in for the in-app billing store, which is not rebuilt here: nothing is bought and no store
// screen opens.
package monetization;

import android.app.Activity;

public class Shop {

    public void addListener(ScreenListener listener) {
    }

    public void shutdown() {
    }

    /**
     * The label analytics records for the shop that was opened.
     */
    public String getSource(Activity activity) {
        return "unavailable";
    }
}
