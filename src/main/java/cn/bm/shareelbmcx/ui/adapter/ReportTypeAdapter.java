/*
 * Shows a fixed list of report types, each with a normal and a selected icon, and tracks one
 * selected index and one selected value. Each typeData entry is split on commas: the part before
 * the first comma is the value and the part after it is the title. A row click notifies the
 * listener with that row's position and records the row's value, which getSelectedValue returns.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

/**
 * 问题反馈reportTypeRecyclerView适配器类
 */
public class ReportTypeAdapter extends RecyclerView.Adapter {
    private String[] typeData;
    private int[] normalIcons, selectedIcons;
    private LayoutInflater inflater;
    private Context context;
    private int selectedIndex = 0;
    private OnTypeSelectedListener listener;
    /**
     * Returned by getSelectedValue until a row is clicked while a listener is set.
     */
    private String selectedValue = "8";

    public ReportTypeAdapter(Context context, String[] typeData, int[] normalIcons, int[]
            selectedIcons) {
        this.context = context;
        this.typeData = typeData;
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds all rows so that only the row at this index shows its selected icon.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public ReportTypeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ReportTypeViewHolder(inflater.inflate(R.layout.item_report_type, parent, false));
    }

    public void bindViewHolder(ReportTypeViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ReportTypeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return typeData.length;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    /**
     * 问题类型项ViewHolder
     */
    public class ReportTypeViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        private ImageView iconView;
        private TextView titleText;
        private int position;
        private String value;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every entry must contain a comma and both icon arrays must be at least as long as
         * typeData; for example "2,Title" gives the title "Title" and the value "2". position and
         * value are stored so the click handler uses this row's data.
         */
        public void bind(int position) {
            this.position = position;
            itemView.setOnClickListener(this);
            iconView = (ImageView) itemView.findViewById(R.id.iv_report);
            titleText = (TextView) itemView.findViewById(R.id.tv_report_type);
            //选中状态
            if (selectedIndex == position) {
                iconView.setImageResource(selectedIcons[position]);
            } else {
                iconView.setImageResource(normalIcons[position]);
            }
            titleText.setText(typeData[position].split(",")[1]);
            value = typeData[position].split(",")[0];
        }

        @Override
        public void onClick(View v) {
            // The value is recorded only when a listener is set; the highlighted icon is not
            // changed here and follows setSelectedIndex.
            if (listener != null) {
                listener.onTypeSelected(position);
                selectedValue = value;
            }
        }
    }
}
