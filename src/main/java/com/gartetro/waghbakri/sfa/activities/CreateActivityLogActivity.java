/*
 * Collects one activity-log entry and posts it as a multipart request. The user picks an activity
 * type, distributor, distributor sales executive, optional company sales executive, beat and
 * retailer, then adds up to five photos and remarks; the current coordinates are attached.
 * Distributor, beat and company-executive choices come from local tables through WBTea.mDBAdapter
 * when rows exist. Otherwise they are downloaded with RetrofitClient, written to the table and
 * read back; activity types, retailers and distributor executives always come from the server.
 * Each pick list has a full list and a filtered list that its adapter's Filter swaps out, and item
 * clicks index the filtered one.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.ActivityType;
import com.gartetro.waghbakri.sfa.pojo.ActivityTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Registers itself in onCreate as the GoogleApiClient connection and failure listener. Location
 * fixes reach onLocationChanged through the LocationCallback built there, which forwards the most
 * recent location of each result. Implementing Constants lets this class use that interface's
 * members without qualification.
 */
public class CreateActivityLogActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, Constants {

    private Toolbar toolbar;
    private ImageView ivBack, ivSearchDistributor, ivSearchDistributorSalesExecutive, ivSearchCompanySalesExecutive,
            ivSearchBeat, ivSearchRetailer, ivActivityLogImages;
    private Spinner spnActivityType;
    private AutoCompleteTextView edtDistributor, edtDistributorSalesExecutive, edtCompanySalesExecutive,
            edtBeat, edtRetailer;
    private EditText edtRemarks;
    private RecyclerView listImages;
    private Button btnSubmit;

    /**
     * Holds this activity so anonymous listeners, adapters and AsyncTasks can pass it as a Context
     * without qualifying the outer this.
     */
    private CreateActivityLogActivity mActivity;
    private Utils utils;

    /**
     * Connected in onResume and disconnected in onPause. Its onConnected callback is where the
     * first last-known-location read happens after the screen becomes visible.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Supplies both the last known location and continuous updates. Updates registered with
     * mLocationCallback are removed in onPause.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Forwards each update batch to onLocationChanged. onRequestPermissionsResult may replace it
     * with a new instance after unregistering the old one, so the object in this field is the one
     * registered and the one onPause removes.
     */
    private LocationCallback mLocationCallback;

    /**
     * Null until activityTypeAPICall succeeds. Entry 0 is a placeholder with ID -1, followed by
     * the server's activity types in response order.
     */
    private ArrayList<ActivityType> activityTypeList = null;
    /**
     * -1 means no type is chosen, and the submit handler refuses to send while it holds that
     * value. The name stored beside it is not part of the request.
     */
    private int selectedActivityTypeID = -1;
    private String selectedActivityTypeName = "";

    /**
     * Resized bitmaps shown in listImages and handed to ViewPhotoActivity. It runs parallel to
     * selectedFiles: both are appended in the same step in onActivityResult and trimmed in the
     * same step in the removal dialog, so index i of each refers to the same photo.
     */
    private ArrayList<Bitmap> selectedPhotos = new ArrayList<>();
    private ActivityPhotoAdapter activityPhotoAdapter;

    /**
     * Files whose bytes SaveActivityLogBGProcessing uploads, one multipart part per entry. When it
     * is empty no image part is sent and the image flag goes as false.
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();

    /**
     * Zero stands for no fix yet. The submit handler treats a zero latitude or a zero longitude as
     * missing and prompts for high-accuracy location instead of sending.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;
    /**
     * Starts false and is set to true by statusCheck once the GPS provider is enabled; the submit
     * handler re-runs statusCheck while it is false.
     */
    private boolean isGPSOn = false;

    /**
     * Request code for the fine-location prompt raised by requestPermissions;
     * onRequestPermissionsResult acts on this code alone.
     */
    private int REQUEST_FINE_LOCATION = 100;
    private LocationRequest mLocationRequest;
    /**
     * Request codes handed to the utils write, read and camera permission checks that gate the
     * photo picker.
     */
    private int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
    private int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102;
    private int EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;

    /**
     * Passed to startResolutionForResult when the location services connection fails with a
     * resolution available.
     */
    private int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Request codes that tell onActivityResult whether a result is a camera capture or a gallery
     * pick. They must stay distinct from the REQUEST_CODE_ values 10 to 14 used for the pick-list
     * screens, because all of them arrive in the same onActivityResult.
     */
    private int TAKE_PICTURE = 1, FROM_GALLERY = 2;
    private boolean isPhotoPicked = false;

    /**
     * References to running list-loading tasks; each of these four tasks sets its own field back
     * to null in onPostExecute.
     */
    private BeatListBGProcessing mBeatListBGProcessing;
    private BeatListHolderProcessing mBeatListHolderProcessing;
    private CompanySalesExecutiveListBGProcessing companySalesExecutiveListBGProcessing;
    private CompanySalesExecutiveListHolderProcessing companySalesExecutiveListHolderProcessing;

    private DistributorBGProcessing mDistributorProcessing;
    /**
     * Every distributor read from DistributorMaster. The filter always searches this full list,
     * while filteredDistributorList holds what the drop-down currently shows.
     */
    private ArrayList<Party> distributorList = null;
    private ArrayList<Party> filteredDistributorList = null;
    /**
     * Request code for DistributorListActivity; its result carries the chosen Party under the
     * extra key selectedDistributor.
     */
    private int REQUEST_CODE_DISTRIBUTOR = 10;
    /**
     * -1 until a distributor is chosen or taken from the session. The beat probe, beat download,
     * beat table read and distributor-executive download all read this field.
     */
    private int selectedDistributorID = -1;
    private Party selectedDistributor = null;

    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing;
    /**
     * Filled from the server by DistributorExecutiveListBGProcessing; no local table backs it.
     */
    private ArrayList<User> distributorSalesExecutiveList = null;
    private ArrayList<User> filteredDistributorSalesExecutiveList = null;
    private int REQUEST_CODE_DISTRIBUTOR_SALES_EXECUTIVE_LIST = 11;
    /**
     * -1 means none. For the distributor-executive role it is preset to the logged-in user's ID
     * and the field is locked.
     */
    private int selectedDistributorExecutiveID = -1;
    private User selectedDistributorSalesExecutive = null;

    private ArrayList<User> companySalesExecutiveList = null;
    private ArrayList<User> filteredCompanySalesExecutiveList = null;
    private int REQUEST_CODE_SALES_EXECUTIVE_COMPANY_LIST = 12;
    /**
     * -1 means none. Unlike the other selections it is not validated on submit and is sent as the
     * text -1 when left empty.
     */
    private int selectedCompanySalesExecutiveID = -1;
    private User selectedCompanySalesExecutive = null;

    /**
     * Beats of the selected distributor as read from BeatMaster by BeatListHolderProcessing; the
     * beat filter searches this list.
     */
    private ArrayList<Beat> beatList = null;
    private ArrayList<Beat> filteredBeatList = null;
    private int REQUEST_CODE_BEAT_LIST = 13;
    /**
     * Beat IDs are strings here; the empty string means no beat and blocks submission.
     */
    private String selectedBeatID = "";
    private Beat selectedBeat = null;

    /**
     * Holds the active retailers from the latest getRetailerList response; the retailer filter
     * searches this list.
     */
    private ArrayList<Retailer> retailerList = null;
    private ArrayList<Retailer> filteredRetailerList = null;
    private int REQUEST_CODE_RETAILER = 14;
    private Retailer selectedRetailer = null;
    /**
     * -1 means none. getRetailerList uses it to re-select the same retailer after rebuilding the
     * adapter.
     */
    private int selectedRetailerID = -1;

    private SaveActivityLogBGProcessing mSaveActivityLogBGProcessing;

    /**
     * Containers that utils.disable locks when the session role fixes the distributor or the
     * distributor executive.
     */
    private RelativeLayout relInnerDistributor, relInnerDistributorSalesExecutive, relInnerCompanySalesExecutive;

