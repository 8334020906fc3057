/*
 * A RecyclerView subclass. Its create method inflates painting_menu with no parent and casts the
 * result, so that layout's root must be this class.
 */
package com.galnorio.paint.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;

public class PaintingDrawerLayout extends RecyclerView {
    public PaintingDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PaintingDrawerLayout create(Activity activity) {
        return (PaintingDrawerLayout) activity.getLayoutInflater().inflate(R.layout.painting_menu, null);
    }
}
