/*
 * Painting screen. The first time its view is created it builds a PaperScreenPresenter wrapped in
 * a DrawerPresenter, and it reattaches the same pair on later views. It also receives the
 * presenter's navigation requests through PaperCallback. From onCreate to onDestroy it listens on
 * FileSelectionRelay, stores each published entry and opens it in onViewStateRestored. onDestroy
 * releases the presenter and disposes the subscription.
 */
package com.galnorio.paint.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.PaintEventListener;
import app.onboarding.TooltipManager;
import app.papers.ui.FileSelectionRelay;
import app.storage.PaintingStorage;
import com.galnorio.paint.App;
import com.galnorio.paint.PaperScreenPresenter;
import com.galnorio.paint.PaperScreenView;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.BaseFragment;
import com.galnorio.paint.drawer.DrawerPresenter;

import monetization.AdManager;
import monetization.Shop;
import androidx.navigation.Navigation;
import io.reactivex.disposables.Disposable;
import plugins.ToolPlugin;
import model.PaintingEntry;
import shapes.ShapeCatalog;

public class PaintingFragment extends BaseFragment implements PaperScreenPresenter.PaperCallback {
    private final App.StoreType store;
    private final BaseActivity activity;
    private final PaintEventListener analytics;
    private final ToolPlugin toolPlugin;
    private final AdManager paintingStore;
    private final Shop paintingRepository;
    private final FileSelectionRelay eventBus;
    private final TooltipManager tooltipManager;
    /**
     * Holds at most one entry; a second selection before the next restore replaces the first.
     */
    private PaintingEntry pendingEvent;
    /**
     * The same object as the DrawerPresenter's content presenter, kept under its view type to open
     * papers and to release it.
     */
    private PaperScreenView paintingPresenter;
    private Disposable subscription;
    private DrawerPresenter drawerPresenter;
    private final ShapeCatalog shapeCatalog;

    public PaintingFragment(App.StoreType store, BaseActivity activity, PaintEventListener analytics, ToolPlugin toolPlugin,
                            TooltipManager tooltipManager, AdManager paintingStore, Shop paintingRepository,
                            FileSelectionRelay eventBus, PaintingStorage settings, ShapeCatalog shapeCatalog) {
        super(settings);
        this.store = store;
        this.activity = activity;
        this.analytics = analytics;
        this.toolPlugin = toolPlugin;
        this.tooltipManager = tooltipManager;
        this.paintingStore = paintingStore;
        this.paintingRepository = paintingRepository;
        this.eventBus = eventBus;
        this.shapeCatalog = shapeCatalog;
    }

    private void subscribeToEvents() {
        // Only the latest entry is kept; it is opened once onViewStateRestored runs.
        subscription = eventBus.observeSelectedFile().subscribe(this::storePendingEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // drawerPresenter is null only on the first view of this fragment instance, so each
        // fragment instance builds the presenters once.
        if (drawerPresenter == null) {
            PaperScreenPresenter paperScreenPresenter = new PaperScreenPresenter(activity, analytics, toolPlugin,
                    tooltipManager, paintingStore,
                    paintingRepository, store, shapeCatalog);
            // The DrawerPresenter constructor registers itself with paperScreenPresenter, so the
            // two are linked before either is attached.
            drawerPresenter = new DrawerPresenter(activity, paperScreenPresenter);
            paintingPresenter = paperScreenPresenter;
            paperScreenPresenter.setCallback(this);
        } else {
            // On a recreated view the controller is detached from the old container before being
            // attached again below.
            detachController(drawerPresenter);
        }

        ViewGroup parentContainer = view.findViewById(R.id.mainContainer);
        attachController(drawerPresenter, parentContainer, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pendingEvent != null) {
            // onViewStateRestored runs after onViewCreated, so paintingPresenter is already set
            // and the drawer is attached when the paper opens.
            paintingPresenter.openPaper(pendingEvent);
            // Cleared so a later view restore does not reopen the same entry.
            pendingEvent = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes in onCreate and disposes in onDestroy, so each subscription has one disposal.
        subscribeToEvents();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before disposing the subscription and before super.
        // paintingPresenter is null when onViewCreated never ran.
        if (paintingPresenter != null) {
            paintingPresenter.release();
        }
        // The reference is nulled after disposal, so a repeated onDestroy cannot dispose it twice.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        super.onDestroy();
    }

    private void storePendingEvent(PaintingEntry event) {
        pendingEvent = event;
    }

    @Override
    public void showSoftwareLicenses() {
        // Requires an attached view inside a navigation host; Navigation.findNavController throws
        // if none is found.
        Navigation.findNavController(getView()).navigate(R.id.actionGoToSoftwareLicense);
    }

    @Override
    public void showOpenFile() {
        // Uses the same navigation action as MainActivity's saved-paintings intent.
        Navigation.findNavController(getView()).navigate(R.id.actionGoToOpenFile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_painting, container, false);
    }
}
