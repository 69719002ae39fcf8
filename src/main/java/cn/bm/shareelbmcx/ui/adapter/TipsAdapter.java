/*
 * Shows each tip string in its own row, in list order, with no click handling.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

import java.util.List;

/**
 * 温馨提示
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipHolder> {
    private Context context;
    private List<String> tips;

    public TipsAdapter(Context context, List<String> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        // Positions map one to one onto the list, so position 0 shows the first tip, and the
        // string is set exactly as stored.
        holder.tip.setText(tips.get(position));
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        TextView tip;

        TipHolder(View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tvTip);
        }
    }
}
