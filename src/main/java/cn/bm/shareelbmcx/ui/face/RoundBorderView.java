/*
 * Draws a rounded-rectangle border around the view's edge with a 6-pixel anti-aliased stroke in
 * one fixed color. The paint is built once, on the first onDraw, and then reused. The radius is a
 * plain field, so callers call setRadius and then redraw.
 */
package cn.bm.shareelbmcx.ui.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.bm.shareelbmcx.R;

import unnamed.NonNull2;

public class RoundBorderView extends View{

    private Paint paint;
    private int radius = 0;
    public RoundBorderView(Context context) {
        this(context, null);
    }
    public RoundBorderView(Context context, @NonNull2 AttributeSet attrs) {
        super(context, attrs);
    }
    // 画边缘
    private void drawRoundBorder(Canvas canvas, int borderSize){
        if(canvas == null){  return;  }
        paint.setStrokeWidth(borderSize);
        Path path = new Path();
        // The path follows the view bounds exactly, and a stroke is centered on its path, so about
        // half the width falls outside the view and is clipped. A radius of 0 gives square
        // corners.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public void redraw(){
        RoundBorderView.this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint == null){
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_FF4B1C));
        }
        drawRoundBorder(canvas, 6);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
