/*
 * Shows a screen of transaction records split into three tabs, each backed by a fragment page in a
 * ViewPager. initViews builds the tab entries and the fragments in matching order, so index i in
 * the tab strip and index i in the pager stand for the same category. Two listeners keep the tab
 * strip and the pager in step in both directions. The back button closes the screen and ignores
 * repeated taps within 500 ms, and the presenter created in initViews is released in onDestroy.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.ui.fragment.AllTransactionRecordFragment
import cn.bm.shareelbmcx.ui.fragment.ConsumeFragment
import cn.bm.shareelbmcx.ui.fragment.RechargeFragment
import com.flyco.tablayout.CommonTabLayout
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import unnamed.TransactionRecordContract
import com.flyco.tablayout.listener.CustomTabEntity as TabEntity
import unnamed.TransactionRecordPresenter
import com.flyco.tablayout.listener.OnTabSelectListener as TabSelectListener
import unnamed.TabItem

class TransactionRecordActivity : BaseAct<TransactionRecordContract.Presenter>(), TransactionRecordContract.View {

    /**
     * tabEntities and fragments must keep the same length and order, because the tab strip and the
     * pager share positions.
     */
    private val tabEntities = ArrayList<TabEntity>()
    private val fragments = ArrayList<Fragment>()

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_transaction_record)
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // throttleFirst lets the first click through and drops further clicks for 500 ms, and
        // bindToLifecycle ends the subscription along with the activity's lifecycle.
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<FrameLayout>(R.id.back))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(this.bindToLifecycle())
            .subscribe { finishAct() }
    }

    override fun onRetry() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-checking call skips cleanup when no presenter was ever assigned.
        presenter?.destroy()
    }

    override fun initViews() {
        super.initViews()
        presenter = TransactionRecordPresenter(this)

        tabEntities.add(TabItem("全部", R.drawable.icon_trans, R.drawable.icon_trans))
        tabEntities.add(TabItem("入账", R.drawable.icon_trans, R.drawable.icon_trans))
        tabEntities.add(TabItem("消费", R.drawable.icon_trans, R.drawable.icon_trans))

        findViewById<CommonTabLayout>(R.id.tabLayout).let {
            it.setTabData(tabEntities)
            // Tab 0 matches the page that the ViewPager shows first.
            it.setCurrentTab(0)
        }

        fragments.add(AllTransactionRecordFragment())
        fragments.add(RechargeFragment())
        fragments.add(ConsumeFragment())
        findViewById<ViewPager>(R.id.viewpager).let {
            it.adapter = TabPagerAdapter(supportFragmentManager)
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                // Swiping to page i highlights tab i, so the strip follows the pager.
                override fun onPageSelected(i: Int) {
                    findViewById<CommonTabLayout>(R.id.tabLayout).setCurrentTab(i)
                }
                override fun onPageScrollStateChanged(i: Int) {
                }
            })
        }

        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : TabSelectListener {
            override fun onTabSelected(position: Int) {
                // Tapping tab i smoothly scrolls to page i, which holds the matching fragment
                // because the fragments were added in tab order.
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, true)
            }
            override fun onTabReselected(position: Int) {}
        })
    }

    private inner class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

        override fun getItem(i: Int): Fragment {
            // Hands back the instance already built in initViews, so the pager shows the same
            // fragment objects the list holds.
            return fragments[i]
        }

        // Pages are kept alive; nothing is destroyed here
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        override fun getCount(): Int {
            // This gives three pages, one for each of the three tabs.
            return fragments.size
        }
    }

}
