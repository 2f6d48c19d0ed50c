/*
 * Shows a paged, searchable list of one kind of sales document (invoice, order, replacement or
 * return), chosen by the "DocumentCode" extra, and opens the matching create screen from the
 * floating button. Online, salesInvoiceFirstPageAPICall fetches page one and loadMorePage appends
 * later pages when the Paginate library asks for them. Each fetched page is saved locally by
 * InvoiceInsertProcessing, and the SyncMaster row for the module is stamped with the load time.
 * Offline, getInvoiceList and InvoiceHolderProcessing rebuild the list from InvoiceMaster rows.
 * The counters currentPageNo, start and totalPages, the loading flag and the shared
 * salesInvoiceList tie these paths together. Each full rebuild sorts rows newest first before a
 * new adapter is attached.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.paginate.Paginate;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.SalesInvoiceListAdapter;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Paginate callback. onLoadMore, isLoading and hasLoadedAllItems read and
 * write the pagination fields below, so those fields must stay in step with whichever adapter and
 * Paginate binding are currently attached to listData.
 */
public class SalesInvoiceListActivity extends AppCompatActivity implements Constants, Paginate.Callbacks {

    /**
     * Kept so the anonymous listeners and the AsyncTask inner classes can pass the activity as a
     * Context and call finish on it.
     */
    private SalesInvoiceListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;
    private FloatingActionButton fabAdd;

    /**
     * Shared list of rows on screen, null until the first load. salesInvoiceFirstPageAPICall and
     * InvoiceHolderProcessing replace it with a new list, while loadMorePage appends to it and
     * only calls notifyDataSetChanged on the existing adapter. It is read again by the search
     * watcher and by the SyncMaster stamping.
     */
    private ArrayList<Invoice> salesInvoiceList = null;
    private SalesInvoiceListAdapter salesInvoiceListAdapter;

    /**
     * Empty when no extra or no "DocumentCode" key was received. It is compared case-insensitively
     * with the lbl_code_* strings, and any value that matches none of them is handled like a sales
     * invoice when opening the create screen or building an adapter.
     */
    private String documentCode = "";

    /**
     * Request codes passed to startActivityForResult. onActivityResult never reads the request
     * code, so a RESULT_OK from any of these screens reloads the list the same way.
     */
    private int REQUEST_CODE_CREATE_SALES_INVOICE = 9;
    private int REQUEST_CODE_CREATE_SALES_ORDER = 30;
    private int REQUEST_CODE_CREATE_REPLACEMENT = 20;
    private int REQUEST_CODE_CREATE_RETURN = 4;

    /****************************PAGINATION******************************/
    private double itemsPerPage = 10;
    /**
     * These are doubles so that data_size / itemsPerPage divides in floating point before
     * Math.ceil. currentPageNo counts pages already requested, and start is the zero-based row
     * offset sent with each request; both are cast to int when sent. Example: 23 records gives 23
     * / 10.0 = 2.3, so totalPages is 3.0.
     */
    private double currentPageNo = 0;
    private double start = 0;
    private double totalPages;
    /**
     * Number of rows from the end of the list at which the Paginate binding asks for the next page
     * through onLoadMore.
     */
    private int threshold = 2;
    /**
     * True while currentPageNo differs from totalPages. It decides whether the list is rebuilt by
     * setupPagination or by setupWithoutPagination.
     */
    private boolean hasNextPage = false;
    private Paginate paginate;
    /**
     * Returned by isLoading so the Paginate binding does not call onLoadMore again while a request
     * is in flight. Every request sets it to true, and each response and failure path sets it back
     * to false.
     */
    private boolean loading = false;
    /**
     * Starts true and is changed only by the search watcher: it is false while a query is typed.
     * hasLoadedAllItems reports true whenever this is false, so no page is requested while
     * filtered rows are shown.
     */
    private boolean isPaginationEnable = true;
    /**
     * Total record count reported by the server for the whole query, not the number of rows loaded
     * so far; totalPages is derived from it.
     */
    private int data_size;

