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
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetailMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landing screen that refreshes local master tables from the server. Each API call stamps its
 * module's row in SyncMaster after a response code of 1 or any code other than -1. A code of -1
 * ends the session and returns to login.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {

    private Utils utils;
    private LandingPageActivity mActivity;

    /*
     * Sales Product Details
     * */
    public void salesProductListAPICall() {
        // The same loader instance is handed to the insert task on success, so it is created per
        // call rather than shared.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().salesProductList(mActivity.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getLastLoadedVanID(), SessionManager.getParentPartyID(),
                mActivity.getString(R.string.lbl_mobile))
                .enqueue(new Callback<SalesProductListPojo>() {
                    @Override
                    public void onResponse(Call<SalesProductListPojo> call,
                                           Response<SalesProductListPojo> response) {
                        // The loader is hidden before the body is inspected, so it never stays up
                        // on any response path.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // This null check must come before the comparisons below, because
                                // comparing a null Integer with 1 or -1 unboxes it and throws
                                // NullPointerException.
                                if (response.body().getMessage().getResponseCode() != null) {
                                    // Code 1 is success. A non-empty list is stored through the
                                    // insert task, and an empty list wipes the table so stale
                                    // products do not remain.
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                            // The SyncMaster stamp below is written in this same
                                            // branch right after the task is started, not from
                                            // inside the task.
                                            new SalesProductListInsertProcessing(mCustomLoaderDialog, response.body().getProduct()).execute();
                                        } else {
                                            WBTea.mDBAdapter.delete("SalesProductMaster", null, null);
                                        }

                                        // This is an upsert keyed by module name, so SyncMaster
                                        // holds at most one row per module. The select builds the
                                        // name into the SQL text, while the update binds it as a
                                        // parameter. Both use the same resource string, so they
                                        // address the same row.
                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        // CLEAR_TASK with NEW_TASK drops every activity in the
                                        // task, so Back cannot return to this screen after logout.
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        // Any code other than 1 or -1 is treated like an empty
                                        // list. The table is cleared and the sync time is still
                                        // stamped.
                                        WBTea.mDBAdapter.delete("SalesProductMaster", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                } else {
                                    // A missing response code, message or body shows a generic
                                    // toast and leaves both the table and SyncMaster untouched.
                                    // This is unlike a non-success code, which clears data.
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
                    public void onFailure(Call<SalesProductListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // On transport failure the loader is hidden and the throwable's message is
                        // shown. Local tables and SyncMaster are left as they were.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /*
     * Beat Planning API Call
     * */
    private void checkBeatPlanning() {
        // Beat plans are fetched only when the table has no rows at all. An existing row means no
        // refresh happens from here.
        String selectQueryBP = "SELECT BeatPlanningBeatCodeId FROM BeatPlanningTrans LIMIT 1";
        DataHolder mDHBP = WBTea.mDBAdapter.read(selectQueryBP);
        if (mDHBP == null || mDHBP.getmRow().size() == 0) {
            // When offline, nothing is fetched and no message is shown.
            if (utils.isConnectingToInternet(mActivity)) {
                beatPlanningListAPICall(SessionManager.getParentPartyID());
            }
        }
    }

    /**
     * The party is passed in rather than read from the session, so callers can fetch for a party
     * other than the parent.
     */
    public void beatPlanningListAPICall(int partyId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().beatPlanningList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), partyId,
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<BeatPlanningListPojo>() {
                    @Override
                    public void onResponse(Call<BeatPlanningListPojo> call,
                                           Response<BeatPlanningListPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        // The branches below follow the same rules as the sales
                                        // product call: store on a non-empty list, wipe on empty,
                                        // and stamp SyncMaster under the beat planning module
                                        // name.
                                        if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {
                                            new BeatPlanningInsertProcessing(mCustomLoaderDialog, response.body().getBeatPlanningBeatCodes()).execute();
                                        } else {
                                            WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);
                                        }

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        // Session expiry is handled the same way as in the other
                                        // calls: clear the session and restart the task at login.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        // A non-success code other than -1 empties
                                        // BeatPlanningTrans. The next checkBeatPlanning will then
                                        // find no rows and fetch again when online.
                                        WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                } else {
                                    // An incomplete response leaves BeatPlanningTrans as it was.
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
                    public void onFailure(Call<BeatPlanningListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Invoice product details are fetched only when InvoiceInputProductTrans is empty and the
     * device is online.
     */
    private void checkInvoiceProductDetails() {
        String selectQuery = "SELECT ProductID FROM InvoiceInputProductTrans LIMIT 1";
        DataHolder mDH = WBTea.mDBAdapter.read(selectQuery);
        // The probe looks only at the product table. The tax, margin and pack tables are not
        // checked before deciding to fetch.
        if (mDH == null || mDH.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                invoiceProductListAPICall();
            }
        }
    }

    /*
     * Product Detail for New Sales Invoice
     * */
    public void invoiceProductListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Today's date is sent formatted with sdf_date, while SyncMaster stamps below use
        // sdf_date_time.
        RetrofitClient.getApiEndPoint().productDetailMasterSI(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getParentPartyID(), 0, 0,
                WBTea.sdf_date.format(Calendar.getInstance().getTime()), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<InvoiceProductDetailMasterPojo>() {
                    @Override
                    public void onResponse(Call<InvoiceProductDetailMasterPojo> call,
                                           Response<InvoiceProductDetailMasterPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        // On success with products, the insert task receives the
                                        // whole list and the loader.
                                        if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                            new InvoiceProductListInsertProcessing(mCustomLoaderDialog, response.body().getProducts()).execute();
                                        } else {
                                            // The four invoice input tables are cleared together,
                                            // so no tax, margin or pack rows are left behind
                                            // without products.
                                            WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
                                            WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
                                            WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
                                            WBTea.mDBAdapter.delete("IntermediatePackMaster", null, null);
                                        }

                                        // The stamp goes under the product detail module name,
                                        // separate from the sales product entry.
                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_product_detail) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        // A non-success code other than -1 clears the same four
                                        // tables as an empty list does. Because the product table
                                        // is then empty, checkInvoiceProductDetails will fetch
                                        // again when online.
                                        WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
                                        WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
                                        WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
                                        WBTea.mDBAdapter.delete("IntermediatePackMaster", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_product_detail) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                } else {
                                    // An incomplete response changes none of the invoice tables.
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
                    public void onFailure(Call<InvoiceProductDetailMasterPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /*
     * Loads retailers when none are stored yet, or none for the current parent party
     * */
    private void checkRetailer() {
        // A first probe checks whether any retailer is stored at all.
        String selectQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
        DataHolder mDH = WBTea.mDBAdapter.read(selectQuery);
        if (mDH != null && mDH.getmRow().size() > 0) {
            // Retailers exist but may belong to another parent party. Only a missing match for the
            // current parent party triggers a reload.
            String selectQueryParent = "SELECT ParentPartyID FROM PartyMaster WHERE ParentPartyID ='"
                    + SessionManager.getParentPartyID() + "' LIMIT 1";
            DataHolder mDHParent = WBTea.mDBAdapter.read(selectQueryParent);
            // Rows stored for another parent party are not removed here.
            if (mDHParent == null || mDHParent.getmRow().size() == 0) {
                if (utils.isConnectingToInternet(mActivity)) {
                    retailerListAPICall();
                }
            }
        } else if (utils.isConnectingToInternet(mActivity)) {
            retailerListAPICall();
        }
    }
}
