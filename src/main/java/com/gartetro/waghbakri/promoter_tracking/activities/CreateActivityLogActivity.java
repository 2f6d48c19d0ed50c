package com.gartetro.waghbakri.promoter_tracking.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerActivityAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerAgencyListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerDayStartedEmployeeListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerLocationListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.AgencyListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.promoter_tracking.pojo.LocationListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.MasterActivityListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.ApiInterface;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class CreateActivityLogActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private CreateActivityLogActivity mActivity;
    private String TAG = "ACTIVITY LOG";
    private AutoCompleteTextView edtLocation, edtAgency, edtPromoter;
    private ImageButton ibtnLocation, ibtnAgency, ibtnPromoter;
    private TextView tvSubmit;
    private EditText edtRemarks;
    private ArrayList<APILocation> mLocations = new ArrayList<>();
    private ArrayList<Agency> mAgencies = new ArrayList<>();
    private String attendanceDate = "", attendanceTime = "", LocationName = "";
    /**
     * -1 means nothing is chosen. Submit refuses to send while any of these is -1.
     */
    private int locationID = -1, promoterID = -1, agencyID = -1, activityId = -1;
    private Calendar calendar = Calendar.getInstance();
    public static SimpleDateFormat sdf_time = new SimpleDateFormat("hh:mm aa");
    private Utils utils;
    /**
     * 0 means no location fix yet. Submit treats a 0 latitude or longitude as missing.
     */
    private double currentLatitude = 0, currentLongitude = 0;
    private boolean isGPSOn = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private RecyclerView rvPhoto;
    private CheckInPhotoAdapter mCheckInPhotoAdapter;
    private ImageView ivBack;
    private final int REQUEST_FINE_LOCATION = 100;
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102, EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;
    private FusedLocationProviderClient mFusedLocationClient;
    private CircleImageView ibtnAddImage;
    /**
     * These request codes must stay distinct, because onActivityResult tells the results apart
     * only by them.
     */
    private int FROM_GALLERY = 5, TAKE_PICTURE = 1, CHOOSE_LOCATION = 2, CHOOSE_AGENCY = 3, CHOOSE_PROMOTERS = 4;
    /**
     * selectedPhotos (thumbnails) and selectedFiles (upload files) are kept index-aligned, one
     * entry each per photo.
     */
    private ArrayList<Bitmap> selectedPhotos = new ArrayList<>();
    private ArrayList<File> selectedFiles = new ArrayList<>();
    private ArrayList<String> selectedPhotosString = new ArrayList<>();
    private RelativeLayout relAgency, relPromoter;
    private LocationCallback mLocationCallback;
    ArrayList<DtActivity> mDtActivities = new ArrayList<>();
    private Spinner spnActivity;
    /**
     * masterDayStartedPromoters is the full day-started list from the server. mDayStartedPromoters
     * is the list currently offered, which may be filtered by agency.
     */
    private ArrayList<DtDayStarted> mDayStartedPromoters = new ArrayList<>(), masterDayStartedPromoters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_activity_log);
        mActivity = this;
        utils = new Utils();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Fused-provider results are routed into onLocationChanged, so one method stores the
        // coordinates whatever the source.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };
        statusCheck();
        // Create a GoogleApiClient instance
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000); // 1 second, in milliseconds
        findViews();

        if (LandingPageActivity.mAgencies != null) {
            if (LandingPageActivity.mAgencies.size() > 0) {
                // This clears the activity's own empty list before it is swapped for the shared
                // one. The shared list is not affected.
                mAgencies.clear();
                // From here on, mAgencies and LandingPageActivity.mAgencies are the same list
                // object. Any later clear() on either one empties both.
                mAgencies = LandingPageActivity.mAgencies;

                SpinnerAgencyListAdapter spinnerAgencyListAdapter = new SpinnerAgencyListAdapter(R.layout.spn_list_item, mActivity, mAgencies);
                // Suggestions appear after the first typed character.
                edtAgency.setThreshold(1);
                edtAgency.setAdapter(spinnerAgencyListAdapter);
                spinnerAgencyListAdapter.notifyDataSetChanged();

                // Role "2" cannot change the agency. relAgency is disabled whether or not a
                // matching agency was found.
                if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                    if (SessionManager.getRoleID().equalsIgnoreCase("2")) {
                        utils.disable(false, relAgency);
                        for (int i = 0; i < mAgencies.size(); i++) {
                            // Fills the field with the session's agency. For role "2", the agency
                            // field is locked either way.
                            if (SessionManager.getAgencyID().equalsIgnoreCase(String.valueOf(mAgencies.get(i).getAgencyID()))) {
                                edtAgency.setText(mAgencies.get(i).getAgencyName());
                                agencyID = mAgencies.get(i).getAgencyID();
                            }
                        }
                    }
                }
            } else {
                if (utils.isConnectingToInternet(mActivity))// check internet connection
                    agencyListAPICall();
                else
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        } else {
            if (utils.isConnectingToInternet(mActivity))// check internet connection
                agencyListAPICall();
            else
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // The promoter and activity lists are always fetched fresh, unlike agencies, which reuse
        // the list cached on LandingPageActivity.
        if (utils.isConnectingToInternet(mActivity))// check internet connection
            promoterListAPICall();
        else
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));

        if (utils.isConnectingToInternet(mActivity))// check internet connection
            activityListAPICall();
        else
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));

        edtLocation.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                APILocation loctaion = (APILocation) arg0.getItemAtPosition(position);
                if (loctaion != null) {
                    // The "store - area" text is the same format used by the location chooser
                    // result.
                    edtLocation.setText(loctaion.getStoreName().trim() + (loctaion.getAreaName() != null ? " - " + loctaion.getAreaName().trim() : ""));
                    locationID = loctaion.getLocationId();
                }
            }
        });

        ibtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, LocationListActivity.class);
                // The location chooser receives the current agencyID, which is -1 when no agency
                // has been picked.
                i.putExtra("agencyId", agencyID);
                startActivityForResult(i, CHOOSE_LOCATION);
            }
        });

        edtAgency.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Agency agency = (Agency) arg0.getItemAtPosition(position);
                if (agency != null) {
                    edtAgency.setText(agency.getAgencyName().trim());
                    agencyID = agency.getAgencyID();
                    // Promoters are filtered only once the master list has loaded. Otherwise the
                    // field keeps its current adapter.
                    if (agencyID != -1) {
                        if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                            getPromotorsListFromAgency(agencyID);
                        }
                    }
                    // The shared location list is emptied before the refetch. Until the new list
                    // arrives, any previously chosen location fails the submit check.
                    LandingPageActivity.mLocations.clear();
                    mLocations.clear();
                    if (utils.isConnectingToInternet(mActivity))
                        locationListFromAgencyAPICall();
                    else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        ibtnAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, AgencyListActivity.class);
                startActivityForResult(i, CHOOSE_AGENCY);
            }
        });

        edtPromoter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                DtDayStarted promotor = (DtDayStarted) arg0.getItemAtPosition(position);
                if (promotor != null) {
                    edtPromoter.setText(promotor.getPromoterName().trim());
                    // Picking a promoter also sets agency and location from that promoter's row.
                    // The agency's locations are then reloaded for validation.
                    edtLocation.setText(promotor.getLocationName().trim() + (promotor.getAreaName() != null ? " - " + promotor.getAreaName().trim() : ""));
                    edtAgency.setText(promotor.getAgencyName().trim());
                    promoterID = promotor.getUserID();
                    agencyID = promotor.getAgencyID();
                    locationID = promotor.getLocationID();
                    if (utils.isConnectingToInternet(mActivity))
                        locationListFromAgencyAPICall();
                    else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        ibtnPromoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, DayStartedListActivity.class);
                startActivityForResult(i, CHOOSE_PROMOTERS);
            }
        });

        ibtnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size above 4 means five photos are already attached. So at most five can be
                // added, and the sixth attempt shows this message.
                if (selectedPhotos != null && selectedPhotos.size() > 4) {
                    Toast.showShortToast(mActivity, "You can upload max 5 images at log time");
                } else {
                    // Write, read and camera permission are checked in that order. A missing one
                    // stops the chain, so the picker opens only when all three are granted.
                    if (utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT)) {
                        if (utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT)) {
                            if (utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)) {
                                selectPhoto();
                            }
                        }
                    }
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean locationMatcher = false;
                boolean agencyMatcher = false;
                boolean promoterMatcher = false;

                if (!edtLocation.getText().toString().trim().equalsIgnoreCase("")) {
                    // locationID must appear in the shared list loaded for the current agency. An
                    // id kept from an earlier agency is rejected here.
                    if (LandingPageActivity.mLocations != null && LandingPageActivity.mLocations.size() > 0) {
                        int i = 0;
                        for (i = 0; i < LandingPageActivity.mLocations.size(); i++) {
                            if (locationID == LandingPageActivity.mLocations.get(i).getLocationId()) {
                                locationMatcher = true;
                                break;
                            }
                        }
                    }
                }

                if (!edtAgency.getText().toString().trim().equalsIgnoreCase("")) {
                    if (LandingPageActivity.mAgencies != null && LandingPageActivity.mAgencies.size() > 0) {
                        int i = 0;
                        for (i = 0; i < LandingPageActivity.mAgencies.size(); i++) {
                            // Agency and promoter are validated by the text in the field (trimmed,
                            // case ignored), not by the stored id. A typed name that matches an
                            // entry passes, whatever id is held.
                            if (edtAgency.getText().toString().trim().equalsIgnoreCase(LandingPageActivity.mAgencies.get(i).getAgencyName().trim())) {
                                agencyMatcher = true;
                                break;
                            }
                        }
                    }
                }

                if (!edtPromoter.getText().toString().trim().equalsIgnoreCase("")) {
                    if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                        int i = 0;
                        for (i = 0; i < masterDayStartedPromoters.size(); i++) {
                            // Promoter names are checked against the full day-started list, not
                            // the agency-filtered one.
                            if (edtPromoter.getText().toString().trim().equalsIgnoreCase(masterDayStartedPromoters.get(i).getPromoterName().trim())) {
                                promoterMatcher = true;
                                break;
                            }
                        }
                    }
                }

                // The checks run in a fixed order, and only the first failing one shows a message.
                // For role "2", a lunch that has been started blocks submission before any field
                // is checked.
                if (!SessionManager.getStartLunchTime().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("")
                        && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                    Toast.showShortToast(mActivity, "Please complete your lunch first");
                } else if (locationID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_location));
                } else if (!locationMatcher) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_location));
                } else if (agencyID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_agency));
                } else if (!agencyMatcher) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_agency));
                } else if (promoterID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_promotor));
                } else if (!promoterMatcher) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_promotor));
                } else if (!isGPSOn) {
                    // A 0 latitude or longitude is taken to mean no fix yet. checkPermissions is
                    // called for its side effect: it either asks for permission or starts another
                    // last-location read.
                    statusCheck();
                } else if (currentLatitude == 0) {
                    buildAlertMessageHighAccuracyGps();
                    checkPermissions();
                } else if (currentLongitude == 0) {
                    buildAlertMessageHighAccuracyGps();
                    checkPermissions();
                } else if (activityId == -1) {
                    Toast.showShortToast(mActivity, "Please select activity");
                } else if (utils.isConnectingToInternet(mActivity))
                    addActivityAPICall();
                else
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with the back arrow reports RESULT_CANCELED, so the caller does not
                // treat it as a created log.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        edtLocation = findViewById(R.id.edtLocation);
        ibtnLocation = findViewById(R.id.ibtnLocation);
        edtAgency = findViewById(R.id.edtAgency);
        ibtnAgency = findViewById(R.id.ibtnAgency);
        edtPromoter = findViewById(R.id.edtPromoter);
        ibtnPromoter = findViewById(R.id.ibtnPromoter);
        tvSubmit = findViewById(R.id.tvSubmit);
        edtRemarks = findViewById(R.id.edtRemarks);
        ivBack = findViewById(R.id.ivBack);
        ibtnAddImage = findViewById(R.id.ibtnAddImage);
        rvPhoto = findViewById(R.id.rvPhoto);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_create_activity_log));
        relAgency = findViewById(R.id.relAgency);
        relPromoter = findViewById(R.id.relPromoter);
        spnActivity = findViewById(R.id.spnActivity);
    }

    private void selectPhoto() {
        final CharSequence[] items = {"Take Photo",
                "Choose From Library", "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so these strings must stay the same as
                // the items array above.
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, TAKE_PICTURE);
                } else if (items[item].equals("Choose From Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), FROM_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Each resume checks GPS again, so the enable-GPS dialog can reappear on every return while
     * GPS stays off. The client is connected here and disconnected in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Now lets connect to the API
        statusCheck();
        mGoogleApiClient.connect();
    }

    private void buildAlertMessageHighAccuracyGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Locating method : High Accuracy")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnect from API onPause()
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                String selectedFilePath;
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    try {
                        InputStream inputStream = mActivity.getContentResolver().openInputStream(selectedImageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        bitmap = utils.getResizedBitmap(bitmap, 300);
                        // createScaledBitmap to 150x150 ignores aspect ratio, so non-square images
                        // are stretched in the grid.
                        Bitmap thumbnail = Bitmap
                                .createScaledBitmap(bitmap, 150, 150, true);
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        // The file that gets uploaded is the original image at the MediaStore DATA
                        // path, not the resized bitmap. When there is none, the picked content is
                        // copied to a cache file. Any failure lands in the catch below, which skips
                        // both adds, so no thumbnail is added without its file.
                        selectedFilePath = null;
                        try {
                            selectedFilePath = getRealPathFromURI(selectedImageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        File file;
                        if (selectedFilePath != null) {
                            file = new File(selectedFilePath);
                        } else {
                            file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                            InputStream in = getContentResolver().openInputStream(selectedImageUri);
                            FileOutputStream out = new FileOutputStream(file);
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            out.close();
                            in.close();
                        }

                        selectedPhotos.add(thumbnail);
                        selectedFiles.add(file);

                        // The adapter is recreated after each added photo. It reads selectedPhotos
                        // directly, so it always shows the whole current list.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
                        rvPhoto.setLayoutManager(mLayoutManager);
                        rvPhoto.setItemAnimator(new DefaultItemAnimator());
                        mCheckInPhotoAdapter = new CheckInPhotoAdapter();
                        rvPhoto.setAdapter(mCheckInPhotoAdapter);
                        mCheckInPhotoAdapter.notifyDataSetChanged();
                        rvPhoto.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.showShortToast(mActivity, "Something went wrong, Please try later");
                    }

                }
            } else if (requestCode == TAKE_PICTURE) {
                // The camera returns only its small preview bitmap in the "data" extra. That
                // bitmap is what gets JPEG-compressed and written to the file.
                if (data.getExtras().get("data") != null) {
                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // The JPEG bytes are taken at quality 50 before resizing. So the saved
                        // file holds the camera preview as returned, and only the on-screen
                        // thumbnail is resized.
                        if (photo != null)
                            photo.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                        photo = utils.getResizedBitmap(photo, 300);
                        Bitmap thumbnail = Bitmap
                                .createScaledBitmap(photo, 150, 150, true);

                        // File names have one-second resolution. Two captures within the same
                        // second share a name, and the second write replaces the first file's
                        // contents.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        File f = null;
                        // From Android Q on, the file goes to the app's own external files
                        // directory. Earlier versions write to the root of shared external
                        // storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            f = new File(getExternalFilesDir(""), "IMG_" + timeStamp + ".jpg");
                        } else {
                            f = new File(Environment.getExternalStorageDirectory(), "IMG_" + timeStamp + ".jpg");
                        }
                        try {
                            f.createNewFile();
                            //write the bytes in file
                            FileOutputStream fo = null;
                            fo = new FileOutputStream(f);
                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        selectedPhotos.add(thumbnail);
                        selectedFiles.add(f);

                        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
                        rvPhoto.setLayoutManager(mLayoutManager);
                        rvPhoto.setItemAnimator(new DefaultItemAnimator());
                        mCheckInPhotoAdapter = new CheckInPhotoAdapter();
                        rvPhoto.setAdapter(mCheckInPhotoAdapter);
                        mCheckInPhotoAdapter.notifyDataSetChanged();
                        rvPhoto.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            } else if (requestCode == CHOOSE_LOCATION) {
                // A missing "id" extra leaves locationID at -1, so Submit asks for a location.
                locationID = data.getIntExtra("id", -1);
                String LocationName = "";
                // The text is "store - area" when both are given, the store alone when only it is
                // given, and empty otherwise.
                if (data.getStringExtra("storeName") != null && !data.getStringExtra("storeName").equalsIgnoreCase("")) {
                    if (data.getStringExtra("areaName") != null && !data.getStringExtra("areaName").equalsIgnoreCase("")) {
                        LocationName = data.getStringExtra("storeName") + " - " + data.getStringExtra("areaName");
                    } else {
                        LocationName = data.getStringExtra("storeName");
                    }
                }
                edtLocation.setText(LocationName);
            } else if (requestCode == CHOOSE_AGENCY) {
                agencyID = data.getIntExtra("id", -1);
                String AgencyName = "";
                if (data.getStringExtra("name") != null && !data.getStringExtra("name").equalsIgnoreCase("")) {
                    AgencyName = data.getStringExtra("name");
                }
                edtAgency.setText(AgencyName);
                if (agencyID != -1) {
                    // The promoter list is only filtered once it has been loaded from the server.
                    if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                        getPromotorsListFromAgency(agencyID);
                    }
                }
                // This resets the shared location list for the same reason as the agency pick: the
                // submit check must only accept locations of the newly chosen agency.
                LandingPageActivity.mLocations.clear();
                mLocations.clear();
                if (utils.isConnectingToInternet(mActivity))
                    locationListFromAgencyAPICall();
                else
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            } else if (requestCode == CHOOSE_PROMOTERS) {
                // The chooser returns the selected promoter as a Serializable under "data".
                DtDayStarted promotor = (DtDayStarted) data.getExtras().getSerializable("data");
                if (promotor != null) {
                    if (promotor.getPromoterName() != null && !promotor.getPromoterName().trim().equalsIgnoreCase(""))
                        edtPromoter.setText(promotor.getPromoterName().trim());
                    if (promotor.getLocationName() != null && !promotor.getLocationName().trim().equalsIgnoreCase("")) {
                        if (promotor.getAreaName() != null && !promotor.getAreaName().trim().equalsIgnoreCase("")) {
                            edtLocation.setText(promotor.getLocationName().trim() + " - " + promotor.getAreaName().trim());
                        } else {
                            edtLocation.setText(promotor.getLocationName().trim());
                        }
                    }
                    if (promotor.getAgencyName() != null && !promotor.getAgencyName().trim().equalsIgnoreCase(""))
                        edtAgency.setText(promotor.getAgencyName().trim());
                    // All three ids come from the chosen promoter's row, even when the matching
                    // name texts were empty and left unchanged.
                    promoterID = promotor.getUserID();
                    agencyID = promotor.getAgencyID();
                    locationID = promotor.getLocationID();
                    // The chosen agency's locations are reloaded so that locationID can pass the
                    // location check on submit.
                    if (utils.isConnectingToInternet(mActivity))
                        locationListFromAgencyAPICall();
                    else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }


    /**
     * isGPSOn is only ever set to true. Once GPS was seen on, this screen does not detect it being
     * turned off again.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                buildAlertMessageNoGps();
            else
                isGPSOn = true;
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, you have to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {

        // When permission is missing, checkPermissions asks for it and returns false. The result
        // then arrives in onRequestPermissionsResult, which repeats this read.
        if (checkPermissions()) {
            try {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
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
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkPermissions()) {
                    try {
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        if (location != null) {
                                            currentLatitude = location.getLatitude();
                                            currentLongitude = location.getLongitude();
                                        } else if (checkPermissions()) {
                                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                            // This replaces the callback created in onCreate. The
                                            // new one forwards fixes into onLocationChanged in the
                                            // same way.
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
     * This returns false only when neither fine nor coarse location is granted, yet the request
     * asks for fine location only. When permission is held, every call also starts a last-location
     * read as a side effect.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            return false;
        }
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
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
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        if (connectionResult.hasResolution()) {
            try {
                // The result of this resolution comes back under request code 9000.
                // onActivityResult has no branch for that code, so the result is not acted on.
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * This rebuilds mDayStartedPromoters from the master list, keeping rows whose agency equals
     * agencyId and whose user id is not -1. An agencyId of -1 keeps no rows.
     */
    private void getPromotorsListFromAgency(int agencyId) {
        mDayStartedPromoters = new ArrayList<>();
        if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
            for (int i = 0; i < masterDayStartedPromoters.size(); i++) {
                if (agencyId != -1 && masterDayStartedPromoters.get(i).getAgencyID() != null && agencyId == masterDayStartedPromoters.get(i).getAgencyID() && masterDayStartedPromoters.get(i).getUserID() != -1)
                    mDayStartedPromoters.add(masterDayStartedPromoters.get(i));
            }
        }
        if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
            SpinnerDayStartedEmployeeListAdapter spinnerDayStartedEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
            edtPromoter.setThreshold(1);
            edtPromoter.setAdapter(spinnerDayStartedEmployeeListAdapter);
            spinnerDayStartedEmployeeListAdapter.notifyDataSetChanged();
            // When exactly one promoter matches, the promoter, agency and location fields are
            // filled from that row. Its agency's locations are then loaded so the location check
            // can pass.
            if (mDayStartedPromoters.size() == 1) {
                edtPromoter.setSelection(0);
                if (mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {
                    edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                    edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim() + (mDayStartedPromoters.get(0).getAreaName() != null ? " - " + mDayStartedPromoters.get(0).getAreaName().trim() : ""));
                    edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                    promoterID = mDayStartedPromoters.get(0).getUserID();
                    agencyID = mDayStartedPromoters.get(0).getAgencyID();
                    locationID = mDayStartedPromoters.get(0).getLocationID();
                    if (utils.isConnectingToInternet(mActivity))
                        locationListFromAgencyAPICall();
                    else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            } else {
                // With several matches, role "2" locks the promoter field and selects the row for
                // the logged-in user. Any other role clears the promoter.
                if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                    if (SessionManager.getRoleID().equalsIgnoreCase("2")) {
                        utils.disable(false, relPromoter);
                        if (mDayStartedPromoters.size() != 0) {
                            for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                if (mDayStartedPromoters.get(i).getUserID() != null) {
                                    if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                        edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                        edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + (mDayStartedPromoters.get(i).getAreaName() != null ? " - " + mDayStartedPromoters.get(i).getAreaName().trim() : ""));
                                        edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                        promoterID = mDayStartedPromoters.get(i).getUserID();
                                        agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                        locationID = mDayStartedPromoters.get(i).getLocationID();
                                        if (utils.isConnectingToInternet(mActivity))
                                            locationListFromAgencyAPICall();
                                        else
                                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                        // Only the first row for the session user is used.
                                        break;
                                    }
                                }
                            }
                        } else {
                            promoterID = -1;
                            edtPromoter.setText("");
                        }
                    } else {
                        promoterID = -1;
                        edtPromoter.setText("");
                    }
                } else {
                    promoterID = -1;
                    edtPromoter.setText("");
                }
            }
        } else {
            promoterID = -1;
            edtPromoter.setText("");
        }
    }

    private void locationListFromAgencyAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<LocationListPojo> locationPojoCall = RetrofitClient.getApiEndPoint().locationListFromAgency(
                WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, agencyID, SessionManager.getCurrentModuleID(), WBTea.res.getString(R.string.lbl_mobile));

        locationPojoCall.enqueue(new Callback<LocationListPojo>() {
            @Override
            public void onResponse(Call<LocationListPojo> LocationPojoCall, Response<LocationListPojo> response) {
                try {
                    // The loader is hidden first, so every outcome below leaves it dismissed. Each
                    // call shows its own loader, so onCreate can show up to three at once.
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // The response code is an object, so it is checked for null before
                            // comparing to 1. Otherwise the comparison could throw during
                            // unboxing.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {//success
                                if (response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                    LandingPageActivity.mLocations.clear();
                                    // The shared location list is replaced by the server's list.
                                    // The submit check on this screen validates locationID against
                                    // this shared list, not against mLocations.
                                    LandingPageActivity.mLocations = (ArrayList<APILocation>) response.body().getLocations();
                                    mLocations.clear();
                                    if (response.body().getLocations() != null && response.body().getLocations().size() > 0)
                                        mLocations.addAll(response.body().getLocations());
                                    if (mLocations != null && mLocations.size() > 0) {
                                        SpinnerLocationListAdapter spinnerLocationListAdapter = new SpinnerLocationListAdapter(R.layout.spn_list_item, mActivity, mLocations);
                                        edtLocation.setThreshold(1);
                                        edtLocation.setAdapter(spinnerLocationListAdapter);
                                        spinnerLocationListAdapter.notifyDataSetChanged();
                                        // A single location for the agency is filled in
                                        // automatically.
                                        if (mLocations.size() == 1) {
                                            edtLocation.setSelection(0);
                                            if (mLocations.get(0).getStoreName() != null && !mLocations.get(0).getStoreName().equalsIgnoreCase("")) {
                                                edtLocation.setText(mLocations.get(0).getStoreName().trim() + (mLocations.get(0).getAreaName() != null ? " - " + mLocations.get(0).getAreaName().trim() : ""));
                                                locationID = mLocations.get(0).getLocationId();
                                            }
                                        } else {
                                            // With several locations, role "2" keeps its current
                                            // location, while other roles have it cleared. The
                                            // same rule applies to every empty, error and failure
                                            // branch below.
                                            if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                                if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                                    locationID = -1;
                                                    edtLocation.setText("");
                                                }
                                            }
                                        }
                                    } else {
                                        if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                            if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                                locationID = -1;
                                                edtLocation.setText("");
                                            }
                                        }
                                    }
                                } else {
                                    if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                        if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                            locationID = -1;
                                            edtLocation.setText("");
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                    if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                        locationID = -1;
                                        edtLocation.setText("");
                                    }
                                }
                            }
                        } else {
                            if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                    locationID = -1;
                                    edtLocation.setText("");
                                }
                            }
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                            if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                locationID = -1;
                                edtLocation.setText("");
                            }
                        }
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LocationListPojo> LocationPojoCall, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                        if (!SessionManager.getRoleID().equalsIgnoreCase("2")) {
                            locationID = -1;
                            edtLocation.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void agencyListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The fixed 0, 0 and empty-string arguments are sent as they are. Only the token, secret
        // key and enterprise code vary.
        Call<AgencyListPojo> PojoCall = RetrofitClient.getApiEndPoint().agencyList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 0, 0, "", "", "", "", "", "", WBTea.res.getString(R.string.lbl_mobile));

        PojoCall.enqueue(new Callback<AgencyListPojo>() {
            @Override
            public void onResponse(Call<AgencyListPojo> mPojoCall, Response<AgencyListPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {//success
                                if (response.body().getAgency() != null && response.body().getAgency().size() > 0) {
                                    // This path is taken only when the cached agency list was
                                    // missing or empty, so mAgencies is still this screen's own
                                    // list here.
                                    LandingPageActivity.mAgencies.clear();
                                    LandingPageActivity.mAgencies = (ArrayList<Agency>) response.body().getAgency();
                                    mAgencies.clear();
                                    if (response.body().getAgency() != null && response.body().getAgency().size() > 0)
                                        mAgencies.addAll(response.body().getAgency());
                                    if (mAgencies != null && mAgencies.size() > 0) {
                                        SpinnerAgencyListAdapter spinnerAgencyListAdapter = new SpinnerAgencyListAdapter(R.layout.spn_list_item, mActivity, mAgencies);
                                        edtAgency.setThreshold(1);
                                        edtAgency.setAdapter(spinnerAgencyListAdapter);
                                        spinnerAgencyListAdapter.notifyDataSetChanged();
                                    }

                                    if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                        if (SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                            utils.disable(false, relAgency);
                                            for (int i = 0; i < mAgencies.size(); i++) {
                                                if (SessionManager.getAgencyID().equalsIgnoreCase(String.valueOf(mAgencies.get(i).getAgencyID()))) {
                                                    edtAgency.setText(mAgencies.get(i).getAgencyName());
                                                    agencyID = mAgencies.get(i).getAgencyID();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AgencyListPojo> mPojoCall, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void promoterListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The date sent is taken from the calendar field, which was set once when this screen was
        // created, not at the moment of the call.
        Call<DayStartedPojo> poPojoCall = RetrofitClient.getApiEndPoint().dayStartedList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()), SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("AttendanceDate", WBTea.dateFormat.format(calendar.getTime()));
        Logg.e("CreatedByID", SessionManager.getUserId());
        poPojoCall.enqueue(new Callback<DayStartedPojo>() {
            @Override
            public void onResponse(Call<DayStartedPojo> dayStartedPojoCall, Response<DayStartedPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {//success
                                if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                    masterDayStartedPromoters.clear();
                                    masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();
                                    mDayStartedPromoters.clear();
                                    if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0)
                                        mDayStartedPromoters.addAll(response.body().getDailyAttendance());
                                    if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                                        SpinnerDayStartedEmployeeListAdapter spinnerDayStartedEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                                        edtPromoter.setThreshold(1);
                                        edtPromoter.setAdapter(spinnerDayStartedEmployeeListAdapter);
                                        spinnerDayStartedEmployeeListAdapter.notifyDataSetChanged();

                                        // When the day-started list has exactly one row, all three
                                        // fields are filled from it. With several rows, the three
                                        // selections are cleared so the user has to choose.
                                        if (mDayStartedPromoters.size() == 1) {
                                            edtPromoter.setSelection(0);
                                            if (mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {
                                                edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                                                edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim() + (mDayStartedPromoters.get(0).getAreaName() != null ? " - " + mDayStartedPromoters.get(0).getAreaName().trim() : ""));
                                                edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                                                promoterID = mDayStartedPromoters.get(0).getUserID();
                                                agencyID = mDayStartedPromoters.get(0).getAgencyID();
                                                locationID = mDayStartedPromoters.get(0).getLocationID();
                                                if (utils.isConnectingToInternet(mActivity))
                                                    locationListFromAgencyAPICall();
                                                else
                                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                            }
                                        } else {
                                            promoterID = -1;
                                            agencyID = -1;
                                            locationID = -1;
                                            edtPromoter.setText("");
                                            edtAgency.setText("");
                                            edtLocation.setText("");
                                        }

                                        // This runs after the single-or-many handling. For role
                                        // "2", it can overwrite the selection just made with the
                                        // logged-in user's own row.
                                        if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                                            if (SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                                utils.disable(false, relPromoter);
                                                for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                                    if (mDayStartedPromoters.get(i).getUserID() != null) {
                                                        if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                                            edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                                            edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + (mDayStartedPromoters.get(i).getAreaName() != null ? " - " + mDayStartedPromoters.get(i).getAreaName().trim() : ""));
                                                            edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                                            promoterID = mDayStartedPromoters.get(i).getUserID();
                                                            agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                                            locationID = mDayStartedPromoters.get(i).getLocationID();
                                                            if (utils.isConnectingToInternet(mActivity))
                                                                locationListFromAgencyAPICall();
                                                            else
                                                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                                            // Only the first row that belongs to the session
                                                            // user is applied.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DayStartedPojo> dayStartedPojoCall, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    // On network failure, the raw error message is shown to the user.
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void activityListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<MasterActivityListPojo> PojoCall = RetrofitClient.getApiEndPoint().listActivity(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));

        PojoCall.enqueue(new Callback<MasterActivityListPojo>() {
            @Override
            public void onResponse(Call<MasterActivityListPojo> mPojoCall, Response<MasterActivityListPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null) {
                                // The -1 session-expiry branch is only reached when the activity
                                // list is empty. A non-empty list is used whatever the response
                                // code is.
                                if (response.body().getActivityList() != null && response.body().getActivityList().size() > 0) {
                                    mDtActivities.clear();
                                    // The placeholder at index 0 has id -1. This keeps spinner
                                    // positions equal to list indexes, and leaves activityId at -1
                                    // until a real activity is picked, which blocks submit.
                                    DtActivity defaultAcitivity = new DtActivity();
                                    defaultAcitivity.setActivityDetails("--Select Activity--");
                                    defaultAcitivity.setActivityID(-1);
                                    mDtActivities.add(defaultAcitivity);
                                    mDtActivities.addAll(response.body().getActivityList());
                                    SpinnerActivityAdapter spinnerActivityAdapter = new SpinnerActivityAdapter(mActivity, mDtActivities);
                                    spnActivity.setAdapter(spinnerActivityAdapter);
                                    spnActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Picking the placeholder sets activityId back to -1.
                                            activityId = mDtActivities.get(position).getActivityID();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(intent);
                                    mActivity.finish();
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MasterActivityListPojo> mPojoCall, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addActivityAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The activity date and time are captured when Submit is pressed, not when the screen
        // opened.
        Calendar currentDate = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();

        attendanceDate = WBTea.sdf_date.format(currentDate.getTime()); //Date
        // sdf_time has no locale argument, so the AM/PM marker follows the device locale. For
        // example, 14:05 gives "02:05 PM" in an English locale. This value is sent as UploadDate.
        attendanceTime = sdf_time.format(currentTime.getTime());// Time

        try {
            // Reverse geocoding runs on this thread before the upload is queued. On an
            // IOException, LocationName keeps its earlier value, which is empty the first time.
            LocationName = getAddressFromLatLng(currentLatitude, currentLongitude);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ApiInterface apiService =
                RetrofitClient.getApiEndPoint();
        // There is one part per selected file, in the order the photos were added. With no photos
        // the list is empty and the request carries no image parts.
        List<MultipartBody.Part> photoParts = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            MultipartBody.Part photoPart = prepareFilePart(selectedFiles.get(i));
            photoParts.add(photoPart);
        }

        RequestBody EnterpriseCode = RequestBody.create(MediaType.parse("text/plain"), WBTea.res.getString(R.string.lbl_enterprise_code_value));
        RequestBody Token = RequestBody.create(MediaType.parse("text/plain"), SessionManager.getToken());
        RequestBody SecretKey = RequestBody.create(MediaType.parse("text/plain"), SessionManager.getSecretKey());
        RequestBody ActivityDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceDate));
        RequestBody ActivityID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(activityId));
        RequestBody AgencyID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(agencyID));
        RequestBody ActionTakenBy = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(promoterID));
        RequestBody LocationID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(locationID));
        // The created-by type is always sent empty.
        RequestBody CreatedbyType = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody Remarks = RequestBody.create(MediaType.parse("text/plain"), edtRemarks.getText().toString().trim());
        RequestBody Latitude = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLatitude));
        RequestBody Longitude = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLongitude));
        RequestBody UploadDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(attendanceTime));
        // The address is sent as plain text in the address1 field.
        RequestBody address1 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(LocationName));
        RequestBody authid = RequestBody.create(MediaType.parse("text/plain"), WBTea.res.getString(R.string.lbl_mobile));

        // The parts are passed by position, so their order has to match the addActivity
        // declaration in ApiInterface. address1 goes between LocationID and CreatedbyType, not
        // with the coordinates.
        Call<CommonResponsePojo> poPojoCall = apiService.addActivity(EnterpriseCode, Token, SecretKey, ActivityDate,
                ActivityID, AgencyID, ActionTakenBy, LocationID, address1, CreatedbyType, Remarks, Latitude, Longitude, UploadDate, photoParts,
                authid);

        poPojoCall.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> addActivityCall, Response<CommonResponsePojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {//success
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // RESULT_OK tells the caller a log was created. The back arrow
                                // returns RESULT_CANCELED instead.
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> addActivityCall, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getAddressFromLatLng(double latitude, double longitude) throws IOException {

        String address = "";
        Geocoder coder = new Geocoder(mActivity, Locale.getDefault());
        List<Address> location;
        // Only the first result is asked for, and only its first address line is used. No result
        // gives an empty address.
        location = coder.getFromLocation(latitude, longitude, 1);
        if (location != null && location.size() > 0)
            address += location.get(0).getAddressLine(0);
        return address;
    }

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
                // selectedPhotos and selectedFiles hold one entry each per added photo, in the
                // same order, so the same position removes the thumbnail and its file together.
                // Removal is by object, so the first entry equal to the one at this position is
                // the one removed.
                if (selectedPhotos != null && selectedPhotos.size() > 0 && selectedPhotos.get(position) != null)
                    selectedPhotos.remove(selectedPhotos.get(position));
                if (selectedFiles != null && selectedFiles.size() > 0 && selectedFiles.get(position) != null)
                    selectedFiles.remove(selectedFiles.get(position));
                if (mCheckInPhotoAdapter != null)
                    mCheckInPhotoAdapter.notifyDataSetChanged();
                // The grid is hidden once the last photo is removed.
                if (selectedPhotos != null && selectedPhotos.size() == 0)
                    rvPhoto.setVisibility(View.GONE);
                dialog_exit.dismiss();


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();

            }
        });
        dialog_exit.show();
    }

    public class CheckInPhotoAdapter extends RecyclerView.Adapter<CheckInPhotoAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage, ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = view.findViewById(R.id.ivItemImage);
                ivCancel = view.findViewById(R.id.ivCancel);
                // On this screen every thumbnail can be removed, so the cancel icon is always
                // shown.
                ivCancel.setVisibility(View.VISIBLE);
                layoutContent = view.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public CheckInPhotoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_log_photos, parent, false);
            return new CheckInPhotoAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CheckInPhotoAdapter.MyViewHolder holder, final int position) {
            // The position was captured when the row was bound. After a removal,
            // notifyDataSetChanged rebinds every row, so the cancel and preview listeners get the
            // new positions.
            if (selectedPhotos != null && selectedPhotos.get(position) != null) {
                holder.ivItemImage.setImageBitmap(selectedPhotos.get(position));
            }
            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageCancelConformationDialog(position);
                }
            });

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview gets every thumbnail as a base64 string, together with the
                    // tapped position, so it can page through all of them.
                    selectedPhotosString = new ArrayList<>();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        selectedPhotosString.add(utils.encodeTobase64(selectedPhotos.get(i)));
                    }
                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                    intent.putExtra("photo", selectedPhotosString);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "create");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectedPhotos.size();
        }

    }

    private MultipartBody.Part prepareFilePart(File img) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), img);
        // Every photo part uses an empty form field name and keeps its file name. The upload sends
        // the files from selectedFiles, not the 150x150 thumbnails shown in the grid.
        return MultipartBody.Part.createFormData("", img.getName(), requestFile);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // This throws when the DATA column is not present. The gallery branch catches that and
        // copies the picked content to a cache file instead.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
