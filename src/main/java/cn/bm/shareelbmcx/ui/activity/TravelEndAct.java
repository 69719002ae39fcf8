/*
 * Shows the settlement screen after a ride ends. It asks a PaymentPresenter for the order given by
 * the "data" extra, and fills amounts, coupons, duration and balance when showOrder is called
 * back. initData wires throttled click handlers for recharge, wallet, ride path, the billing-rules
 * page and a share popup; the share targets read shareUrl, which only showMessage sets. order and
 * needRecharge are written by showOrder and read by the click handlers, so taps before the order
 * arrives use the defaults. showStatus shows a coupon dialog with the given money, type and end
 * time.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.MyOrderBean;
import cn.bm.shareelbmcx.ui.widget.TravelEndDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.OrderContract;
import unnamed.PaymentPresenter;
import unnamed.PopupHelper;
import unnamed.ShareHelper;
import unnamed.ShareUtils;
import unnamed.SharePrefs;
import unnamed.SpanUtils;

/**
 * 骑行结束结算页面
 */
public class TravelEndAct extends BaseAct<OrderContract.Presenter> implements OrderContract.View2 {
    @Bind(R.id.title)//标题
    TextView title;
    @Bind(R.id.back)//返回
    FrameLayout back;
    @Bind(R.id.right_tv)//计费规则
    TextView rightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.parent)//整体
    LinearLayout parent;
    @Bind(R.id.real_pay)//实付金额
    TextView realPay;
    @Bind(R.id.wallet_money)//余额
    TextView walletMoney;
    @Bind(R.id.travel_total)//总费用
    TextView travelTotal;
    @Bind(R.id.travel_coupon)//单车优惠券
    TextView travelCoupon;
    @Bind(R.id.travel_time)//计费时长
    TextView travelTime;
    @Bind(R.id.travel_share)//分享
    TextView travelShare;
    @Bind(R.id.wallet_money_tip)//您的余额 标签
            TextView wallet_money_tip;
    @Bind(R.id.user_account)
    RelativeLayout user_account; //您的余额 所在的布局。
    @Bind(R.id.bmcard_dis)//卡券抵用
    TextView bmcardDis;
    @Bind(R.id.balance_not_enough)//余额不足提示区域
    LinearLayout balance;
    @Bind(R.id.tv_goto_balance)//充值
    TextView tv_goto_balance;
    @Bind(R.id.billing_rules)//计费规则链接
    TextView billingRules;
    @Bind(R.id.diaodu)
    TextView transferFee;
    @Bind(R.id.bike_card_no)
    TextView bikeCardNo;

    @Bind(R.id.tv_coupon_money)
    TextView tv_coupon_money;//折扣后金额

    @Bind(R.id.tv_riding_money)
    TextView tv_riding_money;//骑行金额

    @Bind(R.id.image_slant_line)//倾斜的线
            ImageView image_slant_line;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.travel_detail)//骑行详情
            TextView travelDetail;

    @Bind(R.id.img_flag)
    ImageView imgFlag;//还车成功标示


    @Bind(R.id.jump_to_charge)
    TextView jumpToCharge;
    private Dialog couponDialog; // 优惠券
    /**
     * Link sent by all four share targets. It stays null until showMessage runs.
     */
    private String shareUrl;
    private ShareHelper shareHelper; // 分享帮助类
    private View shareView; // 分享布局
    private ImageView wxIcon; // 微信 图标
    private ImageView pyqIcon; // 朋友圈图标
    private ImageView shareQqIcon; // qq图标
    private ImageView shareQzoneIcon; // qq空间图标
    private FrameLayout shareBg; // 分享背景
    private TextView cancelShareText; // 取消分享
    private PopupWindow sharePopup; // 分享弹窗

    /**
     * Last order passed to showOrder. It is null until then, which is why the ride-detail handler
     * checks it.
     */
    public MyOrderBean.Result order;

    /**
     * Starts true, so taps on the wallet row and the charge link open PayAct until showOrder sees
     * a balance without a minus sign and sets this to false.
     */
    private boolean needRecharge = true;
    /**
     * Created on the first showStatus call and reused afterwards. Each call still creates a new
     * dialog from it.
     */
    private TravelEndDialog.TravelEndDialogBuilder couponDialogBuilder = null;
    /**
     * Non-null only when the end-of-ride sound was started. It is released when playback
     * completes, and onDestroy checks it again.
     */
    private MediaPlayer player;

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 16 is the value of ActionBar.DISPLAY_SHOW_CUSTOM. setDisplayOptions with a single
            // int replaces all display options, so only the custom view flag stays set.
            actionBar.setDisplayOptions(16);
        }
        title.setText(getString(R.string.title_end_ride));
        // For language "pt" the toolbar billing-rules link is hidden and the ride-detail link is
        // shown instead. Other languages keep the toolbar link, with a fixed label in
        // color_text_FF6000.
        if("pt".equals(MyApp.language)) {
            rightTv.setVisibility(View.GONE);
            travelDetail.setVisibility(View.VISIBLE);
        } else {
            rightTv.setText("计费规则");
            rightTv.setTextColor(getResourceColor(R.color.color_text_FF6000));
        }
        //返回按钮
        RxView.clicks(back).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> finishAct
        ());
        //计费规则
        RxView.clicks(rightTv).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            // Opens the billing rules page in BridgeWebAct. The billingRules link at the end of
            // initData passes the same extras.
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "billingRules");
            startActivity(intent);
        });
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // The views that onCreate binds through ButterKnife come from this layout.
        setContentView(R.layout.travelend_act);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Billing_page");
        }
        // A non-null "flag" extra turns the sound off. It plays only when this extra is absent and
        // SharePrefs.isVoice() is true.
        String flag = getIntent().getStringExtra("flag");
        if (SharePrefs.isVoice() && flag == null) {
            player = MediaPlayer.create(this, R.raw
                    .rentend);
            player.start();
            player.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Frees the player as soon as the sound finishes.
                            player.release();
                        }
                    });
        }
        // Posts to the main thread, so the scroll back to the top runs 300 ms later instead of
        // during initData.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 300);

        realPay.setTypeface(typeFace);
        UMShareAPI.get(this);
        // presenter is created here, so it stays null until initData runs; onDestroy calls it
        // without a check.
        presenter = new PaymentPresenter(this);
        String data = getIntent().getStringExtra("data");
        // The "data" extra is passed on as it is. showOrder is the View2 callback that fills the
        // screen with the result.
        presenter.requestOrder(data);
        //钱包
        RxView.clicks(user_account).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            // When needRecharge is true, this logs an analytics event and opens PayAct; otherwise
            // it opens MineAccountAct.
            if (needRecharge) {
                MobclickAgent.onEvent(TravelEndAct.this, "bmTRideOverCharge");
                startAct(PayAct.class, null);
            } else {
                startAct(MineAccountAct.class, null);
            }

        });
        //跳转到充值页面
        RxView.clicks(jumpToCharge).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            // Same routing as the wallet row, for the charge link that showOrder shows when the
            // language is not "zh".
            if (needRecharge) {
                MobclickAgent.onEvent(TravelEndAct.this, "bmTRideOverCharge");
                startAct(PayAct.class, null);
            } else {
                startAct(MineAccountAct.class, null);
            }

        });
        //分享
        RxView.clicks(travelShare).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> RxPermissions.getInstance(this).request(Manifest
                .permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onPermissionResult(aBoolean);
            }

            // Runs once the storage permission request answers: it logs the sharing event and
            // calls presenter.stop().
            public void onPermissionResult(Boolean granted) {
                MobclickAgent.onEvent(TravelEndAct.this, "Settlement_sharing");
                presenter.stop();
            }
        }));

        final ShareUtils shareUtils = new ShareUtils(this);
        shareHelper = new ShareHelper(this);
        // Inflated once against parent without attaching it, so it can become the content of
        // sharePopup. The icons below are looked up inside it.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_view, parent, false);
        wxIcon = (ImageView) shareView.findViewById(R.id.wx);
        pyqIcon = (ImageView) shareView.findViewById(R.id.pyq);
        shareQqIcon = (ImageView) shareView.findViewById(R.id.qq);
        shareQzoneIcon = (ImageView) shareView.findViewById(R.id.qzone);
        cancelShareText = (TextView) shareView.findViewById(R.id.cancle_share);
        shareBg = (FrameLayout) shareView.findViewById(R.id.shareBg);
        //微信
        RxView.clicks(wxIcon).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            // Sends shareUrl with empty strings for the other three arguments, then closes the
            // popup. sharePopup exists by then, because these icons are only visible inside it.
            shareUtils.shareToWeChat(shareUrl, "", "", "");
            sharePopup.dismiss();
        });
        //朋友圈
        RxView.clicks(pyqIcon).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            shareUtils.shareToMoments(shareUrl, "", "", "");
            sharePopup.dismiss();

        });
        //QQ
        RxView.clicks(shareQqIcon).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            // The QQ and QQ zone targets go through ShareHelper with a fixed icon drawable, while
            // the first two targets use ShareUtils.
            shareHelper.share(SHARE_MEDIA
                    .QQ, R.drawable.icon_share, shareUrl, "", "", "");
            sharePopup.dismiss();

        });
        //QQ空间
        RxView.clicks(shareQzoneIcon).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> {
            shareHelper.share(SHARE_MEDIA.QZONE, R
                    .drawable.icon_share, shareUrl, "", "", "");
            sharePopup.dismiss();

        });
        // 取消分享
        RxView.clicks(cancelShareText).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> sharePopup.dismiss());
        // 取消分享
        RxView.clicks(shareBg).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe((o) -> sharePopup.dismiss());
        //骑行详情
        RxView.clicks(travelDetail).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            // Opens PathAct with the trip number, device, duration and amount from the loaded
            // order. Taps before showOrder has run do nothing.
            if(order!=null){
                MobclickAgent.onEvent(TravelEndAct.this, "bmTDetailJourney");
                if (order != null) {
                    Intent intent = new Intent(this, PathAct.class);
                    intent.putExtra("tripNo", order.tripNo);
                    intent.putExtra("deviceCode", order.deviceId);
                    intent.putExtra("travelTime",order.timeConsuming);
                    intent.putExtra("travelMoney",order.amount);
                    startActivity(intent);
                }
            }

        });
        //跳转到充值页面
        RxView.clicks(tv_goto_balance).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            // Unlike the wallet row, this link always opens PayAct and also closes the settlement
            // screen.
            startAct(PayAct.class, null);
            finishAct();
        });
        //计费规则
        RxView.clicks(billingRules).throttleFirst(500L, TimeUnit
                .MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "billingRules");
            startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated fields through the view binder after super.onCreate().
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls presenter.start2() once the activity is destroyed. The sound player is released
        // only if it was created.
        presenter.start2();
        if (player != null)
            player.release();
    }

    @Override
    public void showOrder(MyOrderBean.Result item) {
        // Stores the order first, so the ride-detail tap can use it. Amount, paid amount and bike
        // number are shown as received; a null transfer fee, coupon amount or trip fee shows "0".
        this.order = item;
        travelTotal.setText(item.amount);
        realPay.setText(item.consumeAmount);//实付金额
        bikeCardNo.setText(item.deviceId);//单车编号
        transferFee.setText(item.transferFee != null ? item.transferFee : "0"); //调度费
        travelCoupon.setText(item.voucher2Amount == null ? "0" : item.voucher2Amount);//单车优惠券抵扣
        tv_riding_money.setText(item.tripFee == null ? "0" : item.tripFee);//骑行金额
        // voucher1Count comes as text and may be the literal "null"; otherwise it must parse as an
        // int. For example, "3" becomes "3张" and colorSpan gets 0 and 0. A count of 0 or less
        // shows "无".
        if (item.voucher1Count != null && !item.voucher1Count.equals("null")) {
            if (Integer.parseInt(item.voucher1Count) > 0) {
                String str = item.voucher1Count + "张";
                SpannableStringBuilder numStyle = SpanUtils.colorSpan
                        (0, item.voucher1Count.length() - 1, str,
                                getResources().getColor(R.color.color_text_333333));
                bmcardDis.setText(numStyle);
            } else {
                bmcardDis.setText("无");
            }//卡券抵用
        } else {
            bmcardDis.setText("无");

        }
        //折扣后金额计算和显示
        if (!TextUtils.isEmpty(item.consumeAmount) && !TextUtils.isEmpty(item.discountAmount)) {
            if (Double.parseDouble(item.discountAmount) > 0) {
                tv_coupon_money.setVisibility(View.VISIBLE);
                image_slant_line.setVisibility(View.VISIBLE);
            } else {
                tv_coupon_money.setVisibility(View.GONE);
                image_slant_line.setVisibility(View.GONE);
            }
            double change = Double.parseDouble(item.consumeAmount) - Double.parseDouble(item
                    .discountAmount);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            SpannableStringBuilder s = SpanUtils.createSpan(this, R.style.text_style9, R
                    .style.text_style10, "折扣后" + decimalFormat.format(change) + "元", "折", "扣", "后", "元");
            tv_coupon_money.setText(s);
        }

        // For example, timeConsuming "12" gives "12分钟", which has length 4, so colorSpan gets the
        // range 2 to 4, the two-character unit.
        String tim = item.timeConsuming + "分钟";
        travelTime.setText(SpanUtils.colorSpan
                (tim.length() - 2, tim.length
                        (), tim, getResources().getColor(R.color.color_text_666666)));//计费时长

        // For example, balance "5.00" gives "5.00元", which has length 5, so colorSpan gets the
        // range 4 to 5, the last character.
        String balanceTextString = item.balance + "元";
        walletMoney.setText(SpanUtils.colorSpan
                (balanceTextString.length() - 1, balanceTextString.length
                        (), balanceTextString, getResources().getColor(R.color.color_text_666666)));//余额


        // A minus sign anywhere in balance sets needRecharge. When the language is "zh" the
        // balance-not-enough area is shown; for other languages the charge link is shown. balance
        // must not be null here.
        if (item.balance.contains("-")) {
            //根据版本显示余额
            if ("zh".equals(MyApp.language)) {
                balance.setVisibility(View.VISIBLE);
            } else {
                jumpToCharge.setVisibility(View.VISIBLE);
            }
            needRecharge = true;
        } else {
            needRecharge = false;
        }
        // timeConsuming must be an integer string here. A value above 2, such as "3", saves the
        // vehicle tip key through SharePrefs.
        if (Integer.parseInt(item.timeConsuming) > 2) {
            SharePrefs.saveTipKeyVehicle();
        }
    }


    @Override
    public void showMessage(String data) {
        // Stores the link before showing the popup, so the share icons send this URL.
        shareUrl = data;
        showSharePopup();
    }

    @Override
    public void showStatus(String money, String type, String endTime) {

        // The builder is created only while couponDialog is still null, which is on the first
        // call. Later calls set up the same builder again and replace couponDialog.
        if (couponDialog == null) {
            couponDialogBuilder = new TravelEndDialog.TravelEndDialogBuilder(this);
        }
        couponDialogBuilder.setCouponMoney("￥" + money).setCouponType(type).setCouponEndTime
                (getResources().getString(R.string.coupon_endtime) +
                        endTime)
                .setGetCouponListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons only dismiss the dialog. couponDialog is assigned before
                        // the dialog is shown, so it is set by the time either button is clicked.
                        couponDialog.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        couponDialog = couponDialogBuilder.create();
        couponDialog.show();
    }

    public void showSharePopup() {
        // The popup is built once, at full height, with shareView as its content. Later calls only
        // show it again at the bottom of parent.
        if (sharePopup == null) {
            sharePopup = PopupHelper.create(this);
            sharePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopup.setContentView(shareView);
        }
        sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }
}
