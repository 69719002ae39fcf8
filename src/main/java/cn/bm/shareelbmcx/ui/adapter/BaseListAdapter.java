/*
 * Generic single-layout RecyclerView adapter: every row is a CommonViewHolder inflated from
 * itemLayoutId, and subclasses only implement bindItem, which receives the row's element from
 * items. onCreateViewHolder and onBindViewHolder forward to newViewHolder and bindViewHolder, so
 * subclasses can override those typed hooks instead.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    List<T> items;
    int itemLayoutId;

    public BaseListAdapter(Context context, int itemLayoutId, List<T> items) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    public CommonViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, itemLayoutId);
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(CommonViewHolder holder, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Refills the held list in place rather than swapping the reference, so the list given to the
     * constructor must be mutable; every row is then redrawn.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
