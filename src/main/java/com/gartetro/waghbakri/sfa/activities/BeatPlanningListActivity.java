/*
 * Shows a searchable list of beat plans for one distributor and hands the tapped entry back to the
 * calling screen as a result. The distributor ID arrives as an intent extra. When online, the list
 * is fetched from the server, written to the local BeatPlanningTrans table by one background task,
 * then read back by a second task that builds the adapter. When offline, the table is read
 * directly. The fetched list, the list on screen and the two running tasks live in fields shared
 * by the network callbacks, the tasks and the adapter, and tasks cancelled in onStop are started
 * again from onRestart.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener; findViews registers it with the swipe layout so a pull
 * gesture calls onRefresh.
 */
public class BeatPlanningListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, Constants {

    /**
     * Holds this activity so anonymous callbacks and inner tasks can use it as a Context without
     * qualifying this.
     */
    private BeatPlanningListActivity mActivity;
    private Utils utils;
    /**
     * Task that reads stored rows for the distributor into beatPlanningList. It is non-null only
     * while a read is running: it is reset in its onPostExecute, or when cancelled in onStop or
     * onDestroy.
     */
    private BeatPlanningHolderProcessing mBeatPlanningHolderProcessing;
    /**
     * Task that writes freshly fetched rows to the local table and then starts the read task. It
     * is tracked and reset the same way as the read task.
     */
    private BeatPlanningInsertProcessing mBeatPlanningInsertProcessing;
    /**
     * Full, unfiltered list. The filter always searches this list rather than the one on screen,
     * so deleting characters from the query widens the result again.
     */
    private ArrayList<BeatPlanningBeatCode> beatPlanningList;
    private BeatPlanningListAdapter beatPlanningAdapter;
    /**
     * List the adapter shows and that item clicks index into. It starts as the same instance as
     * beatPlanningList and is replaced by each filter result.
     */
    private ArrayList<BeatPlanningBeatCode> filteredBeatPlanningList;
    /**
     * -1 means the intent carried no distributor extra. The value is sent to the server and is
     * used as the DistributorID key for local reads.
     */
    private int selectedDistributorID = -1;
    /**
     * -1 when the intent has no sales executive extra; otherwise the value from the intent, passed
     * along to the load methods.
     */
    private int selectedSalesExecutiveID = -1;
    /**
     * Set in onStop only when a running task was actually cancelled, so onRestart reloads once and
     * only after an interrupted load.
     */
    private boolean reloadOnRestart = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private View viewSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView. The fullscreen flag then
        // hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;

        utils = new Utils();

        // Views must be found before receiveIntent runs, because it sets their visibility and
        // starts loads whose callbacks update them.
        findViews();

        setLayoutManager();

        setSupportActionBar(toolbar);

        receiveIntent();

        // Starts with the search icon on the right. The watcher below swaps it for a delete icon
        // once text is typed.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first successful local read, so typing before
                // then filters nothing. Each keystroke refilters from the full list; typing "n"
                // and then "no" runs two separate filters over beatPlanningList.
                if (beatPlanningAdapter != null) {
                    beatPlanningAdapter.getFilter().filter(s.toString());
                }

                // The right-hand drawable doubles as state: the delete icon appears while there is
                // text, and the touch listener below treats that spot as a clear button.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // Hit test for the right drawable, where index 2 of getCompoundDrawables
                        // is the right-hand one. The x value is relative to the view, so with a
                        // width of 600, a drawable 48 wide and a left compound padding of 20, any
                        // release at x of 532 or more clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing fires onTextChanged with an empty query, which restores the
                            // full list and puts the search icon back.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });

