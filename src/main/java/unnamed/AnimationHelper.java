package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Builds the animations the screens run.
 */
public class AnimationHelper {

    // a turn about the view's centre, repeated repeatCount times (Animation.INFINITE for ever)
    public static RotateAnimation createSpinAnimation(boolean clockwise, int duration, boolean linear, int repeatCount) {
        RotateAnimation animation = new RotateAnimation(0f, clockwise ? 360f : -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(repeatCount);
        if (linear) {
            animation.setInterpolator(new LinearInterpolator());
        }
        return animation;
    }

    // a frame animation of the drawables given, each shown for duration ms, once or in a loop
    public static AnimationDrawable createFrameAnimation(Context context, int[] frames, int duration, boolean oneShot) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int frame : frames) {
            animation.addFrame(ContextCompat.getDrawable(context, frame), duration);
        }
        animation.setOneShot(oneShot);
        return animation;
    }
}
