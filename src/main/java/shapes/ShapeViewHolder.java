/*
 * View holder whose item view must be a ShapeButton; any other view throws ClassCastException on
 * construction.
 */
package shapes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.views.ShapeButton;

public class ShapeViewHolder extends RecyclerView.ViewHolder {
    ShapeButton shapeButton;

    public ShapeViewHolder(View itemView) {
        super(itemView);
        shapeButton = (ShapeButton) itemView;
    }
}
