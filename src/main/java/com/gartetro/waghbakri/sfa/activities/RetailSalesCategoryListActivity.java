/*
 * Shows a searchable list of retailer sales categories and returns the tapped one to the calling
 * screen as a RESULT_OK extra. Rows are read first from the local RetailerSalesCategory table.
 * Only when that table is empty and the device is online does a background task fetch the list
 * from the server, record the sync time in SyncMaster, and then reload the table into the list.
 * The adapter keeps no list of its own: its filter replaces the activity's
 * filteredRetailerSalesCategoryList, and the click handler indexes that same list, so a tapped
 * position always matches the row shown.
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
import com.gartetro.waghbakri.sfa.pojo.RetailerMonthlySale;
import com.gartetro.waghbakri.sfa.pojo.RetailerSalesCategoryListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import retrofit2.Call;

public class RetailSalesCategoryListActivity extends AppCompatActivity implements Constants {
    private RetailSalesCategoryListActivity mActivity;
    private Utils utils;
    private ImageView ivBack;
    private Toolbar toolbar;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;
    /**
     * Running fetch task; onPostExecute sets it back to null.
     */
    private RetailerSalesCategoryBGProcessing mRetailerSalesCategoryBGProcessing;
    private RetailerSalesCategoryListAdapter2 retailerSalesCategoryListAdapter2;
    /**
     * Rows currently shown. The adapter constructor points it at the same object as
     * retailerSalesCategoryList, and each filter pass replaces it with a new list of matches.
     */
    private ArrayList<RetailerMonthlySale> filteredRetailerSalesCategoryList;
    /**
     * Full, unfiltered rows, rebuilt on every load from the table; the filter always searches this
     * list, not the filtered one.
     */
    private ArrayList<RetailerMonthlySale> retailerSalesCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        // When the table is empty this only starts the async fetch, so the adapter may still be
        // null while the listeners below are attached.
        getRetailerSalesCategoryListFromDatabase();
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, final int start, int before, final int count) {
                // The adapter exists only after rows were loaded; until then typing changes just
                // the icon.
                if (retailerSalesCategoryListAdapter2 != null) {
                    retailerSalesCategoryListAdapter2.getFilter().filter(s.toString());
                }
                // The right-hand icon doubles as the clear button: a delete icon while there is
                // text, a search icon when empty.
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
                // Clears the text when a finger lifts over the right drawable. Index 2 of
                // getCompoundDrawables is the right-hand drawable. The test compares the touch x,
                // measured from the view's left edge, with width minus icon width minus left
                // compound padding. For example, width 600, icon 48 and padding 20 give a
                // threshold of 532. Returning false lets the EditText still handle the touch for
                // focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // The position comes from the filtered list, so after a search it selects the
                // visible row rather than the row at that index in the full list.
                Intent intent = new Intent();
                intent.putExtra("selectedRetailerSalesCategory",
                        (Serializable) filteredRetailerSalesCategoryList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_retail_sales_category_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_retail_sales_category_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retail_sales_category_name));
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
        // The shared list layout contains a swipe-refresh container, but this screen offers no
        // pull-to-refresh, so it is disabled.
        layoutSwipeRefresh.setEnabled(false);
    }

    private void getRetailerSalesCategoryListFromDatabase() {
        // Cache first: the server is contacted only when this query returns no rows.
        DataHolder dh = WBTea.mDBAdapter.read("SELECT * FROM RetailerSalesCategory");
        if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
            setRetailSalesCategoryListToArrayList(dh);
        } else {
            // Offline with an empty table, only a toast is shown, and no list is built.
            if (utils.isConnectingToInternet(mActivity)) {
                mRetailerSalesCategoryBGProcessing = new RetailerSalesCategoryBGProcessing();
                mRetailerSalesCategoryBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Maps each row's columns onto a RetailerMonthlySale. A missing ID becomes -1 and a missing
     * name becomes an empty string, so later code can rely on a non-null name from this path.
     */
    private void setRetailSalesCategoryListToArrayList(final DataHolder dh) {
        retailerSalesCategoryList = new ArrayList<>();
        for (int i = 0; i < dh.getmRow().size(); i++) {
            RetailerMonthlySale bp = new RetailerMonthlySale();
            if (dh.getmRow().get(i).get("RetailerMonthlySalesID") != null) {
                bp.setRetailerMonthlySalesID(Integer.parseInt((dh.getmRow().get(i).get("RetailerMonthlySalesID"))));
            } else {
                bp.setRetailerMonthlySalesID(-1);
            }
            if (dh.getmRow().get(i).get("RetailerMonthlySalesName") != null) {
                bp.setRetailerMonthlySalesName((dh.getmRow().get(i).get("RetailerMonthlySalesName")));
            } else {
                bp.setRetailerMonthlySalesName("");
            }
            retailerSalesCategoryList.add(bp);
        }
        // An empty result hides the main content and shows the no-data text instead of setting an
        // adapter.
        if (retailerSalesCategoryList != null && retailerSalesCategoryList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(mLayoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is created on each load, which resets the shown list to the full list.
            retailerSalesCategoryListAdapter2 = new RetailerSalesCategoryListAdapter2(retailerSalesCategoryList);
            listData.setAdapter(retailerSalesCategoryListAdapter2);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter whose data and filter state live in the outer activity's fields rather than in the
     * adapter itself.
     */
    public class RetailerSalesCategoryListAdapter2 extends RecyclerView.Adapter<RetailerSalesCategoryListAdapter2.MyViewHolder> implements Filterable {
        private RetailSalesCategoryListActivity.RetailerSalesCategoryListAdapter2.RettailerSalesCategory mFilter = new RettailerSalesCategory();
        private ClickListener clicklistener = null;

        RetailerSalesCategoryListAdapter2(ArrayList<RetailerMonthlySale> filteredRetailerSalesCategoryList) {
            // Aliases the passed list into the activity field, so before any filtering the shown
            // list and the full list are the same object.
            RetailSalesCategoryListActivity.this.filteredRetailerSalesCategoryList = filteredRetailerSalesCategoryList;
        }

        @Override
        public RetailerSalesCategoryListAdapter2.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new RetailerSalesCategoryListAdapter2.MyViewHolder(root);
        }

        @Override
        public void onBindViewHolder(final RetailerSalesCategoryListAdapter2.MyViewHolder holder, final int position) {
            final RetailerMonthlySale retailerSalesCategory = filteredRetailerSalesCategoryList.get(position);

            // A null or blank name leaves tvName untouched rather than setting empty text.
            if (retailerSalesCategory.getRetailerMonthlySalesName() != null && !retailerSalesCategory.getRetailerMonthlySalesName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(retailerSalesCategory.getRetailerMonthlySalesName());
            }
        }

        @Override
        public long getItemId(final int position) {
            // Ids are plain positions, so they are not stable across filtering.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which keeps RecyclerView safe before publishResults
            // has run.
            if (filteredRetailerSalesCategoryList != null && filteredRetailerSalesCategoryList.size() > 0) {
                return filteredRetailerSalesCategoryList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tvName = itemView.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * Case-insensitive substring filter on the category name. performFiltering runs on a
         * worker thread and publishResults on the UI thread, per the Filter contract.
         */
        private class RettailerSalesCategory extends Filter {
            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults result = new FilterResults();
                // Always starts from the full list, so deleting characters widens the results
                // again. An empty constraint matches every row, because any string contains "".
                // For example, "tea" matches "Green Tea Pack".
                final ArrayList<RetailerMonthlySale> origin = retailerSalesCategoryList;
                final ArrayList<RetailerMonthlySale> modifyRetailerSalesCategoryList = new ArrayList<>(origin.size());
                for (int i = 0; i < origin.size(); i++) {
                    // Concatenating with "" turns a null name into the text "null" instead of
                    // throwing.
                    final String teamName = "" + (origin.get(i).getRetailerMonthlySalesName());
                    if (teamName.toLowerCase().contains((constraint.toString().toLowerCase()))) {
                        modifyRetailerSalesCategoryList.add(origin.get(i));
                    }
                }
                result.values = modifyRetailerSalesCategoryList;
                result.count = modifyRetailerSalesCategoryList.size();
                return result;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Swapping the activity's list here also changes what the click handler indexes,
                // keeping taps aligned with the displayed rows.
                filteredRetailerSalesCategoryList = (ArrayList<RetailerMonthlySale>) results.values;
                retailerSalesCategoryListAdapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the category list from the server. onPreExecute builds the call and shows the loader
     * on the UI thread, doInBackground executes it synchronously, and onPostExecute stores the
     * result and refreshes the screen.
     */
    private class RetailerSalesCategoryBGProcessing extends AsyncTask<Void, Void, RetailerSalesCategoryListPojo> {
        Call<RetailerSalesCategoryListPojo> callRetailerSalesCategoryList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The Retrofit call is only prepared here, with the enterprise code, session token and
            // secret key; it is executed later off the main thread.
            callRetailerSalesCategoryList = RetrofitClient.getApiEndPoint().retailerSalesCategoryList(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", getString(R.string.lbl_mobile));
        }

        @Override
        protected RetailerSalesCategoryListPojo doInBackground(final Void... params) {
            RetailerSalesCategoryListPojo retailerSalesCategoryListPojo = null;
            try {
                // Retrofit's body() is null for an unsuccessful HTTP response, and an IOException
                // also leaves the result null. Both cases end in the "no response from server"
                // toast.
                retailerSalesCategoryListPojo = callRetailerSalesCategoryList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return retailerSalesCategoryListPojo;
        }

        @Override
        protected void onPostExecute(final RetailerSalesCategoryListPojo retailerSalesCategoryListPojo) {
            if (retailerSalesCategoryListPojo != null) {
                if (retailerSalesCategoryListPojo.getMessage() != null) {
                    if (retailerSalesCategoryListPojo.getMessage().getResponseCode() != null) {
                        // Response code 1 stores the data, -1 ends the session and sends the user
                        // to login, and any other code empties the local table. Both 1 and other
                        // codes record the sync time.
                        if (retailerSalesCategoryListPojo.getMessage().getResponseCode() == 1) {
                            if (retailerSalesCategoryListPojo.getRetailerMonthlySale() != null && retailerSalesCategoryListPojo.getRetailerMonthlySale().size() > 0) {
                                // A non-empty list is handed to utils for insertion. An empty list
                                // instead clears the local table and shows the server's message.
                                utils.insertRetailSalesCategoryInDB(retailerSalesCategoryListPojo.getRetailerMonthlySale());
                            } else {
                                WBTea.mDBAdapter.delete("RetailerSalesCategory", null, null);
                                Toast.showShortToast(mActivity, retailerSalesCategoryListPojo.getMessage().getResponseMessage());
                            }
                            // Upsert of this module's sync time: the row is updated if SyncMaster
                            // already has one for the module name, otherwise it is inserted. The
                            // module name comes from a string resource in both the query and the
                            // write.
                            String sqlForSyncMaster = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer_sales_category) + "' LIMIT 1";
                            DataHolder dhForSyncMaster = WBTea.mDBAdapter.read(sqlForSyncMaster);
                            if (dhForSyncMaster != null && dhForSyncMaster.getmRow() != null && dhForSyncMaster.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer_sales_category)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName",
                                        "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer_sales_category),
                                        WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (retailerSalesCategoryListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, retailerSalesCategoryListPojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity
                            // from the task, so Back cannot return to screens from the ended
                            // session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // For codes other than 1 and -1, the cached categories are dropped
                            // while the sync time is still refreshed.
                            WBTea.mDBAdapter.delete("RetailerSalesCategory", null, null);
                            String sqlForSyncMaster = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer_sales_category) + "' LIMIT 1";
                            DataHolder dhForSyncMaster = WBTea.mDBAdapter.read(sqlForSyncMaster);
                            if (dhForSyncMaster != null && dhForSyncMaster.getmRow() != null && dhForSyncMaster.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer_sales_category)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName",
                                        "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer_sales_category),
                                        WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                            Toast.showShortToast(mActivity, retailerSalesCategoryListPojo.getMessage().getResponseMessage());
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
            // Cleanup runs for every outcome, including a null response, so the loader never stays
            // on screen.
            mRetailerSalesCategoryBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // Re-reads the table the fetch may have filled. When it is still empty, the list is
            // left as it was and no adapter is set.
            DataHolder dh = WBTea.mDBAdapter.read("SELECT * FROM RetailerSalesCategory");
            if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                setRetailSalesCategoryListToArrayList(dh);
            }
        }
    }
}
