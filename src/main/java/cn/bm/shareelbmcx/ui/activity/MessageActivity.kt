/*
 * Shows messages in two lists: new messages, loaded with status 0, and older history, loaded with
 * status 1 in pages with pull-to-refresh and load-more. initViews requests new messages first, and
 * an empty answer falls through to a history request. onRefresh and onLoadMore set the shared
 * refresh flag and pageNumber before asking the presenter. The presenter answers through
 * onMessagesLoaded, which uses the status and that flag to choose the list and whether to replace
 * or append. It then calls onLoadComplete to stop both loading indicators.
 */
package cn.bm.shareelbmcx.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.MessageBean
import cn.bm.shareelbmcx.ui.adapter.MessageAdapter
import cn.bm.shareelbmcx.ui.widget.ProgressView

import com.jakewharton.rxbinding2.view.RxView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_message.*

import unnamed.LoadMoreListener
import unnamed.MessageContract
import unnamed.MessagePresenter
import unnamed.OnItemClickListener

class MessageActivity : BaseAct<MessageContract.Presenter>(), MessageContract.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, OnItemClickListener<MessageBean.MessageInfo> {

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_message)
    }

    override fun initToolbar() {
        tvTitle.text = "消息"
        RxView
                .clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { finishAct() }
    }

    private val pageSize = 10
    /**
     * Sent with every request; onRefresh resets it to 1 and onLoadMore raises it by one before
     * asking for the next page.
     */
    private var pageNumber = 1

    /**
     * newAdapter shows newMessages in rvNewMessage, and oldAdapter shows oldMessages in
     * rvOldMessage; the lists are changed in place and then notified, so each adapter keeps the
     * same list object.
     */
    var newAdapter: MessageAdapter? = null

    var oldAdapter: MessageAdapter? = null

    var newMessages: ArrayList<MessageBean.MessageInfo> = ArrayList()
    var oldMessages: ArrayList<MessageBean.MessageInfo> = ArrayList()

    override fun initViews() {
        super.initViews()
        // The presenter must exist before the first loadMessages call below and before any refresh
        // or load-more callback can fire.
        presenter = MessagePresenter(this)

        rvNewMessage.layoutManager = LinearLayoutManager(this)
        rvOldMessage.layoutManager = LinearLayoutManager(this)

        newAdapter = MessageAdapter(this, newMessages)
        oldAdapter = MessageAdapter(this, oldMessages)

        newAdapter?.setOnItemClickListener(this)
        oldAdapter?.setOnItemClickListener(this)

        rvNewMessage.adapter = newAdapter
        rvOldMessage.adapter = oldAdapter

        initLoadMore()

        // The first request is status 0, page 1; if it comes back empty, onMessagesLoaded asks for
        // status 1 history instead.
        presenter.loadMessages(0, pageSize, pageNumber)
        tvHistory.setOnClickListener {
            presenter.loadMessages(1, pageSize, pageNumber)
        }
    }

    /**
     * Tapping any message closes the screen; the item and position are not read.
     */
    override fun onItemClick(itemData: MessageBean.MessageInfo?, position: Int) {
        finishAct()
    }

    /**
     * Decides how the next status-1 result is used: true replaces oldMessages, false appends a
     * further page. It starts true, so the first history load replaces the list.
     */
    private var refresh = true

    override fun onMessagesLoaded(status: Int, result: MessageBean.Result) {
        if (status == 0) {
            if (result.list.size > 0) {
                nsNewMessageLayout.visibility = View.VISIBLE
                swipeRefresh.visibility = View.GONE
                llEmptyMessage.visibility = View.GONE
                newMessages.addAll(result.list)
                newAdapter?.notifyDataSetChanged()
            } else {
                // No new messages, so the screen switches to asking for history.
                presenter.loadMessages(1, pageSize, pageNumber)
            }
        } else {
            nsNewMessageLayout.visibility = View.GONE
            swipeRefresh.visibility = View.VISIBLE
            // On a refresh, an empty result shows the empty view and leaves oldMessages as it was.
            if (refresh) {
                if (result.list.size == 0) {
                    llEmptyMessage.visibility = View.VISIBLE
                } else {
                    llEmptyMessage.visibility = View.GONE
                    // For example, 7 items turns load-more off and shows the end footer, while
                    // exactly 10 leaves it on for page 2. The limit is the literal 10, not
                    // pageSize.
                    if (result.list.size < 10) {
                        rvOldMessage.setCanloadMore(false);
                        rvOldMessage.loadMoreEnd();
                    } else {
                        rvOldMessage.setCanloadMore(true);
                    }
                    // Clearing first stops a repeated refresh from duplicating the rows already
                    // shown.
                    oldMessages.clear()
                    oldMessages.addAll(result.list)
                    oldAdapter?.notifyDataSetChanged()
                }
            } else {
                if (result.list.size > 0) {
                    oldMessages.addAll(result.list)
                    oldAdapter?.notifyDataSetChanged()
                    rvOldMessage.loadMoreComplete()
                } else {
                    // An empty further page shows the end footer instead of appending.
                    rvOldMessage.loadMoreEnd()
                }
            }
        }
    }

    /**
     * Colors the refresh spinner, sets the footer views used while loading and at the end of the
     * list, and registers this activity for refresh and load-more.
     */
    fun initLoadMore() {
        rvOldMessage.isEnabled = true
        swipeRefresh.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color)
        val footLoadingView = ProgressView(this)
        footLoadingView.setIndicatorId(14)
        footLoadingView.setIndicatorColor(Color.parseColor("#40a901"))
        rvOldMessage.setFootLoadingView(footLoadingView)
        val footEndView = TextView(this)
        footEndView.text = "没有更多消息记录了"
        rvOldMessage.setFootEndView(footEndView)
        swipeRefresh.setOnRefreshListener(this)
        rvOldMessage.setLoadMoreListener(this)
    }

    /**
     * Pull-to-refresh restarts history at page 1 and marks the next result as a replacement.
     */
    override fun onRefresh() {
        refresh = true
        pageNumber = 1
        presenter.loadMessages(1, pageSize, pageNumber)
    }

    override fun onLoadMore() {
        refresh = false
        pageNumber++
        presenter.loadMessages(1, pageSize, pageNumber)
    }

    /**
     * Stops the pull spinner and the load-more footer once a request finishes.
     */
    override fun onLoadComplete() {
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
            }
        }
        if (rvOldMessage != null) {
            rvOldMessage.loadMoreComplete()
        }
    }
}
