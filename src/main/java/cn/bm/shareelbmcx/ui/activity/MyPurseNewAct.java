/*
 * Runs the account screen's refund flow: a RefundPresenter supplies account and refund status, and
 * the RefundView callbacks answer with dialogs that lead to RefundAct. Each onResume asks the
 * presenter to submitRefund and, when the stored bond flag is Y, to checkRefund. Confirming in
 * showRefundMessage either opens the refund-method chooser or goes straight to RefundAct with a
 * reason. RefundAct is started for result with REFUND_REQUEST_CODE, and a matching result opens
 * the approved dialog. The dialogs dim the window to half opacity on show and restore full opacity
 * when closed, and EventBus registration in initViews is paired with unregistration in onDestroy.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.RefundStatusResult;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.ui.widget.CommonDialog;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PayEvent;
import unnamed.RefundContract;
import unnamed.RefundPresenter;
import unnamed.SharePrefs;

public class MyPurseNewAct extends BaseAct<RefundContract.RefundPresenter> implements RefundContract.RefundView{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Builders whose dialog field is null-checked before use are created once and then reused. The
     * others are rebuilt on every call.
     */
    private CommonDialog.Builder refundCancelBuilder;

    private CommonDialog.Builder approvedBuilder;
    private Dialog approvedDialog;
    private Dialog refundCancelCheckedDialog;

    private Dialog refundChooseDialog;
    private CommonDialog.Builder refundChooseBuilder;
    private Intent refundIntent;
    /**
     * This value is the request code for RefundAct and also the result code that onActivityResult
     * expects back.
     */
    public static int REFUND_REQUEST_CODE = 10001;

    private Dialog refundCashDialog;

    private Dialog arrearsDialog;
    private CommonDialog.Builder arrearsBuilder;
    private CommonDialog.Builder refundCashBuilder;
    private CommonDialog.Builder refundCancelCheckedBuilder;

    private Dialog cancelRefundDialog;

    /** 充值金额是否为负 */
    boolean negativeBalance = false;

    /** 是否有退款正在进行中 */
    private boolean inRefund = false;
    /** 是否已被审核 */
    private boolean refundChecked = false;

    private boolean refundEnabled = true;

    /**
     * Holds the bond amount from showRefundAccount, used as replacement text in showRefundStatus.
     * It stays empty until the account loads.
     */
    private String creditBond = "";

    /**
     * Reset to false each time showRefundMessage runs.
     */
    private boolean cashRefundPending = false;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_my_purse_new);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The unregister in onDestroy must balance this call, or EventBus keeps a reference to the
        // finished activity. Registering the same object twice makes EventBus throw.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        title.setText(R.string.title_my_account);
        RxView.clicks(back)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new RefundPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from RefundAct, so the presenter is
        // asked again each time the screen becomes visible.
        presenter.submitRefund();
        // Only the exact string Y triggers checkRefund. A null flag would throw at equals.
        if (SharePrefs.getIsBond().equals("Y")){
            presenter.checkRefund();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.start2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10001, so RefundAct has to finish with REFUND_REQUEST_CODE as its
        // result. A cancelled return carries a different result code, and nothing is shown.
        if(requestCode == REFUND_REQUEST_CODE && resultCode==REFUND_REQUEST_CODE){
            showApprovedDialog();
        }
    }

    /**
     * Both the button and the dismiss listener restore full opacity, so restoring it twice does no
     * harm.
     */
    public void showApprovedDialog(){
        setWindowTranslucent(0.5F);
        // The builder is created only while approvedDialog is null, which is the first call. Later
        // calls reconfigure the same builder, and create makes a fresh dialog every time.
        if (approvedDialog == null) {
            approvedBuilder = new CommonDialog.Builder(this);
        }
        approvedBuilder.setTitle(getResourceString(R.string.read_approved))
                .setMessage(getResourceString(R.string.read_apply_for_context))
                .setNegativeButton(getResourceString(R.string.operate_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setWindowTranslucent(1.0F);
                    }
                });
        approvedDialog = approvedBuilder.create();
        // The dismiss listener restores opacity however the dialog closes, for example by back or
        // an outside touch, and not only through the button.
        approvedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowTranslucent(1.0F);
            }
        });
        approvedDialog.show();
    }

    @Override
    public void showRefundAccount(MyAccountBean.Result result) {
        creditBond = result.creditBond;
        // A minus sign anywhere in rechargeAmount marks the balance as negative: -12.50 gives true
        // and 12.50 gives false. rechargeAmount must not be null.
        negativeBalance = result.rechargeAmount.contains("-");
    }

    @Override
    public void showRefundMessage(String type) {
        // A new builder and dialog are made on each call. setCancelable(false) leaves the two
        // buttons as the only ways to close the dialog.
        cashRefundPending = false;
        setWindowTranslucent(0.5F);
        refundCashBuilder = new CommonDialog.Builder(this);
        refundCashBuilder
                .setTitle(getResourceString(R.string.read_refund_cash_hint))
                .setCancelable(false)
                .setPositiveButton(getResourceString(R.string.operate_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For OTHER, the chooser opens and dims the window itself, so opacity is
                        // not restored here. Any other type opens RefundAct with that type as its
                        // reason, and opacity is restored. A null type throws when confirm is
                        // tapped.
                        if (type.equals("OTHER")) {
                            showRefundEmpty();
                        } else {
                            showRefundError(type);
                            setWindowTranslucent(1.0F);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResourceString(R.string.operate_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This dismisses through the refundCashDialog field, which is assigned
                        // right after create below, before any click can happen.
                        refundCashDialog.dismiss();
                        setWindowTranslucent(1.0F);
                    }
                });
        refundCashDialog = refundCashBuilder.create();
        refundCashDialog.show();

    }

    @Override
    public void showRefundError(String error) {
        // Opens RefundAct with data set to REASON and the error as its type. The result returns to
        // onActivityResult under REFUND_REQUEST_CODE.
        refundIntent = new Intent(MyPurseNewAct.this,RefundAct.class);
        refundIntent.putExtra("data","REASON");
        refundIntent.putExtra("type",error);
        startActivityForResult(refundIntent,REFUND_REQUEST_CODE);
    }

    @Override
    public void showRefundSuccess() {

    }

    @Override
    public void showRefundNotice(String message) {

    }

    @Override
    public void setRefundEnabled(boolean enabled) {

    }

    @Override
    public void showRefundEmpty() {
        setWindowTranslucent(0.5F);
        // A new Intent is made on every call. The cached button listeners read the refundIntent
        // field at click time, so the reused dialog launches this fresh Intent and not one still
        // holding an extra from an earlier choice.
        refundIntent = new Intent(MyPurseNewAct.this,RefundAct.class);
        // The chooser is built only on the first call; later calls show the same dialog again.
        if (refundChooseDialog == null) {
            refundChooseBuilder = new CommonDialog.Builder(this);
            refundChooseBuilder.setTitle(getResourceString(R.string.read_choose_refund))
                    .setCancelable(true)
                    .setHint(getResourceString(R.string.read_choose_refund_hint))
                    .setPositiveIconButton(getResourceString(R.string.operate_return_alibaba), R.drawable.icon_alibaba, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each icon button acts only when which equals its own button
                            // constant. A click reported for any other button does nothing.
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                refundIntent.putExtra("data","ALIPAY");
                                startActivityForResult(refundIntent,REFUND_REQUEST_CODE);
                                dialog.dismiss();
                                setWindowTranslucent(1.0F);
                            }
                        }
                    })
                    .setNegativeIconButton(getResourceString(R.string.operate_return_bank), R.drawable.icon_bankcard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == AlertDialog.BUTTON_NEGATIVE) {
                                refundIntent.putExtra("data","CARD");
                                startActivityForResult(refundIntent,REFUND_REQUEST_CODE);
                                dialog.dismiss();
                                setWindowTranslucent(1.0F);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.operate_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setWindowTranslucent(1.0F);
                        }
                    });
            refundChooseDialog = refundChooseBuilder.create();
        }
        refundChooseDialog.show();
    }

    @Override
    public void hideRefundProgress() {
        setWindowTranslucent(0.5F);
        // As in showApprovedDialog, the builder is made once, while the title and button are set
        // again and a new dialog is created on every call.
        if (arrearsDialog == null){
            arrearsBuilder = new CommonDialog.Builder(this);
        }
        arrearsBuilder
                .setTitle(getResources().getString(R.string.read_arrears_hint))
                .setNegativeButton(getResourceString(R.string.operate_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        arrearsDialog.dismiss();
                        setWindowTranslucent(1.0F);
                    }
                });
        arrearsDialog = arrearsBuilder.create();
        arrearsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowTranslucent(1.0F);
            }
        });
        arrearsDialog.show();
    }

    private void showRefundCancelCheckedDialog() {
        // Shows a notice with one button that only closes it. It is built on the first call and
        // reused afterwards.
        setWindowTranslucent(0.5F);
        if (refundCancelCheckedDialog == null) {
            refundCancelCheckedBuilder = new CommonDialog.Builder(this);
            refundCancelCheckedBuilder.setTitle(getResources().getString(R.string.read_refund_cancel_checked))
                    .setNegativeButton(getResourceString(R.string.operate_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setWindowTranslucent(1.0F);
                        }
                    });
            refundCancelCheckedDialog = refundCancelCheckedBuilder.create();
        }

        // The dismiss listener is set again on every show, replacing the previous one, so opacity
        // is restored however the dialog closes.
        refundCancelCheckedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowTranslucent(1.0F);
            }
        });
        refundCancelCheckedDialog.show();
    }

    private void showRefundCancelDialog() {
        setWindowTranslucent(0.5F);
        if (cancelRefundDialog == null) {
            refundCancelBuilder = new CommonDialog.Builder(this);
            refundCancelBuilder
                    .setTitle(getResources().getString(R.string.read_refund_cancel))
                    .setPositiveButton(getResourceString(R.string.operate_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setWindowTranslucent(1.0F);
                        }
                    }).setNegativeButton(getResourceString(R.string.operate_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setWindowTranslucent(1.0F);
                    presenter.applyRefund();
                }
            });
            cancelRefundDialog = refundCancelBuilder.create();
        }

        cancelRefundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowTranslucent(1.0F);
            }
        });
        cancelRefundDialog.show();
    }

    @Override
    public void showRefundStatus(RefundStatusResult.Result result) {
        // InRefund is compared ignoring case, so both y and Y count. A null value counts as no
        // refund in progress.
        if ("Y".equalsIgnoreCase(result.InRefund)) {
            /**退款申请正在进行中*/
            inRefund = true;
            // An empty or missing refundStatus means not yet checked; CHECKED sets refundChecked
            // to true and APPLY sets it to false. Any other value leaves refundChecked as the
            // previous call left it.
            if (result.refundStatus == null || result.refundStatus.isEmpty()) {
                refundChecked = false;
            } else {
                if (Constants.CHECKED.equals(result.refundStatus)) {
                    /**退款审核通过*/
                    refundChecked = true;
                } else if (Constants.APPLY.equals(result.refundStatus)) {
                    /**等待运营进行审核*/
                    refundChecked = false;
                }
            }
        } else {
            /**没有退款申请在进行中*/
            inRefund = false;
            refundChecked = false;
        }
        if (inRefund) {
            if (!refundChecked) {
                getResourceString(R.string.read_account_refunding).replace(getResourceString(R.string.split_3), creditBond);
            }
        } else {
            inRefund = false;
            refundChecked = false;
            getResourceString(R.string.read_account_hint).replace(getResourceString(R.string.split_3), creditBond);
        }
    }




}
