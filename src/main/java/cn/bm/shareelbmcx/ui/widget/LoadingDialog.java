/*
 * Builds a wrap-sized loading dialog whose icon starts spinning during build(). The Builder's only
 * setting is a cancel flag that decides whether the back key is swallowed. build() inflates the
 * loading layout and installs the key listener when needed. It then starts the spin animation on
 * the icon and returns the dialog without showing it.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;

import unnamed.AnimationHelper;

/**
 * Description :  loading框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to false, so the back key is blocked unless setCancelable(true) is called
         * before build().
         */
        private boolean cancelable;

        private String message = "";

        private ImageView iconView = null;

        private RotateAnimation rotateAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Affects only the back-key listener in build(). It does not call Dialog.setCancelable,
         * and taps outside the dialog stay disabled either way.
         */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        @SuppressWarnings("deprecation")
        public LoadingDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 点back键是否取消loading框
            if (!cancelable) {
                dialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key's events, so the dialog's default
                        // back handling never runs. All other keys return false and go through
                        // normal handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            iconView = (ImageView) layout.findViewById(R.id.rotat);
            // A new animation, passed Animation.INFINITE, is created on each build and stored in
            // the field, replacing the previous one. It starts on the icon before the dialog is
            // shown.
            rotateAnimation = AnimationHelper.createSpinAnimation(true, 800, true, Animation.INFINITE);

            iconView.startAnimation(rotateAnimation);


            dialog.setContentView(layout);
            return dialog;
        }
    }
}
