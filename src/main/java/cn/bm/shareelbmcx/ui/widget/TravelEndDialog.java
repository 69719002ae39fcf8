/*
 * Builds the end-of-trip coupon dialog: three coupon texts, a cancel image and a get-coupon view.
 * It is styled with TipDialogTheme and is not closed by outside touches. The builder setters store
 * values and return the builder. create() inflates the layout, writes only the texts that were
 * set, attaches only the listeners that were given, and returns the dialog unshown.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class TravelEndDialog extends Dialog {

    public TravelEndDialog(Context context) {
        super(context);
    }

    public TravelEndDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TravelEndDialogBuilder {
        private Context context;
        /**
         * Unlike the other builders, these texts default to null. Any text not set therefore keeps
         * the layout's own text instead of being cleared.
         */
        private String couponMoney;
        private String couponType;
        private String couponEndTime;
        private View.OnClickListener getCouponListener;
        private View.OnClickListener cancelListener;

        public TravelEndDialogBuilder(Context context) {
            this.context = context;
        }

        public TravelEndDialogBuilder setCouponMoney(String money) {
            this.couponMoney = money;
            return this;
        }

        public TravelEndDialogBuilder setCouponType(String couponType) {
            this.couponType = couponType;
            return this;
        }

        public TravelEndDialogBuilder setCouponEndTime(String endTime) {
            this.couponEndTime = endTime;
            return this;
        }

        public TravelEndDialogBuilder setGetCouponListener(View.OnClickListener getCouponListener) {
            this.getCouponListener = getCouponListener;
            return this;
        }

        public TravelEndDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public TravelEndDialog create() {
            final TravelEndDialog dialog = new TravelEndDialog(context, R.style.TipDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            // A null parent drops the root's layout params, which is why addContentView gets
            // MATCH_PARENT width and WRAP_CONTENT height.
            View layout = inflater.inflate(R.layout.travel_end_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (couponMoney != null) {
                ((TextView) layout.findViewById(R.id.coupon_money)).setText(couponMoney);
            }
            if (couponType != null) {
                ((TextView) layout.findViewById(R.id.coupon_type)).setText(couponType);
            }
            if (couponEndTime != null) {
                ((TextView) layout.findViewById(R.id.coupon_endtime)).setText(couponEndTime);
            }
            // Neither handler here dismisses the dialog. A caller wanting it closed on cancel or
            // on claiming the coupon must call dismiss in its listener. Without a listener, this
            // code attaches no click handler to that view.
            if (cancelListener != null) {
                ((ImageView) layout.findViewById(R.id.travel_cancle)).setOnClickListener(cancelListener);
            }
            if (getCouponListener != null) {
                ((TextView) layout.findViewById(R.id.travel_getcoupon)).setOnClickListener(getCouponListener);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
