/*
 * Runs the basic-details form for a travel plan or travel note: date, remarks, work-with, state,
 * city, area and, for notes, transport mode plus start and end time. The host
 * NewTravelPlanNoteActivity holds the shared state. The fragment reads the mode string, plan type,
 * selected ids, names and cached lists from it, and writes every choice back so they survive
 * onPause and onResume. State, city, transport-mode and DA-type lists come from Retrofit calls,
 * and each call shows its own loader. Picking a state clears the city and reloads cities, and
 * picking a city loads DA types. Submit and delete both go through insertPlanAPICall.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.City;
import com.gartetro.waghbakri.pojo.CityListPojo;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.pojo.State;
import com.gartetro.waghbakri.sfa.pojo.StateListPojo;
import com.gartetro.waghbakri.travel_management.activities.CityListActivity;
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.NewTravelPlanNoteActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.StateListActivity;
import com.gartetro.waghbakri.travel_management.activities.TransportModeListActivity;
import com.gartetro.waghbakri.travel_management.pojo.DATypePojo;
import com.gartetro.waghbakri.travel_management.pojo.TransportMode;
import com.gartetro.waghbakri.travel_management.pojo.TransportModePojo;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every listener, lifecycle method and API callback below dereferences mActivity and the view
 * fields. onViewCreated must therefore run before any of them, which the fragment lifecycle
 * provides.
 */
public class PlanNoteBasicDetailsFragment extends Fragment {

    /**
     * Looked up only so findViews can hide it; the activity's own tvTitle carries the screen
     * title.
     */
    private Toolbar toolbar;

    /**
     * Search icons that open full-screen pickers for state, city and transport mode. Results come
     * back through onActivityResult under request codes 2, 3 and 5.
     */
    private ImageView ivSearchState, ivSearchCity, ivSearchTransportMode;

    private EditText edtRemarks, edtWorkWith, edtArea;

    /**
     * Type-ahead fields. Each gets its filtering adapter once its list is known, with a threshold
     * of one typed character.
     */
    private AutoCompleteTextView edtState, edtCity, edtTransportMode;

    /**
     * Rows revealed step by step: city after a state is chosen, area after a city is chosen.
     * Transport mode is shown only for notes.
     */
    private RelativeLayout relCity, relArea, relTransportMode;

    /**
     * Start and end time row. setupUI shows it only when planType is non-zero.
     */
    private LinearLayout layoutTime;

    private TextView tvSubmit, tvDelete, tvTravelPlanDate, tvTravelPlanDateValue,tvStartTimeValue,tvEndTimeValue,tvRemarks;

    /**
     * Shown or hidden together with the delete button in every mode branch of setupUI.
     */
    private View view1;

    /**
     * Host activity, cast once in onViewCreated. It is the single store for mode, plan type,
     * selected ids and names, form text and the cached state, city, transport-mode and DA-type
     * lists that the adapters and filters read.
     */
    private NewTravelPlanNoteActivity mActivity;

    /**
     * Rows the state dropdown currently shows. getCount, getItem and the item-click handler all
     * index into this list, so a click position maps directly to a State here and not to
     * mActivity.stateList.
     */
    private ArrayList<State> filteredStateList = new ArrayList<>();

    /**
     * Rows the city dropdown currently shows; positions from the city item-click handler index
     * into this list.
     */
    private ArrayList<City> filteredCityList = new ArrayList<>();

    /**
     * Rows the transport-mode dropdown currently shows; positions from its item-click handler
     * index into this list.
     */
    private ArrayList<TransportMode> filteredTransportModes = new ArrayList<>();

    /**
     * Created whenever a state list is available, either from the cache in onViewCreated or from
     * stateListAPICall.
     */
    private StateListAdapter mStateListAdapter;

    private CityListAdapter mCityListAdapter;

    private TransportModeListAdapter transportModeListAdapter;

    /**
     * Helper used here for the connectivity check before each request and to clear the session on
     * a -1 response.
     */
    private Utils utils;

    /**
     * Hold the last picked start and end times so each TimePickerDialog reopens on them. Both
     * start at the moment the view is created.
     */
    private Calendar calStartTime,calEndTime;

    /**
     * Shared by openDatePickerDialog, which seeds it with the selected date, and dateSetListener,
     * which writes the picked day into it. The listener therefore relies on the dialog having been
     * opened first.
     */
    private Calendar calendar;

