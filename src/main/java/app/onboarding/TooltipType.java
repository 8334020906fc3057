/*
 * Lists each one-time hint with its string resource. The constant's name is also the suffix of the
 * settings key, so renaming a constant makes its hint due again. Reordering the constants changes
 * neither the keys nor the order in which hints show.
 */
package app.onboarding;

import com.galnorio.paint.R;

/**
 * The one-time hints of the painting screen, each with its text.
 */
public enum TooltipType {
    HOW_TO_DRAW(R.string.tooltip_how_to_draw),
    SELECT_SHAPES(R.string.tooltip_select_shapes),
    CHANGE_COLORS(R.string.tooltip_change_colors),
    EDIT_MODE(R.string.tooltip_edit_mode),
    EDIT_MODE_PANEL(R.string.tooltip_edit_mode_panel),
    HOW_TO_DELETE_SHAPES(R.string.tooltip_how_to_delete_shapes),
    EDIT_BUTTON(R.string.tooltip_edit_button),
    OPEN_MENU(R.string.tooltip_open_menu),
    HOW_TO_SAVE(R.string.tooltip_how_to_save);

    private final int textRes;

    TooltipType(int textRes) {
        this.textRes = textRes;
    }

    public int getTextRes() {
        return textRes;
    }

    /**
     * Settings key that is set once the hint has been seen.
     */
    public String getKey() {
        // For example, EDIT_MODE gives tooltip_shown_EDIT_MODE.
        return "tooltip_shown_" + name();
    }
}
