/*
 * Shows ads in a grid, each with a name, description and first material image, and routes taps
 * either inside the app or to a web page. The constructor installs a span lookup on the caller's
 * GridLayoutManager, so that manager must be the one attached to this list. A tap opens
 * redirectInnerUrl through PageRouter if it is set, otherwise opens redirectUrl in BridgeWebAct,
 * and does nothing when both are empty.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.SlidingAdvertisementBean;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import unnamed.ImageLoader;
import unnamed.PageRouter;

/**
 * 租车面板上的广告, 两列; 条数为单数时第一条占满一行
 */
public class SlidingAdvertisementAdapter extends RecyclerView.Adapter<SlidingAdvertisementAdapter.AdHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<SlidingAdvertisementBean.Result> ads;

    public SlidingAdvertisementAdapter(Activity activity, Context context, GridLayoutManager layoutManager, List<SlidingAdvertisementBean.Result> ads) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.ads = ads;
        // With a span count of 2, an odd total makes position 0 take both spans. For example, 5
        // ads give one full-width row and then two rows of two, while 4 ads give two rows of two.
        // ads.size() is read on each call, so the layout follows changes to the list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 && ads.size() % 2 == 1 ? 2 : 1;
            }
        });
    }

    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdHolder(inflater.inflate(R.layout.item_sliding_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(AdHolder holder, int position) {
        final SlidingAdvertisementBean.Result ad = ads.get(position);
        holder.name.setText(ad.messageName);
        holder.desc.setText(ad.messageDesc);
        // Only the first material is used; when the list is null or empty, no image is loaded on
        // this bind.
        if (ad.materials != null && !ad.materials.isEmpty()) {
            ImageLoader.loadImage(holder.image, ad.materials.get(0).materialUrl, R.drawable.icon_trans);
        }
        holder.itemView.setOnClickListener(v -> {
            // TextUtils.isEmpty treats null and "" alike, so either one counts as having no link
            // and falls through to the next check.
            if (!TextUtils.isEmpty(ad.redirectInnerUrl)) {
                PageRouter.open(activity, ad.redirectInnerUrl);
            } else if (!TextUtils.isEmpty(ad.redirectUrl)) {
                Intent intent = new Intent(activity, BridgeWebAct.class);
                intent.putExtra("data", "ACTBANNER");
                intent.putExtra("URL", ad.redirectUrl);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, desc;

        AdHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivAdvertisement);
            name = (TextView) itemView.findViewById(R.id.tvAdvertisementName);
            desc = (TextView) itemView.findViewById(R.id.tvAdvertisementDesc);
        }
    }
}
