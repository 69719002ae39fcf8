/*
 * Shows the result of buying a riding-time card: a summary built from the ConfigInfo in the "data"
 * extra, and a list of bonuses fetched for the "orderId" extra. initListener wires receiveList
 * into a ReceiveAdapter and then asks the presenter for pay-give items. showPayGive turns those
 * items into rows in the shared list and refreshes the adapter. tvRight is the exit, because the
 * back frame is hidden.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.PayGiveBean
import cn.bm.shareelbmcx.bean.ReceiveCardBean
import cn.bm.shareelbmcx.bean.RidingTimeCardBean
import cn.bm.shareelbmcx.bean.UserAccountBean
import cn.bm.shareelbmcx.ui.adapter.ReceiveAdapter
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import unnamed.RidingTimeCardBuySuccessContract
import unnamed.RidingTimeCardBuySuccessPresenter

class RidingTimeCardBuySuccessActivity : BaseAct<RidingTimeCardBuySuccessContract.Presenter>(), RidingTimeCardBuySuccessContract.View {
    private var adapter: ReceiveAdapter? = null

    /**
     * This is the same list instance handed to the adapter, so new rows appear once items are
     * appended and notifyDataSetChanged runs. The list is never cleared, so a repeated showPayGive
     * call adds to the earlier rows.
     */
    private var receiveList = ArrayList<ReceiveCardBean>()
    private var ridingTimeCarInfo: RidingTimeCardBean.ConfigInfo? = null
    private var mOrderId: String = ""
    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_riding_time_card_buy_success)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = ""
        findViewById<FrameLayout>(R.id.back).visibility = GONE
        RxView.clicks(findViewById<TextView>(R.id.tvRight))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle<Any>())
            .subscribe({ aVoid: Any? -> onBackClicked() })
        findViewById<TextView>(R.id.tvRight).text = "完成"
    }

    private fun onBackClicked() {
        finishAct()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        super.initListener(savedInstanceState)
        // The presenter must be assigned here, before the getPayGive call at the end of this
        // method uses it.
        presenter = RidingTimeCardBuySuccessPresenter(this)
        findViewById<RecyclerView>(R.id.rvRidingTimeCard).layoutManager =
            LinearLayoutManager(this)
        adapter = ReceiveAdapter(this, receiveList)
        mOrderId = intent.getStringExtra("orderId")
        findViewById<RecyclerView>(R.id.rvRidingTimeCard).adapter = adapter
        findViewById<RecyclerView>(R.id.rvRidingTimeCard).isNestedScrollingEnabled = false
        // Null when the extra is absent, and the summary text then keeps its layout value.
        ridingTimeCarInfo = intent.getSerializableExtra("data") as RidingTimeCardBean.ConfigInfo?
        if (ridingTimeCarInfo != null) {
            // For example, repeatTime 7, repeatCount 3 and limitAmount 5 give text that starts
            // with 7, uses 3 as the count, and ends in 5 followed by the currency character.
            findViewById<TextView>(R.id.tvRidingTimeCardContent).text =
                ridingTimeCarInfo?.repeatTime.toString() + "日内可抵扣" + ridingTimeCarInfo?.repeatCount + "次用车费用\n每次最高抵扣" + ridingTimeCarInfo?.limitAmount.toString() + '元'
        }
        presenter.getPayGive(mOrderId)
    }

    override fun showPayGive(list: List<PayGiveBean.Result>?) {
        // A null or empty list, or a missing adapter, skips the loop but still reaches the
        // visibility check below.
        if (adapter != null && list != null && list.size > 0) {
            for (result in list) {
                // A vip item with vipDay 30 becomes a row whose value is 30 followed by the day
                // unit. Coupon items need a non-null coupon, and items of any other type are
                // ignored.
                if ("vip" == result.type) {
                    receiveList.add(
                        ReceiveCardBean(
                            "Vip",
                            "会员卡",
                            "有效期内享受会员卡服务",
                            result.vipDay.toString() + "天"
                        )
                    )
                } else if ("coupon" == result.type && result.coupon != null) {
                    val coupon = result.coupon
                    receiveList.add(
                        ReceiveCardBean(
                            "Coupon",
                            "优惠券",
                            "有效期至：" + coupon.expireDayStr,
                            coupon.money.toString() + "元"
                        )
                    )
                }
            }
        }
        // Visibility follows the whole accumulated list, not just this call's items, so the
        // section is hidden only when nothing has ever been added.
        if (receiveList.size > 0) {
            findViewById<LinearLayout>(R.id.llReceiveLayout).visibility = VISIBLE
            adapter?.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.llReceiveLayout).visibility = GONE
        }
    }

    /**
     * Empty contract callback, so account results change nothing on this screen.
     */
    override fun showUserAccount(info: UserAccountBean.Result) {
    }

    override fun showInfo(info: String) {
    }
}
