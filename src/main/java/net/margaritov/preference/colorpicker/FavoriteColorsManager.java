/*
 * Keeps up to five favourite colour ints in a list and mirrors them onto a row of swatch views.
 * createSwatches builds the views, and every change to the list or to the current colour ends in
 * refresh, which repaints the row. Colour 0 stands for an empty slot throughout: it is never
 * marked current, and a tap on it only reaches the listener. Before createSwatches and after
 * release the list still changes, but refresh draws nothing.
 */
package net.margaritov.preference.colorpicker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.json.JsonParcelable;
import app.listener.PaintEventListener;
import app.storage.PaintingStorage;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.view.canvas.Paper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite colours: a row of swatches, newest pick first. A tap on a swatch gives its colour to
 * the paper; an empty swatch (colour 0) asks the listener to open the picker. The list is stored as
 * {"colors":[...]} in the settings and in saved paintings.
 */
public class FavoriteColorsManager implements JsonParcelable {

    /**
     * Told of every swatch tap, with 0 for an empty swatch.
     */
    public interface OnFavoriteColorClickListener {
        void onFavoriteColorClicked(int color);
    }

    private static final String SETTINGS_KEY = "favorites_color_manager";
    /**
     * Sets both the number of swatches and the cap on the list; loadFromJson and addPickedColor
     * both cut to it.
     */
    private static final int SLOTS = 5;

    private final BaseActivity activity;
    private final PaintEventListener analytics;
    private Paper paper;
    private OnFavoriteColorClickListener listener;
    private LinearLayout container;
    private final List<Integer> colors = new ArrayList<>();
    /**
     * The colour whose swatch refresh outlines; a colour that is not in the list marks no swatch.
     */
    private int currentColor;

    public FavoriteColorsManager(BaseActivity activity, PaintEventListener analytics, Paper paper) {
        this.activity = activity;
        this.analytics = analytics;
        this.paper = paper;
    }

    public void setOnFavoriteColorClickListener(OnFavoriteColorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the swatches in the container; with no state the row starts empty.
     */
    public void createSwatches(LinearLayout container, Bundle state) {
        this.container = container;
        // 40 dp converted to pixels and truncated: at density 1.5 that is 60 px.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SLOTS; i++) {
            View swatch = new View(activity);
            final int slot = i;
            // Each listener captures its slot index, not a colour, so it reads the list at the
            // moment of the tap.
            swatch.setOnClickListener(view -> onSwatchClicked(slot));
            container.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        refresh();
    }

    /**
     * Marks the swatch of the colour in use.
     */
    public void setCurrentColor(LinearLayout container, int color) {
        currentColor = color;
        refresh();
    }

    public void loadFromSettings(PaintingStorage settings) {
        String json = settings.readString(SETTINGS_KEY);
        // A missing or empty value keeps the current list.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Unparseable text throws before loadFromJson clears anything, so the list is left as
            // it was.
            loadFromJson(new JSONObject(json));
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
    }

    public void saveToSettings(PaintingStorage settings) {
        settings.writeString(SETTINGS_KEY, getJSONParcel().toString());
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        listener = null;
        paper = null;
    }

    /**
     * A new painting starts with an empty row.
     */
    public void clear() {
        colors.clear();
        refresh();
    }

    public void loadFromJson(JSONObject json) {
        colors.clear();
        JSONArray array = json.optJSONArray("colors");
        if (array != null) {
            // Only the first five entries are kept; optInt gives 0 for an entry that is not a
            // number, and that shows as an empty slot.
            for (int i = 0; i < array.length() && i < SLOTS; i++) {
                colors.add(array.optInt(i));
            }
        }
        refresh();
    }

    @Override
    public JSONObject getJSONParcel() {
        JSONObject json = new JSONObject();
        try {
            // Written as {"colors":[...]}, the same shape that loadFromJson reads back.
            json.put("colors", new JSONArray(colors));
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }

    /**
     * A colour confirmed in the picker: the paper takes it and it becomes the first favourite.
     */
    public void addPickedColor(int color) {
        paper.setCurrentColor(color);
        // Integer.valueOf selects remove(Object), so the equal colour is removed rather than the
        // element at index color.
        colors.remove(Integer.valueOf(color));
        // Example: with [A,B,C,D,E], picking C gives [C,A,B,D,E]; picking a new F gives six
        // entries, and the last one, E, is dropped.
        colors.add(0, color);
        if (colors.size() > SLOTS) {
            colors.remove(SLOTS);
        }
        currentColor = color;
        refresh();
        // Logged as eight hex digits in ARGB order: 0xFFFF0000 gives #FFFF0000.
        analytics.onRename("color_picked", String.format("#%08X", color));
    }

    private void onSwatchClicked(int slot) {
        // A slot past the end of the list counts as empty, colour 0.
        int color = slot < colors.size() ? colors.get(slot) : 0;
        if (color != 0) {
            paper.setCurrentColor(color);
            currentColor = color;
            refresh();
            analytics.onRename("favorite_color_selected", String.format("#%08X", color));
        }
        // The listener hears every tap, filled or empty; the paper only changes for a filled one.
        if (listener != null) {
            listener.onFavoriteColorClicked(color);
        }
    }

    private void refresh() {
        if (container == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < container.getChildCount(); i++) {
            int color = i < colors.size() ? colors.get(i) : 0;
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // Requiring a non-zero colour keeps empty slots unmarked even when currentColor is 0.
            boolean current = color != 0 && color == currentColor;
            // The current swatch gets a 3 dp white stroke and the others a 1 dp grey one; a
            // colour-0 fill is fully transparent.
            swatch.setStroke((int) ((current ? 3 : 1) * density), current ? Color.WHITE : Color.GRAY);
            container.getChildAt(i).setBackground(swatch);
            container.getChildAt(i).setSelected(current);
        }
    }
}
