/*
 * Drives the screens in Robolectric, advancing the main looper by hand, as Robolectric runs posted
 * work only when told. Dashboards are built with a saved user named "ann", with or without the
 * storage permission granted first. Tests that need tour points wait until the first images of
 * points 1 and 2 are in the BaseApp cache, then read grid rows and follow the intents the
 * activities start to the details and AR screens.
 */
package com.tallevia.tinytours;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.otis.ardemo.ArVideoFragment;
import com.tallevia.tinytours.activities.DetailsActivity;
import com.tallevia.tinytours.activities.LoginActivity;
import com.tallevia.tinytours.activities.OnBoardingActivity;
import com.tallevia.tinytours.api.BaseApp;
import com.tallevia.tinytours.fragments.DashboardFragment;
import com.tallevia.tinytours.model.HomeDataPref;
import com.tallevia.tinytours.model.HomeJsonResponse;
import com.tallevia.tinytours.model.LoginResponse;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

// Onboarding, dashboard and drawer, logout, tour points, details, AR screen, image cache.
public class ScreensTest extends AppTest {
    /**
     * Moves the main looper's clock forward by millis and runs every task due by then, including
     * delayed ones such as animation steps.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Robolectric draws no frames: the drawer's slide goes on with computeScroll, as a frame would call it.
    private static void settle(DrawerLayout drawer) {
        // The second of looper time runs the drawer's delayed steps, and idle(0) then runs
        // whatever computeScroll posted.
        idle(1000);
        drawer.computeScroll();
        idle(0);
    }

    @Test
    public void onboardingSlidesLeadToLogin() {
        OnBoardingActivity activity = Robolectric.setupActivity(OnBoardingActivity.class);
        for (int slide = 1; slide <= 3; slide++) {
            // The slides are placed in the activity's content root, not in a container of their
            // own.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals("OnBoardFragment" + slide, shown.getClass().getSimpleName());
            shown.requireView().findViewById(R.id.btn_next).performClick();
            // 300 ms lets the fragment replacement finish before the next slide is looked up.
            idle(300);
        }
        assertTrue(activity.isFinishing());
        // The third button must both finish onboarding and start the login screen.
        next(activity, LoginActivity.class);
    }

    private static DashboardActivity dashboard(boolean storageGranted) {
        LoginResponse user = new LoginResponse();
        user.setUserName("ann");
        // The saved name shows in the drawer header as "@ann".
        SettingsPreferences.saveUser(app(), user);
        if (storageGranted) {
            // With the grant in place before creation, the dashboard fragment and its downloads
            // start without a request being answered.
            shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.setupActivity(DashboardActivity.class);
    }

    private static View navRow(DashboardActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.navigation_list);
        // A row must be laid out to have a holder; scrolling to it and idling lays it out,
        // otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void dashboardDrawerBackAndStoragePermission() {
        DashboardActivity activity = dashboard(false);
        // Seven navigation rows: the header with the user name at 0 and Logout last at 6.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.navigation_list)).getAdapter().getItemCount());
        assertEquals("@ann", ((TextView) navRow(activity, 0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Logout", ((TextView) navRow(activity, 6).findViewById(R.id.txt_title)).getText().toString());

        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // 500 is the request code the dashboard uses for storage.
        assertEquals(500, asked.requestCode);
        activity.onRequestPermissionsResult(500, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial neither asks again nor adds the dashboard fragment.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(500, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        // Only a granted answer puts DashboardFragment into R.id.container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);

        DrawerLayout drawer = activity.getDrawer();
        // The home menu button opens the drawer at the start edge.
        activity.findViewById(R.id.menu_home).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back first closes an open drawer, then asks for a second press through a snackbar, and
        // only the press after that finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        idle(100);
        assertEquals("Press again to exit.", text(activity, R.id.snackbar_text));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsProfile() {
        DashboardActivity activity = dashboard(true);
        // The Logout row asks in a dialog: the negative button keeps the profile and the screen,
        // and the positive one clears the profile, finishes and opens login.
        navRow(activity, 6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNotNull(SettingsPreferences.getUser(activity));
        assertFalse(activity.isFinishing());
        navRow(activity, 6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(SettingsPreferences.getUser(activity));
        assertTrue(activity.isFinishing());
        next(activity, LoginActivity.class);
    }

    // The dashboard once its tour points and their first images have arrived from the server.
    private static DashboardActivity dashboardWithPoints() throws InterruptedException {
        DashboardActivity activity = dashboard(true);
        // Waits until the first images of points 1 and 2, files point_1_1.png and point_2_1.png,
        // are in the BaseApp cache.
        waitFor(() -> BaseApp.getInstance().getBitmap(DashboardFragment.getSaveFile(1, 1).getAbsolutePath()) != null
                && BaseApp.getInstance().getBitmap(DashboardFragment.getSaveFile(2, 1).getAbsolutePath()) != null);
        // Lets the grid lay out its rows after the last redraw request.
        idle(0);
        return activity;
    }

    private static View pointRow(DashboardActivity activity, int position) {
        // The fragment's view is the RecyclerView itself, as DashboardFragment returns it
        // directly, so the cast holds.
        RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tourPointsLoadAndOpenDetails() throws Exception {
        DashboardActivity activity = dashboardWithPoints();
        // The list saved under "home_data" keeps the server's order: position 1 is "City Garden",
        // as in the grid below.
        assertEquals("City Garden", SettingsPreferences.getObject(activity, "home_data", HomeDataPref.class).data.get(1).getTitle());
        View row = pointRow(activity, 1);
        assertEquals("City Garden", ((TextView) row.findViewById(R.id.txt_poi_name)).getText().toString());
        assertEquals("Garden Lane", ((TextView) row.findViewById(R.id.txt_poi_location)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_ar).getVisibility());
        row.performClick();
        // The row click opens DetailsActivity with that point's name.
        assertEquals("City Garden", text(next(activity, DetailsActivity.class), R.id.txt_poi_name));
    }

    @Test
    public void detailsShowPointAndUpCloses() throws Exception {
        DashboardActivity activity = dashboardWithPoints();
        pointRow(activity, 0).performClick();
        DetailsActivity details = next(activity, DetailsActivity.class);
        // The point's title goes into the action bar on this screen.
        assertEquals("Old Harbour", details.getSupportActionBar().getTitle());
        assertEquals("Harbour Street", text(details, R.id.txt_poi_location));
        assertEquals("The old harbour, where the town began.", text(details, R.id.txt_poi_desc));
        // The Up button (android.R.id.home) finishes the details screen.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());

        // A point parsed with plain Gson from lowercase keys has no id and an empty image list;
        // the details screen must still show its title.
        HomeJsonResponse bare = new Gson().fromJson("{\"title\":\"Quay\",\"images\":[]}", HomeJsonResponse.class);
        details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app(), DetailsActivity.class).putExtra("data", bare)).setup().get();
        assertEquals("Quay", text(details, R.id.txt_poi_name));
    }

    /**
     * The device's reqGlEsVersion is set before the activity is built, as the activity decides at
     * creation whether to add the AR fragment.
     */
    private static ArVideoActivity arScreen(Intent intent, int glEsVersion) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = glEsVersion;
        shadowOf(app().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
        return Robolectric.buildActivity(ArVideoActivity.class, intent).setup().get();
    }

