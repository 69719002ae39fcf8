/*
 * Builds a tip dialog with a title, an image, a body text and up to two click handlers. It is
 * styled with TipDialogTheme and is not closed by outside touches. The setters store values on the
 * builder and return it for chaining. create() inflates the layout, copies the values into the
 * views and returns the dialog unshown. The builder can be reused, and each create() reads the
 * fields as they stand at that call.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class RentVerticalDialog extends Dialog {

    public RentVerticalDialog(Context context) {
        super(context);
    }

    public RentVerticalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class RentVerticalDialogBuilder {
        private Context context;
        private String titleText = "";
        /**
         * This is the drawable resource id for the image background. create() always looks it up,
         * with no check, and an int field starts at 0. So a valid resource must be set through
         * setIconRes before create() is called, or getDrawable fails to resolve it.
         */
        private int iconRes;
        private String contentText = "";
        private View.OnClickListener operateListener;
        private View.OnClickListener closeListener;

        public RentVerticalDialogBuilder(Context context) {
            this.context = context;
        }


        public RentVerticalDialogBuilder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public RentVerticalDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public RentVerticalDialogBuilder setContent(String content) {
            this.contentText = content;
            return this;
        }

        public RentVerticalDialogBuilder setOperateListener(View.OnClickListener operateListener) {
            this.operateListener = operateListener;
            return this;
        }

        public RentVerticalDialogBuilder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public RentVerticalDialog create() {
            final RentVerticalDialog dialog = new RentVerticalDialog(context, R.style.TipDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            // The null parent means the root's own layout params are ignored, hence the explicit
            // width and height given to addContentView.
            View layout = inflater.inflate(R.layout.rent_vertical_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null title or content skips setText and keeps the layout's text. The empty-string
            // defaults clear it instead. The image background is set between these two steps
            // without any condition.
            if (titleText != null) {
                ((TextView) layout.findViewById(R.id.title_function)).setText(titleText);
            }
            ((ImageView) layout.findViewById(R.id.bg_function)).setBackground(context.getResources().getDrawable(iconRes));
            if (contentText != null) {
                ((TextView) layout.findViewById(R.id.content_function)).setText(contentText);
            }
            // Listeners are only attached when given. Neither one dismisses the dialog by itself,
            // so a caller wanting it closed must call dismiss in its listener.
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
