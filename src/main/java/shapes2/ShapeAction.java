/*
 * Six commands: two rotation directions and four move directions.
 */
package shapes2;

public enum ShapeAction {
    ROTATE_LEFT,
    ROTATE_RIGHT,
    MOVE_LEFT,
    MOVE_UP,
    MOVE_RIGHT,
    MOVE_DOWN;
}
