package app.paint.panel;

/**
 * Represents an action represented inside a {@link ToolPanelView}.
 *
 */

public enum PanelAction {
    /**
     * Close the Panel
     */
    CLOSE_PANEL,
    /**
     * Rotate selected component left.
     */
    ROTATE_LEFT,
    /**
     * Rotate selected component right.
     */
    ROTATE_RIGHT,
    /**
     * Shift selected component by x-axis.
     */
    MOVE_LEFT,
    /**
     * Shift selected component by y-axis.
     */
    MOVE_UP,
    /**
     * Shift selected component by x-axis.
     */
    MOVE_RIGHT,
    /**
     * Shift selected component by y-axis.
     */
    MOVE_DOWN;
}
