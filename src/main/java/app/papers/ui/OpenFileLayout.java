/*
 * Builds the open-file screen view by inflating its layout into itself and placing the given
 * adapter in a three-column grid list. It exposes the cancel, delete, share and done buttons, the
 * empty view and the progress bar so a caller can attach behavior and toggle visibility. Done and
 * delete start disabled.
 */
package app.papers.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;

public class OpenFileLayout extends LinearLayout {
  private final RecyclerView recyclerView;
  private final View cancelButton;
  private final View deleteButton;
  private final View shareButton;
  private final View doneButton;
  private final View emptyView;
  private final ProgressBar progressBar;

  public OpenFileLayout(Context context, PaperFileAdapter adapter) {
    super(context);
    inflate(context, R.layout.open_file_layout, this);
    recyclerView = findViewById(R.id.filesList);
    cancelButton = findViewById(R.id.cancelButton);
    deleteButton = findViewById(R.id.deleteButton);
    shareButton = findViewById(R.id.shareButton);
    doneButton = findViewById(R.id.doneButton);
    emptyView = findViewById(R.id.emptyView);
    progressBar = findViewById(R.id.progressBar);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    // Fixed size lets the list skip re-measuring itself when the adapter's contents change.
    recyclerView.setHasFixedSize(true);
    // Both act on a selected file, and nothing is selected when the layout is created; share is
    // left enabled.
    doneButton.setEnabled(false);
    deleteButton.setEnabled(false);
  }

  public View getCancelButton() {
    return cancelButton;
  }

  public View getDeleteButton() {
    return deleteButton;
  }

  public View getDoneButton() {
    return doneButton;
  }

  public View getEmptyView() {
    return emptyView;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public View getShareButton() {
    return shareButton;
  }
}
