/*
 * Shows a fixed list of fault entries as toggleable cards and reports which ones the user picked.
 * Each faultItems entry is a comma-separated string: its first field is returned as the id and its
 * second is shown as the label. Each entry is paired by index with an icon resource in faultIcons,
 * so faultIcons must be at least as long as faultItems. Checked state lives in checkedMap, keyed
 * by adapter position and seeded to false by the constructor. View holders read that map when
 * bound and flip it on click, and getSelectedIds and getSelectedCount scan it in index order.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bm.shareelbmcx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障项RecyclerView适配器类
 */
public class FaultAdapter extends RecyclerView.Adapter {
    /**
     * Maps each adapter position to its checked flag. bind, onClick and the getters unbox these
     * values, so every index from 0 to getItemCount()-1 needs an entry before use.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private String[] faultItems;
    private int[] faultIcons;
    /**
     * Cleared and rebuilt on every getSelectedIds call, so it only ever holds the latest result.
     */
    private String selectedIds = "";

    public FaultAdapter(Context context, String[] faultItems, int[] faultIcons) {
        this.context = context;
        this.faultItems = faultItems;
        this.faultIcons = faultIcons;
        inflater = LayoutInflater.from(context);
        // Must run before any bind, because bind unboxes checkedMap.get(position) for each visible
        // row.
        resetCheckStates(this.faultItems);
    }

    public FaultViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new FaultViewHolder(inflater.inflate(R.layout.item_fault_new, parent, false));
    }

    public void bindViewHolder(FaultViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FaultViewHolder instances.
        bindViewHolder((FaultViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return faultItems.length;
    }

    public class FaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Adapter position captured by the latest bind; onClick uses it to address checkedMap, so
         * a recycled holder acts on its new row.
         */
        private int position;
        private CheckBox checkBox;
        private ImageView statusIcon, typeIcon;
        private RelativeLayout container;

        public FaultViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            this.position = position;
            // Views are looked up again on every bind, and onClick restyles through these fields,
            // so it depends on bind having run first.
            itemView.setOnClickListener(this);
            checkBox = (CheckBox) itemView.findViewById(R.id.faultBox);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_fault_item_status);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_fault_type);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_fault_type);
            // Both the card styling and the checkbox come from this one flag: true gives the green
            // background, green text and status icon, while false gives the plain background, grey
            // text and round shape.
            boolean checked = checkedMap.get(position);
            container.setBackgroundResource(checked ? R.drawable.bg_fault_item_green : R.drawable.bg_fault_item);
            checkBox.setTextColor(ContextCompat.getColor(context, checked ? R.color.color_text_41C75C : R
                    .color.color_text_666666));
            statusIcon.setImageResource(checked ? R.drawable.icon_fault_status : R.drawable.shape_fault_round_bg);
            checkBox.setChecked(checked);
            // Shows the second comma-separated field, so an entry "3,Brake" is labelled "Brake".
            checkBox.setText(faultItems[position].split(",")[1] + "");
            typeIcon.setImageResource(faultIcons[position]);
        }

        @Override
        public void onClick(View v) {
            // Toggles the stored flag and restyles this row directly, matching the styling that
            // bind applies, without notifying the adapter.
            if (!checkedMap.get(position)) {
                checkedMap.put(position, true);
                statusIcon.setImageResource(R.drawable.icon_fault_status);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_text_41C75C));
                container.setBackgroundResource(R.drawable.bg_fault_item_green);
            } else {
                checkedMap.put(position, false);
                statusIcon.setImageResource(R.drawable.shape_fault_round_bg);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_text_666666));
                container.setBackgroundResource(R.drawable.bg_fault_item);
            }
            // Keeps the checkbox mark in step with the map after the toggle.
            checkBox.setChecked(checkedMap.get(position));
        }
    }

    //重设checkbox状态
    public void resetCheckStates(String[] faultItems) {
        // Sets each index from 0 to length-1 to false.
        for (int i = 0; i < faultItems.length; i++) {
            checkedMap.put(i, false);
        }
    }

    //返回选中故障id
    public String getSelectedIds() {
        selectedIds = "";
        // Walks keys 0 to size-1 in order and joins the first field of each checked entry with
        // commas. With "3,Brake" and "7,Light" both checked, the result is "3,7"; with none
        // checked it is empty.
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.get(i)) {
                if (selectedIds.isEmpty()) {
                    selectedIds = faultItems[i].split(",")[0];
                } else {
                    selectedIds = selectedIds + "," + faultItems[i].split(",")[0];
                }
            }
        }
        return selectedIds;
    }

    //返回选中故障类型数量
    public int getSelectedCount() {
        // Counts the positions whose flag is true, scanning the same key range as getSelectedIds.
        int num = 0;
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.get(i)) {
                num++;
            }
        }
        return num;
    }
}
