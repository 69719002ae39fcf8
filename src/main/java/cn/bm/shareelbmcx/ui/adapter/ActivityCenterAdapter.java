/*
 * Shows each activity's image and name and opens its page in BridgeWebAct when tapped. The tap
 * passes redirectUrl under the URL extra and sets data to ACTBANNER, the same pair
 * SlidingAdvertisementAdapter sends for web ads.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.DiscoveryBean;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import unnamed.ImageLoader;

/**
 * 活动中心: 活动的图片与名称, 点击打开活动页
 */
public class ActivityCenterAdapter extends RecyclerView.Adapter<ActivityCenterAdapter.ActivityHolder> {
    private final Activity activity;
    private final List<DiscoveryBean.DiscoverInfo> activities;

    public ActivityCenterAdapter(Activity activity, List<DiscoveryBean.DiscoverInfo> activities) {
        this.activity = activity;
        this.activities = activities;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityHolder(LayoutInflater.from(activity).inflate(R.layout.item_activity_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        final DiscoveryBean.DiscoverInfo info = activities.get(position);
        ImageLoader.loadImage(holder.image, info.materialUrl, R.drawable.icon_trans);
        holder.name.setText(info.messageName);
        // Rebuilt on each bind around the info captured here, so a recycled row opens the entry it
        // currently displays.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BridgeWebAct.class);
            // Unlike SlidingAdvertisementAdapter, this tap does not check whether redirectUrl is
            // empty before starting the page.
            intent.putExtra("data", "ACTBANNER");
            intent.putExtra("URL", info.redirectUrl);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    static class ActivityHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ActivityHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivActivity);
            name = (TextView) itemView.findViewById(R.id.tvActivity);
        }
    }
}
