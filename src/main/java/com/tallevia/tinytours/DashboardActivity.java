/*
 * Hosts the main screen: a navigation drawer built from the stored user, a header and fixed menu
 * entries, plus a container that gets DashboardFragment once storage write permission is granted.
 * Back presses close the drawer first, then go to the current BaseFragment, and otherwise need a
 * second press within about a second to leave. The Logout entry asks for confirmation before
 * clearing the stored profile and returning to LoginActivity.
 */
package com.tallevia.tinytours;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.tallevia.tinytours.activities.BaseActivity;
import com.tallevia.tinytours.activities.LoginActivity;
import com.tallevia.tinytours.adapters.HomeMenuAdapter;
import com.tallevia.tinytours.adapters.OnItemClickListener;
import com.tallevia.tinytours.fragments.BaseFragment;
import com.tallevia.tinytours.fragments.DashboardFragment;
import com.tallevia.tinytours.model.HomeDataPref;
import com.tallevia.tinytours.model.HomeNavData;
import com.tallevia.tinytours.model.LoginResponse;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Passed to requestPermissions. onRequestPermissionsResult does not compare against it, so
     * every permission result is handled the same way.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 500;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.navigation_list)
    RecyclerView navigation_list;
    @BindView(R.id.txt_version)
    TextView txt_version;
    private HomeMenuAdapter homeMenuAdapter;
    private View header;
    private ImageView profile;

    private LoginResponse details;
    private Handler mHandler = new Handler();

    /**
     * Counts back presses that reach the exit check. Each such press schedules a reset to 0 one
     * second later through mHandler.
     */
    private int exitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // Reaching the dashboard marks onboarding as seen, the same flag LoginActivity sets.
        SettingsPreferences.saveBoolean(this, "is_onboard_viewed", true);
        findViewById(R.id.btn_ar_demo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("Preparing..");
                goToAr(DashboardActivity.this);
            }
        });
        findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        initNavigationDrawer();
        checkPermissions();
    }

    /**
     * When permission is missing, this only asks for it. The fragment is added on the second call,
     * made from onRequestPermissionsResult. commitAllowingStateLoss lets the replace run even
     * after state is saved, but that transaction may be lost on restore.
     */
    void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result leaves the container without DashboardFragment. A grant
        // re-enters checkPermissions, which now takes the replace branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissions();
        }
    }


    /**
     * Opens ArVideoActivity only when a HomeDataPref is stored under "home_data". With none
     * stored, the tap shows only the "Preparing.." toast.
     */
    private static void goToAr(Context context) {
        HomeDataPref dataPref = SettingsPreferences.getObject(context, "home_data", HomeDataPref.class);
        if (dataPref != null) {
            Intent intent = new Intent(context, ArVideoActivity.class);
            context.startActivity(intent);
        }
    }

    public void initNavigationDrawer() {
        navigation_list = findViewById(R.id.navigation_list);
        navigation_list.setHasFixedSize(true);

        // The adapter is created once and kept, so calling this method again adds to the same
        // adapter.
        if (homeMenuAdapter == null) {
            homeMenuAdapter = new HomeMenuAdapter(this, this);
        }
        LoginResponse details = SettingsPreferences.getUser(this);
        homeMenuAdapter.addProfile(details);

        LinearLayoutManager navigationLayoutManager = new LinearLayoutManager(this);
        navigationLayoutManager.setOrientation(RecyclerView.VERTICAL);
        navigation_list.setLayoutManager(navigationLayoutManager);


        navigation_list.setAdapter(homeMenuAdapter);
        addDashBoardIcons();

        header = getLayoutInflater().inflate(R.layout.profile_header, null);
        homeMenuAdapter.addHeader(header);

        profile = header.findViewById(R.id.profile);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();


            }
        });

        // Looked up again although ButterKnife already bound this field in onCreate. The toggle
        // links the drawer with the toolbar so the drawer icon follows the drawer state.
        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

    }

    private void addDashBoardIcons() {

        // Reads the object saved under "profile", the same key showLogout sets to null.
        details = SettingsPreferences.getObject(this, "profile", LoginResponse.class);

        // onItemClicked matches entries by title, so renaming "Explore" or "Logout" changes which
        // taps do anything.
        List<HomeNavData> homenavData = new ArrayList<>();
        homenavData.add(new HomeNavData("Explore", R.drawable.nav_profile));
        homenavData.add(new HomeNavData("Category", R.drawable.nav_profile));
        homenavData.add(new HomeNavData("Notifications", R.drawable.nav_profile));
        homenavData.add(new HomeNavData("Gallery", R.drawable.nav_profile));
        homenavData.add(new HomeNavData("Videos", R.drawable.nav_profile));
        homenavData.add(new HomeNavData("Logout", R.drawable.nav_profile));
        homeMenuAdapter.addItems(homenavData);


    }


    @Override
    public DrawerLayout getDrawer() {
        return drawer;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.container);
            // A BaseFragment that returns true from isBackPressHandle consumes the whole press,
            // and exitCount is left untouched.
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).isBackPressHandle())
                    return;
            }

            // Every press that gets this far posts its own reset. Example: a press at 0 ms makes
            // exitCount 1 and shows the Snackbar, and a press at 600 ms makes it 2 and leaves. A
            // press at 1200 ms instead finds it reset to 0 and shows the Snackbar again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  exitCount = 0;
                }
            }, 1000);
            // ++exitCount is evaluated first on every press, so a press that leaves through the
            // back stack still raises the counter.
            if (++exitCount > 1 || getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                Snackbar.make(drawer, "Press again to exit.", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, Object object) {
        drawer.closeDrawer(GravityCompat.START);
        // The drawer closes for any tap. "Explore" is matched but does nothing, and "logout" is
        // compared ignoring case, so it matches the "Logout" entry.
        if (object instanceof HomeNavData) {
            if ("Explore".equalsIgnoreCase(((HomeNavData) object).title)) {

            } else if ("logout".equalsIgnoreCase(((HomeNavData) object).title)) {
                showLogout();
            }
        }
    }

    public void showLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout from the app?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears "profile", opens LoginActivity and finishes this activity, so back from
                // the login screen does not return here.
                SettingsPreferences.saveObject(DashboardActivity.this, "profile", null);
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                DashboardActivity.this.finish();

            }

        });
        builder.setNegativeButton("NO", null);
        builder.create().show();
    }
}