    /**
     * Inflates the form with attachToRoot false, because the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_add_travel_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast ties this fragment to NewTravelPlanNoteActivity; under any other host it throws
        // a ClassCastException here.
        mActivity = ((NewTravelPlanNoteActivity) getActivity());

        utils = new Utils();

        calStartTime = Calendar.getInstance();
        calEndTime = Calendar.getInstance();

        // findViews must run before setupUI and everything after it, since they all use the view
        // fields it assigns.
        findViews(view);

        // setupUI can rewrite mActivity.from, planType and selectedDate when no mode was given, so
        // the date label and the mode checks below read their values only after it.
        setupUI();

        // The date always comes from the activity, so a date chosen earlier and stored in onPause
        // or by the picker is shown again.
        tvTravelPlanDateValue.setText(WBTea.dateFormat.format(mActivity.selectedDate));

        tvTravelPlanDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });

        // In add mode the cached state list is reused when it has rows, which avoids a request.
        // Otherwise the list is fetched, and stateListAPICall restores the selection itself.
        if (mActivity.from.equalsIgnoreCase(getString(R.string.lbl_add_plan))){

            if (mActivity.stateList != null && mActivity.stateList.size() > 0){
                mStateListAdapter = new StateListAdapter(mActivity, R.layout.spn_list_item, mActivity.stateList);

                edtState.setThreshold(1);

                edtState.setAdapter(mStateListAdapter);

                // Set the selected state from the activity by selectedStateId
                if (mActivity.selectedStateId != -1 && mActivity.stateList != null && mActivity.stateList.size() > 0 ){
                    // Linear scan for the stored state id. The first match puts its trimmed name
                    // in the field, reveals the city row and stops. With no match the field is
                    // left as it was.
                    for (int j = 0; j < mActivity.stateList.size(); j++) {

                        if (mActivity.stateList.get(j).getStateID() != null
                                && mActivity.stateList.get(j).getStateID() == mActivity.selectedStateId) {
                            edtState.setText(mActivity.stateList.get(j).getStateName().trim());

                            relCity.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                // Set the selected city from the activity by selectedCityId
                if (mActivity.selectedCityId != -1 && mActivity.cityList != null && mActivity.cityList.size() > 0 ){
                    // The city is restored from the activity's cached city list only. It is not
                    // refetched here, so an empty or null cache leaves the city field untouched.
                    for (int j = 0; j < mActivity.cityList.size(); j++) {

                        if (mActivity.cityList.get(j).getCityId() != null
                                && mActivity.cityList.get(j).getCityId() == mActivity.selectedCityId) {
                            edtCity.setText(mActivity.cityList.get(j).getCityName().trim());

                            relArea.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }else {
                // Offline, only a toast is shown. The state field then has no adapter until a
                // later request succeeds, though the search icon still opens with whatever list
                // the activity holds.
                if (utils.isConnectingToInternet(mActivity)){
                    stateListAPICall();
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }

        // Transport modes matter only for notes, so in add mode this block is skipped when
        // planType is 0. A non-empty cache is reused; otherwise the list is fetched.
        if (mActivity.from.equalsIgnoreCase(getString(R.string.lbl_add_plan))
                && mActivity.planType != 0){
            if (mActivity.transportModes != null && mActivity.transportModes.size() > 0){
                transportModeListAdapter = new TransportModeListAdapter(mActivity, R.layout.spn_list_item,
                        mActivity.transportModes);

                edtTransportMode.setThreshold(1);

                edtTransportMode.setAdapter(transportModeListAdapter);

                // Set the selected transport mode from the activity by selectedTransportModeId
                if (mActivity.selectedTransportModeId != -1 && mActivity.transportModes != null && mActivity.transportModes.size() > 0 ){
                    for (int j = 0; j < mActivity.transportModes.size(); j++) {

                        if (mActivity.transportModes.get(j).getTransportModeId() != null
                                && mActivity.transportModes.get(j).getTransportModeId() == mActivity.selectedTransportModeId) {
                            edtTransportMode.setText(mActivity.transportModes.get(j).getTransportMode().trim());
                            break;
                        }
                    }
                }
            }else {
                if (utils.isConnectingToInternet(mActivity)){
                    transportModeListAPICall();
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }

        // A dropdown pick stores the state id and name in the activity. It then resets the city to
        // -1 and an empty name because the old city belongs to the previous state, and requests
        // the new state's cities.
        edtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes filteredStateList, the list the adapter reports through
                // getCount and getItem, so it matches the row the user tapped.
                edtState.setText(filteredStateList.get(position).getStateName());
                mActivity.selectedStateId = filteredStateList.get(position).getStateID();
                mActivity.selectedStateName = filteredStateList.get(position).getStateName();

                relCity.setVisibility(View.VISIBLE);

                mActivity.selectedCityId = -1;
                mActivity.selectedCityName = "";
                edtCity.setText("");

                if (utils.isConnectingToInternet(mActivity)){
                    cityListAPICall(filteredStateList.get(position).getStateID());
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // A city pick stores the id and name, reveals the area row and loads the DA types for that
        // city. The id is sent as a string.
        edtCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edtCity.setText(filteredCityList.get(position).getCityName());
                mActivity.selectedCityId = filteredCityList.get(position).getCityId();
                mActivity.selectedCityName = filteredCityList.get(position).getCityName();

                relArea.setVisibility(View.VISIBLE);

                if (utils.isConnectingToInternet(mActivity)){
                    daTypeListAPICall(String.valueOf(mActivity.selectedCityId));
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // Only reads the filtered list when it has rows and the entry is non-null. Other cases
        // leave the previous transport-mode selection in place.
        edtTransportMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredTransportModes != null && filteredTransportModes.size() > 0){
                    if (filteredTransportModes.get(position) != null){
                        edtTransportMode.setText(filteredTransportModes.get(position).getTransportMode());
                        mActivity.selectedTransportModeId = filteredTransportModes.get(position).getTransportModeId();
                        mActivity.selectedTransportModeName = filteredTransportModes.get(position).getTransportMode();
                    }
                }
            }
        });

        // ivSearchState is clicked this will take you to State search screen
        ivSearchState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full cached list goes to the search screen under "stateList". The fragment's
                // own startActivityForResult is used, so the reply reaches this fragment's
                // onActivityResult with code 2.
                Intent intent = new Intent(mActivity, StateListActivity.class);
                intent.putExtra("stateList", mActivity.stateList);
                startActivityForResult(intent, 2);
            }
        });

        ivSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city search gets the activity's current city list, which cityListAPICall
                // sets to null after any failed or empty response. The reply comes back under code
                // 3.
                Intent intent = new Intent(mActivity, CityListActivity.class);
                intent.putExtra("cityList", mActivity.cityList);
                startActivityForResult(intent, 3);
            }
        });

        ivSearchTransportMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transport-mode search receives the active modes only, because
                // transportModeListAPICall drops inactive ones. The reply comes back under code 5.
                Intent intent = new Intent(mActivity, TransportModeListActivity.class);
                intent.putExtra("transportModes", mActivity.transportModes);
                startActivityForResult(intent, 5);
            }
        });

        tvStartTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last time chosen in this view, or on the current time if
                // none was chosen.
                int hh = calStartTime.get(Calendar.HOUR_OF_DAY);
                int mm = calStartTime.get(Calendar.MINUTE);

                // The false argument asks for a 12-hour picker. The chosen time is kept in
                // calStartTime for the next opening and shown through updateTime, and onPause
                // later copies the label text into the activity.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calStartTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calStartTime.set(Calendar.MINUTE, minute);
                        updateTime(hourOfDay, minute, tvStartTimeValue);
                    }
                }, hh, mm, false);

                timePickerDialog.show();
            }
        });

        tvEndTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hh = calEndTime.get(Calendar.HOUR_OF_DAY);
                int mm = calEndTime.get(Calendar.MINUTE);

                // Same flow as the start time, kept in calEndTime. No check compares the end time
                // against the start time.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calEndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calEndTime.set(Calendar.MINUTE, minute);
                        updateTime(hourOfDay, minute, tvEndTimeValue);
                    }
                }, hh, mm, false);

                timePickerDialog.show();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and stop at the first failure with a toast: work-with,
                // state text, state id, city text, city id, then area. Transport mode, times and
                // remarks are not required here.
                if (edtWorkWith.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_work_with));
                }else if (edtState.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_state));
                }else if (mActivity.selectedStateId == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_state));
                }else if (edtCity.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_city));
                }else if (mActivity.selectedCityId == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_city));
                }else if (edtArea.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_area));
                }else {
                    if (utils.isConnectingToInternet(mActivity)){
                        // Submits with the activity's current mode string, so add mode sends
                        // request type 1 and edit mode sends 2. travelPlanId is only sent for
                        // types 2 and 3.
                        insertPlanAPICall(mActivity.planType, mActivity.from, mActivity.selectedDate,
                                edtRemarks.getText().toString().trim(), mActivity.selectedStateId,
                                mActivity.selectedCityId, edtArea.getText().toString().trim(), mActivity.travelPlanId,
                                edtWorkWith.getText().toString().trim());
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the confirmation dialog opens, and again inside
                // it before the request is built.
                if (utils.isConnectingToInternet(mActivity)){
                    openConfirmationDialog();
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }

    /**
     * Copies the form into the activity whenever the fragment pauses, so onResume, or another
     * fragment sharing the activity, sees the same values. State, city and transport-mode names
     * are not read here because the pick handlers already store them.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            // Parses the label back with the same format used to display it. On a ParseException
            // the previous selectedDate is kept.
            mActivity.selectedDate = WBTea.dateFormat.parse(tvTravelPlanDateValue.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mActivity.selectedDaysObjective = edtRemarks.getText().toString().trim();

        mActivity.selectedWorkWith = edtWorkWith.getText().toString().trim();

        mActivity.selectedAreaName = edtArea.getText().toString().trim();

        mActivity.selectedStartTime = tvStartTimeValue.getText().toString().trim();

        mActivity.selectedEndTime = tvEndTimeValue.getText().toString().trim();
    }

    /**
     * Runs after onViewCreated on every resume and overwrites the fields from the activity,
     * including the names set during onViewCreated. For these values the activity fields, not the
     * widgets, are the ones that hold.
     */
    @Override
    public void onResume() {
        super.onResume();

        tvTravelPlanDateValue.setText(WBTea.dateFormat.format(mActivity.selectedDate));
        edtRemarks.setText(mActivity.selectedDaysObjective);
        edtWorkWith.setText(mActivity.selectedWorkWith);
        edtArea.setText(mActivity.selectedAreaName);
        tvStartTimeValue.setText(mActivity.selectedStartTime);
        tvEndTimeValue.setText(mActivity.selectedEndTime);

        // Setting text on an AutoCompleteTextView can start its filter. The adapter filters treat
        // a blank name as no constraint and keep their current rows.
        edtState.setText(mActivity.selectedStateName);
        edtCity.setText(mActivity.selectedCityName);
        edtTransportMode.setText(mActivity.selectedTransportModeName);
    }

