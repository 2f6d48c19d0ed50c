/*
 * Shows, for seven kinds of locally stored document, whether any row is still unsubmitted and when
 * the latest submitted row was updated. Each row's icon, label and utils.disable flag come from
 * reads through WBTea.mDBAdapter. These reads rerun on create, on every resume, on an OK result
 * from a list screen, and when the document posting service calls updateUI. The activity registers
 * as that service's callback once its views are bound, and clears it on destroy. Tapping a row
 * opens its pending list; the retailer update icon confirms, then asks the service to post pending
 * retailers.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;

import java.text.ParseException;

/**
 * Acts as the click listener for every row and icon wired in onCreate, and as the posting
 * service's CallBack, so posts made while this screen is alive can refresh its labels through
 * updateUI.
 */
public class PendingDocumentListActivity extends AppCompatActivity implements View.OnClickListener, CallBack {

    /**
     * Set to this in onCreate so the anonymous listeners in showUpdateDialog and the intent and
     * drawable calls have the activity at hand.
     */
    private PendingDocumentListActivity mActivity;
    /**
     * Helper used for the permission check, the connectivity check before posting, and for passing
     * each row's pending flag to disable.
     */
    private Utils utils;

    /**
     * Request codes for the list screens opened with startActivityForResult. Each must stay
     * distinct, because onActivityResult picks the row to refresh by matching them one by one. The
     * van screens are started without a result and have no code.
     */
    private int REQUEST_CODE_RETAILER = 1;
    private int REQUEST_CODE_SALES_ORDER = 2;
    private int REQUEST_CODE_SALES_INVOICE = 5;
    private int REQUEST_INVOICE_PAYMENT_RECEIPT = 6;
    private int REQUEST_GOODS_ISSUE = 7;

