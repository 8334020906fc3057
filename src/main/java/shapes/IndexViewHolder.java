/*
 * View holder for the layer-index header row. It caches the indicator and denominator text views,
 * which the item layout must contain.
 */
package shapes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;

public class IndexViewHolder extends RecyclerView.ViewHolder {
    final TextView indicatorView;
    final TextView denominatorView;

    public IndexViewHolder(View itemView) {
        super(itemView);

        this.indicatorView = itemView.findViewById(R.id.indicator);
        this.denominatorView = itemView.findViewById(R.id.denominator);
    }
}
