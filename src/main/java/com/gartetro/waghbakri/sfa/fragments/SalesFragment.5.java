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
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.GoodsIssueListPojo;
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
 * Dashboard fragment for sales invoices, sales returns and goods issues. Each list has its own
 * card, which is hidden whenever a fetch yields nothing to show. A swipe refresh reloads the
 * lists.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    /**
     * These lists stay null until a fetch succeeds with at least one item. Each such fetch
     * replaces the list with a new one, so results are never appended to an earlier fetch.
     */
    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> returnList = null;
    private ArrayList<DtGoodsIssue> goodsIssuesList = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LandingPageActivity mActivity;
    private CardView cardSalesInvoice;
    private CardView cardReturn;
    private CardView cardGoodsIssue;
    private Utils utils;

    /**
     * Fetches sales return invoices for the session's parent party and shows the return card only
     * when the server sends items. Code 1 with no items, and any other code except -1, clear the
     * stored return transactions and fall back to getInvoiceList. Code -1 ends the session.
     */
    private void pullRefreshReturnListAPICall() {
        // The spinner is turned on before the request. It is turned off first thing in both
        // onResponse and onFailure, so every outcome clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        // The executive filter is filled only for the distributor executive role. For any other
        // role both values are sent as empty strings.
        String executiveID = "", executiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // The last paging-style arguments go out as the strings "0" and "10", not as numbers.
        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_code_sales_return_type), SessionManager.getParentPartyID(), 1, "", "", "", SessionManager.getParentPartyName().trim(), "", "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 is the only success path. -1 logs the user out, and
                            // every other non-null code is handled like an empty result.
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    returnList = new ArrayList<>();
                                    returnList.addAll(response.body().getInvoices());
                                    // The stored list and the return type code are handed to the
                                    // background insert task.
                                    new InvoiceInsertProcessing(returnList).execute(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.VISIBLE);
                                } else {
                                    // A successful reply with no invoices clears the stored return
                                    // transactions before the card is hidden and the list is
                                    // rebuilt, so stale returns are not shown.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                }
                                // The SyncMaster row for sales returns is stamped with the current
                                // time even when the reply held no invoices. Reading first and
                                // then choosing update or insert keeps at most one row per
                                // ModuleName.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    // The update matches on ModuleName, the same key the read
                                    // above used, with the time formatted by WBTea.sdf_date_time.
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before the login screen starts, so the
                                // next screen sees no stale token.
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // Back cannot return to this fragment after logout. finish() also
                                // closes the hosting activity.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Any code other than 1 or -1 clears the stored returns and still
                                // records a sync time, the same as an empty success.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReturn.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            }
                        } else {
                            // A null response code leaves the stored returns in place and does not
                            // touch SyncMaster. It only hides the card, reloads from
                            // getInvoiceList and reports no response.
                            cardReturn.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReturn.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // With no body at all, the card is hidden and the toast shown. Nothing is
                    // cleared, reloaded or stamped in SyncMaster.
                    cardReturn.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                // A failed request leaves the stored returns and SyncMaster untouched. The card is
                // hidden and getInvoiceList is still called.
                mSwipeRefreshLayout.setRefreshing(false);
                cardReturn.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches goods issues behind a loader dialog instead of the swipe spinner. Apart from that
     * indicator, this flow matches pullRefreshGoodsIssueListAPICall, so a change to one needs the
     * same change in the other.
     */
    private void goodsIssueListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String executiveID = "", executiveName = "";
        // The executive filter is sent only for the distributor executive role. Otherwise both
        // values stay empty.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // Unlike the return request, this call passes no parent party ID.
        Call<GoodsIssueListPojo> mCall = mApiInterface.goodsIssueList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_gi_controller_name), "", 1, "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<GoodsIssueListPojo>() {
            @Override
            public void onResponse(@NonNull Call<GoodsIssueListPojo> call, @NonNull Response<GoodsIssueListPojo> response) {
                // The dialog is hidden only if it is still showing. Both callbacks do this before
                // anything else.
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                // Items are handed to the background insert task. The card's
                                // visibility is not changed on this path.
                                if (response.body().getGoodsIssues() != null && response.body().getGoodsIssues().size() > 0) {
                                    goodsIssuesList = new ArrayList<>();
                                    goodsIssuesList.addAll(response.body().getGoodsIssues());
                                    new GoodsIssueInsertProcessing(goodsIssuesList).execute(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                } else {
                                    // An empty successful reply clears the stored goods issue
                                    // transactions, hides the card and rebuilds from
                                    // getGoodsIssueList.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                    cardGoodsIssue.setVisibility(View.GONE);
                                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                }
                                // The goods issue sync time is recorded even when no items came
                                // back. There is one SyncMaster row per ModuleName, updated if
                                // present and inserted otherwise.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                // Code -1 shows the server's message, clears the session and
                                // restarts at login with an empty back stack.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Codes other than 1 and -1 clear the stored goods issues and
                                // still stamp the sync time before falling back to
                                // getGoodsIssueList.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardGoodsIssue.setVisibility(View.GONE);
                                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            }
                        } else {
                            // A missing response code, missing message or missing body keeps the
                            // stored goods issues. Each hides the card, rebuilds from
                            // getGoodsIssueList and shows the no-response toast.
                            cardGoodsIssue.setVisibility(View.GONE);
                            getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                        getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardGoodsIssue.setVisibility(View.GONE);
                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoodsIssueListPojo> call, @NonNull Throwable t) {
                // On failure nothing is cleared and SyncMaster is not stamped. The card is hidden
                // and the local list is rebuilt.
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                cardGoodsIssue.setVisibility(View.GONE);
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Swipe-refresh version of goodsIssueListAPICall. It uses the same request and the same branch
     * handling, but drives the SwipeRefreshLayout spinner instead of a loader dialog.
     */
    private void pullRefreshGoodsIssueListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String executiveID = "", executiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        Call<GoodsIssueListPojo> mCall = mApiInterface.goodsIssueList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_gi_controller_name), "", 1, "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<GoodsIssueListPojo>() {
            @Override
            public void onResponse(@NonNull Call<GoodsIssueListPojo> call, @NonNull Response<GoodsIssueListPojo> response) {
                // The spinner is cleared before the body is examined, so a logout or an error
                // reply still stops it.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getGoodsIssues() != null && response.body().getGoodsIssues().size() > 0) {
                                    goodsIssuesList = new ArrayList<>();
                                    goodsIssuesList.addAll(response.body().getGoodsIssues());
                                    new GoodsIssueInsertProcessing(goodsIssuesList).execute(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                    cardGoodsIssue.setVisibility(View.GONE);
                                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                }
                                // The sync time is stamped here the same way as in
                                // goodsIssueListAPICall, so both entry points leave SyncMaster in
                                // the same state.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardGoodsIssue.setVisibility(View.GONE);
                                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            }
                        } else {
                            cardGoodsIssue.setVisibility(View.GONE);
                            getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                        getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardGoodsIssue.setVisibility(View.GONE);
                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoodsIssueListPojo> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                cardGoodsIssue.setVisibility(View.GONE);
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
