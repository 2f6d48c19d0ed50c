/*
 * Records a promoter's day start or day end, depending on the "from" intent extra: "Start" selects
 * day-start mode and any other value selects day-end mode. Agency, promoter, location and day-type
 * pickers are filled from static lists cached on LandingPageActivity when those hold entries, and
 * otherwise from Retrofit calls that refill those caches. The chosen IDs live in the fields
 * agencyID, promoterID, locationID and dayTypeID. Listeners, picker screens and network callbacks
 * all write these fields. A fused location client keeps the current coordinates up to date, and
 * the camera supplies a selfie saved to a file. On submit the form is checked step by step, then
 * the data goes as a multipart request to startDay or endDay; a response code of 1 finishes with
 * RESULT_OK, and -1 clears the session and opens LoginActivity.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerAgencyListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerDayStartedEmployeeListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerLocationListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerPromoterListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.AgencyListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayType;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayTypePojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.promoter_tracking.pojo.LocationListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.PromoterListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.ApiInterface;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDayStartDayEndActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
    /**
     * Request code handed to startResolutionForResult when the Play services connection fails with
     * a resolution. onActivityResult has no branch for it.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * "from" holds the mode taken from the intent extra. It is compared with "Start", ignoring
     * case, throughout the class, and it must be set before findViews runs because findViews reads
     * it to pick the title and layout.
     */
    private String TAG = "DAY START & END", from;
    private AutoCompleteTextView edtLocation,edtAgency,edtPromoter;
    private TextView tvSubmit,tvAgencyTitle,tvPromoterTitle,tvLocationTitle,tvTitle;
    private RelativeLayout relAgency,relLocation,relPromoter,relDayType;
    /**
     * Locations for the selected agency, filled by locationListFromAgencyAPICall. It is a separate
     * list that receives the response items through addAll.
     */
    private ArrayList<APILocation> mLocations = new ArrayList<>();
    private ArrayList<DayType> mDayTypes = new ArrayList<>();
    private ArrayList<Agency> mAgencies = new ArrayList<>();
    /**
     * mPromoters is the full promoter list for day start. mLocalPromoters is the subset built by
     * getPromotorsListFromAgency once an agency is chosen.
     */
    private ArrayList<User> mPromoters = new ArrayList<>(), mLocalPromoters = new ArrayList<>();
    /**
     * Full list of promoters who started their day, as returned by getDayStartedListAPICall.
     * Day-end submit checks the typed promoter name against this list.
     */
    private ArrayList<DtDayStarted> masterDayStartedPromoters = new ArrayList<>();
    /**
     * Day-started entries currently shown in the day-end promoter dropdown. It can be the full
     * master list or a copy filtered by agency.
     */
    private ArrayList<DtDayStarted> mDayStartedPromoters = new ArrayList<>();
    /**
     * Date, time and reverse-geocoded address, recomputed inside startDayAPICall and endDayAPICall
     * just before each request is built.
     */
    private String attendanceDate = "", attendanceTime = "", LocationName = "";
    /**
     * A value of -1 means nothing is selected, and submit validation rejects -1 for each ID it
     * checks. dayTypeID starts at 1, which is the type that keeps the location row visible and
     * runs the full day-start validation.
     */
    private int locationID = -1, promoterID = -1, agencyID = -1,dayTypeID= 1;
    private ImageView ivSelfie,ibtnAddTotalCalls,ibtnMinusTotalCalls,ibtnAddProductiveCalls,ibtnMinusProductiveCalls;
    private ImageButton ibtnAgency,ibtnPromoter,ibtnLocation;
    private ImageView ivBack;
    private Utils utils;
    private Calendar calendar = Calendar.getInstance();
    private FusedLocationProviderClient mFusedLocationClient;
    private com.google.android.gms.location.LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * A value of 0.0 means no location fix yet. Submit treats a latitude or longitude exactly
     * equal to 0 as missing and shows the high-accuracy dialog instead of sending.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;
    /**
     * isGPSOn is set to true by statusCheck, and nothing in this class sets it back to false.
     * isSelfiePicked becomes true once a camera result is stored in mSelfieFile.
     */
    private boolean isGPSOn = false, isSelfiePicked = false;
    private final int REQUEST_FINE_LOCATION = 100;
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102,
            EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;
    /**
     * TAKE_PICTURE, CHOOSE_LOCATION, CHOOSE_AGENCY and CHOOSE_PROMOTERS are request codes that
     * onActivityResult tells apart. count is one scratch value shared by all four plus/minus
     * buttons, and each button overwrites it before use.
     */
    private int TAKE_PICTURE = 1,CHOOSE_LOCATION = 2,CHOOSE_AGENCY = 3,CHOOSE_PROMOTERS = 4,count = 0;
    /**
     * Camera image written to disk in onActivityResult and uploaded as the "Selfie" part.
     * endDayAPICall reads it without checking, so day end depends on the submit check that a
     * selfie was picked.
     */
    private File mSelfieFile;
    private CreateDayStartDayEndActivity mActivity;
    private Spinner spnDayType;
    private EditText edtRemarks,edtTotalCalls,edtProductiveCalls;
    /**
     * 12-hour clock with an AM/PM marker in the default locale: 14:05 is formatted as "02:05 PM".
     * startDayAPICall and endDayAPICall use it for the time they send.
     */
    public static SimpleDateFormat sdf_time = new SimpleDateFormat("hh:mm aa");
    private LinearLayout layoutCalls;

    /**
     * Builds the whole screen. It sets up the window and the location machinery, reads the mode,
     * binds views, fills the agency picker, then wires the promoter and location pickers in a way
     * that differs between day start and day end. Last it attaches the listeners shared by both
     * modes: agency, selfie, submit, back and the call counters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_day_start_day_end);
        mActivity = this;
        utils = new Utils();
        // Two location paths run side by side. The fused client supplies last-known locations and
        // periodic updates, and the GoogleApiClient built below supplies the onConnected trigger
        // that starts them.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Every batch of updates goes to onLocationChanged, so periodic updates and the
        // LocationListener interface write the same coordinate fields.
        mLocationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Checks the GPS provider at once. If it is off, a dialog pointing to location settings
        // appears; otherwise isGPSOn becomes true.
        statusCheck();

        // The client reports back to this activity through onConnected and onConnectionFailed. It
        // is connected in onResume and disconnected in onPause.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // High-accuracy updates every 10 seconds (10 * 1000 ms), accepted as often as once per
        // second. These requests start only when a last-known location comes back null.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);

        // Reads the mode before findViews, because findViews uses "from" to pick the title, the
        // calls section and whether day types are loaded.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("from")) {
            from = getIntent().getStringExtra("from");
        }
        // Binds all views. In day-start mode it also fills or fetches the day-type spinner, so the
        // view references below exist only after this call.
        findViews();

        // Reuses the agencies cached on LandingPageActivity when there are any; otherwise it
        // fetches them, or shows a no-internet toast.
        if(LandingPageActivity.mAgencies!=null && LandingPageActivity.mAgencies.size() > 0){
            mAgencies.clear();
            // Assigning the field makes mAgencies and LandingPageActivity.mAgencies name the same
            // list object. The clear() before it empties only the field's own initial list.
            mAgencies = LandingPageActivity.mAgencies;
            SpinnerAgencyListAdapter mAgencyListAdapter = new SpinnerAgencyListAdapter(R.layout.spn_list_item, mActivity, mAgencies);
            edtAgency.setThreshold(1);
            edtAgency.setAdapter(mAgencyListAdapter);
            mAgencyListAdapter.notifyDataSetChanged();

            // For role ID "2", the agency row is disabled and the agency is filled from
            // SessionManager.getAgencyID(). The match compares the session string with each agency
            // ID turned into text, so session "7" matches the agency whose ID is 7. The loop stops
            // at the first match.
            if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")){
                utils.disable(false,relAgency);
                for (int i = 0; i < mAgencies.size(); i++) {
                    if (SessionManager.getAgencyID().equalsIgnoreCase(String.valueOf(mAgencies.get(i).getAgencyID()))) {
                        if(mAgencies.get(i).getAgencyName() != null && !mAgencies.get(i).getAgencyName().trim().equalsIgnoreCase("")){
                            edtAgency.setText(mAgencies.get(i).getAgencyName().trim());
                        }
                        if(mAgencies.get(i).getAgencyID() != null){
                            agencyID = mAgencies.get(i).getAgencyID();
                        }
                        break;
                    }
                }
            }
        }else{
            if (utils.isConnectingToInternet(mActivity)){
                agencyListAPICall();
            }else{
                Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
            }
        }

        // Day-start mode: the promoter comes from the general promoter list, locations are loaded
        // for the agency, and the day-type spinner controls whether a location is needed.
        if(from.equalsIgnoreCase("Start")){
            if(LandingPageActivity.mPromoters!=null && LandingPageActivity.mPromoters.size() > 0){
                mPromoters.clear();
                // As with agencies, the field now refers to the static cached list itself rather
                // than a copy.
                mPromoters = LandingPageActivity.mPromoters;
                SpinnerPromoterListAdapter mPromoterListAdapter = new SpinnerPromoterListAdapter(R.layout.spn_list_item, mActivity, mPromoters);
                edtPromoter.setThreshold(1);
                edtPromoter.setAdapter(mPromoterListAdapter);
                mPromoterListAdapter.notifyDataSetChanged();
                // A single promoter is selected automatically, filling both the text and
                // promoterID. With several, the selection is cleared so the user has to choose.
                if(mPromoters.size()==1){
                    edtPromoter.setSelection(0);
                    if(mPromoters.get(0).getFullName() != null && !mPromoters.get(0).getFullName().trim().equalsIgnoreCase("")){
                        edtPromoter.setText(mPromoters.get(0).getFullName().trim());
                    }
                    if(mPromoters.get(0).getUserID() != null){
                        promoterID = mPromoters.get(0).getUserID();
                    }
                }else{
                    promoterID = -1;
                    edtPromoter.setText("");
                }
                // For role ID "2", the promoter row is disabled. The loop finds the entry whose
                // user ID equals the session user ID and fills promoter and agency from it. There
                // is no break, so if several entries match, the last one wins.
                if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")){
                    utils.disable(false,relPromoter);
                    for (int i = 0; i < mPromoters.size(); i++) {
                        if (mPromoters.get(i).getUserID() != null && SessionManager.getUserId().equals(mPromoters.get(i).getUserID())) {
                            if(mPromoters.get(i).getFullName() != null && !mPromoters.get(i).getFullName().trim().equalsIgnoreCase("")){
                                edtPromoter.setText(mPromoters.get(i).getFullName().trim());
                            }
                            if(mPromoters.get(i).getAgencyName() != null && !mPromoters.get(i).getAgencyName().trim().equalsIgnoreCase("")){
                                edtAgency.setText(mPromoters.get(i).getAgencyName().trim());
                            }
                            if (mPromoters.get(i).getUserID() != null) {
                                promoterID = mPromoters.get(i).getUserID();
                            }
                            if (mPromoters.get(i).getAgencyID() != null) {
                                agencyID = mPromoters.get(i).getAgencyID();
                            }
                        }
                    }
                }
            }else{
                // With no cached promoters, promoterListAPICall fills the list and applies the
                // same single-entry and role "2" rules when it returns.
                if (utils.isConnectingToInternet(mActivity)){
                    promoterListAPICall();
                }else{
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                }
            }

            // Picking a dropdown entry sets promoterID from the chosen User. Typing free text
            // without picking leaves promoterID at its previous value, which is why submit also
            // compares the text by name.
            edtPromoter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    User mPromoter = (User) parent.getItemAtPosition(position);
                    if (mPromoter != null) {
                        if(mPromoter.getFullName() != null && !mPromoter.getFullName().trim().equalsIgnoreCase("")){
                            edtPromoter.setText(mPromoter.getFullName().trim());
                        }
                        if(mPromoter.getUserID() != null){
                            promoterID = mPromoter.getUserID();
                        }
                    }
                }
            });

            // Opens the full employee picker, filtered by the current agencyID. Its result comes
            // back under CHOOSE_PROMOTERS with "id" and "name" extras.
            ibtnPromoter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, EmployeeListActivity.class);
                    intent.putExtra("agencyId", agencyID);
                    startActivityForResult(intent, CHOOSE_PROMOTERS);
                }
            });

            // Loads locations for whatever agencyID holds now. That may still be -1 when the
            // agency has not been chosen yet or is still loading.
            if (utils.isConnectingToInternet(mActivity)) {
                locationListFromAgencyAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }

            // A picked location is shown as "store - area" when both names are present, for
            // example "Shop A - Main Road", and as just the store name when the area is empty.
            // locationID is set from the entry.
            edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    APILocation mLocation = (APILocation) parent.getItemAtPosition(position);
                    if (mLocation != null) {
                        // When the store name is empty the text field is left untouched, but
                        // locationID below is still updated.
                        if(mLocation.getStoreName() != null && !mLocation.getStoreName().equalsIgnoreCase("")){
                            if(mLocation.getAreaName() != null && !mLocation.getAreaName().equalsIgnoreCase("")){
                                edtLocation.setText(mLocation.getStoreName().trim()+" - "+mLocation.getAreaName().trim());
                            }else{
                                edtLocation.setText(mLocation.getStoreName().trim());
                            }
                        }
                        if (mLocation.getLocationId() != null) {
                            locationID = mLocation.getLocationId();
                        }
                    }
                }
            });

            // Opens the location picker for the current agency. Its result returns under
            // CHOOSE_LOCATION with "id", "storeName" and "areaName" extras.
            ibtnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LocationListActivity.class);
                    intent.putExtra("agencyId", agencyID);
                    startActivityForResult(intent, CHOOSE_LOCATION);
                }
            });

            // Any day type other than 1 hides the location row. Submit then checks only the
            // promoter, GPS and coordinates for that type and does not need a location, agency or
            // selfie.
            spnDayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // The guard protects against selection events before the day types have
                    // loaded. Only a non-null ID changes dayTypeID, so the previous value is kept
                    // otherwise.
                    if(mDayTypes!= null && mDayTypes.size() > 0 && mDayTypes.get(position).getDayTypeID() != null) {
                        if (mDayTypes.get(position).getDayTypeID() != null) {
                            dayTypeID = mDayTypes.get(position).getDayTypeID();
                        }
                        if (dayTypeID != 1){
                            relLocation.setVisibility(View.GONE);
                            tvLocationTitle.setVisibility(View.GONE);
                        }else{
                            relLocation.setVisibility(View.VISIBLE);
                            tvLocationTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }else{
            // Day-end mode hides location and agency, because both are taken from the chosen
            // day-started entry rather than picked directly.
            relLocation.setVisibility(View.GONE);
            tvLocationTitle.setVisibility(View.GONE);
            relAgency.setVisibility(View.GONE);
            tvAgencyTitle.setVisibility(View.GONE);
            // Reuses the day-started list if it already has entries; otherwise it fetches today's
            // list with getDayStartedListAPICall, which applies the same selection rules when it
            // returns.
            if(masterDayStartedPromoters!=null && masterDayStartedPromoters.size() > 0){
                mDayStartedPromoters.clear();
                // mDayStartedPromoters now refers to the same list as the master list, so the
                // clear() on the line before affects only the old displayed list.
                mDayStartedPromoters = masterDayStartedPromoters;
                SpinnerDayStartedEmployeeListAdapter mEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                edtPromoter.setThreshold(1);
                edtPromoter.setAdapter(mEmployeeListAdapter);
                mEmployeeListAdapter.notifyDataSetChanged();
                // With exactly one day-started entry, promoter, location, agency and all three IDs
                // are copied from it, so the user only has to fill in the call counts and the
                // selfie.
                if(mDayStartedPromoters.size()==1){
                    edtPromoter.setSelection(0);
                    if(mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")){
                        edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                    }
                    if(mDayStartedPromoters.get(0).getLocationName() != null && !mDayStartedPromoters.get(0).getLocationName().equalsIgnoreCase("")){
                        if(mDayStartedPromoters.get(0).getAreaName() != null && !mDayStartedPromoters.get(0).getAreaName().equalsIgnoreCase("")){
                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim()+" - "+mDayStartedPromoters.get(0).getAreaName().trim());
                        }else{
                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim());
                        }
                    }
                    if(mDayStartedPromoters.get(0).getAgencyName() != null && !mDayStartedPromoters.get(0).getAgencyName().equalsIgnoreCase("")){
                        edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                    }
                    if(mDayStartedPromoters.get(0).getUserID() != null){
                        promoterID = mDayStartedPromoters.get(0).getUserID();
                    }
                    if(mDayStartedPromoters.get(0).getAgencyID() != null){
                        agencyID = mDayStartedPromoters.get(0).getAgencyID();
                    }
                    if(mDayStartedPromoters.get(0).getLocationID() != null){
                        locationID = mDayStartedPromoters.get(0).getLocationID();
                    }
                    // For role ID "2", the promoter row is disabled and the form is refilled from
                    // the entry whose user ID equals the session user. The loop stops at the first
                    // match.
                    if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                        utils.disable(false,relPromoter);
                        for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                            if (mDayStartedPromoters.get(i).getUserID() != null && SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                if (mDayStartedPromoters.get(i).getPromoterName() != null && !mDayStartedPromoters.get(i).getPromoterName().trim().equalsIgnoreCase("")) {
                                    edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                }
                                if (mDayStartedPromoters.get(i).getLocationName() != null && !mDayStartedPromoters.get(i).getLocationName().trim().equalsIgnoreCase("")) {
                                    if (mDayStartedPromoters.get(i).getAreaName() != null && !mDayStartedPromoters.get(i).getAreaName().trim().equalsIgnoreCase("")) {
                                        edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + " - " + mDayStartedPromoters.get(i).getAreaName());
                                    } else {
                                        edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim());
                                    }
                                }
                                if (mDayStartedPromoters.get(i).getAgencyName() != null && !mDayStartedPromoters.get(i).getAgencyName().trim().equalsIgnoreCase("")) {
                                    edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                }
                                if (mDayStartedPromoters.get(i).getUserID() != null) {
                                    promoterID = mDayStartedPromoters.get(i).getUserID();
                                }
                                if (mDayStartedPromoters.get(i).getAgencyID() != null) {
                                    agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                }
                                if (mDayStartedPromoters.get(i).getLocationID() != null) {
                                    locationID = mDayStartedPromoters.get(i).getLocationID();
                                }
                                break;
                            }
                        }
                    }
                }else{
                    // With several day-started entries, all three IDs return to -1 and the fields
                    // are emptied, so submit rejects the form until a promoter is picked.
                    promoterID = -1; agencyID = -1; locationID = -1;
                    edtPromoter.setText(""); edtAgency.setText(""); edtLocation.setText("");
                }
            }else{
                if (utils.isConnectingToInternet(mActivity)){
                    getDayStartedListAPICall();
                }else{
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                }
            }

            // In day end a dropdown pick copies promoter, location, agency and all three IDs
            // straight from the DtDayStarted entry. Unlike the day-start listener, this one does
            // not null-check the name or the IDs.
            edtPromoter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DtDayStarted mPromoter = (DtDayStarted) parent.getItemAtPosition(position);
                    if (mPromoter != null) {
                        edtPromoter.setText(mPromoter.getPromoterName().trim());
                        if(mPromoter.getLocationName() != null && !mPromoter.getLocationName().trim().equalsIgnoreCase("")){
                            if(mPromoter.getAreaName() != null && !mPromoter.getAreaName().trim().equalsIgnoreCase("")){
                                edtLocation.setText(mPromoter.getLocationName().trim()+" - "+mPromoter.getAreaName().trim());
                            }else{
                                edtLocation.setText(mPromoter.getLocationName().trim());
                            }
                        }
                        // The agency name is trimmed and set even though the agency row is hidden
                        // in this mode. Submit still uses the agency text for its agencyMatch
                        // check.
                        edtAgency.setText(mPromoter.getAgencyName().trim());
                        promoterID = mPromoter.getUserID();
                        agencyID = mPromoter.getAgencyID();
                        locationID = mPromoter.getLocationID();
                    }
                }
            });

            // Opens the day-started list screen. It returns the chosen DtDayStarted as a
            // Serializable under the "data" extra with CHOOSE_PROMOTERS.
            ibtnPromoter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, DayStartedListActivity.class);
                    startActivityForResult(intent, CHOOSE_PROMOTERS);
                }
            });
        }

        // Choosing an agency narrows the promoter list to that agency, drops every cached location
        // and reloads locations for the new agencyID. The two mode branches differ only in which
        // promoter list has to be non-empty before filtering.
        edtAgency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Agency mAgency = (Agency) parent.getItemAtPosition(position);
                if (mAgency != null) {
                    edtAgency.setText(mAgency.getAgencyName().trim());
                    agencyID = mAgency.getAgencyID();
                    // In day-start mode, filtering needs mPromoters to hold entries.
                    // getPromotorsListFromAgency then rebuilds the dropdown from them.
                    if(from.equalsIgnoreCase("Start")){
                        if(agencyID != -1){
                            if(mPromoters!=null && mPromoters.size() > 0){
                                getPromotorsListFromAgency(agencyID);
                            }
                        }
                        // The static location cache is cleared together with mLocations, so submit
                        // cannot match a location from the previous agency until the reload fills
                        // the cache again.
                        LandingPageActivity.mLocations.clear();
                        mLocations.clear();
                        if (utils.isConnectingToInternet(mActivity)) {
                            locationListFromAgencyAPICall();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }else{
                        // In day-end mode, filtering uses the master day-started list and can also
                        // refill location, agency and IDs when a single entry matches.
                        if(agencyID != -1){
                            if(masterDayStartedPromoters!=null && masterDayStartedPromoters.size() > 0){
                                getPromotorsListFromAgency(agencyID);
                            }
                        }
                        LandingPageActivity.mLocations.clear();
                        mLocations.clear();
                        if (utils.isConnectingToInternet(mActivity)) {
                            locationListFromAgencyAPICall();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }
        });

        // Opens the agency picker. The result returns under CHOOSE_AGENCY with "id" and "name"
        // extras and is handled like a dropdown pick.
        ibtnAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,AgencyListActivity.class);
                startActivityForResult(intent,CHOOSE_AGENCY);
            }
        });

        // The camera opens only when the write, read and camera permission checks in Utils all
        // return true. Each check gets its own request code from the constants above.
        ivSelfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT) &&
                        utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT) &&
                        utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)) {
                    selectProfilePicture();
                }
            }
        });

        // Checks the form in a fixed order and stops at the first failure with a toast or dialog.
        // When every check passes, it disables the button and sends the start or end request.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The match flags make sure the text shown in each field belongs to the loaded
                // lists. Location is matched by locationID against the cached locations, while
                // agency and promoter are matched by trimmed name, ignoring case.
                boolean locationMatch = false, agencyMatch = false, promoterMatch = false;
                // An empty location field or an empty location cache leaves locationMatch false,
                // which fails day-start validation when the day type is 1.
                if (!edtLocation.getText().toString().trim().equalsIgnoreCase("") && LandingPageActivity.mLocations != null && LandingPageActivity.mLocations.size() > 0) {
                    for(int index = 0; index < LandingPageActivity.mLocations.size(); index++){
                        if(locationID == LandingPageActivity.mLocations.get(index).getLocationId()){
                            locationMatch = true;
                            break;
                        }
                    }
                }
                // Agency text is compared with the names in LandingPageActivity.mAgencies. If the
                // user edits the text after picking, the check fails even when agencyID is still
                // set.
                if (!edtAgency.getText().toString().trim().equalsIgnoreCase("") && LandingPageActivity.mAgencies != null && LandingPageActivity.mAgencies.size() > 0) {
                    for(int index = 0; index < LandingPageActivity.mAgencies.size(); index++){
                        if(edtAgency.getText().toString().trim().equalsIgnoreCase(LandingPageActivity.mAgencies.get(index).getAgencyName().trim())){
                            agencyMatch = true;
                            break;
                        }
                    }
                }
                // In day start, the promoter name is checked against the cached general promoter
                // list.
                if(from.equalsIgnoreCase("Start")){//Day Start
                    if (!edtPromoter.getText().toString().trim().equalsIgnoreCase("") && LandingPageActivity.mPromoters != null && LandingPageActivity.mPromoters.size() > 0) {
                        for(int index = 0; index < LandingPageActivity.mPromoters.size(); index++){
                            if(edtPromoter.getText().toString().trim().equalsIgnoreCase(LandingPageActivity.mPromoters.get(index).getFullName().trim())){
                                promoterMatch = true;
                                break;
                            }
                        }
                    }
                }else{//Day End
                    // In day end, the promoter name is checked against the master day-started
                    // list, so only promoters who started today are accepted.
                    if (!edtPromoter.getText().toString().trim().equalsIgnoreCase("") && masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                        for(int index = 0; index < masterDayStartedPromoters.size(); index++){
                            if(edtPromoter.getText().toString().trim().equalsIgnoreCase(masterDayStartedPromoters.get(index).getPromoterName().trim())){
                                promoterMatch = true;
                                break;
                            }
                        }
                    }
                }

                // Day start with a day type other than 1 needs only a valid promoter, GPS on,
                // non-zero coordinates and internet. The selfie is optional, and startDayAPICall
                // sends the photo part only when one was picked.
                if(from.equalsIgnoreCase("Start")){//Day Start
                    if(dayTypeID != 1){
                        if(promoterID == -1){
                            Toast.showShortToast(mActivity,getString(R.string.lbl_select_promotor));
                        }else if(!promoterMatch){
                            Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_promotor));
                        }else if(!isGPSOn){
                            statusCheck();
                        }else if(currentLatitude == 0){
                            buildAlertMessageHighAccuracyGps();
                            checkPermissions();
                        }else if(currentLongitude == 0){
                            buildAlertMessageHighAccuracyGps();
                            checkPermissions();
                        }else if (utils.isConnectingToInternet(mActivity)) {
                            // The button stays unclickable until the request callback turns it
                            // back on, so a second tap cannot send a duplicate request.
                            tvSubmit.setClickable(false);
                            startDayAPICall();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }else{
                        // For role ID "2", a non-empty stored lunch start time blocks both day
                        // start and day end until lunch has been completed.
                        if (!SessionManager.getStartLunchTime().equalsIgnoreCase("")
                                && !SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                            Toast.showShortToast(mActivity, "Please complete your lunch first");
                        }else if(locationID == -1){
                            Toast.showShortToast(mActivity,getString(R.string.lbl_select_location));
                        }else if(!locationMatch){
                            Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_location));
                        }else if(agencyID == -1){
                            Toast.showShortToast(mActivity,getString(R.string.lbl_select_agency));
                        }else if(!agencyMatch){
                            Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_agency));
                        }else if(promoterID == -1){
                            Toast.showShortToast(mActivity,getString(R.string.lbl_select_promotor));
                        }else if(!promoterMatch){
                            Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_promotor));
                        }else if(!isGPSOn){
                            statusCheck();
                        }else if(currentLatitude == 0){
                            buildAlertMessageHighAccuracyGps();
                            checkPermissions();
                        }else if(currentLongitude == 0){
                            buildAlertMessageHighAccuracyGps();
                            checkPermissions();
                    }else if(!isSelfiePicked){
                        Toast.showShortToast(mActivity,"Please take a picture");
                    }else if (utils.isConnectingToInternet(mActivity)) {
                        tvSubmit.setClickable(false);
                        startDayAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }

                }else{//Day End
                    // Day end repeats the lunch check, then checks promoter, GPS and coordinates,
                    // then the call counts and selfie. Location and agency are not checked,
                    // because they come with the day-started entry.
                    if (!SessionManager.getStartLunchTime().equalsIgnoreCase("")
                            && !SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                        Toast.showShortToast(mActivity, "Please complete your lunch first");
                    }else
                    if(promoterID == -1){
                        Toast.showShortToast(mActivity,getString(R.string.lbl_select_promotor));
                    }else if(!promoterMatch){
                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_promotor));
                    }else if(!isGPSOn){
                        statusCheck();
                    }else if(currentLatitude == 0){
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    }else if(currentLongitude == 0){
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    }else if(edtTotalCalls.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_total_calls));
                    }else if(Integer.parseInt(edtTotalCalls.getText().toString().trim()) == 0){
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_total_calls));
                    }else if(edtProductiveCalls.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_productive_calls));
                    }else if(!isSelfiePicked){
                        Toast.showShortToast(mActivity,"Please take a picture");
                    }else if (utils.isConnectingToInternet(mActivity)) {
                        tvSubmit.setClickable(false);
                        endDayAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });

        // The back arrow reports RESULT_CANCELED to the caller and closes the screen without
        // sending anything.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        ibtnAddTotalCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one up to a ceiling of 99999: 41 becomes 42, and 99999 stays 99999. An
                // empty field counts from 0.
                int value = 0;
                // Writing "0" first makes the next check read a number, so an empty field becomes
                // 1 after one tap.
                if(edtTotalCalls.getText().toString().equalsIgnoreCase("")){
                    edtTotalCalls.setText(String.valueOf(0));
                }
                if (!edtTotalCalls.getText().toString().equalsIgnoreCase("")) {
                    value = Integer.parseInt(edtTotalCalls.getText().toString());
                } else {
                    value = count;
                }
                // At 99999 the value stays the same, so repeated taps cannot go past five digits.
                if (value == 99999) {
                    count = value;
                } else {
                    count = value + 1;
                }
                // The cursor is moved to the end of the new text so that typing continues after
                // the number.
                edtTotalCalls.setText(String.valueOf(count));
                edtTotalCalls.setSelection(edtTotalCalls.getText().length());
                // Adding a call turns the minus button on; nothing in this class turns it off.
                ibtnMinusTotalCalls.setEnabled(true);
            }
        });

        // Subtracts one with a floor of 0: 5 becomes 4, and 0 stays 0. The else branch reuses the
        // shared count when the field is empty.
        ibtnMinusTotalCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = 0;
                if (!edtTotalCalls.getText().toString().equalsIgnoreCase("")) {
                    value = Integer.parseInt(edtTotalCalls.getText().toString());
                } else {
                    value = count;
                }
                // Values below 1, including a negative number typed by hand, reset to 0 rather
                // than going lower.
                if (value > 0) {
                    count = value - 1;
                } else {
                    count = 0;
                }
                edtTotalCalls.setText(String.valueOf(count));
                edtTotalCalls.setSelection(edtTotalCalls.getText().length());
            }
        });

        ibtnAddProductiveCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as total calls: adds one up to 99999, and an empty field counts from
                // 0.
                int value = 0;
                // Same empty-field handling as for total calls: writing "0" first lets the parse
                // below produce 0.
                if(edtProductiveCalls.getText().toString().equalsIgnoreCase("")){
                    edtProductiveCalls.setText(String.valueOf(0));
                }
                if (!edtProductiveCalls.getText().toString().equalsIgnoreCase("")) {
                    value = Integer.parseInt(edtProductiveCalls.getText().toString());
                } else {
                    value = count;
                }
                if (value == 99999) {
                    count = value;
                } else {
                    count = value + 1;
                }
                edtProductiveCalls.setText(String.valueOf(count));
                edtProductiveCalls.setSelection(edtProductiveCalls.getText().length());
                // As with total calls, incrementing turns on the matching minus button.
                ibtnMinusProductiveCalls.setEnabled(true);
            }
        });

        // Decrements productive calls with a floor of 0: 3 becomes 2, and 0 stays 0.
        ibtnMinusProductiveCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = 0;
                if (!edtProductiveCalls.getText().toString().equalsIgnoreCase("")) {
                    value = Integer.parseInt(edtProductiveCalls.getText().toString());
                } else {
                    value = count;
                }
                if (value > 0) {
                    count = value - 1;
                } else {
                    count = 0;
                }
                edtProductiveCalls.setText(String.valueOf(count));
                edtProductiveCalls.setSelection(edtProductiveCalls.getText().length());
            }
        });
    }

    /**
     * Handles the system back key by reporting RESULT_CANCELED and finishing, the same outcome as
     * the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Binds every view and sets up the mode-specific header. Day start hides the calls section and
     * fills the day-type spinner from cache or API; day end shows the calls section. relAgency,
     * relLocation and relPromoter are bound at the end, after the mode setup, and onCreate uses
     * them only after this method returns.
     */
    private void findViews(){
        edtLocation = findViewById(R.id.edtLocation);
        ibtnLocation = findViewById(R.id.ibtnLocation);
        edtAgency = findViewById(R.id.edtAgency);
        ibtnAgency = findViewById(R.id.ibtnAgency);
        edtPromoter = findViewById(R.id.edtPromoter);
        ibtnPromoter = findViewById(R.id.ibtnPromoter);
        tvSubmit = findViewById(R.id.tvSubmit);
        relDayType = findViewById(R.id.relDayType);
        spnDayType = findViewById(R.id.spnDayType);
        tvAgencyTitle = findViewById(R.id.tvAgencyTitle);
        tvPromoterTitle = findViewById(R.id.tvPromoterTitle);
        tvLocationTitle = findViewById(R.id.tvLocationTitle);
        edtRemarks = findViewById(R.id.edtRemarks);
        edtProductiveCalls = findViewById(R.id.edtProductiveCalls);
        edtTotalCalls = findViewById(R.id.edtTotalCalls);
        ivBack = findViewById(R.id.ivBack);
        ibtnAddProductiveCalls = findViewById(R.id.ibtnAddProductiveCalls);
        ibtnAddTotalCalls = findViewById(R.id.ibtnAddTotalCalls);
        ibtnMinusProductiveCalls = findViewById(R.id.ibtnMinusProductiveCalls);
        ibtnMinusTotalCalls = findViewById(R.id.ibtnMinusTotalCalls);
        ivSelfie = findViewById(R.id.ivSelfie);
        layoutCalls = findViewById(R.id.layoutCalls);
        tvTitle = findViewById(R.id.tvTitle);
        // A null or empty "from" falls into the day-end branch here.
        if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("Start")){
            tvTitle.setText(getString(R.string.lbl_day_start_activity));
            layoutCalls.setVisibility(View.GONE);
            // Day types come from the static cache when it has entries. The spinner row is made
            // visible only once there are types to show.
            if(LandingPageActivity.mDayTypes!=null && LandingPageActivity.mDayTypes.size() > 0){
                mDayTypes.clear();
                // Like the other cached lists, the field now refers to the static list itself
                // rather than a copy.
                mDayTypes = LandingPageActivity.mDayTypes;
                if(mDayTypes.size()>0){
                    relDayType.setVisibility(View.VISIBLE);
                    DayTypeListAdapter mDayTypeListAdapter = new DayTypeListAdapter(mActivity,mDayTypes);
                    spnDayType.setAdapter(mDayTypeListAdapter);
                    mDayTypeListAdapter.notifyDataSetChanged();
                }
            }else{
                if (utils.isConnectingToInternet(mActivity)){
                    dayTypesListAPICall();
                }else{
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                }
            }
        }else{
            tvTitle.setText(getString(R.string.lbl_day_end_activity));
            layoutCalls.setVisibility(View.VISIBLE);
        }
        // These row containers are enabled or hidden by onCreate and by the network callbacks.
        relAgency = findViewById(R.id.relAgency);
        relLocation = findViewById(R.id.relLocation);
        relPromoter = findViewById(R.id.relPromoter);
    }

    /**
     * Starts the system camera with TAKE_PICTURE. Without an output URI, the camera returns a
     * small bitmap in the result's "data" extra, which onActivityResult reads.
     */
    private void selectProfilePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, TAKE_PICTURE);
    }

    /**
     * Each return to the screen re-checks GPS, so the dialog can appear again if GPS is still off.
     * It then reconnects the API client, whose onConnected reads the location.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statusCheck();
        mGoogleApiClient.connect();
    }

    /**
     * Stops location updates and disconnects the client while the screen is hidden. onResume
     * restarts both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Handles only RESULT_OK results and sorts them by request code: camera, location picker,
     * agency picker or promoter picker. Cancelled picks leave the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                try {
                    // Reads the thumbnail bitmap from the "data" extra and encodes it as JPEG at
                    // quality 100 into memory. If the bitmap is null, an empty byte array is
                    // written to the file.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if(bitmap!=null){
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    }
                    File photo1;
                    // From Android Q on, the file goes into the app's own external files
                    // directory; earlier versions use the external storage root. The name is
                    // "Selfie_" plus a yyMMdd_HHmmss timestamp plus ".jpg".
                    if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q) {
                        photo1 = new File(getExternalFilesDir(""),
                                "Selfie_" + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".jpg");
                    }else {
                        photo1 = new File(Environment.getExternalStorageDirectory(),
                                "Selfie_" + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".jpg");
                    }
                    // Write failures are only printed. mSelfieFile and isSelfiePicked are set
                    // afterwards either way, so a failed write still counts as a taken selfie.
                    try {
                        photo1.createNewFile();
                        FileOutputStream fo = new FileOutputStream(photo1);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Marks the selfie as taken and shows the thumbnail in the same image view
                    // that opens the camera.
                    mSelfieFile = photo1;
                    isSelfiePicked = true;
                    ivSelfie.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.showShortToast(mActivity, "Something went wrong, Please try later");
                }
            }else if(requestCode==CHOOSE_LOCATION){
                // A missing "id" extra gives -1, which submit reports as no location selected.
                locationID = data.getIntExtra("id",-1);
                String locationName = "";
                // Builds the same "store - area" label as the dropdown, falling back to the store
                // name alone. It stays empty when the store name is missing.
                if(data.getStringExtra("storeName")!=null && !data.getStringExtra("storeName").equalsIgnoreCase("")){
                    if(data.getStringExtra("areaName")!=null && !data.getStringExtra("areaName").equalsIgnoreCase("")){
                        locationName = data.getStringExtra("storeName")+" - "+data.getStringExtra("areaName");
                    }else{
                        locationName = data.getStringExtra("storeName");
                    }
                }
                edtLocation.setText(locationName);
            }else if(requestCode==CHOOSE_AGENCY){
                // The agency picker result is handled like a dropdown pick: set agencyID and the
                // text, re-filter promoters, drop cached locations and reload them for the new
                // agency.
                agencyID = data.getIntExtra("id",-1);
                String agencyName = "";
                if(data.getStringExtra("name")!=null && !data.getStringExtra("name").equalsIgnoreCase("")){
                    agencyName = data.getStringExtra("name");
                }
                edtAgency.setText(agencyName);
                // Filtering here checks mPromoters in both modes. In day end the function still
                // filters the master day-started list when it has entries.
                if(agencyID != -1){
                    if(mPromoters!=null && mPromoters.size() > 0){
                        getPromotorsListFromAgency(agencyID);
                    }
                }
                // Clearing the static cache first means submit's location check fails until the
                // reload for the new agency finishes.
                LandingPageActivity.mLocations.clear();
                mLocations.clear();
                if (utils.isConnectingToInternet(mActivity)){
                    locationListFromAgencyAPICall();
                }else{
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                }
            }else if(requestCode==CHOOSE_PROMOTERS){
                // In day start the picker returns "id" and "name". The name replaces the text only
                // when it is not blank, while promoterID is always overwritten, and becomes -1 if
                // no "id" was sent.
                if(from.equalsIgnoreCase("Start")){
                    promoterID = data.getIntExtra("id",-1);
                    String promoterName = "";
                    if(data.getStringExtra("name")!=null && !data.getStringExtra("name").equalsIgnoreCase("")){
                        promoterName = data.getStringExtra("name");
                    }
                    if(promoterName != null && !promoterName.trim().equalsIgnoreCase("")){
                        edtPromoter.setText(promoterName.trim());
                    }
                }else{
                    // In day end the picker returns a whole DtDayStarted, so promoter, location,
                    // agency and their IDs are all copied from it.
                    DtDayStarted mPromoter = (DtDayStarted) data.getExtras().getSerializable("data");
                    if (mPromoter != null) {
                        if(mPromoter.getPromoterName() != null && !mPromoter.getPromoterName().trim().equalsIgnoreCase("")){
                            edtPromoter.setText(mPromoter.getPromoterName().trim());
                        }
                        if(mPromoter.getLocationName() != null && !mPromoter.getLocationName().trim().equalsIgnoreCase("")){
                            if(mPromoter.getAreaName() != null && !mPromoter.getAreaName().trim().equalsIgnoreCase("")){
                                edtLocation.setText(mPromoter.getLocationName().trim()+" - "+mPromoter.getAreaName().trim());
                            }else{
                                edtLocation.setText(mPromoter.getLocationName().trim());
                            }
                        }
                        if(mPromoter.getAgencyName() != null && !mPromoter.getAgencyName().trim().equalsIgnoreCase("")){
                            edtAgency.setText(mPromoter.getAgencyName().trim());
                        }
                        // The IDs are assigned without null checks, so a DtDayStarted with a null
                        // ID would fail when unboxed into the int fields.
                        promoterID = mPromoter.getUserID();
                        agencyID = mPromoter.getAgencyID();
                        locationID = mPromoter.getLocationID();
                    }
                }
            }
        }
    }

    /**
     * Checks the GPS provider only, not network location. If it is off, the settings dialog
     * appears; if it is on, isGPSOn becomes true. A null LocationManager leaves the state
     * unchanged.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            }else{
                isGPSOn = true;
            }
        }
    }

    /**
     * Dialog that cannot be dismissed by back or by tapping outside. "Yes" opens the system
     * location settings, and "No" just closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, you have to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs once the Play services client connects. If location permission is held, it reads the
     * last-known location, and when that is null it starts periodic updates through
     * mLocationCallback.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            // checkPermissions itself already asks for the last location when permission is held,
            // so a second listener for the same fields is added here.
            if (checkPermissions()) {
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            currentLatitude = location.getLatitude();
                            currentLongitude = location.getLongitude();
                        } else {
                            // A null last-known location is the case where the device has no
                            // cached fix. Periodic updates then feed onLocationChanged until
                            // coordinates arrive.
                            if (checkPermissions()){
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest,mLocationCallback,Looper.myLooper());
                            }
                        }
                    }
                });
            }
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
    }

    /**
     * Connection suspension is ignored; the next onResume reconnects the client.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Handles the answer to the fine-location request. After a grant, it reads the last-known
     * location, or, if that is null, swaps in a fresh callback and starts updates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION) {
            // An empty results array means the permission dialog was dismissed. It is only logged,
            // and the next submit with zero coordinates asks again.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (checkPermissions()) {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    if (checkPermissions()) {
                                        // The old callback is removed before the field is
                                        // replaced. Otherwise updates would keep going to a
                                        // callback that onPause could no longer remove.
                                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                        mLocationCallback = new com.google.android.gms.location.LocationCallback() {
                                            @Override
                                            public void onLocationResult(LocationResult locationResult) {
                                                onLocationChanged(locationResult.getLastLocation());
                                            }
                                        };
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                    }
                                }
                            }
                        });
                    }
                } catch (SecurityException securityException) {
                    securityException.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when either fine or coarse location is granted. Otherwise it asks for fine
     * location and returns false. On success it also reads the last-known location and, if that is
     * null, starts periodic updates, so calling it also refreshes the coordinates.
     */
    private boolean checkPermissions() {
        boolean isPermissionGranted = false;
        // Both checks must fail before permission is requested, so coarse-only access counts as
        // granted here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the answer arrives later in onRequestPermissionsResult
            // and this call returns false.
            requestPermissions();
        }else {
            isPermissionGranted = true;
            // The last location is read on every successful call. That is why the submit path uses
            // checkPermissions as a location retry after a zero coordinate.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                    } else {
                        // Inside the callback, checkPermissions is called again before starting
                        // updates. That call also asks for another last-known location.
                        try {
                            if (checkPermissions()){
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest,mLocationCallback,Looper.myLooper());
                            }
                        } catch (SecurityException securityException) {
                            securityException.printStackTrace();
                        }
                    }
                }
            });
        }
        // True when permission was already held at call time; false when a request was just sent.
        return isPermissionGranted;
    }

    /**
     * Asks only for fine location. The result comes back with REQUEST_FINE_LOCATION to
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(CreateDayStartDayEndActivity.this,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    /**
     * When Play services offers a resolution, its screen is launched with
     * CONNECTION_FAILURE_RESOLUTION_REQUEST; otherwise the error code is logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this,  CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Without a resolution the coordinates stay at their last values, 0.0 at first, and
            // submit keeps showing the high-accuracy dialog.
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Each update overwrites both coordinates. Both the fused callbacks and the LocationListener
     * interface lead here.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * Narrows the promoter dropdown to one agency. Day start filters mPromoters into
     * mLocalPromoters; day end filters the master day-started list into a new
     * mDayStartedPromoters. In both modes a single match is selected automatically, and no match
     * clears promoterID.
     */
    private void getPromotorsListFromAgency(int selectedAgencyID){
        // The mode decides which source list is filtered and which adapter type is installed.
        if (from.equalsIgnoreCase("Start")){
            // A new list is made each time, so earlier filter results do not build up.
            mLocalPromoters = new ArrayList<>();
            if(mPromoters!=null && mPromoters.size() > 0){
                for(int index = 0; index < mPromoters.size(); index++){
                    // Entries with a null agency ID or a user ID of -1 are skipped. For example,
                    // with agency 5 selected, only users whose agency ID is 5 are kept.
                    if(selectedAgencyID != -1 && mPromoters.get(index).getAgencyID() != null && selectedAgencyID == mPromoters.get(index).getAgencyID() && mPromoters.get(index).getUserID() != -1){
                            mLocalPromoters.add(mPromoters.get(index));
                        }
                    }
                }

            // The adapter is replaced only when something matched. With no match, the dropdown
            // keeps its previous adapter and only the selection is cleared.
            if(mLocalPromoters != null && mLocalPromoters.size() > 0){
                SpinnerPromoterListAdapter mPromoterListAdapter = new SpinnerPromoterListAdapter(R.layout.spn_list_item, mActivity, mLocalPromoters);
                edtPromoter.setThreshold(1);
                edtPromoter.setAdapter(mPromoterListAdapter);
                mPromoterListAdapter.notifyDataSetChanged();
                // One match is filled in directly. Several matches leave the field empty with
                // promoterID -1, so the user has to choose.
                if(mLocalPromoters.size() == 1){
                    edtPromoter.setSelection(0);
                    if(mLocalPromoters.get(0).getFullName() != null && !mLocalPromoters.get(0).getFullName().equalsIgnoreCase("")){
                        edtPromoter.setText(mLocalPromoters.get(0).getFullName().trim());
                    }
                    if(mLocalPromoters.get(0).getUserID() != null){
                        promoterID = mLocalPromoters.get(0).getUserID();
                    }
                }else{
                    promoterID = -1;
                    edtPromoter.setText("");
                }
            }else{
                promoterID = -1;
                edtPromoter.setText("");
            }
        }else{
            // Using a new list leaves masterDayStartedPromoters unchanged, so submit's day-end
            // name check still sees every promoter who started today.
            mDayStartedPromoters = new ArrayList<>();
            if(masterDayStartedPromoters!=null && masterDayStartedPromoters.size() > 0){
                for(int index = 0; index < masterDayStartedPromoters.size(); index++){
                    // Keeps entries of the chosen agency with a non-null agency ID and a user ID
                    // other than -1, matching the day-start filter.
                    if(selectedAgencyID != -1 && masterDayStartedPromoters.get(index).getAgencyID() != null && selectedAgencyID == masterDayStartedPromoters.get(index).getAgencyID() && masterDayStartedPromoters.get(index).getUserID() != -1){
                            mDayStartedPromoters.add(masterDayStartedPromoters.get(index));
                        }
                    }
                }

            // A single match fills promoter, location, agency and all three IDs, the same as in
            // onCreate's day-end branch.
            if(mDayStartedPromoters != null && mDayStartedPromoters.size() > 0){
                SpinnerDayStartedEmployeeListAdapter mEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                edtPromoter.setThreshold(1);
                edtPromoter.setAdapter(mEmployeeListAdapter);
                mEmployeeListAdapter.notifyDataSetChanged();
                // With several matches, role ID "2" users get their own entry, found by session
                // user ID; other roles get an empty promoter and promoterID -1.
                if(mDayStartedPromoters.size() == 1){
                    edtPromoter.setSelection(0);
                    if(mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")){
                        edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                    }
                    if(mDayStartedPromoters.get(0).getLocationName() != null && !mDayStartedPromoters.get(0).getLocationName().equalsIgnoreCase("")){
                        if(mDayStartedPromoters.get(0).getAreaName() != null && !mDayStartedPromoters.get(0).getAreaName().equalsIgnoreCase("")){
                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim()+" - "+mDayStartedPromoters.get(0).getAreaName().trim());
                        }else{
                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim());
                        }
                    }
                    if(mDayStartedPromoters.get(0).getAgencyName() != null && !mDayStartedPromoters.get(0).getAgencyName().equalsIgnoreCase("")){
                        edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                    }
                    if(mDayStartedPromoters.get(0).getUserID() != null){
                        promoterID = mDayStartedPromoters.get(0).getUserID();
                    }
                    if(mDayStartedPromoters.get(0).getAgencyID() != null){
                        agencyID = mDayStartedPromoters.get(0).getAgencyID();
                    }
                    if(mDayStartedPromoters.get(0).getLocationID() != null){
                        locationID = mDayStartedPromoters.get(0).getLocationID();
                    }
                }else {
                    if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                        utils.disable(false,relPromoter);
                        if(mDayStartedPromoters.size() != 0){
                            for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                // Stops at the first entry matching the session user. If none
                                // matches, the fields keep their previous values.
                                if (mDayStartedPromoters.get(i).getUserID() != null && SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                    if (mDayStartedPromoters.get(i).getPromoterName() != null && !mDayStartedPromoters.get(i).getPromoterName().trim().equalsIgnoreCase("")) {
                                        edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                    }
                                    if (mDayStartedPromoters.get(i).getLocationName() != null && !mDayStartedPromoters.get(i).getLocationName().trim().equalsIgnoreCase("")) {
                                        if (mDayStartedPromoters.get(i).getAreaName() != null && !mDayStartedPromoters.get(i).getAreaName().trim().equalsIgnoreCase("")) {
                                            edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + " - " + mDayStartedPromoters.get(i).getAreaName());
                                        } else {
                                            edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim());
                                        }
                                    }
                                    if (mDayStartedPromoters.get(i).getAgencyName() != null && !mDayStartedPromoters.get(i).getAgencyName().trim().equalsIgnoreCase("")) {
                                        edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                    }
                                    if (mDayStartedPromoters.get(i).getUserID() != null) {
                                        promoterID = mDayStartedPromoters.get(i).getUserID();
                                    }
                                    if (mDayStartedPromoters.get(i).getAgencyID() != null) {
                                        agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                    }
                                    if (mDayStartedPromoters.get(i).getLocationID() != null) {
                                        locationID = mDayStartedPromoters.get(i).getLocationID();
                                    }
                                    break;
                                }
                            }
                        }else{
                            promoterID = -1;
                            edtPromoter.setText("");
                        }
                    }else{
                        // Roles other than "2" must pick from the filtered dropdown themselves.
                        promoterID = -1;
                        edtPromoter.setText("");
                    }
                }
            }else{
                // No entry matched the agency, so the promoter selection is cleared.
                promoterID = -1;
                edtPromoter.setText("");
            }
        }
    }

    /**
     * Fetches the locations for agencyID and fills the location dropdown. On success it replaces
     * both the static cache and mLocations, and selects automatically when there is one location.
     * On every failure path, users whose role ID is non-empty and not "2" have the location
     * cleared, while role "2" users keep their current location.
     */
    private void locationListFromAgencyAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request and hidden first in both callbacks.
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code string, the session token and secret key, a fixed 1, the
        // agency ID, the current module ID and the device string.
        RetrofitClient.getApiEndPoint().locationListFromAgency(
                (WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                agencyID,
                SessionManager.getCurrentModuleID(),
                (WBTea.res.getString(R.string.lbl_mobile)))
                .enqueue(new Callback<LocationListPojo>() {
                    @Override
                    public void onResponse(Call<LocationListPojo> call, Response<LocationListPojo> response) {
                        try {
                            // The loader is hidden before the response is examined, so an
                            // exception later in the handler does not leave it showing.
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            // A null body, which Retrofit gives for non-2xx responses, ends in the
                            // no-response toast.
                            if(response.body() != null){
                                if (response.body().getMessage() != null) {
                                    if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == 1) {
                                        // Response code 1 with a non-empty list updates the cache
                                        // and the dropdown. Code 1 with an empty list only clears
                                        // the location for roles other than "2".
                                        if(response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                            LandingPageActivity.mLocations.clear();
                                            // The static cache now refers to the response list
                                            // itself, and mLocations gets its own copy of the
                                            // items through addAll.
                                            LandingPageActivity.mLocations = (ArrayList<APILocation>) response.body().getLocations();
                                            mLocations.clear();
                                            // This repeats the outer non-empty check, so it holds
                                            // whenever this branch runs.
                                            if(response.body().getLocations() != null && response.body().getLocations().size() > 0){
                                                mLocations.addAll(response.body().getLocations());
                                            }
                                            if(mLocations != null && mLocations.size() > 0){
                                                SpinnerLocationListAdapter mLocationListAdapter = new SpinnerLocationListAdapter(R.layout.spn_list_item, mActivity, mLocations);
                                                edtLocation.setThreshold(1);
                                                edtLocation.setAdapter(mLocationListAdapter);
                                                mLocationListAdapter.notifyDataSetChanged();
                                                // With one location it is selected automatically.
                                                // With several, roles other than "2" have the field
                                                // and locationID cleared.
                                                if(mLocations.size() == 1){
                                                    edtLocation.setSelection(0);
                                                    if(mLocations.get(0).getStoreName() != null && !mLocations.get(0).getStoreName().equalsIgnoreCase("")){
                                                        if(mLocations.get(0).getAreaName() != null && !mLocations.get(0).getAreaName().equalsIgnoreCase("")){
                                                            edtLocation.setText(mLocations.get(0).getStoreName().trim()+" - "+mLocations.get(0).getAreaName().trim());
                                                        }else{
                                                            edtLocation.setText(mLocations.get(0).getStoreName().trim());
                                                        }
                                                    }
                                                    if(mLocations.get(0).getLocationId() != null){
                                                        locationID = mLocations.get(0).getLocationId();
                                                    }
                                                }else{
                                                    // The condition needs a non-empty role ID that is
                                                    // not "2". An empty role ID therefore also keeps the
                                                    // existing selection.
                                                    if (!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                                        locationID = -1;
                                                        edtLocation.setText("");
                                                    }
                                                }
                                            }else{
                                                if (!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                                    locationID = -1;
                                                    edtLocation.setText("");
                                                }
                                            }
                                        }else{
                                            if (!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                                locationID = -1;
                                                edtLocation.setText("");
                                            }
                                        }
                                    } else if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == -1) {
                                        // Response code -1 ends the session: shows the server
                                        // message, clears the session through Utils, opens
                                        // LoginActivity and finishes this screen. Every API call
                                        // in this class handles -1 this way.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(mIntent);
                                        mActivity.finish();
                                    }else{
                                        // Any other response code clears the location for roles
                                        // other than "2" without showing a message.
                                        if(!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                            locationID = -1;
                                            edtLocation.setText("");
                                        }
                                    }
                                } else {
                                    // A body with no message object counts as an empty reply: the
                                    // location is cleared for roles other than "2" and the
                                    // no-response toast appears.
                                    if(!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                        locationID = -1;
                                        edtLocation.setText("");
                                    }
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                // A null body is handled the same way as a missing message.
                                if(!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                                    locationID = -1;
                                    edtLocation.setText("");
                                }
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure hides the loader and clears the location for roles other
                    // than "2". Unlike the other calls, it shows no toast.
                    @Override
                    public void onFailure(Call<LocationListPojo> call, Throwable t) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Same role rule as on the response side: role "2" users keep the current
                        // location.
                        if(!SessionManager.getRoleID().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("2")){
                            locationID = -1;
                            edtLocation.setText("");
                        }
                    }
                });
    }

    /**
     * Fetches the agency list when none is cached. It fills the static cache and the dropdown, and
     * for role ID "2" it disables the agency row and fills the session's agency.
     */
    private void agencyListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, token and secret key, then 0, 0, six empty strings and the
        // device string.
        RetrofitClient.getApiEndPoint().agencyList(
                (WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                (WBTea.res.getString(R.string.lbl_mobile)))
                .enqueue(new Callback<AgencyListPojo>() {
                    @Override
                    public void onResponse(Call<AgencyListPojo> call, Response<AgencyListPojo> response) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            if(response.body() != null){
                                if (response.body().getMessage() != null) {
                                    if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == 1) {
                                        // Only response code 1 with a non-empty agency list
                                        // updates anything; code 1 with an empty list does
                                        // nothing.
                                        if(response.body().getAgency() != null && response.body().getAgency().size() > 0) {
                                            LandingPageActivity.mAgencies.clear();
                                            // The static cache becomes the response list, and
                                            // mAgencies receives a copy of its items.
                                            LandingPageActivity.mAgencies = (ArrayList<Agency>) response.body().getAgency();
                                            mAgencies.clear();
                                            if(response.body().getAgency() != null && response.body().getAgency().size() > 0){
                                                mAgencies.addAll(response.body().getAgency());
                                            }
                                            if(mAgencies != null && mAgencies.size() > 0){
                                                SpinnerAgencyListAdapter mAgencyListAdapter = new SpinnerAgencyListAdapter(R.layout.spn_list_item, mActivity, mAgencies);
                                                edtAgency.setThreshold(1);
                                                edtAgency.setAdapter(mAgencyListAdapter);
                                                mAgencyListAdapter.notifyDataSetChanged();
                                            }
                                                // Runs the same role "2" lookup as onCreate's cached
                                                // path: session agency ID text against each agency
                                                // ID, stopping at the first match.
                                                if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")){
                                                    utils.disable(false,relAgency);
                                                    for (int i = 0; i < mAgencies.size(); i++) {
                                                        // String.valueOf turns the Integer ID into text
                                                        // before comparing, so a null ID becomes "null" and
                                                        // matches no session value.
                                                        if (SessionManager.getAgencyID().equalsIgnoreCase(String.valueOf(mAgencies.get(i).getAgencyID()))) {
                                                            if(mAgencies.get(i).getAgencyName() != null && !mAgencies.get(i).getAgencyName().trim().equalsIgnoreCase("")){
                                                                edtAgency.setText(mAgencies.get(i).getAgencyName());
                                                            }
                                                            if(mAgencies.get(i).getAgencyID() != null){
                                                                agencyID = mAgencies.get(i).getAgencyID();
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }

                                        }
                                    } else if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == -1) {
                                        // Response code -1 ends the session and returns to login,
                                        // as in the other calls.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(mIntent);
                                        mActivity.finish();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<AgencyListPojo> call, Throwable t) {
                        // On a network failure the loader is hidden and the exception message is
                        // shown as a toast.
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The toast shows the Throwable's message, which can be null for some
                        // exceptions.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Fetches all promoters for day start and fills the promoter dropdown. It applies the
     * single-entry and role "2" rules, and here the single entry also sets agencyID.
     */
    private void promoterListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, token, secret key, a fixed 1 and the device string.
        RetrofitClient.getApiEndPoint().promoterList(
                (WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                (WBTea.res.getString(R.string.lbl_mobile)))
                .enqueue(new Callback<PromoterListPojo>() {
                    @Override
                    public void onResponse(Call<PromoterListPojo> call, Response<PromoterListPojo> response) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            if(response.body() != null){
                                if (response.body().getMessage() != null) {
                                    if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == 1) {
                                        // Response code 1 with a non-empty user list replaces the
                                        // static cache, copies into mPromoters and rebuilds the
                                        // adapter.
                                        if(response.body().getUsers() != null && response.body().getUsers().size() > 0) {
                                            LandingPageActivity.mPromoters.clear();
                                            LandingPageActivity.mPromoters = (ArrayList<User>) response.body().getUsers();
                                            mPromoters.clear();
                                            if(response.body().getUsers() != null && response.body().getUsers().size() > 0){
                                                mPromoters.addAll(response.body().getUsers());
                                            }
                                            if(mPromoters != null && mPromoters.size() > 0){
                                                SpinnerPromoterListAdapter mPromoterListAdapter = new SpinnerPromoterListAdapter(R.layout.spn_list_item, mActivity, mPromoters);
                                                edtPromoter.setThreshold(1);
                                                edtPromoter.setAdapter(mPromoterListAdapter);
                                                mPromoterListAdapter.notifyDataSetChanged();
                                                // Unlike the cached path in onCreate, a single
                                                // promoter here also sets agencyID from that
                                                // promoter.
                                                if(mPromoters.size()==1){
                                                    edtPromoter.setSelection(0);
                                                    if(mPromoters.get(0).getFullName() != null && !mPromoters.get(0).getFullName().trim().equalsIgnoreCase("")){
                                                        edtPromoter.setText(mPromoters.get(0).getFullName().trim());
                                                    }
                                                    if(mPromoters.get(0).getUserID() != null){
                                                        promoterID = mPromoters.get(0).getUserID();
                                                    }
                                                    // Only agencyID changes; the agency text is updated
                                                    // only in the role "2" loop below.
                                                    if(mPromoters.get(0).getAgencyID() != null){
                                                        agencyID = mPromoters.get(0).getAgencyID();
                                                    }
                                                }else{
                                                    promoterID = -1;
                                                    edtPromoter.setText("");
                                                }
                                                // For role ID "2", the promoter row is disabled and
                                                // filled from the entry matching the session user
                                                // ID.
                                                if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")){
                                                    utils.disable(false,relPromoter);
                                                    for (int i = 0; i < mPromoters.size(); i++) {
                                                        // There is no break, so if several entries share the
                                                        // session user ID, the last one decides promoter and
                                                        // agency.
                                                        if (mPromoters.get(i).getUserID() != null && SessionManager.getUserId().equals(mPromoters.get(i).getUserID())) {
                                                            if(mPromoters.get(i).getFullName() != null && !mPromoters.get(i).getFullName().trim().equalsIgnoreCase("")){
                                                                edtPromoter.setText(mPromoters.get(i).getFullName().trim());
                                                            }
                                                            if(mPromoters.get(i).getAgencyName() != null && !mPromoters.get(i).getAgencyName().trim().equalsIgnoreCase("")){
                                                                edtAgency.setText(mPromoters.get(i).getAgencyName().trim());
                                                            }
                                                            if (mPromoters.get(i).getUserID() != null) {
                                                                promoterID = mPromoters.get(i).getUserID();
                                                            }
                                                            if (mPromoters.get(i).getAgencyID() != null) {
                                                                agencyID = mPromoters.get(i).getAgencyID();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == -1) {
                                        // Response code -1 clears the session and goes to login.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(mIntent);
                                        mActivity.finish();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PromoterListPojo> call, Throwable t) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Sends the day-start request. It stamps the current date and time, reverse-geocodes the
     * coordinates, attaches the selfie when one was taken and posts everything as multipart text
     * parts. Success finishes with RESULT_OK; any other outcome turns the submit button back on.
     */
    private void startDayAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Date and time are taken when the request is built, not when the form was opened.
        Calendar attendanceDateCalendar = Calendar.getInstance();
        Calendar attendanceTimeCalendar = Calendar.getInstance();
        // WBTea.sdf_date supplies the app-wide date format; the time uses this class's 12-hour
        // sdf_time.
        attendanceDate = WBTea.sdf_date.format(attendanceDateCalendar.getTime());
        attendanceTime = sdf_time.format(attendanceTimeCalendar.getTime());

        try {
            // Geocoding blocks until the Geocoder answers. An IOException leaves LocationName at
            // its previous value, which is "" the first time.
            LocationName = getAddressFromLatLng(currentLatitude,currentLongitude);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        MultipartBody.Part body1 = null;
        // Without a selfie, body1 stays null and is passed as the photo argument; for day type 1,
        // validation has already required a selfie.
        if (isSelfiePicked){
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/*"), mSelfieFile);
            body1 = MultipartBody.Part.createFormData("Selfie", mSelfieFile.getName(), requestFile1);
        }

        // Arguments follow the startDay declaration in ApiInterface: enterprise code, token,
        // secret, agency, promoter, location, date, time, an empty text part, remarks, photo,
        // latitude, longitude, address, day type and device.
        Call<CommonResponsePojo> call = apiService.startDay(
                RequestBody.create(MediaType.parse("text/plain"), (WBTea.res.getString(R.string.lbl_enterprise_code_value))),
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getToken()),
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getSecretKey()),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(agencyID)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(promoterID)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(locationID)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceDate)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceTime)),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edtRemarks.getText().toString().trim()),
                body1,
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLatitude)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLongitude)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(LocationName)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(dayTypeID)),
                RequestBody.create(MediaType.parse("text/plain"), (WBTea.res.getString(R.string.lbl_mobile)))
        );

        // Both callbacks make submit clickable again before anything else, so the user can retry
        // after any outcome.
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                tvSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if(response.body() != null){
                        if (response.body().getMessage() != null) {
                            // Response code 1 shows the server message, returns RESULT_OK and
                            // closes the screen; the caller can use this to refresh its state.
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                // Response code -1 clears the session and goes to login, as in the
                                // list calls.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Any other code keeps the form open and shows the server's
                                // message, so the user can correct the input and submit again.
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure re-enables submit, hides the loader and shows the exception
            // message.
            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                tvSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sends the day-end request with the same timestamp and geocoding steps as day start, plus the
     * total and productive call counts. Unlike startDayAPICall, it always attaches mSelfieFile,
     * relying on submit validation having required a selfie.
     */
    private void endDayAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Calendar attendanceDateCalendar = Calendar.getInstance();
        Calendar attendanceTimeCalendar = Calendar.getInstance();
        attendanceDate = WBTea.sdf_date.format(attendanceDateCalendar.getTime());
        attendanceTime = sdf_time.format(attendanceTimeCalendar.getTime());

        try {
            LocationName = getAddressFromLatLng(currentLatitude,currentLongitude);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ApiInterface apiService = RetrofitClient.getApiEndPoint();

        // mSelfieFile is used with no null check; the isSelfiePicked check in the submit listener
        // must run first.
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/*"), mSelfieFile);
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("Selfie", mSelfieFile.getName(), requestFile1);

        // Passes each outgoing field to Logg.e before the request is built, which shows the values
        // in the log while debugging.
        Logg.e("AgencyID", String.valueOf(agencyID));
        Logg.e("PromoterID", String.valueOf(promoterID));
        Logg.e("LocationID", String.valueOf(locationID));
        Logg.e("AttendanceDate", String.valueOf(attendanceDate));
        Logg.e("OutTime", String.valueOf(attendanceTime));
        Logg.e("Remarks", edtRemarks.getText().toString().trim());
        Logg.e("TotalCalls", edtTotalCalls.getText().toString().trim());
        Logg.e("ProductiveCalls", edtProductiveCalls.getText().toString().trim());

        // Each text field becomes its own "text/plain" request body, in the same order as the
        // endDay parameters.
        RequestBody as_enterpriseCode = RequestBody.create(MediaType.parse("text/plain"), (WBTea.res.getString(R.string.lbl_enterprise_code_value)));
        RequestBody as_token = RequestBody.create(MediaType.parse("text/plain"), SessionManager.getToken());
        RequestBody as_secretKey = RequestBody.create(MediaType.parse("text/plain"), SessionManager.getSecretKey());
        RequestBody as_agencyId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(agencyID));
        RequestBody as_promoterId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(promoterID));
        RequestBody as_locationId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(locationID));
        RequestBody as_attendanceDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceDate));
        RequestBody as_attendanceTime = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceTime));
        RequestBody as_remarks = RequestBody.create(MediaType.parse("text/plain"), edtRemarks.getText().toString().trim());
        RequestBody as_latitude = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLatitude));
        RequestBody as_longitude = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLongitude));
        RequestBody as_locationName = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(LocationName));
        // Counts are sent as the trimmed text of the fields, for example "12" and "5". Validation
        // has checked that total calls is non-zero and that productive calls is non-empty.
        RequestBody as_totalCalls = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(edtTotalCalls.getText().toString().trim()));
        RequestBody as_productiveCalls = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(edtProductiveCalls.getText().toString().trim()));
        RequestBody as_device = RequestBody.create(MediaType.parse("text/plain"), (WBTea.res.getString(R.string.lbl_mobile)));

        // The argument order must match the endDay declaration: unlike startDay, the photo comes
        // near the end, after the productive calls and before the device string.
        Call<CommonResponsePojo> call = apiService.endDay(as_enterpriseCode, as_token, as_secretKey, as_agencyId, as_promoterId, as_locationId, as_attendanceDate, as_attendanceTime,
                as_remarks, as_latitude, as_longitude, as_locationName, as_totalCalls, as_productiveCalls, body1, as_device);
        // The response handling mirrors startDayAPICall: success finishes with RESULT_OK, -1 goes
        // to login and other codes show the server message.
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                // Submit is re-enabled before the response is examined, so a failure inside the
                // handler still lets the user retry.
                tvSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if(response.body() != null){
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the button is re-enabled, the loader hidden and the exception message
            // shown.
            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                tvSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches today's day-started entries for the session user and fills the day-end promoter
     * dropdown. It keeps the full list as master for submit's name check and applies the
     * single-entry and role "2" rules.
     */
    private void getDayStartedListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the date from the calendar field, which is created with the activity and is not
        // refreshed before this call, plus the session user ID.
        RetrofitClient.getApiEndPoint().dayStartedList(
                (WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()),
                SessionManager.getUserId(),
                (WBTea.res.getString(R.string.lbl_mobile))
        ).enqueue(new Callback<DayStartedPojo>() {
                    @Override
                    public void onResponse(Call<DayStartedPojo> call, Response<DayStartedPojo> response) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            if(response.body() != null){
                                if (response.body().getMessage() != null) {
                                    if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == 1) {
                                        // Response code 1 with a non-empty list replaces the
                                        // master list and copies the items into the displayed
                                        // list.
                                        if(response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                            masterDayStartedPromoters.clear();
                                            // The master field now refers to the response list,
                                            // while mDayStartedPromoters keeps its own copy. Later
                                            // agency filtering builds from master without changing
                                            // it.
                                            masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();
                                            mDayStartedPromoters.clear();
                                            if(response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0){
                                                // The displayed list is a separate object from the
                                                // master list at this point, so clearing one does
                                                // not empty the other.
                                                mDayStartedPromoters.addAll(response.body().getDailyAttendance());
                                            }
                                            if(mDayStartedPromoters != null && mDayStartedPromoters.size() > 0){
                                                SpinnerDayStartedEmployeeListAdapter mEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                                                edtPromoter.setThreshold(1);
                                                edtPromoter.setAdapter(mEmployeeListAdapter);
                                                mEmployeeListAdapter.notifyDataSetChanged();
                                                // One entry fills promoter, location, agency and all
                                                // three IDs; several entries clear all three so the
                                                // user must choose.
                                                if(mDayStartedPromoters.size()==1){
                                                    edtPromoter.setSelection(0);
                                                    if(mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")){
                                                        edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                                                    }
                                                    if(mDayStartedPromoters.get(0).getLocationName() != null && !mDayStartedPromoters.get(0).getLocationName().equalsIgnoreCase("")){
                                                        if(mDayStartedPromoters.get(0).getAreaName() != null && !mDayStartedPromoters.get(0).getAreaName().equalsIgnoreCase("")){
                                                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim()+" - "+mDayStartedPromoters.get(0).getAreaName().trim());
                                                        }else{
                                                            edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim());
                                                        }
                                                    }
                                                    if(mDayStartedPromoters.get(0).getAgencyName() != null && !mDayStartedPromoters.get(0).getAgencyName().equalsIgnoreCase("")){
                                                        edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                                                    }
                                                    if(mDayStartedPromoters.get(0).getUserID() != null){
                                                        promoterID = mDayStartedPromoters.get(0).getUserID();
                                                    }
                                                    if(mDayStartedPromoters.get(0).getAgencyID() != null){
                                                        agencyID = mDayStartedPromoters.get(0).getAgencyID();
                                                    }
                                                    if(mDayStartedPromoters.get(0).getLocationID() != null){
                                                        locationID = mDayStartedPromoters.get(0).getLocationID();
                                                    }
                                                }else{
                                                    // Clearing all three IDs makes submit reject the
                                                    // form until a promoter is picked, except for role
                                                    // "2" users, whom the loop below refills.
                                                    promoterID = -1;
                                                    agencyID = -1;
                                                    locationID = -1;
                                                    edtPromoter.setText("");
                                                    edtAgency.setText("");
                                                    edtLocation.setText("");
                                                }
                                                // For role ID "2", the promoter row is disabled and
                                                // the form is refilled from the entry whose user ID
                                                // equals the session user, overriding the clearing
                                                // above.
                                                if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                                    utils.disable(false,relPromoter);
                                                    for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                                        // The loop stops at the first entry for the session
                                                        // user; with no match the cleared values stay.
                                                        if (mDayStartedPromoters.get(i).getUserID() != null && SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                                            if (mDayStartedPromoters.get(i).getPromoterName() != null && !mDayStartedPromoters.get(i).getPromoterName().trim().equalsIgnoreCase("")) {
                                                                edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                                            }
                                                            if (mDayStartedPromoters.get(i).getLocationName() != null && !mDayStartedPromoters.get(i).getLocationName().trim().equalsIgnoreCase("")) {
                                                                if (mDayStartedPromoters.get(i).getAreaName() != null && !mDayStartedPromoters.get(i).getAreaName().trim().equalsIgnoreCase("")) {
                                                                    edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + " - " + mDayStartedPromoters.get(i).getAreaName());
                                                                } else {
                                                                    edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim());
                                                                }
                                                            }
                                                            if (mDayStartedPromoters.get(i).getAgencyName() != null && !mDayStartedPromoters.get(i).getAgencyName().trim().equalsIgnoreCase("")) {
                                                                edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                                            }
                                                            if (mDayStartedPromoters.get(i).getUserID() != null) {
                                                                promoterID = mDayStartedPromoters.get(i).getUserID();
                                                            }
                                                            if (mDayStartedPromoters.get(i).getAgencyID() != null) {
                                                                agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                                            }
                                                            if (mDayStartedPromoters.get(i).getLocationID() != null) {
                                                                locationID = mDayStartedPromoters.get(i).getLocationID();
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (response.body().getMessage().getResponseCode() != null &&
                                            response.body().getMessage().getResponseCode() == -1) {
                                        // Response code -1 clears the session and returns to
                                        // login.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(mIntent);
                                        mActivity.finish();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure hides the loader and shows the exception message; the
                    // dropdown keeps whatever it had.
                    @Override
                    public void onFailure(Call<DayStartedPojo> call, Throwable t) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Looks up at most one address for the coordinates and returns its first address line. It
     * returns "" when the Geocoder finds nothing and throws IOException when the lookup fails.
     */
    private String getAddressFromLatLng(double lat,double lng) throws IOException {
        String add = "";
        // The Geocoder uses the device's default locale, so the address text follows the phone's
        // language setting.
        Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
        // The last argument limits the lookup to one result, so only the best match is used.
        List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
        if(addresses!=null && addresses.size() > 0){
            // Joining with "" turns a null address line into the text "null" rather than a null
            // reference.
            add = ""+addresses.get(0).getAddressLine(0);
        }
        return add;
    }

    /**
     * Dialog shown when a coordinate is still 0. It cannot be dismissed by back or by tapping
     * outside; "Yes" opens the location settings, and "No" closes it.
     */
    private void buildAlertMessageHighAccuracyGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message asks the user to switch the location mode to high accuracy in the system
        // settings opened by "Yes".
        builder.setMessage("Please Select Locating method : High Accuracy")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the day types when none are cached, replaces the static cache, copies them into
     * mDayTypes and shows the day-type spinner with a fresh adapter.
     */
    private void dayTypesListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends only the enterprise code, token, secret key and device string.
        RetrofitClient.getApiEndPoint().dayTypesList(
                (WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                (WBTea.res.getString(R.string.lbl_mobile))
        ).enqueue(new Callback<DayTypePojo>() {
            @Override
            public void onResponse(Call<DayTypePojo> call, Response<DayTypePojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if(response.body() != null){
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {
                                // Code 1 with an empty list leaves the spinner row as it was.
                                if(response.body().getDayTypes() != null && response.body().getDayTypes().size() > 0) {
                                    LandingPageActivity.mDayTypes.clear();
                                    // The static cache becomes the response list, and mDayTypes
                                    // gets its own copy through addAll.
                                    LandingPageActivity.mDayTypes = (ArrayList<DayType>) response.body().getDayTypes();
                                    mDayTypes.clear();
                                    if(response.body().getDayTypes() != null && response.body().getDayTypes().size() > 0){
                                        mDayTypes.addAll(response.body().getDayTypes());
                                    }
                                    if(mDayTypes != null && mDayTypes.size() > 0) {
                                        // The row is shown only once types exist; installing the
                                        // adapter selects the first type and calls the spinner
                                        // listener.
                                        relDayType.setVisibility(View.VISIBLE);
                                        DayTypeListAdapter mDayTypeListAdapter = new DayTypeListAdapter(mActivity, mDayTypes);
                                        spnDayType.setAdapter(mDayTypeListAdapter);
                                        mDayTypeListAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                // Response code -1 ends the session and goes to login, as in the
                                // other calls.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                startActivity(mIntent);
                                mActivity.finish();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failure hides the loader and shows the exception message; the spinner keeps its
            // previous state.
            @Override
            public void onFailure(Call<DayTypePojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Spinner adapter for day types. It shows each type's name in the shared spn_list_item row
     * layout and holds the row's TextView in a view holder.
     */
    private class DayTypeListAdapter extends BaseAdapter {
        /**
         * Inflater taken from the context passed in, used to create new rows when the spinner has
         * none to recycle.
         */
        private LayoutInflater inflater;
        private ArrayList<DayType> mDayTypes;

        /**
         * Keeps the list reference it is given, without copying it. Changes to that list show up
         * after notifyDataSetChanged.
         */
        private DayTypeListAdapter(Context context, ArrayList<DayType> mDayTypes) {
            this.mDayTypes = mDayTypes;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns 0 for a null or empty list, so the spinner shows no rows instead of failing.
         */
        @Override
        public int getCount() {
            if(mDayTypes != null && mDayTypes.size() > 0) {
                return mDayTypes.size();
            }else{
                return 0;
            }
        }

        /**
         * Returns the DayType at the position; the selection listener in onCreate reads the same
         * list by position.
         */
        @Override
        public Object getItem(int i) {
            return mDayTypes.get(i);
        }

        /**
         * The row ID is just the position, for example 2 for the third type.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles the previous row when one is given; otherwise it inflates a new one and stores
         * its holder in the view tag.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            DayTypeListAdapter.MyViewHolder mViewHolder;
            // A null view means there is no row to reuse, so a new one is inflated and its
            // TextView looked up once.
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                mViewHolder = new DayTypeListAdapter.MyViewHolder();
                mViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(mViewHolder);
            } else {
                // A reused row already carries its holder in the tag, which avoids a second
                // findViewById.
                mViewHolder = (DayTypeListAdapter.MyViewHolder) view.getTag();
            }

            // The text is set only for a non-empty name. With an empty or null name, a recycled
            // row keeps the label it showed before.
            if(mDayTypes != null && mDayTypes.get(position) != null && mDayTypes.get(position).getDayType() != null && !mDayTypes.get(position).getDayType().equalsIgnoreCase("")){
                mViewHolder.tvName.setText(mDayTypes.get(position).getDayType());
            }

            return view;
        }

        /**
         * Holds the row's name TextView so recycled rows skip the lookup.
         */
        private class MyViewHolder {
            TextView tvName;
        }
    }
}
