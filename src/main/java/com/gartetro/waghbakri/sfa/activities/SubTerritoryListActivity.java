/*
 * Shows a searchable list of sub territories and returns the tapped one to the caller as a result.
 * The list is read from the local SubTerritoryMaster table. When that table is empty, a background
 * task fetches the data from the server, stores it, records the sync time in SyncMaster, and then
 * reads the table again to fill the list. The full list stays in subTerritoryList, and the rows on
 * screen come from filteredSubTerritoryList. The adapter, its filter and the row click handler all
 * share filteredSubTerritoryList, so a tapped position always matches what is currently displayed.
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
import com.gartetro.waghbakri.sfa.pojo.SubTerritory;
import com.gartetro.waghbakri.sfa.pojo.SubTerritoryListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import retrofit2.Call;

/**
 * Screen for picking one sub territory. It ends with RESULT_OK and a "selectedSubTerritory" extra,
 * or with no result when the back icon is pressed.
 */
public class SubTerritoryListActivity extends AppCompatActivity implements Constants {

    /**
     * Holds this activity so the inner listener, adapter and task classes can use it as their
     * context.
     */
    private SubTerritoryListActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    /**
     * Created only after rows are loaded, so it stays null while the table is empty and the server
     * fetch is still running.
     */
    private SubTerritoryListAdapter subTerritoryListAdapter;
    /**
     * Rows the adapter shows and the click handler indexes into. The adapter constructor sets it
     * to the full list, and each filter result replaces it.
     */
    private ArrayList<SubTerritory> filteredSubTerritoryList;
    /**
     * Every row read from SubTerritoryMaster. The filter always searches this complete list, never
     * the filtered one.
     */
    private ArrayList<SubTerritory> subTerritoryList;
    private EditText edtSearch;
    private RelativeLayout relMain;
    private Utils utils;
    /**
     * Set while the server fetch runs and cleared in onPostExecute once the result is handled.
     */
    private SubTerritoryBGProcessing mSubTerritoryProcessing;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // requestWindowFeature has to run before setContentView, or Android throws; together with
        // the fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;

        utils = new Utils();

        // Views must be looked up before the toolbar is handed to setSupportActionBar and before
        // any listener below uses them.
        findViews();

        setSupportActionBar(toolbar);

        // Loads rows from the local table if there are any, otherwise starts the server fetch. In
        // that case the list fills in later from onPostExecute.
        getSubTerritoryListFromDatabase();

