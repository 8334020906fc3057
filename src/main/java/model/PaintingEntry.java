/*
 * Holds two path strings fixed at construction, stored as given without checks, and a selection
 * flag that starts false and lists may toggle.
 */
package model;

/** A saved painting: its thumbnail and its data file, and whether it is selected in a list. */
public class PaintingEntry {
    private final String thumbnailPath;
    private final String dataPath;
    private boolean selected;

    public PaintingEntry(String thumbnailPath, String dataPath) {
        this.thumbnailPath = thumbnailPath;
        this.dataPath = dataPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getDataPath() {
        return dataPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
