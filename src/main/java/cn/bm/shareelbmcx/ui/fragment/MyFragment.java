/*
 * Shows the "my" screen: the user header, the membership panel, a fixed list of function entries,
 * a grid of activities and an ad image. initView builds both lists and wires the clicks, then asks
 * the presenter for the ad. Each time the page becomes visible, it reloads the user center and the
 * activities. The presenter answers through showUserCenter, showDiscovery and showAdvertisement.
 * These store their results in userCenter and advertisement, which the click handlers read later,
 * so clicks that come before those loads finish fall back to defaults or do nothing.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.DiscoveryBean;
import cn.bm.shareelbmcx.bean.PersonCenterItemBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import cn.bm.shareelbmcx.ui.activity.MemberActivity;
import cn.bm.shareelbmcx.ui.activity.MyTripAct;
import cn.bm.shareelbmcx.ui.activity.SettingAct;
import cn.bm.shareelbmcx.ui.activity.UserDetailAct;
import cn.bm.shareelbmcx.ui.activity.UserIndentifyAct;
import cn.bm.shareelbmcx.ui.adapter.ActivityCenterAdapter;
import cn.bm.shareelbmcx.ui.adapter.PersonCenterAdapter;
import cn.bm.shareelbmcx.util.PhoneUtils;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.AccountUtils;
import unnamed.OnItemClickListener;
import unnamed.MyContract;
import unnamed.MyPresenter;
import unnamed.SpanUtils;
import unnamed.ImageLoader;
import unnamed.UserStateUtils;
import unnamed.PageRouter;
import unnamed.SharePrefs;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements MyContract.View {

    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvSetting)
    ImageView tvSetting;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.recycleviewFunction)
    RecyclerView recycleviewFunction;
    /***
     * 跳转 用户中心 相关
     * **/
    @BindView(R.id.rlUserCenter)
    LinearLayout rlUserCenter;//跳转用户详情页
    @BindView(R.id.rlVipIntent)
    RelativeLayout rlVipIntent;//跳转到 会员页
    @BindView(R.id.llVip)
    RelativeLayout llVip;//会员权限 整体布局
    @BindView(R.id.tvVip)
    TextView tvVip;//会员等级文字
    @BindView(R.id.tvVipNumber)
    TextView tvVipNumber;//会员成长等级
    @BindView(R.id.llVipTips)
    LinearLayout llVipTips;
    @BindView(R.id.tvVipText)
    TextView tvVipText;
    @BindView(R.id.tvVipTips)
    TextView tvVipTips;
    /**
     * 活动中心
     */
    @BindView(R.id.llDiscovery)
    LinearLayout llDiscovery;
    @BindView(R.id.rvActivity)
    RecyclerView rvActivity;

    @BindView(R.id.ivAD)
    ImageView ivAD;

    /**
     * Assigned only in createPresenter, and used from initView onward. createPresenter therefore
     * has to run before initView, or the loadAdvertisement call there will hit null.
     */
    private MyContract.Presenter presenter;
    /**
     * 功能入口列表
     **/
    private PersonCenterAdapter personAdapter;
    /**
     * 活动列表
     **/
    private ActivityCenterAdapter activityAdapter;

    /**
     * This same list object is passed to ActivityCenterAdapter in initView. showDiscovery refills
     * it in place and never swaps in a new list.
     */
    private List<DiscoveryBean.DiscoverInfo> activityList = new ArrayList<>();
    private List<PersonCenterItemBean> personItems = new ArrayList<>();
    /**
     * Null until the first non-null showUserCenter result. onVipClick ignores clicks while it is
     * null, and the order entry then sends "0" as the credit score.
     */
    private UserCenterBean.Result userCenter;
    /**
     * Set only when showAdvertisement receives at least one material. onAdClick does nothing while
     * it is null.
     */
    private AdvertisementBean.Result advertisement;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activityAdapter = new ActivityCenterAdapter(getActivity(), activityList);
        // Lays out four activity cells per row.
        rvActivity.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvActivity.setAdapter(activityAdapter);
        // Turns off the list's own nested scrolling, and setFocusable(false) keeps it from taking
        // focus.
        rvActivity.setNestedScrollingEnabled(false);
        rvActivity.setFocusable(false);

        // The order of insertion fixes the positions used in the click switch below (0 orders, 1
        // invite, 2 cooperation, 3 ad phone). Reordering these lines means changing the cases too.
        personItems.add(new PersonCenterItemBean("骑行订单", R.mipmap.icon_nav_order, ""));
        personItems.add(new PersonCenterItemBean("邀请好友", R.mipmap.icon_nav_share, "获赠优惠券"));
        personItems.add(new PersonCenterItemBean("合作加盟", R.mipmap.icon_nav_cooperation, ""));
        // Falls back to a fixed number when AccountUtils has no advertising phone. The number
        // stored in this item's content is the one that position 3 dials.
        personItems.add(new PersonCenterItemBean("广告合作", R.mipmap.icon_advertising_cooperation, TextUtils.isEmpty(AccountUtils.getAdvertisingPhone()) ? "400 000 0000" : AccountUtils.getAdvertisingPhone()));

        personAdapter = new PersonCenterAdapter(getContext(), personItems);
        recycleviewFunction.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleviewFunction.setAdapter(personAdapter);
        recycleviewFunction.setNestedScrollingEnabled(false);

        personAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Positions other than 0–3 match no case and are ignored.
                switch (position) {
                    case 0:
                        Analytics.onEvent(getContext(), "Orders");
                        if (UserStateUtils.isCertified(getContext())) {
                            // Sends the loaded credit score, or "0" if the user center has not
                            // arrived yet.
                            String  creditScore = userCenter == null ? "0" : userCenter.creditScore;
                            startAct(MyTripAct.class, creditScore);
                        }
                        break;
                    case 1:
                        Analytics.onEvent(getContext(), "Me_share");
                        if (UserStateUtils.isCertified(getContext())) {
                            shareApp();
                        }
                        break;
                    case 2:
                        Analytics.onEvent(getContext(), "Me_coop");
                        Intent mIntent = new Intent(getActivity(), BridgeWebAct.class);
                        mIntent.putExtra("data", "baimi");
                        mIntent.putExtra("url", "partner");
                        startActivity(mIntent);
                        break;
                    case 3:
                        // Dials the content of item 3, which is the phone text set in initView.
                        // This works only while the item order above is unchanged.
                        PhoneUtils.callPhone(getActivity(), personItems.get(position).getContent());
                        break;
                }
            }
        });
        //设置
        RxView.clicks(tvSetting)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(this::openSetting);
        //会员跳转
        RxView.clicks(rlVipIntent)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(this::onVipClick);
        //用户中心跳转到用户详情页
        RxView.clicks(rlUserCenter)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(this::onPersonalInfoClick);
        //跳转到广告
        RxView.clicks(ivAD)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(this::onAdClick);

        // Requests the ad once, when the view is set up. Unlike the user center and the
        // activities, it is not refreshed on later visibility changes.
        presenter.loadAdvertisement("34");


    }

    /**
     * Handles clicks on tvSetting. initView throttles these to the first click per 500 ms and
     * disposes the stream with the fragment lifecycle. Its signature, with the Object parameter
     * and the throws clause, fits RxJava's Consumer, as do the other on*Click handlers.
     */
    private void openSetting(Object o) throws Exception {
        Analytics.onEvent(getContext(), "Set");
        startAct(SettingAct.class, null);
    }

    /**
     * In the VIP edition, status 1 opens the member center. Statuses 2 and 3 each log their own
     * event, then open the member rules web page, and any other status opens that page with no
     * event. Outside the VIP edition, every click opens the member center.
     */
    private void onVipClick(Object o) throws Exception {
        if (userCenter != null){
            if (Constants.isVipEdition){//判断是否会员版本
                int vipStatus = this.userCenter.vipStatus;
                if (1 == vipStatus) {//会员，进入会员中心
                    Analytics.onEvent(getContext(), "Mine_MenberCenter");
                    startAct(MemberActivity.class, null);
                } else {
                    if (2 == vipStatus) {
                        Analytics.onEvent(getContext(), "V5_4_Mine_MRule1");
                    } else if (3 == vipStatus) {
                        Analytics.onEvent(getContext(), "V5_4_Mine_MRule2");
                    }
                    Intent mIntent = new Intent(getContext(), BridgeWebAct.class);
                    mIntent.putExtra("data", "baimi");
                    mIntent.putExtra("url", "memberRules");
                    startActivity(mIntent);
                }
            }else {
                Analytics.onEvent(getContext(), "Mine_MenberCenter");
                startAct(MemberActivity.class, null);
            }
        }
    }

    /**
     * Certified users go to their detail page. Everyone else goes to identification, with "0" as
     * the extra.
     */
    private void onPersonalInfoClick(Object o) throws Exception {
        Analytics.onEvent(getContext(), "Personalinfo");
        if (UserStateUtils.isCertified(getContext())) {
            startAct(UserDetailAct.class, null);
        } else {
            startAct(UserIndentifyAct.class, "0");
        }
    }

    /**
     * The inner route wins over the web link: if redirectInnerUrl is non-empty, redirectUrl is
     * never used. When both are empty, only the analytics event is sent.
     */
    private void onAdClick(Object o) throws Exception {
        if (advertisement != null) {
            Analytics.onEvent(getContext(), advertisement.adCode);

            if (!TextUtils.isEmpty(advertisement.redirectInnerUrl)) {
                PageRouter.open(getActivity(), advertisement.redirectInnerUrl);
            }else if (!TextUtils.isEmpty(advertisement.redirectUrl)) {
                Intent mIntent = new Intent(getActivity(), BridgeWebAct.class);
                mIntent.putExtra("data", "Launch");
                mIntent.putExtra("URL", advertisement.redirectUrl);
                startActivity(mIntent);
            }
        }
    }

    private void shareApp() {
        // The share page opens only if UserStateUtils.canShare passes. This is on top of the
        // certification check done by the caller.
        if (!UserStateUtils.canShare(getContext())) return;
        PageRouter.open(getActivity(), "P_ShareApp");
    }

    @Override
    protected void createPresenter() {
        presenter = new MyPresenter(this, getContext());
    }

    /**
     * Reloads the user center and the activity list every time the page becomes visible, so the
     * header and the grid stay up to date after returning from other screens.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.onEvent(getContext(), "Mine");
            presenter.loadUserCenter(AccountUtils.getAccountId(), SharePrefs.getSessionKey());
            presenter.loadDiscovery();
        }
    }

    /***其他加载方法**/
