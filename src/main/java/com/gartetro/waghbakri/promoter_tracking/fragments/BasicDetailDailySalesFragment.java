/*
 * Fills the basic-details step of a daily sales entry (date, promoter, agency and location) and
 * writes each choice into shared fields on the host CreateDailySalesActivity: selectedDate,
 * promoterName, promoterID, agencyID and locationID. On view creation it reuses the activity's
 * cached list of day-started promoters, or fetches it with promoterListAPICall when that cache is
 * empty. Choosing a promoter, from the dropdown or from DayStartedListActivity through
 * onActivityResult, also copies in that promoter's agency and location. Picking an agency from its
 * dropdown reloads locations through locationListFromAgencyAPICall. Throughout, the value -1 marks
 * an ID as not chosen.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.AgencyListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.DayStartedListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.LocationListActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerDayStartedEmployeeListAdapter;
import com.gartetro.waghbakri.promoter_tracking.adapters.SpinnerLocationListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.promoter_tracking.pojo.LocationListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by CreateDailySalesActivity. onViewCreated casts getActivity() to it without a
 * check, and every handler reads and writes that activity's fields.
 */
public class BasicDetailDailySalesFragment extends Fragment {

    /**
     * Holds the date shown in tvDateValue and used as the picker's default. It is reset in
     * onViewCreated, may be replaced by the parsed selectedDate, and is changed by
     * dateSetListener.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView tvDateValue;
    private AutoCompleteTextView edtLocation, edtAgency, edtPromoter;
    private RelativeLayout relAgency, relLocation, relPromoter;
    private ImageButton ibtnLocation, ibtnAgency, ibtnPromoter;
    /**
     * Locations of the current agency that back the edtLocation dropdown.
     * locationListFromAgencyAPICall refills it and the agency dropdown handler clears it.
     */
    private ArrayList<APILocation> mLocations = new ArrayList<>();
    /**
     * After onViewCreated reuses the cache, this is the same list object as
     * mActivity.masterDayStartedPromoters and not a copy. A change made through either name then
     * shows in both.
     */
    private ArrayList<DtDayStarted> mDayStartedPromoters = new ArrayList<>();
    private CreateDailySalesActivity mActivity;
    private Utils utils;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct, or a result would be handled as the wrong kind.
     */
    private int CHOOSE_LOCATION = 2, CHOOSE_AGENCY = 3, CHOOSE_PROMOTERS = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_daily_sales_basic_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every later step reads or writes mActivity, so it is set before the views are wired.
        mActivity = (CreateDailySalesActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // A non-empty cache from an earlier visit is used as is. Only an empty or null cache
        // triggers a network fetch in the else branch below.
        if (mActivity.masterDayStartedPromoters != null && mActivity.masterDayStartedPromoters.size() > 0) {
            mDayStartedPromoters.clear();
            // The clear runs on the fragment's own initial list before the field is pointed at the
            // activity's list, so the cache itself is not emptied.
            mDayStartedPromoters = mActivity.masterDayStartedPromoters;

            SpinnerDayStartedEmployeeListAdapter dayStartedEmployeeListAdapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
            // With a threshold of 1, suggestions appear after the first typed character.
            edtPromoter.setThreshold(1);
            edtPromoter.setAdapter(dayStartedEmployeeListAdapter);
            dayStartedEmployeeListAdapter.notifyDataSetChanged();

            // A single day-started promoter is filled in automatically. With several, the else
            // branch restores an earlier choice or clears the fields.
            if (mDayStartedPromoters.size() == 1) {
                // On an AutoCompleteTextView this only moves the text cursor to position 0. The
                // entry itself is filled in by the setText calls below.
                edtPromoter.setSelection(0);

                // Names and IDs are taken only when the promoter name is non-empty. Otherwise the
                // activity fields keep their previous values.
                if (mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase(""))
                {
                    edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                    mActivity.promoterName = edtPromoter.getText().toString().trim();

                    // Location text is "location - area", for example "Store A - North". The
                    // agency and location rows are not edited directly; they follow from the
                    // promoter.
                    edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim() + " - " + mDayStartedPromoters.get(0).getAreaName().trim());
                    edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());

                    mActivity.promoterID = mDayStartedPromoters.get(0).getUserID();
                    mActivity.agencyID = mDayStartedPromoters.get(0).getAgencyID();
                    mActivity.locationID = mDayStartedPromoters.get(0).getLocationID();
                }

                /*------Disable selection of promoter and location------*/
                if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                    utils.disable(false, relPromoter);

                    // The first entry whose user ID equals the session user ID overrides the
                    // fields and stops the loop. If none matches, the values set above stay in
                    // place.
                    for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                        if (mDayStartedPromoters.get(i).getUserID() != null) {
                            // The session ID is the receiver of equals, and entries with a null ID
                            // were skipped just above.
                            if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {

                                edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                mActivity.promoterName = edtPromoter.getText().toString().trim();

                                edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + " - " + mDayStartedPromoters.get(i).getAreaName().trim());
                                edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                mActivity.promoterID = mDayStartedPromoters.get(i).getUserID();
                                mActivity.agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                mActivity.locationID = mDayStartedPromoters.get(i).getLocationID();
                                utils.disable(false, relLocation);
                                break;
                            }
                        }
                    }
                }

            } else {
                // With several promoters, a promoterID other than -1 means an earlier choice, for
                // example from before leaving this step. That promoter's details are looked up
                // again in the cache.
                if (mActivity.promoterID != -1) {
                    if (mActivity.masterDayStartedPromoters.size() > 0) {
                        for (int i = 0; i < mActivity.masterDayStartedPromoters.size(); i++) {
                            // The loop has no break, so if several entries share the ID, the last
                            // match decides the fields.
                            if (mActivity.masterDayStartedPromoters.get(i).getUserID() == mActivity.promoterID) {
                                DtDayStarted data = mActivity.masterDayStartedPromoters.get(i);

                                edtPromoter.setText(data.getPromoterName().trim());
                                mActivity.promoterName = edtPromoter.getText().toString().trim();

                                edtLocation.setText(data.getLocationName().trim() + " - " + data.getAreaName().trim());
                                edtAgency.setText(data.getAgencyName().trim());
                                mActivity.promoterID = data.getUserID();
                                mActivity.agencyID = data.getAgencyID();
                                mActivity.locationID = data.getLocationID();
                            }
                        }
                    }
                } else {
                    // No earlier choice, so all three IDs are reset to -1 and the text fields are
                    // emptied. The user must then pick a promoter.
                    mActivity.promoterID = -1;
                    mActivity.agencyID = -1;
                    mActivity.locationID = -1;
                    edtPromoter.setText("");
                    mActivity.promoterName = edtPromoter.getText().toString().trim();
                    edtAgency.setText("");
                    edtLocation.setText("");
                }
            }

        } else {
            // Offline, only a toast is shown. The promoter dropdown then stays without an adapter
            // until the view is created again.
            if (utils.isConnectingToInternet(mActivity)) {
                promoterListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A dropdown pick here changes only locationID. The visible text comes from the
                // AutoCompleteTextView's own completion.
                APILocation location = (APILocation) parent.getItemAtPosition(position);
                if (location != null) {
                    mActivity.locationID = location.getLocationId();

                }
            }
        });

        ibtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent locationIntent = new Intent(mActivity, LocationListActivity.class);
                // Passes the current agencyID, -1 when none is chosen, under the extra key
                // "agencyId". The chosen location comes back under CHOOSE_LOCATION.
                locationIntent.putExtra("agencyId", mActivity.agencyID);
                startActivityForResult(locationIntent, CHOOSE_LOCATION);
            }
        });

        edtAgency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Agency agency = (Agency) parent.getItemAtPosition(position);
                if (agency != null) {
                    // A new agency invalidates the old locations. The shared LandingPageActivity
                    // list and the local list are both cleared before the fetch, so neither still
                    // holds the previous agency's entries.
                    mActivity.agencyID = agency.getAgencyID();
                    LandingPageActivity.mLocations.clear();
                    mLocations.clear();

                    if (utils.isConnectingToInternet(mActivity)) {
                        // The request reads mActivity.agencyID when it is built, so the ID has to
                        // be assigned first, as on the line above.
                        locationListFromAgencyAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });

        ibtnAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agencyIntent = new Intent(mActivity, AgencyListActivity.class);
                // The chosen agency comes back in onActivityResult under CHOOSE_AGENCY, with its
                // ID in "id" and its name in "name".
                startActivityForResult(agencyIntent, CHOOSE_AGENCY);
            }
        });

        edtPromoter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a promoter copies its name, location, agency and all three IDs, the same
                // fields as the single-entry auto-fill. Unlike onActivityResult, it does not skip
                // empty names.
                DtDayStarted promoter = (DtDayStarted) parent.getItemAtPosition(position);
                if (promoter != null) {
                    edtPromoter.setText(promoter.getPromoterName().trim());
                    mActivity.promoterName = edtPromoter.getText().toString().trim();

                    edtLocation.setText(promoter.getLocationName().trim() + " - " + promoter.getAreaName().trim());
                    edtAgency.setText(promoter.getAgencyName().trim());
                    mActivity.promoterID = promoter.getUserID();
                    mActivity.agencyID = promoter.getAgencyID();
                    mActivity.locationID = promoter.getLocationID();
                }
            }
        });

        ibtnPromoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dayStartedPromoterListIntent = new Intent(mActivity, DayStartedListActivity.class);
                // The chosen promoter comes back as a serialized DtDayStarted under "data",
                // handled under CHOOSE_PROMOTERS.
                startActivityForResult(dayStartedPromoterListIntent, CHOOSE_PROMOTERS);
            }
        });

        /*------Date Picker------*/
        calendar = Calendar.getInstance();
        // A date kept from an earlier visit is shown again and parsed into calendar, so the picker
        // opens on it. If parsing fails, calendar stays at the current time while the text still
        // shows selectedDate.
        if (!mActivity.selectedDate.equalsIgnoreCase("")) {
            tvDateValue.setText(mActivity.selectedDate);
            try {
                calendar.setTime(WBTea.dateFormat.parse(tvDateValue.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no earlier date, today's date is shown and written back, so selectedDate is
            // never left empty after this step. The same WBTea.dateFormat is used to parse it on
            // the next visit.
            tvDateValue.setText(WBTea.dateFormat.format(calendar.getTime()));
            mActivity.selectedDate = tvDateValue.getText().toString().trim();
        }

        tvDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        // This runs after every branch above, so the agency and location rows are always passed to
        // utils.disable here, whatever role or list size applied.
        utils.disable(false, relAgency);
        utils.disable(false, relLocation);
    }

    /*------Set On Pause value of promoter selected------*/
    @Override
    public void onPause() {
        super.onPause();
        // Saves the promoter text, including text typed but not picked from the list, so onResume
        // can restore it when the fragment comes back.
        mActivity.promoterName = edtPromoter.getText().toString().trim();
    }

    /*-----Set On Resume value of promoter selected------*/
    @Override
    public void onResume() {
        super.onResume();
        // This runs after onViewCreated, so the text set during view setup is replaced by the
        // saved name. An empty saved name clears the field.
        edtPromoter.setText(mActivity.promoterName);
    }

    /*------Open Date Picker------*/
    private void openDatePicker() {
        // Use the selected date as the default date in the picker
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as the picker expects, so it is passed unchanged; March is
        // 2.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog picker = new DatePickerDialog(mActivity, dateSetListener, year, month, day);
        picker.show();
    }

    /*------Date Set Listener------*/
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker reports a zero-based month, which matches Calendar.MONTH, so no offset is
            // applied.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            tvDateValue.setText(WBTea.dateFormat.format(calendar.getTime()));
            // Written back to the activity so the chosen date survives leaving and re-entering
            // this step.
            mActivity.selectedDate = tvDateValue.getText().toString().trim();
        }
    };

    /**
     * Has to run before any view field is used. onViewCreated calls it before touching the views.
     */
    private void findViews(View view) {
        edtLocation = view.findViewById(R.id.edtLocation);
        ibtnLocation = view.findViewById(R.id.ibtnLocation);
        edtAgency = view.findViewById(R.id.edtAgency);
        ibtnAgency = view.findViewById(R.id.ibtnAgency);
        edtPromoter = view.findViewById(R.id.edtPromoter);
        ibtnPromoter = view.findViewById(R.id.ibtnPromoter);
        tvDateValue = view.findViewById(R.id.tvDateValue);
        relAgency = view.findViewById(R.id.relAgency);
        relPromoter = view.findViewById(R.id.relPromoter);
        relLocation = view.findViewById(R.id.relLocation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves the IDs and text
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_LOCATION) {
                String value = "";
                // A missing "id" extra yields -1, the not-chosen value.
                mActivity.locationID = data.getIntExtra("id", -1);
                // With storeName "Store A" and areaName "North" the text becomes "Store A -
                // North". An empty area gives "Store A". An empty store name gives an empty field,
                // while locationID is still updated.
                if (data.getStringExtra("storeName") != null && !data.getStringExtra("storeName").equalsIgnoreCase("")) {
                    if (data.getStringExtra("areaName") != null && !data.getStringExtra("areaName").equalsIgnoreCase(""))
                        value += data.getStringExtra("storeName") + " - " + data.getStringExtra("areaName");
                    else
                        value += data.getStringExtra("storeName");
                }
                if (value != null)
                    edtLocation.setText(value.trim());
            } else if (requestCode == CHOOSE_AGENCY) {
                String value = "";
                // The ID is updated even when the name extra is empty, in which case the agency
                // text is cleared.
                mActivity.agencyID = data.getIntExtra("id", -1);
                if (data.getStringExtra("name") != null && !data.getStringExtra("name").equalsIgnoreCase("")) {
                    value += data.getStringExtra("name");
                }
                if (value != null)
                    edtAgency.setText(value.trim());
            } else if (requestCode == CHOOSE_PROMOTERS) {
                // The extra is cast straight to DtDayStarted, so the promoter list activity must
                // put that type under "data".
                DtDayStarted promoters = (DtDayStarted) data.getExtras().getSerializable("data");
                if (promoters != null) {
                    // Each text field is overwritten only when its value is non-empty. The three
                    // IDs below are always replaced, even when the names are blank.
                    if (promoters.getPromoterName() != null && !promoters.getPromoterName().trim().equalsIgnoreCase("")) {
                        edtPromoter.setText(promoters.getPromoterName().trim());
                        mActivity.promoterName = edtPromoter.getText().toString().trim();
                    }

                    String value = "";
                    if (promoters.getLocationName() != null && !promoters.getLocationName().trim().equalsIgnoreCase("")) {
                        if (promoters.getAreaName() != null && !promoters.getAreaName().trim().equalsIgnoreCase(""))
                            value = promoters.getLocationName().trim() + " - " + promoters.getAreaName().trim();
                        else
                            value = promoters.getLocationName().trim();

                        edtLocation.setText(value);
                    }
                    if (promoters.getAgencyName() != null && !promoters.getAgencyName().trim().equalsIgnoreCase("")) {
                        edtAgency.setText(promoters.getAgencyName().trim());
                    }

                    mActivity.promoterID = promoters.getUserID();
                    mActivity.agencyID = promoters.getAgencyID();
                    mActivity.locationID = promoters.getLocationID();
                }
            }
        }
    }

    /*------LOCATION LIST FROM AGENCY API CALL------*/
    private void locationListFromAgencyAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader stays up until one of the callbacks hides it.
        mCustomLoaderDialog.show(false);

        // The agency ID is read when the call is built. A later agency pick starts a new request
        // rather than changing this one.
        Call<LocationListPojo> call = RetrofitClient.getApiEndPoint().locationListFromAgency(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                mActivity.agencyID,
                SessionManager.getCurrentModuleID(),
                WBTea.res.getString(R.string.lbl_mobile)
        );

        // enqueue runs the request in the background. Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch views directly.
        call.enqueue(new Callback<LocationListPojo>() {
            @Override
            public void onResponse(Call<LocationListPojo> call, Response<LocationListPojo> response) {
                try {
                    if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // Response code 1 means locations arrived. Code -1 clears the session
                            // and returns to login. Any other code clears the location choice.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                    LandingPageActivity.mLocations.clear();
                                    // The landing page's static list now refers to the response
                                    // list. mLocations gets its own copy of the elements through
                                    // addAll.
                                    LandingPageActivity.mLocations = (ArrayList<APILocation>) response.body().getLocations();

                                    mLocations.clear();
                                    if (response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                        mLocations.addAll(response.body().getLocations());
                                    }

                                    if (mLocations != null && mLocations.size() > 0) {
                                        SpinnerLocationListAdapter adapter = new SpinnerLocationListAdapter(R.layout.spn_list_item, mActivity, mLocations);
                                        edtLocation.setThreshold(1);
                                        edtLocation.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        // Exactly one location is filled in automatically, for
                                        // example "Store A - North" with its ID. With several, the
                                        // field and ID are cleared so the user must choose one.
                                        if (mLocations.size() == 1) {
                                            edtLocation.setSelection(0);

                                            if (mLocations.get(0).getStoreName() != null && !mLocations.get(0).getStoreName().equalsIgnoreCase("")) {
                                                edtLocation.setText(mLocations.get(0).getStoreName().trim() + " - " + mLocations.get(0).getAreaName().trim());
                                                mActivity.locationID = mLocations.get(0).getLocationId();
                                            }
                                        } else {
                                            mActivity.locationID = -1;
                                            edtLocation.setText("");
                                        }

                                    } else {
                                        mActivity.locationID = -1;
                                        edtLocation.setText("");
                                    }
                                } else {
                                    // An empty or missing location list also clears the choice, so
                                    // no location of the previous agency stays selected.
                                    mActivity.locationID = -1;
                                    edtLocation.setText("");
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 shows the server's message, clears the session, opens
                                // LoginActivity and finishes the host activity.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                mActivity.locationID = -1;
                                edtLocation.setText("");
                            }
                        } else {
                            // A body without a message, or no body at all, clears the location and
                            // reports that the server gave no response.
                            mActivity.locationID = -1;
                            edtLocation.setText("");
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        mActivity.locationID = -1;
                        edtLocation.setText("");
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } catch (Exception e) {
                    // Any exception while handling the response is only logged. The views may then
                    // be partly updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LocationListPojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    // A transport or conversion failure clears the location without showing any
                    // message.
                    mActivity.locationID = -1;
                    edtLocation.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*------PROMOTER LIST API CALL------*/
    private void promoterListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader stays up until one of the callbacks hides it.
        mCustomLoaderDialog.show(false);

        Call<DayStartedPojo> call = RetrofitClient.getApiEndPoint().dayStartedList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()),
                SessionManager.getUserId(),
                WBTea.res.getString(R.string.lbl_mobile)
        );

        call.enqueue(new Callback<DayStartedPojo>() {
            @Override
            public void onResponse(Call<DayStartedPojo> call, Response<DayStartedPojo> response) {
                try {
                    if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                // Only a non-empty list replaces the activity's cache, so a later
                                // onViewCreated reuses it instead of fetching again. An empty list
                                // changes nothing and shows no message.
                                if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                    mActivity.masterDayStartedPromoters.clear();
                                    // The cache now refers to the response list, and
                                    // mDayStartedPromoters receives its own copy of the entries
                                    // below.
                                    mActivity.masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();

                                    mDayStartedPromoters.clear();
                                    if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                        mDayStartedPromoters.addAll(response.body().getDailyAttendance());
                                    }

                                    if (mDayStartedPromoters != null && mDayStartedPromoters.size() > 0) {
                                        SpinnerDayStartedEmployeeListAdapter adapter = new SpinnerDayStartedEmployeeListAdapter(R.layout.spn_list_item, mActivity, mDayStartedPromoters);
                                        edtPromoter.setThreshold(1);
                                        edtPromoter.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        // One promoter is filled in automatically. With several,
                                        // every ID is reset to -1 and the fields are cleared until
                                        // the user chooses.
                                        if (mDayStartedPromoters.size() == 1) {
                                            edtPromoter.setSelection(0);

                                            if (mDayStartedPromoters.get(0).getPromoterName() != null && !mDayStartedPromoters.get(0).getPromoterName().equalsIgnoreCase("")) {

                                                edtPromoter.setText(mDayStartedPromoters.get(0).getPromoterName().trim());
                                                mActivity.promoterName = edtPromoter.getText().toString().trim();

                                                edtLocation.setText(mDayStartedPromoters.get(0).getLocationName().trim() + " - " + mDayStartedPromoters.get(0).getAreaName().trim());
                                                edtAgency.setText(mDayStartedPromoters.get(0).getAgencyName().trim());

                                                mActivity.promoterID = mDayStartedPromoters.get(0).getUserID();
                                                mActivity.agencyID = mDayStartedPromoters.get(0).getAgencyID();
                                                mActivity.locationID = mDayStartedPromoters.get(0).getLocationID();
                                            }
                                        } else {
                                            mActivity.promoterID = -1;
                                            mActivity.agencyID = -1;
                                            mActivity.locationID = -1;
                                            edtPromoter.setText("");
                                            mActivity.promoterName = edtPromoter.getText().toString().trim();
                                            edtAgency.setText("");
                                            edtLocation.setText("");
                                        }

                                        /*------Disable selection of promoter and location------*/
                                        if (!SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")) {
                                            utils.disable(false, relPromoter);

                                            for (int i = 0; i < mDayStartedPromoters.size(); i++) {
                                                if (mDayStartedPromoters.get(i).getUserID() != null) {
                                                    if (SessionManager.getUserId().equals(mDayStartedPromoters.get(i).getUserID())) {

                                                        edtPromoter.setText(mDayStartedPromoters.get(i).getPromoterName().trim());
                                                        mActivity.promoterName = edtPromoter.getText().toString().trim();

                                                        edtLocation.setText(mDayStartedPromoters.get(i).getLocationName().trim() + " - " + mDayStartedPromoters.get(i).getAreaName().trim());
                                                        edtAgency.setText(mDayStartedPromoters.get(i).getAgencyName().trim());
                                                        mActivity.promoterID = mDayStartedPromoters.get(i).getUserID();
                                                        mActivity.agencyID = mDayStartedPromoters.get(i).getAgencyID();
                                                        mActivity.locationID = mDayStartedPromoters.get(i).getLocationID();
                                                        utils.disable(false, relLocation);
                                                        break;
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
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DayStartedPojo> call, Throwable t) {
                // On failure only the loader is hidden. The promoter dropdown keeps no adapter and
                // no message is shown.
                try {
                    if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
