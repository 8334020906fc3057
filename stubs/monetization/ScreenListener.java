// Stand-in for the in-app billing store's listener, which is not rebuilt here.
package monetization;

public interface ScreenListener {
}
