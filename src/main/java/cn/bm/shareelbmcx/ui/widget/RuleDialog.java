/*
 * Builds a rule dialog with a title, two text lines, two dot images that can be hidden, and a
 * close image, using DialogTheme. The builder collects the values and one DialogInterface
 * listener. create() inflates the layout, fills it and returns a dialog that neither the back key
 * nor an outside touch can cancel. The close image's handler does not dismiss the dialog. It only
 * forwards the dialog to the listener with BUTTON_NEGATIVE, so the listener has to close it.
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

public class RuleDialog extends Dialog {

    public RuleDialog(Context context) {
        super(context);
    }

    public RuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class RuleDialogBuilder {
        private String titleText = "";
        private String firstText = "";
        private String secondText = "";
        /**
         * False by default, which leaves both dots invisible.
         */
        private boolean showPoints = false;

        private DialogInterface.OnClickListener dismissListener;
        private Context context;

        public RuleDialogBuilder(Context context) {
            this.context = context;
        }

        public RuleDialogBuilder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public RuleDialogBuilder setFirstText(String first) {
            this.firstText = first;
            return this;
        }

        public RuleDialogBuilder setSecondText(String second) {
            this.secondText = second;
            return this;
        }

        public RuleDialogBuilder setShowPoints(boolean showPoints) {
            this.showPoints = showPoints;
            return this;
        }

        /**
         * This must be set before the close image is tapped, because the click handler calls it
         * with no null check.
         */
        public RuleDialogBuilder setDismissListener(
                DialogInterface.OnClickListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public RuleDialog create() {
            final RuleDialog dialog;
            dialog = new RuleDialog(context, R.style.DialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.dialog_rule, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // INVISIBLE rather than GONE keeps the dots' space. The text lines therefore sit in
            // the same place whether or not the dots show.
            if (showPoints) {
                ((ImageView) layout.findViewById(R.id.iv_point1)).setVisibility(View.VISIBLE);
                ((ImageView) layout.findViewById(R.id.iv_point2)).setVisibility(View.VISIBLE);
            } else {

                ((ImageView) layout.findViewById(R.id.iv_point1)).setVisibility(View.INVISIBLE);
                ((ImageView) layout.findViewById(R.id.iv_point2)).setVisibility(View.INVISIBLE);
            }
            ((TextView) layout.findViewById(R.id.tv_title)).setText(titleText);
            ((TextView) layout.findViewById(R.id.tv_first)).setText(firstText);
            ((TextView) layout.findViewById(R.id.tv_second)).setText(secondText);
            ((ImageView) layout.findViewById(R.id.iv_dismiss))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog itself is passed, so the listener can call dismiss() on
                            // it.
                            dismissListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            // Together with setCanceledOnTouchOutside(false), this keeps the dialog open on both
            // back presses and outside touches.
            dialog.setCancelable(false);

            return dialog;
        }
    }
}
