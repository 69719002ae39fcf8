/*
 * Hosts a web page in a ProgressBarWebView and registers named JavaScript bridge handlers. Through
 * them the page can read the user's session data, get a signature, open native screens, dial a
 * number, set the title or the right-hand subtitle button, or turn on sharing. initData reads the
 * "data" and "url" extras, builds the user-info JSON, configures the WebView and its handlers,
 * loads the URL, then wires the share panel buttons; initListener wires the toolbar. The share
 * icon asks the presenter for content for the page-supplied target, and setShareResult fills the
 * share fields and opens the bottom popup. A page can open the login dialog, and a successful
 * login rebuilds the user-info JSON and reloads the page.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ActivityShareBean;
import cn.bm.shareelbmcx.bean.UserMsgBean;
import cn.bm.shareelbmcx.ui.MainActivity;
import cn.bm.shareelbmcx.ui.widget.LoginDialog;
import cn.udesk.UdeskSDKManager;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.ApiClient;
import unnamed.AppVersionUtil;
import com.tamic.jswebview.browse.BridgeWebViewClient;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import com.tamic.jswebview.browse.JsHandler;
import unnamed.PopupHelper;
import unnamed.ShareHelper;
import unnamed.ShareLoginContract;
import unnamed.ShareLoginPresenter;
import unnamed.SharePrefs;
import unnamed.ShareUtils;

public class BridgeActivityWebAct extends BaseAct<ShareLoginContract.Presenter> implements ShareLoginContract.ShareLoginView {

    /**
     * Request code used to start MyApplyAct; onActivityResult compares the returned result code
     * against this same value to decide whether to reload the page.
     */
    public static int requestCode = 1001;
    private static CallBackFunction jsBridge;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_iv)
    ImageView right_iv;
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Receives the WebView file-chooser callback from the openFileChooser overloads in the WebView
     * client.
     */
    ValueCallback<Uri> uploadCallback;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.actWebView)
    ProgressBarWebView webView;
    @Bind(R.id.right_tv)
    TextView tv_right;
    /**
     * Path suffix supplied by the page through showSubhead; a tap on tv_right loads
     * ApiClient.webUrl followed by this value.
     */
    private String subhead = "";
    private boolean showRight = false;
    private String rightText = "";
    private String extraText = "";
    /**
     * Value of the "data" extra; when it equals "activity", leaving this screen also starts
     * MainActivity before finishing.
     */
    private String launchSource = "";
    /**
     * Raw payload of the last shareActivity call, passed to presenter.requestShare when the share
     * icon is tapped.
     */
    private String shareTarget = "";
    private boolean shareEnabled = false;
    private String shareImageUrl = "";
    /**
     * Value of the "url" extra; it is the first page loaded, and isTrustedPage also compares the
     * current URL against it.
     */
    private String pageUrl = "";
    private LoginDialog.Builder loginDialogBuilder = null;
    private Dialog loginDialog;
    /**
     * Gson JSON of the current user's session fields, returned as-is to the page by the
     * getUserInfo handler; rebuilt by initUserInfo after login.
     */
    private String userInfoJson = "";
    /**
     * Handler names registered with the bridge; a page call is dispatched only if its name is in
     * this list.
     */
    private ArrayList<String> jsHandlerNames = new ArrayList<>();
    private ShareHelper shareHelper;
    private PopupWindow sharePopup;
    private View shareView;
    /**
     * shareUrl, shareTitle and shareDocument, together with shareImageUrl, are filled by
     * setShareResult and read by the share panel buttons.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDocument;
    private ImageView qqButton;
    private ImageView circleButton;
    private ImageView wxButton;
    private ImageView qzoneButton;
    private TextView cancelButton;
    private FrameLayout shareBackground;

    @Override
    protected void initListener(@Nullable Bundle savedInstanceState) {

        // Switching the action bar to custom display lets the layout's own title view replace the
        // default title.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // Each toolbar listener uses throttleFirst(500 ms), so extra taps within half a second of
        // the first are dropped, and bindToLifecycle ends the subscription with the activity's
        // lifecycle.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    // The share icon and label are hidden first because they belong to the current
                    // page; a page reached by going back must call shareActivity again to show
                    // them.
                    right_iv.setVisibility(View.GONE);
                    findViewById(R.id.share_word).setVisibility(View.GONE);
                    // 如果web中可以返回，则进行返回web操作，否则关闭界面
                    if (webView.getWebView().canGoBack()) {
                        webView.getWebView().goBack();
                        right_iv.setVisibility(View.GONE);
                        findViewById(R.id.share_word).setVisibility(View.GONE);
                    } else {
                        // With no web history left the screen closes; when it was opened with
                        // "activity" as its source, MainActivity is started first so the user
                        // lands on the main screen.
                        if ("activity".equals(launchSource)) {
                            startAct(MainActivity.class, null);
                        }
                        finishAct();
                    }
                });

        RxView.clicks(tv_right)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> webView.loadUrl(ApiClient.webUrl + subhead));

        RxView.clicks(right_iv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    // The presenter answers through setShareResult, which opens the share popup
                    // only when the result allows sharing.
                    presenter.requestShare(shareTarget);
                });

    }


    /**
     * Builds the JSON the getUserInfo handler returns: phone, session key, location and app
     * version from SharePrefs and AppVersionUtil, plus a CommonUtils.sign value over the same
     * fields and a fixed action string.
     */
    private void initUserInfo() {
        UserMsgBean userMsgBean = new UserMsgBean();
        userMsgBean.mobile = SharePrefs.getMobile();
        userMsgBean.source = "ANDROID";
        userMsgBean.version = "126";
        userMsgBean.sessionKey = SharePrefs.getSessionKey();
        userMsgBean.versionStr = new AppVersionUtil().getVersionName(BridgeActivityWebAct.this);
        userMsgBean.lat = SharePrefs.getLat();
        userMsgBean.lng = SharePrefs.getLng();
        userMsgBean.s = CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLng(), SharePrefs.getLat(), "redeemCouponAutograph");
        // Stored as a string so the bridge handler can answer without rebuilding; setLoginResult
        // calls this method again so the page sees the new session.
        userInfoJson = new Gson().toJson(userMsgBean);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the new "data" and "url" extras when the
        // activity is reused.
        setIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Whenever the window regains focus, the soft keyboard is hidden.
        if (hasFocus) {
            /**
             * 并去主动隐藏输入键盘
             */
            hideInput();
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_bridge_act_web);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A permit-all thread policy lifts StrictMode's restrictions, such as network access, on
        // the calling thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The presenter must exist before any click or bridge handler below can call it.
        presenter = new ShareLoginPresenter(this);
        if (getIntent().getStringExtra("data") != null) {
            launchSource = getIntent().getStringExtra("data");
        }
        // May be null if the extra is absent; it is loaded directly into the WebView below.
        pageUrl = getIntent().getStringExtra("url"); // 这里的url是附加参数url
        tv_right.setVisibility(View.GONE);

        // The user-info JSON is built before the handlers are registered and the page is loaded,
        // so an early getUserInfo call already gets data.
        initUserInfo();
        initWebView();
        // 加载页面和初始化sdk
        webView.loadUrl(pageUrl);
        final ShareUtils shareUtils = new ShareUtils(this);
        UMShareAPI.get(this);
        shareHelper = new ShareHelper(this);
        // The share panel is inflated once and reused; showSharePopup sets it as the popup content
        // on first use, so the buttons here can only be tapped while the popup is showing.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_view, parent, false);
        wxButton = (ImageView) shareView.findViewById(R.id.wx);
        circleButton = (ImageView) shareView.findViewById(R.id.pyq);
        qqButton = (ImageView) shareView.findViewById(R.id.qq);
        qzoneButton = (ImageView) shareView.findViewById(R.id.qzone);
        cancelButton = (TextView) shareView.findViewById(R.id.cancle_share);
        shareBackground = (FrameLayout) shareView.findViewById(R.id.shareBg);

        // The WeChat and Moments buttons share through ShareUtils, while the QQ and QZone buttons
        // share through ShareHelper with a fixed icon; each closes the popup afterwards.
        RxView.clicks(wxButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    shareUtils.shareToWeChat(
                            shareUrl,
                            shareTitle,
                            shareDocument,
                            shareImageUrl);
                    sharePopup.dismiss();
                });

        RxView.clicks(circleButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    shareUtils.shareToMoments(
                            shareUrl,
                            shareTitle,
                            shareDocument,
                            shareImageUrl);
                    sharePopup.dismiss();
                });

        RxView.clicks(qqButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    shareHelper.share(
                            SHARE_MEDIA.QQ,
                            R.drawable.icon_share,
                            shareUrl,
                            shareTitle,
                            shareDocument,
                            shareImageUrl);
                    sharePopup.dismiss();
                });

        RxView.clicks(qzoneButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    shareHelper.share(
                            SHARE_MEDIA.QZONE,
                            R.drawable.icon_share,
                            shareUrl,
                            shareTitle,
                            shareDocument,
                            shareImageUrl);
                    sharePopup.dismiss();
                });

        RxView.clicks(cancelButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    sharePopup.dismiss();
                });

        // A tap on the panel background closes the popup without sharing, just as the cancel
        // button does.
        RxView.clicks(shareBackground)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    sharePopup.dismiss();
                });
    }

    /**
     * Sets up JavaScript, no-cache loading and DOM storage, installs a bridge-aware client that
     * updates the title from the URL, registers the page handlers, and intercepts the Back key to
     * walk web history.
     */
    private void initWebView() {
        // 允许js代码
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        // 不使用缓存
        webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许DOM
        webView.getWebView().getSettings().setDomStorageEnabled(true);
        // 设置进度条颜色
        webView.getProgressBar().setReachedBarColor(ContextCompat.getColor(this, R.color.bg_green_color));
        // Subclassing BridgeWebViewClient keeps its bridge message handling and adds title
        // updates, an error page and file-chooser capture.
        webView.setWebViewClient(new BridgeWebViewClient(webView.getWebView()) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

                // If decoding fails, the empty string is searched instead, so no title is found
                // and the title stays unchanged.
                String urlDecoder = "";
                try {
                    urlDecoder = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.log(e);
                }

                // Prefixing with "" turns the result into a string, and the title is set only when
                // the navTitle parameter has a non-empty value; for example,
                // "...?navTitle=Help&x=1" sets the title to "Help".
                final String navTitle = "" + getQueryParam(urlDecoder, "navTitle");
                if (!navTitle.isEmpty()) {
                    // The title view is updated through runOnUiThread so the change happens on the
                    // main thread.
                    BridgeActivityWebAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title.setText(navTitle);
                        }
                    });
                }
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {

                String urlDecoder = "";
                try {
                    urlDecoder = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.log(e);
                }

                // Repeats the title lookup when the page finishes, using
                // BridgeWebAct.getValueByName, so the title is set again from the final URL.
                final String navTitle = "" + BridgeWebAct.getValueByName(urlDecoder, "navTitle");
                if (!navTitle.isEmpty()) {
                    BridgeActivityWebAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title.setText(navTitle);
                        }
                    });
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public String onPageError(String url) {
                // Every load error is redirected to the bundled error page in the app's assets.
                return "file:///android_asset/error.html";
            }

            @Override
            public Map<String, String> onPageHeaders(String url) {
                /**
                 * 自定义Header
                 */
                return null;
            }

            // The two- and three-argument overloads ignore their extra parameters and delegate to
            // the one-argument form, which only stores the callback in uploadCallback.
            public void openFileChooser(ValueCallback<Uri> fileChooserCallback, String s, String s1) {
                openFileChooser(fileChooserCallback);
            }

            public void openFileChooser(ValueCallback<Uri> fileChooserCallback, String s) {
                openFileChooser(fileChooserCallback);
            }

            public void openFileChooser(ValueCallback<Uri> fileChooserCallback) {
                uploadCallback = fileChooserCallback;
            }
        });

        jsHandlerNames.add("getUserInfo");
        jsHandlerNames.add("getNativeSign");
        jsHandlerNames.add("pushNativeView");
        jsHandlerNames.add("nativeCallUp");
        jsHandlerNames.add("shareActivity");
        jsHandlerNames.add("setTitle");
        jsHandlerNames.add("showSubhead");
        // 初始化js根据方法名调用相应方法
        webView.registerHandlers(jsHandlerNames, new JsHandler() {
            @Override
            public void OnHandler(String jsHandlerMethod, String data, CallBackFunction jsCallbackMethod) {

                // getUserInfo and getNativeSign get no callback at all unless isTrustedPage
                // matches the current URL against ApiClient.webUrl and pageUrl; the page never
                // hears back in that case.
                if (("getUserInfo".equals(jsHandlerMethod) || "getNativeSign".equals(jsHandlerMethod)) && !isTrustedPage()) {
                    return;
                }
                // 1、获取用户信息
                if ("getUserInfo".equals(jsHandlerMethod)) {
                    jsCallbackMethod.onCallBack(userInfoJson);

                } else if ("getNativeSign".equals(jsHandlerMethod)) {
                    // 2、获取签名信息
                    String dataSign;
                    // Signs the caller's data string together with the stored phone, session key
                    // and location, and returns the signature to the page callback.
                    dataSign = CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLng(), SharePrefs.getLat(), data);
                    jsCallbackMethod.onCallBack(dataSign);

                } else if ("pushNativeView".equals(jsHandlerMethod)) {

                    // 3、跳转原生页面
                    NativeMessage message = new Gson().fromJson(data, NativeMessage.class);
                    if ("NATIVE_FAULT".equals(message.getType())) {
                        // 故障上报
                        startAct(BikeFaultNewAct.class, null);
                    } else if ("NATIVE_APPLY_SITE".equals(message.getType())) {
                        // 申请站点
                        startAct(ApplySiteAct.class, null);
                    } else if ("NATIVE_SERVICE".equals(message.getType())) {
                        // UDesk客服
                        UdeskSDKManager.getInstance().entryChat(BridgeActivityWebAct.this);
                    } else if ("NATIVE_USERREPORT".equals(message.getType())) {
                        // 我的举报
                        startAct(MyReportAct.class, null);
                    } else if ("NATIVE_MAIN".equals(message.getType())) {
                        // 回到首页
                        startAct(MainActivity.class, null);
                        // The web screen is finished after opening the main screen, so Back from
                        // the main screen does not return here.
                        finishAct();
                    } else if ("NATIVE_USERAPPEAL".equals(message.getType())) {
                        // 个人申诉

                        Intent intent = new Intent(BridgeActivityWebAct.this, MyApplyAct.class);
                        // The raw JSON payload is passed on, and the screen is started for a
                        // result so onActivityResult can reload the page when it returns.
                        intent.putExtra("data", data);
                        startActivityForResult(intent, requestCode);

                    } else if ("NATIVE_MONTHCARD".equals(message.getType())) {
                        // 购买月卡
                        startAct(BuyBmCardAct.class, message.getCode());
                    } else if ("NATIVE_LOGIN".equals(message.getType())) {
                        // 弹出登录框
                        showLoginDialog();
                    }

                } else if ("nativeCallUp".equals(jsHandlerMethod)) {
                    // 4、电话权限申请
                    com.tbruyelle.rxpermissions.RxPermissions.getInstance(BridgeActivityWebAct.this).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data1 = Uri.parse("tel:" + data);
                                intent.setData(data1);
                                startActivity(intent);
                            } else {
                                showMsg(getResources().getString(R.string.phone_permission));
                            }
                        }
                    });

                } else if ("shareActivity".equals(jsHandlerMethod)) {
                    // 5、显示分享按钮
                    shareEnabled = true;
                    shareTarget = data;
                    right_iv.setVisibility(View.VISIBLE);
                    findViewById(R.id.share_word).setVisibility(View.VISIBLE);
                    right_iv.setImageResource(R.drawable.select_title_sharp);

                } else if ("showSubhead".equals(jsHandlerMethod)) {

                    // The payload is JSON with subhead, showRight and rightText; subhead is stored
                    // for the tv_right tap, and the button is shown with rightText or hidden and
                    // cleared.
                    SubheadBean subheadEntity = new Gson().fromJson(data, SubheadBean.class);
                    BridgeActivityWebAct.this.subhead = subheadEntity.getSubhead();
                    BridgeActivityWebAct.this.showRight = subheadEntity.showRight;
                    BridgeActivityWebAct.this.rightText = subheadEntity.rightText;
                    if (showRight) {
                        tv_right.setVisibility(View.VISIBLE);
                        tv_right.setText(BridgeActivityWebAct.this.rightText);
                        // showRight is reset right after use, so the flag does not persist once
                        // the button is shown.
                        showRight = false;
                    } else {
                        tv_right.setVisibility(View.GONE);
                        tv_right.setText("");
                    }
                } else if ("setTitle".equals(jsHandlerMethod)) {
                    // 6、标题
                    title.setText(data + "");
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed here only while the WebView has history, stepping back one
                // page; otherwise the listener returns false and onKeyDown handles Back by closing
                // the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.getWebView().canGoBack()) {
                        right_iv.setVisibility(View.GONE);
                        findViewById(R.id.share_word).setVisibility(View.GONE);
                        if (webView.getWebView().canGoBack()) {
                            webView.getWebView().goBack();
                            right_iv.setVisibility(View.GONE);
                            findViewById(R.id.share_word).setVisibility(View.GONE);
                        } else {
                            if ("activity".equals(launchSource)) {
                                startAct(MainActivity.class, null);
                            }
                            finishAct();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads both extras on each resume, so after onNewIntent the fields follow the newest
        // intent; the page shown is not changed here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.equals("data")) {
                    launchSource = bundle.getString(key);
                } else if (key.equals("url")) {
                    pageUrl = bundle.getString(key);
                }
            }
        }
    }

    private boolean isTrustedPage() {
        // Compares the WebView's current URL with the base web URL and the launch URL through
        // CommonUtils.isSameOrigin.
        return CommonUtils.isSameOrigin(webView.getWebView().getUrl(), ApiClient.webUrl, pageUrl);
    }

    /**
     * Returns the value of the first query parameter whose text contains key, or "" if none does.
     * For "a.html?navTitle=Hi&id=2", the text after "?" splits into "navTitle=Hi" and "id=2", and
     * the first yields "Hi". With no "?", indexOf gives -1, so the whole URL is searched.
     */
    public static String getQueryParam(String url, String key) {
        String queryParam = url.substring(url.indexOf("?") + 1);
        String[] paramArr = queryParam.split("&");
        String value = "";
        for (String param : paramArr) {
            if (param.contains(key)) {
                // Only the "key=" text is removed; the rest of the parameter is returned as the
                // value.
                value = param.replace(key + "=", "");
                break;
            }
        }
        return value;
    }

    @Override
    public void setShareResult(ActivityShareBean.Result result) {

        // isShare "1" fills the share fields and opens the popup on the main thread; "0" and any
        // other value do nothing.
        if (result.isShare.equals("1")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareUrl = result.shareUrl;
                    shareTitle = result.shareTitle;
                    shareDocument = result.shareDocument;
                    shareImageUrl = result.shareImageUrl;
                    showSharePopup();
                }
            });
        } else if (result.isShare.equals("0")) {
            // 不能分享
        }
    }

    public void showSharePopup() {
        // The popup is created once, full height, with the shared panel view as content, and later
        // calls only show it again at the bottom of the parent layout.
        if (sharePopup == null) {
            sharePopup = PopupHelper.create(this);
            sharePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            sharePopup.setContentView(shareView);
        }
        sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 系统自带返回，或者回收手势返回
                if (launchSource.equals("activity")) {
                    startAct(MainActivity.class, null);
                }
                finishAct();
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int iRequestCode, int resultCode, Intent data) {
        super.onActivityResult(iRequestCode, resultCode, data);
        // The returned result code, not the request code, is checked against requestCode; on a
        // match the page reloads to show changes from the child screen.
        if (resultCode == requestCode) {
            webView.getWebView().reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView after super.onDestroy releases its resources once the activity is
        // gone.
        if (webView.getWebView() != null) {
            // Avoid leaks
            webView.getWebView().destroy();
        }
        presenter.start2();
    }

    /**
     * loginDialog
     */
    public void showLoginDialog() {
        // The builder is created only on first use, while the listeners are set again and a new
        // dialog is built on every call.
        if (loginDialog == null) {
            /**
             * 初始化loginDialog
             */
            loginDialogBuilder = new LoginDialog.Builder(this);
        }
        loginDialogBuilder.setBackListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaving via the dialog's back action closes the web screen and opens the
                        // main screen.
                        loginDialog.dismiss();
                        finishAct();
                        startAct(MainActivity.class, null);
                    }
                }
        );

        loginDialogBuilder.setGetCodeListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isNetworkAvailable(BridgeActivityWebAct.this)) {
                            // Needs more than 10 digits; the session key is the signature of the
                            // digits at indexes 2, 4, 7 and 10 plus "ANDROID". For "13812345678"
                            // that is "8258ANDROID".
                            if (loginDialogBuilder.getPhone().length() > 10) {
                                String desString = "" + loginDialogBuilder.getPhone().charAt(2) + loginDialogBuilder.getPhone().charAt(4) +
                                        loginDialogBuilder.getPhone().charAt(7) + loginDialogBuilder.getPhone().charAt(10) + "ANDROID";
                                String sessionKey = CommonUtils.sign(desString);
                                presenter.requestLogin(loginDialogBuilder.getPhone(), sessionKey);
                            } else {
                                showMsg(getResources().getString(R.string.hint_tel));
                            }
                        } else {
                            showMsg(getResources().getString(R.string.net_error));
                        }


                    }
                }
        );
        // 语音接听
        loginDialogBuilder.setVoiceListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same phone check and key derivation as the code request, but
                        // asks for a voice code through presenter.submitShare with the stored
                        // location.
                        if (loginDialogBuilder.getPhone().length() > 10) {
                            String desString = "" + loginDialogBuilder.getPhone().charAt(2) + loginDialogBuilder.getPhone().charAt(4) +
                                    loginDialogBuilder.getPhone().charAt(7) + loginDialogBuilder.getPhone().charAt(10) + "ANDROID";
                            String sessionKey = CommonUtils.sign(desString);
                            presenter.submitShare(loginDialogBuilder.getPhone(), SharePrefs.getLat() + "", SharePrefs.getLng() + "", sessionKey);
                        } else {
                            showMsg("请检查手机号是否正确");
                        }
                    }
                }
        );

        loginDialogBuilder.setLoginListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Validation order: phone shorter than 10, empty code, then code shorter
                        // than 3; only input that passes all three is submitted with the stored
                        // location.
                        if (loginDialogBuilder.getPhone().length() < 10) {
                            showMsg(getResources().getString(R.string.correct_phone));
                        } else if (loginDialogBuilder.getCode().isEmpty()) {
                            showMsg(getResources().getString(R.string.input_text_code));
                        } else if (loginDialogBuilder.getCode().length() < 3) {
                            showMsg(getResources().getString(R.string.msg_input_code_error));
                        } else {
                            presenter.submitLogin("", loginDialogBuilder.getPhone() + "", loginDialogBuilder.getCode() + "", SharePrefs.getLat() + "", SharePrefs.getLng() + "");
                        }
                    }
                }
        );

        loginDialogBuilder.setCloseListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isNetworkAvailable(BridgeActivityWebAct.this)) {
                            // The close action opens BridgeWebAct with "agreement" when the
                            // network is available; otherwise it shows the network error.
                            startAct(BridgeWebAct.class, "agreement");
                        } else {
                            showMsg(getResources().getString(R.string.net_error));
                        }
                    }
                }
        );

        loginDialog = loginDialogBuilder.build();
        // With the dialog not cancelable, Back and outside taps cannot close it; only the
        // listeners and a successful login do.
        loginDialog.setCancelable(false);
        loginDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Any dismissal stops the builder's countdown, so it does not keep running
                        // after the dialog closes.
                        loginDialogBuilder.stopCountdown();
                    }
                }
        );
        loginDialog.show();
    }

    @Override
    public void setCodeResult(boolean result) {
        if (result) {
            // A successful code request lets the builder start its code-sent state; a failure
            // leaves the dialog unchanged.
            loginDialogBuilder.onCodeRequested();
        }
    }

    @Override
    public void setLoginResult(boolean result) {
        if (result) {
            // On success the user-info JSON is rebuilt first so the reloaded page gets the new
            // session from getUserInfo.
            initUserInfo();
            loginDialog.dismiss();
            loginDialogBuilder.setCodeError(result);
            // 隐藏软盘
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard left open by the dialog's input fields before reloading.
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            webView.getWebView().reload();

        } else {
            loginDialogBuilder.setCodeError(result);
        }
    }

    /**
     * Gson target for the showSubhead payload; the handler reads its fields directly as well as
     * through getSubhead.
     */
    private class SubheadBean {
        boolean showRight;
        String rightText;

        String subhead;

        public boolean isShowRight() {
            return showRight;
        }

        public void setShowRight(boolean showRight) {
            this.showRight = showRight;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }
    }

    /**
     * Gson target for the pushNativeView payload; type selects the native screen and code is
     * passed to the month-card screen.
     */
    private class NativeMessage {
        String type;
        String name;
        String value;
        String extra;
        int code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
