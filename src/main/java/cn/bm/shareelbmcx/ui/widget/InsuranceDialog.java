/*
 * Builds a full-screen insurance prompt with a tick box, a confirm button and four tappable text
 * views. The Builder stores up to five click listeners and a checked flag. build() inflates the
 * layout, syncs the tick box to the flag and attaches each non-null listener to its view. It also
 * wires the tick box so each tap flips both its selected state and the Builder's flag. isChecked()
 * lives on the Builder, not the dialog, so a caller that needs the tick state must keep the
 * Builder reference after build().
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

/**
 * 特殊保险弹框
 **/
public class InsuranceDialog extends Dialog {

    public InsuranceDialog(Context context) {
        super(context);
    }

    public InsuranceDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        /**
         * 是否勾选
         */
        private boolean checked = true;

        /**
         * 确认监听
         */
        private View.OnClickListener confirmListener;

        /**
         * 条款监听
         */
        private View.OnClickListener clauseListener;

        /**
         * 起点协议监听
         */
        private View.OnClickListener startListener;

        /**
         * 终点协议监听
         */
        private View.OnClickListener endListener;

        /**
         * 服务协议监听
         */
        private View.OnClickListener serveListener;


        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setClauseListener(View.OnClickListener listener) {
            this.clauseListener = listener;
            return this;
        }

        public Builder setStartListener(View.OnClickListener listener) {
            this.startListener = listener;
            return this;
        }

        public Builder setEndListener(View.OnClickListener listener) {
            this.endListener = listener;
            return this;
        }

        public Builder setServeListener(View.OnClickListener listener) {
            this.serveListener = listener;
            return this;
        }

        /**
         * Reflects the tick box only through the click handler set in build(). It starts true,
         * flips on each tap and is not reset by a later build(). A second dialog built from this
         * Builder therefore starts in whatever state the last one left.
         */
        public boolean isChecked() {
            return checked;
        }

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("deprecation")
        public InsuranceDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InsuranceDialog dialog = new InsuranceDialog(context, R.style.TipDialogTheme);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.pop_insurance, null);
            // Both dimensions are MATCH_PARENT, so the prompt fills the window rather than
            // wrapping its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            final View checkView = layout.findViewById(R.id.insurance_check);
            TextView clause = (TextView) layout.findViewById(R.id.insurance_clause);
            TextView start = (TextView) layout.findViewById(R.id.insurance_start);
            TextView end = (TextView) layout.findViewById(R.id.insurance_end);
            TextView serve = (TextView) layout.findViewById(R.id.insurance_serve);
            Button confirm = (Button) layout.findViewById(R.id.insurance_btn);

            // Syncs the view to the flag before any tap. The box first appears selected unless an
            // earlier dialog from this Builder left the flag false.
            checkView.setSelected(checked);

            // A view whose listener was never set gets none here. No handler in this class
            // dismisses the dialog, so closing it is up to the supplied listeners.
            if(confirmListener!=null) {
                confirm.setOnClickListener(confirmListener);
            }

            if(clauseListener!=null) {
                clause.setOnClickListener(clauseListener);
            }

            if(startListener!=null) {
                start.setOnClickListener(startListener);
            }

            if(endListener!=null) {
                end.setOnClickListener(endListener);
            }

            if(serveListener!=null) {
                serve.setOnClickListener(serveListener);
            }

            // The view's current selection picks the branch and the flag is written to match. For
            // example, a selected box sets checked to false and deselects the view. View and flag
            // stay equal as long as nothing else changes the view's selection.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkView.isSelected()) {
                        checked = false;
                        checkView.setSelected(false);
                    } else{
                        checked = true;
                        checkView.setSelected(true);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
