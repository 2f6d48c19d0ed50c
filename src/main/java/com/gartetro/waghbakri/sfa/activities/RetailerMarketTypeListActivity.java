/*
 * Shows a searchable list of retailer market types read from the local RetailerMarketType table,
 * and hands the tapped entry back to the calling activity as a result. When the table is empty and
 * the device is online, an AsyncTask downloads the list through Retrofit and stores it, records
 * the sync time in SyncMaster, and then rebuilds the list from the database. Three fields are
 * shared by the activity, the adapter and its filter: the full list, the filtered list the adapter
 * shows, and the adapter itself. The search box filters through the adapter, and item clicks index
 * into the filtered list, so positions match what is on screen.
 */
package com.gartetro.waghbakri.sfa.activities;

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
import com.gartetro.waghbakri.sfa.pojo.RetailMarketTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerMarketType;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import retrofit2.Call;

public class RetailerMarketTypeListActivity extends AppCompatActivity implements Constants {

    private Toolbar toolbar;
    private ImageView ivBack;

    private EditText edtSearch;

    private RecyclerView listData;
    private RelativeLayout relMain;
    private TextView tvNoDataFound;

    private Utils utils;

    /**
     * Current class instance
     */
    private RetailerMarketTypeListActivity mActivity;

    /**
     * Holds the running download task; onPostExecute sets it back to null once the response is
     * handled.
     */
    private RetailerMarketTypeBGProcessing mRetailerMarketTypeBGProcessing;

    /**
     * The first list holds every row loaded from the database and is the source the filter
     * searches; the second is what the adapter displays and what item clicks index into, and the
     * filter replaces it on each search.
     */
    private ArrayList<RetailerMarketType> retailerMarketTypeList, filteredRetailerMarketTypeList;
    private RetailerMarketTypeListAdapter retailerMarketTypeListAdapter;

    /**
     * Sets up the views, loads the market type list and attaches the search, item click and back listeners.
     *
     * @param savedInstanceState passing parameter for onCreate method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;

        utils = new Utils();

        // Views must be bound before setSupportActionBar and the list load below, because both use
        // fields that findViews assigns.
        findViews();
        setSupportActionBar(toolbar);

        // May start the network download, so it runs after the views exist: the task's loader
        // dialog and the list rebuild both need them.
        getRetailerMarketTypeListFromDatabase();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is only created once at least one row has been loaded, so typing
                // before the list is populated filters nothing.
                if (retailerMarketTypeListAdapter != null) {
                    retailerMarketTypeListAdapter.getFilter().filter(s.toString());
                }

                // The right-hand icon becomes a delete icon while there is text; the touch
                // listener below treats taps on that icon as a request to clear the box.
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

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // clear the search text when the icon at the right end is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A tap counts as on the right icon when its x, which is relative to the view,
                    // is at least the view width minus the icon width minus the left compound
                    // padding. For example, width 600, icon 48 and padding 20 give a threshold of
                    // 532, so a release at x = 540 clears the text. Clearing fires onTextChanged,
                    // which resets the filter and switches back to the search icon.
                    if (edtSearch.getCompoundDrawables()[2] != null &&
                            event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                    - edtSearch.getCompoundPaddingLeft())) {

                        edtSearch.setText("");
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles
                // cursor placement and focus as usual.
                return false;
            }
        });


        /*  return the clicked market type to the calling activity */
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent returnIntent = new Intent();
                // Position refers to the filtered list the adapter is showing, so the right item
                // is returned while a search is active. The cast requires RetailerMarketType to be
                // Serializable, or it throws ClassCastException.
                returnIntent.putExtra("selectedRetailerMarketType", (Serializable) filteredRetailerMarketTypeList.get(position));
                setResult(RESULT_OK, returnIntent);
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
     * This method is used to assign id to local objects
     */
    private void findViews() {

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);

