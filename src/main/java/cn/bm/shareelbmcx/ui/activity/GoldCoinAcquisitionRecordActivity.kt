/*
 * Record list screen that fetches one list of InvitationRecordBean from the member API and shows
 * it, with an empty hint when the list has no items. Subclasses override title and records to
 * change the heading and the request, and share the layout, adapter and refresh logic. The request
 * runs on the io scheduler, its result arrives on the main thread, and it is bound to the activity
 * lifecycle.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.BaseDataNew
import cn.bm.shareelbmcx.bean.InvitationRecordBean
import cn.bm.shareelbmcx.comm.BaseSubscribe
import cn.bm.shareelbmcx.ui.adapter.InvitationRecordAdapter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.ApiClient
import unnamed.ApiService
import unnamed.SharePrefs

/**
 * 金币获取记录: 来源、时间与金币数
 */
open class GoldCoinAcquisitionRecordActivity : BaseAct<Any>() {

    /**
     * This is open so a subclass can replace the text; initViews reads it.
     */
    protected open val title = "金币获取记录"

    /**
     * Builds the request from the stored mobile, session key and coordinates; override this to
     * fetch a different record list.
     */
    protected open fun records(api: ApiService.MemberApi): Observable<BaseDataNew<List<InvitationRecordBean>>> =
            api.goldRecords(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())

    /**
     * The adapter holds this same list, so it is refreshed in place and then the adapter is
     * notified.
     */
    private val records = arrayListOf<InvitationRecordBean>()

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.act_record_list)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<View>(R.id.back).setOnClickListener { finishAct() }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = InvitationRecordAdapter(this, records)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        records(ApiClient.getInstance().retrofit.create(ApiService.MemberApi::class.java))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<BaseDataNew<List<InvitationRecordBean>>>())
                .subscribe(object : BaseSubscribe<BaseDataNew<List<InvitationRecordBean>>>() {
                    override fun onNext(bean: BaseDataNew<List<InvitationRecordBean>>) {
                        // A failed response keeps the previous list and the empty hint unchanged.
                        if (!bean.isSuccess) {
                            showMsg(bean.errorMsg)
                            return
                        }
                        records.clear()
                        // Clearing first makes each successful response replace the shown records
                        // instead of adding to them.
                        records.addAll(bean.result)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                        // The empty hint is updated only after a successful response.
                        findViewById<View>(R.id.tvEmpty).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                    }
                })
    }
}
