/*
 * Shows a searchable list of one distributor's sales executives and hands the chosen one back to
 * the caller. onCreate reads the distributor id and then starts
 * DistributorExecutiveListBGProcessing. That task builds the server call on the UI thread, runs it
 * on a worker thread and passes the returned users to setDistributorExecutiveListToArrayList. That
 * method keeps the full list in distributorExecutiveList and creates the adapter, whose filter
 * replaces filteredDistributorExecutiveList as the search text changes. The row click handler and
 * the filter both read filteredDistributorExecutiveList, so a tapped position always refers to a
 * row that is currently shown.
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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Picker screen for the sales executives of one distributor, given as the "selectedDistributorID"
 * int extra. The executives belong to that distributor, so they are asked from the server each
 * time rather than kept in a local table. The tapped User is returned to the caller as the
 * "selectedExecutive" result extra with RESULT_OK.
 */
public class DistributorExecutiveListActivity extends AppCompatActivity {
    private DistributorExecutiveListActivity mActivity;
    private Utils utils;
    /**
     * The running fetch task; it is set when the fetch starts and cleared in onPostExecute once
     * the result has been handled.
     */
    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;

    /**
     * -1 means no distributor was passed; getDistributorExecutiveList then sends no request and
     * shows a prompt instead.
     */
    private int selectedDistributorID = -1;

    /**
     * Full list from the last server answer; it stays null until the answer arrives, and every
     * search filters this list rather than the previous result.
     */
    private ArrayList<User> distributorExecutiveList = null;
    /**
     * The list the adapter shows and the click handler indexes; it starts as the same list as
     * distributorExecutiveList and is replaced by a new list on each filter run.
     */
    private ArrayList<User> filteredDistributorExecutiveList = null;
    private DistributorExecutiveListAdapter distributorExecutiveListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = DistributorExecutiveListActivity.this;
        utils = new Utils();

        // Views must be found before setSupportActionBar uses the toolbar, and receiveIntent must
        // set selectedDistributorID before the fetch checks it.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();
        getDistributorExecutiveList();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a non-empty server answer, so typing before then,
                // or when there are no executives, filters nothing.
                if (distributorExecutiveListAdapter != null) {
                    distributorExecutiveListAdapter.getFilter().filter(s.toString());
                }

