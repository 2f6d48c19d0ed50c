/*
 * Shows a searchable list of sales channels and hands the tapped one back to the calling screen as
 * an activity result. onCreate binds the views and then reads the local SalesChannel table. If the
 * table has rows, they become SalesChannel objects bound to the adapter. If it is empty, a
 * background task fetches the list through Retrofit, writes the table and a SyncMaster timestamp,
 * and then re-reads the table through the same conversion. The activity fields salesChannelList
 * and filteredSalesChannelList are shared by the adapter, its filter and the row click handler,
 * which always indexes the filtered list.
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
import com.gartetro.waghbakri.sfa.pojo.SalesChannel;
import com.gartetro.waghbakri.sfa.pojo.SalesChannelListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

/**
 * Callers read the choice from the result intent under the key "selectedSalesChannel", which is
 * set only with RESULT_OK when a row is tapped.
 */
public class SalesChannelListActivity extends AppCompatActivity implements Constants {
    private SalesChannelListActivity mActivity;
    private RecyclerView listData;
    private EditText edtSearch;
    private ImageView ivBack;
    private Utils utils;
    /**
     * salesChannelList holds every converted row and is what the filter always scans.
     * filteredSalesChannelList is what the adapter displays and what click positions index into;
     * it starts as the same list object.
     */
    private ArrayList<SalesChannel> salesChannelList, filteredSalesChannelList;
    private SalesChannelListAdapter salesChannelListAdapter;
    /**
     * Set while a network fetch runs and reset to null at the end of onPostExecute.
     */
    private SalesChannelBGProcessing mSalesChannelBGProcessing;
    private Toolbar toolbar;
    private TextView tvNoDataFound;
    /**
     * relMain is shown only when the list has rows; tvNoDataFound is shown instead when a load
     * produces none.
     */
    private RelativeLayout relMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature request above must come before setContentView; Android rejects
        // feature requests once content has been added.
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        // If this starts a network fetch, the adapter stays null until onPostExecute rebinds,
        // which is why the text watcher checks for null.
        getSalesChannelListFromDatabase();
        // The right-hand drawable starts as the search icon. It becomes the delete icon while text
        // is present, and the touch listener below treats it as a clear button.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Text typed before any list is bound is not filtered.
                if (salesChannelListAdapter != null) {
                    // Filtering runs on a worker thread, and the narrowed list reaches the adapter
                    // later through publishResults.
                    salesChannelListAdapter.getFilter().filter(cs.toString());
                }
                if (cs.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of the compound drawables array is the right-hand drawable; with no
                    // right drawable the tap is ignored.
                    if (edtSearch.getCompoundDrawables()[2] == null) {
                        return false;
                    }

                    // Tap on the right-hand drawable clears the search text
                    if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {

                        // Example: view width 400, drawable width 48, left compound padding 16
                        // gives 400 − 48 − 16 = 336, so a release at x ≥ 336 clears. Clearing
                        // fires onTextChanged with empty text, which restores the full list and
                        // the search icon.
                        edtSearch.setText("");
                    }
                }
                // Returning false lets the EditText still process the touch for focus and cursor
                // placement.
                return false;
            }

        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {

            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // The position is the row on screen, so it must index filteredSalesChannelList,
                // not the full list. The cast requires SalesChannel to be Serializable.
                intent.putExtra("selectedSalesChannel", (Serializable) filteredSalesChannelList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }
        });
    }

    private void findViews() {

        SwipeRefreshLayout mySwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off, so the list reloads only through the empty-table fetch
        // path.
        mySwipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_sales_channel_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_sales_channel_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_sales_channel_name));
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }

    private void getSalesChannelListFromDatabase() {

        // The local table acts as a cache; the network is used only when it returns no rows.
        String getSalesChannelsQuery = "SELECT * FROM SalesChannel";

        DataHolder dataHolder = WBTea.mDBAdapter.read(getSalesChannelsQuery);
        if (dataHolder != null &&
                dataHolder.getmRow() != null &&
                dataHolder.getmRow().size() > 0) {
            setSalesChannelListToArrayList(dataHolder);

        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mSalesChannelBGProcessing = new SalesChannelBGProcessing();
                mSalesChannelBGProcessing.execute();
            } else {
                // With no connection and an empty table, only a toast appears and no adapter is
                // attached.
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Each row is a map from column name to string value. A missing ID becomes -1 and a missing
     * name becomes an empty string. A non-numeric ID makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void setSalesChannelListToArrayList(DataHolder dataHolder) {

        salesChannelList = new ArrayList<>();
        for (int i = 0; i < dataHolder.getmRow().size(); i++) {
            SalesChannel mSalesChannel = new SalesChannel();

            if (dataHolder.getmRow().get(i).get("SalesChannelID") != null) {
                mSalesChannel.setSalesChannelId(Integer.parseInt(dataHolder.getmRow().get(i).get("SalesChannelID")));
            } else {
                mSalesChannel.setSalesChannelId(-1);
            }

            if (dataHolder.getmRow().get(i).get("SalesChannelName") != null) {
                mSalesChannel.setSalesChannelName(dataHolder.getmRow().get(i).get("SalesChannelName"));
            } else {
                mSalesChannel.setSalesChannelName("");
            }

            salesChannelList.add(mSalesChannel);
        }

        // A load that yields no rows hides the list container and shows the no-data label.
        if (salesChannelList != null && salesChannelList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            LinearLayoutManager layoutManagerDealerList = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(layoutManagerDealerList);
            listData.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is made on every load. Its constructor points filteredSalesChannelList
            // at this same list, so the shown and full lists match until a filter runs.
            salesChannelListAdapter = new SalesChannelListAdapter(salesChannelList);
            listData.setAdapter(salesChannelListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the activity's list fields directly rather than keeping its own copies, so replacing a
     * field changes what every later bind and click sees.
     */
    public class SalesChannelListAdapter extends RecyclerView.Adapter<SalesChannelListAdapter.MyViewHolder> implements Filterable {
        private ClickListener clicklistener = null;
        private SalesChannelFilter mFilter = new SalesChannelFilter();

        SalesChannelListAdapter(ArrayList<SalesChannel> mFilteredList) {
            filteredSalesChannelList = mFilteredList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder mViewHolder, int position) {
            SalesChannel mSalesChannel = filteredSalesChannelList.get(position);
            // Names are trimmed before display; a null or blank name leaves the row's text view
            // unchanged.
            if (mSalesChannel.getSalesChannelName() != null &&
                    !mSalesChannel.getSalesChannelName().trim().equalsIgnoreCase("")) {
                mViewHolder.tvName.setText(mSalesChannel.getSalesChannelName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // Returns the filtered list's size, or 0 when that list is null or empty.
            if (filteredSalesChannelList != null &&
                    filteredSalesChannelList.size() > 0) {
                return filteredSalesChannelList.size();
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
            // IDs equal positions, so an ID names a slot in the current filtered list, not a
            // particular sales channel.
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

        private class SalesChannelFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence filteredString) {

                FilterResults filterResults = new FilterResults();
                // Always starts from the full list, so a shorter query widens results again.
                // Example: with names "Retail", "Modern Trade" and "Rural", the query "ra" keeps
                // "Modern Trade" and "Rural", and "r" keeps all three.
                ArrayList<SalesChannel> mList = salesChannelList;

                int count = mList.size();
                // Sized for the case where every entry matches.
                final ArrayList<SalesChannel> mFilteredList = new ArrayList<>(count);

                for (int i = 0; i < mList.size(); i++) {

                    String filterableString = mList.get(i).getSalesChannelName();

                    // Appending "" turns a null name into the text "null", so toLowerCase and
                    // contains never run on null. Matching ignores case and looks for the query
                    // anywhere in the name.
                    String finalFilterString = filterableString + "";
                    if (finalFilterString.toLowerCase().contains(filteredString.toString()
                            .toLowerCase())) {
                        mFilteredList.add(mList.get(i));
                    }
                }
                filterResults.values = mFilteredList;
                filterResults.count = mFilteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Runs on the main thread. From here on, binds and clicks use the narrowed list,
                // until the next filter or reload replaces it.
                filteredSalesChannelList = (ArrayList<SalesChannel>) filterResults.values;
                salesChannelListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches sales channels when the local table is empty, stores the outcome, records the sync
     * time, and then rebinds from the table.
     */
    private class SalesChannelBGProcessing extends AsyncTask<Void, Void, SalesChannelListPojo> {

        private CustomLoaderDialog mCustomLoaderDialog;
        Call<SalesChannelListPojo> callSalesChannelList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The call is only built here on the main thread, with the loader shown first;
            // doInBackground executes it synchronously.
            callSalesChannelList = RetrofitClient.getApiEndPoint().salesChannelList(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    2,
                    "",
                    getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesChannelListPojo doInBackground(Void... voids) {
            try {
                // Retrofit's body() is null for a non-successful HTTP response, so both that and
                // an IOException reach onPostExecute as null.
                return callSalesChannelList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(SalesChannelListPojo salesChannelListPojo) {

            // A null response, a missing message or a missing response code each lead to the same
            // "no response" toast, with the table left unchanged.
            if (salesChannelListPojo != null) {
                if (salesChannelListPojo.getMessage() != null) {
                    if (salesChannelListPojo.getMessage().getResponseCode() != null) {

                        // Code 1 is success. A non-empty list is written through
                        // utils.insertSalesChannelInDB, while an empty list clears the table and
                        // shows the server message. In both cases the SyncMaster time is stamped.
                        if (salesChannelListPojo.getMessage().getResponseCode() == 1) {

                            if (salesChannelListPojo.getSalesChannels() != null &&
                                    salesChannelListPojo.getSalesChannels().size() > 0) {
                                utils.insertSalesChannelInDB(salesChannelListPojo.getSalesChannels());
                            } else {
                                WBTea.mDBAdapter.delete("SalesChannel", null, null);
                                Toast.showShortToast(mActivity, salesChannelListPojo.getMessage().getResponseMessage());
                            }

                            // SyncMaster is treated as one row per module name. The row for this
                            // module is updated if the lookup finds it and inserted otherwise,
                            // recording the current time in WBTea.sdf_date_time format.
                            String getDateQuery = "SELECT " +
                                    "UpdatedDateTime" +
                                    " FROM " + "SyncMaster" +
                                    " WHERE " + "ModuleName" + " ='" +
                                    WBTea.res.getString(R.string.lbl_sales_channel) + "' LIMIT 1";

                            DataHolder mDataHolder = WBTea.mDBAdapter.read(getDateQuery);
                            if (mDataHolder != null && mDataHolder.getmRow() != null &&
                                    mDataHolder.getmRow().size() > 0) {

                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName" + "=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_channel)});
                            } else {

                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName",
                                                "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_channel),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }

                        } else if (salesChannelListPojo.getMessage().getResponseCode() == -1) {
                            // Code -1 ends the session. It clears it, opens LoginActivity in a
                            // cleared task so no earlier screens remain, and finishes this one.
                            Toast.showShortToast(mActivity, salesChannelListPojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                            finish();
                        } else {
                            // Any other code empties the local table but still records the sync
                            // time and shows the server's message.
                            WBTea.mDBAdapter.delete("SalesChannel", null, null);

                            String getDateQuery = "SELECT " +
                                    "UpdatedDateTime" +
                                    " FROM "  + "SyncMaster" +
                                    " WHERE " + "ModuleName" + " ='" +
                                    WBTea.res.getString(R.string.lbl_sales_channel) + "' LIMIT 1";

                            DataHolder mDataHolder = WBTea.mDBAdapter.read(getDateQuery);
                            if (mDataHolder != null && mDataHolder.getmRow() != null &&
                                    mDataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName" + "=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_channel)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName",
                                                "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_channel),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                            Toast.showShortToast(mActivity, salesChannelListPojo.getMessage().getResponseMessage());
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

            // Cleared so the activity no longer holds the finished task.
            mSalesChannelBGProcessing = null;

            // The loader is hidden only after every database write above has completed.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Re-reading the table sends fetched data through the same conversion as a cached
            // load. If the table is still empty, the screen is left as it was.
            String getDistanceQuery = "SELECT * FROM SalesChannel";

            DataHolder dataHolder = WBTea.mDBAdapter.read(getDistanceQuery);
            if (dataHolder != null &&
                    dataHolder.getmRow() != null &&
                    dataHolder.getmRow().size() > 0) {
                setSalesChannelListToArrayList(dataHolder);
            }
        }
    }
}
