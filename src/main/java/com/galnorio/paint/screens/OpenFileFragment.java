/*
 * Screen for saved paintings. It builds an OpenFileController once and reattaches it into
 * mainContainer whenever its view is recreated, and it serves as that controller's
 * FileActionListener. Opening an entry pops the back stack and publishes the entry on
 * FileSelectionRelay. Sharing passes the thumbnail path to UpgradeLauncher with request code 108,
 * which MainActivity.onActivityResult reports as share_saved_painting. Deletion delegates to the
 * settings storage held by BaseFragment.
 */
package com.galnorio.paint.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.PaintEventListener;
import app.papers.ui.FileSelectionRelay;
import app.papers.ui.OpenFileController;
import app.storage.PaintingStorage;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.BaseFragment;

import androidx.navigation.Navigation;
import app.launcher.UpgradeLauncher;
import model.PaintingEntry;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter outlives the fragment's view; on a recreated view it is detached from the
        // old container before attaching to the new one.
        if (presenter == null) {
            presenter = new OpenFileController(activity, this, analytics);
        } else {
            detachController(presenter);
        }

        ViewGroup container = view.findViewById(R.id.mainContainer);
        attachController(presenter, container, savedInstanceState);
    }

    @Override
    public void onOpen(PaintingEntry paintingEntry) {
        // Navigates first, then publishes the entry to the relay. PaintingFragment keeps the
        // latest published entry and opens it in onViewStateRestored.
        Navigation.findNavController(getView()).popBackStack();
        fileOpener.selectFile(paintingEntry);
    }

    @Override
    public void onShare(PaintingEntry paintingEntry) {
        // Does nothing when the fragment is no longer attached to an activity or the entry has no
        // thumbnail to share.
        if (getActivity() == null || paintingEntry.getThumbnailPath() == null) return;
        UpgradeLauncher.shareFile("com.example.paint", getActivity(),
                paintingEntry.getThumbnailPath(), R.string.share, 108);
    }

    @Override
    public boolean deletePainting(PaintingEntry paintingEntry) {
        // Returns the storage's result unchanged to the controller.
        return getSettings().deletePainting(paintingEntry);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_open_file, container, false);
    }
}
