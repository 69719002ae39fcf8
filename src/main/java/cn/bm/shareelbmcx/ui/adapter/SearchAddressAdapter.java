/*
 * ListView adapter for search suggestions that mix POIs and sites. Rows are inflated once and
 * reused through an ItemViewHolder kept in the view's tag, and each bind picks the icon and the
 * visible fields from the entry's type.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;

import java.util.List;

/**
 * 搜索站点推荐列表适配器
 */
public class SearchAddressAdapter extends BaseAdapter {
    private Context context;
    private List<PoiOrSiteBean> sites;


    public SearchAddressAdapter(Context context, List<PoiOrSiteBean> sites) {
        this.context = context;
        this.sites = sites;
    }

    /**
     * Swaps the list reference without copying, so later changes to the passed list appear after
     * the next notify.
     */
    public void setSites(List<PoiOrSiteBean> sites) {
        this.sites = sites;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means there is no recycled row; otherwise the holder from its tag is
        // reused, so every field below must be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.searchaddadapter, parent,
                    false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.nameText.setText(sites.get(position).getSiteName() + "");
        // getType() must be non-null. A "poi" entry gets the grey icon, no site flag, and the
        // address line unless the address is null; any other type gets the green icon and the flag
        // and no address.
        if (sites.get(position).getType().equals("poi")) {
            holder.iconImage.setImageResource(R.drawable.icon_location_gray);
            holder.flagText.setVisibility(View.GONE);
            // Set back to VISIBLE first because a recycled row may have hidden it.
            holder.addressText.setVisibility(View.VISIBLE);
            if (sites.get(position).getAddress() != null) {
                holder.addressText.setText(sites.get(position).getAddress());
            } else {
                holder.addressText.setVisibility(View.GONE);
            }

        } else {
            holder.iconImage.setImageResource(R.drawable.icon_location_green);
            holder.flagText.setVisibility(View.VISIBLE);
            holder.addressText.setVisibility(View.GONE);

        }

        return convertView;
    }

    static class ItemViewHolder {
        TextView nameText;
        ImageView iconImage;
        TextView flagText;
        TextView addressText;

        public ItemViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.address_item);
            iconImage = (ImageView) convertView.findViewById(R.id.iv_image);
            flagText = (TextView) convertView.findViewById(R.id.site_flag);
            addressText = (TextView) convertView.findViewById(R.id.address_poi);
        }
    }
}
