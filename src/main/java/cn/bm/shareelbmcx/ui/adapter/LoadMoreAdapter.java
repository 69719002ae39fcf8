/*
 * Wraps another RecyclerView adapter and appends one extra row, the supplied LoadingMoreFooter, as
 * the last position. Counts, view types, ids and binding for every other position are forwarded to
 * the inner adapter. The footer gets its own holder and is stretched across the full row in grid
 * and staggered-grid layouts. Every bound row's click and long click come back to this adapter,
 * which reports the row's adapter position through AdapterView-style listeners.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.bm.shareelbmcx.ui.widget.LoadingMoreFooter;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

/**
 * recyclerview 加载更多
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, View.OnLongClickListener {
    private VRLoserRecyclerView recyclerView;
    private RecyclerView.Adapter innerAdapter;
    /**
     * Inner adapters must not use -1 as a view type, because onCreateViewHolder would then build a
     * footer holder for their rows.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;
    private LoadingMoreFooter footer;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;

    public LoadMoreAdapter(VRLoserRecyclerView view, LoadingMoreFooter footer, RecyclerView
            .Adapter adapter) {
        recyclerView = view;
        innerAdapter = adapter;
        this.footer = footer;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Rows whose type is neither the footer nor -2 take one span; those two types
                    // take the whole row, so a span count of 3 gives them 3.
                    if (getItemViewType
                            (position) != TYPE_FOOTER && getItemViewType(position) != -2) {
                        return 1;

                    } else {
                        return gridLayoutManager.getSpanCount();

                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids ignore the span lookup, so the footer is marked full-span when its
        // holder is attached.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && isFooter
                (holder.getLayoutPosition())) {/**针对瀑布流**/
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager
                    .LayoutParams) lp;
            layoutParams.setFullSpan(true);
        }
    }

    public boolean isFooter(int position) {
        // True only for the last position: with 5 inner items the count is 6, and only position 5
        // qualifies.
        return (position < getItemCount() && position >= getItemCount() - 1);//最后一个item设置为footerView
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footer);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set on every bind, footer included, so all clicks reach onClick and
        // onLongClick below.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        // The footer position is never forwarded to the inner adapter, which has no item there to
        // bind.
        if (innerAdapter != null && position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the inner count; with no inner adapter only the footer is shown.
        return innerAdapter != null ? innerAdapter.getItemCount() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return innerAdapter != null && position < innerAdapter.getItemCount() ? innerAdapter
                .getItemViewType(position) : TYPE_NORMAL;
    }

    /**
     * footer holder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        // The footer and any out-of-range position report NO_ID.
        if (innerAdapter != null && position >= 0 && position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemId(position);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position comes from the recycler view, so it matches the adapter positions used
            // here; the parent and id arguments are passed as null and 0.
            itemClickListener.onItemClick(null, v, recyclerView.getChildAdapterPosition(v),
                    0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(null, v, recyclerView.getChildAdapterPosition(v),
                    0);
        }
        // Returning true consumes the long press even when no listener is set, so no normal click
        // follows it.
        return true;
    }

    /**
     * 设置item点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
}
