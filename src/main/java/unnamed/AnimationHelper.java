package unnamed;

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
}
