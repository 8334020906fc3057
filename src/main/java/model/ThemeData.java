/*
 * A holder whose four references are fixed in the constructor. The JSONObjects are stored as
 * given, not copied, so a change made to one through a getter shows wherever that object is held.
 */
package model;

import org.json.JSONObject;

/** What a painting file holds: its name, favourite colours, shape buttons and paper. */
public class ThemeData {
    private final String name;
    private final JSONObject colors;
    private final JSONObject buttons;
    private final JSONObject paper;

    public ThemeData(String name, JSONObject colors, JSONObject buttons, JSONObject paper) {
        this.name = name;
        this.colors = colors;
        this.buttons = buttons;
        this.paper = paper;
    }

    public String getName() {
        return name;
    }

    public JSONObject getColors() {
        return colors;
    }

    public JSONObject getButtons() {
        return buttons;
    }

    public JSONObject getPaper() {
        return paper;
    }
}
