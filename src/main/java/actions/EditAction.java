/*
 * Names the edit commands that a toolbar entry can trigger, each as a plain enum constant.
 */
package actions;

/**
 * Actions of the shape toolbar's edit entries. SHOW_ALL_VECTORS opens the overlay; the others act
 * on the paper's selected shape.
 */
public enum EditAction {
    SHOW_ALL_VECTORS,
    LAYER_UP,
    LAYER_DOWN,
    FLIP_SHAPE
}
