/*
 * Actions carried by drawer entries; MenuAdapter emits them on taps, and NOT_SELECTABLE marks
 * headers.
 */
package app.drawermenu;

public enum MenuAction {
    OPEN,
    FACEBOOK_PAGE,
    INSTAGRAM_PAGE,
    NEW,
    NIGHT_MODE,
    PAINT_SHAPES_WEBSITE,
    PLAY_STORE,
    SAVE,
    SHARE,
    SHOP,
    SOFTWARE_LICENSE,
    PRIVACY_POLICY,
    YOUTUBE_VIDEO,
    YOUTUBE_CHANNEL,
    EXIT,
    NOT_SELECTABLE,
}
