package com.galnorio.paint.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.PaintEventListener;
import app.papers.ui.FileSelectionRelay;
import app.storage.PaintingStorage;
import com.galnorio.paint.App;
import com.galnorio.paint.PaperScreenPresenter;
import com.galnorio.paint.PaperScreenView;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.BaseFragment;
import com.galnorio.paint.drawer.DrawerPresenter;

import repository.PaintingRepository;
import repository.PaintingStore;
import n0.w_2;
import plugins.ToolPlugin;
import files.PaintingEntry;
import shapes.ShapeCatalog;
import settings.PaintSettings;

public class PaintingFragment extends BaseFragment implements PaperScreenPresenter.PaperCallback {
    private final App.StoreType store;
    private final BaseActivity activity;
    private final PaintEventListener analytics;
    private final ToolPlugin initializer;
    private final PaintingStore paintingStore;
    private final PaintingRepository paintingRepository;
    private final FileSelectionRelay eventBus;
    private final PaintSettings settings2;
    private PaintingEntry pendingEvent;
    private PaperScreenView paintingPresenter;
    private i7.b_2 subscription;
    private DrawerPresenter drawerPresenter;
    private final ShapeCatalog menuPresenterFactory;

    public PaintingFragment(App.StoreType store, BaseActivity activity, PaintEventListener analytics, ToolPlugin initializer,
                            PaintSettings settings2, PaintingStore paintingStore, PaintingRepository paintingRepository,
                            FileSelectionRelay eventBus, PaintingStorage settings, ShapeCatalog menuPresenterFactory) {
        super(settings);
        this.store = store;
        this.activity = activity;
        this.analytics = analytics;
        this.initializer = initializer;
        this.settings2 = settings2;
        this.paintingStore = paintingStore;
        this.paintingRepository = paintingRepository;
        this.eventBus = eventBus;
        this.menuPresenterFactory = menuPresenterFactory;
    }

    private void subscribeToEvents() {
        // Only the latest entry is kept; it is opened once U0 runs.
        subscription = eventBus.observeSelectedFile().z(this::storePendingEvent);
    }

    @Override
    public void T0(View view, Bundle savedInstanceState) {
        super.T0(view, savedInstanceState);
        // The presenters are built once per fragment and reused when the view is recreated. The
        // old attachment is removed before attaching to the new container.
        if (drawerPresenter == null) {
            PaperScreenPresenter paperScreenPresenter = new PaperScreenPresenter(activity, analytics, initializer,
                    settings2, paintingStore,
                    paintingRepository, store, menuPresenterFactory);
            drawerPresenter = new DrawerPresenter(activity, paperScreenPresenter);
            paintingPresenter = paperScreenPresenter;
            paperScreenPresenter.setCallback(this);
        } else {
            detachController(drawerPresenter);
        }

        ViewGroup parentContainer = view.findViewById(R.id.mainContainer);
        attachController(drawerPresenter, parentContainer, savedInstanceState);
    }

    @Override
    public void U0(Bundle savedInstanceState) {
        super.U0(savedInstanceState);
        // A pending entry is opened at most once and then cleared.
        if (pendingEvent != null) {
            paintingPresenter.openPaper(pendingEvent);
            pendingEvent = null;
        }
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        // Subscribes in u0 and disposes in z0, so each subscription has one disposal.
        subscribeToEvents();
    }

    @Override
    public void z0() {
        // Releases the presenter before disposing the subscription and before super.
        // paintingPresenter must already have been set by T0.
        paintingPresenter.release();
        if (subscription != null) {
            subscription.d();
            subscription = null;
        }
        super.z0();
    }

    private void storePendingEvent(PaintingEntry event) {
        // A newer entry replaces one that has not yet been opened.
        pendingEvent = event;
    }

    @Override
    public void onEditDone() {
        w_2.b(b0()).J(R.id.actionGoToSoftwareLicense);
    }

    @Override
    public void onSaved() {
        w_2.b(b0()).J(R.id.actionGoToOpenFile);
    }

    @Override
    public View y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_painting, container, false);
    }
}
