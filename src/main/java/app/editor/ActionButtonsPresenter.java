/*
 * Drives the editor's action bar. onAttached builds an ActionButtonsView, routes duplicate and
 * delete clicks to Paper and menu, share, edit and resize clicks to the ToolbarListener, and
 * registers for Paper shape callbacks. showDefaultButtons and showPaperButtons swap the bar
 * between two icon sets: they shrink buttons, change images or visibility, and grow them back,
 * keeping the animators in animationQueue. Shape-count changes enable or disable delete and edit.
 * When the view switches them on it emits a Signal, which makes this presenter show any due
 * tooltips. destroy unregisters from Paper and drops queued animators.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.galnorio.paint.core.view.canvas.Paper;

import androidx.collection.SparseArrayCompat;
import app.listener.PaintEventListener;
import app.onboarding.TooltipCallback;
import app.onboarding.TooltipManager;
import app.presenter.ErrorConsumer;
import app.presenter.Signal;
import app.selection.SelectionDefaults;
import app.onboarding.TooltipFactory;
import app.onboarding.TooltipType;

import plugins.ToolPlugin;

import shapes2.ShapeType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ActionButtonsPresenter extends Controller<ActionButtonsView> implements Paper.ShapeListener {

    /**
     * Receives named events: onRemove for undo clicks, and onRename with the shape type's enum
     * name for shape selection and creation.
     */
    private final PaintEventListener eventListener;
    private final ToolPlugin toolPlugin;
    private final TooltipManager tooltipManager;
    /**
     * Animators of the current transition, keyed by fixed slots: edit 0 and 1, delete 2 and 3,
     * share-to-duplicate 5 and 4, move 6 and 7, undo 8 and 9, duplicate-to-share 10 and 11. Each
     * show method empties it before queuing, and any grow animation that finishes empties it
     * again. The animators start on their own through animate(); the map only keeps references to
     * them.
     */
    private final SparseArrayCompat<ViewPropertyAnimator> animationQueue = new SparseArrayCompat<>();
    private final ToolbarListener toolbarListener;
    private boolean animating = false;
    private final Paper paper;

    /**
     * Only stores collaborators; the view does not exist until onAttached adds it.
     */
    public ActionButtonsPresenter(BaseActivity activity, PaintEventListener eventListener, ToolPlugin toolPlugin,
                                  TooltipManager tooltipManager, Paper paper, ToolbarListener toolbarListener) {
        super(activity);
        this.eventListener = eventListener;
        this.toolPlugin = toolPlugin;
        this.tooltipManager = tooltipManager;
        this.toolbarListener = toolbarListener;
        this.paper = paper;
    }

    /**
     * Returns the delete button to the trash icon. Its height shrinks to 0 over 150 ms; then the
     * end callback swaps the image and grows it back over another 150 ms. Only the shrink is
     * queued now; the grow is created and queued under slot 3 when the shrink ends.
     */
    private void animateDeleteSequence() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getDeleteButton().animate()
                .scaleY(0f).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                // The presenter can detach during the 150 ms shrink, so the view is checked before
                // it is touched again; if it is detached, no grow is started.
                if (isViewAttached()) {
                    getView().getDeleteButton().setImageResource(R.drawable.ic_trash_can);
                    ViewPropertyAnimator imageAppearAnimation = getView().getDeleteButton().animate()
                            .scaleY(1f).setDuration(150);
                    imageAppearAnimation.setListener(
                            new AnimatorListenerAdapter() {

                                // If the grow is cancelled, the height is set straight to 1 so the
                                // button is not left partly shrunk.
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    getView().getDeleteButton().setScaleY(1f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animation.removeListener(this);
                                    // A finished grow ends the transition, so the whole map is
                                    // emptied, including the slots of the other buttons'
                                    // animators.
                                    animationQueue.clear();
                                }
                            }
                    );
                    animationQueue.put(3, imageAppearAnimation);
                }
            }
        });
        animationQueue.put(2, imageDeleteAnimation);
    }

    /**
     * The delete button uses this one handler whether it shows the trash or the undo icon. After
     * the undo_action event is sent, paper.deleteSelectedOrUndo gets the click either way.
     */
    private void onUndoClicked(View view) {
        eventListener.onRemove("undo_action");
        paper.deleteSelectedOrUndo();
    }

    /**
     * Collects a tooltip for each of delete, edit and menu that tooltipManager still reports as
     * due, in that order, all sharing one TooltipCallback. It passes the list, which may be empty,
     * to showAll.
     */
    private void showTooltips() {
        TooltipCallback callback = new TooltipCallback(tooltipManager);
        List toolTips = new ArrayList<>();
        if (tooltipManager.shouldShow(TooltipType.HOW_TO_DELETE_SHAPES)) {
            toolTips.add(TooltipFactory.create(getActivity(), TooltipType.HOW_TO_DELETE_SHAPES,
                    getView().getDeleteButton(), callback));
        }
        if (tooltipManager.shouldShow(TooltipType.EDIT_BUTTON)) {
            toolTips.add(TooltipFactory.create(getActivity(), TooltipType.EDIT_BUTTON,
                    getView().getEditButton(), callback));
        }
        if (tooltipManager.shouldShow(TooltipType.OPEN_MENU)) {
            toolTips.add(TooltipFactory.create(getActivity(), TooltipType.OPEN_MENU,
                    getView().getMenuButton(), callback));
        }
        tooltipManager.showAll(toolTips);
        toolTips.clear();
    }

    /**
     * Each Signal from the view, sent when delete and edit become enabled, runs showTooltips. The
     * stream is bound to the controller lifecycle and its disposable is kept by the controller;
     * errors go to ErrorConsumer.
     */
    private void subscribeActions() {
        addDisposable(getView().getActionEvents().compose(
                        bindToLifecycle()
                ).subscribe(
                        new Consumer<Signal>() {
                            @Override
                            public void accept(Signal aVoid) {
                                showTooltips();
                            }
                        },
                        new ErrorConsumer()
                )
        );
    }

    /**
     * Swaps duplicate for share, building both animators at once. The duplicate button shrinks
     * over 150 ms, and share's grow has a 150 ms start delay so it begins as the shrink ends,
     * about 300 ms in all.
     */
    private void animateDuplicateToShare() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getDuplicateButton().animate()
                .scaleY(0f).setStartDelay(0).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                // The swap of enabled state and visibility waits for the shrink to end, so it
                // happens while the duplicate button is flat.
                getView().setDuplicateButtonEnabled(false);
                getView().getDuplicateButton().setVisibility(View.GONE);
                getView().getShareButton().setVisibility(View.VISIBLE);
            }
        });
        animationQueue.put(10, imageDeleteAnimation);
        ViewPropertyAnimator imageAppearAnimation = getView().getShareButton().animate()
                .scaleY(1f).setStartDelay(150).setDuration(150);
        imageAppearAnimation.setListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        getView().getShareButton().setScaleY(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animation.removeListener(this);
                        animationQueue.clear();
                    }
                }
        );
        animationQueue.put(11, imageAppearAnimation);
    }

    /**
     * Same two-step shape as animateDeleteSequence, but for the edit button, ending on the brush
     * icon in slots 0 and 1.
     */
    private void animateEditSequence() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getEditButton().animate()
                .scaleY(0f).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                if (isViewAttached()) {
                    getView().getEditButton().setImageResource(R.drawable.ic_brush);
                    ViewPropertyAnimator imageAppearAnimation = getView().getEditButton().animate()
                            .scaleY(1f).setDuration(150);
                    imageAppearAnimation.setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    getView().getEditButton().setScaleY(1f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animation.removeListener(this);
                                    animationQueue.clear();
                                }
                            }
                    );
                    animationQueue.put(1, imageAppearAnimation);
                }
            }
        });
        animationQueue.put(0, imageDeleteAnimation);
    }

    /**
     * Turns the edit button to the move icon in slots 6 and 7, with the same shrink, swap and grow
     * steps as animateEditSequence.
     */
    private void animateMoveSequence() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getEditButton().animate()
                .scaleY(0f).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                if (isViewAttached()) {
                    // The enabled state is read when the shrink ends, not when the sequence
                    // starts. An enable or disable during those 150 ms therefore still picks the
                    // matching icon: ic_move when enabled, ic_move_disabled otherwise.
                    boolean isEnabled = getView().getEditButton().isEnabled();
                    getView().getEditButton().setImageResource(isEnabled ? R.drawable.ic_move : R.drawable.ic_move_disabled);
                    ViewPropertyAnimator imageAppearAnimation = getView().getEditButton().animate()
                            .scaleY(1f).setDuration(150);
                    imageAppearAnimation.setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    getView().getEditButton().setScaleY(1f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animation.removeListener(this);
                                    animationQueue.clear();
                                }
                            }
                    );
                    animationQueue.put(7, imageAppearAnimation);
                }
            }
        });
        animationQueue.put(6, imageDeleteAnimation);
    }

    /**
     * Reverse of animateDuplicateToShare. Share shrinks, the end callback shows and re-enables
     * duplicate, and duplicate's grow starts after a 150 ms delay. Here the shrink sits in slot 5
     * and the grow in slot 4.
     */
    private void animateShareToDuplicate() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getShareButton().animate()
                .scaleY(0f).setStartDelay(0).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                getView().getShareButton().setVisibility(View.GONE);
                getView().getDuplicateButton().setVisibility(View.VISIBLE);
                getView().setDuplicateButtonEnabled(true);
            }
        });
        animationQueue.put(5, imageDeleteAnimation);
        ViewPropertyAnimator imageAppearAnimation = getView().getDuplicateButton().animate()
                .scaleY(1f).setStartDelay(150).setDuration(150);
        imageAppearAnimation.setListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        getView().getDuplicateButton().setScaleY(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animation.removeListener(this);
                        animationQueue.clear();
                    }
                }
        );
        animationQueue.put(4, imageAppearAnimation);
    }

    /**
     * Turns the delete button to the undo icon in slots 8 and 9. As in animateMoveSequence, the
     * icon follows the button's enabled state at the end of the shrink.
     */
    private void animateDeleteUndo() {
        ViewPropertyAnimator imageDeleteAnimation = getView().getDeleteButton().animate()
                .scaleY(0f).setDuration(150);
        imageDeleteAnimation.setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isViewAttached()) {
                    boolean isEnabled = getView().getDeleteButton().isEnabled();
                    getView().getDeleteButton().setImageResource(isEnabled ? R.drawable.ic_undo : R.drawable.ic_undo_disabled);
                    animation.removeListener(this);
                    ViewPropertyAnimator imageAppearAnimation = getView().getDeleteButton().animate()
                            .scaleY(1f).setDuration(150);
                    imageAppearAnimation.setListener(
                            new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    getView().getDeleteButton().setScaleY(1f);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animation.removeListener(this);
                                    animationQueue.clear();
                                }
                            }
                    );
                    animationQueue.put(9, imageAppearAnimation);
                }
            }
        });
        animationQueue.put(8, imageDeleteAnimation);
    }

    /**
     * After dropping old references, starts three transitions together, each about 300 ms long:
     * share back to duplicate, edit to brush, and delete to trash.
     */
    public void showDefaultButtons() {
        animationQueue.clear();
        animateShareToDuplicate();
        animateEditSequence();
        animateDeleteSequence();
    }

    /**
     * Mirror of showDefaultButtons: duplicate to share, edit to move, delete to undo.
     */
    public void showPaperButtons() {
        animationQueue.clear();
        animateDuplicateToShare();
        animateMoveSequence();
        animateDeleteUndo();
    }

    /**
     * The view must be added first, since every later step reaches it through getView(). Delete is
     * wired to onUndoClicked whatever icon it shows.
     */
    @Override
    public void onAttached(Context context, Bundle savedState) {
        addView(new ActionButtonsView(context));
        paper.addShapeListener(this);
        getView().getDuplicateButton().setOnClickListener(this::onDuplicateClicked);
        getView().getMenuButton().setOnClickListener(this::onMenuClicked);
        getView().getDeleteButton().setOnClickListener(this::onUndoClicked);
        getView().getShareButton().setOnClickListener(this::onShareClicked);
        getView().getEditButton().setOnClickListener(this::onEditClicked);
        getView().getPaperResizeButton().setOnClickListener(this::onPaperResizeClicked);
        subscribeActions();
    }

    /**
     * Runs after the base controller teardown: stops Paper shape callbacks to this presenter and
     * drops queued animator references.
     */
    @Override
    public void destroy() {
        super.destroy();
        paper.removeShapeListener(this);
        animationQueue.clear();
    }

    private void onDuplicateClicked(View view) {
        paper.duplicateSelection();
    }

    private void onMenuClicked(View view) {
        toolbarListener.onMenuPressed();
    }

    private void onShareClicked(View view) {
        toolbarListener.onShare();
    }

    private void onEditClicked(View view) {
        toolbarListener.onEditPressed();
    }

    private void onPaperResizeClicked(View view) {
        toolbarListener.onPaperResizePressed();
    }

    @Override
    public void onShapeTypeChanged(ShapeType type) {
        eventListener.onRename("shape_selected", type.name());
    }

    /**
     * Delegated to SelectionDefaults with this presenter and the new selection count.
     */
    @Override
    public void onSelectionChanged(int numSelected) {
        SelectionDefaults.onSelectionChanged(this, numSelected);
    }

    public void disableDeleteAndEdit() {
        updateDeleteAndEditEnabled(false);
    }

    /**
     * The view ignores calls that match its current state, so repeated calls are cheap and do not
     * re-send the enable Signal.
     */
    public void updateDeleteAndEditEnabled(boolean enabled) {
        getView().setDeleteAndEditEnabled(enabled);
    }

    /**
     * Example: a count going from 0 to 1 enables delete and edit, and through the view's Signal
     * also runs showTooltips. Going from 1 to 2 changes nothing, and going back to 0 disables
     * both.
     */
    @Override
    public void onShapeCountChanged(int shapeCount) {
        updateDeleteAndEditEnabled(shapeCount > 0);
    }

    @Override
    public void onShapeCreated(ShapeType type) {
        eventListener.onRename("shape_created", type.name());
    }

    /**
     * Implemented by the host; this presenter only forwards edit, share, paper-resize and menu
     * clicks to it.
     */
    public interface ToolbarListener {

        void onEditPressed();

        void onShare();

        void onPaperResizePressed();

        void onMenuPressed();

    }
}
