/*
 * Shows one store's details, passed in an intent extra, and pins its geocoded position on an
 * embedded map. onCreate binds the views, starts the map view and calls receiveIntentData. That
 * method fills each detail row, or hides it when the value is null or empty, then joins the fields
 * into one address string and geocodes it into sourceLat and sourceLng. One second later it asks
 * the map for its GoogleMap; once the map is ready, GetLocationProcessing runs once, turns the
 * stored coordinates into latLngSrc in the background, and then on the main thread adds a marker
 * there and moves the camera to it.
 */
package com.gartetro.waghbakri.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.StoreDetails;

import java.util.List;

public class ViewStoreDetailsActivity extends AppCompatActivity {

    //General
    private ViewStoreDetailsActivity mActivity;
    /**
     * Created lazily by the GetLocationProcessing constructor, so it is null until the map is
     * ready; every use checks for null first.
     */
    private CustomLoaderDialog mCustomLoaderDialog;

    //Headers
    private TextView tvTitle;
    private Toolbar toolbar;
    private ImageView ivBack;

    //xmls
    private CustomMapView map;

    //LinearLayouts
    private LinearLayout layoutContact, layoutTollFree, layoutLocation, layoutEmail, layoutPhone, layoutAddress1, layoutAddress2, layoutState, layoutCity, layoutPincode;

    //textViews
    private TextView tvContactValue, tvAddress1Value, tvAddress2Value, tvStateValue, tvCityValue, tvPincodeValue, tvLocation, tvEmailValue, tvPhoneValue, tvTollFreeValue, tvLocationValue;

    //GoogleMaps
    private GoogleMap mMap;

    //classes
    private StoreDetails mStoreDetails;
    /**
     * Set on the first onMapReady call and never cleared, so a second callback starts no new task
     * and adds no second marker.
     */
    private GetLocationProcessing mGetLocationProcessing;

    private Utils utils;

    /**
     * Coordinates of the first geocoder match; they stay 0.0 when geocoding finds nothing or
     * throws, and the marker then lands at latitude 0, longitude 0.
     */
    private double sourceLat = 0.0, sourceLng = 0.0;
    /**
     * Built from sourceLat and sourceLng by getInTimeLocation during the task's background step;
     * onPostExecute reads it afterwards for the marker and camera.
     */
    private LatLng latLngSrc;

