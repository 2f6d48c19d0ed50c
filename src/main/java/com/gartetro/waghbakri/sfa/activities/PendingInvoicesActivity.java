/*
 * Lists the documents of one type that are saved in the local database but not yet sent, and lets
 * each one be opened, posted to the server or flagged as deleted. The type code comes from the
 * launch Intent. PendingInvoiceProcessing and getPendingInvoiceList start InvoiceHolderProcessing,
 * which reads InvoiceMaster off the UI thread and hands a sorted Invoice list to
 * SalesInvoiceListAdapter; the adapter's filter narrows that list as the search text changes.
 * Posting re-reads the row and, after confirmation, calls one of three upload methods chosen by
 * the type code. Each upload rebuilds its request from local tables; on success it moves the
 * master row and its child rows to the server's ids, and on most failures it raises RetryCount and
 * leaves the row pending. The list also reloads on pull-to-refresh, on results from the create
 * screens and on calls from the posting service through CallBack.
 */
package com.gartetro.waghbakri.sfa.activities;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.POnPSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity lists invoices saved on the device that have not yet been submitted and re-sends
 * them. A successful upload marks the master row submitted and rekeys the local rows to the ids
 * the server returns.
 *
 * Screen that lists pending invoices and uploads them. It is also the pull-to-refresh listener and
 * the CallBack target, and it takes its shared values from Constants.
 *
 * Activity that sends locally stored invoices as goods issues and keeps InvoiceMaster and
 * SalesInvoiceTrans in step with the server's reply.
 *
 * Lists the unsubmitted, undeleted documents of one document type, and lets each one be viewed,
 * posted or deleted.
 */
