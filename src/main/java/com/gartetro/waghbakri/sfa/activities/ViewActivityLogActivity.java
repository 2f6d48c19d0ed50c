/*
 * Reads the entry id from the intent and, when online, fetches that single activity log entry with
 * the session credentials, then fills the screen from the response. Each label and value row
 * appears only when its value is not blank. The map appears with a marker only for a position that
 * is not zero, and the photo names are joined to the photo path to make links for a three-column
 * grid. The map view gets onCreate and onResume from this activity, and mPhotoList is shared
 * between showActivityLog, which builds it, and the grid adapter, which reads it on every bind and
 * tap.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.ActivityLogDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: One SFA activity log entry, fetched by its id (extra selectedActivityLogID, sent by
 * MyActivityLogFragment): the activity type, distributor, executives, beat, retailer, date and
 * time, remarks, the place on the map and the photos, a photo opening the photo viewer.
 */
public class ViewActivityLogActivity extends AppCompatActivity {

    private ViewActivityLogActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound, tvActivityValue, tvDistributorValue, tvDistributorSalesExecutiveValue,
            tvCompanySalesExecutiveValue, tvBeatValue, tvRetailerValue, tvActivityLogDateValue, tvActivityLogTimeValue,
            tvActivityLogRemarksValue, tvActivityLogLocationValue;
    private LinearLayout layoutActivity, layoutDistributor, layoutDistributorSalesExecutive, layoutCompanySalesExecutive,
            layoutBeat, layoutRetailer, layoutActivityLogDate, layoutActivityLogTime, layoutActivityLogRemarks,
            layoutActivityLogLocation;
    private ScrollView scrollView;
    /**
     * A map view that receives onCreate and onResume from this activity.
     */
    private CustomMapView mapActivityLog;
    private RecyclerView rvPhoto;

