/*
 * Collects a refund request in two steps: a payee account form (Alipay or bank card), then a grid
 * of refund reasons. The "data" intent extra picks the starting panel and is kept in dataType.
 * viewMode tracks the current panel, and updatePaymentView shows or hides the panels to match it.
 * On the account step, the throttled submit handler checks that the fields are filled in, then
 * moves viewMode to "REASON". On the reason step, it requires a selected reason and a network
 * connection before calling the presenter. ReasonAdapter reports taps through a listener that
 * stores the reason and moves the highlight.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.widget.MyGridView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import unnamed.CodeContract;
import unnamed.CommonUtils;
import unnamed.MainPresenter;

/**
 * @des: 申请退款界面
 */
public class RefundAct extends BaseAct<CodeContract.Presenter> implements CodeContract.View2 {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.zhifubao_ll)
    LinearLayout zhifubaoLl;
    @Bind(R.id.yinhang_ll)
    LinearLayout yinhangLl;
    @Bind(R.id.ll_refund_reason)
    LinearLayout reasonLl;
    @Bind(R.id.refundName_z)
    EditText refundNameZ;
    @Bind(R.id.zhifubaoName)
    EditText zhifubaoName;
    @Bind(R.id.refundName_y)
    EditText refundNameY;
    @Bind(R.id.yinhangName)
    EditText yinhangName;
    @Bind(R.id.yinhangName_zh)
    EditText yinhangNameZh;
    @Bind(R.id.yinhangNum)
    EditText yinhangNum;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.rv_refund_reason)
    MyGridView gv_cause;

    /**
     * Set once from the "data" extra and never changed afterwards, unlike viewMode. It decides
     * whether the final submit calls submitPair or submitForm.
     */
    String dataType = "";// ALIPAY 支付宝; REASON 退款理由; 其他为银行卡
    /**
     * Starts equal to dataType and only ever changes to "REASON", after the account step passes.
     * updatePaymentView and the submit handler both branch on it.
     */
    String viewMode = ""; // 当前显示的界面
    private String refundName = ""; // 退款人姓名
    private String account = ""; // 账号
    private String reason = ""; // 退款理由
    private String bankName = ""; // 开户行
    private String branchName = ""; // 支行名称
    /**
     * Written only by updatePaymentView, as "ALIPAY" or "CARD". The reason panel does not write
     * it, so it keeps the account step's choice. If the activity opens straight on "REASON", it
     * stays "", and the submit handler then reads the bank-card fields.
     */
    private String payType = ""; //退款账户

    private String[] reasonItems;
    private ReasonAdapter reasonAdapter;

    Locale locale;


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_refund_new);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(16);
        }
        title.setText(getString(R.string.title_apply_for_return));
        // throttleFirst lets the first tap through and drops any further taps in the next 500 ms.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finishAct();
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before the click handlers below can fire. onDestroy also calls into it.
        presenter = new MainPresenter(this);

        dataType = getIntent().getStringExtra("data");

        reasonItems = getResources().getStringArray(R.array.refund_cause);
        reasonAdapter = new ReasonAdapter(this, reasonItems);
        // The adapter never changes its own selection. This callback both records the reason text
        // that submit checks and pushes the highlight back into the adapter.
        reasonAdapter.setOnReasonSelectListener(new ReasonAdapter.OnReasonSelectListener() {
            @Override
            public void onReasonSelected(int position, String reason) {
                RefundAct.this.reason = reason; // 设置原因
                reasonAdapter.setSelectedPosition(position);
            }
        });
        // API 24 and later expose a locale list, and its first entry is the primary locale. Older
        // versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Locale.equals compares language, country and variant. For example, en_GB matches neither
        // Locale.US nor the country-less Locale.ENGLISH, so it gets two columns, as does any other
        // unlisted locale.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            gv_cause.setNumColumns(3);
        } else if (locale.equals(Locale.US) || locale.equals(Locale.ENGLISH)) {
            gv_cause.setNumColumns(3);
        } else {
            gv_cause.setNumColumns(2);
        }
        gv_cause.setAdapter(reasonAdapter);

        // Any value other than "ALIPAY" or "REASON" falls through to the bank-card panel.
        viewMode = dataType;
        updatePaymentView();

        // The longer 3 s throttle keeps a double tap from sending the request twice.
        RxView.clicks(submit)
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (viewMode.equals("REASON")) { //填写理由界面
                            // The account inputs are only hidden, so they still hold what the user
                            // typed. They are read again here so the request carries the current
                            // values.
                            if (payType.equals("ALIPAY")) {
                                refundName = "" + refundNameZ.getText().toString();
                                account = "" + zhifubaoName.getText().toString();
                                bankName = "";
                                branchName = "";
                            } else {
                                refundName = "" + refundNameY.getText().toString();
                                bankName = "" + yinhangName.getText().toString();
                                branchName = "" + yinhangNameZh.getText().toString();
                                account = "" + yinhangNum.getText().toString();
                            }

                            // reason starts as "" and is only set by a grid tap, so a user who
                            // selects nothing is stopped here. A reason of exactly two characters
                            // is also rejected.
                            if (reason.length() > 2) {
                                if (CommonUtils.isNetworkAvailable(RefundAct.this)) {
                                    // A "REASON" start means there was no account step. Only the
                                    // "type" extra and the reason are sent.
                                    if (dataType.equals("REASON")) {
                                        presenter.submitPair(getIntent().getStringExtra("type"), reason);
                                    } else {
                                        presenter.submitForm(reason, account, refundName, branchName, payType, bankName);
                                    }
                                } else {
                                    showMsg(getResources().getString(R.string.toast_net_error));
                                }
                            } else {
                                showMsg(getResources().getString(R.string.toast_refund_reason));
                            }
                        } else {
                            // Account step: the fields are checked in order, and the handler
                            // returns on the first empty one with its own message. Prefixing ""
                            // means isEmpty is tested on a string, never on null.
                            if (payType.equals("ALIPAY")) {
                                refundName = "" + refundNameZ.getText().toString();
                                account = "" + zhifubaoName.getText().toString();
                                bankName = "";
                                branchName = "";
                                if (refundName.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_apply_name));
                                    return;
                                }
                                if (account.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_apply_account));
                                    return;
                                }
                            } else {
                                // For a bank card, the order is payee name, bank, branch, then
                                // card number. So with a name and bank filled in but no branch,
                                // the user sees the branch prompt and the card number is not
                                // checked.
                                refundName = "" + refundNameY.getText().toString();
                                bankName = "" + yinhangName.getText().toString();
                                branchName = "" + yinhangNameZh.getText().toString();
                                account = "" + yinhangNum.getText().toString();
                                if (refundName.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_apply_name));
                                    return;
                                }
                                if (bankName.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_bank_name));
                                    return;
                                }
                                if (branchName.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_sub_branch_name));
                                    return;
                                }
                                if (account.isEmpty()) {
                                    showMsg(getResourceString(R.string.read_edit_card_number));
                                    return;
                                }
                            }
                            // Reached only once every required field is non-empty. payType is left
                            // as it is, so the final submit knows which inputs to read.
                            viewMode = "REASON";
                            updatePaymentView();
                            clearInputFocus();
                        }
                    }
                });
    }

    /**
     * All six inputs lose focus and the keyboard is hidden, so no hidden field keeps focus after
     * the panel switch.
     */
    private void clearInputFocus() {
        refundNameZ.clearFocus();
        zhifubaoName.clearFocus();
        refundNameY.clearFocus();
        yinhangName.clearFocus();
        yinhangNameZh.clearFocus();
        yinhangNum.clearFocus();
        hideInput();
    }

    /**
     * Exactly one of the three panels is left visible. The button reads "confirm" on the account
     * panels and "commit" on the reason panel.
     */
    public void updatePaymentView() {
        if (viewMode.equals("ALIPAY")) {
            zhifubaoLl.setVisibility(View.VISIBLE);
            yinhangLl.setVisibility(View.GONE);
            reasonLl.setVisibility(View.GONE);
            payType = "ALIPAY";
            submit.setText(getResourceString(R.string.operate_confirm));
        } else if (viewMode.equals("REASON")) {
            zhifubaoLl.setVisibility(View.GONE);
            yinhangLl.setVisibility(View.GONE);
            reasonLl.setVisibility(View.VISIBLE);
            submit.setText(getResourceString(R.string.operate_commit));
        } else {
            zhifubaoLl.setVisibility(View.GONE);
            reasonLl.setVisibility(View.GONE);
            yinhangLl.setVisibility(View.VISIBLE);
            payType = "CARD";
            submit.setText(getResourceString(R.string.operate_confirm));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void finishRefund() {
        // The request code constant is passed as the result code, and the caller reads it back
        // from there.
        setResult(MyPurseNewAct.REFUND_REQUEST_CODE);
        finishAct();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown on every destroy, whether or not a refund was
        // submitted.
        presenter.start2();
    }


    /**
     * Grid adapter over the reason strings that draws one cell as selected. It passes taps to an
     * outside listener rather than changing the selection itself.
     */
    static class ReasonAdapter extends BaseAdapter {
        private Context context;
        private String[] reasons;
        private LayoutInflater inflater;
        /**
         * -1 matches no position, so no cell is highlighted until a reason is tapped.
         */
        private int selectedPosition = -1; // 存储当前选中项的位置
        private OnReasonSelectListener listener; // 回调接口

        // 构造函数
        public ReasonAdapter(Context context, String[] reasons) {
            this.context = context;
            this.reasons = reasons;
            this.inflater = LayoutInflater.from(context);
        }

        // 设置选中项的位置
        public void setSelectedPosition(int position) {
            // Redraws every cell, so the old highlight is removed and only the new position is
            // coloured.
            selectedPosition = position;
            notifyDataSetChanged(); // 刷新数据
        }

        // 设置回调接口
        public void setOnReasonSelectListener(OnReasonSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return reasons.length;
        }

        @Override
        public Object getItem(int position) {
            return reasons[position];
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is simply its index in the reason array.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view already carries its holder in its tag, which avoids another inflate
            // and findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_refund_reason, parent, false);
                holder = new ViewHolder();
                holder.label = convertView.findViewById(R.id.context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 根据选中状态设置文本颜色和背景
            if (selectedPosition == position) {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_text_41C75C));
                holder.label.setBackgroundResource(R.drawable.bg_green_select);
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_text_666666));
                holder.label.setBackgroundResource(R.drawable.bg_gray_nor);
            }

            holder.label.setText(reasons[position]);

            // 点击事件直接在 getView() 中处理
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通过回调接口将选中项传递出去
                    if (listener != null) {
                        listener.onReasonSelected(position, reasons[position]);
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView label;
        }

        // 定义回调接口
        public interface OnReasonSelectListener {
            void onReasonSelected(int position, String reason);
        }
    }
}
