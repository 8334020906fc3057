/*
 * Builds a dimmed full-screen layer holding a five-column grid of every shape in the catalog,
 * marks the shape the paper currently uses, and hands picks to the shapes presenter. The view tree
 * is created fresh in onAttached, so each attach gives a new grid. Closing is left to the
 * listener, which the dimmed area calls on a tap.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.galnorio.paint.core.ThemeColorResolver;
import com.galnorio.paint.core.view.canvas.Paper;
import com.galnorio.paint.R;

import app.editor.ShapesPresenter;
import shapes.ShapeCatalog;
import shapes.ShapeSelectorAdapter;

/**
 * Covers the paper with a grid of every vector shape. A picked vector goes to the shapes
 * presenter, which makes it the paper's tool; a tap beside the grid closes the overlay.
 */
public class OverlayPresenter extends Controller<FrameLayout> {

    private static final int COLUMNS = 5;

    private final ShapeCatalog catalog;
    private final ShapesPresenter shapesPresenter;
    /**
     * Called when the dimmed area around the grid is tapped; what closing means is up to the
     * owner.
     */
    private final OverlayListener listener;
    private final Paper paper;

    public interface OverlayListener {
        void closeOverlay();
    }

    public OverlayPresenter(BaseActivity activity, ShapeCatalog catalog, ShapesPresenter shapesPresenter,
                            OverlayListener listener, Paper paper) {
        super(activity);
        this.catalog = catalog;
        this.shapesPresenter = shapesPresenter;
        this.listener = listener;
        this.paper = paper;
    }

    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {
        FrameLayout overlay = new FrameLayout(context);
        // Black at alpha 128 of 255, about half opacity, so the paper stays visible under the
        // layer.
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        overlay.setOnClickListener(v -> listener.closeOverlay());

        RecyclerView grid = new RecyclerView(context);
        grid.setBackgroundColor(ThemeColorResolver.resolveThemeColor(context, R.attr.toolbarBackgroundColor));
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        // The adapter gets the shapes presenter directly, so a pick in the grid goes there rather
        // than through this class.
        ShapeSelectorAdapter adapter = new ShapeSelectorAdapter(catalog.getAllShapeItems(), shapesPresenter);
        // The paper's current vector, if any, is the one marked.
        int current = adapter.indexOf(paper.getSelectedShapeToolType());
        adapter.selectItem(current);
        grid.setAdapter(adapter);
        // The grid is inset on all four sides by the shapes toolbar's width and centred, which
        // leaves dimmed space around it to tap.
        int margin = getResources().getDimensionPixelSize(R.dimen.shapes_toolbar_width);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        overlay.addView(grid, params);
        addView(overlay);
    }
}
