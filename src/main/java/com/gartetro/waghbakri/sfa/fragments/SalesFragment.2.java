package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sales tab that fetches the first page of sales invoices in two ways: one behind a blocking
 * loader dialog, the other behind the swipe-refresh spinner. Both handle every response the same
 * way, so a change to the request or the result handling must be made in both.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CardView cardSalesInvoice;
    private LandingPageActivity mActivity;
    private ArrayList<Invoice> salesInvoiceList = null;
    private Utils utils;

    private void invoiceListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String executiveId = "";
        String executiveName = "";
        // The executive id and name are sent only for the distributor-executive role. For every
        // other role, both go as empty strings.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // The arguments are positional and must follow the order of ApiInterface.salesInvoiceList.
        // The copy in pullRefreshInvoiceListAPICall passes the same values.
        Call<SalesInvoiceListPojo> resultCall = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "", "",
                "", SessionManager.getParentPartyName().trim(), "", "", "",
                executiveId, executiveName,
                String.valueOf(0),String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // Retrofit's default Android callback executor runs these callbacks on the main thread,
        // which is why they can touch views directly.
        resultCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Response<SalesInvoiceListPojo> response) {
                // The loader is hidden before any branching, so every outcome dismisses it,
                // including the switch to the login screen.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if(response.body() != null) {
                    if(response.body().getMessage() != null) {
                        // The response code is a boxed value. The null check must come before the
                        // comparisons with 1 and -1, because unboxing a null there would throw.
                        if(response.body().getMessage().getResponseCode() != null) {
                            if(response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    salesInvoiceList = new ArrayList<>();
                                    salesInvoiceList.addAll(response.body().getInvoices());
                                    // The invoices are copied into a new list and stored by a
                                    // background task. This branch does not hide the card or
                                    // reload the list.
                                    new InvoiceInsertProcessing(salesInvoiceList).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                } else {
                                    // A success with no invoices clears the locally stored sales
                                    // invoices before redrawing. Without this, invoices saved by
                                    // an earlier sync would still be shown.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                    cardSalesInvoice.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }

                                // Record the time of this sync for the sales invoice module
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                // Update the module's row if it exists, otherwise insert it. This
                                // keeps one SyncMaster row per module. The time is written on
                                // success and on unknown codes, but never on the logout,
                                // malformed-response or network-failure paths.
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }else if(response.body().getMessage().getResponseCode() == -1) {
                                // A code of -1 clears the session and opens the login screen.
                                // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back
                                // cannot return to screens that need the session. This branch does
                                // not redraw the list or stamp the sync time.
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code also clears the local sales invoices and still
                                // stamps the sync time, so the list redrawn below comes out empty.
                                utils.clearInvoiceTrans("true",WBTea.res.getString(R.string.lbl_code_sales_invoice_type));

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                cardSalesInvoice.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            }
                        } else {
                            // These branches keep the local invoices untouched, so the list is
                            // redrawn from what is already stored.
                            cardSalesInvoice.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardSalesInvoice.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else  {
                    cardSalesInvoice.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Throwable t) {
                // On a transport failure, stored invoices are left as they are, and the list is
                // redrawn from local data.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                cardSalesInvoice.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                Toast.showShortToast(mActivity,t.getMessage());
            }
        });
    }

    /**
     * This sends the same request as invoiceListAPICall and handles the result the same way. Only
     * the progress indicator differs: the swipe layout's spinner instead of a dialog.
     */
    private void pullRefreshInvoiceListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String executiveId = "";
        String executiveName = "";
        // The same role rule as the dialog variant applies: the executive filter is sent only for
        // the distributor-executive role.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> resultCall = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "", "",
                "", SessionManager.getParentPartyName().trim(), "", "", "",
                executiveId, executiveName,
                String.valueOf(0),String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        resultCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped first, so no outcome leaves it running.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    salesInvoiceList = new ArrayList<>();
                                    salesInvoiceList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(salesInvoiceList).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                    cardSalesInvoice.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }

                                // Record the time of this sync for the sales invoice module
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if(response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true",WBTea.res.getString(R.string.lbl_code_sales_invoice_type));

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                // One row per module, as in invoiceListAPICall. It is updated when
                                // present and inserted otherwise.
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                cardSalesInvoice.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            }
                        } else {
                            cardSalesInvoice.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardSalesInvoice.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else  {
                    cardSalesInvoice.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Throwable t) {
                // A network failure keeps the stored invoices and shows the server's message in a
                // toast.
                mSwipeRefreshLayout.setRefreshing(false);
                cardSalesInvoice.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                Toast.showShortToast(mActivity,t.getMessage());
            }
        });
    }
}
