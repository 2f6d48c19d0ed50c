/*
 * Lets the user record a lunch break for a promoter. It loads the day's started-attendance list
 * from the server, lets a promoter be chosen from a dropdown or a picker screen, and collects
 * lunch start and end times. It then posts them to the lunch-time endpoint with the device's
 * current coordinates and a reverse-geocoded address. Selection state lives in three ID fields,
 * where -1 means nothing chosen, and in the promoter, agency and location text fields; the chosen
 * times are also stored through SessionManager so they survive leaving the screen. Location comes
 * from a fused location client: onResume connects a GoogleApiClient, onConnected asks for the last
 * known fix, continuous updates are requested only when that fix is null, and onPause removes
 * them. Users whose session role ID is "2" stamp times with one-tap buttons, while other users
 * pick times from clock dialogs.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerDayStartedEmployeeListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;

public class CreateLunchTimeActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Log tag used when the permission request comes back with no results.
     */
    private String TAG = "CREATE LUNCH";
    /**
     * Self reference, so anonymous listeners and callbacks can pass this activity as the Context
     * for adapters, intents and toasts.
     */
    private CreateLunchTimeActivity mActivity;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvLocationTitle;
    private TextView tvAgencyTitle;
    private TextView tvPromoterTitle;
    private AutoCompleteTextView edtLocation;
    private ImageButton ibtnLocation;
    private AutoCompleteTextView edtAgency;
    private ImageButton ibtnAgency;
    private AutoCompleteTextView edtPromoter;
    private ImageButton ibtnPromoter;
    private RelativeLayout relSubmit;
    private TextView edtStart;
    private TextView edtEnd;
    private EditText edtRemarks;
    /**
     * Hold the last chosen lunch start and end times. They seed the hour and minute shown when a
     * clock dialog opens, and the role "2" confirmation dialogs replace them with the current
     * time.
     */
    private Calendar calStartTime;
    private Calendar calEndTime;
    private RelativeLayout relAgency;
    private RelativeLayout relLocation;
    private RelativeLayout relPromoter;
    private LinearLayout layoutTimeAdmin;
    private LinearLayout layoutTimePromoter;
    private Button btnStart;
    private Button btnEnd;

    private Utils utils;
    /**
     * Full day-started list as received from the server; at submit time the typed promoter name
     * must match one of its entries.
     */
    private ArrayList<DtDayStarted> masterDayStartedPromoters = new ArrayList<>();
    /**
     * List currently backing the promoter dropdown, and the source that agency filtering reads
     * from.
     */
    private ArrayList<DtDayStarted> mDayStartedPromoters = new ArrayList<>();
    /**
     * Subset of the dropdown list whose agency ID matches the chosen agency; it is rebuilt on
     * every agency choice.
     */
    private ArrayList<DtDayStarted> mLocalPromoters = new ArrayList<>();

    /**
     * Selected location, promoter and agency IDs, each -1 when unset; only promoterID is checked
     * before submitting, and all three are sent with the request.
     */
    private int locationID = -1;
    private int promoterID = -1;
    private int agencyID = -1;

    //GPS Tracking vars...
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last known coordinates; the submit handler treats a zero latitude or longitude as "no fix
     * yet" and refuses to send.
     */
    private double currentLatitude = 00.00;
    private double currentLongitude = 00.00;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Request code handed to startResolutionForResult when the Play services connection fails with
     * a resolution available.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Set to true only by statusCheck when the GPS provider is enabled, and never reset to false
     * in this class, so one successful check holds for the rest of the activity's life.
     */
    private boolean isGPSOn = false;
    /**
     * Forwards every batch of fused location results to onLocationChanged; removeLocationUpdates
     * needs this same instance to stop them.
     */
    private LocationCallback mLocationCallback;
    /**
     * Both are filled inside lunchTimeAPICall just before the request is built. LocationName keeps
     * its previous value, initially empty, if geocoding throws.
     */
    private String attendanceDate = "";
    private String LocationName = "";
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_FINE_LOCATION = 100;

    /**
     * Request codes for the three picker screens, dispatched in onActivityResult.
     */
    private int CHOOSE_LOCATION = 2;
    private int CHOOSE_AGENCY = 3;
    private int CHOOSE_PROMOTERS = 4;

    /**
     * Captured when the activity instance is constructed; its date is the one sent with the
     * day-started list request.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Builds the screen and sets up location services. It fills the promoter dropdown from the
     * master list if that list already has entries, and otherwise fetches the list from the server
     * when online. It then wires every picker, time field, the back arrow and the submit button,
     * and applies the role-dependent visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flag must be requested before setContentView;
        // Android rejects window feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_lunch_time);

        mActivity = this;
        utils = new Utils();
        calStartTime = Calendar.getInstance();
        calEndTime = Calendar.getInstance();

        //For Getting Location Data...
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(CreateLunchTimeActivity.this);
        // The callback is created before any code path can call requestLocationUpdates with it,
        // because onConnected and checkPermissions both reference this field.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Must run before anything below, since the listeners and selection code dereference the
        // view fields it assigns.
        findViews();

        // Shows the enable-GPS dialog if the GPS provider is off, or sets isGPSOn if it is on.
        statusCheck();

        // Built here but only connected in onResume; its onConnected callback is what starts the
        // first location lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // High-accuracy request that asks for an update every 10 s and accepts them as often as
        // every 1 s; it is used only when the last known location comes back null.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000); // 1 second, in milliseconds

        // Reuses an already loaded master list when it has entries; otherwise the server call in
        // the else branch fills both lists and applies the same selection rules.
        if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
            // The old dropdown list is emptied and the field is then pointed at the master list
            // itself, so from here both fields refer to one list object.
            mDayStartedPromoters.clear();
            mDayStartedPromoters = masterDayStartedPromoters;

            SpinnerDayStartedEmployeeListAdapter promoterDayStartedListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
            edtPromoter.setThreshold(1);
            edtPromoter.setAdapter(promoterDayStartedListAdapter);
            promoterDayStartedListAdapter.notifyDataSetChanged();

            // With exactly one entry the promoter is picked automatically. Its name, location and
            // agency texts and all three IDs are copied, but only if the name is non-empty.
            if (mDayStartedPromoters.size() == 1) {
                edtPromoter.setSelection(0);
                if (mDayStartedPromoters.get(0).getPromoterName() != null
                        && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {
                    edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                    edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim());
                    edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                    promoterID = mDayStartedPromoters.get(0).getUserID();
                    agencyID = mDayStartedPromoters.get(0).getAgencyID();
                    locationID = mDayStartedPromoters.get(0).getLocationID();
                }

                // Role "2" handling is reached here only when the list has one entry. The promoter
                // row is disabled, and the entry whose user ID equals the session user ID
                // overwrites the selection.
                if (!SessionManager.getRoleID().equalsIgnoreCase("") &&
                        SessionManager.getRoleID().equalsIgnoreCase("2")) {
                    utils.disable(false, relPromoter);

                    for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                        if (mDayStartedPromoters.get(i).getUserID() != null) {
                            if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim());
                                edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                promoterID = mDayStartedPromoters.get(i).getUserID();
                                agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                locationID = mDayStartedPromoters.get(i).getLocationID();
                                break;
                            }
                        }
                    }
                }

            } else {
                // With several entries nothing is preselected; the IDs go back to -1 and the three
                // fields are blanked so the user must choose.
                promoterID = -1;
                agencyID = -1;
                locationID = -1;
                edtPromoter.setText("");
                edtAgency.setText("");
                edtLocation.setText("");
            }
        } else {
            // Without a network connection the dropdown stays empty and only a toast is shown;
            // there is no retry here.
            if (utils.isConnectingToInternet(mActivity)) {
                promoterListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // Only the location ID is taken from the chosen APILocation; the visible text is whatever
        // the dropdown itself inserts.
        edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object != null) {
                    APILocation shop = (APILocation) object;
                    locationID = shop.getLocationId();
                }
            }
        });

        // Opens the location list screen; the choice comes back through onActivityResult under
        // CHOOSE_LOCATION.
        ibtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LocationListActivity.class);
                startActivityForResult(intent, CHOOSE_LOCATION);
            }
        });

        // Choosing an agency narrows the promoter dropdown to that agency's promoters, but only
        // when the ID is not -1 and a promoter list has already been loaded.
        edtAgency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object != null) {
                    Agency agency = (Agency) object;
                    agencyID = agency.getAgencyID();
                    if (agencyID != -1) {
                        if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                            getPromotorsListFromAgency(agencyID);
                        }
                    }
                }
            }
        });

        // Opens the agency list screen; its result is handled under CHOOSE_AGENCY and also
        // triggers the same promoter filtering.
        ibtnAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AgencyListActivity.class);
                startActivityForResult(intent, CHOOSE_AGENCY);
            }
        });

        // Picking a promoter fills the promoter, location and agency texts from that record and
        // sets all three IDs together, so the agency and location always follow the promoter.
        edtPromoter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object != null) {
                    DtDayStarted promoter = (DtDayStarted) object;
                    edtPromoter.setText(promoter.getPromoterName().trim());
                    edtLocation.setText(promoter.getLocationName().trim());
                    edtAgency.setText(promoter.getAgencyName().trim());
                    promoterID = promoter.getUserID();
                    agencyID = promoter.getAgencyID();
                    locationID = promoter.getLocationID();
                }
            }
        });

        // Opens the day-started list screen, whose result returns a serialized DtDayStarted under
        // CHOOSE_PROMOTERS.
        ibtnPromoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DayStartedListActivity.class);
                startActivityForResult(intent, CHOOSE_PROMOTERS);
            }
        });

        // The picker opens at the previously chosen start time, or at the time the activity was
        // created if none was chosen yet. The final false argument makes it a 12-hour clock, while
        // onTimeSet still receives the hour as 0 to 23.
        edtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get the selected time
                int hour = calStartTime.get(Calendar.HOUR_OF_DAY);
                int min = calStartTime.get(Calendar.MINUTE);

                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(mActivity,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                // The calendar is updated before formatting so that the next
                                // opening of the dialog starts from this choice.
                                calStartTime.set(Calendar.HOUR_OF_DAY, hour);
                                calStartTime.set(Calendar.MINUTE, minute);

                                updateStartTime(hour, minute);
                            }
                        }, hour, min, false);
                picker.show();
            }
        });

        // Same as the start picker, but for calEndTime and the end field.
        edtEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get the selected time
                int hour = calEndTime.get(Calendar.HOUR_OF_DAY);
                int min = calEndTime.get(Calendar.MINUTE);

                // time picker dialog
                TimePickerDialog endPicker = new TimePickerDialog(mActivity,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                calEndTime.set(Calendar.HOUR_OF_DAY, hour);
                                calEndTime.set(Calendar.MINUTE, minute);

                                updateEndTime(hour, minute);
                            }
                        }, hour, min, false);
                endPicker.show();
            }
        });

        // Leaves without setting a result; any times already picked stay stored in SessionManager.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Validates the form in a fixed order and stops at the first problem with a toast or
        // dialog: promoter ID, promoter name present in the master list, start time, end time, GPS
        // on, non-zero latitude, non-zero longitude, then network. Only when every check passes is
        // the request sent.
        relSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed name is compared trimmed and case-insensitively with every master
                // entry. For example "abc " matches "ABC", but an empty field or an empty master
                // list leaves this false.
                boolean isPromoterAvail = false;
                if (!edtPromoter.getText().toString().trim().equalsIgnoreCase("")) {
                    if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                        for (int k = 0; k < masterDayStartedPromoters.size(); k++) {
                            if (edtPromoter.getText().toString().trim().equalsIgnoreCase(masterDayStartedPromoters.get(k).getPromoterName().trim())) {
                                isPromoterAvail = true;
                                break;
                            }
                        }
                    }
                }
                if (promoterID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_promotor));
                } else if (!isPromoterAvail) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_promotor));
                } else if (edtStart.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_lunch_start_time));
                } else if (edtEnd.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_lunch_end_time));
                } else {
                    // If GPS was never seen on, statusCheck either shows the enable dialog again
                    // or sets the flag; in both cases nothing is submitted, so the user has to tap
                    // submit again.
                    if (!isGPSOn) {
                        statusCheck();
                    } else if (currentLatitude == 00) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 00) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else {
                        if (utils.isConnectingToInternet(mActivity)) {
                            // Blocks repeated taps while the request is in flight; both response
                            // callbacks make the button clickable again.
                            relSubmit.setClickable(false);
                            lunchTimeAPICall();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }
        });
        // Both branches hide the agency and location rows and show the promoter row. Role "2"
        // additionally shows the stored lunch times on the buttons and in the time fields, and
        // wires the one-tap buttons.
        if (!SessionManager.getRoleID().equalsIgnoreCase("") &&
                SessionManager.getRoleID().equalsIgnoreCase("2")) {
            relAgency.setVisibility(View.GONE);
            tvAgencyTitle.setVisibility(View.GONE);
            relLocation.setVisibility(View.GONE);
            tvLocationTitle.setVisibility(View.GONE);
            relPromoter.setVisibility(View.VISIBLE);
            tvPromoterTitle.setVisibility(View.VISIBLE);

            btnStart.setText(SessionManager.getStartLunchTime());
            edtStart.setText(SessionManager.getStartLunchTime());
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button acts only while no start time is stored; once stamped, further
                    // taps are ignored until a submit response clears the stored value.
                    if (SessionManager.getStartLunchTime().equalsIgnoreCase("")) {
                        showStartLunchDialog(mActivity, getString(R.string.lbl_start_lunch_time), getString(R.string.lbl_start_lunch_msg_confirmation), getString(R.string.lbl_yes), getString(R.string.lbl_no));
                    }
                }
            });

            btnEnd.setText(SessionManager.getEndLunchTime());
            edtEnd.setText(SessionManager.getEndLunchTime());
            btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard for the end time, checked separately, so ending lunch does not
                    // require the start to have been stamped first.
                    if (SessionManager.getEndLunchTime().equalsIgnoreCase("")) {
                        showEndLunchDialog(mActivity, getString(R.string.lbl_end_lunch_time), getString(R.string.lbl_end_lunch_msg_confirmation), getString(R.string.lbl_yes), getString(R.string.lbl_no));
                    }
                }
            });
        } else {
            relAgency.setVisibility(View.GONE);
            tvAgencyTitle.setVisibility(View.GONE);
            relLocation.setVisibility(View.GONE);
            tvLocationTitle.setVisibility(View.GONE);
            relPromoter.setVisibility(View.VISIBLE);
            tvPromoterTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts a 24-hour hour and a minute into a zero-padded 12-hour label, shows it in the start
     * field and on the start button, and stores it in the session. For example (13, 5) gives
     * "01:05 PM", (0, 30) gives "12:30 AM", (12, 0) gives "12:00 PM" and (9, 45) gives "09:45 AM".
     */
    private void updateStartTime(int hours, int minutes) {
        String timeSet = "";
        // Hours 13 to 23 lose 12 and become PM, hour 0 becomes 12 AM, hour 12 stays 12 PM, and 1
        // to 11 stay AM.
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        // Minutes under 10 get a leading zero, so 7 becomes "07".
        String min = "";
        if (minutes < 10)
            min = "0" + minutes;
        else
            min = String.valueOf(minutes);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours)
                .append(':').append(min).append(' ').append(timeSet).toString();

        edtStart.setText(aTime);
        btnStart.setText(aTime);
        // Storing the label is what makes the role "2" start button ignore later taps and lets
        // onCreate restore the time on a later visit.
        SessionManager.setStartLunchTime(aTime);
    }

    /**
     * Same 12-hour formatting as updateStartTime, written to the end field and end button and
     * stored as the session end time. For example (18, 0) gives "06:00 PM".
     */
    private void updateEndTime(int hours, int minutes) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String min = "";
        if (minutes < 10)
            min = "0" + minutes;
        else
            min = String.valueOf(minutes);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours)
                .append(':').append(min).append(' ').append(timeSet).toString();
        edtEnd.setText(aTime);
        btnEnd.setText(aTime);
        SessionManager.setEndLunchTime(aTime);
    }

    /**
     * Looks up every view used by the activity and sets the title text. It also picks the time
     * layout by role: "2" gets the one-tap button layout, and every other role gets the
     * clock-dialog layout.
     */
    private void findViews() {
        edtLocation = (AutoCompleteTextView) findViewById(R.id.edtLocation);
        ibtnLocation = (ImageButton) findViewById(R.id.ibtnLocation);
        edtAgency = (AutoCompleteTextView) findViewById(R.id.edtAgency);
        ibtnAgency = (ImageButton) findViewById(R.id.ibtnAgency);
        edtPromoter = (AutoCompleteTextView) findViewById(R.id.edtPromoter);
        ibtnPromoter = (ImageButton) findViewById(R.id.ibtnPromoter);
        tvPromoterTitle = (TextView) findViewById(R.id.tvPromoterTitle);
        tvAgencyTitle = (TextView) findViewById(R.id.tvAgencyTitle);
        tvLocationTitle = (TextView) findViewById(R.id.tvLocationTitle);

        relSubmit = (RelativeLayout) findViewById(R.id.relSubmit);
        edtStart = (TextView) findViewById(R.id.edtStart);
        edtEnd = (TextView) findViewById(R.id.edtEnd);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_lunch_time_activity));
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        relAgency = (RelativeLayout) findViewById(R.id.relAgency);
        relLocation = (RelativeLayout) findViewById(R.id.relLocation);
        relPromoter = (RelativeLayout) findViewById(R.id.relPromoter);
        layoutTimeAdmin = (LinearLayout) findViewById(R.id.layoutTimeAdmin);
        layoutTimePromoter = (LinearLayout) findViewById(R.id.layoutTimePromoter);
        btnStart = (Button) findViewById(R.id.btnStart);
        btnEnd = (Button) findViewById(R.id.btnEnd);

        if (!SessionManager.getRoleID().equalsIgnoreCase("") &&
                SessionManager.getRoleID().equalsIgnoreCase("2")) {
            layoutTimePromoter.setVisibility(View.VISIBLE);
            layoutTimeAdmin.setVisibility(View.GONE);
        } else {
            layoutTimePromoter.setVisibility(View.GONE);
            layoutTimeAdmin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The GPS check is repeated on every return, for example from the location settings screen
     * opened by the dialogs, and connecting the client here leads to onConnected and a fresh
     * location lookup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statusCheck();
        mGoogleApiClient.connect();
    }

    /**
     * Stops the continuous updates registered with mLocationCallback and disconnects the client,
     * so that onResume's connect starts from a clean state.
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
     * Queries the GPS provider directly. If it is off, the enable dialog is shown; if it is on,
     * isGPSOn becomes true. If the location service is unavailable, nothing happens and the flag
     * keeps its current value.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                isGPSOn = true;
            }
        }
    }

    /**
     * Non-cancelable prompt: Yes opens the system location settings, and on return onResume runs
     * statusCheck again; No just closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, you have to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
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

    /**
     * Same prompt pattern, shown from submit when no fix is available, again sending the user to
     * the location settings screen.
     */
    private void buildAlertMessageHighAccuracyGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Locating method : High Accuracy")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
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

    /**
     * Runs after mGoogleApiClient connects. If checkPermissions finds neither location permission
     * granted, it requests the permission and returns false, and the lookup then continues in
     * onRequestPermissionsResult. Otherwise the last known location fills the coordinates, and a
     * null location starts continuous updates instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (checkPermissions()) {
            try {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    //Getting Location for 1st time...
                                    if (checkPermissions()) {
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                    }
                                }
                            }
                        });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the location request code is handled. An empty results array means the prompt was
     * dismissed, and only the first result is checked. When permission is granted, the last
     * location is read, and if it is null the old callback is removed and a new one registered
     * before updates are requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length <= 0) {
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
                                        } else {
                                            //Getting Location for 1st time...
                                            if (checkPermissions()) {
                                                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                                mLocationCallback = new LocationCallback() {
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
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When Play services offers a resolution, its screen is started with
     * CONNECTION_FAILURE_RESOLUTION_REQUEST; otherwise only the error code is logged, and the
     * coordinates stay as they were.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    /**
     * Receives every update from mLocationCallback. A null location is ignored, so the previous
     * coordinates stay in place.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Only RESULT_OK results are processed, and each request code updates its own ID and text
     * field. For the location screen the label is "store - area" when both extras are non-empty,
     * the store name alone when the area is empty, and the field is left unchanged when the store
     * name is missing. For example "X" and "Y" give "X - Y".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_LOCATION) {
                // The ID is taken even when no usable name comes back, so the ID and the visible
                // text can differ after such a result.
                locationID = data.getIntExtra("id", -1);
                String shopName = "";
                if (data.getStringExtra("storeName") != null && !data.getStringExtra("storeName").equalsIgnoreCase("")) {
                    String areaName = "";
                    if (data.getStringExtra("areaName") != null && !data.getStringExtra("areaName").equalsIgnoreCase("")) {
                        areaName = data.getStringExtra("areaName");
                        shopName = data.getStringExtra("storeName") + " - " + areaName;
                    } else {
                        shopName = data.getStringExtra("storeName");
                    }
                }
                if (shopName != null && !shopName.trim().equalsIgnoreCase("")) {
                    edtLocation.setText(shopName.trim());
                }
            } else if (requestCode == CHOOSE_AGENCY) {
                agencyID = data.getIntExtra("id", -1);
                String agencyName = "";
                if (data.getStringExtra("name") != null && !data.getStringExtra("name").equalsIgnoreCase("")) {
                    agencyName = data.getStringExtra("name");
                }
                if (agencyName != null && !agencyName.trim().equalsIgnoreCase("")) {
                    edtAgency.setText(agencyName.trim());
                }
                if (agencyID != -1) {
                    if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                        getPromotorsListFromAgency(agencyID);
                    }
                }
            } else if (requestCode == CHOOSE_PROMOTERS) {
                // The promoter comes back as a Serializable DtDayStarted under "data". Each text
                // field changes only when its value is non-empty, while all three IDs are always
                // overwritten from the record.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                    DtDayStarted dtDayStarted = (DtDayStarted) data.getExtras().getSerializable("data");
                    if (dtDayStarted != null) {
                        if (dtDayStarted.getPromoterName() != null &&
                                !dtDayStarted.getPromoterName().trim().equalsIgnoreCase("")) {
                            edtPromoter.setText(dtDayStarted.getPromoterName().trim());
                        }
                        if (dtDayStarted.getLocationName() != null &&
                                !dtDayStarted.getLocationName().trim().equalsIgnoreCase("")) {
                            edtLocation.setText(dtDayStarted.getLocationName().trim());
                        }
                        if (dtDayStarted.getAgencyName() != null &&
                                !dtDayStarted.getAgencyName().trim().equalsIgnoreCase("")) {
                            edtAgency.setText(dtDayStarted.getAgencyName().trim());
                        }
                        promoterID = dtDayStarted.getUserID();
                        agencyID = dtDayStarted.getAgencyID();
                        locationID = dtDayStarted.getLocationID();
                    }
                }
            }
        }
    }

    //Permission for location..
    private boolean checkPermissions() {
        // Returns false only when both fine and coarse permissions are missing, in which case it
        // starts the fine-location prompt. Otherwise it returns true, and as a side effect starts
        // its own last-location lookup, so every call also refreshes the coordinates
        // asynchronously.
        if (ActivityCompat.checkSelfPermission(CreateLunchTimeActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(CreateLunchTimeActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            return false;
        } else {
            try {
                // A null last location leads to a nested checkPermissions call, which starts one
                // more lookup before registering continuous updates with mLocationRequest on the
                // current thread's looper.
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    //Getting Location for 1st time...
                                    if (checkPermissions()) {
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                    }
                                }
                            }
                        });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Asks for fine location only; the answer arrives in onRequestPermissionsResult with
     * REQUEST_FINE_LOCATION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(CreateLunchTimeActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    /**
     * Rebuilds mLocalPromoters from the dropdown list, keeping entries whose agency ID equals the
     * given ID and whose user ID is not -1. With no matches the dropdown and selection are left as
     * they were. One match selects that promoter's name and ID, and several matches clear the
     * promoter choice. For example, three entries with two in agency 5 leave a two-item dropdown
     * and promoterID -1.
     */
    private void getPromotorsListFromAgency(int agencyID) {
        mLocalPromoters = new ArrayList<>();
        if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
            for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                if (agencyID != -1) {
                    // The null check guards the unboxing of the record's agency ID in the
                    // comparison with the int parameter.
                    if (mDayStartedPromoters.get(i).getAgencyID() != null && agencyID == mDayStartedPromoters.get(i).getAgencyID()) {
                        if (mDayStartedPromoters.get(i).getUserID() != -1) {
                            mLocalPromoters.add(mDayStartedPromoters.get(i));
                        }
                    }
                }
            }
            if (mLocalPromoters != null && mLocalPromoters.size() > 0) {
                SpinnerDayStartedEmployeeListAdapter promoterDayStartedListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mLocalPromoters);
                edtPromoter.setThreshold(1);
                edtPromoter.setAdapter(promoterDayStartedListAdapter);
                promoterDayStartedListAdapter.notifyDataSetChanged();

                // Unlike the full-list selection, a single match sets only the promoter name and
                // ID; the location and agency fields and IDs keep their current values.
                if (mLocalPromoters.size() == 1) {
                    edtPromoter.setSelection(0);
                    if (mLocalPromoters.get(0).getPromoterName() != null
                            && !mLocalPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {
                        edtPromoter.setText(mLocalPromoters.get(0).getPromoterName().trim());
                        promoterID = mLocalPromoters.get(0).getUserID();
                    }
                } else {
                    promoterID = -1;
                    edtPromoter.setText("");
                }
            }
        }
    }

    /**
     * Fetches the day-started list for the date captured in the calendar field, sending the
     * enterprise code, session token, secret key, user ID and the mobile label. Response code 1
     * with a non-empty list fills both lists and applies the selection rules, -1 clears the
     * session and opens the login screen, and any other code shows the server's message.
     */
    private void promoterListAPICall() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        retrofit2.Call<DayStartedPojo> mCall = RetrofitClient.getApiEndPoint().dayStartedList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.dateFormat.format(calendar.getTime()),
                SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<DayStartedPojo>() {
            @Override
            public void onResponse(retrofit2.Call<DayStartedPojo> call, Response<DayStartedPojo> response) {
                try {
                    if (mCustomLoaderDialog != null) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getDailyAttendance() != null &&
                                        response.body().getDailyAttendance().size() > 0) {

                                    // The master list is emptied and then replaced by the
                                    // response's own list object, while the dropdown list below
                                    // receives the same elements through addAll into its existing
                                    // list.
                                    masterDayStartedPromoters.clear();
                                    masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();

                                    mDayStartedPromoters.clear();
                                    if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                        mDayStartedPromoters.addAll(response.body().getDailyAttendance());
                                    }

                                    if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                                        SpinnerDayStartedEmployeeListAdapter promoterDayStartedListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                                        edtPromoter.setThreshold(1);
                                        edtPromoter.setAdapter(promoterDayStartedListAdapter);
                                        promoterDayStartedListAdapter.notifyDataSetChanged();

                                        // Same single-entry auto-selection and multi-entry reset
                                        // as in onCreate.
                                        if (mDayStartedPromoters.size() == 1) {
                                            edtPromoter.setSelection(0);
                                            if (mDayStartedPromoters.get(0).getPromoterName() != null
                                                    && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {
                                                edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                                                edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim());
                                                edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());
                                                promoterID = mDayStartedPromoters.get(0).getUserID();
                                                agencyID = mDayStartedPromoters.get(0).getAgencyID();
                                                locationID = mDayStartedPromoters.get(0).getLocationID();
                                            }
                                        } else {
                                            promoterID = -1;
                                            agencyID = -1;
                                            locationID = -1;
                                            edtPromoter.setText("");
                                            edtAgency.setText("");
                                            edtLocation.setText("");
                                        }

                                        // Here the role "2" self-selection runs for any list size,
                                        // so a promoter with that role is matched by session user
                                        // ID even among several entries.
                                        if (!SessionManager.getRoleID().equalsIgnoreCase("") &&
                                                SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                            utils.disable(false, relPromoter);

                                            for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                                if (mDayStartedPromoters.get(i).getUserID() != null) {
                                                    if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {
                                                        edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                                        edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim());
                                                        edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                                        promoterID = mDayStartedPromoters.get(i).getUserID();
                                                        agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                                        locationID = mDayStartedPromoters.get(i).getLocationID();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // A -1 code ends the session: it is cleared, the login screen is
                                // started, and this activity finishes.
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

            // On a network or parsing failure the loader is hidden and the throwable's message is
            // shown; the lists are not touched.
            @Override
            public void onFailure(retrofit2.Call<DayStartedPojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog != null) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                    }
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the lunch record. It stamps today's date, reverse-geocodes the current coordinates
     * synchronously before the request is built, and posts the IDs, both time texts, the remarks,
     * the coordinates, the address and the mobile label. A successful response clears the stored
     * times, returns RESULT_OK and finishes the activity.
     */
    private void lunchTimeAPICall() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // A fresh calendar is used here, so the attendance date is the submit day rather than the
        // date captured when the activity was created.
        Calendar calendar = Calendar.getInstance();
        attendanceDate = WBTea.sdf_date.format(calendar.getTime());

        // If geocoding throws, the request still goes out, with LocationName keeping its earlier
        // value.
        try {
            LocationName = getAddressFromLatLng(currentLatitude, currentLongitude);
        } catch (IOException e) {
            e.printStackTrace();
        }

        retrofit2.Call<CommonResponsePojo> mCall = RetrofitClient.getApiEndPoint().lunchTime(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), agencyID, promoterID,
                locationID, attendanceDate, edtStart.getText().toString().trim(), edtEnd.getText().toString().trim(),
                "", edtRemarks.getText().toString().trim(),
                currentLatitude, currentLongitude, LocationName, WBTea.res.getString(R.string.lbl_mobile));

        // Every outcome except code -1 explicitly clears both stored lunch times. Only code 1
        // closes the screen; other codes and missing bodies show a toast and keep the form open.
        mCall.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(retrofit2.Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                // Re-enabled before the try block, so submit becomes usable again even if handling
                // the body throws.
                relSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog != null) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {
                                SessionManager.setStartLunchTime("");
                                SessionManager.setEndLunchTime("");
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                SessionManager.setStartLunchTime("");
                                SessionManager.setEndLunchTime("");
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            SessionManager.setStartLunchTime("");
                            SessionManager.setEndLunchTime("");
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        SessionManager.setStartLunchTime("");
                        SessionManager.setEndLunchTime("");
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommonResponsePojo> call, Throwable t) {
                relSubmit.setClickable(true);
                try {
                    if (mCustomLoaderDialog != null) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                    }
                    SessionManager.setStartLunchTime("");
                    SessionManager.setEndLunchTime("");
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //To get address from lat and long
    private String getAddressFromLatLng(double latitude, double longitude) throws IOException {
        // Asks the platform Geocoder for at most one match and returns its first address line, or
        // an empty string when there is no match. An IOException from the lookup propagates to the
        // caller.
        Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

        String address = "";

        if (addresses != null && addresses.size() > 0) {
            address = address + addresses.get(0).getAddressLine(0);
        }
        return address;
    }

    /**
     * Confirmation dialog built on the dialog_exit layout, which cannot be dismissed by touching
     * outside it. Yes resets calStartTime to now and passes the current hour and minute to
     * updateStartTime, which stores the label so the start button ignores later taps. No only
     * closes the dialog.
     */
    public void showStartLunchDialog(final AppCompatActivity activity, String title, String message, String yesButton, String noButton) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(noButton);
        tvSubmit.setText(yesButton);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calStartTime = Calendar.getInstance();

                // get the current time
                int hour = calStartTime.get(Calendar.HOUR_OF_DAY);
                int min = calStartTime.get(Calendar.MINUTE);
                updateStartTime(hour, min);
                Toast.showLongToast(activity, getString(R.string.lbl_lunch_started_success));
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same confirmation flow for the end of lunch: Yes stamps the current time through
     * updateEndTime and shows the lunch-ended toast, while No only dismisses the dialog.
     */
    public void showEndLunchDialog(final AppCompatActivity activity, String title, String message, String yesButton, String noButton) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(noButton);
        tvSubmit.setText(yesButton);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calEndTime = Calendar.getInstance();

                // get the current time
                int hour = calEndTime.get(Calendar.HOUR_OF_DAY);
                int min = calEndTime.get(Calendar.MINUTE);
                updateEndTime(hour, min);
                Toast.showLongToast(activity, getString(R.string.lbl_lunch_ended_success));
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
