/*
 * Number pad built in code as four rows of equal-width keys that edit an attached EditText. Digits
 * are appended and the '<' key deletes the last character. Presses are ignored until attachTo is
 * called.
 */
package cn.bm.shareelbmcx.ui.view.keyboardview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入车辆编号的数字键盘：按键填入绑定的输入框，最后一键删除
 */
public class MyKeyBoardView extends LinearLayout {

    private static final String[] ROWS = {"123", "456", "789", "0<"};

    private EditText target;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            for (char key : row.toCharArray()) {
                TextView button = new TextView(context);
                button.setText(key == '<' ? "\u232B" : String.valueOf(key));
                button.setGravity(Gravity.CENTER);
                // The vertical padding is in raw pixels.
                button.setPadding(0, 32, 0, 32);
                // key is a fresh loop variable on each pass, so each lambda keeps its own
                // character.
                button.setOnClickListener(v -> press(key));
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    // 键盘输入到的输入框
    public void attachTo(EditText editText) {
        target = editText;
    }

    private void press(char key) {
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        if (key == '<') {
            if (text.length() > 0) {
                // Deletes from the end whatever the cursor position; an empty field is left
                // unchanged.
                text.delete(text.length() - 1, text.length());
            }
        } else {
            // Appends at the end through the field's Editable, so the EditText's input filters
            // still apply.
            text.append(key);
        }
    }
}
