// Part of the stand-in for ViewAnimator (com.github.florent37.viewanimator), which is not served.
package com.github.florent37.viewanimator;

public class AnimationListener {

    /** Told when an animation has ended. */
    public interface Stop {
        void onStop();
    }
}
