/*
 * Second slide: the shared layout with the second text, and its button moves on to slide three.
 */
package com.tallevia.tinytours.fragments;

import com.tallevia.tinytours.R;
import com.tallevia.tinytours.activities.OnBoardingActivity;

public class OnBoardFragment2 extends OnBoardFragment1 {
    @Override
    int getSlideText() {
        return R.string.onboard_2;
    }

    @Override
    void onNext(OnBoardingActivity activity) {
        activity.nextSlide3();
    }
}