    /**
     * The space-joined detail fields, used both as the text of tvLocation and as the geocoder
     * query.
     */
    private String address = "";
    private Geocoder geocoder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_store_detail);
        mActivity = ViewStoreDetailsActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Must run before setSupportActionBar and receiveIntentData, because both use the toolbar
        // and value views that it assigns.
        findViews();
        setSupportActionBar(toolbar);
        // The geocoder has to exist before receiveIntentData, which queries it right away.
        geocoder=new Geocoder(ViewStoreDetailsActivity.this);
        /**********************************************************
         Setup Google Maps ...
         **********************************************************/
        map.onCreate(savedInstanceState);

        // Runs after the map view's onCreate because it later calls getMapAsync on that view.
        receiveIntentData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity, the same as the ivBack button.
        finish();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        layoutAddress1 = findViewById(R.id.layoutAddress1);
        layoutAddress2 = findViewById(R.id.layoutAddress2);
        layoutState = findViewById(R.id.layoutState);
        layoutCity = findViewById(R.id.layoutCity);
        layoutPincode = findViewById(R.id.layoutPincode);
        layoutEmail = findViewById(R.id.layoutEmail);
        layoutPhone = findViewById(R.id.layoutPhone);
        layoutContact = findViewById(R.id.layoutContact);
        layoutTollFree = findViewById(R.id.layoutTollFree);
        layoutLocation = findViewById(R.id.layoutLocation);

        tvLocationValue = findViewById(R.id.tvLocationValue);
        tvAddress1Value = findViewById(R.id.tvAddress1Value);
        tvAddress2Value = findViewById(R.id.tvAddress2Value);
        tvStateValue = findViewById(R.id.tvStateValue);
        tvCityValue = findViewById(R.id.tvCityValue);
        tvPincodeValue = findViewById(R.id.tvPincodeValue);
        tvEmailValue = findViewById(R.id.tvEmailValue);
        tvPhoneValue = findViewById(R.id.tvPhoneValue);
        tvContactValue = findViewById(R.id.tvContactValue);
        tvTollFreeValue = findViewById(R.id.tvTollFreeValue);
        tvLocation = findViewById(R.id.tvLocation);

        map = findViewById(R.id.map);
    }

    /**
     * Reads the StoreDetails stored under the key "data"; with no extras or no such entry, nothing
     * is filled in and the map is never requested.
     */
    private void receiveIntentData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent() != null && getIntent().getExtras() != null) {

                if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("data") != null) {
                    mStoreDetails = (StoreDetails) getIntent().getExtras().getSerializable("data");

                    if (mStoreDetails != null) {
                        // With no location, the title keeps whatever text the layout gives it.
                        if (mStoreDetails.getLocation() != null && !mStoreDetails.getLocation().equalsIgnoreCase("")) {
                            tvTitle.setText(mStoreDetails.getLocation().trim());
                        }

                        // Each block below follows one rule: a non-null, non-empty value is
                        // trimmed into its TextView, otherwise its whole row is hidden; a value of
                        // only spaces passes the check and shows as blank text.
                        if (mStoreDetails.getLocation() != null && !mStoreDetails.getLocation().equalsIgnoreCase(""))
                            tvLocationValue.setText(mStoreDetails.getLocation().trim());
                        else
                            layoutLocation.setVisibility(View.GONE);

                        if (mStoreDetails.getAddress1() != null && !mStoreDetails.getAddress1().equalsIgnoreCase(""))
                            tvAddress1Value.setText(mStoreDetails.getAddress1().trim());
                        else
                            layoutAddress1.setVisibility(View.GONE);

                        if (mStoreDetails.getAddress2() != null && !mStoreDetails.getAddress2().equalsIgnoreCase(""))
                            tvAddress2Value.setText(mStoreDetails.getAddress2().trim());
                        else
                            layoutAddress2.setVisibility(View.GONE);

                        if (mStoreDetails.getState() != null && !mStoreDetails.getState().equalsIgnoreCase(""))
                            tvStateValue.setText(mStoreDetails.getState().trim());
                        else
                            layoutState.setVisibility(View.GONE);

                        if (mStoreDetails.getCity() != null && !mStoreDetails.getCity().equalsIgnoreCase(""))
                            tvCityValue.setText(mStoreDetails.getCity().trim());
                        else
                            layoutCity.setVisibility(View.GONE);

                        if (mStoreDetails.getPincode() != null && !mStoreDetails.getPincode().equalsIgnoreCase(""))
                            tvPincodeValue.setText(mStoreDetails.getPincode().trim());
                        else
                            layoutPincode.setVisibility(View.GONE);

                        if (mStoreDetails.getPhone() != null && !mStoreDetails.getPhone().equalsIgnoreCase(""))
                            tvPhoneValue.setText(mStoreDetails.getPhone().trim());
                        else
                            layoutPhone.setVisibility(View.GONE);

                        if (mStoreDetails.getContactNo() != null && !mStoreDetails.getContactNo().equalsIgnoreCase(""))
                            tvContactValue.setText(mStoreDetails.getContactNo().trim());
                        else
                            layoutContact.setVisibility(View.GONE);

                        if (mStoreDetails.getTollfree() != null && !mStoreDetails.getTollfree().equalsIgnoreCase(""))
                            tvTollFreeValue.setText(mStoreDetails.getTollfree().trim());
                        else
                            layoutTollFree.setVisibility(View.GONE);

                        if (mStoreDetails.getEmail() != null && !mStoreDetails.getEmail().equalsIgnoreCase(""))
                            tvEmailValue.setText(mStoreDetails.getEmail().trim());
                        else
                            layoutEmail.setVisibility(View.GONE);

                        // Fields are joined untrimmed with single spaces in the order location,
                        // address1, address2, state, city, pincode; a hidden row still contributes
                        // its raw value, so an empty address2 leaves two spaces side by side.
                        address = mStoreDetails.getLocation() + " " + mStoreDetails.getAddress1() + " " + mStoreDetails.getAddress2() + " " + mStoreDetails.getState() + " " + mStoreDetails.getCity() + " " + mStoreDetails.getPincode();

                        tvLocation.setText(address);

                        // Geocode the full address to get the store's coordinates
                        try {
                            // Asks for up to five matches but only the first is used; the lookup
                            // blocks until it returns, and any exception just leaves the
                            // coordinates at 0.0.
                            List<Address> addressList = geocoder.getFromLocationName(address, 5);
                            if (addressList != null && addressList.size() > 0) {
                                sourceLat = addressList.get(0).getLatitude();
                                sourceLng = addressList.get(0).getLongitude();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        // Waits 1000 ms before hiding any loader and requesting the map; the
                        // Handler is created on the main thread, so the runnable and the map
                        // callback run there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // On the first pass the dialog is still null here, because it is
                                // only created when the task is constructed below.
                                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                                    mCustomLoaderDialog.hide();

                                map.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        mMap = googleMap;

                                        // The task is created only after mMap is assigned, because
                                        // onPostExecute uses mMap directly.
                                        if (mGetLocationProcessing == null) {
                                            mGetLocationProcessing = new GetLocationProcessing();
                                            mGetLocationProcessing.execute();
                                        }

                                    }
                                });
                            }
                        }, 1000);
                    }
                }
            }

        }
    }


    /**
     * Wraps the coordinates found during geocoding into latLngSrc; called from the background step
     * of GetLocationProcessing.
     */
    public void getInTimeLocation() {
        try {
            latLngSrc = new LatLng(sourceLat, sourceLng);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Runs in AsyncTask order: the constructor and onPreExecute show the loader on the calling
     * thread, doInBackground builds latLngSrc, and onPostExecute hides the loader and draws on the
     * map on the main thread.
     */
    public class GetLocationProcessing extends AsyncTask<Void, Void, Boolean> {

        /**
         * Creates the shared loader dialog only if none exists yet, so later tasks reuse the same
         * dialog.
         */
        private GetLocationProcessing() {
            if (mCustomLoaderDialog == null)
                mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loader only if it is not already visible, so repeated calls do not show it
            // twice.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing())
                mCustomLoaderDialog.show(false);

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            getInTimeLocation();
            // Always returns true, so onPostExecute always draws the marker.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                mCustomLoaderDialog.hide();

            if (aBoolean) {
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setMapToolbarEnabled(true);
                // Resumes the map view so it renders; this is the only place the activity resumes
                // it.
                map.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLngSrc);
                markerOptions.title("");
                Marker marker = mMap.addMarker(markerOptions);
                marker.showInfoWindow();
                // Animates to the marker at zoom level 12 instead of jumping there.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngSrc, 12));
            }
        }
    }
}
