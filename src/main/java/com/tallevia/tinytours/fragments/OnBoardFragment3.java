/*
 * Last slide: its button leaves onboarding by starting the login screen and finishing the host, so
 * Back cannot return to the slides.
 */
package com.tallevia.tinytours.fragments;

import android.content.Intent;

import com.tallevia.tinytours.R;
import com.tallevia.tinytours.activities.LoginActivity;
import com.tallevia.tinytours.activities.OnBoardingActivity;

public class OnBoardFragment3 extends OnBoardFragment1 {
    @Override
    int getSlideText() {
        return R.string.onboard_3;
    }

    @Override
    void onNext(OnBoardingActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