    /**
     * Wires the screen in a fixed order. Views come first because the toolbar and every listener
     * need them. Next come the permission and GPS checks, the location client with its callback
     * and request, and the list loads. Last are the role-specific prefill and the listeners. The
     * callback and request must exist before onResume connects mGoogleApiClient, because
     * onConnected may start updates with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and full-screen flags are applied before setContentView, since
        // window features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_activity_log);

        mActivity = CreateActivityLogActivity.this;
        utils = new Utils();

        findViews();

        setSupportActionBar(toolbar);

        // Runs the app-wide permission request unless WBTea.allPermissionGranted already reports
        // that every permission was granted.
        if (!WBTea.allPermissionGranted) utils.checkForPermission(mActivity);

        // Shows the enable-GPS dialog when the GPS provider is off, otherwise marks isGPSOn.
        statusCheck();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Each batch of fused updates is reduced to its latest location and handed to
        // onLocationChanged, the single method that stores coordinates from updates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Built here but connected in onResume; onConnected then triggers the first location read.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(mActivity)
                .addOnConnectionFailedListener(mActivity)
                .addApi(LocationServices.API)
                .build();

        // High-accuracy requests with a 10000 ms interval and a 1000 ms fastest interval. Updates
        // normally arrive about every ten seconds but are accepted as often as once a second when
        // other location requests make them available.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(1000);

        // Loaded for every role and outside the connectivity check below, because it can be served
        // from the local CompanySalesExecutive table and checks connectivity itself before
        // downloading.
        getSalesExecutiveOfCompanyList();

        // Activity types and retailers have no local cache, so without a connection the spinner
        // and the retailer field stay empty for this visit.
        if (utils.isConnectingToInternet(mActivity)) {
            activityTypeAPICall();
            getRetailerList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // The session role decides how the distributor is chosen. A company executive picks one
        // from the local distributor list. The distributor and distributor-executive roles get it
        // from the session party, with the field locked and its search icon hidden.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            edtDistributor.requestFocus();
            getDistributorListFromDatabase();
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            // The distributor role shows its own party as the distributor and stores its ID before
            // anything reads selectedDistributorID.
            edtDistributor.setText(SessionManager.getParentPartyName());
            selectedDistributorID = SessionManager.getParentPartyID();
            selectedDistributor = null;
            edtDistributor.dismissDropDown();
            utils.disable(false, relInnerDistributor);
            ivSearchDistributor.setVisibility(View.GONE);
            // Loads beats for the session distributor. setDistributorData below then clears the
            // beat selection, runs the beat load again and requests this distributor's executives.
            getBeatListFromDatabase(selectedDistributorID);
            // A Party is assembled from the session fields because no list row exists to pick;
            // setDistributorData needs it for the name, the ID and the dependent reloads.
            selectedDistributor = new Party();
            selectedDistributor.setPartyId(SessionManager.getParentPartyID());
            selectedDistributor.setPartyName(SessionManager.getParentPartyName());
            selectedDistributor.setPartyCode("");
            selectedDistributor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedDistributor.setPartyTypeName(SessionManager.getParentPartyTypeName());
            setDistributorData(selectedDistributor);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            edtDistributor.setText(SessionManager.getParentPartyName());
            selectedDistributorID = SessionManager.getParentPartyID();
            selectedDistributor = null;
            edtDistributor.dismissDropDown();
            utils.disable(false, relInnerDistributor);
            ivSearchDistributor.setVisibility(View.GONE);

            // Presets the logged-in user as the distributor executive, which satisfies the submit
            // check for that field.
            edtDistributorSalesExecutive.setText(SessionManager.getFullName());
            selectedDistributorExecutiveID = SessionManager.getUserId();
            selectedDistributorSalesExecutive = null;
            edtDistributorSalesExecutive.dismissDropDown();
            utils.disable(false, relInnerDistributorSalesExecutive);
            ivSearchDistributorSalesExecutive.setVisibility(View.GONE);

            getBeatListFromDatabase(selectedDistributorID);
        }

        // Opens the full distributor search screen; the chosen Party returns through
        // onActivityResult with REQUEST_CODE_DISTRIBUTOR.
        ivSearchDistributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DistributorListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DISTRIBUTOR);
            }
        });

        // The click position indexes filteredDistributorList because the adapter's getItem serves
        // from that list. Example: if typing leaves two of ten distributors, clicking the second
        // entry reads filteredDistributorList.get(1), not distributorList.get(1).
        edtDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                    if (filteredDistributorList.get(position) != null) {
                        Party party = filteredDistributorList.get(position);
                        setDistributorData(party);
                        edtDistributorSalesExecutive.requestFocus();
                    }
                }
            }
        });

        // Executives belong to a distributor, so this search opens only once one is chosen; the
        // screen receives its ID as selectedDistributorID.
        ivSearchDistributorSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDistributorID != -1) {
                    Intent intent = new Intent(mActivity, DistributorExecutiveListActivity.class);
                    intent.putExtra("selectedDistributorID", selectedDistributorID);
                    startActivityForResult(intent, REQUEST_CODE_DISTRIBUTOR_SALES_EXECUTIVE_LIST);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        // Same filtered-list indexing as the distributor field; choosing an executive moves focus
        // on to the beat field.
        edtDistributorSalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (filteredDistributorSalesExecutiveList != null
                        && filteredDistributorSalesExecutiveList.size() > 0) {
                    if (filteredDistributorSalesExecutiveList.get(position) != null) {
                        User executive = filteredDistributorSalesExecutiveList.get(position);
                        setDistributorSalesExecutiveData(executive);
                        edtBeat.requestFocus();
                    }
                }
            }
        });

        // Opens the beat search screen with the current distributor ID, which is still -1 when no
        // distributor has been chosen.
        ivSearchBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BeatListActivity.class);
                intent.putExtra("selectedDistributorID", selectedDistributorID);
                startActivityForResult(intent, REQUEST_CODE_BEAT_LIST);
            }
        });

        // The position indexes filteredBeatList. setBeatData replaces the bare code that the
        // filter's convertResultToString already put in the field with code and description.
        edtBeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (filteredBeatList != null && filteredBeatList.size() > 0) {
                    if (filteredBeatList.get(position) != null) {
                        Beat beat = filteredBeatList.get(position);
                        setBeatData(beat);
                        edtRetailer.requestFocus();
                    }
                }
            }
        });

        // Opens the company sales executive search; the result returns under
        // REQUEST_CODE_SALES_EXECUTIVE_COMPANY_LIST.
        ivSearchCompanySalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SalesExecutiveCompanyListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SALES_EXECUTIVE_COMPANY_LIST);
            }
        });

        // Company executive choice, indexed through filteredCompanySalesExecutiveList; focus then
        // moves to the beat field.
        edtCompanySalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (filteredCompanySalesExecutiveList != null
                        && filteredCompanySalesExecutiveList.size() > 0) {
                    if (filteredCompanySalesExecutiveList.get(position) != null) {
                        User executive = filteredCompanySalesExecutiveList.get(position);
                        setSalesExecutiveOfCompanyData(executive);
                        edtBeat.requestFocus();
                    }
                }
            }
        });

        // Opens the retailer search screen; the chosen Retailer comes back as the selectedRetailer
        // extra.
        ivSearchRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RetailerListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RETAILER);
            }
        });

        // Retailer choice indexed through filteredRetailerList; focus then moves to the remarks
        // field.
        edtRetailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                    if (filteredRetailerList.get(position) != null) {
                        Retailer retailer = filteredRetailerList.get(position);
                        setRetailerData(retailer);
                        edtRemarks.requestFocus();
                    }
                }
            }
        });

        // Reads the chosen ActivityType from the spinner. Picking the placeholder at position 0
        // sets the ID back to -1, so the submit check fails again. The guard ignores selection
        // events while activityTypeList is null or empty.
        spnActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (activityTypeList != null && activityTypeList.size() > 0) {
                    ActivityType mSelectedItem = (ActivityType) parent.getSelectedItem();
                    selectedActivityTypeID = mSelectedItem.getActivityID();
                    selectedActivityTypeName = mSelectedItem.getActivityDetails();
                }
            }

            // Nothing is reset here, so the previous selection stays in effect.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Allows at most five photos. With four attached the size is 4, the test fails and a fifth
        // may be added; with five attached the size is 5 and only the toast appears.
        ivActivityLogImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPhotos != null && selectedPhotos.size() > 4) {
                    Toast.showShortToast(mActivity, "You can upload maximum 5 Images");
                } else {
                    // The picker opens only if the write, read and camera checks all return true;
                    // the && evaluation stops at the first check that returns false.
                    if (utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT) &&
                            utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT) &&
                            utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)) {
                        selectPhoto();
                    }
                }
            }
        });

        // Validates in a fixed order and stops at the first failure with a message or prompt. The
        // order is activity type, distributor, distributor executive, beat, retailer, GPS on,
        // latitude, longitude, then connectivity. A new SaveActivityLogBGProcessing starts only
        // when every check passes; the company sales executive is not checked.
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (selectedActivityTypeID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_activity_type));
                } else if (selectedDistributorID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor));
                } else if (selectedDistributorExecutiveID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_sales_executive));
                } else if (selectedBeatID.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_beat));
                } else if (selectedRetailerID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_retailer));
                } else if (!isGPSOn) {
                    // statusCheck either shows the enable-GPS dialog again or, if GPS has since
                    // been switched on, sets isGPSOn so the next tap can get further.
                    statusCheck();
                } else if (currentLatitude == 0) {
                    // No fix yet: asks for high-accuracy mode and, through checkPermissions,
                    // either reads the last location again or requests the location permission.
                    buildAlertMessageHighAccuracyGps();
                    checkPermissions();
                } else if (currentLongitude == 0) {
                    buildAlertMessageHighAccuracyGps();
                    checkPermissions();
                } else if (utils.isConnectingToInternet(mActivity)) {
                    mSaveActivityLogBGProcessing = new SaveActivityLogBGProcessing();
                    mSaveActivityLogBGProcessing.execute();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // Leaves without saving, returning RESULT_CANCELED just like the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * statusCheck runs again so that coming back from the location settings screen picks up GPS
     * being enabled; connect leads to onConnected and a fresh location read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statusCheck();
        mGoogleApiClient.connect();
    }

    /**
     * Stops location updates while the screen is hidden and disconnects the client only if it is
     * connected; onResume reconnects it.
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
     * No recovery happens on suspension; the next onResume calls connect again.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * When checkPermissions returns true it has already started one last-location read, and this
     * block starts another. A null last location, which the fused provider returns when it has no
     * recent fix, leads to continuous updates instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (checkPermissions()) {
            try {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(CreateActivityLogActivity.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else if (checkPermissions()) {
                                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                            mLocationCallback,
                                            Looper.myLooper());
                                }
                            }
                        });
            } catch (SecurityException e) {
                // Reached if the permission is revoked between the check and the call; the read is
                // skipped and the coordinates keep their previous values.
                e.printStackTrace();
            }
        }
    }

    /**
     * When the library can resolve the failure its resolution screen is launched; otherwise
     * nothing happens and no location arrives through this client until a later connect succeeds.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the fine-location request is handled. grantResults[0] is that permission's outcome
     * because requestPermissions asks for this one permission alone. A denial leaves the
     * coordinates at zero, so the submit handler keeps prompting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION) {
            // An interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkPermissions()) {
                    try {
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(CreateActivityLogActivity.this, new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        if (location != null) {
                                            currentLatitude = location.getLatitude();
                                            currentLongitude = location.getLongitude();
                                        } else if (checkPermissions()) {
                                            // The old callback is unregistered before a new one
                                            // replaces it in the field, so onPause removes the
                                            // callback that is actually registered.
                                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                            mLocationCallback = new LocationCallback() {
                                                @Override
                                                public void onLocationResult(LocationResult locationResult) {
                                                    onLocationChanged(locationResult.getLastLocation());
                                                }
                                            };

                                            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                                    mLocationCallback,
                                                    Looper.myLooper());
                                        }
                                    }
                                });
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Ignores every result other than RESULT_OK. Photo results append to selectedPhotos and
     * selectedFiles; pick-list results pass a Serializable extra to the matching setter. The
     * request-code tests are separate ifs, but the codes are distinct so at most one branch runs
     * per result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Gallery pick: the content URI is decoded for display, and a file for upload is found
            // or made from the same URI.
            if (requestCode == FROM_GALLERY) {
                try {
                    if (data != null && data.getData() != null) {
                        // The stream is decoded only for the on-screen bitmap; the upload uses the
                        // file worked out further down.
                        InputStream inputStream = mActivity.getContentResolver().openInputStream(data.getData());
                        Bitmap bitmapPhoto = BitmapFactory.decodeStream(inputStream);
                        // The resized bitmap is what listImages shows and what ViewPhotoActivity
                        // later receives after base64 encoding.
                        Bitmap resized_bitmap = utils.getResizedBitmap(bitmapPhoto, 300);
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        // The upload reads the picked image from its MediaStore file path when
                        // one is given, otherwise from a copy in the app-specific files directory.
                        String path = getRealPathFromURI(data.getData());
                        File file = (path != null && !path.isEmpty()) ? new File(path)
                                : copyUriToFile(data.getData());

                        // Both lists are appended in the same step so their indices keep pointing
                        // at the same photo.
                        selectedPhotos.add(resized_bitmap);
                        selectedFiles.add(file);
                        isPhotoPicked = true;

                        // A fresh layout manager and adapter are attached for each added photo,
                        // and the new adapter binds every entry of selectedPhotos from the start.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity,
                                LinearLayoutManager.HORIZONTAL,
                                false);
                        listImages.setLayoutManager(mLayoutManager);
                        listImages.setItemAnimator(new DefaultItemAnimator());
                        activityPhotoAdapter = new ActivityPhotoAdapter();
                        listImages.setAdapter(activityPhotoAdapter);
                        activityPhotoAdapter.notifyDataSetChanged();
                        listImages.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == TAKE_PICTURE) {
                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        if (photo != null) {
                            // JPEG at quality 50 into memory; these bytes, not the resized bitmap,
                            // go into the upload file.
                            photo.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                        }
                        // The resized copy serves display only.
                        Bitmap resized_bitmap = utils.getResizedBitmap(photo, 300);

                        // The file is named IMG_ followed by the local date and time to the second
                        // in yyyyMMdd_HHmmss form, plus .jpg.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        File file;
                        // From API 29 the file goes into the app-specific external files
                        // directory; earlier versions write to the root of external storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            file = new File(getExternalFilesDir(""),
                                    "IMG_" + timeStamp + ".jpg");
                        } else {
                            file = new File(Environment.getExternalStorageDirectory(),
                                    "IMG_" + timeStamp + ".jpg");
                        }
                        FileOutputStream fos;
                        try {
                            // Write failures are only logged.
                            file.createNewFile();
                            fos = new FileOutputStream(file);

                            fos.write(bytes.toByteArray());
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Appended together so selectedPhotos and selectedFiles stay
                        // index-aligned.
                        selectedPhotos.add(resized_bitmap);
                        selectedFiles.add(file);
                        isPhotoPicked = true;

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity,
                                LinearLayoutManager.HORIZONTAL,
                                false);
                        listImages.setLayoutManager(mLayoutManager);
                        listImages.setItemAnimator(new DefaultItemAnimator());
                        activityPhotoAdapter = new ActivityPhotoAdapter();
                        listImages.setAdapter(activityPhotoAdapter);
                        activityPhotoAdapter.notifyDataSetChanged();
                        listImages.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Each pick-list screen returns its chosen object under its own extra key; the setter
            // then updates both the field text and the stored ID.
            if (requestCode == REQUEST_CODE_DISTRIBUTOR) {
                if (data != null) {
                    // setDistributorData also clears the beat and distributor executive and
                    // reloads their lists for the new distributor.
                    Party party = (Party) data.getSerializableExtra("selectedDistributor");
                    setDistributorData(party);
                    edtDistributorSalesExecutive.requestFocus();
                }
            }

            if (requestCode == REQUEST_CODE_DISTRIBUTOR_SALES_EXECUTIVE_LIST) {
                if (data != null) {
                    // Key selectedExecutive; its user ID becomes the distributor executive ID sent
                    // on submit.
                    User mSalesExecutive = (User) data.getSerializableExtra("selectedExecutive");
                    setDistributorSalesExecutiveData(mSalesExecutive);
                    edtBeat.requestFocus();
                }
            }

            if (requestCode == REQUEST_CODE_BEAT_LIST) {
                if (data != null) {
                    // Key selectedBeat; setBeatData ignores a null result.
                    Beat beat = (Beat) data.getSerializableExtra("selectedBeat");
                    setBeatData(beat);
                    edtRetailer.requestFocus();
                }
            }

            if (requestCode == REQUEST_CODE_SALES_EXECUTIVE_COMPANY_LIST) {
                if (data != null) {
                    // Key selectedSalesExecutiveCompany; focus moves to the beat field as with a
                    // drop-down choice.
                    User salesExecutive = (User) data.getSerializableExtra("selectedSalesExecutiveCompany");
                    setSalesExecutiveOfCompanyData(salesExecutive);
                    edtBeat.requestFocus();
                }
            }

            if (requestCode == REQUEST_CODE_RETAILER) {
                if (data != null) {
                    // Key selectedRetailer; a null result leaves the current retailer unchanged.
                    Retailer mRetailer = (Retailer) data.getSerializableExtra("selectedRetailer");
                    setRetailerData(mRetailer);
                    edtRemarks.requestFocus();
                }
            }
        }
    }

    /**
     * Same cancel path as the back icon: RESULT_CANCELED and finish, with no prompt to discard
     * entered data.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Binds every view field from activity_add_activity_log; onCreate calls it before any of these
     * fields is read.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        ivSearchDistributor = findViewById(R.id.ivSearchDistributor);
        ivSearchDistributorSalesExecutive = findViewById(R.id.ivSearchDistributorSalesExecutive);
        ivSearchCompanySalesExecutive = findViewById(R.id.ivSearchCompanySalesExecutive);
        ivSearchBeat = findViewById(R.id.ivSearchBeat);
        ivSearchRetailer = findViewById(R.id.ivSearchRetailer);
        ivActivityLogImages = findViewById(R.id.ivActivityLogImages);
        spnActivityType = findViewById(R.id.spnActivityType);
        edtDistributor = findViewById(R.id.edtDistributor);
        edtDistributorSalesExecutive = findViewById(R.id.edtDistributorSalesExecutive);
        edtCompanySalesExecutive = findViewById(R.id.edtCompanySalesExecutive);
        edtBeat = findViewById(R.id.edtBeat);
        edtRetailer = findViewById(R.id.edtRetailer);
        edtRemarks = findViewById(R.id.edtRemarks);
        listImages = findViewById(R.id.listImages);
        btnSubmit = findViewById(R.id.btnSubmit);
        relInnerDistributor = findViewById(R.id.relInnerDistributor);
        relInnerDistributorSalesExecutive = findViewById(R.id.relInnerDistributorSalesExecutive);
        relInnerCompanySalesExecutive = findViewById(R.id.relInnerCompanySalesExecutive);
    }

    /**
     * Fetches activity types with Retrofit's enqueue, whose callbacks run on the main thread and
     * may therefore touch views. Code 1 with a non-empty list fills the spinner, placeholder
     * first. Code -1 ends the session and returns to LoginActivity. Any other code or a missing
     * body or message shows a message and leaves the spinner empty.
     */
    private void activityTypeAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ActivityTypeListPojo> callActivityType = RetrofitClient
                .getApiEndPoint()
                .activityType(getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        getString(R.string.lbl_mobile));
        callActivityType.enqueue(new Callback<ActivityTypeListPojo>() {
            @Override
            public void onResponse(Call<ActivityTypeListPojo> call, Response<ActivityTypeListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                if (response.body() != null) {

                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getActivity() != null &&
                                        response.body().getActivity().size() > 0) {

                                    // The placeholder with ID -1 sits at position 0, so the
                                    // spinner opens on it and the submit check fails until a real
                                    // type is chosen.
                                    activityTypeList = new ArrayList<>();
                                    ActivityType activityType = new ActivityType();
                                    activityType.setActivityID(-1);
                                    activityType.setActivityDetails("-- Select --");
                                    activityType.setIsActive(true);
                                    activityTypeList.add(activityType);

                                    // Server types follow the placeholder in response order.
                                    activityTypeList.addAll(response.body().getActivity());

                                    if (activityTypeList.size() > 0) {
                                        ActivityTypeListAdapter adapter = new ActivityTypeListAdapter(mActivity, activityTypeList);
                                        spnActivityType.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 clears the session. NEW_TASK with CLEAR_TASK removes the
                                // task's existing activities before LoginActivity starts, and
                                // finish closes this screen as well.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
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

            // Network or parsing failure: the loader is hidden and the throwable's message shown.
            // activityTypeList stays null, and this screen makes no other request for types.
            @Override
            public void onFailure(Call<ActivityTypeListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Both coordinates come from the same fix; the submit checks and the save request read them
     * later.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * Only the GPS provider counts. If it is off the enable dialog is shown and isGPSOn keeps its
     * current value.
     */
    private void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            isGPSOn = true;
        }
    }

    /**
     * A prompt that back and outside touches cannot dismiss. Yes opens the system location
     * settings and onResume re-checks on return; No just closes it.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, Do you Want to enable it?")
                .setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressLint("MissingPermission")
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(CreateActivityLogActivity.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else if (checkPermissions()) {
                                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                            mLocationCallback,
                                            Looper.myLooper());
                                }
                            }
                        });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // The prompt is asynchronous, so callers get false now and the follow-up happens in
            // onRequestPermissionsResult.
            requestPermissions();
            return false;
        }
    }

    /**
     * Asks for fine location only; the result returns with REQUEST_FINE_LOCATION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    /**
     * Shown when GPS is on but no coordinates have arrived yet. Yes opens the location settings so
     * the user can change the locating mode; No just closes it.
     */
    private void buildAlertMessageHighAccuracyGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Locating method : High Accuracy")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers camera, gallery or cancel. The tapped label is compared against the same string
     * resources to pick the action, so those labels must stay distinct. Both launches return to
     * onActivityResult with TAKE_PICTURE or FROM_GALLERY.
     */
    private void selectPhoto() {
        final CharSequence[] items = {getString(R.string.lbl_take_photo),
                getString(R.string.lbl_choose_from_library),
                getString(R.string.lbl_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.lbl_pick_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.lbl_take_photo))) {
                    // No EXTRA_OUTPUT is set, so the result holds only the small bitmap in the
                    // data extra.
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, TAKE_PICTURE);
                } else if (items[item].equals(getString(R.string.lbl_choose_from_library))) {
                    // ACTION_PICK on the external images collection, restricted to image types and
                    // wrapped in a chooser.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), FROM_GALLERY);
                } else if (items[item].equals(getString(R.string.lbl_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Looks up the DATA column for the URI and returns the first row's value. With no cursor it
     * returns the empty string, which onActivityResult treats like no path and copies the content
     * instead.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else return "";
    }

    /**
     * Copies the content behind a URI into a new temp file in the app-specific external files
     * directory, named IMG_ plus a generated middle part and .jpg. Data moves in 8192-byte chunks
     * until read returns -1. A null input stream raises FileNotFoundException before the output
     * file is opened. Both streams close in finally even when a read or write fails.
     */
    private File copyUriToFile(Uri uri) throws IOException {
        File file = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(""));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * Confirms removal of the photo at the given adapter position. Back and outside touches cannot
     * dismiss the dialog, so only Yes or No closes it. Yes removes the bitmap and file at that
     * position from both lists, refreshes the adapter and hides the strip once no photos remain.
     */
    private void showImageCancelConformationDialog(final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(WBTea.res.getString(R.string.lbl_remove_photo));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_remove_photo_surity));
        tvCancel.setText(WBTea.res.getString(R.string.lbl_no));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    if (selectedPhotos.get(position) != null) {
                        // Removes by object, which drops the first element equal to the entry at
                        // this position.
                        selectedPhotos.remove(selectedPhotos.get(position));
                    }
                }
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    if (selectedFiles.get(position) != null) {
                        selectedFiles.remove(selectedFiles.get(position));
                    }
                }
                if (activityPhotoAdapter != null) {
                    activityPhotoAdapter.notifyDataSetChanged();
                }
                // Hiding the strip at zero photos keeps an empty RecyclerView from taking space.
                if (selectedPhotos != null && selectedPhotos.size() == 0) {
                    listImages.setVisibility(View.GONE);
                }

                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    /**
     * Spinner adapter for activity types. BaseAdapter's default drop-down view calls getView, so
     * the closed spinner and its open list share the spn_list_item row.
     */
    private class ActivityTypeListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<ActivityType> activityTypes;

        private ActivityTypeListAdapter(Context context, ArrayList<ActivityType> activityTypes) {
            this.activityTypes = activityTypes;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Tests the outer activityTypeList but returns the size of the list given to the
            // constructor. The only construction passes activityTypeList itself, so both refer to
            // the same list.
            if (activityTypeList != null && activityTypeList.size() > 0) return activityTypes.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            return activityTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the MyViewHolder stored in its tag, so findViewById runs
         * once per row view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spn_list_item, null);
                mViewHolder = new MyViewHolder();
                mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            if (activityTypes != null) {
                if (activityTypes.get(position) != null) {
                    // Text is set only when the details are non-null and non-empty.
                    if (activityTypes.get(position).getActivityDetails() != null && !activityTypes.get(position).getActivityDetails().equalsIgnoreCase(""))
                        mViewHolder.tvName.setText(activityTypes.get(position).getActivityDetails());
                }
            }

            return convertView;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Horizontal photo strip that reads selectedPhotos directly instead of holding a copy, so code
     * that changes that list must notify the adapter. Each row shows a delete icon and opens the
     * full viewer on tap.
     */
    public class ActivityPhotoAdapter extends RecyclerView.Adapter<ActivityPhotoAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImage, ivDelete;
            LinearLayout layoutContent;

            MyViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.ivImage);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                // The shared row layout's delete icon is made visible because photos can be
                // removed on this screen.
                ivDelete.setVisibility(View.VISIBLE);
                layoutContent = itemView.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_photos, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Both click handlers capture the position passed at bind time, one for the removal dialog
         * and one for the viewer.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            if (selectedPhotos != null && selectedPhotos.get(position) != null) {
                holder.ivImage.setImageBitmap(selectedPhotos.get(position));
            }

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens only after the user confirms in
                    // showImageCancelConformationDialog.
                    showImageCancelConformationDialog(position);
                }
            });

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Encodes every photo with utils.encodeTobase64 so ViewPhotoActivity receives
                    // the whole set and can open at the tapped position, with from set to create.
                    ArrayList<String> encodedBMPs = new ArrayList<>();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        encodedBMPs.add(utils.encodeTobase64(selectedPhotos.get(i)));
                    }

                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                    intent.putExtra("photo", encodedBMPs);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "create");
                    startActivity(intent);
                }
            });
        }

        /**
         * Returns the number of photos, or 0 when the list is null or empty.
         */
        @Override
        public int getItemCount() {
            if (selectedPhotos != null &&
                    selectedPhotos.size() > 0)
                return selectedPhotos.size();
            else return 0;
        }
    }

    private MultipartBody.Part prepareFilePart(File file) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/*"),
                file
        );
        return MultipartBody.Part.createFormData("", file.getName(), requestFile);
    }

    /**
     * Drop-down adapter for the beat field. The constructor copies the given beats into the outer
     * filteredBeatList, replacing earlier contents. getCount, getItem and the field's click
     * handler therefore all index the list that the filter later swaps out.
     */
    private class BeatListAdapter extends ArrayAdapter<Beat> {

        BeatListAdapter(Context context, int resource, ArrayList<Beat> beats) {
            super(context, resource, resource, beats);
            filteredBeatList = new ArrayList<>();
            filteredBeatList.addAll(beats);
        }

        @Override
        public int getCount() {
            if (filteredBeatList != null) {
                return filteredBeatList.size();
            } else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Beat getItem(int position) {
            return filteredBeatList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            Beat beat = filteredBeatList.get(position);
            if (beat != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);

                // Shows code - description when both are present and the code alone when the
                // description is blank; a blank code leaves the text untouched. Example: code RT01
                // with description North displays RT01 - North.
                if (beat.getBeatCode() != null && !beat.getBeatCode().trim().equalsIgnoreCase("")) {
                    if (beat.getBeatDescription() != null && !beat.getBeatDescription().trim().equalsIgnoreCase(""))
                        tvName.setText(beat.getBeatCode().trim() + " - " + beat.getBeatDescription().trim());
                    else tvName.setText(beat.getBeatCode().trim());
                }
            }
            return convertView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * Searches beatList rather than the adapter's current entries, so each filtering pass
         * starts from the distributor's full beat set.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This text replaces the field's content when a beat is picked from the drop-down,
                // before setBeatData rewrites it.
                return ((Beat) resultValue).getBeatCode();
            }

            // Runs on the Filter's worker thread. The typed text is trimmed and lower-cased, then
            // matched as a substring of each beat's lower-cased code or description. Example:
            // typing Rt with surrounding spaces becomes rt, which matches a beat coded RT01. A
            // null constraint leaves the filter string empty, which String.contains accepts for
            // every value, so all beats are returned.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = "";
                if (constraint != null)
                    filterString = constraint.toString().trim().toLowerCase();
                FilterResults results = new FilterResults();
                final List<Beat> mustringList = beatList;
                int count = mustringList.size();
                final ArrayList<Beat> nlist = new ArrayList<>(count);

                String strCode = "";
                String strDescription = "";
                for (int i = 0; i < count; i++) {
                    if (mustringList.get(i).getBeatCode() != null &&
                            !mustringList.get(i).getBeatCode().trim().equalsIgnoreCase("")) {
                        strCode = mustringList.get(i).getBeatCode().trim();
                    }

                    if (mustringList.get(i).getBeatDescription() != null &&
                            !mustringList.get(i).getBeatDescription().trim().equalsIgnoreCase("")) {
                        strDescription = mustringList.get(i).getBeatDescription().trim();
                    }

                    // A beat is kept when either its code or its description contains the typed
                    // text.
                    if (strCode.toLowerCase().contains(filterString) ||
                            strDescription.toLowerCase().contains(filterString)) {
                        nlist.add(mustringList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            // Runs on the main thread: it swaps in the matches and refreshes the drop-down, and
            // later clicks index this new list.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredBeatList = ((ArrayList<Beat>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Probes BeatMaster for any beat of the distributor. If one exists, all of that distributor's
     * beats load in the background; if not, they are downloaded when online. The probe uses the
     * parameter while both tasks read selectedDistributorID, so the two must match, and every
     * caller passes selectedDistributorID.
     */
    private void getBeatListFromDatabase(int distributorID) {
        // LIMIT 1 keeps this an existence test; the full rows are read by
        // BeatListHolderProcessing.
        final String query = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + distributorID + "' LIMIT 1";
        DataHolder holder = WBTea.mDBAdapter.read(query);
        if (holder != null &&
                holder.getmRow() != null &&
                holder.getmRow().size() > 0) {
            mBeatListHolderProcessing = new BeatListHolderProcessing();
            mBeatListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mBeatListBGProcessing = new BeatListBGProcessing();
                mBeatListBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Downloads the selected distributor's beats. The Retrofit call is built on the main thread in
     * onPreExecute, run synchronously in doInBackground and handled in onPostExecute. Code 1
     * stores the beats, or clears BeatMaster if none came back. Code -1 logs out. Any other code
     * also clears BeatMaster and shows the message. Codes other than -1 stamp the beat entry in
     * SyncMaster.
     */
    private class BeatListBGProcessing extends AsyncTask<Void, Void, BeatListPojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<BeatListPojo> callBeatList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The distributor ID is captured when the call is built, so a later distributor change
            // does not alter this request.
            callBeatList = RetrofitClient
                    .getApiEndPoint()
                    .beatList(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            2,
                            "",
                            selectedDistributorID,
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected BeatListPojo doInBackground(Void... voids) {
            BeatListPojo pojo = null;
            try {
                // An IOException leaves pojo null, which onPostExecute reports as no response from
                // the server.
                pojo = callBeatList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pojo;
        }

        @Override
        protected void onPostExecute(BeatListPojo pojo) {
            if (pojo != null) {
                if (pojo.getMessage() != null) {
                    if (pojo.getMessage().getResponseCode() != null) {
                        if (pojo.getMessage().getResponseCode() == 1) {
                            if (pojo.getBeats() != null && pojo.getBeats().size() > 0) {
                                utils.insertBeatsInDB(pojo.getBeats());
                            } else {
                                WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            }

                            // Records the sync time for the beat module: an existing SyncMaster
                            // row for the module is updated, otherwise one is inserted, with the
                            // time formatted by WBTea.sdf_date_time.
                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_beat)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_beat),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }
                        } else if (pojo.getMessage().getResponseCode() == -1) {
                            // Same logout path as the activity-type call: message, cleared
                            // session, LoginActivity in a cleared task, then finish.
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // A failing code still clears the table and stamps the sync time, then
                            // shows the server's message.
                            WBTea.mDBAdapter.delete("BeatMaster", null, null);

                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_beat)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_beat),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }

                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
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
            // The task field and loader are reset after every outcome before the table is read
            // back.
            mBeatListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Runs after every outcome, including a logout that is already finishing the screen.
            // Binding happens only when BeatMaster now holds a row for the selected distributor.
            final String query = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + selectedDistributorID + "' LIMIT 1";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            if (holder != null &&
                    holder.getmRow() != null &&
                    holder.getmRow().size() > 0) {
                mBeatListHolderProcessing = new BeatListHolderProcessing();
                mBeatListHolderProcessing.execute();
            }
        }
    }

    /**
     * Reads every BeatMaster row of the selected distributor off the main thread into Beat objects
     * in beatList; onPostExecute binds them to the beat field. doInBackground returns true in
     * every case.
     */
    private class BeatListHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            final String query = "SELECT * FROM BeatMaster WHERE DistributorID = '" + selectedDistributorID + "'";
            DataHolder holder = WBTea.mDBAdapter.read(query);

            if (holder != null &&
                    holder.getmRow() != null &&
                    holder.getmRow().size() > 0) {

                beatList = new ArrayList<>();
                for (int row = 0; row < holder.getmRow().size(); row++) {
                    Beat mBeat = new Beat();

                    // Missing text columns default to the empty string, and a missing
                    // DistributorID becomes -1.
                    if (holder.getmRow().get(row).get("BeatID") != null) {
                        mBeat.setBeatId(holder.getmRow().get(row).get("BeatID"));
                    } else {
                        mBeat.setBeatId("");
                    }

                    if (holder.getmRow().get(row).get("BeatCode") != null) {
                        mBeat.setBeatCode(holder.getmRow().get(row).get("BeatCode"));
                    } else {
                        mBeat.setBeatCode("");
                    }

                    if (holder.getmRow().get(row).get("BeatDescription") != null) {
                        mBeat.setBeatDescription(holder.getmRow().get(row).get("BeatDescription"));
                    } else {
                        mBeat.setBeatDescription("");
                    }

                    if (holder.getmRow().get(row).get("DistributorID") != null) {
                        mBeat.setDistributor(Integer.parseInt(holder.getmRow().get(row).get("DistributorID")));
                    } else {
                        mBeat.setDistributor(-1);
                    }

                    if (holder.getmRow().get(row).get("DistributorName") != null) {
                        mBeat.setDistributorName(holder.getmRow().get(row).get("DistributorName"));
                    } else {
                        mBeat.setDistributorName("");
                    }

                    // IsActive is true only for the text true in any letter case. For example TRUE
                    // gives true, while 1 or an empty value gives false.
                    if (holder.getmRow().get(row).get("IsActive") != null &&
                            !holder.getmRow().get(row).get("IsActive").equalsIgnoreCase("")) {
                        mBeat.setIsActive(holder.getmRow().get(row).get("IsActive").equalsIgnoreCase("true"));
                    } else {
                        mBeat.setIsActive(false);
                    }

                    beatList.add(mBeat);
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mBeatListHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // Binding happens only when at least one beat was read.
            if (result) {
                if (beatList != null && beatList.size() > 0) {
                    BeatListAdapter adapter = new BeatListAdapter(mActivity, R.layout.spn_list_item, beatList);
                    // Threshold 1 opens the drop-down after the first typed character.
                    edtBeat.setThreshold(1);
                    edtBeat.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Shows the beat as code - description or the code alone, or clears the field when the code is
     * empty. A null beat changes nothing.
     */
    private void setBeatData(Beat selectedBeat) {
        if (selectedBeat != null) {
            this.selectedBeat = selectedBeat;
            if (selectedBeat.getBeatCode() != null &&
                    !selectedBeat.getBeatCode().equalsIgnoreCase("")) {
                if (selectedBeat.getBeatDescription() != null &&
                        !selectedBeat.getBeatDescription().trim().equalsIgnoreCase(""))
                    edtBeat.setText(selectedBeat.getBeatCode().trim()
                            + " - " + selectedBeat.getBeatDescription().trim());
                else edtBeat.setText(selectedBeat.getBeatCode().trim());
            } else {
                edtBeat.setText("");
            }

            // A null ID is stored as the empty string so the submit check reads it as no beat.
            if (selectedBeat.getBeatId() != null) {
                this.selectedBeatID = selectedBeat.getBeatId();
            } else {
                this.selectedBeatID = "";
            }
        }
    }

    /**
     * Same cache-then-download pattern as the beat list but not tied to a distributor: any row in
     * CompanySalesExecutive means the local list is used.
     */
    private void getSalesExecutiveOfCompanyList() {
        final String query = "SELECT UserID FROM CompanySalesExecutive LIMIT 1";
        DataHolder holder = WBTea.mDBAdapter.read(query);
        if (holder != null &&
                holder.getmRow() != null &&
                holder.getmRow().size() > 0) {
            companySalesExecutiveListHolderProcessing = new CompanySalesExecutiveListHolderProcessing();
            companySalesExecutiveListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                companySalesExecutiveListBGProcessing = new CompanySalesExecutiveListBGProcessing();
                companySalesExecutiveListBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Downloads company sales executives for the logged-in user name and caches them in
     * CompanySalesExecutive, following the beat download's flow. Codes other than -1 stamp the
     * sales-executive module in SyncMaster.
     */
    private class CompanySalesExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<SalesExecutiveListPojo> callSalesExecutiveofCompanyList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The request passes the session user name rather than a distributor ID, so the list
            // does not change when the distributor does.
            callSalesExecutiveofCompanyList = RetrofitClient
                    .getApiEndPoint()
                    .salesExecutiveListOfCompany(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            SessionManager.getUserName(),
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... voids) {
            SalesExecutiveListPojo pojo = null;
            try {
                pojo = callSalesExecutiveofCompanyList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo pojo) {
            if (pojo != null) {
                if (pojo.getMessage() != null) {
                    if (pojo.getMessage().getResponseCode() != null) {
                        if (pojo.getMessage().getResponseCode() == 1) {
                            if (pojo.getUser() != null && pojo.getUser().size() > 0) {
                                utils.insertCompanySalesExecutiveInDB(pojo.getUser());
                            } else {
                                WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);
                                Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            }

                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_sales_executive_of_company) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sales_executive_of_company),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }
                        } else if (pojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Unlike the beat download, a code other than 1 or -1 clears the table
                            // and stamps SyncMaster without showing a message.
                            WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);

                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_sales_executive_of_company) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sales_executive_of_company),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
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
            // The task field and loader are reset whatever the outcome.
            companySalesExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // Reads back from the table after any outcome; nothing is bound while it stays empty.
            final String query = "SELECT UserID FROM CompanySalesExecutive LIMIT 1";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            if (holder != null &&
                    holder.getmRow() != null &&
                    holder.getmRow().size() > 0) {
                companySalesExecutiveListHolderProcessing = new CompanySalesExecutiveListHolderProcessing();
                companySalesExecutiveListHolderProcessing.execute();
            }
        }
    }

    /**
     * Reads every CompanySalesExecutive row in the background into User objects that carry only ID
     * and name.
     */
    private class CompanySalesExecutiveListHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            final String query = "SELECT * FROM CompanySalesExecutive";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            if (holder != null &&
                    holder.getmRow() != null &&
                    holder.getmRow().size() > 0) {

                companySalesExecutiveList = new ArrayList<>();
                for (int row = 0; row < holder.getmRow().size(); row++) {
                    User mUser = new User();
                    // A missing UserID becomes -1 and a missing name the empty string.
                    if (holder.getmRow().get(row).get("UserID") != null) {
                        mUser.setUserID(Integer.parseInt(holder.getmRow().get(row).get("UserID")));
                    } else {
                        mUser.setUserID(-1);
                    }

                    if (holder.getmRow().get(row).get("UserName") != null) {
                        mUser.setUserName(holder.getmRow().get(row).get("UserName"));
                    } else {
                        mUser.setUserName("");
                    }
                    companySalesExecutiveList.add(mUser);
                }
            }
            return true;
        }

        /**
         * The task-field reset and loader hide sit inside the result check, which passes on every
         * run because doInBackground returns true.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                companySalesExecutiveListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (companySalesExecutiveList != null && companySalesExecutiveList.size() > 0) {
                    SalesExecutiveOfCompanyListAdapter adapter = new SalesExecutiveOfCompanyListAdapter(mActivity,
                            R.layout.spn_list_item,
                            companySalesExecutiveList);
                    edtCompanySalesExecutive.setThreshold(1);
                    edtCompanySalesExecutive.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Stores the executive and shows its name, or clears the field when the name is empty. A null
     * user changes nothing.
     */
    private void setSalesExecutiveOfCompanyData(User salesExecutive) {
        if (salesExecutive != null) {
            this.selectedCompanySalesExecutive = salesExecutive;

            if (salesExecutive.getUserName() != null &&
                    !salesExecutive.getUserName().equalsIgnoreCase("")) {
                edtCompanySalesExecutive.setText(salesExecutive.getUserName());
            } else {
                edtCompanySalesExecutive.setText("");
            }


            // A null user ID keeps -1, which is sent as-is because this selection is optional.
            if (salesExecutive.getUserID() != null) {
                this.selectedCompanySalesExecutiveID = salesExecutive.getUserID();
            } else {
                this.selectedCompanySalesExecutiveID = -1;
            }
        }
    }

    /**
     * Drop-down adapter for company sales executives. Its constructor refills
     * filteredCompanySalesExecutiveList from the given executives. Its filter searches
     * companySalesExecutiveList by lower-cased user name.
     */
    private class SalesExecutiveOfCompanyListAdapter extends ArrayAdapter<User> {

        SalesExecutiveOfCompanyListAdapter(Context context, int resource, ArrayList<User> executives) {
            super(context, resource, resource, executives);
            filteredCompanySalesExecutiveList = new ArrayList<>();
            filteredCompanySalesExecutiveList.addAll(executives);
        }

        @Override
        public int getCount() {
            if (filteredCompanySalesExecutiveList != null) {
                return filteredCompanySalesExecutiveList.size();
            } else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public User getItem(int position) {
            return filteredCompanySalesExecutiveList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            User mExecutive = filteredCompanySalesExecutiveList.get(position);
            if (mExecutive != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                tvName.setText(mExecutive.getUserName());
            }
            return convertView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((User) resultValue).getUserName();
            }

            // The typed text is lower-cased but not trimmed, so a trailing space must also appear
            // in the name to match.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = "";
                if (constraint != null)
                    filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<User> mustringList = companySalesExecutiveList;
                int count = mustringList.size();
                final ArrayList<User> nlist = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    // The string prefix turns a null user name into the text null instead of
                    // throwing, so such a user matches a search for nul.
                    filterableString = "" + mustringList.get(i).getUserName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(mustringList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Later clicks on the company executive field index this swapped-in list.
                filteredCompanySalesExecutiveList = ((ArrayList<User>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Downloads retailers each time the screen opens; no local table backs them. Only entries
     * whose getActive is true are kept. Code -1 logs out, and other codes, missing bodies and
     * failures show a message.
     */
    private void getRetailerList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<RetailerListPojo> callRetailerList = RetrofitClient
                .getApiEndPoint()
                .retailerList(getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        5, getString(R.string.lbl_mobile));
        callRetailerList.enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, Response<RetailerListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                if (response.body() != null) {

                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null &&
                                        response.body().getRetailers().size() > 0) {

                                    retailerList = new ArrayList<>();
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        // Inactive retailers are dropped here, so they can be
                                        // neither searched nor selected.
                                        if (response.body().getRetailers().get(i).getActive()) {
                                            retailerList.add(response.body().getRetailers().get(i));
                                        }
                                    }

                                    if (retailerList.size() > 0) {
                                        RetailerListAdapter adapter = new RetailerListAdapter(mActivity,
                                                R.layout.spn_list_item,
                                                retailerList);
                                        edtRetailer.setThreshold(1);
                                        edtRetailer.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        // A retailer chosen before this response arrived is
                                        // located again by party ID and re-applied through
                                        // setRetailerData. The adapter constructor has just filled
                                        // filteredRetailerList with every active retailer, so the
                                        // search covers the whole list.
                                        if (selectedRetailerID != -1) {
                                            for (int i = 0; i < filteredRetailerList.size(); i++) {
                                                Retailer mRetailer = filteredRetailerList.get(i);
                                                if (mRetailer.getPartyId().equals(selectedRetailerID)) {
                                                    setRetailerData(filteredRetailerList.get(i));
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_beat_found));
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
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
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Shows the trimmed party name, or clears the field when it is blank, then stores the party
     * ID, or -1 when it is null. A null retailer changes nothing.
     */
    private void setRetailerData(Retailer retailer) {
        if (retailer != null) {
            this.selectedRetailer = retailer;

            if (retailer.getPartyName() != null &&
                    !retailer.getPartyName().trim().equalsIgnoreCase("")) {
                edtRetailer.setText(retailer.getPartyName().trim());
            } else {
                edtRetailer.setText("");
            }

            if (retailer.getPartyId() != null) {
                this.selectedRetailerID = retailer.getPartyId();
            } else {
                this.selectedRetailerID = -1;
            }
        }
    }

    /**
     * The constructor copies the outer retailerList rather than its retailers argument; the only
     * construction passes retailerList, so both are the same list.
     */
    private class RetailerListAdapter extends ArrayAdapter<Retailer> {
        RetailerListAdapter(Context context, int resource, ArrayList<Retailer> retailers) {
            super(context, resource, resource, retailers);
            filteredRetailerList = new ArrayList<>();
            filteredRetailerList.addAll(retailerList);
        }

        @Override
        public int getCount() {
            if (filteredRetailerList != null) {
                return filteredRetailerList.size();
            } else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Retailer getItem(int position) {
            return filteredRetailerList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            Retailer retailer = filteredRetailerList.get(position);
            if (retailer != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                tvName.setText(retailer.getPartyName());
            }
            return convertView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Retailer) resultValue).getPartyName();
            }

            // Matches the lower-cased typed text, untrimmed, as a substring of each lower-cased
            // party name in retailerList.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = "";
                if (constraint != null)
                    filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<Retailer> mustringList = retailerList;
                int count = mustringList.size();
                final ArrayList<Retailer> nlist = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = "" + mustringList.get(i).getPartyName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(mustringList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredRetailerList = ((ArrayList<Retailer>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Posts the activity log. onPreExecute assembles every part on the main thread from the
     * current selections, so the values sent are those at the moment of the tap. doInBackground
     * runs the call synchronously. onPostExecute finishes with RESULT_OK on code 1 and logs out on
     * -1; otherwise it shows the server's message and leaves the form for another attempt.
     */
    private class SaveActivityLogBGProcessing extends AsyncTask<Void, Void, CommonResponsePojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<CommonResponsePojo> callSaveCompetitor;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();

            // One image part per file, in the order the photos were added.
            List<MultipartBody.Part> fileList = new ArrayList<>();
            for (int i = 0; i < selectedFiles.size(); i++) {
                fileList.add(prepareFilePart(selectedFiles.get(i)));
            }

            // Reverse-geocodes the coordinates through utils. An IOException leaves the address as
            // the empty string and the log is still sent.
            String strAddress = "";
            try {
                strAddress = utils.getAddressFromLatLng(mActivity, currentLatitude, currentLongitude);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Example: two attached photos give two parts and the flag true; no photos give no
            // parts and false.
            boolean isImageUploaded = selectedFiles != null && selectedFiles.size() > 0;

            // Each scalar is sent as a text/plain part, passed positionally to addActivityLog, so
            // reordering these arguments would hand values to the wrong parameters. IDs go as
            // decimal text, so an unselected company executive is sent as -1; coordinates go as
            // Java's double text.
            callSaveCompetitor = mApiInterface.addActivityLog(
                    RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_enterprise_code_value)),
                    RequestBody.create(MediaType.parse("text/plain"), SessionManager.getToken()),
                    RequestBody.create(MediaType.parse("text/plain"), SessionManager.getSecretKey()),
                    RequestBody.create(MediaType.parse("text/plain"), "1"),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedActivityTypeID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedDistributorID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedRetailerID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedBeatID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedDistributorExecutiveID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedCompanySalesExecutiveID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(edtRemarks.getText().toString().trim())),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLatitude)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLongitude)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strAddress)),
                    RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_mobile)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(isImageUploaded)),
                    fileList);
        }

        @Override
        protected CommonResponsePojo doInBackground(Void... voids) {
            CommonResponsePojo pojo = null;
            try {
                pojo = callSaveCompetitor.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pojo;
        }

        @Override
        protected void onPostExecute(CommonResponsePojo pojo) {
            if (pojo != null) {
                if (pojo.getMessage() != null) {
                    if (pojo.getMessage().getResponseCode() != null) {
                        // Success: the server's message is shown before the screen closes.
                        if (pojo.getMessage().getResponseCode() == 1) {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            // RESULT_OK tells the calling screen that a log was saved.
                            setResult(RESULT_OK);
                            finish();
                        } else if (pojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other code keeps the form filled so the user can correct it and
                            // submit again.
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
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
            // The loader is hidden after every outcome, even when the screen is already finishing.
            callSaveCompetitor = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    /**
     * Reads all DistributorMaster rows. If there are any they become the drop-down list right away
     * on the main thread; otherwise the list is downloaded when online.
     */
    private void getDistributorListFromDatabase() {
        final String query = "SELECT * FROM DistributorMaster";
        DataHolder holder = WBTea.mDBAdapter.read(query);
        if (holder != null &&
                holder.getmRow() != null &&
                holder.getmRow().size() > 0) {
            setDistributorListToArrayList(holder);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorProcessing = new DistributorBGProcessing();
                mDistributorProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Downloads the distributor list and caches it in DistributorMaster with the party module's
     * SyncMaster stamp, following the beat download's flow. Code 1 stores the list or clears the
     * table when empty; -1 logs out; other codes clear the table and report the message.
     * Afterwards every row of the table is read back and bound.
     */
    private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<PartyListPojo> callDistributorList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            callDistributorList = RetrofitClient
                    .getApiEndPoint()
                    .partyList(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            2,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            4,
                            "",
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyListPojo doInBackground(Void... voids) {
            PartyListPojo pojo = null;
            try {
                pojo = callDistributorList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pojo;
        }

        @Override
        protected void onPostExecute(PartyListPojo pojo) {
            if (pojo != null) {
                if (pojo.getMessage() != null) {
                    if (pojo.getMessage().getResponseCode() != null) {
                        if (pojo.getMessage().getResponseCode() == 1) {
                            if (pojo.getParties() != null && pojo.getParties().size() > 0) {
                                utils.insertDistributorsInDB(pojo.getParties());
                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            }

                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_party),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }
                        } else if (pojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorMaster", null, null);

                            final String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder holder = WBTea.mDBAdapter.read(query);
                            if (holder != null &&
                                    holder.getmRow() != null &&
                                    holder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update(
                                        "SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert(
                                        "SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_party),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }

                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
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
            // The task field and loader are reset before the table is read back.
            mDistributorProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Reads back the whole table rather than probing, because
            // setDistributorListToArrayList needs every row.
            final String query = "SELECT * FROM DistributorMaster";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            if (holder != null &&
                    holder.getmRow() != null &&
                    holder.getmRow().size() > 0) {
                setDistributorListToArrayList(holder);
            }
        }
    }

    /**
     * Builds Party objects holding ID, name and code from the table rows and binds them to the
     * distributor field with a one-character threshold. A missing ID defaults to -1 and missing
     * text to the empty string. Party type fields are left unset on these entries.
     */
    private void setDistributorListToArrayList(DataHolder holder) {
        distributorList = new ArrayList<>();
        for (int row = 0; row < holder.getmRow().size(); row++) {
            Party mParty = new Party();

            if (holder.getmRow().get(row).get("PartyID") != null) {
                mParty.setPartyId(Integer.parseInt(holder.getmRow().get(row).get("PartyID")));
            } else {
                mParty.setPartyId(-1);
            }

            if (holder.getmRow().get(row).get("PartyName") != null) {
                mParty.setPartyName(holder.getmRow().get(row).get("PartyName"));
            } else {
                mParty.setPartyName("");
            }

            if (holder.getmRow().get(row).get("PartyCode") != null) {
                mParty.setPartyCode(holder.getmRow().get(row).get("PartyCode"));
            } else {
                mParty.setPartyCode("");
            }
            distributorList.add(mParty);
        }

        // Both callers pass a holder with at least one row, so this test passes whenever they
        // reach it.
        if (distributorList.size() > 0) {
            DistributorListAdapter2 adapter = new DistributorListAdapter2(mActivity,
                    R.layout.spn_list_item,
                    distributorList);
            edtDistributor.setThreshold(1);
            edtDistributor.setAdapter(adapter);
        }
    }

    /**
     * Drop-down adapter for distributors. It refills filteredDistributorList from its argument and
     * filters distributorList by lower-cased party name, as the retailer adapter does.
     */
    private class DistributorListAdapter2 extends ArrayAdapter<Party> {

        DistributorListAdapter2(Context context, int resource, ArrayList<Party> distributors) {
            super(context, resource, resource, distributors);
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(distributors);
        }

        @Override
        public int getCount() {
            if (filteredDistributorList != null) {
                return filteredDistributorList.size();
            } else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Party getItem(int position) {
            return filteredDistributorList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            Party party = filteredDistributorList.get(position);
            if (party != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                tvName.setText(party.getPartyName());
            }
            return convertView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Party) resultValue).getPartyName();
            }

            // The typed text is lower-cased but not trimmed and is matched as a substring of each
            // party name.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = "";
                if (constraint != null)
                    filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<Party> mustringList = distributorList;
                int count = mustringList.size();
                final ArrayList<Party> nlist = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = "" + mustringList.get(i).getPartyName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(mustringList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredDistributorList = ((ArrayList<Party>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Applies a chosen distributor. A null party changes nothing, and a null party ID stores -1.
     */
    private void setDistributorData(Party selectedDistributor) {
        if (selectedDistributor != null) {
            this.selectedDistributor = selectedDistributor;

            if (selectedDistributor.getPartyName() != null &&
                    !selectedDistributor.getPartyName().equalsIgnoreCase("")) {
                edtDistributor.setText(selectedDistributor.getPartyName());
            } else {
                edtDistributor.setText("");
            }

            if (selectedDistributor.getPartyId() != null) {
                this.selectedDistributorID = selectedDistributor.getPartyId();
            } else {
                this.selectedDistributorID = -1;
            }

            // The beat and distributor executive belong to the distributor, so both selections and
            // their field texts are cleared before the new lists load.
            this.selectedBeat = null;
            this.selectedBeatID = "";
            edtBeat.setText("");

            // Clearing the executive ID to -1 makes the submit check fail until an executive of
            // the new distributor is chosen.
            this.selectedDistributorExecutiveID = -1;
            this.selectedDistributorSalesExecutive = null;
            edtDistributorSalesExecutive.setText("");

            // Reloads beats and downloads executives for the new distributor. The retailer and
            // company executive selections are kept.
            getBeatListFromDatabase(selectedDistributorID);
            getDistributorSalesExecutive();
        }
    }

    /**
     * Downloads the executives of the selected distributor and binds them straight to the
     * executive field, without caching.
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // Sends the session user name along with the distributor ID captured now.
            callDistributorSalesExecutiveList = RetrofitClient
                    .getApiEndPoint()
                    .distributorSalesExecutiveList(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            2,
                            SessionManager.getUserName(),
                            selectedDistributorID,
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... voids) {
            SalesExecutiveListPojo pojo = null;
            try {
                pojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo pojo) {
            if (pojo != null) {
                if (pojo.getMessage() != null) {
                    if (pojo.getMessage().getResponseCode() != null) {
                        if (pojo.getMessage().getResponseCode() == 1) {
                            // An empty list shows the server's message and leaves any earlier
                            // adapter on the field.
                            if (pojo.getUser() != null && pojo.getUser().size() > 0) {
                                distributorSalesExecutiveList = new ArrayList<>();
                                distributorSalesExecutiveList.addAll(pojo.getUser());

                                if (distributorSalesExecutiveList.size() > 0) {
                                    DistributorSalesExecutiveListAdapter2 adapter = new DistributorSalesExecutiveListAdapter2(mActivity,
                                            R.layout.spn_list_item,
                                            distributorSalesExecutiveList);
                                    edtDistributorSalesExecutive.setThreshold(1);
                                    edtDistributorSalesExecutive.setAdapter(adapter);
                                }
                            } else {
                                // Nothing is written locally in either case.
                                Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            }
                        } else if (pojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, pojo.getMessage().getResponseMessage());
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
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    /**
     * Starts the executive download only when online; otherwise the executive field keeps whatever
     * adapter it had.
     */
    private void getDistributorSalesExecutive() {
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorExecutiveListBGProcessing = new DistributorExecutiveListBGProcessing();
            mDistributorExecutiveListBGProcessing.execute();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Drop-down adapter for distributor executives. It refills
     * filteredDistributorSalesExecutiveList from its argument and filters
     * distributorSalesExecutiveList by lower-cased user name.
     */
    private class DistributorSalesExecutiveListAdapter2 extends ArrayAdapter<User> {

        DistributorSalesExecutiveListAdapter2(Context context, int resource, ArrayList<User> executives) {
            super(context, resource, resource, executives);
            filteredDistributorSalesExecutiveList = new ArrayList<>();
            filteredDistributorSalesExecutiveList.addAll(executives);
        }

        @Override
        public int getCount() {
            if (filteredDistributorSalesExecutiveList != null) {
                return filteredDistributorSalesExecutiveList.size();
            } else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public User getItem(int position) {
            return filteredDistributorSalesExecutiveList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            User mExecutive = filteredDistributorSalesExecutiveList.get(position);
            if (mExecutive != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                tvName.setText(mExecutive.getUserName());
            }
            return convertView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((User) resultValue).getUserName();
            }

            // The typed text is lower-cased but not trimmed. A null user name matches as the text
            // null because of the string prefix.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = "";
                if (constraint != null)
                    filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<User> mustringList = distributorSalesExecutiveList;
                int count = mustringList.size();
                final ArrayList<User> nlist = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = "" + mustringList.get(i).getUserName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(mustringList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredDistributorSalesExecutiveList = ((ArrayList<User>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Stores the executive and shows the user name, or clears the field when it is empty. The user
     * ID is stored, or -1 when it is null so the submit check fails. A null user changes nothing.
     */
    private void setDistributorSalesExecutiveData(User executive) {
        if (executive != null) {
            this.selectedDistributorSalesExecutive = executive;

            if (executive.getUserName() != null &&
                    !executive.getUserName().equalsIgnoreCase("")) {
                edtDistributorSalesExecutive.setText(executive.getUserName());
            } else {
                edtDistributorSalesExecutive.setText("");
            }


            if (executive.getUserID() != null) {
                this.selectedDistributorExecutiveID = executive.getUserID();
            } else {
                this.selectedDistributorExecutiveID = -1;
            }
        }
    }

}
