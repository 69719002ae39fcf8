/*
 * Lists recharge amounts, each followed by the unit string, and keeps at most one selected. A tap
 * stores its position, rebinds every row, and passes the chosen details object and its position to
 * onItemSelected. setData swaps the list and resets the selection to -1.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;

import java.util.List;

/**
 * 充值金额，单选
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.AmountHolder> {
    private Context context;
    private List<BalanceRechargeBean.details> details;
    /**
     * -1 means no amount is selected.
     */
    private int selectedPosition = -1;
    private RechargeItemListener itemClickListener;

    public RechargeAdapter(Context context, List<BalanceRechargeBean.details> details) {
        this.context = context;
        this.details = details;
    }

    public void setItemClickListener(RechargeItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<BalanceRechargeBean.details> details) {
        this.details = details;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public AmountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AmountHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(AmountHolder holder, int position) {
        BalanceRechargeBean.details detail = details.get(position);
        holder.money.setText(detail.rechargeAmount + context.getString(R.string.money_unit));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned for a row that is being removed or is not yet laid out;
                // such a tap is ignored, so it is never stored as the selection or passed to
                // details.get.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // Rebinding every row turns off the selected state of the row chosen before.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // The listener gets the list object itself, read at the stored position.
                    itemClickListener.onItemSelected(details.get(selectedPosition), selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        TextView money;

        AmountHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.tv_money);
        }
    }

    public interface RechargeItemListener {
        void onItemSelected(BalanceRechargeBean.details obj, int position);

        void onItemClick(String price, int position);
    }
}
