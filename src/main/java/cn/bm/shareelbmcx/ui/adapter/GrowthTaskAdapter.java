/*
 * Lists growth tasks with a title, score and status button, and forwards presses of that button to
 * an optional listener. Only status 0 leaves the button enabled, so only claimable tasks respond
 * to touch.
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
import cn.bm.shareelbmcx.bean.VipDevelopmentBean;
import unnamed.OnItemClickListener;

/**
 * 成长任务: 任务、成长值与状态 (待领取的可点击领取)
 */
public class GrowthTaskAdapter extends RecyclerView.Adapter<GrowthTaskAdapter.TaskHolder> {
    private final LayoutInflater inflater;
    private final List<VipDevelopmentBean.DevelopmentInfo> tasks;
    private OnItemClickListener<VipDevelopmentBean.DevelopmentInfo> onItemClickListener;

    public GrowthTaskAdapter(Context context, List<VipDevelopmentBean.DevelopmentInfo> tasks) {
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
    }

    public void setOnItemClickListener(OnItemClickListener<VipDevelopmentBean.DevelopmentInfo> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(inflater.inflate(R.layout.item_growth_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, final int position) {
        final VipDevelopmentBean.DevelopmentInfo task = tasks.get(position);
        // The $num$ placeholder is replaced with the task's count; for example, title 骑行$num$次
        // with num 3 shows 骑行3次.
        holder.title.setText(task.title.replace("$num$", String.valueOf(task.num)));
        holder.score.setText("成长值+" + task.score);
        // Status 0 shows 领取, 2 shows 已领取, and any other value, such as 1, shows 未达成.
        holder.status.setText(task.status == 0 ? "领取" : task.status == 2 ? "已领取" : "未达成");
        // A disabled view does not turn touches into clicks, so the listener below fires from
        // touch only for status 0.
        holder.status.setEnabled(task.status == 0);
        // Set on the status view rather than the whole row, so tapping elsewhere in the row does
        // nothing.
        holder.status.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView title, score, status;

        TaskHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTaskTitle);
            score = (TextView) itemView.findViewById(R.id.tvTaskScore);
            status = (TextView) itemView.findViewById(R.id.tvTaskStatus);
        }
    }
}
