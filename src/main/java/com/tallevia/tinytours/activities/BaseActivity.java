/*
 * Shared base for the app's compat activities: it picks up the toolbar whenever the content view
 * changes, wraps short toasts, and tracks at most one non-cancelable progress dialog, replacing
 * any that is already showing.
 */
package com.tallevia.tinytours.activities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tallevia.tinytours.R;
import com.tallevia.tinytours.helpers.Helper;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so the field follows the current layout; it is null when
        // that layout has no R.id.toolbar.
        toolbar = findViewById(R.id.toolbar);
    }

    public void showToast(String message) {
        Helper.showShortToast(this, message);
    }

    public void showProgress() {
        showProgress("Please wait..");
    }

    public void showProgress(String message) {
        dismissDialog();
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public DrawerLayout getDrawer() {
        return findViewById(R.id.drawer);
    }
}
