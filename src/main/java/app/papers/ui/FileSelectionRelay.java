/*
 * Passes chosen painting entries to subscribers: selectFile pushes into a publish relay, and
 * observeSelectedFile hides it, so late subscribers miss earlier picks.
 */
package app.papers.ui;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import model.PaintingEntry;

public final class FileSelectionRelay {
  private final PublishRelay<PaintingEntry> subject = PublishRelay.create();

  public Observable<PaintingEntry> observeSelectedFile() {
    return subject.hide();
  }

  public void selectFile(PaintingEntry file) {
    subject.accept(file);
  }
}
