/*
 * Lets a user request a password reset by entering their registered email. The submit button
 * checks that the field is not blank and that the device is online. forgotPasswordAPICall then
 * sends the email through RetrofitClient, along with the enterprise code, the session's token and
 * secret key, and a device label. The reply's response code decides the outcome: 1 shows the
 * server message and closes the screen, -1 shows it, clears the session and closes, and any other
 * code only shows it. A loader dialog stays up during the call and is hidden in both callbacks.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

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

public class ForgotPasswordActivity extends AppCompatActivity {

    private ForgotPasswordActivity mActivity;
    private Utils utils;

    private EditText edtEmail;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_password);
        mActivity = ForgotPasswordActivity.this;
        utils = new Utils();
        findViews();

        // Asks for permissions only while WBTea.allPermissionGranted is false.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, matching the trimmed value sent to the
                // server.
                if (edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_your_registered_email));
                } else {
                    if (utils.isConnectingToInternet(mActivity)) {
                        forgotPasswordAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });


    }

    private void findViews() {
        edtEmail = (EditText) findViewById(R.id.edtEmail);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    /**
     * Forgot Password
     */
    private void forgotPasswordAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        String enterCode = getString(R.string.lbl_enterprise_code_value);
        // Read from SessionManager at call time, so they reflect whatever session is stored when
        // Submit is pressed.
        String accessToken = SessionManager.getToken();
        String secretKey = SessionManager.getSecretKey();
        String emailAddress = edtEmail.getText().toString().trim();
        String deviceName = getString(R.string.lbl_mobile);

        Call<CommonResponsePojo> call = RetrofitClient.getApiEndPoint().forgotPassword(enterCode,
                accessToken,secretKey,emailAddress,deviceName);
        // enqueue runs the request in the background. Retrofit on Android delivers these callbacks
        // on the main thread, so they can show toasts and finish the activity directly.
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                // A missing body, message or response code each falls back to the generic
                // no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                finish();
                            }else if (response.body().getMessage().getResponseCode() == -1){
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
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
                if (mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                // Shows the throwable's own message, for example the text of a network error.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
