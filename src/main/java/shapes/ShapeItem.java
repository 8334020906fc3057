/*
 * Immutable description of one picker entry: an optional shape, an optional edit action, and
 * resource ids for label, icon and sizes, plus a text description. Instances can only be made
 * through ShapeItemBuilder, whose setters chain. Any field left unset is 0 for ints and null for
 * references, and adapters test those defaults. For example, selectedIconRes == 0 makes
 * ShapeSelectorAdapter use unselectedIconRes, and a null description leaves the content
 * description untouched.
 */
package shapes;

import shapes2.ShapeType;

import actions.EditAction;

public class ShapeItem {
    /**
     * Null for layer entries built with only an action.
     */
    private final ShapeType shape;
    /**
     * Null for catalog shapes that are not tied to an action; click handlers then pass null as the
     * action.
     */
    private final EditAction action;

    private final int labelRes;
    private final String description;
    private final int iconRes;

    private final int selectedIconRes;
    private final int unselectedIconRes;

    private final int heightRes;

    private ShapeItem(ShapeType shape, EditAction action, int labelRes, String description, int iconRes, int selectedIconRes, int unselectedIconRes, int heightRes) {
        this.shape = shape;
        this.action = action;
        this.labelRes = labelRes;
        this.description = description;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.heightRes = heightRes;
    }

    public String getDescription() {
        return description;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public EditAction getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public ShapeType getShape() {
        return shape;
    }

    public static final class ShapeItemBuilder {
        private ShapeType shape;
        private EditAction action;

        private int labelRes;
        private String description;
        private int iconRes;

        private int selectedIconRes;
        private int unselectedIconRes;

        private int heightRes;

        /**
         * Copies all eight fields, so a changed item can be derived from an existing one without
         * altering it.
         */
        public ShapeItemBuilder(ShapeItem item) {
            this.shape = item.shape;
            this.action = item.action;
            this.labelRes = item.labelRes;
            this.description = item.description;
            this.iconRes = item.iconRes;
            this.selectedIconRes = item.selectedIconRes;
            this.unselectedIconRes = item.unselectedIconRes;
            this.heightRes = item.heightRes;
        }

        public ShapeItemBuilder() {

        }

        /**
         * Each call creates a new item from the builder's current values, so one builder can
         * produce several items as its setters change.
         */
        public ShapeItem build() {
            return new ShapeItem(this.shape, this.action, this.labelRes, this.description, this.iconRes, this.selectedIconRes, this.unselectedIconRes, this.heightRes);
        }

        public ShapeItemBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShapeItemBuilder setLabelRes(int labelRes) {
            this.labelRes = labelRes;
            return this;
        }

        public ShapeItemBuilder setAction(EditAction action) {
            this.action = action;
            return this;
        }

        public ShapeItemBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ShapeItemBuilder setUnselectedIconRes(int unselectedIconRes) {
            this.unselectedIconRes = unselectedIconRes;
            return this;
        }

        public ShapeItemBuilder setSelectedIconRes(int selectedIconRes) {
            this.selectedIconRes = selectedIconRes;
            return this;
        }

        public ShapeItemBuilder setHeightRes(int heightRes) {
            this.heightRes = heightRes;
            return this;
        }

        public ShapeItemBuilder setShape(ShapeType shape) {
            this.shape = shape;
            return this;
        }
    }
}
