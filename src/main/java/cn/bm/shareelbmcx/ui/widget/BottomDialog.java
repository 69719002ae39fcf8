/*
 * Builds dialogs whose body is inflated from a caller-supplied layout. Every constructor is
 * private, so dialogs come from BottomDialogBuilder. The caller sets options on the builder, then
 * calls create(). create() inflates the layout, hands it to the dialog as content, and applies
 * gravity, animation, width and cancel settings to the window. Afterwards findView looks up child
 * views inside that same inflated layout.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.bm.shareelbmcx.R;

public class BottomDialog extends Dialog {
    /**
     * Root of the inflated layout; only the three-argument constructor sets it, and create()
     * always uses that one.
     */
    private View contentView;

    private BottomDialog(@NonNull Context context) {
        super(context);
    }

    private BottomDialog(@NonNull Context context, int themeResId, View view) {
        super(context, themeResId);
        contentView = view;
    }

    private BottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * T is inferred from the assignment, so requesting the wrong view type throws
     * ClassCastException at the caller; returns null if no content view was set.
     */
    public <T extends View> T findView(int viewId) {
        if (contentView == null) return null;
        return (T) contentView.findViewById(viewId);
    }

    public static class BottomDialogBuilder {
        private int layoutRes;
        private boolean fullWidth;
        private boolean bottomGravity;
        private boolean centerGravity;
        private int animationStyle;
        private Context context;
        private boolean cancelable = true;
        /**
         * Boxed so null means unset, which makes create() fall back to R.style.DialogTheme.
         */
        private Integer themeRes;

        public BottomDialogBuilder(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
        }

        public BottomDialogBuilder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public BottomDialogBuilder setBottomGravity(boolean bottomGravity) {
            this.bottomGravity = bottomGravity;
            return this;
        }

        public BottomDialogBuilder setCenterGravity(boolean centerGravity) {
            this.centerGravity = centerGravity;
            return this;
        }

        public BottomDialogBuilder setAnimationStyle(int resId) {
            this.animationStyle = resId;
            return this;
        }

        public BottomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomDialogBuilder setThemeRes(Integer themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        public BottomDialog create() {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            BottomDialog dialog;
            if (themeRes == null) {
                dialog = new BottomDialog(context, R.style.DialogTheme, view);
            } else {
                dialog = new BottomDialog(context, themeRes, view);
            }

            Window window = dialog.getWindow();
//            显示dialog主体内容
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Both flags may be true; setGravity overwrites the earlier value, and bottom is
            // applied second, so it wins.
            if (centerGravity) {
                window.setGravity(Gravity.CENTER);
            }
//            设置dialog靠在底部
            if (bottomGravity) {
                window.setGravity(Gravity.BOTTOM);
            }
//            设置动画
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
//            设置宽度占满屏幕
            if (fullWidth) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Uses the display's pixel width, e.g. 1080 on a 1080-pixel-wide screen, while
                // height follows the content.
                attributes.width = context.getResources().getDisplayMetrics().widthPixels;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }

//          设置点击空白处或back键，使Dialog不自动关闭。
            if (!cancelable) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(false);
            }
            return dialog;
        }
    }
}
