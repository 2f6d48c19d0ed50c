/*
 * Runs the sign-in screen: it checks the typed credentials, then chains two Retrofit calls, login
 * and then user info, and copies their results field by field into SessionManager, with empty, -1
 * or false defaults for missing values. Once the user is found active and unlocked, the available
 * modules decide the next screen. Several modules open a module selection screen, and a single
 * module sets the current module in the session. Distributor roles in sales force automation must
 * first pick a van in a dialog. That dialog loads party locations in an AsyncTask, stores them
 * locally and reads them back into a spinner; submitting a van fetches its sales products, which a
 * second AsyncTask writes to the database before the landing page opens. The selected van ID and
 * name, the spinner and the location lists are fields shared by the dialog, its listener, the
 * location task and the adapter.
 */
package com.gartetro.waghbakri.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.AvailableModule;
import com.gartetro.waghbakri.pojo.LoginPojo;
import com.gartetro.waghbakri.pojo.UserInfoPojo;
import com.gartetro.waghbakri.sfa.activities.ForgotPasswordActivity;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extending AppCompatActivity lets the nested tasks and callbacks call startActivity, finish and
 * getString directly on the enclosing instance, and implementing Constants brings that interface's
 * members into scope without a prefix.
 */
public class LoginActivity extends AppCompatActivity implements Constants {
    /**
     * Self reference set in onCreate and used as the Context inside anonymous listeners and nested
     * classes, where this would mean the inner object. The parameters of salesProductListAPICall
     * and chooseLocationDialog shadow this name.
     */
    private LoginActivity mActivity;
    /**
     * Created once in onCreate; it supplies the permission check, connectivity checks, the
     * settings fetch, session clearing and the database inserts for locations and products.
     */
    private Utils utils;

    private EditText edtEmailOrMobile, edtPassword;
    private TextView tvForgotPassword;
    private Button btnSignIn;

    /**
     * Van list shown in the spinner: a placeholder at index 0 with ID -1, followed by every stored
     * location whose type is VAN. setDistributorLocationListToArrayList rebuilds it.
     */
    private ArrayList<PartyLocation> vanLocationList = null;
    /**
     * Copy of vanLocationList made by the adapter constructor. The adapter and the spinner
     * listener both index into this list, so it must match the adapter's rows position for
     * position.
     */
    private ArrayList<PartyLocation> filteredVanLocationList = null;

    /**
     * -1 means no van is chosen, and Submit refuses to continue while it holds that value. The
     * spinner listener and setVanLocationData fill it.
     */
    private int selectedVanLocationID = -1;
    /**
     * Name of the chosen van, set together with the ID and reset to empty when no earlier van is
     * remembered.
     */
    private String selectedVanLocationName = "";
    /**
     * Assigned only when chooseLocationDialog runs, so setDistributorLocationListToArrayList,
     * which sets its adapter, depends on the dialog having been built first.
     */
    private Spinner spnCustomerLocation;

    /**
     * Reference to the running location task; the end of its onPostExecute sets it back to null.
     */
    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;

    /**
     * Replaced each time the van list is rebuilt from the database.
     */
    private VanLocationListAdapter vanLocationListAdapter;

    /**
     * The window feature and fullscreen flags are requested before setContentView, because Android
     * rejects feature requests once content has been added. Permissions are requested only while
     * WBTea reports that they are not all granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        mActivity = this;
        utils = new Utils();

        findViews();
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        // Checks run in a fixed order: blank identifier, then blank password, then connectivity.
        // Each failure shows a short toast and stops, and only input that passes all three starts
        // loginAPICall. Blank means empty after trimming, so a value made only of spaces is
        // rejected.
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtEmailOrMobile.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_email_or_mobile));
                } else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_password));
                } else {
                    if (utils.isConnectingToInternet(mActivity)) {
                        loginAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });

        // Opens the password recovery screen on top of this one, so this activity stays in the
        // back stack beneath it.
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back opens the landing page and finishes this screen instead of leaving it, which removes
     * the sign-in screen from the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mActivity, LandingPageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Binds the sign-in widgets. It must run before the listeners in onCreate are attached,
     * because those listeners read these fields.
     */
    private void findViews() {
        edtEmailOrMobile = (EditText) findViewById(R.id.edtEmailOrMobile);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
    }

