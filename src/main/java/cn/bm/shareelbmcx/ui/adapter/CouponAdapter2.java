/*
 * Lists a user's coupons and tracks at most one chosen coupon by position in selectionMap, with
 * the first coupon chosen from the start. Each bind shows or hides the check icon from that map.
 * It also installs a click handler that either unselects the tapped coupon or makes it the only
 * selected one. The redraw after a tap is posted to a Handler so it runs after the click returns,
 * and getSelectedCouponId turns the chosen position back into that coupon's couponUserId.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyCouponBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter2 extends BaseListAdapter<MyCouponBean.Result> {
    /**
     * These view fields are overwritten on every bind, so they only point at the most recently
     * bound row; the click handler does not read them.
     */
    TextView title, time, num;
    LinearLayout rootLayout;
    private Context context2;
    private List<MyCouponBean.Result> coupons;
    private Typeface typeface;
    private List<Boolean> checkedStates = new ArrayList<>();
    /**
     * Maps each position to whether it is selected; initSelection fills it, and bindItem and
     * getSelectedCouponId read an entry for each position they visit.
     */
    private Map<Integer, Boolean> selectionMap = new HashMap<>();
    private String selectedCouponId = "";
    ImageView selectIcon;

    public CouponAdapter2(Context context, int layoutId, List<MyCouponBean.Result> data) {
        super(context, layoutId, data);
        this.context2 = context;
        this.coupons = data;
        initSelection(coupons);
        // The money typeface is loaded from assets once here and shared by every row's amount
        // text.
        typeface = Typeface.createFromAsset(context2.getAssets(), "fonts/MoneyType.ttf");
    }

    @Override
    public void bindItem(CommonViewHolder holder, final MyCouponBean.Result result, final int position) {
        rootLayout = (LinearLayout) holder.getView(R.id.coupon_root);

        title = (TextView) holder.getView(R.id.coupon_type);
        time = (TextView) holder.getView(R.id.coupon_time);
        num = (TextView) holder.getView(R.id.coupon_num);
        selectIcon = (ImageView) holder.getView(R.id.coupon_select);

        title.setText(result.couponName);
        time.setText("有效期至 " + result.endAt);
        num.setTypeface(typeface);
        num.setText(result.deductionAmount);


        if (selectionMap.get(position)) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected coupon clears it and leaves none chosen; tapping another
                // first sets every position to false, so only one stays true.
                if (selectionMap.get(position)) {
                    selectionMap.put(position, false);
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        selectionMap.put(i, false);
                    }
                    selectionMap.put(position, true);
                }
                refreshDelayed();
            }
        });
    }


    /**
     * Index 0 becomes true and the rest false, so three coupons give {0:true, 1:false, 2:false};
     * an empty list leaves the map empty.
     */
    public void initSelection(List<MyCouponBean.Result> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0)
                selectionMap.put(i, true);
            else
                selectionMap.put(i, false);
        }
    }


    public String getSelectedCouponId() {//返回当前显示选中的优惠券id
        selectedCouponId = "";
        // Walks positions 0 to size-1 and returns the chosen coupon's couponUserId, or the empty
        // string when none is selected.
        for (int i = 0; i < selectionMap.size(); i++) {
            if (selectionMap.get(i))
                selectedCouponId = "" + coupons.get(i).couponUserId;
        }
        return selectedCouponId;
    }

    private void refreshDelayed() {
        // A Handler built with no arguments posts to the current thread's looper, here the UI
        // thread, so notifyDataSetChanged runs on a later pass of the loop.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
