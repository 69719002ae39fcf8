/*
 * Lists the user's feedback records with pull-to-refresh. initViews creates the presenter, binds
 * the adapter to the shared list, and calls initData, which shows the spinner and requests records
 * through onRefresh. The presenter answers with showRecords, which replaces the list and toggles
 * the empty view, and with hideRefreshing, which stops the spinner.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.FeedbackRecordBean
import cn.bm.shareelbmcx.ui.adapter.FeedbackRecordAdapter

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_my_feed_back.*

import unnamed.FeedbackContract
import unnamed.FeedbackPresenter

class MyFeedBackActivity : BaseAct<FeedbackContract.Presenter>(), FeedbackContract.View, SwipeRefreshLayout.OnRefreshListener {

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_my_feed_back)
    }

    override fun initToolbar() {
        tvTitle.text = "我的反馈"
        RxView
                .clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { finishAct() }
    }

    private var adapter: FeedbackRecordAdapter? = null
    /**
     * The adapter holds this same list, so showRecords changes it in place rather than assigning a
     * new one.
     */
    private val list = mutableListOf<FeedbackRecordBean.FeedBackRecordInfo>()

    override fun hideRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Setting isRefreshing from code shows the spinner but does not call the refresh listener, so
     * onRefresh is called directly to start the load.
     */
    fun initData() {
        if (swipeRefresh != null) {
            swipeRefresh.isRefreshing = true
        }
        onRefresh()
    }

    override fun onRefresh() {
        presenter.loadFeedbackRecords()
    }

    /**
     * An empty result shows emptyView and also clears any rows shown before.
     */
    override fun showRecords(data: List<FeedbackRecordBean.FeedBackRecordInfo>) {
        if (data.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
        list.clear()
        list.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    override fun initViews() {
        super.initViews()

        // The presenter must be set before initData below calls onRefresh.
        presenter = FeedbackPresenter(this)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycleview.layoutManager = layoutManager

        adapter = FeedbackRecordAdapter(this, list)
        recycleview.adapter = adapter

        swipeRefresh.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color)
        swipeRefresh.setOnRefreshListener(this)
        initData()
    }

}
