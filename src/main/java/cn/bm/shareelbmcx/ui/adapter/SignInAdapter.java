/*
 * Shows each day of the sign-in cycle with its gold reward and day label, and marks days with a
 * nonzero signType as selected. Taps go to an optional listener. Binding today's row also calls
 * that listener, so the screen learns which entry is today without any tap.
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
import cn.bm.shareelbmcx.bean.UserSignInRecordBean;
import unnamed.OnItemClickListener;

/**
 * 签到周期的每一天: 第几天、金币数、是否已签; 今天的一项交给监听者, 以更新签到与翻倍按钮
 */
public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.DayHolder> {
    private final LayoutInflater inflater;
    private final List<UserSignInRecordBean.Result> days;
    private OnItemClickListener<UserSignInRecordBean.Result> onItemClickListener;

    public SignInAdapter(Context context, List<UserSignInRecordBean.Result> days) {
        this.inflater = LayoutInflater.from(context);
        this.days = days;
    }

    public void setOnItemClickListener(OnItemClickListener<UserSignInRecordBean.Result> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(inflater.inflate(R.layout.item_sign_in, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, final int position) {
        final UserSignInRecordBean.Result day = days.get(position);
        holder.gold.setText("+" + day.goldAmount);
        // Today's row reads 今天; any other row reads 第N天, so signDay 3 gives 第3天.
        holder.day.setText(day.todaySign ? "今天" : "第" + day.signDay + "天");
        // Any nonzero signType marks the row selected; 0 leaves it unselected, which also clears
        // the state on a recycled row.
        holder.itemView.setSelected(day.signType != 0);
        holder.itemView.setOnClickListener(v -> notifyClick(day, position));
        // This runs on every bind of today's row, including rebinds after scrolling or
        // notifyDataSetChanged, so the listener can be called more than once for the same day.
        if (day.todaySign) {
            notifyClick(day, position);
        }
    }

    /**
     * Shared by taps and the automatic report for today; it does nothing while no listener is set.
     */
    private void notifyClick(UserSignInRecordBean.Result day, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(day, position);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView gold, day;

        DayHolder(View itemView) {
            super(itemView);
            gold = (TextView) itemView.findViewById(R.id.tvSignGold);
            day = (TextView) itemView.findViewById(R.id.tvSignDay);
        }
    }
}
