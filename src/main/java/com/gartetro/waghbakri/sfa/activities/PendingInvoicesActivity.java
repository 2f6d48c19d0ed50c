package com.gartetro.waghbakri.sfa.activities;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import java.util.ArrayList;

public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    private PendingInvoicesActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Utils utils;

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    private ImageView ivBack;
    private View viewSearch;
    private EditText edtSearch;
    private InvoiceHolderProcessing mInvoiceHolderProcessing;
    private RecyclerView listMyRetailers;
    private FloatingActionButton fabAddRetailer;
    private SalesInvoiceListAdapter salesInvoiceListAdapter;

    private int REQUEST_CODE_SALES_ORDER = 1;
    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> filteredSalesInvoiceList = null;
    /**
     * An empty value means no document type was passed. getString can still return null when the
     * key is present with a null value, which is why callers check for null as well.
     */
    private String documentCode="";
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
                // Fixed 300 ms pause off the UI thread. An interruption is printed and ignored,
                // and the task always reports true.
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // Runs on the UI thread, so getPendingInvoiceList may update views directly.
            getPendingInvoiceList(documentCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android rejects it afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = this;
        utils = new Utils();
        // findViews must run before receiveIntent, which overwrites the title and empty-message
        // texts and starts a load that touches these views.
        findViews();
        setLayoutManager();
        receiveIntent();
        setSupportActionBar(toolbar);

        // The callback is registered only if the posting service already exists when the screen is
        // created; otherwise updateUI is never driven by postings for this instance.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(this);
        }
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the list has loaded, so typing before then filters
                // nothing.
                if (salesInvoiceListAdapter != null)
                    salesInvoiceListAdapter.getFilter().filter(s.toString());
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
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; tapping it clears the search text.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The threshold is the view's width minus the drawable width and the left
                    // compound padding. For example, with a width of 600, a drawable of 48 and
                    // left padding of 16, a tap at x >= 536 clears the field. Returning false lets
                    // the EditText still handle the touch for cursor and keyboard.
                    if (edtSearch.getCompoundDrawables()[2] != null)
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                }
                return false;
            }
        });

        fabAddRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating or opening documents is blocked with a toast when the financial year
                // check fails.
                if (utils.validateFinancialYear()) {
                    // A missing or empty code, and any code not matched below, opens the sales
                    // invoice screen.
                    if (documentCode != null && !documentCode.equalsIgnoreCase("")) {
                        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                            Intent intent = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_INVOICE);
                        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                            Intent intent = new Intent(mActivity, CreateSalesOrderActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_ORDER);
                        }else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_replacement_type))) {
                            Intent intent = new Intent(mActivity, CreateReplacementActivity.class);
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

        listMyRetailers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility checks make hide and show run once per direction change instead
                // of on every scroll frame. Scrolling down (dy > 0) hides the button, scrolling up
                // shows it.
                if (dy > 0 && fabAddRetailer.getVisibility() == View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.GONE);
                    fabAddRetailer.hide();
                } else if (dy < 0 && fabAddRetailer.getVisibility() != View.VISIBLE) {
                    fabAddRetailer.setVisibility(View.VISIBLE);
                    fabAddRetailer.show();
                }
            }
        });

        listMyRetailers.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyRetailers, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (utils.validateFinancialYear()) {
                    // Taps on rows of an unmatched or empty document type do nothing. The label
                    // passed to openDialog is the display name, not the code.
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
                finish();
            }
        });
    }

    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Default retailer texts; receiveIntent replaces them for the recognised document codes.
        tvTitle.setText(getString(R.string.lbl_pending_retailer));
        viewSearch = (View) findViewById(R.id.viewSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));
        listMyRetailers = (RecyclerView) findViewById(R.id.listData);
        fabAddRetailer = (FloatingActionButton) findViewById(R.id.fabAdd);
        fabAddRetailer.setVisibility(View.VISIBLE);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_retailer_found));
    }

    private void setLayoutManager() {
        listMyRetailers.setLayoutManager(new LinearLayoutManager(mActivity));
        listMyRetailers.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecorationHorizontal = new DividerItemDecoration(listMyRetailers.getContext(), DividerItemDecoration.VERTICAL);
        listMyRetailers.addItemDecoration(dividerItemDecorationHorizontal);
    }

    /**
     * Reads the DocumentCode extra, retitles the screen for known codes, and starts loading only
     * when a non-empty code arrived. Unknown codes keep the retailer texts set in findViews.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("DocumentCode")) {
                documentCode = getIntent().getExtras().getString("DocumentCode");
            }else{
                documentCode = "";
            }
            if (documentCode != null && !documentCode.equalsIgnoreCase("")) {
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

                new PendingInvoiceProcessing().execute((Void) null);
            }
        }else{
            documentCode="";
        }
    }

    @Override
    public void onRefresh() {
        getPendingInvoiceList(documentCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result clears the search; only REQUEST_CODE_SALES_ORDER also reloads from the
        // database.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SALES_ORDER) {
                getPendingInvoiceList(documentCode);
            }
            // Setting empty text fires onTextChanged, which resets the adapter filter to "" and
            // swaps the clear icon back to the search icon.
            edtSearch.setText("");
            if (salesInvoiceListAdapter != null) {
                salesInvoiceListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateUI(String userCode, String outletCode, String orderId) {
        // The user, outlet and order arguments are ignored; the whole pending list for the current
        // type is reloaded. A failure only shows a short toast.
        try {
            getPendingInvoiceList(documentCode);
        } catch (Exception ex) {
            Toast.showShortToast(mActivity,"Unable to update UI");
            ex.printStackTrace();
        }
    }

    private void getPendingInvoiceList(String document) {
        // Escape quotes so the document code cannot break out of the SQL literal.
        String safeDocument = document == null ? null : document.replace("'", "''");
        // The flags are stored and compared as the text values 'true' and 'false', not as numbers.
        String selectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='false' AND "
                + "IsDelete ='false' AND IsValid ='true' AND InvoiceType ='" + safeDocument + "' LIMIT 1";
        // LIMIT 1 makes this only an existence check. When at least one pending row matches, the
        // list work moves to InvoiceHolderProcessing.
        DataHolder dataHolder = WBTea.mDBAdapter.read(selectQuery);
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            mInvoiceHolderProcessing = new InvoiceHolderProcessing();
            mInvoiceHolderProcessing.execute((Void) null);
        } else {
            // Only this empty branch stops the swipe spinner here. It also hides the search bar
            // and list so only the no-data message shows.
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listMyRetailers.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a context menu for one row in which edit, share and, by default, delete are hidden,
     * leaving view and submit. Each view is null-checked because the layout may lack it.
     */
    private void openDialog(final int position,String document) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_context_menu, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        // A window feature must be requested before the dialog installs its content, so this has
        // to precede show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog's child views are looked up only after show(), because an AlertDialog builds
        // its content on first show; earlier lookups would return null.
        dialog.show();
        final TextView tvView = (TextView) dialog.findViewById(R.id.tvView);
        final TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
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

        // The delete row and its divider are shown again only when getUserId() equals 482.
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
                    viewDocument(position,document);
                    dialog.dismiss();
                }
            });
        }

        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postDocument(position);
                    dialog.dismiss();
                }
            });
        }

        if (tvDelete != null) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeleteDialog(position);
                    dialog.dismiss();
                }
            });
        }

        if (tvShare != null) {
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

}