public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    /**
     * This is used as the Context for the loader and the toasts, which are shown from the upload
     * callbacks.
     *
     * Context for the loader and the toasts. This method does not assign it, so it must be set
     * before postGoodsIssueToServer runs.
     */
    private PendingInvoicesActivity mActivity;
    /**
     * Pulling it down calls onRefresh. Its spinner is stopped by getPendingInvoiceList when
     * nothing is pending, and by InvoiceHolderProcessing.onPostExecute when a load ends.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Supplies the financial-year check run before creating or opening a document, the
     * connectivity check run before posting, and roundOffConvert for the sales invoice total.
     */
    private Utils utils;

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    private ImageView ivBack;
    private View viewSearch;
    private EditText edtSearch;
    /**
     * The load task last started by getPendingInvoiceList. onPostExecute sets it back to null when
     * that load finishes.
     */
    private InvoiceHolderProcessing mInvoiceHolderProcessing;
    /**
     * The RecyclerView that lists the pending documents. Its scroll direction decides whether
     * fabAddRetailer is hidden or shown.
     */
    private RecyclerView listMyRetailers;
    /**
     * Opens the create screen that matches documentCode. The scroll listener hides it while the
     * list scrolls toward its end and shows it again when the list scrolls back.
     */
    private FloatingActionButton fabAddRetailer;
    /**
     * Rebuilt on every load by InvoiceHolderProcessing. The search TextWatcher and
     * onActivityResult check it for null because a key press or a result can arrive before the
     * first load has finished.
     */
    private SalesInvoiceListAdapter salesInvoiceListAdapter;

    private int REQUEST_CODE_SALES_ORDER = 1;
    /**
     * The full list of pending documents from the last load. It is replaced as a whole each time
     * InvoiceHolderProcessing runs, and the search filter always starts from it, so removing
     * search characters brings rows back.
     */
    private ArrayList<Invoice> salesInvoiceList = null;
    /**
     * The list the adapter displays. The adapter constructor points it at the same object as
     * salesInvoiceList, and publishResults swaps in a filtered copy. RecyclerView click positions
     * index this list, which is why viewDocument, postDocument and deleteDocument read from it
     * rather than from salesInvoiceList.
     */
    private ArrayList<Invoice> filteredSalesInvoiceList = null;
    /**
     * An empty value means no document type was passed. getString can still return null when the
     * key is present with a null value, which is why callers check for null as well.
     *
     * The document type code; every InvoiceMaster query here filters InvoiceType by it.
     */
    private String documentCode="";
    /**
     * onActivityResult does not compare request codes: any RESULT_OK reloads the list, whichever
     * create screen returned it. These values only label the launches.
     */
    private int REQUEST_CODE_CREATE_SALES_INVOICE=9;
    private int REQUEST_CODE_CREATE_SALES_ORDER=30;
    private int REQUEST_CODE_CREATE_REPLACEMENT=20;
    private int REQUEST_CODE_CREATE_RETURN=4;
    private int REQUEST_CODE_CREATE_GOODS_ISSUE=50;

    // Waits briefly, then loads the pending document list.
    private class PendingInvoiceProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Pauses the worker thread for 300 ms. Thread.sleep is static, so this sleeps
                // whichever thread runs doInBackground. An interruption is only printed, and the
                // task still returns true and goes on to load.
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // Runs on the UI thread after the pause, so getPendingInvoiceList can touch views and
            // start InvoiceHolderProcessing. documentCode is read at this point, not when the task
            // was created.
            getPendingInvoiceList(documentCode);
        }
    }

    /**
     * Builds the screen in a set order. findViews fills the view fields that receiveIntent then
     * writes into. receiveIntent may start the first load, but that load first waits 300 ms on a
     * worker thread and returns through onPostExecute after onCreate has finished, so the
     * listeners attached below are in place before any rows are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and makes the window full screen. requestWindowFeature must come
        // before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        // Must be set before setLayoutManager, which passes it to LinearLayoutManager as its
        // Context, and before the listeners, which use it for Intents and toasts.
        mActivity = this;
        utils = new Utils();
        findViews();
        setLayoutManager();
        receiveIntent();
        setSupportActionBar(toolbar);

        // The posting service may not be running. When it is, this activity is registered as the
        // CallBack of the service's postOrder object, and the service's calls to updateUI reload
        // this list.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(this);
        }
        // Starts with the search icon as the right-hand drawable. The TextWatcher swaps it for a
        // delete icon once text is typed, and the touch listener below treats that spot as a clear
        // button.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter matches on a background thread and posts the result back,
                // so the list changes shortly after each keystroke. Before the first load finishes
                // the adapter is null, and typing only changes the icon.
                if (salesInvoiceListAdapter != null)
                    salesInvoiceListAdapter.getFilter().filter(s.toString());
                // Example: typing one letter switches the icon to ic_delete, and deleting back to
                // an empty field switches it to ic_search. The empty-string filter that follows
                // keeps every row.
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
        // Only checks that a right-hand drawable exists, so it acts on either icon. Tapping the
        // search icon while the field is already empty also calls setText with an empty string,
        // which refilters with an empty query.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; tapping it clears the search text.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null)
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                }
                // Returning false leaves the event to the EditText, so focus, cursor placement and
                // the keyboard still work after the check.
                return false;
            }
        });

        // The financial year is checked first. If validateFinancialYear fails, only a toast is
        // shown and no screen opens.
        fabAddRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.validateFinancialYear()) {
                    // Only the sales invoice, sales order, replacement and goods issue codes have
                    // their own branch. Any other code, including sales return, and a null or
                    // empty code all open CreateSalesInvoiceActivity with the sales invoice
                    // request code.
                    if (documentCode != null && !documentCode.equalsIgnoreCase("")) {
                        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                            Intent intent = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_INVOICE);
                        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                            Intent intent = new Intent(mActivity, CreateSalesOrderActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_ORDER);
                        }else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_replacement_type))) {
                            Intent intent = new Intent(mActivity, CreateReplacementActivity.class);
                            // The replacement screen also gets the replacement label under the
                            // extra key reason.
                            intent.putExtra("reason", WBTea.res.getString(R.string.lbl_replacement));
                            startActivityForResult(intent, REQUEST_CODE_CREATE_REPLACEMENT);
                        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                            Intent intent = new Intent(mActivity, CreateGoodsIssueActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_GOODS_ISSUE);
                        } else {
                            Intent intent = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_INVOICE);
                        }
                    } else {
                        Intent intent = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_INVOICE);
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        // dy is positive when the list scrolls toward its end and negative when it scrolls back.
        // The visibility tests keep hide and show from being called again on every scroll event in
        // the same direction.
        listMyRetailers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && fabAddRetailer.getVisibility() == View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.GONE);
                    fabAddRetailer.hide();
                } else if (dy < 0 && fabAddRetailer.getVisibility() != View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.VISIBLE);
                    fabAddRetailer.show();
                }
            }
        });

        // RecyclerTouchListener reports the adapter position of the tapped row, and that position
        // indexes filteredSalesInvoiceList. Each branch passes openDialog a display label rather
        // than the code; viewDocument later uses that label to choose the detail screen and its
        // type extra.
        listMyRetailers.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyRetailers, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (utils.validateFinancialYear()) {
                    // A null or empty code, or one outside the five listed, ignores the tap
                    // without any message.
                    if (documentCode != null && !documentCode.equalsIgnoreCase("")) {
                        if (documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {
                            openDialog(position, getString(R.string.lbl_sales_invoice));
                        } else if (documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {
                            openDialog(position, getString(R.string.lbl_sales_order));
                        }else if (documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {
                            openDialog(position, getString(R.string.lbl_replacement));
                        } else if (documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {
                            openDialog(position, getString(R.string.lbl_sales_return));
                        } else if (documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_goods_issue_type))) {
                            openDialog(position, getString(R.string.lbl_goods_issue));
                        }
                    }
                } else {
                    // The same toast as the add button shows when the financial-year check fails.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the screen, and onDestroy then clears the callback registration
                // with the posting service.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posting service outlives this screen, so it is no longer told about posts.
        if (DocumentPostingService.getServiceObject() != null) {
            // The service object is looked up again, so if it has gone since onCreate the guard
            // skips the call. Passing null replaces this activity as the service's target.
            DocumentPostingService.getServiceObject().postOrder.registerCallback(null);
        }
    }

    /**
     * Looks up every view the rest of the class uses and sets their default texts. It must run
     * before receiveIntent and before the listeners in onCreate, all of which read these fields.
     */
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colors in the order given.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Default title and empty-state texts. receiveIntent replaces them for the four document
        // codes it handles.
        tvTitle.setText(getString(R.string.lbl_pending_retailer));
        viewSearch = (View) findViewById(R.id.viewSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The hint names the retailer, while the filter matches customer name, subtotal, document
        // number and invoice date.
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));
        listMyRetailers = (RecyclerView) findViewById(R.id.listData);
        fabAddRetailer = (FloatingActionButton) findViewById(R.id.fabAdd);
        // Visible at start; the scroll listener in onCreate toggles it afterwards.
        fabAddRetailer.setVisibility(View.VISIBLE);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_retailer_found));
    }

    /**
     * Needs mActivity already set, because LinearLayoutManager takes it as its Context. The
     * divider uses the RecyclerView's own context and vertical orientation, so a line is drawn
     * between consecutive rows.
     */
    private void setLayoutManager() {
        listMyRetailers.setLayoutManager(new LinearLayoutManager(mActivity));
        listMyRetailers.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecorationHorizontal = new DividerItemDecoration(listMyRetailers.getContext(), DividerItemDecoration.VERTICAL);
        listMyRetailers.addItemDecoration(dividerItemDecorationHorizontal);
    }

    /**
     * Reads DocumentCode from the extras and adapts the title and empty-state text to it. The
     * first load starts only when the code is non-empty. With no extras, or no code, documentCode
     * is empty, the texts from findViews stay, and a later pull-to-refresh queries InvoiceMaster
     * with an empty InvoiceType.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("DocumentCode")) {
                documentCode = getIntent().getExtras().getString("DocumentCode");
            }else{
                documentCode = "";
            }
            if (documentCode != null && !documentCode.equalsIgnoreCase("")) {
                // Sales return has no branch here, so a sales return list keeps the default title
                // and empty-state text, although it still loads.
                if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                    tvTitle.setText(getString(R.string.lbl_pending_sales_invoice_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_sales_invoice_found));
                } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                    tvTitle.setText(getString(R.string.lbl_pending_sales_order_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_sales_order_found));
                }else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_replacement_type))) {
                    tvTitle.setText(getString(R.string.lbl_pending_replacement_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_replacement_found));
                }else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                    tvTitle.setText(getString(R.string.lbl_pending_goods_issue_list));
                    tvNoDataFound.setText(getString(R.string.lbl_no_goods_issue_found));
                }

                // The load goes through the 300 ms delay task instead of calling
                // getPendingInvoiceList directly. The query and the list update then happen after
                // onCreate has returned and the listeners are attached.
                new PendingInvoiceProcessing().execute((Void) null);
            }
        }else{
            documentCode="";
        }
    }

    /**
     * Called when the user pulls the list down; reloads with the current code. The spinner is
     * turned off by getPendingInvoiceList on the empty path, or by InvoiceHolderProcessing when
     * its load ends.
     */
    @Override
    public void onRefresh() {
        getPendingInvoiceList(documentCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result, from any create screen started here, reloads from the database and
        // clears the search.
        if (resultCode == RESULT_OK) {
            getPendingInvoiceList(documentCode);
            // Clearing the search fires the TextWatcher, which filters the current adapter with an
            // empty query. The reload started just above later replaces that adapter with a new
            // one built from fresh rows.
            edtSearch.setText("");
            if (salesInvoiceListAdapter != null) {
                salesInvoiceListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * CallBack entry point, used by the posting service and by the three upload methods here after
     * a success. All three arguments are ignored: it reloads the list for documentCode, which
     * drops the document now marked IsSubmit true. An exception from the reload is caught and
     * reported with a toast.
     */
    @Override
    public void updateUI(String userCode, String outletCode, String orderId) {
        try {
            getPendingInvoiceList(documentCode);
        } catch (Exception ex) {
            Toast.showShortToast(mActivity,"Unable to update UI");
            ex.printStackTrace();
        }
    }

    /**
     * Runs a cheap existence check first: LIMIT 1 returns at most one InvoiceId. If a pending,
     * valid row of this type exists, it starts InvoiceHolderProcessing to load all of them with a
     * loader. Otherwise it switches straight to the empty state without a loader. It is called on
     * the UI thread from onRefresh, onActivityResult, updateUI and the delay task.
     */
    private void getPendingInvoiceList(String document) {
        // Escape quotes so the document code cannot break out of the SQL literal.
        String safeDocument = document == null ? null : document.replace("'", "''");
        // Example: a code of AB'C becomes AB''C, giving InvoiceType ='AB''C'. A null document
        // stays null and is concatenated as the text null.
        String selectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='false' AND "
                + "IsDelete ='false' AND IsValid ='true' AND InvoiceType ='" + safeDocument + "' LIMIT 1";
        DataHolder dataHolder = WBTea.mDBAdapter.read(selectQuery);
        // An empty result hides the search box and the list and shows tvNoDataFound. The adapter
        // and both lists keep whatever the previous load left in them.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            // A new task is created on every call, because an AsyncTask instance can execute only
            // once. The field is overwritten even if an earlier task is still running.
            mInvoiceHolderProcessing = new InvoiceHolderProcessing();
            mInvoiceHolderProcessing.execute((Void) null);
        } else {
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listMyRetailers.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the per-row menu. Edit, delete and share, with their dividers, are hidden first;
     * delete and its divider come back only when the session user id equals 482, so other users
     * see View and Post only. Each choice runs its action and then closes the menu. The document
     * parameter is the display label, not the type code.
     */
    private void openDialog(final int position,String document) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_context_menu, null);
        dialogBuilder.setView(dialogView);
        // show must come before the findViewById calls below: an AlertDialog builds its content
        // views when it is shown, so earlier lookups return null.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        final TextView tvView = (TextView) dialog.findViewById(R.id.tvView);
        final TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        // Each view is null-checked because findViewById returns null when the inflated layout has
        // no view with that id.
        if (tvEdit != null)
            tvEdit.setVisibility(View.GONE);
        final View viewEdit = (View) dialog.findViewById(R.id.viewEdit);
        if (viewEdit != null)
            viewEdit.setVisibility(View.GONE);
        final TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        final TextView tvDelete = (TextView) dialog.findViewById(R.id.tvDelete);
        if (tvDelete != null)
            tvDelete.setVisibility(View.GONE);
        final View viewDelete = (View) dialog.findViewById(R.id.viewDelete);
        if (viewDelete != null)
            viewDelete.setVisibility(View.GONE);
        final TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        if (tvShare != null)
            tvShare.setVisibility(View.GONE);
        final View viewShare = (View) dialog.findViewById(R.id.viewShare);
        if (viewShare != null)
            viewShare.setVisibility(View.GONE);

        // getUserId is compared with equals, so the literal is boxed to an Integer. The match
        // holds only when getUserId returns an Integer holding that value.
        if (SessionManager.getUserId().equals(482)) {
            if (tvDelete != null)
                tvDelete.setVisibility(View.VISIBLE);
            if (viewDelete != null)
                viewDelete.setVisibility(View.VISIBLE);
        }

        if (tvView != null) {
            tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the label given to openDialog; viewDocument uses it to choose the
                    // detail screen.
                    viewDocument(position,document);
                    dialog.dismiss();
                }
            });
        }

        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postDocument re-reads the row and, if it is still pending, opens the
                    // confirmation dialog. This menu closes right away either way.
                    postDocument(position);
                    dialog.dismiss();
                }
            });
        }

        if (tvDelete != null) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reachable only for the user id that makes Delete visible. The confirmation
                    // dialog performs the actual delete.
                    openDeleteDialog(position);
                    dialog.dismiss();
                }
            });
        }

        if (tvShare != null) {
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share is hidden above, so this handler can run only if something shows the
                    // view again, and then it just closes the menu.
                    dialog.dismiss();
                }
            });
        }
    }

    // Asks the user to confirm posting the pending document of the current type.
    private void openPostDialog(final DataHolder holder) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: back presses and outside taps do not close it. Only Cancel, a missing
        // connection, or a response from the upload closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        // Only sales order, sales invoice and goods issue get their own title and message. For
        // other codes the layout's own texts stay, and tapping Post while online starts no upload,
        // because none of the branches below match.
        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
            tvTitle.setText(getString(R.string.lbl_post_sales_order));
            tvMsg.setText(getString(R.string.lbl_confirm_post_sales_order));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
            tvTitle.setText(getString(R.string.lbl_post_sales_invoice));
            tvMsg.setText(getString(R.string.lbl_confirm_post_sales_invoice));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
            tvTitle.setText(getString(R.string.lbl_post_goods_issue));
            tvMsg.setText(getString(R.string.lbl_confirm_post_goods_issue));
        }

        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(getString(R.string.lbl_post));

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open while an upload runs and is handed to the upload method,
                // whose onResponse dismisses it. Without a connection it closes here and a toast
                // explains why.
                if (utils.isConnectingToInternet(mActivity)) {
                    if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                        // Sales orders go through postDataToServer, which sends the row's own
                        // InvoiceType. The sales invoice path always sends the sales invoice code
                        // instead.
                        postDataToServer(holder, dialog);
                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                        postSalesInvoiceToServer(holder, dialog);
                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                        postGoodsIssueToServer(holder, dialog);
                    }
                } else {
                    dialog.dismiss();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

    }

    // Asks the user to confirm deleting the pending document at the given position.
    private void openDeleteDialog(final int position) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: it closes on Cancel or, in deleteDocument, only after the IsDelete
        // update succeeds.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        // Titles exist for the same three codes as the post dialog. Other codes keep the layout
        // texts, but Delete still works for them.
        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_sales_order));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_sales_order));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_sales_invoice));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_sales_invoice));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_goods_issue));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_goods_issue));
        }

        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(getString(R.string.lbl_delete));

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed over so that deleteDocument can close it only when the
                // update succeeds. The position is looked up again in filteredSalesInvoiceList
                // when Delete is pressed.
                deleteDocument(position, dialog);
            }
        });

    }

    /*
        Uploads a pending offline invoice with its products and updates the local records from the response.
     */
    private void postDataToServer(DataHolder holderForInvoiceMaster, Dialog dialog) {
        // The loader is shown with a false argument before anything else and is hidden in each
        // response and failure path. If the holder has no row, nothing below runs and no request
        // is made.
        CustomLoaderDialog customLoaderDialog = new CustomLoaderDialog(mActivity);
        customLoaderDialog.show(false);
        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow() != null && holderForInvoiceMaster.getmRow().size() > 0) {
            // Request credentials: the enterprise code comes from resources, and the token and
            // secret key from SessionManager. All three are the first arguments of createInvoice.
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secretKey = SessionManager.getSecretKey();
            String mobileTag = WBTea.res.getString(R.string.lbl_mobile);

            // Every master field follows the same pattern: a null or blank column gives a default,
            // otherwise the trimmed text is used. Only the first row of the holder is read;
            // postDocument fetched it by InvoiceId.
            String ProvisionalInvoiceNo = holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim() : "";
            // The local key. It selects the line rows below, and the holder's copy of it selects
            // the rows updated after the response.
            String InvoiceId = holderForInvoiceMaster.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim() : "";
            // Final because the response callback passes it to updateUI.
            final String InvoiceType = holderForInvoiceMaster.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim() : "";
            String InvoiceTypeId = holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim() : "";
                String EntryDate = holderForInvoiceMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim() : "";
                String InvoiceNumber = holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim() : "";
                String InvoiceDate = holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim() : "";
                String YearKey = holderForInvoiceMaster.getmRow().get(0).get("YearKey") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim() : "";

                String JSONArrayValuesForTaxMaster = "";
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Builds the invoice header JSON with InvoiceType, a blank EntryDate and
                // InvoiceNumber, the stored InvoiceDate and an empty Taxs array, for example
                // {"InvoiceType":"code","EntryDate":"","InvoiceNumber":"","InvoiceDate":"date","Taxs":[]}.
                // A JSONException leaves the string empty, and the empty string is what gets sent.
                try {
                    jsonObject.put("InvoiceType", InvoiceType);
                    jsonObject.put("EntryDate", "");
                    jsonObject.put("InvoiceNumber", "");
                    jsonObject.put("InvoiceDate", InvoiceDate);
                    jsonObject.put("Taxs", jsonArray);
                    JSONArrayValuesForTaxMaster = jsonObject.toString().trim();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String VendorPartyName = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim() : "";
                // Integer ids fall back to -1 when blank. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which nothing in this method
                // catches.
                int VendorPartyId = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim()) : -1;
                int VendorLocationId = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim()) : -1;
                String VendorGSTN = holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim() : "";
                String PaymentModeId = holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim() : "";
                String PackingSlipNo = holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim() : "";
                String PackingSlipDate = holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim() : "";
                // Defaults to 0 here, while postSalesInvoiceToServer defaults it to 1. This
                // request passes a fixed 1 in the slot where postSalesInvoiceToServer passes its
                // transport mode id.
                int TransportId = holderForInvoiceMaster.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim()) : 0;
                String PaymentDueDate = holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim() : "";
                int p_partyId = holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim()) : -1;
                int p_locationId = holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim()) : -1;
                // A blank customer GSTN is replaced by a fixed placeholder string, so this slot
                // never carries an empty value.
                String p_location_gstn = holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim() : "24XXXXXXXXXXXXX";
                int p_sp_id = holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim()) : -1;
                String SalesOrderRefNo = holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim() : "";
                String SalesReturnReasonRemarks = holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim() : "";
                // The stored master totals are the order's totals as its screen showed them when
                // it was made; they are sent as they are.
                double SubTotalAmount = holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim()) : 0;
                double TotalAmount = holderForInvoiceMaster.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim()) : 0;
                double DiscountAmount = holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim()) : 0;
                double TaxableAmount = holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim()) : 0;
                double roundingAdjustment = holderForInvoiceMaster.getmRow().get(0).get("RoundOffAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("RoundOffAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("RoundOffAmount")).trim()) : 0;
                // Coordinates default to 0.0 when the column is null or empty.
                double GeoLocationLat = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim()) : 0.0;
                double GeoLocationLng = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim()) : 0.0;
                String GeoLocationDesc = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim() : "";

                // Kept as text here and converted to an int just before the call.
                String salesChannelId = holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID") != null && !(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim() : "";
                String salesChannelName = holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName") != null && !(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim() : "";

                String beatId = "";
                // Looks up the retailer's beat in BeatRetailerMaster by customer party id and uses
                // only the first matching row. With no row, or a blank BeatID, beatId stays empty.
                // A party id of -1 from a blank column queries PartyID ='-1'.
                String query = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + p_partyId + "'";
                DataHolder beatRetailerHolder = WBTea.mDBAdapter.read(query);
                if (beatRetailerHolder != null && beatRetailerHolder.getmRow() != null && beatRetailerHolder.getmRow().size() > 0) {
                    if (beatRetailerHolder.getmRow().get(0).get("BeatID") != null && !beatRetailerHolder.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                        beatId = String.valueOf(beatRetailerHolder.getmRow().get(0).get("BeatID")).trim();
                    }
                }

                List<SalesInvoiceTrans> list_invoice_items = new ArrayList<>();

                // Loads every line row of this invoice. The id is quote-escaped, so AB'C is sent
                // as AB''C.
                query = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + InvoiceId.replace("'", "''") + "'";
                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                    for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                        SalesInvoiceTrans SalesInvoiceTrans = new SalesInvoiceTrans();
                        // Each column goes through the same null-or-blank default. Numeric columns
                        // must hold numbers, or parseInt and parseDouble throw.
                        SalesInvoiceTrans.setSrNo(dataHolder.getmRow().get(i).get("SrNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("SrNo")).trim()) : 0);
                        SalesInvoiceTrans.setProductId(dataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ProductID")).trim()) : 0);

                        // Product names come from SalesProductMaster by ProductID. If no master
                        // row matches, setProductName is not called for this line.
                        query = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + SalesInvoiceTrans.getProductId() + "'";
                        DataHolder productHolder = WBTea.mDBAdapter.read(query);
                        if (productHolder != null && productHolder.getmRow() != null && productHolder.getmRow().size() > 0) {
                            if (productHolder.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(productHolder.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                                SalesInvoiceTrans.setProductName(String.valueOf(productHolder.getmRow().get(0).get("ProductDescription")).trim());
                            } else {
                                SalesInvoiceTrans.setProductName("");
                            }
                        }

                        SalesInvoiceTrans.setpID(dataHolder.getmRow().get(i).get("PID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("PID")).trim() : "");
                        SalesInvoiceTrans.setProductType(dataHolder.getmRow().get(i).get("ProductType") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ProductType")).trim()) : 0);
                        SalesInvoiceTrans.setParentProductId(dataHolder.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ParentProductID")).trim()) : 0);
                        SalesInvoiceTrans.setFreeQty(dataHolder.getmRow().get(i).get("FreeQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("FreeQty")).trim()) : 0.0);
                        SalesInvoiceTrans.setUnitIdOfFreeQty(dataHolder.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setInvoiceQty(dataHolder.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQty")).trim()) : 0);
                        SalesInvoiceTrans.setUnitIdOfInvoiceQty(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setRate(dataHolder.getmRow().get(i).get("Rate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("Rate")).trim()) : 0);
                        SalesInvoiceTrans.setMRP(dataHolder.getmRow().get(i).get("MRP") != null && !String.valueOf(dataHolder.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("MRP")).trim()) : 0);
                        SalesInvoiceTrans.setProductAmount(dataHolder.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("ProductAmount")).trim()) : 0);
                        SalesInvoiceTrans.setTD(dataHolder.getmRow().get(i).get("TD") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TD")).trim()) : 0);
                        SalesInvoiceTrans.setTAXDisc(dataHolder.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TAXDiscount")).trim()) : 0);
                        SalesInvoiceTrans.setDiscAmt(dataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("DiscountAmount")).trim()) : 0);
                        SalesInvoiceTrans.setTaxable(dataHolder.getmRow().get(i).get("Taxable") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("Taxable")).trim()) : 0);
                        // Boolean.parseBoolean gives true only for the text true, in any letter
                        // case; any other non-blank value becomes false.
                        SalesInvoiceTrans.setBatchRequired(dataHolder.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("") ? Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("BatchRequired")).trim()) : false);
                        SalesInvoiceTrans.setBatchNo(dataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("BatchNo")).trim() : "");
                        SalesInvoiceTrans.setBatchQty(dataHolder.getmRow().get(i).get("BatchQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("BatchQty")).trim()) : 0);
                        SalesInvoiceTrans.setParentBatchNo(dataHolder.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("ParentBatchNo")).trim() : "");
                        SalesInvoiceTrans.setmRPPerKG(dataHolder.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(dataHolder.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("MRPPerKG")).trim()) : 0);
                        SalesInvoiceTrans.setUnitId(dataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("UnitID")).trim()) : 0);
                        SalesInvoiceTrans.setPackTypesID(dataHolder.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackTypesID")).trim()) : 0);
                        SalesInvoiceTrans.setPackTypesName(dataHolder.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("PackTypesName")).trim() : "");
                        SalesInvoiceTrans.setPackSizeID(dataHolder.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackSizeID")).trim()) : 0);
                        SalesInvoiceTrans.setPackSize(dataHolder.getmRow().get(i).get("PackSize") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("PackSize")).trim()) : 0);
                        SalesInvoiceTrans.setPackUnitId(dataHolder.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setFree(dataHolder.getmRow().get(i).get("IsFree") != null && !String.valueOf(dataHolder.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("") ? Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("IsFree")).trim()) : false);
                        SalesInvoiceTrans.setRebateQuantity(dataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim()) : 0);
                        SalesInvoiceTrans.setRebateQuantity(dataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim()) : 0);
                        SalesInvoiceTrans.setRebateRate(dataHolder.getmRow().get(i).get("RebateRate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateRate")).trim()) : 0);
                        SalesInvoiceTrans.setRebateAmount(dataHolder.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateAmount")).trim()) : 0);
                        SalesInvoiceTrans.setUOMId(dataHolder.getmRow().get(i).get("UOMId") != null && !String.valueOf(dataHolder.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("UOMId")).trim()) : 0);
                        SalesInvoiceTrans.setTotalAmount(dataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TotalAmount")).trim()) : 0);
                        list_invoice_items.add(SalesInvoiceTrans);
                    }
                }

                String Products = "";
                // This holds only the sum of the line ProductAmount values. It is sent separately
                // from TotalAmount.
                double totalAmount = 0.0;

                // With no line items, Products stays empty.
                if (list_invoice_items.size() > 0) {
                    // Serializes each line with Gson into a JSONObject and wraps them all as
                    // {"Products":[...]}. The keys are whatever Gson derives from
                    // SalesInvoiceTrans, and Gson leaves out null fields by default. With no
                    // lines, Products stays empty.
                    JSONObject jsonObjectProduct = new JSONObject();
                    JSONArray jsonArrayProduct = new JSONArray();
                    try {
                        for (int i = 0; i < list_invoice_items.size(); i++) {
                            // The getters return boxed values, so this check keeps a null amount
                            // from throwing during unboxing.
                            if (!(list_invoice_items.get(i).getProductAmount() == null)) {
                                // Example: lines with ProductAmount 100.0 and 250.5 give
                                // totalAmount 350.5.
                                totalAmount = totalAmount + list_invoice_items.get(i).getProductAmount();
                            }
                            String prod_json_path = new Gson().toJson(list_invoice_items.get(i));
                            jsonArrayProduct.put(new JSONObject(prod_json_path));
                        }
                        jsonObjectProduct.put("Products", jsonArrayProduct);
                        Products = jsonObjectProduct.toString().trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



                Logg.e("Invoice", "==>" + JSONArrayValuesForTaxMaster);
                Logg.e("Product", "==>" + Products);

                ApiInterface apiinterface = RetrofitClient.getApiEndPoint();
                int salesChannelIdInt = 0;
                // Example: a channel id of 12 becomes 12, a non-numeric id becomes 0, and a blank
                // one stays 0 without being parsed.
                if (salesChannelId != null && !salesChannelId.equalsIgnoreCase("")) {
                    try {
                        salesChannelIdInt = Integer.parseInt(salesChannelId);
                    } catch (NumberFormatException e) {
                        salesChannelIdInt = 0;
                    }
                }
                // Two resource strings joined by an underscore; the same tag is built by the other
                // two upload paths.
                String deviceTag = WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version);
                // Sales orders reuse createInvoice. Taxes are the empty-array header, charges are
                // the literal {Charges:[]}, the payment, cheque and e-payment slots are blank or
                // 0.0, and the customer location id fills both location slots. totalAmount, the
                // sum of the line amounts, goes where the sales invoice path sends its subtotal,
                // followed by the stored TotalAmount, TaxableAmount, DiscountAmount and
                // RoundOffAmount.
                Call<CreateInvoicePojo> call = apiinterface.createInvoice(enterpriseCode, token, secretKey, "", "",
                        JSONArrayValuesForTaxMaster,
                        Products,
                        "{Charges:[]}",
                        0,
                        InvoiceType,
                        1,
                        VendorPartyId,
                        VendorLocationId,
                        p_partyId,
                        String.valueOf(p_sp_id),
                        p_locationId,
                        p_locationId,
                        p_location_gstn,
                        VendorGSTN,
                        "",
                        "",
                        YearKey,
                        "",
                        InvoiceDate,
                        "",
                        "",
                        "",
                        totalAmount,
                        TotalAmount,
                        TaxableAmount,
                        DiscountAmount,
                        roundingAdjustment,
                        "",
                        "",
                        1,
                        "",
                        "",
                        "false",
                        "true",
                        GeoLocationLat,
                        GeoLocationLng,
                        GeoLocationDesc,
                        "",
                        4,
                        "",
                        "",
                        "",
                        0.0,
                        0.0,
                        0.0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0.0,
                        deviceTag,
                        beatId,
                        0.0,
                        0.0,
                        ProvisionalInvoiceNo,
                        salesChannelIdInt,
                        salesChannelName,
                        "",
                        mobileTag);
                // Retrofit runs these callbacks on the Android main thread, so they can update
                // views and show toasts directly.
                call.enqueue(new Callback<CreateInvoicePojo>() {
                    @Override
                    public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                        try {
                            // The post dialog closes on any HTTP response, including error
                            // statuses. onFailure below does not close it.
                            dialog.dismiss();
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                            // A response code of -5 is handled the same way as a successful upload
                            if (response.body()!=null&&response.body().getMessage()!=null && (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5)) {
                                // RetryCount starts at 0 and becomes the stored count plus one
                                // when a value is found. Example: a stored 2 gives 3, and a null
                                // column gives 0. The count is raised on success too.
                                int RetryCount =0;


                                String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                                DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                                if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                    if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                        RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                    }
                                }

                                String newInvoiceId;
                                String newInvoiceNumber;
                                // A missing or blank entry number leaves newInvoiceId empty, and
                                // the updates below then key every row to the empty string.
                                if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                    newInvoiceId = response.body().getInvoiceEntryNumber().trim();
                                    Logg.e("INVOICE_ENTRY_NUMBER", "==>" + newInvoiceId);
                                } else {
                                    newInvoiceId = "";
                                }
                                if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                    newInvoiceNumber = response.body().getInvoiceNumber().trim();
                                    Logg.e("INVOICE_NUMBER", "==>" + newInvoiceNumber);
                                } else {
                                    newInvoiceNumber = "";
                                }

                                // Every update matches the old local InvoiceId held in the holder,
                                // so the tables can be updated in any order. After this update the
                                // master row has the new id and IsSubmit true, which keeps it out
                                // of the pending list.
                                WBTea.mDBAdapter.update("InvoiceMaster",
                                        new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"},
                                        new String[]{newInvoiceId, newInvoiceNumber, "true", String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                // Each child table keyed by InvoiceId is moved to the new id so it
                                // stays linked to the master row.
                                WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoicePaymentTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                // Success only: the server's message is shown and the list
                                // reloads.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                updateUI("InvoiceMaster", InvoiceType, "");
                            } else {
                                // Any other response code counts as a failed attempt: RetryCount
                                // goes up by one and the row stays pending.
                                String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                                int RetryCount = 0;
                                DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                                if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                    if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                        RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                    }
                                }
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                // A null body, as on an HTTP error status, raises the count
                                // without a toast.
                                if (response.body() != null) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            }
                        } catch (Exception exc) {
                            // An exception anywhere in the handler also counts as an attempt: the
                            // stored count is read again and raised by one. Updates made before
                            // the exception are not undone.
                            exc.printStackTrace();
                            String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                            DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                            int RetryCount = 0;
                            if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                    RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                }
                            }
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                        // Called when no response arrives, for example on a network error. Only
                        // the loader is hidden; the post dialog stays open, so the user can press
                        // Post again or Cancel.
                        Logg.e("FAIL", t.getMessage());
                        if (customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                        int RetryCount = 0;

                        String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                        DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                        if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                            if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                            }
                        }

                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                    }
                });
            }
    }

    /**
     * Rebuilds a full sales invoice from the local tables and sends it with createInvoice. Header
     * taxes come from InvoiceTaxTrans. Each line gets its taxes, batches, discounts and schemes
     * from tables matched on InvoiceId and the line's Id. P-on-P scheme rows, payment details and
     * a recomputed round-off are added. On success the handler rekeys the child tables, adjusts
     * PendingConsumptionDetailsOfParty and records the server's payment entry numbers.
     */
    private void postSalesInvoiceToServer(final DataHolder dataHolderForInvoiceMaster, final Dialog dialog) {

        // A new loader for this request; each callback path hides it.
        final CustomLoaderDialog loaderDialogCopy = new CustomLoaderDialog(mActivity);
        loaderDialogCopy.show(false);
        if (dataHolderForInvoiceMaster != null && dataHolderForInvoiceMaster.getmRow() != null && dataHolderForInvoiceMaster.getmRow().size() > 0) {
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secretKey = SessionManager.getSecretKey();
            // Sent as the last argument of the request.
            final String platform = WBTea.res.getString(R.string.lbl_mobile);


            String provisionalInvoiceNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim() : "";
            String invoiceId = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim() : "";
            String invoiceType = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim() : "";
            String invoiceTypeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim() : "";
            String entryDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim() : "";
            String invoiceNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim() : "";
            final String invoiceDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim() : "";
            String yearKey = (dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim() : "";


            JSONObject taxObject = new JSONObject();
            JSONArray taxArray = new JSONArray();
            String taxString = "";
            ArrayList<Tax> taxes = new ArrayList<>();
            // Builds the header tax JSON and, in step, a Tax list that later gives the tax total.
            // Example: rows (1, A, 25.0, 2.5) and (2, B, 25.0, 2.5) add two entries to Taxs and
            // contribute 50.0 to the total.
            try {
                taxObject.put("InvoiceType", invoiceType);
                taxObject.put("EntryDate", "");
                taxObject.put("InvoiceNumber", "");
                taxObject.put("InvoiceDate", invoiceDate);

                // Reads every invoice-level tax row of this invoice. With none, Taxs stays an
                // empty array and the tax total is 0.
                String querySimplifiedTaxesForScheme = "SELECT * FROM InvoiceTaxTrans WHERE InvoiceId ='" + invoiceId + "'";
                DataHolder dataHolderForSimplifiedTaxesForScheme = WBTea.mDBAdapter.read(querySimplifiedTaxesForScheme);
                if (dataHolderForSimplifiedTaxesForScheme != null && dataHolderForSimplifiedTaxesForScheme.getmRow() != null && dataHolderForSimplifiedTaxesForScheme.getmRow().size() > 0) {
                    taxes = new ArrayList<>();
                    for (int i = 0; i < dataHolderForSimplifiedTaxesForScheme.getmRow().size(); i++) {
                        JSONObject taxObjectForScheme = new JSONObject();
                        Tax tax = new Tax();
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxId", Integer.parseInt(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim()));
                            tax.setTaxId(Integer.parseInt(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxId", 0);
                            tax.setTaxId(0);
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxName", String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim());
                            tax.setTaxName(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim());
                        } else {
                            taxObjectForScheme.put("TaxName", "");
                            tax.setTaxName("");
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxAmount", Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim()));
                            tax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxAmount", 0.0);
                            tax.setTaxAmount(0.0);
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxPercentage", Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim()));
                            tax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxPercentage", 0.0);
                            tax.setTaxPercentage(0.0);
                        }
                        taxes.add(tax);
                        taxArray.put(taxObjectForScheme);
                    } //end for
                } //end if
                taxObject.put("Taxs", taxArray);
                taxString = taxObject.toString().trim(); // convert JSONObject to String
                Logg.e("Invoice", "==>" + taxString);
            } catch (JSONException e) {
                e.printStackTrace();
            } // end catch


            int vendorPartyId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                vendorPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim());
            }

            String vendorPartyName = (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim() : "";

            int vendorPartyLocationId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")) {
                vendorPartyLocationId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim());
            }

            String vendorGSTN = (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim() : "";

            String paymentModeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim() : "";
            String paymentModeName = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName")).trim() : "";

            String packingSlipNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim() : "";
            String packingSlipDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim() : "";
            // Defaults to 1 in this path, and this value is sent.
            int transportModeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim()) : 1;
            String paymentDueDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim() : "";

            int customerPartyId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                customerPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim());
            }

            final int customerPartyLocationId = (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim()) : -1;
            // A blank GSTN falls back to the same fixed placeholder as in postDataToServer.
            final String customerLocationGSTN = (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim() : "24XXXXXXXXXXXXX";
            int salesExecutiveId = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim()) : -1;
            String salesOrderRefNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim() : "";
            String salesReturnReasonRemarks = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim() : "";

            double subTotalAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim()) : 0;
            double totalAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim()) : 0;
            double discountAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim()) : 0;
            double taxableAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim()) : 0;
            double geoLocationLat = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim()) : 0;

            double geoLocationLng = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim()) : 0;
            final String geoLocationDesc = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim() : "";

            // The beat comes from the master row's own BeatID column here, not from
            // BeatRetailerMaster.
            final String beatId = (dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID")).trim() : "";
            // TCS rate and amount feed the grand total below and are also sent unchanged.
            double tCSRate = (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim()) : 0;
            double tCSAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim()) : 0;
            // sessionId and sessionDesc hold the sales channel id and name; the id is parsed to an
            // int before the call.
            String sessionId = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim() : "";
            String sessionDesc = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim() : "";


            ArrayList<SalesInvoiceTrans> productList = new ArrayList<>();
            // Reads every line row of this invoice. Each row's Id column then links the line to
            // its tax, batch, discount and scheme rows.
            String querySales = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForSales = WBTea.mDBAdapter.read(querySales);
            if (dataHolderForSales != null && dataHolderForSales.getmRow() != null && dataHolderForSales.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForSales.getmRow().size(); i++) {
                    SalesInvoiceTrans product = new SalesInvoiceTrans();
                    if (dataHolderForSales.getmRow().get(i).get("SrNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")) {
                        product.setSrNo(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("SrNo")).trim()));
                    } else {
                        product.setSrNo(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ProductID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        product.setProductId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        product.setProductId(0);
                    }
                    // The name comes from SalesProductMaster; with no matching product it is left
                    // unset.
                    String queryForMaster = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + product.getProductId() + "'";
                    DataHolder dataHolderForMaster = WBTea.mDBAdapter.read(queryForMaster);
                    if (dataHolderForMaster != null && dataHolderForMaster.getmRow() != null && dataHolderForMaster.getmRow().size() > 0) {
                        if (dataHolderForMaster.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(dataHolderForMaster.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                            product.setProductName(String.valueOf(dataHolderForMaster.getmRow().get(0).get("ProductDescription")).trim());
                        } else {
                            product.setProductName("");
                        }
                    }

                    if (dataHolderForSales.getmRow().get(i).get("PID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")) {
                        product.setpID(String.valueOf(dataHolderForSales.getmRow().get(i).get("PID")).trim());
                    } else {
                        product.setpID("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ProductType") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        product.setProductType(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        product.setProductType(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")) {
                        product.setParentProductId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentProductID")).trim()));
                    } else {
                        product.setParentProductId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("FreeQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")) {
                        product.setFreeQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQty")).trim()));
                    } else {
                        product.setFreeQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    } else {
                        product.setUnitIdOfFreeQty(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")) {
                        product.setInvoiceQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQty")).trim()));
                    } else {
                        product.setInvoiceQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    } else {
                        product.setUnitIdOfInvoiceQty(0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("Rate") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")) {
                        product.setRate(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("Rate")).trim()));
                    } else {
                        product.setRate(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("MRP") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")) {
                        product.setMRP(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP")).trim()));
                    } else {
                        product.setMRP(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")) {
                        product.setProductAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductAmount")).trim()));
                    } else {
                        product.setProductAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TD") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")) {
                        product.setTD(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TD")).trim()));
                    } else {
                        product.setTD(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")) {
                        product.setTAXDisc(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TAXDiscount")).trim()));
                    } else {
                        product.setTAXDisc(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                        product.setDiscAmt(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DiscountAmount")).trim()));
                    } else {
                        product.setDiscAmt(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("Taxable") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")) {
                        product.setTaxable(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("Taxable")).trim()));
                    } else {
                        product.setTaxable(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")) {
                        product.setBatchRequired(Boolean.parseBoolean(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchRequired")).trim()));
                    } else {
                        product.setBatchRequired(false);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("BatchNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        product.setBatchNo(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        product.setBatchNo("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("BatchQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        product.setBatchQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        product.setBatchQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")) {
                        product.setParentBatchNo(String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentBatchNo")).trim());
                    } else {
                        product.setParentBatchNo("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")) {
                        product.setmRPPerKG(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRPPerKG")).trim()));
                    } else {
                        product.setmRPPerKG(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("UnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        product.setUnitId(0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        product.setPackTypesID(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        product.setPackTypesID(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        product.setPackTypesName(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        product.setPackTypesName("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        product.setPackSizeID(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        product.setPackSizeID(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackSize") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        product.setPackSize(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        product.setPackSize(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        product.setPackUnitId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        product.setPackUnitId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("IsFree") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")) {
                        product.setFree(Boolean.parseBoolean(String.valueOf(dataHolderForSales.getmRow().get(i).get("IsFree")).trim()));
                    } else {
                        product.setFree(false);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        product.setRebateQuantity(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        product.setRebateQuantity(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        product.setRebateQuantity(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        product.setRebateQuantity(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateRate") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")) {
                        product.setRebateRate(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateRate")).trim()));
                    } else {
                        product.setRebateRate(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")) {
                        product.setRebateAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateAmount")).trim()));
                    } else {
                        product.setRebateAmount(0.0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("UOMId") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")) {
                        product.setUOMId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("UOMId")).trim()));
                    } else {
                        product.setUOMId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                        product.setTotalAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TotalAmount")).trim()));
                    } else {
                        product.setTotalAmount(0.0);
                    }
                    // From here on the lines carry the price-basis flag and the margin and GST
                    // percentages and amounts, which postDataToServer's lines do not set.
                    if (dataHolderForSales.getmRow().get(i).get("MRP_NRPBased") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP_NRPBased")).trim().equalsIgnoreCase("")) {
                        product.setMRPNRPBased(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP_NRPBased")).trim()));
                    } else {
                        product.setMRPNRPBased(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RetailerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setRetailerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerPercentage")).trim()));
                    } else {
                        product.setRetailerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RetailerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerAmount")).trim().equalsIgnoreCase("")) {
                        product.setRetailerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerAmount")).trim()));
                    } else {
                        product.setRetailerAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DealerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setDealerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerPercentage")).trim()));
                    } else {
                        product.setDealerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DealerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerAmount")).trim().equalsIgnoreCase("")) {
                        product.setDealerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerAmount")).trim()));
                    } else {
                        product.setDealerAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage")).trim().equalsIgnoreCase("")) {
                        product.setSuperStockistPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage")).trim()));
                    } else {
                        product.setSuperStockistPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("SuperStockistAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistAmount")).trim().equalsIgnoreCase("")) {
                        product.setSuperStockistAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistAmount")).trim()));
                    } else {
                        product.setSuperStockistAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("CNFPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFPercentage")).trim().equalsIgnoreCase("")) {
                        product.setCNFPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFPercentage")).trim()));
                    } else {
                        product.setCNFPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("CNFAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFAmount")).trim().equalsIgnoreCase("")) {
                        product.setCNFAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFAmount")).trim()));
                    } else {
                        product.setCNFAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage")).trim().equalsIgnoreCase("")) {
                        product.setGSTCompanyPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage")).trim()));
                    } else {
                        product.setGSTCompanyPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount")).trim().equalsIgnoreCase("")) {
                        product.setGSTCompanyAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount")).trim()));
                    } else {
                        product.setGSTCompanyAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setGSTRetailerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage")).trim()));
                    } else {
                        product.setGSTRetailerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount")).trim().equalsIgnoreCase("")) {
                        product.setGSTRetailerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount")).trim()));
                    } else {
                        product.setGSTRetailerAmount(0.0);
                    }

                    // Line-level taxes are the rows that match both this invoice and this line's
                    // Id. A null Id is concatenated as the text null.
                    ArrayList<Tax> taxArrayList = new ArrayList<>();
                    String queryForProductTaxTrans = "SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                    DataHolder dataHolderForProductTaxTrans = WBTea.mDBAdapter.read(queryForProductTaxTrans);
                    if (dataHolderForProductTaxTrans != null && dataHolderForProductTaxTrans.getmRow() != null && dataHolderForProductTaxTrans.getmRow().size() > 0) {
                        for (int j = 0; j < dataHolderForProductTaxTrans.getmRow().size(); j++) {
                            Tax taxForProductTaxTrans = new Tax();
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxId(Integer.parseInt(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxId(0);
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxName(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName")).trim());
                            } else {
                                taxForProductTaxTrans.setTaxName("");
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxAmount(0.0);
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxPercentage(0.0);
                            }
                            taxArrayList.add(taxForProductTaxTrans);
                        } //end for
                    } //end if
                    product.setTaxes(taxArrayList);

                    ArrayList<Batch> batchArrayList = new ArrayList<>();
                    // Batches are matched on invoice, product and line Id together.
                    String queryForBatchTrans = "SELECT * FROM InvoiceProductBatchTrans WHERE InvoiceId ='" + invoiceId + "' AND ProductID ='" + product.getProductId() + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                    DataHolder dataHolderForBatchTrans = WBTea.mDBAdapter.read(queryForBatchTrans);
                    if (dataHolderForBatchTrans != null && dataHolderForBatchTrans.getmRow() != null && dataHolderForBatchTrans.getmRow().size() > 0) {
                        for (int k = 0; k < dataHolderForBatchTrans.getmRow().size(); k++) {
                            Batch batch = new Batch();
                            if (dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceSrNo(Integer.parseInt(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo")).trim()));
                            } else {
                                batch.setInvoiceSrNo(0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ProductID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ProductID")).trim().equalsIgnoreCase("")) {
                                batch.setProductId(Integer.parseInt(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ProductID")).trim()));
                            } else {
                                batch.setProductId(0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("PID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("PID")).trim().equalsIgnoreCase("")) {
                                batch.setPID(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("PID")).trim());
                            } else {
                                batch.setPID("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchID")).trim().equalsIgnoreCase("")) {
                                batch.setBatchId(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchID")).trim());
                            } else {
                                batch.setBatchId("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchNo") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchNo")).trim().equalsIgnoreCase("")) {
                                batch.setBatchNo(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchNo")).trim());
                            } else {
                                batch.setBatchNo("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchQty") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchQty")).trim().equalsIgnoreCase("")) {
                                batch.setBatchQty(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchQty")).trim()));
                            } else {
                                batch.setBatchQty(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("MRP") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("MRP")).trim().equalsIgnoreCase("")) {
                                batch.setMRP(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("MRP")).trim()));
                            } else {
                                batch.setMRP(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("Rate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("Rate")).trim().equalsIgnoreCase("")) {
                                batch.setRate(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("Rate")).trim()));
                            } else {
                                batch.setRate(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceRate(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate")).trim()));
                            } else {
                                batch.setInvoiceRate(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate")).trim().equalsIgnoreCase("")) {
                                batch.setManufactureDate(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate")).trim());
                            } else {
                                batch.setManufactureDate("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate")).trim().equalsIgnoreCase("")) {
                                batch.setExpiryDate(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate")).trim());
                            } else {
                                batch.setExpiryDate("");
                            }
                            batchArrayList.add(batch);
                        } // end for
                    } // end if
                    product.setBatchs(batchArrayList);

                    ArrayList<Discount> discountArrayList = new ArrayList<>();
                    // Discounts and schemes are looked up only when the line has a non-blank Id;
                    // otherwise the line gets empty lists.
                    if (dataHolderForSales.getmRow().get(i).get("Id") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        String queryForProductDiscountTrans = "SELECT * FROM InvoiceProductDiscountTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                        DataHolder dataHolderForProductDiscountTrans = WBTea.mDBAdapter.read(queryForProductDiscountTrans);
                        if (dataHolderForProductDiscountTrans != null && dataHolderForProductDiscountTrans.getmRow() != null && dataHolderForProductDiscountTrans.getmRow().size() > 0) {
                            for (int l = 0; l < dataHolderForProductDiscountTrans.getmRow().size(); l++) {
                                Discount discountForProductDiscountTrans = new Discount();

                                // The table's DiscountName is stored as the discount's
                                // particulars.
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setParticulars(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName")).trim());
                                } else {
                                    discountForProductDiscountTrans.setParticulars("");
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setDiscountRate(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setDiscountRate(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setDiscountPercentage(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setAmount(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setAmount(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setSchemeType(Integer.parseInt(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setSchemeType(0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setSchemeId(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId")).trim());
                                } else {
                                    discountForProductDiscountTrans.setSchemeId("");
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.seteRPSchemeCode(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode")).trim());
                                } else {
                                    discountForProductDiscountTrans.seteRPSchemeCode("");
                                }


                                discountArrayList.add(discountForProductDiscountTrans);
                            } //end for
                        } //end if
                    } // end if
                    product.setDiscounts(discountArrayList);

                    ArrayList<InvoiceSchemeTrans> invoiceSchemeTransArrayList = new ArrayList<>();
                    if (dataHolderForSales.getmRow().get(i).get("Id") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        String queryForInvoiceSchemeTrans = "SELECT * FROM InvoiceProductSchemeTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                        DataHolder dataHolderForInvoiceSchemeTrans = WBTea.mDBAdapter.read(queryForInvoiceSchemeTrans);
                        if (dataHolderForInvoiceSchemeTrans != null && dataHolderForInvoiceSchemeTrans.getmRow() != null && dataHolderForInvoiceSchemeTrans.getmRow().size() > 0) {
                            for (int m = 0; m < dataHolderForInvoiceSchemeTrans.getmRow().size(); m++) {
                                InvoiceSchemeTrans invoiceSchemeTransForInvoiceSchemeTrans = new InvoiceSchemeTrans();
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeId(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeId("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeType(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeType(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductId(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductId(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQty(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQty(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeProductEligibleQty(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeProductEligibleQty(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnit(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnit(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnitName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnitName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.seteRPSchemeCode(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.seteRPSchemeCode("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setEligibleDiscountAmount(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setEligibleDiscountAmount(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountAmount(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountAmount(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountPercentage(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setMasterScheme(Boolean.parseBoolean(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setMasterScheme(false);
                                }
                                invoiceSchemeTransArrayList.add(invoiceSchemeTransForInvoiceSchemeTrans);
                            } //end for
                        } // end if
                    } // end if
                    product.setSchemes(invoiceSchemeTransArrayList);
                    productList.add(product);
                } //end for
            } //end if

            // Pending P-on-P rows stored with this invoice. They are sent as POnPScheme JSON and,
            // after a success, may be copied into PendingConsumptionDetailsOfParty.
            ArrayList<POnPSchemeTrans> pendingPonPSelected = new ArrayList<>();
            String queryForPendingPOnPScheme = "SELECT * FROM PendingConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForQueryForPendingPOnPScheme = WBTea.mDBAdapter.read(queryForPendingPOnPScheme);
            if (dataHolderForQueryForPendingPOnPScheme != null && dataHolderForQueryForPendingPOnPScheme.getmRow() != null && dataHolderForQueryForPendingPOnPScheme.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForQueryForPendingPOnPScheme.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }
                    pendingPonPSelected.add(pOnPSchemeTrans);
                } //end for
            } //end if

            // Applied consumption rows of this invoice. After a success, whether there are any
            // decides if the pending consumption rows of the party pair are deleted or new ones
            // inserted.
            ArrayList<POnPSchemeTrans> appliedPonP = new ArrayList<>();
            String queryForConsumptionDetailsOfPartyTrans = "SELECT * FROM ConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForConsumptionDetailsOfPartyTrans = WBTea.mDBAdapter.read(queryForConsumptionDetailsOfPartyTrans);
            if (dataHolderForConsumptionDetailsOfPartyTrans != null && dataHolderForConsumptionDetailsOfPartyTrans.getmRow() != null && dataHolderForConsumptionDetailsOfPartyTrans.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForConsumptionDetailsOfPartyTrans.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }
                    appliedPonP.add(pOnPSchemeTrans);
                } //end for
            } //end if


            // Collects payment details by mode name, compared case-insensitively with the cash,
            // cheque, e-payment and debit labels. A later row of the same mode overwrites the
            // earlier values instead of adding to them. Example: two cash rows of 100 and 50 leave
            // cashAmount at 50.
            String queryForInvoicePaymentTrans = "SELECT * FROM InvoicePaymentTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForInvoicePayment = WBTea.mDBAdapter.read(queryForInvoicePaymentTrans);
            // Amounts start at 0 and texts empty, and that is what the request sends for any mode
            // with no payment row.
            double debitAmount = 0, cashAmount = 0, chequeAmount = 0, eDebitAmount = 0;
            String chequeNo = "", chequeDate = "", bankName = "", eDebitBankRowName = "", eDebitReferenceNo = "", eDebitDate = "";
            if (dataHolderForInvoicePayment != null && dataHolderForInvoicePayment.getmRow() != null && dataHolderForInvoicePayment.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForInvoicePayment.getmRow().size(); i++) {
                    String paymentMode = (dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName")).trim() : "";
                    if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                if (dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    cashAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                if (dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    chequeAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim().equalsIgnoreCase("")) {
                                    chequeNo = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim();
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim().equalsIgnoreCase("")) {
                                    chequeDate = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim();
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                    bankName = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim();
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                    eDebitBankRowName = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim();
                                }

                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")) {
                                    eDebitReferenceNo = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim();
                                }

                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim().equalsIgnoreCase("")) {
                                    eDebitDate = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim();
                                }

                                if (dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    eDebitAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_debit))) {
                                if (dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    debitAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if
                    } //end if
                }
            } //end if

            // Each line, with its nested taxes, batches, discounts and schemes, is turned into
            // JSON by Gson and wrapped as {"Products":[...]}. With no lines productsJson stays
            // empty.
            String productsJson = "";
            if (productList.size() > 0) {
                JSONObject productsObject = new JSONObject();
                JSONArray productsArray = new JSONArray();
                try {
                    for (int i = 0; i < productList.size(); i++) {
                        Gson gson = new Gson();
                        String json = gson.toJson(productList.get(i));
                        productsArray.put(new JSONObject(json));
                    }
                    productsObject.put("Products", productsArray);
                    productsJson = productsObject.toString().trim(); // convert JSONObject to String
                    Logg.e("Product", "==>" + productsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            // Both scheme lists use the same wrapper key, POnPScheme. An empty list sends an empty
            // string, not an empty array.
            String pendingPOnPScheme = "";
            if (pendingPonPSelected.size() > 0) {
                JSONObject pOnPSchemeObject = new JSONObject();
                JSONArray pOnPSchemeArray = new JSONArray();
                try {
                    for (int i = 0; i < pendingPonPSelected.size(); i++) {
                        Gson gson = new Gson();
                        String json = gson.toJson(pendingPonPSelected.get(i));
                        pOnPSchemeArray.put(new JSONObject(json));
                    }
                    pOnPSchemeObject.put("POnPScheme", pOnPSchemeArray);
                    pendingPOnPScheme = pOnPSchemeObject.toString().trim(); // convert JSONObject to String
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            String appliedPOnPScheme = "";
            if (appliedPonP.size() > 0) {
                JSONObject pOnPSchemeObject = new JSONObject();
                JSONArray pOnPSchemeArray = new JSONArray();
                try {
                    for (int i = 0; i < appliedPonP.size(); i++) {
                        Gson gson = new Gson();
                        String json = gson.toJson(appliedPonP.get(i));
                        pOnPSchemeArray.put(new JSONObject(json));
                    }
                    pOnPSchemeObject.put("POnPScheme", pOnPSchemeArray);
                    appliedPOnPScheme = pOnPSchemeObject.toString().trim(); // convert JSONObject to String
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            // The grand total is recomputed from the header taxable amount and the invoice-level
            // taxes, not read from TotalAmount. A Tax whose amount is null is skipped.
            double totalTaxAmount = 0;
            for (int i = 0; i < taxes.size(); i++) {
                if (taxes.get(i).getTaxAmount() != null) {
                    totalTaxAmount = totalTaxAmount + taxes.get(i).getTaxAmount();
                }
            }
            // Example: taxable 1000.0 with taxes of 25.0 and 25.0 gives 1050.0.
            double finalGrandTotal = taxableAmount + totalTaxAmount;

            // TCS is added only when both the rate and the amount are positive. Example: rate 0.1
            // and amount 1.05 turn 1050.0 into 1051.05; a rate of 0 leaves 1050.0.
            if (tCSRate > 0 && tCSAmount > 0) {
                finalGrandTotal = finalGrandTotal + tCSAmount;
            }

            // roundOff is the signed difference between Double.valueOf of what roundOffConvert
            // returns and finalGrandTotal. It is sent in place of the stored RoundOffAmount.
            double roundOff = Double.valueOf(utils.roundOffConvert(finalGrandTotal)) - finalGrandTotal;
            ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();


            int sessionIdInInt = 0;
            // Same fallback as the sales order path: a non-numeric id becomes 0 and a blank one
            // stays 0.
            if (sessionId != null && !sessionId.equalsIgnoreCase("")) {
                try {
                    sessionIdInInt = Integer.parseInt(sessionId);
                } catch (NumberFormatException nfe) {
                    sessionIdInInt = 0;
                }
            }

            // Compared with postDataToServer, the type slot always gets the sales invoice code;
            // the type id, order reference, P-on-P JSON and payment details are filled in; and the
            // transport mode id replaces the fixed 1. Subtotal, total, discount and round-off are
            // rounded to two decimals through String.format and parsed back; the taxable amount is
            // not. Example: 123.456 becomes 123.46.
            Call<CreateInvoicePojo> callOfCreateInvoice = apiEndPoint.createInvoice(
                    enterpriseCode,
                    token,
                    secretKey,
                    "",
                    "",
                    taxString,
                    productsJson,
                    "{Charges:[]}",
                    0,
                    getString(R.string.lbl_code_sales_invoice_type),
                    1,
                    vendorPartyId,
                    vendorPartyLocationId,
                    customerPartyId,
                    String.valueOf(salesExecutiveId),
                    customerPartyLocationId,
                    customerPartyLocationId,
                    customerLocationGSTN,
                    vendorGSTN,
                    "",
                    invoiceTypeId,
                    yearKey,
                    "",
                    invoiceDate,
                    "",
                    "",
                    "",
                    Double.parseDouble(String.format("%.2f", subTotalAmount)),
                    Double.parseDouble(String.format("%.2f", totalAmount)),
                    taxableAmount,
                    Double.parseDouble(String.format("%.2f", discountAmount)),
                    Double.parseDouble(String.format("%.2f", roundOff)),
                    "",
                    "",
                    transportModeId,
                    "",
                    "",
                    "false",
                    "true",
                    geoLocationLat,
                    geoLocationLng,
                    geoLocationDesc,
                    salesOrderRefNo,
                    4,
                    pendingPOnPScheme,
                    appliedPOnPScheme,
                    paymentModeId,
                    debitAmount,
                    cashAmount,
                    chequeAmount,
                    chequeNo,
                    chequeDate,
                    bankName,
                    eDebitBankRowName,
                    eDebitReferenceNo,
                    eDebitDate,
                    eDebitAmount,
                    WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version),
                    beatId,
                    tCSRate,
                    tCSAmount,
                    provisionalInvoiceNo,
                    sessionIdInInt,
                    sessionDesc,
                    "",
                    platform);
            Logg.e("Customer Party Id", "==>" + customerPartyId);
            Logg.e("Invoice", "==>" + taxString);
            Logg.e("Products", "==>" + productsJson);
            Logg.e("PonPScheme", "==>" + pendingPOnPScheme);
            Logg.e("AppliedPOnP", "==>" + appliedPOnPScheme);
            Logg.e("SubTotalAmount", "==>" + String.format("%.2f", subTotalAmount));
            Logg.e("TotalAmount", "==>" + String.format("%.2f", totalAmount));
            Logg.e("TaxableAmount", "==>" + String.format("%.2f", taxableAmount));
            Logg.e("DiscountAmount", "==>" + String.format("%.2f", discountAmount));
            Logg.e("RoundoffAmount", "==>" + String.format("%.2f", roundOff));
            Logg.e("BeatId", "==>" + beatId);
            Logg.e("TCSRateonBill", "==>" + tCSRate);
            Logg.e("TCSonBill", "==>" + tCSAmount);
            Logg.e("ProvisionalInvoiceNo", "==>" + provisionalInvoiceNo);
            Logg.e("ModeOfPayments", "==>" + paymentModeId);
            Logg.e("DebitAmount", "==>" + debitAmount);
            Logg.e("CashAmount", "==>" + cashAmount);
            Logg.e("ChequeAmount", "==>" + chequeAmount);
            Logg.e("ChequeNo", "==>" + chequeNo);
            Logg.e("ChequeDate", "==>" + chequeDate);
            Logg.e("BankName", "==>" + bankName);
            Logg.e("EPaymentRowBankName", "==>" + eDebitBankRowName);
            Logg.e("EPaymentRefrenceNo", "==>" + eDebitReferenceNo);
            Logg.e("EPaymentDate", "==>" + eDebitDate);
            Logg.e("EPaymentAmount", "==>" + eDebitAmount);

            // Final copies so the anonymous callback can read them. The lists are the same objects
            // built above.
            final int finalVendorPartyId = vendorPartyId;
            final int finalCustomerPartyId = customerPartyId;
            final String finalInvoiceType = invoiceType;
            final ArrayList<POnPSchemeTrans> finalAppliedPonP = appliedPonP;
            final ArrayList<POnPSchemeTrans> finalPendingPonPSelected = pendingPonPSelected;
            callOfCreateInvoice.enqueue(new Callback<CreateInvoicePojo>() {
                @Override
                public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                    // These shadow the outer invoiceId and invoiceNo and will hold the server's
                    // ids. If a success response lacks them they stay empty, and the rows are
                    // rekeyed to the empty string.
                    String invoiceId = "", invoiceNo = "";
                    try {
                        // The post dialog closes as soon as any response arrives.
                        dialog.dismiss();
                        if (loaderDialogCopy.isShowing()) {
                            loaderDialogCopy.hide();
                        }

                        // Retrofit gives a null body for non-success HTTP statuses. That counts as
                        // one failed attempt and returns without a toast.
                        if (response.body() == null) { // main response
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );
                            return;
                        }

                        // A body without a message is handled the same way: the attempt is counted
                        // and the method returns.
                        if (response.body().getMessage() == null) { // message inner response
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );
                            return;
                        }

                        // -5 is stored the same way as a successful submission
                        if (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5) { // success

                            // Success: RetryCount is raised by one, as in the failure paths. Then
                            // the master row takes the new id and number and IsSubmit true.
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                invoiceId = response.body().getInvoiceEntryNumber().trim(); // InvoiceEntryNo
                                Logg.e("INVOICE_ENTRY_NUMBER", "==>" + invoiceId);
                            }
                            if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                invoiceNo = response.body().getInvoiceNumber().trim();
                                Logg.e("INVOICE_NUMBER", "==>" + invoiceNo);
                            }



                            // This and the updates that follow match the old id held in the
                            // captured holder, not invoiceId, so they can run in any order.
                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "InvoiceId",
                                            "InvoiceNumber",
                                            "IsSubmit",
                                            "RetryCount"
                                    },
                                    new String[]{
                                            invoiceId,
                                            invoiceNo,
                                            "true",
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "SalesInvoiceTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductBatchTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductDiscountTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductSchemeTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId,
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductTaxTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceTaxTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId,
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "PendingConsumptionDetailsOfPartyTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "ConsumptionDetailsOfPartyTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // If this invoice came with any applied consumption rows, every
                            // PendingConsumptionDetailsOfParty row for this vendor and customer
                            // pair is deleted. Otherwise each pending scheme entry is inserted
                            // there under a fresh random UUID and the new invoice id, with null
                            // fields stored as 0, 0.0 or an empty string.
                            if (finalAppliedPonP != null && finalAppliedPonP.size() > 0) {
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty",
                                        "PartyID =? AND CustomerPartyId =? ",
                                        new String[]{String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId)});
                            } else {
                                if (finalPendingPonPSelected != null && finalPendingPonPSelected.size() > 0) {
                                    for (int p = 0; p < finalPendingPonPSelected.size(); p++) {
                                        WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty",
                                                new String[]{
                                                        "Id",
                                                        "InvoiceId",
                                                        "ConsumptionCounter",
                                                        "SchemeId",
                                                        "SchemeNo",
                                                        "PartyID",
                                                        "CustomerPartyId",
                                                        "ConsumedQuantity",
                                                        "AppliedQuantity",
                                                        "ConsumedUnit"
                                                },
                                                new String[]{
                                                        UUID.randomUUID().toString(),
                                                        invoiceId,
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumptionCounter() != null ? finalPendingPonPSelected.get(p).getConsumptionCounter() : 0),
                                                        finalPendingPonPSelected.get(p).getSchemeId() != null ? finalPendingPonPSelected.get(p).getSchemeId() : "",
                                                        String.valueOf(finalPendingPonPSelected.get(p).getSchemeNo() != null ? finalPendingPonPSelected.get(p).getSchemeNo() : 0),
                                                        String.valueOf(finalVendorPartyId),
                                                        String.valueOf(finalCustomerPartyId),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumedQuantity() != null ? finalPendingPonPSelected.get(p).getConsumedQuantity() : 0.0),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getAppliedQuantity() != null ? finalPendingPonPSelected.get(p).getAppliedQuantity() : 0.0),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumedUnit() != null ? finalPendingPonPSelected.get(p).getConsumedUnit() : 0)
                                                });
                                    } //end for
                                } //end if
                            } //end if

                            //Invoice payment master and trans
                            String queryForInvoicePaymentMaster = "SELECT RetryCount FROM InvoicePaymentMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            // The payment master moves to the new id and is marked submitted. Its
                            // own RetryCount is raised by one in the same way.
                            DataHolder dataForInvoicePaymentMaster = WBTea.mDBAdapter.read(queryForInvoicePaymentMaster);
                            int retryForInvoicePaymentMaster = 0;
                            if (dataForInvoicePaymentMaster != null && dataForInvoicePaymentMaster.getmRow().size() > 0 && dataForInvoicePaymentMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryForInvoicePaymentMaster = Integer.parseInt(dataForInvoicePaymentMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentMaster",
                                    new String[]{
                                            "InvoiceId",
                                            "IsSubmit",
                                            "RetryCount"
                                    },
                                    new String[]{
                                            invoiceId,
                                            "true",
                                            String.valueOf(retryForInvoicePaymentMaster)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // Payment lines follow the master to the new id.
                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // Read after the rekey, so it looks rows up by the new id.
                            // sqlEscapeString adds the surrounding quotes and doubles any inner
                            // ones.
                            String queryForInvoicePaymentMasterFromDatabase = "SELECT * FROM InvoicePaymentMaster WHERE InvoiceId =" + DatabaseUtils.sqlEscapeString(invoiceId);
                            DataHolder dataHolderForInvoicePaymentMaster = WBTea.mDBAdapter.read(queryForInvoicePaymentMasterFromDatabase);
                            if (dataHolderForInvoicePaymentMaster != null && dataHolderForInvoicePaymentMaster.getmRow() != null && dataHolderForInvoicePaymentMaster.getmRow().size() > 0
                                    && response.body().getPaymentEntries() != null && response.body().getPaymentEntries().size() > 0) {
                                // For each server payment entry that has both an entry number and
                                // a mode, the first local payment row whose PaymentModeId equals
                                // the mode, ignoring case, gets the server's EntryNo and
                                // ReceiptNo, and then the inner loop stops. The local rows were
                                // read once before this loop, so the where clause uses each row's
                                // EntryNo as it was before these updates.
                                for (int q = 0; q < response.body().getPaymentEntries().size(); q++) {
                                    if (response.body().getPaymentEntries().get(q).getEntryNo() != null && !response.body().getPaymentEntries().get(q).getEntryNo().equalsIgnoreCase("") && response.body().getPaymentEntries().get(q).getModeOfPayment() != null && !response.body().getPaymentEntries().get(q).getModeOfPayment().equalsIgnoreCase("")) {
                                        for (int r = 0; r < dataHolderForInvoicePaymentMaster.getmRow().size(); r++) {
                                            if (dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId") != null && !String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim().equalsIgnoreCase("") && String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim().equalsIgnoreCase(response.body().getPaymentEntries().get(q).getModeOfPayment())) {
                                                WBTea.mDBAdapter.update(
                                                        "InvoicePaymentMaster",
                                                        new String[]{
                                                                "EntryNo",
                                                                "ReceiptNo"
                                                        },
                                                        new String[]{
                                                                response.body().getPaymentEntries().get(q).getEntryNo().trim(),
                                                                response.body().getPaymentEntries().get(q).getReceiptNo().trim()
                                                        },
                                                        "InvoiceId=? AND EntryNo=? AND PaymentModeId=? ",
                                                        new String[]{
                                                                invoiceId,
                                                                dataHolderForInvoicePaymentMaster.getmRow().get(r).get("EntryNo"),
                                                                String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim()
                                                        }
                                                );
                                                break;
                                            } //end if
                                        } //end for
                                    } //end if
                                } //end for
                            } //end if

                            // Reloads the list, which no longer contains this invoice.
                            updateUI("InvoiceMaster", finalInvoiceType, "");

                        } else if (response.body().getMessage().getResponseCode() == -6) {

                            // Code -6 records a failed attempt without a toast. It then resets
                            // RetryCount to 0 on other pending sales invoices that hold a pending
                            // consumption row with the same scheme, scheme number, party and
                            // customer as one of this invoice's applied rows.
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            if (finalAppliedPonP != null && finalAppliedPonP.size() > 0) {
                                for (int i = 0; i < finalAppliedPonP.size(); i++) {
                                    // An applied row is used only when its scheme id is non-blank
                                    // and its scheme number, party id and customer party id are
                                    // all present.
                                    if (finalAppliedPonP.get(i).getSchemeId() != null && !finalAppliedPonP.get(i).getSchemeId().trim().equalsIgnoreCase("")
                                            && finalAppliedPonP.get(i).getSchemeNo() != null
                                            && finalAppliedPonP.get(i).getPartyId() != null
                                            && finalAppliedPonP.get(i).getCustomerPartyId() != null) {

                                        // Reads every pending, valid, undeleted sales invoice once
                                        // per applied row. With a applied rows and b pending
                                        // invoices, that makes a times b consumption queries.
                                        String queryForInvoiceMasterPending = "SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND IsDelete ='false' AND IsValid ='true' ";
                                        DataHolder dataHolderForInvoicePending = WBTea.mDBAdapter.read(queryForInvoiceMasterPending);
                                        if (dataHolderForInvoicePending != null && dataHolderForInvoicePending.getmRow().size() > 0) {
                                            for (int j = 0; j < dataHolderForInvoicePending.getmRow().size(); j++) {
                                                if (dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId") != null && !dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId").equalsIgnoreCase("")) {
                                                    String queryForPendingPOnPScheme = "SELECT * FROM PendingConsumptionDetailsOfParty WHERE InvoiceId ='" + dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId") + "' AND SchemeId ='" + finalAppliedPonP.get(i).getSchemeId().trim() + "' AND SchemeNo ='" + finalAppliedPonP.get(i).getSchemeNo() + "' AND PartyID ='" + finalAppliedPonP.get(i).getPartyId() + "' AND CustomerPartyId ='" + finalAppliedPonP.get(i).getCustomerPartyId() + "'";
                                                    DataHolder dataHolderForPendingPOnPScheme = WBTea.mDBAdapter.read(queryForPendingPOnPScheme);
                                                    if (dataHolderForPendingPOnPScheme != null && dataHolderForPendingPOnPScheme.getmRow() != null && dataHolderForPendingPOnPScheme.getmRow().size() > 0) {

                                                        WBTea.mDBAdapter.update(
                                                                "InvoiceMaster",
                                                                new String[]{
                                                                        "RetryCount"
                                                                },
                                                                new String[]{
                                                                        String.valueOf(0)
                                                                },
                                                                "InvoiceId=?",
                                                                new String[]{dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId")}
                                                        );
                                                    } //end if
                                                } //end if
                                            } //end for
                                        } //end if
                                    } //end if
                                } //end for
                            } //end if
                        } else {

                            // Any other response code: one more attempt is counted and the
                            // server's message is shown.
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            Toast.showShortToast(PendingInvoicesActivity.this.mActivity, response.body().getMessage().getResponseMessage());
                        } //end if
                    } catch (Exception e) {
                        // An exception while handling the response, including one during the
                        // success updates, counts as a failed attempt. Updates already made are
                        // not undone.
                        e.printStackTrace();

                        if (loaderDialogCopy.isShowing()) {
                            loaderDialogCopy.hide();
                        }

                        String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                        DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                        int retryCountInteger = 0;
                        if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                            retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                        }

                        WBTea.mDBAdapter.update(
                                "InvoiceMaster",
                                new String[]{
                                        "RetryCount"
                                },
                                new String[]{
                                        String.valueOf(retryCountInteger)
                                },
                                "InvoiceId=?",
                                new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                        );
                        if (response.body() != null && response.body().getMessage() != null) {
                            Toast.showShortToast(PendingInvoicesActivity.this.mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } //end catch
                } //end onResponse

                @Override
                public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                    // No response arrived: the loader is hidden, the attempt is counted and the
                    // throwable's message is shown. The post dialog stays open.
                    Logg.e("FAIL", t.getMessage());
                    if (loaderDialogCopy.isShowing()) {
                        loaderDialogCopy.hide();
                    }

                    String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                    DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                    int retryCountInteger = 0;
                    if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                        retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                    }

                    WBTea.mDBAdapter.update(
                            "InvoiceMaster",
                            new String[]{
                                    "RetryCount"
                            },
                            new String[]{
                                    String.valueOf(retryCountInteger)
                            },
                            "InvoiceId=?",
                            new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                    );

                    Toast.showShortToast(PendingInvoicesActivity.this.mActivity, t.getMessage());
                }
            });
        }
    }

    /**
     * Builds a goods issue from the pending invoice, posts it to the server and
     * updates the local invoice records (ids, submit flag, retry count) with the result.
     */
    private void postGoodsIssueToServer(DataHolder mDataHolder, final Dialog mAlertDialog) {

        // The loader is shown at once and hidden in each callback path.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            String mEnterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String mSessionToken = SessionManager.getToken();
            String mSecretKey = SessionManager.getSecretKey();
            String mMobile = WBTea.res.getString(R.string.lbl_mobile);
            // Defaults used when a column is null or blank: empty strings, -1 ids and 0.0
            // coordinates.
            String mProvisionalInvoiceNo = "";
            String mInvoiceType = "";
            String mInvoiceDate = "";
            int mVendorPartyId = -1;
            String mVendorPartyName = "";
            int mVendorLocId = -1;
            int mCPId = -1;
            int mCPLocId = -1;
            int mOrderPartySalesExecutive = -1;
            String mYearKey = "";
            Double mLatitude = 0.0;
            Double mLongitude = 0.0;
            String mLocationName = "";
            String mChannelMasterId = "";
            String mChannelMasterName = "";
            String mProducts = "";
            // The local key, used only to read the line rows. Inside the response callback a
            // separate variable of the same name holds the server's goods issue id, and the old
            // key is read from the holder.
            final String mInvoiceId;
            if (mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                mProvisionalInvoiceNo = String.valueOf(mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                mInvoiceId = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).trim();
            } else {
                mInvoiceId = "";
            }

            String mInvoiceTypeId;
            if (mDataHolder.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                mInvoiceType = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceType")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")) {
                mInvoiceTypeId = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceTypeId")).trim();
            }

            String mEntryDate;
            if (mDataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                mEntryDate = String.valueOf(mDataHolder.getmRow().get(0).get("EntryDate")).trim();
            }

            String mInvoiceNumber;
            if (mDataHolder.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
                mInvoiceNumber = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceNumber")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")) {
                mInvoiceDate = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceDate")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("YearKey") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")) {
                mYearKey = String.valueOf(mDataHolder.getmRow().get(0).get("YearKey")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                mVendorPartyId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) {
                mVendorPartyName = String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyName")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")) {
                mVendorLocId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                mCPId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) {
                mCPLocId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyLocationId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                mOrderPartySalesExecutive = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationLat") != null && !mDataHolder.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
                mLatitude = Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationLat")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationLng") != null && !mDataHolder.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
                mLongitude = Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationLng")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationDesc") != null && !mDataHolder.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
                mLocationName = String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationDesc")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("SalesChannelID") != null && !mDataHolder.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) {
                mChannelMasterId = String.valueOf(mDataHolder.getmRow().get(0).get("SalesChannelID")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("SalesChannelName") != null && !mDataHolder.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")) {
                mChannelMasterName = String.valueOf(mDataHolder.getmRow().get(0).get("SalesChannelName")).trim();
            }

            List<SalesInvoiceTrans> mSalesInvoiceTransList = new ArrayList<>();
            // Line rows for the goods issue, keyed by the quote-escaped local id. Here the product
            // name comes from the row's own ProductName column, not from SalesProductMaster.
            String transactionQuery = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + mInvoiceId.replace("'", "''") + "'";
            DataHolder mSalesInvoiceTransDataHolder = WBTea.mDBAdapter.read(transactionQuery);
            if (mSalesInvoiceTransDataHolder != null && mSalesInvoiceTransDataHolder.getmRow() != null && mSalesInvoiceTransDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < mSalesInvoiceTransDataHolder.getmRow().size(); i++) {
                    SalesInvoiceTrans mSalesInvoiceTrans = new SalesInvoiceTrans();
                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setSrNo(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo")).trim()));
                    } else {
                        mSalesInvoiceTrans.setSrNo(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductName(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName")).trim());
                    } else {
                        mSalesInvoiceTrans.setProductName("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setpID(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID")).trim());
                    } else {
                        mSalesInvoiceTrans.setpID("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductType(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductType(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setParentProductId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setParentProductId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setFreeQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setFreeQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitIdOfFreeQty(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setInvoiceQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setInvoiceQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitIdOfInvoiceQty(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRate(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRate(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setMRP(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP")).trim()));
                    } else {
                        mSalesInvoiceTrans.setMRP(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductAmount(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTD(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTD(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTAXDisc(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTAXDisc(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setDiscAmt(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setDiscAmt(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTaxable(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTaxable(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchRequired(Boolean.parseBoolean(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired")).trim()));
                    } else {
                        mSalesInvoiceTrans.setBatchRequired(false);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchNo(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        mSalesInvoiceTrans.setBatchNo("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setBatchQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setParentBatchNo(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo")).trim());
                    } else {
                        mSalesInvoiceTrans.setParentBatchNo("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setmRPPerKG(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG")).trim()));
                    } else {
                        mSalesInvoiceTrans.setmRPPerKG(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackTypesID(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackTypesID(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackTypesName(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        mSalesInvoiceTrans.setPackTypesName("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackSizeID(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackSizeID(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackSize(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackSize(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackUnitId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackUnitId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setFree(Boolean.parseBoolean(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree")).trim()));
                    } else {
                        mSalesInvoiceTrans.setFree(false);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateQuantity(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateQuantity(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateRate(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateRate(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateAmount(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUOMId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUOMId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTotalAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTotalAmount(0d);
                    }

                    mSalesInvoiceTransList.add(mSalesInvoiceTrans);
                }
            }

            // The request carries six keys per line, and the other columns loaded above are not
            // sent. Example line:
            // {"SrNo":1,"ProductId":17,"ProductName":"A","ProductDescription":"A","BatchNo":"","IssueQty":2.0}.
            // IssueQty comes from InvoiceQty, and the name fills both the name and the
            // description.
            if (mSalesInvoiceTransList.size() > 0) {
                List<SalesInvoiceTrans> mProductList = mSalesInvoiceTransList;
                JSONObject salesItems = new JSONObject();
                JSONArray productsArray = new JSONArray();

                JSONObject mProductDetails;
                try {
                    for (int b = 0; b < mProductList.size(); b++) {
                        mProductDetails = new JSONObject();
                        if (mProductList.get(b).getSrNo() != null) {
                            mProductDetails.put("SrNo", mProductList.get(b).getSrNo());
                        } else {
                            // Falls back to the one-based position when the getter returns null.
                            mProductDetails.put("SrNo", (b + 1));
                        }
                        if (mProductList.get(b).getProductId() != null) {
                            mProductDetails.put("ProductId", mProductList.get(b).getProductId());
                        } else {
                            mProductDetails.put("ProductId", "");
                        }
                        if (mProductList.get(b).getProductName() != null && !mProductList.get(b).getProductName().equalsIgnoreCase("")) {
                            mProductDetails.put("ProductName", mProductList.get(b).getProductName());
                            mProductDetails.put("ProductDescription", mProductList.get(b).getProductName());
                        } else {
                            mProductDetails.put("ProductName", "");
                            mProductDetails.put("ProductDescription", "");
                        }
                        if (mProductList.get(b).getBatchNo() != null && !mProductList.get(b).getBatchNo().equalsIgnoreCase("")) {
                            mProductDetails.put("BatchNo", mProductList.get(b).getBatchNo());
                        } else {
                            mProductDetails.put("BatchNo", "");
                        }
                        if (mProductList.get(b).getInvoiceQty() != null) {
                            mProductDetails.put("IssueQty", mProductList.get(b).getInvoiceQty().doubleValue());
                        } else {
                            mProductDetails.put("IssueQty", 0.0);
                        }
                        productsArray.put(mProductDetails);
                    }
                    salesItems.put("Products", productsArray);

                    // Stays empty when there are no lines or a JSONException occurs.
                    mProducts = salesItems.toString().trim();
                    Logg.e("Product", "==>" + mProducts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A sales channel id that is not a number is sent as 0
            int mChannelId = 0;
            if (mChannelMasterId != null && !mChannelMasterId.equalsIgnoreCase("")) {
                try {
                    mChannelId = Integer.parseInt(mChannelMasterId);
                } catch (NumberFormatException e) {
                    mChannelId = 0;
                }
            }

            // The customer location id fills both location slots, the sales executive id is sent
            // as text, and the device tag is the same offline tag the invoice paths build.
            final Call<CreateGoodsIssuePojo> goodsIssueCall = RetrofitClient.getApiEndPoint().createGoodsIssue(mEnterpriseCode, mSessionToken, mSecretKey, mInvoiceDate, "", "", mProducts, mVendorPartyId, mVendorLocId, 4, mCPId, mCPLocId, mCPLocId, "" + mOrderPartySalesExecutive, mYearKey, mLatitude, mLongitude, mLocationName, mChannelId, mChannelMasterName, mProvisionalInvoiceNo, WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version), mMobile);
            Logg.e("Customer Party Id", "==>" + mCPId);
            Logg.e("Products", "==>" + mProducts);
            Logg.e("ProvisionalInvoiceNo", "==>" + mProvisionalInvoiceNo);
            // Final copy of the type, so the callback can pass it to updateUI.
            final String mInvoiceTypeFinal = mInvoiceType;
            goodsIssueCall.enqueue(new Callback<CreateGoodsIssuePojo>() {
                @Override
                public void onResponse(Call<CreateGoodsIssuePojo> call, Response<CreateGoodsIssuePojo> response) {
                    try {
                        // Any response closes the post dialog; onFailure does not.
                        mAlertDialog.dismiss();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Codes 1 and -5 run the same steps: RetryCount plus one, the
                                // master row rekeyed to the goods issue id with its issue number
                                // and IsSubmit true, and SalesInvoiceTrans moved to the new id. No
                                // other child table is changed in this path.
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    String mInvoiceId = "";
                                    String mInvoiceNumber = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        mInvoiceId = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + mInvoiceId);
                                    }
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        mInvoiceNumber = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + mInvoiceNumber);
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{mInvoiceId, mInvoiceNumber, "true", String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{mInvoiceId}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    updateUI("InvoiceMaster", mInvoiceTypeFinal, "");
                                } else if (response.body().getMessage().getResponseCode() == -5) {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    String mInvoiceId = "";
                                    String mInvoiceNumber = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        mInvoiceId = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + mInvoiceId);
                                    }
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        mInvoiceNumber = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + mInvoiceNumber);
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{mInvoiceId, mInvoiceNumber, "true", String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{mInvoiceId}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    updateUI("InvoiceMaster", mInvoiceTypeFinal, "");
                                } else if (response.body().getMessage().getResponseCode() == -6) {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                } else {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                // A body without a message: RetryCount goes up by one, and the
                                // HTTP status message from Retrofit's response.message() is shown.
                                int mRetry = 0;
                                DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                    mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                }
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                Toast.showShortToast(mActivity, response.message());
                            }
                        } else {
                            // No body, as on an HTTP error status: handled the same way.
                            int mRetry = 0;
                            DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                            if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                            }
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                            Toast.showShortToast(mActivity, response.message());
                        }
                    } catch (Exception e) {
                        // Exception while handling the response: the loader is hidden, the attempt
                        // is counted, and the server's message is shown if the body had one.
                        e.printStackTrace();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        int mRetry = 0;
                        DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                        if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                            mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                        }
                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                        if (response.body() != null && response.body().getMessage() != null) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CreateGoodsIssuePojo> call, Throwable t) {
                    // No response arrived: the attempt is counted and the throwable's message is
                    // shown. The post dialog stays open.
                    Logg.e("FAIL", t.getMessage());
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    int mRetry = 0;
                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                    }
                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
	
	
	
	/**
	 * Opens the detail screen for the tapped row. The row's InvoiceEntryNumber holds the local
	 * InvoiceId copied in doInBackground and is passed as SalesInvoiceId. For the goods issue
	 * label it goes as GoodsIssueId to GoodsIssueDetailActivity instead. A label matching none of
	 * the five adds no type extra, and a row with a blank id opens nothing.
	 */
	private void viewDocument(int pos, String type) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			Intent salesInvoiceDetailIntent = new Intent(mActivity, SalesInvoiceDetailActivity.class);
			salesInvoiceDetailIntent.putExtra("SalesInvoiceId", filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber());
			if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_invoice)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_invoice));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_order)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_order));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_replacement)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_replacement));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_return)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_return));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_goods_issue))) {
				// The Intent is replaced, so the SalesInvoiceId extra added above is not carried
				// over.
				salesInvoiceDetailIntent = new Intent(mActivity, GoodsIssueDetailActivity.class);
				salesInvoiceDetailIntent.putExtra("GoodsIssueId", filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber());
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_goods_issue));
			}
			
			mActivity.startActivity(salesInvoiceDetailIntent);
		}
	}
	
	
	
	
	
	
	/**
	 * Re-reads the master row by the tapped row's id, still requiring IsSubmit and IsDelete false
	 * and the current type, so a row submitted or deleted since the last load is not posted again.
	 * IsValid is not tested here. The whole result goes to openPostDialog, and the upload methods
	 * read only its first row.
	 */
	private void postDocument(int pos) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			
			DataHolder invoiceMasterDataHolder = null;
			invoiceMasterDataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND InvoiceId ='" + filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim() + "' AND InvoiceType ='" + documentCode + "'");
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow().size()>0)
				openPostDialog(invoiceMasterDataHolder);
			
		}
	}
	
	
	
	
	
	
	
	/**
	 * Soft-deletes the tapped row after the same re-read as postDocument. Only when update returns
	 * something other than -1 does it show the toast, close the dialog and reload; otherwise the
	 * dialog stays open.
	 */
	private void deleteDocument(int pos, Dialog dialog) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			
			DataHolder invoiceMasterDataHolder = null;
			invoiceMasterDataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND InvoiceId ='" + filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim() + "' AND InvoiceType ='" + documentCode + "'");
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow().size()>0) {
				// Documents are soft-deleted by flagging IsDelete
				if (WBTea.mDBAdapter.update("InvoiceMaster",
						new String[]{"IsDelete"},
						new String[]{"true"},
						"InvoiceId=?",
						new String[]{invoiceMasterDataHolder.getmRow().get(0).get("InvoiceId")}) != -1) {
					
					Toast.showShortToast(mActivity, "Document Deleted Successfully");
					dialog.dismiss();
					// Reloads through the 300 ms delay task. IsDelete true keeps the row out of
					// the next query.
					new PendingInvoiceProcessing().execute();
				}

			}
		}
	}
	
	
	
	
	
	
	/**
	 * Loads every pending row for documentCode off the UI thread into salesInvoiceList, then
	 * builds a fresh adapter on the UI thread. documentCode is read when doInBackground runs, not
	 * when the task was created.
	 */
	private class InvoiceHolderProcessing extends AsyncTask<Void, Void, Boolean> {
		private CustomLoaderDialog mCustomLoaderDialog;
		
		protected void onPreExecute() {
			// Runs on the UI thread before the background work. The loader stays up until
			// onPostExecute.
			mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
			mCustomLoaderDialog.show(false);
		}
		
		protected Boolean doInBackground(Void... params) {
			// The same filters as the existence check in getPendingInvoiceList but without LIMIT,
			// so every pending, valid row of this type is loaded.
			String invoiceMasterQry = "SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' AND InvoiceType ='" + documentCode + "'";
			DataHolder invoiceMasterDataHolder = WBTea.mDBAdapter.read(invoiceMasterQry);
			// The field gets a new list from the worker thread. The displayed list still points to
			// the previous object until onPostExecute creates a new adapter.
			salesInvoiceList = new ArrayList<>();
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow() != null && invoiceMasterDataHolder.getmRow().size()>0) {
				for (int m_pos=0; m_pos<invoiceMasterDataHolder.getmRow().size(); m_pos++) {
					Invoice mInvoice = new Invoice();
					// Each row maps column names to values. The cast expects DataHolder to return
					// LinkedHashMap rows; any other map type would throw ClassCastException.
					LinkedHashMap row = (LinkedHashMap) invoiceMasterDataHolder.getmRow().get(m_pos);
					
					if (row.get("InvoiceId") != null && !String.valueOf(row.get("InvoiceId")).trim().equalsIgnoreCase("")) {
						// The local InvoiceId is stored as the entry number, and viewDocument,
						// postDocument and deleteDocument use it to find the row again.
						mInvoice.setInvoiceEntryNumber(String.valueOf(row.get("InvoiceId")).trim());
					} else {
						mInvoice.setInvoiceEntryNumber("");
					}

//				    InvoiceType
					if (row.get("InvoiceType") != null && !String.valueOf(row.get("InvoiceType")).trim().equalsIgnoreCase("")) {
						mInvoice.setInvoiceType(String.valueOf(row.get("InvoiceType")).trim());
					} else {
						mInvoice.setInvoiceType("");
					}
					
					if (row.get("EntryDate") != null && !String.valueOf(row.get("EntryDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setEntryDate(String.valueOf(row.get("EntryDate")).trim());
					} else {
						mInvoice.setEntryDate("");
					}
					
					// Submitted documents show the final invoice number, others the provisional one
					if (row.get("IsSubmit") != null && !String.valueOf(row.get("IsSubmit")).trim().equalsIgnoreCase("")) {
						// The query only loads rows with IsSubmit 'false', so for the rows read
						// here the provisional number is the one shown.
						if (Boolean.parseBoolean(String.valueOf(row.get("IsSubmit")).trim())) {
							if (row.get("InvoiceNumber") != null && !String.valueOf(row.get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
								mInvoice.setInvoiceNumber(String.valueOf(row.get("InvoiceNumber")).trim());
							} else {
								mInvoice.setInvoiceNumber("");
							}
						} else {
							if (row.get("ProvisionalInvoiceNo") != null && !String.valueOf(row.get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
								mInvoice.setInvoiceNumber(String.valueOf(row.get("ProvisionalInvoiceNo")).trim());
							} else {
								mInvoice.setInvoiceNumber("");
							}
						}
					} else {
						if (row.get("ProvisionalInvoiceNo") != null && !String.valueOf(row.get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
							mInvoice.setInvoiceNumber(String.valueOf(row.get("ProvisionalInvoiceNo")).trim());
						} else {
							mInvoice.setInvoiceNumber("");
						}
					}
					
					if (row.get("InvoiceDate") != null && !String.valueOf(row.get("InvoiceDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setInvoiceDate(String.valueOf(row.get("InvoiceDate")).trim());
					} else {
						mInvoice.setInvoiceDate("");
					}
					
					if (row.get("CreatedDate") != null && !String.valueOf(row.get("CreatedDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setCreatedDate(String.valueOf(row.get("CreatedDate")).trim());
						// CreatedDate is parsed with the shared date-time format for sorting. A
						// parse failure is printed and leaves the sorting date unset. A blank
						// CreatedDate gets the current time, which sorts that row as the newest.
						try {
							mInvoice.setSortingDate(WBTea.sdf_date_time.parse(mInvoice.getCreatedDate().trim()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						mInvoice.setCreatedDate("");
						mInvoice.setSortingDate(Calendar.getInstance().getTime());
					}
					
					if (row.get("VendorPartyId") != null && !String.valueOf(row.get("VendorPartyId")).trim().equalsIgnoreCase("")) {
						// Ids must be numeric text when present, or parseInt throws on the worker
						// thread.
						mInvoice.setVendorPartyId(Integer.parseInt(String.valueOf(row.get("VendorPartyId")).trim()));
					} else {
						mInvoice.setVendorPartyId(-1);
					}
					
					if (row.get("VendorPartyName") != null && !String.valueOf(row.get("VendorPartyName")).trim().equalsIgnoreCase("")) {
						mInvoice.setVendorName(String.valueOf(row.get("VendorPartyName")).trim());
					} else {
						mInvoice.setVendorName("");
					}
					
					if (row.get("PackingSlipNo") != null && !String.valueOf(row.get("PackingSlipNo")).trim().equalsIgnoreCase("")) {
						mInvoice.setPackingSlipNo(String.valueOf(row.get("PackingSlipNo")).trim());
					} else {
						mInvoice.setPackingSlipNo("");
					}
					
					if (row.get("PackingSlipDate") != null && !String.valueOf(row.get("PackingSlipDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setPackingSlipDate(String.valueOf(row.get("PackingSlipDate")).trim());
					} else {
						mInvoice.setPackingSlipDate("");
					}
					
					if (row.get("TransportModeId") != null && !String.valueOf(row.get("TransportModeId")).trim().equalsIgnoreCase("")) {
						mInvoice.setTransportMode(String.valueOf(row.get("TransportModeId")).trim());
					} else {
						mInvoice.setTransportMode("");
					}
					
					if (row.get("PaymentDueDate") != null && !String.valueOf(row.get("PaymentDueDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setPaymentDueDate(String.valueOf(row.get("PaymentDueDate")).trim());
					} else {
						mInvoice.setPaymentDueDate("");
					}
					
					if (row.get("CustomerPartyId") != null && !String.valueOf(row.get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
						mInvoice.setCustomerPartyId(Integer.parseInt(String.valueOf(row.get("CustomerPartyId")).trim()));
					} else {
						mInvoice.setCustomerPartyId(-1);
					}
					
					if (row.get("CustomerPartyName") != null && !String.valueOf(row.get("CustomerPartyName")).trim().equalsIgnoreCase("")) {
						mInvoice.setCustomerName(String.valueOf(row.get("CustomerPartyName")).trim());
					} else {
						mInvoice.setCustomerName("");
					}
					
					if (row.get("SubTotalAmount") != null && !String.valueOf(row.get("SubTotalAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setSubTotalAmount(Double.parseDouble(String.valueOf(row.get("SubTotalAmount")).trim()));
					} else {
						mInvoice.setSubTotalAmount(0.0);
					}
					
					if (row.get("TotalAmount") != null && !String.valueOf(row.get("TotalAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setTotalAmount(Double.parseDouble(String.valueOf(row.get("TotalAmount")).trim()));
					} else {
						mInvoice.setTotalAmount(0.0);
					}
					
					if (row.get("DiscountAmount") != null && !String.valueOf(row.get("DiscountAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setDiscountAmount(Double.parseDouble(String.valueOf(row.get("DiscountAmount")).trim()));
					} else {
						mInvoice.setDiscountAmount(0.0);
					}
					
					if (row.get("TaxableAmount") != null && !String.valueOf(row.get("TaxableAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setTaxableAmount(Double.parseDouble(String.valueOf(row.get("TaxableAmount")).trim()));
					} else {
						mInvoice.setTaxableAmount(0.0);
					}
					
					salesInvoiceList.add(mInvoice);
				}
			}
			return true;
		}
		
		/**
		 * Runs on the UI thread after the read. doInBackground always returns true, so this branch
		 * always runs.
		 */
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Clearing the field marks that no load is running.
				mInvoiceHolderProcessing = null;
				if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				if(mSwipeRefreshLayout != null)
					mSwipeRefreshLayout.setRefreshing(false);
				
				if (salesInvoiceList != null && salesInvoiceList.size() > 0) {
					// Newest documents first
					Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
						@Override
						public int compare(Invoice invoiceLHS, Invoice invoiceRHS) {
							// Null sorting dates go last: two nulls compare equal, a null on the
							// left returns 1, and a null on the right returns -1. Otherwise the
							// right date is compared with the left, which reverses the natural
							// order, so a later date comes before an earlier one.
							return invoiceLHS.getSortingDate() == null ? (invoiceRHS.getSortingDate() == null ? 0 : 1) : invoiceRHS.getSortingDate() == null ? -1 : invoiceRHS.getSortingDate().compareTo(invoiceLHS.getSortingDate());
						}
					});
					
					// The label is passed as both from and type. Only the sales invoice label
					// makes rows show an amount, and an unknown code gets empty labels.
					if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_sales_invoice), salesInvoiceList, getString(R.string.lbl_sales_invoice));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_sales_order), salesInvoiceList, getString(R.string.lbl_sales_order));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_replacement), salesInvoiceList, getString(R.string.lbl_replacement));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_goods_issue_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_goods_issue), salesInvoiceList, getString(R.string.lbl_goods_issue));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_return_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_sales_return), salesInvoiceList, getString(R.string.lbl_sales_return));
					}
					else {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, "", salesInvoiceList, "");
					}
					
					// A non-empty result shows the search box and the list and hides the
					// empty-state text.
					tvNoDataFound.setVisibility(View.GONE);
					edtSearch.setVisibility(View.VISIBLE);
					viewSearch.setVisibility(View.VISIBLE);
					listMyRetailers.setVisibility(View.VISIBLE);
					listMyRetailers.setAdapter(salesInvoiceListAdapter);
					salesInvoiceListAdapter.notifyDataSetChanged();
				} else {
					// An empty result, for example after the last row was posted or deleted,
					// switches to the empty state.
					tvNoDataFound.setVisibility(View.VISIBLE);
					edtSearch.setVisibility(View.GONE);
					viewSearch.setVisibility(View.GONE);
					listMyRetailers.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Adapter over filteredSalesInvoiceList, an activity field it shares with viewDocument and the
	 * other row actions. Its Filter narrows salesInvoiceList, also an activity field, and replaces
	 * filteredSalesInvoiceList with the result.
	 */
	public class SalesInvoiceListAdapter extends RecyclerView.Adapter<SalesInvoiceListAdapter.MyViewHolder> implements Filterable {
		/**
		 * One filter per adapter; each load creates a new adapter and so a new filter.
		 */
		private SalesInvoiceFilter salesInvoiceFilter = new SalesInvoiceFilter();
		/**
		 * from caps the row count in getItemCount, and type decides whether amounts are shown.
		 */
		private String from = "", type = "";
		private AppCompatActivity mActivity;
		private Utils utils;

		/**
		 * Holds one row's views. Both icons are hidden for every row, so each row shows text only.
		 */
		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView tvAmount, tvRetailerName, tvDocNo, tvDate;
			ImageView ivViewInvoice, ivViewAnnexure;
			RelativeLayout relMainInner;

			MyViewHolder(View itemView) {
				super(itemView);
				tvAmount = itemView.findViewById(R.id.tvAmount);
				tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
				tvDocNo = itemView.findViewById(R.id.tvDocNo);
				tvDate = itemView.findViewById(R.id.tvDate);
				ivViewInvoice = itemView.findViewById(R.id.ivViewInvoice);
				ivViewAnnexure = itemView.findViewById(R.id.ivViewAnnexure);
				relMainInner = itemView.findViewById(R.id.relMainInner);

				ivViewInvoice.setVisibility(View.GONE);
				ivViewAnnexure.setVisibility(View.GONE);
			}
		}

		/**
		 * Points filteredSalesInvoiceList at the given list itself. Right after construction the
		 * adapter shows the full list, and both activity fields refer to the same object.
		 */
		private SalesInvoiceListAdapter(AppCompatActivity mActivity, String from, ArrayList<Invoice> salesInvoiceList, String type) {
			filteredSalesInvoiceList = salesInvoiceList;
			this.from = from;
			this.mActivity = mActivity;
			utils = new Utils();
			this.type = type;
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			// Rows use list_item_invoice, inflated against the parent without attaching it, as
			// RecyclerView requires.
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_invoice, viewGroup, false);
			return new MyViewHolder(itemView);
		}

		/**
		 * Inside this method the local named salesInvoiceList is a single Invoice and hides the
		 * activity field of the same name.
		 */
		@Override
		public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
			Invoice salesInvoiceList = filteredSalesInvoiceList.get(position);

			if (salesInvoiceList != null) {

				// Only lists built with the sales invoice label show an amount, formatted to two
				// decimals after the currency sign; example: 1051.049 shows as 1051.05. Other
				// types blank the field, which also clears any text a recycled view still holds.
				if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_invoice)))
					if (salesInvoiceList.getSubTotalAmount() != null)
						viewHolder.tvAmount.setText("\u20b9 " + String.format("%.2f", salesInvoiceList.getTotalAmount()));
					else viewHolder.tvAmount.setText("");
				else viewHolder.tvAmount.setText("");

				// Name, number and date are set only when non-null, so a null value leaves
				// whatever text this recycled view showed before.
				if (salesInvoiceList.getCustomerName() != null)
					viewHolder.tvRetailerName.setText(salesInvoiceList.getCustomerName().trim());
				if (salesInvoiceList.getInvoiceNumber() != null)
					viewHolder.tvDocNo.setText(salesInvoiceList.getInvoiceNumber().trim());
				if (salesInvoiceList.getInvoiceDate() != null)
					viewHolder.tvDate.setText(salesInvoiceList.getInvoiceDate().trim());
			}
		}

		/**
		 * Example: five rows with from equal to dashboard, ignoring case, report 2; any other from
		 * reports all 5. A null list reports 0.
		 */
		@Override
		public int getItemCount() {
			// The dashboard shows at most two invoices
			if (filteredSalesInvoiceList != null)
				return (filteredSalesInvoiceList.size() > 2 && from.equalsIgnoreCase("dashboard")) ? 2 : filteredSalesInvoiceList.size();
			else
				return 0;
		}

		@Override
		public Filter getFilter() {
			return salesInvoiceFilter;
		}

		/**
		 * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
		 * only publishResults touches the displayed list and the views. The annotation silences
		 * the unchecked cast in publishResults.
		 */
		@SuppressWarnings("unchecked")
		private class SalesInvoiceFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence cs) {
				// Case-insensitive substring search over four values per row: customer name,
				// subtotal as text, document number and invoice date. Example: typing 105 matches
				// a subtotal of 1050.0 and any document number containing 105. An empty query
				// matches every row.
				FilterResults results = new FilterResults();

				// Always starts from the full salesInvoiceList, so deleting characters widens the
				// result again.
				ArrayList<Invoice> FilteredArrList = new ArrayList<>(salesInvoiceList.size());

				for (int i = 0; i < salesInvoiceList.size(); i++) {
					// Each value is prefixed with an empty string, so a null getter result becomes
					// the text null instead of throwing.
					String saleInvAMt = "" + salesInvoiceList.get(i).getCustomerName();
					String saleInvRtrName = "" + salesInvoiceList.get(i).getSubTotalAmount();
					String saleInvDocNo = "" + salesInvoiceList.get(i).getInvoiceNumber();
					String saleInvDate = "" + salesInvoiceList.get(i).getInvoiceDate();

					if (saleInvAMt.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvRtrName.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvDocNo.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvDate.toLowerCase().contains(cs.toString().toLowerCase())) {
						FilteredArrList.add(salesInvoiceList.get(i));
					}
				}

				// count is filled in as Filter expects; publishResults uses only values.
				results.values = FilteredArrList;
				results.count = FilteredArrList.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence cs, FilterResults filterResults) {
				// Replaces the displayed list with the filtered copy, while salesInvoiceList keeps
				// the full set for the next keystroke. From now on, click positions index this
				// filtered copy.
				filteredSalesInvoiceList = (ArrayList<Invoice>) filterResults.values;
				notifyDataSetChanged();
			}
		}
	}

}
