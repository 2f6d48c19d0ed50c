/*
 * Lists goods issue documents of one document type. Online it pages them from the server; offline
 * it reads them from InvoiceMaster. Each fetched page is shown at once and handed to a background
 * task that writes it to the database, so the offline list follows what was last fetched. Paging
 * is driven by Paginate: setGoodsIssueList binds it only while fewer rows are held than
 * recordsTotal, Paginate then calls onLoadMore near the list end, and the loading flag, read
 * through isLoading, keeps it from asking again while a request is open. Search text filters the
 * adapter locally and stops paging while present.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.GoodsIssueListAdapter;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.GoodsIssueListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All goods issues (the "More" link of the sales dashboard, DocumentCode GI). Online they are paged
 * from the server, 10 at a time, and kept as goods issue documents in InvoiceMaster; offline the
 * stored documents are listed. A row opens its detail, its print icon downloads the issue's PDF;
 * the add button starts a new goods issue.
 */
public class GoodsIssueListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, Constants, Paginate.Callbacks {

    private GoodsIssueListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fabAdd;

    /**
     * Rows behind the list. Page one and a database read replace it, later pages append to it, and
     * its size is the start offset of the next page.
     */
    private ArrayList<DtGoodsIssue> goodsIssueList = new ArrayList<>();
    private GoodsIssueListAdapter mGoodsIssueListAdapter;
    private Paginate paginate;

    /**
     * Identifies the create screen's result in onActivityResult.
     */
    private int REQUEST_CODE_CREATE_GOODS_ISSUE = 50;
    /**
     * InvoiceType value used to select stored documents, also passed along when pages are stored.
     * It defaults to the goods issue code, and a DocumentCode extra overrides it.
     */
    private String documentCode = "";

