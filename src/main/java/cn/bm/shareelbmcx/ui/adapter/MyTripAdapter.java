/*
 * Binds each trip record to a card row, choosing its look by whether the trip is still in
 * progress. An ongoing trip shows placeholder amount and duration, a green status and dots for the
 * end site. A finished one shows the amount, the formatted ride time, a grey status and both
 * sites. Tapping an ongoing trip runs RefreshTask, which posts a TripInfoEvent and then calls
 * finishAll on ActivityStack; tapping a finished trip only shows a toast.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyTripBean;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.ErrorLogger;
import unnamed.ToastUtil;
import unnamed.TripInfoEvent;
import unnamed.VersionUtil;

/**
 * 程序中我的行程行程列表适配器
 */

public class MyTripAdapter extends BaseListAdapter<MyTripBean.Result> {
    CardView rootCard;

    TextView timeInfoText, durationText, amountText, deviceCodeText, statusText, startSiteText, endSiteText;
    ImageView insuranceIcon;
    private Context context;

    public MyTripAdapter(Context context, int itemLayoutId, List<MyTripBean.Result> items) {
        super(context, itemLayoutId, items);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, final MyTripBean.Result item, int position) {
        // Views come from the holder's id cache, so these lookups are cheap on rebinds; the fields
        // only hold the views of the row currently being bound.
        rootCard = holder.getView(R.id.root_ll);
        timeInfoText = holder.getView(R.id.travel_infotime);
        durationText = holder.getView(R.id.travel_time);
        amountText = holder.getView(R.id.money_num);
        deviceCodeText = holder.getView(R.id.item_devicecode);
        statusText = holder.getView(R.id.travel_process);
        startSiteText = holder.getView(R.id.travel_start_site);
        endSiteText = holder.getView(R.id.travel_end_site);
        insuranceIcon = holder.getView(R.id.travel_insurance);

        //开始时间
        if (item.startTime != null) {
            timeInfoText.setText(item.startTime + "");
        }

        //是否上了保险
        if (item.inInsure) {
            insuranceIcon.setVisibility(View.VISIBLE);
        } else {
            insuranceIcon.setVisibility(View.GONE);
        }

        if (item.inTravel) {
            amountText.setText("¥ - -");
            durationText.setText("- -");
            statusText.setText("进行中");
            statusText.setTextColor(context.getResources().getColor(R
                    .color.color_text_41C75C));
            startSiteText.setText(item.startSiteName + "");
            endSiteText.setText("······");
        } else {
            //金额
            amountText.setText("¥" + item.amount);
            //行程时长
            if (!item.rideTime.isEmpty()) {
                durationText.setText(VersionUtil.formatDuration(item.rideTime + ""));
            }
            statusText.setText("已完成");
            statusText.setTextColor(context.getResources().getColor(R
                    .color.color_text_999999));
            startSiteText.setText(item.startSiteName + "");
            endSiteText.setText(item.endSiteName + "");
        }

        if (item.deviceId != null) {
            deviceCodeText.setText("车辆编号 " + item.deviceId);
        }

        // A new listener is attached on each bind so that it captures this row's item.
        rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.inTravel) {
                    // run is called directly, so the event post, the 300 ms wait and finishAll all
                    // happen on the clicking thread, in that order.
                    RefreshTask rf = new RefreshTask();
                    rf.run();
                } else {
                    ToastUtil.show("此功能暂未开放");
                }
            }
        });

    }

    class RefreshTask implements Runnable {
        @Override
        public void run() {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TripInfoEvent(true));
            try {
                Thread.sleep(300);
                ActivityStack.getInstance().finishAll();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
        }
    }
}