                // The right-hand icon becomes a delete icon while there is text, and the touch
                // listener below turns it into a clear button. Clearing the text fires this method
                // again, restoring the search icon and, since every name contains the empty
                // string, the full list.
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
                        // event.getX() is relative to the field, and getRight() minus getLeft() is
                        // its width; for a field 600 px wide with a 48 px icon and 20 px of left
                        // compound padding, a release at x >= 532 clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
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
            public void onClick(View view, int position) {
                // position indexes the filtered list, which is what the adapter shows.
                Intent in = new Intent();
                // The cast to Serializable lets putExtra take the User; the receiver gets it back
                // under the same key.
                in.putExtra("selectedExecutive", (Serializable) filteredDistributorExecutiveList.get(position));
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

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is switched off; the list is fetched once, from onCreate.
        layoutSwipeRefresh.setEnabled(false);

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

    /**
     * A missing extra leaves the distributor at -1, for which nothing is asked.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selectedDistributorID")) {
            selectedDistributorID = getIntent().getExtras().getInt("selectedDistributorID", -1);
        }
    }

    private void getDistributorExecutiveList() {
        // A request is sent only for a real distributor id. Without an id, or without a
        // connection, a toast explains why the list stays empty; offline, the no-data text also
        // replaces the list.
        if (selectedDistributorID != -1) {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorExecutiveListBGProcessing = new DistributorExecutiveListBGProcessing();
                mDistributorExecutiveListBGProcessing.execute();
            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
        }
    }

    private void setDistributorExecutiveListToArrayList(ArrayList<User> users) {
        distributorExecutiveList = users;

        // An empty answer shows the no-data text and creates no adapter, which also leaves the
        // search without effect.
        if (distributorExecutiveList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(layoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());

            // A new adapter is built for each answer, and its constructor resets
            // filteredDistributorExecutiveList to the full list.
            distributorExecutiveListAdapter = new DistributorExecutiveListAdapter(distributorExecutiveList);
            listData.setAdapter(distributorExecutiveListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows filteredDistributorExecutiveList; distributorExecutiveList stays the unfiltered source
     * that every search starts from.
     */
    public class DistributorExecutiveListAdapter extends RecyclerView.Adapter<DistributorExecutiveListAdapter.MyViewHolder> implements Filterable {
        private DistributorExecutiveFilter mFilter;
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
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        DistributorExecutiveListAdapter(ArrayList<User> objectsArrayList) {
            mFilter = new DistributorExecutiveFilter();
            // This writes the activity's field, so the filter and the activity's click handler
            // share the list the adapter shows.
            filteredDistributorExecutiveList = objectsArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            User mUser = filteredDistributorExecutiveList.get(position);

            if (mUser.getUserName() != null && !mUser.getUserName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mUser.getUserName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list has been set.
            if (filteredDistributorExecutiveList != null && filteredDistributorExecutiveList.size() > 0) {
                return filteredDistributorExecutiveList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Case-insensitive substring match on the user name, the text each row shows.
         */
        private class DistributorExecutiveFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence filterString) {
                FilterResults results = new FilterResults();

                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so this method only builds the new list and publishResults swaps it in.
                ArrayList<User> filterListData = distributorExecutiveList;
                ArrayList<User> filteredData = new ArrayList<>(filterListData.size());

                for (int i = 0; i < filterListData.size(); i++) {
                    // Appending an empty string turns a null name into the text null instead of
                    // throwing. Both sides are lower-cased before contains, so typing "ra" keeps
                    // both "Ravi" and "Kiran".
                    String filterName = filterListData.get(i).getUserName() + "";

                    if (filterName.toLowerCase().contains(filterString.toString().toLowerCase())) {
                        filteredData.add(filterListData.get(i));
                    }
                }

                results.values = filteredData;
                results.count = filteredData.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list and calling notifyDataSetChanged redraws every row, and a
                // click after this indexes the new filtered list.
                filteredDistributorExecutiveList = (ArrayList<User>) results.values;
                distributorExecutiveListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the server for the distributor's sales executives and lists them.
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {
        private CustomLoaderDialog mCustomLoaderDialog;
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The Call is built here on the UI thread from the session's token and secret key and
            // the chosen distributor; doInBackground only executes it.
            callDistributorSalesExecutiveList = RetrofitClient.getApiEndPoint().distributorSalesExecutiveList(
                    getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(), 2,
                    SessionManager.getUserName(),
                    selectedDistributorID,
                    getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... params) {
            SalesExecutiveListPojo mSalesExecutiveListPojo = null;
            try {
                // execute() blocks, which is why it runs here off the main thread. A network
                // failure is caught and leaves the result null, and an unsuccessful HTTP reply
                // gives a null body, so both reach onPostExecute as null.
                mSalesExecutiveListPojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mSalesExecutiveListPojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo result) {
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Response code 1 carries the executives and -1 ends the session; any other code shows
            // the server's message along with the no-data text.
            if (result != null && result.getMessage() != null && result.getMessage().getResponseCode() != null) {
                if (result.getMessage().getResponseCode() == 1) {
                    ArrayList<User> users = new ArrayList<>();
                    // A missing user array becomes an empty list, which
                    // setDistributorExecutiveListToArrayList turns into the no-data text.
                    if (result.getUser() != null) {
                        users.addAll(result.getUser());
                    }
                    setDistributorExecutiveListToArrayList(users);
                } else if (result.getMessage().getResponseCode() == -1) {
                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());

                    // Clearing the session and starting LoginActivity with NEW_TASK and CLEAR_TASK
                    // removes this screen and everything under it from the back stack, so back
                    // cannot return to screens that relied on the ended session.
                    utils.clearSession();
                    Intent in = new Intent(mActivity, LoginActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    finish();
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);

                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                }
            } else {
                // Reached when there is no parsed answer at all: an IO failure, an empty body, or
                // a body without a response code.
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);

                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }
        }
    }
}
