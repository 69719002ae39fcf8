/*
 * Fills a RecyclerView with coupon cards from a list of CouponBean.Result, one item_coupon_layout
 * row per coupon. Each row shows the coupon's name, expiry date, city description and price, with
 * the price shown as a styled span. An optional advertising strip takes its text from a separate
 * list supplied through setAdvertisements. The strip is shown only while that list has at least
 * two entries.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.SpanUtils;

// 优惠券 adapter
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private Context context;
    private List<CouponBean.Result> coupons;
    /**
     * Starts empty rather than null, so rows hide the advertising strip until setAdvertisements
     * supplies the content and the phone.
     */
    private List<String> advertisements = new ArrayList<>();

    public CouponAdapter(Context context, List<CouponBean.Result> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Replaces the list without refreshing the view. Rows bound after this call use the new list,
     * and a null list hides the strip.
     */
    public void setAdvertisements(List<String> advertisements) {
        this.advertisements = advertisements;
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder holder, int position) {
        CouponBean.Result coupon = coupons.get(position);
        // expiredTime is formatted as a year-month-day date for the 有效期至 (valid until) label.
        String expiredDate = CommonUtils.formatDate("yyyy-MM-dd", coupon.expiredTime);
        holder.title.setText(coupon.travleVoucherName);
        holder.date.setText("有效期至" + expiredDate);
        holder.remark.setText(coupon.cityDesc);
        holder.tv_effective_time.setText("还车时一次性抵扣车费金额");
        // The price is wrapped as ¥, price, 元 and passed to SpanUtils with two text styles and the
        // ¥ and 元 markers. With an empty price the time view is not set.
        if (!TextUtils.isEmpty(coupon.price)) {
            SpannableStringBuilder builder = SpanUtils.createSpan(context, R.style.text_style5, R.style.text_style6,
                    "¥" + coupon.price + "元"
                    , "¥", "元");
            holder.time.setText(builder);
        }
        // Entry 0 is the advertising text and entry 1 is the phone. Both visibility branches are
        // set because holders are reused between coupons.
        if (advertisements != null && advertisements.size() > 1) {
            holder.ll_advertising_column.setVisibility(View.VISIBLE);
            holder.fl_dashline.setVisibility(View.VISIBLE);
            holder.tv_advertising_content.setText(advertisements.get(0));
            holder.tv_advertising_phone.setText(advertisements.get(1));
        } else {
            holder.ll_advertising_column.setVisibility(View.GONE);
            holder.fl_dashline.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null coupon list gives zero rows instead of failing.
        return coupons == null ? 0 : coupons.size();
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
        @Bind(R.id.fl_dashline)
        FrameLayout fl_dashline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
