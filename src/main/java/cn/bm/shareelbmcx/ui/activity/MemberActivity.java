/*
 * Drives the member screen: a header card with level, growth value, next evaluation date and a tip
 * line, a one-row strip of six levels, a six-page pager of per-level tabs, and a list of growth
 * tasks. initViews sets things up in a fixed order: it creates the presenter, fills the strip and
 * task list, builds the pager, starts the presenter, then requests VIP info. Results arrive
 * through onVipInfoLoaded and onGrowthTasksLoaded. The strip and the pager follow each other:
 * tapping a strip item moves the pager, and a page change marks the same strip index. Levels run 1
 * to 6 and map to index level - 1 in levelNames, vipLevels and fragments.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.bean.VipDevelopmentBean;
import cn.bm.shareelbmcx.bean.VipInfoBean;
import cn.bm.shareelbmcx.bean.VipLevelBean;
import cn.bm.shareelbmcx.ui.adapter.GrowthTaskAdapter;
import cn.bm.shareelbmcx.ui.adapter.VipLevelAdapter;
import cn.bm.shareelbmcx.ui.fragment.MemberTabFragment;
import cn.bm.shareelbmcx.ui.view.CustomViewPager;
import cn.bm.shareelbmcx.util.DateUtil;
import cn.bm.shareelbmcx.util.StatusBarUtil;
import cn.bm.shareelbmcx.util.UserLevelHelper;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.MemberContract;
import unnamed.MemberPresenter;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.OnItemClickListener;
import unnamed.SpanUtils;

public class MemberActivity extends BaseAct<MemberContract.Presenter> implements MemberContract.View2, OnItemClickListener<VipDevelopmentBean.DevelopmentInfo> {

    @BindView(R.id.back)
    FrameLayout back;

    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rlVip)
    RelativeLayout rlVip;
    
    @BindView(R.id.tvTermOfValidity)
    TextView tvTermOfValidity;
    
    @BindView(R.id.tvVipLevel)
    TextView tvVipLevel;
    
    @BindView(R.id.tvVipValue)
    TextView tvVipValue;

    @BindView(R.id.tvVipTips)
    TextView tvVipTips;

    @BindView(R.id.tvPercentage)
    TextView tvPercentage;

    @BindView(R.id.rvVipLevel)
    RecyclerView rvVipLevel;

    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    @BindView(R.id.rvGrowthTask)
    RecyclerView rvGrowthTask;
    
    /**
     * Read from the "data" intent extra in initViews.
     */
    private UserCenterBean.Result userInfo;

    private VipLevelAdapter vipLevelAdapter;
    private GrowthTaskAdapter growthTaskAdapter;
    
    /**
     * Six entries added in initRecyclerViews, index i standing for level i + 1; VipLevelAdapter
     * draws from this list, so flag changes need notifyDataSetChanged.
     */
    private List<VipLevelBean> vipLevels = new ArrayList<>();
    /**
     * Backing list handed to GrowthTaskAdapter; onGrowthTasksLoaded clears and refills it rather
     * than assigning a new list.
     */
    private List<VipDevelopmentBean.DevelopmentInfo> growthTasks = new ArrayList<>();
    
    /**
     * Six tab fragments, where index i has tab type i + 1, so a pager position equals level - 1;
     * MemberFragmentAdapter serves pages straight from here.
     */
    private List<MemberTabFragment> fragments = new ArrayList<>();

    /**
     * Full level names indexed by level - 1; onVipInfoLoaded also indexes by level itself to get
     * the next level's name, e.g. level 2 reads the third entry.
     */
    private String[] levelNames = {"青铜会员", "白银会员", "黄金会员", "白金会员", "钻石会员", "黑钻会员"};

    /**
     * Asks every tab page to reload; called only when VIP info arrives with vipFlg 0.
     */
    private void refreshFragments() {
        for (MemberTabFragment tabFragment : fragments) {
            tabFragment.refresh();
        }
    }

    /**
     * Skips null info and level 0, otherwise moves the pager, shows the level name, picks the
     * header background and flags the matching strip entry. Example: level 3 selects page 2, the
     * third name, the level-3 background and vipLevels.get(2). The level must lie in 1..6 for the
     * array lookups.
     */
    private void updateVipLevel(VipInfoBean.VipInfo vipInfo) {
        if (vipInfo == null || vipInfo.level == 0) {
            return;
        }

        // The pager is only moved once initRecyclerViews has created the strip adapter.
        if (vipLevelAdapter != null)
            viewpager.setCurrentItem(vipInfo.level - 1);

        tvVipLevel.setText(levelNames[vipInfo.level - 1]);

        // A level with no case leaves the background and strip flags as they were.
        switch (vipInfo.level) {
            case 1:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level1_top_bg);
                if (vipLevels != null) vipLevels.get(0).setCurrentVipLevel(true);
                break;
            case 2:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level2_top_bg);
                if (vipLevels != null) vipLevels.get(1).setCurrentVipLevel(true);
                break;
            case 3:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level3_top_bg);
                if (vipLevels != null) vipLevels.get(2).setCurrentVipLevel(true);
                break;
            case 4:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level4_top_bg);
                if (vipLevels != null) vipLevels.get(3).setCurrentVipLevel(true);
                break;
            case 5:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level5_top_bg);
                if (vipLevels != null) vipLevels.get(4).setCurrentVipLevel(true);
                break;
            case 6:
                rlVip.setBackgroundResource(R.mipmap.icon_member_level6_top_bg);
                if (vipLevels != null) vipLevels.get(5).setCurrentVipLevel(true);
                break;
        }
        // Redraws the strip so the current-level flag appears.
        if (vipLevelAdapter != null) vipLevelAdapter.notifyDataSetChanged();
    }

    /**
     * Fragments are added in tab-type order 1..6 so that page index, tab type and level stay
     * aligned.
     */
    private void initViewPager() {
        MemberTabFragment fragment1 = new MemberTabFragment();
        fragment1.setTabType(1);

        MemberTabFragment fragment2 = new MemberTabFragment();
        fragment2.setTabType(2);

        MemberTabFragment fragment3 = new MemberTabFragment();
        fragment3.setTabType(3);

        MemberTabFragment fragment4 = new MemberTabFragment();
        fragment4.setTabType(4);

        MemberTabFragment fragment5 = new MemberTabFragment();
        fragment5.setTabType(5);

        MemberTabFragment fragment6 = new MemberTabFragment();
        fragment6.setTabType(6);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        fragments.add(fragment6);

        viewpager.setAdapter(new MemberFragmentAdapter(this.getSupportFragmentManager()));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the strip item at the same index as the selected page; the null check
                // covers page events before the strip adapter exists.
                if (vipLevelAdapter != null)
                vipLevelAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        // View.setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            viewpager.setNestedScrollingEnabled(false);
    }

    /**
     * The six-column grid holds all six levels in one row; the strip's item click moves the pager
     * with smooth scrolling.
     */
    private void initRecyclerViews() {
        rvVipLevel.setLayoutManager(new GridLayoutManager(this, 6));
        
        vipLevels.add(new VipLevelBean("青铜"));
        vipLevels.add(new VipLevelBean("白银"));
        vipLevels.add(new VipLevelBean("黄金"));
        vipLevels.add(new VipLevelBean("白金"));
        vipLevels.add(new VipLevelBean("钻石"));
        vipLevels.add(new VipLevelBean("黑钻"));
        
        vipLevelAdapter = new VipLevelAdapter(this, vipLevels);
        vipLevelAdapter.setOnItemClickListener(new OnItemClickListener<VipLevelBean>() {
            @Override
            public void onItemClick(VipLevelBean vipLevelBean, int position) {
                viewpager.setCurrentItem(position, true);
            }
        });

        rvVipLevel.setAdapter(vipLevelAdapter);
        rvVipLevel.setNestedScrollingEnabled(false);
        
        // The activity itself handles task clicks through onItemClick.
        rvGrowthTask.setLayoutManager(new LinearLayoutManager(this));
        growthTaskAdapter = new GrowthTaskAdapter(this, growthTasks);
        growthTaskAdapter.setOnItemClickListener(this);
        rvGrowthTask.setAdapter(growthTaskAdapter);
        rvGrowthTask.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_member_new);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        
    }

    /**
     * The presenter must exist before initRecyclerViews and before the loads. Both header buttons
     * drop repeat taps within 500 ms, and bindToLifecycle ends their subscriptions with the
     * activity's lifecycle.
     */
    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setup(this);

        presenter = new MemberPresenter(this);
        
        title.setText("星途会员");
        tvRight.setText("会员规则");
        userInfo = (UserCenterBean.Result) getIntent().getSerializableExtra("data");

        initRecyclerViews();
        initViewPager();
        
        presenter.start();

        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(this::onBackClicked);

        RxView.clicks(tvRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(this::onRulesClicked);

        presenter.loadVipInfo();
    }

    private void onBackClicked(Object o) throws Exception {
        finishAct();
    }

    /**
     * Logs the "Mem_info" event, then opens BridgeWebAct with fixed "data" and "url" extras.
     */
    private void onRulesClicked(Object o) throws Exception {
        Analytics.onEvent(this, "Mem_info");

        Intent it = new Intent(this, BridgeWebAct.class);
        it.putExtra("data", "baimi");
        it.putExtra("url", "memberRules");
        startActivity(it);
    }

    @Override
    public void onItemClick(VipDevelopmentBean.DevelopmentInfo developmentInfo, int position) {
        // Passes only the tapped task's id on to the presenter.
        presenter.openDevelopment(developmentInfo.id);
    }

    @Override
    public void onGrowthTasksLoaded(@NonNull List<? extends VipDevelopmentBean.DevelopmentInfo> developments) {
        // A null list leaves the current tasks shown; otherwise the contents are replaced in place
        // and the list redrawn.
        if (developments != null) {
            if (growthTasks != null)
                growthTasks.clear();
            growthTasks.addAll(developments);
            growthTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Page count follows fragments.size(), which is six once initViewPager has run.
     */
    private class MemberFragmentAdapter extends FragmentPagerAdapter {

        public MemberFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onVipInfoLoaded(@Nullable VipInfoBean.VipInfo vipInfo) {
        // Null info leaves the whole header untouched.
        if (vipInfo != null) {
            
            // vipFlg 为 0 时刷新全部等级页面
            if (vipInfo.vipFlg == 0)
                refreshFragments();
            
            UserLevelHelper.getInstance().setLevel(this, vipInfo.level, null);
            
            String valueStr = "成长值：" + vipInfo.score;
            // Only the number part is styled: "：" sits at index 3, so for score 120 the span
            // covers indexes 4 to 7.
            tvVipValue.setText(SpanUtils.createStyledText(this, valueStr.indexOf("：") + 1, valueStr.length(), valueStr, R.style.text_size14_ffffff_bold));
            
            updateVipLevel(vipInfo);
            
            tvTermOfValidity.setText("下次评估时间 " + DateUtil.formatTime("yyyy-MM-dd", vipInfo.expirationTime));

            // Made visible first so that a tip hidden by an earlier call can show again.
            tvVipTips.setVisibility(View.VISIBLE);
            // Reserve 0 shows the score needed to keep the level, 1 the score to reach the next
            // level, and any other value hides the tip.
            switch (vipInfo.reserve) {
                case 0:
                    String degradeStr = "再累积 " + vipInfo.afterScore + " 可保留当前等级";
                    // The span runs from after "积" up to "可": for afterScore 50 that is indexes 3
                    // to 7, the number with its spaces.
                    tvVipTips.setText(SpanUtils.createStyledText(this, degradeStr.indexOf("积") + 1, degradeStr.indexOf("可"), degradeStr, R.style.text_size14_ffffff_bold));
                    break;
                case 1:
                    // Level 6 has no next name in levelNames, so the upgrade tip is shown only for
                    // levels 1 to 5.
                    if (vipInfo.level < 6 && vipInfo.level > 0) {
                        String levelUpStr = "再累积 " + vipInfo.afterScore + " 可升级到" + levelNames[vipInfo.level];
                        tvVipTips.setText(SpanUtils.createStyledText(this, levelUpStr.indexOf("积") + 1, levelUpStr.indexOf("可"), levelUpStr, R.style.text_size14_ffffff_bold));
                    } else {
                        tvVipTips.setVisibility(View.GONE);
                    }
                    break;
                default:
                    tvVipTips.setVisibility(View.GONE);
                    break;
            }

            // City name and percentage are inserted exactly as received.
            tvPercentage.setText("打败" + vipInfo.cityName + " " + vipInfo.percentage + " 的用户");
        }
    }
}