    /**
     * Results count only with RESULT_OK and non-null data. Each search screen returns its choice
     * as a Serializable under "data", and the request code picks which one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2 && data != null) {
                // A state from the search screen is handled like a dropdown pick: store id and
                // name, clear the city and fetch that state's cities.
                State state = (State) data.getSerializableExtra("data");
                if (state != null){
                    edtState.setText(state.getStateName());
                    mActivity.selectedStateId = state.getStateID();
                    mActivity.selectedStateName = state.getStateName();

                    relCity.setVisibility(View.VISIBLE);

                    mActivity.selectedCityId = -1;
                    mActivity.selectedCityName = "";
                    edtCity.setText("");

                    if (utils.isConnectingToInternet(mActivity)) {
                        cityListAPICall(state.getStateID());
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }

            if (requestCode == 3 && data != null) {
                // A city from the search screen is handled like a dropdown pick: store id and
                // name, reveal the area row and fetch DA types.
                City city = (City)data.getSerializableExtra("data");
                if (city != null){
                    edtCity.setText(city.getCityName());
                    mActivity.selectedCityId = city.getCityId();
                    mActivity.selectedCityName = city.getCityName();

                    relArea.setVisibility(View.VISIBLE);

                    if (utils.isConnectingToInternet(mActivity)){
                        daTypeListAPICall(String.valueOf(mActivity.selectedCityId));
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }

            if (requestCode == 5 && data != null) {
                // A transport mode from the search screen only updates the field and the
                // activity's id and name; nothing is fetched.
                TransportMode transportMode = (TransportMode) data.getSerializableExtra("data");
                if (transportMode != null){
                    edtTransportMode.setText(transportMode.getTransportMode());
                    mActivity.selectedTransportModeId = transportMode.getTransportModeId();
                    mActivity.selectedTransportModeName = transportMode.getTransportMode();
                }
            }
        }
    }

    private void findViews(View view){
        toolbar = view.findViewById(R.id.toolbar);
        // The activity supplies the title bar, so the layout's own toolbar is hidden.
        toolbar.setVisibility(View.GONE);

        ivSearchState = view.findViewById(R.id.ivSearchState);
        ivSearchCity = view.findViewById(R.id.ivSearchCity);
        ivSearchTransportMode = view.findViewById(R.id.ivSearchTransportMode);
        edtRemarks = view.findViewById(R.id.edtRemarks);
        edtWorkWith = view.findViewById(R.id.edtWorkWith);
        edtState = view.findViewById(R.id.edtState);
        edtCity = view.findViewById(R.id.edtCity);
        edtArea = view.findViewById(R.id.edtArea);
        edtTransportMode = view.findViewById(R.id.edtTransportMode);
        relCity = view.findViewById(R.id.relCity);
        relArea = view.findViewById(R.id.relArea);
        relTransportMode = view.findViewById(R.id.relTransportMode);
        layoutTime = view.findViewById(R.id.layoutTime);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        tvDelete = view.findViewById(R.id.tvDelete);
        tvTravelPlanDate = view.findViewById(R.id.tvTravelPlanDate);
        tvTravelPlanDateValue = view.findViewById(R.id.tvTravelPlanDateValue);
        tvStartTimeValue = view.findViewById(R.id.tvStartTimeValue);
        tvEndTimeValue = view.findViewById(R.id.tvEndTimeValue);
        view1 = view.findViewById(R.id.view1);
        tvRemarks = view.findViewById(R.id.tvRemarks);
    }

    /**
     * Sets visibility, enabled state and labels from mActivity.from and planType. The mode
     * branches run first, the approval-status override runs next, and the final labels last; each
     * later step can overwrite an earlier one. In edit mode, and in add-note mode with a plan, it
     * also starts list downloads.
     */
    private void setupUI(){

        // A null or empty mode string falls through to the last branch, which turns the screen
        // into add-plan mode.
        if (mActivity.from != null && !mActivity.from.equalsIgnoreCase("")) {
            // Edit mode: the date can be changed. Plans keep submit and delete visible with the
            // edit labels, while notes hide both and show the transport and time rows.
            if (mActivity.from.equalsIgnoreCase(getString(R.string.lbl_edit_plan))){
                tvTravelPlanDateValue.setEnabled(true);

                if (mActivity.planType == 0){
                    mActivity.tvTitle.setText(getString(R.string.lbl_edit_plan));
                    tvSubmit.setText(getString(R.string.lbl_edit_plan));
                    tvDelete.setText(getString(R.string.lbl_delete_plan));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
                    relTransportMode.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                }else {
                    mActivity.tvTitle.setText(getString(R.string.lbl_edit_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                }

                // In edit mode the state and city are already chosen, so the city and area rows
                // are shown straight away.
                relCity.setVisibility(View.VISIBLE);
                relArea.setVisibility(View.VISIBLE);

                // With an existing plan, the state, city and transport-mode lists are all
                // requested together, each with its own loader. The city request uses the stored
                // state id. The callbacks then restore the stored ids into the fields once each
                // list arrives.
                if (mActivity.plan != null){
                    // Load the state, city and transport mode lists
                    if (utils.isConnectingToInternet(mActivity)){
                        stateListAPICall();
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }

                    if (utils.isConnectingToInternet(mActivity)){
                        cityListAPICall(mActivity.selectedStateId);
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }

                    if (utils.isConnectingToInternet(mActivity)){
                        transportModeListAPICall();
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }else if (mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))){
                tvTravelPlanDateValue.setEnabled(false);

                if (mActivity.planType == 0){
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_plan));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
                    relTransportMode.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.GONE);
                }else {
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                }

                relCity.setVisibility(View.VISIBLE);
                relArea.setVisibility(View.VISIBLE);

                ivSearchState.setEnabled(false);
                ivSearchCity.setEnabled(false);
                ivSearchTransportMode.setEnabled(false);
                edtRemarks.setEnabled(false);
                edtState.setEnabled(false);
                edtCity.setEnabled(false);
                edtArea.setEnabled(false);
                edtWorkWith.setEnabled(false);
                edtTransportMode.setEnabled(false);
                tvStartTimeValue.setEnabled(false);
                tvEndTimeValue.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                tvTravelPlanDateValue.setEnabled(false);
            }else if (mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_note))){
                tvTravelPlanDateValue.setEnabled(false);

                if (mActivity.planType == 0){
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_plan));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
                    relTransportMode.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.GONE);
                }else {
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                }

                relCity.setVisibility(View.VISIBLE);
                relArea.setVisibility(View.VISIBLE);

                ivSearchState.setEnabled(false);
                ivSearchCity.setEnabled(false);
                ivSearchTransportMode.setEnabled(false);
                edtRemarks.setEnabled(false);
                edtState.setEnabled(false);
                edtCity.setEnabled(false);
                edtArea.setEnabled(false);
                edtWorkWith.setEnabled(false);
                edtTransportMode.setEnabled(false);
                tvStartTimeValue.setEnabled(false);
                tvEndTimeValue.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                tvTravelPlanDateValue.setEnabled(false);
            }else {
                tvTravelPlanDateValue.setEnabled(false);

                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);

                if (mActivity.planType == 0){
                    mActivity.tvTitle.setText(getString(R.string.lbl_add_plan));
                    tvSubmit.setText(getString(R.string.lbl_add_plan));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
                    relTransportMode.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    mActivity.tvTitle.setText(getString(R.string.lbl_add_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);

                    // For a note with a plan, the city list for the stored state and the transport
                    // modes are requested. The state list is left to onViewCreated's add-mode
                    // block.
                    if (mActivity.plan != null){
                        // Load the city and transport mode lists
                        if (utils.isConnectingToInternet(mActivity)){
                            cityListAPICall(mActivity.selectedStateId);
                        }else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }

                        if (utils.isConnectingToInternet(mActivity)){
                            transportModeListAPICall();
                        }else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }
        }else {
            // Default when no mode was supplied: a plan for the current date in add mode. These
            // values are written back to the activity, so onViewCreated and later submits see
            // add-plan mode.
            mActivity.planType = 0;
            mActivity.selectedDate = new Date();
            mActivity.from = getString(R.string.lbl_add_plan);
            mActivity.tvTitle.setText(getString(R.string.lbl_add_plan));
            tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
            tvDelete.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvSubmit.setText(getString(R.string.lbl_add_plan));
            tvSubmit.setVisibility(View.VISIBLE);
            relTransportMode.setVisibility(View.GONE);
            layoutTime.setVisibility(View.GONE);
        }

        // Runs after the mode branches and so overrides them for approval statuses 2, 3 and 5,
        // which are read from a static field on MyTravelPlanCalendarActivity.
        if (MyTravelPlanCalendarActivity.approvalStatus == 2
        || MyTravelPlanCalendarActivity.approvalStatus == 3
        || MyTravelPlanCalendarActivity.approvalStatus == 5){
            // When isNonSales returns false, the form is locked whatever the mode, and the title
            // switches to the view label for plan or note.
            if (!SessionManager.isNonSales()){
                ivSearchState.setEnabled(false);
                ivSearchCity.setEnabled(false);
                ivSearchTransportMode.setEnabled(false);
                edtRemarks.setEnabled(false);
                edtState.setEnabled(false);
                edtCity.setEnabled(false);
                edtArea.setEnabled(false);
                edtWorkWith.setEnabled(false);
                edtTransportMode.setEnabled(false);
                tvStartTimeValue.setEnabled(false);
                tvEndTimeValue.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvTravelPlanDateValue.setEnabled(false);

                if (mActivity.planType == 0){
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_plan));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
                    relTransportMode.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.GONE);
                }else {
                    mActivity.tvTitle.setText(getString(R.string.lbl_view_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                }
            }else {
                // When isNonSales returns true, plans stay editable with submit and delete shown
                // unless the status is 5, in which case they are locked. Notes are always locked.
                if (mActivity.planType == 0){
                    if (MyTravelPlanCalendarActivity.approvalStatus != 5){
                        ivSearchState.setEnabled(true);
                        ivSearchCity.setEnabled(true);
                        ivSearchTransportMode.setEnabled(true);
                        edtRemarks.setEnabled(true);
                        edtState.setEnabled(true);
                        edtCity.setEnabled(true);
                        edtArea.setEnabled(true);
                        edtWorkWith.setEnabled(true);
                        edtTransportMode.setEnabled(true);
                        tvStartTimeValue.setEnabled(true);
                        tvEndTimeValue.setEnabled(true);
                        tvSubmit.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                        tvTravelPlanDateValue.setEnabled(true);
                    }else {
                        ivSearchState.setEnabled(false);
                        ivSearchCity.setEnabled(false);
                        ivSearchTransportMode.setEnabled(false);
                        edtRemarks.setEnabled(false);
                        edtState.setEnabled(false);
                        edtCity.setEnabled(false);
                        edtArea.setEnabled(false);
                        edtWorkWith.setEnabled(false);
                        edtTransportMode.setEnabled(false);
                        tvStartTimeValue.setEnabled(false);
                        tvEndTimeValue.setEnabled(false);
                        tvSubmit.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                        tvTravelPlanDateValue.setEnabled(false);
                    }

                    relTransportMode.setVisibility(View.GONE);

                    layoutTime.setVisibility(View.GONE);
                }else {
                    ivSearchState.setEnabled(false);
                    ivSearchCity.setEnabled(false);
                    ivSearchTransportMode.setEnabled(false);
                    edtRemarks.setEnabled(false);
                    edtState.setEnabled(false);
                    edtCity.setEnabled(false);
                    edtArea.setEnabled(false);
                    edtWorkWith.setEnabled(false);
                    edtTransportMode.setEnabled(false);
                    tvStartTimeValue.setEnabled(false);
                    tvEndTimeValue.setEnabled(false);
                    tvSubmit.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    tvTravelPlanDateValue.setEnabled(false);

                    mActivity.tvTitle.setText(getString(R.string.lbl_view_note));
                    tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
                    relTransportMode.setVisibility(View.VISIBLE);
                    layoutTime.setVisibility(View.VISIBLE);
                }
            }
        }

        // Final labels: the date caption and the remarks caption follow planType, objectives for
        // plans and achievements for notes, whatever the branches above set.
        if (mActivity.planType == 0){
            tvTravelPlanDate.setText(getString(R.string.lbl_travel_plan_date));
            tvRemarks.setText(getString(R.string.lbl_day_objectives));
        }else {
            tvTravelPlanDate.setText(getString(R.string.lbl_travel_note_date));
            tvRemarks.setText(getString(R.string.lbl_day_achievements));
        }
    }

    // Date picker limited to the month of the selected date
    private void openDatePickerDialog(){
        // The calendar is seeded from the activity's selected date, so the dialog opens on that
        // day.
        calendar = Calendar.getInstance();

        calendar.setTime(mActivity.selectedDate);

        int day =  calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog dp = new DatePickerDialog(mActivity, dateSetListener, year, month, day);

        // The bounds start from now and take the selected month and year. The time of day is now,
        // and only the day is moved to the first or last day of that month. For a selected day in
        // a 30-day month, the picker allows days 1 through 30 of that month only.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        minDate.set(Calendar.MONTH,month);
        minDate.set(Calendar.YEAR,year);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxDate.set(Calendar.MONTH,month);
        maxDate.set(Calendar.YEAR,year);

        // setMinDate and setMaxDate take epoch milliseconds, hence getTime().getTime().
        dp.getDatePicker().setMinDate(minDate.getTime().getTime() );

        dp.getDatePicker().setMaxDate(maxDate.getTime().getTime() );

        dp.show();
    }

    /**
     * Writes the picked year, month and day into the calendar that openDatePickerDialog prepared.
     * That calendar keeps the previous time of day, and the new date goes to both the activity and
     * the label.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    mActivity.selectedDate = calendar.getTime();
                    tvTravelPlanDateValue.setText(WBTea.dateFormat.format(calendar.getTime()));
                }
            };

    /**
     * Loads the state list with the enterprise code, session token and secret key, the fixed
     * arguments 1 and 101, and the mobile caller label. The reply replaces the activity's state
     * list, rebinds the state adapter and restores the stored state and city names.
     */
    private void stateListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<StateListPojo> call = apiEndPoint.getListOfState(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                101,
                 getString(R.string.lbl_mobile));

        call.enqueue(new Callback<StateListPojo>() {
            @Override
            public void onResponse(@NonNull Call<StateListPojo> call,
                                   @NonNull Response<StateListPojo> response) {
                // The loader is hidden first on every response, whatever its content.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // A null body, message or response code all end in the same no-response toast.
                // Only a non-null code reaches the 1, -1 and other branches.
                if (response.body() != null){
                    if (response.body().getMessage() != null){
                        if (response.body().getMessage().getResponseCode() != null){

                            // response code = 1 for success case
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // On success the activity's state list is replaced with a fresh
                                // copy of the server list before the adapter is rebuilt over it.
                                mActivity.stateList = new ArrayList<>();

                                mActivity.stateList.addAll(response.body().getState());

                                if (mActivity.stateList != null && mActivity.stateList.size() > 0){
                                    mStateListAdapter = new StateListAdapter(mActivity, R.layout.spn_list_item, mActivity.stateList);

                                    edtState.setThreshold(1);

                                    edtState.setAdapter(mStateListAdapter);
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_states_found));
                                }

                                // Set the selected state from the activity by selectedStateId
                                if (mActivity.selectedStateId != -1 && mActivity.stateList != null && mActivity.stateList.size() > 0 ){
                                    for (int j = 0; j < mActivity.stateList.size(); j++) {

                                        if (mActivity.stateList.get(j).getStateID() != null
                                                && mActivity.stateList.get(j).getStateID() == mActivity.selectedStateId) {
                                            edtState.setText(mActivity.stateList.get(j).getStateName().trim());

                                            relCity.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }

                                // Set the selected city from the activity by selectedCityId
                                if (mActivity.selectedCityId != -1 && mActivity.cityList != null && mActivity.cityList.size() > 0 ){
                                    for (int j = 0; j < mActivity.cityList.size(); j++) {

                                        if (mActivity.cityList.get(j).getCityId() != null
                                                && mActivity.cityList.get(j).getCityId() == mActivity.selectedCityId) {
                                            edtCity.setText(mActivity.cityList.get(j).getCityName().trim());

                                            relArea.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                            }else if (response.body().getMessage().getResponseCode() == -1) {
                                // A -1 code ends the session: the message is shown, the session is
                                // cleared and login starts. The new-task and clear-task flags
                                // leave login as the only activity in the task, and the host is
                                // finished.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                mActivity.finish();
                            }
                            else {
                                // Any other code shows the server's own message and leaves the
                                // current list unchanged.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        }else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<StateListPojo> call, @NonNull Throwable t) {
                // On a transport failure the loader is hidden and the throwable's message is shown
                // as a toast.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Loads the cities for stateId. On success with rows the activity's city list is replaced and
     * the adapter rebuilt. In every other outcome, including failure, mActivity.cityList is set to
     * null, so callers must expect null afterwards.
     */
    private void cityListAPICall(int stateId){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<CityListPojo> call = apiEndPoint.getListOfCityBySelectedState(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                stateId,
                getString(R.string.lbl_mobile)
        );

        call.enqueue(new Callback<CityListPojo>() {
            @Override
            public void onResponse(@NonNull Call<CityListPojo> call,
                                   @NonNull Response<CityListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null){
                    if (response.body().getMessage() != null){
                        if (response.body().getMessage().getResponseCode() != null){

                            // response code = 1 for success case
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Check whether the city list exists or not
                                if (response.body().getCity() != null && response.body().getCity().size() > 0){
                                    mActivity.cityList = new ArrayList<>();

                                    mActivity.cityList.addAll(response.body().getCity());

                                    if (mActivity.cityList != null && mActivity.cityList.size() > 0){
                                        mCityListAdapter = new CityListAdapter(mActivity, R.layout.spn_list_item, mActivity.cityList);

                                        edtCity.setThreshold(1);

                                        edtCity.setAdapter(mCityListAdapter);
                                    }else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_cities_found));
                                    }

                                    // Set the selected city from the activity by selectedCityId
                                    if (mActivity.selectedCityId != -1 && mActivity.cityList != null && mActivity.cityList.size() > 0 ){
                                        for (int j = 0; j < mActivity.cityList.size(); j++) {

                                            if (mActivity.cityList.get(j).getCityId() != null
                                                    && mActivity.cityList.get(j).getCityId() == mActivity.selectedCityId) {
                                                edtCity.setText(mActivity.cityList.get(j).getCityName().trim());

                                                relArea.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    mActivity.cityList = null;

                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_cities_found));
                                }
                            }else if (response.body().getMessage().getResponseCode() == -1) {
                                // Session expiry is handled as in the state call, after the city
                                // cache has been cleared.
                                mActivity.cityList = null;

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                mActivity.finish();
                            }
                            else {
                                mActivity.cityList = null;

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        }else {
                            mActivity.cityList = null;

                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else {
                        mActivity.cityList = null;

                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    mActivity.cityList = null;

                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CityListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                mActivity.cityList = null;

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    // API to Load DA Type List
    private void daTypeListAPICall(String cityId){
        // Loads the DA types for a city with fixed arguments "2", "" and "". Only the activity's
        // daTypes list is filled; no field in this fragment shows them.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<DATypePojo> call = apiEndPoint.daTypeList(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                "2",
                cityId,
                "",
                "",
                getString(R.string.lbl_mobile)
        );

        call.enqueue(new Callback<DATypePojo>() {
            @Override
            public void onResponse(Call<DATypePojo> call, Response<DATypePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // response code = 1 for success case
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The list is replaced on success even when the server returns
                                // none, so daTypes ends up empty rather than keeping the previous
                                // city's entries.
                                mActivity.daTypes = new ArrayList<>();

                                // Add only those DA types which are active to the list
                                if (response.body().getDATypes() != null && response.body().getDATypes().size() > 0){
                                    for (int j = 0; j < response.body().getDATypes().size(); j++) {
                                        // Only entries whose isActive is non-null and true are
                                        // kept; an entry with null isActive is dropped.
                                        if (response.body().getDATypes().get(j).getIsActive() != null
                                                && response.body().getDATypes().get(j).getIsActive()){
                                            mActivity.daTypes.add(response.body().getDATypes().get(j));
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DATypePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Builds and sends one createTravelPlan request. The request type is 1 when from is the
     * add-plan label, 2 when it is the edit-plan label and 3 otherwise, which is how the delete
     * path gets its type. Transport mode, DA, fare, distance, times, images and expenses are read
     * from the activity, not from parameters.
     */
    private void insertPlanAPICall(int planType, String from, Date selectedDate, String remarks,
                                   int stateId, int cityId, String areaName, int travelPlanId, String workWith){
        String travelDate = "";

        if (selectedDate != null){
            WBTea.dateFormat5.format(selectedDate);
            WBTea.dateFormat6.format(selectedDate);
            // travelDate uses the same format as the on-screen date. It stays an empty string when
            // no date is given.
            travelDate = WBTea.dateFormat.format(selectedDate);
        }

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<CommonResponsePojo> call = null;
        boolean hasFiles = false;
        String pictureName = "";

        // Join the uploaded image names with commas
        if (mActivity.uploadedImages != null && mActivity.uploadedImages.size() > 0){
            hasFiles = true;

            if (mActivity.uploadedImages.size() == 1){
                pictureName = mActivity.uploadedImages.get(0);
            }else {
                for (int i = 0; i < mActivity.uploadedImages.size(); i++) {
                    if (!pictureName.equalsIgnoreCase("")){
                        pictureName = pictureName + "," + mActivity.uploadedImages.get(i);
                    }else {
                        pictureName = mActivity.uploadedImages.get(i);
                    }
                }
            }
        }

        // Prepare objectMain json array for transExpenses
        JSONArray objectMain = new JSONArray();
        // Each expense becomes one JSON object with SRNo set to its index, starting at 0.
        // ExpenseTypeId, ExpenseAmount and AttachmentFile are added only when non-null, so absent
        // fields are left out of the object rather than sent as null.
        if (mActivity.expenseTrans != null && mActivity.expenseTrans.size() > 0){
            // Prepare json object for transExpenses
            for (int i = 0; i < mActivity.expenseTrans.size(); i++) {

                // Prepare objectChild json object
                JSONObject objectChild = new JSONObject();

                try {
                    objectChild.put("SRNo", i);

                    if (mActivity.expenseTrans.get(i).getExpenseTypeId() != null)
                    objectChild.put("ExpenseTypeId", mActivity.expenseTrans.get(i).getExpenseTypeId());

                    if (mActivity.expenseTrans.get(i).getExpenseAmount() != null)
                    objectChild.put("ExpenseAmount", mActivity.expenseTrans.get(i).getExpenseAmount());

                    if (mActivity.expenseTrans.get(i).getAttachmentFile() != null)
                    objectChild.put("AttachmentFile", mActivity.expenseTrans.get(i).getAttachmentFile());

                    objectMain.put(objectChild);
                } catch (JSONException e) {
                    // A JSONException skips only that expense's object; the loop continues with
                    // the next one.
                    e.printStackTrace();
                }
            }
        }

        String result = "";
        // With no expenses the parameter is an empty string, not "[]".
        if (objectMain.length() > 0){
            result = objectMain.toString();
        }

        // Add requests send an empty travel plan id. Edit and the fallback path send travelPlanId
        // as a string. The three calls differ only in that id and in the request type 1, 2 or 3.
        if (from.equalsIgnoreCase(getString(R.string.lbl_add_plan))){
            call = apiEndPoint.createTravelPlan(
                    getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    planType,
                    "",
                    remarks,
                    workWith,
                    travelDate,
                    "",
                    stateId,
                    cityId,
                    areaName,
                    mActivity.selectedTransportModeId,
                    mActivity.isFullDay,
                    mActivity.dAAmount,
                    mActivity.fareAmount,
                    mActivity.totalKM,
                    mActivity.selectedDATypeId,
                    mActivity.selectedStartTime,
                    mActivity.selectedEndTime,
                    hasFiles,
                    result,
                    pictureName,
                    1,
                    "",
                    getString(R.string.lbl_mobile)
            );

            // The add request's fields are logged one by one under their parameter names, which
            // makes a failing add easier to trace.
            Logg.e("ADD PLAN","API CALL");
            Logg.e("EnterprisesCode",getString(R.string.lbl_enterprise_code_value));
            Logg.e("PlanType",planType);
            Logg.e("TravelPlanID","");
            Logg.e("Note",remarks);
            Logg.e("ToWorkWith",workWith);
            Logg.e("TravelDate",travelDate);
            Logg.e("ThemeColor","");
            Logg.e("StateID",stateId);
            Logg.e("CityID",cityId);
            Logg.e("TravelAreaName",areaName);
            Logg.e("TransportMode",""+mActivity.selectedTransportModeId);
            Logg.e("IsFullDay",""+mActivity.isFullDay);
            Logg.e("DAAmount",""+mActivity.dAAmount);
            Logg.e("FareAmount",""+mActivity.fareAmount);
            Logg.e("DATypeId",mActivity.selectedDATypeId);
            Logg.e("TravelStartTime",mActivity.selectedStartTime);
            Logg.e("TravelEndTime",mActivity.selectedEndTime);
            Logg.e("HasFiles",""+hasFiles);
            Logg.e("OtherExpensesJSON",result);
            Logg.e("TADaFiles",pictureName);
            Logg.e("RequestType","");
            Logg.e("IpAddress","");
            Logg.e("CallFrom","Mobile");
        }
        else if (from.equalsIgnoreCase(getString(R.string.lbl_edit_plan)))
        call = apiEndPoint.createTravelPlan(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                planType,
                String.valueOf(travelPlanId),
                remarks,
                workWith,
                travelDate,
                "",
                stateId,
                cityId,
                areaName,
                mActivity.selectedTransportModeId,
                mActivity.isFullDay,
                mActivity.dAAmount,
                mActivity.fareAmount,
                mActivity.totalKM,
                mActivity.selectedDATypeId,
                mActivity.selectedStartTime,
                mActivity.selectedEndTime,
                hasFiles,
                result,
                pictureName,
                2,
                "",
                getString(R.string.lbl_mobile)
        );
        else
        call = apiEndPoint.createTravelPlan(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                planType,
                String.valueOf(travelPlanId),
                remarks,
                workWith,
                travelDate,
                "",
                stateId,
                cityId,
                areaName,
                mActivity.selectedTransportModeId,
                mActivity.isFullDay,
                mActivity.dAAmount,
                mActivity.fareAmount,
                mActivity.totalKM,
                mActivity.selectedDATypeId,
                mActivity.selectedStartTime,
                mActivity.selectedEndTime,
                hasFiles,
                result,
                pictureName,
                3,
                "",
                getString(R.string.lbl_mobile)
        );

        // Shared by all three request types. Success returns to the caller, -1 ends the session,
        // and any other code shows the server's message and keeps the form open.
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null){
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // response code = 1 for success case
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // On success the caller receives the submitted date under "data"
                                // and the plan type under "planType", and the host activity
                                // finishes with RESULT_OK.
                                Intent intent = new Intent();

                                intent.putExtra("data", selectedDate);

                                intent.putExtra("planType", planType);

                                mActivity.setResult(Activity.RESULT_OK, intent);
                                mActivity.finish();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    // Confirmation popup
    private void openConfirmationDialog() {
        // Create a Dummy Dialog to add custom layout
        final Dialog dialog_exit = new Dialog(mActivity);

        // The title bar is removed so only the custom layout shows; setContentView comes after it.
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so back and outside taps are ignored; only the delete and cancel buttons
        // close it.
        dialog_exit.setCancelable(false);

        // Set custom layout to dummy dialog
        dialog_exit.setContentView(R.layout.dialog_exit);

        dialog_exit.show();

        // Get the Views from dialog_exit layout
        TextView titleView = (TextView) dialog_exit.findViewById(R.id.tvTitle);

        // Get the Views from dialog_exit layout
        TextView msgView = (TextView) dialog_exit.findViewById(R.id.tvMsg);

        // Get the Views from dialog_exit layout
        TextView okView = (TextView) dialog_exit.findViewById(R.id.tvSubmit);

        // Get the Views from dialog_exit layout
        TextView cancelView = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        // Title and message follow planType: plan wording for 0, note wording for anything else.
        if (mActivity.planType == 0){
            titleView.setText(getString(R.string.lbl_delete_plan));
            msgView.setText(getString(R.string.lbl_delete_plan_confirmation_msg));
        }else {
            titleView.setText(getString(R.string.lbl_delete_note));
            msgView.setText(getString(R.string.lbl_delete_note_confirmation_msg));
        }

        cancelView.setText(getString(R.string.lbl_cancel));
        okView.setText(getString(R.string.lbl_delete));

        // Set OnClickListeners to the Views
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the Dialog
                dialog_exit.dismiss();

                // The dialog is dismissed first, so it closes even when the device is offline and
                // only a toast follows.
                if (utils.isConnectingToInternet(mActivity)){
                    // Switching from before the call routes insertPlanAPICall to the last request
                    // type. The previous value is put back once the request has been built.
                    String previousFrom = mActivity.from;
                    // The delete-plan label matches neither the add nor the edit label in
                    // insertPlanAPICall. The call therefore falls to its last branch and goes out
                    // as request type 3, with the current form values.
                    mActivity.from = getString(R.string.lbl_delete_plan);
                    insertPlanAPICall(mActivity.planType, mActivity.from, mActivity.selectedDate,
                            edtRemarks.getText().toString().trim(), mActivity.selectedStateId,
                            mActivity.selectedCityId, edtArea.getText().toString().trim(), mActivity.travelPlanId,
                            edtWorkWith.getText().toString().trim());
                    mActivity.from = previousFrom;
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // Set OnClickListeners to the Views
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the Dialog
                dialog_exit.dismiss();
            }
        });
    }

    // Used to convert 24 hour format to 12 hour format with AM/PM values
    // & set the time to the TextView passed in parameter
    private void updateTime(int hours, int mins, TextView tv) {
        // Maps 24-hour input to 12-hour text. For example, 0:05 gives "12:05 AM", 9:45 gives
        // "09:45 AM", 12:30 gives "12:30 PM" and 13:07 gives "01:07 PM".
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

        String minutes;
        // Minutes below 10 get a leading zero, so 7 becomes "07".
        if (mins < 10) {
            minutes = "0" + mins;
        } else {
            minutes = String.valueOf(mins);
        }

        String hoursStr;

        // Hours are also zero-padded after the 12-hour shift, so 1 PM shows as "01" and not "1".
        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = String.valueOf(hours);
        }

        // Set the time to the TextView passed in parameter
        tv.setText(new StringBuilder().append(hoursStr).append(':')
                .append(minutes).append(" ").append(timeSet).toString());
    }

    /**
     * Loads the transport modes with a fixed argument "2" and the mobile caller label. Only active
     * modes are kept in the activity's list, and the adapter is rebuilt over them.
     */
    private void transportModeListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<TransportModePojo> call = apiEndPoint.transportModeList(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                String.valueOf(2),
                getString(R.string.lbl_mobile));

        call.enqueue(new Callback<TransportModePojo>() {
            @Override
            public void onResponse(@NonNull Call<TransportModePojo> call,
                                   @NonNull Response<TransportModePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null){
                    if (response.body().getMessage() != null){
                        if (response.body().getMessage().getResponseCode() != null){

                            // response code = 1 for success case
                            if (response.body().getMessage().getResponseCode() == 1) {

                                // The activity's list is replaced on every success, so modes from
                                // an earlier load do not linger.
                                mActivity.transportModes = new ArrayList<>();

                                // Add only those transport modes which are active to the list
                                if (response.body().getTransportModes() != null && response.body().getTransportModes().size() > 0){
                                    for (int j = 0; j < response.body().getTransportModes().size(); j++) {
                                        // Modes with a null or false isActive are left out, the
                                        // same rule applied to DA types.
                                        if (response.body().getTransportModes().get(j).getIsActive() != null
                                                && response.body().getTransportModes().get(j).getIsActive()){
                                            mActivity.transportModes.add(response.body().getTransportModes().get(j));
                                        }
                                    }
                                }

                                if (mActivity.transportModes != null && mActivity.transportModes.size() > 0){
                                    transportModeListAdapter = new TransportModeListAdapter(mActivity,
                                            R.layout.spn_list_item, mActivity.transportModes);

                                    edtTransportMode.setThreshold(1);

                                    edtTransportMode.setAdapter(transportModeListAdapter);
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_states_found));
                                }

                                // Set the selected transport mode from the activity by selectedTransportModeId
                                if (mActivity.selectedTransportModeId != -1 && mActivity.transportModes != null && mActivity.transportModes.size() > 0 ){
                                    for (int j = 0; j < mActivity.transportModes.size(); j++) {

                                        if (mActivity.transportModes.get(j).getTransportModeId() != null
                                                && mActivity.transportModes.get(j).getTransportModeId() == mActivity.selectedTransportModeId) {
                                            edtTransportMode.setText(mActivity.transportModes.get(j).getTransportMode().trim());
                                            break;
                                        }
                                    }
                                }
                            }else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                                mActivity.finish();
                            }
                            else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        }else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransportModePojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Dropdown adapter over states. It counts and returns items from filteredStateList instead of
     * ArrayAdapter's own list, and filters against mActivity.stateList. The click handlers rely on
     * this, since their positions index filteredStateList.
     */
    public class StateListAdapter extends ArrayAdapter<State> {

        StateListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<State> objects) {
            // The layout id is passed as both resource and text view resource; rows are built by
            // the overridden getView below.
            super(context, resource, resource, objects);
            // Points the activity's cache at the same list the adapter was built with, so the
            // filter's source and the cache stay one list.
            mActivity.stateList = objects;

            // The visible rows start as a separate copy holding every state; filtering later swaps
            // in a new list.
            filteredStateList = new ArrayList<>();

            filteredStateList.addAll(objects);
        }

        @Override public int getCount() {
            // Counts the filtered rows, so the dropdown length follows the last published filter
            // result.
            return filteredStateList != null ? filteredStateList.size() : 0;
        }

        @Override
        public State getItem(int position) {
            return filteredStateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions in the filtered list, so they change as the filter
            // changes.
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is passed in; each
            // row shows the state name in tvName.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            // Get the data item for this position
            State state = filteredStateList.get(position);
            if (state != null) {

                TextView tvName = convertView.findViewById(R.id.tvName);

                tvName.setText(state.getStateName());
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * Name filter behind the dropdown. The framework runs performFiltering off the main thread
         * and publishResults on it, so filteredStateList is replaced only on the main thread.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text written into the field when a state is chosen from the dropdown.
                return ((State) resultValue).getStateName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match over the activity's full state list; "ma" keeps
                // every name containing "ma", "Ma" or "MA". A blank constraint returns null
                // instead of a result set.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterPattern = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    List<State> Items = mActivity.stateList;
                    int count = Items.size();
                    final List<State> filteredList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        // Prefixing "" turns a null name into the text "null", so a missing name
                        // is tested as that word instead of throwing.
                        if (("" + Items.get(i).getStateName()).toLowerCase().contains(filterPattern)) {
                            filteredList.add(Items.get(i));
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                } else {
                    return null;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A blank or null constraint, or null values, publishes nothing. The previous
                // filtered rows then stay visible rather than resetting to the full list.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredStateList = (ArrayList<State>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * City counterpart of the state adapter: rows come from filteredCityList and filtering runs
     * over mActivity.cityList.
     */
    public class CityListAdapter extends ArrayAdapter<City> {

        CityListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<City> objects) {
            super(context, resource, resource, objects);
            // The activity's city cache becomes the list passed in, the same list the caller just
            // filled.
            mActivity.cityList = objects;

            filteredCityList = new ArrayList<>();

            filteredCityList.addAll(objects);
        }

        @Override public int getCount() {
            // Counts the filtered rows, so the dropdown length follows the last published filter
            // result.
            return filteredCityList != null ? filteredCityList.size() : 0;
        }

        @Override
        public City getItem(int position) {
            return filteredCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is passed in; each
            // row shows the city name in tvName.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            // Get the data item for this position
            City city = filteredCityList.get(position);
            if (city != null) {

                TextView tvName = convertView.findViewById(R.id.tvName);

                tvName.setText(city.getCityName());
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text written into the city field when a row is chosen.
                return ((City) resultValue).getCityName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match over the activity's city list, read at filter
                // time. A blank constraint returns null.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterPattern = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    List<City> Items = mActivity.cityList;
                    int count = Items.size();
                    final List<City> filteredList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        if (("" + Items.get(i).getCityName()).toLowerCase().contains(filterPattern)) {
                            filteredList.add(Items.get(i));
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                } else {
                    return null;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-blank constraint with results replaces the visible cities; otherwise
                // the previous rows stay.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredCityList = (ArrayList<City>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Transport-mode counterpart: rows come from filteredTransportModes and filtering runs over
     * mActivity.transportModes, which holds active modes only.
     */
    public class TransportModeListAdapter extends ArrayAdapter<TransportMode> {

        TransportModeListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<TransportMode> objects) {
            super(context, resource, resource, objects);
            // The activity's transport-mode cache becomes the list passed in.
            mActivity.transportModes = objects;

            filteredTransportModes = new ArrayList<>();

            filteredTransportModes.addAll(objects);
        }

        @Override
        public int getCount() {
            // Counts the filtered rows, so the dropdown length follows the last published filter
            // result.
            return filteredTransportModes != null ? filteredTransportModes.size() : 0;
        }

        @Override
        public TransportMode getItem(int position) {
            return filteredTransportModes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is passed in.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            // Get the data item for this position
            TransportMode transportMode = filteredTransportModes.get(position);
            if (transportMode != null) {

                TextView tvName = convertView.findViewById(R.id.tvName);

                // Unlike the state and city rows, the mode name is trimmed before it is shown.
                tvName.setText(transportMode.getTransportMode().trim());
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Untrimmed mode name written into the field on selection, while the restore paths
                // above write the trimmed name.
                return ((TransportMode) resultValue).getTransportMode();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match over the activity's transport modes. A blank
                // constraint returns null.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterPattern = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    List<TransportMode> Items = mActivity.transportModes;
                    int count = Items.size();
                    final List<TransportMode> filteredList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        if (("" + Items.get(i).getTransportMode()).toLowerCase().contains(filterPattern)) {
                            filteredList.add(Items.get(i));
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                } else {
                    return null;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-blank constraint with results replaces the visible modes; otherwise
                // the last filtered rows remain.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredTransportModes = (ArrayList<TransportMode>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }
}
