/*
 * Two server calls frame the screen. On open it loads the check-in types into a spinner whose
 * first row is a prompt; on submit it checks the form and posts one multipart request. The
 * position comes from the fused location client: the last known fix and the ten-second updates
 * both pass through onLocationChanged. That method stores latitude, longitude and a place name,
 * which the submit check and the request then read. Both calls handle the same codes: 1 succeeds,
 * -1 clears the session and restarts at login, and any other code shows the server's text.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.pojo.CheckInType;
import com.gartetro.waghbakri.sfa.pojo.CheckInTypeListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a check-in, or a no-activity entry when the "IsCheckIn" extra is false: a type from
 * checkInTypeList, remarks and the current position, posted with createCheckIn. From the beat plan
 * the "selectedCustomerID" extra names the retailer visited. Returns RESULT_OK once posted.
 */
public class CreateCheckInActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listeners and callbacks can pass the activity as their
     * context.
     */
    private CreateCheckInActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvLocationValue;
    private Spinner spnCheckInType;
    private EditText edtRemarks;
    private Button btnSubmit;

    /**
     * Defaults to a check-in; only an explicit IsCheckIn extra turns the screen into a no-activity
     * entry.
     */
    private Boolean isCheckIn = true;
    /**
     * Sent as text, and stays "0" when the extra is missing or null.
     */
    private String selectedCustomerID = "0";
    /**
     * Ordered one behind the spinner: spinner row n is item n-1 here, because row 0 is the prompt.
     */
    private ArrayList<CheckInType> checkInTypes = new ArrayList<>();
    /**
     * Both at 0.0 means no fix yet; submit refuses to post until a location has arrived.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * The geocoded place name, or "latitude, longitude" when geocoding gives nothing. It is empty
     * until the first fix.
     */
    private String locationName = "";
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_check_in);

        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // The extras are read before the title is set, because the title depends on isCheckIn.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("IsCheckIn")) {
                isCheckIn = getIntent().getExtras().getBoolean("IsCheckIn");
            }
            // Using get with String.valueOf accepts the id whether the caller put it as a number
            // or as text; for example, an int 42 becomes "42".
            if (getIntent().getExtras().get("selectedCustomerID") != null) {
                selectedCustomerID = String.valueOf(getIntent().getExtras().get("selectedCustomerID"));
            }
        }
        tvTitle.setText(getString(isCheckIn ? R.string.lbl_create_check_in : R.string.lbl_no_activity));

        // Without a connection the types are never loaded. The spinner then has no adapter, so
        // submit always stops at the type check.
        if (utils.isConnectingToInternet(mActivity)) {
            checkInTypeListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // The position is the last known one, followed by each update while the screen is open.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        // Each update replaces the stored fix with the newest location in the batch.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };
        // Without fine-location permission, neither the last fix nor updates are requested.
        // Latitude and longitude then stay 0.0, and submit shows the location-not-found message.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    onLocationChanged(location);
                }
            });
            // Asks for high-accuracy updates about every 10000 ms, delivered on the main thread so
            // onLocationChanged can set the view directly. They continue until onDestroy removes
            // the callback.
            mFusedLocationClient.requestLocationUpdates(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10000), mLocationCallback, Looper.getMainLooper());
        }

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Position 0 is the prompt, and -1 means the spinner has no adapter or no
                // selection, so both count as no type chosen.
                if (spnCheckInType.getSelectedItemPosition() <= 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_check_in_type));
                } else if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                } else if (latitude == 0.0 && longitude == 0.0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_location_not_found));
                } else if (!utils.isConnectingToInternet(mActivity)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                } else {
                    // Subtracting one skips the prompt row, so spinner row 3 posts item 2 of
                    // checkInTypes.
                    createCheckInAPICall(checkInTypes.get(spnCheckInType.getSelectedItemPosition() - 1));
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates started in onCreate, so the callback does not keep firing after the
        // screen is gone.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        spnCheckInType = findViewById(R.id.spnCheckInType);
        edtRemarks = findViewById(R.id.edtRemarks);
        tvLocationValue = findViewById(R.id.tvLocationValue);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * Shared by the last known fix and every update. A null location, meaning no fix is known yet,
     * is ignored and earlier values stay in place.
     */
    private void onLocationChanged(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // On an IOException, locationName keeps whatever it held before, so the coordinate
            // fallback below applies only if that was empty.
            try {
                locationName = utils.getAddressFromLatLng(mActivity, latitude, longitude);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (locationName == null || locationName.trim().equalsIgnoreCase("")) {
                // For example, latitude 12.5 and longitude 77.25 give the text "12.5, 77.25".
                locationName = latitude + ", " + longitude;
            }
            tvLocationValue.setText(locationName);
        }
    }

    /**
     * Fills the type spinner; its first row is the "select" prompt.
     */
    private void checkInTypeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().checkInTypeList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), "", 2, getString(R.string.lbl_mobile)).enqueue(new Callback<CheckInTypeListPojo>() {
            @Override
            public void onResponse(Call<CheckInTypeListPojo> call, Response<CheckInTypeListPojo> response) {
                // The loader is hidden first on every path, response or failure, so it never stays
                // on screen.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each link is checked for null before the boxed code is compared, because
                // comparing a null Integer with == 1 unboxes it and throws.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        ArrayList<String> names = new ArrayList<>();
                        names.add(getString(R.string.lbl_default_select));
                        // The list is rebuilt rather than appended to, so a reload cannot
                        // duplicate types, and the one-row offset stays in step with the spinner.
                        checkInTypes = new ArrayList<>();
                        // A success without a CheckInTypes key still gives a spinner that holds
                        // only the prompt.
                        if (response.body().getCheckInTypes() != null) {
                            checkInTypes.addAll(response.body().getCheckInTypes());
                        }
                        for (int i = 0; i < checkInTypes.size(); i++) {
                            names.add(checkInTypes.get(i).getCheckInTypeName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnCheckInType.setAdapter(adapter);
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // The session is cleared before LoginActivity starts in a fresh task. The
                        // flags empty the back stack, so Back cannot return to a screen of the
                        // ended session.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInTypeListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Wraps a value as a text/plain multipart body. Every form field of createCheckIn goes through
     * this, so numbers and booleans are turned into text first; for example, true becomes "true".
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void createCheckInAPICall(CheckInType checkInType) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The arguments are positional and must keep the endpoint's order: the three credentials,
        // the fixed "1" and "0", the type id and name, latitude, longitude, the place name, the
        // trimmed remarks, the check-in flag, the customer id, a fixed "false" and the mobile
        // label. Last comes an empty list of file parts, so no attachment is sent.
        RetrofitClient.getApiEndPoint().createCheckIn(part(getString(R.string.lbl_enterprise_code_value)), part(SessionManager.getToken()),
                part(SessionManager.getSecretKey()), part("1"), part("0"), part(String.valueOf(checkInType.getCheckInTypeId())),
                part(String.valueOf(checkInType.getCheckInTypeName())), part(String.valueOf(latitude)), part(String.valueOf(longitude)),
                part(locationName), part(edtRemarks.getText().toString().trim()), part(String.valueOf(isCheckIn)),
                part(selectedCustomerID), part("false"), part(getString(R.string.lbl_mobile)),
                new ArrayList<MultipartBody.Part>()).enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    // On success the caller gets RESULT_OK and the screen closes. Any code other
                    // than 1 or -1 leaves the screen open with the form as entered, so the user
                    // can submit again.
                    if (response.body().getMessage().getResponseCode() == 1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                // After a network failure the form stays filled, so the user can retry once the
                // exception text has been shown.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
