/*
 * Shows a list of price rules, one item_apply_success row per string, where each string holds a
 * price and a number of minutes split by a colon. Every row reads as a per-minute price, except
 * the last row of a list with two or more entries, which also starts with the minute count of the
 * row before it.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

import java.util.List;

/**
 * 申请成功页面
 * 优惠券列表 adapter
 */

public class AdapterResultSuccess extends RecyclerView.Adapter<AdapterResultSuccess.ViewHolder> {

    private Context context;
    private List<String> items;

    public AdapterResultSuccess(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AdapterResultSuccess.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_apply_success, parent, false);

        return new AdapterResultSuccess.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterResultSuccess.ViewHolder holder, int position) {
        // The last row, when it is not also the first, takes its starting time from the previous
        // entry: for ["5:30", "3:15"], row 1 shows 30分钟后，3元/15分钟.
        if (position == items.size() - 1 && position > 0) {
            if (!TextUtils.isEmpty(items.get(position))) {
                holder.tv_coupon.setText(items.get(items.size() - 2).split(":")[1] + "分钟后，" + items.get(position).split(":")[0] + "元/" + items.get(position).split(":")[1] + "分钟");
            }
        } else {
            // Each non-empty entry must contain a colon, because index 1 of the split is read. An
            // empty entry leaves the row's text unchanged.
            if (!TextUtils.isEmpty(items.get(position))) {
                holder.tv_coupon.setText(items.get(position).split(":")[0] + "元 / " + items.get(position).split(":")[1] + "分钟");
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_coupon)
        TextView tv_coupon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
