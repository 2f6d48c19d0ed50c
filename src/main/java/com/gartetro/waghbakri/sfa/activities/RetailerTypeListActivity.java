/*
 * Shows a searchable list of retailer types and hands the tapped one back to the calling screen as
 * the result extra "selectedRetailerType". On create it reads the local RetailerType table, and if
 * that table has rows it builds the list and adapter at once. If the table is empty and the device
 * is online, a background Retrofit call runs instead. That call stores the server list or clears
 * the table, stamps this module's SyncMaster row, and then re-reads the table. Search text drives
 * the adapter's filter, which rebuilds filteredRetailerTypeList from the full retailerTypeList;
 * the adapter and the tap handler both read that activity field, so a tapped position indexes the
 * filtered list. A response code of -1 clears the session and restarts at the login screen.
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
import com.gartetro.waghbakri.sfa.pojo.RetailerType;
import com.gartetro.waghbakri.sfa.pojo.RetailerTypeListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import retrofit2.Call;

public class RetailerTypeListActivity extends AppCompatActivity implements Constants {

    //region VARIABLES
    private RetailerTypeListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    /**
     * Set when a server fetch starts and reset to null at the end of its onPostExecute.
     */
    private RetailerTypeBGProcessing mRetailerTypeBGProcessing;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;
    /**
     * Stays null until the table yields rows, which is why the search watcher checks it; text
     * typed before then filters nothing.
     */
    private RetailerTypeListAdapter retailerTypeListAdapter;
    /**
     * First points at the same list instance as retailerTypeList (see the adapter constructor),
     * then publishResults replaces it with a new list on every filter pass.
     */
    private ArrayList<RetailerType> filteredRetailerTypeList;
    /**
     * The full set. It is rebuilt on every database read, and the filter always searches it rather
     * than the filtered list.
     */
    private ArrayList<RetailerType> retailerTypeList;
    //endregion

    //region LIFE CYCLE METHODS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws at run time.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();

        // findViews assigns toolbar, so it has to run before setSupportActionBar.
        findViews();
        setSupportActionBar(toolbar);

        // Runs before the listeners below are attached. When the table has rows the adapter exists
        // right away; otherwise the list only appears after the fetch completes.
        getRetailerTypeListFromDatabase();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (retailerTypeListAdapter != null) {
                    // Filter work runs off the UI thread and publishes back on it, so the list
                    // updates after this returns, once per keystroke.
                    retailerTypeListAdapter.getFilter().filter(s.toString());
                }
                // Example: typing "k" gives length 1 and shows the delete icon; clearing the box
                // gives length 0 and brings back the search icon.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right-hand compound drawable
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // getX is relative to the view, so the hit zone is measured from the right
                        // edge. Example: width 500, drawable width 40 and left compound padding 20
                        // mean taps at x of 440 or more clear the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // This triggers onTextChanged with an empty string, which restores the
                            // full list (every name contains "") and the search icon.
                            edtSearch.setText("");
                        }
                    }
                }

                // Returning false lets the EditText still take focus and place the cursor.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent returnIntent = new Intent();
                // The position indexes the filtered list, so with a search active it is the row
                // actually shown. The cast fails at run time unless RetailerType implements
                // Serializable.
                returnIntent.putExtra("selectedRetailerType", (Serializable) filteredRetailerTypeList.get(position));
                setResult(Activity.RESULT_OK, returnIntent);
                // Back (ivBack) finishes without setResult, so the caller then gets
                // RESULT_CANCELED.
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
    //endregion

    //region SETUP UI
    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // The shared list layout has pull-to-refresh, and it is turned off here.
        swipeRefreshLayout.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_retail_type_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_retail_type_found));
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retail_type_name));
        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }
    //endregion

    //region FETCH FROM LOCAL DATABASE
    private void getRetailerTypeListFromDatabase() {
        DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM RetailerType");
        // A null holder or empty table falls through to the server. When offline only a toast is
        // shown and the views are left as they are.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            setRetailerTypeListToArrayList(dataHolder);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mRetailerTypeBGProcessing = new RetailerTypeBGProcessing();
                mRetailerTypeBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    private void setRetailerTypeListToArrayList(DataHolder dataHolder) {
        // A new list on each call, so the re-read after a sync replaces older rows instead of
        // appending to them.
        retailerTypeList = new ArrayList<>();

        for (int i = 0; i < dataHolder.getmRow().size(); i++) {
            RetailerType objRetailerType = new RetailerType();
            {
                if (dataHolder.getmRow().get(i).get("RetailerTypeID") != null) {
                    // A missing ID becomes -1. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException.
                    objRetailerType.setRetailerTypeID(Integer.parseInt(dataHolder.getmRow().get(i).get("RetailerTypeID")));
                } else {
                    objRetailerType.setRetailerTypeID(-1);
                }

                if (dataHolder.getmRow().get(i).get("RetailerTypeName") != null) {
                    objRetailerType.setRetailerTypeName(dataHolder.getmRow().get(i).get("RetailerTypeName"));
                } else {
                    // A missing name becomes "", so rows built here never hand the binder or the
                    // filter a null name.
                    objRetailerType.setRetailerTypeName("");
                }

            }
            retailerTypeList.add(objRetailerType);
        }

        if (retailerTypeList != null && retailerTypeList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            LinearLayoutManager hLayout = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(hLayout);
            listData.setItemAnimator(new DefaultItemAnimator());

            // A fresh adapter shows the full list; text already in the search box is not reapplied
            // until it changes again.
            retailerTypeListAdapter = new RetailerTypeListAdapter(retailerTypeList);
            listData.setAdapter(retailerTypeListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region RETAILER TYPE LIST ADAPTER
    public class RetailerTypeListAdapter extends RecyclerView.Adapter<RetailerTypeListAdapter.MyViewHolder> implements Filterable {
        private RetailerTypeFilter mFilter;
        private ClickListener clicklistener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;

            MyViewHolder(View itemView) {
                super(itemView);

                // Row clicks reach clicklistener only when it is non-null; selection in this
                // screen goes through the RecyclerTouchListener set in onCreate.
                itemView.setOnClickListener(this);

                tvName = (TextView) itemView.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout
                    // is being updated.
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        RetailerTypeListAdapter(ArrayList<RetailerType> filteredRetailerTypeList) {
            mFilter = new RetailerTypeFilter();
            // The parameter shadows the activity field of the same name, hence the qualified
            // assignment.
            RetailerTypeListActivity.this.filteredRetailerTypeList = filteredRetailerTypeList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RetailerType obj = filteredRetailerTypeList.get(position);

            // Names are trimmed before display; a null or blank name skips setText.
            if (obj.getRetailerTypeName() != null && !obj.getRetailerTypeName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(obj.getRetailerTypeName().trim());
            }
        }

        @Override
        public long getItemId(int position) {
            // IDs are list positions, not RetailerTypeID, so they shift whenever the filter
            // changes the list.
            return position;
        }

        @Override
        public int getItemCount() {
            // Reports 0 while the filtered list is unset or empty.
            if (filteredRetailerTypeList != null && filteredRetailerTypeList.size() > 0) {
                return filteredRetailerTypeList.size();
            } else
                return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class RetailerTypeFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                final FilterResults oReturn = new FilterResults();
                // Capacity is the full list size, the most a query can match.
                final ArrayList<RetailerType> results = new ArrayList<>(retailerTypeList.size());
                for (int i = 0; i < retailerTypeList.size(); i++) {
                    // Case-insensitive substring match that keeps the original order. Example:
                    // query "Ret" matches "Modern Retail", since "modern retail" contains "ret".
                    // An empty query matches every row, and "" + name turns a null name into the
                    // text "null".
                    if (("" + retailerTypeList.get(i).getRetailerTypeName()).toLowerCase().contains(query.toString().toLowerCase())) {
                        results.add(retailerTypeList.get(i));
                    }
                }
                oReturn.values = results;
                oReturn.count = results.size();
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the filtered field is swapped, and retailerTypeList is left intact so later
                // queries still search everything.
                RetailerTypeListActivity.this.filteredRetailerTypeList = (ArrayList<RetailerType>) results.values;
                // The whole list may change, so every row is rebound.
                retailerTypeListAdapter.notifyDataSetChanged();
            }
        }
    }
    //endregion

    //region ASYNC TO FETCH RETAILER TYPE LIST
    private class RetailerTypeBGProcessing extends AsyncTask<Void, Void, RetailerTypeListPojo> {
        Call<RetailerTypeListPojo> callRetailerTypeList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The call is only built here on the UI thread and executed in doInBackground. The
            // numeric and empty arguments are sent as they stand.
            callRetailerTypeList = RetrofitClient.getApiEndPoint().retailerTypeList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", getString(R.string.lbl_mobile));
        }

        @Override
        protected RetailerTypeListPojo doInBackground(Void... voids) {
            RetailerTypeListPojo mRetailerTypeListPojo = null;

            try {
                // execute() blocks the worker thread. Retrofit's body() is null for a non-2xx
                // response, and an IOException also leaves the result null; both end in the
                // no-response toast.
                mRetailerTypeListPojo = callRetailerTypeList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return mRetailerTypeListPojo;
        }

        @Override
        protected void onPostExecute(RetailerTypeListPojo mRetailerTypeListPojo) {
            // A null response, message or code at any level leads to the same no-response toast.
            if (mRetailerTypeListPojo != null) {
                if (mRetailerTypeListPojo.getMessage() != null) {
                    if (mRetailerTypeListPojo.getMessage().getResponseCode() != null) {
                        // Code 1: a non-empty list is written through utils, while an empty one
                        // clears the table and shows the server message. Either way the sync time
                        // is stamped.
                        if (mRetailerTypeListPojo.getMessage().getResponseCode() == 1) {
                            if (mRetailerTypeListPojo.getRetailerTypes() != null && mRetailerTypeListPojo.getRetailerTypes().size() > 0) {
                                utils.insertRetailerTypeInDB(mRetailerTypeListPojo.getRetailerTypes());
                            } else {
                                WBTea.mDBAdapter.delete("RetailerType", null, null);
                                Toast.showShortToast(mActivity, mRetailerTypeListPojo.getMessage().getResponseMessage());
                            }
                            // Upsert of the sync timestamp: if a row exists for this module its
                            // UpdatedDateTime is updated; otherwise a new row is inserted.
                            String syncMaster = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retail_type) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(syncMaster);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retail_type)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retail_type), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (mRetailerTypeListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mRetailerTypeListPojo.getMessage().getResponseMessage());
                            utils.clearSession();

                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            finish();
                        } else {
                            // Any other code empties the local table and still stamps the sync
                            // time before showing the server message.
                            WBTea.mDBAdapter.delete("RetailerType", null, null);
                            String syncMaster = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retail_type) + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(syncMaster);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retail_type)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retail_type), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                            Toast.showShortToast(mActivity, mRetailerTypeListPojo.getMessage().getResponseMessage());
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

            mRetailerTypeBGProcessing = null;

            // Reached on every path, including the login redirect, so the loader never stays on
            // screen.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // The table is re-read in every case. Rows appear only if the sync left data; an empty
            // table leaves the views unchanged.
            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM RetailerType");
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                setRetailerTypeListToArrayList(dataHolder);
            }
        }
    }
    //endregion

}