    /**
     * Builds a full-screen window, finds views, sets up the RecyclerView, then runs receiveIntent,
     * which may already start a network or database load. The listeners below are attached later
     * in this same method, while the Retrofit and AsyncTask results are delivered afterwards on
     * the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; calling it after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = SalesInvoiceListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        // setLayoutManager needs listData from findViews. receiveIntent comes after both because a
        // load may set titles and attach an adapter.
        setLayoutManager();
        receiveIntent();

        // The search icon starts as the right-hand compound drawable. The touch listener below
        // treats whatever right drawable is present as a tap target, and only the delete icon
        // state makes that tap meaningful.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The adapter is null until the first list is built, so text typed before any rows
                // arrive filters nothing and is not applied later.
                if (salesInvoiceListAdapter != null) {
                    salesInvoiceListAdapter.getFilter().filter(charSequence.toString());
                }

                // When the box has text, the right icon becomes the delete icon, which the touch
                // listener turns into a clear action.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Pagination state changes only when online. Offline this whole step is skipped,
                // and any existing Paginate binding is left as it is.
                if (utils.isConnectingToInternet(mActivity)) {

                    if (editable.toString().trim().length() > 0) {

                        // With a non-blank query, pagination is switched off and Paginate is
                        // rebound without its loading row. Because hasLoadedAllItems now returns
                        // true, scrolling through the filtered rows never triggers a page request.
                        isPaginationEnable = false;
                        hasNextPage = false;

                        if (paginate != null) {
                            paginate.unbind();
                        }

                        paginate = Paginate.with(listData, SalesInvoiceListActivity.this)
                                .setLoadingTriggerThreshold(threshold)
                                .addLoadingListItem(false)
                                .build();

                    } else {

                        // Clearing the query works out from the counters of the last load whether
                        // pages remain. Example: currentPageNo 2 and totalPages 3 rebuilds through
                        // setupPagination with pagination back on; 3 of 3 rebuilds through
                        // setupWithoutPagination. Both rebuilds re-sort the list and attach a new
                        // adapter. Nothing happens when no rows are loaded.
                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                            hasNextPage = currentPageNo != totalPages;
                            isPaginationEnable = hasNextPage;

                            if (hasNextPage) {
                                setupPagination();
                            } else {
                                setupWithoutPagination();
                            }
                        }
                    }
                }
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Acts only when the finger lifts, so a drag that starts on the icon does not
                // clear the text until release.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    if (edtSearch.getCompoundDrawables()[2] != null) {

                        // getX is relative to the view, so the threshold is the view width minus
                        // the right drawable width minus the left compound padding. Example: width
                        // 500, drawable 48 and padding 12 give 440, so a release at x 450 clears
                        // the box and one at x 300 does not.
                        if (motionEvent.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {

                            edtSearch.setText("");
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still handles
                // focus, cursor placement and the keyboard.
                return false;
            }
        });

        listData.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // If scrolling down
                // Hide the fab
                if (dy > 0 && fabAdd.getVisibility() == View.VISIBLE) {
                    // The visibility checks make the button change once per change of scroll
                    // direction rather than on every scroll frame.
                    fabAdd.setVisibility(View.GONE);
                    fabAdd.hide();
                } // If scrolling up
                // Show the fab
                else if (dy < 0 && fabAdd.getVisibility() != View.VISIBLE) {
                    fabAdd.setVisibility(View.VISIBLE);
                    fabAdd.show();
                }
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picks the create screen and request code from documentCode. An empty, null or
                // unrecognised code falls back to the sales invoice screen.
                if (documentCode != null && !documentCode.equalsIgnoreCase("")) {

                    if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                        Intent intentCreateSalesInvoice = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                        startActivityForResult(intentCreateSalesInvoice, REQUEST_CODE_CREATE_SALES_INVOICE);

                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                        Intent intentCreateSalesOrder = new Intent(mActivity, CreateSalesOrderActivity.class);
                        startActivityForResult(intentCreateSalesOrder, REQUEST_CODE_CREATE_SALES_ORDER);

                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_replacement_type))) {
                        // Replacement and sales return both open CreateReplacementActivity. They
                        // differ only in the "reason" extra and the request code that comes back.
                        Intent intentReplacement = new Intent(mActivity, CreateReplacementActivity.class);
                        intentReplacement.putExtra("reason", WBTea.res.getString(R.string.lbl_replacement));
                        startActivityForResult(intentReplacement, REQUEST_CODE_CREATE_REPLACEMENT);

                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_return_type))) {
                        Intent intentReplacement = new Intent(mActivity, CreateReplacementActivity.class);
                        intentReplacement.putExtra("reason", WBTea.res.getString(R.string.lbl_sales_return));
                        startActivityForResult(intentReplacement, REQUEST_CODE_CREATE_RETURN);

                    } else {
                        Intent intentCreateSalesInvoice = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                        startActivityForResult(intentCreateSalesInvoice, REQUEST_CODE_CREATE_SALES_INVOICE);
                    }

                } else {
                    Intent intentCreateSalesInvoice = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                    startActivityForResult(intentCreateSalesInvoice, REQUEST_CODE_CREATE_SALES_INVOICE);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Reads "DocumentCode" from the extras and sets the title and empty-state text for the four
     * known codes; any other code keeps the text from the layout. It then starts a load. Without
     * extras, documentCode becomes "" and no load starts, so the list stays empty.
     */
    private void receiveIntent() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("DocumentCode")) {
                // Bundle.getString returns null when the key maps to null, which is why the
                // following checks test for null as well as for an empty string.
                documentCode = getIntent().getExtras().getString("DocumentCode");
            } else {
                documentCode = "";
            }

            if (documentCode != null && !documentCode.equalsIgnoreCase("")) {

                if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                    tvTitle.setText(getString(R.string.lbl_sales_invoice_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_sales_invoice_found));

                } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                    tvTitle.setText(getString(R.string.lbl_sales_order_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_sales_order_found));

                } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_replacement_type))) {
                    tvTitle.setText(getString(R.string.lbl_replacement_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_replacement_found));

                } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_return_type))) {
                    tvTitle.setText(getString(R.string.lbl_return_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_return_found));
                }
            }

            // Online, page one comes from the server. Offline, getInvoiceList reads InvoiceMaster
            // and falls back to a network call only when no matching local row exists.
            if (utils.isConnectingToInternet(mActivity)) {
                salesInvoiceFirstPageAPICall(documentCode);
            } else {
                getInvoiceList(documentCode);
            }

        } else {
            documentCode = "";
        }
    }

    /**
     * Any successful return from a create screen reloads from page one online, or from the local
     * table offline. A cancelled result leaves the list and the pagination counters unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //INCASE RESULT OK RECEIVED THEN RELOAD FROM NETWORK
        if (resultCode == RESULT_OK) {

            if (utils.isConnectingToInternet(mActivity)) {
                salesInvoiceFirstPageAPICall(documentCode);
            } else {
                getInvoiceList(documentCode);
            }
        }
    }

    private void findViews() {

        // Pull-to-refresh is disabled here, so the list reloads only through onActivityResult or
        // when the screen is created again.
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retailer_name));
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
        fabAdd = findViewById(R.id.fabAdd);
        // The button starts visible, and the scroll listener hides it on downward scrolls and
        // shows it on upward ones.
        fabAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels both background tasks and drops their references. A cancelled AsyncTask runs
     * onCancelled instead of onPostExecute, so its loader is hidden and no follow-up task is
     * chained. Leaving the screen during a save can therefore stop part of a page from being
     * written locally.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mInvoiceInsertProcessing != null) {
            mInvoiceInsertProcessing.cancel(true);
            mInvoiceInsertProcessing = null;
        }

        if (mInvoiceHolderProcessing != null) {
            mInvoiceHolderProcessing.cancel(true);
            mInvoiceHolderProcessing = null;
        }
    }

    /**
     * Repeats the cancellation from onStop. The null checks let this run without effect when
     * onStop already cleared the references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mInvoiceInsertProcessing != null) {
            mInvoiceInsertProcessing.cancel(true);
            mInvoiceInsertProcessing = null;
        }

        if (mInvoiceHolderProcessing != null) {
            mInvoiceHolderProcessing.cancel(true);
            mInvoiceHolderProcessing = null;
        }
    }

    /**
     * Called by the Paginate binding when the user nears the end while isLoading and
     * hasLoadedAllItems are both false. loading is set first so further scroll events do not start
     * a second request.
     */
    @Override
    public void onLoadMore() {
        loading = true;

        if (utils.isConnectingToInternet(mActivity)) {

            loadMorePage(documentCode);

        } else {
            // Offline, loading is reset straight away so the next scroll near the end tries again;
            // the counters are not touched because no request was made.
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            loading = false;
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Before any response, totalPages is 0.0, so this reports true and nothing is requested.
     * Example: with totalPages 3, it turns true once page 3 has been requested (3 >= 3), and at
     * any time while a search query has switched pagination off.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return !isPaginationEnable || currentPageNo >= totalPages;
    }

    /**
     * Resets the counters and fetches the first page. On response code 1 with rows, it replaces
     * the shared list, derives sorting dates and totals, rebuilds the adapter, saves the page in
     * the background and stamps SyncMaster. Code -1 sends the user to login. Other codes, null
     * parts and failures show the empty state with a message.
     */
    private void salesInvoiceFirstPageAPICall(final String docCode) {

        // The page number is set to 1 before the request, so currentPageNo already names the page
        // being fetched. start 0 asks for rows from the first one.
        start = 0;
        currentPageNo = 0;
        loading = true;
        ++currentPageNo;

        //SHOW LOADER
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // A new loader is created for each call; both onResponse and onFailure hide it.
        mCustomLoaderDialog.show(false);

        String mSalesPersonId = "";
        String mSalesPersonName = "";

        // The sales person id and name are sent only for the distributor executive role; every
        // other role sends empty strings in those positions.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            mSalesPersonId = String.valueOf(SessionManager.getUserId());
            mSalesPersonName = SessionManager.getFullName().trim();
        }

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // Arguments are positional. The last paging values are the offset and page size as
        // whole-number strings; for the first page that is "0" and "10".
        Call<SalesInvoiceListPojo> mCall = apiService.salesInvoiceList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                docCode,
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                mSalesPersonId,
                mSalesPersonName,
                String.valueOf((int) start),
                String.valueOf((int) itemsPerPage),
                getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {

                //HIDE LOADER
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Cleared before parsing so the Paginate binding may ask for page two as soon as
                // the new adapter is attached.
                loading = false;
                SalesInvoiceListPojo mSalesInvoiceListPojo = response.body();

                if (mSalesInvoiceListPojo != null) {

                    if (mSalesInvoiceListPojo.getMessage() != null) {

                        if (mSalesInvoiceListPojo.getMessage().getResponseCode() != null) {

                            // Response code 1 means rows may follow, -1 means the session was
                            // rejected, and any other value is treated as no data.
                            if (mSalesInvoiceListPojo.getMessage().getResponseCode() == 1) {

                                if (mSalesInvoiceListPojo.getInvoices() != null && mSalesInvoiceListPojo.getInvoices().size() > 0) {

                                    // A fresh list replaces earlier rows, so a reload after a
                                    // create screen starts again from page one instead of keeping
                                    // later pages.
                                    salesInvoiceList = new ArrayList<>();
                                    salesInvoiceList.addAll(mSalesInvoiceListPojo.getInvoices());

                                    // Each row gets a sorting date parsed from its created date
                                    // with sdf_created_date_time. A blank created date uses the
                                    // current time, which places the row among the newest. If
                                    // parsing fails, no sorting date is set in this loop.
                                    for (int i = 0; i < salesInvoiceList.size(); i++) {

                                        if (salesInvoiceList.get(i).getCreatedDate() != null && !salesInvoiceList.get(i).getCreatedDate().trim().equalsIgnoreCase("")) {

                                            try {
                                                salesInvoiceList.get(i).setSortingDate(WBTea.sdf_created_date_time.parse(salesInvoiceList.get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            salesInvoiceList.get(i).setSortingDate(Calendar.getInstance().getTime());
                                        }
                                    }

                                    // Example: 23 records gives ceil(2.3) = 3.0, and page 1
                                    // differs from 3, so pagination is set up. Exactly 10 records
                                    // gives ceil(1.0) = 1.0, which equals page 1, so the list is
                                    // built without it.
                                    data_size = mSalesInvoiceListPojo.getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);

                                    hasNextPage = currentPageNo != totalPages;

                                    tvNoDataFound.setVisibility(View.GONE);
                                    relMain.setVisibility(View.VISIBLE);

                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }

                                    // Only this page is handed to the background save, with
                                    // docCode choosing the type it is stored under. The field is
                                    // overwritten without cancelling any earlier task it pointed
                                    // to.
                                    mInvoiceInsertProcessing = new InvoiceInsertProcessing(salesInvoiceList);
                                    mInvoiceInsertProcessing.execute(docCode);

                                } else {

                                    // A success code with no rows shows the empty state and the
                                    // server message. salesInvoiceList is not cleared here, so
                                    // rows from an earlier load stay in memory.
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    relMain.setVisibility(View.GONE);

                                    Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());
                                }

                                // When the list holds rows, the SyncMaster row of the matching
                                // module is stamped with the current time. An existing row is
                                // updated and a missing one is inserted. Each of the four codes
                                // uses its own module name, and any other code stamps nothing.
                                if (docCode != null && !docCode.equalsIgnoreCase("")) {

                                    if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            // The LIMIT 1 read only tests whether the module
                                            // already has a SyncMaster row, which decides between
                                            // update and insert.
                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }
                                    }
                                }

                            } else if (mSalesInvoiceListPojo.getMessage().getResponseCode() == -1) {
                                // The server rejected the session: show its message, clear the
                                // stored session and open login with NEW_TASK and CLEAR_TASK so
                                // Back cannot return to this screen, then finish.
                                Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());

                                utils.clearSession();

                                Intent intentLogin = new Intent(mActivity, LoginActivity.class);
                                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentLogin);
                                mActivity.finish();

                            } else {

                                // For other codes the same SyncMaster stamp runs, but only when
                                // rows from an earlier load are still in salesInvoiceList. The
                                // empty state is then shown over them.
                                if (docCode != null && !docCode.equalsIgnoreCase("")) {

                                    if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }
                                    }
                                }

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);

                                Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());
                            }

                        } else {
                            // A message with no response code is treated like a missing reply.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);

                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }

                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);

                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    // response.body() is null for non-2xx HTTP replies in Retrofit, so server
                    // errors end here with the generic no-response text.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);

                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // Network or conversion failure. The empty state is shown even if earlier rows were on
            // screen, and the counters stay at page 1 because they were reset before the request.
            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {

                //HIDE LOADER
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);

                Toast.showShortToast(mActivity, t.getMessage());

                loading = false;
            }
        });
    }

    /**
     * Asks for the next page. The counters move forward before the request and move back in
     * onFailure, so they always describe the pages that were requested and not rolled back. On
     * success the rows are appended without a new adapter.
     */
    private void loadMorePage(final String docCode) {

        loading = true;

        // Example: after page 1 with start 0, this becomes page 2 with start 10, so the request
        // sends offset "10" and size "10".
        ++currentPageNo;
        start += itemsPerPage;

        String mSalesPersonId = "";
        String mSalesPersonName = "";

        // Uses the same role rule as the first page, so every page of one list carries the same
        // filter values.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            mSalesPersonId = String.valueOf(SessionManager.getUserId());
            mSalesPersonName = SessionManager.getFullName().trim();
        }

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Call<SalesInvoiceListPojo> mCall = apiService.salesInvoiceList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                docCode,
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                mSalesPersonId,
                mSalesPersonName,
                String.valueOf((int) start),
                String.valueOf((int) itemsPerPage),
                getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {

                // Cleared before parsing so that another page can be requested once these rows are
                // drawn.
                loading = false;
                SalesInvoiceListPojo mSalesInvoiceListPojo = response.body();

                if (mSalesInvoiceListPojo != null) {

                    if (mSalesInvoiceListPojo.getMessage() != null) {

                        if (mSalesInvoiceListPojo.getMessage().getResponseCode() != null) {

                            if (mSalesInvoiceListPojo.getMessage().getResponseCode() == 1) {

                                if (mSalesInvoiceListPojo.getInvoices() != null && mSalesInvoiceListPojo.getInvoices().size() > 0) {

                                    // Sorting dates are derived as on the first page, except that
                                    // a parse failure also falls back to the current time here.
                                    for (int i = 0; i < mSalesInvoiceListPojo.getInvoices().size(); i++) {

                                        if (mSalesInvoiceListPojo.getInvoices().get(i).getCreatedDate() != null && !mSalesInvoiceListPojo.getInvoices().get(i).getCreatedDate().trim().equalsIgnoreCase("")) {

                                            try {
                                                mSalesInvoiceListPojo.getInvoices().get(i).setSortingDate(WBTea.sdf_created_date_time.parse(mSalesInvoiceListPojo.getInvoices().get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                mSalesInvoiceListPojo.getInvoices().get(i).setSortingDate(Calendar.getInstance().getTime());
                                            }

                                        } else {
                                            mSalesInvoiceListPojo.getInvoices().get(i).setSortingDate(Calendar.getInstance().getTime());
                                        }
                                    }

                                    // New rows are appended after the existing ones without
                                    // re-sorting, so the list keeps the order in which the pages
                                    // arrived. A null or empty list is replaced by a new one
                                    // holding just this page.
                                    if (salesInvoiceList != null && salesInvoiceList.size() > 0) {
                                        salesInvoiceList.addAll(mSalesInvoiceListPojo.getInvoices());

                                    } else {
                                        salesInvoiceList = new ArrayList<>();
                                        salesInvoiceList.addAll(mSalesInvoiceListPojo.getInvoices());
                                    }

                                    // Totals are recomputed from each response, so a changed
                                    // server count moves the last page. Example: page 3 with 23
                                    // records gives totalPages 3, so hasLoadedAllItems turns true
                                    // and scrolling stops requesting.
                                    data_size = mSalesInvoiceListPojo.getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);

                                    hasNextPage = currentPageNo != totalPages;

                                    // The existing adapter is told to redraw. The Paginate binding
                                    // is kept as it is, because hasLoadedAllItems reads the
                                    // updated counters directly.
                                    if (salesInvoiceListAdapter != null) {
                                        salesInvoiceListAdapter.notifyDataSetChanged();
                                    }

                                    // Only the new page is saved, so the rows of earlier pages are
                                    // not written again.
                                    mInvoiceInsertProcessing = new InvoiceInsertProcessing(mSalesInvoiceListPojo.getInvoices());
                                    mInvoiceInsertProcessing.execute(docCode);

                                } else {

                                    // An empty page hides the whole list behind the empty state,
                                    // even though earlier pages are still in salesInvoiceList, and
                                    // currentPageNo stays advanced.
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    relMain.setVisibility(View.GONE);

                                    Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());
                                }

                                // Uses the same SyncMaster stamping as the first page, keyed on
                                // the module of docCode, whenever the shared list holds rows.
                                if (docCode != null && !docCode.equalsIgnoreCase("")) {

                                    if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }
                                    }
                                }

                            } else if (mSalesInvoiceListPojo.getMessage().getResponseCode() == -1) {
                                // Session rejected while paging: the same logout path as on the
                                // first page.
                                Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());

                                utils.clearSession();

                                Intent intentLogin = new Intent(mActivity, LoginActivity.class);
                                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentLogin);
                                mActivity.finish();

                            } else {

                                // Other response codes stamp SyncMaster if rows are already
                                // loaded, then hide the list and show the server message.
                                if (docCode != null && !docCode.equalsIgnoreCase("")) {

                                    if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }

                                    } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {

                                        if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                            DataHolder mSyncDataHolder = WBTea.mDBAdapter.read(query);

                                            if (mSyncDataHolder != null && mSyncDataHolder.getmRow() != null && mSyncDataHolder.getmRow().size() > 0) {

                                                String[] mColumnsMaster = {"UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.update("SyncMaster", mColumnsMaster, mValuesMaster, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});

                                            } else {
                                                String[] mColumnsMaster = {"ModuleName", "UpdatedDateTime"};
                                                String[] mValuesMaster = {WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())};
                                                WBTea.mDBAdapter.insert("SyncMaster", mColumnsMaster, mValuesMaster);
                                            }
                                        }
                                    }
                                }

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);

                                Toast.showShortToast(mActivity, mSalesInvoiceListPojo.getMessage().getResponseMessage());
                            }

                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);

                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }

                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);

                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);

                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {

                // The counters step back so the same page is asked for again on the next scroll.
                --currentPageNo;
                start -= itemsPerPage;

                // Earlier pages stay visible; the empty state appears only when nothing has been
                // loaded yet.
                if (salesInvoiceList == null || salesInvoiceList.isEmpty()) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                }

                Toast.showShortToast(mActivity, t.getMessage());

                // Cleared last so a later scroll can retry the same page with the rolled-back
                // counters.
                loading = false;
            }
        });
    }

    /**
     * Rebuilds the list with pagination on. It sorts the whole shared list newest first, unbinds
     * the previous Paginate, builds an adapter whose labels follow documentCode (unknown codes get
     * the sales invoice labels), attaches it and binds Paginate with a loading row. Callers reach
     * this only when salesInvoiceList holds rows; Collections.sort would throw on null.
     */
    private void setupPagination() {

        Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
            @Override
            public int compare(Invoice s1, Invoice s2) {

                return compareSortingDates(s1, s2);
            }
        });

        // Unbinding first stops the old binding from calling onLoadMore for the adapter that is
        // being replaced.
        if (paginate != null) {
            paginate.unbind();
        }

        if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_order),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_order));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_replacement),
                    salesInvoiceList,
                    getString(R.string.lbl_replacement));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_return),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_return));

        } else {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));
        }

        // Cleared before the new binding, so a short list can trigger onLoadMore as soon as
        // Paginate checks the scroll position.
        loading = false;
        salesInvoiceListAdapter.removeAllChildViews(listData);

        if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_order),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_order));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_replacement),
                    salesInvoiceList,
                    getString(R.string.lbl_replacement));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_return),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_return));

        } else {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));
        }

        // Attaching a new adapter resets any filter the previous adapter held; the search text
        // stays in the box.
        listData.setAdapter(salesInvoiceListAdapter);

        // addLoadingListItem(true) makes the binding show a progress row at the end of the list
        // while isLoading returns true.
        paginate = Paginate.with(listData, this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(true)
                .build();
    }

    /**
     * Same rebuild as setupPagination, but the binding is created without a loading row. It still
     * uses this activity as its callbacks, so hasLoadedAllItems is what keeps onLoadMore from
     * running.
     */
    private void setupWithoutPagination() {

        Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
            @Override
            public int compare(Invoice s1, Invoice s2) {

                return compareSortingDates(s1, s2);
            }
        });

        if (paginate != null) {
            paginate.unbind();
        }

        if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_order),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_order));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_replacement),
                    salesInvoiceList,
                    getString(R.string.lbl_replacement));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_return),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_return));

        } else {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));
        }

        loading = false;
        salesInvoiceListAdapter.removeAllChildViews(listData);

        if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_order),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_order));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_replacement),
                    salesInvoiceList,
                    getString(R.string.lbl_replacement));

        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_return),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_return));

        } else {

            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                    getString(R.string.lbl_sales_invoice),
                    salesInvoiceList,
                    getString(R.string.lbl_sales_invoice));
        }

        listData.setAdapter(salesInvoiceListAdapter);

        // In this path hasLoadedAllItems is true, because either currentPageNo has reached
        // totalPages or the search watcher switched pagination off, so the binding requests
        // nothing.
        paginate = Paginate.with(listData, this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Orders later sorting dates first; rows without a sorting date come before all others.
     */
    private static int compareSortingDates(Invoice s1, Invoice s2) {
        // Example: both dates missing gives 0; only s1 missing gives -1, which puts s1 first; only
        // s2 missing gives 1.
        if (s1.getSortingDate() == null || s2.getSortingDate() == null) {
            return s1.getSortingDate() == null ? (s2.getSortingDate() == null ? 0 : -1) : 1;
        }
        // The arguments are swapped to sort in descending order. Example: s1 at a later time than
        // s2 gives a negative result, so s1 is placed before s2.
        return s2.getSortingDate().compareTo(s1.getSortingDate());
    }

    private void setLayoutManager() {

        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
        // LinearLayoutManager, so a divider is drawn between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), 1);
        listData.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Points at the running save task so onStop and onDestroy can cancel it. onPostExecute clears
     * it once the save completes.
     */
    private InvoiceInsertProcessing mInvoiceInsertProcessing;

    /**
     * Writes one batch of fetched invoices to the local database off the main thread, then chains
     * InvoiceHolderProcessing if InvoiceMaster holds any row. That chained task loads rows only
     * when offline, so after an online fetch it just shows and hides its loader.
     */
    private class InvoiceInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private List<Invoice> mInvoices;
        /**
         * Created together with the task, which happens inside a Retrofit callback on the main
         * thread, and shown in onPreExecute only if it is not already showing.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        private InvoiceInsertProcessing(List<Invoice> mInvoices) {
            this.mInvoices = mInvoices;
        }

        @Override
        protected void onPreExecute() {

            //SHOW LOADER
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {

            //HIDE LOADER
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // docCode chooses the type code passed to insertSalesInvoice. A null, empty or
            // unrecognised code saves nothing but still reports success.
            String docCode = strings[0];

            if (docCode != null && !docCode.equalsIgnoreCase("")) {

                if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {

                    if (mInvoices != null && mInvoices.size() > 0) {
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_order_type), false);
                    }

                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {

                    if (mInvoices != null && mInvoices.size() > 0) {
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_invoice_type), false);
                    }

                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {

                    if (mInvoices != null && mInvoices.size() > 0) {
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_replacement_type), false);
                    }

                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {

                    if (mInvoices != null && mInvoices.size() > 0) {
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_return_type), false);
                    }
                }
            }

            // Always true, so onPostExecute runs its body whenever the task was not cancelled; a
            // cancelled task runs onCancelled instead.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if (aBoolean) {
                mInvoiceInsertProcessing = null;

                //HIDE LOADER
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Tests only whether any invoice row of any type exists, not rows of this document
                // type.
                String query = "SELECT InvoiceId FROM InvoiceMaster LIMIT 1";
                DataHolder mInvoiceDataHolder = WBTea.mDBAdapter.read(query);

                if (mInvoiceDataHolder != null && mInvoiceDataHolder.getmRow() != null && mInvoiceDataHolder.getmRow().size() > 0) {
                    // The new task replaces the field reference, so the cancel calls in onStop and
                    // onDestroy reach it.
                    mInvoiceHolderProcessing = new InvoiceHolderProcessing();
                    mInvoiceHolderProcessing.execute(documentCode);
                }
            }
        }
    }

    /**
     * Points at the running local-load task so it can be cancelled. onPostExecute clears it.
     */
    private InvoiceHolderProcessing mInvoiceHolderProcessing;

    /**
     * If a local row of this type exists, the full list is loaded from InvoiceMaster in the
     * background. Otherwise it falls back to the server when online, or shows a no-connection
     * message. A null docCode becomes the text "null" through String.valueOf, which matches no
     * type.
     */
    private void getInvoiceList(final String docCode) {

        // quotes are doubled so the code stays a literal inside the query
        String query = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + String.valueOf(docCode).replace("'", "''") + "'  LIMIT 1";
        DataHolder mInvoiceDataHolder = WBTea.mDBAdapter.read(query);

        if (mInvoiceDataHolder != null && mInvoiceDataHolder.getmRow() != null && mInvoiceDataHolder.getmRow().size() > 0) {

            mInvoiceHolderProcessing = new InvoiceHolderProcessing();
            mInvoiceHolderProcessing.execute(docCode);

        } else {

            if (utils.isConnectingToInternet(mActivity)) {
                salesInvoiceFirstPageAPICall(docCode);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Rebuilds salesInvoiceList from InvoiceMaster rows of one type, but only while offline.
     * onPostExecute then sorts the list, builds the adapter and shows the rows or the empty state.
     * Online both steps do nothing beyond the loader.
     */
    private class InvoiceHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {

            // Created in onPreExecute, which runs on the main thread, so the dialog is built where
            // views may be touched.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

            //SHOW LOADER
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {

            //HIDE LOADER
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            String docCode = strings[0];

            // offline only: load the saved invoices of this type from the local database
            if (!utils.isConnectingToInternet(mActivity)) {

                // Only rows whose IsDelete column holds the text 'false' are loaded.
                String query = "SELECT * FROM InvoiceMaster WHERE InvoiceType ='" + String.valueOf(docCode).replace("'", "''") + "' AND IsDelete ='false'";
                DataHolder mInvoiceDataHolder = WBTea.mDBAdapter.read(query);

                if (mInvoiceDataHolder != null && mInvoiceDataHolder.getmRow() != null && mInvoiceDataHolder.getmRow().size() > 0) {

                    // The shared list is replaced only when the query returns rows. With no rows
                    // the earlier list stays, and onPostExecute shows whatever it holds.
                    salesInvoiceList = new ArrayList<>();

                    for (int i = 0; i < mInvoiceDataHolder.getmRow().size(); i++) {

                        // Each column is read, trimmed and given a default when missing or blank:
                        // "" for text, -1 for party ids, 0.0 for amounts, false for flags and "0"
                        // for the transport mode.
                        Invoice mInvoice = new Invoice();

                        if (mInvoiceDataHolder.getmRow().get(i).get("InvoiceId") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                            mInvoice.setInvoiceEntryNumber(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceId")).trim());
                        } else {
                            mInvoice.setInvoiceEntryNumber("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("InvoiceType") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                            mInvoice.setInvoiceType(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceType")).trim());
                        } else {
                            mInvoice.setInvoiceType("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("EntryDate") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase("")) {
                            // EntryDate is stored as the raw row value without String.valueOf or
                            // trimming, unlike the other text columns.
                            mInvoice.setEntryDate(mInvoiceDataHolder.getmRow().get(i).get("EntryDate"));
                        } else {
                            mInvoice.setEntryDate("");
                        }

                        // The invoice number depends on IsSubmit. Boolean.parseBoolean is true
                        // only for "true" in any case, which picks InvoiceNumber. Any other text,
                        // such as "yes" or "1", or a missing value picks ProvisionalInvoiceNo.
                        if (mInvoiceDataHolder.getmRow().get(i).get("IsSubmit") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsSubmit")).trim().equalsIgnoreCase("")) {

                            if (Boolean.parseBoolean(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsSubmit")).trim())) {

                                if (mInvoiceDataHolder.getmRow().get(i).get("InvoiceNumber") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
                                    mInvoice.setInvoiceNumber(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceNumber")).trim());
                                } else {
                                    mInvoice.setInvoiceNumber("");
                                }

                            } else {

                                if (mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                                    mInvoice.setInvoiceNumber(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                                } else {
                                    mInvoice.setInvoiceNumber("");
                                }
                            }
                        } else {

                            if (mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                                mInvoice.setInvoiceNumber(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                            } else {
                                mInvoice.setInvoiceNumber("");
                            }
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("InvoiceDate") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceDate")).trim().equalsIgnoreCase("")) {
                            mInvoice.setInvoiceDate(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("InvoiceDate")).trim());
                        } else {
                            mInvoice.setInvoiceDate("");
                        }

                        // Local created dates are parsed with sdf_date_time, not the server format
                        // used online. If parsing fails, no sorting date is set; a blank created
                        // date uses the current time.
                        if (mInvoiceDataHolder.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")) {
                            mInvoice.setCreatedDate(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CreatedDate")).trim());

                            try {
                                mInvoice.setSortingDate(WBTea.sdf_date_time.parse(mInvoice.getCreatedDate().trim()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {
                            mInvoice.setCreatedDate("");
                            mInvoice.setSortingDate(Calendar.getInstance().getTime());
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("VendorPartyId") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                            // The column must hold an integer. Integer.parseInt throws
                            // NumberFormatException on other text, which is not caught here and
                            // propagates out of doInBackground.
                            mInvoice.setVendorPartyId(Integer.parseInt(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("VendorPartyId")).trim()));
                        } else {
                            mInvoice.setVendorPartyId(-1);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("VendorPartyName") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("VendorPartyName")).trim().equalsIgnoreCase("")) {
                            mInvoice.setVendorName(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("VendorPartyName")).trim());
                        } else {
                            mInvoice.setVendorName("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("PackingSlipNo") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase("")) {
                            mInvoice.setPackingSlipNo(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PackingSlipNo")).trim());
                        } else {
                            mInvoice.setPackingSlipNo("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("PackingSlipDate") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase("")) {
                            mInvoice.setPackingSlipDate(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PackingSlipDate")).trim());
                        } else {
                            mInvoice.setPackingSlipDate("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("TransportModeId") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase("")) {
                            // A missing transport mode is stored as the text "0", not as an empty
                            // string.
                            mInvoice.setTransportMode(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TransportModeId")).trim());
                        } else {
                            mInvoice.setTransportMode(String.valueOf(0));
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("PaymentDueDate") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PaymentDueDate")).trim().equalsIgnoreCase("")) {
                            mInvoice.setPaymentDueDate(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("PaymentDueDate")).trim());
                        } else {
                            mInvoice.setPaymentDueDate("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                            mInvoice.setCustomerPartyId(Integer.parseInt(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                        } else {
                            mInvoice.setCustomerPartyId(-1);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyName") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyName")).trim().equalsIgnoreCase("")) {
                            mInvoice.setCustomerName(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyName")).trim());
                        } else {
                            mInvoice.setCustomerName("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyLocationId") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) {
                            mInvoice.setCustomerLocation(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("CustomerPartyLocationId")).trim());
                        } else {
                            mInvoice.setCustomerLocation("");
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("SubTotalAmount") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("SubTotalAmount")).trim().equalsIgnoreCase("")) {
                            // Amount columns must hold numbers that Double.parseDouble accepts.
                            // Other text throws NumberFormatException, which propagates out of
                            // doInBackground.
                            mInvoice.setSubTotalAmount(Double.parseDouble(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("SubTotalAmount")).trim()));
                        } else {
                            mInvoice.setSubTotalAmount(0.0);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                            mInvoice.setTotalAmount(Double.parseDouble(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TotalAmount")).trim()));
                        } else {
                            mInvoice.setTotalAmount(0.0);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                            mInvoice.setDiscountAmount(Double.parseDouble(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("DiscountAmount")).trim()));
                        } else {
                            mInvoice.setDiscountAmount(0.0);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("TaxableAmount") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TaxableAmount")).trim().equalsIgnoreCase("")) {
                            mInvoice.setTaxableAmount(Double.parseDouble(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("TaxableAmount")).trim()));
                        } else {
                            mInvoice.setTaxableAmount(0.0);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("IsCancelled") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsCancelled")).trim().equalsIgnoreCase("")) {
                            // Boolean.parseBoolean gives true only for "true" ignoring case, so
                            // any other stored text reads as not cancelled.
                            mInvoice.setCancelled(Boolean.parseBoolean(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsCancelled")).trim()));
                        } else {
                            mInvoice.setCancelled(false);
                        }

                        if (mInvoiceDataHolder.getmRow().get(i).get("IsOrderConverted") != null && !String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsOrderConverted")).trim().equalsIgnoreCase("")) {
                            mInvoice.setOrderConverted(Boolean.parseBoolean(String.valueOf(mInvoiceDataHolder.getmRow().get(i).get("IsOrderConverted")).trim()));
                        } else {
                            mInvoice.setOrderConverted(false);
                        }

                        salesInvoiceList.add(mInvoice);
                    }
                }
            }

            // Always true, so onPostExecute acts unless the task was cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if (aBoolean) {
                mInvoiceHolderProcessing = null;

                //HIDE LOADER
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Online, nothing is shown here; the network path has already built or will build
                // the list.
                if (!utils.isConnectingToInternet(mActivity)) {

                    if (salesInvoiceList != null && salesInvoiceList.size() > 0) {

                        tvNoDataFound.setVisibility(View.GONE);
                        relMain.setVisibility(View.VISIBLE);

                        // Sorted newest first with the same comparator as the online rebuilds, so
                        // offline and online lists use the same order.
                        Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice s1, Invoice s2) {

                                return compareSortingDates(s1, s2);
                            }
                        });

                        // The adapter labels follow documentCode, and unrecognised codes get the
                        // sales invoice labels, as in the online rebuilds.
                        if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {

                            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                                    getString(R.string.lbl_sales_invoice),
                                    salesInvoiceList,
                                    getString(R.string.lbl_sales_invoice));

                        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {

                            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                                    getString(R.string.lbl_sales_order),
                                    salesInvoiceList,
                                    getString(R.string.lbl_sales_order));

                        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {

                            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                                    getString(R.string.lbl_replacement),
                                    salesInvoiceList,
                                    getString(R.string.lbl_replacement));

                        } else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {

                            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                                    getString(R.string.lbl_sales_return),
                                    salesInvoiceList,
                                    getString(R.string.lbl_sales_return));

                        } else {

                            salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity,
                                    getString(R.string.lbl_sales_invoice),
                                    salesInvoiceList,
                                    getString(R.string.lbl_sales_invoice));
                        }

                        // A new adapter is attached, but the Paginate binding is left as it is. A
                        // binding left from an earlier online load keeps using the current
                        // counters.
                        listData.setAdapter(salesInvoiceListAdapter);
                        salesInvoiceListAdapter.notifyDataSetChanged();

                    } else {
                        // No local rows for this type: the empty state is shown and the list
                        // hidden.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                    }
                }
            }

        }
    }
}
