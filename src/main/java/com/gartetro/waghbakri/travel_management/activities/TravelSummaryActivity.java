/*
 * Shows a read-only list of travelling summary records fetched from the server for filter values
 * passed in by the launching screen. onCreate inflates a shared list layout and hides its search
 * box, add button and pull-to-refresh. receiveIntent then copies the month, year, team, member and
 * designation extras into fields and, when online, calls travellingSummaryListAPICall to send them
 * in one asynchronous request. The callback either fills the RecyclerView through
 * TravellingSummaryListAdapter, or shows the no-data text with a toast, or, on response code -1,
 * clears the session and restarts at LoginActivity. The filter fields are set in receiveIntent
 * before the request is built from them.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.adapters.TravellingSummaryListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.TravellingSummary;
import com.gartetro.waghbakri.travel_management.pojo.TravellingSummaryPojo;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelSummaryActivity extends AppCompatActivity
{
    /**
     * Holds this activity so anonymous listeners and Retrofit callbacks can reach it, since inside
     * them "this" is the inner object.
     */
    private TravelSummaryActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;

    private TextView tvNoDataFound;
    private EditText edtSearch;
    private View viewSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;

    private TravellingSummaryListAdapter mTravellingSummaryListAdapter;
    private Utils utils;
    /**
     * Stays null until a successful, non-empty response arrives; each such response replaces it
     * with a new list.
     */
    private ArrayList<TravellingSummary> mTravellingSummaries = null;

    /**
     * Zero means the filter was not supplied; for the designation it is sent to the server as an
     * empty string.
     */
    private int selectedTeamId = 0, selectedFromMonthId = 0, selectedToMonthId = 0,
            selectedDesignationId = 0;
    /**
     * The years are kept as text and parsed with Integer.parseInt when the request is built, so
     * the launching screen must pass numeric year strings.
     */
    private String selectedTeamMemberId = "", selectedFromYear = "", selectedToYear = "",
            selectedDesignationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay above
        // it; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;

        utils = new Utils();
        // findViews assigns toolbar, so it must run before setSupportActionBar, which would
        // otherwise receive null.
        findViews();
        setSupportActionBar(toolbar);

        // Besides reading the filters, this may start the network request and touch views, so it
        // needs findViews to have run first.
        receiveIntent();

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {

            }

            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes this screen and returns to whichever activity launched it.
                finish();
            }
        });
    }

    /**
     * Reads every filter from the launching intent, falling back to 0 or "" when a key is absent,
     * then loads data or shows the offline state. If the intent carries no extras at all, nothing
     * is requested and the layout stays as inflated.
     */
    private void receiveIntent()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // Months arrive as strings and are parsed only when the key exists with a non-null
            // value; for example "3" becomes 3, while a missing key leaves 0.
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_from_month)) && getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_from_month)) != null)
            {
                selectedFromMonthId = Integer.parseInt(getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_from_month)));
            }
            else
            {
                selectedFromMonthId = 0;
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_to_month)) && getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_to_month)) != null)
            {
                selectedToMonthId = Integer.parseInt(getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_to_month)));
            }
            else
            {
                selectedToMonthId = 0;
            }

            // Only the key's presence is checked here, so a key mapped to null stores null rather
            // than "".
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_from_year)))
            {
                selectedFromYear = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_from_year));
            }
            else
            {
                selectedFromYear = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_to_year)))
            {
                selectedToYear = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_to_year));
            }
            else
            {
                selectedToYear = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_team_id)))
            {
                // Team and designation ids are read with getInt, which yields 0 when the stored
                // value is not an int.
                selectedTeamId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_team_id));
            }
            else
            {
                selectedTeamId = 0;
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_user_id)))
            {
                selectedTeamMemberId = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_user_id));
            }
            else
            {
                selectedTeamMemberId = "";
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation_id)))
            {
                selectedDesignationId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_designation_id));
            }
            else
            {
                selectedDesignationId = 0;
            }

            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation)))
            {
                selectedDesignationName = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_designation));
            }
            else
            {
                selectedDesignationName = "";
            }

            // Connectivity is checked up front; when offline no request is sent, and the no-data
            // text replaces the list.
            if (utils.isConnectingToInternet(mActivity))
            {
                travellingSummaryListAPICall();
            }
            else
            {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the views of the shared activity_common_list layout and switches off the parts this
     * screen does not use: swipe refresh, the search field with its divider view, and the add
     * button.
     */
    private void findViews()
    {
        ((SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh)).setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_travelling_summary));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setVisibility(View.GONE);

        viewSearch = findViewById(R.id.viewSearch);
        viewSearch.setVisibility(View.GONE);
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);
    }

    /**
     * Shows a loader, builds the request from the filter fields, and handles the reply
     * asynchronously; each outcome hides the loader and leaves the screen in either the list state
     * or the no-data state.
     */
    private void travellingSummaryListAPICall()
    {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = RetrofitClient.getApiEndPoint();

        // A designation id of 0 is sent as an empty string and any other value as its decimal
        // text, for example 7 becomes "7".
        String selectedDesignationIdStr = "";
        if (selectedDesignationId != 0)
        {
            selectedDesignationIdStr = String.valueOf(selectedDesignationId);
        }
        // Arguments follow the endpoint's order: enterprise code, session token and secret key,
        // team id, from and to year, from and to month, member id, designation id and the platform
        // label.
        Call<TravellingSummaryPojo> call = apiService.getTravellingSummaryList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), selectedTeamId,
                Integer.parseInt(selectedFromYear), Integer.parseInt(selectedToYear), selectedFromMonthId,
                selectedToMonthId, selectedTeamMemberId, selectedDesignationIdStr, getString(R.string.lbl_mobile));

        // enqueue returns immediately; on Android, Retrofit delivers onResponse and onFailure on
        // the main thread, so the views can be changed directly inside them.
        call.enqueue(new Callback<TravellingSummaryPojo>()
        {
            @Override
            public void onResponse(Call<TravellingSummaryPojo> call, Response<TravellingSummaryPojo> response)
            {
                // The loader is hidden before any branch so that no outcome leaves it on screen.
                if (mCustomLoaderDialog.isShowing())
                {
                    mCustomLoaderDialog.hide();
                }
                // Body, message and response code are checked in turn; if any of them is missing,
                // the generic no-response toast is shown.
                if (response.body() != null)
                {
                    if (response.body().getMessage() != null)
                    {
                        if (response.body().getMessage().getResponseCode() != null)
                        {
                            // A response code of 1 means success; an empty or null summary list is
                            // still treated as no data, and the server's message is shown.
                            if (response.body().getMessage().getResponseCode() == 1)
                            {
                                if (response.body().getTravellingSummary() != null && response.body().getTravellingSummary().size() > 0)
                                {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    relMain.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    // The records are copied into a fresh list, and the adapter
                                    // below is given that list.
                                    mTravellingSummaries = new ArrayList<>();
                                    mTravellingSummaries.addAll(response.body().getTravellingSummary());

                                    // Layout manager, animator and divider are attached here
                                    // rather than in findViews; since the request runs once per
                                    // onCreate, only one divider decoration is added.
                                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                    listData.setItemAnimator(new DefaultItemAnimator());
                                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL);
                                    listData.addItemDecoration(dividerItemDecoration);
                                    mTravellingSummaryListAdapter = new TravellingSummaryListAdapter(mActivity, mTravellingSummaries);
                                    listData.setAdapter(mTravellingSummaryListAdapter);
                                    mTravellingSummaryListAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    relMain.setVisibility(View.GONE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            }
                            else if (response.body().getMessage().getResponseCode() == -1)
                            {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }
                            else
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        }
                        else
                        {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }
                    else
                    {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                }
                else
                {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TravellingSummaryPojo> call, Throwable t)
            {
                if (mCustomLoaderDialog.isShowing())
                {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
