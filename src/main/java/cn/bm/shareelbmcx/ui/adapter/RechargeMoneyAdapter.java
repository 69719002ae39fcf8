/*
 * A RecyclerView adapter that shows recharge amount options as tappable labels and keeps one of
 * them selected. Until a row is tapped, selectedPosition stays -1, and every row bound with
 * defaultValue "1" is highlighted and reported to the listener. A tap stores that row's position,
 * sends its description and data to the listener, then redraws all rows so only that row stays
 * highlighted. selectedAmount is updated while the highlighted row binds, and getSelectedAmount
 * returns it. Both the default path and a tap call the listener directly, so it has to be set
 * before the list is shown.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeMoneyAdapter extends RecyclerView.Adapter<RechargeMoneyAdapter.MoneyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BalanceRechargeBean.details> details = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet, and bind then uses the defaultValue flags instead.
     */
    private int selectedPosition = -1;
    /**
     * Amount of the highlighted row; it stays empty until a default or tapped row has been bound.
     */
    private String selectedAmount = "";
    private OnMoneySelectListener selectListener;

    public RechargeMoneyAdapter(Context context, List<BalanceRechargeBean.details> details) {
        this.context = context;
        this.details = details;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only the list is replaced, and selectedPosition is kept, so an earlier tap index also
     * applies to the new list.
     */
    public void setDetails(List<BalanceRechargeBean.details> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public String getSelectedAmount() {
        return selectedAmount;
    }

    public void setSelectListener(OnMoneySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves it to the RecyclerView to attach the inflated row.
        return new MoneyViewHolder(inflater.inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(MoneyViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public class MoneyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView moneyView;
        private String describe;
        private int position;

        public MoneyViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final int position) {
            // Stored so that onClick reports the row this holder last showed.
            this.position = position;
            if (position >= details.size())
                return;
            BalanceRechargeBean.details data = details.get(position);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            // Each row starts in the unselected colour because holders are recycled and may still
            // show white text.
            moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_text_FF6000));
            moneyView.setOnClickListener(this);
            // For example, rechargeAmount "50" is shown as "充值50" followed by the money unit
            // string.
            moneyView.setText("充值" + data.rechargeAmount + context.getResources().getString(R.string.money_unit));
            this.describe = data.describe;
            // If several rows carry defaultValue "1", each one is highlighted and reported as it
            // binds, and the one bound last sets selectedAmount.
            if (selectedPosition == -1) {
                if (!TextUtils.isEmpty(data.defaultValue) && data.defaultValue.equals("1")) {
                    moneyView.setSelected(true);
                    moneyView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    selectListener.onDescribeSelected(data.describe, position);
                    selectedAmount = data.rechargeAmount;
                    selectListener.onDetailSelected(data, position);
                }
            } else if (selectedPosition == position) {
                moneyView.setSelected(true);
                moneyView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                selectedAmount = data.rechargeAmount;
            } else {
                moneyView.setSelected(false);
                moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_text_FF6000));
            }
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;  //防止创建的时候刷新
            selectListener.onDescribeSelected(describe, position);
            selectListener.onDetailSelected(details.get(position), position);
            // A full redraw clears the previous highlight, and binding the tapped row sets
            // selectedAmount.
            notifyDataSetChanged();
        }
    }

    /**
     * On a tap, and for a default row, onDescribeSelected is called before onDetailSelected.
     */
    public interface OnMoneySelectListener {
        void onDetailSelected(BalanceRechargeBean.details data, int position);

        void onDescribeSelected(String content, int position);
    }
}
