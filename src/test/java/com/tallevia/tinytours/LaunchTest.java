/*
 * Builds the manifest's launcher activity three times, changing the settings between runs, and
 * checks that each run finishes and names the screen it started. The steps build on each other:
 * the onboarding flag alone leads to login, and a saved user then wins over it.
 */
package com.tallevia.tinytours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tallevia.tinytours.activities.LoginActivity;
import com.tallevia.tinytours.activities.OnBoardingActivity;
import com.tallevia.tinytours.model.LoginResponse;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

// Starts the app as its launcher icon does: the manifest's launcher activity.
public class LaunchTest extends AppTest {
    @Test
    public void launcherRoutesByUserAndOnboarding() throws Exception {
        assertEquals(OnBoardingActivity.class.getName(), launch());
        SettingsPreferences.saveBoolean(app(), "is_onboard_viewed", true);
        assertEquals(LoginActivity.class.getName(), launch());
        // An empty profile is enough, as routing only checks that one is saved.
        SettingsPreferences.saveUser(app(), new LoginResponse());
        assertEquals(DashboardActivity.class.getName(), launch());
    }

    private String launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class comes from the launch intent, so a change of launcher activity in the manifest
        // is followed here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }
}
