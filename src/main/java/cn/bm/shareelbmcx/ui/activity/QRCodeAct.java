/*
 * Runs a camera QR-scanning screen: the camera opens once the preview surface exists, and decoded
 * results reach handleResult. handleResult extracts the code and, based on the requestCode extra,
 * either asks the presenter to act on it or forwards it to an exchange screen. Presenter replies
 * come back through showValue, showResult, showMessage and showStatus, and each of these shows a
 * dialog whose buttons send follow-up commands, post an event, restart decoding or close the
 * activity. Torch state lives in the static Constants.openLight, which is shared with other
 * screens. The camera and the decode handler are opened in onResume or surfaceCreated and released
 * in onPause.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.ui.view.guideview.GuideController;
import cn.bm.shareelbmcx.ui.view.guideview.GuideBuilder;
import cn.bm.shareelbmcx.ui.widget.CommonDialog;
import cn.bm.shareelbmcx.ui.widget.GuidePageOne;
import cn.bm.shareelbmcx.ui.widget.ErrorDialog;
import cn.bm.shareelbmcx.ui.widget.RentHorizontalDialog;
import cn.bm.shareelbmcx.ui.widget.RentVerticalDialog;
import cn.bm.shareelbmcx.ui.widget.ScanLayerGuide;
import cn.bm.shareelbmcx.zxing.decode.CameraErrorHelper;
import cn.bm.shareelbmcx.zxing.decode.CaptureActivityHandler;
import cn.bm.shareelbmcx.zxing.decode.InactivityTimer;
import cn.bm.shareelbmcx.zxing.view.QrCodeFinderView;

import com.google.zxing.Result;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.CameraManager;
import unnamed.CarStateContract;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import unnamed.PoiItemEvent;
import unnamed.PopupHelper;
import unnamed.SharePrefs;
import unnamed.UnlockPresenter;

/**
 * Acts as the View2 side of the car-state contract and as the preview surface callback; the
 * presenter is an UnlockPresenter created in initData.
 */
public class QRCodeAct extends BaseAct<CarStateContract.Presenter> implements SurfaceHolder.Callback, CarStateContract.View2 {

