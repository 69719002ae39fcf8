/*
 * Hosts a web page in a bridge-enabled WebView and lets that page call back into the app. initData
 * reads the launch extras (the type in "data", plus "url", "URL" and "score") and sets up the user
 * JSON, the WebView clients and the JS handlers before any page loads. It then builds the address
 * from a string-array table, the intent or a fixed link. JS handlers read user data and
 * signatures, open native screens, dial numbers, set the title and subhead, and switch on sharing.
 * The share icon asks the presenter for share details, setShareResult stores them, and a bottom
 * popup sends them to the chosen share target.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import cn.udesk.UdeskSDKManager;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.ApiClient;
import unnamed.AppVersionUtil;
import com.tamic.jswebview.browse.BridgeWebChromeClient;
import com.tamic.jswebview.browse.BridgeWebViewClient;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import com.tamic.jswebview.browse.JsHandler;
import unnamed.PopupHelper;
import unnamed.ShareHelper;
import unnamed.ShareLoginContract;
import unnamed.ShareLoginPresenter;
import unnamed.ShareUtils;
import unnamed.SharePrefs;

/**
 * Implements the share/login view so the presenter can report share results back here; only
 * setShareResult does any work.
 */
public class BridgeWebAct extends BaseAct<ShareLoginContract.Presenter> implements ShareLoginContract.ShareLoginView {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.back) FrameLayout back;
    @Bind(R.id.right_tv) TextView tv_right;
    @Bind(R.id.right_iv) ImageView right_iv;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.parent) LinearLayout parent;
    @Bind(R.id.webView) ProgressBarWebView webView;
    /**
     * Path appended to ApiClient.webUrl when the right-hand subhead text is tapped; set by the
     * showSubhead JS handler.
     */
    private String subheadPage = "";
    private boolean subheadShow = false;
    private String subheadText = "";
    private String loadUrl = "";
    /**
     * Launch mode from the "data" extra; it picks the URL source in initData and decides whether
     * leaving the screen reopens MainActivity.
     */
    private String type = "";
    private String score = "";
    /**
     * Raw JSON from the shareActivity handler, passed unchanged to presenter.requestShare when the
     * share icon is tapped.
     */
    private String shareData = "";
    private boolean shareEnabled = false;
    private ShareHelper shareHelper;
    private String shareImageUrl = "";
    /**
     * Upload callback handed over by openFileChooser; it is stored here and not read anywhere in
     * this class.
     */
    ValueCallback<Uri> fileCallback;
    /**
     * Entries from R.array.web_act_url; each must contain a comma, since the code takes
     * split(",")[1] as the path.
     */
    private String[] urlTable;
    /**
     * JSON of the user's session built once by initUserMsg and returned to pages by the
     * getUserInfo handler.
     */
    private String userMsgJson = "";
    private static CallBackFunction jsBridge;
    private ArrayList<String> jsHandlerNames = new ArrayList<>();
    private String pageUrl;
    /**
     * Request code for the appeal screen; onActivityResult reloads the page when the returned
     * result code equals this value.
     */
    public static int CALLBACK_REPORT = 1001;
    @Override
    protected void initToolbar() {
        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // Hides the share controls, because the page being left may have been the one that enabled
        // them. It then steps back in web history if possible; otherwise it closes the screen,
        // first reopening MainActivity in "Launch" mode.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                right_iv.setVisibility(View.GONE);
                findViewById(R.id.share_word).setVisibility(View.GONE);
                if (webView.getWebView().canGoBack()) { //返回上一页
                    webView.getWebView().goBack();
                    right_iv.setVisibility(View.GONE);
                    findViewById(R.id.share_word).setVisibility(View.GONE);
                } else {
                    if (type.equals("Launch")) {
                        startAct(MainActivity.class,null);
                    }
                    finishAct();
                }
            }
        });
        // Opens the subhead page on the web host; subheadPage is "" until a page sends
        // showSubhead, so an early tap loads the bare webUrl.
        RxView.clicks(tv_right).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                webView.loadUrl(ApiClient.webUrl + subheadPage);
            }
        });
        // The presenter answers through setShareResult, which fills the share fields and shows the
        // popup.
        RxView.clicks(right_iv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.requestShare(shareData);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            hideInput();
        }
    }

    @Override protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_bridge_web);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Lifts all StrictMode thread-policy checks for the main thread on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
            .build();
            StrictMode.setThreadPolicy(policy);
        }
        presenter = new ShareLoginPresenter(BridgeWebAct.this);
        type = getIntent().getStringExtra("data");
        pageUrl = getIntent().getStringExtra("url");
        urlTable = getResources().getStringArray(R.array.web_act_url);
        score = getIntent().getStringExtra("score");
        tv_right.setVisibility(View.GONE);
        initUserMsg();
        initWebView();
        // "Launch" and "ACTBANNER" load the full "URL" extra as given, and "website" loads a fixed
        // address. "local" appends the "url" extra to hostUrl, and any other type is looked up in
        // urlTable.
        if (type.equals("Launch")) {
            String url = getIntent().getStringExtra("URL");
            webView.loadUrl(url);
        } else if (type.equals("ACTBANNER")) {
            String url = getIntent().getStringExtra("URL");
            title.setText(R.string.title_activity_banner);
            webView.loadUrl(url);
        }else if(type.equals("website")){
            webView.loadUrl("http://www.bikeshare.example/feedback241/#/agreement?navTitle=渠道合作");
        }
        else if (!type.equals("local")) {
            // For "baimi", the "url" extra is a key matched against urlTable, and placeholders in
            // the found path are filled from SharePrefs. Each filled value except the last gets
            // "&" appended, so "{mobile}{sessionKey}" with mobile M and key K becomes "M&K".
            if (type.equals("baimi")) {  //内嵌路径
                String url = getIntent().getStringExtra("url");
                for (String s : urlTable) { //遍历集合得到URL, 然后再设置URL
                    if (s.contains(url)) { //判断哪几个URL含这个字段
                        if (url.equals("newCoupon")) {  //优惠券
                            loadUrl = s.split(",")[1].replace("{mobile}", SharePrefs.getMobile()+ "&").replace("{sessionKey}", SharePrefs.getSessionKey());
                        } else if(url.equals("messageList")) { //消息中心
                            loadUrl = s.split(",")[1].replace("{mobile}", SharePrefs.getMobile()+ "&").replace("{sessionKey}", SharePrefs.getSessionKey());
                        } else if(url.equals("billingRules")) {
                            // Only the lat and lng placeholders are filled in this branch; the
                            // encoded city is computed but never placed in the URL.
                            String city = MainActivity.city;
                            try {
                                String encodeAddr = URLEncoder.encode(city, "UTF-8");
                                loadUrl = s.split(",")[1].replace("{lat}", SharePrefs.getLat()+ "&").replace("{lng}", SharePrefs.getLng());
                            }
                            catch (UnsupportedEncodingException e) {
                                ErrorLogger.log(e);
                            }
                        } else if(url.equals("score")) {//我的积分
                            // The score comes from the "score" extra, and source and version are
                            // filled with the same constants that initUserMsg uses.
                            loadUrl = s.split(",")[1].replace("{score}", score + "&").replace("{mobile}", SharePrefs.getMobile() + "&").replace("{sessionKey}", SharePrefs.getSessionKey() + "&").replace("{source}", "ANDROID&").replace("{version}", "126");
                        } else if(url.equals("partner")) {//加盟
                            loadUrl = s.split(",")[1].replace("{lng}", SharePrefs.getLng()+ "&").replace("{lat}", SharePrefs.getLat()+ "&").replace("{mobile}", SharePrefs.getMobile()+ "&").replace("{sessionKey}", SharePrefs.getSessionKey() + "&")
                            .replace("{navTitle}", "本地推荐");
                        } else if ("commonProblem".equals(url)) {
                            loadUrl = s.split(",")[1].replace("{mobile}", SharePrefs.getMobile()+ "&").replace("{sessionKey}", SharePrefs.getSessionKey() + "&").replace("{lat}", SharePrefs.getLat()+ "&")
                                    .replace("{lng}", SharePrefs.getLng());
                        }
                        else {
                            // Keys with no placeholders use the table path unchanged.
                            loadUrl = s.split(",")[1];
                        }
                        // The first entry containing the key wins. If none matches, loadUrl stays
                        // "" and only hostUrl is loaded.
                        break;
                    }
                }
                webView.loadUrl(ApiClient.hostUrl + loadUrl);
            } else { //网页路径
                // Other types use the type itself as the lookup key and load from webUrl instead
                // of hostUrl.
                for (String s : urlTable) {
                    if (s.contains(type)) {
                        loadUrl = s.split(",")[1];
                        break;
                    }
                }
                String url = ApiClient.webUrl + loadUrl;
                // For "score", the value is passed as a query string, for example a score of 30
                // gives webUrl + path + "?score=30".
                if (type.equals("score")) { //若进入的为积分会传一个score参数
                    url += "?score=" + score;
                }
                webView.loadUrl(url);

            }
        } else { //H5路径
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(ApiClient.hostUrl + url);
        }
        // The onReceivedTitle override skips commonProblem pages, so this title is not overwritten
        // by the page's own title.
        if ("commonProblem".equals(pageUrl)) {
            title.setText("问题&反馈");
        }
        // Share popup content is inflated once here; the popup itself is created lazily by
        // showPopShare. The click handlers below read shareUrl, shareTitle, shareDocument and
        // shareImageUrl at click time, so they use whatever setShareResult stored last.
        final ShareUtils shareUtils = new ShareUtils(BridgeWebAct.this);
        UMShareAPI mShareAPI = UMShareAPI.get(BridgeWebAct.this);
        shareHelper = new ShareHelper(BridgeWebAct.this);
        shareView = LayoutInflater.from(BridgeWebAct.this).inflate(R.layout.share_view,parent,false);
        wxIv = (ImageView) shareView.findViewById(R.id.wx);
        pyqIv = (ImageView) shareView.findViewById(R.id.pyq);
        qqIv = (ImageView) shareView.findViewById(R.id.qq);
        qzoneIv = (ImageView) shareView.findViewById(R.id.qzone);
        cancelShareTv = (TextView) shareView.findViewById(R.id.cancle_share);
        shareBg = (FrameLayout) shareView.findViewById(R.id.shareBg);
        // The two ShareUtils targets and the two ShareHelper targets get the same four share
        // values; each handler closes the popup after starting the share.
        RxView.clicks(wxIv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareUtils.shareToWeChat(shareUrl,shareTitle,shareDocument,shareImageUrl);
                // These buttons sit inside shareView, which is only shown through sharePopup, so
                // showPopShare has created the popup before any click arrives.
                sharePopup.dismiss();
            }
        });
        RxView.clicks(pyqIv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareUtils.shareToMoments(shareUrl,shareTitle,shareDocument,shareImageUrl);
                sharePopup.dismiss();
            }
        });
        RxView.clicks(qqIv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareHelper.share(SHARE_MEDIA.QQ, R.drawable.icon_share,shareUrl,shareTitle,shareDocument,shareImageUrl);
                sharePopup.dismiss();
            }
        });
        RxView.clicks(qzoneIv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareHelper.share(SHARE_MEDIA.QZONE, R.drawable.icon_share,shareUrl,shareTitle,shareDocument,shareImageUrl);
                sharePopup.dismiss();
            }
        });
        RxView.clicks(cancelShareTv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sharePopup.dismiss();
            }
        });
        // Tapping the dimmed background outside the panel closes the popup without sharing.
        RxView.clicks(shareBg).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sharePopup.dismiss();
            }
        });
    }



    /**
     * Snapshots the session from SharePrefs at creation; later changes to the stored mobile, key
     * or location are not reflected in userMsgJson. The signature uses the fixed label
     * "redeemCouponAutograph" in the last argument.
     */
    private void initUserMsg() {
        UserMsgBean msg = new UserMsgBean();
        msg.mobile = SharePrefs.getMobile();
        msg.source = "ANDROID";
        msg.version = "126";
        msg.sessionKey = SharePrefs.getSessionKey();
        msg.versionStr = new AppVersionUtil().getVersionName(BridgeWebAct.this);
        msg.lat = SharePrefs.getLat();
        msg.lng = SharePrefs.getLng();
        msg.s = CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLng(), SharePrefs.getLat(), "redeemCouponAutograph");
        userMsgJson = new Gson().toJson(msg);
    }

    /**
     * Takes the text after the first "?" (or the whole string if there is none) and returns the
     * first "&"-separated part that contains name, with "name=" removed. For example
     * "a?x=1&navTitle=Hi" and "navTitle" give "Hi", while a missing name gives "".
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Compares the WebView's current URL with hostUrl, webUrl and the "URL" extra through
     * CommonUtils.isSameOrigin; the user-data and signing handlers answer only when this returns
     * true.
     */
    private boolean isTrustedPage() {
        return CommonUtils.isSameOrigin(webView.getWebView().getUrl(), ApiClient.hostUrl, ApiClient.webUrl,
                getIntent().getStringExtra("URL"));
    }

    @SuppressWarnings("ALL")
    private void initWebView() {
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        //不用缓存
       webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
       webView.getWebView().getSettings().setDomStorageEnabled(true);
       webView.getWebView().getSettings().setGeolocationEnabled(true);
        //文字大小
        WebSettings.TextSize[] textSizes = {WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER,
                WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST};
       // Index 2 is TextSize.NORMAL.
       webView.getWebView().getSettings().setTextSize(textSizes[2]);

      webView.getProgressBar().setReachedBarColor(ContextCompat.getColor(this, R.color.bg_green_color));
        // The bridge client is given the inner WebView so it can route bridge messages for that
        // view.
        webView.setWebViewClient(new BridgeWebViewClient(webView.getWebView()) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is decoded so an encoded navTitle can be read as text. If decoding
                // fails, newUrl stays "", getValueByName returns "", and the title is left alone.
                String newUrl = "";
                try {
                    newUrl = new String(URLDecoder.decode(url,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.log(e);
                }
                String titleStr = "" + BridgeWebAct.getValueByName(newUrl,"navTitle");
                if (!titleStr.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title.setText(titleStr);
                        }
                    });
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }
            // Failed loads are replaced by the bundled error page.
            @Override
            public String onPageError(String failingUrl) {
                return "file:///android_asset/error.html";
            }
            // Returning null adds no extra request headers.
            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }
            // The overloads with accept type and capture all delegate to this one, which only
            // keeps the callback.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                fileCallback = uploadFile;
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }
        });


        // The progress bar is handed to the chrome client so it can show load progress. Page
        // titles replace the toolbar title except for "website" and for pageUrl "partner" or
        // "commonProblem", which keep the title set in code or from navTitle.
        webView.setWebChromeClient(new BridgeWebChromeClient(webView.getProgressBar()  ){
            @Override public void onReceivedTitle(WebView webView, final String s) {
                super.onReceivedTitle(webView, s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!type.equals("website") && !"partner".equals(pageUrl) && !"commonProblem".equals(pageUrl)) {
                            title.setText(s);
                        }
                    }
                });
            }
        });
       webView.getWebView().setDownloadListener(downloadListener);//下载

        // These names are registered together with one JsHandler, which branches on the action
        // name.
        jsHandlerNames.add("getUserInfo");
        jsHandlerNames.add("getNativeSign");
        jsHandlerNames.add("pushNativeView");
        jsHandlerNames.add("nativeCallUp");
        jsHandlerNames.add("shareActivity");
        jsHandlerNames.add("setTitle");
        jsHandlerNames.add("showSubhead");
        jsHandlerNames.add("activityEvent");

        webView.registerHandlers(jsHandlerNames, new JsHandler() {
            @Override
            public void OnHandler(String action, String responseData, CallBackFunction handler) {
                if ("getUserInfo".equals(action)) {
                    // An empty string is returned when the origin check fails.
                    handler.onCallBack(isTrustedPage() ? userMsgJson : "");
                } else if ("getNativeSign".equals(action)) {
                    // Same signature as in initUserMsg, but the page's payload takes the place of
                    // the fixed label.
                    handler.onCallBack(isTrustedPage() ? CommonUtils.sign(SharePrefs.getMobile(),SharePrefs.getSessionKey(),SharePrefs.getLng(),SharePrefs.getLat(),responseData) : "");
                } else if ("pushNativeView".equals(action)) {
                    // The payload is JSON whose identifier picks the native screen. NATIVE_MAIN
                    // also closes this screen, NATIVE_USERAPPEAL forwards the raw JSON and waits
                    // for a result, and NATIVE_MONTHCARD passes activityId and keeps this page
                    // open. Unknown identifiers do nothing.
                    PushViewBean pushViewBean = new Gson().fromJson(responseData, PushViewBean.class);
                    if ("NATIVE_FAULT".equals(pushViewBean.getIdentifier())) {
                        startAct(BikeFaultNewAct.class, null);
                    } else if ("NATIVE_APPLY_SITE".equals(pushViewBean.getIdentifier())) {
                        startAct(ApplySiteAct.class, null);
                    } else if ("NATIVE_SERVICE".equals(pushViewBean.getIdentifier())) {
                        UdeskSDKManager.getInstance().entryChat(BridgeWebAct.this);
                    } else if ("NATIVE_USERREPORT".equals(pushViewBean.getIdentifier())) {
                        startAct(MyReportAct.class, null);
                    } else if ("NATIVE_MAIN".equals(pushViewBean.getIdentifier())) {
                        startAct(MainActivity.class, null);
                        finishAct();
                    } else if ("NATIVE_USERAPPEAL".equals(pushViewBean.getIdentifier())) {
                        Intent intent = new Intent(BridgeWebAct.this, MyApplyAct.class);
                        intent.putExtra("data", responseData);
                        BridgeWebAct.this.startActivityForResult(intent, CALLBACK_REPORT);
                    } else if ("NATIVE_MONTHCARD".equals(pushViewBean.getIdentifier())) { //购买月卡
                        startAct(BuyBmCardAct.class, pushViewBean.activityId); //不关闭 当前页面
                    }
                } else if ("nativeCallUp".equals(action)) {
                    // The payload is the bare phone number. Once CALL_PHONE is granted,
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call; a refusal shows a message instead.
                    String phoneNumber = responseData;
                    RxPermissions.getInstance(BridgeWebAct.this).request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + phoneNumber);
                                        intent.setData(data);
                                        startActivity(intent);
                                    } else {
                                        showMsg(getResources().getString(R.string.phone_permission));
                                    }
                                }
                            });

                }else if("shareActivity".equals(action)){
                    // Stores the payload for the share icon and shows the icon and its label; the
                    // back handlers hide them again when navigating.
                    shareEnabled = true;  //判断是否要分享
                    shareData = responseData;
                    right_iv.setVisibility(View.VISIBLE);
                    findViewById(R.id.share_word).setVisibility(View.VISIBLE);
                    right_iv.setImageResource(R.drawable.select_title_sharp);
                } else if ("showSubhead".equals(action)) {
                    // The JSON decides whether the right-hand text is shown, what it says, and
                    // which webUrl path a tap on it opens.
                    SubheadBean showSubheadBean = new Gson().fromJson(responseData, SubheadBean.class);
                    subheadPage = showSubheadBean.getPage();
                    subheadShow = showSubheadBean.isShow;
                    subheadText = showSubheadBean.text;
                    if (subheadShow) { //是否显示
                        tv_right.setVisibility(View.VISIBLE);
                        tv_right.setText(subheadText);
                        subheadShow = false;
                    } else {
                        tv_right.setVisibility(View.GONE);
                        tv_right.setText("");
                    }
                  } else if ("setTitle".equals(action)) {
                    // Appending "" turns a null payload into the text "null" instead of throwing.
                    title.setText(responseData + "");
                } else if ("activityEvent".equals(action)) {
                    // Records an analytics event with the payload as the activity id and a fixed
                    // value of 1005.
                    HashMap<String, String> bannerMap = new HashMap<>();
                    bannerMap.put("activityId", responseData);
                    MobclickAgent.onEventValue(BridgeWebAct.this, "bmTActivityClickEvent", bannerMap, 1005);
                }
            }
        });

        //返回键时网页后退
        webView.getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.getWebView().canGoBack()) {
                        right_iv.setVisibility(View.GONE);
                        findViewById(R.id.share_word).setVisibility(View.GONE);
                        webView.getWebView().goBack(); //goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });
    }

    //下载
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Only "1" fills the share fields and opens the popup, on the UI thread because it touches
     * views; "0" and any other value are ignored.
     */
    @Override public void setShareResult(final ActivityShareBean.Result result) {
        if (result.isShare.equals("1")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareUrl = result.shareUrl;
                    shareTitle = result.shareTitle;
                    shareDocument = result.shareDocument;
                    shareImageUrl = result.shareImageUrl;
                    showPopShare();
                }
            });
        } else if (result.isShare.equals("0")) {//do nothing
        }
    }

    @Override public void setCodeResult(boolean id) {
    }

    @Override public void setLoginResult(boolean result) {
    }
    private PopupWindow sharePopup;
    private View shareView;
    private ImageView wxIv;
    private ImageView pyqIv;
    private ImageView qqIv;
    private ImageView qzoneIv;
    private String shareUrl;
    private String shareTitle;
    private String shareDocument;
    private TextView cancelShareTv;
    private FrameLayout shareBg;
    /**
     * The popup is created on first use and reused after that. A height of -1 is MATCH_PARENT, so
     * the popup covers the screen, with the panel placed at the bottom of parent.
     */
    public void showPopShare() {
        if (sharePopup == null) {
            sharePopup = PopupHelper.create(BridgeWebAct.this);
            sharePopup.setHeight(-1);
            sharePopup.setContentView(shareView);
        }
        sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The activity's back key always closes the screen, reopening MainActivity in "Launch" mode;
     * web history is handled earlier by the WebView's key listener. The search key is consumed and
     * does nothing.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("Launch")) {
                startAct(MainActivity.class,null);
            }
            finishAct();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            //屏蔽搜索键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares the result code, not the request code, with CALLBACK_REPORT before reloading the
     * current page.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CALLBACK_REPORT) {
            webView.getWebView().reload();
        }
    }

    /**
     * Destroys the WebView to release its resources, then calls the presenter's start2.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (webView.getWebView() != null) {
            webView.getWebView().destroy();
        }
        presenter.start2();
    }

    /**
     * Gson fills isShow, page and text by matching these field names to the showSubhead JSON.
     */
    private class SubheadBean {
        boolean isShow;
        String page;
        String text;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    /**
     * Gson target for the pushNativeView JSON; only identifier and activityId are read in this
     * class.
     */
    private class PushViewBean {
        int activityId;
        String deviceCode;
        String ruleId;
        String reportId;
        String identifier;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }
}