    /**
     * All bound in findViews. Each status TextView pairs with one LinearLayout row: the refresh
     * methods set the TextView's left icon and text and hand the row to utils.disable.
     */
    private ImageView ivBack, ivUpdateRetailer, ivUpdateSalesOrder, ivUpdatePaymentReceipt;
    private TextView tvRetailerStatus, tvSalesOrderStatus, tvVanLoadingStatus, tvVanUnLoadingStatus, tvPaymentReceiptStatus;
    private TextView tvSalesInvoiceStatus, tvGoodsIssueStatus;
    private LinearLayout layoutSalesOrder, layoutVanLoading, layoutVanUnLoading, layoutPaymentReceipt, layoutSalesInvoice, layoutGoodsIssue;
    private LinearLayout layoutRetailer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pending_documents);

        mActivity = this;
        utils = new Utils();

        //findView
        findViews();

        // The views are bound above before the service can call updateUI, which writes to them.
        // When the service object is null no callback is registered, so posts made elsewhere only
        // show up at the next resume or result.
        if(DocumentPostingService.getServiceObject() != null){
            DocumentPostingService.getServiceObject().postOrder.registerCallback(this);
        }

        // CheckPermission
        if(!WBTea.allPermissionGranted){
            // The permission check runs only while the app-wide flag reports some permission still
            // missing.
            utils.checkForPermission(mActivity);
        }

        // One read per row. Empty invoiceType and vanType select the plain pending query, a
        // document code selects InvoiceMaster rows of that type, and the load or unload label
        // selects van rows of that kind. Payment receipts use their own method because their
        // pending test also filters on PaymentType.
        getLastUpdatedTableStatus("PartyMaster", "", "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_order_type), "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_invoice_type), "");
        getLastUpdatedPaymentTableStatus("InvoicePaymentMaster", "", "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_goods_issue_type), "");
        getLastUpdatedTableStatus("VanLodaingMaster", "", getString(R.string.lbl_load));
        getLastUpdatedTableStatus("VanLodaingMaster", "", getString(R.string.lbl_unload));

        //setListener
        ivBack.setOnClickListener(this);
        // Any view given this listener needs a matching case in onClick; an id with no case falls
        // through the switch and the tap does nothing.
        layoutRetailer.setOnClickListener(this);
        layoutSalesOrder.setOnClickListener(this);
        ivUpdateRetailer.setOnClickListener(this);
        layoutVanLoading.setOnClickListener(this);
        layoutVanUnLoading.setOnClickListener(this);
        layoutSalesInvoice.setOnClickListener(this);
        layoutPaymentReceipt.setOnClickListener(this);
        layoutGoodsIssue.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posting service outlives this screen, so it is no longer told about posts.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(null);
        }
    }

    /**
     * Binds every view field from activity_pending_documents. It must run after setContentView and
     * before any status method, since those dereference these fields without null checks.
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivUpdateRetailer = (ImageView) findViewById(R.id.ivUpdateRetailer);
        ivUpdateSalesOrder = (ImageView) findViewById(R.id.ivUpdateSalesOrder);
        ivUpdatePaymentReceipt = (ImageView) findViewById(R.id.ivUpdatePaymentReceipt);
        tvRetailerStatus = (TextView) findViewById(R.id.tvRetailerStatus);
        tvSalesOrderStatus = (TextView) findViewById(R.id.tvSalesOrderStatus);
        tvVanLoadingStatus = (TextView) findViewById(R.id.tvVanLoadingStatus);
        tvVanUnLoadingStatus = (TextView) findViewById(R.id.tvVanUnLoadingStatus);
        tvSalesInvoiceStatus = (TextView) findViewById(R.id.tvSalesInvoiceStatus);
        tvPaymentReceiptStatus = (TextView) findViewById(R.id.tvPaymentReceiptStatus);
        tvGoodsIssueStatus = (TextView) findViewById(R.id.tvGoodsIssueStatus);
        layoutRetailer = (LinearLayout) findViewById(R.id.layoutRetailer);
        layoutSalesOrder = (LinearLayout) findViewById(R.id.layoutSalesOrder);
        layoutVanLoading = (LinearLayout) findViewById(R.id.layoutVanLoading);
        layoutVanUnLoading = (LinearLayout) findViewById(R.id.layoutVanUnLoading);
        layoutSalesInvoice = (LinearLayout) findViewById(R.id.layoutSalesInvoice);
        layoutPaymentReceipt = (LinearLayout) findViewById(R.id.layoutPaymentReceipt);
        layoutGoodsIssue = (LinearLayout) findViewById(R.id.layoutGoodsIssue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads all seven statuses each time the screen returns to the foreground. The van rows,
        // whose screens are started without a result, rely on this refresh when those screens
        // close. On first launch it follows onCreate, so each status is read twice then.
        getLastUpdatedTableStatus("PartyMaster", "", "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_order_type), "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_invoice_type), "");
        getLastUpdatedPaymentTableStatus("InvoicePaymentMaster", "", "");
        getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_goods_issue_type), "");
        getLastUpdatedTableStatus("VanLodaingMaster", "", getString(R.string.lbl_load));
        getLastUpdatedTableStatus("VanLodaingMaster", "", getString(R.string.lbl_unload));
    }

    @Override
    public void updateUI(String tableName, String invoiceType, String vanType) {
        // Receives a table name, invoice type and van type in the form the status methods take.
        // Every table goes through getLastUpdatedTableStatus. For InvoicePaymentMaster that method
        // matches no branch and only runs its pending query, so the payment method is called as
        // well to set the row. Any exception is printed and swallowed: labels set before it keep
        // their new values and the rest keep their old ones. A null invoiceType, for example,
        // throws at its first equalsIgnoreCase and ends here.
        try{
            getLastUpdatedTableStatus(tableName, invoiceType, vanType);
            if (tableName.equalsIgnoreCase("InvoicePaymentMaster")) {
                getLastUpdatedPaymentTableStatus(tableName, invoiceType, vanType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Sales orders, sales invoices and goods issues all open PendingInvoicesActivity and
        // differ only in the DocumentCode extra. That extra is the same resource string used as
        // InvoiceType in the status queries below.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivUpdateRetailer:
                // Only opens the confirmation dialog; posting happens from its submit button, and
                // nothing is posted if the user cancels.
                showUpdateDialog(mActivity, WBTea.res.getString(R.string.lbl_post_retailer), WBTea.res.getString(R.string.lbl_confirm_post_retailer), WBTea.res.getString(R.string.lbl_post), WBTea.res.getString(R.string.lbl_cancel));
                break;

            case R.id.layoutRetailer:
                Intent retailerIntent = new Intent(mActivity, PendingRetailersActivity.class);
                startActivityForResult(retailerIntent, REQUEST_CODE_RETAILER);
                break;

            case R.id.layoutSalesOrder:
                Intent intentSalesOrder = new Intent(mActivity, PendingInvoicesActivity.class);
                intentSalesOrder.putExtra("DocumentCode", WBTea.res.getString(R.string.lbl_code_sales_order_type));
                startActivityForResult(intentSalesOrder, REQUEST_CODE_SALES_ORDER);
                break;

            case R.id.layoutSalesInvoice: {
                Intent intent = new Intent(mActivity, PendingInvoicesActivity.class);
                intent.putExtra("DocumentCode", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                startActivityForResult(intent, REQUEST_CODE_SALES_INVOICE);
            }
            break;

            case R.id.layoutVanLoading:
            case R.id.layoutVanUnLoading: {
                // The van lists read their "pendingPost" extra to show only the unposted documents.
                Intent intent = new Intent(mActivity, view.getId() == R.id.layoutVanLoading ? LoadedVanActivity.class : UnLoadedVanActivity.class);
                intent.putExtra("pendingPost", true);
                // Started without a request code, so onActivityResult never sees these screens
                // return; onResume refreshes the van rows instead.
                startActivity(intent);
            }
            break;

            case R.id.layoutPaymentReceipt:
                Intent intentPaymentReceipt = new Intent(mActivity, PendingPaymentReceiptActivity.class);
                startActivityForResult(intentPaymentReceipt, REQUEST_INVOICE_PAYMENT_RECEIPT);
                break;

            case R.id.layoutGoodsIssue: {
                Intent intent = new Intent(mActivity, PendingInvoicesActivity.class);
                intent.putExtra("DocumentCode", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                startActivityForResult(intent, REQUEST_GOODS_ISSUE);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK refreshes a row here; a cancelled list is left to onResume. The framework
        // calls onActivityResult before onResume on return, so an OK result reads that row twice.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_RETAILER) {
                getLastUpdatedTableStatus("PartyMaster", "", "");
            } else if (requestCode == REQUEST_CODE_SALES_ORDER) {
                getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_order_type), "");
            } else if (requestCode == REQUEST_CODE_SALES_INVOICE) {
                getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_sales_invoice_type), "");
            } else if (requestCode == REQUEST_INVOICE_PAYMENT_RECEIPT) {
                getLastUpdatedPaymentTableStatus("InvoicePaymentMaster", "", "");
            } else if (requestCode == REQUEST_GOODS_ISSUE) {
                getLastUpdatedTableStatus("InvoiceMaster", getString(R.string.lbl_code_goods_issue_type),"");
            }
        }
    }

    /**
     * Builds the dialog from the dialog_exit layout, replaces its four texts with the given ones
     * and wires its two buttons. The mActivity parameter shadows the field of the same name. With
     * setCancelable(false) the back key does not close it; only submit or cancel dismiss it.
     */
    public void showUpdateDialog(final PendingDocumentListActivity mActivity, String title, String msg, String submit, String cancel){
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        // These ids must exist in dialog_exit. A missing one returns null and the setText calls
        // below throw before any listener is set.
        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancel);
        tvSubmit.setText(submit);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
                // When there is no connection, the dialog is already gone and only a short toast
                // is shown; else the posting service posts a pending retailer now.
                if (!utils.isConnectingToInternet(mActivity)) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                } else if (DocumentPostingService.getServiceObject() != null) {
                    DocumentPostingService.getServiceObject().postOrder.postPendingRetailers();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    // Get last updated data table wise ...
    private void getLastUpdatedTableStatus(String tableName, String invoiceType, String vanType) {
        // invoiceType and vanType must be non-null; callers pass an empty string for whichever is
        // not used. The first non-empty one picks the pending test. ("InvoiceMaster", sales order
        // code, "") adds IsDelete, IsValid and InvoiceType filters; ("VanLodaingMaster", "", load
        // label) adds IsDelete and VANType; ("PartyMaster", "", "") checks IsSubmit alone. If both
        // are non-empty, invoiceType wins.
        DataHolder dataHolder;
        if(!invoiceType.equalsIgnoreCase("")) {
            // The flags are compared as quoted strings, 'true' or 'false'. LIMIT 1 is enough
            // because only whether one unsubmitted row exists decides the outcome.
            String query = "SELECT IsSubmit FROM " + tableName + " WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' AND InvoiceType ='" + invoiceType + "'" + " LIMIT 1";
            dataHolder = WBTea.mDBAdapter.read(query);
        }else if(!vanType.equalsIgnoreCase("")){
            String query = "SELECT IsSubmit FROM " + tableName + " WHERE IsSubmit ='false' AND IsDelete ='false' AND VANType ='" + vanType + "'" + " LIMIT 1";
            dataHolder = WBTea.mDBAdapter.read(query);
        } else {
            String query = "SELECT IsSubmit FROM " + tableName + " WHERE IsSubmit ='false'" + " LIMIT 1";
            dataHolder = WBTea.mDBAdapter.read(query);
        }

        // A non-empty result means at least one row still waits. Every matched branch below then
        // sets ic_inactive, passes true to utils.disable and falls back to lbl_pending. The else
        // part mirrors this with ic_active, false and lbl_updated. In both, the label shows the
        // latest submitted row's time when one exists and parses.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            //If unsubmitted data available then set UI

            if (tableName.equalsIgnoreCase("InvoiceMaster")) {

                // Compared, ignoring case, with the same resource string callers pass. An
                // InvoiceMaster call with any other type matches none of these branches and
                // changes no view.
                if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                    tvSalesOrderStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                    utils.disable(true, layoutSalesOrder);

                    // The time shown is that of the most recent row of this type already submitted,
                    // not of the pending one. If no submitted row exists, the label falls back to
                    // "pending" here.
                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                        try{
                            // The time is used only when the column is present and non-empty.
                            // sdf_date_time parses the stored text and sdf_display_date_time
                            // formats it for the label. A value that does not parse lands in the
                            // catch and shows the fallback label instead.
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvSalesOrderStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            }else {
                                tvSalesOrderStatus.setText(getString(R.string.lbl_pending));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvSalesOrderStatus.setText(getString(R.string.lbl_pending));
                        }
                    } else {
                        tvSalesOrderStatus.setText(getString(R.string.lbl_pending));
                    }
                } else if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {

                    tvSalesInvoiceStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                    utils.disable(true, layoutSalesInvoice);

                    // Same steps as the sales order branch, for the sales invoice row and its own
                    // InvoiceType.
                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {
                        try {
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvSalesInvoiceStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            } else {
                                tvSalesInvoiceStatus.setText(getString(R.string.lbl_pending));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvSalesInvoiceStatus.setText(getString(R.string.lbl_pending));
                        }
                    } else {
                        tvSalesInvoiceStatus.setText(getString(R.string.lbl_pending));
                    }
                } else if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                    tvGoodsIssueStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                    utils.disable(true, layoutGoodsIssue);

                    // Same steps again for goods issues, keyed by their InvoiceType.
                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                        try {
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvGoodsIssueStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            } else {
                                tvGoodsIssueStatus.setText(getString(R.string.lbl_pending));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvGoodsIssueStatus.setText(getString(R.string.lbl_pending));
                        }
                    } else {
                        tvGoodsIssueStatus.setText(getString(R.string.lbl_pending));
                    }
                }
            } else if (tableName.equalsIgnoreCase("PartyMaster")) {

                tvRetailerStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                utils.disable(true, layoutRetailer);

                // The retailer time query has no type filter: it takes the latest submitted
                // PartyMaster row of any kind.
                String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                    try {
                        if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                            tvRetailerStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                        } else {
                            tvRetailerStatus.setText(getString(R.string.lbl_pending));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tvRetailerStatus.setText(getString(R.string.lbl_pending));
                    }
                } else {
                    tvRetailerStatus.setText(getString(R.string.lbl_pending));
                }
            } else if (tableName.equalsIgnoreCase("VanLodaingMaster")) {
                // Both van rows are handled in one method keyed by vanType, with true saying an
                // unsubmitted van row of that type was found.
                setVanStatus(vanType, true);
            }

        } else {
            //If no unsubmitted data available then set UI

            if (tableName.equalsIgnoreCase("InvoiceMaster")) {
                // Nothing is pending for this type. The row gets the active icon and false for
                // utils.disable; with no submitted row, or an empty or unparsable time, the label
                // reads lbl_updated rather than lbl_pending.
                if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                    tvSalesOrderStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    utils.disable(false, layoutSalesOrder);

                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                        try {
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvSalesOrderStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            } else {
                                tvSalesOrderStatus.setText(getString(R.string.lbl_updated));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvSalesOrderStatus.setText(getString(R.string.lbl_updated));
                        }
                    } else {
                        tvSalesOrderStatus.setText(getString(R.string.lbl_updated));
                    }
                } else if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                    tvSalesInvoiceStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    utils.disable(false, layoutSalesInvoice);

                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {
                        try {
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvSalesInvoiceStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            } else {
                                tvSalesInvoiceStatus.setText(getString(R.string.lbl_updated));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvSalesInvoiceStatus.setText(getString(R.string.lbl_updated));
                        }
                    } else {
                        tvSalesInvoiceStatus.setText(getString(R.string.lbl_updated));
                    }
                } else if (invoiceType.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                    tvGoodsIssueStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    utils.disable(false, layoutGoodsIssue);

                    String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true' AND InvoiceType ='" + invoiceType + "'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                    DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                    if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {
                        try {
                            if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                                tvGoodsIssueStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                            } else {
                                tvGoodsIssueStatus.setText(getString(R.string.lbl_updated));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tvGoodsIssueStatus.setText(getString(R.string.lbl_updated));
                        }
                    } else {
                        tvGoodsIssueStatus.setText(getString(R.string.lbl_updated));
                    }
                }
            } else if (tableName.equalsIgnoreCase("PartyMaster")) {
                // No unsubmitted PartyMaster row exists, so the retailer row shows the active icon
                // and lbl_updated as its fallback.
                tvRetailerStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                utils.disable(false, layoutRetailer);

                String query = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                DataHolder dataHolder1 = WBTea.mDBAdapter.read(query);
                if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {
                    try {
                        if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                            tvRetailerStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                        } else {
                            tvRetailerStatus.setText(getString(R.string.lbl_updated));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tvRetailerStatus.setText(getString(R.string.lbl_updated));
                    }
                } else {
                    tvRetailerStatus.setText(getString(R.string.lbl_updated));
                }
            } else if (tableName.equalsIgnoreCase("VanLodaingMaster")) {
                // false: the pending query found no unsubmitted, undeleted van row of this
                // vanType.
                setVanStatus(vanType, false);
            }
        }
    }

    /**
     * @Description: The status of the van loadings or the van unloadings (by VANType), as the
     * other kinds show theirs: the icon, the row enabled while one waits, and the time of the
     * last posted one of that type.
     */
    private void setVanStatus(String vanType, boolean pending) {
        // True only when vanType equals the load label, ignoring case. Any other value, the unload
        // label included, selects the unloading TextView and layout.
        boolean isLoad = vanType.equalsIgnoreCase(getString(R.string.lbl_load));
        TextView tvStatus = isLoad ? tvVanLoadingStatus : tvVanUnLoadingStatus;
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(pending ? R.drawable.ic_inactive : R.drawable.ic_active, null), null, null, null);
        utils.disable(pending, isLoad ? layoutVanLoading : layoutVanUnLoading);
        // The fallback text is written first so that it stays when no submitted row exists, its
        // time is empty, or the time fails to parse.
        tvStatus.setText(getString(pending ? R.string.lbl_pending : R.string.lbl_updated));

        // vanType is passed as a bound argument here, and rows are sorted in descending order of
        // the raw UpdatedDateTime text, so the first row decides the label.
        DataHolder dataHolder1 = WBTea.mDBAdapter.read("SELECT UpdatedDateTime FROM VanLodaingMaster WHERE IsSubmit ='true' AND VANType =? ORDER BY UpdatedDateTime DESC LIMIT 1", new String[]{vanType});
        if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0
                && dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
            try {
                tvStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    // Get last updated payment data ...
    private void getLastUpdatedPaymentTableStatus(String tableName, String invoiceType, String vanType) {
        // A payment counts as pending only with PaymentType '1' and neither submitted nor deleted;
        // rows of other payment types never make this row pending.
        String query = "SELECT IsSubmit FROM " + tableName + " WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1'" + " LIMIT 1";
        DataHolder dataHolder = WBTea.mDBAdapter.read(query);

        // The views change only when tableName is InvoicePaymentMaster; any other name runs the
        // pending query and leaves every view as it was.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            //If unsubmitted data available then set UI

            if (tableName.equalsIgnoreCase("InvoicePaymentMaster")) {

                tvPaymentReceiptStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                utils.disable(true, layoutPaymentReceipt);

                // The last-submitted time is taken across all payment rows, without the
                // PaymentType filter of the pending test, so the time shown can belong to a
                // payment of another type.
                String query1 = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                DataHolder dataHolder1 = WBTea.mDBAdapter.read(query1);
                if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                    try {
                        if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                            tvPaymentReceiptStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                        } else {
                            tvPaymentReceiptStatus.setText(getString(R.string.lbl_pending));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tvPaymentReceiptStatus.setText(getString(R.string.lbl_pending));
                    }
                } else {
                    tvPaymentReceiptStatus.setText(getString(R.string.lbl_pending));
                }
            }

        } else {
            //If no unsubmitted data available then set UI

            if (tableName.equalsIgnoreCase("InvoicePaymentMaster")) {
                // No pending payment of type '1': the row gets the active icon and false for
                // utils.disable, with lbl_updated as the fallback label.
                tvPaymentReceiptStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                utils.disable(false, layoutPaymentReceipt);

                String query1 = "SELECT UpdatedDateTime FROM " + tableName + " WHERE IsSubmit ='true'" + " ORDER BY strftime('%Y-%m-%d %HH:%mm:%ss', UpdatedDateTime) DESC LIMIT 1";
                DataHolder dataHolder1 = WBTea.mDBAdapter.read(query1);
                if (dataHolder1 != null && dataHolder1.getmRow() != null && dataHolder1.getmRow().size() > 0) {

                    try {
                        if (dataHolder1.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder1.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                            tvPaymentReceiptStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(dataHolder1.getmRow().get(0).get("UpdatedDateTime"))));
                        } else {
                            tvPaymentReceiptStatus.setText(getString(R.string.lbl_updated));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tvPaymentReceiptStatus.setText(getString(R.string.lbl_updated));
                    }
                } else {
                    tvPaymentReceiptStatus.setText(getString(R.string.lbl_updated));
                }
            }
        }
    }
}