        // The search icon sits in the right-hand drawable slot, index 2. The touch handler below
        // checks that same slot to detect a tap on the clear icon.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0,
                0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters on every keystroke once an adapter exists. A non-empty query swaps the icon
            // to a delete icon that acts as a clear button, and an empty query brings the search
            // icon back.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (subTerritoryListAdapter != null) {
                    subTerritoryListAdapter.getFilter().filter(s.toString());
                }
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_search, 0);
                }
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // Counts a tap as hitting the right drawable when its x position falls
                        // within the icon's width from the right edge. For example, with a width
                        // of 400, an icon 48 wide and left padding of 16, the cutoff is 336, so a
                        // tap at x=350 clears the text. Clearing fires onTextChanged, which shows
                        // all rows again and restores the search icon.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() -
                                edtSearch.getCompoundDrawables()[2].getBounds().width() -
                                edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch as usual, so focus and
                // cursor placement keep working.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent();

                // The position comes from the RecyclerView, so it must be read from the filtered
                // list to get the row the user actually sees. The value is cast to Serializable so
                // it can travel in the Intent extra.
                intent.putExtra("selectedSubTerritory", (Serializable) filteredSubTerritoryList.get(position));

                // The caller receives the chosen sub territory through onActivityResult, and this
                // screen closes straight away.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //region FIND VIEWS
    private void findViews() {

        // Pull-to-refresh is turned off, so the data only reloads on the empty-table path.
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvHeaderTitle = findViewById(R.id.tvTitle);
        // The layout is a shared list layout, so the title, empty-state text and search hint are
        // set here for sub territories.
        tvHeaderTitle.setText(getString(R.string.lbl_sub_territory_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_sub_territory_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_sub_territory_name));
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }
    //endregion

    private void getSubTerritoryListFromDatabase() {
        // Reads every cached sub territory. Whether rows come back here decides between showing
        // the cache and calling the server.
        DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM " +
                "SubTerritoryMaster");

        if (dataHolder != null && dataHolder.getmRow() != null
                && dataHolder.getmRow().size() > 0) {
            setSubTerritoryListToArrayList(dataHolder);
        } else {
            //region API CALL
            mSubTerritoryProcessing = new SubTerritoryBGProcessing();
            // Runs asynchronously. Its onPostExecute reads this table again and fills the list if
            // the server returned any rows.
            mSubTerritoryProcessing.execute();
            //endregion
        }
    }

    /**
     * Turns each database row, a map from column name to string, into a SubTerritory. It then
     * either builds a new adapter or shows the empty-state text. It is called from onCreate and
     * again after a server fetch, and each call replaces both the list and the adapter.
     */
    private void setSubTerritoryListToArrayList(DataHolder dataHolder) {
        subTerritoryList = new ArrayList<>();
        for (int nIndex = 0; nIndex < dataHolder.getmRow().size(); nIndex++) {
            SubTerritory subTerritory = new SubTerritory();

            //region SUB_TERRITORY_ID
            if (dataHolder.getmRow().get(nIndex).get("SubTerritoryID") != null) {
                // A missing ID column becomes -1. A value that is present must be integer text,
                // because Integer.parseInt throws on anything else. The same rule applies to the
                // territory, region and zone IDs below.
                subTerritory.setSubTerritoryId(Integer.parseInt(dataHolder.getmRow().get(nIndex).get("SubTerritoryID")));
            } else {
                subTerritory.setSubTerritoryId(-1);
            }
            //endregion

            //region SUB_TERRITORY_NAME
            if (dataHolder.getmRow().get(nIndex).get("SubTerritoryName") != null) {
                subTerritory.setSubTerritoryName(dataHolder.getmRow().get(nIndex).get("SubTerritoryName"));
            } else {
                subTerritory.setSubTerritoryName("");
            }
            //endregion

            //region SALES TERRITORY_ID
            if (dataHolder.getmRow().get(nIndex).get("TerritoryID") != null) {
                subTerritory.setSalesTerritoryId(Integer.parseInt(dataHolder.getmRow().get(nIndex).get("TerritoryID")));
            } else {
                subTerritory.setSalesTerritoryId(-1);
            }
            //endregion

            //region SALES_TERRITORY_NAME
            if (dataHolder.getmRow().get(nIndex).get("TerritoryName") != null) {
                subTerritory.setSalesTerritoryName(dataHolder.getmRow().get(nIndex).get("TerritoryName"));
            } else {
                subTerritory.setSalesTerritoryName("");
            }
            //endregion

            //region REGION_ID
            if (dataHolder.getmRow().get(nIndex).get("RegionID") != null) {
                subTerritory.setRegionId(Integer.parseInt(dataHolder.getmRow().get(nIndex).get("RegionID")));
            } else {
                subTerritory.setRegionId(-1);
            }
            //endregion

            //region REGION_NAME
            if (dataHolder.getmRow().get(nIndex).get("RegionName") != null) {
                subTerritory.setRegionName(dataHolder.getmRow().get(nIndex).get("RegionName"));
            } else {
                subTerritory.setRegionName("");
            }
            //endregion

            //region ZONE_ID
            if (dataHolder.getmRow().get(nIndex).get("ZoneID") != null) {
                subTerritory.setZoneId(Integer.parseInt(dataHolder.getmRow().get(nIndex).get("ZoneID")));
            } else {
                subTerritory.setZoneId(-1);
            }
            //endregion

            //region ZONE_NAME
            if (dataHolder.getmRow().get(nIndex).get("ZoneName") != null) {
                subTerritory.setZoneName(dataHolder.getmRow().get(nIndex).get("ZoneName"));
            } else {
                subTerritory.setZoneName("");
            }
            //endregion

            //region IS_ACTIVE
            if (dataHolder.getmRow().get(nIndex).get("IsActive") != null
                    && !dataHolder.getmRow().get(nIndex).get("IsActive")
                    .equalsIgnoreCase("")) {
                // Only the text "true", in any letter case, counts as active. Null, an empty
                // string or any other value is stored as false.
                subTerritory.setIsActive(dataHolder.getmRow().get(nIndex).get("IsActive")
                        .equalsIgnoreCase("true") ? true : false);
            } else {
                subTerritory.setIsActive(false);
            }
            //endregion

            subTerritoryList.add(subTerritory);
        }

        // When there are rows, the list container is shown and the empty message is hidden.
        // Creating the adapter here also resets filteredSubTerritoryList to the full list.
        if (subTerritoryList != null && subTerritoryList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(mLayoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());
            // The constructor does not keep the list as its own field. It points the activity's
            // shared filteredSubTerritoryList at it instead.
            subTerritoryListAdapter = new SubTerritoryListAdapter(subTerritoryList);
            listData.setAdapter(subTerritoryListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    //region SUB TERRITORY LIST ADAPTER
    public class SubTerritoryListAdapter extends RecyclerView.Adapter<SubTerritoryListAdapter.MyViewHolder>
            implements Filterable {

        /**
         * A single filter instance is created per adapter and returned by getFilter each time.
         */
        private SubTerritoryFilter mFilter;
        private ClickListener clicklistener = null;

        /**
         * Starts with the filtered view equal to the full list, so every row shows until the user
         * types a query.
         */
        SubTerritoryListAdapter(ArrayList<SubTerritory> subTerritoryList) {
            mFilter = new SubTerritoryFilter();
            filteredSubTerritoryList = subTerritoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //noinspection UnnecessaryLocalVariable
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binds from the filtered list so that positions line up with the current search
            // results.
            SubTerritory subTerritory = filteredSubTerritoryList.get(position);

            //region SUB_TERRITORY_NAME
            if (subTerritory.getSubTerritoryName() != null && !subTerritory.getSubTerritoryName().trim()
                    .equalsIgnoreCase("")) {
                // The name is set only when it is non-blank. A blank or null name leaves the
                // TextView text unchanged.
                holder.tvName.setText(subTerritory.getSubTerritoryName());
            }
            //endregion
        }

        @Override
        public int getItemCount() {
            // Returns zero for a null or empty list, so the RecyclerView shows no rows in either
            // case.
            if (filteredSubTerritoryList != null && filteredSubTerritoryList.size() > 0) {
                return filteredSubTerritoryList.size();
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
            // The ID is simply the position, so it changes whenever filtering reorders the rows.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;

            MyViewHolder(View view) {
                super(view);

                // Forwards row clicks to clicklistener, but only when one is set. Selection itself
                // is handled by the RecyclerTouchListener added in onCreate.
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

        /**
         * Matches the query, ignoring case, as a substring of each sub territory name. It runs on
         * the filter's worker thread and hands its results to publishResults on the main thread.
         */
        private class SubTerritoryFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Always searches the full list. Narrowing the query and then widening it again
                // brings back rows that were hidden before.
                final ArrayList<SubTerritory> list = subTerritoryList;

                int count = list.size();
                final ArrayList<SubTerritory> nlist = new ArrayList<>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getSubTerritoryName();
                    // An empty query matches every row, because contains("") is always true. For
                    // example, "nor" matches "North Pune" since both are lowercased before
                    // comparing.
                    if (("" + filterableString).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new result list and redraws. The click handler reads the same
                // field, so taps map to the rows now on screen.
                filteredSubTerritoryList = (ArrayList<SubTerritory>) results.values;
                subTerritoryListAdapter.notifyDataSetChanged();
            }
        }
    }
    //endregion

    private class SubTerritoryBGProcessing extends AsyncTask<Void, Void, SubTerritoryListPojo> {

        //region GLOBAL VARIABLES
        private Call<SubTerritoryListPojo> callSubTerritoryList;
        //endregion

        //region OTHER VARIABLES
        private CustomLoaderDialog mCustomLoaderDialog;
        //endregion

        @Override
        protected void onPreExecute() {
            //region SHOW PROGRESS DIALOG
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            // The loader dialog stays up until onPostExecute hides it, whatever the outcome. The
            // Retrofit call is built here on the main thread because it uses getString and the
            // session token and secret key.
            mCustomLoaderDialog.show(false);
            //endregion

            //region RETROFIT
            callSubTerritoryList = RetrofitClient.getApiEndPoint().subTerritoryList(
                    getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    2,
                    -1,
                    "",
                    -1,
                    getString(R.string.lbl_mobile));
            //endregion
        }

        /**
         * Runs the Call prepared in onPreExecute synchronously on the background thread and
         * returns only the parsed response body.
         */
        @Override
        protected SubTerritoryListPojo doInBackground(Void... args) {
            SubTerritoryListPojo subTerritoryListPojo = null;

            //region GET SUB_TERRITORY
            try {
                subTerritoryListPojo = callSubTerritoryList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure returns null, which onPostExecute reports with the no-response
                // message.
                subTerritoryListPojo = null;
            }
            //endregion

            return subTerritoryListPojo;
        }

        /**
         * Runs on the main thread. It handles the response by its code, then clears the
         * running-task field, hides the loader and reads the local table again. Code 1 means
         * success, -1 means the session has expired, and any other code means no data.
         */
        @Override
        protected void onPostExecute(SubTerritoryListPojo object) {
            //noinspection ConstantConditions
            if (object != null) {
                if (object.getMessage() != null) {
                    if (object.getMessage().getResponseCode() != null) {
                        // On success with rows, the server data is written to the table. On
                        // success with no rows, the table is emptied and the server message is
                        // shown.
                        if (object.getMessage().getResponseCode() == 1) {

                            //region INSERT SUB_TERRITORY IN DATABASE
                            if (object.getSubTerritorys() != null && object.getSubTerritorys().size() > 0) {
                                // Utils writes these rows to SubTerritoryMaster. The read at the
                                // end of this method then shows them.
                                utils.insertSubTerritoryInDB(object.getSubTerritorys());
                            } else {
                                WBTea.mDBAdapter.delete("SubTerritoryMaster", null, null);
                                Toast.showShortToast(mActivity, object.getMessage().getResponseMessage());
                            }
                            //endregion

                            //region UPDATE SYNC MASTER
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE "
                                    + "ModuleName ='" + WBTea.res.getString(R.string.lbl_sub_territory)
                                    + "' LIMIT 1";
                            // Looks for an existing SyncMaster row for this module. If one exists,
                            // its UpdatedDateTime is updated; otherwise a new row is inserted, so
                            // there is at most one row per module.
                            DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                // Stores the current time, formatted with WBTea.sdf_date_time, as
                                // this module's last sync time.
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        },
                                        "ModuleName=?",
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sub_territory)
                                        }
                                );
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{
                                                "ModuleName",
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sub_territory),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }
                            //endregion

                        } else if (object.getMessage().getResponseCode() == -1) {
                            // A -1 code means the session is no longer valid. The message is
                            // shown, the session is cleared, and the user is sent to login.
                            Toast.showShortToast(mActivity, object.getMessage().getResponseMessage());

                            //region SESSION_EXPIRE
                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // task, so back navigation cannot return to screens that need the old
                            // session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            //endregion

                        } else {
                            // For any other response code, cached rows are deleted and the sync
                            // time is still recorded. The final read then finds an empty table and
                            // leaves the list unfilled.
                            WBTea.mDBAdapter.delete("SubTerritoryMaster", null, null);

                            //region UPDATE SYNC MASTER
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE "
                                    + "ModuleName ='" + WBTea.res.getString(R.string.lbl_sub_territory)
                                    + "' LIMIT 1";
                            DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        },
                                        "ModuleName=?",
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sub_territory)
                                        }
                                );
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{
                                                "ModuleName",
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_sub_territory),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        });
                            }
                            //endregion

                            Toast.showShortToast(mActivity, object.getMessage().getResponseMessage());

                        }
                    } else {
                        // A response without a code, without a message block, or with no body at
                        // all is treated as no response from the server.
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Clears the reference because this task instance has finished and will not run again.
            mSubTerritoryProcessing = null;

            //region HIDE PROGRESS DIALOG
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                // The dialog is hidden only if it is still showing, so it is never hidden twice.
                mCustomLoaderDialog.hide();
            }
            //endregion

            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM " +
                    "SubTerritoryMaster");

            // Fills the list only when the table now has rows. An empty result leaves the screen
            // as it was after onCreate.
            if (dataHolder != null && dataHolder.getmRow() != null
                    && dataHolder.getmRow().size() > 0) {
                setSubTerritoryListToArrayList(dataHolder);
            }
        }
    }
}
