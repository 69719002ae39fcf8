/*
 * Shows an invite-friends screen with four share icons, a rule link that opens a dimmed rules
 * dialog, two friend-count labels and an offline banner. initData creates an InvitePresenter2 with
 * this activity as its view, asks it to load share data and statistics, and wires throttled click
 * handlers. The InviteView callbacks feed state back: showInviteDetail keeps the invite code and
 * passes it to presenter.shareInvite, and showInviteMessage stores the link that every share
 * handler reads at click time. Analytics events are sent only when MyApp.isRelease is true.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.ShareStatisticsBean;
import cn.bm.shareelbmcx.ui.widget.RuleDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.CommonUtils;
import unnamed.InviteContract;
import unnamed.InvitePresenter2;
import unnamed.SharePrefs;
import unnamed.ShareHelper;
import unnamed.ShareUtils;

public class MyInviteActivity extends BaseAct<InviteContract.InvitePresenter> implements InviteContract.InviteView {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_rule)
    TextView activityRule;
    @Bind(R.id.wx)
    ImageView wx;
    @Bind(R.id.pyq)
    ImageView pyq;
    @Bind(R.id.qq)
    ImageView qq;
    @Bind(R.id.qzone)
    ImageView qzone;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.ll_net_def)
    LinearLayout ll_net_def;
    @Bind(R.id.tv_recharge_friends)
    TextView rechargeFriends;
    @Bind(R.id.tv_certified_friends)
    TextView certifiedFriends;

    /**
     * These start as empty strings rather than null. userToken is replaced by the stored mobile in
     * initData.
     */
    private String inviteCode = "";
    private String shareCode="";
    private String userToken="";
    /**规则*/
    RuleDialog.RuleDialogBuilder rulesBuilder;
    Dialog rulesDialog;
    /**
     * All four share handlers read this field when tapped. Until showInviteMessage sets it, a tap
     * passes an empty string.
     */
    private String shareUrl = "";
    /**
     * The field is static, so the value chosen in initData is shared by every instance of the
     * activity.
     */
    private static String inviteUrl="";

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        title.setTextColor(getResourceColor(R.color.color_text_373A4D));
        title.setText(getString(R.string.title_invite_friends));
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap finishes
        // the activity once. compose(bindToLifecycle()) ties the subscription to this activity's
        // lifecycle.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> finishAct());

        // Network state is checked once, during toolbar setup. Only this check sets the banner's
        // visibility in this class.
        if(!CommonUtils.isNetworkAvailable(this)){
            ll_net_def.setVisibility(View.VISIBLE);
        }else {
            ll_net_def.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_my_invite);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.isRelease) {
            MobclickAgent.onEvent(this, "Friend_invitation_page");
        }
        // The presenter is created here, before loadShare and loadStatistics use it.
        presenter = new InvitePresenter2(this,this);
        if(MyApp.isRelease){
            inviteUrl="https://www.rideshare.example/enjoyRide/#/";
        }else{
            inviteUrl="https://www.rideshare-alt.example/enjoyRide/#/";
        }
        // Both helpers are built once and captured by the click lambdas below, so every tap reuses
        // the same instances.
        ShareUtils shareUtils = new ShareUtils(MyInviteActivity.this);
        ShareHelper helper = new ShareHelper(MyInviteActivity.this);

        presenter.loadShare();
        // The mobile string must have at least 11 characters. charAt(10) is the highest index
        // read, and a shorter value throws StringIndexOutOfBoundsException.
        userToken = SharePrefs.getMobile();
        // The leading empty string literal forces string concatenation; without it the chars would
        // be added as numbers. Example: for mobile 13812345678, indices 2, 4, 7 and 10 hold 8, 2,
        // 5 and 8, so encrypt receives 8258ANDROID.
        shareCode = CommonUtils.encrypt("" + userToken.charAt(2) + userToken.charAt(4) + userToken.charAt(7) + userToken.charAt(10) + "ANDROID");
        // Tapping the rule text goes through hideInvite, which opens the rules dialog.
        RxView.clicks(activityRule)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> hideInvite());


        /**分享*/
        RxView.clicks(wx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    if (MyApp.isRelease) {
                        MobclickAgent.onEvent(MyInviteActivity.this, "WeChat_friend");
                    }
                    shareUtils.shareToWeChat(shareUrl, "", "", "");
                });

        RxView.clicks(pyq).throttleFirst(500, TimeUnit.MILLISECONDS).
                compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.isRelease) {
                MobclickAgent.onEvent(MyInviteActivity.this, "Circle_of_friends");
            }
            shareUtils.shareToMoments(shareUrl, "", "", "");
        });

        // The qq and qzone handlers first request WRITE_EXTERNAL_STORAGE and share from inside the
        // permission callback, so the share starts only after the request resolves. The wx and pyq
        // handlers share directly through ShareUtils.
        RxView.clicks(qq).throttleFirst(500, TimeUnit.MILLISECONDS).
                compose(this.bindToLifecycle()).subscribe(aVoid -> {
            //申请读写权限
            RxPermissions.getInstance(MyInviteActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean garanted) {
                            if (MyApp.isRelease) {
                                MobclickAgent.onEvent(MyInviteActivity.this, "Friends_sharing");
                            }
                            helper.share(SHARE_MEDIA.QQ, R.drawable.icon_share, shareUrl, "", "", "");
                        }
                    });
        });

        RxView.clicks(qzone).throttleFirst(500, TimeUnit.MILLISECONDS).
                compose(this.bindToLifecycle()).subscribe(aVoid -> {
            //申请读写权限
            RxPermissions.getInstance(MyInviteActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean garanted) {
                            if (MyApp.isRelease) {
                                MobclickAgent.onEvent(MyInviteActivity.this, "Space_sharing");
                            }
                            helper.share(SHARE_MEDIA.QZONE, R.drawable.icon_share, shareUrl, "", "", "");
                        }
                    });
        });


        // Statistics are requested after the handlers are wired. showStatistics writes the two
        // friend counts into their labels.
        presenter.loadStatistics();
    }

    @Override
    public void showInviteEmpty() {

    }

    @Override
    public void showInviteDetail(String inviteCoin, String remindShareCoin, String inviteCode) {
        // The code is stored in a field, then passed to presenter.shareInvite.
        this.inviteCode = inviteCode;
        presenter.shareInvite(inviteCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK receives activity results only through this forward, so the call has
        // to stay after super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.start2();
    }




    @Override
    public void hideInvite() {
        showRulesDialog();
    }

    @Override
    public void showInviteMessage(String shareUrl) {
        // The parameter shadows the field, hence this.shareUrl. The share handlers pick up the new
        // value on their next click.
        this.shareUrl = shareUrl;
    }

    @Override
    public void showStatistics(ShareStatisticsBean.Result result) {

        rechargeFriends.setText(result.getRechargeFriends());
        certifiedFriends.setText(result.getCertifiedFriends());

    }

    /**
     * 活动规则
     */

    public void showRulesDialog() {
        // A new builder and dialog are made on each call, so repeated taps never show a dialog
        // left over from an earlier tap.
        rulesBuilder = new RuleDialog.RuleDialogBuilder(this);
        // The window stays at half opacity while the rules are shown. The dismiss listener
        // restores full opacity before closing the dialog.
        setWindowTranslucent(0.5F);
        rulesBuilder
                .setTitle(getResourceString(R.string.operate_activity_rules))
                .setFirstText(getResourceString(R.string.read_activity_rule_first))
                .setSecondText(getResourceString(R.string.read_activity_rule_second))
                .setDismissListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setWindowTranslucent(1.0F);
                        dialog.dismiss();
                    }
                });
        rulesDialog = rulesBuilder.create();
        rulesDialog.show();
    }











}