    private int itemsPerPage = 10;
    /**
     * Server's count of all matching issues. A database read sets it to 0, which keeps paging off
     * offline.
     */
    private int recordsTotal = 0;
    /**
     * True from the start of a request until its response or failure.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = GoodsIssueListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        documentCode = getString(R.string.lbl_code_goods_issue_type);
        // The extra replaces the default only when the intent carries a non-null DocumentCode.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("DocumentCode") != null) {
            documentCode = getIntent().getExtras().getString("DocumentCode");
        }

        // When online, the database is read only if the first request fails, in onFailure.
        if (utils.isConnectingToInternet(mActivity)) {
            goodsIssueListAPICall(0);
        } else {
            getGoodsIssueListFromDatabase();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only once a non-empty list has been shown; typing before that
                // filters nothing.
                if (mGoodsIssueListAdapter != null) {
                    mGoodsIssueListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new issue can be started only within a valid financial year; otherwise a
                // message is shown and nothing opens.
                if (utils.validateFinancialYear()) {
                    startActivityForResult(new Intent(mActivity, CreateGoodsIssueActivity.class), REQUEST_CODE_CREATE_GOODS_ISSUE);
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sales dashboard reloads its goods issue card on RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_goods_issue));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_goods_issue_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_customer_name));
        fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.VISIBLE);
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        listData.addItemDecoration(new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onRefresh() {
        // Clearing the search first re-applies an empty filter through the watcher, and lets
        // hasLoadedAllItems judge by count alone again.
        edtSearch.setText("");
        if (utils.isConnectingToInternet(mActivity)) {
            goodsIssueListAPICall(0);
        } else {
            // No request is made offline, so the spinner must be stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
            getGoodsIssueListFromDatabase();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly created issue triggers a full reload from page one, which also clears the
        // search.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CREATE_GOODS_ISSUE) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (utils.isConnectingToInternet(mActivity)) {
            // The next page starts at the number of rows held. With 10 rows, start is 10 and the
            // request asks for rows 10 to 19.
            goodsIssueListAPICall(goodsIssueList.size());
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Example: recordsTotal 25 with 20 rows held means not done, so a third page with start 20
        // follows; after it there are 25 rows and loading stops. Any search text also ends
        // loading, since filtering works on held rows only.
        return goodsIssueList.size() >= recordsTotal || edtSearch.getText().toString().trim().length() > 0;
    }

    /**
     * One page of goods issues from start. The distributor executive sees only their own issues,
     * as on the sales dashboard. Page one replaces the list, later pages add to it.
     */
    private void goodsIssueListAPICall(final int start) {
        loading = true;
        // The blocking dialog shows only for page one; later pages show Paginate's loading row
        // instead.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (start == 0) {
            mCustomLoaderDialog.show(false);
        }
        String executiveID = "", executiveName = "";
        // Only the distributor executive role sends its own user id and name; every other role
        // sends both as empty strings.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        RetrofitClient.getApiEndPoint().goodsIssueList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), getString(R.string.lbl_gi_controller_name), "", 1, "", "", executiveID, executiveName,
                String.valueOf(start), String.valueOf(itemsPerPage), getString(R.string.lbl_mobile))
                .enqueue(new Callback<GoodsIssueListPojo>() {
                    @Override
                    public void onResponse(Call<GoodsIssueListPojo> call, Response<GoodsIssueListPojo> response) {
                        loading = false;
                        // The spinner and dialog are stopped on every outcome, including the
                        // session-end and empty cases.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                ArrayList<DtGoodsIssue> page = new ArrayList<>();
                                if (response.body().getGoodsIssues() != null) {
                                    page.addAll(response.body().getGoodsIssues());
                                }
                                // If the total is missing, the page's own size is used, so no
                                // further page is requested. For example, 7 rows with no total
                                // gives recordsTotal 7, and setGoodsIssueList binds no Paginate.
                                recordsTotal = response.body().getRecordsTotal() != null ? response.body().getRecordsTotal() : page.size();
                                // Storing runs off the main thread. Only page one asks it to clear
                                // the posted issues stored before.
                                new GoodsIssueInsertProcessing(page, start == 0).execute();
                                if (start == 0) {
                                    // Page one swaps in a new list and rebuilds the adapter and
                                    // paging. Later pages append in place and only notify the
                                    // adapter, so the bound Paginate stays.
                                    goodsIssueList = page;
                                    setGoodsIssueList();
                                } else {
                                    goodsIssueList.addAll(page);
                                    mGoodsIssueListAdapter.notifyDataSetChanged();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 ends the session: the session is cleared and login opens
                                // as a fresh task, so back cannot return here.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else if (start == 0) {
                                // On page one, any other code shows the empty state. On a later
                                // page, the rows already shown stay.
                                goodsIssueList = new ArrayList<>();
                                setGoodsIssueList();
                            }
                        } else {
                            // With no usable body the current list is left as it was.
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<GoodsIssueListPojo> call, Throwable t) {
                        loading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                        if (start == 0) {
                            // Only a failed first page falls back to stored documents; a failed
                            // later page keeps the rows already shown.
                            getGoodsIssueListFromDatabase();
                        }
                    }
                });
    }

    /**
     * The stored goods issues, newest first: a posted one under its number, one waiting to be
     * posted under its provisional number.
     */
    private void getGoodsIssueListFromDatabase() {
        goodsIssueList = new ArrayList<>();
        // Zero total means setGoodsIssueList never binds paging for stored rows.
        recordsTotal = 0;
        // IsDelete is stored as text, hence the quoted 'false'.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceType =? AND IsDelete ='false' ORDER BY CreatedDate DESC", new String[]{documentCode});
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                DtGoodsIssue goodsIssue = new DtGoodsIssue();
                try {
                    // A missing InvoiceId becomes the text "null" through String.valueOf, fails to
                    // parse, and the id falls back to 0, as any non-numeric value does.
                    goodsIssue.setGoodsIssueId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("InvoiceId")).trim()));
                } catch (NumberFormatException e) {
                    goodsIssue.setGoodsIssueId(0);
                }
                // parseBoolean is true only for "true" in any case. A missing IsSubmit therefore
                // counts as not posted, and the provisional number is shown.
                boolean isSubmit = Boolean.parseBoolean(String.valueOf(holder.getmRow().get(i).get("IsSubmit")).trim());
                goodsIssue.setIssueNumber(holder.getmRow().get(i).get(isSubmit ? "InvoiceNumber" : "ProvisionalInvoiceNo"));
                goodsIssue.setIssueDate(holder.getmRow().get(i).get("InvoiceDate"));
                goodsIssue.setCustomerName(holder.getmRow().get(i).get("CustomerPartyName"));
                goodsIssue.setIsCancelled(Boolean.parseBoolean(String.valueOf(holder.getmRow().get(i).get("IsCancelled")).trim()));
                goodsIssueList.add(goodsIssue);
            }
        }
        setGoodsIssueList();
    }

    private void setGoodsIssueList() {
        if (paginate != null) {
            // The old binding is dropped first so it cannot keep firing onLoadMore against a
            // replaced list.
            paginate.unbind();
            paginate = null;
        }
        if (goodsIssueList != null && goodsIssueList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            mGoodsIssueListAdapter = new GoodsIssueListAdapter(mActivity, "list", goodsIssueList, getString(R.string.lbl_goods_issue));
            listData.setAdapter(mGoodsIssueListAdapter);
            // Paging is bound only when rows remain on the server: 10 held of 25 binds it.
            // Paginate asks for more when the user scrolls within 2 rows of the end.
            if (goodsIssueList.size() < recordsTotal) {
                paginate = Paginate.with(listData, this).setLoadingTriggerThreshold(2).addLoadingListItem(true).build();
            }
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Stores a fetched page as posted goods issue documents; page one first drops the posted ones
     * stored before, so issues the server no longer lists go away.
     */
    private class GoodsIssueInsertProcessing extends AsyncTask<Void, Void, Void> {
        private ArrayList<DtGoodsIssue> page;
        /**
         * True only for page one, as passed from the response handler.
         */
        private boolean clearSubmitted;

        GoodsIssueInsertProcessing(ArrayList<DtGoodsIssue> page, boolean clearSubmitted) {
            this.page = page;
            this.clearSubmitted = clearSubmitted;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread, so the network response handler is not held up by
            // database writes.
            utils.insertGoodsIssue(page, documentCode, clearSubmitted);
            return null;
        }
    }
}
