/*
 * Runs the gold-coin home screen, where a presenter fills the sign-in grid, the balance and the
 * video and riding task rows through this View's callbacks. initData builds the presenter, the
 * grid and the click handlers, then issues the first loads; the presenter must exist before any
 * handler calls it. The record passed to the grid's item click is kept in signInRecord, which both
 * restyles the double-coin button and decides what the next click on it does. Registering with
 * EventBus in initData pairs with unregistering in onDestroy, where the presenter is also
 * detached.
 */
package cn.bm.shareelbmcx.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.GoldTasksBean
import cn.bm.shareelbmcx.bean.UserAccountBean
import cn.bm.shareelbmcx.bean.UserSignInRecordBean
import cn.bm.shareelbmcx.contract.presenter.GoldCoinPresenter
import cn.bm.shareelbmcx.ui.adapter.SignInAdapter
import cn.bm.shareelbmcx.util.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_gold_coin.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCancelledEvent
import unnamed.Analytics
import unnamed.GoldCoinContract
import unnamed.WindowUtil
import unnamed.WithdrawSuccessEvent
import java.util.concurrent.TimeUnit

/**
 * 金币首页
 *
 */
class GoldCoinActivity : BaseAct<GoldCoinContract.Presenter>(), GoldCoinContract.View {

    //签到记录
    private val list = arrayListOf<UserSignInRecordBean.Result>()
    /**
     * Stays null until initData creates it, so every use goes through ?.
     */
    private var adapter: SignInAdapter? = null

