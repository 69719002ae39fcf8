/*
 * Draws a progress ring: a full rim circle with a bar arc over it, whose sweep is currentValue out
 * of 100. setValue sets the value at once. A ValueAnimator can instead move it, updating
 * currentValue and redrawing on each frame. Each entry point cancels the running animator first,
 * so only one animation drives the value at a time.
 */
package cn.bm.shareelbmcx.ui.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：值 0-100，可按时长动画到目标值
 */
public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private float currentValue = 0f;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 4 dp converted to pixels, and the rim and bar share it.
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        // Round caps give the bar rounded ends; the rim is a closed circle, so it needs none.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FCA817"));
    }

    public float getCurrentValue() {
        return currentValue;
    }

    // 立即设为 value，停止动画
    public void setValue(float value) {
        // Cancelling first keeps a running animation from overwriting the value on its next frame.
        stop();
        currentValue = value;
        invalidate();
    }

    // 在 duration 毫秒内从 from 走到 to
    public void animateValue(float from, float to, long duration) {
        stop();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // 在 duration 毫秒内从当前值走到 to
    public void animateValueTo(float to, long duration) {
        // Starting from currentValue continues smoothly from wherever a running animation had
        // reached.
        animateValue(currentValue, to, duration);
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep changing and invalidating a view that is no
        // longer in a window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the oval's edge, so insetting by half the stroke width keeps
        // it inside the view. A non-square view gives an ellipse.
        float inset = rimPaint.getStrokeWidth() / 2;
        circle.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(circle, 0, 360, false, rimPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise. Value 25 gives 360 * 25 /
        // 100 = 90 degrees, a quarter ring.
        canvas.drawArc(circle, -90, 360 * currentValue / MAX_VALUE, false, barPaint);
    }
}
