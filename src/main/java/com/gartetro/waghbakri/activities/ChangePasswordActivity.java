/*
 * Collects the old, new and confirmation passwords, checks them on the device, and only then sends
 * them to the server through the Retrofit endpoint. The submit listener runs its checks in a fixed
 * order and shows a toast for the first one that fails, so a tap starts at most one request. The
 * server's response code decides what happens next. On success the screen closes; when the session
 * has expired, the stored session is cleared and the login screen replaces the task; for any other
 * code, the server's message is shown.
 */
package com.gartetro.waghbakri.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: This activity lets the user change the password.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    // this is the reference of activity
    private ChangePasswordActivity mActivity;

    // helper for permissions, connectivity and session handling
    private Utils utils;

    // this is the reference of toolbar
    private Toolbar toolbar;


    // this is the reference of all views
    private ImageView ivBack;
    /**
     * These fields are assigned in findViews, so they stay null until onCreate has called it.
     */
    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_password);
        mActivity = ChangePasswordActivity.this;
        utils = new Utils();

        // Must run before setSupportActionBar and the listener setup below, since both read the
        // fields it assigns.
        findViews();

        // set toolbar
        setSupportActionBar(toolbar);

        // checking if permissions are given or not
        if (!WBTea.allPermissionGranted) {
            // check for permissions
            utils.checkForPermission(mActivity);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the old password is trimmed before its empty check; the new and
                // confirmation fields are checked as typed, so a field holding only spaces counts
                // as filled here.
                if (edtOldPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_old_password));
                } else if (edtNewPassword.getText().toString().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_new_password));
                } else if (edtConfirmPassword.getText().toString().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_confirm_password));
                } else if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_new_password_and_confirm_password_does_not_match));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    changePasswordAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }

    /*
     * @Description: This method will find the reference of all views from xml
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        btnSubmit = findViewById(R.id.btnSubmit);
    }


    /*
     * @Description: This method sends the old and new passwords to the server. On an expired session it goes back to the login page.
     */
    private void changePasswordAPICall() {
        // The loader is shown before the request is queued and hidden in both callbacks, so it
        // covers the whole life of the call.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // enqueue sends the request asynchronously, and Retrofit on Android delivers onResponse or
        // onFailure on the main thread, which lets the callbacks touch views. All three passwords
        // are trimmed before sending.
        RetrofitClient.getApiEndPoint().resetPassword(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), edtOldPassword.getText().toString().trim(), edtNewPassword.getText().toString().trim(),
                edtConfirmPassword.getText().toString().trim(), "", getString(R.string.lbl_mobile)).enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, a null message or a null response code each fall back to the same
                // generic no-response toast, so the user always sees something.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Switching on the Integer unboxes it, which is why the null check
                            // above must come first.
                            switch (response.body().getMessage().getResponseCode()) {
                                case 1:
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    finish();
                                    break;

                                case -1:
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    // The session is cleared before the login screen starts.
                                    // NEW_TASK together with CLEAR_TASK removes every activity in
                                    // the current task, so Back cannot return to a signed-in
                                    // screen.
                                    utils.clearSession();
                                    Intent intentLogin = new Intent(mActivity, LoginActivity.class);
                                    intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intentLogin);
                                    finish();
                                    break;

                                default:
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    break;
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Reached when no HTTP response was processed, for example on a network error. The
                // throwable's message is shown as is and the screen stays open so the user can
                // submit again.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
