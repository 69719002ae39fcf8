/*
 * Lists member cards with name and price, and keeps at most one of them selected. A tap records
 * the tapped position, rebinds all rows so only that row shows as selected, and reports the shown
 * price and position to the listener. setData replaces the list and clears the selection.
 * getSelectedCouponId reads the coupon of whichever card is selected at that moment.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.DepositCardBean;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 会员卡列表，单选
 */
public class DepositCardAdapter extends RecyclerView.Adapter<DepositCardAdapter.CardHolder> {
    private Context context;
    private List<DepositCardBean.Result> cards;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private ItemClickListener itemClickListener;

    public DepositCardAdapter(Context context, List<DepositCardBean.Result> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<DepositCardBean.Result> cards) {
        this.cards = cards;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    // 所选会员卡附带的优惠券
    public String getSelectedCouponId() {
        // Returns "" instead of null when nothing is selected, when the index is outside the list,
        // or when the card has no coupon.
        if (selectedPosition < 0 || selectedPosition >= cards.size() || cards.get(selectedPosition).couponId == null) {
            return "";
        }
        return cards.get(selectedPosition).couponId;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_deposit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        DepositCardBean.Result card = cards.get(position);
        holder.name.setText(card.name);
        // amount is in cents: 1250 shows as ¥12.5, and 1234 as ¥12.34.
        holder.price.setText("¥" + CommonUtils.formatCents(card.amount));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current place, which can differ from the
                // position captured at bind time once rows have moved.
                selectedPosition = holder.getAdapterPosition();
                // A full rebind is what clears the selected state of the row chosen before.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // The price passed is the displayed text, currency sign included, for example
                    // "¥12.5".
                    itemClickListener.onItemClick(holder.price.getText().toString(), selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        TextView name, price;

        CardHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCardName);
            price = itemView.findViewById(R.id.tvCardPrice);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String price, int position);

        void onItemDataClick(Object data, int position);
    }
}
