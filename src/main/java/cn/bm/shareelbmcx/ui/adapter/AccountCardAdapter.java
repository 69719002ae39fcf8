/*
 * Lists the wallet's cards with a title and explanation and opens a card page on tap. The target
 * depends only on the card type: GIFT opens MyGiftCardsActivity, and every other type opens
 * TravelCardAct. Neither intent carries extras.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.VirtualCard;
import cn.bm.shareelbmcx.bean.MyCardBean;
import cn.bm.shareelbmcx.ui.activity.MyGiftCardsActivity;
import cn.bm.shareelbmcx.ui.activity.TravelCardAct;

/**
 * 钱包页的卡: 骑行次卡、骑行卡、礼品卡; 点击进入各自的卡页
 */
public class AccountCardAdapter extends RecyclerView.Adapter<AccountCardAdapter.CardHolder> {
    /**
     * This must be an Activity, not just a Context, because rows start activities from it without
     * adding a new-task flag.
     */
    private final Activity activity;
    private final List<MyCardBean> cards;

    public AccountCardAdapter(Activity activity, List<MyCardBean> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.item_account_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final MyCardBean card = cards.get(position);
        holder.title.setText(card.getCardTitle());
        holder.explain.setText(card.getCardExplain());
        // The listener is set again on every bind and captures that bind's card, so a recycled row
        // always opens the page for the card it now shows.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity,
                card.getType() == VirtualCard.GIFT ? MyGiftCardsActivity.class : TravelCardAct.class)));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView explain;

        CardHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvCardTitle);
            explain = (TextView) itemView.findViewById(R.id.tvCardExplain);
        }
    }
}
