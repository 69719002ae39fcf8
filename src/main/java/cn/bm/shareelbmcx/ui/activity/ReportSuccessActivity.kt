/*
 * Confirms a submitted fault report and offers two exits: tvRight calls finishAct, and tvDetail
 * opens PathAct for the order id taken from the "data" extra. The back frame is hidden, so these
 * two views are the on-screen ways out.
 */
package cn.bm.shareelbmcx.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

class ReportSuccessActivity : BaseAct<Any>() {
    private var mOrderId: String = ""
    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_report_success)
    }

    override fun initViews() {
        findViewById<FrameLayout>(R.id.back).visibility = View.GONE
        (findViewById<View>(R.id.tvTitle) as TextView).text = "故障申报成功"
        (findViewById<View>(R.id.tvRight) as TextView).text = "完成"
        (findViewById<View>(R.id.tvRight) as TextView).setTextColor(getResourceColor(R.color.color_text_323232))
    }

    override fun initListener(savedInstanceState: Bundle?) {
        super.initListener(savedInstanceState)
        // Kept in mOrderId so that onDetailClicked can pass it to PathAct as tripNo.
        mOrderId = intent.getStringExtra("data")
        (findViewById<View>(R.id.tvDetail) as TextView).setOnClickListener { v: View? -> onEmptyClick() }
        (findViewById<View>(R.id.tvRight) as TextView).setOnClickListener { v: View? -> onDoneClicked() }
        (findViewById<View>(R.id.tvDetail) as TextView).setOnClickListener { v: View? -> onDetailClicked() }
    }

    private fun onEmptyClick() {}
    private fun onDoneClicked() {
        finishAct()
    }

    private fun onDetailClicked() {
        var intent = Intent(this, PathAct::class.java)
        intent.putExtra("tripNo", mOrderId)
        intent.putExtra("endTime", "")
        startActivity(intent)
        // finishAct runs after startActivity, so this screen is closed only once the path screen
        // has been launched.
        finishAct()
    }
}
