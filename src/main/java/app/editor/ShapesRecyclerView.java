/*
 * A RecyclerView for the shapes toolbar. Every constructor chains to the three-argument one, which
 * calls initView to set a fixed width from a dimension resource, full parent height, and the
 * theme's toolbar background colour.
 */
package app.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.ThemeColorResolver;

public class ShapesRecyclerView extends RecyclerView {
    public ShapesRecyclerView(Context context) {
        this(context, null);
    }

    private void initView() {
        int width = getResources().getDimensionPixelSize(R.dimen.shapes_toolbar_width);
        setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        // The colour is read from the current theme attribute, so it follows whichever theme the
        // context carries.
        setBackgroundColor(ThemeColorResolver.resolveThemeColor(getContext(), R.attr.toolbarBackgroundColor));
    }

    public ShapesRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
