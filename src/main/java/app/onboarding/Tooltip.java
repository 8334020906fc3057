package app.onboarding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint bubble below its anchor view. A tap on it or outside it dismisses it, which tells the
 * callback.
 */
public class Tooltip {
    private final TooltipType type;
    private final View anchor;
    private final PopupWindow popup;

    Tooltip(Activity activity, TooltipType type, View anchor, final TooltipCallback callback) {
        this.type = type;
        this.anchor = anchor;
        TextView text = new TextView(activity);
        text.setText(type.getTextRes());
        text.setTextColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xDD333333));
        popup.setOutsideTouchable(true);
        text.setOnClickListener(view -> popup.dismiss());
        popup.setOnDismissListener(() -> callback.onDismissed(this));
    }

    public TooltipType getType() {
        return type;
    }

    void show() {
        popup.showAsDropDown(anchor);
    }
}
