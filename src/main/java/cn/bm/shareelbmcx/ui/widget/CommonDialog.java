/*
 * Builds a custom dialog: the nested Builder records titles, texts, image resources and click
 * listeners through chained setters, and create() inflates one layout, looks up its views and
 * shows, hides or wires each part from what was recorded. There are two rows of actions. An
 * optional image row has left and right cells that report BUTTON_POSITIVE and BUTTON_NEGATIVE, and
 * a text row has left and right buttons that report BUTTON_NEGATIVE and BUTTON_POSITIVE. Click
 * handlers read the builder's listener fields when tapped, and none of them dismisses the dialog.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Builder.create() uses this form with R.style.DialogTheme, while the one-argument form takes
     * the context's default dialog theme.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * Texts start empty because create() treats an empty value as unset and calls isEmpty() on
         * the title, message, hint and both button texts, so those setters need non-null strings.
         */
        private String title = "";
        private String message = "";
        private String messageHint = "";
        private String liftButtonTextValue = "";
        private String rightButtonTextValue = "";
        private String liftImageText = "";
        private String rightImageText = "";
        private DialogInterface.OnClickListener liftButtonListener;
        private DialogInterface.OnClickListener rightButtonListener;
        private DialogInterface.OnClickListener liftImageButtonListener;
        private DialogInterface.OnClickListener rightImageButtonListener;
        /**
         * A value of -1 means no image was chosen, and create() then leaves the ImageView as the
         * layout defines it.
         */
        private int liftImageRes = -1;
        private int rightImageRes = -1;
        private boolean showImages = false;
        private boolean cancelable = true;

        /**
         * These views are looked up again from the fresh layout on every create() call, so they
         * always refer to the most recently built dialog.
         */
        private TextView titleView;
        private TextView messageView;
        private TextView messageHintView;
        private TextView liftButtonImageText;
        private TextView rightButtonImageText;
        private TextView liftButtonText;
        private TextView rightButtonText;
        private ImageView liftImage;
        private ImageView rightImage;
        private View dividerLine;
        private LinearLayout rightButtonLayout;
        private LinearLayout liftButtonLayout;
        private LinearLayout imageLayout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHint(String messageHint) {
            this.messageHint = messageHint;
            return this;
        }

        /**
         * Fills the left cell of the image row, whose taps report BUTTON_POSITIVE; nothing appears
         * unless setShowImages(true) is also called.
         */
        public Builder setPositiveIconButton(String text, int res, DialogInterface.OnClickListener listener) {
            this.liftImageText = text;
            this.liftImageRes = res;
            this.liftImageButtonListener = listener;
            return this;
        }

        /**
         * Fills the right cell of the image row, whose taps report BUTTON_NEGATIVE; it also
         * depends on setShowImages(true).
         */
        public Builder setNegativeIconButton(String text, int res, DialogInterface.OnClickListener listener) {
            this.rightImageText = text;
            this.rightImageRes = res;
            this.rightImageButtonListener = listener;
            return this;
        }

        /**
         * Fills the left text button, whose taps report BUTTON_NEGATIVE; the button stays visible
         * if either the text or the listener is set.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.liftButtonTextValue = text;
            this.liftButtonListener = listener;
            return this;
        }

        /**
         * Fills the right text button, which create() binds only when the text is non-empty and
         * the listener is non-null.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.rightButtonListener = listener;
            this.rightButtonTextValue = text;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context, R.style.DialogTheme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Touches outside never close the dialog, so only the cancelable flag decides whether
            // the back key can cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            // The layout is inflated without a parent, so its size comes from the LayoutParams
            // given to addContentView: full width, with height wrapped to the content.
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            titleView = (TextView) layout.findViewById(R.id.title);
            messageView = (TextView) layout.findViewById(R.id.msg);
            messageHintView = (TextView) layout.findViewById(R.id.msgHint);
            liftButtonImageText = (TextView) layout.findViewById(R.id.liftStr);
            rightButtonImageText = (TextView) layout.findViewById(R.id.rightStr);
            liftButtonText = (TextView) layout.findViewById(R.id.liftBtnStr);
            rightButtonText = (TextView) layout.findViewById(R.id.rightBtnStr);
            liftImage = (ImageView) layout.findViewById(R.id.liftImg);
            rightImage = (ImageView) layout.findViewById(R.id.rightImg);

            dividerLine = layout.findViewById(R.id.line_stock);
            rightButtonLayout = (LinearLayout) layout.findViewById(R.id.ll_right);
            liftButtonLayout = (LinearLayout) layout.findViewById(R.id.ll_lift);
            imageLayout = (LinearLayout) layout.findViewById(R.id.ll_image_show);

            //若是显示图片
            if (showImages) {
                // Click listeners go on the whole ll_lift and ll_right cell layouts, so a tap
                // anywhere in a cell counts, and they are attached only in this branch.
                imageLayout.setVisibility(View.VISIBLE);
                //显示图片
                if (liftImageRes != -1) liftImage.setImageResource(liftImageRes);
                if (rightImageRes != -1) rightImage.setImageResource(rightImageRes);
                //显示图片文字
                liftButtonImageText.setText("" + liftImageText);
                rightButtonImageText.setText("" + rightImageText);
                //绑定右侧按钮点击事件
                rightButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at tap time, so a listener set on this builder after
                        // create() still takes effect, and a null listener makes the tap do
                        // nothing.
                        if (rightImageButtonListener != null)
                            rightImageButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
                //绑定左侧按钮点击事件
                liftButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (liftImageButtonListener != null)
                            liftImageButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            //设置标题
            if (!title.isEmpty()) {
                // An empty title leaves the title view with the layout's own text, while an empty
                // message or hint below hides its view.
                titleView.setText("" + title);
            }

            // set the message
            if (!message.isEmpty()) {
                messageView.setText("" + message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            // set the message hint
            if (!messageHint.isEmpty()) {
                messageHintView.setText("" + messageHint);
            } else {
                messageHintView.setVisibility(View.GONE);
            }
            // set the cancel button
            if (liftButtonTextValue.isEmpty() && liftButtonListener == null) {
                // The button is hidden only when both text and listener are missing. Text without
                // a listener shows a button that does nothing, and a listener with no text shows a
                // blank button. The divider always follows the left button's visibility.
                liftButtonText.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                liftButtonText.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                liftButtonText.setText(liftButtonTextValue);
                liftButtonText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (liftButtonListener != null)
                            liftButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // Both parts are required. If either is missing, the right button gets no text and no
            // click handler and keeps its layout state, because its visibility is never changed
            // here.
            if (!rightButtonTextValue.isEmpty() && rightButtonListener != null) {
                rightButtonText.setText(rightButtonTextValue);
                rightButtonText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        rightButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            // The dialog is returned without being shown, so the caller must call show().
            return dialog;
        }
    }
}
