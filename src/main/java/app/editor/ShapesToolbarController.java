/*
 * Runs a ShapesRecyclerView that switches between two adapters: a shape selector over allShapes
 * and a layer list over shapes. onAttached has to run first, because it creates the view and loads
 * both lists from the ShapeCatalog. It also builds the selector adapter, registers for Paper shape
 * events and subscribes to the presenter's variant relay. The selected shape's name is saved and
 * restored under "button_selected_name", both through PaintingStorage and through a JSON parcel.
 * The layer-list adapter is made lazily, and until it exists the Paper selection and count
 * callbacks do nothing. The flip-shape item is added to or removed from the layer list depending
 * on whether the selected shape is resizable.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.view.canvas.Paper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import actions.EditAction;

import app.json.JsonParcelable;

import app.storage.PaintingStorage;

import listeners.ShapeListenerDefaults;

import shapes.ShapeItem;
import shapes.ShapeListAdapter;
import shapes.ShapeSelectorAdapter;
import shapes.ShapeCatalog;

import shapes2.ShapeType;

public class ShapesToolbarController extends Controller<ShapesRecyclerView> implements Paper.ShapeListener, JsonParcelable, JsonParcelable.JsonDecoder<Void> {

    private final ShapeCatalog shapeSource;
    private final Paper          paper;
    private final ShapesPresenter presenter;

    private ShapeSelectorAdapter toolbarAdapter;
    private ShapeListAdapter     shapesAdapter;
    /**
     * Looked up in the catalog on first use and kept, so the same item is added back each time it
     * returns.
     */
    private ShapeItem flipShape;

    /**
     * The same list object backs ShapeListAdapter, so each change here is paired with an adapter
     * insert or remove.
     */
    private ArrayList<ShapeItem> shapes;
    /**
     * Backs toolbarAdapter; replaceShape edits it in place.
     */
    private ArrayList<ShapeItem> allShapes;

    public ShapesToolbarController(BaseActivity baseActivity, ShapeCatalog shapeSource, Paper paper, ShapesPresenter presenter) {
        super(baseActivity);
        this.paper = paper;
        this.shapeSource = shapeSource;
        this.presenter = presenter;
    }

    @Override
    public JSONObject getJSONParcel() {
        JSONObject parcel = new JSONObject();
        try {
            // A null name makes JSONObject.put drop the key. fromJson then gets "" from optString
            // and falls back to the paper's current tool type.
            parcel.put("button_selected_name", selectedButtonName());
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return parcel;
    }

    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {
        // Both lists and the selector adapter exist only after this runs; replaceShape,
        // currentShape and updateFlipButton read them.
        addView(new ShapesRecyclerView(context));
        setupRecycler();
        paper.addShapeListener(this);
        // Because the relay replays its last value, a variant chosen before attaching is applied
        // as soon as the subscription starts.
        subscribeShapes();
    }

    @Override
    public void destroy() {
        paper.removeShapeListener(this);
        super.destroy();
    }

    @Override
    public void onAttachSettings(PaintingStorage state) {
        selectShapeByName(state.readString("button_selected_name"));
    }

    @Override
    public Void fromJson(JSONObject data) {
        try {
            // optString gives "" for a missing key, which selectShapeByName reads as "use the
            // paper's current tool".
            String buttonSelectedName = data.optString("button_selected_name");
            selectShapeByName(buttonSelectedName);
        } catch (Exception e) {
            // Any failure while restoring is recorded and the current selection is kept.
            CrashReporter.recordException(e);
        }
        return null;
    }

    public void resetToDefault() {
        selectIndex(0);
        // Index 0 is selected and the SHOW_ALL_VECTORS slot is reset to VECTOR_HAPPY.
        replaceShape(ShapeType.VECTOR_HAPPY);
    }

    @Override
    public void onSelectionChanged(int newIndex) {
        // Events that arrive before the layer list was first shown are skipped; showLayerList sets
        // the indicator when it builds the adapter.
        if (isViewAttached() && shapesAdapter != null) {
            shapesAdapter.setIndicator(newIndex, paper.getShapesCount());
            updateFlipButton();
        }
    }

    public void showLayerList() {
        if (shapesAdapter == null) {
            // Built once and reused; it gets the current selection and count because earlier
            // callbacks were ignored.
            shapesAdapter = new ShapeListAdapter(getBaseContext(), shapes, presenter);
            shapesAdapter.setIndicator(paper.getSelectedShapeIndex(), paper.getShapesCount());
        }
        getView().swapAdapter(shapesAdapter, true);
    }

    public void showShapeList() {
        getView().swapAdapter(toolbarAdapter, true);
        // Swapping the selector back in re-applies its own selected index and scrolls to it; with
        // no selector adapter this is 0.
        selectIndex(selectedIndex());
    }

    public void replaceShape(ShapeType shapeType) {
        // Only the first SHOW_ALL_VECTORS item is replaced, by a copy that carries the new shape
        // and its variant icon. Removing and then adding at i keeps its position, and only that
        // row is notified. If no such item exists, nothing changes.
        for (int i = 0; i < allShapes.size(); i++) {
            ShapeItem item = allShapes.get(i);
            if (item.getAction() == EditAction.SHOW_ALL_VECTORS) {
                ShapeItem newItem = new ShapeItem.ShapeItemBuilder(item).setShape(shapeType)
                                                                        .setIconRes(shapeType.variant)
                                                                        .build();
                allShapes.remove(i);
                allShapes.add(i, newItem);
                if (toolbarAdapter != null) {
                    toolbarAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    private void updateFlipButton() {
        if (flipShape == null) {
            flipShape = shapeSource.findLayerByAction(EditAction.FLIP_SHAPE);
        }
        int     index = -1;
        boolean found = false;
        // True only when a shape is selected and its type is not resizable. With the branches
        // below, the flip item is kept in the list in exactly that case.
        boolean hide  = paper.getSelectedShape() != null && !paper.getSelectedShape().getShapeType().isResizable();
        for (int i = 0; i < shapes.size(); i++) {
            if (shapes.get(i)
                      .getAction() == EditAction.FLIP_SHAPE) {
                found = true;
                index = i;
                break;
            }
        }
        // The list is changed only together with the adapter, so both see the same positions; for
        // example, a flip item at 3 is removed from both at 3.
        if (shapesAdapter == null) return;
        if (found && !hide) {
            shapes.remove(index);
            shapesAdapter.removeItemAt(index);
        }
        if (!found && hide) {
            shapes.add(flipShape);
            // The item is appended at the end, so the last index is inserted.
            shapesAdapter.insertItemAt(shapes.size() - 1);
        }
    }

    @Override
    public void onShapeCreated(ShapeType shapeType) {
        ShapeListenerDefaults.onShapeCreated(this, shapeType);
    }

    @Override
    public void onShapeTypeChanged(ShapeType shapeType) {
        ShapeListenerDefaults.onShapeTypeChanged(this, shapeType);
    }

    @Override
    public void onShapeCountChanged(int shapesCount) {
        if (isViewAttached() && shapesAdapter != null) {
            // The selection index is read from the paper, because this callback only supplies the
            // new count.
            shapesAdapter.setIndicator(paper.getSelectedShapeIndex(), shapesCount);
        }
    }

    @Override
    public void onDetachSettings(PaintingStorage state) {
        state.writeString("button_selected_name", selectedButtonName());
    }

    private String selectedButtonName() {
        if (toolbarAdapter != null) {
            ShapeItem selectedItem = toolbarAdapter.getSelectedItem();
            // Items without a shape give no name, so null is saved.
            if (selectedItem != null && selectedItem.getShape() != null) {
                return selectedItem.getShape()
                                   .name();
            }
        }
        return null;
    }

    private int selectedIndex() {
        if (toolbarAdapter != null) return toolbarAdapter.getSelectedIndex();
        return 0;
    }

    private void selectShapeByName(String name) {
        // An empty name falls back to the paper's tool type. If there is none, valueOf("") throws,
        // and the catch below records it.
        if (name.isEmpty() && paper.getSelectedShapeToolType() != null) name = paper.getSelectedShapeToolType().name();
        try {
            ShapeType type = ShapeType.valueOf(name);
            // The paper is updated before the toolbar; a type missing from the toolbar (indexOf
            // gives -1) still changes the shape but leaves the toolbar selection as it was.
            presenter.onShapeSelected(type);
            if (toolbarAdapter != null) {
                int index = toolbarAdapter.indexOf(type);
                if (index >= 0) selectIndex(index);
            }

        } catch (IllegalArgumentException e) {
            CrashReporter.recordException(e);
        }
    }

    public ShapeType currentShape() {
        // Reads the first item of allShapes.
        return allShapes.get(0).getShape();
    }

    private void selectIndex(int selectedIndex) {
        if (toolbarAdapter != null) {
            toolbarAdapter.selectItem(selectedIndex);
            // Scrolling keeps the newly selected row on screen.
            getView().scrollToPosition(selectedIndex);
        }
    }

    private void setupRecycler() {
        getView().setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        // The casts hold only when the catalog returns ArrayList instances; both lists are then
        // edited in place by this class.
        shapes = (ArrayList<ShapeItem>) shapeSource.getLayerItems();
        allShapes = (ArrayList<ShapeItem>) shapeSource.getShapeItems();
        toolbarAdapter = new ShapeSelectorAdapter(allShapes, presenter);
        getView().setAdapter(toolbarAdapter);
    }

    private void subscribeShapes() {
        // replaceShape runs for each variant shape the presenter publishes, starting with any
        // replayed value.
        addDisposable(presenter.getShapeSubject()
                    .subscribe(this::replaceShape));
    }
}
