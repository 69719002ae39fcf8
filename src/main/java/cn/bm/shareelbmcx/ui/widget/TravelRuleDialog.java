/*
 * Builds the ride fee rule dialog from two price strings and one DialogInterface listener, using
 * DialogTheme. create() writes each price into its own view and also splices it into a string
 * resource template. It then returns a dialog that back presses and outside touches cannot cancel.
 * The close image forwards the dialog to the listener with BUTTON_NEGATIVE and leaves dismissing
 * to the listener.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class TravelRuleDialog extends Dialog {

    public TravelRuleDialog(Context context) {
        super(context);
    }

    public TravelRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TravelRuleDialogBuilder {
        /**
         * Both prices default to empty. They must stay non-null, because create() passes them to
         * String.replace as the replacement, and String.replace rejects null.
         */
        private String firstHourMoney = "";
        private String afterFirstMoney = "";

        /**
         * This must be set before the close image is tapped, because the handler calls it without
         * a null check.
         */
        private DialogInterface.OnClickListener confirmListener;
        private Context context;

        public TravelRuleDialogBuilder(Context context) {
            this.context = context;
        }

        public TravelRuleDialogBuilder setFirstHourMoney(String money) {
            this.firstHourMoney = money;
            return this;
        }

        public TravelRuleDialogBuilder setAfterFirstMoney(String money) {
            this.afterFirstMoney = money;
            return this;
        }

        public TravelRuleDialogBuilder setConfirmListener(
                DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public TravelRuleDialog create() {
            final TravelRuleDialog dialog;
            dialog = new TravelRuleDialog(context, R.style.DialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.travel_dialog_rule, null);
            // After this step, every "!#1!" in read_travel_rule_first is replaced by
            // firstHourMoney, and every "!#2!" in read_travel_rule_second by afterFirstMoney. For
            // example, with firstHourMoney "3", a template reading "first hour !#1!" becomes
            // "first hour 3".
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.first_hour_money)).setText(firstHourMoney);
            ((TextView) layout.findViewById(R.id.after_first_money)).setText(afterFirstMoney);
            ((TextView) layout.findViewById(R.id.tv_first)).setText(context.getString(R.string.read_travel_rule_first).replace("!#1!",firstHourMoney));
            ((TextView) layout.findViewById(R.id.tv_second)).setText(context.getString(R.string.read_travel_rule_second).replace("!#2!",afterFirstMoney));
            ((ImageView) layout.findViewById(R.id.iv_dismiss))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            // With outside touches also ignored, neither the back key nor a tap outside ends the
            // dialog. Closing it is left to the listener.
            dialog.setCancelable(false);

            return dialog;
        }
    }
}
