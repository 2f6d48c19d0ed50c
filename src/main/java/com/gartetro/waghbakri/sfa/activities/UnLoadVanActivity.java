/*
 * Collects the choices that must be made before ProductListVanLoadActivity opens: a distributor, a
 * location to take stock from, a van, a sales executive, an optional beat, plus cash and remarks.
 * Distributor and location lists are read from local database tables first; when those tables have
 * no rows, they are fetched over Retrofit, stored, and read back. Executives and beats always come
 * from the network. Each pick lives in a selected*ID field where -1 or empty text means nothing
 * chosen. Every path that takes a new distributor clears all dependent picks and lists before
 * reloading them.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields come in groups, one per form row: a full list, a filtered list that the visible
 * dropdown actually indexes, the selected object, and its ID and name. The role read from
 * SessionManager in onCreate decides which rows start filled and disabled. Picks arrive either
 * from inline dropdowns or from picker activities through onActivityResult.
 */
public class UnLoadVanActivity extends AppCompatActivity implements Constants {

    /**
     * Holds this activity so that anonymous listeners, inner adapters, AsyncTasks and Retrofit
     * callbacks can use it as their Context. It is set at the start of onCreate, before any view
     * lookup or load needs it.
     */
    private UnLoadVanActivity mActivity = null;
    /**
     * Helper used for connectivity checks, the permission prompt, the disable calls on form rows,
     * financial-year validation, clearing the session and writing fetched rows to the database. It
     * is created before findViews and before the role branch uses it.
     */
    private Utils utils = null;

    private Toolbar toolbar = null;

    private ImageView ivBack = null;

    private RelativeLayout relEntryDate = null;

    private TextView tvEntryDateValue = null;

    private RelativeLayout relDistributor = null;

    private ImageView ivSearchDistributor = null;
    private AutoCompleteTextView edtDistributor = null;

    /**
     * Every distributor built from DistributorMaster rows. On each typed query,
     * DistributorListAdapter2's filter scans this full list.
     */
    private ArrayList<Party> distributorList = null;
    /**
     * What the distributor dropdown currently shows. The adapter constructor fills it with all
     * items, and each non-blank query replaces it. The position passed to the item-click listener
     * therefore indexes this list, not distributorList.
     */
    private ArrayList<Party> filteredDistributorList = null;

    /**
     * The running distributor fetch. It is started only when DistributorMaster has no rows, and
     * onPostExecute sets it back to null.
     */
    private DistributorBGProcessing mDistributorProcessing = null;

    /**
     * The five picker request codes and REQUEST_CODE_NEXT are distinct values, which is what lets
     * onActivityResult tell one returning screen from another.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 1;

    private Party selectedDistributor = null;
    /**
     * -1 means no distributor is chosen; btnNext stops at the select-distributor toast while it
     * holds -1. The location query and the location and executive requests all read this field.
     */
    private int selectedDistributorID = -1;
    private String selectedDistributorName = "";

    private RelativeLayout relLoadFromLocation = null;

    private DistributorLocationBGProcessing mDistributorLocationBGProcessing = null;

    private Spinner spnLoadFromLocation = null;
    /**
     * Non-van locations of the chosen distributor. Index 0 is a placeholder with ID -1 and the
     * lbl_default_select text, added when setDistributorLocationListToArrayList builds the list.
     */
    private ArrayList<PartyLocation> otherLocationList = null;
    /**
     * Copy of otherLocationList made by OtherLocationListAdapter's constructor. The
     * source-location spinner's getCount and getItem read this copy.
     */
    private ArrayList<PartyLocation> filteredOtherLocationList = null;
    private AutoCompleteTextView edtLoadFromLocation = null;
    private ImageView ivSearchLoadFromLocation = null;

    private OtherLocationListAdapter otherListAdapter = null;

    private int REQUEST_CODE_OTHER_LOCATION = 2;

    private PartyLocation selectedOtherLocation = null;
    /**
     * Stays -1 until a real location is picked. Picking the spinner's placeholder also stores -1,
     * which btnNext reports with the message from getNoLocationMessageId().
     */
    private int selectedOtherLocationID = -1;
    /**
     * State ID of the chosen source location, sent to the product screen under the key
     * selectedDistributorLocationStateID; -1 when the row carried none.
     */
    private int selectedVendorLocationStateId = -1;
    private String selectedOtherLocationName = "";

    private RelativeLayout relSalesExecutive = null;

    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing = null;

    private ImageView ivSearchSalesExecutive = null;
    private AutoCompleteTextView edtSalesExecutive = null;

    /**
     * Executives returned by the server for the chosen distributor. This class never reads them
     * from the local database.
     */
    private ArrayList<User> distributorSalesExecutiveList = null;
    /**
     * The executive dropdown's visible list, indexed by the item-click position.
     */
    private ArrayList<User> filteredDistributorSalesExecutiveList = null;

    private int REQUEST_CODE_SALES_EXECUTIVE = 3;

    private User selectedSalesExecutive = null;
    /**
     * -1 until an executive is chosen. For the distributor-executive role it is filled from
     * SessionManager.getUserId() in onCreate, and the row is disabled.
     */
    private int selectedSalesExecutiveID = -1;
    private String selectedSalesExecutiveName = "";

    private RelativeLayout relBeat = null;

    private Button btnNext = null;

    private RelativeLayout relVan = null;

    private Spinner spnVan = null;
    /**
     * Van locations of the chosen distributor, with the same placeholder at index 0 as
     * otherLocationList.
     */
    private ArrayList<PartyLocation> vanLocationList = null;
    private ArrayList<PartyLocation> filteredVanLocationList = null;
    private AutoCompleteTextView edtVan = null;
    private ImageView ivSearchVan = null;

    /**
     * Non-null once a van spinner adapter has been created. The reset blocks test it before
     * calling spnVan.setSelection(0).
     */
    private VanLocationListAdapter vanLocationListAdapter = null;

    private int REQUEST_CODE_VAN_LOCATION = 4;

    private PartyLocation selectedVanLocation = null;
    /**
     * -1 until a van is chosen. btnNext checks it second, right after the distributor.
     */
    private int selectedVanLocationID = -1;
    private String selectedVanLocationName = "";

    private RelativeLayout relRemarks = null;

    private EditText edtTotalCash = null;
    private EditText edtRemarks = null;

    private ImageView ivSearchBeat = null;
    private AutoCompleteTextView edtBeat = null;

    /**
     * Beats from the latest successful beat planning response. The beat dropdown filters over this
     * list.
     */
    private ArrayList<BeatPlanningBeatCode> beatPlanningList = null;
    private ArrayList<BeatPlanningBeatCode> filteredBeatPlanningList = null;

    private int REQUEST_CODE_BEAT = 5;

    private BeatPlanningBeatCode selectedBeat = null;
    /**
     * Beat ID text, where empty means no beat. btnNext never checks it, so the product screen can
     * receive an empty beat ID and beat code.
     */
    private String selectedBeatID = "";
    private String selectedBeatCode = "";

    /**
     * Request code for the product screen. A RESULT_OK under this code closes this activity with
     * RESULT_OK as well.
     */
    private int REQUEST_CODE_NEXT = 6;

