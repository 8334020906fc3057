package app.transition;

/**
 * The overlay over a whole window.
 */
interface WindowOverlay extends ViewOverlay {
}