    @Test
    public void arScreenNeedsOpenGlEs3() throws Exception {
        DashboardActivity activity = dashboardWithPoints();
        activity.findViewById(R.id.btn_ar_demo).performClick();
        // The dashboard's AR demo button supplies the intent; the test adds "point" 1, which
        // reaches the fragment as its "point" argument.
        ArVideoActivity ar = arScreen(shadowOf(activity).getNextStartedActivity().putExtra("point", 1), 0x30000);
        Fragment fragment = ar.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof ArVideoFragment);
        assertEquals(1, fragment.requireArguments().getInt("point"));

        pointRow(activity, 0).performClick();
        DetailsActivity details = next(activity, DetailsActivity.class);
        details.findViewById(R.id.iv_ar).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ArVideoActivity.class.getName(), intent.getComponent().getClassName());
        // A device reporting only 0x20000 gets the "Device is not supported" dialog and no
        // fragment, and the dialog's positive button finishes the screen.
        ar = arScreen(intent, 0x20000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Device is not supported", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertNull(ar.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ar.isFinishing());
    }

    @Test
    public void imageCacheKeepsDecodedBitmaps() {
        // putImages decodes a file path into the cache; getBitmap returns that bitmap by the same
        // path, 64 pixels wide here, and getBitmapsList holds it too.
        String file = new File("stubs/content/CMSApp/30042/ARAppContent/point1.png").getAbsolutePath();
        BaseApp.getInstance().putImages(file);
        assertEquals(64, BaseApp.getInstance().getBitmap(file).getWidth());
        assertTrue(BaseApp.getInstance().getBitmapsList().contains(BaseApp.getInstance().getBitmap(file)));
    }
}
