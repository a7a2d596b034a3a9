/*
 * Splash screen shown full screen without a title. It finds four images, starts the first fade on
 * the first image, and gives each of the four fade animations its own listener object holding this
 * activity. openMainActivity finishes the splash and opens MainActivity; it is package-private and
 * final, and nothing within this class calls it.
 */
package com.briledor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalvinvideo.waterparkphotoframe.R;

public class SplashActivity extends AppCompatActivity {
    Animation fadeAnim2, fadeAnim3, fadeAnim4;
    private Animation fadeAnim1;
    private ImageView image1;
    ImageView image2, image3, image4;

    private void bindViews() {
        image1 = findViewById(R.id.ivImg1);
        image2 = findViewById(R.id.ivImg2);
        image3 = findViewById(R.id.ivImg3);
        image4 = findViewById(R.id.ivImg4);

    }

    private void startSplash() {
        startFadeSequence();

    }

    private void startFadeSequence() {
        // Load animations
        fadeAnim1 = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        fadeAnim2 = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        fadeAnim3 = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        fadeAnim4 = AnimationUtils.loadAnimation(this, R.anim.alpha_4);

        // Make first view visible
        image1.setVisibility(View.VISIBLE);
        image1.startAnimation(fadeAnim1);

        // Listeners are attached after startAnimation yet still catch its start and end, because
        // the animation only advances on later frames drawn by this same UI thread.
        fadeAnim1.setAnimationListener(new Alpha1EndListener(this));

        fadeAnim2.setAnimationListener(new Alpha2EndListener(this));

        fadeAnim3.setAnimationListener(new Alpha3EndListener(this));
        fadeAnim4.setAnimationListener(new Alpha4EndListener(this));

    }


    final void openMainActivity() {
        // Launch the main screen
        finish();
        // Runs after finish(), which only marks the activity to close once this call returns, so
        // the start still goes through.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashscreen);
        bindViews();
        startSplash();
    }

    @Override
    protected void onStop() {
        // Clears keep-screen-on as the splash leaves view; onDestroy clears it again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
