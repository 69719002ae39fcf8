/*
 * Shows why an account cannot be cancelled. initData reads a serializable list of check results
 * from the launching intent under the "data" key and binds it to a vertical RecyclerView through
 * AccountCancelCheckAdapter, beside fixed tip and contact texts. initViews only wires the toolbar
 * and a throttled back button.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.AccountCancelCheckBean.AccountCancelCheckResult
import cn.bm.shareelbmcx.ui.adapter.AccountCancelCheckAdapter
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AccountCancellationFailActivity : BaseAct<Any>() {

    /**
     * Starts empty and is replaced in initData by the list from the intent, so the adapter
     * receives the passed results, not this first instance.
     */
    private var list: ArrayList<AccountCancelCheckResult> =ArrayList()
    private var adapter:AccountCancelCheckAdapter? = null
    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_account_cancellation_failctivity)
    }

    override fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<View>(R.id.toolbarBottomLine).visibility=View.GONE
        // Back taps within 500 ms of an accepted tap are dropped, and bindToLifecycle ends the
        // subscription along with the activity.
        RxView.clicks(findViewById(R.id.back))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { finishAct() }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // The cast is unchecked, so the launcher must put an ArrayList of AccountCancelCheckResult
        // under "data".
        list= intent.getSerializableExtra("data") as ArrayList<AccountCancelCheckResult>
        val tips="抱歉，由于以下原因\n账号无法注销"
        findViewById<TextView>(R.id.tvFailTips).text=tips
        val text="以上信息如有疑问，请联系客服\n4001234567"
        findViewById<TextView>(R.id.tvBottomPhone).text=text

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        adapter= AccountCancelCheckAdapter(this,list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter


    }

}
