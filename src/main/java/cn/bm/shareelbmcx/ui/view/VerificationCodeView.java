/*
 * Edit text for a four-digit code. It accepts numbers only, caps input at four characters and
 * calls the listener each time the text ends up exactly four characters long. release detaches the
 * watcher and the listener.
 */
package cn.bm.shareelbmcx.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 验证码输入框：输满4位数字即回调
 */
public class VerificationCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 4;

    private VerCodeFinishListener listener;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit that leaves four characters fires, including setVerificationCode and
            // replacing one digit in a full code; clearing does not.
            if (s.length() == CODE_LENGTH && listener != null) {
                listener.onVerCodeFinish(s.toString());
            }
        }
    };

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also applies to setText, so a longer code passed to
        // setVerificationCode is cut to four characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Field initializers run after the super constructor, so watcher is already built here.
        addTextChangedListener(watcher);
    }

    public interface VerCodeFinishListener {
        void onVerCodeFinish(String code);
    }

    public void setOnVerCodeFinishListener(VerCodeFinishListener listener) {
        this.listener = listener;
    }

    public String getVerCode() {
        return getText() == null ? "" : getText().toString();
    }

    public void setVerificationCode(String code) {
        setText(code);
    }

    public void clearCode() {
        setText("");
    }

    public void release() {
        removeTextChangedListener(watcher);
        listener = null;
    }
}