//    加载活动信息
    @Override
    public void showDiscovery(List<DiscoveryBean.DiscoverInfo> mArrayList) {
        // A null or empty result hides the whole activity section and leaves the old items in
        // activityList untouched.
        if (mArrayList != null && mArrayList.size()>0){
            llDiscovery.setVisibility(View.VISIBLE);
            if (activityList != null){
                activityList.clear();
            }
            activityList.addAll(mArrayList);
            activityAdapter.notifyDataSetChanged();
        }else {
            llDiscovery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has finished its own destroy steps.
        presenter.destroy();
    }

    @Override
    public void showAdvertisement(AdvertisementBean.Result result) {
        // With no ad materials, the image is hidden, and the method returns before advertisement
        // is assigned. The field keeps its earlier value, or null if there was none.
        if (result == null || result.materials == null || result.materials.size() <= 0) {
            ivAD.setVisibility(View.GONE);
            return;
        }
        ivAD.setVisibility(View.VISIBLE);
        advertisement = result;
        // Only the first material is shown, and icon_trans is the placeholder while it loads.
        ImageLoader.loadImage(ivAD, advertisement.materials.get(0).content, R.drawable.icon_trans);
    }

    @Override
    public void showUserCenter(UserCenterBean.Result result) {
        // A null result changes nothing on screen and keeps the previous userCenter.
        if (result == null) return;
        userCenter = result;

        // Masks an 11-character mobile as the first three and the last four characters, for
        // example "12345678901" becomes "123****8901". Any other length leaves the phone text
        // unchanged.
        if (!TextUtils.isEmpty(userCenter.mobile)
                && userCenter.mobile.length() == 11) {
            tvUserPhone.setText(userCenter.mobile.substring(0, 3) + "****" + userCenter.mobile.substring(7, 11));
        }

        ImageLoader.loadAvatar(ivAvatar, userCenter.headImageUrl);
        // The name is shown, and the VIP panel made visible, only for a "Y" real-name level
        // together with a non-empty user name. Otherwise the name shows "未认证" and the panel is
        // hidden.
        if ("Y".equals(userCenter.realNameLevel)
                && !TextUtils.isEmpty(userCenter.userName)) {
            tvUserName.setText(userCenter.userName);
            SharePrefs.setName(userCenter.userName);

            llVip.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText("未认证");
            llVip.setVisibility(View.GONE);
        }
        /**
         * 会员成长值
         * **/
        if (userCenter.vipInfo != null){
            // Below level 6, the text shows score and target, for example "120 / 500".
            // indexOf("/") gives 4, so the styled range 0..4 covers the score and the space before
            // the slash. Level 6 and above shows only the score, styled across its full length.
            if (userCenter.vipInfo.level < 6){
                String text = userCenter.vipScore+" / "+userCenter.vipInfo.scoreEnd;
                tvVipNumber.setText(SpanUtils.createStyledText(getContext(),0,text.indexOf("/"),text, R.style.text_size12_9c6a00_bold));
            }else {
                String text = String.valueOf(userCenter.vipScore);
                tvVipNumber.setText(SpanUtils.createStyledText(getContext(),0,text.length(),text, R.style.text_size12_9c6a00_bold));
            }
        }
        // Same condition as above: the level name is only set for users who passed the name check.
        if ("Y".equals(userCenter.realNameLevel)
                && !TextUtils.isEmpty(userCenter.userName)) {
            /**
             * 会员等级
             * **/
            if (userCenter.vipInfo != null){
                // Levels outside 1–6 leave tvVip with its earlier text.
                switch (userCenter.vipInfo.level){
                    case 1 ://   青铜
                        tvVip.setText("青铜会员");
                        break;
                    case 2 ://   白银
                        tvVip.setText("白银会员");
                        break;
                    case 3 ://   黄金
                        tvVip.setText("黄金会员");
                        break;
                    case 4 ://   白金
                        tvVip.setText("白金会员");
                        break;
                    case 5 ://   钻石
                        tvVip.setText("钻石会员");
                        break;
                    case 6 ://   黑钻
                        tvVip.setText("黑钻会员");
                        break;
                }
            }
        }

        // Made visible on every call, so a GONE state from an earlier status 2 does not stay after
        // the status changes.
        tvVipNumber.setVisibility(View.VISIBLE);
        // This status block runs after the level switch on purpose: for status 2, its "优途会员" label
        // replaces whatever level name was just set. Statuses other than 1–3 change none of these
        // views in the VIP edition.
        if(Constants.isVipEdition){
            int vipStatus = this.userCenter.vipStatus;
            if (1 == vipStatus) {
                tvVipTips.setText("");
                ivArrow.setImageResource(R.mipmap.icon_color_9c6a00_arrow);
                llVipTips.setBackgroundResource(R.color.transparent);
                tvVipText.setText("当前成长值");
            } else if (2 == vipStatus) {
                tvVip.setText("优途会员");
                tvVipTips.setText("了解会员权益");
                ivArrow.setImageResource(R.mipmap.icon_32_white_arrow);
                llVipTips.setBackgroundResource(R.mipmap.icon_vip_tips_bg);
                tvVipText.setText("购买会员卡，享丰富会员权益");
                tvVipNumber.setVisibility(View.GONE);
            } else if (3 == vipStatus) {
                ivArrow.setImageResource(R.mipmap.icon_32_white_arrow);
                llVipTips.setBackgroundResource(R.mipmap.icon_vip_tips_bg);
                tvVipTips.setText("会员卡已过期");
                tvVipText.setText("当前成长值");
            }
        }else {
            tvVipTips.setText("");
            ivArrow.setImageResource(R.mipmap.icon_color_9c6a00_arrow);
            llVipTips.setBackgroundResource(R.color.transparent);
            tvVipText.setText("当前成长值");
        }
    }

}
