/*
 * Builds a fixed bottom sheet from R.layout.dialog_bottom with four tappable areas. The builder
 * stores up to four click listeners. create() inflates the layout and wires each non-null listener
 * to its RelativeLayout. It then sets the layout as content and pins the window to the bottom of
 * the screen, sized to full display width and the layout's own measured height.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.bm.shareelbmcx.R;

public class BottomDialog2 extends Dialog {


    public BottomDialog2(@NonNull Context context) {
        super(context);
    }

    public BottomDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class BottomDialogBuilder {
        private Context context;
        private View.OnClickListener leftListener;
        private View.OnClickListener middleListener;
        private View.OnClickListener rightListener;
        /**
         * Attached to rl_right1 rather than rl_right.
         */
        private View.OnClickListener extraRightListener;

        public BottomDialogBuilder(Context context) {
            this.context = context;
        }

        public BottomDialogBuilder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public BottomDialogBuilder setMiddleListener(View.OnClickListener middleListener) {
            this.middleListener = middleListener;
            return this;
        }

        public BottomDialogBuilder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public BottomDialogBuilder setExtraRightListener(View.OnClickListener extraRightListener) {
            this.extraRightListener = extraRightListener;
            return this;
        }

        public BottomDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BottomDialog2 dialog = new BottomDialog2(context, R.style.BottomDialog);
            View layout = inflater.inflate(R.layout.dialog_bottom, null);
            RelativeLayout rlLeft = layout.findViewById(R.id.rl_left);
            RelativeLayout rlMiddle = layout.findViewById(R.id.rl_middle);
            RelativeLayout rlRight = layout.findViewById(R.id.rl_right);
            RelativeLayout rlRight1 = layout.findViewById(R.id.rl_right1);
            // Null listeners are skipped, so an area without one gets no click handler from here.
            if (leftListener != null) {
                rlLeft.setOnClickListener(leftListener);
            }
            if (middleListener != null) {
                rlMiddle.setOnClickListener(middleListener);
            }
            if (rightListener != null) {
                rlRight.setOnClickListener(rightListener);
            }

            if (extraRightListener != null) {
                rlRight1.setOnClickListener(extraRightListener);
            }

            //将布局设置给Dialog
            dialog.setContentView(layout);
            // Tapping outside the sheet dismisses it.
            dialog.setCanceledOnTouchOutside(true);


            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // Under bottom gravity y is measured from the bottom edge, so -20 moves the window 20
            // pixels toward that edge instead of lifting it.
            lp.y = -20;
            int measuredWidth = context.getResources().getDisplayMetrics().widthPixels;
            lp.width = measuredWidth;
            // Passing 0 for both specs means UNSPECIFIED with size 0, so the layout reports its
            // natural height; this is needed because the dialog has not been shown and the view
            // has no size yet.
            layout.measure(0, 0);
            int measuredHeight = layout.getMeasuredHeight();
            lp.height = measuredHeight;
            lp.alpha = 9f;
            window.setAttributes(lp);
            return dialog;
        }


    }
}
