/*
 * Shows the details of one attendance day, fetched by id from a remote service: day start, lunch,
 * day end and a list of products with derived kilograms and packs. onCreate binds the views,
 * forwards the saved state to the two map views and reads the intent extras; receiveIntentData
 * then starts getDayDetailData. Its Retrofit callback fills the text fields, hides rows whose
 * values are empty, and uses the "from" extra to choose which cards to reveal. For each location
 * present, a delayed handler asks that map for a GoogleMap, and a small AsyncTask builds the
 * LatLng and places a marker titled with the address. The product list is converted in place,
 * shown by CommonItemListAdapter and summed by setTotal.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayDetailsProduct;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesDetailPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * findViews assigns the view fields before anything else reads them. The network callback writes
 * the coordinate, address and map fields, and the location tasks read them later, so those tasks
 * depend on the callback having run first.
 */
public class ViewDayDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * Row wrappers for single values; each one is set to GONE when its value in the response is
     * null or empty, so the card collapses around the values that remain.
     */
    private LinearLayout layoutStore, layoutAgency, layoutPromotor, layoutRemarks, layoutAttendanceDate, layoutAttendanceTime,
            layoutInImage, layoutInLocation, layoutLunchStart, layoutLunchEnd, layoutLunchRemarks, layoutImageLocation,
            layoutOutImageLocation, layoutOutDate, layoutOutTime, layoutOutImage, layoutOutLocation, layoutDayOutRemarks, layoutDayType;
    private RelativeLayout laoutTotalCalls, layoutProductiveCalls;
    /**
     * One card per section of the day, plus the product card; whether a card is set to VISIBLE
     * depends on the "from" extra as well as on the response.
     */
    private CardView cardDayStartDetail, cardLunchDetail, cardDayOutDetail, cardItemDetail;
    private TextView tvLocationValue, tvAgencyValue, tvPromotorValue, tvRemarksValue, tvAttendanceDateValue, tvAttendanceTimeValue,
            tvDayStartLocation, tvLunchStartValue, tvLunchEndValue, tvLunchRemarksValue, tvOutDateValue, tvOutTimeValue, tvDayOutLocation,
            tvTotalCallsValue, tvProductiveCallsValue, tvOutRemarksValue, tvDayTypeValue, tvTotalValue;
    private ImageView imgDayStart, imgDayOut;
    private RecyclerView rvItem;
    private RelativeLayout relTotal;
    /**
     * Points to this activity; used as the Context for toasts, dialogs, Picasso, intents and the
     * adapter.
     */
    private ViewDayDetailsActivity mActivity;
    private Utils utils;

    /**
     * Stays 0 until a non-blank "id" extra is read; it is sent as the day key in the dayDetails
     * request.
     */
    private int AttendanceID = 0;
    /**
     * Null until a successful response with products arrives, which is why the row click handler
     * checks it before indexing.
     */
    private ArrayList<DayDetailsProduct> itemList;
    /**
     * The map views come from the layout; the GoogleMap objects beside them are only assigned
     * inside onMapReady.
     */
    private CustomMapView mapInTime, mapOutTime;
    private GoogleMap mMapInTime, mMapOutTime;
    /**
     * Each task is created at most once, from onMapReady, because an AsyncTask instance can be
     * executed only a single time.
     */
    private GetOutTimeLocationProcessing mGetOutTimeLocationProcessing;
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;
    /**
     * Built on a background thread by getInTimeLocation and getOutTimeLocation, then read in
     * onPostExecute to place the marker and move the camera.
     */
    private LatLng inTimeLatLngSrc, outTimeLatLngSrc;
    /**
     * Default to 0.0 and are overwritten only when both the latitude and longitude strings in the
     * response are non-empty.
     */
    private double inTimeSourceLat = 0.0, outTimeSourceLat = 0.0;
    private double inTimeSourceLng = 0.0, outTimeSourceLng = 0.0;
    /**
     * Created lazily by the task constructors; the delayed handlers check for null because they
     * may run before any task exists.
     */
    private CustomLoaderDialog mCustomLoaderInTimeDialog, mCustomLoaderOutTimeDialog;
    private ScrollView scrollView;
    /**
     * Holds "" unless the intent carries a non-blank value; it is compared case-insensitively with
     * "start", "lunch", "end" and "sales" to decide which cards become visible.
     */
    private String from = "";
    /**
     * Used as the marker titles on the in-time and out-time maps.
     */
    private String inTimeAddress = "", outTimeAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call and
        // the fullscreen flags must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_day_detail);
        mActivity = ViewDayDetailsActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Must run before setSupportActionBar and the map calls below, since those read the fields
        // it assigns.
        findViews();
        setSupportActionBar(toolbar);
        // The saved state is forwarded to both map views before receiveIntentData can start the
        // request whose callback later calls getMapAsync on them.
        mapInTime.onCreate(savedInstanceState);
        mapOutTime.onCreate(savedInstanceState);
        receiveIntentData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping a product row opens ItemDetailActivity with the product id, "from" set to
        // "sales", and the whole product serialized under "data".
        rvItem.addOnItemTouchListener(new RecyclerTouchListener(mActivity,
                rvItem, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Before a response arrives, itemList is null, so taps on the list do nothing.
                if (itemList != null && itemList.size() > 0) {
                    Intent intent = new Intent(mActivity, ItemDetailActivity.class);
                    intent.putExtra("id", itemList.get(position).getProductID());
                    intent.putExtra("from", "sales");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) itemList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each cast must match the view type used in activity_view_day_detail, otherwise a
     * ClassCastException is thrown during onCreate.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cardItemDetail = (CardView) findViewById(R.id.cardItemDetail);
        cardDayStartDetail = (CardView) findViewById(R.id.cardDayStartDetail);
        cardLunchDetail = (CardView) findViewById(R.id.cardLunchDetail);
        cardDayOutDetail = (CardView) findViewById(R.id.cardDayOutDetail);
        rvItem = (RecyclerView) findViewById(R.id.rvItem);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        layoutStore = (LinearLayout) findViewById(R.id.layoutStore);
        layoutAgency = (LinearLayout) findViewById(R.id.layoutAgency);
        layoutPromotor = (LinearLayout) findViewById(R.id.layoutPromotor);
        layoutRemarks = (LinearLayout) findViewById(R.id.layoutRemarks);
        layoutAttendanceDate = (LinearLayout) findViewById(R.id.layoutAttendanceDate);
        layoutAttendanceTime = (LinearLayout) findViewById(R.id.layoutAttendanceTime);
        layoutInImage = (LinearLayout) findViewById(R.id.layoutInImage);
        layoutInLocation = (LinearLayout) findViewById(R.id.layoutInLocation);
        layoutLunchStart = (LinearLayout) findViewById(R.id.layoutLunchStart);
        layoutLunchEnd = (LinearLayout) findViewById(R.id.layoutLunchEnd);
        layoutLunchRemarks = (LinearLayout) findViewById(R.id.layoutLunchRemarks);
        layoutImageLocation = (LinearLayout) findViewById(R.id.layoutImageLocation);
        layoutOutImageLocation = (LinearLayout) findViewById(R.id.layoutOutImageLocation);
        layoutOutDate = (LinearLayout) findViewById(R.id.layoutOutDate);
        layoutOutTime = (LinearLayout) findViewById(R.id.layoutOutTime);
        layoutOutImage = (LinearLayout) findViewById(R.id.layoutOutImage);
        layoutOutLocation = (LinearLayout) findViewById(R.id.layoutOutLocation);
        layoutDayOutRemarks = (LinearLayout) findViewById(R.id.layoutDayOutRemarks);
        laoutTotalCalls = (RelativeLayout) findViewById(R.id.laoutTotalCalls);
        layoutProductiveCalls = (RelativeLayout) findViewById(R.id.layoutProductiveCalls);
        layoutDayType = (LinearLayout) findViewById(R.id.layoutDayType);
        tvOutDateValue = (TextView) findViewById(R.id.tvOutDateValue);
        tvOutTimeValue = (TextView) findViewById(R.id.tvOutTimeValue);
        tvDayOutLocation = (TextView) findViewById(R.id.tvDayOutLocation);
        tvTotalCallsValue = (TextView) findViewById(R.id.tvTotalCallsValue);
        tvProductiveCallsValue = (TextView) findViewById(R.id.tvProductiveCallsValue);
        tvOutRemarksValue = (TextView) findViewById(R.id.tvOutRemarksValue);
        tvLocationValue = (TextView) findViewById(R.id.tvLocationValue);
        tvAgencyValue = (TextView) findViewById(R.id.tvAgencyValue);
        tvPromotorValue = (TextView) findViewById(R.id.tvPromotorValue);
        tvRemarksValue = (TextView) findViewById(R.id.tvRemarksValue);
        tvAttendanceDateValue = (TextView) findViewById(R.id.tvAttendanceDateValue);
        tvAttendanceTimeValue = (TextView) findViewById(R.id.tvAttendanceTimeValue);
        tvDayStartLocation = (TextView) findViewById(R.id.tvDayStartLocation);
        tvLunchStartValue = (TextView) findViewById(R.id.tvLunchStartValue);
        tvLunchEndValue = (TextView) findViewById(R.id.tvLunchEndValue);
        tvLunchRemarksValue = (TextView) findViewById(R.id.tvLunchRemarksValue);
        tvDayTypeValue = (TextView) findViewById(R.id.tvDayTypeValue);
        imgDayStart = (ImageView) findViewById(R.id.imgDayStart);
        imgDayOut = (ImageView) findViewById(R.id.imgDayOut);
        mapInTime = (CustomMapView) findViewById(R.id.mapInTime);
        mapOutTime = (CustomMapView) findViewById(R.id.mapOutTime);
        relTotal = (RelativeLayout) findViewById(R.id.relTotal);
        tvTotalValue = (TextView) findViewById(R.id.tvTotalValue);
    }

    /**
     * Reads "from" first and then "id". The request starts only when "id" is present and non-blank
     * and the device is connected; otherwise the screen keeps its layout defaults.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // The blank test runs on toString of the raw extra, so "from" is replaced only by
                // a non-blank value; when it stays "", none of the card VISIBLE calls in the
                // callback fire.
                if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().get("from") != null &&
                        !getIntent().getExtras().get("from").toString().trim().equalsIgnoreCase("")) {
                    from = getIntent().getExtras().getString("from");
                }
                if (getIntent().getExtras().containsKey("id") && getIntent().getExtras().get("id") != null &&
                        !getIntent().getExtras().get("id").toString().trim().equalsIgnoreCase("")) {
                    // Bundle.getInt returns its default of 0 when the "id" extra was not stored as
                    // an int, so the request would then be sent with id 0.
                    AttendanceID = getIntent().getExtras().getInt("id");
                    // With no connection, only a toast is shown and no request is made.
                    if (utils.isConnectingToInternet(mActivity))
                        getDayDetailData();
                    else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }

    /**
     * Shows a loader, builds the dayDetails call from the enterprise code, the session token and
     * secret key, the attendance id and the mobile label, and enqueues it. Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so the callbacks can touch views
     * directly.
     */
    private void getDayDetailData() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<SalesDetailPojo> call = RetrofitClient.getApiEndPoint().dayDetails(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), AttendanceID,
                WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("AttendanceID", AttendanceID);
        call.enqueue(new Callback<SalesDetailPojo>() {
            @Override
            public void onResponse(Call<SalesDetailPojo> call, Response<SalesDetailPojo> response) {
                // Everything in the success path sits inside one try, so any exception stops the
                // remaining sections from being filled and is only printed.
                try {
                    // The loader is hidden before any early return, so it disappears on every path
                    // through onResponse.
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();

                    // Retrofit returns a null body for non-2xx responses or an empty reply; both
                    // end here with the generic no-response toast.
                    if (response.body() == null) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        return;
                    }
                    if (response.body().getMessage() == null) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        return;
                    }
                    // Response code 1 renders the screen, -1 clears the session and sends the user
                    // to login, and any other value, including null, shows the server message.
                    if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                        // The scroll view is made visible only after a successful response code.
                        scrollView.setVisibility(View.VISIBLE);

                        //Day Start Start
                        if (response.body().getAttendanceDate() != null && !response.body().getAttendanceDate().equalsIgnoreCase("") &&
                                response.body().getInTime() != null && !response.body().getInTime().equalsIgnoreCase("")) {
                            // The day start section needs both the attendance date and the in
                            // time. Its card becomes visible for "start", "lunch" or "end"; for
                            // other values the fields are still filled but the card's visibility
                            // is left as it was.
                            if (from.equalsIgnoreCase("start") || from.equalsIgnoreCase("lunch") || from.equalsIgnoreCase("end"))
                                cardDayStartDetail.setVisibility(View.VISIBLE);

                            //Day Type Status
                            if (response.body().getDayTypeName() != null && !response.body().getDayTypeName().equalsIgnoreCase("")) {
                                // Trimmed before display, unlike most other values, which are
                                // shown as received.
                                tvDayTypeValue.setText(response.body().getDayTypeName().trim());
                                layoutDayType.setVisibility(View.VISIBLE);
                            } else
                                layoutDayType.setVisibility(View.GONE);
                            //Day Type Status

                            //Location Status
                            if (response.body().getStoreName() != null && !response.body().getStoreName().equalsIgnoreCase("")) {
                                // Joins store and area with " - " when both exist; for example
                                // "Shop A" and "North" become "Shop A - North", and a missing area
                                // shows just "Shop A".
                                if (response.body().getAreaName() != null && !response.body().getAreaName().equalsIgnoreCase(""))
                                    tvLocationValue.setText(response.body().getStoreName().trim() + " - " + response.body().getAreaName().trim());
                                else
                                    tvLocationValue.setText(response.body().getStoreName().trim());
                            } else
                                layoutStore.setVisibility(View.GONE);
                            //Location Status

                            //Agency Status
                            if (response.body().getAgencyName() != null && !response.body().getAgencyName().equalsIgnoreCase(""))
                                tvAgencyValue.setText(response.body().getAgencyName());
                            else
                                layoutAgency.setVisibility(View.GONE);
                            //Agency Status

                            //Promotor Status
                            if (response.body().getPromoterName() != null && !response.body().getPromoterName().equalsIgnoreCase(""))
                                tvPromotorValue.setText(response.body().getPromoterName());
                            else
                                layoutPromotor.setVisibility(View.GONE);
                            //Promotor Status

                            //Attendance Date Value
                            if (response.body().getAttendanceDate() != null && !response.body().getAttendanceDate().equalsIgnoreCase(""))
                                tvAttendanceDateValue.setText(response.body().getAttendanceDate());
                            else
                                layoutAttendanceDate.setVisibility(View.GONE);
                            //Attendance Date Value

                            //Attendance Time Value
                            if (response.body().getInTime() != null && !response.body().getInTime().equalsIgnoreCase(""))
                                tvAttendanceTimeValue.setText(response.body().getInTime());
                            else
                                layoutAttendanceTime.setVisibility(View.GONE);
                            //Attendance Time Value

                            //In Image Status
                            if (response.body().getInTimeImagePath() != null && !response.body().getInTimeImagePath().equalsIgnoreCase("")) {
                                // Spaces are encoded so the URL loads; for example "day in.jpg"
                                // becomes "day%20in.jpg". Picasso shows no_image until the
                                // download finishes.
                                String photoPath = response.body().getInTimeImagePath().replaceAll(" ", "%20");
                                Picasso.with(mActivity).load(photoPath)
                                        .placeholder(R.drawable.no_image).into(imgDayStart);
                            } else
                                layoutInImage.setVisibility(View.GONE);
                            //In Image Status

                            //In Image Location
                            if (response.body().getInTimeLat() != null && !response.body().getInTimeLat().equalsIgnoreCase("") &&
                                    response.body().getInTimeLng() != null && !response.body().getInTimeLng().equalsIgnoreCase("")) {
                                // Kept for the marker title that GetInTimeLocationProcessing sets
                                // later.
                                inTimeAddress = response.body().getInTimeLocation();
                                tvDayStartLocation.setText(response.body().getInTimeLocation());

                                // Double.parseDouble throws NumberFormatException on a malformed
                                // string; the outer catch then abandons the lunch, day out and
                                // product sections as well.
                                if (response.body().getInTimeLat() != null && !response.body().getInTimeLat().equalsIgnoreCase(""))
                                    inTimeSourceLat = Double.parseDouble(response.body().getInTimeLat());
                                if (response.body().getInTimeLng() != null && !response.body().getInTimeLng().equalsIgnoreCase(""))
                                    inTimeSourceLng = Double.parseDouble(response.body().getInTimeLng());

                                // Runs one second later on the main thread's looper. It hides any
                                // leftover in-time loader, then requests the GoogleMap; the marker
                                // task starts only once the map is ready, because it uses
                                // mMapInTime.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
                                            mCustomLoaderInTimeDialog.hide();

                                        mapInTime.getMapAsync(new OnMapReadyCallback() {
                                            @Override
                                            public void onMapReady(GoogleMap mMap) {
                                                mMapInTime = mMap;
                                                // The null check ensures the in-time task is created
                                                // and executed only once, even if onMapReady is
                                                // delivered again.
                                                if (mGetInTimeLocationProcessing == null) {
                                                    mGetInTimeLocationProcessing = new GetInTimeLocationProcessing();
                                                    mGetInTimeLocationProcessing.execute();
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                            } else {
                                // Without coordinates, both the image-and-location wrapper and the
                                // location row are hidden, and no map request is made.
                                layoutImageLocation.setVisibility(View.GONE);
                                layoutInLocation.setVisibility(View.GONE);
                            }
                            //In Image Location

                            //In Time Remarks
                            if (response.body().getInTimeRemarks() != null && !response.body().getInTimeRemarks().equalsIgnoreCase(""))
                                tvRemarksValue.setText(response.body().getInTimeRemarks());
                            else
                                layoutRemarks.setVisibility(View.GONE);
                            //In Time Remarks
                        } else
                            cardDayStartDetail.setVisibility(View.GONE);
                        //Day Start End

                        //Lunch Start
                        if (response.body().getAttendanceDate() != null && !response.body().getAttendanceDate().equalsIgnoreCase("")
                                && response.body().getLunchTimeStart() != null && !response.body().getLunchTimeStart().equalsIgnoreCase("")
                                && response.body().getLunchTimeEnd() != null && !response.body().getLunchTimeEnd().equalsIgnoreCase("")) {
                            // The lunch card needs the date plus both lunch times, and it is made
                            // visible only for "lunch" or "end".
                            if (from.equalsIgnoreCase("lunch") || from.equalsIgnoreCase("end"))
                                cardLunchDetail.setVisibility(View.VISIBLE);

                            //Lunch Start Value
                            if (response.body().getLunchTimeStart() != null && !response.body().getLunchTimeStart().equalsIgnoreCase(""))
                                tvLunchStartValue.setText(response.body().getLunchTimeStart());
                            else
                                layoutLunchStart.setVisibility(View.GONE);
                            //Lunch Start Value

                            //Lunch End Value
                            if (response.body().getLunchTimeEnd() != null && !response.body().getLunchTimeEnd().equalsIgnoreCase(""))
                                tvLunchEndValue.setText(response.body().getLunchTimeEnd());
                            else
                                layoutLunchEnd.setVisibility(View.GONE);
                            //Lunch End Value

                            //Lunch Remarks Value
                            if (response.body().getLunchTimeRemarks() != null && !response.body().getLunchTimeRemarks().equalsIgnoreCase(""))
                                tvLunchRemarksValue.setText(response.body().getLunchTimeRemarks());
                            else
                                layoutLunchRemarks.setVisibility(View.GONE);
                            //Lunch Remarks Value
                        } else
                            cardLunchDetail.setVisibility(View.GONE);
                        //Lunch End

                        //Day Out Start
                        if (response.body().getAttendanceDate() != null && !response.body().getAttendanceDate().equalsIgnoreCase("")
                                && response.body().getInTime() != null && !response.body().getInTime().equalsIgnoreCase("")
                                && response.body().getOutTime() != null && !response.body().getOutTime().equalsIgnoreCase("")) {
                            // The day out card needs the date, in time and out time, and it is
                            // made visible only for "end"; the out date row shows the attendance
                            // date.
                            if (from.equalsIgnoreCase("end"))
                                cardDayOutDetail.setVisibility(View.VISIBLE);

                            //Out Date Value
                            if (response.body().getAttendanceDate() != null && !response.body().getAttendanceDate().equalsIgnoreCase(""))
                                tvOutDateValue.setText(response.body().getAttendanceDate());
                            else
                                layoutOutDate.setVisibility(View.GONE);
                            //Out Date Value

                            //Out Time Value
                            if (response.body().getOutTime() != null && !response.body().getOutTime().equalsIgnoreCase(""))
                                tvOutTimeValue.setText(response.body().getOutTime());
                            else
                                layoutOutTime.setVisibility(View.GONE);
                            //Out Time Value

                            //Out Image Status
                            if (response.body().getOutTimeImagePath() != null && !response.body().getOutTimeImagePath().equalsIgnoreCase("")) {
                                // Same space encoding as the in-time image, targeting imgDayOut.
                                String photoPath = response.body().getOutTimeImagePath().replaceAll(" ", "%20");
                                Picasso.with(mActivity).load(photoPath)
                                        .placeholder(R.drawable.no_image).into(imgDayOut);
                            } else
                                layoutOutImage.setVisibility(View.GONE);
                            //Out Image Status

                            //Out Image Location
                            if (response.body().getOutTimeLat() != null && !response.body().getOutTimeLat().equalsIgnoreCase("") &&
                                    response.body().getOutTimeLng() != null && !response.body().getOutTimeLng().equalsIgnoreCase("")) {
                                // Mirrors the in-time location path using the out-time fields, the
                                // out-time map and GetOutTimeLocationProcessing.
                                outTimeAddress = response.body().getOutTimeLocation();
                                tvDayOutLocation.setText(response.body().getOutTimeLocation());

                                // A malformed out-time coordinate throws here and, through the
                                // outer catch, skips the remarks, call counts and products.
                                if (response.body().getOutTimeLat() != null && !response.body().getOutTimeLat().equalsIgnoreCase(""))
                                    outTimeSourceLat = Double.parseDouble(response.body().getOutTimeLat());
                                if (response.body().getOutTimeLng() != null && !response.body().getOutTimeLng().equalsIgnoreCase(""))
                                    outTimeSourceLng = Double.parseDouble(response.body().getOutTimeLng());

                                // Same one-second delay and single task start as the in-time map.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCustomLoaderOutTimeDialog != null && mCustomLoaderOutTimeDialog.isShowing())
                                            mCustomLoaderOutTimeDialog.hide();

                                        mapOutTime.getMapAsync(new OnMapReadyCallback() {
                                            @Override
                                            public void onMapReady(GoogleMap mMap) {
                                                mMapOutTime = mMap;
                                                // At most one out-time task is ever created and
                                                // executed.
                                                if (mGetOutTimeLocationProcessing == null) {
                                                    mGetOutTimeLocationProcessing = new GetOutTimeLocationProcessing();
                                                    mGetOutTimeLocationProcessing.execute();
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                            } else {
                                // Without out-time coordinates, both out-time location rows are
                                // hidden.
                                layoutOutImageLocation.setVisibility(View.GONE);
                                layoutOutLocation.setVisibility(View.GONE);
                            }
                            //Out Image Location

                            //Out Time Remarks
                            if (response.body().getOutTimeRemarks() != null && !response.body().getOutTimeRemarks().equalsIgnoreCase(""))
                                tvOutRemarksValue.setText(response.body().getOutTimeRemarks());
                            else
                                layoutDayOutRemarks.setVisibility(View.GONE);
                            //Out Time Remarks

                            //Total Calls Status
                            if (response.body().getTotalCalls() != null && !response.body().getTotalCalls().equalsIgnoreCase(""))
                                tvTotalCallsValue.setText(response.body().getTotalCalls());
                            else
                                laoutTotalCalls.setVisibility(View.GONE);
                            //Total Calls Status

                            //Productive Calls Status
                            if (response.body().getProductiveCalls() != null && !response.body().getProductiveCalls().equalsIgnoreCase(""))
                                tvProductiveCallsValue.setText(response.body().getProductiveCalls());
                            else
                                layoutProductiveCalls.setVisibility(View.GONE);
                            //Productive Calls Status
                        } else
                            cardDayOutDetail.setVisibility(View.GONE);
                        //Day Out End

                        if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                            // Only the "sales" entry reveals the product card, but the list,
                            // adapter and totals are built for any entry value whenever products
                            // exist.
                            if (from.equalsIgnoreCase("sales"))
                                cardItemDetail.setVisibility(View.VISIBLE);
                            // A new list holds the response products, and the loop below writes
                            // the derived values into those product objects.
                            itemList = new ArrayList<>();
                            itemList.addAll(response.body().getProducts());

                            // Derive loaded packs and kilograms from sales, by product unit and pack unit
                            for (int i = 0; i < itemList.size(); i++) {
                                // Conversion runs only for product type 0 with a non-null type;
                                // any other type gets only its pack count from sales, and its
                                // kilograms are not set here. Unit id pairs that match none of the
                                // branches get neither value set.
                                if (itemList.get(i).getProductType() != null && itemList.get(i).getProductType() == 0) {
                                    // For product unit 1 with pack unit 1 or 3: packs = sales
                                    // truncated, kg = sales × packSize / 1000; for example sales 4
                                    // and packSize 250 give 4 packs and 1.0 kg.
                                    if (itemList.get(i).getProductUnitId() == 1) {
                                        if (itemList.get(i).getPackUnitId() == 1) {
                                            // intValue truncates toward zero, so sales 4.7 gives 4
                                            // packs.
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            Double loadedKgValue = (itemList.get(i).getSales() * itemList.get(i).getPackSize()) / 1000;
                                            itemList.get(i).setLoadedKG(loadedKgValue);
                                        } else if (itemList.get(i).getPackUnitId() == 2) {
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            // Pack unit 2 multiplies the truncated pack count, not
                                            // sales, by packSize; for example sales 4.7 and
                                            // packSize 0.5 give 4 packs and 2.0 kg.
                                            itemList.get(i).setLoadedKG(itemList.get(i).getLoadedPack() * itemList.get(i).getPackSize());
                                        } else if (itemList.get(i).getPackUnitId() == 3) {
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            Double loadedKgValue = (itemList.get(i).getSales() * itemList.get(i).getPackSize()) / 1000;
                                            itemList.get(i).setLoadedKG(loadedKgValue);
                                        }
                                    } else if (itemList.get(i).getProductUnitId() == 2) {
                                        // For product unit 2, sales is stored as kg and packs are
                                        // derived from it; with pack unit 1 or 3, sales 1.3 and
                                        // packSize 250 give 1300 / 250 = 5.2, cast to 5 packs.
                                        if (itemList.get(i).getPackUnitId() == 1) {
                                            itemList.get(i).setLoadedKG(itemList.get(i).getSales());
                                            // A packSize of 0 makes the double division Infinity,
                                            // which the int cast turns into Integer.MAX_VALUE; 0 /
                                            // 0 gives NaN, which casts to 0.
                                            itemList.get(i).setLoadedPack((int) (itemList.get(i).getLoadedKG() * 1000 / itemList.get(i).getPackSize()));
                                        } else if (itemList.get(i).getPackUnitId() == 2) {
                                            itemList.get(i).setLoadedKG(itemList.get(i).getSales());
                                            // Pack unit 2 divides kg directly by packSize; for
                                            // example 3.0 / 0.5 gives 6 packs.
                                            itemList.get(i).setLoadedPack((int) (itemList.get(i).getLoadedKG() / itemList.get(i).getPackSize()));
                                        } else if (itemList.get(i).getPackUnitId() == 3) {
                                            itemList.get(i).setLoadedKG(itemList.get(i).getSales());
                                            itemList.get(i).setLoadedPack((int) (itemList.get(i).getLoadedKG() * 1000 / itemList.get(i).getPackSize()));
                                        }
                                    } else if (itemList.get(i).getProductUnitId() == 3) {
                                        // Product unit 3 follows exactly the same formulas as
                                        // product unit 1 for each pack unit.
                                        if (itemList.get(i).getPackUnitId() == 1) {
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            Double loadedKgValue = (itemList.get(i).getSales() * itemList.get(i).getPackSize()) / 1000;
                                            itemList.get(i).setLoadedKG(loadedKgValue);
                                        } else if (itemList.get(i).getPackUnitId() == 2) {
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            itemList.get(i).setLoadedKG(itemList.get(i).getLoadedPack() * itemList.get(i).getPackSize());
                                        } else if (itemList.get(i).getPackUnitId() == 3) {
                                            itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                            Double loadedKgValue = (itemList.get(i).getSales() * itemList.get(i).getPackSize()) / 1000;
                                            itemList.get(i).setLoadedKG(loadedKgValue);
                                        }
                                    }
                                } else {
                                    // Non-zero product types only receive a truncated pack count.
                                    itemList.get(i).setLoadedPack(itemList.get(i).getSales().intValue());
                                }
                            }

                            // The adapter is given the same itemList instance, so it displays the
                            // converted values.
                            rvItem.setLayoutManager(new LinearLayoutManager(mActivity));
                            rvItem.setItemAnimator(new DefaultItemAnimator());
                            CommonItemListAdapter commonItemListAdapter = new CommonItemListAdapter(mActivity, itemList);
                            rvItem.setAdapter(commonItemListAdapter);
                            commonItemListAdapter.notifyDataSetChanged();

                            // Must run after the conversion loop, since it sums the loaded kg and
                            // pack values the loop just set.
                            setTotal();
                        } else
                            cardItemDetail.setVisibility(View.GONE);
                    } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                        // For code -1, the server message is shown, the session is cleared and
                        // login opens; finishing this activity keeps back navigation from
                        // returning here.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                    } else
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                } catch (Exception e) {
                    // Errors are only printed; the loader is already hidden and any sections
                    // filled before the failure stay on screen.
                    e.printStackTrace();
                }
            }

            // Called for network or conversion failures. It hides the loader and toasts the
            // throwable's message, which may be null.
            @Override
            public void onFailure(Call<SalesDetailPojo> call, Throwable t) {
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

    /**
     * Sums loadedKG and loadedPack over all items and fills relTotal. For example 1.25 kg and 5
     * packs give "1.250 Kgs - 5 Pkts", 0 kg and 5 packs give "5 Pkts", and when both totals are
     * zero relTotal is left untouched.
     */
    private void setTotal() {
        Double totalKg = 0.0;
        Integer totalPacks = 0;
        for (int i = 0; i < itemList.size(); i++) {
            totalKg = totalKg + itemList.get(i).getLoadedKG();
            totalPacks = totalPacks + itemList.get(i).getLoadedPack();
        }

        if (totalKg > 0) {
            relTotal.setVisibility(View.VISIBLE);
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            tvTotalValue.setText(String.format("%.3f", totalKg) + " Kgs");
        }
        if (totalPacks > 0) {
            relTotal.setVisibility(View.VISIBLE);
            if (totalKg > 0) {
                // Appends to the kilogram text set just above, which is why the kg check comes
                // first.
                tvTotalValue.setText(tvTotalValue.getText().toString().trim() + " - " + totalPacks + " Pkts");
            } else {
                tvTotalValue.setText(totalPacks + " Pkts");
            }
        }
    }

    /**
     * Runs on the AsyncTask's background thread and wraps the parsed in-time coordinates in a
     * LatLng; LatLng clamps latitude to ±90 and wraps longitude into range.
     */
    public void getInTimeLocation() {
        try {
            inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Out-time counterpart, building outTimeLatLngSrc from the parsed out-time coordinates.
     */
    public void getOutTimeLocation() {
        try {
            outTimeLatLngSrc = new LatLng(outTimeSourceLat, outTimeSourceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created only from onMapReady after mMapInTime is set. onPreExecute shows the loader,
     * doInBackground builds the LatLng, and onPostExecute hides the loader and draws the marker on
     * the main thread.
     */
    public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the main thread and creates the in-time loader only once, reusing it on later
         * calls.
         */
        private GetInTimeLocationProcessing() {
            if (mCustomLoaderInTimeDialog == null)
                mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // getInTimeLocation handles its own exceptions, and true is returned unconditionally,
            // so onPostExecute always takes the drawing branch.
            getInTimeLocation();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.hide();

            if (aBoolean) {
                // mMapInTime is non-null here because the task is only started from onMapReady
                // after that field has been assigned.
                mMapInTime.getUiSettings().setZoomControlsEnabled(true);
                mMapInTime.getUiSettings().setMapToolbarEnabled(true);
                // Forwarding onResume to the map view lets it start rendering.
                mapInTime.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(inTimeLatLngSrc);
                markerOptions.title(inTimeAddress);
                // showInfoWindow displays the address title right away instead of waiting for a
                // tap.
                mMapInTime.addMarker(markerOptions).showInfoWindow();
                // Animates to the marker at zoom level 12.
                mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12));
            }
        }
    }

    /**
     * Same sequence as the in-time task, using the out-time loader, map, coordinates and address.
     */
    public class GetOutTimeLocationProcessing extends AsyncTask<Void, Void, Boolean> {

        private GetOutTimeLocationProcessing() {
            if (mCustomLoaderOutTimeDialog == null)
                mCustomLoaderOutTimeDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCustomLoaderOutTimeDialog != null && !mCustomLoaderOutTimeDialog.isShowing())
                mCustomLoaderOutTimeDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Builds outTimeLatLngSrc; true is returned unconditionally.
            getOutTimeLocation();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mCustomLoaderOutTimeDialog != null && mCustomLoaderOutTimeDialog.isShowing())
                mCustomLoaderOutTimeDialog.hide();

            if (aBoolean) {
                // mMapOutTime was set in onMapReady before this task started.
                mMapOutTime.getUiSettings().setZoomControlsEnabled(true);
                mMapOutTime.getUiSettings().setMapToolbarEnabled(true);
                mapOutTime.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(outTimeLatLngSrc);
                markerOptions.title(outTimeAddress);
                mMapOutTime.addMarker(markerOptions).showInfoWindow();
                mMapOutTime.animateCamera(CameraUpdateFactory.newLatLngZoom(outTimeLatLngSrc, 12));
            }
        }
    }

    /**
     * Binds the converted product list to list_item_common_promoter_tracking rows, showing loaded
     * kg and packs with no edit or delete actions.
     */
    public class CommonItemListAdapter extends RecyclerView.Adapter<CommonItemListAdapter.MyViewHolder> {
        private AppCompatActivity mActivity;
        private ArrayList<DayDetailsProduct> mProducts;

        /**
         * Looks up each row view once and sets the parts that are the same for every row: date,
         * amount and location are hidden, the stock block is shown, and the KG and Pkts titles are
         * set.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvDateTime, tvAmount, tvOpeningStock, tvSales, tvKGTitle, tvPktsTitle;
            private ImageView ivLocation, ivItemImage, ivEdit, ivDelete;
            private LinearLayout layoutStock;

            MyViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
                tvDateTime.setVisibility(View.GONE);
                tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                tvAmount.setVisibility(View.GONE);

                ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
                ivLocation.setVisibility(View.GONE);
                ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivEdit.setVisibility(View.VISIBLE);
                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.VISIBLE);

                layoutStock = (LinearLayout) view.findViewById(R.id.layoutStock);
                layoutStock.setVisibility(View.VISIBLE);
                tvOpeningStock = (TextView) view.findViewById(R.id.tvOpeningStock);
                tvSales = (TextView) view.findViewById(R.id.tvSales);
                tvKGTitle = (TextView) view.findViewById(R.id.tvKGTitle);
                tvKGTitle.setText(WBTea.res.getString(R.string.lbl_kg));
                tvPktsTitle = (TextView) view.findViewById(R.id.tvPktsTitle);
                tvPktsTitle.setText(WBTea.res.getString(R.string.lbl_pkts));
            }
        }

        /**
         * Keeps the list reference it is given rather than a copy, so it reflects the objects the
         * conversion loop updated.
         */
        private CommonItemListAdapter(AppCompatActivity mActivity, ArrayList<DayDetailsProduct> mProducts) {
            this.mProducts = mProducts;
            this.mActivity = mActivity;
        }

        @Override
        public CommonItemListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but without attaching, because
            // RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common_promoter_tracking, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CommonItemListAdapter.MyViewHolder holder, final int position) {
            DayDetailsProduct mProduct = mProducts.get(position);
            // A null entry leaves the row exactly as it was bound before.
            if (mProduct != null) {
                // An empty description leaves tvName unchanged.
                if (mProduct.getDescription() != null && !mProduct.getDescription().equalsIgnoreCase(""))
                    holder.tvName.setText(mProduct.getDescription());

                String OpeningStockKGValue;
                String SalesPktsValue;

                // Null or zero values become "0.0" and "0" and are then parsed back, so every row
                // is formatted the same way; for example loadedKG 1.25 shows "1.2500" and
                // loadedPack 5 shows "5".
                OpeningStockKGValue = mProduct.getLoadedKG() != null && mProduct.getLoadedKG() != 0.0 ? String.valueOf(mProduct.getLoadedKG()) : "0.0";
                SalesPktsValue = mProduct.getLoadedPack() != null && mProduct.getLoadedPack() != 0 ? String.valueOf(mProduct.getLoadedPack()) : "0";

                holder.tvOpeningStock.setText(String.format("%.4f", Double.parseDouble(OpeningStockKGValue)));
                holder.tvSales.setText(String.valueOf(Integer.parseInt(SalesPktsValue)));

                // The image is reset before loading, so a recycled row never shows the previous
                // product's picture.
                holder.ivItemImage.setImageResource(R.drawable.no_image);
                if (mProduct.getPhoto() != null && !mProduct.getPhoto().equalsIgnoreCase("")) {
                    String photoPath = mProduct.getPhoto().replaceAll(" ", "%20");
                    Picasso.with(mActivity).load(photoPath)
                            .placeholder(R.drawable.no_image).into(holder.ivItemImage);
                } else
                    holder.ivItemImage.setImageResource(R.drawable.no_image);

                // Edit and delete icons are hidden on every bound row, so this list is read-only.
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivEdit.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the size of the list passed to the constructor.
            return mProducts.size();
        }
    }
}
