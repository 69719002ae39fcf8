/*
 * An EditText that keeps focus and editing but does not open the soft keyboard when focused, so
 * its text is entered by other means.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 车辆编号输入框：由数字键盘填入，不弹出系统键盘
 */
public class FillBlankView extends AppCompatEditText {

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }
}
