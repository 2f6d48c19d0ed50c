/*
 * Shows a searchable list of active retailers from the local database and returns the tapped one
 * to the caller as the "selectedRetailer" extra with RESULT_OK. At start it checks PartyMaster for
 * any row: if one exists, a background task reads the active parties; if none exists, it downloads
 * the retailer master through Retrofit, and an insert task stores the rows and then starts that
 * same read task. The read task fills retailerList and creates the adapter. The adapter's filter
 * writes filteredRetailerList, and both the adapter and the item-tap handler read that list, so
 * positions always refer to the rows on screen.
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
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerListActivity extends AppCompatActivity implements Constants {

    /**
     * Kept as a field because, inside the anonymous listeners, callbacks and inner tasks, `this`
     * refers to those objects and not to the activity, yet they need it as a Context.
     */
    private RetailerListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;
    /**
     * Full list of active retailers. The read task's background thread assigns it, and the
     * filter's worker thread reads it as the source for every search.
     */
    private ArrayList<Retailer> retailerList = null;
    /**
     * Rows currently displayed. At first it is the same object as retailerList, set in the adapter
     * constructor. After a search it is replaced by the filter's result list.
     */
    private ArrayList<Retailer> filteredRetailerList = null;
    private int selectedRetailerID = -1;
    /**
     * Reference to the running read task. It is cleared in onPostExecute once the list has been
     * shown.
     */
    private PartyListHolderProcessing mPartyListHolderProcessing;
    private RetailersInsertProcessing mRetailersInsertProcessing;
    private RetailerListAdapter retailerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android refuses window
        // feature requests once content has been added.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();

        // Must follow setContentView so the lookups resolve against the inflated layout. It must
        // also precede setSupportActionBar, which needs the toolbar field to be assigned.
        findViews();
        setSupportActionBar(toolbar);

        // Loading starts before the listeners below are attached. The adapter stays null until the
        // read task finishes, which is why onTextChanged checks it first.
        getRetailerList();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before the list has loaded, typing only swaps the icon and filters nothing.
                if (retailerListAdapter != null) {
                    retailerListAdapter.getFilter().filter(charSequence.toString());
                }
                // Shows the search icon while the field is empty and the delete icon while it
                // holds text. The touch listener below treats that delete icon as a clear button.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // event.getX() is measured from the view's left edge, and getRight() minus
                        // getLeft() is the view's width. A touch counts when it falls in the
                        // rightmost strip. For example, with width 600, a drawable 48 wide and a
                        // left compound padding of 20, the threshold is 600 - 48 - 20 = 532, so a
                        // release at x = 540 clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles focus
                // and cursor placement for the same touch.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The cast to Serializable requires Retailer to implement it; otherwise this line
                // throws ClassCastException when a row is tapped.
                Intent iii = new Intent();
                // Indexes filteredRetailerList, not retailerList, so a tap during a search returns
                // the retailer actually shown at that position.
                iii.putExtra("selectedRetailer", (Serializable) filteredRetailerList.get(position));
                setResult(Activity.RESULT_OK, iii);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
            }
        });
    }

    private void findViews() {
        // Pull-to-refresh is turned off for this screen, so the list reloads only through the
        // start-up path.
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        layoutSwipeRefresh.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        // The layout activity_common_list is generic, so the title, empty-state text and search
        // hint are set here in code.
        tvTitle.setText(getString(R.string.lbl_retailer_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_sales_executive_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retailer_name));

        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }

    /**
     * Loads the retailer list from the local database, or from the server when none is stored yet.
     */
    private void getRetailerList() {
        // Reads a single row of any state only to test whether the party table has data. Inactive
        // parties also count, so a table holding only inactive rows leads to the empty view rather
        // than a server download.
        String sql = "SELECT PartyID FROM PartyMaster LIMIT 1";
        DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mPartyListHolderProcessing = new PartyListHolderProcessing();
            mPartyListHolderProcessing.execute();
        } else {
            // With no stored parties and no connectivity, the user gets only a toast and the list
            // stays in its initial state.
            if (utils.isConnectingToInternet(mActivity)) {
                retailerListAPICall(mActivity);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Downloads the retailer master from the server, stores it locally and records the sync time.
     */
    public void retailerListAPICall(AppCompatActivity mActivity) {
        // The same dialog is passed to RetailersInsertProcessing, which shows it again while rows
        // are being written.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code from resources, the session token and secret key, and the
        // fixed numeric and empty-string arguments exactly as written.
        Call<RetailerListPojo> call = RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, Response<RetailerListPojo> mResponse) {
                // The loader is hidden before the body is checked, so every outcome, including the
                // error toasts, leaves it dismissed.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, a null message or a null response code each produce only the "no
                // response" toast, with no database change and no sync timestamp.
                if (mResponse.body() != null) {
                    if (mResponse.body().getMessage() != null) {
                        if (mResponse.body().getMessage().getResponseCode() != null) {
                            // Code 1 stores the downloaded retailers, or purges submitted ones if
                            // none came back. Code -1 ends the session. Any other code runs the
                            // purge and records the sync time, as when an empty list is returned.
                            if (mResponse.body().getMessage().getResponseCode() == 1) {
                                if (mResponse.body().getRetailers() != null && mResponse.body().getRetailers().size() > 0) {
                                    // Sets the submit flag on every downloaded retailer before the
                                    // whole list goes to the insert task.
                                    for (int i = 0; i < mResponse.body().getRetailers().size(); i++) {
                                        mResponse.body().getRetailers().get(i).setSubmit(true);
                                    }
                                    // Insertion runs off the main thread. When it finishes, its
                                    // onPostExecute starts the read task.
                                    mRetailersInsertProcessing = new RetailersInsertProcessing(mCustomLoaderDialog, mResponse.body().getRetailers());
                                    mRetailersInsertProcessing.execute();
                                } else {
                                    // Deletes PartyMaster rows whose IsSubmit is 'true' first. It
                                    // then deletes location and beat rows whose PartyID no longer
                                    // appears in PartyMaster, so this order is what lets the two
                                    // later deletes catch the parties just removed. This branch
                                    // does not start the read task, so the list on screen does not
                                    // change.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                }
                                // Upserts the retailer module's row in SyncMaster: it updates
                                // UpdatedDateTime if a row exists and inserts one otherwise. The
                                // timestamp is written as soon as the response is handled, while
                                // the insert task may still be running.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    // The current time is formatted with the shared
                                    // WBTea.sdf_date_time pattern, the same one used by the insert
                                    // branch below.
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (mResponse.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, mResponse.body().getMessage().getResponseMessage());
                                // Shows the server's message, clears the session and opens
                                // LoginActivity with NEW_TASK and CLEAR_TASK, which removes the
                                // whole back stack. finish() then ends this screen as well.
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Performs the same purge and sync-time upsert as the success
                                // branch with an empty list.
                                WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            }

            @Override
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                // On a network or conversion failure, the loader is hidden and the throwable's
                // message is toasted. The database and SyncMaster are left untouched.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Reads the active parties into retailerList. onPreExecute and onPostExecute run on the UI
     * thread and doInBackground on a worker, so the loader shows before the query and the views
     * change only after it.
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
            // IsActive is compared as the string 'true', so only parties stored with that exact
            // value are listed.
            String sql = "SELECT * FROM PartyMaster WHERE IsActive ='true'";
            DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
            // When the query returns no rows, retailerList keeps its previous value. That value is
            // null on first load, which leads to the empty-state view.
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                retailerList = new ArrayList<>();
                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    Retailer retailer = new Retailer();

                    // Every column follows one rule: a null or blank value gets a default, and any
                    // other value is trimmed and converted. Defaults are -1 for the party, type
                    // and parent ids, "" for text, 0.0 for amounts and false for flags. For
                    // example, " 105 " becomes 105, while a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    if (mDataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        retailer.setPartyId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyCode") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyCode")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyCode(String.valueOf(mDataHolder.getmRow().get(i).get("PartyCode")).trim());
                    } else {
                        retailer.setPartyCode("");
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyName(String.valueOf(mDataHolder.getmRow().get(i).get("PartyName")).trim());
                    } else {
                        retailer.setPartyName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("Address") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Address")).trim().equalsIgnoreCase("")) {
                        retailer.setAddress(String.valueOf(mDataHolder.getmRow().get(i).get("Address")).trim());
                    } else {
                        retailer.setAddress("");
                    }

                    if (mDataHolder.getmRow().get(i).get("PartyTypeID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeID")).trim()));
                    } else {
                        retailer.setPartyTypeId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyTypeName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeName(String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeName")).trim());
                    } else {
                        retailer.setPartyTypeName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("ParentPartyID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyID")).trim()));
                    } else {
                        retailer.setParentPartyId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("ParentPartyName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyName(String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyName")).trim());
                    } else {
                        retailer.setParentPartyName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("Photo") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Photo")).trim().equalsIgnoreCase("")) {
                        retailer.setPhoto(String.valueOf(mDataHolder.getmRow().get(i).get("Photo")).trim());
                    } else {
                        retailer.setPhoto("");
                    }

                    // parseDouble turns "1250.5" into 1250.5. A missing amount becomes 0.0, which
                    // the adapter shows as "₹ 0.00".
                    if (mDataHolder.getmRow().get(i).get("NetOutstandingAmount") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                        retailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim()));
                    } else {
                        retailer.setNetOutstandingAmount(0.0);
                    }

                    if (mDataHolder.getmRow().get(i).get("GSTIN") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        retailer.setGSTIN(String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        retailer.setGSTIN("");
                    }
                    // parseBoolean yields true only for "true" in any letter case. A stored "1" or
                    // "yes" therefore becomes false.
                    if (mDataHolder.getmRow().get(i).get("IsActive") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase("")) {
                        retailer.setActive(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsActive")).trim()));
                    } else {
                        retailer.setActive(false);
                    }
                    // Unlike the other ids, a missing SalesChannelID defaults to 0 rather than -1.
                    if (mDataHolder.getmRow().get(i).get("SalesChannelID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelID")).trim().equalsIgnoreCase("")) {
                        retailer.setSalesChannelId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelID")).trim()));
                    } else {
                        retailer.setSalesChannelId(0);
                    }

                    if (mDataHolder.getmRow().get(i).get("SalesChannelName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelName")).trim().equalsIgnoreCase("")) {
                        retailer.setSalesChannelName(String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelName")).trim());
                    } else {
                        retailer.setSalesChannelName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("IsTCSDeduct") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsTCSDeduct")).trim().equalsIgnoreCase("")) {
                        retailer.setTCSDeduct(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsTCSDeduct")).trim()));
                    } else {
                        retailer.setTCSDeduct(false);
                    }

                    if (mDataHolder.getmRow().get(i).get("TCSRate") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("TCSRate")).trim().equalsIgnoreCase("")) {
                        retailer.settCSRate(Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(i).get("TCSRate")).trim()));
                    } else {
                        retailer.settCSRate(0.0);
                    }

                    // Runs one extra query per party and uses only the first matching beat row.
                    // Parties with no beat row keep whatever beat code and id a new Retailer
                    // starts with.
                    String beatSql = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + retailer.getPartyId() + "'";
                    DataHolder mBeatRetailerDataHolder = WBTea.mDBAdapter.read(beatSql);
                    if (mBeatRetailerDataHolder != null && mBeatRetailerDataHolder.getmRow() != null && mBeatRetailerDataHolder.getmRow().size() > 0) {
                        if (mBeatRetailerDataHolder.getmRow().get(0).get("BeatCode") != null && !String.valueOf(mBeatRetailerDataHolder.getmRow().get(0).get("BeatCode")).trim().equalsIgnoreCase("")) {
                            retailer.setBeatCode(String.valueOf(mBeatRetailerDataHolder.getmRow().get(0).get("BeatCode")).trim());
                        } else {
                            retailer.setBeatCode("");
                        }
                        if (mBeatRetailerDataHolder.getmRow().get(0).get("BeatID") != null && !String.valueOf(mBeatRetailerDataHolder.getmRow().get(0).get("BeatID")).equalsIgnoreCase("")) {
                            retailer.setBeatId(String.valueOf(mBeatRetailerDataHolder.getmRow().get(0).get("BeatID")).trim());
                        } else {
                            retailer.setBeatId("");
                        }
                    }

                    retailerList.add(retailer);
                }
            }
            // Always returns true, so onPostExecute's check always passes. Whether the list or the
            // empty view appears depends only on retailerList.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean resultStatus) {
            if (resultStatus) {
                // Clearing the reference records that no read task is running any longer.
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                // A new layout manager and adapter are installed each time this task completes,
                // replacing any earlier adapter and dropping any filter applied to it.
                if (retailerList != null && retailerList.size() > 0) {
                    relMain.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    listData.setLayoutManager(mLayoutManager);
                    listData.setItemAnimator(new DefaultItemAnimator());
                    // The adapter constructor points filteredRetailerList at this same list, so
                    // the full list shows until the user types a query.
                    retailerListAdapter = new RetailerListAdapter(retailerList);
                    listData.setAdapter(retailerListAdapter);
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes downloaded retailers to the local tables in the background and then chains into
     * PartyListHolderProcessing to display them.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private ArrayList<Retailer> mRetailers;
        private CustomLoaderDialog mCustomLoaderDialog;

        private RetailersInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Retailer> mRetailers) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            this.mRetailers = (ArrayList<Retailer>) mRetailers;
        }

        @Override
        protected void onPreExecute() {
            // onResponse hid this dialog before the task was created, so it is normally shown
            // again for the duration of the insert.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mRetailers != null && mRetailers.size() > 0) {
                utils.insertParties(mRetailers, "1");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                // The reload is nested inside this check, so it runs only if the dialog is still
                // showing when insertion ends.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    // Repeats the existence check from getRetailerList. If no party row was
                    // stored, nothing reloads and the screen stays as it was.
                    String sql = "SELECT PartyID FROM PartyMaster LIMIT 1";
                    DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mPartyListHolderProcessing = new PartyListHolderProcessing();
                        mPartyListHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Binds filteredRetailerList to item views and exposes RetailerFilter for the search box. Item
     * ids are positions, so they change whenever a search reorders the rows.
     */
    public class RetailerListAdapter extends RecyclerView.Adapter<RetailerListAdapter.MyViewHolder> implements Filterable {

        private RetailerFilter mFilter;
        private ClickListener clicklistener = null;

        /**
         * Does not copy the list. It shares the caller's reference, so filteredRetailerList and
         * retailerList are the same object until the first search.
         */
        RetailerListAdapter(ArrayList<Retailer> retailerLists) {
            mFilter = new RetailerFilter();
            filteredRetailerList = retailerLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spn_retailer_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Retailer mRetailers = filteredRetailerList.get(position);

            if (mRetailers.getPartyName() != null && !mRetailers.getPartyName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mRetailers.getPartyName().trim());
            }

            holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));

            // A positive balance is shown in green and a negative one in red, each with two
            // decimals; a zero balance is shown as "₹ 0.00" in red. For example, 1234.5 gives "₹
            // 1234.50" in green and -80 gives "₹ -80.00" in red. When the amount is null, only the
            // red colour set above applies.
            if (mRetailers.getNetOutstandingAmount() != null) {
                if (mRetailers.getNetOutstandingAmount() > 0) {
                    holder.tvOutstandingAmount.setText("\u20B9 " + String.format("%.2f", mRetailers.getNetOutstandingAmount()));
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.green));
                } else if (mRetailers.getNetOutstandingAmount() < 0) {
                    holder.tvOutstandingAmount.setText("\u20B9 " + String.format("%.2f", mRetailers.getNetOutstandingAmount()));
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                } else {
                    holder.tvOutstandingAmount.setText("\u20B9 0.00");
                    holder.tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                }
            }

            // The GSTIN and address lines are visible only when their values are non-empty.
            holder.tvGSTIN.setVisibility(View.GONE);
            if (mRetailers.getGSTIN() != null && !mRetailers.getGSTIN().equalsIgnoreCase("")) {
                holder.tvGSTIN.setVisibility(View.VISIBLE);
                holder.tvGSTIN.setText(mRetailers.getGSTIN().trim());
            } else {
                holder.tvGSTIN.setVisibility(View.GONE);
            }

            holder.tvAddress.setVisibility(View.GONE);
            if (mRetailers.getAddress() != null && !mRetailers.getAddress().equalsIgnoreCase("")) {
                holder.tvAddress.setVisibility(View.VISIBLE);
                holder.tvAddress.setText(mRetailers.getAddress().trim());
            } else {
                holder.tvAddress.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty filtered list both count as zero rows.
            if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                return filteredRetailerList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself, so after filtering the same retailer can get a
            // different id.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName, tvAddress, tvGSTIN, tvOutstandingAmount;

            MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tvName = itemView.findViewById(R.id.tvName);
                tvOutstandingAmount = itemView.findViewById(R.id.tvOutstandingAmount);
                // Made visible once when the holder is created; binding afterwards changes only
                // the text and colour.
                tvOutstandingAmount.setVisibility(View.VISIBLE);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvGSTIN = itemView.findViewById(R.id.tvGSTIN);
            }

            @Override
            public void onClick(View v) {
                // Forwards taps only when clicklistener has been set. Selection in this activity
                // goes through the RecyclerTouchListener attached in onCreate.
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
         * thread. The matching work stays off the main thread, while the list swap and redraw
         * happen where views may be touched.
         */
        private class RetailerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // Always searches the full retailerList, never the current filtered list, so
                // shortening or deleting the query widens the results again.
                final List<Retailer> list = retailerList;

                int count = list.size();
                final ArrayList<Retailer> nlist = new ArrayList<>(count);

                String partyName = "";
                String gstin = "";
                String address = "";
                for (int i = 0; i < list.size(); i++) {
                    partyName = "";
                    gstin = "";
                    address = "";
                    if (list.get(i).getPartyName() != null && !list.get(i).getPartyName().trim().equalsIgnoreCase("")) {
                        partyName = list.get(i).getPartyName().trim();
                    }
                    if (list.get(i).getGSTIN() != null && !list.get(i).getGSTIN().trim().equalsIgnoreCase("")) {
                        gstin = list.get(i).getGSTIN().trim();
                    }
                    if (list.get(i).getAddress() != null && !list.get(i).getAddress().trim().equalsIgnoreCase("")) {
                        address = list.get(i).getAddress().trim();
                    }

                    // Uses a case-insensitive substring match on name, GSTIN or address. An empty
                    // query matches every row because every string contains "". For example, "sto"
                    // matches a party named "Corner Store".
                    if (partyName.toLowerCase().contains(charSequence.toString().toLowerCase()) || gstin.toLowerCase().contains(charSequence.toString().toLowerCase()) || address.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }
                filterResults.values = nlist;
                filterResults.count = nlist.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the new list and leaves retailerList intact. notifyDataSetChanged then
                // rebinds every visible row.
                filteredRetailerList = (ArrayList<Retailer>) filterResults.values;
                retailerListAdapter.notifyDataSetChanged();
            }
        }
    }
}
