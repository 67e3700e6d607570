/*
 * Steps through three onboarding slides by replacing whatever fills the window's content view,
 * starting with the first slide in onCreate. The next-slide methods are public for outside
 * callers.
 */
package com.tallevia.tinytours.activities;

import android.os.Bundle;
import android.os.Handler;

import com.tallevia.tinytours.fragments.OnBoardFragment1;
import com.tallevia.tinytours.fragments.OnBoardFragment2;
import com.tallevia.tinytours.fragments.OnBoardFragment3;

public class OnBoardingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OnBoardFragment1()).commit();
        getSupportActionBar().hide();

    }

    /**
     * The 200 ms delay uses a new Handler on the calling thread's looper. Each call queues its own
     * replacement, so repeated calls add repeated transactions.
     */
    public void nextSlide2() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OnBoardFragment2()).commit();
            }
        }, 200);
    }

    public void nextSlide3() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OnBoardFragment3()).commit();
            }
        }, 200);
    }
}
