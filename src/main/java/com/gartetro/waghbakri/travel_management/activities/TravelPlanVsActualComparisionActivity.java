/*
 * Shows, for one team member over a date range, a comparison of travel plans against actuals
 * fetched from the server. onCreate binds the shared list layout and hides its search and add
 * controls. receiveIntent then copies the filter values from the intent extras into the selected*
 * fields and builds the header text. If the device is online it calls the comparison endpoint
 * once; the callback hides the loader and either fills the list or shows the no-data text with a
 * toast. A response code of -1 clears the session and restarts at LoginActivity.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.adapters.TravelPlantVsActualComparisionListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.TravelPlanVsActualComparision;
import com.gartetro.waghbakri.travel_management.pojo.TravelPlanVsActualComparisionPojo;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelPlanVsActualComparisionActivity extends AppCompatActivity {
    private TravelPlanVsActualComparisionActivity mActivity = null;
    private Utils utils = null;
    private Toolbar toolbar;
    private ImageView ivBack;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private View viewSearch;
    private TextView tvHeader;

    /**
     * Rows from the latest successful response, rebuilt on each load.
     */
    private ArrayList<TravelPlanVsActualComparision> mTravelPlanVsActualComparisions = null;
    private TravelPlantVsActualComparisionListAdapter mTravelPlantVsActualComparisionListAdapter = null;
    private RelativeLayout relMain;
    /**
     * Filter values taken from the intent. Each falls back to 0 or "" when its extra is missing,
     * and all are sent as they are to the API. The designation id is the exception: it is sent as
     * "" when 0.
     */
    private int selectedTeamId = 0;
    private int selectedDesignationId = 0;
    private String selectedTeamMemberId = "";
    private String selectedTeamMemberName = "";
    private String selectedFromDate = "";
    private String selectedToDate = "";
    private String selectedDesignationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = TravelPlanVsActualComparisionActivity.this;
        utils = new Utils();
        // findViews must run before receiveIntent, because receiveIntent writes to tvHeader and
        // toggles tvNoDataFound and relMain.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Extra keys are string resources read through WBTea.res, so the sending screen must
            // use the same resource strings as its keys.
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_from_date))) {
                selectedFromDate = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_from_date));
            } else {
                selectedFromDate = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_to_date))) {
                selectedToDate = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_to_date));
            } else {
                selectedToDate = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_user_name))) {
                selectedTeamMemberName = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_user_name));
                // The header starts as the member name and is hidden when no name extra arrives.
                tvHeader.setText(selectedTeamMemberName);
                tvHeader.setVisibility(View.VISIBLE);
            } else {
                selectedTeamMemberName = "";
                tvHeader.setVisibility(View.GONE);
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_team_id))) {
                selectedTeamId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_team_id));
            } else {
                selectedTeamId = 0;
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_user_id))) {
                selectedTeamMemberId = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_user_id));
            } else {
                selectedTeamMemberId = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation_id))) {
                selectedDesignationId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_designation_id));
            } else {
                selectedDesignationId = 0;
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation))) {
                selectedDesignationName = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_designation));
                // The designation is appended only for a non-zero designation id, giving "name -
                // designation". With id 0 the header stays the bare name.
                if (selectedDesignationId != 0) {
                    tvHeader.setText(tvHeader.getText().toString().trim() + " - " + selectedDesignationName);
                }
            } else {
                selectedDesignationName = "";
            }

            // The API is called only when the intent carries extras and the device is online. When
            // offline, a toast and the no-data text replace the list.
            if (utils.isConnectingToInternet(mActivity)) {
                travelPlanVsActualComparisionAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        // The refresh gesture is disabled; data loads once per launch.
        layoutSwipeRefresh.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_travel_plan_vs_actual_Comparison));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvHeader = findViewById(R.id.tvHeader);
        edtSearch = findViewById(R.id.edtSearch);
        // The shared layout's search box, its divider view and the add button are hidden, since
        // this screen only displays results.
        edtSearch.setVisibility(View.GONE);
        viewSearch = findViewById(R.id.viewSearch);
        viewSearch.setVisibility(View.GONE);
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);
    }

    private void travelPlanVsActualComparisionAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request and hidden first thing in both callbacks, so it
        // closes on success and failure alike.
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String designationId;
        // A designation id of 0 means none and is sent as an empty string, while 7 is sent as "7".
        if (selectedDesignationId != 0) {
            designationId = String.valueOf(selectedDesignationId);
        } else {
            designationId = "";
        }
        // Arguments in order are the enterprise code, session token, secret key, team id, from and
        // to dates, member id, designation id and the mobile label. enqueue runs the call
        // asynchronously. Retrofit on Android delivers the callbacks on the main thread, so views
        // are updated directly.
        mApiInterface.travelPlanVsActualComparision(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), selectedTeamId, selectedFromDate,
                selectedToDate, selectedTeamMemberId, designationId, getString(R.string.lbl_mobile)).enqueue(new Callback<TravelPlanVsActualComparisionPojo>() {
            @Override
            public void onResponse(Call<TravelPlanVsActualComparisionPojo> call, Response<TravelPlanVsActualComparisionPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, message or response code at any step ends in the generic
                // no-response toast, with the list hidden.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 means success, but a null or empty list is still shown as no
                            // data, with the server's message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getTravelPlanVsActualComparisions() != null && response.body().getTravelPlanVsActualComparisions().size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    relMain.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    // Copies the returned items into a fresh list. Each successful
                                    // load installs a new layout manager and a new adapter built
                                    // with the member id and name.
                                    mTravelPlanVsActualComparisions = new ArrayList<>();
                                    mTravelPlanVsActualComparisions.addAll(response.body().getTravelPlanVsActualComparisions());

                                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                    listData.setItemAnimator(new DefaultItemAnimator());
                                    mTravelPlantVsActualComparisionListAdapter = new TravelPlantVsActualComparisionListAdapter(mActivity,
                                            mTravelPlanVsActualComparisions, selectedTeamMemberId, selectedTeamMemberName);
                                    listData.setAdapter(mTravelPlantVsActualComparisionListAdapter);
                                    mTravelPlantVsActualComparisionListAdapter.notifyDataSetChanged();
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    relMain.setVisibility(View.GONE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 shows the server message, clears the stored session and
                                // starts LoginActivity with NEW_TASK and CLEAR_TASK. Those flags
                                // remove this and every earlier activity from the task, so Back
                                // cannot return here.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code shows the server's own message alongside the
                                // no-data text.
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }

                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            // A body with a message but no response code is treated like an empty
                            // response.
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }


                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TravelPlanVsActualComparisionPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network or conversion failure, the throwable's message is shown as a toast
                // and the list area stays hidden.
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
