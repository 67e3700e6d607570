/*
 * All three slides share this fragment's layout and click wiring; a subclass overrides only
 * getSlideText for the text resource and onNext for what the button does.
 */
package com.tallevia.tinytours.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevia.tinytours.R;
import com.tallevia.tinytours.activities.OnBoardingActivity;

// The first onboarding slide; the other slides change its text and where its button goes.
public class OnBoardFragment1 extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboard, container, false);
        ((TextView) view.findViewById(R.id.txt_slide)).setText(getSlideText());
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be OnBoardingActivity, or this cast throws when the button is
                // pressed.
                onNext((OnBoardingActivity) requireActivity());
            }
        });
        return view;
    }

    /**
     * Package-private hooks, so only the slides in this package override them.
     */
    int getSlideText() {
        return R.string.onboard_1;
    }

    void onNext(OnBoardingActivity activity) {
        activity.nextSlide2();
    }
}
