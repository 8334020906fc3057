/*
 * A dialog that holds its colour in two forms: the color field and the three sliders. setColor
 * writes the sliders from a colour, onProgressChanged writes the colour back from the sliders, and
 * a click on the new panel hands color to the listener. The layout must be set before the views
 * are looked up, which is why setContentView comes first.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.galnorio.paint.R;

/**
 * The colour-picker dialog: the old colour and the new colour side by side, and hue, saturation
 * and value sliders that set the new one. A tap on the new colour reports it and closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the colour the user confirmed.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final View oldColorPanel;
    private final View newColorPanel;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar valueBar;
    /**
     * The colour shown in the new panel and reported on confirm; it starts as the initial colour.
     */
    private int color;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        setContentView(R.layout.dialog_color_picker);
        oldColorPanel = findViewById(R.id.oldColorPanel);
        newColorPanel = findViewById(R.id.newColorPanel);
        hueBar = findViewById(R.id.hueBar);
        saturationBar = findViewById(R.id.saturationBar);
        valueBar = findViewById(R.id.valueBar);
        hueBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        valueBar.setOnSeekBarChangeListener(this);
        // The listener is optional; without one, a tap only closes the dialog.
        newColorPanel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onColorChanged(color);
            }
            dismiss();
        });
        setColor(initialColor);
    }

    /**
     * Sets both panels and the sliders to the colour.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        oldColorPanel.setBackgroundColor(color);
        // Hue is in degrees, 0 to 360; saturation and value are fractions scaled to 0 to 100, so
        // 0.5 becomes progress 50. Each setProgress can call onProgressChanged and overwrite color
        // with the rounded value.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        // The sliders round, so the exact colour is set last.
        this.color = color;
        newColorPanel.setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // HSVToColor returns an opaque colour, so any slider move sets the alpha to 255. Example:
        // progress 120, 100 and 50 builds hsv {120, 1.0, 0.5}.
        color = Color.HSVToColor(new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
        newColorPanel.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
