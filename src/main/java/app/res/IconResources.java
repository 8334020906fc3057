/*
 * Holds one integer resource id constant, assigned once in the static initializer.
 */
package app.res;

public final class IconResources {
    public static final int ICON_RES_ID;

    static {
        ICON_RES_ID = 2131231277;
    }

}