        // Row taps are detected through RecyclerTouchListener on the RecyclerView, not through the
        // view holder's own click handler.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent data = new Intent();
                // The position refers to the rows currently shown, so the filtered list is
                // indexed, not the full one. The cast needs BeatPlanningBeatCode to implement
                // Serializable; otherwise it throws ClassCastException when a row is tapped.
                data.putExtra("selectedBeat", (Serializable) filteredBeatPlanningList.get(position));
                // The caller receives RESULT_OK with the chosen beat under the "selectedBeat" key,
                // and finishing closes the picker right away.
                setResult(Activity.RESULT_OK, data);
                finish();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller the default RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Looks up views in the shared activity_common_list layout and sets this screen's own title,
     * empty-list text and search hint on them.
     */
    private void findViews() {

        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_beat_plan_list));

        ivBack = findViewById(R.id.ivBack);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_beat_plan_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_beat_code));
        listData = findViewById(R.id.listData);
        viewSearch = findViewById(R.id.viewSearch);

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mBeatPlanningInsertProcessing != null) {
            mBeatPlanningInsertProcessing.cancel(true);
            if (mBeatPlanningInsertProcessing.mCustomLoaderDialog != null && mBeatPlanningInsertProcessing.mCustomLoaderDialog.isShowing()) {
                mBeatPlanningInsertProcessing.mCustomLoaderDialog.hide();
            }
            mBeatPlanningInsertProcessing = null;
            // Records that a load was cut short, so onRestart knows to repeat it.
            reloadOnRestart = true;
        }

        if (mBeatPlanningHolderProcessing != null) {
            mBeatPlanningHolderProcessing.cancel(true);
            if (mBeatPlanningHolderProcessing.mCustomLoaderDialog != null && mBeatPlanningHolderProcessing.mCustomLoaderDialog.isShowing()) {
                mBeatPlanningHolderProcessing.mCustomLoaderDialog.hide();
            }
            mBeatPlanningHolderProcessing = null;
            reloadOnRestart = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A load stopped in onStop is started again when the screen returns.
        if (reloadOnRestart) {
            reloadOnRestart = false;
            // Rerunning receiveIntent repeats the whole online-or-offline choice instead of
            // resuming the cancelled task.
            receiveIntent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBeatPlanningInsertProcessing != null) {
            mBeatPlanningInsertProcessing.cancel(true);
            mBeatPlanningInsertProcessing = null;
        }

        if (mBeatPlanningHolderProcessing != null) {
            mBeatPlanningHolderProcessing.cancel(true);
            mBeatPlanningHolderProcessing = null;
        }
    }

    @Override
    public void onRefresh() {
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshBeatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            getBeatPlanningList(selectedDistributorID, selectedSalesExecutiveID);
        }
    }

    /**
     * Reads the distributor and sales executive IDs from the extras, defaulting each to -1 when it
     * is absent. It then loads from the server when online, or from the local table when not. With
     * no extras at all, nothing is loaded and only the empty-list text is shown.
     */
    private void receiveIntent() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("selectedDistributorID")) {
                selectedDistributorID = getIntent().getExtras().getInt("selectedDistributorID");
            } else {
                selectedDistributorID = -1;
            }

            if (getIntent().getExtras().containsKey("selectedSalesExecutiveID")) {
                selectedSalesExecutiveID = getIntent().getExtras().getInt("selectedSalesExecutiveID");
            } else {
                selectedSalesExecutiveID = -1;
            }

            if (utils.isConnectingToInternet(mActivity)) {
                beatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
            } else {
                getBeatPlanningList(selectedDistributorID, selectedSalesExecutiveID);
            }
        } else {
            // Empty state: the message is shown and the search field, viewSearch and the list are
            // hidden. The same four calls recur wherever a load yields nothing.
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Vertical list with default item animations. The read task applies the same manager and
     * animator again each time it binds data.
     */
    private void setLayoutManager() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        listData.setLayoutManager(linearLayoutManager);
        listData.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fetches the beat plan list for a distributor from the server behind a blocking loader
     * dialog. On success the rows go to the insert task, which stores them and then starts the
     * read task that fills the list. Rows are shown only after they have passed through the local
     * table, never bound straight from the response.
     */
    private void beatPlanningListAPICall(final int selectedDistributorID, final int selectedSalesExecutiveID) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The request carries the enterprise code string resource, the session token and secret
        // key from SessionManager, the distributor ID and the mobile label resource. enqueue runs
        // it asynchronously, and Retrofit on Android delivers the callbacks on the main thread, so
        // views are changed directly inside them.
        Call<BeatPlanningListPojo> call = RetrofitClient.getApiEndPoint().beatPlanningList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), selectedDistributorID, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<BeatPlanningListPojo>() {
            @Override
            public void onResponse(Call<BeatPlanningListPojo> call, Response<BeatPlanningListPojo> response) {

                // The loader is hidden first, whichever branch the response then takes.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Each level of the body is null-checked in turn. Any null ends in the no-response
                // toast and leaves both the list and the local table unchanged.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        // Checked for null first because the code is compared as a number below,
                        // which unboxes it.
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is handled as success, -1 ends the session, and any other
                            // code is handled like an empty result.
                            if (response.body().getMessage().getResponseCode() == 1) {

                                // A non-empty list is stored locally. An empty or missing list
                                // deletes every row of BeatPlanningTrans, since the delete has no
                                // where clause, and then shows the empty state.
                                if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {

                                    // A new list replaces the previous one, so the insert task
                                    // gets only this response's rows. This list is also what the
                                    // filter searches until the read task replaces it.
                                    beatPlanningList = new ArrayList<>();

                                    beatPlanningList.addAll(response.body().getBeatPlanningBeatCodes());

                                    if (beatPlanningList != null && beatPlanningList.size() > 0) {
                                        mBeatPlanningInsertProcessing = new BeatPlanningInsertProcessing(beatPlanningList);
                                        // AsyncTask parameters carry the distributor ID as a
                                        // string: for example, 42 becomes {"42"}, which the task
                                        // reads back as params[0].
                                        String[] beatCodeList = {String.valueOf(selectedDistributorID)};
                                        mBeatPlanningInsertProcessing.execute(beatCodeList);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        listData.setVisibility(View.GONE);
                                    }

                                } else {
                                    // A null where clause and null arguments remove all rows of
                                    // the table, so older plans do not reappear in a later offline
                                    // read.
                                    WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }

                                // Records when beat planning was last synced: the SyncMaster row
                                // for this module is updated if it exists, and inserted otherwise.
                                // This happens on success with or without rows, and before the
                                // insert task has finished writing.
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                DataHolder dh_check = WBTea.mDBAdapter.read(query);
                                if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }


                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1: the server's message is shown, the session is cleared,
                                // and the login screen replaces the whole task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // task before login starts, so back cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code also empties the local table and stamps the sync
                                // time, so both this screen and later offline reads show nothing.
                                WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                DataHolder dh_check = WBTea.mDBAdapter.read(query);
                                if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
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

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());

                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Makes the same request and handles every response code the same way as
     * beatPlanningListAPICall. The only difference is progress: the swipe spinner is used instead
     * of a blocking dialog, and it is stopped in each callback.
     */
    private void pullRefreshBeatPlanningListAPICall(final int selectedDistributorID, final int selectedSalesExecutiveID) {

        mSwipeRefreshLayout.setRefreshing(true);

        Call<BeatPlanningListPojo> call = RetrofitClient.getApiEndPoint().beatPlanningList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), selectedDistributorID, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<BeatPlanningListPojo>() {
            @Override
            public void onResponse(Call<BeatPlanningListPojo> call, Response<BeatPlanningListPojo> response) {

                // The spinner is stopped before the body is examined, so it stops on every
                // response branch.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {

                                    beatPlanningList = new ArrayList<>();

                                    beatPlanningList.addAll(response.body().getBeatPlanningBeatCodes());

                                    if (beatPlanningList != null && beatPlanningList.size() > 0) {
                                        mBeatPlanningInsertProcessing = new BeatPlanningInsertProcessing(beatPlanningList);
                                        String[] beatCodeList = {String.valueOf(selectedDistributorID)};
                                        mBeatPlanningInsertProcessing.execute(beatCodeList);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        listData.setVisibility(View.GONE);
                                    }

                                } else {
                                    WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                DataHolder dh_check = WBTea.mDBAdapter.read(query);
                                if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }


                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // As in the blocking variant, an unexpected code clears the stored
                                // rows and resets the sync time before showing the empty state.
                                WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                DataHolder dh_check = WBTea.mDBAdapter.read(query);
                                if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_beat_planning), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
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

                // Stopped on failure as well, so the spinner never keeps running after the call
                // ends.
                mSwipeRefreshLayout.setRefreshing(false);

                Toast.showShortToast(mActivity, t.getMessage());

                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Local-first load. When BeatPlanningTrans holds at least one row for the distributor, the
     * read task builds the list from it. Otherwise it falls back to the server when online, or
     * only shows the no-connection toast, in which case the screen is left as it was.
     */
    private void getBeatPlanningList(int distributorID, int salesExecutiveID) {

        // LIMIT 1 turns this into an existence check; distributor 42 gives WHERE DistributorID
        // ='42'.
        String query = "SELECT BeatPlanningBeatCodeId FROM BeatPlanningTrans WHERE DistributorID ='" + distributorID + "' LIMIT 1";
        DataHolder dh_check = WBTea.mDBAdapter.read(query);
        if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
            mBeatPlanningHolderProcessing = new BeatPlanningHolderProcessing();
            // The read task is keyed by the field. Every caller here passes that same field as
            // distributorID, so the check and the read look at the same distributor.
            String[] beatCodeList = {String.valueOf(selectedDistributorID)};
            mBeatPlanningHolderProcessing.execute(beatCodeList);
        } else if (utils.isConnectingToInternet(mActivity)) {
            beatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Writes fetched rows to the local table on a background thread behind its own loader. Back on
     * the main thread, it starts the read task if rows for the distributor now exist. The rows
     * come in through the constructor and the distributor ID through execute.
     */
    private class BeatPlanningInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<BeatPlanningBeatCode> mBeatPlanningBeatCodes;
        private String distributorId = "0";

        private BeatPlanningInsertProcessing(List<BeatPlanningBeatCode> mBeatPlanningBeatCodes) {
            // The dialog is created in the constructor, which runs on the main thread from the
            // response callback. Keeping it in a field lets onStop reach it and hide it.
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mBeatPlanningBeatCodes = mBeatPlanningBeatCodes;
        }

        @Override
        protected void onPreExecute() {
            // Shown only if it is not already visible.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // Kept in the task, while the existence check after the insert uses the activity's
            // selectedDistributorID.
            distributorId = params[0];

            if (mBeatPlanningBeatCodes != null && mBeatPlanningBeatCodes.size() > 0) {
                // The write runs on the background thread, so utils.insertBeatPlanningInDB must
                // not touch views.
                utils.insertBeatPlanningInDB(mBeatPlanningBeatCodes);
            }

            // Always true, so onPostExecute always continues unless the task was cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {

                // Cleared before chaining to the read task, so onStop no longer treats the insert
                // as running.
                mBeatPlanningInsertProcessing = null;

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Re-checks the table instead of relying on the insert, so the read task starts
                // only when at least one row for the selected distributor is stored. If none is,
                // the loader is hidden and no list is bound.
                String query = "SELECT BeatPlanningBeatCodeId FROM BeatPlanningTrans WHERE DistributorID ='" + selectedDistributorID + "' LIMIT 1";
                DataHolder dh_check = WBTea.mDBAdapter.read(query);
                if (dh_check != null && dh_check.getmRow() != null && dh_check.getmRow().size() > 0) {
                    mBeatPlanningHolderProcessing = new BeatPlanningHolderProcessing();
                    String[] beatCodeList = {String.valueOf(selectedDistributorID)};
                    mBeatPlanningHolderProcessing.execute(beatCodeList);
                }
            }
        }
    }

    /**
     * Reads every BeatPlanningTrans row for the distributor on a background thread and turns each
     * one into a BeatPlanningBeatCode. On the main thread it then binds the list to a new adapter
     * or shows the empty state.
     */
    private class BeatPlanningHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private String distributorId = "0";

        @Override
        protected void onPreExecute() {
            // A new loader is created for each run, on the main thread in onPreExecute. onStop
            // reaches it through the mCustomLoaderDialog field.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            distributorId = params[0];

            String query;
            DataHolder dh;

            // Selects every column for the distributor ID passed through execute.
            query = "SELECT * FROM BeatPlanningTrans WHERE DistributorID ='" + distributorId + "'";
            dh = WBTea.mDBAdapter.read(query);
            if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                // The shared list is replaced only when rows were found. With no rows,
                // beatPlanningList keeps whatever it held before, and onPostExecute decides from
                // that.
                beatPlanningList = new ArrayList<>();

                // Each column is copied by the same rule: null or blank becomes "" for text and 0
                // for numbers, otherwise the trimmed value is used. For example, a DayID of " 3 "
                // becomes 3 and a null SalesExecutiveName becomes "", so later trim() calls in the
                // adapter and filter never meet null.
                for (int i = 0; i < dh.getmRow().size(); i++) {
                    BeatPlanningBeatCode mBeatPlanningBeatCode = new BeatPlanningBeatCode();

                    if (dh.getmRow().get(i).get("BeatPlanningBeatCodeId") != null && !String.valueOf(dh.getmRow().get(i).get("BeatPlanningBeatCodeId")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setBeatPlanningBeatCodeId(String.valueOf(dh.getmRow().get(i).get("BeatPlanningBeatCodeId")).trim());
                    } else {
                        mBeatPlanningBeatCode.setBeatPlanningBeatCodeId("");
                    }

                    if (dh.getmRow().get(i).get("DayID") != null && !String.valueOf(dh.getmRow().get(i).get("DayID")).trim().equalsIgnoreCase("")) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric stored
                        // value such as "3a". Nothing here catches it, so it would propagate out
                        // of doInBackground.
                        mBeatPlanningBeatCode.setDayId(Integer.parseInt(String.valueOf(dh.getmRow().get(i).get("DayID")).trim()));
                    } else {
                        mBeatPlanningBeatCode.setDayId(0);
                    }

                    if (dh.getmRow().get(i).get("DayName") != null && !String.valueOf(dh.getmRow().get(i).get("DayName")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setDay(String.valueOf(dh.getmRow().get(i).get("DayName")).trim());
                    } else {
                        mBeatPlanningBeatCode.setDay("");
                    }

                    if (dh.getmRow().get(i).get("BeatID") != null && !String.valueOf(dh.getmRow().get(i).get("BeatID")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setBeatId(String.valueOf(dh.getmRow().get(i).get("BeatID")).trim());
                    } else {
                        mBeatPlanningBeatCode.setBeatId("");
                    }

                    if (dh.getmRow().get(i).get("BeatCode") != null && !String.valueOf(dh.getmRow().get(i).get("BeatCode")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setBeatCode(String.valueOf(dh.getmRow().get(i).get("BeatCode")).trim());
                    } else {
                        mBeatPlanningBeatCode.setBeatCode("");
                    }

                    if (dh.getmRow().get(i).get("BeatDescription") != null && !String.valueOf(dh.getmRow().get(i).get("BeatDescription")).trim().equalsIgnoreCase("")) {
                        // Unlike the other columns, the description is stored as read, without
                        // trimming; the adapter trims it when it displays it.
                        mBeatPlanningBeatCode.setBeatDescription(dh.getmRow().get(i).get("BeatDescription"));
                    } else {
                        mBeatPlanningBeatCode.setBeatDescription("");
                    }

                    if (dh.getmRow().get(i).get("DistributorID") != null && !String.valueOf(dh.getmRow().get(i).get("DistributorID")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setDistributorId(Integer.parseInt(String.valueOf(dh.getmRow().get(i).get("DistributorID")).trim()));
                    } else {
                        mBeatPlanningBeatCode.setDistributorId(0);
                    }

                    if (dh.getmRow().get(i).get("DistributorName") != null && !String.valueOf(dh.getmRow().get(i).get("DistributorName")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setDistributorName(String.valueOf(dh.getmRow().get(i).get("DistributorName")).trim());
                    } else {
                        mBeatPlanningBeatCode.setDistributorName("");
                    }

                    if (dh.getmRow().get(i).get("SalesExecutiveID") != null && !String.valueOf(dh.getmRow().get(i).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setSalesExecutiveId(Integer.parseInt(String.valueOf(dh.getmRow().get(i).get("SalesExecutiveID")).trim()));
                    } else {
                        mBeatPlanningBeatCode.setSalesExecutiveId(0);
                    }

                    if (dh.getmRow().get(i).get("SalesExecutiveName") != null && !String.valueOf(dh.getmRow().get(i).get("SalesExecutiveName")).trim().equalsIgnoreCase("")) {
                        mBeatPlanningBeatCode.setSalesExecutiveName(String.valueOf(dh.getmRow().get(i).get("SalesExecutiveName")).trim());
                    } else {
                        mBeatPlanningBeatCode.setSalesExecutiveName("");
                    }

                    beatPlanningList.add(mBeatPlanningBeatCode);
                }
            }

            // Always true; an empty result is detected in onPostExecute from the list size.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {

                // Cleared so onStop treats the read as finished.
                mBeatPlanningHolderProcessing = null;

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (beatPlanningList != null && beatPlanningList.size() > 0) {

                    tvNoDataFound.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.VISIBLE);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    listData.setLayoutManager(linearLayoutManager);
                    listData.setItemAnimator(new DefaultItemAnimator());

                    // A new adapter is built on every read and takes beatPlanningList as the
                    // visible list, so the full list is shown after each read.
                    beatPlanningAdapter = new BeatPlanningListAdapter(beatPlanningList);
                    listData.setAdapter(beatPlanningAdapter);

                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds the visible list to list_item_common rows and filters it by beat code or description.
     * It keeps no list of its own: it reads and replaces the activity's filteredBeatPlanningList,
     * while the filter searches beatPlanningList.
     */
    public class BeatPlanningListAdapter extends RecyclerView.Adapter<BeatPlanningListAdapter.MyViewHolder> implements Filterable {

        /**
         * One Filter instance serves every query. Each filter() call cancels requests that have
         * not started yet, so fast typing ends with the result for the latest text.
         */
        private BeatPlanningFilter mFilter = new BeatPlanningFilter();
        /**
         * When null, a tap on the row view does nothing here; selection goes through the
         * RecyclerTouchListener set in onCreate.
         */
        private ClickListener clicklistener = null;

        BeatPlanningListAdapter(ArrayList<BeatPlanningBeatCode> itemList) {
            filteredBeatPlanningList = itemList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The position indexes the filtered list, the same list getItemCount reports.
            final BeatPlanningBeatCode beatPlanning = filteredBeatPlanningList.get(position);

            // The row title is "code - description", such as "B12 - Market road", or just the code
            // when the description is blank. A blank code leaves the title text unchanged.
            if (beatPlanning.getBeatCode() != null && !beatPlanning.getBeatCode().trim().equalsIgnoreCase("")) {

                if (beatPlanning.getBeatDescription() != null && !beatPlanning.getBeatDescription().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(beatPlanning.getBeatCode() + " - " + beatPlanning.getBeatDescription().trim());
                } else {
                    holder.tvName.setText(beatPlanning.getBeatCode());
                }
            }

            // The sales executive and day lines stay hidden unless their values are non-blank,
            // which also resets rows recycled from an earlier item.
            holder.tvSalesExecutive.setVisibility(View.GONE);
            if (beatPlanning.getSalesExecutiveName() != null && !beatPlanning.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                holder.tvSalesExecutive.setVisibility(View.VISIBLE);
                holder.tvSalesExecutive.setText("Sales Executive : " + beatPlanning.getSalesExecutiveName().trim());
            } else {
                holder.tvSalesExecutive.setVisibility(View.GONE);
            }

            holder.tvDay.setVisibility(View.GONE);
            if (beatPlanning.getDay() != null && !beatPlanning.getDay().trim().equalsIgnoreCase("")) {
                holder.tvDay.setVisibility(View.VISIBLE);
                holder.tvDay.setText("Day : " + beatPlanning.getDay().trim());
            } else {
                holder.tvDay.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {

            // Returns 0 for a null or empty list instead of calling size on null.
            if (filteredBeatPlanningList != null && filteredBeatPlanningList.size() > 0) {
                return filteredBeatPlanningList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the ID, so an item's ID changes when filtering shifts it to
            // another row.
            return position;
        }

        @Override
        public Filter getFilter() {

            return mFilter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;
            TextView tvSalesExecutive;
            TextView tvDay;

            MyViewHolder(View view) {

                super(view);

                view.setOnClickListener(this);

                tvName = view.findViewById(R.id.tvName);
                // Reuses the shared row layout: the sales executive text goes into the view with
                // ID tvOutstandingAmount and the day text into tvGSTIN.
                tvSalesExecutive = view.findViewById(R.id.tvOutstandingAmount);
                tvDay = view.findViewById(R.id.tvGSTIN);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.onClick(view, getAdapterPosition());
            }

        }

        /**
         * As with any android.widget.Filter, performFiltering runs on a worker thread and
         * publishResults runs on the main thread.
         */
        private class BeatPlanningFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence query) {

                FilterResults newFilterResults = new FilterResults();
                // Always filters the full list, so a shorter query brings items back. It relies on
                // beatPlanningList being non-null, which holds once the adapter exists, because
                // the adapter is only built from a non-empty beatPlanningList.
                ArrayList<BeatPlanningBeatCode> items = beatPlanningList;
                int tempListSize = items.size();
                // Capacity is sized for the case where every item matches.
                ArrayList<BeatPlanningBeatCode> tempList = new ArrayList<BeatPlanningBeatCode>(tempListSize);

                for (int i = 0; i < tempListSize; i++) {
                    String filterBeatPlanningName = items.get(i).getBeatCode().trim();
                    String filterBeatPlanningDescription = items.get(i).getBeatDescription().trim();

                    // Case-insensitive substring match on code or description: the query "nor"
                    // keeps an item whose code is "NOR01" or whose description is "North zone". An
                    // empty query keeps every item, since every string contains "".
                    if (filterBeatPlanningName.toLowerCase().contains(query.toString().toLowerCase()) || filterBeatPlanningDescription.toLowerCase().contains(query.toString().toLowerCase())) {
                        tempList.add(items.get(i));
                    }
                }

                newFilterResults.values = tempList;
                newFilterResults.count = tempList.size();

                return newFilterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {

                // Replaces the visible list and redraws. The cast is unchecked because
                // FilterResults.values is an Object. Item clicks index this same list, so tap
                // positions stay aligned with the rows shown.
                filteredBeatPlanningList = (ArrayList<BeatPlanningBeatCode>) results.values;
                beatPlanningAdapter.notifyDataSetChanged();
            }
        }
    }

}
