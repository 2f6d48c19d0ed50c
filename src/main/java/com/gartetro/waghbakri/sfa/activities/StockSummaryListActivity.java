/*
 * Reads the report kind and its filters from the launching intent, writes the title and a header
 * of dates with an optional product or customer name, and then, when online, sends one of three
 * report requests chosen by matching the kind against the report label strings. Each Retrofit
 * callback hides its own loader and passes the response message through the shared isSuccess
 * check. It then copies the returned rows into a fresh list and hands them to showList with a
 * matching adapter; every failure path ends in the no-data text. findViews must run before
 * receiveIntent, which writes into the title, header and search views.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.sfa.adapters.CustomerLedgerListAdapter;
import com.gartetro.waghbakri.sfa.adapters.StockLedgerListAdapter;
import com.gartetro.waghbakri.sfa.adapters.StockSummaryListAdapter;
import com.gartetro.waghbakri.sfa.pojo.CustomerLedger;
import com.gartetro.waghbakri.sfa.pojo.CustomerLedgerPojo;
import com.gartetro.waghbakri.sfa.pojo.DtStockLedger;
import com.gartetro.waghbakri.sfa.pojo.DtStockSummary;
import com.gartetro.waghbakri.sfa.pojo.StockLedgerPojo;
import com.gartetro.waghbakri.sfa.pojo.StockSummaryPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The result of the stock summary, stock ledger and customer ledger forms (extra "from"), with the
 * form's dates, party, location, product and customer. Each report is asked from the server and
 * shown with its adapter; the customer ledger's running balance is worked out here.
 */
public class StockSummaryListActivity extends AppCompatActivity implements Constants {

    /**
     * Kept as the context for toasts, loaders, adapters and intents, including from inside the
     * anonymous callbacks.
     */
    private StockSummaryListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvHeader, tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;

    /**
     * Filters read from the intent extras; when an extra is absent, these empty and zero defaults
     * are what the server receives.
     */
    private String from = "", fromDate = "", toDate = "", productName = "", customerName = "";
    /**
     * partyId defaults to -1 while the other ids default to 0; all of them are sent to the server
     * as they are.
     */
    private int partyId = -1, locationId = 0, productId = 0, customerId = 0;

