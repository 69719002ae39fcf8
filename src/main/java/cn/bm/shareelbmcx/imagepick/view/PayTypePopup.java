/*
 * Full-width popup that lets the user pick a payment channel and shows the amount due. The
 * constructor inflates the layout and binds each channel row to a fixed PayType. A click passes
 * that type to whatever listener is set at the time. setPayTypeInfo shows or hides the three
 * optional rows by server flags and leaves the WeChat row as laid out.
 */
package cn.bm.shareelbmcx.imagepick.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.PayType;
import cn.bm.shareelbmcx.bean.PayTypeBean;

/**
 * 支付方式选择弹窗：微信，及服务器开通的拉卡拉支付宝、拉卡拉微信、宝付微信
 */
public class PayTypePopup extends PopupWindow {
    private View layout;
    private TextView amountView;
    private PayTypeListener payTypeListener;

    public PayTypePopup(Context context) {
        // Passing true makes the popup focusable, so it takes touches and key input while it is
        // shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_pay_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        layout = getContentView();
        // Color 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        amountView = layout.findViewById(R.id.tvAmount);
        bind(R.id.llWx, PayType.WX);
        bind(R.id.llLklAli, PayType.LKLALI);
        bind(R.id.llLklWx, PayType.LKLWX);
        bind(R.id.llBaofuWx, PayType.BAOFUWX);
    }

    private void bind(int id, final PayType type) {
        layout.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are dropped.
                if (payTypeListener != null) {
                    payTypeListener.onPayTypeSelected(type);
                }
            }
        });
    }

    public void setAmount(String amount) {
        // The amount is shown exactly as given after a yuan sign, so "12.50" becomes "¥12.50"; no
        // number formatting is applied.
        amountView.setText("¥" + amount);
    }

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public void setPayTypeInfo(PayTypeBean.PayTypeInfo info) {
        // With null info, the optional rows keep their current visibility.
        if (info == null) {
            return;
        }
        layout.findViewById(R.id.llLklAli).setVisibility(info.isHasLakalaAliPay() ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.llLklWx).setVisibility(info.isHasLakalaWechat() ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.llBaofuWx).setVisibility(info.isHasBaoFuWechat() ? View.VISIBLE : View.GONE);
    }

    public interface PayTypeListener {
        void onPayTypeSelected(PayType type);
    }
}
