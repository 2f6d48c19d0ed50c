package com.gartetro.waghbakri.activities;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailsOfflinePojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landing screen that fills empty local tables from the server and drops submitted records that
 * belong to another user or party. Each fetch runs only when its local table is empty and a
 * connection is available.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {

    private LandingPageActivity mActivity;
    private Utils utils;

    /**
     * Only fetches when SchemeMaster has no rows. Offline with an empty table, nothing happens and
     * no message is shown.
     */
    private void checkSchemeDetails() {
        DataHolder mDataHolder;

        mDataHolder = WBTea.mDBAdapter.read("SELECT SchemeId FROM SchemeMaster LIMIT 1");

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                schemeMasterAPICall();
            }
        }
    }

    public void schemeMasterAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient
                .getApiEndPoint()
                .schemeMasters(
                        WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_mobile)
                ).enqueue(new Callback<SchemeDetailsOfflinePojo>() {
            @Override
            public void onResponse(@NonNull Call<SchemeDetailsOfflinePojo> call, @NonNull Response<SchemeDetailsOfflinePojo> response) {

                // The loader is hidden before any branch runs, so every outcome, including the
                // logout path, leaves it closed.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                DataHolder dataHolder;
                String strSelectQuery;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A non-empty list is handed to SchemeInsertProcessing. An empty
                                // list clears all six scheme tables, so schemes the server no
                                // longer returns do not linger offline.
                                if (response.body().getSchemesMaster() != null && response.body().getSchemesMaster().size() > 0) {
                                    new SchemeInsertProcessing(mCustomLoaderDialog, response.body().getSchemesMaster()).execute();
                                } else {
                                    WBTea.mDBAdapter.delete("SchemeMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);
                                }

                                // The sync time is written for an empty list as well as a filled
                                // one. The SELECT only tests whether a SyncMaster row exists for
                                // this module, so there is one row per ModuleName: update it if it
                                // exists, otherwise insert it.
                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_scheme) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_scheme)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_scheme),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("SchemeMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_scheme) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_scheme)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_scheme),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            }
                        } else {
                            // A missing body, message or code only shows a toast. No table or sync
                            // time changes, so the scheme table stays empty and the next check
                            // calls the server again.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SchemeDetailsOfflinePojo> call, @NonNull Throwable t) {

                // On a transport failure only the error text is shown and local data is left as it
                // was.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Looks for any sales-order row. Any existing order skips the download entirely.
     */
    private void checkSalesOrder() {

        DataHolder mDataHolder;
        String strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' LIMIT 1";

        mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                salesOrderListAPICall();
            }
        }
    }

    public void salesOrderListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();

        String strSalesExecutiveId, strSalesExecutiveName;

        // Only the distributor-executive role sends its own user id and trimmed full name. Every
        // other role sends empty strings for both.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            strSalesExecutiveId = String.valueOf(SessionManager.getUserId());
            strSalesExecutiveName = SessionManager.getFullName().trim();
        } else {
            strSalesExecutiveId = "";
            strSalesExecutiveName = "";
        }

        apiEndPoint
                .salesInvoiceList(
                        WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_order_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        strSalesExecutiveId,
                        strSalesExecutiveName,
                        "",
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)
                ).enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                DataHolder dataHolder;
                String strSelectQuery;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {

                                // The same "true" flag is passed whether the invoices are inserted
                                // or cleared, so both paths act on the same kind of rows.
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices())
                                            .execute(
                                                    WBTea.res.getString(R.string.lbl_code_sales_order_type),
                                                    "true"
                                            );
                                } else {
                                    // An empty list clears the local sales-order transactions,
                                    // matching the removal of schemes when the scheme list comes
                                    // back empty.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }

                                // The sync time is kept under the sales-order module name, not the
                                // order type code used in the request.
                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_sales_order),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_order_type));

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_sales_order),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }
                            }
                        } else {
                            // Incomplete responses only toast, so an empty order table triggers
                            // another download on the next check.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // The loader is closed first so a failed order download does not leave the screen
                // blocked.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same emptiness check as sales orders, but keyed on the sales invoice type code.
     */
    private void checkSalesInvoice() {

        DataHolder mDataHolder;
        String strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' LIMIT 1";

        mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                salesInvoiceListAPICall();
            }
        }
    }

    // Removes submitted invoices that belong to another user or party, and their child rows.
    private void checkRelevantSalesInvoice() {

        DataHolder mDataHolder = null;

        String strSelectQuery = "";

        // With an empty or unrecognised role the query stays empty. No read happens, mDataHolder
        // stays null and nothing is deleted.
        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                // For an executive, the trigger row must differ in both SalesExecutiveID and
                // VendorPartyId.
                strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='" + "true" + "' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                // For a distributor, only VendorPartyId is compared.
                strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='" + "true" + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }

        if (!strSelectQuery.equalsIgnoreCase("")) {
            mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);
        }

        // The SELECT above only decides whether cleanup runs. The deletes below use their own
        // conditions, so once a row matches, an executive loses every submitted invoice with
        // another SalesExecutiveID, whatever its VendorPartyId. Rows whose IsSubmit is not 'true'
        // are never touched.
        if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && !SessionManager.getRoleID().trim().equalsIgnoreCase("")) {

            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                // whereArgs are strings, so the numeric user id is converted before it is bound.
                WBTea.mDBAdapter.delete("InvoiceMaster",
                        "IsSubmit =? AND SalesExecutiveID !=?",
                        new String[]{
                                "true",
                                String.valueOf(SessionManager.getUserId())
                        });

            } else {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("InvoiceMaster",
                            "IsSubmit =? AND VendorPartyId !=?",
                            new String[]{
                                    "true",
                                    String.valueOf(SessionManager.getParentPartyID())
                            });
                } else {
                    // Any other role removes every submitted invoice.
                    WBTea.mDBAdapter.delete("InvoiceMaster",
                            "IsSubmit =?",
                            new String[]{"true"});
                }
            }

            // Order matters here. Invoice-level children are pruned against InvoiceMaster first,
            // and product-level children are pruned against SalesInvoiceTrans after that. Running
            // the product-level deletes earlier would leave rows whose SalesInvoiceTrans parent is
            // removed a moment later.
            WBTea.mDBAdapter.deleteNotIn("SalesInvoiceTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("InvoiceTaxTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            // Payment lines tied to a removed invoice go here. Receipt-level pruning happens
            // separately by ReceiptEntryNo.
            WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            // Product-level tables reference SalesInvoiceTrans.Id through InvoiceProductTransId,
            // not InvoiceId.
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductBatchTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductDiscountTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductSchemeTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductTaxTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            // Consumption tables hang directly off InvoiceId, so they are pruned against
            // InvoiceMaster like the tax and payment rows.
            WBTea.mDBAdapter.deleteNotIn("PendingConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("ConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        }
    }

    // Removes submitted payment receipts that belong to another user or party, and their child rows.
    private void checkRelevantPaymentReceipt() {

        DataHolder mDataHolder = null;

        String strSelectQuery = "";

        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                // Receipts use the same two-sided trigger condition as invoices for the executive
                // role.
                strSelectQuery = "SELECT ReceiptNo FROM InvoicePaymentMaster WHERE IsSubmit ='" + "true" + "' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                strSelectQuery = "SELECT ReceiptNo FROM InvoicePaymentMaster WHERE IsSubmit ='" + "true" + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }

        if (!strSelectQuery.equalsIgnoreCase("")) {
            mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);
        }

        // As with invoices, a single matching receipt lets the broader delete below run.
        // Unsubmitted receipts always stay.
        if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && !SessionManager.getRoleID().trim().equalsIgnoreCase("")) {

            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                        "IsSubmit =? AND SalesExecutiveID !=?",
                        new String[]{
                                "true",
                                String.valueOf(SessionManager.getUserId())
                        });

            } else {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                            "IsSubmit =? AND VendorPartyId !=?",
                            new String[]{
                                    "true",
                                    String.valueOf(SessionManager.getParentPartyID())
                            });
                } else {
                    // Any other role removes every submitted receipt.
                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                            "IsSubmit =?",
                            new String[]{"true"});
                }
            }

            // Payment lines are linked through ReceiptEntryNo to the master's EntryNo, not to
            // ReceiptNo.
            WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo", "SELECT EntryNo FROM InvoicePaymentMaster");
        }
    }

}
