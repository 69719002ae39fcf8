/*
 * Screen for typing a bike number on a custom keyboard. The "data" extra picks what the confirm
 * button does: 1001, also the default, calls sendBikeData with the location and the code, and any
 * other value calls unlockBike with the code alone. The presenter answers through the
 * BikeControlView callbacks. These show a rent dialog, an error dialog or a warning dialog, or
 * post PoiItemEvent and close the screen. The scan and light buttons forward to the presenter, and
 * the light button flips the shared Constants.openLight flag.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.ui.view.keyboardview.MyKeyBoardView;
import cn.bm.shareelbmcx.ui.widget.ErrorDialog;
import cn.bm.shareelbmcx.ui.widget.FillBlankView;
import cn.bm.shareelbmcx.ui.widget.RentHorizontalDialog;
import cn.bm.shareelbmcx.ui.widget.RentVerticalDialog;

import com.jakewharton.rxbinding.view.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import unnamed.BikeControlContract;
import unnamed.PoiItemEvent;
import unnamed.ScanPresenter;

/**
 * 输入车辆编号用车
 */
public class InputBidAct extends BaseAct<BikeControlContract.BikeControlPresenter> implements BikeControlContract.BikeControlView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.light)
    ImageView light;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.code_Num1)
    FillBlankView codeNum1;
    @BindView(R.id.confirm_code)
    TextView confirmCode;
    @BindView(R.id.keyboard_view)
    MyKeyBoardView keyboardView;

    private String latitude;
    private String longitude;
    /**
     * Copied from the "data" extra; the confirm handler uses it to pick which presenter call gets
     * the code.
     */
    private int requestCode;
    /**
     * The last confirmed code, trimmed. It is kept so the rent dialog's operate button sends the
     * same code.
     */
    private String code;
    /**
     * Only the latest dialog is held here. The dialog listeners read this field when clicked, so
     * they act on whichever dialog it holds at that moment.
     */
    private Dialog dialog;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_input_bid);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the custom view is shown in the action bar, so the toolbar's own title TextView
            // takes the place of the default title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        title.setText(R.string.input_code);
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new ScanPresenter(this, this);
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        // A missing extra falls back to 1001.
        requestCode = getIntent().getIntExtra("data", 1001);
        // Connects the custom keyboard to the code field; the confirm handler later reads that
        // field's text.
        keyboardView.attachTo(codeNum1);

        RxView.clicks(confirmCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // Trimming means a code made only of spaces counts as empty and shows the
                    // input hint.
                    code = codeNum1.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showMsg(getResourceString(R.string.input_code));
                    } else if (requestCode == 1001) {
                        presenter.sendBikeData(latitude, longitude, code, "1");
                    } else {
                        presenter.unlockBike(code);
                    }
                });
        // The scan button passes the location and the mode value to the presenter.
        RxView.clicks(scan)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> presenter.sendBikeCommand(latitude, longitude, requestCode));
        RxView.clicks(light)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // The flag lives in Constants, so its value carries across screens. It is
                    // flipped before being sent, and the first argument is passed as null.
                    Constants.openLight = !Constants.openLight;
                    presenter.setCameraState(null, Constants.openLight);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // start2 runs after the base teardown. It uses the presenter created in initData.
        presenter.start2();
    }

    @Override
    public void showControlState() {
        hideInput();
    }

    // 车辆可用：电量和可骑行里程
    @Override
    public void showControlMessage(String percent, String distance) {
        // Operate dismisses the dialog and sends the last confirmed code with the location. The
        // distance gets a "km" suffix, so "12" shows as "12km".
        dialog = new RentHorizontalDialog.RentHorizontalDialogBuilder(this)
                .setPercent(percent)
                .setMile(distance + "km")
                .setOperateListener(v -> {
                    dialog.dismiss();
                    presenter.sendBikeCode(latitude, longitude, code);
                })
                .setCloseListener(v -> dialog.dismiss())
                .create();
        dialog.show();
    }

    // 车辆不可用：使用中、编号错误
    @Override
    public void showControlDetail(String title, String hint, String button, int image) {
        dialog = new ErrorDialog.Builder(this)
                .setTitle(title)
                .setContent(hint)
                .setImage(image)
                .setConfirmText(TextUtils.isEmpty(button) ? getResourceString(R.string.know) : button)
                .setConfirmListener(v -> dialog.dismiss())
                .setCancelListener(v -> {
                    dialog.dismiss();
                    finishAct();
                })
                .build();
        dialog.show();
    }

    // 车辆不宜骑行：电量不足、故障
    @Override
    public void showControlProgress(String title, String hint, int image) {
        // Both buttons only dismiss the dialog and leave the user on this screen.
        dialog = new RentVerticalDialog.RentVerticalDialogBuilder(this)
                .setTitle(title)
                .setContent(hint)
                .setIconRes(image)
                .setOperateListener(v -> dialog.dismiss())
                .setCloseListener(v -> dialog.dismiss())
                .create();
        dialog.show();
    }

    // 上报车辆时的编号检查：0 编号有效
    @Override
    public void showControlCode(int state, String msg) {
        // Any non-zero state shows msg and keeps the screen open.
        if (state == 0) {
            // On state 0, msg is sent in a PoiItemEvent with true, and then the screen closes.
            EventBus.getDefault().post(new PoiItemEvent(true, msg));
            finishAct();
        } else {
            showMsg(msg);
        }
    }

    @Override
    public void hideControl() {
        // hideControl is the presenter's signal to remove the loading indicator.
        hideLoading();
    }
}
