/*
 * Lists messages with title, content and time and reports row taps to an optional listener. Unlike
 * the other click-forwarding adapters here, the tap looks up the message by the holder's current
 * adapter position. This lets it follow items that moved after the row was bound.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MessageBean;

import java.util.List;

import unnamed.OnItemClickListener;

/**
 * 消息列表
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private Context context;
    private List<MessageBean.MessageInfo> messages;
    /**
     * Read when a row is tapped, so setting it after binding still takes effect.
     */
    private OnItemClickListener<MessageBean.MessageInfo> onItemClickListener;

    public MessageAdapter(Context context, List<MessageBean.MessageInfo> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener<MessageBean.MessageInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageBean.MessageInfo message = messages.get(position);
        holder.title.setText(message.msgTitle);
        holder.content.setText(message.msgContent);
        holder.time.setText(message.time);
        // A new listener object is attached on every bind, replacing the one a recycled row
        // carried before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time and used both to look up the message
                    // and as the reported index.
                    onItemClickListener.onItemClick(messages.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView title, content, time;

        MessageHolder(View itemView) {
            super(itemView);
            // No cast is needed here because findViewById is generic and infers TextView from the
            // field type.
            title = itemView.findViewById(R.id.tvMessageTitle);
            content = itemView.findViewById(R.id.tvMessageContent);
            time = itemView.findViewById(R.id.tvMessageTime);
        }
    }
}
