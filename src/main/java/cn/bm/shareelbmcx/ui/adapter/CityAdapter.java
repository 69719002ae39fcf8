/*
 * Feeds a list-style view with city names, one text row per CityBean.Result. Rows follow the
 * convertView-plus-tag holder pattern, so the text view is looked up only once per inflated row.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	private Context context;
	private List<CityBean.Result> cities;


	public CityAdapter(Context context, List<CityBean.Result> cities) {
		this.context = context;
		this.cities = cities;
	}

	public void setCities(List<CityBean.Result> cities) {
		// Swapping the list and notifying makes the host view query getCount and getView again
		// with the new cities.
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a city when setCities reorders or
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// A null convertView means no recycled row is available; the new row stores its holder as
		// its tag so later reuse skips findViewById.
		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		CityBean.Result city = cities.get(position);
		if (city != null) {
			holder.nameView.setText(city.cityName);
		}
		return convertView;
	}

	class CityViewHolder {
		TextView nameView;
	}
}
