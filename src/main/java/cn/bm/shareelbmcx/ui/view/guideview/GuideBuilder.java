/*
 * Collects guide settings through chained setters into package-private fields, which
 * GuideController reads directly. createGuide hands over this builder itself rather than a copy.
 * Setters called afterwards therefore still affect whatever the controller reads later: the target
 * and alpha at show, the click behaviour at tap time, and the shape and overlay at draw time.
 */
package cn.bm.shareelbmcx.ui.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建
 */
public class GuideBuilder {

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * Alpha of the black mask, from 0 to 255; the default is fully opaque.
     */
    int alpha = 255;
    /** 0 矩形, 1 圆形 */
    int graphStyle;
    /**
     * Added on each side of the target's bounds.
     */
    int padding;
    /**
     * When true, the mask is drawn over the target with no hole cut out.
     */
    boolean overlayTarget;
    /**
     * When true, tapping the mask does not dismiss the guide.
     */
    boolean outsideTouchable;
    GuideListener listener;
    /**
     * Laid out in the order they were added.
     */
    final List<GuideComponent> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideComponent component) {
        components.add(component);
        return this;
    }

    public GuideController createGuide() {
        return new GuideController(this);
    }
}
