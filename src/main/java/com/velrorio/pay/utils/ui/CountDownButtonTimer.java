/*
 * Drives a verification-code button through a countdown. Android's CountDownTimer calls onTick at
 * each interval, and onTick disables the button, switches it to the counting colour and shows the
 * whole seconds left plus a suffix. onFinish then re-enables the button with the normal colour and
 * the finish text. The constructor only stores its arguments, so nothing on screen changes until
 * the caller starts the timer.
 */
package com.velrorio.pay.utils.ui;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中不可点，显示剩余秒数
 */
public class CountDownButtonTimer extends CountDownTimer {
    private TextView button;
    private ColorStateList countingColor;
    private ColorStateList normalColor;
    private String countingSuffix;
    private String finishText;

    public CountDownButtonTimer(long millisInFuture, long countDownInterval, TextView button, ColorStateList countingColor,
                                ColorStateList normalColor, String countingSuffix, String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.countingColor = countingColor;
        this.normalColor = normalColor;
        this.countingSuffix = countingSuffix;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setTextColor(countingColor);
        // Integer division truncates, so with 59,500 ms left and a suffix of "s" the text is
        // "59s".
        button.setText(millisUntilFinished / 1000 + countingSuffix);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setTextColor(normalColor);
        button.setText(finishText);
    }
}
