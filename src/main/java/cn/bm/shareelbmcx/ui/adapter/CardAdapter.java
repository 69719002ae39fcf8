/*
 * Shows purchasable travel cards in a RecyclerView and keeps a single-choice selection inside the
 * card objects themselves, using each TravelCard's selected flag (1 chosen, 0 not). Binding reads
 * that flag to style the row. A tap clears the flag on every card, sets it on the tapped one and
 * redraws the whole list. The hosting screen reads the choice back through getSelectedId and
 * getSelectedPrice, which scan the same list, so no separate selection state is kept.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BmCardBean;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list reference is kept as given, so the selected flags written by taps land on the
     * caller's TravelCard objects.
     */
    private List<BmCardBean.TravelCard> cards = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * selectedId and selectedPrice are only scratch results; each getter resets them and
     * recomputes them from the cards on every call.
     */
    private String selectedId = "";
    private String selectedPrice = "";

    public CardAdapter(Context context, List<BmCardBean.TravelCard> cards) {
        this.context = context;
        this.cards = cards;
        // The inflater is built once here and reused for every row created in
        // onCreateCardViewHolder.
        inflater = LayoutInflater.from(this.context);
    }

    public void setCards(List<BmCardBean.TravelCard> cards) {
        // After the list is replaced, every row is redrawn, and the selection then comes from the
        // new cards' own flags.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder cardViewHolder = onCreateCardViewHolder(parent, viewType);
        return cardViewHolder;
    }

    public CardViewHolder onCreateCardViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item layout's size attributes
        // resolve against the RecyclerView without adding the view to it.
        return new CardViewHolder(inflater.inflate(R.layout.item_card_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((CardViewHolder) holder, position);
    }

    /**
     * All view lookup and styling happens in CardViewHolder.bind, so a recycled holder is fully
     * restyled for its new position.
     */
    public void bindItem(final CardViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Each holder remembers the adapter position it was last bound to, and that position is what a
     * tap marks as selected.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView disPrice, price, inviteTime, discount;
        private RelativeLayout discountLayout;
        private LinearLayout cardLayout;
        private int position;

        public CardViewHolder(View convertView) {
            super(convertView);
        }

        public void bind(int position) {
            this.position = position;
            // Setting the holder as listener on every bind replaces the previous listener on the
            // same item view.
            itemView.setOnClickListener(this);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.item_card_ll);
            disPrice = (TextView) itemView.findViewById(R.id.item_dis_price);
            price = (TextView) itemView.findViewById(R.id.item_price);
            inviteTime = (TextView) itemView.findViewById(R.id.item_invide_time);
            discount = (TextView) itemView.findViewById(R.id.item_discount);
            discountLayout = (RelativeLayout) itemView.findViewById(R.id.item_dis_rl);
            // Selected rows get the main colour on price and terms, and other rows get grey text;
            // both branches set every colour so a recycled row never keeps the old styling.
            if (cards.get(position).selected == 1) {
                cardLayout.setSelected(true);
                disPrice.setTextColor(context.getResources().getColor(R.color.main_color));
                inviteTime.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                cardLayout.setSelected(false);
                disPrice.setTextColor(context.getResources().getColor(R.color.color_text_666666));
                inviteTime.setTextColor(context.getResources().getColor(R.color.color_text_999999));
            }

            disPrice.setText(cards.get(position).priceStr + "元");
            // A timesLimit of 0 means unlimited rides: expireDays 30 gives "30天不限次数" and the
            // discount badge is hidden. Otherwise expireDays 30 and times 10 give "30天10次" with
            // the badge shown.
            if (cards.get(position).timesLimit == 0) {
                inviteTime.setText(cards.get(position).expireDays + "天不限次数");
                discount.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            } else {
                inviteTime.setText(cards.get(position).expireDays + "天" + cards.get(position).times + "次");
                discount.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.VISIBLE);
            }
            price.setText(cards.get(position).originalPriceStr + "元");
            discount.setText(cards.get(position).discount + "折");
        }

        @Override
        public void onClick(View v) {
            // Clearing first keeps at most one card flagged; the full notifyDataSetChanged is
            // needed because the previously selected row must be restyled too.
            clearSelection(cards);
            cards.get(position).selected = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * card 选中处理
     */
    public void clearSelection(List<BmCardBean.TravelCard> sels) {
        // Works on whatever list is passed, not only this adapter's cards; an empty list is a
        // no-op.
        for (int i = 0; i < sels.size(); i++) {
            sels.get(i).selected = 0;
        }
    }

    /**
     * 获得选中的卡的id
     */
    public String getSelectedId() {
        selectedId = "";
        // If no card is flagged the result is an empty string; if several are flagged, the last
        // one in list order wins.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).selected == 1)
                selectedId = "" + cards.get(i).id;
        }
        return selectedId;
    }


    public String getSelectedPrice() {
        selectedPrice = "";
        // Same scan as getSelectedId, returning the flagged card's priceStr, or an empty string
        // when none is flagged.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).selected == 1)
                selectedPrice = "" + cards.get(i).priceStr;
        }
        return selectedPrice;
    }
}