    /**
     * Inflates the layout, applies the role's start state, then attaches every listener. The role
     * branch may start database reads and network tasks whose results later fill the views looked
     * up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//enable full screen
        // The layout must be set before findViews looks up its views, and the window features
        // above must be requested before this call.
        setContentView(R.layout.activity_unload_van);

        mActivity = this;
        utils = new Utils();
        // findViews assigns toolbar, so it must run before setSupportActionBar. It also sets the
        // title from getTitleId().
        findViews();
        setSupportActionBar(toolbar);

        // utils.checkForPermission is called only while the shared WBTea.allPermissionGranted flag
        // is false.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        // The session role string picks one of three start states. Company executive: the
        // distributor list loads and nothing is preset. Distributor executive: distributor and
        // executive both come from the session, and their rows are disabled. Distributor: the
        // distributor is preset and the executive list is fetched. A role matching none of these
        // runs no branch, so nothing is preloaded and only the search icons offer choices.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            edtDistributor.requestFocus();
            getDistributorListFromDatabase();
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            edtDistributor.setText(SessionManager.getParentPartyName());
            selectedDistributorName = SessionManager.getParentPartyName();
            selectedDistributorID = SessionManager.getParentPartyID();
            edtDistributor.dismissDropDown();
            utils.disable(false, relDistributor);
            ivSearchDistributor.setVisibility(View.GONE);

            // A Party is built by hand because no list row exists for the session's distributor.
            // DistributorLocationBGProcessing later passes selectedDistributor to
            // utils.insertPartyLocationInDB, so this object must be set before the location load
            // below starts.
            selectedDistributor = new Party();
            selectedDistributor.setPartyId(SessionManager.getParentPartyID());
            selectedDistributor.setPartyName(SessionManager.getParentPartyName());
            selectedDistributor.setPartyCode("");
            selectedDistributor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedDistributor.setPartyTypeName(SessionManager.getParentPartyTypeName());

            // Loads the session distributor's locations: from DistributorLocations if it has rows
            // for that ID, otherwise from the server when online.
            getDistributorLocationDataFromDatabase(selectedDistributorID);

            // For this role the executive is the logged-in user, so no executive list is fetched.
            // No beat list is requested in this branch either.
            edtSalesExecutive.setText(SessionManager.getFullName());
            selectedSalesExecutiveName = SessionManager.getFullName();
            selectedSalesExecutiveID = SessionManager.getUserId();
            edtSalesExecutive.dismissDropDown();
            utils.disable(false, relSalesExecutive);
            ivSearchSalesExecutive.setVisibility(View.GONE);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            edtDistributor.setText(SessionManager.getParentPartyName());
            selectedDistributorName = SessionManager.getParentPartyName();
            selectedDistributorID = SessionManager.getParentPartyID();
            edtDistributor.dismissDropDown();
            utils.disable(false, relDistributor);
            ivSearchDistributor.setVisibility(View.GONE);

            selectedDistributor = new Party();
            selectedDistributor.setPartyId(SessionManager.getParentPartyID());
            selectedDistributor.setPartyName(SessionManager.getParentPartyName());
            selectedDistributor.setPartyCode("");
            selectedDistributor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedDistributor.setPartyTypeName(SessionManager.getParentPartyTypeName());

            getDistributorLocationDataFromDatabase(selectedDistributorID);

            // A distributor user still has to choose an executive, so that list is fetched from
            // the server and the executive row stays enabled.
            getDistributorSalesExecutive();
        }

        // Opens the full distributor picker. The pick comes back through onActivityResult under
        // REQUEST_CODE_DISTRIBUTOR_LIST.
        ivSearchDistributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent distributorListIntent = new Intent(mActivity, DistributorListActivity.class);
                startActivityForResult(distributorListIntent, REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });

        edtDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in the filtered dropdown, which is why filteredDistributorList
                // is read rather than distributorList. Example: with North Depot and South Depot
                // loaded, typing "so" leaves only South Depot, and i = 0 then means South Depot.
                if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                    if (filteredDistributorList.get(i) != null) {
                        Party selectedDist = filteredDistributorList.get(i);

                        // Locations, executives, beats and vans belong to one distributor, so all
                        // dependent choices are cleared before the new distributor is set and its
                        // lists load. btnNext then refuses to continue until each required ID is
                        // set again.
                        selectedOtherLocationName = "";
                        // The spinner is moved back to its placeholder only when a location list
                        // had been loaded before.
                        if (otherLocationList != null) {
                            spnLoadFromLocation.setSelection(0);
                        }
                        edtSalesExecutive.setText("");
                        edtBeat.setText("");
                        if (vanLocationListAdapter != null) {
                            spnVan.setSelection(0);
                        }

                        selectedOtherLocation = null;
                        selectedOtherLocationID = -1;
                        otherLocationList = null;
                        filteredOtherLocationList = null;
                        selectedVendorLocationStateId = -1;

                        selectedSalesExecutive = null;
                        selectedSalesExecutiveID = -1;
                        selectedSalesExecutiveName = "";
                        distributorSalesExecutiveList = null;
                        filteredDistributorSalesExecutiveList = null;

                        selectedBeat = null;
                        selectedBeatID = "";
                        selectedBeatCode = "";
                        beatPlanningList = null;
                        filteredBeatPlanningList = null;

                        selectedVanLocationName = "";
                        selectedVanLocation = null;
                        selectedVanLocationID = -1;
                        vanLocationList = null;
                        filteredVanLocationList = null;
                        // Runs last, so the loads it starts for locations and executives fill the
                        // lists that were just cleared instead of being wiped by the reset.
                        setDistributorData(selectedDist);
                    }
                }
            }
        });

        ivSearchLoadFromLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location, executive, van and beat pickers all need a distributor ID, so each
                // opens only when the distributor field holds text; otherwise a toast asks for a
                // distributor first.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent otherLocationListIntent = new Intent(mActivity, DistributorLocationListActivity2.class);
                    otherLocationListIntent.putExtra("selectedDistributorID", selectedDistributorID);
                    // The same picker activity is opened with type "other" here and "van" for the
                    // van row. The two results come back under different request codes.
                    otherLocationListIntent.putExtra("type", "other");
                    startActivityForResult(otherLocationListIntent, REQUEST_CODE_OTHER_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        spnLoadFromLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at index 0 has ID -1, so picking it stores -1 as the location
                // ID. The state ID changes only when the chosen row carries one, and the name only
                // when it is non-empty.
                if (filteredOtherLocationList != null && filteredOtherLocationList.size() > 0) {
                    if (filteredOtherLocationList.get(position) != null) {
                        // This local variable shadows the field of the same name, so this listener
                        // updates only the ID, name and state ID fields, not
                        // selectedOtherLocation. The null check reads the filtered list, while the
                        // item is taken from parent.getSelectedItem(). Both hold the same rows
                        // because this adapter never filters.
                        PartyLocation selectedOtherLocation = (PartyLocation) parent.getSelectedItem();
                        if (selectedOtherLocation != null) {
                            if (selectedOtherLocation.getPartyLocationId() != null) {
                                selectedOtherLocationID = selectedOtherLocation.getPartyLocationId();
                            }
                            if (selectedOtherLocation.getLocationName() != null && !selectedOtherLocation.getLocationName().equalsIgnoreCase("")) {
                                selectedOtherLocationName = selectedOtherLocation.getLocationName().trim();
                            }

                            if (selectedOtherLocation.getLocationStateId() != null) {
                                selectedVendorLocationStateId = selectedOtherLocation.getLocationStateId();
                            }

                            edtTotalCash.requestFocus();
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edtLoadFromLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same index rule as the distributor dropdown: i points into
                // filteredOtherLocationList. This path goes through setOtherLocationData, which
                // also stores the object and turns missing values into -1 or empty text.
                if (filteredOtherLocationList != null && filteredOtherLocationList.size() > 0) {
                    if (filteredOtherLocationList.get(i) != null) {
                        PartyLocation selectedOtherLoc = filteredOtherLocationList.get(i);
                        setOtherLocationData(selectedOtherLoc);
                        edtTotalCash.requestFocus();
                    }
                }
            }
        });

        ivSearchSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The executive picker is limited to the chosen distributor through the
                // selectedDistributorID extra.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent distributorExecutiveListIntent = new Intent(mActivity, DistributorExecutiveListActivity.class);
                    distributorExecutiveListIntent.putExtra("selectedDistributorID", selectedDistributorID);
                    startActivityForResult(distributorExecutiveListIntent, REQUEST_CODE_SALES_EXECUTIVE);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        edtSalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking an executive clears any chosen beat first, because a new beat list is
                // about to be requested for this distributor and executive.
                if (filteredDistributorSalesExecutiveList != null && filteredDistributorSalesExecutiveList.size() > 0) {
                    if (filteredDistributorSalesExecutiveList.get(i) != null) {
                        User selectedSalesExe = filteredDistributorSalesExecutiveList.get(i);
                        setDistributorExecutiveData(selectedSalesExe);

                        edtBeat.setText("");
                        selectedBeatID = "";
                        selectedBeatCode = "";
                        selectedBeat = null;

                        if (utils.isConnectingToInternet(mActivity)) {
                            // Offline, the beat list keeps its earlier contents, and the toast is
                            // the only feedback.
                            beatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }

                        // Focus moves to the beat field while the beat request may still be
                        // running. The dropdown fills once the callback sets its adapter.
                        edtBeat.requestFocus();
                    }
                }
            }
        });

        ivSearchVan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The van picker reuses the location picker with type "van". Its result arrives
                // under REQUEST_CODE_VAN_LOCATION.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent otherLocationListIntent = new Intent(mActivity, DistributorLocationListActivity2.class);
                    otherLocationListIntent.putExtra("selectedDistributorID", selectedDistributorID);
                    otherLocationListIntent.putExtra("type", "van");
                    startActivityForResult(otherLocationListIntent, REQUEST_CODE_VAN_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        spnVan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same shape as the source-location spinner listener. The placeholder at index 0
                // stores -1, which btnNext then rejects with the select-van message.
                if (filteredVanLocationList != null && filteredVanLocationList.size() > 0) {
                    if (filteredVanLocationList.get(position) != null) {
                        PartyLocation selectedVanLoc = (PartyLocation) parent.getSelectedItem();
                        if (selectedVanLoc != null) {
                            if (selectedVanLoc.getPartyLocationId() != null) {
                                selectedVanLocationID = selectedVanLoc.getPartyLocationId();
                            }
                            if (selectedVanLoc.getLocationName() != null && !selectedVanLoc.getLocationName().equalsIgnoreCase("")) {
                                selectedVanLocationName = selectedVanLoc.getLocationName().trim();
                            }

                            // Company executives choose the executive next, so focus goes to that
                            // field. For other roles focus goes straight to the beat field.
                            if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                                edtSalesExecutive.requestFocus();
                            } else {
                                edtBeat.requestFocus();
                            }
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edtVan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredVanLocationList != null && filteredVanLocationList.size() > 0) {
                    if (filteredVanLocationList.get(i) != null) {
                        PartyLocation selectedVan = filteredVanLocationList.get(i);
                        setVanLocationData(selectedVan);

                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                            edtSalesExecutive.requestFocus();
                        } else {
                            edtBeat.requestFocus();
                        }
                    }
                }
            }
        });

        ivSearchBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Beats depend on both distributor and executive, so both fields must hold text
                // before the beat picker opens. The distributor check comes first, and each
                // missing field has its own toast.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    if (!edtSalesExecutive.getText().toString().trim().equalsIgnoreCase("")) {
                        Intent beatPlanningListIntent = new Intent(mActivity, BeatPlanningListActivity.class);
                        beatPlanningListIntent.putExtra("selectedDistributorID", selectedDistributorID);
                        beatPlanningListIntent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                        startActivityForResult(beatPlanningListIntent, REQUEST_CODE_BEAT);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive_first));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        edtBeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes filteredBeatPlanningList, which BeatPlanningListAdapter's
                // filter replaces on each non-blank query.
                if (filteredBeatPlanningList != null && filteredBeatPlanningList.size() > 0) {
                    if (filteredBeatPlanningList.get(i) != null) {
                        BeatPlanningBeatCode selectedBeatCode = filteredBeatPlanningList.get(i);
                        setBeatData(selectedBeatCode);
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When utils.validateFinancialYear() fails, nothing is checked or sent; only the
                // invalid-year toast appears.
                boolean isValidFY = utils.validateFinancialYear();
                if (isValidFY) {
                    // Checks run in a fixed order and stop at the first gap: distributor, van,
                    // executive, then source location. Example: with a distributor chosen but
                    // neither van nor executive, only the select-van toast appears. The beat is
                    // never checked.
                    if (selectedDistributorID == -1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor));
                    } else if (selectedVanLocationID == -1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_van));
                    } else if (selectedSalesExecutiveID == -1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive));
                    } else if (selectedOtherLocationID == -1) {
                        Toast.showShortToast(mActivity, getString(getNoLocationMessageId()));
                    } else {
                        // All chosen IDs and names travel as extras. The result comes back under
                        // REQUEST_CODE_NEXT, where RESULT_OK finishes this screen too.
                        Intent tempIntent = new Intent(mActivity, ProductListVanLoadActivity.class);
                        tempIntent.putExtra("selectedDistributorID", selectedDistributorID);
                        tempIntent.putExtra("selectedDistributorName", selectedDistributorName);
                        tempIntent.putExtra("selectedOtherLocationID", selectedOtherLocationID);
                        tempIntent.putExtra("selectedOtherLocationName", selectedOtherLocationName);
                        tempIntent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                        tempIntent.putExtra("selectedSalesExecutiveName", selectedSalesExecutiveName);
                        tempIntent.putExtra("selectedBeatID", selectedBeatID);
                        tempIntent.putExtra("selectedBeatCode", selectedBeatCode);
                        tempIntent.putExtra("selectedVanLocationID", selectedVanLocationID);
                        tempIntent.putExtra("selectedVanLocationName", selectedVanLocationName);
                        tempIntent.putExtra("selectedDistributorLocationStateID", selectedVendorLocationStateId);
                        // The type extra is the string behind getTypeId(), so overriding that
                        // method changes what is sent without touching this listener.
                        tempIntent.putExtra("type", getString(getTypeId()));
                        // Cash and remarks go as trimmed text and may be empty. No number check is
                        // made here.
                        tempIntent.putExtra("totalCash", edtTotalCash.getText().toString().trim());
                        tempIntent.putExtra("remarks", edtRemarks.getText().toString().trim());
                        startActivityForResult(tempIntent, REQUEST_CODE_NEXT);
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The van row gets the same utils.disable(false, ...) call as the preset distributor and
        // executive rows. It runs after all listeners, including the van spinner's, are attached.
        utils.disable(false, relVan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is applied only when an Intent came back, so leaving a picker without a
        // result intent changes nothing. For these five request codes the resultCode is not
        // checked.
        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST && data != null) {
            // Same reset as the dropdown path. setDistributorData then reloads the dependent lists
            // for the distributor that came back.
            Party selectedDist = (Party) data.getSerializableExtra("selectedDistributor");

            selectedOtherLocationName = "";
            if (otherLocationList != null) {
                spnLoadFromLocation.setSelection(0);
            }
            edtSalesExecutive.setText("");
            edtBeat.setText("");
            if (vanLocationListAdapter != null) {
                spnVan.setSelection(0);
            }

            selectedOtherLocation = null;
            selectedOtherLocationID = -1;
            otherLocationList = null;
            filteredOtherLocationList = null;
            selectedVendorLocationStateId = -1;

            selectedSalesExecutive = null;
            selectedSalesExecutiveID = -1;
            selectedSalesExecutiveName = "";
            distributorSalesExecutiveList = null;
            filteredDistributorSalesExecutiveList = null;

            selectedBeat = null;
            selectedBeatID = "";
            selectedBeatCode = "";
            beatPlanningList = null;
            filteredBeatPlanningList = null;

            selectedVanLocationName = "";
            selectedVanLocation = null;
            selectedVanLocationID = -1;
            vanLocationList = null;
            filteredVanLocationList = null;
            setDistributorData(selectedDist);
        }
        // The picked source location is applied through setOtherLocationData. The spinner's own
        // selection is not moved to match it.
        if (requestCode == REQUEST_CODE_OTHER_LOCATION && data != null) {
            PartyLocation selectedOtherLoc = (PartyLocation) data.getSerializableExtra("selectedLocation");
            setOtherLocationData(selectedOtherLoc);

            if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                edtSalesExecutive.requestFocus();
            } else {
                edtBeat.requestFocus();
            }
        }

        // Unlike the dropdown path, the beat fields are not cleared before the new beat list is
        // requested. beatPlanningListAPICall sets or clears them only when a non-empty beat list
        // arrives.
        if (requestCode == REQUEST_CODE_SALES_EXECUTIVE && data != null) {
            User selected_sales_executive = (User) data.getSerializableExtra("selectedExecutive");
            setDistributorExecutiveData(selected_sales_executive);

            edtBeat.requestFocus();
            if (utils.isConnectingToInternet(mActivity)) {
                beatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // After a van pick, focus moves to the remarks field rather than following the role-based
        // order used elsewhere.
        if (requestCode == REQUEST_CODE_VAN_LOCATION && data != null) {
            PartyLocation selectedVanLoc = (PartyLocation) data.getSerializableExtra("selectedLocation");
            setVanLocationData(selectedVanLoc);

            edtRemarks.requestFocus();
        }

        if (requestCode == REQUEST_CODE_BEAT && data != null) {
            BeatPlanningBeatCode selected_beat_code = (BeatPlanningBeatCode) data.getSerializableExtra("selectedBeat");
            setBeatData(selected_beat_code);
        }

        // Only the product screen's RESULT_OK closes this screen, and RESULT_OK is passed on to
        // whatever started this one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_NEXT) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * @Description: The screen's title; LoadVanActivity gives its own.
     */
    protected int getTitleId() {
        return R.string.lbl_unload_van;
    }

