/*
 * Shows a guide as a full-window MaskView added to the activity's decor view. The mask dims
 * everything, cuts a hole over the target unless overlayTarget is set, and places each component's
 * view beside that hole. The target rectangle is measured once, in show, so settings that affect
 * it must be made before show. A tap on the mask dismisses it unless outsideTouchable is set, and
 * the listener hears onShown and onDismiss.
 */
package cn.bm.shareelbmcx.ui.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层: 盖住整个窗口, 高亮目标控件, 旁边放说明, 点击后消失
 */
public class GuideController {

    final GuideBuilder builder;
    private ViewGroup parent;
    private MaskView maskView;
    /**
     * Chooses window coordinates instead of screen coordinates for the target; it is read only
     * inside show.
     */
    private boolean checkLocInWindow;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        this.checkLocInWindow = check;
    }

    public void show(Activity activity) {
        // A second show while the guide is visible does nothing. After dismiss, a new mask is
        // built and the target is measured again.
        if (maskView != null) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity, targetRect());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideComponent component : builder.components) {
            View view = component.createView(inflater);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            maskView.addComponent(view, component);
        }
        // Clicks reach the mask only where no child view consumes them.
        maskView.setOnClickListener(v -> {
            if (!builder.outsideTouchable) {
                dismiss();
            }
        });
        parent.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        // Calls after the first do nothing and do not notify the listener again.
        if (maskView == null) {
            return;
        }
        parent.removeView(maskView);
        maskView = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    public boolean isShowing() {
        return maskView != null;
    }

    private RectF targetRect() {
        View target = builder.targetView;
        RectF rect = new RectF();
        if (target == null) {
            // Without a target the rect is empty at the origin, so nothing is cut out and
            // components are placed against that point.
            return rect;
        }
        int[] loc = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
        }
        // The rect is used as is, in the mask's own coordinates. Example: a 100 x 40 view at (20,
        // 300) with padding 10 gives (10, 290, 130, 350).
        rect.set(loc[0] - builder.padding, loc[1] - builder.padding,
                loc[0] + target.getWidth() + builder.padding, loc[1] + target.getHeight() + builder.padding);
        return rect;
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            // FrameLayout skips onDraw by default, so drawing must be enabled for the mask to
            // paint.
            setWillNotDraw(false);
            // With a software layer, the CLEAR paint erases the mask's own pixels to transparent,
            // so the hole shows the content beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void addComponent(View view, GuideComponent component) {
            addView(view);
            // The tag carries the component to onLayout, which reads its anchor and offsets.
            view.setTag(component);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Replaces FrameLayout's layout: children keep their measured size but ignore gravity
            // and margins.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                GuideComponent component = (GuideComponent) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // Example with the mask 720 wide, the target's left at 500 and right at 700, and a
                // child 300 wide: FIT_END gives x = 400; otherwise x = 500 is clamped to 720 - 300
                // = 420. The clamp keeps the child within the width, but offsetX is added after
                // it.
                int x = component.getGravityOffset() == GuideComponent.FIT_END ? (int) target.right - w : (int) target.left;
                x = Math.max(0, Math.min(x, right - left - w)) + component.getOffsetX();
                // ANCHOR_BOTTOM puts the child's top at the target's bottom; any other mode puts
                // the child's bottom at the target's top. y is not clamped.
                int y = component.getAnchorMode() == GuideComponent.ANCHOR_BOTTOM ? (int) target.bottom : (int) target.top - h;
                y += component.getOffsetY();
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            if (!builder.overlayTarget) {
                if (builder.graphStyle == 1) {
                    // The radius is half the longer side, so a 200 x 100 target gets a circle of
                    // radius 100 around its center.
                    canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2, clear);
                } else {
                    canvas.drawRect(target, clear);
                }
            }
        }
    }
}
