/*
 * Immutable pair of the purchase-section flag and the starting rating; DrawerMenuPresenter
 * compares states with equals to skip rebuilding the list.
 */
package app.drawermenu;

public class MenuState {
    private final boolean enabled;
    private final float rating;

    public MenuState(boolean enabled, float rating) {
        this.enabled = enabled;
        this.rating = rating;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuState menuState = (MenuState) o;

        if (enabled != menuState.enabled) return false;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(menuState.rating, rating) == 0;
    }

    @Override
    public int hashCode() {
        int result = (enabled ? 1 : 0);
        result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
        return result;
    }
}
