package com.galnorio.paint.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.PaintEventListener;
import app.papers.ui.FileSelectionRelay;
import papers.OpenFileController;
import app.storage.PaintingStorage;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.BaseFragment;

import n0.w_2;
import utils.UpgradeLauncher;
import files.PaintingEntry;

public class OpenFileFragment extends BaseFragment implements OpenFileController.FileActionListener {
    private final BaseActivity activity;
    private final PaintEventListener analytics;
    private final FileSelectionRelay fileOpener;
    private OpenFileController presenter;

    public OpenFileFragment(BaseActivity activity, PaintEventListener analytics, FileSelectionRelay fileOpener, PaintingStorage settings) {
        super(settings);
        this.activity = activity;
        this.analytics = analytics;
        this.fileOpener = fileOpener;
    }

    @Override
    public void T0(View view, Bundle savedInstanceState) {
        super.T0(view, savedInstanceState);
        // The controller outlives view recreation: it is built once, then detached from the old
        // view before being attached to the new container.
        if (presenter == null) {
            presenter = new OpenFileController(activity, this, analytics);
        } else {
            detachController(presenter);
        }

        ViewGroup container = view.findViewById(R.id.mainContainer);
        attachController(presenter, container, savedInstanceState);
    }

    @Override
    public void onDelete(PaintingEntry paintingEntry) {
        // Navigates first, then publishes the entry to the relay. PaintingFragment keeps the
        // latest published entry and opens it in U0.
        w_2.b(b0()).Q();
        fileOpener.selectFile(paintingEntry);
    }

    @Override
    public void onShare(PaintingEntry paintingEntry) {
        // Skips sharing when the fragment is not attached or the entry has no file. Request code
        // 108 is matched in MainActivity.onActivityResult to report the share.
        if (r() == null || paintingEntry.getFile() == null) return;
        UpgradeLauncher.shareFile("com.example.paint", r(),
                paintingEntry.getFile(), R.string.share, 108);
    }

    @Override
    public boolean canDelete(PaintingEntry paintingEntry) {
        return getSettings().canDelete(paintingEntry);
    }

    @Override
    public View y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_file, container, false);
    }
}
