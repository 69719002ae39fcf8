// Part of the stand-in for ViewAnimator (com.github.florent37.viewanimator), which is not served:
// the property animations of some views, chained, run on the platform's animators.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    boolean waitForHeight;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** Starts only once the first view has been laid out. */
    public AnimationBuilder waitForHeight() {
        waitForHeight = true;
        return this;
    }

    public AnimationBuilder rotationX(float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.ROTATION_X, values));
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stop) {
        viewAnimator.stop = stop;
        return this;
    }

    View firstView() {
        return views[0];
    }

    public ViewAnimator start() {
        viewAnimator.start();
        return viewAnimator;
    }
}