    /**
     * @Description: The message shown when Next is tapped with no location picked.
     */
    protected int getNoLocationMessageId() {
        return R.string.lbl_please_select_unload_from_location;
    }

    /**
     * @Description: The type passed on to the product screen, which posts the document with it.
     */
    protected int getTypeId() {
        return R.string.lbl_unload;
    }

    /**
     * Looks up every view once. Later code uses these fields without null checks, so the layout
     * must contain all of these IDs.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(getTitleId()));
        ivBack = findViewById(R.id.ivBack);
        spnLoadFromLocation = findViewById(R.id.spnLoadFromLocation);
        spnVan = findViewById(R.id.spnVan);
        ivSearchDistributor = findViewById(R.id.ivSearchDistributor);
        ivSearchLoadFromLocation = findViewById(R.id.ivSearchLoadFromLocation);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        ivSearchBeat = findViewById(R.id.ivSearchBeat);
        ivSearchVan = findViewById(R.id.ivSearchVan);
        relEntryDate = findViewById(R.id.relEntryDate);
        // The entry-date row is hidden on this screen.
        relEntryDate.setVisibility(View.GONE);
        relDistributor = findViewById(R.id.relDistributor);
        relLoadFromLocation = findViewById(R.id.relLoadFromLocation);
        relSalesExecutive = findViewById(R.id.relSalesExecutive);
        relBeat = findViewById(R.id.relBeat);
        relVan = findViewById(R.id.relVan);
        relRemarks = findViewById(R.id.relRemarks);
        tvEntryDateValue = findViewById(R.id.tvEntryDateValue);
        edtDistributor = findViewById(R.id.edtDistributor);
        edtLoadFromLocation = findViewById(R.id.edtLoadFromLocation);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtBeat = findViewById(R.id.edtBeat);
        edtVan = findViewById(R.id.edtVan);
        edtTotalCash = findViewById(R.id.edtTotalCash);
        edtRemarks = findViewById(R.id.edtRemarks);
        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * Reads the cached DistributorMaster table first. Only when it has no rows and the device is
     * online does DistributorBGProcessing fetch from the server; its onPostExecute then reads this
     * table again.
     */
    private void getDistributorListFromDatabase() {
        String selectDistributorListQuery = "SELECT * FROM DistributorMaster";
        DataHolder dataHolder = WBTea.mDBAdapter.read(selectDistributorListQuery);
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            setDistributorListToArrayList(dataHolder);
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
     * Stores the chosen distributor and starts both dependent loads; a null argument does nothing.
     * A blank name clears the field text but leaves selectedDistributorName as it was. A missing
     * ID becomes -1, so the location query then looks for PartyID '-1'.
     */
    private void setDistributorData(Party selectedDist) {
        if (selectedDist != null) {
            selectedDistributor = selectedDist;
            if (selectedDistributor.getPartyName() != null && !selectedDistributor.getPartyName().equalsIgnoreCase("")) {
                edtDistributor.setText(selectedDistributor.getPartyName());
                selectedDistributorName = selectedDistributor.getPartyName().trim();
            } else {
                edtDistributor.setText("");
            }
            if (selectedDistributor.getPartyId() != null) {
                selectedDistributorID = selectedDistributor.getPartyId();
            } else {
                selectedDistributorID = -1;
            }
            // Locations load before the executive fetch starts. The two run independently, each
            // with its own loader dialog when it goes to the network.
            getDistributorLocationDataFromDatabase(selectedDistributorID);
            getDistributorSalesExecutive();
        }
    }

    /**
     * Turns DistributorMaster rows into Party objects and binds the distributor dropdown with a
     * threshold of one typed character.
     */
    private void setDistributorListToArrayList(DataHolder distributorListDataHolder) {
        distributorList = new ArrayList<>();
        for (int counter = 0; counter < distributorListDataHolder.getmRow().size(); counter++) {
            Party distributor = new Party();
            if (distributorListDataHolder.getmRow().get(counter).get("PartyID") != null) {
                // PartyID must hold integer text, since Integer.parseInt throws on anything else.
                // A missing PartyID becomes -1, and a missing name or code becomes empty.
                distributor.setPartyId(Integer.parseInt(distributorListDataHolder.getmRow().get(counter).get("PartyID")));
            } else {
                distributor.setPartyId(-1);
            }
            if (distributorListDataHolder.getmRow().get(counter).get("PartyName") != null) {
                distributor.setPartyName(distributorListDataHolder.getmRow().get(counter).get("PartyName"));
            } else {
                distributor.setPartyName("");
            }
            if (distributorListDataHolder.getmRow().get(counter).get("PartyCode") != null) {
                distributor.setPartyCode(distributorListDataHolder.getmRow().get(counter).get("PartyCode"));
            } else {
                distributor.setPartyCode("");
            }
            distributorList.add(distributor);
        }
        // With one distributor, it is chosen automatically after the usual reset. With several,
        // every pick and list is cleared, so the user must choose one.
        if (distributorList.size() > 0) {
            DistributorListAdapter2 adapter2 = new DistributorListAdapter2(mActivity, R.layout.spn_list_item, distributorList);
            edtDistributor.setThreshold(1);
            edtDistributor.setAdapter(adapter2);
            // Example: a table with one row gives a list of size 1. setDistributorData runs on it,
            // and its locations and executives start loading with no user action.
            if (distributorList.size() == 1) {
                edtDistributor.clearFocus();

                selectedOtherLocationName = "";
                if (otherLocationList != null) {
                    spnLoadFromLocation.setSelection(0);
                }
                edtSalesExecutive.setText("");
                edtBeat.setText("");
                if (vanLocationListAdapter != null) {
                    spnVan.setSelection(0);
                }

                selectedOtherLocation = null;
                selectedOtherLocationID = -1;
                otherLocationList = null;
                filteredOtherLocationList = null;
                selectedVendorLocationStateId = -1;

                selectedSalesExecutive = null;
                selectedSalesExecutiveID = -1;
                selectedSalesExecutiveName = "";
                distributorSalesExecutiveList = null;
                filteredDistributorSalesExecutiveList = null;

                selectedBeat = null;
                selectedBeatID = "";
                selectedBeatCode = "";
                beatPlanningList = null;
                filteredBeatPlanningList = null;

                selectedVanLocationName = "";
                selectedVanLocation = null;
                selectedVanLocationID = -1;
                vanLocationList = null;
                filteredVanLocationList = null;
                setDistributorData(distributorList.get(0));
            } else {
                selectedDistributor = null;
                edtDistributor.setText("");
                selectedDistributorID = -1;
                selectedDistributorName = "";

                selectedOtherLocationName = "";
                if (otherLocationList != null) {
                    spnLoadFromLocation.setSelection(0);
                }
                edtSalesExecutive.setText("");
                edtBeat.setText("");
                if (vanLocationListAdapter != null) {
                    spnVan.setSelection(0);
                }

                selectedOtherLocation = null;
                selectedOtherLocationID = -1;
                otherLocationList = null;
                filteredOtherLocationList = null;
                selectedVendorLocationStateId = -1;

                selectedSalesExecutive = null;
                selectedSalesExecutiveID = -1;
                selectedSalesExecutiveName = "";
                distributorSalesExecutiveList = null;
                filteredDistributorSalesExecutiveList = null;

                selectedBeat = null;
                selectedBeatID = "";
                selectedBeatCode = "";
                beatPlanningList = null;
                filteredBeatPlanningList = null;

                selectedVanLocationName = "";
                selectedVanLocation = null;
                selectedVanLocationID = -1;
                vanLocationList = null;
                filteredVanLocationList = null;
            }
        }
    }

    private void getDistributorLocationDataFromDatabase(int selectedDistributorID) {
        // Reads only rows for the chosen distributor; the int is written inside quotes, so ID 57
        // gives PartyID = '57'. When none are cached and the device is online,
        // DistributorLocationBGProcessing fetches them and then runs this same query again.
        String selectDistributorLocationListQuery = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID + "'";
        DataHolder dataHolder = WBTea.mDBAdapter.read(selectDistributorLocationListQuery);
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            setDistributorLocationListToArrayList(dataHolder);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorLocationBGProcessing = new DistributorLocationBGProcessing();
                mDistributorLocationBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Builds PartyLocation objects from rows, then splits them by LocationType into a van list and
     * an other list, each led by a placeholder with ID -1. Both spinners get new adapters here,
     * and a spinner with exactly one real entry is preselected.
     */
    private void setDistributorLocationListToArrayList(DataHolder distributorLocationListDataHolder) {
        ArrayList<PartyLocation> tempDistributorLocationList = new ArrayList<>();
        for (int index = 0; index < distributorLocationListDataHolder.getmRow().size(); index++) {
            PartyLocation vehicleLocation = new PartyLocation();
            if (distributorLocationListDataHolder.getmRow().get(index).get("PartyLocationID") != null) {
                // PartyLocationID and LocationStateID must hold integer text for Integer.parseInt.
                // Missing ones become -1, and missing text columns become empty.
                vehicleLocation.setPartyLocationId(Integer.parseInt(distributorLocationListDataHolder.getmRow().get(index).get("PartyLocationID")));
            } else {
                vehicleLocation.setPartyLocationId(-1);
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("LocationType") != null) {
                vehicleLocation.setLocationType(distributorLocationListDataHolder.getmRow().get(index).get("LocationType"));
            } else {
                vehicleLocation.setLocationType("");
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("LocationName") != null) {
                vehicleLocation.setLocationName(distributorLocationListDataHolder.getmRow().get(index).get("LocationName"));
            } else {
                vehicleLocation.setLocationName("");
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("LocationAddress") != null) {
                vehicleLocation.setLocationAddress(distributorLocationListDataHolder.getmRow().get(index).get("LocationAddress"));
            } else {
                vehicleLocation.setLocationAddress("");
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("GSTIN") != null) {
                vehicleLocation.setGSTIN(distributorLocationListDataHolder.getmRow().get(index).get("GSTIN"));
            } else {
                vehicleLocation.setGSTIN("");
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("LocationStateID") != null) {
                vehicleLocation.setLocationStateId(Integer.parseInt(distributorLocationListDataHolder.getmRow().get(index).get("LocationStateID")));
            } else {
                vehicleLocation.setLocationStateId(-1);
            }
            if (distributorLocationListDataHolder.getmRow().get(index).get("LocationStateName") != null) {
                vehicleLocation.setLocationStateName(distributorLocationListDataHolder.getmRow().get(index).get("LocationStateName"));
            } else {
                vehicleLocation.setLocationStateName("");
            }
            tempDistributorLocationList.add(vehicleLocation);
        }
        // The lists are rebuilt only when at least one row was read. Otherwise the spinners keep
        // whatever adapters they had.
        if (tempDistributorLocationList.size() > 0) {
            vanLocationList = new ArrayList<>();
            PartyLocation vanLoc = new PartyLocation();
            vanLoc.setLocationName(getString(R.string.lbl_default_select));
            vanLoc.setPartyLocationId(-1);
            vanLocationList.add(vanLoc);

            otherLocationList = new ArrayList<>();
            PartyLocation other_loc = new PartyLocation();
            other_loc.setLocationName(getString(R.string.lbl_default_select));
            other_loc.setPartyLocationId(-1);
            otherLocationList.add(other_loc);
            for (int counter = 0; counter < tempDistributorLocationList.size(); counter++) {
                // LocationType is compared case-insensitively with VAN. Every other value,
                // including the empty default for a missing column, goes to the source-location
                // list.
                if (tempDistributorLocationList.get(counter).getLocationType().equalsIgnoreCase("VAN")) {
                    vanLocationList.add(tempDistributorLocationList.get(counter));
                } else {
                    otherLocationList.add(tempDistributorLocationList.get(counter));
                }
            }

            // The placeholder makes this size at least 1, so the van adapter is set whenever any
            // location row exists.
            if (vanLocationList.size() > 0) {
                vanLocationListAdapter = new VanLocationListAdapter(mActivity, R.layout.spn_list_item, vanLocationList);
                spnVan.setAdapter(vanLocationListAdapter);
                // Size 2 means the placeholder plus exactly one van, so that van is stored and
                // shown. Example: one van row gives [placeholder, van], and index 1 is selected.
                if (vanLocationList.size() == 2) {
                    setVanLocationData(vanLocationList.get(1));
                    spnVan.setSelection(1);
                } else {
                    // With no van or several vans, the van remembered in the session as last
                    // loaded is preselected if it is in this list. The != -1 check keeps the
                    // placeholder, whose ID is -1, from matching. If the remembered van is absent,
                    // the van selection fields are left as they were.
                    if (SessionManager.getLastLoadedVanID() != -1) {
                        for (int index = 0; index < vanLocationList.size(); index++) {
                            if (SessionManager.getLastLoadedVanID() == vanLocationList.get(index).getPartyLocationId().intValue()) {
                                setVanLocationData(vanLocationList.get(index));
                                spnVan.setSelection(index);
                                break;
                            }
                        }
                    } else {
                        // With no remembered van, the van selection is cleared and the spinner
                        // shows the placeholder.
                        selectedVanLocation = null;
                        selectedVanLocationID = -1;
                        selectedVanLocationName = "";

                        if (vanLocationListAdapter != null) {
                            spnVan.setSelection(0);
                        }
                    }
                }
            }

            if (otherLocationList.size() > 0) {
                otherListAdapter = new OtherLocationListAdapter(mActivity, R.layout.spn_list_item, otherLocationList);
                spnLoadFromLocation.setAdapter(otherListAdapter);
                // Same single-entry rule for source locations. With none or several real entries,
                // the selection and state ID are cleared and the placeholder is shown; for
                // example, a distributor with only vans leaves [placeholder] and takes this path.
                if (otherLocationList.size() == 2) {
                    setOtherLocationData(otherLocationList.get(1));
                    spnLoadFromLocation.setSelection(1);
                } else {
                    selectedOtherLocation = null;
                    selectedOtherLocationID = -1;
                    selectedOtherLocationName = "";

                    spnLoadFromLocation.setSelection(0);
                    selectedVendorLocationStateId = -1;
                }
            }
        }
    }

    /**
     * Copies a picked location into the selection fields: a missing or blank name becomes empty,
     * and a missing ID or state ID becomes -1. A null argument changes nothing.
     */
    private void setOtherLocationData(PartyLocation selectedOtherLoc) {
        if (selectedOtherLoc != null) {
            selectedOtherLocation = selectedOtherLoc;
            if (selectedOtherLocation.getLocationName() != null && !selectedOtherLocation.getLocationName().trim().equalsIgnoreCase("")) {
                selectedOtherLocationName = selectedOtherLocation.getLocationName().trim();
            } else {
                selectedOtherLocationName = "";
            }
            if (selectedOtherLocation.getPartyLocationId() != null) {
                selectedOtherLocationID = selectedOtherLocation.getPartyLocationId();
            } else {
                selectedOtherLocationID = -1;
            }
            if (selectedOtherLocation.getLocationStateId() != null) {
                selectedVendorLocationStateId = selectedOtherLocation.getLocationStateId();
            } else {
                selectedVendorLocationStateId = -1;
            }
        }
    }

    /**
     * Same rules as setOtherLocationData, applied to the van and without a state ID.
     */
    private void setVanLocationData(PartyLocation selectedVanLoc) {
        if (selectedVanLoc != null) {
            selectedVanLocation = selectedVanLoc;
            if (selectedVanLocation.getPartyLocationId() != null) {
                selectedVanLocationID = selectedVanLocation.getPartyLocationId();
            } else {
                selectedVanLocationID = -1;
            }
            if (selectedVanLocation.getLocationName() != null && !selectedVanLocation.getLocationName().trim().equalsIgnoreCase("")) {
                selectedVanLocationName = selectedVanLocation.getLocationName().trim();
            } else {
                selectedVanLocationName = "";
            }
        }
    }

    /**
     * Executives are always fetched from the server, never from the database. Offline, a toast
     * appears and no executive list is loaded.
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
     * Fetches the chosen distributor's executives. The Call is built on the UI thread in
     * onPreExecute, run synchronously in doInBackground, and its result handled back on the UI
     * thread in onPostExecute, where the dropdown adapter is set.
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // selectedDistributorID is read when the task starts, so the distributor must be set
            // before execute(). The other arguments are passed as they stand.
            callDistributorSalesExecutiveList = RetrofitClient.getApiEndPoint().distributorSalesExecutiveList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, SessionManager.getUserName(), selectedDistributorID, getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... voids) {
            SalesExecutiveListPojo salesExecutiveListPojo = null;
            try {
                // execute() blocks this background thread. An IOException leaves the result null,
                // and so does a non-success HTTP status, because body() is then null;
                // onPostExecute reports both as no response.
                salesExecutiveListPojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return salesExecutiveListPojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo salesExecutiveListPojo) {
            // Response handling shared by every fetch here: code 1 is success; code -1 clears the
            // session and restarts at LoginActivity; any other code shows the server's message; a
            // missing body, message or code shows lbl_no_response_from_server.
            if (salesExecutiveListPojo != null) {
                if (salesExecutiveListPojo.getMessage() != null) {
                    if (salesExecutiveListPojo.getMessage().getResponseCode() != null) {
                        if (salesExecutiveListPojo.getMessage().getResponseCode() == 1) {
                            // A success with no users only shows the server message, and any
                            // earlier list and adapter stay in place.
                            if (salesExecutiveListPojo.getUser() != null && salesExecutiveListPojo.getUser().size() > 0) {
                                distributorSalesExecutiveList = new ArrayList<>();
                                distributorSalesExecutiveList.addAll(salesExecutiveListPojo.getUser());
                                if (distributorSalesExecutiveList.size() > 0) {
                                    DistributorExecutiveListAdapter2 adapter2 = new DistributorExecutiveListAdapter2(mActivity, R.layout.spn_list_item, distributorSalesExecutiveList);
                                    edtSalesExecutive.setThreshold(1);
                                    edtSalesExecutive.setAdapter(adapter2);
                                }
                            } else {
                                Toast.showShortToast(mActivity, salesExecutiveListPojo.getMessage().getResponseMessage());
                            }
                        } else if (salesExecutiveListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, salesExecutiveListPojo.getMessage().getResponseMessage());

                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, salesExecutiveListPojo.getMessage().getResponseMessage());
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
            // The task reference and loader dialog are released after the response is handled, on
            // every outcome.
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Stores the picked executive; a null argument does nothing. A blank name clears the field
     * text. A missing user ID becomes -1, so btnNext will ask for an executive again.
     */
    private void setDistributorExecutiveData(User selectedSalesExe) {
        if (selectedSalesExe != null) {
            selectedSalesExecutive = selectedSalesExe;
            if (selectedSalesExecutive.getUserName() != null && !selectedSalesExecutive.getUserName().equalsIgnoreCase("")) {
                edtSalesExecutive.setText(selectedSalesExecutive.getUserName());
                selectedSalesExecutiveName = selectedSalesExecutive.getUserName().trim();
            } else {
                edtSalesExecutive.setText("");
            }
            if (selectedSalesExecutive.getUserID() != null) {
                selectedSalesExecutiveID = selectedSalesExecutive.getUserID();
            } else {
                selectedSalesExecutiveID = -1;
            }
        }
    }

    /**
     * Loads beats and picks one where the rules allow. The request is sent with enqueue, so this
     * method returns at once. Retrofit runs the callbacks later on the main thread, and each
     * callback hides the loader dialog opened here.
     */
    private void beatPlanningListAPICall(int distributorId, int salesExecutiveID) {
        CustomLoaderDialog mCustomLoaderDialog1 = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog1.show(false);
        // The request is built from the distributor ID and the session credentials.
        // salesExecutiveID is written to the log below.
        Call<BeatPlanningListPojo> beatPlanningListPojoCall = RetrofitClient.getApiEndPoint().beatPlanningList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), distributorId, getString(R.string.lbl_mobile));


        Logg.e("EnterprisesCode", getString(R.string.lbl_enterprise_code_value));
        Logg.e("SalesExecutiveId", salesExecutiveID);
        Logg.e("DistributorId", distributorId);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));
        beatPlanningListPojoCall.enqueue(new Callback<BeatPlanningListPojo>() {
            @Override
            public void onResponse(Call<BeatPlanningListPojo> call, Response<BeatPlanningListPojo> response) {
                if (mCustomLoaderDialog1.isShowing()) {
                    mCustomLoaderDialog1.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 with beats: the list replaces beatPlanningList and a new
                            // adapter is bound, which resets filteredBeatPlanningList. Code 1 with
                            // no beats only shows the server message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {
                                    beatPlanningList = new ArrayList<>();
                                    beatPlanningList.addAll(response.body().getBeatPlanningBeatCodes());
                                    if (beatPlanningList.size() > 0) {
                                        BeatPlanningListAdapter adapter2 = new BeatPlanningListAdapter(mActivity, R.layout.spn_list_item, beatPlanningList);
                                        edtBeat.setThreshold(1);
                                        edtBeat.setAdapter(adapter2);
                                        // Exactly one beat is chosen automatically. With more than
                                        // one, the beat selection is cleared.
                                        if (beatPlanningList.size() == 1) {
                                            edtBeat.clearFocus();
                                            BeatPlanningBeatCode beat = beatPlanningList.get(0);
                                            setBeatData(beat);
                                        } else {
                                            edtBeat.setText("");
                                            selectedBeat = null;
                                            selectedBeatID = "";
                                            selectedBeatCode = "";
                                        }
                                        // For a distributor executive, today's plan overrides the
                                        // choice above: the first beat whose salesExecutiveId
                                        // equals the session user ID is chosen. Example: if
                                        // today's plan lists beats for executives 12 and 15 and
                                        // the user is 15, the second beat is set. No match, or no
                                        // plan, clears the beat text, ID and code.
                                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
                                            if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                                boolean isMatchFound = false;
                                                for (int index = 0; index < response.body().getTodayBeatPlanningList().getBeatcodes().size(); index++) {
                                                    if (response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId() != null && response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                        BeatPlanningBeatCode beat = response.body().getTodayBeatPlanningList().getBeatcodes().get(index);
                                                        setBeatData(beat);
                                                        isMatchFound = true;
                                                        break;
                                                    }
                                                }
                                                if (!isMatchFound) {
                                                    edtBeat.setText("");
                                                    selectedBeatID = "";
                                                    selectedBeatCode = "";
                                                }
                                            } else {
                                                edtBeat.setText("");
                                                selectedBeatID = "";
                                                selectedBeatCode = "";
                                            }
                                        } else {
                                            edtBeat.setText("");
                                            selectedBeatID = "";
                                            selectedBeatCode = "";
                                        }
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                utils.clearSession();

                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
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
            }

            @Override
            public void onFailure(Call<BeatPlanningListPojo> call, Throwable t) {
                // A transport failure shows the Throwable's message and changes no beat state.
                if (mCustomLoaderDialog1.isShowing()) {
                    mCustomLoaderDialog1.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Stores the beat and shows "code - description", or just the code when the description is
     * blank; a blank code clears the text. ID and code are trimmed, and missing ones become empty.
     * Example: code B12 with description Market Road shows "B12 - Market Road" and stores B12 as
     * selectedBeatCode. The parameter shadows the field, hence the this. prefix.
     */
    private void setBeatData(BeatPlanningBeatCode selectedBeat) {
        if (selectedBeat != null) {
            this.selectedBeat = selectedBeat;
            if (this.selectedBeat.getBeatCode() != null && !this.selectedBeat.getBeatCode().trim().equalsIgnoreCase("")) {
                if (this.selectedBeat.getBeatDescription() != null && !this.selectedBeat.getBeatDescription().trim().equalsIgnoreCase("")) {
                    edtBeat.setText(this.selectedBeat.getBeatCode().trim() + " - " + this.selectedBeat.getBeatDescription().trim());
                } else {
                    edtBeat.setText(this.selectedBeat.getBeatCode().trim());
                }
            } else {
                edtBeat.setText("");
            }
            if (this.selectedBeat.getBeatId() != null && !this.selectedBeat.getBeatId().trim().equalsIgnoreCase("")) {
                selectedBeatID = this.selectedBeat.getBeatId().trim();
            } else {
                selectedBeatID = "";
            }
            if (this.selectedBeat.getBeatCode() != null && !this.selectedBeat.getBeatCode().trim().equalsIgnoreCase("")) {
                selectedBeatCode = this.selectedBeat.getBeatCode().trim();
            } else {
                selectedBeatCode = "";
            }
        }
    }

    /**
     * Fetches distributors when DistributorMaster is empty, writes them to the table and stamps
     * the sync time. It then rebuilds the dropdown from the table rather than from the response.
     */
    private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {
        Call<PartyListPojo> callDistributorList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            callDistributorList = RetrofitClient.getApiEndPoint().partyList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "", 4, "", getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyListPojo doInBackground(Void... voids) {
            PartyListPojo customerListPojo = null;
            try {
                customerListPojo = callDistributorList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return customerListPojo;
        }

        @Override
        protected void onPostExecute(PartyListPojo partyListPojo) {
            if (partyListPojo != null) {
                if (partyListPojo.getMessage() != null) {
                    if (partyListPojo.getMessage().getResponseCode() != null) {
                        if (partyListPojo.getMessage().getResponseCode() == 1) {
                            if (partyListPojo.getParties() != null && partyListPojo.getParties().size() > 0) {
                                // Received parties are written through
                                // utils.insertDistributorsInDB. A success with no parties empties
                                // the whole DistributorMaster table instead.
                                utils.insertDistributorsInDB(partyListPojo.getParties());
                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                Toast.showShortToast(mActivity, partyListPojo.getMessage().getResponseMessage());
                            }
                            // SyncMaster keeps one timestamp row per module name. The row is
                            // updated when present and inserted otherwise, using the current time
                            // formatted by WBTea.sdf_date_time.
                            String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (partyListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, partyListPojo.getMessage().getResponseMessage());

                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // A code other than 1 or -1 also empties DistributorMaster and stamps
                            // the sync time, without a toast.
                            WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                            String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            // The table read below runs after every outcome, including the -1 path. It binds the
            // dropdown only if rows now exist, so a failed fetch leaves the distributor field with
            // no list.
            mDistributorProcessing = null;
            if (mCustomLoaderDialog != null) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
            String selectDistributorListQuery = "SELECT * FROM DistributorMaster";
            DataHolder dataHolder = WBTea.mDBAdapter.read(selectDistributorListQuery);
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                setDistributorListToArrayList(dataHolder);
            }
        }
    }

    /**
     * Distributor dropdown adapter. Its count and items come from filteredDistributorList, not
     * from the list given to super, so the filter can change what is shown.
     */
    private class DistributorListAdapter2 extends ArrayAdapter<Party> {
        Filter nameFilter = new Filter() {
            // Only the party name is written into the field when a row is picked.
            public String convertResultToString(Object resultValue) {
                return ((Party) resultValue).getPartyName();
            }

            // Case-insensitive substring match on party name over the full distributorList. A
            // blank query returns null, and publishResults ignores it, so the last non-blank
            // result stays in filteredDistributorList. Example: the query "DEP" lowercases to
            // "dep" and matches both North Depot and South Depot.
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    List<Party> list = distributorList;

                    int count = list.size();
                    final List<Party> nlist = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        String filterableString = "" + list.get(i).getPartyName();
                        if (filterableString.toLowerCase().contains(filterString)) {
                            nlist.add(list.get(i));
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();

                    return results;
                } else {
                    return null;
                }
            }

            // Runs on the UI thread. Replacing the shared filtered list and notifying makes
            // getCount, getItem and the item-click positions follow the query.
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredDistributorList = (ArrayList<Party>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };

        /**
         * The constructor seeds filteredDistributorList with every item, so the dropdown and click
         * positions start out matching the full list.
         */
        DistributorListAdapter2(Context context, int textViewResourceId, ArrayList<Party> items) {
            super(context, textViewResourceId, textViewResourceId, items);
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredDistributorList != null) {
                return filteredDistributorList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Party getItem(int arg0) {
            return filteredDistributorList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, otherwise inflates spn_list_item, and shows the
         * party name in tvName.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            Party distributor = filteredDistributorList.get(position);
            if (distributor != null) {
                ((TextView) convertView.findViewById(R.id.tvName)).setText(distributor.getPartyName());
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }
    }

    /**
     * Fetches the chosen distributor's locations when none are cached, stores them and stamps the
     * sync time. It then reads the cached rows for selectedDistributorID again to rebuild both
     * spinners.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // selectedDistributorID is read here when the task starts, and the same field is read
            // again for the query in onPostExecute.
            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, 4, selectedDistributorID, getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo partyLocationListPojo = null;
            try {
                partyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return partyLocationListPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo partyLocationListPojo) {
            if (partyLocationListPojo != null) {
                if (partyLocationListPojo.getMessage() != null) {
                    if (partyLocationListPojo.getMessage().getResponseCode() != null) {
                        if (partyLocationListPojo.getMessage().getResponseCode() == 1) {
                            if (partyLocationListPojo.getPartyLocations() != null && partyLocationListPojo.getPartyLocations().size() > 0) {
                                // Locations are stored together with selectedDistributor, which is
                                // why each caller sets that field before starting a location load.
                                utils.insertPartyLocationInDB(partyLocationListPojo.getPartyLocations(), selectedDistributor);
                            } else {
                                // Delete with a null selection empties the whole
                                // DistributorLocations table, not only this distributor's rows. A
                                // code other than 1 or -1 does the same below.
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                Toast.showShortToast(mActivity, partyLocationListPojo.getMessage().getResponseMessage());
                            }
                            String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (partyLocationListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, partyLocationListPojo.getMessage().getResponseMessage());

                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                            String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            mDistributorLocationBGProcessing = null;
            if (mCustomLoaderDialog != null) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
            // Same query as getDistributorLocationDataFromDatabase. Rows present after any outcome
            // rebuild both spinners.
            String selectDistributorLocationListQuery = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID + "'";
            DataHolder dataHolder = WBTea.mDBAdapter.read(selectDistributorLocationListQuery);
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(dataHolder);
            }
        }
    }

    /**
     * Spinner adapter for source locations with no filtering. It copies the items into
     * filteredOtherLocationList and serves rows from that copy.
     */
    private class OtherLocationListAdapter extends BaseAdapter {
        OtherLocationListAdapter(Context context, int textViewResourceId, ArrayList<PartyLocation> items) {
            filteredOtherLocationList = new ArrayList<>();
            filteredOtherLocationList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredOtherLocationList != null) {
                return filteredOtherLocationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public PartyLocation getItem(int arg0) {
            return filteredOtherLocationList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * tvName is set only for a non-blank name, so a recycled view keeps its earlier text for a
         * row without one.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            PartyLocation item = filteredOtherLocationList.get(position);
            if (item != null) {
                if (item.getLocationName() != null && !item.getLocationName().trim().equalsIgnoreCase("")) {
                    ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getLocationName());
                }
            }
            return convertView;
        }
    }

    /**
     * Same as OtherLocationListAdapter, backed by filteredVanLocationList for the van spinner.
     */
    private class VanLocationListAdapter extends BaseAdapter {
        VanLocationListAdapter(Context context, int textViewResourceId, ArrayList<PartyLocation> items) {
            filteredVanLocationList = new ArrayList<>();
            filteredVanLocationList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredVanLocationList != null) {
                return filteredVanLocationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public PartyLocation getItem(int arg0) {
            return filteredVanLocationList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            PartyLocation item = filteredVanLocationList.get(position);
            if (item != null) {
                if (item.getLocationName() != null && !item.getLocationName().trim().equalsIgnoreCase("")) {
                    ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getLocationName());
                }
            }
            return convertView;
        }
    }

    /**
     * Executive dropdown adapter. Its filtering, count and click positions follow
     * filteredDistributorSalesExecutiveList, the same way DistributorListAdapter2 does, matching
     * on user name.
     */
    private class DistributorExecutiveListAdapter2 extends ArrayAdapter<User> {
        Filter nameFilter = new Filter() {
            public String convertResultToString(Object resultValue) {
                return ((User) resultValue).getUserName();
            }

            // Scans distributorSalesExecutiveList, which the executive task fills before it
            // creates this adapter. A blank query returns null and leaves the last filtered result
            // shown.
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    List<User> list = distributorSalesExecutiveList;

                    int count = list.size();
                    final List<User> nlist = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        String filterableString = "" + list.get(i).getUserName();
                        if (filterableString.toLowerCase().contains(filterString)) {
                            nlist.add(list.get(i));
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();

                    return results;
                } else {
                    return null;
                }
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredDistributorSalesExecutiveList = (ArrayList<User>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };

        DistributorExecutiveListAdapter2(Context context, int textViewResourceId, ArrayList<User> items) {
            super(context, textViewResourceId, textViewResourceId, items);
            filteredDistributorSalesExecutiveList = new ArrayList<>();
            filteredDistributorSalesExecutiveList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredDistributorSalesExecutiveList != null) {
                return filteredDistributorSalesExecutiveList.size();
            } else {
                return 0;
            }
        }

        @Override
        public User getItem(int arg0) {
            return filteredDistributorSalesExecutiveList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            User executive = filteredDistributorSalesExecutiveList.get(position);
            if (executive != null) {
                ((TextView) convertView.findViewById(R.id.tvName)).setText(executive.getUserName());
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }
    }

    /**
     * Beat dropdown adapter. It matches on either beat code or description and draws three-line
     * rows.
     */
    private class BeatPlanningListAdapter extends ArrayAdapter<BeatPlanningBeatCode> {
        Filter nameFilter = new Filter() {
            // Only the beat code is written on pick. The item-click listener runs after the text
            // is replaced, and its setBeatData call then shows code and description.
            public String convertResultToString(Object resultValue) {
                return ((BeatPlanningBeatCode) resultValue).getBeatCode();
            }

            // A beat matches when its trimmed code or trimmed description contains the lowercased
            // query. Example: the query "road" matches code B12 with description Market Road
            // through the description alone.
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    List<BeatPlanningBeatCode> list = beatPlanningList;

                    int count = list.size();
                    final List<BeatPlanningBeatCode> nlist = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        String itemCode = "";
                        String itemDesc = "";
                        if (list.get(i).getBeatCode() != null && !list.get(i).getBeatCode().trim().equalsIgnoreCase("")) {
                            itemCode = list.get(i).getBeatCode().trim();
                        }
                        if (list.get(i).getBeatDescription() != null && !list.get(i).getBeatDescription().trim().equalsIgnoreCase("")) {
                            itemDesc = list.get(i).getBeatDescription().trim();
                        }
                        if (itemCode.toLowerCase().contains(filterString) || itemDesc.toLowerCase().contains(filterString)) {
                            nlist.add(list.get(i));
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();

                    return results;
                } else {
                    return null;
                }
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredBeatPlanningList = (ArrayList<BeatPlanningBeatCode>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };

        /**
         * Seeds filteredBeatPlanningList with all beats, so each new adapter also drops any
         * filtered result left from an earlier list.
         */
        BeatPlanningListAdapter(Context context, int textViewResourceId, ArrayList<BeatPlanningBeatCode> items) {
            super(context, textViewResourceId, textViewResourceId, items);
            filteredBeatPlanningList = new ArrayList<>();
            filteredBeatPlanningList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredBeatPlanningList != null) {
                return filteredBeatPlanningList.size();
            } else {
                return 0;
            }
        }

        @Override
        public BeatPlanningBeatCode getItem(int arg0) {
            return filteredBeatPlanningList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates list_item_common, a different row layout from the other adapters, and fills
         * three of its text views.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.list_item_common, parent, false);
                }
            }
            BeatPlanningBeatCode beat = filteredBeatPlanningList.get(position);
            if (beat != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                // tvOutstandingAmount and tvGSTIN are used here for the executive name and the
                // plan day. Each is hidden when its value is blank.
                TextView tvOutstandingAmount = convertView.findViewById(R.id.tvOutstandingAmount);
                TextView tvGSTIN = convertView.findViewById(R.id.tvGSTIN);
                if (beat.getBeatCode() != null && !beat.getBeatCode().trim().equalsIgnoreCase("")) {
                    if (beat.getBeatDescription() != null && !beat.getBeatDescription().trim().equalsIgnoreCase("")) {
                        tvName.setText(beat.getBeatCode() + " - " + beat.getBeatDescription());
                    } else {
                        tvName.setText(beat.getBeatCode());
                    }
                }
                tvOutstandingAmount.setVisibility(View.GONE);
                if (beat.getSalesExecutiveName() != null && !beat.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                    tvOutstandingAmount.setVisibility(View.VISIBLE);
                    tvOutstandingAmount.setText("Sales Executive : " + beat.getSalesExecutiveName().trim());
                } else {
                    tvOutstandingAmount.setVisibility(View.GONE);
                }
                tvGSTIN.setVisibility(View.GONE);
                if (beat.getDay() != null && !beat.getDay().trim().equalsIgnoreCase("")) {
                    tvGSTIN.setVisibility(View.VISIBLE);
                    tvGSTIN.setText("Day : " + beat.getDay().trim());
                } else {
                    tvGSTIN.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }
    }
}
