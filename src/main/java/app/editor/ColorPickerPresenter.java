/*
 * Runs the color picker button and the favorite color swatches on the right toolbar, using one
 * ColorPickerDialog and one FavoriteColorsManager. onAttached builds both; colors picked in the
 * dialog reach the favorites through onColorChanged, and swatch clicks either open the dialog or
 * set its color. Favorites are stored two ways: as settings through loadFromSettings and
 * saveToSettings, and as a JSON string under favorites_color_manager through onAttachSettings and
 * onDetachSettings. Most methods dereference favoritesManager, so they need onAttached to have run
 * and destroy not to have run yet.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.json.JsonParcelable;
import app.listener.PaintEventListener;
import app.storage.PaintingStorage;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.view.canvas.Paper;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.FavoriteColorsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorPickerPresenter extends Controller<ColorPickerToolbarView>
        implements JsonParcelable, FavoriteColorsManager.OnFavoriteColorClickListener,
        ColorPickerDialog.OnColorChangedListener {

    private FavoriteColorsManager favoritesManager;
    private final PaintEventListener analytics;
    private ColorPickerDialog colorPickerDialog;
    private final Paper paper;

    public ColorPickerPresenter(BaseActivity activity, PaintEventListener analytics, Paper paper) {
        super(activity);
        this.analytics = analytics;
        this.paper = paper;
    }

    @Override
    public void onAttached(Context context, Bundle savedState) {
        // The dialog is created first because favoritesManager.setCurrentColor below
        // reads colorPickerDialog.getColor().
        colorPickerDialog = new ColorPickerDialog(getActivity(), paper.getCurrentColor());
        addView(new ColorPickerToolbarView(context));
        getView().getColorPicker().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        analytics.onRemove("open_color_picker");
                        // The dialog is reloaded with paper's color on each open, since that color
                        // may have changed since the dialog was built.
                        colorPickerDialog.setColor(paper.getCurrentColor());
                        colorPickerDialog.show();
                    }
                }
        );
        favoritesManager = new FavoriteColorsManager(getActivity(), analytics, paper);
        favoritesManager.setOnFavoriteColorClickListener(this);
        favoritesManager.createSwatches(getView().getFavoritesColorContainer(), null);
        favoritesManager.setCurrentColor(getView().getFavoritesColorContainer(), colorPickerDialog.getColor());
        favoritesManager.loadFromSettings(getSettings());
        // Registered last; destroy clears it with setOnColorChangedListener(null).
        colorPickerDialog.setOnColorChangedListener(this);
    }

    @Override
    public void destroy() {
        // destroy may run without onAttached, so both fields are null-checked; nulling them makes
        // a second destroy skip this work.
        if (colorPickerDialog != null) {
            if (colorPickerDialog.isShowing()) {
                colorPickerDialog.cancel();
            }
            colorPickerDialog.setOnColorChangedListener(null);
            colorPickerDialog.setOnDismissListener(null);
            colorPickerDialog = null;
        }
        if (favoritesManager != null) {
            // Favorites are written to settings through saveToSettings before release.
            favoritesManager.saveToSettings(getSettings());
            favoritesManager.release();
            favoritesManager = null;
        }
        super.destroy();
    }

    @Override
    public void onAttachSettings(PaintingStorage storage) {
        final String settings = storage.readString("favorites_color_manager");
        // Restores only for non-empty text while the view exists. A null or empty value, or no
        // view, leaves the favorites as they are.
        if (!TextUtils.isEmpty(settings)) {
            if (getView() != null) {
                restoreFavorites(settings);
            }
        }
    }

    @Override
    public void onFavoriteColorClicked(int color) {
        // A color of 0 opens the dialog; any other value is passed to setColor without showing it.
        if (color == 0) {
            colorPickerDialog.show();
        } else {
            colorPickerDialog.setColor(color);
        }
    }

    @Override
    public void onDetachSettings(PaintingStorage storage) {
        // A null parcel writes nothing, so any earlier stored string stays.
        final JSONObject parcel = getJSONParcel();
        if (parcel != null) {
            storage.writeString("favorites_color_manager", parcel.toString());
        }
    }

    public void restoreFavorites(String jsonObj) {
        try {
            loadFavorites(new JSONObject(jsonObj));
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
    }

    @Override
    public void onColorChanged(int color) {
        // Each color confirmed in the dialog is handed to the favorites manager.
        favoritesManager.addPickedColor(color);
    }

    @Override
    public JSONObject getJSONParcel() {
        return favoritesManager.getJSONParcel();
    }

    public void loadFavorites(JSONObject json) {
        favoritesManager.loadFromJson(json);
    }

    public void clearFavorites() {
        favoritesManager.clear();
    }
}
