/*
 * Bottom dialog offering four service actions plus cancel. The Builder gathers one click listener
 * per action. create inflates the layout, wires each listener to its button, makes cancel close
 * the dialog and pins the window full-width to the bottom of the screen.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.bm.shareelbmcx.R;

/**
 * 底部的客服功能选择: 故障上报、新增网点、客服热线、在线客服
 */
public class ActionDialog extends Dialog {

    /**
     * theme is the dialog style; create passes TipDialogTheme.
     */
    public ActionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private View.OnClickListener faultListener;
        private View.OnClickListener applySiteListener;
        private View.OnClickListener hotlineListener;
        private View.OnClickListener chatListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnFaultListener(View.OnClickListener listener) {
            this.faultListener = listener;
            return this;
        }

        public Builder setOnApplySiteListener(View.OnClickListener listener) {
            this.applySiteListener = listener;
            return this;
        }

        public Builder setOnHotlineListener(View.OnClickListener listener) {
            this.hotlineListener = listener;
            return this;
        }

        public Builder setOnChatListener(View.OnClickListener listener) {
            this.chatListener = listener;
            return this;
        }

        public ActionDialog create() {
            // Each create call builds a new dialog from the current listeners.
            final ActionDialog dialog = new ActionDialog(context, R.style.TipDialogTheme);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);
            // Listeners are set as given: they do not close the dialog, and a null one leaves that
            // button without an action.
            layout.findViewById(R.id.action_fault).setOnClickListener(faultListener);
            layout.findViewById(R.id.action_apply_site).setOnClickListener(applySiteListener);
            layout.findViewById(R.id.action_hotline).setOnClickListener(hotlineListener);
            layout.findViewById(R.id.action_chat).setOnClickListener(chatListener);
            // Only the cancel button closes the dialog itself, through cancel, which also fires
            // any cancel listener.
            layout.findViewById(R.id.action_cancel).setOnClickListener(v -> dialog.cancel());
            // Inflating with a null parent drops the layout root's own size attributes, so
            // explicit full-width, wrap-content params are given here.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // getWindow can return null, so gravity and size are set only when a window exists.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Setting the window layout after the content makes the window span the full width
                // at the bottom.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
