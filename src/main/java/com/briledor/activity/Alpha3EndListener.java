/*
 * Continues the splash chain: when the third fade finishes, the fourth image is made visible and
 * its fade begins. The start and repeat callbacks do nothing.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When fade 3 ends, shows image 4 and starts its fade.
 */
class Alpha3EndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    Alpha3EndListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image is shown before its animation starts, so the fade runs on a visible view.
        activity.image4.setVisibility(View.VISIBLE);
        activity.image4.startAnimation(activity.fadeAnim4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
