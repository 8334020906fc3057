package app.editor;

import android.app.Dialog;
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

import net.margaritov.preference.colorpicker.a_2;
import net.margaritov.preference.colorpicker.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorPickerPresenter extends Controller<ColorPickerToolbarView>
        implements JsonParcelable, c_2.b_2, a_2.c_2 {

    private c_2 favoritesManager;
    private final PaintEventListener analytics;
    private a_2 colorPickerDialog;
    private final Paper paper;

    public ColorPickerPresenter(BaseActivity activity, PaintEventListener analytics, Paper paper) {
        super(activity);
        this.analytics = analytics;
        this.paper = paper;
    }

    @Override
    public void onAttached(Context context, Bundle savedState) {
        // The dialog is created first because favoritesManager.x0 below reads
        // colorPickerDialog.x().
        colorPickerDialog = new a_2(getActivity(), paper.getCurrentColor());
        addView(new ColorPickerToolbarView(context));
        getView().getColorPicker().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        analytics.onRemove("open_color_picker");
                        colorPickerDialog.D(paper.getCurrentColor());
                        colorPickerDialog.show();
                    }
                }
        );
        favoritesManager = new c_2(getActivity(), analytics, paper);
        favoritesManager.A0(this);
        favoritesManager.Z(getView().getFavoritesColorContainer(), null);
        favoritesManager.x0(getView().getFavoritesColorContainer(), colorPickerDialog.x());
        favoritesManager.k0(getSettings());
        // Registered last; destroy clears it with F(null).
        colorPickerDialog.F(this);
    }

    @Override
    public void destroy() {
        // Null checks let destroy run even if onAttached never did; a showing dialog is cancelled
        // and its listeners dropped before release.
        Dialog dialog = colorPickerDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                colorPickerDialog.cancel();
            }
            colorPickerDialog.F(null);
            colorPickerDialog.setOnDismissListener(null);
            colorPickerDialog = null;
        }
        if (favoritesManager != null) {
            // Favorites are written to settings through l0 before b0 and release.
            favoritesManager.l0(getSettings());
            favoritesManager.b0();
            favoritesManager = null;
        }
        // Runs last, after both helpers are released.
        super.destroy();
    }

    @Override
    public void onAttachSettings(PaintingStorage storage) {
        final String settings = storage.readString("favorites_color_manager");
        // Empty or missing settings leave favorites as they are; restoring also needs the view, so
        // nothing happens before it is added.
        if (!TextUtils.isEmpty(settings)) {
            if (getView() != null) {
                restoreFavorites(settings);
            }
        }
    }

    @Override
    public void l(int color) {
        // A color of 0 opens the dialog; any other value is passed to D without showing it.
        if (color == 0) {
            colorPickerDialog.show();
        } else {
            colorPickerDialog.D(color);
        }
    }

    @Override
    public void onDetachSettings(PaintingStorage storage) {
        final JSONObject parcel = getJSONParcel();
        // Nothing is written when no parcel is produced; the key must match the one read in
        // onAttachSettings.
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
    public void g(int color) {
        favoritesManager.g(color);
    }

    @Override
    public JSONObject getJSONParcel() {
        return favoritesManager.getJSONParcel();
    }

    public void loadFavorites(JSONObject jsonArray) {
        favoritesManager.w0(jsonArray);
    }

    public void refreshFavorites() {
        favoritesManager.y0();
    }
}
