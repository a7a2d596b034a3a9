/*
 * Routes a view tap to MyCreationActivity's onBackPressed so that view acts as the screen's back
 * control.
 */
package com.briledor.activity;

import android.view.View;

class MyCreationBackClickListener implements View.OnClickListener {
    final MyCreationActivity activity;

    MyCreationBackClickListener(MyCreationActivity mycreationactivity) {
        activity = mycreationactivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
