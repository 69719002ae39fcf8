/*
 * Builds a notice dialog with either one confirm button or a two-button pair, chosen by
 * setDoubleButton before build(). The Builder stores a title, content, an error code and three
 * click listeners. build() inflates the layout and writes the non-null texts. It then reveals
 * either the single button or the pair container, attaches whichever listeners were given and
 * picks the pair's labels from the error code. The dialog class itself only forwards to Dialog.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class ForbidRentDialog extends Dialog {

    public ForbidRentDialog(Context context) {
        super(context);
    }

    public ForbidRentDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every field starts null or false. A Builder with no setters called therefore gives a
     * single-button dialog whose title and content keep the layout's own text.
     */
    public static class Builder {
        private Context context;

        /**
         * 标题
         */
        private String title;

        /**
         * 主要内容
         */
        private String content;

        /**
         * 双按钮
         */
        private boolean doubleButton;

        /**
         * 错误代码
         */
        private String errorCode;

        /**
         * 双按钮的点击监听
         */
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        /**
         * 单按钮
         */
        private View.OnClickListener singleConfirmListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDoubleButton(boolean flag) {
            this.doubleButton = flag;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setSingleConfirmListener(View.OnClickListener listener) {
            this.singleConfirmListener = listener;
            return this;
        }

        /**
         * Read only in build(), where the value NR003 switches the labels on the two-button pair.
         */
        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }


        @SuppressWarnings("deprecation")
        public ForbidRentDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ForbidRentDialog dialog = new ForbidRentDialog(context, R.style.TipDialogTheme);
            // Taps outside do not dismiss the dialog, whichever button mode is chosen.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.pop_forbidenrent, null);
            // Both pair buttons are looked up once up front, because each receives a listener and
            // a label further down whatever the button mode.
            TextView cancel = (TextView) layout.findViewById(R.id.cancle_tv);
            TextView check = (TextView) layout.findViewById(R.id.check_tv);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 标题
            if (title != null) {
                ((TextView) layout.findViewById(R.id.exception_title)).setText(title);
            }

            // 具体的内容
            if (content != null) {
                ((TextView) layout.findViewById(R.id.exception_content)).setText(content);
            }

            // 单按钮还是双按钮, 默认单按钮
            if (doubleButton) {
                ((LinearLayout) layout.findViewById(R.id.double_ll)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.single_comfire)).setVisibility(View.VISIBLE);
            }

            // 双按钮的点击事件
            if (cancelListener != null) {
                cancel.setOnClickListener(cancelListener);
            }
            // Pair listeners are attached even in single-button mode. They matter only when the
            // pair container is the part that is shown.
            if (confirmListener != null) {
                check.setOnClickListener(confirmListener);
            }

            // 充值相关, 就显示去充值而已
            if ("NR003".equals(errorCode)) {
                cancel.setText("取消");
                check.setText("去充值");
            } else {
                // Any other code, including null, gets the 否/是 labels. Because the literal is the
                // receiver of equals, a null errorCode cannot throw here.
                cancel.setText("否");
                check.setText("是");
            }

            // 单按钮的点击事件
            if (singleConfirmListener != null) {
                ((TextView) layout.findViewById(R.id.single_comfire)).setOnClickListener(singleConfirmListener);
            }

            // Installs the layout as the dialog content and returns the dialog without showing it.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
