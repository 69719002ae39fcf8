/*
 * Lists the items given with a purchase; each row shows a title, content and price, and rows have
 * no click handling.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ReceiveCardBean;

import java.util.List;

/**
 * 购买所得的赠送
 */
public class ReceiveAdapter extends RecyclerView.Adapter<ReceiveAdapter.ReceiveHolder> {
    private Context context;
    private List<ReceiveCardBean> cards;

    public ReceiveAdapter(Context context, List<ReceiveCardBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public ReceiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiveHolder(LayoutInflater.from(context).inflate(R.layout.item_receive, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceiveHolder holder, int position) {
        // All three values are handed straight to setText, and the adapter applies no formatting
        // of its own.
        ReceiveCardBean card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.content.setText(card.getContent());
        holder.price.setText(card.getCardPrice());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ReceiveHolder extends RecyclerView.ViewHolder {
        TextView title, content, price;

        ReceiveHolder(View itemView) {
            super(itemView);
            // findViewById is generic here, so its result is assigned to a TextView field without
            // a cast.
            title = itemView.findViewById(R.id.tvReceiveTitle);
            content = itemView.findViewById(R.id.tvReceiveContent);
            price = itemView.findViewById(R.id.tvReceivePrice);
        }
    }
}
