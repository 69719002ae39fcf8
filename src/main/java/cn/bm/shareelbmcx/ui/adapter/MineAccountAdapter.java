/*
 * Shows the user's account history in a RecyclerView in one of two modes, top-up records or
 * spending records, picked by a MineAccountAct.SwitchType. The host calls updateData with both the
 * list and the mode, and every row is then bound for that mode. Holders are recycled across mode
 * changes, so each branch of onBindViewHolder sets the visibility, text, size and click listener
 * of every view it touches. Tapping a spending row that is not a refund opens the trip detail
 * screen for its order.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.ui.activity.MineAccountAct;
import cn.bm.shareelbmcx.ui.activity.TravelEndAct;

import java.util.List;

import unnamed.SpanUtils;
import unnamed.CommonUtils;

public class MineAccountAdapter extends RecyclerView.Adapter<MineAccountAdapter.ViewHolder> {

    private List<MineAccountBean.Result> accounts;
    private Context context;
    /**
     * Top-up mode is the default until updateData sets another mode.
     */
    private MineAccountAct.SwitchType switchType = MineAccountAct.SwitchType.RECHARGE;

    public MineAccountAdapter(List<MineAccountBean.Result> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    public void updateData(List<MineAccountBean.Result> accounts, MineAccountAct.SwitchType switchType) {
        // Mode and data change together, so rows are never bound against a list from the other
        // mode.
        this.switchType = switchType;
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public MineAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        ViewHolder viewHolder;
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_account_item, null);
        viewHolder = new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MineAccountAdapter.ViewHolder holder, final int position) {
        final MineAccountBean.Result result = accounts.get(position);
        // A null entry is logged and skipped.
        if (result == null) {
            Log.i("dms", "mineaccountadapter中result为空");
            return;
        }
        // createdAt is formatted with the full date-and-seconds pattern in both modes.
        holder.time.setText(CommonUtils.formatDate("yyyy-MM-dd HH:mm:ss", result.createdAt));

        if (switchType == MineAccountAct.SwitchType.RECHARGE) {//充值记录
            holder.money.setText("充值 " + result.money + " 元");
            holder.payNum.setVisibility(View.GONE);
            holder.detail.setVisibility(View.GONE);

            // Payment channel mapping: ALIPAY shows 支付宝, WECHAT and WX_H5PAY both show 微信, any
            // other non-empty code shows 银联, and a null or empty code clears the text.
            if (!TextUtils.isEmpty(result.payType)) {
                if (result.payType.equals("ALIPAY"))
                    holder.from.setText("支付宝");
                else if (result.payType.equals("WECHAT"))
                    holder.from.setText("微信");
                else if (result.payType.equals("WX_H5PAY"))
                    holder.from.setText("微信");
                else
                    holder.from.setText("银联");
            } else {
                holder.from.setText("");
            }

            // voucher1Count is a boxed Integer, so the null check comes before the comparison; a
            // count of 2 shows "赠2张免费骑行卡".
            if (result.voucher1Count != null && result.voucher1Count > 0) {
                holder.content.setText("赠" + result.voucher1Count + "张免费骑行卡");
            } else {
                holder.content.setText("");
            }
            holder.from.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            // Status text, its size and the click listener are reset because the holder may have
            // shown a spending row before.
            holder.status.setText("");
            holder.status.setTextSize(14);
            holder.llAccountLayout.setOnClickListener(null);
        } else {//消费记录

            StringBuilder sb = new StringBuilder();
            if (result.transferFee != null && !result.transferFee.equals("0.00") && !result.transferFee.equals("0"))
                sb.append("调度费" + result.transferFee + "元" + " ");
            if (result.couponCut != null && !result.couponCut.equals("0.00") && !result.couponCut.equals("0"))
                sb.append("优惠券抵扣" + result.couponCut + "元" + " ");
            if (result.cardCut != null && !result.cardCut.equals("0.00") && !result.cardCut.equals("0"))
                sb.append("免费骑行卡1张");

            // payNum shows chargeCut as the final amount and is made visible here; the refund
            // branch below hides it again, so this order matters.
            holder.payNum.setText("最终支付 " + result.chargeCut + " 元");
            holder.payNum.setVisibility(View.VISIBLE);
            holder.from.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);

            // ADJUST marks a refund row: the total is labelled as refunded, and the two-character
            // status "退还" is coloured across indices 0 to 2 at size 18. Any other item value is a
            // normal payment that shows 成功 at size 14.
            if (result.items.equals("ADJUST")) {
                holder.money.setText("退款总额 " + result.money + " 元");
                holder.payNum.setVisibility(View.GONE);
                holder.detail.setVisibility(View.GONE);
                String str = "退还";
                holder.status.setText(SpanUtils.colorSpan(0, 2, str, MyApp.instance.getResources().getColor(R.color.color_text_FF6000)));
                holder.status.setTextSize(18);
            } else {
                holder.money.setText("支付总额 " + result.money + " 元");
                holder.payNum.setVisibility(View.VISIBLE);
                holder.detail.setVisibility(View.GONE);
                holder.status.setText("成功");
                holder.status.setTextSize(14);
            }
            // The listener is set on every spending row, but only non-ADJUST rows navigate,
            // passing orderId under "data" and "detail" under "flag" to TravelEndAct.
            holder.llAccountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!result.items.equals("ADJUST")) {
                        Intent intent = new Intent(MyApp.instance, TravelEndAct.class);
                        intent.putExtra("data", result.orderId);
                        intent.putExtra("flag", "detail");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before data arrives.
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * The fields are package-private so ButterKnife can assign them during ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.money_num)
        TextView money;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.detail)
        TextView detail;
        @Bind(R.id.pay_num)
        TextView payNum;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.ll_account_layout)
        LinearLayout llAccountLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
