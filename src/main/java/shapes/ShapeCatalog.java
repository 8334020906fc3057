/*
 * Static catalog of shape and layer entries for the shape pickers. The shape list is fixed in
 * order: seven filled shapes, then six outline shapes, then a vector entry that also carries the
 * SHOW_ALL_VECTORS action. The layer list holds three entries that carry only an action.
 * getShapeItems filters the shape list on the device capability check. getAllShapeItems builds
 * items from every ShapeType that has a variant. Every getter returns a new ArrayList, so callers
 * may change the result without touching the static lists.
 */
package shapes;

import com.galnorio.paint.R;
import com.galnorio.paint.core.CapabilityChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shapes2.ShapeType;

import actions.EditAction;

public class ShapeCatalog {

    /**
     * Built as fixed-size lists. The oval entries call setUnselectedIconRes and setHeightRes
     * instead of setSelectedIconRes, so their selectedIconRes stays 0. ShapeSelectorAdapter then
     * falls back to getUnselectedIconRes for them.
     */
    private static final List<ShapeItem> SHAPES = Arrays.asList(
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.RECTANGLE_FILLED).setLabelRes(R.string.filledRectangleShape).setIconRes(R.drawable.rectangle_shape_filled)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.CIRCLE_FILLED).setLabelRes(R.string.filledCircleShape).setIconRes(R.drawable.circle_shape_filled)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.TRIANGLE_FILLED).setLabelRes(R.string.filledTriangleShape).setIconRes(R.drawable.triangle_shape_filled)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.OVAL_FILLED).setLabelRes(R.string.filledOvalShape).setIconRes(R.drawable.circle_shape_filled)
                    .setUnselectedIconRes(R.dimen.shape_oval_height).setHeightRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.STAR_FILLED).setLabelRes(R.string.filledStarShape).setIconRes(R.drawable.ic_star_shape)
                    .setSelectedIconRes(R.dimen.shape_ic_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.HEART_FILLED).setLabelRes(R.string.filledHeartShape).setIconRes(R.drawable.heart_shape_filled)
                    .setSelectedIconRes(R.dimen.shape_ic_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.HEXAGON_FILLED).setLabelRes(R.string.filledHexagonShape).setIconRes(R.drawable.hexagon_shape_filled)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),


            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.RECTANGLE).setLabelRes(R.string.rectangleShape).setIconRes(R.drawable.rectangle_shape)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.CIRCLE).setLabelRes(R.string.circleShape).setIconRes(R.drawable.circle_shape)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.TRIANGLE).setLabelRes(R.string.triangleShape).setIconRes(R.drawable.triangle_shape)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.OVAL).setLabelRes(R.string.ovalShape).setIconRes(R.drawable.circle_shape)
                    .setUnselectedIconRes(R.dimen.shape_oval_height).setHeightRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.STAR).setLabelRes(R.string.starShape).setIconRes(R.drawable.ic_star_border)
                    .setSelectedIconRes(R.dimen.shape_ic_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.HEXAGON).setLabelRes(R.string.hexagonShape).setIconRes(R.drawable.hexagon_shape)
                    .setSelectedIconRes(R.dimen.shape_button_size).build(),
            new ShapeItem.ShapeItemBuilder().setShape(ShapeType.VECTOR_HAPPY).setAction(EditAction.SHOW_ALL_VECTORS).setLabelRes(R.string.showAllVectors)
                    .setIconRes(R.drawable.ic_face_emoji).setSelectedIconRes(R.dimen.shape_ic_button_size).build()

    );

    /**
     * Entries here have no shape, only an action, an icon, a size resource and a label. Adapters
     * see a null getShape for them.
     */
    private static final List<ShapeItem> LAYERS = Arrays.asList(
            new ShapeItem.ShapeItemBuilder().setAction(EditAction.LAYER_UP).setIconRes(R.drawable.ic_layer_up).setSelectedIconRes(R.dimen.shape_button_size)
                    .setLabelRes(R.string.moveShapeUp).build(),
            new ShapeItem.ShapeItemBuilder().setAction(EditAction.LAYER_DOWN).setIconRes(R.drawable.ic_layer_down).setSelectedIconRes(R.dimen.shape_button_size)
                    .setLabelRes(R.string.moveShapeDown).build(),
            new ShapeItem.ShapeItemBuilder().setAction(EditAction.FLIP_SHAPE).setIconRes(R.drawable.ic_flip).setSelectedIconRes(R.dimen.shape_button_size)
                    .setLabelRes(R.string.flipShapeHorizontally).build()
    );

    /**
     * Returns the first layer entry whose action is the same enum constant, or null. Every layer
     * entry has an action, so a null argument also returns null.
     */
    public ShapeItem findLayerByAction(EditAction action) {
        for (ShapeItem shapeItem : LAYERS) {
            if (shapeItem.getAction() == action) { return shapeItem;}
        }

        return null;
    }

    public List<ShapeItem> getShapeItems() {
        List<ShapeItem> list = new ArrayList<>();

        for (ShapeItem item : SHAPES) {
            // When the capability check fails, items whose shape lacks an outline are dropped.
            // Items with a null shape are always kept. When the check passes, all entries of the
            // shape list are returned, in catalog order.
            if (!CapabilityChecker.isSupported() && item.getShape() != null && !item.getShape().hasOutline) {
                continue;
            }
            list.add(item);
        }

        return list;
    }

    public List<ShapeItem> getAllShapeItems() {
        List<ShapeItem> shapes = new ArrayList<>();

        // Walks ShapeType.values() in declaration order. Types without a variant are skipped, so
        // the result may be empty.
        for (ShapeType shape : ShapeType.values()) {
            if (shape.hasVariant()) {
                // The shape's label becomes the content description, and its variant field becomes
                // the icon. No label resource is set, so labelRes stays 0.
                shapes.add(new ShapeItem.ShapeItemBuilder().setShape(shape).setDescription(shape.getLabel())
                        .setIconRes(shape.variant).setSelectedIconRes(R.dimen.shape_ic_button_size).build());
            }
        }

        return shapes;
    }

    public List<ShapeItem> getLayerItems() {
        // Copied into a growable ArrayList because the backing list from Arrays.asList is
        // fixed-size and shared.
        return new ArrayList<>(LAYERS);
    }
}
