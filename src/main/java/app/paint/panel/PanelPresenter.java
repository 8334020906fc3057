package app.paint.panel;

import android.content.Context;
import android.os.Bundle;

import app.onboarding.TooltipCallback;
import app.onboarding.TooltipManager;
import io.reactivex.functions.Consumer;
import app.gesture.DragGestureDetector.DragListener;
import app.onboarding.TooltipFactory;
import app.onboarding.TooltipType;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.galnorio.paint.core.view.canvas.Paper;

import java.util.ArrayList;
import java.util.List;

public class PanelPresenter extends Controller<ToolPanelView> implements ToolPanelView.PanelListener, DragListener {

    private final Paper paper;
    private final TooltipManager tooltipManager;
    private final PanelActionBus actionBus;

    public PanelPresenter(BaseActivity activity, PanelActionBus actionBus,
                          Paper paper, TooltipManager tooltipManager) {
        super(activity);
        this.actionBus = actionBus;
        this.paper = paper;
        this.tooltipManager = tooltipManager;
    }

    private void restorePanelPosition() {
        float x = (getSettings().readFloat("tool_panel_x_position"));
        float y = (getSettings().readFloat("tool_panel_y_position"));
        // (0, 0) is read as "no saved position" and replaced by (200, 200). A panel actually saved
        // at the origin is therefore restored at (200, 200) as well.
        if (x == 0 && y == 0) {
            x = y = 200;
        }
        getView().setX(x);
        getView().setY(y);
    }

    private void savePanelPosition() {
        float x = getView().getX();
        float y = getView().getY();
        getSettings().writeFloat("tool_panel_x_position", x);
        getSettings().writeFloat("tool_panel_y_position", y);
    }

    /**
     * Registers to {@link ToolPanelView} show actions.
     * <p>
     * {@link TooltipFactory} tooltips are built and applied once
     * {@link ToolPanelView} has been shown.
     * </p>
     */
    private void bindTooltips() {
        // The shown stream fires after the show animation ends. Tooltips are rebuilt and applied on
        // every emission, and only for tooltip types the manager supports.
        addDisposable(getView()
                .getShownSubject()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object val) {
                        TooltipCallback callback = new TooltipCallback(tooltipManager);
                        List tooltips = new ArrayList<>();
                        if (tooltipManager.shouldShow(TooltipType.EDIT_MODE))
                            tooltips.add(TooltipFactory.create(getActivity(), TooltipType.EDIT_MODE, paper, callback));
                        if (tooltipManager.shouldShow(TooltipType.EDIT_MODE_PANEL))
                            tooltips.add(TooltipFactory.create(getActivity(), TooltipType.EDIT_MODE_PANEL, getView(), callback));
                        tooltipManager.showAll(tooltips);
                    }
                })
        );
    }

    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {
        // The view has to be attached before getView is used. Its position is restored before the
        // tooltip binding waits for the show animation.
        addView(new ToolPanelView(context));
        getView().setListener(this);
        getView().setPanelOnDragListener(this);
        restorePanelPosition();
        bindTooltips();
    }

    @Override
    public void onDragEnd() {
        savePanelPosition();
    }

    @Override
    public void onPanelLongPress(PanelAction action) {
       // A null action here signals that the long press ended, not a panel action.
       actionBus.publishOptional(action);
    }

    @Override
    public void onPanelClick(PanelAction action) {
        actionBus.publish(action);
    }
}
