/*
 * Flattens a list of groups into one RecyclerView sequence in which each group gives a header row
 * followed by its children; subclasses supply child counts, holders and binding. locate maps a
 * flat position back to a group index and a child index. getItemCount, getItemViewType and
 * onBindViewHolder all rely on it, so getChildCount must stay consistent with what the
 * RecyclerView was last notified of. Child rows pass clicks to an optional listener along with
 * their group and child indexes.
 */
package cn.bm.shareelbmcx.ui.adapter.groundrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnChildClickListener;

/**
 * 分组列表: 每组一个标题, 其下为组内的子项
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Private copy of the caller's list, replaced as a whole by update.
     */
    private List<G> groups = new ArrayList<>();
    private OnChildClickListener onChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        update(groups);
    }

    public void update(List<G> groups) {
        // Because of the copy, later edits to the caller's list are not seen until update is
        // called again. A null list throws here.
        this.groups = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    public G getItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    protected abstract int getChildCount(G group);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    /**
     * 该位置是否为组的标题
     */
    public boolean isGroup(int position) {
        return locate(position)[1] < 0;
    }

    /**
     * 该位置是否为组内最后一项
     */
    public boolean isLastOfGroup(int position) {
        int[] at = locate(position);
        // For a header, at[1] is -1, so the header of a group with no children also counts as
        // last.
        return at[1] == getChildCount(groups.get(at[0])) - 1;
    }

    // 位置对应的 {组, 组内子项} , 标题的子项为 -1
    private int[] locate(int position) {
        // Walks the groups, subtracting each header plus its children. Example with child counts 2
        // and 3: position 4 skips group 0 (4 - 3 = 1), then 1 <= 3 gives {1, 0}, the first child
        // of group 1. Position 7, one past the end, falls out of the loop and throws. The walk is
        // linear in the number of groups.
        for (int group = 0; group < groups.size(); group++) {
            int count = getChildCount(groups.get(group));
            if (position == 0) {
                return new int[]{group, -1};
            }
            if (position <= count) {
                return new int[]{group, position - 1};
            }
            position -= count + 1;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) {
            // Each group gives one header row plus its children, so child counts 2 and 3 make 7
            // rows.
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only two view types are produced, so any type other than TYPE_GROUP builds a child
        // holder.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // at is final so the click lambda below can capture it; the listener then reports the
        // indexes from this bind.
        final int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, at[0]);
            return;
        }
        onBindChildViewHolder((CVH) holder, at[0], at[1]);
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(v, at[0], at[1]);
            }
        });
    }
}
