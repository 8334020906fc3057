/*
 * Builds the paper screen's layered layout in code: a FrameLayout whose children are the Paper and
 * four empty containers, which callers fill through the getters. Child order is drawing order, so
 * each container added later draws over the earlier ones.
 */
package app.styles;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnorio.paint.core.view.canvas.Paper;

/**
 * Root view of the paper screen: the Paper fills it, the action buttons sit along the top, the
 * shapes toolbar on the left, the colour toolbar on the right, and the overlay covers them all.
 */
public class PaperView extends FrameLayout {
    private final Paper paper;
    private final FrameLayout actionButtonsContainer;
    private final FrameLayout verticalToolbarContainer;
    private final FrameLayout toolbarContainer;
    private final FrameLayout overlayContainer;

    public PaperView(Context context) {
        super(context);
        paper = new Paper(context);
        // Added first, so every container draws over the drawing surface.
        addView(paper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A full-height strip along the start edge; WRAP_CONTENT width lets its contents set the
        // width.
        verticalToolbarContainer = addContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        // A box centred at the top and sized to its content.
        actionButtonsContainer = addContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Matches the start strip on the end edge; START and END follow layout direction, so the
        // two sides swap in right-to-left layouts.
        toolbarContainer = addContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        // Added last and filling the whole view, so it covers the toolbars and buttons.
        overlayContainer = addContainer(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
    }

    private FrameLayout addContainer(int width, int height, int gravity) {
        FrameLayout container = new FrameLayout(getContext());
        // Uses FrameLayout.LayoutParams, whose gravity places each container within this view.
        addView(container, new LayoutParams(width, height, gravity));
        return container;
    }

    public Paper getPaper() {
        return paper;
    }

    public FrameLayout getActionButtonsContainer() {
        return actionButtonsContainer;
    }

    public FrameLayout getVerticalToolbarContainer() {
        return verticalToolbarContainer;
    }

    public FrameLayout getToolbarContainer() {
        return toolbarContainer;
    }

    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }
}
