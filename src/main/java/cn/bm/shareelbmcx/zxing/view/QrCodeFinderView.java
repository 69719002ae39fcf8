/*
 * Draws a square outline with a 4 dp stroke, centred in the view, whose side is two thirds of the
 * shorter dimension.
 */
package cn.bm.shareelbmcx.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：预览画面中间的方框，二维码对准框内
 */
public class QrCodeFinderView extends View {

    private final Paint paint = new Paint();

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF167FFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On a 1080 by 1920 view the side is 720, left is 180 and top is 600.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
