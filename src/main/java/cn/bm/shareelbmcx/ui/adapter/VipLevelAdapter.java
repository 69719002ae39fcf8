/*
 * Lists VIP levels, highlighting one selected row and marking the user's current level, and
 * reports taps to an optional listener. A tap does not move the highlight by itself. The
 * listener's owner must call setSelectedPosition, which rebinds every row.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.VipLevelBean;
import unnamed.OnItemClickListener;

/**
 * 会员等级一行: 选中的等级与用户当前的等级
 */
public class VipLevelAdapter extends RecyclerView.Adapter<VipLevelAdapter.LevelHolder> {
    private final LayoutInflater inflater;
    private final List<VipLevelBean> levels;
    /**
     * Defaults to 0, so the first level is highlighted until setSelectedPosition is called; a
     * value outside the list highlights no row.
     */
    private int selectedPosition;
    private OnItemClickListener<VipLevelBean> onItemClickListener;

    public VipLevelAdapter(Context context, List<VipLevelBean> levels) {
        this.inflater = LayoutInflater.from(context);
        this.levels = levels;
    }

    public void setOnItemClickListener(OnItemClickListener<VipLevelBean> listener) {
        this.onItemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is used because the previously selected row must also lose its highlight,
        // not just the new one gain it.
        notifyDataSetChanged();
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(inflater.inflate(R.layout.item_vip_level, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, final int position) {
        final VipLevelBean level = levels.get(position);
        holder.name.setText(level.getName());
        holder.name.setSelected(position == selectedPosition);
        // INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not a
        // level is the current one.
        holder.current.setVisibility(level.isCurrentVipLevel() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(level, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View current;

        LevelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvLevelName);
            current = itemView.findViewById(R.id.ivCurrentLevel);
        }
    }
}
