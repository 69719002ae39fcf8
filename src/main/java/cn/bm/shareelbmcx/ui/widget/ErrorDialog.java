/*
 * Builds an error dialog through a chained Builder. Callers set the title, image, content, confirm
 * text and two click listeners, then call build(). build() inflates the error layout, fills its
 * views from the stored values and returns the dialog without showing it. The dialog subclass only
 * forwards to Dialog, so all the work is in the Builder. Its fields are read only inside build(),
 * so setters called afterwards do not change a dialog that has already been built.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class ErrorDialog extends Dialog {

    public ErrorDialog(@NonNull Context context) {
        super(context);
    }

    public ErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the dialog settings. Every setter returns this same Builder so calls chain, and
     * each build() call uses whatever values the Builder holds at that moment.
     */
    public static class Builder {
        private Context context;

        /**
         * 标题
         */
        private String title = "";

        /**
         * 主要内容
         */
        private String content = "";

        /**
         * 按钮内容
         */
        private String confirmText ="";

        /**
         * 内容图片
         */
        private int imageRes;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImage(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 两个按钮的点击监听
         */
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public ErrorDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ErrorDialog dialog = new ErrorDialog(context, R.style.TipDialogTheme);
            // Taps outside the dialog do not close it. Cancelable is not changed here, so the back
            // key keeps Dialog's default behaviour.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.rent_vertical_error_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Title, content and button text start as empty strings, so these null checks skip a
            // view only when its setter was passed null. The image is set with no check, so
            // without setImage the resource id passed is 0.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tv_error_dialog_title)).setText(title);
            }
            ((ImageView) layout.findViewById(R.id.iv_error_dialog_content_image)).setImageResource(imageRes);
            if (content != null) {
                ((TextView) layout.findViewById(R.id.tv_error_dialog_content)).setText(content);
            }
            if (confirmText != null) {
                ((TextView) layout.findViewById(R.id.tv_error_dialog_ok)).setText(confirmText);
            }
            // A listener is attached only when one was set. Nothing in this class dismisses the
            // dialog on a click, so a listener that should close it must call dismiss itself.
            if (confirmListener != null) {
                ((TextView) layout.findViewById(R.id.tv_error_dialog_ok)).setOnClickListener(confirmListener);
            }

            if (cancelListener != null) {
                ((TextView) layout.findViewById(R.id.tv_error_dialog_cancel)).setOnClickListener(cancelListener);
            }

            // Installs the inflated layout as the dialog content. The caller still has to call
            // show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
