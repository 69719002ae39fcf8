/*
 * RecyclerView adapter that shows one row per label string, inflating item_order_action and
 * putting the label into tvAction. Clicking a row passes that label and its position to the
 * listener set through setOnItemClickListener. The listener is read at click time, so it can be
 * set or replaced after the rows are bound.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.bm.shareelbmcx.R;

/**
 * 订单可做的操作
 */
public class ActionListAdapter extends RecyclerView.Adapter<ActionListAdapter.ActionHolder> {
    private final LayoutInflater inflater;
    private final List<String> labels;
    private OnItemClickListener<Object> onItemClickListener;

    public ActionListAdapter(Context context, List<String> labels) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    public void setOnItemClickListener(OnItemClickListener<Object> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionHolder(inflater.inflate(R.layout.item_order_action, parent, false));
    }

    @Override
    public void onBindViewHolder(ActionHolder holder, final int position) {
        holder.label.setText(labels.get(position));
        // The null check runs on each click, so with no listener a click does nothing, and a
        // listener set later still receives clicks on rows that are already bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position captured at bind time is used here, so the labels list must not
                // change without the adapter being notified, or the click can report a different
                // label.
                onItemClickListener.onItemClick(labels.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, because the constructor keeps the reference it was
        // given rather than a copy.
        return labels.size();
    }

    static class ActionHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ActionHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvAction);
        }
    }
}
