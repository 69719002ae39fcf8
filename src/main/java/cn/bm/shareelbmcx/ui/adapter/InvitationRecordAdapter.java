/*
 * A generic three-column row adapter: each record's left, center and right strings go to three
 * text views in that order. MyGiftCardsActivity reuses it for amount, expiry and status, so what
 * each column means is decided by whoever fills the list.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.InvitationRecordBean;

/**
 * 记录列表的一行: 左、中、右三栏
 */
public class InvitationRecordAdapter extends RecyclerView.Adapter<InvitationRecordAdapter.RecordHolder> {
    private final LayoutInflater inflater;
    /**
     * Held by reference; callers change it in place and then call notifyDataSetChanged.
     */
    private final List<InvitationRecordBean> records;

    public InvitationRecordAdapter(Context context, List<InvitationRecordBean> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Rows carry no click handling, so this adapter only displays data.
        InvitationRecordBean record = records.get(position);
        holder.left.setText(record.getLeftContent());
        holder.center.setText(record.getCenterContent());
        holder.right.setText(record.getRightContent());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView left, center, right;

        RecordHolder(View itemView) {
            super(itemView);
            left = (TextView) itemView.findViewById(R.id.tvLeft);
            center = (TextView) itemView.findViewById(R.id.tvCenter);
            right = (TextView) itemView.findViewById(R.id.tvRight);
        }
    }
}
