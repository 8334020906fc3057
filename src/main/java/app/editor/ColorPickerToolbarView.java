/*
 * Inflates the right toolbar layout and gives the presenter the color picker square and the
 * container that holds favorite swatches.
 */
package app.editor;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnorio.paint.R;

public class ColorPickerToolbarView extends FrameLayout {
    private final LinearLayout favoritesContainer;
    private final ImageView colorPickerView;

    public ColorPickerToolbarView(Context context) {
        super(context);
        inflate(context, R.layout.right_toolbar_layout, this);
        colorPickerView = findViewById(R.id.colorPickerSquare);
        favoritesContainer = findViewById(R.id.favoritesColorContainer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the click listener that ColorPickerPresenter set, so the view no longer references
        // it after detach.
        colorPickerView.setOnClickListener(null);
    }

    public ImageView getColorPicker() {
        return colorPickerView;
    }

    public LinearLayout getFavoritesColorContainer() {
        return favoritesContainer;
    }
}
