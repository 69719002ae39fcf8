/*
 * Lists the user's travel cards; each row shows the expiry date, a city note, the ride allowance
 * in minutes and the number of rides. An advertising bar shared by all rows appears only when the
 * host has supplied at least a content string and a phone string. The highlighted numbers get
 * their spans from SpanUtils, using fixed offsets and styles.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TravelCardBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpanUtils;
import unnamed.CommonUtils;

public class TravelCardAdapter extends RecyclerView.Adapter<TravelCardAdapter.ViewHolder> {
    private Context context;
    private List<TravelCardBean.Result> cards;
    /**
     * Index 0 is the bar's content text and index 1 its phone text; the list starts empty, so the
     * bar stays hidden until texts are set.
     */
    private List<String> advertisingTexts = new ArrayList<>();

    public TravelCardAdapter(List<TravelCardBean.Result> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setAdvertisingTexts(List<String> advertisingTexts) {
        // No redraw is triggered here, so the new texts reach a row only when it is next bound or
        // the host notifies.
        this.advertisingTexts = advertisingTexts;
    }

    @Override
    public TravelCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travelcard_layout, null);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(TravelCardAdapter.ViewHolder holder, int position) {
        TravelCardBean.Result card = cards.get(position);

        // expiredTime is formatted as a date without the time of day.
        String time = CommonUtils.formatDate("yyyy-MM-dd", card.expiredTime);

        holder.date.setText("有效期至" + time);
        holder.remark.setText(card.cityDesc);
        // The prefix "使用说明: 有效骑行" is ten characters long, so colouring from 10 to 10 plus the
        // duration length highlights only the minutes; a duration of "30" colours indices 10 to
        // 12.
        holder.tv_effective_time.setText(SpanUtils.colorSpan(10, 10 + card.duration.length(), "使用说明: 有效骑行"
                + card.duration + "分钟,超出按正常规定计费",
                context.getResources().getColor(R.color.color_text_FF6000)));

        // createSpan receives the full count text and the "次" unit with two text styles, so a
        // timesLimit of 5 passes "5次" and "次".
        SpannableStringBuilder ssb = SpanUtils.createSpan(context, R.style.text_style5,
                R.style.text_style6, card.timesLimit + "次", "次");
        holder.time.setText(ssb);

        // the advertising bar needs both its content and its phone text
        if (advertisingTexts != null && advertisingTexts.size() > 1) {
            holder.ll_advertising_column.setVisibility(View.VISIBLE);
            holder.fl_semicircle.setVisibility(View.VISIBLE);
            holder.tv_advertising_content.setText(advertisingTexts.get(0));
            holder.tv_advertising_phone.setText(advertisingTexts.get(1));
        } else {
            // The hidden branch also hides the semicircle, so a recycled row never keeps a bar
            // from an earlier bind.
            holder.ll_advertising_column.setVisibility(View.GONE);
            holder.fl_semicircle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null card list counts as empty.
        return cards == null ? 0 : cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.tv_effective_time)
        TextView tv_effective_time;

        @Bind(R.id.ll_advertising_column)
        LinearLayout ll_advertising_column;
        @Bind(R.id.tv_advertising_content)
        TextView tv_advertising_content;
        @Bind(R.id.tv_advertising_phone)
        TextView tv_advertising_phone;
        @Bind(R.id.fl_semicircle)
        FrameLayout fl_semicircle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