    /**
     * -1 until the extra gives the entry to show.
     */
    private int selectedActivityLogID = -1;
    /**
     * The links of the entry's photos: the photo path followed by each comma-separated name.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_activity_log);
        mActivity = ViewActivityLogActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        // The map view is given the saved state in its own onCreate before getMapAsync is ever
        // called on it.
        mapActivityLog.onCreate(savedInstanceState);

        // The key is checked first, so an intent without it keeps the -1.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selectedActivityLogID")) {
            selectedActivityLogID = getIntent().getExtras().getInt("selectedActivityLogID", -1);
        }
        // -1 means no entry was named, so no request is sent and only the no-data text shows.
        if (selectedActivityLogID == -1) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        } else if (utils.isConnectingToInternet(mActivity)) {
            activityLogDetailAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so that the map view resumes together with the activity.
        mapActivityLog.onResume();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The title is fixed here, whatever entry is shown.
        tvTitle.setText(getString(R.string.lbl_activity_log));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        scrollView = findViewById(R.id.scrollView);
        layoutActivity = findViewById(R.id.layoutActivity);
        tvActivityValue = findViewById(R.id.tvActivityValue);
        layoutDistributor = findViewById(R.id.layoutDistributor);
        tvDistributorValue = findViewById(R.id.tvDistributorValue);
        layoutDistributorSalesExecutive = findViewById(R.id.layoutDistributorSalesExecutive);
        tvDistributorSalesExecutiveValue = findViewById(R.id.tvDistributorSalesExecutiveValue);
        layoutCompanySalesExecutive = findViewById(R.id.layoutCompanySalesExecutive);
        tvCompanySalesExecutiveValue = findViewById(R.id.tvCompanySalesExecutiveValue);
        layoutBeat = findViewById(R.id.layoutBeat);
        tvBeatValue = findViewById(R.id.tvBeatValue);
        layoutRetailer = findViewById(R.id.layoutRetailer);
        tvRetailerValue = findViewById(R.id.tvRetailerValue);
        layoutActivityLogDate = findViewById(R.id.layoutActivityLogDate);
        tvActivityLogDateValue = findViewById(R.id.tvActivityLogDateValue);
        layoutActivityLogTime = findViewById(R.id.layoutActivityLogTime);
        tvActivityLogTimeValue = findViewById(R.id.tvActivityLogTimeValue);
        layoutActivityLogRemarks = findViewById(R.id.layoutActivityLogRemarks);
        tvActivityLogRemarksValue = findViewById(R.id.tvActivityLogRemarksValue);
        layoutActivityLogLocation = findViewById(R.id.layoutActivityLogLocation);
        tvActivityLogLocationValue = findViewById(R.id.tvActivityLogLocationValue);
        mapActivityLog = findViewById(R.id.mapActivityLog);
        rvPhoto = findViewById(R.id.rvPhoto);
    }

    /**
     * Fetches the entry. Code 1 shows it, -1 ends the session, anything else shows the server's
     * message and the no-data text.
     */
    private void activityLogDetailAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, token, secret key, entry id and mobile label.
        Call<ActivityLogDetailPojo> call = RetrofitClient.getApiEndPoint().activityLogDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), selectedActivityLogID, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<ActivityLogDetailPojo>() {
            @Override
            public void onResponse(Call<ActivityLogDetailPojo> call, Response<ActivityLogDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A missing body, message or code counts as no response from the server.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        showActivityLog(response.body());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // finish closes this screen after login is started, so back does not
                        // return to it.
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ActivityLogDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills each row that has a value and hides the others; the map marks the entry's position
     * when it has one.
     */
    private void showActivityLog(ActivityLogDetailPojo activityLog) {
        scrollView.setVisibility(View.VISIBLE);
        // The details and the no-data text are switched together, so only one of them shows after
        // a successful fetch.
        tvNoDataFound.setVisibility(View.GONE);
        setRow(layoutActivity, tvActivityValue, activityLog.getActivityDetails());
        setRow(layoutDistributor, tvDistributorValue, activityLog.getDistributorName());
        setRow(layoutDistributorSalesExecutive, tvDistributorSalesExecutiveValue, activityLog.getDistributorSalesExecutiveName());
        setRow(layoutCompanySalesExecutive, tvCompanySalesExecutiveValue, activityLog.getCompanySalesExecutiveName());
        setRow(layoutBeat, tvBeatValue, activityLog.getBeatCode());
        setRow(layoutRetailer, tvRetailerValue, activityLog.getRetailerName());
        setRow(layoutActivityLogDate, tvActivityLogDateValue, activityLog.getActivityDate());
        setRow(layoutActivityLogTime, tvActivityLogTimeValue, activityLog.getActivityTime());
        setRow(layoutActivityLogRemarks, tvActivityLogRemarksValue, activityLog.getActivityNote());
        setRow(layoutActivityLogLocation, tvActivityLogLocationValue, activityLog.getGeoLocation());

        // A null latitude or longitude, or both exactly 0, counts as no position and hides the
        // map; a position with one zero coordinate and the other not zero still shows.
        if (activityLog.getLat() != null && activityLog.getLng() != null && (activityLog.getLat() != 0 || activityLog.getLng() != 0)) {
            // The position and title are copied into finals because the map callback runs later,
            // once the map is ready.
            final LatLng position = new LatLng(activityLog.getLat(), activityLog.getLng());
            final String title = activityLog.getRetailerName();
            mapActivityLog.setVisibility(View.VISIBLE);
            mapActivityLog.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMap.addMarker(new MarkerOptions().position(position).title(title));
                    // Moves the camera to the marker at zoom level 15.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
                }
            });
        } else {
            mapActivityLog.setVisibility(View.GONE);
        }

        // Rebuilt on every show, so a later result does not add to an earlier one.
        mPhotoList = new ArrayList<>();
        if (activityLog.getPhoto() != null && !activityLog.getPhoto().trim().equalsIgnoreCase("")) {
            // A null path leaves bare photo names as the links.
            String path = activityLog.getPhotoPath() != null ? activityLog.getPhotoPath().trim() : "";
            // Names are split on commas and blanks are skipped: path "p/" with "a.jpg, b c.jpg"
            // gives "p/a.jpg" and "p/b%20c.jpg"; only spaces are replaced, and nothing else in the
            // link is encoded.
            for (String photo : activityLog.getPhoto().split(",")) {
                if (!photo.trim().equalsIgnoreCase("")) {
                    mPhotoList.add((path + photo.trim()).replaceAll(" ", "%20"));
                }
            }
        }
        if (mPhotoList.size() > 0) {
            // Photos are laid out three to a row.
            rvPhoto.setLayoutManager(new GridLayoutManager(mActivity, 3));
            rvPhoto.setItemAnimator(new DefaultItemAnimator());
            rvPhoto.setAdapter(new ActivityPhotoURLAdapter());
            rvPhoto.setVisibility(View.VISIBLE);
        } else {
            rvPhoto.setVisibility(View.GONE);
        }
    }

    private void setRow(LinearLayout layout, TextView tvValue, String value) {
        // A null or blank value hides the whole row, label included; a value that is shown is
        // trimmed first.
        if (value == null || value.trim().equalsIgnoreCase("")) {
            layout.setVisibility(View.GONE);
        } else {
            tvValue.setText(value.trim());
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The entry's photos from their links; a tap opens the photo viewer at that photo.
     */
    public class ActivityPhotoURLAdapter extends RecyclerView.Adapter<ActivityPhotoURLAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = view.findViewById(R.id.ivItemImage);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_log_photos, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The no_image drawable fills the cell until the link has loaded.
            Picasso.with(mActivity).load(mPhotoList.get(position)).placeholder(R.drawable.no_image).into(holder.ivItemImage);
            // The listener is set again on every bind and keeps the position bound at that time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                    // The viewer receives the whole link list and the tapped index, with "from"
                    // set to "view".
                    intent.putExtra("photo", mPhotoList);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "view");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so the count follows the list that showActivityLog
            // built before this adapter was set.
            return mPhotoList.size();
        }
    }
}