        //make pull to refresh disable
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_retail_market_type_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_retail_market_type_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retail_market_type_name));

        listData = findViewById(R.id.listData);

        relMain = findViewById(R.id.relMain);
    }

    /**
     * Loads the cached market types, falling back to a server download only when the table has no
     * rows. When the table is empty and there is no connection, nothing is loaded here and the
     * adapter stays unset.
     */
    private void getRetailerMarketTypeListFromDatabase() {

        String people_list_sql = "SELECT * " +
                "FROM RetailerMarketType";

        DataHolder dataHolderRetailerMarketTypeList = WBTea.mDBAdapter.read(people_list_sql);

        // Each row in the DataHolder is a LinkedHashMap keyed by column name, which
        // setRetailerMarketTypeListToArrayList reads.
        if (dataHolderRetailerMarketTypeList != null && dataHolderRetailerMarketTypeList.getmRow() != null && dataHolderRetailerMarketTypeList.getmRow().size() > 0) {
            setRetailerMarketTypeListToArrayList(dataHolderRetailerMarketTypeList);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {

                // A new task instance is needed on each run, because an AsyncTask can only be
                // executed once.
                mRetailerMarketTypeBGProcessing = new RetailerMarketTypeBGProcessing();
                mRetailerMarketTypeBGProcessing.execute();
            }
        }
    }

    /**
     * This asynctask downloads the retailer market type list from the server using retrofit.
     */
    private class RetailerMarketTypeBGProcessing extends AsyncTask<Void, Void, RetailMarketTypeListPojo> {

        /**
         * Created in onPreExecute and hidden in onPostExecute, both on the UI thread.
         */
        private CustomLoaderDialog mCustomLoaderDialog;
        Call<RetailMarketTypeListPojo> callRetailerMarketTypeList;

        /*This method is invoked on the UI thread before the task is executed.
         * This step is normally used to setup the task,
         * for instance by showing a progress bar in the user interface.*/
        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The Retrofit Call is built on the UI thread with the session token and secret key;
            // only its execution happens in doInBackground.
            callRetailerMarketTypeList = RetrofitClient.getApiEndPoint().retailerMarketTypeList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), 2, "", "", getString(R.string.lbl_mobile));

        }

        /* This method performs a computation on a background thread.
         * The specified parameters are the parameters
           passed to execute(Params...) by the caller of this task. */
        @Override
        protected RetailMarketTypeListPojo doInBackground(Void... voids) {


            RetailMarketTypeListPojo mRetailMarketTypeListPojoResponse;

            try {
                // A blocking execute is acceptable because doInBackground runs on a worker thread.
                // Retrofit's body() is null for a non-2xx response, which then takes the same
                // no-response path as a network failure.
                mRetailMarketTypeListPojoResponse = callRetailerMarketTypeList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException, null is returned so onPostExecute shows the no-response
                // message instead of crashing.
                mRetailMarketTypeListPojoResponse = null;
            }

            return mRetailMarketTypeListPojoResponse;
        }

        /* Stores the downloaded market types and the sync time on success, sends the user to login when the
         * session has expired, otherwise shows the response message; then reloads the list from the database. */
        @Override
        protected void onPostExecute(RetailMarketTypeListPojo mRetailMarketTypeListPojoResponse) {
            //handle the response
            if (mRetailMarketTypeListPojoResponse != null) {

                //get response message
                if (mRetailMarketTypeListPojoResponse.getMessage() != null) {

                    //check for response code is present or not
                    if (mRetailMarketTypeListPojoResponse.getMessage().getResponseCode() != null) {

                        //check for response code = 1
                        if (mRetailMarketTypeListPojoResponse.getMessage().getResponseCode() == 1) {

                            // Response code 1 with an empty or missing list still counts as
                            // success: the local table is cleared so no stale market types remain,
                            // and the server's message is shown.
                            if (mRetailMarketTypeListPojoResponse.getRetailerMarketTypes() != null && mRetailMarketTypeListPojoResponse.getRetailerMarketTypes().size() > 0) {
                                utils.insertRetailerMarketTypeInDB(mRetailMarketTypeListPojoResponse.getRetailerMarketTypes());
                            } else {
                                WBTea.mDBAdapter.delete("RetailerMarketType", null, null);
                                Toast.showShortToast(mActivity, (mRetailMarketTypeListPojoResponse.getMessage().
                                        getResponseMessage()));
                            }

                            // SyncMaster keeps one row per module name. If a row already exists
                            // its UpdatedDateTime is overwritten; otherwise a new row is inserted,
                            // so the table never gains duplicate rows for this module.
                            String db_sql = "SELECT UpdatedDateTime " +
                                    "FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer_market_type) + "' LIMIT 1";
                            DataHolder dataHolderSyncMasterCount = WBTea.mDBAdapter.read(db_sql);
                            if (dataHolderSyncMasterCount != null && dataHolderSyncMasterCount.getmRow() != null
                                    && dataHolderSyncMasterCount.getmRow().size() > 0) {

                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_retailer_market_type)});
                            } else {

                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_retailer_market_type),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});

                            }
                        } else if (mRetailMarketTypeListPojoResponse.getMessage().getResponseCode() == -1) {
                            // Code -1 is handled as an expired session: the message is shown, the
                            // stored session is cleared, and the user is sent to login.
                            Toast.showShortToast(mActivity, (mRetailMarketTypeListPojoResponse.getMessage().getResponseMessage()));
                            utils.clearSession();
                            //session expire
                            Intent i = new Intent(mActivity, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the current task,
                            // so back navigation cannot return to screens that needed the old
                            // session.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            // Any other response code empties the table and still stamps the sync
                            // time, so afterwards no market types are shown.
                            WBTea.mDBAdapter.delete("RetailerMarketType", null, null);

                            String db_sql = "SELECT UpdatedDateTime " +
                                    "FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer_market_type) + "' LIMIT 1";
                            DataHolder dataHolderSyncMasterCount = WBTea.mDBAdapter.read(db_sql);
                            if (dataHolderSyncMasterCount != null && dataHolderSyncMasterCount.getmRow() != null
                                    && dataHolderSyncMasterCount.getmRow().size() > 0) {

                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_retailer_market_type)});
                            } else {

                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_retailer_market_type),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});

                            }
                            // The server's message is shown after the sync bookkeeping for this
                            // code.
                            Toast.showShortToast(mActivity, mRetailMarketTypeListPojoResponse.getMessage().getResponseMessage());
                        }
                    } else {
                        // The earlier null check on the response code keeps the comparisons with 1
                        // and -1 from unboxing a null Integer.
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Cleanup and the reload run for every outcome, including failures, so the loader is
            // always dismissed.
            mRetailerMarketTypeBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // The list is rebuilt from the database rather than from the response, so the screen
            // shows exactly what was stored. After a failure or a non-1 code the table is empty,
            // and the list is left unbuilt.
            DataHolder dataHolderRetailerMarketTypeList = WBTea.mDBAdapter.read("SELECT * FROM RetailerMarketType");
            if (dataHolderRetailerMarketTypeList != null && dataHolderRetailerMarketTypeList.getmRow() != null && dataHolderRetailerMarketTypeList.getmRow().size() > 0) {
                setRetailerMarketTypeListToArrayList(dataHolderRetailerMarketTypeList);
            }
        }
    }

    /**
     * Turns each database row into a RetailerMarketType, then creates a new adapter over the
     * result, which replaces any earlier adapter and its filter state.
     */
    private void setRetailerMarketTypeListToArrayList(DataHolder dataHolderRetailerMarketTypeList) {

        retailerMarketTypeList = new ArrayList<>();

        for (int iArrRetailerMarketType = 0; iArrRetailerMarketType < dataHolderRetailerMarketTypeList.getmRow().size(); iArrRetailerMarketType++) {

            RetailerMarketType retailerMarketType = new RetailerMarketType();

            // A missing or null column becomes an empty string, so later code never sees a null id
            // or name.
            if (((LinkedHashMap) dataHolderRetailerMarketTypeList.
                    getmRow().get(iArrRetailerMarketType)).get("RetailerMarketTypeID") != null) {
                retailerMarketType.setRetailerMarketTypeId((String) ((LinkedHashMap) dataHolderRetailerMarketTypeList.
                        getmRow().get(iArrRetailerMarketType)).get("RetailerMarketTypeID"));
            } else {
                retailerMarketType.setRetailerMarketTypeId("");
            }

            if (((LinkedHashMap) dataHolderRetailerMarketTypeList.
                    getmRow().get(iArrRetailerMarketType)).get("RetailerMarketTypeName") != null) {
                retailerMarketType.setRetailerMarketTypeName((String) ((LinkedHashMap) dataHolderRetailerMarketTypeList.
                        getmRow().get(iArrRetailerMarketType)).get("RetailerMarketTypeName"));
            } else {
                retailerMarketType.setRetailerMarketTypeName("");
            }

            retailerMarketTypeList.add(retailerMarketType);
        }

        // Both callers pass only non-empty row sets, so on those paths the list is shown and the
        // no-data text is hidden.
        if (retailerMarketTypeList != null && retailerMarketTypeList.size() > 0) {

            //set market type list to list
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            // The layout manager and animator are set here together with the adapter, so they are
            // reapplied whenever the list is rebuilt.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(mLayoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());

            // The constructor makes filteredRetailerMarketTypeList point to this same list, so
            // with no search the adapter shows every row.
            retailerMarketTypeListAdapter = new RetailerMarketTypeListAdapter(retailerMarketTypeList);
            listData.setAdapter(retailerMarketTypeListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this adapter is usefor filterable purpose. we can filter the market type list
     * based on the market type name.
     * */
    public class RetailerMarketTypeListAdapter extends RecyclerView.Adapter<RetailerMarketTypeListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        /**
         * A single filter instance is reused for every keystroke.
         */
        private RetailerMarketTypeFilter mFilter = new RetailerMarketTypeFilter();

        /**
         * The constructor stores the list in the activity's field, not in the adapter, which is
         * why the item click handler and the filter see the same list the adapter binds.
         */
        RetailerMarketTypeListAdapter(ArrayList<RetailerMarketType> retailerMarketTypeList) {
            filteredRetailerMarketTypeList = retailerMarketTypeList;
        }

        @NonNull
        @Override
        public RetailerMarketTypeListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new RetailerMarketTypeListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RetailerMarketTypeListAdapter.MyViewHolder holder, final int i) {
            // Reads the activity-level filtered list, which publishResults may have just replaced.
            final RetailerMarketType retailerMarketType = filteredRetailerMarketTypeList.get(i);

            if (retailerMarketType.getRetailerMarketTypeName() != null && !retailerMarketType.getRetailerMarketTypeName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(retailerMarketType.getRetailerMarketTypeName());
            }
        }

        @Override
        public int getItemCount() {

            // A null or empty filtered list reports zero items.
            if (filteredRetailerMarketTypeList != null && filteredRetailerMarketTypeList.size() > 0) {
                return filteredRetailerMarketTypeList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            // Stable ids are not enabled, so this position-based id only satisfies the override.
            return i;
        }

        @Override
        public Filter getFilter() {
            // getFilter is called on every keystroke but always returns the same filter.
            return mFilter;
        }

        //view holder that passes item clicks to the click listener
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                tvName = itemView.findViewById(R.id.tvName);

            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        /**
         * Searches always start from the full list, so deleting characters brings back rows that
         * an earlier, longer search had removed.
         */
        private class RetailerMarketTypeFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // Reads the activity's full list, which the filter never changes; only the
                // filtered list is replaced.
                final ArrayList<RetailerMarketType> orignalarraylist = retailerMarketTypeList;

                int count = orignalarraylist.size();

                // Sized to the full list, which is the largest the result can be.
                final ArrayList<RetailerMarketType> new_product_list = new ArrayList<>(count);

                for (int i = 0; i < orignalarraylist.size(); i++) {
                    // Matching is a case-insensitive substring test using the default locale. An
                    // empty constraint matches every row, because any string contains "", so
                    // clearing the box restores the full list. For example, "ret" matches "Retail"
                    // and "Pretty", but not "Market".
                    if (("" + orignalarraylist.get(i).getRetailerMarketTypeName()).toLowerCase().
                            contains(constraint.toString().toLowerCase())) {
                        new_product_list.add(orignalarraylist.get(i));
                    }
                }

                // The result is a new list, so the full list is never changed by filtering.
                results.values = new_product_list;
                results.count = new_product_list.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // Filter delivers results on the UI thread, so replacing the shown list and
                // notifying the adapter here is done on the thread that binds the views.
                filteredRetailerMarketTypeList = (ArrayList<RetailerMarketType>) results.values;
                // The activity's adapter field is used; it is the adapter this filter belongs to,
                // because each rebuild creates a new adapter and filter together.
                retailerMarketTypeListAdapter.notifyDataSetChanged();
            }
        }
    }
}