    /**
     * Only the stock summary adapter is held, so the search watcher can filter it; it stays null
     * until that report has loaded.
     */
    private StockSummaryListAdapter mStockSummaryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = StockSummaryListActivity.this;
        utils = new Utils();
        // findViews runs before receiveIntent because receiveIntent writes into tvTitle, tvHeader
        // and edtSearch.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        // The kind is matched case-insensitively against label strings; a kind that matches none
        // of the three sends no request and shows no no-data text either.
        if (utils.isConnectingToInternet(mActivity)) {
            if (from.equalsIgnoreCase(getString(R.string.lbl_stock_summary))) {
                stockSummaryAPICall();
            } else if (from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger))) {
                stockLedgerAPICall();
            } else if (from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {
                customerLedgerAPICall();
            }
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            showNoData();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the stock summary has loaded finds the field null, and the text is
                // then ignored.
                if (mStockSummaryListAdapter != null) {
                    mStockSummaryListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        // Pull-to-refresh is switched off, so the report loads once per launch of this screen.
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        layoutSwipeRefresh.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvHeader = findViewById(R.id.tvHeader);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_data_found));
        edtSearch = findViewById(R.id.edtSearch);
        // The hint names products because only the stock summary keeps the search box visible.
        edtSearch.setHint(getString(R.string.lbl_product_name));
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        // The shared list layout's add button is hidden because a report has nothing to add.
        fabAdd.setVisibility(View.GONE);
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        listData.addItemDecoration(new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL));
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            from = extras.getString("from", "");
            fromDate = extras.getString("FromDate", "");
            toDate = extras.getString("ToDate", "");
            // A missing PartyId extra leaves -1, not 0 as for the other ids.
            partyId = extras.getInt("PartyId", -1);
            locationId = extras.getInt("LocationId", 0);
            productId = extras.getInt("ProductId", 0);
            productName = extras.getString("ProductName", "");
            customerId = extras.getInt("CustomerId", 0);
            customerName = extras.getString("CustomerName", "");
        }
        // The report kind doubles as the screen title.
        tvTitle.setText(from);
        // The search narrows the stock summary's products; the ledgers are one product or one
        // customer already.
        if (!from.equalsIgnoreCase(getString(R.string.lbl_stock_summary))) {
            edtSearch.setVisibility(View.GONE);
        }
        // With from-date A and to-date B the header reads "A - B"; the " - " stays even when both
        // dates are empty.
        String header = fromDate + " - " + toDate;
        // The name line goes above the dates only when the trimmed name is not blank: a stock
        // ledger with product "Tea " shows "Tea", then the dates on the next line.
        if (from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger)) && !productName.trim().equalsIgnoreCase("")) {
            header = productName.trim() + "\n" + header;
        } else if (from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger)) && !customerName.trim().equalsIgnoreCase("")) {
            header = customerName.trim() + "\n" + header;
        }
        tvHeader.setText(header);
        tvHeader.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        tvNoDataFound.setVisibility(View.VISIBLE);
        listData.setVisibility(View.GONE);
    }

    /**
     * Only a non-empty list is attached to the RecyclerView; an empty one hides the list and shows
     * the no-data text instead.
     */
    private void showList(RecyclerView.Adapter adapter, int size) {
        if (size > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            listData.setAdapter(adapter);
        } else {
            showNoData();
        }
    }

    /**
     * True for a usable answer; ends the session for response code -1 and shows the server's
     * message for any other.
     */
    private boolean isSuccess(CommonMessage message) {
        // A missing message, or one without a code, is treated as no answer at all.
        if (message == null || message.getResponseCode() == null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            showNoData();
            return false;
        }
        if (message.getResponseCode() == 1) {
            return true;
        }
        Toast.showShortToast(mActivity, message.getResponseMessage());
        if (message.getResponseCode() == -1) {
            // Clearing the session and starting login with a cleared task removes this screen and
            // everything behind it, so the user has to sign in again.
            utils.clearSession();
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            showNoData();
        }
        return false;
    }

    private void stockSummaryAPICall() {
        // Each request owns a new loader, which both callbacks hide before doing anything else.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, session token and secret key, the date range, the party,
        // location and product ids, and the mobile label.
        RetrofitClient.getApiEndPoint().getStockSummaryReportData(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, partyId, locationId, productId, getString(R.string.lbl_mobile))
                .enqueue(new Callback<StockSummaryPojo>() {
                    @Override
                    public void onResponse(Call<StockSummaryPojo> call, Response<StockSummaryPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // isSuccess runs only when there is a body; when it returns false it has
                        // already shown its toast and the no-data text or started login, so
                        // nothing more happens here.
                        if (response.body() != null && isSuccess(response.body().getMessage())) {
                            ArrayList<DtStockSummary> list = new ArrayList<>();
                            // A null row list counts as no rows, so showList ends in the no-data
                            // text.
                            if (response.body().getStockSummary() != null) {
                                list.addAll(response.body().getStockSummary());
                            }
                            // Stored in the field so that later typing in the search box filters
                            // this adapter.
                            mStockSummaryListAdapter = new StockSummaryListAdapter(mActivity, list);
                            showList(mStockSummaryListAdapter, list.size());
                        } else if (response.body() == null) {
                            // A null body reuses isSuccess(null) for its no-response toast and
                            // no-data text.
                            isSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<StockSummaryPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The throwable's own message is shown, then the no-data text.
                        Toast.showShortToast(mActivity, t.getMessage());
                        showNoData();
                    }
                });
    }

    private void stockLedgerAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The stock ledger request carries no location id; the product id picks the single
        // product.
        RetrofitClient.getApiEndPoint().getStockLedgerReportData(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, partyId, productId, getString(R.string.lbl_mobile))
                .enqueue(new Callback<StockLedgerPojo>() {
                    @Override
                    public void onResponse(Call<StockLedgerPojo> call, Response<StockLedgerPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null && isSuccess(response.body().getMessage())) {
                            ArrayList<DtStockLedger> list = new ArrayList<>();
                            if (response.body().getStockLedger() != null) {
                                list.addAll(response.body().getStockLedger());
                            }
                            // The ledger adapter is not kept, because the search box is hidden for
                            // this report.
                            showList(new StockLedgerListAdapter(mActivity, list), list.size());
                        } else if (response.body() == null) {
                            isSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<StockLedgerPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                        showNoData();
                    }
                });
    }

    private void customerLedgerAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The customer id picks the single customer whose ledger is fetched.
        RetrofitClient.getApiEndPoint().getCustomerLedgerReportData(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, partyId, customerId, getString(R.string.lbl_mobile))
                .enqueue(new Callback<CustomerLedgerPojo>() {
                    @Override
                    public void onResponse(Call<CustomerLedgerPojo> call, Response<CustomerLedgerPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null && isSuccess(response.body().getMessage())) {
                            ArrayList<CustomerLedger> list = new ArrayList<>();
                            if (response.body().getCustomerLedger() != null) {
                                list.addAll(response.body().getCustomerLedger());
                            }
                            // Balances are written onto the rows before the adapter is built, so
                            // the rows already carry them when they are handed over.
                            setClosingBalances(list);
                            showList(new CustomerLedgerListAdapter(mActivity, list), list.size());
                        } else if (response.body() == null) {
                            isSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerLedgerPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                        showNoData();
                    }
                });
    }

    /**
     * The running balance after each entry, debits adding and credits taking away: 500 debit then
     * 200 credit gives 500.00 Dr, then 300.00 Dr; a balance below zero reads Cr.
     */
    private void setClosingBalances(List<CustomerLedger> ledgers) {
        // Starts at zero, so the first balance is the first row's debit minus its credit; rows are
        // summed in the order the server sent them.
        double balance = 0d;
        for (CustomerLedger ledger : ledgers) {
            balance += Utils.toDouble(ledger.getDebit()) - Utils.toDouble(ledger.getCredit());
            ledger.setClosingBalance(balance);
            // Shows the size to two places with Dr for zero or more and Cr below zero, so -150
            // reads 150.00 Cr and exactly 0 reads 0.00 Dr; String.format uses the device's default
            // locale, which decides the decimal separator.
            ledger.setDisplayClosingBalance(String.format("%.2f", Math.abs(balance)) + (balance >= 0 ? " Dr" : " Cr"));
        }
    }
}
