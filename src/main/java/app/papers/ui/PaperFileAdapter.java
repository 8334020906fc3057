/*
 * Shows painting entries as thumbnail cards and tracks a single selection. Tapping a card toggles
 * its entry's selected flag and clears the flag on every other entry. The tap also records the
 * chosen entry and position, reports it to the SelectionListener, and refreshes the old and new
 * rows. setFiles, removeFile and clearFiles replace or shrink the list and report a null
 * selection. The list passed to the constructor is mutated in place by the adapter.
 */
package app.papers.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.CapabilityChecker;

import java.util.List;

import app.imageloader.ImageCache;
import com.trello.rxlifecycle2.LifecycleProvider;
import model.PaintingEntry;

public class PaperFileAdapter extends RecyclerView.Adapter<PaperFileAdapter.FileViewHolder> {
  private final LifecycleProvider<?> lifecycleProvider;
  private final ImageCache imageCache;
  private final Context context;
  private final SelectionListener listener;
  private final List<PaintingEntry> files;
  /**
   * RecyclerView.NO_POSITION means nothing is selected.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;
  /**
   * Written by onClick and clearFiles; getSelectedFile throws while it is null.
   */
  private PaintingEntry selectedFile;

  public interface SelectionListener {
    void onSelectionChanged(PaintingEntry file);
  }

  public PaperFileAdapter(
      ImageCache imageCache, Context context, List<PaintingEntry> files, SelectionListener listener,
      LifecycleProvider<?> lifecycleProvider) {
    this.imageCache = imageCache;
    this.context = context;
    this.files = files;
    this.listener = listener;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.layout_paper_file, parent, false);
    return new FileViewHolder(view);
  }

  @Override
  public void onBindViewHolder(FileViewHolder holder, int position) {
    final String path = files.get(position).getThumbnailPath();
    // Entries with no thumbnail path skip all binding, including the selected state and elevation.
    if (path == null) return;

    imageCache.displayImage(path, holder.getImageView(), lifecycleProvider);
    boolean selected = files.get(position).isSelected();
    holder.getCardView().setSelected(selected);

    // The selected card gets the larger elevation dimension, others the normal one, only where the
    // capability check allows elevation.
    if (CapabilityChecker.isElevationSupported()) {
      holder.getCardView().setElevation(context.getResources().
          getDimensionPixelSize(selected
              ? R.dimen.cardview_shape_selected_elevation : R.dimen.cardview_shape_elevation));
    }
  }

  @Override
  public int getItemCount() {
    return files.size();
  }

  /**
   * Clears every entry's flag and reports null, but leaves selectedPosition and selectedFile
   * unchanged.
   */
  private void resetSelection() {
    for (int i = 0; i < files.size(); i++) {
      files.get(i).setSelected(false);
    }
    listener.onSelectionChanged(null);
  }

  /**
   * Every row is dropped at once, so a full refresh is needed instead of per-item notifications.
   * The null selection is reported, so the screen's file actions are disabled.
   */
  @SuppressLint("NotifyDataSetChanged")
  public void clearFiles() {
    files.clear();
    selectedPosition = RecyclerView.NO_POSITION;
    selectedFile = null;
    listener.onSelectionChanged(null);
    notifyDataSetChanged();
  }

  public void removeFile(PaintingEntry file) {
    // The index is taken before removal so the removal notice names the row the entry occupied.
    int pos = files.indexOf(file);
    files.remove(file);
    resetSelection();
    notifyItemRemoved(pos);
  }

  public PaintingEntry getSelectedFile() {
    // Callers should ask only after the listener has reported a non-null selection, since nothing
    // is selected otherwise.
    if (selectedFile == null) {
      throw new IllegalStateException("There are no files selected");
    }

    return selectedFile;
  }

  public void setFiles(List<PaintingEntry> files) {
    this.files.clear();
    // The entries are copied into the adapter's own list rather than replacing the reference.
    this.files.addAll(files);
    resetSelection();
    notifyDataSetChanged();
  }

  class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final CardView cardView;
    private final ImageView imageView;

    FileViewHolder(View itemView) {
      super(itemView);
      cardView = itemView.findViewById(R.id.imageCard);
      imageView = itemView.findViewById(R.id.imageView);
      cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int index = getAdapterPosition();
      int oldSelectedPosition = selectedPosition;

      // NO_POSITION means the holder is not bound to an adapter row; the selection is then left as
      // it was.
      if (index != RecyclerView.NO_POSITION) {
        selectedFile = null;

        for (int i = 0; i < files.size(); i++) {
          // Only the tapped row can become selected, and only if its card was not already
          // selected. Example: rows 0 to 2 with row 1 selected, tap row 1: every flag becomes
          // false, selectedFile stays null, and null is reported.
          boolean isSelected = index == i && !v.isSelected();
          files.get(i).setSelected(isSelected);

          if (isSelected) {
            selectedFile = files.get(i);
            selectedPosition = i;
          }
        }

        listener.onSelectionChanged(selectedFile);
      }

      // we need to update previously selected item as well to remove the selected state
      if (oldSelectedPosition != RecyclerView.NO_POSITION) {
        PaperFileAdapter.this.notifyItemChanged(oldSelectedPosition);
      }
      // After a deselecting tap selectedPosition still holds the old index, so the same row is
      // refreshed again.
      PaperFileAdapter.this.notifyItemChanged(selectedPosition);
    }

    ImageView getImageView() {
      return imageView;
    }

    public CardView getCardView() {
      return cardView;
    }
  }
}
