/*
 * Binds each cancellation check result to a row that shows its title and content, with no click
 * handling. The list is held by reference, so the caller changes it and then notifies the adapter.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AccountCancelCheckBean.AccountCancelCheckResult;

import java.util.List;

/**
 * Lists the reasons an account may not be cancelled.
 */
public class AccountCancelCheckAdapter extends RecyclerView.Adapter<AccountCancelCheckAdapter.ViewHolder> {
    private Context context;
    private List<AccountCancelCheckResult> list;

    public AccountCancelCheckAdapter(Context context, List<AccountCancelCheckResult> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent's layout
        // params still size it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_cancel_check, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountCancelCheckResult result = list.get(position);
        holder.tvTitle.setText(result.title);
        holder.tvContent.setText(result.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding only sets text on recycled
            // rows.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
