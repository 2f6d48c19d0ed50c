/*
 * Shows the user's retailers from the local PartyMaster table in a searchable list and keeps that
 * table in step with the server. On first show, a short background delay leads to getRetailerList.
 * It reads rows through PartyListHolderProcessing when the table has any, and otherwise fetches
 * them with retailerListAPICall. A fetched list is flagged as submitted, written by
 * RetailersInsertProcessing, then read back into retailerList. The adapter's filter copies
 * matching rows from retailerList into filteredRetailerList, the list that rows, dialogs and the
 * offline status update read by position. Refresh, add, delete and online status changes all go
 * back through these same load paths.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateRetailerActivity;
import com.gartetro.waghbakri.sfa.activities.ViewRetailerActivity;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRetailersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the most recent insert task. Its onPostExecute starts the read-back that rebuilds the
     * list.
     */
    private RetailersInsertProcessing mPartyInsertProcessing;
    /**
     * Set for each read of PartyMaster and cleared in that task's onPostExecute.
     */
    private PartyListHolderProcessing mPartyListHolderProcessing;
    /**
     * Stays null until the first load that finds rows. Every caller checks for null before
     * filtering or notifying.
     */
    private MyRetailerListAdapter myRetailerListAdapter;
    private FloatingActionButton fabAddRetailer;
    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listMyRetailers;
    private TextView tvNoDataFound;
    /**
     * Value 1 is also the literal request code used by the edit and view taps. So RESULT_OK from
     * those screens reloads the list in onActivityResult too.
     */
    private int REQUEST_CODE_ADD_RETAILER = 1;


    /**
     * Full list of retailers, replaced by each read of PartyMaster. The filter always searches
     * this list, never the filtered one.
     */
    private ArrayList<Retailer> retailerList = null;
    /**
     * Rows the adapter currently shows. Positions handed to the delete and status dialogs index
     * into this list, so it must not change between binding a row and confirming its dialog.
     */
    private ArrayList<Retailer> filteredRetailerList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a generic list layout. findViews fills in the retailer-specific hint and
        // empty-state text.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The cast requires the host to be LandingPageActivity. onResume uses its drawerLayout and
        // replaceHome.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);


        // Defers the first load. The task sleeps off the main thread, then calls getRetailerList
        // back on the main thread.
        new MyRetailerFragmentProcessing().execute();


        // Index 2 of the compound drawables is the right-hand one. It starts as the search icon,
        // and onTextChanged swaps it as text comes and goes.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Before the first load with rows there is no adapter, so typing then changes
                // nothing in the list.
                if (myRetailerListAdapter != null) {
                    // Filtering runs asynchronously. The list changes only when publishResults
                    // replaces filteredRetailerList.
                    myRetailerListAdapter.getFilter().filter(arg0.toString());
                }

                // Any text shows the delete icon, and the touch listener below treats a tap on
                // that icon as "clear".
                if (arg0.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Checks only on finger lift, so one tap clears once.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // index 2 is the right-hand compound drawable
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // getX is relative to the view, and getRight minus getLeft is the view's
                        // width. The hit zone is therefore the icon width plus the left compound
                        // padding, measured in from the right edge. For example, with width 600,
                        // an icon 48 wide and padding 20, taps at x ≥ 532 clear the text.
                        if (event.getX() >= edtSearch.getRight() - edtSearch.getLeft()
                                - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                - edtSearch.getCompoundPaddingLeft()) {
                            // Clearing fires onTextChanged with an empty query. That query matches
                            // every row, so the full list returns and the search icon comes back.
                            edtSearch.setText("");
                        }

                    }
                }
                // Returning false lets the EditText still handle the touch, for cursor placement
                // and the keyboard.
                return false;
            }
        });

        fabAddRetailer.setOnClickListener(v -> {
            // Adding is allowed only when validateFinancialYear passes. Otherwise a toast explains
            // why.
            if (utils.validateFinancialYear()) {
                Intent intent = new Intent(mActivity, CreateRetailerActivity.class);

                // On return, onActivityResult reloads when the result is RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_ADD_RETAILER);

            } else {
                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
            }
        });

        listMyRetailers.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Scrolling down hides the add button and scrolling up shows it. The visibility
                // checks keep each scroll event from toggling it again.
                if (dy > 0 && fabAddRetailer.getVisibility() == View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.GONE);
                    fabAddRetailer.hide();
                } else if (dy < 0 && fabAddRetailer.getVisibility() != View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.VISIBLE);
                    fabAddRetailer.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus to receive key events, and onResume
        // re-applies this each time the fragment comes back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one back press runs once. Returning true consumes
                // the press so the activity does not handle it too.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // An open drawer is closed first. Otherwise the host replaces this screen with
                    // its home content.
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        // The fragment itself handles the pull gesture in onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        viewSearch = view.findViewById(R.id.viewSearch);
        edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));
        listMyRetailers = view.findViewById(R.id.listData);
        fabAddRetailer = view.findViewById(R.id.fabAdd);
        // Starts visible. The scroll listener hides and shows it afterwards.
        fabAddRetailer.setVisibility(View.VISIBLE);

        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_retailer_found));
    }

    @Override
    public void onRefresh() {
        // When online, the list is fetched from the server. When offline, the local table is
        // re-read instead.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshRetailerListAPICall();
        } else {
            // This read runs asynchronously. So the hiding below runs first, and if local rows
            // exist, PartyListHolderProcessing later shows the list again. With an empty table,
            // offline, getRetailerList only shows a no-internet toast and the no-data view stays.
            getRetailerList();
            // No network call runs on this branch, so the spinner is stopped at once.
            mSwipeRefreshLayout.setRefreshing(false);

            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listMyRetailers.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK triggers a reload. Add, edit and view all share request code 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_RETAILER) {


                // Re-reads the local table, or fetches from the server if the table is empty.
                getRetailerList();

                // Clearing the search makes the reloaded list show unfiltered.
                edtSearch.setText("");
                if (myRetailerListAdapter != null) {
                    myRetailerListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void pullRefreshRetailerListAPICall() {
        // Uses the swipe spinner rather than a loader dialog. Every callback branch below stops
        // it.
        mSwipeRefreshLayout.setRefreshing(true);

        String DeviceType = WBTea.res.getString(R.string.lbl_mobile);

        // Sends the same request as retailerListAPICall. Unlike that method, it also sets the
        // visibility of the list and the empty state on each outcome.
        RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, DeviceType).enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(@NonNull Call<RetailerListPojo> call, @NonNull Response<RetailerListPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);

                // Each nested level must be present for the response code to be read. A missing
                // body, message or code shows the no-data view with a no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 writes the retailers, or clears the synced rows when the list
                            // is empty. Code -1 ends the session, and any other code is handled
                            // like an empty list.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {

                                    tvNoDataFound.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.VISIBLE);
                                    viewSearch.setVisibility(View.VISIBLE);
                                    listMyRetailers.setVisibility(View.VISIBLE);

                                    // The response is copied into a fresh retailerList with every
                                    // retailer flagged as submitted. PartyListHolderProcessing
                                    // replaces this list again after the insert.
                                    retailerList = new ArrayList<>();
                                    retailerList.addAll(response.body().getRetailers());
                                    for (int i = 0; i < retailerList.size(); i++) {
                                        retailerList.get(i).setSubmit(true);
                                    }

                                    // Inserts in the background. When that finishes, the task
                                    // reads the table back to rebuild the list.
                                    mPartyInsertProcessing = new RetailersInsertProcessing(retailerList);
                                    mPartyInsertProcessing.execute();

                                } else {
                                    // Deletes only rows whose IsSubmit is "true", so unflagged
                                    // rows survive. The parent rows go first so that the two
                                    // deleteNotIn calls, which keep only PartyIDs still in
                                    // PartyMaster, drop the now-orphaned location and beat rows.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");


                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listMyRetailers.setVisibility(View.GONE);
                                }

                                // Records the sync time for the retailer module. If a SyncMaster
                                // row for it exists it is updated, otherwise one is inserted, so
                                // each module keeps at most one row from this code. Both success
                                // branches above reach this step.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";

                                DataHolder mRetailerDataHolder = WBTea.mDBAdapter.read(sql);

                                if (mRetailerDataHolder != null && mRetailerDataHolder.getmRow() != null && mRetailerDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }


                            } else {
                                // On code -1, the server's message is shown and the session is
                                // cleared. LoginActivity then starts with NEW_TASK and CLEAR_TASK,
                                // so back cannot return here, and the host finishes.
                                if (response.body().getMessage().getResponseCode() == -1) {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();

                                } else {


                                    // Any other code clears submitted rows and their orphans,
                                    // stamps the sync time, and shows the no-data view, the same
                                    // as an empty list.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");


                                    String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";

                                    DataHolder mRetailerDataHolder = WBTea.mDBAdapter.read(sql);

                                    if (mRetailerDataHolder != null && mRetailerDataHolder.getmRow() != null && mRetailerDataHolder.getmRow().size() > 0) {
                                        WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?",
                                                new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                    } else {
                                        WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                    }

                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listMyRetailers.setVisibility(View.GONE);


                                }

                            }
                        } else {

                            // A message with no response code is treated as no response from the
                            // server.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listMyRetailers.setVisibility(View.GONE);
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {

                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listMyRetailers.setVisibility(View.GONE);
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listMyRetailers.setVisibility(View.GONE);
                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }

            }

            @Override
            public void onFailure(@NonNull Call<RetailerListPojo> call, @NonNull Throwable t) {

                // On failure the spinner stops and the list is hidden, although local rows stay in
                // the table. The toast shows the throwable's message.
                mSwipeRefreshLayout.setRefreshing(false);

                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listMyRetailers.setVisibility(View.GONE);
                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, t.getMessage());
            }

        });

    }

    /**
     * Writes a server retailer list into the local tables on a background thread behind a loader
     * dialog, then starts PartyListHolderProcessing to read the table back.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private ArrayList<Retailer> mRetailers;
        private CustomLoaderDialog mCustomLoaderDialog;

        private RetailersInsertProcessing(List<Retailer> retailers) {
            // The dialog is created in the constructor, on the thread that creates the task, which
            // is the main thread at every shown call site.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            // The cast requires the argument to be an ArrayList at runtime, or a
            // ClassCastException is thrown here.
            mRetailers = (ArrayList<Retailer>) retailers;
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog only if it is not already up.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // A null or empty list skips the insert but still returns true.
            if (mRetailers != null && mRetailers.size() > 0) {

                utils.insertParties(mRetailers, "1");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The read-back is nested under this check, so it runs only when this task's
                // dialog is still showing at completion.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    // Probes with LIMIT 1 so the full read starts only when PartyMaster has at
                    // least one row.
                    DataHolder mPartyDataHolder = WBTea.mDBAdapter.read("SELECT PartyID FROM PartyMaster LIMIT 1");

                    if (mPartyDataHolder != null && mPartyDataHolder.getmRow() != null && mPartyDataHolder.getmRow().size() > 0) {
                        mPartyListHolderProcessing = new PartyListHolderProcessing();
                        mPartyListHolderProcessing.execute();
                    }


                }
            }
        }
    }

    /**
     * Reads every PartyMaster row into a new retailerList on a background thread, then either
     * builds the adapter (the first time rows exist) or refilters the existing one.
     */
    private class PartyListHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // A new dialog is made for each run and shown before the background read starts.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // Each row comes back as a map keyed by column name. The loop below converts each one
            // into a Retailer.
            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster");
            if (dataHolder != null) {
                if (dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                    // retailerList is replaced only when rows exist. If the table is empty, the
                    // previous list stays in place.
                    retailerList = new ArrayList<>();
                    for (int i = 0; i < dataHolder.getmRow().size(); i++) {

                        Retailer retailer = new Retailer();

                        // Each column follows the same rule: a null value or one that is blank
                        // after trimming gets a default, otherwise the trimmed text is parsed. For
                        // example, " 42 " gives PartyID 42 and "" gives -1. A non-numeric value
                        // makes Integer.parseInt throw.
                        if (dataHolder.getmRow().get(i).get("PartyID") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase(""))) {
                            retailer.setPartyId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PartyID")).trim()));
                        } else {
                            retailer.setPartyId(-1);
                        }

                        if (dataHolder.getmRow().get(i).get("PartyCode") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("PartyCode")).trim().equalsIgnoreCase(""))) {
                            retailer.setPartyCode(String.valueOf(dataHolder.getmRow().get(i).get("PartyCode")).trim());
                        } else {
                            retailer.setPartyCode("");
                        }

                        if (dataHolder.getmRow().get(i).get("PartyName") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("PartyName")).trim().equalsIgnoreCase(""))) {
                            retailer.setPartyName(String.valueOf(dataHolder.getmRow().get(i).get("PartyName")).trim());
                        } else {
                            retailer.setPartyName("");
                        }

                        if (dataHolder.getmRow().get(i).get("Address") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("Address")).trim().equalsIgnoreCase(""))) {
                            retailer.setAddress(String.valueOf(dataHolder.getmRow().get(i).get("Address")).trim());
                        } else {
                            retailer.setAddress("");
                        }

                        if (dataHolder.getmRow().get(i).get("PartyTypeID") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeID")).trim().equalsIgnoreCase(""))) {
                            retailer.setPartyTypeId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeID")).trim()));
                        } else {
                            // Missing type IDs default to -1, the same as PartyID and
                            // ParentPartyID.
                            retailer.setPartyTypeId(-1);
                        }

                        if (dataHolder.getmRow().get(i).get("PartyTypeName") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeName")).trim().equalsIgnoreCase(""))) {
                            retailer.setPartyTypeName(String.valueOf(dataHolder.getmRow().get(i).get("PartyTypeName")).trim());
                        } else {
                            retailer.setPartyTypeName("");
                        }

                        if (dataHolder.getmRow().get(i).get("ParentPartyID") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyID")).trim().equalsIgnoreCase(""))) {
                            retailer.setParentPartyId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyID")).trim()));
                        } else {
                            retailer.setParentPartyId(-1);
                        }

                        if (dataHolder.getmRow().get(i).get("ParentPartyName") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyName")).trim().equalsIgnoreCase(""))) {
                            retailer.setParentPartyName(String.valueOf(dataHolder.getmRow().get(i).get("ParentPartyName")).trim());
                        } else {
                            retailer.setParentPartyName("");
                        }

                        if (dataHolder.getmRow().get(i).get("Photo") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("Photo")).trim().equalsIgnoreCase(""))) {
                            retailer.setPhoto(String.valueOf(dataHolder.getmRow().get(i).get("Photo")).trim());
                        } else {
                            retailer.setPhoto("");
                        }

                        if (dataHolder.getmRow().get(i).get("NetOutstandingAmount") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim().equalsIgnoreCase(""))) {
                            // Parsed with Double.parseDouble. A missing amount becomes 0.0, which
                            // the row displays as ₹ 0.00.
                            retailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim()));
                        } else {
                            retailer.setNetOutstandingAmount(0.0);
                        }

                        if (dataHolder.getmRow().get(i).get("GSTIN") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase(""))) {
                            retailer.setGSTIN(String.valueOf(dataHolder.getmRow().get(i).get("GSTIN")).trim());
                        } else {
                            retailer.setGSTIN("");
                        }

                        if (dataHolder.getmRow().get(i).get("IsActive") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase(""))) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case. Any other stored text, such as "1", makes the retailer
                            // inactive.
                            retailer.setActive(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("IsActive")).trim()));
                        } else {
                            retailer.setActive(false);
                        }

                        if (dataHolder.getmRow().get(i).get("SalesChannelID") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("SalesChannelID")).trim().equalsIgnoreCase(""))) {
                            retailer.setSalesChannelId(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("SalesChannelID")).trim()));
                        } else {
                            // Unlike the other IDs, a missing SalesChannelID defaults to 0 rather
                            // than -1.
                            retailer.setSalesChannelId(0);
                        }

                        if (dataHolder.getmRow().get(i).get("SalesChannelName") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("SalesChannelName")).trim().equalsIgnoreCase(""))) {
                            retailer.setSalesChannelName(String.valueOf(dataHolder.getmRow().get(i).get("SalesChannelName")).trim());
                        } else {
                            retailer.setSalesChannelName("");
                        }

                        if (dataHolder.getmRow().get(i).get("IsTCSDeduct") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("IsTCSDeduct")).trim().equalsIgnoreCase(""))) {
                            // Same parsing as IsActive: only "true", ignoring letter case, sets
                            // the flag.
                            retailer.setTCSDeduct(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("IsTCSDeduct")).trim()));
                        } else {
                            retailer.setTCSDeduct(false);
                        }

                        if (dataHolder.getmRow().get(i).get("TCSRate") != null &&
                                !(String.valueOf(dataHolder.getmRow().get(i).get("TCSRate")).trim().equalsIgnoreCase(""))) {
                            retailer.settCSRate(Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TCSRate")).trim()));
                        } else {
                            retailer.settCSRate(0.0);
                        }

                        retailerList.add(retailer);
                    }
                }
            }
            // Always true, so onPostExecute always updates the views.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {

                // Clears the reference now that this run is done. getRetailerList and the insert
                // task create a fresh one each time.
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // On the first non-empty load the adapter does not exist yet, so the else branch
                // builds it. Later loads filter the new list again with the search text, so the
                // adapter shows the reloaded rows, and set the views' visibility.
                if (myRetailerListAdapter != null) {
                    // The refilter runs asynchronously against the new retailerList and swaps
                    // filteredRetailerList when it publishes, so the current search text is kept.
                    // Visibility is set right away, based on the new full list.
                    myRetailerListAdapter.getFilter().filter(edtSearch.getText().toString());

                    if (retailerList != null && retailerList.size() > 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.VISIBLE);
                        viewSearch.setVisibility(View.VISIBLE);
                        listMyRetailers.setVisibility(View.VISIBLE);
                    } else {

                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listMyRetailers.setVisibility(View.GONE);
                    }
                } else {
                    if (retailerList != null && retailerList.size() > 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.VISIBLE);
                        viewSearch.setVisibility(View.VISIBLE);

                        listMyRetailers.setVisibility(View.VISIBLE);

                        // The layout manager, animator and adapter are attached only on this first
                        // load that finds rows.
                        listMyRetailers.setLayoutManager(new LinearLayoutManager(mActivity));
                        listMyRetailers.setItemAnimator(new DefaultItemAnimator());
                        // The constructor points filteredRetailerList at this same list object.
                        // Until a filter runs, both fields share one list, and the filter's copies
                        // still hold the same Retailer objects.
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
    }

    /**
     * Waits briefly on a background thread, then starts the first load on the main thread.
     */
    private class MyRetailerFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                Thread.currentThread();
                // The 300 ms pause runs before getRetailerList in onPostExecute.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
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
     * Local-first load: a non-empty PartyMaster is read from the database, and only an empty table
     * triggers a server fetch.
     */
    private void getRetailerList() {

        // LIMIT 1 is enough to tell whether the table has any row.
        DataHolder mPartyDataHolder = WBTea.mDBAdapter.read("SELECT PartyID FROM PartyMaster LIMIT 1");

        if (mPartyDataHolder != null && mPartyDataHolder.getmRow() != null && mPartyDataHolder.getmRow().size() > 0) {
            mPartyListHolderProcessing = new PartyListHolderProcessing();
            mPartyListHolderProcessing.execute();
        } else {

            // With no rows and no connection, only a toast is shown and the views keep their
            // current state.
            if (utils.isConnectingToInternet(mActivity)) {

                retailerListAPICall(mActivity);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }


        }

    }

    /**
     * Binds filteredRetailerList to rows. It also exposes a filter that searches the full
     * retailerList by party name or GSTIN.
     */
    public class MyRetailerListAdapter extends RecyclerView.Adapter<MyRetailerListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        /**
         * One filter instance is kept per adapter, and getFilter always returns it.
         */
        private MyRetailerListAdapter.RetailerFilter mFilter = new MyRetailerListAdapter.RetailerFilter();

        MyRetailerListAdapter(ArrayList<Retailer> list) {
            // The list is stored in the fragment's field, not in the adapter. getItemCount and
            // onBindViewHolder read that shared field.
            filteredRetailerList = list;
        }

        @Override
        public MyRetailerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_my_retailer, viewGroup, false);
            return new MyRetailerListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyRetailerListAdapter.MyViewHolder myViewHolder, int position) {

            // The position refers to filteredRetailerList as it was at bind time. The click
            // handlers below capture the same position.
            final Retailer retailer = filteredRetailerList.get(position);


            // Holders are recycled, so the avatar is reset before any photo load.
            myViewHolder.ivImage.setImageResource(R.drawable.avtar);

            if (retailer.getPhoto() != null && !(retailer.getPhoto().equalsIgnoreCase(""))) {
                // Spaces are encoded before loading, so "shop front.jpg" becomes
                // "shop%20front.jpg". No other characters are changed.
                String photoUrl = retailer.getPhoto().replaceAll(" ", "%20");

                // Picasso shows the avatar as a placeholder until the image arrives.
                Picasso.with(mActivity).load(photoUrl).placeholder(R.drawable.avtar).into(myViewHolder.ivImage);

            } else {
                myViewHolder.ivImage.setImageResource(R.drawable.avtar);
            }

            myViewHolder.tvName.setText("");
            if (retailer.getPartyName() != null && !(retailer.getPartyName().trim().equalsIgnoreCase(""))) {
                myViewHolder.tvName.setText(retailer.getPartyName().trim());
            } else {
                myViewHolder.tvName.setText("");
            }

            // Hidden first because holders are recycled. The address shows only when it is
            // non-blank after trimming.
            myViewHolder.tvAddress.setVisibility(View.GONE);
            if (retailer.getAddress() != null && !(retailer.getAddress().trim().equalsIgnoreCase(""))) {
                myViewHolder.tvAddress.setText(retailer.getAddress().trim());
                myViewHolder.tvAddress.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.tvAddress.setVisibility(View.GONE);
            }

            // Positive amounts are shown in green. Negative and zero amounts are shown in red. For
            // example, 1250.5 shows "₹ 1250.50" in green and -300 shows "₹ -300.00" in red.
            myViewHolder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
            if (retailer.getNetOutstandingAmount() != null) {


                if (retailer.getNetOutstandingAmount() > 0.0) {
                    myViewHolder.tvOutstandingAmount.setText("\u20B9 " + String.format("%.2f", retailer.getNetOutstandingAmount()));
                    myViewHolder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.green));
                } else if (retailer.getNetOutstandingAmount() < 0) {
                    myViewHolder.tvOutstandingAmount.setText("\u20B9 " +
                            String.format("%.2f", retailer.getNetOutstandingAmount()));
                    myViewHolder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));

                } else {
                    myViewHolder.tvOutstandingAmount.setText("\u20B9 0.00");
                    myViewHolder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));

                }
            }


            // GSTIN is shown with a fixed "GSTIN : " prefix, and its text is trimmed before
            // display.
            myViewHolder.tvGSTIN.setVisibility(View.GONE);
            if (retailer.getGSTIN() != null && !(retailer.getGSTIN().equalsIgnoreCase(""))) {
                myViewHolder.tvGSTIN.setVisibility(View.VISIBLE);

                myViewHolder.tvGSTIN.setText("GSTIN : " + retailer.getGSTIN().trim());

            } else {
                myViewHolder.tvGSTIN.setVisibility(View.GONE);
            }
            // Opens the confirmation dialog with the bind-time position. The dialog re-checks that
            // position against filteredRetailerList before using it.
            myViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDeleteRetailerDialog(mActivity, WBTea.res.getString(R.string.lbl_delete),
                            WBTea.res.getString(R.string.lbl_msg_delete_retailer),
                            WBTea.res.getString(R.string.lbl_yes),
                            WBTea.res.getString(R.string.lbl_no), position);
                }
            });
            myViewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing requires validateFinancialYear. It opens ViewRetailerActivity with
                    // the PartyId and the edit type, and request code 1 makes a RESULT_OK reload
                    // the list.
                    if (utils.validateFinancialYear()) {
                        if (retailer.getPartyId() != null) {
                            Intent intent = new Intent(mActivity, ViewRetailerActivity.class);
                            intent.putExtra("PartyId", retailer.getPartyId());

                            intent.putExtra("type", WBTea.res.getString(R.string.lbl_edit));
                            startActivityForResult(intent, 1);

                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }
                }
            });

            // A tap on the row body opens the same screen in view mode, with no financial-year
            // check.
            myViewHolder.relInnerMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retailer.getPartyId() != null) {

                        Intent intent = new Intent(mActivity, ViewRetailerActivity.class);
                        intent.putExtra("PartyId", retailer.getPartyId());
                        intent.putExtra("type", WBTea.res.getString(R.string.lbl_view));
                        startActivityForResult(intent, 1);
                    }
                }
            });
            // A null active flag is treated as inactive.
            myViewHolder.ivStatus.setImageResource(R.drawable.ic_active);
            if (retailer.getActive() != null && retailer.getActive()) {
                myViewHolder.ivStatus.setImageResource(R.drawable.ic_active);
            } else {
                myViewHolder.ivStatus.setImageResource(R.drawable.ic_inactive);
            }
            // The dialog receives the opposite of the current flag as the new status. Its title
            // and message depend on which way the status is changing.
            myViewHolder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.validateFinancialYear()) {
                        if (retailer.getActive() != null && retailer.getActive()) {
                            showStatusUpdateDialog(mActivity, WBTea.res.getString(R.string.lbl_inactive),
                                    WBTea.res.getString(R.string.lbl_inactive_retailer_confirmation),
                                    WBTea.res.getString(R.string.lbl_submit),
                                    WBTea.res.getString(R.string.lbl_cancel), !retailer.getActive(), position);
                        } else {
                            showStatusUpdateDialog(mActivity, WBTea.res.getString(R.string.lbl_active),
                                    WBTea.res.getString(R.string.lbl_active_retailer_confirmation),
                                    WBTea.res.getString(R.string.lbl_submit),
                                    WBTea.res.getString(R.string.lbl_cancel), !retailer.getActive(), position);

                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null or empty.
            if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                return filteredRetailerList.size();
            } else {
                return 0;
            }

        }


        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // IDs are simply positions, so they change whenever the filter changes the list.
            return position;
        }

        /**
         * Holds one row's views. A tap on the whole row is forwarded to clicklistener only when
         * one has been set.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relInnerMain;
            TextView tvName;
            TextView tvOutstandingAmount;
            TextView tvGSTIN;
            TextView tvAddress;
            ImageView ivImage;
            ImageView ivDelete;
            ImageView ivEdit;
            ImageView ivStatus;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                relInnerMain = view.findViewById(R.id.relInnerMain);
                tvName = view.findViewById(R.id.tvName);
                tvOutstandingAmount = view.findViewById(R.id.tvOutstandingAmount);
                tvGSTIN = view.findViewById(R.id.tvGSTIN);
                tvAddress = view.findViewById(R.id.tvAddress);
                ivImage = view.findViewById(R.id.ivImage);
                ivDelete = view.findViewById(R.id.ivDelete);
                // The delete icon is hidden for every row.
                ivDelete.setVisibility(View.GONE);
                ivEdit = view.findViewById(R.id.ivEdit);

                ivStatus = view.findViewById(R.id.ivStatus);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * Case-insensitive substring search over the full retailerList. It matches a retailer when
         * either the party name or the trimmed GSTIN contains the query.
         */
        private class RetailerFilter extends Filter {


            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults filterResults = new FilterResults();

                // Always starts from the full list, so narrowing and widening the query both work
                // from all rows.
                ArrayList<Retailer> bookmarksListD = retailerList;
                ArrayList<Retailer> FilteredArrList = new ArrayList<>(bookmarksListD.size());

                for (int i = 0; i < bookmarksListD.size(); i++) {

                    String mBookmarkName = "";
                    mBookmarkName = mBookmarkName + bookmarksListD.get(i).getPartyName();

                    String mGSTNName = "";
                    if (bookmarksListD.get(i).getGSTIN() != null && !(bookmarksListD.get(i).getGSTIN().equalsIgnoreCase(""))) {
                        // Only a non-empty GSTIN is used. Otherwise it stays "", which still
                        // matches an empty query.
                        mGSTNName = mGSTNName + bookmarksListD.get(i).getGSTIN().trim();
                    }

                    // For example, the query "stor" matches "Shree Stores". An empty query matches
                    // every row, because every string contains "".
                    if (mBookmarkName.toLowerCase().contains(query.toString().toLowerCase()) || mGSTNName.toLowerCase().contains(query.toString().toLowerCase())) {
                        FilteredArrList.add(bookmarksListD.get(i));
                    }
                }

                // set the filter results
                filterResults.values = FilteredArrList;
                filterResults.count = FilteredArrList.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces the shown list with the matches. It then
                // notifies through the fragment's adapter field.
                filteredRetailerList = (ArrayList<Retailer>) results.values;
                myRetailerListAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Asks for confirmation before deleting the retailer at a position in filteredRetailerList. It
     * reuses the dialog_exit layout with the given texts.
     */
    private void showDeleteRetailerDialog(AppCompatActivity activity, String title, String message,
                                          String yesLabel, String noLabel, final int position) {
        final android.app.Dialog dialog_exit = new android.app.Dialog(activity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(noLabel);
        tvSubmit.setText(yesLabel);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the bound, since the filter may have shrunk the list after the row was
                // bound. The PartyID is read at confirm time.
                if (filteredRetailerList != null && filteredRetailerList.size() > position) {

                    int partyId = filteredRetailerList.get(position).getPartyId();
                    if (utils.isConnectingToInternet(activity)) {
                        // Deletion happens only on the server. When offline, nothing is deleted
                        // locally and a toast is shown.
                        deleteRetailerAPICall(partyId);
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(activity,
                                WBTea.res.getString(R.string.lbl_no_internet_connection));
                    }


                }
                // The dialog closes whether or not a delete was sent.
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
     * Sends the delete to the server behind a loader dialog. On success, it rebuilds the local
     * list from a fresh server fetch instead of removing the row locally.
     */
    private void deleteRetailerAPICall(int partyId) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        mCustomLoaderDialog.show(false);
        String DeviceType = WBTea.res.getString(R.string.lbl_mobile);

        RetrofitClient.getApiEndPoint().deleteRetailer(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 3, partyId, DeviceType).enqueue(new Callback<SaveRetailerPojo>() {
            @Override
            public void onResponse(@NonNull Call<SaveRetailerPojo> call, @NonNull Response<SaveRetailerPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (utils.isConnectingToInternet(mActivity)) {
                                    // The re-fetch rewrites PartyMaster and the insert task
                                    // reloads the list, so the deleted retailer disappears only
                                    // once that round trip completes.
                                    retailerListAPICall(mActivity);
                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                            WBTea.res.getString(R.string.lbl_no_internet_connection));
                                }


                            } else {
                                // Code -1 ends the session and returns to login. Any other code
                                // shows the server's own message.
                                if (response.body().getMessage().getResponseCode() == -1) {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();

                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            }
                        } else {
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                    WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                            WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SaveRetailerPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                        t.getMessage());

            }
        });

    }

    /**
     * Confirms a change of active status for the retailer at a position in filteredRetailerList.
     * The status argument is already the new value.
     */
    private void showStatusUpdateDialog(AppCompatActivity activity, String title, String message,
                                        String yesLabel, String noLabel, final boolean status, final int position) {
        final android.app.Dialog dialog_exit = new android.app.Dialog(activity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(noLabel);
        tvSubmit.setText(yesLabel);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filteredRetailerList != null && filteredRetailerList.size() > position) {

                    int partyId = filteredRetailerList.get(position).getPartyId();
                    if (utils.isConnectingToInternet(activity)) {
                        // When online, the server is updated and the list is then re-fetched.
                        updateRetailerStatusAPICall(partyId, status);
                    } else {
                        // When offline, only the local row and the in-memory list change. The
                        // server is not told here.
                        updateRetailerStatus(partyId, status);
                    }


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
     * Sends the new status as the text "true" or "false" behind a loader dialog. On success, it
     * re-fetches all retailers so the local table matches the server.
     */
    private void updateRetailerStatusAPICall(int partyId, boolean status) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        mCustomLoaderDialog.show(false);
        String DeviceType = WBTea.res.getString(R.string.lbl_mobile);

        RetrofitClient.getApiEndPoint().updateRetailerStatus(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 4, partyId, String.valueOf(status), DeviceType).enqueue(new Callback<SaveRetailerPojo>() {
            @Override
            public void onResponse(@NonNull Call<SaveRetailerPojo> call, @NonNull Response<SaveRetailerPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Connectivity is checked again before re-fetching, and a toast is
                                // shown if it was lost meanwhile.
                                if (utils.isConnectingToInternet(mActivity)) {
                                    retailerListAPICall(mActivity);
                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                            WBTea.res.getString(R.string.lbl_no_internet_connection));
                                }


                            } else {
                                // Code -1 ends the session. Other codes show the server's message,
                                // and the local row is left unchanged.
                                if (response.body().getMessage().getResponseCode() == -1) {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();

                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            }
                        } else {
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                    WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                            WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SaveRetailerPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                        t.getMessage());

            }
        });

    }

    /**
     * Writes the new IsActive text to the PartyMaster row with this PartyID, then updates the
     * matching in-memory retailer so the icon changes without a reload.
     */
    private void updateRetailerStatus(int partyId, boolean status) {

        String[] columnName = {"IsActive"};
        String[] columnValues = {String.valueOf(status)};

        long RowId = -1;
        // The result is compared with -1, the only value treated as a failed update.
        RowId = WBTea.mDBAdapter.update("PartyMaster", columnName, columnValues, "PartyID =? ", new String[]{String.valueOf(partyId)});
        if (RowId != -1) {


            // Searches filteredRetailerList by PartyID. The filter holds the same Retailer objects
            // as retailerList, so setting the flag here changes both lists.
            for (int i = 0; i < filteredRetailerList.size(); i++) {
                if (filteredRetailerList.get(i).getPartyId() != null && filteredRetailerList.get(i).getPartyId().equals(partyId)) {
                    filteredRetailerList.get(i).setActive(status);
                    // Clearing the search refilters to all rows, so the changed retailer is shown
                    // in the full list.
                    edtSearch.setText("");
                    if (myRetailerListAdapter != null) {
                        myRetailerListAdapter.notifyDataSetChanged();
                    }
                    // Stops at the first retailer with this PartyID.
                    break;
                }
            }
            Toast.showShortToast(mActivity, "Retailer Updated Successfully");

        } else {
            Toast.showShortToast(mActivity, "Something went wrong, Please try again later");
        }

    }

    /**
     * Fetches all retailers behind a loader dialog and writes them locally. Unlike the swipe
     * refresh, it never sets view visibility itself and relies on the insert and read-back tasks
     * to update the list.
     */
    public void retailerListAPICall(AppCompatActivity mActivity) {

        // The parameter shadows the mActivity field, so the dialog, toasts and login redirect all
        // use the caller's activity.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        mCustomLoaderDialog.show(false);
        String DeviceType = WBTea.res.getString(R.string.lbl_mobile);

        RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, DeviceType).enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(@NonNull Call<RetailerListPojo> call, @NonNull Response<RetailerListPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {


                                    // Each retailer in the response is flagged as submitted in
                                    // place, before the response list is handed to the insert
                                    // task.
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        response.body().getRetailers().get(i).setSubmit(true);
                                    }
                                    mPartyInsertProcessing = new RetailersInsertProcessing(response.body().getRetailers());
                                    mPartyInsertProcessing.execute();

                                } else {
                                    // An empty server list clears submitted rows and their
                                    // orphaned location and beat rows. The screen is not reloaded
                                    // here, so previously shown rows stay until the next load.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                }

                                // Same upsert of the retailer sync time as in the swipe refresh.
                                // It runs whether or not the list was empty.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";

                                DataHolder mRetailerDataHolder = WBTea.mDBAdapter.read(sql);

                                if (mRetailerDataHolder != null && mRetailerDataHolder.getmRow() != null && mRetailerDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }


                            } else {
                                // Code -1 clears the session and restarts at login with a cleared
                                // task stack.
                                if (response.body().getMessage().getResponseCode() == -1) {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();

                                } else {


                                    // Any other code clears the submitted rows and their orphans,
                                    // as an empty list does, and also stamps the sync time.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");


                                    String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";

                                    DataHolder mRetailerDataHolder = WBTea.mDBAdapter.read(sql);

                                    if (mRetailerDataHolder != null && mRetailerDataHolder.getmRow() != null && mRetailerDataHolder.getmRow().size() > 0) {
                                        WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?",
                                                new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                    } else {
                                        WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                    }

                                }

                            }
                        } else {
                            // Toast texts here come from the passed activity rather than
                            // WBTea.res.
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                    mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                                mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                            mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RetailerListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Failure shows the throwable's message and leaves the local tables untouched.
                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity,
                        t.getMessage());
            }
        });

    }
}
