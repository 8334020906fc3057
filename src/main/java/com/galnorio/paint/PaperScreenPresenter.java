/*
 * Runs the painting screen. onAttached builds the PaperView, ties the Paper to the shape manager
 * and to this presenter as transform listener, and creates the child presenters: the action
 * buttons, shape toolbar and color picker attach at once, while the overlay and tool panel attach
 * only on demand. Menu, drawer, toolbar, panel and transform callbacks land here and open dialogs
 * or links, switch paper states or move child presenters, reporting outcomes to analytics. The
 * paper survives recreation through settings, and onSave and openPaper store and restore a
 * ThemeData. onAttached must run before the settings and UI callbacks, which dereference what it
 * creates.
 */
package com.galnorio.paint;

import static com.galnorio.paint.core.DebugLog.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.SnackbarHelper;
import com.galnorio.paint.core.view.canvas.Paper;
import com.galnorio.paint.core.view.canvas.Paper.TransformListener;

import app.dialog.DialogFactory;
import app.dialog.DialogFactory.ConfirmListener;
import app.dialog.DialogFactory.RatingListener;
import app.dialog.SocialLinks;
import app.drawermenu.DrawerMenuPresenter;
import app.drawermenu.MenuState;
import app.editor.ActionButtonsPresenter;
import app.editor.ColorPickerPresenter;
import app.editor.ShapesPresenter;
import app.editor.ShapesToolbarController;
import app.listener.PaintEventListener;
import app.paint.panel.PanelActionBus;
import app.paint.panel.PanelHandler;
import app.paint.panel.PanelHandler.PanelCallback;
import app.paint.panel.PanelPresenter;
import app.launcher.UpgradeLauncher;
import app.onboarding.TooltipCallback;
import app.onboarding.TooltipFactory;
import app.onboarding.TooltipManager;
import app.onboarding.TooltipType;
import app.permission.InstantAppHelper;
import app.presenter.ErrorConsumer;
import app.storage.PaintingStorage;
import app.styles.PaperView;
import com.jakewharton.rxbinding2.view.RxView;
import drawers.ContentPresenter;
import io.reactivex.functions.Consumer;
import monetization.AdManager;
import monetization.ScreenListener;
import monetization.Shop;
import overlay.OverlayPresenter;
import overlay.OverlayPresenter.OverlayListener;
import model.PaintingEntry;
import model.ThemeData;
import plugins.PluginOption;
import plugins.ToolPlugin;
import shapes.ShapeCatalog;
import shapes2.ShapeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaperScreenPresenter extends ContentPresenter<PaperView>
        implements ActionButtonsPresenter.ToolbarListener, ScreenListener,
                   PaperScreenView,
        DrawerMenuPresenter.MenuListener, RatingListener, PanelCallback,
        TransformListener, ShapesPresenter.PresenterListener, OverlayListener {

    /**
     * Host hooks. Every call site checks that a callback is set, so with none the open-file and
     * license requests are dropped.
     */
    public interface PaperCallback {
        void showOpenFile();

        void showSoftwareLicenses();

    }

    private final PaintEventListener analytics;
    private final ToolPlugin remoteConfig;
    private final TooltipManager tooltipManager;
    private final AdManager adManager;
    private final Shop shop;
    private final App.StoreType storeType;
    private final ShapeCatalog shapeCatalog;
    /**
     * Assigned in onAttached from the view and nulled in destroy. Most handlers use it without a
     * null check, so they rely on running between those two calls.
     */
    private Paper paper;
    private ActionButtonsPresenter actionButtonsPresenter;
    private ColorPickerPresenter toolbarPresenter;
    private ShapesToolbarController verticalToolbarPresenter;
    /**
     * Built in onAttached but attached only on demand. The isAttached checks before each attach or
     * detach keep repeated opens from attaching twice and repeated closes from detaching what is
     * not attached.
     */
    private OverlayPresenter overlayPresenter;
    /**
     * Attached when free transformation starts; detached on exit from it, on panel close and on a
     * new painting.
     */
    private PanelPresenter toolPanelPresenter;
    private DrawerMenuPresenter drawerMenuPresenter;
    private final PanelActionBus panelActionBus;
    private final PanelHandler panelHandler;
    private ShapesPresenter shapesPresenter;
    /**
     * Null until setCallback and again after release.
     */
    private PaperCallback callback;
    /** Hands the back button to onBackPressed while the all-vectors overlay is open. */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            onBackPressed();
        }
    };

    /**
     * Registers this presenter as a shop listener and builds the panel handler with this as its
     * panel callback. The handler gets the paper only later, in onAttached, because no view exists
     * yet.
     */
    public PaperScreenPresenter(BaseActivity activity, PaintEventListener analytics, ToolPlugin remoteConfig, TooltipManager tooltipManager, AdManager adManager, Shop shop, App.StoreType storeType, ShapeCatalog shapeCatalog) {
        super(activity);
        this.analytics = analytics;
        this.remoteConfig = remoteConfig;
        this.tooltipManager = tooltipManager;
        this.adManager = adManager;
        this.shop = shop;
        this.storeType = storeType;
        this.shapeCatalog = shapeCatalog;
        this.shop.addListener(this);
        panelActionBus = PanelActionBus.getInstance();

        panelHandler = new PanelHandler(analytics, panelActionBus, this);

        // The remote option decides whether an ad is requested as soon as the presenter is
        // constructed, before any view is attached.
        if (remoteConfig.isEnabledFor(PluginOption.LOAD_ADS_ON_LAUNCH)) {
            log("PS Controller", "*** try to ShowAd at Launch");
            adManager.showAd();
        } else {
            log("PS Controller", "*** showAd at Launch DISABLED");
        }

    }

    /**
     * Called on every entry into free transformation. It shows the tutorial only while the tooltip
     * manager still has it enabled.
     */
    private void showEditModeTutorial() {
        if (tooltipManager.shouldShow(TooltipType.EDIT_MODE)) {
            tooltipManager.show(TooltipFactory.create(getActivity(), TooltipType.EDIT_MODE, paper, new TooltipCallback(tooltipManager)));
        }
    }

    /**
     * Instant apps never see the dialog. Elsewhere the "app_privacy_policy" flag is written true
     * right after the dialog is shown, so it appears on the first attach only, whatever the user
     * then does with it.
     */
    private void showPrivacyPolicyIfNeeded() {
        if (InstantAppHelper.isInstantApp(getActivity())) {
            return;
        }
        if (!getSettings().readBoolean("app_privacy_policy")) {
            dialog = DialogFactory.showPrivacyDialog(getActivity());
            getSettings().writeBoolean("app_privacy_policy", true);
        }
    }

    /**
     * Waits for layout before anchoring tooltips. skip(1) ignores the first global-layout event
     * and take(1) acts on the second, so the anchors are read after a further layout pass.
     * bindToLifecycle ends the subscription with the lifecycle, and errors go to ErrorConsumer.
     */
    private void showTutorials() {
        // Collects the tutorials that are still enabled and shows them together
        addDisposable(RxView.globalLayouts(getView())
                .skip(1L)
                .take(1L)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object view) {
                        TooltipCallback callback = new TooltipCallback(tooltipManager);
                        List campaigns = new ArrayList<>();

                        if (tooltipManager.shouldShow(TooltipType.HOW_TO_DRAW)) {
                            campaigns.add(TooltipFactory.create(getActivity(), TooltipType.HOW_TO_DRAW, paper, callback));
                        }

                        if (tooltipManager.shouldShow(TooltipType.SELECT_SHAPES)) {
                            campaigns.add(TooltipFactory.create(getActivity(), TooltipType.SELECT_SHAPES, verticalToolbarPresenter.getView().getChildAt(2), callback));
                        }


                        if (tooltipManager.shouldShow(TooltipType.CHANGE_COLORS)) {
                            campaigns.add(TooltipFactory.create(getActivity(), TooltipType.CHANGE_COLORS, toolbarPresenter.getView().getColorPicker(), callback));
                        }

                        // All enabled tutorials go to the tooltip manager in one call. If none are
                        // enabled, an empty list is passed.
                        tooltipManager.showAll(campaigns);
                        campaigns.clear();
                    }
                }, new ErrorConsumer()));

    }

    /**
     * Gives the paper a time-based name, for example "IMG_Drawing_1700000000000" at 1700000000000
     * ms. It also gives the paper the shape the shape toolbar currently holds, so the toolbar must
     * exist before this runs.
     */
    private void resetPaper() {
        paper.setName(String.format(Locale.US, "IMG_Drawing_%s", System.currentTimeMillis()));
        paper.setShape(verticalToolbarPresenter.currentShape());
    }

    @Override
    public void onPrivacyPolicy() {
        // Each external-page handler logs "succeeded" or "failed" under its own key, depending on
        // whether the launcher reports that the page opened.
        boolean opened = UpgradeLauncher.openUrl(this, "https://www.drawingapp.example/privacy-policy");
        if (opened) {
            analytics.onCopy("page_privacypolicy", "succeeded");
        } else {
            analytics.onCopy("page_privacypolicy", "failed");
        }
    }

    @Override
    public void onPaintShapesWebsite() {
        boolean opened = UpgradeLauncher.openUrl(this, "https://www.drawingapp.example/");
        if (opened) {
            analytics.onCopy("page_paintshapes", "succeeded");
        } else {
            analytics.onCopy("page_paintshapes", "failed");
        }
    }

    @Override
    public void dismissDrawer() {
        if (hasDrawer()) {
            getDrawer().closeDrawer();
        }
    }

    @Override
    public void onYoutubeChannel() {
        boolean opened = UpgradeLauncher.openUrl(getActivity(), "https://www.youtube.com/channel/UC0000000000000000000000");
        if (opened) {
            analytics.onCopy("page_youtube_channel", "succeeded");
        } else {
            analytics.onCopy("page_youtube_channel", "failed");
        }
    }

    /**
     * Toggles free transformation. From any other state, paper resizing included, it enters it;
     * from free transformation it returns to IDLE.
     */
    @Override
    public void onEditPressed() {
        if (!paper.isInState(Paper.PaperState.FREE_TRANSFORMATION)) {
            paper.setState(Paper.PaperState.FREE_TRANSFORMATION);
            analytics.onRemove("enter_edit_mode");
        } else {
            paper.setState(Paper.PaperState.IDLE);
            analytics.onRemove("exit_edit_mode");
        }
    }

    /**
     * Every rating is logged and stored under "app_rating", which onMenuPressed reads back. Only
     * an exact 5 opens the follow-up rating dialog, so 4.5 is just recorded.
     */
    @Override
    public void onRatingChanged(float value) {
        analytics.onCopy("rate_app", String.valueOf(value));
        getSettings().writeFloat("app_rating", value);
        if (value == 5.0d) {
            dialog = DialogFactory.showRatingDialog(getActivity(), this);
        }
    }

    @Override
    public void onTransformEntered() {
        log("***EditMode", "Started");
        analytics.onRemove("enter_edit_mode");
        actionButtonsPresenter.showDefaultButtons();
        verticalToolbarPresenter.showLayerList();
        showEditModeTutorial();
        // The tool panel shows while editing; leaving edit mode or closing the panel detaches it.
        if (!toolPanelPresenter.isAttached()) {
            attachChild(toolPanelPresenter, getView(), null);
        }
    }

    @Override
    public void onInstagramPage() {
        boolean opened = SocialLinks.startInstagram(getActivity(), "http://instagram.com/_u/drawingapp", "http://instagram.com/drawingapp");
        if (opened) {
            analytics.onCopy("page_instagram", "succeeded");
        } else {
            analytics.onCopy("page_instagram", "failed");
        }
    }

    /**
     * The back callback is disabled even when the overlay was not attached, so later back presses
     * go to the default handling.
     */
    @Override
    public void closeOverlay() {
        if (overlayPresenter.isAttached()) {
            detachChild(overlayPresenter);
        }
        backCallback.setEnabled(false);
    }

    /**
     * Nothing changes until the user confirms. resetPaper runs after the shape toolbar is reset,
     * so the fresh paper takes the toolbar's default shape, and any open tool panel is detached.
     */
    @Override
    public void onNewPainting() {
        dialog = DialogFactory.showImageDialog(R.drawable.ic_new_paper, getActivity(), new ConfirmListener() {
            @Override
            public void onConfirm() {
                toolbarPresenter.clearFavorites();
                verticalToolbarPresenter.resetToDefault();
                actionButtonsPresenter.disableDeleteAndEdit();
                paper.clearPaper();

                resetPaper();
                analytics.onRemove("new_paper");
                if (toolPanelPresenter.isAttached()) {
                    detachChild(toolPanelPresenter);
                }
            }
        });
    }

    /**
     * After this, showOpenFile and showSoftwareLicenses calls become no-ops because the callback
     * is null.
     */
    @Override
    public void release() {
        // With the drawer presenter gone, onMenuPressed skips refreshing the menu state. The shop
        // is shut down here, not in destroy.
        drawerMenuPresenter = null;
        callback = null;
        this.shop.shutdown();
    }

    @Override
    public void onTransformExited() {
        log("***EditMode", "Ended");
        analytics.onRemove("exit_edit_mode");
        if (toolPanelPresenter.isAttached()) {
            detachChild(toolPanelPresenter);
        }
        actionButtonsPresenter.showPaperButtons();
        verticalToolbarPresenter.showShapeList();
    }

    @Override
    public void onYoutubeVideo() {
        boolean opened = UpgradeLauncher.playVideo(this, "VIDEO_ID");
        if (opened) {
            analytics.onCopy("youtube_video", "succeeded");
        } else {
            analytics.onCopy("youtube_video", "failed");
        }

    }

    @Override
    public void onScaleGestureEnded() {
        log("***EditMode", "onScaleGestureEnded");
        analytics.onRemove("edit_mode_gesture_scale");
    }

    @Override
    public void onSoftwareLicense() {
        if (callback != null) {
            callback.showSoftwareLicenses();
        }
    }

    @Override
    public void onRotationGestureEnded() {
        log("***EditMode", "onRotationGestureEnded");
        analytics.onRemove("edit_mode_gesture_rotation");
    }

    @Override
    public void onTranslationGestureEnded() {
        log("***EditMode", "onTranslationGestureEnded");
        analytics.onRemove("edit_mode_gesture_translation");
    }

    /**
     * The saved theme is read from the entry's data file. Favorites and shapes still load when
     * the paper JSON fails; that failure only shows the unsupported-shapes snackbar. A missing
     * theme is recorded as a non-fatal exception.
     */
    @Override
    public void openPaper(PaintingEntry entry) {
        ThemeData theme = getSettings().loadPainting(entry.getDataPath());
        if (theme != null) {
            paper.setName(theme.getName());

            boolean success = paper.loadFromJsonString(theme.getPaper().toString());
            toolbarPresenter.loadFavorites(theme.getColors());
            verticalToolbarPresenter.fromJson(theme.getButtons());
            adManager.notifyPaperAction();
            analytics.onCopy("open_saved_paper", "succeeded");

            if (!success) {
                SnackbarHelper.showUnsupportedShapesSnackbar(getView(), getActivity());
                analytics.onRemove("upgrade_snackbar_shown");
            }
        } else {
            analytics.onCopy("open_saved_paper", "failed");
            CrashReporter.recordException(new IllegalStateException("Painting Not Found"));
        }
    }

    /**
     * A null file name means the screenshot export failed, and an info dialog is shown instead of
     * sharing. Otherwise the file is shared with "com.example.paint" passed to the launcher, and
     * export and share each get their own event.
     */
    @Override
    public void onShare() {
        PaintingStorage settings = getSettings();
        String fileName = settings.exportToShare(paper, paper.getName());
        if (fileName != null) {
            analytics.onCopy("save_paper_screenshot", "succeeded");
            boolean shared = UpgradeLauncher.shareFile("com.example.paint", getActivity(), fileName, R.string.share);
            if (shared) {
                analytics.onCopy("share_paper", "succeeded");
            } else {
                analytics.onCopy("share_paper", "failed");
            }
        } else {
            analytics.onCopy("save_paper_screenshot", "failed");
            dialog = DialogFactory.showInfoDialog(getActivity(), R.string.share_error_title, R.string.share_error_message);
        }
    }


    /**
     * The order matters. The view must be added before its paper is read, the children must exist
     * before resetPaper reads the shape toolbar, and the tooltips are scheduled last, once the
     * views they anchor to exist.
     */
    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {

        addView(new PaperView(context));
        // Registered disabled, so back presses behave normally until onShowAllVectors enables it.
        getActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        paper = getView().getPaper();
        paper.setShapeManager(ShapeManager.getInstance());
        paper.addTransformListener(this);

        // One ShapesPresenter is shared by the shape toolbar and the overlay, so a shape picked in
        // either reports back through onShapeChanged, which closes the overlay.
        shapesPresenter = new ShapesPresenter(paper, this);

        actionButtonsPresenter = new ActionButtonsPresenter(getActivity(), analytics, remoteConfig, tooltipManager, paper, this);
        toolbarPresenter = new ColorPickerPresenter(getActivity(), analytics, paper);
        verticalToolbarPresenter = new ShapesToolbarController(getActivity(), shapeCatalog, paper, shapesPresenter);
        overlayPresenter = new OverlayPresenter(getActivity(), shapeCatalog, shapesPresenter, this, paper);
        toolPanelPresenter = new PanelPresenter(getActivity(), panelActionBus, paper, tooltipManager);

        // Only these three children attach now; the overlay and the tool panel wait for their
        // triggers.
        attachChild(actionButtonsPresenter, getView().getActionButtonsContainer(), savedInstanceState);
        attachChild(verticalToolbarPresenter, getView().getVerticalToolbarContainer(), savedInstanceState);
        attachChild(toolbarPresenter, getView().getToolbarContainer(), savedInstanceState);

        resetPaper();
        analytics.onSelect(getString(R.string.screen_paper));

        // Without a drawer the menu presenter stays null. onMenuPressed then only reports to
        // analytics, and dismissDrawer does nothing.
        if (hasDrawer()) {
            drawerMenuPresenter = new DrawerMenuPresenter(getActivity(), tooltipManager, storeType, this);
            getDrawer().setContent(drawerMenuPresenter);
            getDrawer().setGravity(Gravity.END);
        }

        // The handler built in the constructor receives the paper only now that it exists.
        panelHandler.setPaper(paper);

        showPrivacyPolicyIfNeeded();
        showTutorials();
    }

    @Override
    public void onRate() {
        boolean opened = UpgradeLauncher.openStorePage(this);
        if (opened) {
            analytics.onCopy("page_google_play_store", "succeeded");
        } else {
            analytics.onCopy("page_google_play_store", "failed");
        }

    }

    @Override
    public void destroy() {
        // The base class is torn down first. Then the back callback and the transform listener are
        // removed before the paper reference is dropped, the panel handler is reset and the shapes
        // presenter is disposed.
        super.destroy();
        backCallback.remove();
        paper.removeTransformListener(this);
        paper = null;
        actionButtonsPresenter = null;
        toolbarPresenter = null;
        verticalToolbarPresenter = null;
        toolPanelPresenter = null;
        panelHandler.reset();
        shapesPresenter.dispose();
        shapesPresenter = null;
    }

    @Override
    public void onSave() {
        PaintingStorage settings = getSettings();
        settings.exportToPaintings(paper, paper.getName());
        settings.notifyPaintingChanged(paper, paper.getName());
        boolean success = settings.savePainting(new ThemeData(paper.getName(), toolbarPresenter.getJSONParcel(), verticalToolbarPresenter.getJSONParcel(), paper.getJSONParcel()), getActivity());
        adManager.notifyPaperAction();
        if (success) {
            Toast.makeText(getBaseContext(), R.string.saved, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.showOpenFile();
            }
            analytics.onCopy("save_paper", "succeeded");
            return;
        }

        // In an instant app a failed save offers the full install instead of reporting failure;
        // confirming opens the install prompt.
        if (InstantAppHelper.isInstantApp(getActivity())) {
            ConfirmListener listener = new ConfirmListener() {

                @Override
                public void onConfirm() {
                    UpgradeLauncher.openInstallPrompt(getActivity(), "instant_save_button");
                    analytics.onCopy("show_install_prompt", "succeeded");
                }
            };
            dialog = DialogFactory.showConfirmDialog(getActivity(), R.string.instant_app_full_install_to_save_message, R.string.instant_app_full_install_action_title, listener);
            analytics.onCopy("show_install_prompt", "started");
        } else {
            analytics.onCopy("save_paper", "failed");
        }
    }

    @Override
    public void onAttachSettings(PaintingStorage settings) {
        // Restores the paper that onDetachSettings saved. The snackbar shows only when a non-empty
        // string fails to load: an empty or missing value skips loading, and a successful load
        // stays silent. Delete and edit are then enabled only if the paper has shapes.
        super.onAttachSettings(settings);
        String name = settings.readString("paper_instance_state");
        if (!(TextUtils.isEmpty(name) || paper.loadFromJsonString(name))) {
            SnackbarHelper.showUnsupportedShapesSnackbar(getView(), getActivity());
            analytics.onRemove("upgrade_snackbar_shown");
        }
        actionButtonsPresenter.updateDeleteAndEditEnabled(this.paper.hasShapes());
    }

    @Override
    public void onDetachSettings(PaintingStorage settings) {
        // The paper state is written before the base class detaches the settings.
        settings.writeString("paper_instance_state", paper.getJSONParcel().toString());
        super.onDetachSettings(settings);
    }


    @Override
    public void onShop() {
        // Only the source that the shop reports is logged; nothing else happens here.
        String source = shop.getSource(getActivity());
        analytics.onCopy("open_shop", source);
    }


    @Override
    public void onExit() {
        analytics.onRemove("exit_app");
        getActivity().finish();
    }

    @Override
    public void onFacebookPage() {
        boolean opened = SocialLinks.startFacebook(getActivity(), "fb://page/1000000000000000", "https://www.facebook.com/drawingapp");
        if (opened) {
            analytics.onCopy("page_facebook", "succeeded");
        } else {
            analytics.onCopy("page_facebook", "failed");
        }

    }

    @Override
    public void onPaperResizePressed() {
        // Toggles paper resizing the same way onEditPressed toggles free transformation; leaving
        // it also reports "exit_edit_mode".
        if (!paper.isInState(Paper.PaperState.PAPER_TRANSFORMATION)) {
            paper.setState(Paper.PaperState.PAPER_TRANSFORMATION);
            analytics.onRemove("enter_paper_resize_mode");
        } else {
            paper.setState(Paper.PaperState.IDLE);
            analytics.onRemove("exit_edit_mode");
        }
    }

    @Override
    public void onClosePanel() {
        if (toolPanelPresenter.isAttached()) {
            detachChild(toolPanelPresenter);
        }
    }

    @Override
    public void onShapeChanged() {
        // A shape picked from the all-vectors overlay closes it.
        closeOverlay();
    }

    @Override
    public void onShowAllVectors() {
        // Attaches the overlay once and enables the back callback, so the next back press reaches
        // onBackPressed and closes the overlay.
        if (!overlayPresenter.isAttached()) {
            attachChild(overlayPresenter, getView().getOverlayContainer(), null);
        }
        backCallback.setEnabled(true);
    }

    @Override
    public void onMenuPressed() {
        analytics.onRemove("main_menu");
        // Before the drawer opens, the menu is given whether ads are enabled and the rating stored
        // by onRatingChanged.
        if (drawerMenuPresenter != null) {
            drawerMenuPresenter.setMenuState(new MenuState(adManager.isEnabled(), getSettings().readFloat("app_rating")));
        }
        if (hasDrawer()) {
            getDrawer().openDrawer();
        }
    }

    @Override
    public void onShapeColorChanged() {
        log("***EditMode", "onShapeColorEdited");
        analytics.onRemove("edit_mode_color_changed");
    }

    @Override
    public void onOpen() {
        // Opening a paper is reported to the host through showOpenFile, and only when a callback is
        // set.
        if (this.callback != null) {
            analytics.onRemove("open_a_paper");
            this.callback.showOpenFile();
        }
    }

    @Override
    public void onBackPressed() {
        // Reached through the back callback while the overlay is open; closeOverlay disables that
        // callback again.
        closeOverlay();
    }

    @Override
    public void setCallback(PaperCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onNightMode() {
        getActivity().toggleNightMode();
    }

}
