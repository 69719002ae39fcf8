/*
 * Shows fault types as checkboxes and reports which ones the user checked. Labels come from each
 * FaultTypeBean.Result's desp, and ids come from its id, both looked up by adapter position.
 * Checked state is kept in checkedMap, keyed by position. resetCheckStates clears and refills it
 * with false whenever a list is set, so setFaultTypes drops all earlier selections. The checkbox
 * listener writes changes back into the map, and getSelectedIds and getSelectedCount read it in
 * index order.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.FaultTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故障类型RecyclerView适配器类
 */
public class FaultTypeAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private List<FaultTypeBean.Result> faultTypes = new ArrayList<>();
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private String selectedIds = "";

    public FaultTypeAdapter(Context context, List<FaultTypeBean.Result> faultTypes) {
        this.context = context;
        this.faultTypes = faultTypes;
        inflater = LayoutInflater.from(context);
        resetCheckStates(this.faultTypes);
    }

    public void setFaultTypes(List<FaultTypeBean.Result> faultTypes) {
        this.faultTypes = faultTypes;
        // Resets before notifying, so the rebinding rows read false for every index of the new
        // list.
        resetCheckStates(this.faultTypes);
        notifyDataSetChanged();
    }

    public FaultTypeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new FaultTypeViewHolder(inflater.inflate(R.layout.item_grid_fault, parent, false));
    }

    public void bindViewHolder(FaultTypeViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FaultTypeViewHolder
        // instances.
        bindViewHolder((FaultTypeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return faultTypes.size();
    }

    public class FaultTypeViewHolder extends RecyclerView.ViewHolder implements CompoundButton
            .OnCheckedChangeListener {
        private int position;
        private CheckBox checkBox;

        public FaultTypeViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            this.position = position;
            checkBox = (CheckBox) itemView.findViewById(R.id.faultBox);
            // Detaches the listener so that restoring the stored state below does not run
            // onCheckedChanged.
            checkBox.setOnCheckedChangeListener(null);
            // Unboxes the stored flag, so this position must already have an entry from
            // resetCheckStates.
            checkBox.setChecked(checkedMap.get(position));
            checkBox.setTextColor(ContextCompat.getColor(context, checkBox.isChecked() ? R
                    .color.color_text_41C75C : R.color.color_text_666666));
            checkBox.setOnCheckedChangeListener(this);
            // String concatenation makes a null desp show as the text "null" instead of failing.
            checkBox.setText(faultTypes.get(position).desp + "");

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Records the user's change under the position from the latest bind and recolours the
            // text to match.
            if (isChecked) {
                checkedMap.put(position, true);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_text_41C75C));
            } else {
                checkedMap.put(position, false);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.color_text_666666));
            }
            // Sets the value the checkbox already has; CompoundButton.setChecked does nothing when
            // the state is unchanged, so this does not call back into the listener.
            checkBox.setChecked(checkedMap.get(position));

        }
    }

    //重设checkbox状态
    public void resetCheckStates(List<FaultTypeBean.Result> faultTypes) {
        // Clearing drops keys left over from a longer earlier list; the getters loop up to
        // checkedMap.size(), and stale keys would send them past the end of the new list.
        checkedMap.clear();
        for (int i = 0; i < faultTypes.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    //返回选中故障id
    public String getSelectedIds() {
        selectedIds = "";
        // Joins the ids of checked rows in index order. If ids 2 and 5 are checked, the result is
        // "2,5"; with none checked it is empty.
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.get(i)) {
                if (selectedIds.isEmpty()) {
                    selectedIds = faultTypes.get(i).id + "";
                } else {
                    selectedIds = selectedIds + "," + faultTypes.get(i).id;
                }
            }
        }
        return selectedIds;
    }

    //返回选中故障类型数量
    public int getSelectedCount() {
        int num = 0;
        // Counts the positions whose flag is true, scanning the same key range as getSelectedIds.
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.get(i)) {
                num++;
            }
        }
        return num;
    }

}
