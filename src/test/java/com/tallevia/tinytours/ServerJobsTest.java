/*
 * Tests the app's network jobs against the content server: the image database download at
 * start-up, the two-step login, the crash report upload and the network status helpers. Replies
 * arrive on the main looper, so most checks use waitFor rather than asserting at once. The server
 * keeps each mobile number's valid code in server.codes and the reports it received in
 * server.crashReports.
 */
package com.tallevia.tinytours;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.tallevia.tinytours.activities.LoginActivity;
import com.tallevia.tinytours.api.BaseApp;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

// Start-up download, login with a code, crash upload, network status.
public class ServerJobsTest extends AppTest {
    @Test
    public void startUpDownloadsImageDatabase() throws Exception {
        // The test treats the saved "imgdb" path as the sign that the download is done, then
        // compares the file byte for byte with the server's copy.
        File db = new File(app().getExternalFilesDir(null), "tinytours.imgdb");
        waitFor(() -> db.getAbsolutePath().equals(app().getSharedPreferences("tinytours", 0).getString("imgdb", null)));
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/CMSApp/30042/ARAppContent/tinytours.imgdb").toPath()),
                Files.readAllBytes(db.toPath()));
    }

    @Test
    public void loginWithPrintedCodeOpensDashboard() throws Exception {
        LoginActivity login = submit(Robolectric.setupActivity(LoginActivity.class), "Ann", "5550101");
        // The verify button appearing marks the end of the first step.
        waitFor(() -> login.findViewById(R.id.btn_verify_otp).getVisibility() == View.VISIBLE);
        enter(login, R.id.et_verification, server.codes.get("5550101"));
        login.findViewById(R.id.btn_verify_otp).performClick();
        // A correct code saves the profile with the entered name and finishes login toward the
        // dashboard.
        waitFor(login::isFinishing);
        assertEquals("Ann", SettingsPreferences.getUser(login).getUserName());
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusalsGiveTheirToasts() throws Exception {
        LoginActivity login = submit(Robolectric.setupActivity(LoginActivity.class), "", "5550102");
        // An empty name is refused without a wait, so its toast is checked at once.
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        submit(login, "Ann", "555-0102");
        // The dashed number's toast is awaited, unlike the empty name's.
        waitFor(() -> "Mobile number must be digits only".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, "Ann", "5550102");
        waitFor(() -> login.findViewById(R.id.btn_verify_otp).getVisibility() == View.VISIBLE);
        // Back from the code step returns to the submit step instead of closing the screen.
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_submit).getVisibility());
        submit(login, "Ann", "5550102");
        waitFor(() -> login.findViewById(R.id.btn_verify_otp).getVisibility() == View.VISIBLE);
        // A wrong code gives the failed_to_verify_otp toast and leaves login open.
        enter(login, R.id.et_verification, "000000");
        login.findViewById(R.id.btn_verify_otp).performClick();
        waitFor(() -> login.getString(R.string.failed_to_verify_otp).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    private static LoginActivity submit(LoginActivity login, String name, String mobile) {
        enter(login, R.id.et_username, name);
        enter(login, R.id.et_mobile_number, mobile);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        login.findViewById(R.id.btn_submit).performClick();
        return login;
    }

    private static void enter(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void crashUploadSendsReport() {
        Intent intent = new Intent(app(), CrashuploadService.class).putExtra("file_name", "crash_1.txt");
        // handleIntent runs the service's work on the test thread, so the upload has finished when
        // it returns.
        Robolectric.buildIntentService(CrashuploadService.class, intent).create().handleIntent();
        // The report must carry the file name from the intent and the app version string.
        assertTrue(server.crashReports.stream().anyMatch(report -> report.contains("\"log_file\":\"crash_1.txt\"")
                && report.contains("\"app_version\":\"1.0.14\"")));
    }

    @Test
    public void networkStatusFollowsConnectivity() {
        ShadowConnectivityManager connectivity = shadowOf(app().getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(TYPE_WIFI, wifi);
        // The active network is Wi-Fi, which gives status 1.
        connectivity.setActiveNetworkInfo(wifi);
        assertTrue(BaseApp.hasNetwork());
        assertEquals(1, BaseApp.getConnectionStatus(app()));
        // Airplane mode on makes hasNetwork false even with Wi-Fi still active.
        Settings.System.putInt(app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertFalse(BaseApp.hasNetwork());
        Settings.System.putInt(app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        connectivity.setNetworkInfo(TYPE_WIFI, null);
        // With only mobile data connected the status is 2; with neither it is 3 and hasNetwork is
        // false.
        connectivity.setNetworkInfo(TYPE_MOBILE, mobile);
        assertEquals(2, BaseApp.getConnectionStatus(app()));
        connectivity.setNetworkInfo(TYPE_MOBILE, null);
        connectivity.setActiveNetworkInfo(null);
        assertEquals(3, BaseApp.getConnectionStatus(app()));
        assertFalse(BaseApp.hasNetwork());
    }
}
