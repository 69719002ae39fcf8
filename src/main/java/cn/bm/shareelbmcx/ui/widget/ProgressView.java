/*
 * Draws a 270-degree arc in the colour set by setIndicatorColor, turning it 10 degrees on each
 * frame while the view is visible.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A spinning loading indicator, drawn in its indicator colour.
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is 4 dp and minimum height 40 dp; at density 2 that is 8 px and 80 px.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
    }

    // one indicator is drawn, whichever style the id names
    public void setIndicatorId(int indicatorId) {
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the stroke, which is centred on the arc, inside the
        // view. A 100 by 80 view with an 8 px stroke gives size 72 and bounds 14,4 to 86,76.
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(bounds, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
