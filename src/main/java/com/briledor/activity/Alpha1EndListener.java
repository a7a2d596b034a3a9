/*
 * Chains the splash images: when the first fade finishes, the second image is made visible and its
 * fade begins. The start and repeat callbacks do nothing.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When fade 1 ends, shows image 2 and starts its fade.
 */
class Alpha1EndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    Alpha1EndListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image is shown before its animation starts, so the fade runs on a visible view.
        activity.image2.setVisibility(View.VISIBLE);
        activity.image2.startAnimation(activity.fadeAnim2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
