/*
 * Callbacks for action clicks, action long presses, and shape selection from shape buttons.
 */
package shapes;

import shapes2.ShapeType;

import actions.EditAction;

public interface ShapeActionListener {
    void onActionClick(EditAction action);
    void onActionLongPress(EditAction action);
    void onShapeSelected(ShapeType shape);
}