    /**
     * Set only by the grid's item click listener; until an item is clicked, the double-coin button
     * handler sees null and does nothing.
     */
    private var signInRecord: UserSignInRecordBean.Result? = null

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_gold_coin)
    }

    override fun initViews() {
        tvRight.text = "获取记录"
        tvTitle.text = "金币"

        // Each click stream keeps only the first click in any 500 ms window, so a quick double tap
        // acts once, and bindToLifecycle() ties the subscription to the base class's lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe { finishAct() }

        RxView.clicks(tvRight).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe {
                    startAct(GoldCoinAcquisitionRecordActivity::class.java, null)
                }

        RxView.clicks(tvCashWithdrawal).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe { startAct(GoldCoinWithdrawalsActivity::class.java, null) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //行为统计
        Analytics.onEvent(this, "Goldcoin")
        //绑定事件总线
        EventBus.getDefault().register(this)
        WindowUtil.setStatusBarColor(this, R.color.color_FF4B1C)
        StatusBarUtil.setup(this)
        // Assigned before the click handlers below can fire and before the loads at the end of
        // this method.
        presenter = GoldCoinPresenter(this, this)
        // Seven columns, so every seven records fill one row of the grid.
        rvSignIn!!.layoutManager = GridLayoutManager(this, 7)
        // The adapter gets this same list instance, which is why showSignInRecords refills it in
        // place rather than replacing it.
        adapter = SignInAdapter(this, list)

        //根据签到状态更新翻倍按钮
        adapter?.setOnItemClickListener({ t, position ->
            signInRecord = t
            // Only a record with todaySign true restyles the button; signType 0 offers signing, 1
            // offers doubling by video, 2 and 3 show a finished state and turn clicks off, and any
            // other type leaves the button as it was.
            if (signInRecord != null && signInRecord?.todaySign == true) {
                when (signInRecord?.signType) {
                    0 -> {
                        tvDoubleGoldCoin?.setTextColor(getResourceColor(R.color.white))
                        tvDoubleGoldCoin?.setBackgroundResource(R.drawable.bg_color_ff4b1c_radius23)
                        tvDoubleGoldCoin?.text = "立即签到"
                        tvDoubleGoldCoin?.isClickable = true
                    }
                    1 -> {
                        tvDoubleGoldCoin?.setTextColor(getResourceColor(R.color.white))
                        tvDoubleGoldCoin?.setBackgroundResource(R.drawable.bg_color_ff4b1c_radius23)
                        tvDoubleGoldCoin?.text = "立即翻倍（看视频）"
                        tvDoubleGoldCoin?.isClickable = true

                    }
                    2 -> {
                        tvDoubleGoldCoin?.setTextColor(getResourceColor(R.color.color_C5C5C5))
                        tvDoubleGoldCoin?.setBackgroundResource(R.drawable.bg_color_f6f7f9_radius23)
                        tvDoubleGoldCoin?.text = "今日已翻倍"
                        tvDoubleGoldCoin?.isClickable = false
                    }
                    3 -> {
                        tvDoubleGoldCoin?.setTextColor(getResourceColor(R.color.color_C5C5C5))
                        tvDoubleGoldCoin?.setBackgroundResource(R.drawable.bg_color_f6f7f9_radius23)
                        tvDoubleGoldCoin?.text = "恭喜，已完成签到，明日再来哦～"
                        tvDoubleGoldCoin?.isClickable = false
                    }
                }
            }

        })
        rvSignIn!!.adapter = adapter

        RxView.clicks(tvDoubleGoldCoin).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe {
            // Repeats the listener's guard: type 0 signs in and type 1 starts the video; types 2
            // and 3 fall through the when, so a click on them does nothing here.
            if (signInRecord != null && signInRecord?.todaySign == true) {
                when (signInRecord?.signType) {
                    0 -> {
                        presenter.signIn(1, 0)
                    }
                    1 -> {
                        Analytics.onEvent(this, "Goldcoin_Wvideo")
                        // Passes 2, while the red-packet video button below passes 1.
                        presenter.watchVideo(2)
                    }
                }
            }
        }

        //立即观看红包视频
        RxView.clicks(tvWatchVideo).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe { presenter.watchVideo(1) }

        //骑行摇金币
        RxView.clicks(tvRiding).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe {
            // Posts AccountCancelledEvent to EventBus subscribers before closing; this class has
            // no handler for that event.
            EventBus.getDefault().post(AccountCancelledEvent())
            finishAct()
        }
        //邀请
        RxView.clicks(tvInvitation).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe {
                    Analytics.onEvent(this, "GoldCoin_MyFriends")
                    startAct(InvitationRecordActivity::class.java, null)
                }

        //邀请好友
        RxView.clicks(tvGotoInvitation).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe {
                    Analytics.onEvent(this, "GoldCoin_InviteFriends")
                    val invitation = Intent(this, BridgeActivityWebAct::class.java)
                    // The web screen receives two string extras, keyed data and url.
                    invitation.putExtra("data", "baimi")
                    invitation.putExtra("url", "inviteFriendsNew")
                    startActivity(invitation)
                }


        //刷新数据
        presenter.loadData()
        // signIn(1, 0) is the same call the double-coin button makes for signType 0; the results
        // of these loads come back through the View callbacks below.
        presenter.signIn(1, 0)
        presenter.loadGoldTasks(0, 0)
    }

    /**
     * Runs on the main thread after any WithdrawSuccessEvent posted while this activity is
     * registered, and closes this screen.
     */
    @Throws(InterruptedException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawalsSuccess(event: WithdrawSuccessEvent) {
        finishAct()
    }

    /**
     * The list is cleared and refilled, then the whole grid is redrawn; an empty result empties
     * the grid, and signInRecord keeps its last value.
     */
    override fun showSignInRecords(data: List<UserSignInRecordBean.Result>) {
        if (list != null) {
            list.clear()
        }
        list.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Gray background and dark text with no clickability change; callers pair it with
     * setWatchVideoClickable if needed.
     */
    override fun setWatchVideoPendingStyle() {
        tvWatchVideo?.setBackgroundResource(R.drawable.bg_color_f6f7f9_radius14)
        tvWatchVideo?.setTextColor(getResourceColor(R.color.color_text_323232))
    }

    override fun setWatchVideoText(content: String) {
        tvWatchVideo?.text = content
    }

    override fun setWatchVideoEnabledStyle() {
        tvWatchVideo?.setBackgroundResource(R.drawable.bg_color_167fff_radius14)
        tvWatchVideo?.setTextColor(getResourceColor(R.color.white))
    }

    /**
     * Same gray background as the pending style but with the faded text color used for a finished
     * task.
     */
    override fun setWatchVideoDisabledStyle() {
        tvWatchVideo?.setBackgroundResource(R.drawable.bg_color_f6f7f9_radius14)
        tvWatchVideo?.setTextColor(getResourceColor(R.color.color_text_85323232))
    }

    override fun setWatchVideoClickable(clickAble: Boolean) {
        tvWatchVideo?.isClickable = clickAble
    }

    /**
     * Both values are shown as received; only the yuan amount gets a suffix.
     */
    override fun showUserAccount(info: UserAccountBean.Result) {
        tvGoldAmount?.text = info.goldAmount
        tvGoldAmountYuan?.text = info.goldAmountYuan + "元"

    }

    override fun showGoldTasks(info: GoldTasksBean.Result) {


        // The gift label shows when either task has a nonzero daily total, e.g. homeMovieTimes 0
        // and rideMovieTimes 2 still shows it.
        if (info.homeMovieTimes != 0 || info.rideMovieTimes != 0) {
            tvGift?.visibility = View.VISIBLE
        } else {
            tvGift?.visibility = View.GONE
        }

        // With homeMovieTimesToday 2 and homeMovieTimes 3 the row reads (2/3) and the button is
        // enabled; at 3/3 it is disabled and reads as used up for today.
        if (info.homeMovieTimes > 0) {
            llWatchVideo?.visibility = View.VISIBLE
            line?.visibility = View.VISIBLE
            tvWatchVideoTime?.text = "(" + info.homeMovieTimesToday + "/" + info.homeMovieTimes + ")"
            tvWatchVideoGoldNumber?.text = "+" + info.homeMovieAmountToday
            if (info.homeMovieTimesToday < info.homeMovieTimes) {
                setWatchVideoEnabledStyle()
                tvWatchVideo?.text = "立即观看"
                setWatchVideoClickable(true)
            } else {
                setWatchVideoClickable(false)
                setWatchVideoDisabledStyle()
                tvWatchVideo?.text = "今日已领完"
            }
        } else {
            // A zero total hides the row together with its divider.
            llWatchVideo?.visibility = View.GONE
            line?.visibility = View.GONE
        }

        // Same rule as the video row, e.g. rideMovieTimesToday 1 of 1 disables the button; this
        // row has no divider.
        if (info.rideMovieTimes > 0) {
            llRidingGoldCoinNumber?.visibility = View.VISIBLE
            tvRidingTime?.text = "(" + info.rideMovieTimesToday + "/" + info.rideMovieTimes + ")"
            tvRidingGoldCoinNumber?.text = "+" + info.rideMovieAmountToday
            if (info.rideMovieTimesToday < info.rideMovieTimes) {
                tvRiding?.setBackgroundResource(R.drawable.bg_color_167fff_radius14)
                tvRiding?.setTextColor(getResourceColor(R.color.white))
                tvRiding?.text = "去完成"
                tvRiding?.isClickable = true
            } else {
                tvRiding?.setBackgroundResource(R.drawable.bg_color_f6f7f9_radius14)
                tvRiding?.setTextColor(getResourceColor(R.color.color_text_85323232))
                tvRiding?.text = "今日已领完"
                tvRiding?.isClickable = false
            }
        } else {
            llRidingGoldCoinNumber?.visibility = View.GONE
        }
    }

    /**
     * Unregistering matches the register call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }
}
