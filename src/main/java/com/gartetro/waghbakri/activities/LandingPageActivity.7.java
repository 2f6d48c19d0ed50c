package com.gartetro.waghbakri.activities;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetailsPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandingPageActivity extends AppCompatActivity implements Constants {

    private LandingPageActivity mActivity;
    private Utils utils;

    // Removes submitted van loadings that belong to another executive or distributor, with their product and tax rows.
    private void checkRelevantVanLoadings() {
        DataHolder dh;
        String query = "";
        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='true' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND DistributorID !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='true' AND DistributorID !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }
        dh = null;
        // An empty query means the role matched neither branch. In that case dh stays null and the
        // whole cleanup is skipped.
        if (!query.equalsIgnoreCase("")) {
            dh = WBTea.mDBAdapter.read(query);
        }

        if (dh != null && dh.getmRow().size() > 0) {
            if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =? AND SalesExecutiveID !=?", new String[]{"true", String.valueOf(SessionManager.getUserId())});
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =? AND DistributorID !=?", new String[]{"true", String.valueOf(SessionManager.getParentPartyID())});
                } else {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =?", new String[]{"true"});
                }
                // This must run after the master delete. The product and tax rows are matched
                // against whatever VANLoadingIds remain in VanLodaingMaster. Running it first
                // would keep the children of masters that are about to be deleted.
                WBTea.mDBAdapter.deleteNotIn("VanLoadingProductTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
                WBTea.mDBAdapter.deleteNotIn("VanLoadingTaxTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
            }
        }
    }

    /**
     * Fetches invoices of the sales invoice type for the parent party. A modal loader is shown
     * until a response or failure arrives, and both callbacks hide it only if it is still showing.
     */
    public void salesInvoiceListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String SalesExecutiveID = "";
        String SalesExecutiveName = "";
        // Only the distributor executive role sends its own ID and trimmed full name. Every other
        // role sends two empty strings in those positions.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            SalesExecutiveID = String.valueOf(SessionManager.getUserId());
            SalesExecutiveName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                SalesExecutiveID,
                SalesExecutiveName,
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // Rows are stored in the background by
                                    // SalesInvoiceInsertProcessing. The sync time below is written
                                    // right after this call, not after that work finishes.
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices()).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type), String.valueOf(true));
                                } else {
                                    // A successful reply with no invoices clears the local rows of
                                    // this type through utils, so stale invoices do not survive
                                    // the sync.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }
                                // SyncMaster keeps one row per ModuleName. It is updated when
                                // present and inserted otherwise, so repeated syncs never add a
                                // second row for the module.
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent;
                                intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }
                        } else {
                            // A missing body, message or response code leaves local data and the
                            // SyncMaster time untouched. Only a toast is shown.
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
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network failure the local data and sync time stay as they are, and the user
                // sees the throwable's message.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The replacement list is fetched only when no replacement-type invoice exists locally and the
     * device is online. Once any such row exists, this path makes no network call.
     */
    private void checkReplacement() {
        DataHolder dh;
        String query;
        query = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_replacement_type) + "' LIMIT 1";
        dh = WBTea.mDBAdapter.read(query);

        if (dh == null || dh.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                replacementListAPICall();
            }
        }
    }

    /**
     * Follows the same flow as the sales invoice call, with the replacement invoice type and the
     * replacement module name in SyncMaster. The two must stay paired so that each module's sync
     * time tracks its own data.
     */
    public void replacementListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();

        String SalesExecutiveID = "", SalesExecutiveName = "";

        // As in the sales call, only the distributor executive role filters by its own ID and
        // name.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            SalesExecutiveID = String.valueOf(SessionManager.getUserId());
            SalesExecutiveName = SessionManager.getFullName().trim();
        }


        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_replacement_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                SalesExecutiveID,
                SalesExecutiveName,
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices()).execute(WBTea.res.getString(R.string.lbl_code_replacement_type), String.valueOf(true));
                                } else {
                                    // A successful reply with no rows clears the local replacement
                                    // invoices through utils.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                // This is an upsert on the single SyncMaster row for the
                                // replacement module.
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent;
                                intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }
                        } else {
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
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Pending consumption is fetched only while the local table is empty and the device is online.
     * With at least one row present, nothing is requested.
     */
    private void checkPendingConsumption() {
        String query = "SELECT Id FROM PendingConsumptionDetailsOfParty LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(query);
        if (dh == null || dh.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                pendingConsumptionListAPICall();
            }
        }
    }

    /**
     * Unlike the invoice calls, this request sends no party or executive filter, only the
     * enterprise code, session token, secret key and channel label.
     */
    public void pendingConsumptionListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        Call<PendingConsumptionDetailsPojo> mCall = mApiInterface.getConsumedQuantity(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<PendingConsumptionDetailsPojo>() {
            @Override
            public void onResponse(Call<PendingConsumptionDetailsPojo> call, Response<PendingConsumptionDetailsPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPendingConsumptionDetails() != null && response.body().getPendingConsumptionDetails().size() > 0) {
                                    // A non-empty list is stored by
                                    // PendingConsumptionInsertProcessing. The loader is passed in,
                                    // but it has already been hidden above.
                                    new PendingConsumptionInsertProcessing(mCustomLoaderDialog, response.body().getPendingConsumptionDetails()).execute();
                                } else {
                                    // With no where clause or arguments, every row of the table is
                                    // removed. A successful empty reply therefore wipes all
                                    // pending consumption held locally.
                                    WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
                                }
                                // This is an upsert on the SyncMaster row for pending consumption.
                                // It runs whether or not rows were received.
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_pending_consumption) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_pending_consumption)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_pending_consumption), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code also empties the whole table and records the sync
                                // time. The next checkPendingConsumption call will then fetch
                                // again while online.
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_pending_consumption) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_pending_consumption)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_pending_consumption), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }
                        } else {
                            // A missing body, message or code keeps the existing rows and sync
                            // time, and only shows a toast.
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
            public void onFailure(Call<PendingConsumptionDetailsPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On failure the table keeps whatever it held before the call.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
