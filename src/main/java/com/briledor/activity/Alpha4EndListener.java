package com.briledor.activity;

import android.view.animation.Animation;

/**
 * When the last fade ends, the splash gives way to the main screen.
 */
class Alpha4EndListener implements Animation.AnimationListener {
    final SplashActivity activity;

    Alpha4EndListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This ends the splash: the main screen opens only after the last of the four fades has
        // finished.
        activity.openMainActivity();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
