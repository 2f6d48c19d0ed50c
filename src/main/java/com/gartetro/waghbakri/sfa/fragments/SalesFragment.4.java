package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.view.View;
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
 * Shows the sales screen's invoice groups. Replacement and return invoices are fetched from the
 * server, stored locally, and each group's card is hidden whenever there is nothing to show.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LandingPageActivity mActivity;
    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> replacementList = null;
    private ArrayList<Invoice> returnList = null;
    private CardView cardReturn;
    private CardView cardReplacement;


    /**
     * Fetches replacement invoices for the parent party behind a blocking loader dialog. The call
     * arguments must stay in step with the pull-to-refresh variant below, which sends the same
     * request.
     */
    private void replacementListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        // Only the distributor executive role sends its own user ID and trimmed full name as
        // creator fields; every other role sends both as empty strings. SessionManager.getRoleID()
        // and getFullName() must not return null here.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_replacement_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The loader is closed before any branch runs, so it disappears on every server
                // outcome.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // A new list is built on each successful response, so invoices
                                    // from an earlier call are never merged with these.
                                    replacementList = new ArrayList<Invoice>();
                                    replacementList.addAll(response.body().getInvoices());
                                    // The replacement type code passed to execute tells the
                                    // processor which invoice group this list belongs to.
                                    new InvoiceInsertProcessing(replacementList).execute(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                } else {
                                    // An empty or missing invoice list counts as "nothing
                                    // pending". Stored replacement invoices are cleared, the card
                                    // is hidden, and the local list is reloaded.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    cardReplacement.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                // The sync time is stamped on every response code 1, including an
                                // empty result. This records when the server was last asked, not
                                // whether it returned data.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                // SyncMaster keeps one row per module name: an existing row gets
                                // its timestamp updated, otherwise a row is inserted.
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so
                                // Back cannot return to screens from the old session.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReplacement.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            }
                        } else {
                            cardReplacement.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReplacement.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardReplacement.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // A network or parse failure behaves like an unusable response. The loader is
                // closed, the card is hidden, cached invoices are shown, and the throwable's
                // message is toasted.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                cardReplacement.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The swipe-refresh version of the replacement fetch. The refresh spinner stands in for the
     * loader dialog, and the card is shown again when invoices arrive.
     */
    private void pullRefreshReplacementListAPICall() {
        // The spinner is started here because the call is not always triggered by the user's swipe
        // gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_replacement_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped first, so it stops on every response path.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    replacementList = new ArrayList<Invoice>();
                                    replacementList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(replacementList).execute(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    // Unlike the initial fetch, this path makes the card visible
                                    // right away. A card hidden by an earlier empty result comes
                                    // back after a refresh that returns data.
                                    cardReplacement.setVisibility(View.VISIBLE);
                                } else {
                                    // Same empty-result rule as the initial fetch: clear stored
                                    // replacement invoices, hide the card, and reload from local
                                    // data.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    cardReplacement.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                // Stamps the sync time for the replacement module. This follows
                                // the same one-row-per-module rule as the initial fetch.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReplacement.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            }
                        } else {
                            cardReplacement.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReplacement.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardReplacement.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // The spinner is stopped before the card is hidden and cached invoices are loaded,
                // so a failed refresh never leaves it running.
                mSwipeRefreshLayout.setRefreshing(false);
                cardReplacement.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                Toast.showShortToast(mActivity, t.getMessage());

            }
        });
    }

    /**
     * Fetches sales return invoices with the same request shape as the replacement fetch; only the
     * type code differs. Results are stored under the sales return type, and the sync time is kept
     * under the sales return module name.
     */
    private void returnListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        // The creator fields follow the same role rule as the replacement fetch.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_return_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The loader is hidden before branching, so it closes whatever the outcome.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // A fresh list per response keeps return invoices from earlier
                                    // calls out of this batch.
                                    returnList = new ArrayList<Invoice>();
                                    returnList.addAll(response.body().getInvoices());
                                    // The sales return type code routes these invoices to the
                                    // return group in local storage.
                                    new InvoiceInsertProcessing(returnList).execute(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                } else {
                                    // An empty result clears stored return invoices, hides the
                                    // return card, and reloads the local return list.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                }
                                // The sales return module name keys this timestamp, so it is
                                // separate from the replacement module's row.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReturn.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            }
                        } else {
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
                    cardReturn.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // On failure the loader closes first, then cached return invoices are shown and
                // the card is hidden.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                cardReturn.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                Toast.showShortToast(mActivity, t.getMessage());

            }
        });
    }

}