    /**
     * First step of sign-in. It sends the enterprise code, the stored device token and the trimmed
     * credentials. On response code 1 with a secret key, it saves the financial year details and
     * passes the whole login response to getLoginUserInfoAPICall. The token and secret key are
     * saved only after that second call succeeds.
     */
    private void loginAPICall() {
        // Each call gets its own loader dialog, and both callbacks hide it, so every outcome of
        // the request removes it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The device ID is sent as an empty string; the enterprise code, app version and call-form
        // values come from string resources.
        Call<LoginPojo> callLoginAPI = RetrofitClient.getApiEndPoint().login(
                getString(R.string.lbl_enterprise_code_value)/* EnterpriseCode*/,
                SessionManager.getToken() /*DeviceToken*/,
                ""/*DeviceId*/,
                edtEmailOrMobile.getText().toString().trim() /*Username*/,
                edtPassword.getText().toString().trim() /*Password*/,
                getString(R.string.lbl_app_version)/* AppVersion*/,
                getString(R.string.lbl_mobile)/* CallForm*/);

        Logg.e("EnterprisesCode", "" + getString(R.string.lbl_enterprise_code_value));
        Logg.e("DeviceToken", SessionManager.getToken());
        Logg.e("DeviceId", "" + "" + "");
        Logg.e("Username", "" + edtEmailOrMobile.getText().toString().trim());
        Logg.e("CallForm", getString(R.string.lbl_mobile));

        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can touch dialogs and toasts directly.
        callLoginAPI.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                // The loader is hidden before the body is examined, so every branch below runs
                // with it already gone.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Each nested null check guards the next dereference. A missing body, message or
                // response code ends in the same no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is the success path. Code -2 shows the server message and
                            // then the update-app dialog from utils, and any other code only shows
                            // the server message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A success without a secret key shows the server message and goes
                                // no further, because the follow-up call must send that key.
                                if (response.body().getSecretKey() != null) {
                                    // Financial year values are written now, before the user info
                                    // call, so they stay in the session even if that call later
                                    // fails. A missing or blank text field is stored as an empty
                                    // string, a missing distributor ID as -1 and a missing active
                                    // flag as false. A response with no financial year block skips
                                    // all of this and still goes on.
                                    if (response.body().getFinancialYear() != null) {
                                        if (response.body().getFinancialYear().getFinancialYearId() != null
                                                && !response.body().getFinancialYear().getFinancialYearId().trim().equalsIgnoreCase("")) {
                                            SessionManager.setFinancialYearId(response.body().getFinancialYear().getFinancialYearId().trim());
                                        } else {
                                            SessionManager.setFinancialYearId("");
                                        }

                                        if (response.body().getFinancialYear().getFinanceYear() != null
                                                && !response.body().getFinancialYear().getFinanceYear().trim().equalsIgnoreCase("")) {
                                            SessionManager.setYearKey(response.body().getFinancialYear().getFinanceYear().trim());
                                        } else {
                                            SessionManager.setYearKey("");
                                        }

                                        if (response.body().getFinancialYear().getDistributorId() != null) {
                                            SessionManager.setFYDistributorId(response.body().getFinancialYear().getDistributorId());
                                        } else {
                                            SessionManager.setFYDistributorId(-1);
                                        }

                                        if (response.body().getFinancialYear().getStartDate() != null
                                                && !response.body().getFinancialYear().getStartDate().trim().equalsIgnoreCase("")) {
                                            SessionManager.setFYStartDate(response.body().getFinancialYear().getStartDate().trim());
                                        } else {
                                            SessionManager.setFYStartDate("");
                                        }

                                        if (response.body().getFinancialYear().getEndDate() != null
                                                && !response.body().getFinancialYear().getEndDate().trim().equalsIgnoreCase("")) {
                                            SessionManager.setFYEndDate(response.body().getFinancialYear().getEndDate().trim());
                                        } else {
                                            SessionManager.setFYEndDate("");
                                        }

                                        if (response.body().getFinancialYear().getIsActive() != null) {
                                            SessionManager.setFYActive(response.body().getFinancialYear().getIsActive());
                                        } else {
                                            SessionManager.setFYActive(false);
                                        }
                                    }

                                    // The Response object itself is passed on, so the second call
                                    // can read the token, secret key and IDs from its body.
                                    getLoginUserInfoAPICall(response);
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -2) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.updateAppDialog(mActivity);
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

            // Network and conversion failures arrive here. The throwable's message is shown as it
            // is, and the user stays on this screen to try again.
            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Second step of sign-in, called only from a successful login response. It authenticates with
     * that response's token and secret key. On code 1 it copies login and user info fields into
     * SessionManager, checks the active and locked flags, and then routes the user by their
     * available modules.
     */
    private void getLoginUserInfoAPICall(final Response<LoginPojo> loginResponse) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<UserInfoPojo> callGetLoginUserInfoAPI = RetrofitClient.getApiEndPoint().getLoginUserInfo(
                getString(R.string.lbl_enterprise_code_value)/* EnterpriseCode*/,
                loginResponse.body().getToken() /*Token*/,
                loginResponse.body().getSecretKey()/* SecretKey*/,
                getString(R.string.lbl_mobile)/* CallForm*/);

        callGetLoginUserInfoAPI.enqueue(new Callback<UserInfoPojo>() {
            @Override
            public void onResponse(Call<UserInfoPojo> call, Response<UserInfoPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The logged-in flag is set before the active, locked and module
                                // checks below, and those checks only show a toast, so they leave
                                // the flag set.
                                SessionManager.setLogin(true);

                                // The token is stored only when the login response carried a
                                // secret key. Without a key, the earlier token stays in the
                                // session and the secret key becomes empty.
                                if (loginResponse.body().getSecretKey() != null) {
                                    SessionManager.setSecretKey(loginResponse.body().getSecretKey());
                                    // Every later call sends this token.
                                    SessionManager.setToken(loginResponse.body().getToken());
                                } else {
                                    SessionManager.setSecretKey("");
                                }

                                // Missing text IDs from the login response default to an empty
                                // string, and missing numeric IDs to -1.
                                if (loginResponse.body().getLoginId() != null) {
                                    SessionManager.setLoginID(loginResponse.body().getLoginId());
                                } else {
                                    SessionManager.setLoginID("");
                                }

                                // This role ID is provisional: the single-module branch below may
                                // overwrite it with the module's own role.
                                if (loginResponse.body().getRoleID() != null) {
                                    SessionManager.setRoleID(loginResponse.body().getRoleID());
                                } else {
                                    SessionManager.setRoleID("");
                                }

                                if (loginResponse.body().getAgencyID() != null) {
                                    SessionManager.setAgencyID(loginResponse.body().getAgencyID());
                                } else {
                                    SessionManager.setAgencyID("");
                                }

                                if (loginResponse.body().getDesignationId() != null) {
                                    SessionManager.setDesignationID(loginResponse.body().getDesignationId());
                                } else {
                                    SessionManager.setDesignationID(-1);
                                }

                                if (loginResponse.body().getReportsToUserID() != null) {
                                    SessionManager.setReportingManagerID(loginResponse.body().getReportsToUserID());
                                } else {
                                    SessionManager.setReportingManagerID(-1);
                                }

                                // The extra discount is stored as a float, and a missing value
                                // becomes 0.0.
                                if (loginResponse.body().getExtraDiscount() != null) {
                                    SessionManager.setParentPartyDiscount(loginResponse.body().getExtraDiscount().floatValue());
                                } else {
                                    SessionManager.setParentPartyDiscount(0.0f);
                                }

                                // From here on the fields come from the user info response rather
                                // than the login response.
                                if (response.body().getUserID() != null) {
                                    SessionManager.setUserId(response.body().getUserID());
                                } else {
                                    SessionManager.setUserId(-1);
                                }

                                if (response.body().getUserName() != null) {
                                    SessionManager.setUserName(response.body().getUserName());
                                } else {
                                    SessionManager.setUserName("");
                                }

                                // Only the full name is trimmed before storing; user name, photo,
                                // email and mobile are stored as received.
                                if (response.body().getFullName() != null) {
                                    SessionManager.setFullName(response.body().getFullName().trim());
                                } else {
                                    SessionManager.setFullName("");
                                }

                                if (response.body().getPhoto() != null) {
                                    SessionManager.setUserImage(response.body().getPhoto());
                                } else {
                                    SessionManager.setUserImage("");
                                }

                                if (response.body().getEmailAddress() != null) {
                                    SessionManager.setEmailAddress(response.body().getEmailAddress());
                                } else {
                                    SessionManager.setEmailAddress("");
                                }

                                if (response.body().getMobile() != null) {
                                    SessionManager.setMobileNo(response.body().getMobile());
                                } else {
                                    SessionManager.setMobileNo("");
                                }

                                if (response.body().getParentPartyId() != null) {
                                    SessionManager.setParentPartyID(response.body().getParentPartyId());
                                } else {
                                    SessionManager.setParentPartyID(-1);
                                }

                                if (response.body().getParentPartyTypeId() != null) {
                                    SessionManager.setParentPartyTypeID(response.body().getParentPartyTypeId());
                                } else {
                                    SessionManager.setParentPartyTypeID(-1);
                                }

                                if (response.body().getParentPartyName() != null) {
                                    SessionManager.setParentPartyName(response.body().getParentPartyName());
                                } else {
                                    SessionManager.setParentPartyName("");
                                }

                                if (response.body().getParentPartyTypeName() != null) {
                                    SessionManager.setParentPartyTypeName(response.body().getParentPartyTypeName().toString());
                                } else {
                                    SessionManager.setParentPartyTypeName("");
                                }

                                // A missing active flag defaults to true and a missing locked flag
                                // to false, so a response that omits both passes the checks below.
                                if (response.body().getActive() != null) {
                                    SessionManager.setActive(response.body().getActive());
                                } else {
                                    SessionManager.setActive(true);
                                }

                                if (response.body().getLocked() != null) {
                                    SessionManager.setLocked(response.body().getLocked());
                                } else {
                                    SessionManager.setLocked(false);
                                }

                                if (response.body().getNonSales() != null) {
                                    SessionManager.setNonSales(response.body().getNonSales());
                                } else {
                                    SessionManager.setNonSales(false);
                                }

                                // The GCP API key and the FSSAI number are trimmed, and blank
                                // values are stored as empty strings.
                                if (response.body().getGCPAPIKey() != null
                                        && !response.body().getGCPAPIKey().trim().equalsIgnoreCase("")) {
                                    SessionManager.setGCPAPIKey(response.body().getGCPAPIKey().trim());
                                } else {
                                    SessionManager.setGCPAPIKey("");
                                }

                                if (response.body().getFSSAINumber() != null
                                        && !response.body().getFSSAINumber().trim().equalsIgnoreCase("")) {
                                    SessionManager.setFSSAINumber(response.body().getFSSAINumber().trim());
                                } else {
                                    SessionManager.setFSSAINumber("");
                                }

                                // The flags record which of the three known modules the single
                                // available module matches, and currentModuleID holds the ID that
                                // will be stored for it.
                                boolean promoterTrackingFlag = false, travelManagementFlag = false, leadMAnagementFlag = false;
                                String currentModuleID = "";

                                // Routing order: inactive users, then locked users, then users
                                // with a null or empty module list get a toast and stay on this
                                // screen.
                                if (SessionManager.isActive()) {
                                    if (!SessionManager.isLocked()) {
                                        // With more than one module, the list goes to
                                        // ModuleSelectionActivity with request code 1, and
                                        // onActivityResult finishes this screen when that activity
                                        // returns OK.
                                        if (response.body().getAvailableModules() != null
                                                && response.body().getAvailableModules().size() > 1) {

                                            Intent intent = new Intent(mActivity, ModuleSelectionActivity.class);
                                            Bundle b = new Bundle();
                                            b.putSerializable("Module", response.body().getAvailableModules());
                                            intent.putExtras(b);
                                            startActivityForResult(intent, 1);

                                        } else if (response.body().getAvailableModules() != null
                                                && response.body().getAvailableModules().size() == 1) {
                                            /*
                                                74DB1782-585A-4CA8-9B75-71F2576F6289 - Promoter Tracking
                                                CA4A9BC8-C94B-4604-B395-BB97FAEBD135 - Travel Management
                                                8A3F7C85-CC65-4784-966A-0712401D4576/23EC0594-60E7-4766-AF5B-55E103696AB3 - Sales Force Automation
                                            */

                                            for (int i = 0; i < response.body().getAvailableModules().size(); i++) {
                                                // The loop covers a one-element list, so only one
                                                // module is examined. Its ID is trimmed and compared
                                                // case-insensitively against the three IDs, and
                                                // since the IDs differ, at most one flag becomes
                                                // true. A null or blank module ID matches none and
                                                // leaves the role from the login response in place.
                                                if (response.body().getAvailableModules().get(i).getModuleId() != null
                                                        && !response.body().getAvailableModules().get(i).getModuleId().trim().equalsIgnoreCase("")) {

                                                    if (response.body().getAvailableModules().get(i).getModuleId().trim().equalsIgnoreCase("74DB1782-585A-4CA8-9B75-71F2576F6289")) {
                                                        currentModuleID = "74DB1782-585A-4CA8-9B75-71F2576F6289";
                                                        promoterTrackingFlag = true;
                                                    }

                                                    if (response.body().getAvailableModules().get(i).getModuleId().trim().equalsIgnoreCase("CA4A9BC8-C94B-4604-B395-BB97FAEBD135")) {
                                                        currentModuleID = "CA4A9BC8-C94B-4604-B395-BB97FAEBD135";
                                                        travelManagementFlag = true;
                                                    }

                                                    // Both sales force automation IDs are stored as the
                                                    // second one. For example, a module ID of
                                                    // 8A3F7C85-CC65-4784-966A-0712401D4576 still sets
                                                    // currentModuleID to
                                                    // 23EC0594-60E7-4766-AF5B-55E103696AB3.
                                                    if (response.body().getAvailableModules().get(i).getModuleId().trim().equalsIgnoreCase("8A3F7C85-CC65-4784-966A-0712401D4576")
                                                            || response.body().getAvailableModules().get(i).getModuleId().trim().equalsIgnoreCase("23EC0594-60E7-4766-AF5B-55E103696AB3")) {
                                                        currentModuleID = "23EC0594-60E7-4766-AF5B-55E103696AB3";
                                                        leadMAnagementFlag = true;
                                                    }

                                                    // The module's own role ID wins when it is not
                                                    // blank. Otherwise the login role ID is restored, or
                                                    // an empty string is stored when that is missing
                                                    // too.
                                                    if (response.body().getAvailableModules().get(i).getRoleID() != null
                                                            && !response.body().getAvailableModules().get(i).getRoleID().trim().equalsIgnoreCase("")) {
                                                        SessionManager.setRoleID(response.body().getAvailableModules().get(i).getRoleID().trim());
                                                    } else {
                                                        if (loginResponse.body().getRoleID() != null) {
                                                            SessionManager.setRoleID(loginResponse.body().getRoleID());
                                                        } else {
                                                            SessionManager.setRoleID("");
                                                        }
                                                    }
                                                }
                                            }

                                            // The current module name and ID are stored only for a
                                            // recognised module. An unrecognised one leaves both
                                            // unset and ends in the module-not-assigned toast
                                            // below.
                                            if (promoterTrackingFlag) {
                                                SessionManager.setCurrentModule(getString(R.string.lbl_promoter_tracking));
                                                SessionManager.setCurrentModuleID(currentModuleID);
                                            }

                                            if (travelManagementFlag) {
                                                SessionManager.setCurrentModule(getString(R.string.lbl_travel_management));
                                                SessionManager.setCurrentModuleID(currentModuleID);
                                            }

                                            if (leadMAnagementFlag) {
                                                SessionManager.setCurrentModule(getString(R.string.lbl_sales_force_automation));
                                                SessionManager.setCurrentModuleID(currentModuleID);
                                            }

                                            // General settings are requested when the device is
                                            // online. Offline, only a toast is shown, and the
                                            // routing below still goes ahead.
                                            if (utils.isConnectingToInternet(mActivity)) {
                                                utils.setGeneralSettings(mActivity, WBTea.res.getString(R.string.lbl_cash_receipt_transaction_limit));
                                            } else {
                                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                            }

                                            // Sales force automation users whose role matches
                                            // either distributor role string must pick a van
                                            // before leaving this screen. Every other recognised
                                            // module opens the landing page and finishes this
                                            // activity.
                                            if (promoterTrackingFlag || travelManagementFlag || leadMAnagementFlag) {
                                                if (leadMAnagementFlag) {
                                                    // The role comparison trims the stored role and
                                                    // ignores case.
                                                    if (SessionManager.getRoleID().trim().equalsIgnoreCase(getString(R.string.lbl_distributor_role))
                                                            || SessionManager.getRoleID().trim().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
                                                        chooseLocationDialog(mActivity, getString(R.string.lbl_choose_location), getString(R.string.lbl_msg_choose_location),
                                                                getString(R.string.lbl_submit), getString(R.string.lbl_cancel));
                                                    } else {
                                                        Intent intent = new Intent(mActivity, LandingPageActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(mActivity, LandingPageActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else {
                                                Toast.showShortToast(mActivity, getString(R.string.lbl_module_not_assigned));
                                            }
                                        } else {
                                            Toast.showShortToast(mActivity, getString(R.string.lbl_module_not_assigned));
                                        }
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_user_is_locked));
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_user_is_not_active));
                                }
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
            public void onFailure(Call<UserInfoPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Only RESULT_OK for request code 1, the return from ModuleSelectionActivity, finishes this
     * screen. Any other result leaves the user on the sign-in screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        finish();
                        break;
                }
            case Activity.RESULT_CANCELED:
                break;
            default:
        }
    }

    /**
     * Downloads the sales products for the van just saved as last loaded and for the session's
     * parent party. The parameter shadows the mActivity field, while unqualified startActivity and
     * finish calls act on the enclosing LoginActivity. Code -1 restarts sign-in; a success with
     * products hands navigation to SalesProductListInsertProcessing, and the remaining outcomes
     * open the landing page directly.
     */
    private void salesProductListAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The location ID sent is the van that Submit in chooseLocationDialog has just saved.
        Call<SalesProductListPojo> call = RetrofitClient.getApiEndPoint().salesProductList(
                mActivity.getString(R.string.lbl_enterprise_code_value)/* EnterpriseCode*/,
                SessionManager.getToken()/* Token*/,
                SessionManager.getSecretKey()/* SecretKey*/,
                SessionManager.getLastLoadedVanID() /* LocationID*/,
                SessionManager.getParentPartyID() /* PartyID*/,
                mActivity.getString(R.string.lbl_mobile)/* CallFrom*/);

        call.enqueue(new Callback<SalesProductListPojo>() {
            @Override
            public void onResponse(Call<SalesProductListPojo> call, Response<SalesProductListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // SyncMaster keeps one timestamp row per module name: the row is
                                // updated when it exists and inserted otherwise. The timestamp is
                                // written before the products are stored.
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                        "ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";

                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                // Products are written on a background thread by
                                // SalesProductListInsertProcessing, which reuses this loader
                                // dialog and opens the landing page itself. An empty list instead
                                // clears SalesProductMaster and opens the landing page at once.
                                if (response.body().getProduct() != null
                                        && response.body().getProduct().size() > 0) {

                                    new SalesProductListInsertProcessing(mCustomLoaderDialog, response.body().getProduct()).execute();
                                } else {
                                    WBTea.mDBAdapter.delete("SalesProductMaster", null, null);

                                    final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                                    startActivity(i2);
                                    finish();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 clears the session and restarts sign-in with NEW_TASK
                                // and CLEAR_TASK. Those flags remove every activity in the task,
                                // this one included, before the new login screen appears.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(i);

                                mActivity.finish();
                            } else {
                                // Any other code also empties SalesProductMaster and records the
                                // sync time, so no products from an earlier download remain.
                                WBTea.mDBAdapter.delete("SalesProductMaster", null, null);
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                        "ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";

                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                                startActivity(i2);
                                finish();
                            }

                        } else {
                            // A missing response code, message or body, like the network failure
                            // below, shows a toast but still opens the landing page, because the
                            // sign-in data is already in the session at this point.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                            final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                            startActivity(i2);
                            finish();
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                        startActivity(i2);
                        finish();
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                    startActivity(i2);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SalesProductListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());

                final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                startActivity(i2);
                finish();
            }
        });
    }

    /**
     * Builds the van selection dialog, starts the location download, and wires Submit and Cancel.
     * The spinner is kept in a field so the location task can fill it when it finishes. Submit
     * accepts only a van ID other than -1, saves it as the last loaded van and fetches that van's
     * products.
     */
    public void chooseLocationDialog(final AppCompatActivity mActivity, String pTitle, String pMsg,
                                     String pTVSubject, String pTVNegative) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-cancelable dialog ignores the back key and touches outside it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_choose_location);
        dialog_exit.show();

        TextView tvTitle, tvMsg;
        TextView tvSubmit, tvCancel;

        tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        spnCustomerLocation = (Spinner) dialog_exit.findViewById(R.id.spnCustomerLocation);

        tvTitle.setText(pTitle);
        tvMsg.setText(pMsg);
        tvCancel.setText(pTVNegative);
        tvSubmit.setText(pTVSubject);
        // The dialog cannot be cancelled from outside, so Submit with a chosen van or the Cancel
        // button closes it.
        tvCancel.setVisibility(View.VISIBLE);

        // Offline, the spinner gets no adapter and stays empty, and nothing here sets
        // selectedVanLocationID.
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorLocationBGProcessing = new DistributorLocationBGProcessing();
            mDistributorLocationBGProcessing.execute();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // Spinner can also report selections made with setSelection. Choosing the placeholder at
        // index 0 sets the ID back to -1, because its ID is -1 rather than null, and sets the name
        // to the placeholder label. A null ID or blank name leaves the earlier value in place.
        spnCustomerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filteredVanLocationList != null && filteredVanLocationList.size() > 0
                        && filteredVanLocationList.get(position) != null) {
                    PartyLocation obj = (PartyLocation) parent.getSelectedItem();
                    if (obj != null) {
                        if (obj.getPartyLocationId() != null) {
                            selectedVanLocationID = obj.getPartyLocationId();
                        }
                        if (obj.getLocationName() != null && !obj.getLocationName().equalsIgnoreCase("")) {
                            selectedVanLocationName = obj.getLocationName().trim();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dialog is dismissed before the product call. Offline, the van ID is still saved but
        // no call is made, which leaves the user on this screen.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVanLocationID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_van));
                } else {
                    dialog_exit.dismiss();
                    SessionManager.setLastLoadedVanID(selectedVanLocationID);
                    if (utils.isConnectingToInternet(mActivity)) {
                        salesProductListAPICall(mActivity);
                    }
                }
            }
        });
        // Cancel only closes the dialog: the session written during sign-in stays in place and
        // this screen remains open.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Fetches party locations for the session's parent party. The call is built on the main thread
     * in onPreExecute and run synchronously in doInBackground. The result is then stored,
     * timestamped in SyncMaster and read back from the database to fill the spinner.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        private CustomLoaderDialog mCustomLoaderDialog;
        Call<PartyLocationListPojo> callPartyLocationList;

        DistributorLocationBGProcessing() {
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown before the request is built, and onPostExecute hides it whatever
            // the result.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList(
                    getString(R.string.lbl_enterprise_code_value)/* EnterpriseCode*/,
                    SessionManager.getToken()/* Token*/,
                    SessionManager.getSecretKey()/* SecretKey*/,
                    2,
                    4,
                    SessionManager.getParentPartyID() /* PartyID*/,
                    getString(R.string.lbl_mobile)/* CallFrom*/);
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo tempPartyLocationListPojo = null;

            try {
                // execute blocks this worker thread until the response arrives. An IOException is
                // printed and leaves the result null, which onPostExecute reports as no response;
                // an unsuccessful HTTP response also gives a null body.
                tempPartyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return tempPartyLocationListPojo;
        }

        @Override
        protected void onPostExecute(final PartyLocationListPojo result) {
            // Code 1 with locations stores them with a Party built from the session's parent party
            // fields and an empty party code. Code 1 with no locations, or any code other than 1
            // and -1, clears DistributorLocations and shows any non-blank server message.
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) {
                            if (result.getPartyLocations() != null
                                    && result.getPartyLocations().size() > 0) {

                                Party party = new Party();
                                party.setPartyId(SessionManager.getParentPartyID());
                                party.setPartyName(SessionManager.getParentPartyName());
                                party.setPartyCode("");
                                party.setPartyTypeId(SessionManager.getParentPartyTypeID());
                                party.setPartyTypeName(SessionManager.getParentPartyTypeName());

                                utils.insertPartyLocationInDB(result.getPartyLocations(), party);
                            } else {
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                if (result.getMessage() != null
                                        && result.getMessage().getResponseMessage() != null
                                        && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
                                }
                            }

                            // The party location sync time is recorded for both code 1 outcomes
                            // and for the other-code branch, using the same update-or-insert on
                            // SyncMaster.
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                    "ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";

                            DataHolder dh = WBTea.mDBAdapter.read(query);
                            if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (result.getMessage().getResponseCode() == -1) {
                            // Code -1 clears the session and restarts sign-in in a fresh task. The
                            // statements after this whole branch still run.
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());

                            utils.clearSession();
                            Intent i = new Intent(mActivity, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                    "ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";

                            DataHolder dh = WBTea.mDBAdapter.read(query);
                            if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }

                            if (result.getMessage() != null
                                    && result.getMessage().getResponseMessage() != null
                                    && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // The steps from here run after every branch above: the task reference is dropped, the
            // loader is hidden and the local table is read.
            mDistributorLocationBGProcessing = null;

            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // The spinner is filled from the local table, not from the response. After a failed
            // request it shows locations stored by an earlier sync, and it gets nothing when the
            // table has no rows for this party. Only rows with PartyTypeID 4 for the session's
            // parent party are read.
            String query = "SELECT * FROM DistributorLocations " +
                    "WHERE PartyTypeID = '4' " +
                    "AND PartyID = '" + SessionManager.getParentPartyID() + "'";

            DataHolder dh = WBTea.mDBAdapter.read(query);
            if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(dh);
            }
        }
    }

    /**
     * Turns the table rows into PartyLocation objects, keeps only VAN rows behind a placeholder,
     * sets the adapter and picks the first selection. For example, rows of types VAN, VAN and one
     * other type give a list of three, the placeholder plus two vans. If the remembered van ID
     * matches the second van, index 2 is selected.
     */
    private void setDistributorLocationListToArrayList(DataHolder dh) {
        ArrayList<PartyLocation> locationList = new ArrayList<PartyLocation>();
        PartyLocation locationObj;

        for (int i = 0; i < dh.getmRow().size(); i++) {
            locationObj = new PartyLocation();
            if (dh.getmRow().get(i).get("PartyLocationID") != null) {
                // Missing columns get defaults of -1 or an empty string. PartyLocationID and
                // LocationStateID go through Integer.parseInt, which throws NumberFormatException
                // on a value that is not a whole number.
                locationObj.setPartyLocationId(Integer.parseInt(dh.getmRow().get(i).get("PartyLocationID")));
            } else {
                locationObj.setPartyLocationId(-1);
            }

            if (dh.getmRow().get(i).get("LocationType") != null) {
                locationObj.setLocationType(dh.getmRow().get(i).get("LocationType"));
            } else {
                locationObj.setLocationType("");
            }

            if (dh.getmRow().get(i).get("LocationName") != null) {
                locationObj.setLocationName(dh.getmRow().get(i).get("LocationName"));
            } else {
                locationObj.setLocationName("");
            }

            if (dh.getmRow().get(i).get("LocationAddress") != null) {
                locationObj.setLocationAddress(dh.getmRow().get(i).get("LocationAddress"));
            } else {
                locationObj.setLocationAddress("");
            }

            if (dh.getmRow().get(i).get("GSTIN") != null) {
                locationObj.setGSTIN(dh.getmRow().get(i).get("GSTIN"));
            } else {
                locationObj.setGSTIN("");
            }

            if (dh.getmRow().get(i).get("LocationStateID") != null) {
                locationObj.setLocationStateId(Integer.parseInt(dh.getmRow().get(i).get("LocationStateID")));
            } else {
                locationObj.setLocationStateId(-1);
            }

            if (dh.getmRow().get(i).get("LocationStateName") != null) {
                locationObj.setLocationStateName(dh.getmRow().get(i).get("LocationStateName"));
            } else {
                locationObj.setLocationStateName("");
            }

            locationList.add(locationObj);
        }

        // The caller passes only holders with at least one row, so locationList is not empty here.
        if (locationList.size() > 0) {
            vanLocationList = new ArrayList<PartyLocation>();
            PartyLocation objPartyLocation = new PartyLocation();
            objPartyLocation.setLocationName(getString(R.string.lbl_default_select));
            objPartyLocation.setPartyLocationId(-1);
            vanLocationList.add(objPartyLocation);

            for (int i = 0; i < locationList.size(); i++) {
                // Type matching ignores case, so a type stored as van also counts. A null type
                // cannot reach this point because missing types were set to empty.
                if (locationList.get(i).getLocationType().equalsIgnoreCase("VAN")) {
                    vanLocationList.add(locationList.get(i));
                }
            }

            // The placeholder makes this list at least one entry long, so the adapter is set even
            // when no van exists, and the spinner then offers only the placeholder.
            if (vanLocationList.size() > 0) {
                vanLocationListAdapter = new VanLocationListAdapter(mActivity, R.layout.spn_list_item, vanLocationList);
                spnCustomerLocation.setAdapter(vanLocationListAdapter);

                // Size 2 means exactly one van, which is preselected at index 1 without any user
                // action. For example, one VAN row among five locations gives the placeholder plus
                // that van, so Submit can be pressed at once.
                if (vanLocationList.size() == 2) {
                    setVanLocationData(vanLocationList.get(1));
                    spnCustomerLocation.setSelection(1);
                } else {
                    // With several vans, the last loaded van is selected again when it is still in
                    // the list. If it is missing, the loop ends without a match and the selection
                    // fields keep their current values.
                    if (SessionManager.getLastLoadedVanID() != -1) {
                        for (int i = 0; i < vanLocationList.size(); i++) {
                            if (SessionManager.getLastLoadedVanID() == vanLocationList.get(i).getPartyLocationId()) {
                                setVanLocationData(vanLocationList.get(i));
                                spnCustomerLocation.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        // With no remembered van, the selection resets to the placeholder and the
                        // ID to -1, so Submit asks the user to pick one.
                        selectedVanLocationID = -1;
                        selectedVanLocationName = "";

                        if (vanLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a location's ID and trimmed name into the selection fields. A null location changes
     * nothing, and a null ID or name resets the matching field to -1 or empty.
     */
    private void setVanLocationData(PartyLocation selectedParty) {
        if (selectedParty != null) {
            if (selectedParty.getPartyLocationId() != null) {
                selectedVanLocationID = selectedParty.getPartyLocationId();
            } else {
                selectedVanLocationID = -1;
            }

            if (selectedParty.getLocationName() != null) {
                selectedVanLocationName = selectedParty.getLocationName().trim();
            } else {
                selectedVanLocationName = "";
            }
        }
    }

    /**
     * Spinner adapter over the outer filteredVanLocationList rather than a list of its own. The
     * constructor replaces that field with a fresh copy, so building an adapter changes what the
     * spinner listener reads. BaseAdapter's drop-down view defaults to getView, so the same row
     * layout serves both the closed spinner and its open list.
     */
    private class VanLocationListAdapter extends BaseAdapter {
        VanLocationListAdapter(Context context, int resource, ArrayList<PartyLocation> locationList) {
            filteredVanLocationList = new ArrayList<PartyLocation>();
            filteredVanLocationList.addAll(locationList);
        }

        @Override
        public int getCount() {
            if (filteredVanLocationList != null) {
                return filteredVanLocationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredVanLocationList.get(position);
        }

        /**
         * The row position doubles as the item ID.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; otherwise spn_list_item is inflated with the activity's
            // inflater.
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    v = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            PartyLocation obj = filteredVanLocationList.get(position);
            if (obj != null) {
                // tvName is written only for a name that is not blank after trimming.
                if (obj.getLocationName() != null && !obj.getLocationName().trim().equalsIgnoreCase("")) {
                    TextView tvName = v.findViewById(R.id.tvName);
                    tvName.setText(obj.getLocationName());
                }
            }

            return v;
        }
    }

    /**
     * Writes the downloaded products to the database off the main thread and then opens the
     * landing page. It receives the loader dialog from salesProductListAPICall, which has already
     * hidden it, and shows it again while the insert runs.
     */
    private class SalesProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private List<DistributorLocationWiseProduct> mProducts;

        private SalesProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<DistributorLocationWiseProduct> mProduct) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = mProduct;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Whenever doInBackground returns, the result is true. insertSalesProductsInDB is
            // called only for a non-null, non-empty list.
            Boolean bResult = false;

            if (mProducts != null && mProducts.size() > 0) {
                utils.insertSalesProductsInDB(mProducts);
            }
            bResult = true;

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Navigation sits inside the dialog check, so the landing page opens only when the
            // loader is still showing at this point.
            if (result) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    final Intent i2 = new Intent(mActivity, LandingPageActivity.class);
                    startActivity(i2);
                    finish();
                }
            }
        }
    }
}
