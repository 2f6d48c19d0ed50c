/*
 * Shows a searchable list of company sales executives and hands the tapped one back to the caller
 * as the Serializable extra "selectedSalesExecutiveCompany" with RESULT_OK. Rows come from the
 * local CompanySalesExecutive table; only when that table is empty and a connection exists does a
 * background task fetch them over Retrofit, store them, record the time in SyncMaster, and then
 * reread the table to build the adapter. The adapter and its filter share two activity fields: the
 * full list, and the filtered list that the rows display and click positions index into. Typing in
 * the search box drives the filter, and the box's right-hand icon doubles as a clear button.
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
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

public class SalesExecutiveCompanyListActivity extends AppCompatActivity {
    private SalesExecutiveCompanyListActivity mActivity;
    private Utils utils;
    private SalesExecutiveCompanyListBGProcessing mSalesExecutiveCompanyListBGProcessing;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;

    /**
     * Every loaded row. It stays null until setCompanySalesExecutiveListToArrayList runs, and each
     * filter pass reads from it.
     */
    private ArrayList<User> salesExecutiveCompanyList = null;
    /**
     * Rows currently displayed. The adapter constructor points it at the same list object as
     * salesExecutiveCompanyList, and publishResults later swaps in a new list.
     */
    private ArrayList<User> filteredSalesExecutiveCompanyList = null;
    private SalesExecutiveCompanyListAdapter salesExecutiveCompanyListAdapter;

    /******************************
     * Activity Method
     *********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = SalesExecutiveCompanyListActivity.this;
        utils = new Utils();

        findViews();

        setSupportActionBar(toolbar);

        // Runs after findViews because loading the rows touches relMain, listData and
        // tvNoDataFound.
        getCompanySalesExeListFromDatabase();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until rows are loaded, so text typed before then is not
                // filtered.
                if (salesExecutiveCompanyListAdapter != null) {
                    salesExecutiveCompanyListAdapter.getFilter().filter(s.toString());
                }

                // While the box has text it shows the delete icon, which the touch listener below
                // treats as a clear button.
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
                    // Index 2 of getCompoundDrawables is the right-hand drawable, in the order
                    // left, top, right, bottom.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The touch x is relative to the view, so this tests whether the tap lands
                        // in the icon's strip. For example, a width of 600, an icon width of 48
                        // and a left compound padding of 20 give a threshold of 532. The search
                        // icon occupies the same spot, so a tap there on empty text just sets
                        // empty text again.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent in = new Intent();
                // The position refers to the filtered list, so after a search the tapped row still
                // maps to the User it displays.
                in.putExtra("selectedSalesExecutiveCompany", (Serializable) filteredSalesExecutiveCompanyList.get(position));
                setResult(RESULT_OK, in);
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

    /******************************
     * UI related Method
     *********************************************/
    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        layoutSwipeRefresh.setEnabled(false); // Disable Pull to Refresh on this Listing

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_sales_executive_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_sales_executive_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_sales_executive_name));

        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }

    private void getCompanySalesExeListFromDatabase() {
        String strQuery = "SELECT * FROM CompanySalesExecutive";
        DataHolder mdata = WBTea.mDBAdapter.read(strQuery);
        // When any rows are cached, no network call is made. The list is fetched only when the
        // table is empty.
        if (mdata != null && mdata.getmRow() != null && mdata.getmRow().size() > 0) {
            setCompanySalesExecutiveListToArrayList(mdata);
        } else {
            // With no connection, only a toast appears and the visibility of relMain and
            // tvNoDataFound is left as the layout set it.
            if (utils.isConnectingToInternet(mActivity)) {
                mSalesExecutiveCompanyListBGProcessing = new SalesExecutiveCompanyListBGProcessing();
                mSalesExecutiveCompanyListBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    private void setCompanySalesExecutiveListToArrayList(DataHolder mData) {
        salesExecutiveCompanyList = new ArrayList<>();

        // Each DataHolder row is a column-to-string map. A missing UserID becomes -1 and a missing
        // UserName becomes "". A non-numeric UserID makes Integer.parseInt throw
        // NumberFormatException.
        for (int i = 0; i < mData.getmRow().size(); i++) {
            User user = new User();

            if (mData.getmRow().get(i).get("UserID") != null) {
                user.setUserID(Integer.parseInt(mData.getmRow().get(i).get("UserID")));
            } else {
                user.setUserID(-1);
            }

            if (mData.getmRow().get(i).get("UserName") != null) {
                user.setUserName(mData.getmRow().get(i).get("UserName"));
            } else {
                user.setUserName("");
            }

            salesExecutiveCompanyList.add(user);
        }

        if (salesExecutiveCompanyList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(layoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());

            // Building a new adapter also resets filteredSalesExecutiveCompanyList to the full
            // list in its constructor.
            salesExecutiveCompanyListAdapter = new SalesExecutiveCompanyListAdapter(salesExecutiveCompanyList);
            listData.setAdapter(salesExecutiveCompanyListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    public class SalesExecutiveCompanyListAdapter extends RecyclerView.Adapter<SalesExecutiveCompanyListAdapter.MyViewHolder> implements Filterable {
        private DistributorExecutiveFilter mFilter;
        /**
         * MyViewHolder forwards clicks only when this is non-null. Selection is handled by the
         * RecyclerTouchListener added in onCreate.
         */
        private ClickListener clicklistener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                tvName = view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // can be NO_POSITION during layout changes.
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        SalesExecutiveCompanyListAdapter(ArrayList<User> objectsArrayList) {
            mFilter = new DistributorExecutiveFilter();
            // This aliases the activity field rather than copying it, so before any filtering both
            // fields refer to one list.
            filteredSalesExecutiveCompanyList = objectsArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            User mUser = filteredSalesExecutiveCompanyList.get(position);

            // Null or whitespace-only names skip setText, so the row keeps whatever text its view
            // already held. Names that are shown are trimmed.
            if (mUser.getUserName() != null && !mUser.getUserName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mUser.getUserName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list as well as an empty one.
            if (filteredSalesExecutiveCompanyList != null && filteredSalesExecutiveCompanyList.size() > 0) {
                return filteredSalesExecutiveCompanyList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id.
            return position;
        }

        /**
         * Case-insensitive substring match on getUserName(), the name each row shows. An empty
         * query matches every row, because contains("") is always true.
         */
        private class DistributorExecutiveFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence filterString) {
                // Under the Filter contract, performFiltering runs on a worker thread and
                // publishResults runs on the UI thread.
                FilterResults results = new FilterResults();
                String filterName;

                // Each query filters the full list from scratch rather than narrowing the previous
                // result. For example, typing "ra" matches both "Rahul" and "Karan".
                ArrayList<User> filterListData = salesExecutiveCompanyList;
                ArrayList<User> filteredData = new ArrayList<>(filterListData.size());

                for (int i = 0; i < filterListData.size(); i++) {
                    filterName = "";

                    // Appending to "" turns a null name into the text "null". Rows built from the
                    // database never have null names, because missing names become "".
                    filterName += filterListData.get(i).getUserName();

                    if (filterName.toLowerCase().contains(filterString.toString().toLowerCase())) {
                        filteredData.add(filterListData.get(i));
                    }
                }

                results.values = filteredData;
                results.count = filteredData.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results hold a freshly built ArrayList<User>, so this unchecked cast matches
                // what performFiltering stored.
                filteredSalesExecutiveCompanyList = (ArrayList<User>) results.values;
                // Goes through the activity field, which refers to this same adapter instance.
                salesExecutiveCompanyListAdapter.notifyDataSetChanged();
            }
        }
    }

    /******************************
     * Background Process
     *********************************************/
    private class SalesExecutiveCompanyListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {
        private CustomLoaderDialog mCustomLoaderDialog;
        /**
         * Built on the UI thread in onPreExecute and executed synchronously in doInBackground.
         */
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The enterprise code and the call source come from string resources. The token,
            // secret key and user name come from SessionManager.
            callDistributorSalesExecutiveList = RetrofitClient.getApiEndPoint().salesExecutiveListOfCompany(
                    getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    SessionManager.getUserName(),
                    getString(R.string.lbl_mobile));

            Logg.e("Enterprise", getString(R.string.lbl_enterprise_code_value));
            Logg.e("UserName", SessionManager.getUserName());
            Logg.e("CallFrom", getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... params) {
            SalesExecutiveListPojo mSalesExecutiveListPojo = null;
            try {
                // execute() blocks this worker thread. An IOException is caught and leaves null,
                // which onPostExecute treats as no response. For non-2xx replies Retrofit's body()
                // also returns null.
                mSalesExecutiveListPojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mSalesExecutiveListPojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo result) {
            // A null result, a null message and a null response code all lead to the same outcome:
            // the no-data view plus a "no response from server" toast.
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) { // Success
                            if (result.getUser() != null && result.getUser().size() > 0) {
                                // Stores the fetched rows. The reread at the end of onPostExecute
                                // then turns them into the adapter.
                                utils.insertCompanySalesExecutiveInDB(result.getUser());
                            } else {
                                // A successful reply with no users empties the cached table, so
                                // the next launch fetches again.
                                WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);

                                relMain.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);

                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                            }

                            // SyncMaster holds one row per module name. The row is updated if
                            // present, otherwise inserted, and is stamped with the current time
                            // using WBTea.sdf_date_time.
                            String strQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_executive_of_company) + "' LIMIT 1";
                            DataHolder mdata = WBTea.mDBAdapter.read(strQuery);
                            if (mdata != null && mdata.getmRow() != null && mdata.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (result.getMessage().getResponseCode() == -1) {// Logout
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());

                            utils.clearSession();
                            Intent in = new Intent(mActivity, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            // finish() does not return from this method, so the cleanup and the
                            // table reread below still run.
                            finish();
                        } else {
                            // Any other response code clears the cached executives but still
                            // stamps SyncMaster, then shows the no-data view.
                            WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);
                            String strQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_executive_of_company) + "' LIMIT 1";
                            DataHolder mdata = WBTea.mDBAdapter.read(strQuery);
                            if (mdata != null && mdata.getmRow() != null && mdata.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_sales_executive_of_company), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }

                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);

                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);

                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);

                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Clears the reference to this finished task.
            mSalesExecutiveCompanyListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                // The loader is hidden only when it exists and is currently showing.
                mCustomLoaderDialog.hide();
            }

            // Rereads the table to fill the list. When the table is empty after the branches
            // above, nothing more happens and the no-data view those branches set stays in place.
            String strQuery = "SELECT * FROM CompanySalesExecutive";
            DataHolder mdata = WBTea.mDBAdapter.read(strQuery);
            if (mdata != null && mdata.getmRow() != null && mdata.getmRow().size() > 0) {
                setCompanySalesExecutiveListToArrayList(mdata);
            }
        }
    }
}
