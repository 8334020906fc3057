package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The colour-picker dialog: the old colour and the new colour side by side, and hue, saturation
 * and value sliders that set the new one. A tap on the new colour reports it and closes the dialog.
 */
public class a_2 extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the colour the user confirmed.
     */
    public interface c_2 {
        void g(int color);
    }

    private final View oldColorPanel;
    private final View newColorPanel;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar valueBar;
    private int color;
    private c_2 listener;

    public a_2(Context context, int initialColor) {
        super(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(size / 2, size / 2, size / 2, size / 2);
        LinearLayout panels = new LinearLayout(context);
        oldColorPanel = new View(context);
        newColorPanel = new View(context);
        panels.addView(oldColorPanel, new LinearLayout.LayoutParams(0, size, 1f));
        panels.addView(newColorPanel, new LinearLayout.LayoutParams(0, size, 1f));
        layout.addView(panels);
        hueBar = addBar(layout, 360);
        saturationBar = addBar(layout, 100);
        valueBar = addBar(layout, 100);
        setContentView(layout);
        newColorPanel.setOnClickListener(view -> {
            if (listener != null) {
                listener.g(color);
            }
            dismiss();
        });
        D(initialColor);
    }

    private SeekBar addBar(LinearLayout layout, int max) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /**
     * Sets both panels and the sliders to the colour.
     */
    public void D(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        oldColorPanel.setBackgroundColor(color);
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        // The sliders round, so the exact colour is set last.
        this.color = color;
        newColorPanel.setBackgroundColor(color);
    }

    public int x() {
        return color;
    }

    public void F(c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            color = Color.HSVToColor(new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
            newColorPanel.setBackgroundColor(color);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
