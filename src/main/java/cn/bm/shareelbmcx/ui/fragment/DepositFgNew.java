/*
 * Lets the user choose WeChat or Alipay and pay a fixed deposit through the payment presenter.
 * onCreateView binds the views, checks WeChat by default and creates a PayPresenter3 with this
 * fragment as its view. Tapping a row checks its box, onCheckedChanged unchecks the other box and
 * keeps payType in step, and the pay button sends payOrder with that type. Click streams are
 * throttled and bound to the fragment lifecycle. Messages appear as toasts, and payment progress
 * is posted as a PayEvent on the default EventBus.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import unnamed.PayEvent;
import unnamed.PayPresenter3;
import unnamed.PaymentContract;
import unnamed.SharePrefs;
import unnamed.ToastUtil;

/**
 * 充值页面
 */
public class DepositFgNew extends RxFragment implements CompoundButton.OnCheckedChangeListener,PaymentContract.PaymentView {

    @Bind(R.id.wxpay)
    CheckBox wxpay;
    @Bind(R.id.alipay)
    CheckBox alipay;
    @Bind(R.id.recharge)
    Button recharge;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    @Bind(R.id.rl_ali)
    RelativeLayout rl_ali;
    @Bind(R.id.deposite_copywrite)
    TextView depositeCopywrite;
    @Bind(R.id.ll_context)
    LinearLayout ll_context;

    /**
     * Holds "WECHAT", "ALIPAY", or "" when the checked box has been unchecked. It starts as WECHAT
     * to match the box checked in onCreateView.
     */
    private String payType = "WECHAT";
    PaymentContract.PaymentPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        ButterKnife.bind(this, view);
        // Done before the check listeners are attached below, so this default does not go through
        // onCheckedChanged.
        wxpay.setChecked(true);
        presenter = new PayPresenter3(this,getActivity());
        // The bond text is shown only when the SharePrefs flag is set; otherwise the label keeps
        // the visibility from the layout.
        if (SharePrefs.isCopywrite()) {
            depositeCopywrite.setText("" + SharePrefs.getBond());
            depositeCopywrite.setVisibility(View.VISIBLE);
        }
        wxpay.setOnCheckedChangeListener(this);
        alipay.setOnCheckedChangeListener(this);
        // throttleFirst passes the first click and drops any others within 500 ms. bindToLifecycle
        // ends the subscription at the matching lifecycle event.
        RxView.clicks(rl_ali).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
                    // Tapping the row of a box that is already checked does nothing, so a row tap
                    // never unchecks a box.
                    if (!alipay.isChecked()) {
                        alipay.setChecked(true);
                        payType = "ALIPAY";
                    }
        });
        RxView.clicks(rl_wx).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
                    if (!wxpay.isChecked()) {
                        wxpay.setChecked(true);
                        payType = "WECHAT";
                    }
        });
        // With a one-second throttle, repeated taps send only one payOrder.
        RxView.clicks(recharge).throttleFirst(1000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
                    // payType is empty only after the user unchecks the checked box directly; the
                    // user is then asked to pick a payment mode.
                    if (payType.length() > 0) {
                        if(payType.equals("ALIPAY")) {
                            payType = "ALIPAY";
                            // The amount and the "BOND" type are passed as fixed strings; only the
                            // payment type varies.
                            presenter.payOrder("299","BOND",payType);
                        }else {
                            payType = "WECHAT";
                            presenter.payOrder("299","BOND",payType);
                        }
                    } else
                        showMsg(getResourceString(R.string.select_recharge_mode));
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.start2();
        ButterKnife.unbind(this);
    }

    @Override
    public void startAct(Class homeAct, Serializable data) {

    }

    @Override
    public void finishAct() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLog(String msg) {

    }

    @Override
    public void showJson(Object data) {

    }

    @Override
    public void showEmptyView(String sContent) {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showLoading(boolean message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPayProgress(boolean show) {
        // Progress is only broadcast as an event, and this fragment shows none itself.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PayEvent(show));
    }

    @Override
    public int getResourceColor(int colorId) {
        // Returns 0 for every colour id.
        return 0;
    }

    @Override
    public String getResourceString(int stringId) {
        return getResources().getString(stringId);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: checking alipay calls wxpay.setChecked(false), which re-enters here for wxpay
        // and sets payType to "". The alipay branch then sets "ALIPAY" afterwards, so each payType
        // assignment must stay after the setChecked calls.
        switch (buttonView.getId()) {
            case R.id.wxpay:
                if (isChecked) {
                    wxpay.setChecked(true);
                    alipay.setChecked(false);
                    payType = "WECHAT";
                } else {
                    wxpay.setChecked(false);
                    payType = "";
                }
                break;
            case R.id.alipay:
                if (isChecked) {
                    wxpay.setChecked(false);
                    alipay.setChecked(true);
                    payType = "ALIPAY";
                } else {
                    alipay.setChecked(false);
                    payType = "";
                }
                break;
        }
    }

}
