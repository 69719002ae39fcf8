/*
 * Wraps whatever adapter is set in a LoadMoreAdapter together with a shared LoadingMoreFooter.
 * Each change the caller's adapter reports is forwarded to the wrapper so the list redraws. When
 * scrolling stops near the end, the list shows the loading view and calls the load-more listener
 * once. The loading flag blocks further calls until loadMoreComplete, loadMoreEnd or
 * refreshComplete clears it. loadMoreEnd also stops later requests until refreshComplete or
 * setCanloadMore(true) allows them again.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import cn.bm.shareelbmcx.ui.adapter.LoadMoreAdapter;

import unnamed.LoadMoreListener;

/**
 * A list that asks for its next page when it is scrolled to its end, with a footer
 * that shows the loading view meanwhile and the end view when there is no more.
 */
public class VRLoserRecyclerView extends RecyclerView {

    private final LoadingMoreFooter footer;
    private LoadMoreListener loadMoreListener;
    private boolean canLoadMore = true;
    private boolean loading;

    /**
     * Registered on the caller's adapter. getAdapter() here returns the wrapper, so each change
     * reported by the inner adapter is repeated on it. Moves are sent as a full data-set change.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            getAdapter().notifyDataSetChanged();
        }
    };

    public VRLoserRecyclerView(Context context) {
        this(context, null);
    }

    public VRLoserRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadingMoreFooter(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is registered on the adapter passed in, not on the wrapper, so
        // notifications on that adapter reach the list.
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(new LoadMoreAdapter(this, footer, adapter));
    }

    public void setFootLoadingView(android.view.View view) {
        footer.setLoadingView(view);
    }

    public void setFootEndView(android.view.View view) {
        footer.setEndView(view);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Adapts a Callback into a LoadMoreListener that calls invoke on each load-more request; it
     * replaces any listener set before.
     */
    public void setLoadMoreListener(final Callback callback) {
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                callback.invoke();
            }
        };
    }

    public void setCanloadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    // the page asked for has come
    public void loadMoreComplete() {
        loading = false;
        footer.hideAll();
    }

    // there are no more pages
    public void loadMoreEnd() {
        loading = false;
        canLoadMore = false;
        footer.showEnd();
    }

    // the list was loaded again from its first page
    public void refreshComplete() {
        loading = false;
        canLoadMore = true;
        footer.hideAll();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // the last row before the footer, which has no height until it shows the loading view
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && canLoadMore && !loading
                && getAdapter() != null && lastVisiblePosition() >= getAdapter().getItemCount() - 2) {
            // loading is set before the listener runs, so a listener that calls loadMoreComplete
            // synchronously still clears it. With 11 items in the wrapped adapter, the request
            // fires once position 9 or later is visible.
            loading = true;
            footer.showLoading();
            loadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so one cast covers both.
        if (manager instanceof GridLayoutManager || manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span. The largest is used, and -1
            // stays if none is visible. Other layout managers also give -1.
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}
