/*
 * Host-side contract for the paper screen: set its callback, release it, and open a saved
 * painting.
 */
package com.galnorio.paint;

import model.PaintingEntry;

public interface PaperScreenView {
    void setCallback(PaperScreenPresenter.PaperCallback callback);

    void release();

    void openPaper(PaintingEntry entry);
}
