/*
 * Lists the beats stored for one distributor, lets the user narrow them by code or description,
 * and returns the tapped beat to the calling screen as the "selectedBeat" result extra. On start
 * it probes the local BeatMaster table. When rows exist, BeatListHolderProcessing reads them on a
 * background thread into beatList and builds the adapter. When none exist and the device is
 * online, beatListAPICall fetches them and BeatInsertProcessing stores them, then starts that same
 * read task. Pull-to-refresh always asks the server, beatList holds every loaded beat while
 * filteredBeatList holds the rows on screen that item clicks index into, and onStop cancels any
 * pending task and flags a reload for onStart.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the refresh listener itself, so the swipe gesture wired in findViews lands in
 * onRefresh.
 */
public class BeatListActivity extends AppCompatActivity implements Constants, SwipeRefreshLayout.OnRefreshListener {

    private BeatListActivity mActivity;
    private BeatListAdapter mBeatListAdapter;
    /**
     * Non-null only while a database read is pending; onPostExecute clears it, and onStop and
     * onDestroy cancel and clear it.
     */
    private BeatListHolderProcessing mBeatListHolderProcessing;
    /**
     * Same lifecycle as the read task; a finished insert clears this field itself before it may
     * start a new read task.
     */
    private BeatInsertProcessing mBeatInsertProcessing;
    /**
     * Set by onStop only when it cancelled a pending task, and consumed once by the next onStart,
     * so an interrupted load is redone when the screen returns.
     */
    private boolean reloadBeatListOnStart = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Utils utils;
    /**
     * Stays -1 when the intent carries no distributor extra; every query and request then uses -1
     * as the distributor filter.
     */
    private int selectedDistributorID = -1;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private View viewSearch;

    private RecyclerView listData;
    /**
     * beatList is replaced by each database read that finds rows; filteredBeatList starts as that
     * same list when an adapter is built and is swapped for a new filtered list by BeatFilter.
     */
    private ArrayList<Beat> beatList, filteredBeatList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so these two calls stay
        // ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = this;
        utils = new Utils();
        // Runs before setSupportActionBar, which needs the toolbar field that findViews assigns.
        findViews();


        setSupportActionBar(toolbar);
        // The distributor ID must be read before the first load, because every query and request
        // filters on it.
        receiveIntent();
        getBeatListFromDatabase(selectedDistributorID);


        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first successful read, so text typed earlier
                // changes just the icon.
                if (mBeatListAdapter != null) {
                    // Filtering runs asynchronously; the rows change only when
                    // BeatFilter.publishResults swaps filteredBeatList.
                    mBeatListAdapter.getFilter().filter(s.toString());
                }

