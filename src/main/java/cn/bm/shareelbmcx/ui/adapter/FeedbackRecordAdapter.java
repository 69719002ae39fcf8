/*
 * Lists the user's feedback entries, each showing the opinion text and its creation time, with no
 * click handling.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.FeedbackRecordBean;

import java.util.List;

/**
 * 我的反馈记录列表
 */
public class FeedbackRecordAdapter extends RecyclerView.Adapter<FeedbackRecordAdapter.ViewHolder> {
    private Context context;
    private List<FeedbackRecordBean.FeedBackRecordInfo> items;

    public FeedbackRecordAdapter(Context context, List<FeedbackRecordBean.FeedBackRecordInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // createTime is shown as stored, so its format is whatever the bean carries, and the
        // adapter does no date formatting.
        FeedbackRecordBean.FeedBackRecordInfo item = items.get(position);
        holder.tvContent.setText(item.opinionDesc);
        holder.tvTime.setText(item.createTime);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
        }
    }
}
