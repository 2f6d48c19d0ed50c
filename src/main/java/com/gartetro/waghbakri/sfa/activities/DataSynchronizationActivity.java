/*
 * Shows when each locally stored data set was last synchronized and lets the user refresh one data
 * set, or most of them at once, from the server. onCreate binds the views and reads each module's
 * UpdatedDateTime from the SyncMaster table through getLastUpdatedSyncStatus. It then wires every
 * refresh icon to onClick. onClick turns a tap into a confirmation dialog from showSyncDialog and
 * passes it a module label as purpose; on submit, that label is matched to one or more Utils API
 * calls. onTaskCompleted re-runs the per-module reads to repaint the labels. Shared state sits in
 * WBTea's static fields: resources, the database adapter, the permission flag and the two date
 * formats.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.OnTaskCompleted;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;

import java.text.ParseException;

/**
 * Acts as the click listener for its own views and as an OnTaskCompleted listener. The same
 * activity instance is passed to every Utils API call and to the confirmation dialog, so one
 * object serves as Context, click target and completion callback.
 */
public class DataSynchronizationActivity extends AppCompatActivity implements OnTaskCompleted, View.OnClickListener {

    /**
     * Back arrow; tapping it only finishes the activity, and nothing needs saving because every
     * status shown here is read back from the SyncMaster table.
     */
    private ImageView ivBack;
    /**
     * Starts the confirm-then-sync flow under the purpose label lbl_sync, which runs the long
     * sequence of calls in the last branch of showSyncDialog instead of a single module's call.
     */
    private Button btnSyncAll;
    /**
     * One status label per module. getLastUpdatedSyncStatus fills each one in one of two ways: the
     * formatted last-sync time with the ic_active icon, or lbl_not_synced with the ic_inactive
     * icon. The module is chosen by comparing its label string, not by view id.
     */
    private TextView tvBeatStatus, tvSalesProductMasterStatus, tvProductStatus, tvBeatPanningStatus, tvInvoiceTypeStatus, tvInvoiceProductDetailStatus,
            tvRetailerMasterStatus, tvCityMasterStatus, tvStateMasterStatus, tvSubTerritoryStatus, tvSalesChannelStatus, tvRetailCategoryStatus, tvRetailTypeStatus,
            tvRetailerMarketTypeStatus, tvRetailerSalesCategoryStatus, tvSalesExecutiveCompanyStatus, tvPartyStatus, tvPartyLocationStatus,
            tvPendingConsumptionStatus, tvPaymentReceiptStatus, tvPaymentModeStatus, tvTransportModeStatus, tvSchemeMasterStatus,
            tvSalesOrderMasterStatus, tvSalesInvoiceMasterStatus, tvSalesReplacementMasterStatus, tvStateWiseGSTNCodeStatus, tvDistributorWiseProductPriceStatus,
            tvGoodsIssueMasterStatus;
    /**
     * One tappable refresh icon per module, bound in findViews next to the status label of the
     * same module. onClick tells the icons apart by view id, so the field names themselves are
     * only used to attach listeners.
     */
    private ImageView ivSyncSalesProductMaster, ivSyncRetailerMaster, ivSyncCityMaster, ivSyncStateMaster, ivSyncSubTerritory, ivSyncSalesChannel,
            ivSyncRetailCategory, ivSyncRetailType, ivSyncRetailerMarketType, ivSyncRetailerSalesCategory, ivSyncSalesExecutiveCompany, ivSyncParty, ivSyncPartyLocation,
            ivSyncBeat, ivSyncProduct, ivSyncBeatPanning, ivSyncInvoiceType, ivSyncInvoiceProductDetail, ivSyncPaymentMode,
            ivSyncTransportMode, ivSyncSchemeMaster, ivSyncSalesOrderMaster, ivSyncSalesInvoiceMaster, ivSyncSalesReplacementMaster, ivSyncPendingConsumption, ivSyncPaymentReceipt, ivSyncStateWiseGSTN, ivSyncDistributorWiseProductPrice, ivSyncGoodsIssueMaster;
    /**
     * Set to this in onCreate and used wherever an Activity or Context is needed. Inside anonymous
     * listener classes a plain this would mean the listener, so the stored reference is what
     * reaches the activity there.
     */
    private DataSynchronizationActivity mActivity;
    /**
     * Created once in onCreate. It supplies the pending-post checks, the connectivity check and
     * every server API call, so it must exist before onClick or the dialog handler can run.
     */
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView. Android throws if a feature is
        // requested after content has been added, so this line cannot move below the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the sync list uses the whole display; the flag value is passed
        // both as the flags and as the mask, which turns on only that one flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must declare every id looked up in findViews with the widget type cast there;
        // otherwise the matching field is null or the cast fails when the screen opens.
        setContentView(R.layout.activity_data_synchronization);

