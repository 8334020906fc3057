package app.listener;

/**
 * Callbacks for painting actions, each identified by the painting's path.
 */
public interface PaintEventListener {
    void onSelect(String path);
    void onRename(String path, String newName);
    void onMove(String path, String oldPath, String newPath);
    void onCopy(String path, String newName);
    void onRemove(String path);
}
