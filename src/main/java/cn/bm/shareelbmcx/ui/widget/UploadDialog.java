/*
 * Builds an upload prompt with a text, a delete icon that can be hidden, and an upload button. It
 * fills the window with TipDialogTheme and ignores outside touches. create() inflates the layout,
 * keeps the three views in builder fields, sets the text and the icon's visibility, and wires two
 * clicks. The delete icon dismisses the dialog directly. The upload button hands the dialog to the
 * caller's listener with BUTTON_POSITIVE and leaves dismissing to that listener.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

public class UploadDialog extends Dialog {
    public UploadDialog(Context context) {
        super(context);
    }

    public UploadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class UploadDialogBuilder {
        private Context context;
        /**
         * These view fields are overwritten on every create() call, so after several calls they
         * point at the views of the latest dialog.
         */
        private Button uploadButton;
        private TextView contentView;
        private ImageView deleteView;
        private boolean hideDelete = false;
        private String contentText = "";
        private DialogInterface.OnClickListener confirmListener;

        public UploadDialogBuilder(Context context) {
            this.context = context;
        }

        public UploadDialogBuilder setContent(String text) {
            this.contentText = text;
            return this;
        }

        public UploadDialogBuilder setHideDelete(boolean hideDelete) {
            this.hideDelete = hideDelete;
            return this;
        }

        public UploadDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public UploadDialog create() {
            final UploadDialog dialog = new UploadDialog(context, R.style.TipDialogTheme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.dialog_upload, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView = (TextView) layout.findViewById(R.id.tv_upload_context);
            deleteView = (ImageView) layout.findViewById(R.id.iv_del);
            uploadButton = (Button) layout.findViewById(R.id.bt_upload);

            // GONE removes the icon and its space from the layout. The icon shows by default,
            // since hideDelete starts false.
            if (hideDelete) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }

            contentView.setText(contentText);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // setConfirmListener must be called before the button is tapped, because this handler
            // calls it without a null check.
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }
}
