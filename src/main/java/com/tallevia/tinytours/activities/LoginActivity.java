/*
 * Runs a two-step phone login. Submitting a name and mobile number sends them to the server, and a
 * positive response code is kept as the account id while the form switches to the code-entry
 * stage. Verifying sends the mobile number, the entered code and that id, and a positive response
 * saves the user and opens DashboardActivity. Back during the code stage returns to the first
 * stage instead of leaving.
 */
package com.tallevia.tinytours.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevia.tinytours.DashboardActivity;
import com.tallevia.tinytours.R;
import com.tallevia.tinytours.api.RestApi;
import com.tallevia.tinytours.helpers.Helper;
import com.tallevia.tinytours.model.LoginResponse;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_verification)
    EditText etVerification;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_verify_otp)
    Button btnVerifyOTP;
    private String otpCode;
    /**
     * Holds the positive response code from the submit step. onVerifyClick sends it as a string
     * and copies it into the saved user.
     */
    long UserAccountID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // Set before login completes, so the flag stays set even if the user leaves without
        // logging in.
        SettingsPreferences.saveBoolean(this, "is_onboard_viewed", true);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {

        String username = etUserName.getText().toString().trim();
        String mobileNumber = etMobileNumber.getText().toString().trim();

        // Name is checked before mobile, so at most one toast shows per tap. Both values are
        // trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(username)) {
            Helper.showShortToast(LoginActivity.this, "Please enter Name");
        } else if (TextUtils.isEmpty(mobileNumber)) {
            Helper.showShortToast(LoginActivity.this, "Please enter Mobile");
        } else {
            showProgress();
            RestApi.getInstance().getService().RegisterValidateLogin(username,mobileNumber, "30042")
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            dismissDialog();
                            if (response.isSuccessful() && response.body() != null) {
                                LoginResponse loginResponse = response.body();
                                // The response code does double duty: above 0 it becomes
                                // UserAccountID, otherwise the server's message is shown.
                                if (loginResponse.getResponseCode() > 0) {
                                    UserAccountID = loginResponse.getResponseCode();
                                    Helper.showShortToast(LoginActivity.this, "OTP has sent to Mobile Number");
                                    // Locks name and mobile so the number later sent with the code
                                    // is the one that requested it.
                                    disableLayouts();
                                } else {
                                    Helper.showShortToast(LoginActivity.this, loginResponse.getResponseMessage());
                                }
                            } else {
                                Helper.showShortToast(LoginActivity.this, "Failed to send OTP.");
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            dismissDialog();
                            Helper.showShortToast(LoginActivity.this, "Failed to send OTP.");
                        }
                    });

        }
    }

    private void disableLayouts() {
        etUserName.setEnabled(false);
        etMobileNumber.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
        etVerification.setVisibility(View.VISIBLE);
        btnVerifyOTP.setVisibility(View.VISIBLE);
    }

    private void showLayouts() {
        etUserName.setEnabled(true);
        etMobileNumber.setEnabled(true);
        btnSubmit.setVisibility(View.VISIBLE);
        etVerification.setVisibility(View.GONE);
        btnVerifyOTP.setVisibility(View.GONE);
    }

    /**
     * In the code stage, back restores the first-stage form rather than closing. UserAccountID
     * keeps its value until the next successful submit.
     */
    @Override
    public void onBackPressed() {
        if (btnVerifyOTP.getVisibility() == View.VISIBLE) {
            showLayouts();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_verify_otp)
    public void onVerifyClick() {

        // Read again from the field, which is disabled in this stage, so it still holds the
        // submitted number.
        String mobileNumber = etMobileNumber.getText().toString().trim();
        String verification = etVerification.getText().toString().trim();

        if (TextUtils.isEmpty(verification)) {
            Helper.showShortToast(LoginActivity.this, "Please enter Verification Code");
        } else {
            showProgress("Verifying OTP..");

            RestApi.getInstance().getService().RegisterValidateLoginOTP(mobileNumber,verification,String.valueOf(UserAccountID), "30042")
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            dismissDialog();
                            boolean isFailed = true;
                            // Success needs only a non-null body with a positive code. Retrofit
                            // gives a null body for non-2xx responses, so those end in the failure
                            // toast.
                            if (response.body() != null && response.body().getResponseCode() > 0) {
                                LoginResponse loginResponse = response.body();
                                isFailed = false;
                                Helper.showShortToast(LoginActivity.this, "Welcome!");
                                // Name, mobile and user id come from this screen, not the server.
                                // The first-step account id is used only when the server returned
                                // 0 for it.
                                loginResponse.setUserName(etUserName.getText().toString().trim());
                                loginResponse.setMobileNo(etMobileNumber.getText().toString().trim());
                                loginResponse.setUserID(String.valueOf(UserAccountID));
                                if (loginResponse.getUserAccountID() == 0) {
                                    loginResponse.setUserAccountID(UserAccountID);
                                }
                                // Saved before DashboardActivity starts, since its drawer reads
                                // the user on creation. finish removes the login screen from the
                                // back stack.
                                SettingsPreferences.saveUser(LoginActivity.this, loginResponse);
                                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                finish();
                            }
                            if (isFailed) {
                                Helper.showShortToast(LoginActivity.this, getString(R.string.failed_to_verify_otp));
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            dismissDialog();
                            Helper.showShortToast(LoginActivity.this, getString(R.string.failed_to_verify_otp));

                        }
                    });
        }
    }


}
