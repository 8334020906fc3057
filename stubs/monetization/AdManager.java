// Stand-in for the ad service, which is not rebuilt here: ads count as on (the app is unpaid) and
// no ad is ever loaded or shown.
package monetization;

public class AdManager {

    public void showAd() {
    }

    public void notifyPaperAction() {
    }

    public boolean isEnabled() {
        return true;
    }
}
