/*
 * Settings screen that wires each row (push and voice toggles, update check, cache clearing, store
 * rating, feedback, about, logout, contact, channel page) to a click stream that keeps only the
 * first tap in each 500 ms window and ends with the activity's lifecycle. The toggles read and
 * write SharePrefs directly, so each switch's selected state mirrors the stored flag. Update
 * checks go through UpdatePresenter, which calls back showUpdate; the URL it delivers waits in
 * updateUrl until the dialog's confirm button hands it to requestUpdate. The activity joins
 * ActivityStack in initData and leaves it in onDestroy, so logout's finishAll closes it with the
 * others.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.ui.widget.CommonDialog;
import cn.bm.shareelbmcx.ui.widget.UploadDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.ActivityStack;
import unnamed.AppVersionUtil;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import unnamed.SharePrefs;
import unnamed.UpdateContract;
import unnamed.UpdatePresenter;
import unnamed.VersionUtil;

/**
 * The type argument makes presenter an UpdateContract.Presenter; as View2 this screen receives the
 * presenter's update result and phone prompt callbacks.
 */
public class SettingAct extends BaseAct<UpdateContract.Presenter> implements UpdateContract.View2 {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_push)
    LinearLayout ll_push;
    @Bind(R.id.ll_voice)
    LinearLayout ll_voice;
    @Bind(R.id.ll_check_updates)
    LinearLayout ll_check_updates;
    @Bind(R.id.ll_clear)
    LinearLayout ll_clear;
    @Bind(R.id.ll_grade)
    LinearLayout ll_grade;
    @Bind(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @Bind(R.id.ll_about)
    LinearLayout ll_about;
    @Bind(R.id.tv_logout)
    TextView tv_logout;
    @Bind(R.id.contract_me)
    LinearLayout ll_contract_me;
    @Bind(R.id.ll_channel_cooperation)
    LinearLayout ll_channel;
    @Bind(R.id.tv_push_switch)
    TextView tv_push_switch;
    @Bind(R.id.tv_voice_switch)
    TextView tv_voice_switch;
    @Bind(R.id.tv_this_version)
    TextView tv_this_version;
    @Bind(R.id.ll_setting_set)
    LinearLayout ll_setting_set;
    @Bind(R.id.ll_setting_function)
    LinearLayout ll_setting_function;

    @Bind(R.id.tv_cache)
    TextView tv_cache;
    /**
     * Builders and dialogs live in fields because several button listeners, created before
     * create() returns, reach their dialog through these fields; each show call replaces the
     * previous pair.
     */
    private CommonDialog.Builder logoutBuilder;
    private Dialog logoutDialog;
    private CommonDialog.Builder clearCacheBuilder;
    private Dialog clearCacheDialog;
    private UploadDialog.UploadDialogBuilder updateBuilder;
    private Dialog updateDialog;

    /**
     * Replaced by a new single-thread pool on every clearCacheDelayed call.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Empty until showUpdate stores the URL from the presenter's result; the update dialog's
     * confirm listener reads it later.
     */
    private String updateUrl="";

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // DISPLAY_SHOW_CUSTOM on its own replaces every other display option, so the default
            // title and home button are hidden and the layout's own title TextView shows the text.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        title.setText(R.string.title_setting);
        // bindToLifecycle ends the subscription with the activity, so a late click cannot call
        // finishAct on a destroyed screen.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_setting);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Registering here lets ActivityStack.finishAll at logout close this screen; onDestroy
        // removes it again.
        ActivityStack.getInstance().addActivity(this);
        // The presenter exists only from this point; the update click handler and onDestroy both
        // depend on it.
        presenter = new UpdatePresenter(this);

        String cache;
        try {
            // A missing cache directory or any failure while measuring leaves the label empty
            // rather than stopping the screen from opening.
            if (getCacheDir().exists()) {
                cache = CacheUtils.getCacheSize(getCacheDir());
            } else {
                cache = "";
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
            cache = "";
        }
        tv_cache.setText(cache + "");
        // Initial switch states come from the stored flags, not from any saved view state.
        if (SharePrefs.isPush()) {
            tv_push_switch.setSelected(true);
        } else {
            tv_push_switch.setSelected(false);
        }
        if (SharePrefs.isVoice()) {
            tv_voice_switch.setSelected(true);
        } else {
            tv_voice_switch.setSelected(false);
        }

        tv_this_version.setText("V" + new AppVersionUtil().getVersionName(this));
        //推送
        RxView.clicks(ll_push).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            // The branch tests the stored flag rather than the view, so the switch and the
            // preference cannot drift apart; the analytics event is sent only when push is turned
            // off.
            if (SharePrefs.isPush()) {
                tv_push_switch.setSelected(false);
                SharePrefs.setPush(false);
                MobclickAgent.onEvent(this, "bmTClosePush");
            } else {
                tv_push_switch.setSelected(true);
                SharePrefs.setPush(true);
            }
        });
        //声音
        RxView.clicks(ll_voice).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            // Same pattern as push: stored flag decides, analytics event only on switching off.
            if (SharePrefs.isVoice()) {
                tv_voice_switch.setSelected(false);
                SharePrefs.setVoice(false);
                MobclickAgent.onEvent(this, "bmTCloseVoice");
            } else {
                tv_voice_switch.setSelected(true);
                SharePrefs.setVoice(true);
            }

        });
        //检查更新
        RxView.clicks(ll_check_updates).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            // When the presenter finds an update it calls back showUpdate with the result.
            presenter.refresh();
        });
        //清除缓存
        RxView.clicks(ll_clear).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            showClearCacheDialog();

        });
        //去评分
        RxView.clicks(ll_grade).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTCommentApplication");
            if (VersionUtil.getManufacturer().equalsIgnoreCase("samsung")) {
                Uri uri = Uri
                        .parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + this
                                .getPackageName());
                Intent intent = new Intent();
                intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app" +
                        ".samsungapps.Main");
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(e);
                }
            } else {
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store in its own task instead of on top of this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(e);
                }
            }

        });
        //意见反馈
        RxView.clicks(ll_feedback).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTOpinionSuggestion");
            startAct(MyFeedBackActivity.class, null);
        });

        //查看关于
        RxView.clicks(ll_about).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTAboutXiangQi");
            Intent intent = new Intent(this, BridgeWebAct.class);
            // BridgeWebAct reads these two extras to choose what to load.
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "gybaimi");
            startActivity(intent);
        });
        //退出登录
        RxView.clicks(tv_logout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()
        ).subscribe(aVoid -> {
            showLogoutDialog();
        });

        //联系我们
        RxView.clicks(ll_contract_me).throttleFirst(500, TimeUnit.MILLISECONDS).compose(
                bindToLifecycle()
        ).subscribe(aVoid -> {
            startAct(ContactUsAct.class, null);
        });
        //加入渠道合作
        RxView.clicks(ll_channel).throttleFirst(500, TimeUnit.MILLISECONDS).compose(
                bindToLifecycle()
        ).subscribe(aVoid -> {
            // Unlike the other startAct calls, this one passes a string as its second argument
            // instead of null.
            startAct(BridgeWebAct.class, "website");
        });
    }

    public void showLogoutDialog() {
        // The window is dimmed to half opacity while the dialog is up; both buttons restore it to
        // 1.0.
        setWindowTranslucent(0.5f);
        logoutBuilder = new CommonDialog.Builder(this);
        logoutBuilder.setTitle(getResourceString(R.string.read_setting_logout))
                .setMessage(getResourceString(R.string.read_logout_hint))
                .setNegativeButton(getResourceString(R.string.operate_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setWindowTranslucent(1.0f);
                            }
                        })
                .setPositiveButton(getResourceString(R.string.operate_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Order matters: the dialog is dismissed and user data cleared
                                // before finishAll closes every registered activity, this one
                                // included.
                                logoutDialog.dismiss();
                                SharePrefs.clearUserInfo();
                                setWindowTranslucent(1.0f);
                                ActivityStack.getInstance().finishAll();

                            }
                        });
        logoutDialog = logoutBuilder.create();
        logoutDialog.show();
    }

    private void showClearCacheDialog() {
        setWindowTranslucent(0.5f);
        clearCacheBuilder = new CommonDialog.Builder(this);
        clearCacheBuilder = new CommonDialog.Builder(this);
        clearCacheBuilder.setTitle(getResourceString(R.string.read_clean_hint))
                .setNegativeButton(getResourceString(R.string.operate_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                clearCacheDialog.dismiss();
                                setWindowTranslucent(1.0f);
                            }
                        })
                .setPositiveButton(getResourceString(R.string.operate_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The cache is cleared first, then a loading indicator covers the
                                // 3000 ms before the delayed task reports success and hides it.
                                CacheUtils.clearAllCache(SettingAct.this);
                                showLoading(true);
                                clearCacheDialog.dismiss();
                                setWindowTranslucent(1.0f);
                                clearCacheDelayed(3000L);
                            }
                        });
        clearCacheDialog = clearCacheBuilder.create();
        clearCacheDialog.show();
    }

    @Override
    public void showUpdate(boolean isForceUpdate, UpDataBean.Result result) {
        // Stored before the dialog appears so the confirm listener sends the right URL. Example:
        // isForceUpdate true gives cancelable false, so the delete control is hidden, back cannot
        // close the dialog and confirm leaves it on screen.
        updateUrl=result.appUrl;
        showUpdateDialog(result.content,!isForceUpdate);

    }

    @Override
    public void showServicePhone() {
        // The same number is shown in the message and dialed by the call button.
        String number = "400 123 4567";
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(this.getResources().getString(R.string.customer_service_phone))
                .setMessage(number)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once without the dialer's confirmation and needs
                        // the call permission; the SuppressLint annotation only silences the lint
                        // check.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:400 123 4567"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
        // Touching outside does not close the prompt; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    private void showUpdateDialog(String content,boolean cancelable) {
        updateBuilder = new UploadDialog.UploadDialogBuilder(this);
        updateBuilder
                .setContent(content)
                .setHideDelete(!cancelable)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the download; other button codes are
                        // ignored.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // A forced update skips the dismiss, so the dialog stays up while
                            // requestUpdate runs with the stored URL.
                            if (cancelable) {
                                updateDialog.dismiss();
                            }
                            presenter.requestUpdate(updateUrl);
                        }

                    }
                });

        updateDialog = updateBuilder.create();
        updateDialog.setCancelable(cancelable);
        updateDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the addActivity call in initData so finishAll never touches a destroyed
        // activity.
        ActivityStack.getInstance().removeActivity(this);
        // The presenter is told through start2 that this view is going away.
        presenter.start2();
    }

    // Resets the cache label on the main thread once the delay has passed.
    public void clearCacheDelayed(long delay) {
        // A new pool is created on each call and assigned to the field, so a second clear before
        // the first fires leaves both tasks scheduled.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The task runs on the scheduler's thread, so Observable.just hops to the main
                // thread before any view is touched.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        integer -> {
                            // A fixed label is shown instead of measuring the cache again after
                            // clearing.
                            tv_cache.setText("0.0MB");
                            showMsg(getResourceString(R.string.str_clear_ok));
                            hideLoading();
                            MobclickAgent.onEvent(SettingAct.this, "bmTCleanCache");
                        });
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
