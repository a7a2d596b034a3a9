/*
 * Continues the splash chain: when the second fade finishes, the third image is made visible and
 * its own fade begins. The start and repeat callbacks do nothing.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When fade 2 ends, shows image 3 and starts its fade.
 */
class Alpha2EndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    Alpha2EndListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image is shown before its animation starts, so the fade runs on a visible view.
        activity.image3.setVisibility(View.VISIBLE);
        activity.image3.startAnimation(activity.fadeAnim3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
