package app.listener;

/**
 * Analytics events: a screen opened, or an event logged with a name, a result, both or neither.
 */
public interface PaintEventListener {
    void onSelect(String screenName);
    void onRename(String event, String name);
    void onMove(String event, String name, String result);
    void onCopy(String event, String result);
    void onRemove(String event);
}
