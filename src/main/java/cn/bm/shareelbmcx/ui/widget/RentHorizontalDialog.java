/*
 * Builds a tip dialog that shows two text values and wires up to two click handlers. It uses
 * TipDialogTheme and does not close on outside touches. Callers chain the builder setters in any
 * order and then call create(). create() inflates the layout, fills the views from the builder
 * fields and returns the dialog without showing it. Each create() call makes a new dialog from the
 * field values at that moment, so one builder can produce several dialogs.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class RentHorizontalDialog extends Dialog {

    public RentHorizontalDialog(Context context) {
        super(context);
    }

    public RentHorizontalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class RentHorizontalDialogBuilder {
        private Context context;
        /**
         * Both texts default to empty, so a text never set clears the view. Passing null instead
         * keeps the layout's own text, because create() skips null values.
         */
        private String percentText = "";
        private String mileText = "";
        private View.OnClickListener operateListener;
        private View.OnClickListener closeListener;

        public RentHorizontalDialogBuilder(Context context) {
            this.context = context;
        }


        public RentHorizontalDialogBuilder setPercent(String percent) {
            this.percentText = percent;
            return this;
        }

        public RentHorizontalDialogBuilder setMile(String mile) {
            this.mileText = mile;
            return this;
        }

        public RentHorizontalDialogBuilder setOperateListener(View.OnClickListener operateListener) {
            this.operateListener = operateListener;
            return this;
        }

        public RentHorizontalDialogBuilder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public RentHorizontalDialog create() {
            final RentHorizontalDialog dialog = new RentHorizontalDialog(context, R.style.TipDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            // Inflating with a null parent drops the root's own layout params. That is why
            // explicit MATCH_PARENT width and WRAP_CONTENT height are passed to addContentView.
            // The later findViewById calls search the inflated view itself.
            View layout = inflater.inflate(R.layout.rent_horizontal_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (percentText != null) {
                ((TextView) layout.findViewById(R.id.ele_percent)).setText(percentText);
            }
            if (mileText != null) {
                ((TextView) layout.findViewById(R.id.ride_mile)).setText(mileText);
            }
            // Both listeners are optional, and without one this code attaches no click handler.
            // Neither handler is wrapped to dismiss the dialog, so a listener that should close it
            // must call dismiss itself.
            if (operateListener != null) {
                ((TextView) layout.findViewById(R.id.operate_function)).setOnClickListener(operateListener);
            }

            if (closeListener != null) {
                ((FrameLayout) layout.findViewById(R.id.close_function)).setOnClickListener(closeListener);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }

}
