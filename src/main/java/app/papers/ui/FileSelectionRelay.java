package app.papers.ui;

import x6.c_2;

import model.PaintingEntry;

/**
 * Relays each file passed to selectFile to subscribers of observeSelectedFile.
 */
public final class FileSelectionRelay {
  private final c_2<PaintingEntry> subject = c_2.K();

  public e7.c_2<PaintingEntry> observeSelectedFile() {
    return subject.o();
  }

  public void selectFile(PaintingEntry file) {
    subject.a(file);
  }
}
