/*
 * Lists the retailers saved on the device that are still marked IsSubmit 'false' in PartyMaster,
 * and lets the user post one of them to the server. Loading starts in onCreate after a short
 * delay. getRetailerList checks that at least one pending row exists, then
 * PartyListHolderProcessing builds retailerList on a worker thread and binds it to
 * MyRetailerListAdapter. retailerList is the full loaded list; filteredRetailerList is what the
 * adapter draws, and the search filter replaces it. Tapping a row opens openPostRetailerDialog,
 * and postDataToServer sends the party through saveRetailer. On an accepted reply it moves the
 * local party id to the server's id across every table that refers to it; every other outcome only
 * raises RetryCount.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Swipe-to-refresh calls onRefresh, and the posting service calls updateUI through the CallBack
 * interface. Both paths end in getRetailerList, so every refresh source reloads the list the same
 * way.
 */
public class PendingRetailersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    private FloatingActionButton fabAddRetailer;
    private PendingRetailersActivity mActivity;
    /**
     * Request code passed to startActivityForResult when opening CreateRetailerActivity.
     * onActivityResult reloads only when this code comes back together with RESULT_OK, so a
     * cancelled create screen changes nothing.
     */
    private int REQUEST_CODE_ADD_RETAILER = 1;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    /**
     * Full list of pending retailers. Each run of PartyListHolderProcessing replaces it with a new
     * ArrayList. The search filter always matches against this list, so each new search starts
     * from every loaded row rather than from the previous result. It stays null until the first
     * load runs.
     */
    private ArrayList<Retailer> retailerList = null;
    /**
     * The list the adapter draws. The adapter constructor points it at the same object as
     * retailerList, and each search result replaces it with a new list. onBindViewHolder,
     * getItemCount, the status dialog and updateRetailerStatus all index into it, so positions
     * always refer to the filtered view.
     */
    private ArrayList<Retailer> filteredRetailerList = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyRetailerListAdapter myRetailerListAdapter;
    /**
     * Set when a list load starts and reset to null in the load task's onPostExecute.
     */
    private PartyListHolderProcessing mPartyListHolderProcessing;
    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listMyRetailers;
    private Toolbar toolbar;
    private ImageView ivBack;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android refuses window
        // features once content has been added. The two calls together give a full-screen window
        // with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = this;
        // Provides the financial-year check that gates adding and posting retailers, and the
        // connectivity check used before posting.
        utils = new Utils();

        // findViews fills the toolbar and every other view field. It must run before
        // setSupportActionBar and before any listener below touches edtSearch, fabAddRetailer,
        // listMyRetailers or ivBack.
        findViews();

        setSupportActionBar(toolbar);

        // The first load is deferred. The task sleeps 300 ms on a worker thread and then calls
        // getRetailerList on the UI thread.
        new MyRetailerFragmentProcessing().execute();

        // Registers this screen with the posting service, so a background post can trigger
        // updateUI and reload the list. The service is only checked once, at creation: if it
        // starts later, this screen is not registered.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(this);
        }

        // Starts with the search icon as the right-hand compound drawable. The text watcher swaps
        // it for the delete icon as soon as there is text.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first non-empty load, hence the guard.
                // Filtering runs asynchronously, and its result arrives in
                // RetailerFilter.publishResults, which replaces filteredRetailerList.
                if (myRetailerListAdapter != null) {
                    myRetailerListAdapter.getFilter().filter(s.toString());
                }

                // Any text swaps in the delete icon, which the touch listener below treats as a
                // clear button. With no text the search icon shows again.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // index 2 is the right compound drawable (the clear icon)
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // event.getX is measured from the view's own left edge. A tap counts when it
                    // falls within the right drawable's width, measured from the right side after
                    // taking off the left compound padding. Example: width 600, drawable 48, left
                    // padding 16 gives a threshold of 536, so a release at x 540 clears the text.
                    // Returning false lets the EditText still handle the touch for focus and
                    // cursor placement.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });

        fabAddRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both adding a retailer and posting one first require utils.validateFinancialYear
                // to pass. Otherwise only a toast is shown and no screen opens.
                if (utils.validateFinancialYear()) {
                    Intent intent = new Intent(mActivity, CreateRetailerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ADD_RETAILER);
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        listMyRetailers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the add button and scrolling up shows it again. The
                // visibility check stops it being toggled on every scroll event in the same
                // direction. Both setVisibility and hide/show are called, so the stored visibility
                // and the animated state agree.
                if (dy > 0 && fabAddRetailer.getVisibility() == View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.GONE);
                    fabAddRetailer.hide();
                } else if (dy < 0 && fabAddRetailer.getVisibility() != View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.VISIBLE);
                    fabAddRetailer.show();
                }
            }
        });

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
        // The posting service outlives this screen, so it is no longer told about posts.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(null);
        }
    }

    private void findViews() {
        // Connects the pull gesture to onRefresh and sets the four colours the refresh spinner
        // cycles through.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color
                .blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The screen uses the shared activity_common_list layout, so the title and the search hint
        // are set here rather than in the layout.
        tvTitle.setText(getString(R.string.lbl_pending_retailer));

        viewSearch = findViewById(R.id.viewSearch);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));

        listMyRetailers = findViewById(R.id.listData);
        fabAddRetailer = findViewById(R.id.fabAdd);
        // The add button starts visible. The scroll listener then hides and shows it by comparing
        // against this state.
        fabAddRetailer.setVisibility(View.VISIBLE);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // The empty-state text is set once here. getRetailerList and onPostExecute only toggle its
        // visibility.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_retailer_found));
    }

    /**
     * Triggered by the swipe gesture. The spinner is stopped either in getRetailerList's empty
     * branch or in PartyListHolderProcessing.onPostExecute, so every path through the load clears
     * it.
     */
    @Override
    public void onRefresh() {
        getRetailerList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a retailer is created, the list reloads and the search box is cleared. Clearing
        // the text fires onTextChanged, which filters with an empty string; every row contains "",
        // so the current adapter shows all its rows until the background load replaces the
        // adapter.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_RETAILER) {
            getRetailerList();
            edtSearch.setText("");
            if (myRetailerListAdapter != null) {
                myRetailerListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateUI(String tableName, String apiName, String errorMessage) {
        try {
            getRetailerList();
        } catch (Exception ex) {
            Toast.showShortToast(mActivity, "Unable to update UI");
            ex.printStackTrace();
        }
    }


    private void getRetailerList() {
        // A LIMIT 1 probe only answers whether any pending row exists; the full read runs in the
        // background task. When nothing is pending, the spinner stops and the list and search
        // controls are hidden in favour of the no-data text. The old adapter is kept, but hidden.
        DataHolder holderOfParty = WBTea.mDBAdapter.read("SELECT PartyID FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1");
        if (holderOfParty != null && holderOfParty.getmRow() != null && holderOfParty.getmRow().size() > 0) {
            mPartyListHolderProcessing = new PartyListHolderProcessing();
            mPartyListHolderProcessing.execute();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listMyRetailers.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a confirmation dialog on the dialog_exit layout with caller-supplied texts. The
     * dialog cannot be cancelled, so only its two buttons close it. position indexes
     * filteredRetailerList, and the size check skips the update if the list has shrunk since the
     * dialog opened.
     */
    private void showStatusUpdateDialog(AppCompatActivity activity, String title, String message, String positiveTitle,
                                        String negativeTitle, boolean status, int position) {
        final Dialog dialog_exit = new Dialog(activity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(negativeTitle);
        tvSubmit.setText(positiveTitle);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filteredRetailerList != null && filteredRetailerList.size() > position) {
                    int partyId = filteredRetailerList.get(position).getPartyId();
                    updateRetailerStatus(partyId, status);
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

    }

    /**
     * Writes IsActive as the text "true" or "false". Any result other than -1 from the update
     * counts as success. Only the first matching item in filteredRetailerList is changed. The
     * filter copies references, so that item is the same object held in retailerList, and the
     * change survives the re-filter caused by clearing the search box.
     */
    private void updateRetailerStatus(int partyId, boolean status) {
        long id = WBTea.mDBAdapter.update("PartyMaster",
                new String[]{"IsActive"},
                new String[]{String.valueOf(status)},
                "PartyID =? ",
                new String[]{String.valueOf(partyId)});

        if (id != -1) {
            for (int i = 0; i < filteredRetailerList.size(); i++) {
                if (filteredRetailerList.get(i).getPartyId() != null && filteredRetailerList.get(i).getPartyId().equals(partyId)) {
                    filteredRetailerList.get(i).setActive(status);

                    edtSearch.setText("");
                    if (myRetailerListAdapter != null) {
                        myRetailerListAdapter.notifyDataSetChanged();
                    }

                    break;
                }
            }

            Toast.showShortToast(mActivity, "Retailer Updated Successfully");
        } else {
            Toast.showShortToast(mActivity, "Something went wrong, Please try again later");
        }
    }

    /**
     * Confirmation step before posting, built on the same dialog_exit layout. The dialog cannot be
     * cancelled and stays open while the request runs; the Retrofit callbacks dismiss it.
     * Connectivity is checked again at tap time because it may have dropped since the row was
     * tapped.
     */
    private void openPostRetailerDialog(final DataHolder holderOfParty) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView dialog_title_tv = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        dialog_title_tv.setText(getString(R.string.lbl_post_retailer));

        TextView dialog_message_tv = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        dialog_message_tv.setText(getString(R.string.lbl_confirm_post_retailer));

        TextView dialog_submit_tv = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        dialog_submit_tv.setText(getString(R.string.lbl_post));

        TextView dialog_cancel_tv = (TextView) dialog_exit.findViewById(R.id.tvCancel);
        dialog_cancel_tv.setText(getString(R.string.lbl_cancel));

        dialog_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

        dialog_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isConnectingToInternet(mActivity)) {
                    postDataToServer(holderOfParty, dialog_exit);
                } else {
                    dialog_exit.dismiss();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }


    /**
     * Posts one pending party, using only row 0 of holderOfParty. Each field starts at a default
     * and is replaced when its column is non-empty. The loader is shown first and hidden in either
     * Retrofit callback. Everything after the request, including rekeying local tables, happens in
     * onResponse, so the caller gets no result.
     */
    private void postDataToServer(final DataHolder holderOfParty, final Dialog dialog_exit) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        if (holderOfParty != null && holderOfParty.getmRow() != null && holderOfParty.getmRow().size() > 0) {
            String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String deviceToken = SessionManager.getToken();
            String secretKey = SessionManager.getSecretKey();
            String requestType = "1";
            String partyId = "0";
            String partyName = "";
            String partyCode = "";
            String openingBalanceDate = "";
            // Default balance fields: the amount is "0.0" and the type is "Dr". The checks below
            // keep these defaults when the row's columns are empty.
            String openingBalanceAmount = String.valueOf(0.0d);
            String openingBalanceType = "Dr";
            String partyNameEnglish = "";
            String parentPartyId = "";
            String address = "";
            String isBillToBill = "";
            String cityId = "";
            String districtId = "";
            String stateId = "";
            String countryId = "";
            String zipCode = "";
            String zoneId = "";
            String regionId = "";
            String territoryId = "";
            String subTerritoryId = "";
            String salesChannelId = "";
            String retailCategoryId = "";
            String retailTypeId = "";
            String beatId = "";
            String depotId = "";
            String salesExecutiveofCompanyId = "";
            String salesExecutiveofDistributorId = "";
            String locationJSONData = "";
            String retailerSalesCategoryId = "";
            String retailMarketTypeId = "";
            String contactPersonName = "";
            // Coordinates default to "0.0" rather than an empty string, so the request always
            // carries numeric-looking text for both.
            String geoLocationLat = "0.0";
            String geoLocationLng = "0.0";
            String geoLocationDesc = "";
            boolean isTCSDeduct = false;
            double tcsRate = 0.0d;

            String type = "5";
            String mobileNo = "";
            String phoneNo = "";
            String email = "";
            String website = "";
            String pan = "";
            String gstin = "";
            // callFrom comes from a string resource. requestType, type and hasImage above are
            // fixed values, sent unchanged.
            String callFrom = WBTea.res.getString(R.string.lbl_mobile);
            String hasImage = "false";

            if (holderOfParty.getmRow().get(0).get("PartyID") != null && !holderOfParty.getmRow().get(0).get("PartyID").equalsIgnoreCase("")) {
                // Passing ID columns through Integer.parseInt normalises them, so " 12 " becomes
                // "12". These columns must hold integers: a non-numeric value throws
                // NumberFormatException, and nothing in this method catches it.
                partyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")).trim()));
            } else {
                partyId = "0";
            }

            if (holderOfParty.getmRow().get(0).get("PartyCode") != null && !holderOfParty.getmRow().get(0).get("PartyCode").equalsIgnoreCase("")) {
                partyCode = String.valueOf(holderOfParty.getmRow().get(0).get("PartyCode")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("OpeningBalanceDate") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceDate").equalsIgnoreCase("")) {
                openingBalanceDate = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceDate")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("OpeningBalanceAmount") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceAmount").equalsIgnoreCase("")) {
                // The round trip through Double makes the amount canonical, so "1500" is sent as
                // "1500.0". An empty column resets it to "0.0".
                openingBalanceAmount = String.valueOf(Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceAmount")).trim()));
            } else {
                openingBalanceAmount = String.valueOf(0.0d);
            }

            if (holderOfParty.getmRow().get(0).get("OpeningBalanceType") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceType").equalsIgnoreCase("")) {
                openingBalanceType = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceType")).trim();
            } else {
                openingBalanceType = "Dr";
            }

            if (holderOfParty.getmRow().get(0).get("PartyName") != null && !holderOfParty.getmRow().get(0).get("PartyName").equalsIgnoreCase("")) {
                partyName = String.valueOf(holderOfParty.getmRow().get(0).get("PartyName")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("ParentPartyID") != null && !holderOfParty.getmRow().get(0).get("ParentPartyID").equalsIgnoreCase("")) {
                // The same integer normalisation is used for ParentPartyID and the location and
                // hierarchy IDs below. Each stays "" when its column is empty, unlike partyId,
                // which falls back to "0".
                parentPartyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ParentPartyID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("Address") != null && !holderOfParty.getmRow().get(0).get("Address").equalsIgnoreCase("")) {
                address = String.valueOf(holderOfParty.getmRow().get(0).get("Address")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("IsBillToBill") != null && !holderOfParty.getmRow().get(0).get("IsBillToBill").equalsIgnoreCase("")) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a
                // stored "1" is sent as "false".
                isBillToBill = String.valueOf(Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsBillToBill")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("CityID") != null && !holderOfParty.getmRow().get(0).get("CityID").equalsIgnoreCase("")) {
                cityId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CityID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("DistrictID") != null && !holderOfParty.getmRow().get(0).get("DistrictID").equalsIgnoreCase("")) {
                districtId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DistrictID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("StateID") != null && !holderOfParty.getmRow().get(0).get("StateID").equalsIgnoreCase("")) {
                stateId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("StateID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("CountryID") != null && !holderOfParty.getmRow().get(0).get("CountryID").equalsIgnoreCase("")) {
                countryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CountryID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("ZipCode") != null && !holderOfParty.getmRow().get(0).get("ZipCode").equalsIgnoreCase("")) {
                zipCode = String.valueOf(holderOfParty.getmRow().get(0).get("ZipCode")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("SubTerritoryID") != null && !holderOfParty.getmRow().get(0).get("SubTerritoryID").equalsIgnoreCase("")) {
                subTerritoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SubTerritoryID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("TerritoryID") != null && !holderOfParty.getmRow().get(0).get("TerritoryID").equalsIgnoreCase("")) {
                territoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("TerritoryID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("RegionID") != null && !holderOfParty.getmRow().get(0).get("RegionID").equalsIgnoreCase("")) {
                regionId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RegionID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("ZoneID") != null && !holderOfParty.getmRow().get(0).get("ZoneID").equalsIgnoreCase("")) {
                zoneId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ZoneID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("SalesChannelID") != null && !holderOfParty.getmRow().get(0).get
                    ("SalesChannelID").equalsIgnoreCase("")) {
                salesChannelId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesChannelID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("RetailCategoryID") != null && !holderOfParty.getmRow().get(0).get
                    ("RetailCategoryID").equalsIgnoreCase("")) {
                retailCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailCategoryID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("RetailTypeID") != null && !holderOfParty.getmRow().get(0).get
                    ("RetailTypeID").equalsIgnoreCase("")) {
                retailTypeId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailTypeID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("RetailMarketTypeID") != null && !holderOfParty.getmRow().get(0).get("RetailMarketTypeID").equalsIgnoreCase("")) {
                // RetailMarketTypeID is only trimmed, not parsed as an integer, so whatever text
                // is stored is sent as it is.
                retailMarketTypeId = String.valueOf(holderOfParty.getmRow().get(0).get("RetailMarketTypeID")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID") != null && !holderOfParty.getmRow().get(0).get
                    ("RetailerSalesCategoryID").equalsIgnoreCase("")) {
                retailerSalesCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get
                        ("RetailerSalesCategoryID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID").equalsIgnoreCase("")) {
                salesExecutiveofCompanyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID")).trim()));
            }

            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID").equalsIgnoreCase("")) {
                salesExecutiveofDistributorId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID")).trim()));
            }

            // The beat comes from the first BeatRetailerMaster row for this party. beatId stays ""
            // when the party has no beat row or the first row has an empty BeatID.
            String query_beat = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")) + "'";
            DataHolder holder_beat = WBTea.mDBAdapter.read(query_beat);
            if (holder_beat != null && holder_beat.getmRow() != null && holder_beat.getmRow().size() > 0) {
                if (holder_beat.getmRow().get(0).get("BeatID") != null && !holder_beat.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                    beatId = String.valueOf(holder_beat.getmRow().get(0).get("BeatID")).trim();
                }
            }

            if (holderOfParty.getmRow().get(0).get("DepotID") != null && !holderOfParty.getmRow().get(0).get
                    ("DepotID").equalsIgnoreCase("")) {
                depotId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DepotID")).trim()));
            }


            if (holderOfParty.getmRow().get(0).get("ContactPersonName") != null && !holderOfParty.getmRow().get(0).get
                    ("ContactPersonName").equalsIgnoreCase("")) {
                contactPersonName = String.valueOf(holderOfParty.getmRow().get(0).get("ContactPersonName")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("MobileNo") != null && !holderOfParty.getmRow().get(0).get
                    ("MobileNo").equalsIgnoreCase("")) {
                mobileNo = String.valueOf(holderOfParty.getmRow().get(0).get("MobileNo")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("PhoneNo") != null && !holderOfParty.getmRow().get(0).get
                    ("PhoneNo").equalsIgnoreCase("")) {
                phoneNo = String.valueOf(holderOfParty.getmRow().get(0).get("PhoneNo")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("Email") != null && !holderOfParty.getmRow().get(0).get
                    ("Email").equalsIgnoreCase("")) {
                email = String.valueOf(holderOfParty.getmRow().get(0).get("Email")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("Website") != null && !holderOfParty.getmRow().get(0).get
                    ("Website").equalsIgnoreCase("")) {
                website = String.valueOf(holderOfParty.getmRow().get(0).get("Website")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("GSTIN") != null && !holderOfParty.getmRow().get(0).get
                    ("GSTIN").equalsIgnoreCase("")) {
                gstin = String.valueOf(holderOfParty.getmRow().get(0).get("GSTIN")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("PAN") != null && !holderOfParty.getmRow().get(0).get
                    ("PAN").equalsIgnoreCase("")) {
                pan = String.valueOf(holderOfParty.getmRow().get(0).get("PAN")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("GeoLocationLat") != null && !holderOfParty.getmRow().get(0).get
                    ("GeoLocationLat").equalsIgnoreCase("")) {
                geoLocationLat = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLat")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("GeoLocationLng") != null && !holderOfParty.getmRow().get(0).get
                    ("GeoLocationLng").equalsIgnoreCase("")) {
                geoLocationLng = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLng")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("GeoLocationDesc") != null && !holderOfParty.getmRow().get(0).get
                    ("GeoLocationDesc").equalsIgnoreCase("")) {
                geoLocationDesc = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationDesc")).trim();
            }

            if (holderOfParty.getmRow().get(0).get("IsTCSDeduct") != null && !holderOfParty.getmRow().get(0).get
                    ("IsTCSDeduct").equalsIgnoreCase("")) {
                // The same rule as IsBillToBill applies: only "true" in any case sets the flag.
                // tcsRate below is parsed as a double and defaults to 0.0.
                isTCSDeduct = Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsTCSDeduct")).trim());
            } else {
                isTCSDeduct = false;
            }

            if (holderOfParty.getmRow().get(0).get("TCSRate") != null && !holderOfParty.getmRow().get(0).get
                    ("TCSRate").equalsIgnoreCase("")) {
                tcsRate = Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("TCSRate")).trim());
            } else {
                tcsRate = 0.0d;
            }


            // Each PartyLocationMaster row becomes one object with keys PartyLocationId,
            // LocationType, LocationName, LocationAddress, GSTIN, LocationStateId and
            // LocationStateName. Empty text fields become "" and empty IDs become 0. Two rows give
            // {"RetailerLocation":[{...},{...}]}. With no rows the whole field is sent as an empty
            // string, not an empty array.
            String queryForPartyLocation = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow().
                    get(0).get("PartyID")) + "'";
            DataHolder dataHolderForPartyLocation = WBTea.mDBAdapter.read(queryForPartyLocation);
            JSONObject jsonParent = new JSONObject();
            if (dataHolderForPartyLocation != null && dataHolderForPartyLocation.getmRow() != null && dataHolderForPartyLocation.getmRow().size() > 0) {
                JSONArray partyLocations = new JSONArray();
                for (int i = 0; i < dataHolderForPartyLocation.getmRow().size(); i++) {
                    JSONObject jsonLocation = new JSONObject();

                    // The try covers one location. If a JSONException occurs, the partly filled
                    // object is still appended and the loop continues with the next row.
                    try {
                        if (dataHolderForPartyLocation.getmRow().get(i).get("PartyLocationID") != null && !String.valueOf
                                (dataHolderForPartyLocation.getmRow().get(i).get("PartyLocationID")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("PartyLocationId", Integer.parseInt(String.valueOf(dataHolderForPartyLocation.getmRow()
                                    .get(i).get("PartyLocationID")).trim()));
                        } else {
                            jsonLocation.put("PartyLocationId", 0);
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("LocationType") != null && !String.valueOf(dataHolderForPartyLocation
                                .getmRow().get(i).get("LocationType")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("LocationType", String.valueOf(dataHolderForPartyLocation.getmRow().get(i).get("LocationType")
                                    .trim()));
                        } else {
                            jsonLocation.put("LocationType", "");
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("LocationName") != null && !String.valueOf(dataHolderForPartyLocation
                                .getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("LocationName", String.valueOf(dataHolderForPartyLocation.getmRow().get(i).get("LocationName")
                                    .trim()));
                        } else {
                            jsonLocation.put("LocationName", "");
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("LocationAddress") != null && !String.valueOf
                                (dataHolderForPartyLocation.getmRow().get(i).get("LocationAddress")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("LocationAddress", String.valueOf(dataHolderForPartyLocation.getmRow().get(i).get("LocationAddress")
                                    .trim()));
                        } else {
                            jsonLocation.put("LocationAddress", "");
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("GSTIN") != null && !String.valueOf(dataHolderForPartyLocation
                                .getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("GSTIN", String.valueOf(dataHolderForPartyLocation.getmRow().get(i).get("GSTIN")).trim());
                        } else {
                            jsonLocation.put("GSTIN", "");
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("LocationStateID") != null && !String.valueOf
                                (dataHolderForPartyLocation.getmRow().get(i).get("LocationStateID")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("LocationStateId", Integer.parseInt(String.valueOf(dataHolderForPartyLocation.getmRow().get(i)
                                    .get("LocationStateID")).trim()));
                        } else {
                            jsonLocation.put("LocationStateId", 0);
                        }

                        if (dataHolderForPartyLocation.getmRow().get(i).get("LocationStateName") != null && !String.valueOf
                                (dataHolderForPartyLocation.getmRow().get(i).get("LocationStateName")).trim().equalsIgnoreCase("")) {
                            jsonLocation.put("LocationStateName", String.valueOf(dataHolderForPartyLocation.getmRow().get(i).get
                                    ("LocationStateName")
                                    .trim()));
                        } else {
                            jsonLocation.put("LocationStateName", "");
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    partyLocations.put(jsonLocation);
                }
                try {
                    jsonParent.put("RetailerLocation", partyLocations);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                locationJSONData = jsonParent.toString();
            } else {
                locationJSONData = "";
            }

            // Every part is plain text, in the order the saveRetailer signature expects. Numbers
            // and booleans are converted with String.valueOf, and the location JSON travels as one
            // string part.
            ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
            Call<SaveRetailerPojo> call = mApiInterface.saveRetailer(
                    RequestBody.create(MediaType.parse("text/plain"), enterpriseCode),
                    RequestBody.create(MediaType.parse("text/plain"), deviceToken),
                    RequestBody.create(MediaType.parse("text/plain"), secretKey),
                    RequestBody.create(MediaType.parse("text/plain"), requestType),
                    RequestBody.create(MediaType.parse("text/plain"), "0"),
                    RequestBody.create(MediaType.parse("text/plain"), partyName),
                    RequestBody.create(MediaType.parse("text/plain"), partyNameEnglish),
                    RequestBody.create(MediaType.parse("text/plain"), address),
                    RequestBody.create(MediaType.parse("text/plain"), countryId),
                    RequestBody.create(MediaType.parse("text/plain"), stateId),
                    RequestBody.create(MediaType.parse("text/plain"), districtId),
                    RequestBody.create(MediaType.parse("text/plain"), cityId),
                    RequestBody.create(MediaType.parse("text/plain"), zipCode),
                    RequestBody.create(MediaType.parse("text/plain"), mobileNo),
                    RequestBody.create(MediaType.parse("text/plain"), phoneNo),
                    RequestBody.create(MediaType.parse("text/plain"), email),
                    RequestBody.create(MediaType.parse("text/plain"), website),
                    RequestBody.create(MediaType.parse("text/plain"), pan),
                    RequestBody.create(MediaType.parse("text/plain"), gstin),
                    RequestBody.create(MediaType.parse("text/plain"), type),
                    RequestBody.create(MediaType.parse("text/plain"), parentPartyId),
                    RequestBody.create(MediaType.parse("text/plain"), zoneId),
                    RequestBody.create(MediaType.parse("text/plain"), regionId),
                    RequestBody.create(MediaType.parse("text/plain"), territoryId),
                    RequestBody.create(MediaType.parse("text/plain"), subTerritoryId),
                    RequestBody.create(MediaType.parse("text/plain"), salesChannelId),
                    RequestBody.create(MediaType.parse("text/plain"), retailCategoryId),
                    RequestBody.create(MediaType.parse("text/plain"), retailTypeId),
                    RequestBody.create(MediaType.parse("text/plain"), salesExecutiveofCompanyId),
                    RequestBody.create(MediaType.parse("text/plain"), salesExecutiveofDistributorId),
                    RequestBody.create(MediaType.parse("text/plain"), beatId),
                    RequestBody.create(MediaType.parse("text/plain"), depotId),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(locationJSONData)),
                    RequestBody.create(MediaType.parse("text/plain"), retailerSalesCategoryId),
                    RequestBody.create(MediaType.parse("text/plain"), retailMarketTypeId),
                    RequestBody.create(MediaType.parse("text/plain"), contactPersonName),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(geoLocationLat)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(geoLocationLng)),
                    RequestBody.create(MediaType.parse("text/plain"), geoLocationDesc),
                    RequestBody.create(MediaType.parse("text/plain"), openingBalanceAmount),
                    RequestBody.create(MediaType.parse("text/plain"), openingBalanceType),
                    RequestBody.create(MediaType.parse("text/plain"), openingBalanceDate),
                    RequestBody.create(MediaType.parse("text/plain"), callFrom),
                    RequestBody.create(MediaType.parse("text/plain"), hasImage),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), isBillToBill),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(isTCSDeduct)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(tcsRate))
            );

            // Writes each outgoing value to the log, one entry per field, through the app's Logg
            // helper.
            Logg.e("EnterprisesCode", "==>" + enterpriseCode);
            Logg.e("RequestType", "==>" + requestType);
            Logg.e("PartyId", "==>" + partyId);
            Logg.e("PartyName", "==>" + partyName);
            Logg.e("PartyCode", "==>" + partyCode);
            Logg.e("Address", "==>" + address);
            Logg.e("CountryId", "==>" + countryId);
            Logg.e("StateId", "==>" + stateId);
            Logg.e("DistrictId", "==>" + districtId);
            Logg.e("CityId", "==>" + cityId);
            Logg.e("ZipCode", "==>" + zipCode);
            Logg.e("MobileNo", "==>" + mobileNo);
            Logg.e("PhoneNo", "==>" + phoneNo);
            Logg.e("Email", "==>" + email);
            Logg.e("Website", "==>" + website);
            Logg.e("PAN", "==>" + pan);
            Logg.e("GSTIN", "==>" + gstin);
            Logg.e("Type", "==>" + type);
            Logg.e("ParentPartyId", "==>" + parentPartyId);
            Logg.e("ZoneId", "==>" + zoneId);
            Logg.e("RegionId", "==>" + regionId);
            Logg.e("TerritoryId", "==>" + territoryId);
            Logg.e("SubTerritoryId", "==>" + subTerritoryId);
            Logg.e("SalesChannelId", "==>" + salesChannelId);
            Logg.e("RetailCategoryId", "==>" + retailCategoryId);
            Logg.e("RetailTypeId", "==>" + retailTypeId);
            Logg.e("SalesExecutiveofCompanyId", "==>" + salesExecutiveofCompanyId);
            Logg.e("SalesExecutiveofDistributorId", "==>" + salesExecutiveofDistributorId);
            Logg.e("BeatId", "==>" + beatId);
            Logg.e("DepotId", "==>" + depotId);
            Logg.e("LocationJSONData", "==>" + locationJSONData);
            Logg.e("RetailerSalesCategoryId", "==>" + retailerSalesCategoryId);
            Logg.e("RetailMarketTypeId", "==>" + retailMarketTypeId);
            Logg.e("ContactPersonName", "==>" + contactPersonName);
            Logg.e("HasImage", "==>" + hasImage);
            Logg.e("GeoLocationLat", "==>" + geoLocationLat);
            Logg.e("GeoLocationLng", "==>" + geoLocationLng);
            Logg.e("GeoLocationDesc", "==>" + geoLocationDesc);
            Logg.e("OpeningBalanceAmount", "==>" + openingBalanceAmount);
            Logg.e("OpeningBalanceType", "==>" + openingBalanceType);
            Logg.e("OpeningBalanceDate", "==>" + openingBalanceDate);
            Logg.e("CallFrom", "==>" + callFrom);

            // Retrofit on Android runs onResponse and onFailure on the main thread, which is why
            // both callbacks touch dialogs, toasts and the list directly.
            call.enqueue(new Callback<SaveRetailerPojo>() {
                @Override
                public void onResponse(Call<SaveRetailerPojo> call, Response<SaveRetailerPojo> response) {
                    try {
                        // The dialog and loader are closed first so that every outcome below
                        // leaves them closed. The try covers the whole body, so any exception from
                        // a parse or a database call ends in the catch block, which raises
                        // RetryCount.
                        dialog_exit.dismiss();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // response codes 1 and -5 are both treated as a successful post
                                if (response.body().getMessage().getResponseCode() == 1
                                        || response.body().getMessage().getResponseCode() == -5) {
                                    // The next retry value is the stored RetryCount plus one; a
                                    // stored "2" becomes 3. It stays 0 when the column is null.
                                    // The count must be read while PartyMaster still holds the old
                                    // PartyID, because the update further down rekeys that row.
                                    int retryCount = 0;
                                    String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow()
                                            .get(0).get("PartyID")) + "'";
                                    DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                                    if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                        if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                    }

                                    // The server assigns the permanent party id, which replaces
                                    // the local one everywhere below. It defaults to 0 when the
                                    // reply carries none.
                                    int partyId = 0;
                                    if (response.body().getPartyId() != null) {
                                        partyId = response.body().getPartyId();
                                        Logg.e("PARTY_ID", "==>" + partyId);
                                    }

                                    String partyCode = "";
                                    if (response.body().getPartyCode() != null && !response.body().getPartyCode().trim().equalsIgnoreCase("")) {
                                        partyCode = response.body().getPartyCode().trim();
                                        Logg.e("PARTY_CODE", "==>" + partyCode);
                                    }

                                    String gstin = "";
                                    if (response.body().getGSTIN() != null && !response.body().getGSTIN().trim().equalsIgnoreCase("")) {
                                        gstin = response.body().getGSTIN().trim();
                                        Logg.e("GSTIN", "==>" + gstin);
                                    }

                                    String pan = "";
                                    if (response.body().getPAN() != null && !response.body().getPAN().trim().equalsIgnoreCase("")) {
                                        pan = response.body().getPAN().trim();
                                        Logg.e("PAN", "==>" + pan);
                                    }

                                    // The first returned location's id becomes the default
                                    // location for invoices and payments that cannot be matched to
                                    // a location by name.
                                    int partyLocationId = 0;
                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null &&
                                            response.body().getGrid().getRetailerLocation().size() > 0) {

                                        if (response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId() != null) {
                                            partyLocationId = response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId();
                                            Logg.e("PARTY_LOCATION_ID", "==>" + partyLocationId);
                                        }
                                    }

                                    // Local location rows under the old id are deleted before the
                                    // server's list is inserted under the new id. Deleting first
                                    // keeps the table from holding both versions, including when
                                    // the server returns the same id.
                                    WBTea.mDBAdapter.delete("PartyLocationMaster",
                                            "PartyID =? ",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null &&
                                            response.body().getGrid().getRetailerLocation().size() > 0) {
                                        String location_date_time = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());

                                        // Each returned location is stored with the new party id
                                        // and one shared timestamp. A missing location id is
                                        // stored as "0" and a missing state id as "".
                                        for (int i = 0; i < response.body().getGrid().getRetailerLocation().size(); i++) {
                                            String partyLocationID = response.body().getGrid().getRetailerLocation().get(i).getPartyLocationId() != null ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getPartyLocationId().toString().trim() : "0";
                                            String locationType = response.body().getGrid().getRetailerLocation().get(i).getLocationType() != null
                                                    && !response.body().getGrid().getRetailerLocation().get(i).getLocationType().trim().equalsIgnoreCase("") ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getLocationType().trim() : "";
                                            String locationName = response.body().getGrid().getRetailerLocation().get(i).getLocationName() != null
                                                    && !response.body().getGrid().getRetailerLocation().get(i).getLocationName().trim().equalsIgnoreCase("") ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getLocationName().trim() : "";
                                            String locationAddress = response.body().getGrid().getRetailerLocation().get(i).getLocationAddress() != null
                                                    && !response.body().getGrid().getRetailerLocation().get(i).getLocationAddress().trim().equalsIgnoreCase("") ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getLocationAddress().trim() : "";
                                            String gstinLocation = response.body().getGrid().getRetailerLocation().get(i).getGSTIN() != null
                                                    && !response.body().getGrid().getRetailerLocation().get(i).getGSTIN().trim().equalsIgnoreCase("") ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getGSTIN().trim() : "";
                                            String locationStateID = response.body().getGrid().getRetailerLocation().get(i).getLocationStateId() != null ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getLocationStateId().toString() : "";
                                            String locationStateName = response.body().getGrid().getRetailerLocation().get(i).getLocationStateName() != null
                                                    && !response.body().getGrid().getRetailerLocation().get(i).getLocationStateName().trim().equalsIgnoreCase("") ?
                                                    response.body().getGrid().getRetailerLocation().get(i).getLocationStateName().trim() : "";
                                            WBTea.mDBAdapter.insert("PartyLocationMaster",
                                                    new String[]{"PartyLocationID",
                                                            "PartyID",
                                                            "LocationType",
                                                            "LocationName",
                                                            "LocationAddress",
                                                            "GSTIN",
                                                            "LocationStateID",
                                                            "LocationStateName",
                                                            "UpdatedDateTime"},
                                                    new String[]{partyLocationID,
                                                            String.valueOf(partyId),
                                                            locationType,
                                                            locationName,
                                                            locationAddress,
                                                            gstinLocation,
                                                            locationStateID,
                                                            locationStateName,
                                                            location_date_time});
                                        }
                                    }

                                    // Rekeys the party row to the server id, stores the server's
                                    // code, GSTIN and PAN, and sets IsSubmit to "true" so the row
                                    // no longer appears on this screen. The WHERE clause uses the
                                    // old id from holderOfParty.
                                    WBTea.mDBAdapter.update("PartyMaster",
                                            new String[]{"PartyID", "PartyCode", "GSTIN", "PAN", "IsSubmit", "RetryCount"},
                                            new String[]{String.valueOf(partyId), partyCode, gstin, pan, "true", String.valueOf(retryCount)},
                                            "PartyID=?",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    // Moves the beat assignment to the new party id so it stays
                                    // linked after the rekey.
                                    WBTea.mDBAdapter.update("BeatRetailerMaster",
                                            new String[]{"PartyID"},
                                            new String[]{String.valueOf(partyId)},
                                            "PartyID=?",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    // Looks up unsubmitted, valid invoices still under the old id.
                                    // For each invoice with a location name, it finds the matching
                                    // stored location under the new id. Single quotes are doubled
                                    // for the SQL literal, so Ram's Shop is searched as 'Ram''s
                                    // Shop'.
                                    String invoices_query = "SELECT * FROM InvoiceMaster WHERE CustomerPartyId ='" + String.valueOf(holderOfParty.getmRow()
                                            .get(0).get("PartyID")) + "' AND IsSubmit ='" + false + "' AND IsValid ='" + true
                                            + "'";
                                    DataHolder holder_invoices = WBTea.mDBAdapter.read(invoices_query);
                                    if (holder_invoices != null && holder_invoices.getmRow() != null && holder_invoices.getmRow().size() > 0) {
                                        for (int j = 0; j < holder_invoices.getmRow().size(); j++) {
                                            if (holder_invoices.getmRow().get(j).get("CustomerPartyLocationName") != null && !String.valueOf
                                                    (holder_invoices.getmRow().get(j).get("CustomerPartyLocationName")).trim()
                                                    .equalsIgnoreCase("")) {
                                                String queryToLocation = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + partyId + "' AND" +
                                                        " LocationName ='" + String.valueOf(holder_invoices.getmRow().get(j)
                                                        .get("CustomerPartyLocationName")).trim().replace("'", "''") + "'";
                                                DataHolder dHolder = WBTea.mDBAdapter.read(queryToLocation);
                                                if (dHolder != null && dHolder.getmRow() != null && dHolder.getmRow().size() > 0) {
                                                    for (int k = 0; k < dHolder.getmRow().size(); k++) {
                                                        // The update matches every unsubmitted invoice of
                                                        // the old party with the same location name, not
                                                        // just invoice j. Matched invoices move to the new
                                                        // id, so the general update below no longer selects
                                                        // them. If several stored locations share the name,
                                                        // the last one's id is the one kept.
                                                        WBTea.mDBAdapter.update("InvoiceMaster",
                                                                new String[]{"CustomerPartyId", "CustomerPartyLocationId", "CustomerLocationGSTN"},
                                                                new String[]{String.valueOf(partyId), String.valueOf(dHolder.getmRow().get(k).get("PartyLocationID")), gstin},
                                                                "CustomerPartyId=? AND IsSubmit=? AND IsValid=? AND CustomerPartyLocationName=? ",
                                                                new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")),
                                                                        String.valueOf(false), String.valueOf(true),
                                                                        String.valueOf(holder_invoices.getmRow().get(j).get("CustomerPartyLocationName"))});
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Runs after the per-location updates. It catches every
                                    // remaining unsubmitted, valid invoice still under the old id
                                    // and gives it the new id and the first returned location id.
                                    WBTea.mDBAdapter.update("InvoiceMaster",
                                            new String[]{"CustomerPartyId", "CustomerPartyLocationId", "CustomerLocationGSTN"},
                                            new String[]{String.valueOf(partyId), String.valueOf(partyLocationId), gstin},
                                            "CustomerPartyId=? AND IsSubmit=? AND IsValid=? ",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")),
                                                    String.valueOf(false), String.valueOf(true)});

                                    // Both consumption tables are rekeyed to the new id whatever
                                    // their submit state, unlike the invoice and payment updates.
                                    WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans",
                                            new String[]{"CustomerPartyId"},
                                            new String[]{String.valueOf(partyId)},
                                            "CustomerPartyId=?",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans",
                                            new String[]{"CustomerPartyId"},
                                            new String[]{String.valueOf(partyId)},
                                            "CustomerPartyId=?",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    // Only unsubmitted payments are moved to the new id, together
                                    // with the first returned location id.
                                    WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                            new String[]{"CustomerPartyId", "CustomerPartyLocationId"},
                                            new String[]{String.valueOf(partyId), String.valueOf(partyLocationId)},
                                            "CustomerPartyId=? AND " + "IsSubmit" + "=? ",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")), String.valueOf(false)});

                                    // Shows the server's own message and then reloads the list
                                    // through updateUI, so the posted retailer drops out of the
                                    // pending view.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                    updateUI("PartyMaster", "", "");
                                } else {
                                    // The server answered with another response code. Only
                                    // RetryCount is raised, the row stays pending, and the
                                    // server's message is shown.
                                    int retryCount = 0;
                                    String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow()
                                            .get(0).get("PartyID")) + "'";
                                    DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                                    if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                        if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                    }
                                    WBTea.mDBAdapter.update("PartyMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(retryCount)},
                                            "PartyID=?",
                                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});

                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                // The reply had a body but no message object. RetryCount is raised
                                // and no toast is shown.
                                int retryCount = 0;
                                String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow()
                                        .get(0).get("PartyID")) + "'";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                                if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                    if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                        retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                }
                                WBTea.mDBAdapter.update("PartyMaster",
                                        new String[]{"RetryCount"},
                                        new String[]{String.valueOf(retryCount)},
                                        "PartyID=?",
                                        new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});
                            }
                        } else {
                            // Retrofit returns a null body for non-2xx HTTP replies. That case
                            // also only raises RetryCount, without a toast.
                            int retryCount = 0;
                            String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow
                                    ().get(0).get("PartyID")) + "'";
                            DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                            if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                                if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                }
                            }
                            WBTea.mDBAdapter.update("PartyMaster",
                                    new String[]{"RetryCount"},
                                    new String[]{String.valueOf(retryCount)},
                                    "PartyID=?",
                                    new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});
                        }
                    } catch (Exception ex) {
                        // Any exception from parsing or database work in the accepted branch lands
                        // here. Changes already written before the exception stay in place, and
                        // RetryCount is raised.
                        ex.printStackTrace();
                        int retryCount = 0;
                        String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow().
                                get(0).get("PartyID")) + "'";
                        DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                        if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                            if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                            }
                        }
                        WBTea.mDBAdapter.update("PartyMaster",
                                new String[]{"RetryCount"},
                                new String[]{String.valueOf(retryCount)},
                                "PartyID=?",
                                new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});
                    }
                }

                @Override
                public void onFailure(Call<SaveRetailerPojo> call, Throwable t) {
                    // Network or conversion failure. The user sees a generic toast, and RetryCount
                    // is raised the same way as in the rejected cases.
                    Logg.e("FAIL", t.getMessage());
                    dialog_exit.dismiss();
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Toast.showShortToast(mActivity, "Something went wrong, Please try again later");

                    int retryCount = 0;
                    String queryRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + String.valueOf(holderOfParty.getmRow().get
                            (0).get("PartyID")) + "'";
                    DataHolder mDataHolder = WBTea.mDBAdapter.read(queryRetryCount);
                    if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                        if (mDataHolder.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                        }
                    }
                    WBTea.mDBAdapter.update("PartyMaster",
                            new String[]{"RetryCount"},
                            new String[]{String.valueOf(retryCount)},
                            "PartyID=?",
                            new String[]{String.valueOf(holderOfParty.getmRow().get(0).get("PartyID"))});
                }
            });
        }
    }

    /**
     * Loads every pending PartyMaster row into Retailer objects. onPreExecute and onPostExecute
     * run on the UI thread around a worker-thread doInBackground. Missing numeric columns default
     * to -1, missing text to "", the amount to 0 and the active flag to false. Filling the list
     * off the UI thread keeps large tables from blocking the screen.
     */
    private class PartyListHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit = 'false'");
            // retailerList is replaced at the start of the worker step rather than cleared, so the
            // old adapter's list object is not modified.
            retailerList = new ArrayList<>();
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                    Retailer retailerObj = new Retailer();
                    if (dataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PartyID"))
                            .trim().equalsIgnoreCase("")) {
                        retailerObj.setPartyId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        retailerObj.setPartyId(-1);
                    }
                    if (dataHolder.getmRow().get(i).get("PartyCode") != null && !String.valueOf(dataHolder.getmRow().get(i)
                            .get("PartyCode")).trim().equalsIgnoreCase("")) {
                        retailerObj.setPartyCode(String.valueOf(dataHolder.getmRow().get(i).get("PartyCode")).trim());
                    } else {
                        retailerObj.setPartyCode("");
                    }
                    if (dataHolder.getmRow().get(i).get("PartyName") != null && !String.valueOf(dataHolder.getmRow().get(i)
                            .get("PartyName")).trim().equalsIgnoreCase("")) {
                        retailerObj.setPartyName(String.valueOf(dataHolder.getmRow().get(i).get("PartyName")).trim());
                    } else {
                        retailerObj.setPartyName("");
                    }
                    if (dataHolder.getmRow().get(i).get("Address") != null && !String.valueOf(dataHolder.getmRow().get(i)
                            .get("Address")).trim().equalsIgnoreCase("")) {
                        retailerObj.setAddress(String.valueOf(dataHolder.getmRow().get(i).get("Address")).trim());
                    } else {
                        retailerObj.setAddress("");
                    }
                    if (dataHolder.getmRow().get(i).get("PartyTypeID") != null && !String.valueOf(dataHolder.getmRow().get(i)
                            .get("PartyTypeID")).trim().equalsIgnoreCase("")) {
                        retailerObj.setPartyTypeId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeID"))
                                .trim()));
                    } else {
                        retailerObj.setPartyTypeId(-1);
                    }
                    if (dataHolder.getmRow().get(i).get("PartyTypeName") != null && !String.valueOf(dataHolder.getmRow().get
                            (i).get("PartyTypeName")).trim().equalsIgnoreCase("")) {
                        retailerObj.setPartyTypeName(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeName")).trim());
                    } else {
                        retailerObj.setPartyTypeName("");
                    }
                    if (dataHolder.getmRow().get(i).get("ParentPartyID") != null && !String.valueOf(dataHolder.getmRow().get
                            (i).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                        retailerObj.setParentPartyId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyID"))
                                .trim()));
                    } else {
                        retailerObj.setParentPartyId(-1);
                    }
                    if (dataHolder.getmRow().get(i).get("ParentPartyName") != null && !String.valueOf(dataHolder.getmRow().get
                            (i).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                        retailerObj.setParentPartyName(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyName")).trim());
                    } else {
                        retailerObj.setParentPartyName("");
                    }
                    if (dataHolder.getmRow().get(i).get("Photo") != null && !String.valueOf(dataHolder.getmRow().get
                            (i).get("Photo")).trim().equalsIgnoreCase("")) {
                        retailerObj.setPhoto(String.valueOf(dataHolder.getmRow().get(i).get("Photo")).trim());
                    } else {
                        retailerObj.setPhoto("");
                    }
                    if (dataHolder.getmRow().get(i).get("NetOutstandingAmount") != null && !String.valueOf
                            (dataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                        retailerObj.setNetOutstandingAmount(Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get
                                ("NetOutstandingAmount")).trim()));
                    } else {
                        retailerObj.setNetOutstandingAmount(0d);
                    }
                    if (dataHolder.getmRow().get(i).get("GSTIN") != null && !String.valueOf(dataHolder.getmRow().get
                            (i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        retailerObj.setGSTIN(String.valueOf(dataHolder.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        retailerObj.setGSTIN("");
                    }
                    if (dataHolder.getmRow().get(i).get("IsActive") != null && !String.valueOf
                            (dataHolder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase("")) {
                        // Only "true" in any letter case marks the retailer active; any other
                        // stored text shows as inactive.
                        retailerObj.setActive(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get
                                ("IsActive")).trim()));
                    } else {
                        retailerObj.setActive(false);
                    }

                    retailerList.add(retailerObj);
                }
            }
            // Always returns true, so onPostExecute always hides the loader, stops the spinner and
            // picks the list or empty view.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (retailerList != null && retailerList.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    listMyRetailers.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are created on every load. The adapter
                    // constructor resets filteredRetailerList to the whole list, so the rows shown
                    // are unfiltered even if text remains in the search box.
                    listMyRetailers.setLayoutManager(new LinearLayoutManager(mActivity));
                    listMyRetailers.setItemAnimator(new DefaultItemAnimator());
                    myRetailerListAdapter = new MyRetailerListAdapter(retailerList);
                    listMyRetailers.setAdapter(myRetailerListAdapter);
                    myRetailerListAdapter.notifyDataSetChanged();
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listMyRetailers.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Runs only to delay the first getRetailerList call by 300 ms. The worker thread sleeps, and
     * onPostExecute then starts the real load on the UI thread.
     */
    private class MyRetailerFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread().sleep(300);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            getRetailerList();
        }

    }

    /**
     * Draws filteredRetailerList, a field of the enclosing activity, rather than a list of its
     * own. The adapter, its filter, and the activity's dialogs and status update therefore all
     * read and replace the same reference.
     */
    public class MyRetailerListAdapter extends RecyclerView.Adapter<MyRetailerListAdapter.MyViewHolder> implements Filterable {

        private RetailerFilter mFilter = new RetailerFilter();
        /**
         * Starts as null, so MyViewHolder.onClick forwards clicks only once a listener has been
         * assigned. Row taps are handled by the relInnerMain listener in onBindViewHolder.
         */
        private ClickListener clicklistener = null;

        MyRetailerListAdapter(ArrayList<Retailer> arrLst) {
            filteredRetailerList = arrLst;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_retailer, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Retailer retailer = filteredRetailerList.get(position);

            // Holders are recycled, so the image is reset to the avatar before any load. Spaces in
            // the photo path become %20, so "a b.jpg" loads as "a%20b.jpg", and the avatar shows
            // while Picasso loads.
            holder.ivImage.setImageResource(R.drawable.avtar);
            if (retailer.getPhoto() != null && !retailer.getPhoto().toString().equalsIgnoreCase("")) {
                String imgUrl = retailer.getPhoto().toString().replaceAll(" ", "%20");
                Picasso.with(mActivity).load(imgUrl).placeholder(R.drawable.avtar).into(holder.ivImage);
            } else {
                holder.ivImage.setImageResource(R.drawable.avtar);
            }

            holder.tvName.setText("");
            if (retailer.getPartyName() != null && !retailer.getPartyName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(retailer.getPartyName().trim());
            } else {
                holder.tvName.setText("");
            }

            holder.tvAddress.setVisibility(View.GONE);
            if (retailer.getAddress() != null && !retailer.getAddress().trim().equalsIgnoreCase("")) {
                holder.tvAddress.setText(retailer.getAddress().trim());
                holder.tvAddress.setVisibility(View.VISIBLE);
            } else {
                holder.tvAddress.setVisibility(View.GONE);
            }

            // A positive balance shows in green, for example 1234.5 as "₹ 1234.50". A negative one
            // shows in red, for example -20 as "₹ -20.00". Exactly zero shows "₹ 0.00" in red.
            holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
            if (retailer.getNetOutstandingAmount() != null) {
                if (retailer.getNetOutstandingAmount() > 0d) {
                    holder.tvOutstandingAmount.setText("₹ " + String.format("%.2f", retailer.getNetOutstandingAmount()));
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.green));
                } else if (retailer.getNetOutstandingAmount() < 0d) {
                    holder.tvOutstandingAmount.setText("₹ " + String.format("%.2f", retailer.getNetOutstandingAmount()));
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                } else {
                    holder.tvOutstandingAmount.setText("₹ 0.00");
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                }
            }


            holder.tvGSTIN.setVisibility(View.GONE);
            if (retailer.getGSTIN() != null && !retailer.getGSTIN().equalsIgnoreCase("")) {
                holder.tvGSTIN.setVisibility(View.VISIBLE);
                holder.tvGSTIN.setText("GSTIN : " + retailer.getGSTIN().trim());

            } else {
                holder.tvGSTIN.setVisibility(View.GONE);
            }

            // Re-reads the party from PartyMaster before posting, so a row that was submitted
            // meanwhile, for example by the posting service, no longer opens the dialog. When
            // offline, the tap does nothing here; the no-internet toast comes only from the
            // dialog's own check.
            holder.relInnerMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.validateFinancialYear()) {
                        if (retailer.getPartyId() != null) {
                            DataHolder dataHolderAll = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' AND PartyID ='" +
                                    retailer.getPartyId() + "'");
                            if (dataHolderAll != null && dataHolderAll.getmRow().size() > 0) {
                                if (utils.isConnectingToInternet(mActivity)) {
                                    openPostRetailerDialog(dataHolderAll);
                                }
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }
                }
            });


            // The icon is reset to active first because holders are recycled. A null or false
            // active flag then switches it to the inactive image.
            holder.ivStatus.setImageResource(R.drawable.ic_active);
            if (retailer.getActive() != null && retailer.getActive()) {
                holder.ivStatus.setImageResource(R.drawable.ic_active);
            } else {
                holder.ivStatus.setImageResource(R.drawable.ic_inactive);
            }

            holder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while filteredRetailerList is null, before any adapter data has been set.
            if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                return filteredRetailerList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions in the filtered list, so the same retailer gets a different
            // id after a search changes the list.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Every row hides the delete and edit icons, leaving the name, address, balance, GSTIN,
         * photo and status icon. The whole item view forwards clicks with the adapter position to
         * clicklistener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relInnerMain;
            TextView tvName, tvOutstandingAmount, tvGSTIN, tvAddress;
            ImageView ivImage, ivDelete, ivEdit, ivStatus;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                relInnerMain = (RelativeLayout) view.findViewById(R.id.relInnerMain);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvOutstandingAmount = (TextView) view.findViewById(R.id.tvOutstandingAmount);
                tvGSTIN = (TextView) view.findViewById(R.id.tvGSTIN);
                tvAddress = (TextView) view.findViewById(R.id.tvAddress);
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.GONE);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivEdit.setVisibility(View.GONE);
                ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * Search filter
         */
        private class RetailerFilter extends Filter {

            /**
             * Android's Filter calls this on a worker thread. It takes the retailerList reference
             * once, then keeps retailers whose party name or trimmed GSTIN contains the typed
             * text, ignoring case; typing "corner" keeps "Tea Corner". An empty constraint keeps
             * every row.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults mFilterResults = new FilterResults();
                ArrayList<Retailer> mRetailerList = retailerList;
                ArrayList<Retailer> mFilteredList = new ArrayList<Retailer>(mRetailerList.size());
                Retailer mRetailer = null;

                for (int i = 0; i < mRetailerList.size(); i++) {
                    String data = "";
                    String data1 = "";
                    data = data + mRetailerList.get(i).getPartyName();
                    if (mRetailerList.get(i).getGSTIN() != null && !mRetailerList.get(i).getGSTIN().equalsIgnoreCase("")) {
                        data1 = data1 + mRetailerList.get(i).getGSTIN().trim();
                    }

                    if (data.toLowerCase().contains(constraint.toString().toLowerCase()) || data1.toLowerCase().contains(constraint.toString()
                            .toLowerCase())) {
                        mRetailer = mRetailerList.get(i);
                        mFilteredList.add(mRetailer);
                    }
                }
                mFilterResults.values = mFilteredList;
                mFilterResults.count = mFilteredList.size();
                return mFilterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. It replaces the activity's filteredRetailerList with the
                // matches and redraws the adapter currently held in myRetailerListAdapter.
                filteredRetailerList = (ArrayList<Retailer>) results.values;
                myRetailerListAdapter.notifyDataSetChanged();
            }
        }
    }


}
