/*
 * Shows one location as a marker on a map, using coordinates and labels passed as intent extras.
 * onCreate binds the views, passes the saved state to the map view and calls receiveIntent.
 * receiveIntent fills the title and location text and, one second later, asks the map view for its
 * GoogleMap. The ready callback keeps the map and starts MapProcessing once; that task builds
 * mapLatLngSrc from sourceLat and sourceLng off the main thread, then enables the map controls,
 * adds a titled marker and moves the camera to it. Without extras, only the no-data message is
 * shown.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.CustomMapView;

public class ViewMapActivity extends AppCompatActivity {
    private ViewMapActivity mActivity;
    /**
     * Created only by the MapProcessing constructor and shared by the delayed runnable and the
     * task callbacks, so it is null until the first task exists.
     */
    private CustomLoaderDialog mMapLoaderDialog;

    private RelativeLayout relMain;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvLocationValue, tvNoDataFound, tvTitle;
    private CustomMapView mapLocation;
    /**
     * Default to 0.0, so a missing latitude or longitude extra puts the marker at 0,0.
     */
    private Double sourceLat = 0.0, sourceLng = 0.0;
    private GoogleMap mGoogleMap;
    private LatLng mapLatLngSrc;
    /**
     * Stays null until the first map-ready callback, and then keeps the task from being started
     * twice.
     */
    private MapProcessing mMapProcessing;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there
     * and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_map);
        mActivity = this;

        findViews();
        setSupportActionBar(toolbar);
        mapLocation.onCreate(savedInstanceState);
        receiveIntent();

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
        // A screen closed within the delay never requests its map.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        tvLocationValue = findViewById(R.id.tvLocationValue);
        relMain = findViewById(R.id.relMain);
        mapLocation = findViewById(R.id.mapLocation);
    }

    private void receiveIntent() {
        // Both the intent and its extras must exist; an intent without extras is treated like no
        // intent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            if (getIntent().getExtras().containsKey("title")) {
                String strTitle = getIntent().getExtras().getString("title");
                // A null or blank title leaves the layout's own title text.
                if (strTitle != null && !strTitle.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(strTitle);
                }
            }
            if (getIntent().getExtras().containsKey("latitude")) {
                // Bundle.getDouble gives 0.0 when the stored value is not a double, matching the
                // field default.
                sourceLat = getIntent().getExtras().getDouble("latitude");
            }
            if (getIntent().getExtras().containsKey("longitude")) {
                sourceLng = getIntent().getExtras().getDouble("longitude");
            }
            if (getIntent().getExtras().containsKey("location")) {
                String location = getIntent().getExtras().getString("location");
                if (location != null && !location.trim().equalsIgnoreCase("")) {
                    tvLocationValue.setText(location);
                }
            }

            // Give the map view a moment before requesting the map
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On the first run the dialog is still null, because only the MapProcessing
                    // constructor creates it.
                    if (mMapLoaderDialog != null && mMapLoaderDialog.isShowing()) {
                        mMapLoaderDialog.hide();
                    }

                    mapLocation.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mGoogleMap = googleMap;
                            // An AsyncTask instance can execute only once; this check keeps a
                            // repeated ready callback from building a second task.
                            if (mMapProcessing == null) {
                                mMapProcessing = new MapProcessing();
                                mMapProcessing.execute();
                            }
                        }
                    });
                }
            }, 1000);

        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    public class MapProcessing extends AsyncTask<Void, Void, Boolean> {
        private MapProcessing() {
            if (mMapLoaderDialog == null) {
                mMapLoaderDialog = new CustomLoaderDialog(mActivity);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mMapLoaderDialog != null && !mMapLoaderDialog.isShowing()) {
                mMapLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The only background work is building the LatLng, and the result is always true, so
            // onPostExecute always adds the marker.
            getInTimeLocation();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mMapLoaderDialog != null && mMapLoaderDialog.isShowing()) {
                mMapLoaderDialog.hide();
            }

            if (result) {
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                mGoogleMap.getUiSettings().setMapToolbarEnabled(true);

                // The map view's onResume is forwarded only here, after the map is ready.
                mapLocation.onResume();


                MarkerOptions options = new MarkerOptions();
                options.position(mapLatLngSrc);
                // The marker title is the trimmed location text, which holds the location extra
                // when one was given.
                options.title(tvLocationValue.getText().toString().trim());
                mGoogleMap.addMarker(options).showInfoWindow();
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLatLngSrc, 12));
            }
        }
    }

    /**
     * The Maps SDK LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so a
     * longitude of 190 becomes -170.
     */
    public void getInTimeLocation() {
        try {
            mapLatLngSrc = new LatLng(sourceLat, sourceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
