/*
 * Routing screen with no layout: a saved user goes to the dashboard, otherwise the onboarding flag
 * picks login or onboarding, and the launcher finishes at once so Back never returns to it.
 */
package com.tallevia.tinytours.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallevia.tinytours.DashboardActivity;
import com.tallevia.tinytours.widgets.SettingsPreferences;

public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = SettingsPreferences.getUser(this) != null ? DashboardActivity.class
                : SettingsPreferences.getBoolean(this, "is_onboard_viewed") ? LoginActivity.class
                : OnBoardingActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
