/*
 * Shows a read-only list of "who is where" records, filtered by team, team member, designation and
 * date range taken from the launching intent's extras. onCreate sets a full-screen layout,
 * findViews binds the views and hides the search box, its divider and the add button of the shared
 * list layout, and receiveIntent copies the extras into the selected* fields and then starts the
 * request itself when online. whoIsWhereListAPICall sends those fields through Retrofit and, in
 * its asynchronous callback, either fills the RecyclerView or shows the no-data text with a toast.
 * A response code of -1 clears the session and replaces the task with the login screen.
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
import com.gartetro.waghbakri.travel_management.adapters.WhoIsWhereListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.DtWhoIsWhere;
import com.gartetro.waghbakri.travel_management.pojo.WhoIsWherePojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhoIsWhereActivity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as their
     * Context.
     */
    private WhoIsWhereActivity mActivity;
    /**
     * Stays null until a response with code 1 and a non-empty list arrives; it then becomes a
     * fresh ArrayList holding the response's items, which is handed to the adapter.
     */
    private ArrayList<DtWhoIsWhere> mWhoIsWheres = null;
    private RecyclerView listData;
    private WhoIsWhereListAdapter mWhoIsWhereListAdapter;
    /**
     * Zero means the extra was not supplied; a designation id of 0 sends an empty designation
     * filter and leaves the header without the designation suffix.
     */
    private int selectedTeamId = 0,selectedDesignationId=0;
    /**
     * This and the date strings fall back to "" when their extras are missing, and are sent to the
     * endpoint exactly as stored.
     */
    private String selectedTeamMemberId = "";
    private String selectedTeamMemberName = "";
    private String selectedFromDate = "";
    private String selectedToDate = "";
    private String selectedDesignationName="";
    private Toolbar toolbar;
    private TextView tvHeader;
    private ImageView ivBack;
    private RelativeLayout relMain;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private Utils utils;
    private View viewSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added; FLAG_FULLSCREEN then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = this;
        utils = new Utils();
        // Must run before setSupportActionBar and receiveIntent, which use toolbar and tvHeader;
        // both fields are null until findViews assigns them.
        findViews();

        setSupportActionBar(toolbar);
        // Besides reading the filters, this starts the network load, so there is no separate load
        // call in onCreate.
        receiveIntent();
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity,
                listData, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon just closes this screen, returning to whatever activity launched
                // it.
                finish();
            }
        });
    }

    private void receiveIntent() {
        // If the intent carries no extras, nothing below runs: the fields keep their defaults, the
        // header is left as laid out, and no request is made.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each extra key is a string resource read through WBTea.res, so the sender must use
            // the same resource strings as keys; a missing key resets the field to its default.
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_from_date)))
                selectedFromDate = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_from_date));
            else
                selectedFromDate = "";
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_key_to_date)))
                selectedToDate = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_key_to_date));
            else
                selectedToDate = "";
            // The member name becomes the header text; without it the header view is hidden.
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_user_name))) {
                selectedTeamMemberName = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_user_name));
                tvHeader.setText(selectedTeamMemberName);
                tvHeader.setVisibility(View.VISIBLE);
            } else {
                selectedTeamMemberName = "";
                tvHeader.setVisibility(View.GONE);
            }
            // Bundle.getInt returns 0 when the value is absent or not an int, matching the "not
            // supplied" default used in the else branch.
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_team_id)))
                selectedTeamId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_team_id));
            else
                selectedTeamId = 0;
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_user_id)))
                selectedTeamMemberId = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_user_id));
            else
                selectedTeamMemberId = "";
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation_id)))
                selectedDesignationId =
                        getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_designation_id));
            else
                selectedDesignationId = 0;
            if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation))) {
                selectedDesignationName =
                        getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_designation));
                // Only a non-zero designation id appends the name, e.g. header "X" with id 5 and
                // name "Manager" becomes "X - Manager"; with id 0 the name is stored but the
                // header is unchanged.
                if (selectedDesignationId!=0)
                    tvHeader.setText(tvHeader.getText().toString().trim()+" - " +selectedDesignationName);
            } else
                selectedDesignationName = "";

            // Connectivity is checked only here, once per launch; when offline the no-data text
            // replaces the main container and no request is queued.
            if (utils.isConnectingToInternet(mActivity)) {
                whoIsWhereListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {

        SwipeRefreshLayout mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off, so the list is loaded only once, from receiveIntent.
        mSwipeRefresh.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_who_is_where));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The search box and its divider are hidden here, and every callback branch sets edtSearch
        // back to GONE as well.
        edtSearch.setVisibility(View.GONE);
        viewSearch = (View) findViewById(R.id.viewSearch);
        viewSearch.setVisibility(View.GONE);
        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);
    }

    private void whoIsWhereListAPICall() {
        // The dialog is local to this call and captured by both callbacks, which hide it before
        // touching any other view.
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        String desIds = "";
        // The designation filter is sent as a string: id 7 becomes "7", while 0 leaves it "".
        if (selectedDesignationId!=0)
        desIds  = String.valueOf(selectedDesignationId);
        // The arguments are positional, so their order must match the parameters of
        // getWhoIsWhereReport: enterprise code, session token and secret key, then team, dates,
        // member, designation and the mobile label.
        Call<WhoIsWherePojo> callGetAgentSearch =
                RetrofitClient.getApiEndPoint().getWhoIsWhereReport
                        (
                                getString(R.string.lbl_enterprise_code_value),
                                SessionManager.getToken(),
                                SessionManager.getSecretKey(),
                                selectedTeamId, selectedFromDate, selectedToDate,
                                selectedTeamMemberId,
                                desIds,
                                getString(R.string.lbl_mobile)
                        );
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        callGetAgentSearch.enqueue(new Callback<WhoIsWherePojo>() {
            @Override
            public void onResponse(Call<WhoIsWherePojo> call, Response<WhoIsWherePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Body, message and response code are checked level by level; a null at any level
                // ends in the same generic "no response from server" toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Code 1 with a null or empty list is treated like no data, and
                                // the server's own message is shown instead of the generic one.
                                if (response.body().getWhoIsWheres() != null && response.body().getWhoIsWheres().size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    relMain.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    // addAll copies the response's element references into a new
                                    // list, which the adapter receives.
                                    mWhoIsWheres = new ArrayList<>();
                                    mWhoIsWheres.addAll(response.body().getWhoIsWheres());
                                    // Layout manager, animator and divider are set here, on the
                                    // first successful load, rather than in findViews.
                                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                    listData.setItemAnimator(new DefaultItemAnimator());
                                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL);
                                    listData.addItemDecoration(dividerItemDecoration);
                                    mWhoIsWhereListAdapter = new
                                            WhoIsWhereListAdapter(mActivity, mWhoIsWheres);
                                    listData.setAdapter(mWhoIsWhereListAdapter);
                                    mWhoIsWhereListAdapter.notifyDataSetChanged();
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    relMain.setVisibility(View.GONE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Session is no longer valid: log the user out
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The stored session is cleared before the login screen starts, so
                                // login does not find the old token and secret key.
                                utils.clearSession();
                                Intent logout = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // pressing back on the login screen cannot return to this list.
                                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(logout);
                                mActivity.finish();
                            } else {
                                // Any response code other than 1 or -1 shows the server's message
                                // over an empty screen.
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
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
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<WhoIsWherePojo> call, Throwable t) {
                // Reached on network or conversion errors; the loader is hidden and the no-data
                // state shown, as in the unsuccessful branches of onResponse.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                // The toast shows the Throwable's own message text rather than a string resource.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }



}
