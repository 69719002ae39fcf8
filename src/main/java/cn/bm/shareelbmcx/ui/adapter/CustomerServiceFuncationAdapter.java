/*
 * Shows the customer-service entries as icon-and-name rows and forwards taps to an optional
 * listener. What an entry does is left to whoever sets the listener. With no listener, taps do
 * nothing.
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
 * 客服页的功能入口
 */
public class CustomerServiceFuncationAdapter extends RecyclerView.Adapter<CustomerServiceFuncationAdapter.FunctionHolder> {
    /**
     * Created once from the constructor's context and reused to inflate every row.
     */
    private final LayoutInflater inflater;
    private final List<PersonCenterItemBean> items;
    /**
     * Read when a row is tapped, not when it is bound, so it may be set or replaced after the list
     * is already showing.
     */
    private OnItemClickListener<PersonCenterItemBean> onItemClickListener;

    public CustomerServiceFuncationAdapter(Context context, List<PersonCenterItemBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<PersonCenterItemBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionHolder(inflater.inflate(R.layout.item_service_function, parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, final int position) {
        final PersonCenterItemBean item = items.get(position);
        // getIconResour is passed to setImageResource, so it must be a drawable resource id.
        holder.icon.setImageResource(item.getIconResour());
        holder.name.setText(item.getName());
        // Passes the item and the position captured at bind time; for example, the third row
        // reports position 2.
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

    static class FunctionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        FunctionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivFunction);
            name = (TextView) itemView.findViewById(R.id.tvFunction);
        }
    }
}
