/*
 * Draws dividers for a grouped RecyclerView. For each row it asks the adapter whether the row is a
 * group header or a child, then picks the header divider or the child divider for the gap below
 * it. getItemOffsets reserves that gap and onDraw paints into it, and both go through dividerBelow
 * so the reserved and drawn gaps stay the same.
 */
package cn.bm.shareelbmcx.ui.adapter.groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分组列表的分割线: 标题下一种, 子项之间一种
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupRecyclerAdapter<?, ?, ?> adapter;
    private Drawable divider;
    private Drawable headerDivider;
    /**
     * When false, the last child of each group gets no child divider; header rows are not
     * affected.
     */
    private boolean showLastDivider = true;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setHeaderDivider(Drawable headerDivider) {
        this.headerDivider = headerDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * Returns the drawable for the gap under the row at position, or null for no gap.
     * getChildAdapterPosition gives -1 for views without a position, and the range check turns
     * that, and positions past the end, into null before the adapter is asked.
     */
    private Drawable dividerBelow(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        if (adapter.isGroup(position)) {
            return headerDivider;
        }
        return !showLastDivider && adapter.isLastOfGroup(position) ? null : divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable below = dividerBelow(parent.getChildAdapterPosition(view));
        // Drawables with no intrinsic height (a ColorDrawable reports -1) still get a 1-pixel gap.
        // onDraw uses the same height, so the drawing fills exactly the reserved space.
        outRect.set(0, 0, 0, below == null ? 0 : Math.max(1, below.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable below = dividerBelow(parent.getChildAdapterPosition(child));
            if (below != null) {
                // The divider starts at the child's bottom, inside the offset added by
                // getItemOffsets, and spans the list's width minus its horizontal padding.
                int top = child.getBottom();
                below.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + Math.max(1, below.getIntrinsicHeight()));
                below.draw(c);
            }
        }
    }
}