        mActivity = this;
        utils = new Utils();

        // Has to precede the status reads below, since those calls set text and drawables on the
        // TextView fields this method assigns.
        findViews();

        // WBTea.allPermissionGranted is a static flag shared across the app. When it is false,
        // Utils is asked to check for permissions, and the rest of onCreate carries on whatever
        // the outcome, because nothing here waits for a result.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        // Reads the stored last-sync time of each module, keyed by the same label strings that
        // onClick later passes as purpose. Each call updates at most one label, so the order of
        // these reads does not change what ends up on screen.
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_order));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_invoice));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_replacement));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_goods_issue));

        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_product_trans));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_product_detail));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_beat_planning));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_city));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_state));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sub_territory));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_channel));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retail_category));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retail_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer_market_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer_sales_category));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_executive_of_company));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_party));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_party_location));

        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_beat));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_product_catalog));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_invoice_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_payment_mode));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_transport_mode));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_scheme));

        // This group includes pending consumption and payment receipt, whose refresh onClick and
        // showSyncDialog block while local records are still waiting to be posted.
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_pending_consumption));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_payment_receipt));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_state_wise_gstn_code));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_distributor_wise_product_price));

        // Every listener is this activity, and onClick dispatches on the view id. An icon left out
        // of this list still appears on screen but does nothing when tapped, and its status only
        // changes through sync-all or another refresh.
        ivBack.setOnClickListener(this);
        btnSyncAll.setOnClickListener(this);
        ivSyncRetailerMaster.setOnClickListener(this);
        ivSyncCityMaster.setOnClickListener(this);
        ivSyncStateMaster.setOnClickListener(this);
        ivSyncSubTerritory.setOnClickListener(this);
        ivSyncSalesChannel.setOnClickListener(this);
        ivSyncRetailCategory.setOnClickListener(this);
        ivSyncRetailType.setOnClickListener(this);
        ivSyncRetailerMarketType.setOnClickListener(this);
        ivSyncRetailerSalesCategory.setOnClickListener(this);
        ivSyncSalesExecutiveCompany.setOnClickListener(this);
        ivSyncParty.setOnClickListener(this);
        ivSyncPartyLocation.setOnClickListener(this);
        ivSyncBeat.setOnClickListener(this);
        ivSyncProduct.setOnClickListener(this);
        ivSyncSalesProductMaster.setOnClickListener(this);
        ivSyncBeatPanning.setOnClickListener(this);
        ivSyncInvoiceType.setOnClickListener(this);
        ivSyncInvoiceProductDetail.setOnClickListener(this);
        ivSyncPaymentMode.setOnClickListener(this);
        ivSyncSchemeMaster.setOnClickListener(this);
        ivSyncSalesOrderMaster.setOnClickListener(this);
        ivSyncSalesInvoiceMaster.setOnClickListener(this);
        ivSyncSalesReplacementMaster.setOnClickListener(this);
        ivSyncPendingConsumption.setOnClickListener(this);
        ivSyncPaymentReceipt.setOnClickListener(this);
        ivSyncStateWiseGSTN.setOnClickListener(this);
        ivSyncDistributorWiseProductPrice.setOnClickListener(this);
        ivSyncGoodsIssueMaster.setOnClickListener(this);
        ivSyncTransportMode.setOnClickListener(this);
    }

    /**
     * Binds each module's status label and refresh icon from the inflated layout, in pairs. Adding
     * a module means touching several places in step: a field pair above and a lookup pair here,
     * then a listener in onCreate and a case in onClick. It also needs a purpose branch in
     * showSyncDialog, a branch in each chain of getLastUpdatedSyncStatus, and a read in both
     * onCreate and onTaskCompleted.
     */
    private void findViews() {
        // The casts assume the layout declares these ids as ImageView, Button and TextView; any
        // other widget type under one of these ids raises ClassCastException as soon as the screen
        // opens.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnSyncAll = (Button) findViewById(R.id.btnSyncAll);

        // The order of the pairs here has no effect. Only the ids matter, and each label and its
        // icon are looked up independently.
        tvSalesProductMasterStatus = (TextView) findViewById(R.id.tvSalesProductMasterStatus);
        ivSyncSalesProductMaster = (ImageView) findViewById(R.id.ivSyncSalesProductMaster);

        tvBeatStatus = (TextView) findViewById(R.id.tvBeatStatus);
        ivSyncBeat = (ImageView) findViewById(R.id.ivSyncBeat);

        tvProductStatus = (TextView) findViewById(R.id.tvProductStatus);
        ivSyncProduct = (ImageView) findViewById(R.id.ivSyncProduct);

        tvBeatPanningStatus = (TextView) findViewById(R.id.tvBeatPanningStatus);
        ivSyncBeatPanning = (ImageView) findViewById(R.id.ivSyncBeatPanning);

        tvInvoiceTypeStatus = (TextView) findViewById(R.id.tvInvoiceTypeStatus);
        ivSyncInvoiceType = (ImageView) findViewById(R.id.ivSyncInvoiceType);

        tvInvoiceProductDetailStatus = (TextView) findViewById(R.id.tvInvoiceProductDetailStatus);
        ivSyncInvoiceProductDetail = (ImageView) findViewById(R.id.ivSyncInvoiceProductDetail);

        tvPaymentModeStatus = (TextView) findViewById(R.id.tvPaymentModeStatus);
        ivSyncPaymentMode = (ImageView) findViewById(R.id.ivSyncPaymentMode);

        tvSchemeMasterStatus = (TextView) findViewById(R.id.tvSchemeMasterStatus);
        ivSyncSchemeMaster = (ImageView) findViewById(R.id.ivSyncSchemeMaster);

        tvSalesOrderMasterStatus = (TextView) findViewById(R.id.tvSalesOrderMasterStatus);
        ivSyncSalesOrderMaster = (ImageView) findViewById(R.id.ivSyncSalesOrderMaster);

        tvSalesInvoiceMasterStatus = (TextView) findViewById(R.id.tvSalesInvoiceMasterStatus);
        ivSyncSalesInvoiceMaster = (ImageView) findViewById(R.id.ivSyncSalesInvoiceMaster);

        tvSalesReplacementMasterStatus = (TextView) findViewById(R.id.tvSalesReplacementMasterStatus);
        ivSyncSalesReplacementMaster = (ImageView) findViewById(R.id.ivSyncSalesReplacementMaster);

        tvPendingConsumptionStatus = (TextView) findViewById(R.id.tvPendingConsumptionStatus);
        ivSyncPendingConsumption = (ImageView) findViewById(R.id.ivSyncPendingConsumption);

        tvPaymentReceiptStatus = (TextView) findViewById(R.id.tvPaymentReceiptStatus);
        ivSyncPaymentReceipt = (ImageView) findViewById(R.id.ivSyncPaymentReceipt);

        tvStateWiseGSTNCodeStatus = (TextView) findViewById(R.id.tvStateWiseGSTNCodeStatus);
        ivSyncStateWiseGSTN = (ImageView) findViewById(R.id.ivSyncStateWiseGSTN);

        tvDistributorWiseProductPriceStatus = (TextView) findViewById(R.id.tvDistributorWiseProductPriceStatus);
        ivSyncDistributorWiseProductPrice = (ImageView) findViewById(R.id.ivSyncDistributorWiseProductPrice);

        tvGoodsIssueMasterStatus = (TextView) findViewById(R.id.tvGoodsIssueMasterStatus);
        ivSyncGoodsIssueMaster = (ImageView) findViewById(R.id.ivSyncGoodsIssueMaster);

        tvTransportModeStatus = (TextView) findViewById(R.id.tvTransportModeStatus);
        ivSyncTransportMode = (ImageView) findViewById(R.id.ivSyncTransportMode);

        tvRetailerMasterStatus = (TextView) findViewById(R.id.tvRetailerMasterStatus);
        ivSyncRetailerMaster = (ImageView) findViewById(R.id.ivSyncRetailerMaster);

        tvCityMasterStatus = (TextView) findViewById(R.id.tvCityMasterStatus);
        ivSyncCityMaster = (ImageView) findViewById(R.id.ivSyncCityMaster);

        tvStateMasterStatus = (TextView) findViewById(R.id.tvStateMasterStatus);
        ivSyncStateMaster = (ImageView) findViewById(R.id.ivSyncStateMaster);

        tvSubTerritoryStatus = (TextView) findViewById(R.id.tvSubTerritoryStatus);
        ivSyncSubTerritory = (ImageView) findViewById(R.id.ivSyncSubTerritory);

        tvSalesChannelStatus = (TextView) findViewById(R.id.tvSalesChannelStatus);
        ivSyncSalesChannel = (ImageView) findViewById(R.id.ivSyncSalesChannel);

        tvRetailCategoryStatus = (TextView) findViewById(R.id.tvRetailCategoryStatus);
        ivSyncRetailCategory = (ImageView) findViewById(R.id.ivSyncRetailCategory);

        tvRetailTypeStatus = (TextView) findViewById(R.id.tvRetailTypeStatus);
        ivSyncRetailType = (ImageView) findViewById(R.id.ivSyncRetailType);

        tvRetailerMarketTypeStatus = (TextView) findViewById(R.id.tvRetailerMarketTypeStatus);
        ivSyncRetailerMarketType = (ImageView) findViewById(R.id.ivSyncRetailerMarketType);

        tvRetailerSalesCategoryStatus = (TextView) findViewById(R.id.tvRetailerSalesCategoryStatus);
        ivSyncRetailerSalesCategory = (ImageView) findViewById(R.id.ivSyncRetailerSalesCategory);

        tvSalesExecutiveCompanyStatus = (TextView) findViewById(R.id.tvSalesExecutiveCompanyStatus);
        ivSyncSalesExecutiveCompany = (ImageView) findViewById(R.id.ivSyncSalesExecutiveCompany);

        tvPartyStatus = (TextView) findViewById(R.id.tvPartyStatus);
        ivSyncParty = (ImageView) findViewById(R.id.ivSyncParty);

        tvPartyLocationStatus = (TextView) findViewById(R.id.tvPartyLocationStatus);
        ivSyncPartyLocation = (ImageView) findViewById(R.id.ivSyncPartyLocation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Only finishes the activity; no dialog or status update runs.
                finish();
                break;

            case R.id.btnSyncAll:
                // lbl_sync is used both as the dialog title and as the purpose, and that purpose
                // sends the submit handler into its sync-everything branch.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_sync_application_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sync));
                break;

            case R.id.ivSyncSalesProductMaster:
                // The sales product refresh is refused with a short toast while any of six checks
                // is true: a retailer, sales order, van loading, sales invoice, goods issue or van
                // unloading record is pending post. The dialog opens only when all six return
                // false. The submit handler repeats the same six checks at confirm time.
                if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                    Toast.showShortToast(mActivity, "Please sync pending data first");
                } else {
                    showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_product), WBTea.res.getString(R.string.lbl_sync_product_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sales_product_trans));
                }
                break;

            case R.id.ivSyncBeat:
                // Beat and the other plain modules open the dialog straight away, with no
                // pending-post check before it.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_beat), WBTea.res.getString(R.string.lbl_sync_beat_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_beat));
                break;

            case R.id.ivSyncProduct:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_product_catalog), WBTea.res.getString(R.string.lbl_sync_product_catalog_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_product_catalog));
                break;

            case R.id.ivSyncBeatPanning:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_beat_planning), WBTea.res.getString(R.string.lbl_sync_beat_planning_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_beat_planning));
                break;

            case R.id.ivSyncInvoiceType:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_invoice_type), WBTea.res.getString(R.string.lbl_sync_invoice_type_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_invoice_type));
                break;

            case R.id.ivSyncInvoiceProductDetail:
                // The invoice product icon uses the lbl_product_detail purpose, and its status
                // goes to tvInvoiceProductDetailStatus, so trace this module by its label rather
                // than by the icon's id.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_invoice_product), WBTea.res.getString(R.string.lbl_sync_invoice_product_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_product_detail));
                break;

            case R.id.ivSyncPaymentMode:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_payment_mode), WBTea.res.getString(R.string.lbl_sync_payment_mode_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_payment_mode));
                break;

            case R.id.ivSyncPaymentReceipt:
                // Payment receipts use the same six checks plus isPendingReceipt, so a single
                // pending receipt on its own is enough to block this refresh and show the toast.
                if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading() || utils.isPendingReceipt()) {
                    Toast.showShortToast(mActivity, "Please sync pending data first");
                } else {
                    showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_payment_receipt), WBTea.res.getString(R.string.lbl_sync_payment_receipt_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_payment_receipt));
                }
                break;

            case R.id.ivSyncSalesOrderMaster:
                // Sales order, sales invoice, replacement and goods issue refreshes open the
                // dialog without any check, even though pending sales orders and invoices do block
                // the sales product, pending consumption and payment receipt refreshes.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_sales_order), WBTea.res.getString(R.string.lbl_sync_sales_order_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sales_order));
                break;

            case R.id.ivSyncSalesInvoiceMaster:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_sales_invoice), WBTea.res.getString(R.string.lbl_sync_sales_invoice_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sales_invoice));
                break;

            case R.id.ivSyncSalesReplacementMaster:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_replacement), WBTea.res.getString(R.string.lbl_sync_replacement_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_replacement));
                break;

            case R.id.ivSyncSchemeMaster:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_scheme), WBTea.res.getString(R.string.lbl_sync_schemes_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_scheme));
                break;

            case R.id.ivSyncRetailerMaster:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_retailer), WBTea.res.getString(R.string.lbl_sync_retailer_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_retailer));
                break;

            case R.id.ivSyncCityMaster:
                // City and state can be refreshed only from their own icons; the lbl_sync branch
                // of showSyncDialog does not call their list APIs.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_city), WBTea.res.getString(R.string.lbl_sync_city_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_city));
                break;

            case R.id.ivSyncStateMaster:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_state), WBTea.res.getString(R.string.lbl_sync_state_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_state));
                break;

            case R.id.ivSyncStateWiseGSTN:
                // The icon id says GSTN, the strings say gstin and the purpose label says
                // gstn_code; all three belong to the same module, and matching uses only the
                // purpose label.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_state_wise_gstin), WBTea.res.getString(R.string.lbl_sync_state_wise_gstin_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_state_wise_gstn_code));
                break;

            case R.id.ivSyncSubTerritory:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_sub_territory), WBTea.res.getString(R.string.lbl_sync_sub_territory_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sub_territory));
                break;

            case R.id.ivSyncSalesChannel:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_sales_channel), WBTea.res.getString(R.string.lbl_sync_sales_channel_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sales_channel));
                break;

            case R.id.ivSyncRetailCategory:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_retail_category), WBTea.res.getString(R.string.lbl_sync_retail_category_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_retail_category));
                break;

            case R.id.ivSyncRetailType:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_retail_type), WBTea.res.getString(R.string.lbl_sync_retail_type_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_retail_type));
                break;

            case R.id.ivSyncRetailerMarketType:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_retailer_market_type), WBTea.res.getString(R.string.lbl_sync_retailer_market_type_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_retailer_market_type));
                break;

            case R.id.ivSyncRetailerSalesCategory:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_retailer_sales_category), WBTea.res.getString(R.string.lbl_sync_retailer_sales_category_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_retailer_sales_category));
                break;

            case R.id.ivSyncSalesExecutiveCompany:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_sales_executive_of_company), WBTea.res.getString(R.string.lbl_sync_sales_executive_of_company_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_sales_executive_of_company));
                break;

            case R.id.ivSyncParty:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_party), WBTea.res.getString(R.string.lbl_sync_party_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_party));
                break;

            case R.id.ivSyncPartyLocation:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_party_location), WBTea.res.getString(R.string.lbl_sync_party_location_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_party_location));
                break;

            case R.id.ivSyncPendingConsumption:
                // Pending consumption uses the six checks shown for the sales product refresh,
                // without isPendingReceipt, so pending receipts do not block it.
                if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                    Toast.showShortToast(mActivity, "Please sync pending data first");
                } else {
                    showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_pending_consumption), WBTea.res.getString(R.string.lbl_sync_pending_consumption_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_pending_consumption));
                }
                break;

            case R.id.ivSyncTransportMode:
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_transport_mode), WBTea.res.getString(R.string.lbl_sync_transport_mode_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_transport_mode));
                break;

            case R.id.ivSyncDistributorWiseProductPrice:
                // The matching API call later receives 0 as its second argument, both here and in
                // the sync-all branch.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_distributor_wise_product_price), WBTea.res.getString(R.string.lbl_sync_distributor_wise_product_price_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_distributor_wise_product_price));
                break;

            case R.id.ivSyncGoodsIssueMaster:
                // Goods issue is the last case; any icon id not handled above leaves the switch
                // without a dialog.
                showSyncDialog(mActivity, WBTea.res.getString(R.string.lbl_sync_goods_issue), WBTea.res.getString(R.string.lbl_sync_goods_issue_confirmation), WBTea.res.getString(R.string.lbl_sync), WBTea.res.getString(R.string.lbl_cancel), WBTea.res.getString(R.string.lbl_goods_issue));
                break;
        }
    }

    /**
     * Shows a modal confirmation built from the dialog_exit layout and, on submit, runs the server
     * requests chosen by purpose. purpose is compared case-insensitively against each module label
     * in turn, and the first match wins. A purpose that matches no label closes the dialog and
     * starts nothing. The mActivity parameter shadows the field of the same name, so the listeners
     * use the activity that was passed in.
     */
    public void showSyncDialog(final DataSynchronizationActivity mActivity, String title, String msg, String subTitle, String canTitle, final String purpose) {
        // Declared final so the anonymous submit and cancel listeners below can close it.
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: the back key and taps outside leave it open, so it closes only through
        // submit or cancel.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();
        TextView tvTitle, tvMsg, tvSubmit, tvCancel;
        // These four TextViews must exist in dialog_exit. They are looked up on the dialog rather
        // than on the activity, so ids with the same name in the activity layout are never picked
        // up.
        tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        // subTitle becomes the submit label and canTitle the cancel label; every caller in onClick
        // passes lbl_sync and lbl_cancel for them.
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(canTitle);
        tvSubmit.setText(subTitle);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any other check, so it is gone whether the device
                // turns out to be online or not.
                dialog_exit.dismiss();
                // Connectivity is checked when the user confirms, not when the icon was tapped. If
                // the device is offline, no request starts for any purpose and only the toast at
                // the end is shown.
                if (utils.isConnectingToInternet(mActivity)) {
                    // Labels are resolved with getString here but with WBTea.res.getString in
                    // onClick and getLastUpdatedSyncStatus. Matching relies on both returning the
                    // same text for each string id.
                    if (purpose.equalsIgnoreCase(getString(R.string.lbl_sales_product_trans))) {
                        // Re-runs the six pending checks at the moment of confirmation. If
                        // something became pending while the dialog was open, no request starts
                        // and no message is shown, because the toast exists only in onClick.
                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                            // do nothing
                        } else {
                            // Reached only when all six checks are false. The activity is passed
                            // so Utils gets a Context that is also this screen's OnTaskCompleted
                            // listener.
                            utils.salesProductListAPICall(mActivity);
                        }
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_product_detail))) {
                        utils.invoiceProductListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                        utils.salesOrderListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        utils.salesInvoiceListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                        utils.replacementListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_beat_planning))) {
                        // Beat planning also passes SessionManager.getParentPartyID(), read at
                        // confirm time, so it uses the session value current when the user taps
                        // submit.
                        utils.beatPlanningListAPICall(mActivity, SessionManager.getParentPartyID());
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_retailer))) {
                        utils.retailerListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_city))) {
                        utils.cityListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_state))) {
                        utils.stateListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sub_territory))) {
                        utils.subTerritoryListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sales_channel))) {
                        utils.salesChannelListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_retail_category))) {
                        utils.retailerCategoryListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_retail_type))) {
                        utils.retailerTypeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_retailer_market_type))) {
                        utils.retailerMarketTypeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_retailer_sales_category))) {
                        utils.retailerSalesCategoryListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sales_executive_of_company))) {
                        utils.salesExecutiveListOfCompanyListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_party))) {
                        utils.partyListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_party_location))) {
                        utils.partyLocationListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_beat))) {
                        utils.beatListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_product_catalog))) {
                        utils.productListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_invoice_type))) {
                        utils.invoiceTypeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_payment_mode))) {
                        utils.paymentModeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_transport_mode))) {
                        utils.transportModeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_scheme))) {
                        utils.schemeMasterAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_pending_consumption))) {
                        // Silent guard again: a pending post blocks the pending consumption
                        // request without a toast, and the dialog is already closed.
                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                            // do nothing
                        } else {
                            utils.pendingConsumptionListAPICall(mActivity);
                        }
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_payment_receipt))) {
                        // Seven checks, with isPendingReceipt included, matching the guard onClick
                        // applied before the dialog opened.
                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading() || utils.isPendingReceipt()) {
                            // do nothing
                        } else {
                            utils.paymentReceiptListAPICall(mActivity);
                        }
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_state_wise_gstn_code))) {
                        utils.stateWiseGSTINCodeListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_distributor_wise_product_price))) {
                        utils.distributorWiseProductPriceListAPICall(mActivity, 0);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_goods_issue))) {
                        utils.goodsIssueListAPICall(mActivity);
                    } else if (purpose.equalsIgnoreCase(getString(R.string.lbl_sync))) {
                        // The sales product request is guarded first. When it is blocked, the
                        // later modules still run, so pending data only drops the guarded modules
                        // from a sync-all.
                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                            // do nothing
                        } else {
                            utils.salesProductListAPICall(mActivity);
                        }
                        // From here the calls run without conditions; the city and state list APIs
                        // are not part of this sequence.
                        utils.beatPlanningListAPICall(mActivity, SessionManager.getParentPartyID());
                        utils.invoiceProductListAPICall(mActivity);
                        utils.salesOrderListAPICall(mActivity);
                        utils.salesInvoiceListAPICall(mActivity);
                        utils.replacementListAPICall(mActivity);
                        utils.goodsIssueListAPICall(mActivity);
                        utils.retailerListAPICall(mActivity);
                        utils.subTerritoryListAPICall(mActivity);
                        utils.salesChannelListAPICall(mActivity);
                        utils.retailerCategoryListAPICall(mActivity);
                        utils.retailerTypeListAPICall(mActivity);
                        utils.retailerMarketTypeListAPICall(mActivity);
                        utils.retailerSalesCategoryListAPICall(mActivity);

                        utils.salesExecutiveListOfCompanyListAPICall(mActivity);
                        utils.partyListAPICall(mActivity);
                        utils.beatListAPICall(mActivity);
                        utils.productListAPICall(mActivity);
                        utils.invoiceTypeListAPICall(mActivity);
                        utils.paymentModeListAPICall(mActivity);
                        utils.transportModeListAPICall(mActivity);
                        utils.schemeMasterAPICall(mActivity);
                        // Party location comes last among the unguarded master lists, after party
                        // and the scheme master.
                        utils.partyLocationListAPICall(mActivity);

                        // Pending consumption takes the six-check guard and payment receipt below
                        // adds isPendingReceipt. Each check is evaluated afresh here, and a
                        // blocked request is skipped silently while the rest of the sequence
                        // continues.
                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading()) {
                            // do nothing
                        } else {
                            utils.pendingConsumptionListAPICall(mActivity);
                        }

                        if (utils.isPendingPostRetailer() || utils.isPendingPostSalesOrder() || utils.isPendingPostVanLoading() || utils.isPendingPostSalesInvoice() || utils.isPendingPostGoodsIssue() || utils.isPendingPostVanUnLoading() || utils.isPendingReceipt()) {
                            // do nothing
                        } else {
                            utils.paymentReceiptListAPICall(mActivity);
                        }

                        // GSTIN codes and distributor prices close the sequence; the distributor
                        // call again passes 0 as its second argument.
                        utils.stateWiseGSTINCodeListAPICall(mActivity);
                        utils.distributorWiseProductPriceListAPICall(mActivity, 0);
                    }
                } else {
                    // The offline toast is shown for any purpose, including sync-all, and no API
                    // call is attempted.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        });
        // Cancel only dismisses the dialog; no request, status read or toast follows.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    @Override
    public void onTaskCompleted() {
        // Keep this list in step with onCreate: a module left out here keeps its old status text
        // after a sync completes, until the screen is reopened.
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_order));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_invoice));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_replacement));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_goods_issue));

        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_product_trans));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_product_detail));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_beat_planning));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_city));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_state));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sub_territory));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_channel));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retail_category));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retail_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer_market_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_retailer_sales_category));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_sales_executive_of_company));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_party));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_party_location));

        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_beat));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_product_catalog));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_invoice_type));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_payment_mode));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_transport_mode));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_scheme));

        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_pending_consumption));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_payment_receipt));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_state_wise_gstn_code));
        getLastUpdatedSyncStatus(WBTea.res.getString(R.string.lbl_distributor_wise_product_price));
    }

    /**
     * Looks up one module's UpdatedDateTime in the SyncMaster table and writes the result into
     * that module's status label. A row with a non-empty time gives the time reformatted for
     * display, plus the ic_active icon. No row at all gives lbl_not_synced with ic_inactive. A
     * moduleName that matches none of the branches changes nothing.
     */
    private void getLastUpdatedSyncStatus(String moduleName) {
        // moduleName is placed in the SQL text inside single quotes, so the ModuleName stored in
        // SyncMaster must match the label text for the row to be found. LIMIT 1 keeps only the
        // first row returned if a module appears more than once.
        String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName='" + moduleName + "' LIMIT 1";
        // A null holder, a null row list and an empty row list all lead to the not-synced branch
        // below.
        DataHolder dataHolder = WBTea.mDBAdapter.read(query);
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            // A row whose UpdatedDateTime is null or empty matches neither branch, so the label
            // keeps what it showed before: the layout's default text on first load, or the
            // previous result after a refresh.
            if (dataHolder.getmRow().get(0).get("UpdatedDateTime") != null && !dataHolder.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                try {
                    // The stored value must follow WBTea.sdf_date_time's pattern. Each branch
                    // parses it to a Date and formats it again with WBTea.sdf_display_date_time
                    // before setting the text.
                    String updatedDateTime = dataHolder.getmRow().get(0).get("UpdatedDateTime");
                    // Branches compare case-insensitively and the first match wins. For example,
                    // if moduleName is the lbl_city text and a time is stored, only
                    // tvCityMasterStatus gets the display time and the ic_active icon, and every
                    // later branch is skipped.
                    if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_product_trans))) {
                        tvSalesProductMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        // The icon is placed to the left of the text; the three null arguments
                        // clear the top, right and bottom drawables.
                        tvSalesProductMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_product_detail))) {
                        // The product_detail label feeds the invoice product status label,
                        // matching the icon-to-purpose mapping in onClick.
                        tvInvoiceProductDetailStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvInvoiceProductDetailStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_beat_planning))) {
                        tvBeatPanningStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvBeatPanningStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer))) {
                        tvRetailerMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvRetailerMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_city))) {
                        tvCityMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvCityMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_state))) {
                        tvStateMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvStateMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sub_territory))) {
                        tvSubTerritoryStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSubTerritoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_channel))) {
                        tvSalesChannelStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSalesChannelStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retail_category))) {
                        tvRetailCategoryStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvRetailCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retail_type))) {
                        tvRetailTypeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvRetailTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer_market_type))) {
                        tvRetailerMarketTypeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvRetailerMarketTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer_sales_category))) {
                        tvRetailerSalesCategoryStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvRetailerSalesCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_executive_of_company))) {
                        tvSalesExecutiveCompanyStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSalesExecutiveCompanyStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_party))) {
                        tvPartyStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvPartyStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_party_location))) {
                        tvPartyLocationStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvPartyLocationStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_beat))) {
                        tvBeatStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvBeatStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_product_catalog))) {
                        tvProductStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvProductStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_invoice_type))) {
                        tvInvoiceTypeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvInvoiceTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_mode))) {
                        tvPaymentModeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvPaymentModeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_transport_mode))) {
                        tvTransportModeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvTransportModeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_scheme))) {
                        tvSchemeMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSchemeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_pending_consumption))) {
                        tvPendingConsumptionStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvPendingConsumptionStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_receipt))) {
                        tvPaymentReceiptStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvPaymentReceiptStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order))) {
                        // The transaction modules are handled exactly like the master lists. Their
                        // position in the chain matters only if two labels resolve to the same
                        // text.
                        tvSalesOrderMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSalesOrderMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))) {
                        tvSalesInvoiceMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSalesInvoiceMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))) {
                        tvSalesReplacementMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvSalesReplacementMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_state_wise_gstn_code))) {
                        tvStateWiseGSTNCodeStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvStateWiseGSTNCodeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_wise_product_price))) {
                        tvDistributorWiseProductPriceStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvDistributorWiseProductPriceStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_goods_issue))) {
                        // Goods issue closes the synced chain. A new module needs a branch here
                        // and another in the not-synced chain below, or its label is never
                        // updated.
                        tvGoodsIssueMasterStatus.setText(WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(updatedDateTime)));
                        tvGoodsIssueMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    }
                } catch (ParseException e) {
                    // If the stored time cannot be parsed, the stack trace is printed and the
                    // label is left unchanged, so it looks the same as a label that was never
                    // touched.
                    e.printStackTrace();
                }
            }
        } else {
            // Not-synced chain: the same label-to-view mapping as above, but it sets ic_inactive
            // and lbl_not_synced. Here the icon is set before the text, the reverse of the synced
            // chain, which makes no visible difference.
            if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_product_trans))) {
                tvSalesProductMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesProductMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_product_detail))) {
                tvInvoiceProductDetailStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvInvoiceProductDetailStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_beat_planning))) {
                tvBeatPanningStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvBeatPanningStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer))) {
                tvRetailerMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvRetailerMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_city))) {
                tvCityMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvCityMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_state))) {
                tvStateMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvStateMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sub_territory))) {
                tvSubTerritoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSubTerritoryStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_channel))) {
                tvSalesChannelStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesChannelStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retail_category))) {
                tvRetailCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvRetailCategoryStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retail_type))) {
                tvRetailTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvRetailTypeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer_market_type))) {
                tvRetailerMarketTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvRetailerMarketTypeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_retailer_sales_category))) {
                tvRetailerSalesCategoryStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvRetailerSalesCategoryStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_executive_of_company))) {
                tvSalesExecutiveCompanyStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesExecutiveCompanyStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_party))) {
                tvPartyStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvPartyStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_party_location))) {
                tvPartyLocationStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvPartyLocationStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_beat))) {
                tvBeatStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvBeatStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_product_catalog))) {
                tvProductStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvProductStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_invoice_type))) {
                tvInvoiceTypeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvInvoiceTypeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_mode))) {
                tvPaymentModeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvPaymentModeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_transport_mode))) {
                tvTransportModeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvTransportModeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_scheme))) {
                tvSchemeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSchemeMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_pending_consumption))) {
                tvPendingConsumptionStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvPendingConsumptionStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_receipt))) {
                tvPaymentReceiptStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvPaymentReceiptStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order))) {
                tvSalesOrderMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesOrderMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))) {
                tvSalesInvoiceMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesInvoiceMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))) {
                tvSalesReplacementMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvSalesReplacementMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_state_wise_gstn_code))) {
                tvStateWiseGSTNCodeStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvStateWiseGSTNCodeStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_wise_product_price))) {
                tvDistributorWiseProductPriceStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvDistributorWiseProductPriceStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_goods_issue))) {
                // Last branch of the not-synced chain; an unmatched moduleName ends the method
                // without changing any label.
                tvGoodsIssueMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvGoodsIssueMasterStatus.setText(getString(R.string.lbl_not_synced));
            }
        }
    }
}
