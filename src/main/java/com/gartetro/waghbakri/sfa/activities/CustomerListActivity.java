/*
 * Fetches one party's customers from the server once, when the screen opens, and lets the user
 * narrow the list and pick one. onCreate settles the party ID and then either calls
 * customerListAPICall or, when offline, goes straight to setCustomerList with the still-empty
 * list. setCustomerList points filteredCustomerList at customerList and installs the adapter. Each
 * keystroke re-filters customerList into a new filteredCustomerList. A tap reads its customer from
 * that same filtered list, so the row on screen and the returned customer always match.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomerListPojo;
import com.gartetro.waghbakri.sfa.pojo.Distributor;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picker of a party's customers (the customer field of the customer ledger report). It lists the
 * customers of the party given as selectedDistributorID, or of the user's own parent party for the
 * distributor roles, and returns the tapped one under "selectedDistributor" with RESULT_OK.
 */
public class CustomerListActivity extends AppCompatActivity implements Constants {

    private CustomerListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;

    /**
     * The full list from the last successful fetch. It is replaced, never appended to, so it holds
     * exactly the server's rows, and every search starts from it.
     */
    private ArrayList<Distributor> customerList = new ArrayList<>();
    /**
     * What the adapter shows and what a tap indexes. It is either customerList itself or a new
     * list built by the filter.
     */
    private ArrayList<Distributor> filteredCustomerList = new ArrayList<>();
    private CustomerListAdapter mCustomerListAdapter;

    /**
     * Stays -1 when the caller sends no party, and that value is then sent to the server as it
     * stands.
     */
    private int selectedDistributorID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = CustomerListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // getInt with a default means that a missing extra, or one of another type, leaves -1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedDistributorID = getIntent().getExtras().getInt("selectedDistributorID", -1);
        }
        // As on the report form, the distributor roles always ask for their own parent party.
        if (!SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))
                && !SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
            // Every role other than the two named ones lands here, so for those roles the caller's
            // extra is overwritten.
            selectedDistributorID = SessionManager.getParentPartyID();
        }

        // With no connection nothing is fetched, and setCustomerList shows the no-customer text at
        // once because customerList is still empty.
        if (utils.isConnectingToInternet(mActivity)) {
            customerListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            setCustomerList();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a non-empty load, so typing before that, or when
                // nothing was found, does nothing.
                if (mCustomerListAdapter != null) {
                    mCustomerListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps whose position falls outside the current filtered list are ignored,
                // including -1.
                if (filteredCustomerList != null && position >= 0 && position < filteredCustomerList.size()) {
                    Intent returnIntent = new Intent();
                    // The customer comes from the filtered list, the one on screen. For example,
                    // after searching for a city, position 0 is the first match, not the first
                    // customer received.
                    returnIntent.putExtra("selectedDistributor", filteredCustomerList.get(position));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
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
        // Pull-to-refresh is disabled, so the list is fetched only once per opening of the screen.
        layoutSwipeRefresh.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_customer));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_customer_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_customer_name));
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The loader is shown before the call and hidden in both callbacks. Every outcome except a
     * session expiry ends in setCustomerList, so either the list or the no-customer text always
     * follows the loader.
     */
    private void customerListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().customerList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, selectedDistributorID, getString(R.string.lbl_mobile)).enqueue(new Callback<CustomerListPojo>() {
            @Override
            public void onResponse(Call<CustomerListPojo> call, Response<CustomerListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A missing body, message or response code all count as no response from the
                // server.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // A fresh list is built on success, so a null distributor list from the
                        // server leaves it empty rather than failing.
                        customerList = new ArrayList<>();
                        if (response.body().getDistributors() != null) {
                            customerList.addAll(response.body().getDistributors());
                        }
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // Response code -1 ends the session. The new-task and clear-task flags
                        // empty the back stack, so Back cannot return here, and the return skips
                        // setCustomerList because this screen is closing.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        // For any other code customerList keeps its earlier contents, which is the
                        // empty starting list, and only the server's message is shown.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
                setCustomerList();
            }

            @Override
            public void onFailure(Call<CustomerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A network or parsing failure shows the exception's message and then falls
                // through to the empty state.
                Toast.showShortToast(mActivity, t.getMessage());
                setCustomerList();
            }
        });
    }

    private void setCustomerList() {
        // Both fields share one list until the first search. The filter never changes either list;
        // it only builds a new one.
        filteredCustomerList = customerList;
        if (customerList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            // A new adapter is created only for a non-empty list. For an empty list the adapter
            // field stays null, which also keeps the search box inert.
            mCustomerListAdapter = new CustomerListAdapter();
            listData.setAdapter(mCustomerListAdapter);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Customer names, "name - city" when the city is known; the search matches either.
     */
    private class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> implements Filterable {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Distributor customer = filteredCustomerList.get(position);
            // The party name is trimmed, and a null name becomes empty. A customer with only a
            // city therefore shows as " - Pune".
            String name = customer.getPartyName() != null ? customer.getPartyName().trim() : "";
            // A null or blank city is left off, so "A & Co" with city "Pune" shows "A & Co -
            // Pune", while with no city it shows "A & Co".
            if (customer.getCityName() != null && !customer.getCityName().trim().equalsIgnoreCase("")) {
                name = name + " - " + customer.getCityName().trim();
            }
            holder.tvName.setText(name);
        }

        @Override
        public int getItemCount() {
            return filteredCustomerList != null ? filteredCustomerList.size() : 0;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Trimming and lowercasing make the search case-insensitive and ignore
                    // surrounding spaces. An empty text keeps every customer, since every string
                    // contains "".
                    String text = constraint != null ? constraint.toString().trim().toLowerCase() : "";
                    ArrayList<Distributor> list = new ArrayList<>();
                    // Each search scans the full customerList, not the previous result, so
                    // deleting characters widens the list again.
                    for (Distributor customer : customerList) {
                        if (("" + customer.getPartyName()).toLowerCase().contains(text) || ("" + customer.getCityName()).toLowerCase().contains(text)) {
                            list.add(customer);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android runs publishResults on the main thread. It swaps in the list that
                    // both onBindViewHolder and the tap handler read.
                    filteredCustomerList = (ArrayList<Distributor>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
