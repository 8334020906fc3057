/*
 * Renders the drawer's entries in a RecyclerView with three view types taken from each entry's
 * getViewType: 0 is an icon with a tooltip, 1 a section title and 2 a FrameLayout that hosts a
 * view the caller built. Taps on icons and containers push the entry's MenuAction into a
 * PublishRelay, which callers observe through getClicks. The list passed to the constructor is
 * kept and changed in place by replaceItems, so any holder of the same list sees the new entries.
 */
package app.drawermenu;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.CrashReporter;

import androidx.appcompat.widget.TooltipCompat;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A PublishRelay has no initial value and no terminal events, so subscribers get only the taps
     * made after they subscribe.
     */
    private final PublishRelay<MenuAction> clicks = PublishRelay.create();
    private final List<MenuEntry> items;

    public MenuAdapter(List<MenuEntry> items) {
        this.items = items;
    }

    /**
     * Each bind gets a new params object, so margins from a previous entry never stay on a
     * recycled container.
     */
    private FrameLayout.LayoutParams createParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void replaceItems(List<MenuEntry> items) {
        // Clears and refills the same list instead of swapping it, which keeps span lookups
        // sharing that list consistent; notifyDataSetChanged then rebinds every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    //ONBIND
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder) {
            // The cast holds because onCreateViewHolder maps view type 0 to ItemHolder and only
            // MenuItem returns 0.
            final MenuItem item = (MenuItem) items.get(position);
            final ItemHolder holder = (ItemHolder) viewHolder;
            try {
                holder.iconView.setImageResource(item.getIconRes());
            } catch (Resources.NotFoundException e) {
                // A missing icon drawable is reported and replaced with the broken-image icon
                // instead of failing the bind.
                CrashReporter.recordException(new Exception("Failed to load " + item.getType(), e));
                holder.iconView.setImageResource(R.drawable.ic_broken_image);
            }
            holder.iconView.setTag(item.getIconRes());
            holder.iconView.setOnClickListener(view -> onItemClicked(item, view));
            // The title string appears only as the icon's tooltip; the row itself shows no text.
            TooltipCompat.setTooltipText(holder.iconView, holder.iconView.getContext().getString(item.getTitleRes()));
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderItem item = (HeaderItem) items.get(position);
            HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.titleView.setText(item.getTitle());
        } else if (viewHolder instanceof ContainerHolder) {
            final ViewItem item = (ViewItem) items.get(position);
            ContainerHolder holder = (ContainerHolder) viewHolder;
            FrameLayout.LayoutParams params = createParams();
            Resources resources = holder.container.getResources();
            // 0 means no margin was set, since Android resource ids are non-zero; any other value
            // is resolved to a pixel offset.
            if (item.getBottomMargin() != 0) {
                params.bottomMargin = resources.getDimensionPixelOffset(item.getBottomMargin());
            }
            if (item.getTopMargin() != 0) {
                params.topMargin = resources.getDimensionPixelOffset(item.getTopMargin());
            }
            holder.container.setLayoutParams(params);
            // A recycled container may still hold another entry's view, so it is emptied first.
            holder.container.removeAllViews();
            // The same view instance is reused across rebinds, so detach it from its old parent first
            if (item.getView().getParent() != null) {
                ((ViewGroup) item.getView().getParent()).removeView(item.getView());
            }
            holder.container.addView(item.getView());
            // Only taps on the container itself emit the action; taps consumed by the hosted view
            // do not reach this listener.
            holder.container.setOnClickListener(view -> onViewItemClicked(item, view));
        }
    }
    //ONCREATE
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These numbers must match getViewType in MenuItem, HeaderItem and ViewItem; any other
        // value throws.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.panting_menu_single_column_item, parent, false);
                // ItemHolder casts the root of this layout to ImageView, so that root has to be an
                // ImageView.
                return new ItemHolder(view);
            case 1:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.panting_menu_row_header, parent, false);
                return new HeaderHolder(headerView);
            case 2:
                FrameLayout frame = new FrameLayout(parent.getContext());
                // The frame is created bare; its size and margins are set on each bind.
                return new ContainerHolder(frame);
            default:
                throw new IllegalStateException("View Type not supported");
        }
    }

    //ON CLICK
    private void onItemClicked(MenuItem item, View v) {
        clicks.accept(item.getType());
    }
    private void onViewItemClicked(ViewItem item, View view) {
        clicks.accept(item.getType());
    }

    public Observable<MenuAction> getClicks() {
        // hide() returns a plain Observable, so subscribers cannot push actions into the relay.
        return clicks.hide();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        public ItemHolder(View iconView) {
            super(iconView);
            this.iconView = (ImageView) iconView;
        }
    }

    public static class ContainerHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public ContainerHolder(ViewGroup container) {
            super(container);
            this.container = container;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.menuHeaderTitle);
        }
    }
}