    @Bind(R.id.capture_preview)
    SurfaceView capturePreview;
    @Bind(R.id.viewfinder_view)
    QrCodeFinderView viewfinderView;
    @Bind(R.id.input)
    LinearLayout input;
    @Bind(R.id.light)
    LinearLayout light;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.parent)
    FrameLayout parent;
    @Bind(R.id.input_iv)
    ImageView input_iv;
    @Bind(R.id.icon_light)
    ImageView icon_light;
    @Bind(R.id.tv_light)
    TextView tv_light;
    @Bind(R.id.tv_billing_rule)
    TextView tv_billing_rule;
    @Bind(R.id.tv_novice_car)
    TextView tv_novice_car;
    /**
     * Set by initCamera only while null. onPause quits it and sets it back to null, so each resume
     * builds a fresh handler, and restartScan and getHandler must allow null in between.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Hold the most recently shown dialog of each kind; a null reference is what tells the show
     * methods to create their builder, so each builder is made once and reused.
     */
    private Dialog vehicleDialog, electricNormalDialog, actionDialog;
    private final CameraErrorHelper cameraErrorHelper = new CameraErrorHelper();
    private RentVerticalDialog.RentVerticalDialogBuilder vehicleBuilder = null;
    private RentHorizontalDialog.RentHorizontalDialogBuilder electricBuilder = null;
    private Dialog resultDialog;
    private CommonDialog.Builder resultBuilder;
    private ErrorDialog.Builder actionBuilder = null;
    /**
     * The code from the last decode, kept so that dialog buttons shown later can send it with
     * follow-up commands.
     */
    private String scanResult;
    private String latitude;
    private String longitude;
    /**
     * Comes from the "data" intent extra, defaulting to 1001. It picks the title, the action taken
     * on a decoded code and the message text in showStatus.
     */
    private int requestCode;
    private SensorManager sensorManager;
    private GuideController guideView;
    private PopupWindow helpPopup;
    private View helpView;
    private ImageView cancelImg;
    @Override
    protected void initToolbar() {

        // Only DISPLAY_SHOW_CUSTOM is passed, and setDisplayOptions replaces all flags, so the
        // default title and home display are turned off in favour of the toolbar's own views.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        rightTv.setText(getResourceString(R.string.operate_help));
        rightTv.setVisibility(View.GONE);
        // Each click stream uses throttleFirst(500 ms) so a double tap fires once, and
        // bindToLifecycle ends the subscription with the activity.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // Leaving resets the shared torch flag so the next scan screen starts from the
                    // hour check and the sensor rather than this screen's state.
                    Constants.openLight = false;
                    finishAct();
                });
        RxView.clicks(rightTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> showHelpPopup());
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_capture);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Scavenging_page");
        }
        //initialize the CameraManager
        CameraManager.init(this);
        // Created before the camera opens; handleResult reports activity to it, and onDestroy
        // shuts it down.
        inactivityTimer = new InactivityTimer(this);
        hasSurface = false;
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        // Missing extra gives 1001, the scan-to-rent case that uses the first title and
        // sendCommandQuad.
        requestCode = getIntent().getIntExtra("data", 1001);

        // Night is an hour above 18 or below 6: hour 19 or 5 turns the torch flag on, while 18 or
        // 6 leaves it unchanged. Outside that window the flag is not cleared, so a value left by
        // an earlier screen carries over.
        if (CommonUtils.getHour() > 18 || CommonUtils.getHour() < 6) {
            Constants.openLight = true;
        }
        if (Constants.openLight) {
            icon_light.setImageResource(R.mipmap.icon_light_green);
            tv_light.setText(getResources().getString(R.string.operate_close_light));
        } else {
            icon_light.setImageResource(R.mipmap.icon_light_def);
            tv_light.setText(getResources().getString(R.string.open_light));
        }
        switch (requestCode) {
            case 1001:
                title.setText(R.string.title_scan_code);
                break;
            default:
                title.setText(R.string.scan_the_qr_code);
                break;
        }

        presenter = new UnlockPresenter(this, this);

        RxView.clicks(input)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // Manual entry turns the torch flag off before handing coordinates and
                    // requestCode to the presenter.
                    Constants.openLight = false;
                    MobclickAgent.onEvent(QRCodeAct.this, "bmTInputCode");
                    presenter.sendCommandWithValue(latitude, longitude, requestCode);
                });
        RxView.clicks(light)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    Log.e("Test","QR:+++="+Constants.openLight);
                    // Flips the shared flag and applies it to the camera at once; the icon and
                    // label are then made to match the new state.
                    Constants.openLight = !Constants.openLight;
                    setTorch(Constants.openLight);
                    if (Constants.openLight) {
                        icon_light.setImageResource(R.mipmap.icon_light_green);
                        tv_light.setText(getResourceString(R.string.operate_close_light));
                    } else {
                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(QRCodeAct.this, "Manual_flashlight");
                        }
                        icon_light.setImageResource(R.mipmap.icon_light_def);
                        tv_light.setText(getResourceString(R.string.open_light));
                    }
                });

        RxView.clicks(tv_billing_rule)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(QRCodeAct.this, "Charging_rule3");
                    }
                    Intent intent = new Intent(QRCodeAct.this, BridgeWebAct.class);
                    intent.putExtra("data", "baimi");
                    intent.putExtra("url", "billingRules");
                    startActivity(intent);
                });

        RxView.clicks(tv_novice_car)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    Intent intent = new Intent(QRCodeAct.this, BridgeWebAct.class);
                    intent.putExtra("data", "baimi");
                    intent.putExtra("url", "newHand");
                    startActivity(intent);
                });

        // Posting to input_iv defers the guide until after layout, so the highlighted view has a
        // measured size and position when the guide is built.
        if (SharePrefs.isTipKeyQrChanged()) {
            input_iv.post(new Runnable() {
                @Override
                public void run() {
                    showCarGuide();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = capturePreview.getHolder();
        // Starts with the torch off; initCamera applies Constants.openLight once the driver is
        // open.
        setTorch(false);
        // When the surface survived a pause, surfaceCreated will not fire again, so the camera is
        // opened here directly.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // The push-buffers type lets camera preview frames draw into the surface.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Re-registered on every resume; the listener removes itself after its first reading, so
        // each resume gets one automatic brightness check.
        sensorManager.registerListener(lightSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped and dropped first, the torch is switched off while the
        // camera is still open, and only then is the camera driver closed.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // 关闭闪光灯
        setTorch(false);
        CameraManager.get().closeDriver();
    }

    private void setTorch(boolean enabled) {
        CameraManager.get().setTorch(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        // The presenter is told through start2 that the screen is being torn down.
        presenter.start2();
        // Needed because the listener may still be registered if no sensor event arrived before
        // destruction.
        if (sensorManager != null) {
            sensorManager.unregisterListener(lightSensorListener);
        }
    }

    /**
     * Called with each decoded result. It trims the payload to a code, records a new-car flag from
     * its first digit and dispatches on requestCode, but only when the network is available;
     * otherwise it shows a network error.
     */
    public void handleResult(Result rawResult) {
        inactivityTimer.onActivity();
        // The + "" turns a null text into the string "null" rather than throwing on the calls
        // below.
        scanResult = rawResult.getText() + "";
        if (scanResult.contains("=")) {
            // The limit of -1 keeps trailing empty parts, so any text containing "=" gives at
            // least two entries and arr[1] exists. For example, "x?id=123" yields "123", and
            // "a=b=c" yields "b".
            String[] arr = scanResult.split("=", -1);
            scanResult = arr[1].trim();
        }
        // A code starting with "1" sets the new-car preference to true and "0" sets it to false;
        // any other first character leaves the stored value unchanged.
        if (scanResult.startsWith("1")) {
            SharePrefs.setNewCar(true);
        } else if (scanResult.startsWith("0")) {
            SharePrefs.setNewCar(false);
        }
        if (CommonUtils.isNetworkAvailable(this)) {
            switch (requestCode) {
                // 1001 sends the code with the coordinates; 1015 and 1016 both query the car
                // state, and replies arrive in the show methods below.
                case 1001:
                    presenter.sendCommandQuad(latitude, longitude, scanResult, "0");
                    break;
                case 1015:
                    presenter.requestCarState(scanResult);
                    break;
                case 1016:
                    presenter.requestCarState(scanResult);
                    break;
                case 1017:
                case 1018:
                    // 扫到的兑换码交给兑换确认页
                    Intent intent = new Intent(this, ExchangeConfirmActivity.class);
                    // 1018 passes cardType "card" and 1017 passes "coupon"; this screen then
                    // closes instead of resuming the scan.
                    intent.putExtra("cardType", requestCode == 1018 ? "card" : "coupon");
                    intent.putExtra("qrcode", scanResult);
                    startActivity(intent);
                    finishAct();
                    break;
                default:
                    break;
            }
        } else {
            showMsg(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void showValue(String title, String message, int img) {
        // The analytics event is chosen by comparing the title with known resource strings, so a
        // title that differs even slightly logs nothing.
        if (title.equals(getResourceString(R.string.read_title_vehicle_using))) {
            MobclickAgent.onEvent(this, "bmTVehicleRenting");
        } else if (title.equals(getResourceString(R.string.read_title_not_enough))) {
            MobclickAgent.onEvent(this, "bmTElectricShortage");
        }
        // The window is given 0.3 translucency while the dialog is up, and every button passes 1f
        // back.
        setWindowTranslucent(0.3f);
        if (vehicleDialog == null) {
            vehicleBuilder = new RentVerticalDialog.RentVerticalDialogBuilder(this);
        }
        // Both buttons behave the same: dismiss, restore translucency, send the "0"/"2" command
        // for the scanned code and resume decoding.
        vehicleDialog =
                vehicleBuilder.setTitle("" + title)
                        .setContent("" + message)
                        .setIconRes(img)
                        .setOperateListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                vehicleDialog.dismiss();
                                setWindowTranslucent(1f);
                                presenter.sendCommandFive(scanResult, "0", "2", latitude, longitude);
                                restartScan();
                            }
                        })
                        .setCloseListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                vehicleDialog.dismiss();
                                setWindowTranslucent(1f);
                                presenter.sendCommandFive(scanResult, "0", "2", latitude, longitude);
                                restartScan();
                            }
                        }).create();
        vehicleDialog.show();
    }

    @Override
    public void showResult(String title, String positiveText, String negativeText, int resourceId) {
        if (title.equals(getResourceString(R.string.read_title_vehicle_using))) {
            MobclickAgent.onEvent(this, "bmTVehicleRenting");
        }
        setWindowTranslucent(0.3f);
        if (actionDialog == null) {
            actionBuilder = new ErrorDialog.Builder(this);
        }
        actionDialog =
                actionBuilder.setTitle("" + title)
                        .setContent("" + positiveText)
                        .setImage(resourceId)
                        .setConfirmText(negativeText)
                        .setCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancel closes the whole screen, while confirm below only resumes
                                // decoding.
                                actionDialog.dismiss();
                                setWindowTranslucent(1f);
                                finishAct();
                            }
                        })
                        .setConfirmListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                actionDialog.dismiss();
                                setWindowTranslucent(1f);
                                restartScan();
                            }
                        }).build();
        actionDialog.show();
    }

    @Override
    public void showMessage(String message, String btnRent) {
        MobclickAgent.onEvent(this, "bmTElectricNormal");
        setWindowTranslucent(0.3f);
        if (electricNormalDialog == null) {
            electricBuilder = new RentHorizontalDialog.RentHorizontalDialogBuilder(this);
        }
        // The message fills the percent field and btnRent fills the mile field of the horizontal
        // dialog.
        electricNormalDialog =
                electricBuilder.setPercent("" + message)
                        .setMile("" + btnRent)
                        .setCloseListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                electricNormalDialog.dismiss();
                                setWindowTranslucent(1f);
                                // Closing sends the "00"/"2" variant and resumes scanning, whereas
                                // the operate button below sends the triple command and does not
                                // restart decoding.
                                presenter.sendCommandFive(scanResult, "00", "2", latitude, longitude);
                                restartScan();
                            }
                        })
                        .setOperateListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                electricNormalDialog.dismiss();
                                setWindowTranslucent(1f);
                                presenter.sendCommandTriple(latitude, longitude, scanResult);
                            }
                        }).create();
        electricNormalDialog.show();
    }

    @Override
    public void showStatus(int status, String message) {
        setWindowTranslucent(0.5f);
        if (resultDialog == null) {
            resultBuilder = new CommonDialog.Builder(this);
        }
        resultBuilder.setTitle(getResourceString(R.string.qr_code_notification));
        // Status 0 builds a two-button confirmation. For 1015 or 1016 the message replaces the
        // "!#!" placeholder in the matching string; any other requestCode leaves the dialog text
        // empty.
        if (status == 0) {
            String str = "";
            switch (requestCode) {
                case 1015:
                    str = getResourceString(R.string.abnormal_ebike_coding).replace("!#!", "" + message);
                    break;
                case 1016:
                    str = getResourceString(R.string.abnormal_ebike_report).replace("!#!", "" + message);
                    break;
                default:
                    break;
            }
            resultBuilder.setMessage(str).setNegativeButton(getResourceString(R.string.operate_cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setWindowTranslucent(1f);
                    restartScan();
                }
            }).setPositiveButton(getResourceString(R.string.operate_confirm), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    setWindowTranslucent(1f);
                    // Confirming posts the message wrapped in a PoiItemEvent on the default
                    // EventBus and then closes this screen.
                    EventBus.getDefault().post(new PoiItemEvent(true, message));
                    dialog.dismiss();
                    finishAct();
                }
            });
        } else {
            // Any nonzero status shows the message with one button that resumes decoding.
            resultBuilder.setMessage(message).setPositiveButton(getResourceString(R.string.qr_code_positive_button_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setWindowTranslucent(1f);
                    dialog.dismiss();
                    restartScan();
                }
            });
        }
        // A new dialog is created from the reused builder on every call and replaces the stored
        // reference.
        resultDialog = resultBuilder.create();
        resultDialog.show();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Opens the camera on the given surface and then applies the saved torch state.
            CameraManager.get().openDriver(surfaceHolder);
            setTorch(Constants.openLight);
        } catch (IOException ioe) {
            Toast.makeText(this, getString(R.string.qr_code_camera_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
            cameraErrorHelper.showError(this);
            return;
        }
        viewfinderView.setVisibility(View.VISIBLE);
        capturePreview.setVisibility(View.VISIBLE);
        // Guarded so a second call while a handler exists does not start another one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume install the callback and wait for a new
        // surface.
        hasSurface = false;
    }

    public Handler getHandler() {
        // Returns null while the activity is paused or before the camera has opened.
        return captureHandler;
    }

    @Override
    public void restartScan() {
        // When no handler exists, as after onPause or a failed camera open, this does nothing.
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    // 光线较暗时自动打开闪光灯，只检测一次
    private SensorEventListener lightSensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // A reading under 20 turns the torch on only if it is not already on; either way the
            // listener unregisters itself, so later brightness changes are ignored until the next
            // resume.
            if (event.values[0] < 20) {
                if (Constants.openLight) {
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(lightSensorListener);
                    }
                    return;
                }
                Constants.openLight = true;
                icon_light.setImageResource(R.mipmap.icon_light_green);
                tv_light.setText(getResources().getString(R.string.operate_close_light));
                setTorch(Constants.openLight);
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(lightSensorListener);
            }
        }
    };
    /**
     * On completion the player is rewound to the start so the same clip can play again.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind view fields stay null until this call fills them from the content view.
        ButterKnife.bind(this);
    }

    /**
     * 弹出帮助窗
     */
    protected void showHelpPopup() {
        // Inflated against parent for layout parameters but not attached, since the popup shows
        // it; the close image dismisses helpPopup.
        helpView = LayoutInflater.from(this).inflate(R.layout.pop_help, parent, false);
        cancelImg = (ImageView) helpView.findViewById(R.id.cancleImg);
        RxView.clicks(cancelImg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> helpPopup.dismiss());
        showPopupWindow();
    }

    public void showPopupWindow() {
        // The popup is created once, at full height, with the view current at that time, and it is
        // shown centred over parent each call.
        if (helpPopup == null) {
            helpPopup = PopupHelper.create(this);
            helpPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            helpPopup.setContentView(helpView);
        }
        helpPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    //扫码新手引导
    public void showInputGuide() {
        //引导层配置类
        GuideBuilder builder = new GuideBuilder();
        // Highlights the input icon with alpha 150 and graph style 1; outside touches do not close
        // it.
        builder.setTargetView(input_iv).setAlpha(150).setHighTargetGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing the guide stores the shown flag through saveTipKeyQr.
                SharePrefs.saveTipKeyQr();
            }
        });
        ScanLayerGuide secondLayer = new ScanLayerGuide();
        builder.addComponent(secondLayer);
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(QRCodeAct.this);
    }

    //租车新手引导
    public void showCarGuide() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the novice link with graph style 0 and 20 padding around it, using the same
        // alpha and touch settings as the input guide.
        builder.setTargetView(tv_novice_car).setAlpha(150).setHighTargetGraphStyle(0).setHighTargetPadding(20).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Shares the stored flag with the input guide, so dismissing either one records
                // it.
                SharePrefs.saveTipKeyQr();
            }
        });
        GuidePageOne guidePageOne = new GuidePageOne(0);
        builder.addComponent(guidePageOne);
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(QRCodeAct.this);

    }

}