                // The delete icon marks the clear target handled by the touch listener below; it
                // goes back to the search icon once the text is empty.
                if (s.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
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
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The tap counts when its x, measured from the field's left edge, is at
                        // least the width minus the icon width minus the left compound padding;
                        // with a 600 px field, a 48 px icon and 20 px padding, that is x >= 532.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing fires onTextChanged with an empty string, which restores
                            // the search icon and, through the filter, every beat.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the touch to the EditText as well, so focus and cursor
                // handling still happen.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent data = new Intent();
                // position counts rows of the filtered list, so the beat is taken from
                // filteredBeatList, not from beatList.
                data.putExtra("selectedBeat", filteredBeatList.get(position));
                // The caller reads RESULT_OK together with the selectedBeat extra; leaving through
                // ivBack sets no result, which the caller receives as RESULT_CANCELED.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the views of the shared list layout and sets the title, empty-state text and search
     * hint for beats.
     */
    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_beat_list));


        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_beat_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_beat_name));

        listData = findViewById(R.id.listData);
        viewSearch = findViewById(R.id.viewSearch);

    }

    @Override
    public void onRefresh() {
        // Online, the server is asked again; offline, the spinner is stopped and the database is
        // read instead, which shows the empty state when nothing is cached.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshBeatListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            getBeatListFromDatabase(selectedDistributorID);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling means onPostExecute is skipped and only onCancelled runs, so neither task
        // rebuilds the list for a destroyed screen.
        super.onDestroy();
        if (mBeatListHolderProcessing != null) {
            mBeatListHolderProcessing.cancel(true);
            mBeatListHolderProcessing = null;
        }
        if (mBeatInsertProcessing != null) {
            mBeatInsertProcessing.cancel(true);
            mBeatInsertProcessing = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads only when onStop interrupted a task; otherwise the list on screen is kept as it
        // was.
        if (reloadBeatListOnStart) {
            reloadBeatListOnStart = false;
            getBeatListFromDatabase(selectedDistributorID);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A task cancelled here never reaches onPostExecute, so the flag records that its work has
        // to be redone on return.
        if (mBeatListHolderProcessing != null) {
            mBeatListHolderProcessing.cancel(true);
            mBeatListHolderProcessing = null;
            reloadBeatListOnStart = true;
        }
        if (mBeatInsertProcessing != null) {
            mBeatInsertProcessing.cancel(true);
            mBeatInsertProcessing = null;
            reloadBeatListOnStart = true;
        }
    }

    private void receiveIntent() {
        // Any missing layer, whether the intent, its extras or the key, falls back to -1.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("selectedDistributorID")) {
                    // The extra is read through get() and cast, so it must have been stored as an
                    // int; a value of another type throws ClassCastException here.
                    selectedDistributorID = (int) getIntent().getExtras().get("selectedDistributorID");
                } else {
                    selectedDistributorID = -1;
                }
            } else {
                selectedDistributorID = -1;
            }
        } else {
            selectedDistributorID = -1;
        }
    }


    /**
     * The parameter carries the same value as the field in every call in this class.
     */
    private void getBeatListFromDatabase(int selectedDistributorID) {

        // Existence probe: LIMIT 1 only tells whether any beat is cached for the distributor; for
        // ID 12 the text is SELECT BeatID FROM BeatMaster WHERE DistributorID = '12' LIMIT 1.
        String sql = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" +
                selectedDistributorID +
                "' LIMIT 1";
        DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
        // Cached rows are read in the background; with nothing cached the server is asked when
        // online, and the empty state is shown otherwise.
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mBeatListHolderProcessing = new BeatListHolderProcessing();
            mBeatListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                beatListAPICall();
            } else {
                // The search box and list are hidden so the no-beat message is the only content.
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the cached beats off the main thread and builds a fresh adapter for them once the read
     * is done.
     */
    private class BeatListHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // getBeatList fills beatList on the worker thread; the views read it only in
            // onPostExecute, after the read has finished.
            getBeatList();
            // The result is always true, so the check in onPostExecute always passes.
            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            // On cancel only the dialog is closed; the code that cancelled the task clears the
            // field.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clearing the reference tells onStop that nothing is pending, so it sets no reload
            // flag.
            mBeatListHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (result) {
                // getBeatList never stores an empty list, so a beatList that was never filled is
                // null and leads to the empty state.
                if (beatList != null && beatList.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    listData.setLayoutManager(layoutManager);
                    listData.setItemAnimator(new DefaultItemAnimator());

                    // Each load builds a new adapter, and its constructor points filteredBeatList
                    // back at the full list, so any search text is applied again only on the next
                    // edit.
                    mBeatListAdapter = new BeatListAdapter(beatList);
                    listData.setAdapter(mBeatListAdapter);
                    mBeatListAdapter.notifyDataSetChanged();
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
     * Builds beatList from every cached row of the distributor, ordered by BeatCode; each missing
     * column gets a default: empty text, distributor -1, inactive.
     */
    private void getBeatList() {
        String sql = "SELECT * FROM BeatMaster WHERE DistributorID = '" +
                selectedDistributorID + "'" +
                " ORDER BY BeatCode";

        DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            // A new list is made only when rows exist, so a read that finds none keeps the
            // previous beatList.
            beatList = new ArrayList<>();
            for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                Beat mBeat = new Beat();
                if ((mDataHolder.getmRow().get(i).get("BeatID")) != null) {
                    mBeat.setBeatId(mDataHolder.getmRow().get(i).get("BeatID"));
                } else {
                    mBeat.setBeatId("");
                }

                if ((mDataHolder.getmRow().get(i).get("BeatCode")) != null) {
                    mBeat.setBeatCode(mDataHolder.getmRow().get(i).get("BeatCode"));
                } else {
                    mBeat.setBeatCode("");
                }

                if ((mDataHolder.getmRow().get(i).get("BeatDescription")) != null) {
                    mBeat.setBeatDescription(mDataHolder.getmRow().get(i).get("BeatDescription"));
                } else {
                    mBeat.setBeatDescription("");
                }

                if ((mDataHolder.getmRow().get(i).get("DistributorID")) != null) {
                    // DistributorID is parsed with Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException on the worker thread.
                    mBeat.setDistributor(Integer.parseInt(mDataHolder.getmRow().get(i).get("DistributorID")));
                } else {
                    mBeat.setDistributor(-1);
                }

                if ((mDataHolder.getmRow().get(i).get("DistributorName")) != null) {
                    mBeat.setDistributorName(mDataHolder.getmRow().get(i).get("DistributorName"));
                } else {
                    mBeat.setDistributorName("");
                }

                // Only the text "true", in any case, gives an active beat: "TRUE" is active, while
                // "1", "yes" or a blank value are inactive.
                if ((mDataHolder.getmRow().get(i).get("IsActive")) != null && !mDataHolder.getmRow().get(i).get("IsActive").equalsIgnoreCase("")) {
                    mBeat.setIsActive(mDataHolder.getmRow().get(i).get("IsActive").equalsIgnoreCase("true"));
                } else {
                    mBeat.setIsActive(false);
                }

                beatList.add(mBeat);
            }
        }
    }


    /**
     * Fetches the distributor's beats when none are cached, behind a blocking dialog; the
     * arguments are the enterprise code resource, the session token and secret key, the literal 2,
     * an empty string, the distributor ID and the mobile label resource.
     */
    public void beatListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient.getApiEndPoint().beatList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                "",
                selectedDistributorID,
                getString(R.string.lbl_mobile)).enqueue(new Callback<BeatListPojo>() {

            @Override
            public void onResponse(Call<BeatListPojo> call, Response<BeatListPojo> response) {
                // The dialog is closed before any branch, so the login redirect and the error
                // toasts also leave no dialog behind.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Response codes: 1 replaces the cached beats; -1 ends the session and returns to
                // login; any other code empties the distributor's beats in BeatMaster. For 1 and
                // for other codes, the beat module's SyncMaster timestamp is written.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A non-empty list is stored and then shown by the insert task; an
                                // empty list only clears the cached rows, and the views keep what
                                // they showed before.
                                if (response.body().getBeats() != null && response.body().getBeats().size() > 0) {
                                    mBeatInsertProcessing = new BeatInsertProcessing(response.body().getBeats());
                                    mBeatInsertProcessing.execute();
                                } else {
                                    // Only the asked distributor's beats are dropped; other
                                    // distributors keep theirs.
                                    WBTea.mDBAdapter.delete("BeatMaster", "DistributorID =?", new String[]{String.valueOf(selectedDistributorID)});
                                }

                                // The SyncMaster row keyed by the beat module name is updated when
                                // one exists and inserted otherwise, so a repeated sync rewrites
                                // that row instead of adding another; the time is now, formatted
                                // by sdf_date_time.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                        WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";

                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            },
                                            "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 shows the server's message, clears the session and opens
                                // login; NEW_TASK with CLEAR_TASK removes this screen and the rest
                                // of the task, so back does not return here.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code drops the distributor's cached beats and stamps
                                // the sync time as for code 1; the views are not changed on this
                                // path.
                                WBTea.mDBAdapter.delete("BeatMaster", "DistributorID =?", new String[]{String.valueOf(selectedDistributorID)});

                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                        WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";

                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            },
                                            "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            }
                        } else {
                            // A missing response code leaves the database untouched.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors also end
                    // here with the generic message.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<BeatListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or parsing failures show the throwable's own message and keep the cache
                // as it is.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sends the same request as beatListAPICall, shown by the pull-to-refresh spinner instead of a
     * dialog, and runs even when beats are cached.
     */
    public void pullRefreshBeatListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);

        RetrofitClient.getApiEndPoint().beatList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                "",
                selectedDistributorID,
                getString(R.string.lbl_mobile)).enqueue(new Callback<BeatListPojo>() {

            @Override
            public void onResponse(Call<BeatListPojo> call, Response<BeatListPojo> response) {
                // The spinner stops first, so every branch below, including the login redirect,
                // leaves it off.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getBeats() != null && response.body().getBeats().size() > 0) {
                                    // The insert task opens its own dialog and afterwards replaces
                                    // the list through a new read task.
                                    mBeatInsertProcessing = new BeatInsertProcessing(response.body().getBeats());
                                    mBeatInsertProcessing.execute();
                                } else {
                                    WBTea.mDBAdapter.delete("BeatMaster", "DistributorID =?", new String[]{String.valueOf(selectedDistributorID)});
                                    // Unlike the first-load path, the rows just deleted are also
                                    // taken off the screen by showing the empty state.
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }

                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                        WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";

                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            },
                                            "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Same session handling as in beatListAPICall: message, cleared
                                // session, login in a fresh task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Other codes clear the distributor's beats, show the empty state
                                // and still stamp the sync time.
                                WBTea.mDBAdapter.delete("BeatMaster", "DistributorID =?", new String[]{String.valueOf(selectedDistributorID)});
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);

                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                        WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";

                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            },
                                            "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // A null body, message or code leaves both the list on screen and the cache
                    // unchanged.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<BeatListPojo> call, Throwable t) {
                // A failure stops the spinner and keeps the list already on screen.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Stores beats from the server on a worker thread, then reloads the list from the database if
     * the distributor now has cached rows.
     */
    private class BeatInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        @SuppressLint("StaticFieldLeak")
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<Beat> mBeats;

        private BeatInsertProcessing(List<Beat> mBeats) {
            this.mBeats = mBeats;
        }

        @Override
        protected void onPreExecute() {
            // The guard avoids showing the dialog a second time if it is already visible.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null or empty list skips the write but still reports true.
            if (mBeats != null && mBeats.size() > 0) {
                utils.insertBeatsInDB(mBeats);
            }
            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A finished insert is then neither cancelled nor reloaded by onStop.
            mBeatInsertProcessing = null;
            if (result) {
                // With the result always true, this branch always runs, so the dialog is always
                // closed here.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Same LIMIT 1 probe as getBeatListFromDatabase, but without a server fallback: if
                // no row turns up for the distributor, the screen keeps its earlier state.
                String sql = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" +
                        selectedDistributorID +
                        "' LIMIT 1";
                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                    // The read task shows its own dialog while it rebuilds beatList and the
                    // adapter.
                    mBeatListHolderProcessing = new BeatListHolderProcessing();
                    mBeatListHolderProcessing.execute();
                }
            }
        }
    }

    /**
     * Shows filteredBeatList, an activity field, rather than a list of its own, and filters it
     * through BeatFilter, which always starts from the full beatList.
     */
    public class BeatListAdapter extends RecyclerView.Adapter<BeatListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance serves every search on this adapter.
         */
        private BeatFilter mFilter = new BeatFilter();
        private ClickListener clicklistener = null;

        BeatListAdapter(ArrayList<Beat> data) {
            // The passed list is not kept by the adapter; assigning it to the field makes the full
            // list the visible one.
            filteredBeatList = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Rows render as code, " - ", description, each trimmed: code "B01 " with description
            // "North Market" shows "B01 - North Market", a blank description shows just "B01", and
            // only a non-blank code sets the text.
            final Beat beat = filteredBeatList.get(position);

            if (beat.getBeatCode() != null && !beat.getBeatCode().trim().equalsIgnoreCase("")) {
                if (beat.getBeatDescription() != null && !beat.getBeatDescription().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(beat.getBeatCode().trim().concat(" - ").concat(beat.getBeatDescription().trim()));
                } else {
                    holder.tvName.setText(beat.getBeatCode().trim());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (filteredBeatList != null && filteredBeatList.size() > 0) {
                return filteredBeatList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they follow the row rather than the beat when the filter
            // changes the rows.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        private class BeatFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread; the query and each trimmed code and
                // description are lower-cased, and a beat matches when either contains the query,
                // so "nor" matches "North Market" and a null or empty query matches every beat.
                String filterString = "";
                if (constraint != null) {
                    filterString = constraint.toString().toLowerCase();
                }

                FilterResults results = new FilterResults();
                // Reads the full list each time, so narrowing and widening both start from all
                // beats; beatList is non-null here because an adapter is built only after a read
                // filled it.
                final List<Beat> list = beatList;

                int count = list.size();

                // count is an upper bound on the matches, so it serves as the initial capacity.
                final ArrayList<Beat> nlist = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    String code = "", desc = "";
                    if (list.get(i).getBeatCode() != null && !list.get(i).getBeatCode().trim().equalsIgnoreCase("")) {
                        code = list.get(i).getBeatCode().trim();
                    }

                    if (list.get(i).getBeatDescription() != null && !list.get(i).getBeatDescription().trim().equalsIgnoreCase("")) {
                        desc = list.get(i).getBeatDescription().trim();
                    }

                    if (code.toLowerCase().contains(filterString) ||
                            desc.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; swapping the field before notifyDataSetChanged makes
                // getItemCount and onBindViewHolder read the new rows.
                filteredBeatList = (ArrayList<Beat>) results.values;

                mBeatListAdapter.notifyDataSetChanged();
            }
        }
    }
}
