/*
 * RecyclerView adapter that shows each item as a CheckBox and reports taps to a single registered
 * listener. Each item is a map: its "text" entry becomes the label, and its "choose" entry sets
 * the checked state and text colour when the row is bound.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

import java.util.List;
import java.util.Map;

public class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.ViewHolder> {
    private Context context;
    private OnCheckChangeListener listener = null;//点击监听
    /**
     * The adapter only reads this list; the caller owns the list and the maps in it.
     */
    private List<Map<String, String>> items;

    public IdentityAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public IdentityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identity, null);

        return new IdentityAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IdentityAdapter.ViewHolder holder, final int position) {
        Map<String, String> item = items.get(position);
        holder.checkBox.setText(item.get("text"));
        // parseBoolean is true only for "true" in any letter case, so a missing or different
        // "choose" value shows as unchecked.
        holder.checkBox.setChecked(Boolean.parseBoolean(item.get("choose")));
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.color_text_FF6000));
        }
        // The CheckBox has already toggled when this runs, so the listener gets the new state. The
        // map is not updated here, so the colour only changes once the caller updates "choose" and
        // the row is bound again.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckChanged(((CheckBox) v).getText().toString(), ((CheckBox) v).isChecked(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(String carType, boolean isChecked, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.checkbox_bikes)
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
