/*
 * Runs the saved-paintings screen. On attach it shows a progress bar, reads the entry list from
 * storage on an io thread, and delivers the list on the main thread to the adapter. The adapter
 * reports selection back through onSelectionChanged, which enables or disables the delete, share
 * and done buttons. Those buttons hand the selected entry to the FileActionListener; delete first
 * goes through a confirm dialog. Analytics events record the screen, the number of entries loaded
 * and the outcome of each delete.
 */
package app.papers.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.listener.PaintEventListener;
import app.dialog.DialogFactory;
import app.imageloader.ImageCache;
import model.PaintingEntry;
import com.galnorio.paint.core.Controller;
import app.presenter.ErrorConsumer;
import app.storage.PaintingStorage;

/**
 * Screen that lists saved paintings. As the adapter's selection listener, it enables or disables
 * the file actions.
 */
public class OpenFileController extends Controller<OpenFileLayout> implements
    PaperFileAdapter.SelectionListener {
  /**
   * Cache of the adapter's images; destroy clears it.
   */
  private final ImageCache imageCache;
  private final PaperFileAdapter adapter;
  private final PaintEventListener analytics;
  private final OpenFileLayout layout;
  /**
   * Does the actual delete, share and open work; this screen only picks the entry.
   */
  private final FileActionListener listener;

  /**
   * Implemented by the hosting code. deletePainting's result decides whether the entry leaves the
   * list.
   */
  public interface FileActionListener {
    boolean deletePainting(PaintingEntry entry);

    void onShare(PaintingEntry entry);

    void onOpen(PaintingEntry entry);
  }

  public OpenFileController(BaseActivity parent, FileActionListener listener,
                          PaintEventListener analytics) {
    super(parent);
    this.analytics = analytics;
    imageCache = new ImageCache();
    // The screen is passed as the adapter's Context and as its lifecycle source, so image loads
    // follow this screen. The adapter owns the new empty list.
    adapter = new PaperFileAdapter(imageCache, this, new ArrayList<>(), this, this);
    this.listener = listener;

    layout = new OpenFileLayout(parent, adapter);
    // Cancel leaves the screen through handleBack; it calls nothing on the listener.
    layout.getCancelButton().setOnClickListener(this::onCancelClicked);
    layout.getDeleteButton().setOnClickListener(this::onDeleteClicked);
    layout.getShareButton().setOnClickListener(this::onShareClicked);
    layout.getDoneButton().setOnClickListener(this::onDoneClicked);
  }

  @Override
  public void onAttached(Context context, Bundle bundle) {
    super.onAttached(context, bundle);
    addView(layout);
    // Logs the screen view, labelled with the localized screen name.
    analytics.onSelect(getString(R.string.screen_open_paper));
    // Stays visible until loading ends; onSelectionChanged hides it.
    layout.getProgressBar().setVisibility(View.VISIBLE);
    loadSavedPapers();
  }

  @Override
  public void destroy() {
    // Drops the entries and cached images, so reopening the screen reads storage again.
    adapter.clearFiles();
    imageCache.clearCache();
    super.destroy();
  }

  private void showDeleteDialog() {
    // The dialog is kept in the inherited dialog field.
    dialog = DialogFactory.showImageDialog(R.drawable.ic_trash_can, getActivity(),
        new DialogFactory.ConfirmListener() {
          @Override
          public void onConfirm() {
            // Reached only from the delete dialog, which needs a selected file. When deletePainting
            // returns false, the entry stays and only a failure event is logged.
            if (listener.deletePainting(adapter.getSelectedFile())) {
              adapter.removeFile(adapter.getSelectedFile());
              // Shows the empty view once the last entry is removed.
              updateEmptyView(adapter.getItemCount());
              // Both outcomes are logged under the same event name, with succeeded or failed as
              // the value.
              analytics.onCopy("delete_saved_papers", "succeeded");
            } else {
              analytics.onCopy("delete_saved_papers", "failed");
            }
          }
        }
    );
  }

  private void loadSavedPapers() {
    // Wraps the settings in a single emission so the storage read runs on Schedulers.io rather
    // than the calling thread. The result comes back on the main thread for the view updates.
    Observable<List<PaintingEntry>> paintingsPipe =
        Observable.just(getSettings())
           .subscribeOn(Schedulers.io())
           .map(PaintingStorage::listPaintings) // read paintings
           .observeOn(AndroidSchedulers.mainThread())
           .compose(this.<List<PaintingEntry>>bindToLifecycle()); // tie this to the fragment lifecycle
    // The subscription is kept in the screen's disposables, and errors go to ErrorConsumer.
    addDisposable(paintingsPipe.subscribe(this::onPapersLoaded, new ErrorConsumer()));
  }

  /**
   * Runs on the main thread, as arranged by observeOn in loadSavedPapers.
   */
  public void onPapersLoaded(List<PaintingEntry> fileList) {
    // The empty view shows exactly when the loaded list has zero entries.
    updateEmptyView(fileList.size());
    adapter.setFiles(fileList);
    // Logs the number of entries as a string; for example, three entries give "3".
    analytics.onCopy("load_saved_papers", String.valueOf(fileList.size()));
  }

  private void updateEmptyView(int size) {
    // For example, a size of 0 shows the empty view, and 2 hides it with GONE so it takes no
    // space.
    layout.getEmptyView().setVisibility(size == 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onSelectionChanged(PaintingEntry file) {
    // Loading ends with setFiles reporting a null selection, which makes this the point where the
    // progress bar is hidden.
    layout.getProgressBar().setVisibility(View.GONE);
    // Actions are enabled only while a file is selected.
    layout.getDeleteButton().setEnabled(file != null);
    layout.getShareButton().setEnabled(file != null);
    layout.getDoneButton().setEnabled(file != null);
  }

  private void onCancelClicked(View v) {
    handleBack();
  }

  private void onDoneClicked(View v) {
    // The done button is enabled only while onSelectionChanged has a selection, so the entry
    // passed on is the selected one.
    listener.onOpen(adapter.getSelectedFile());
  }

  private void onDeleteClicked(View v) {
    // Deleting needs confirmation; nothing is removed until onConfirm runs.
    showDeleteDialog();
  }

  private void onShareClicked(View v) {
    // Like done, share is enabled only while an entry is selected.
    listener.onShare(adapter.getSelectedFile());
  }
}
