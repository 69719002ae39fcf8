/*
 * Shows the profile page's entries as rows of icon, name and description and passes taps to an
 * optional listener. Each item supplies its own icon resource and texts. What a tap does is
 * decided by the listener, and with none set, taps are ignored.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.PersonCenterItemBean;
import unnamed.OnItemClickListener;

/**
 * 我的页的功能入口: 图标、名称与说明
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.ItemHolder> {
    private final LayoutInflater inflater;
    private final List<PersonCenterItemBean> items;
    /**
     * Null until setOnItemClickListener is called, and checked on each tap rather than at bind
     * time.
     */
    private OnItemClickListener<PersonCenterItemBean> onItemClickListener;

    public PersonCenterAdapter(Context context, List<PersonCenterItemBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<PersonCenterItemBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_person_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final PersonCenterItemBean item = items.get(position);
        // getIconResour is used as a drawable resource id by setImageResource.
        holder.icon.setImageResource(item.getIconResour());
        holder.name.setText(item.getName());
        holder.content.setText(item.getContent());
        // Captures the item and the position from this bind; if the list changes without a notify,
        // the reported position is still the one from the last bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, content;

        ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            name = (TextView) itemView.findViewById(R.id.tvName);
            content = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
