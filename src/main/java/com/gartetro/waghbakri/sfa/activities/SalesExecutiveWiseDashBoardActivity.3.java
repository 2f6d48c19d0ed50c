package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.DashboardData;
import com.gartetro.waghbakri.pojo.DashboardPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Loads the sales executive dashboard data, groups rows by party or user according
// to the role and filter, and shows the total for the selected object or display name.
public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity {
    private RecyclerView listData;
    private TextView tvNoDataFound, tvTotal;
    private LinearLayout layoutTotal;
    private RelativeLayout relMain;
    /**
     * Raw rows from the last response that carried any. The grouping passes copy from these rows
     * without changing them.
     */
    private ArrayList<DashboardData> mDashboardData = new ArrayList<>();
    private SalesExecutiveWiseDashBoardActivity mActivity;
    private DashboardDetailListAdapter mDashboardDetailListAdapter;
    /**
     * Grouped entries that the adapter shows and the total sums. The list is rebuilt on each
     * successful response.
     */
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();
    /**
     * objectName picks the summed field, displayName the stock total, and filterBy the grouping
     * key. With their empty defaults nothing is grouped and no total is shown.
     */
    private String objectName = "", displayName = "", filterBy = "";
    private Utils utils;
    /**
     * Sent as the user id of the dashboard request; it starts at 0.
     */
    private Integer userId = 0;
    /**
     * Running sum shared by all totals. It is reset before each total is computed.
     */
    private Double total = 0.0;

    /**
     * Fetches the dashboard rows for userId, groups them, fills the list and, when objectName is
     * set, the total. Every outcome hides the loader and then either shows the list, shows the
     * no-data view, or sends the user to login.
     */
    private void sfaDashboardAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The request runs asynchronously, and both callbacks update views directly, relying on
        // Retrofit delivering callbacks on the main thread as it does by default on Android. The
        // enterprise code and mobile label come from string resources, and the token and secret
        // key come from the session.
        RetrofitClient.getApiEndPoint().getSFADashboardData(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), userId, WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DashboardPojo>() {
            @Override
            public void onResponse(Call<DashboardPojo> call, Response<DashboardPojo> response) {
                // hide() is called only while the dialog is showing, here and in the failure path.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // The code is compared only after the null check above, because
                            // comparing a null Integer with 1 would throw when it is unboxed. Code
                            // 1 means data, -1 ends the session, and any other code shows the
                            // no-data view.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A null or empty row list leaves mDashboardData as it was and
                                // skips the role grouping.
                                if (response.body().getDashboardData() != null && response.body().getDashboardData().size() > 0) {
                                    mDashboardData = new ArrayList<>();
                                    // mDashboardData now refers to the list from the response
                                    // body. The grouping below reads from it and writes only to
                                    // filteredDashboardData.
                                    mDashboardData = response.body().getDashboardData();
                                    // The session role is compared ignoring case against the role
                                    // labels. A role that matches neither branch skips the first
                                    // grouping and goes straight to the filterBy regrouping.
                                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                                        filteredDashboardData = new ArrayList<>();
                                        for (int i = 0; i < mDashboardData.size(); i++) {
                                            // The first row is copied without a search. With an
                                            // empty list the search would find nothing, so both
                                            // paths give the same entry.
                                            if (filteredDashboardData.size() > 0) {
                                                boolean isUpdated = false;
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // In the distributor branch a row is merged only
                                                    // when its partyId equals
                                                    // SessionManager.getParentPartyID() and matches an
                                                    // existing entry. Rows of any other party are always
                                                    // appended as new entries. Example: rows parent:2
                                                    // calls, parent:3 calls, Q:1, Q:4 give the entries
                                                    // parent:5, Q:1, Q:4.
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null && mDashboardData.get(i).getPartyId().equals(SessionManager.getParentPartyID())) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            isUpdated = true;
                                                            // Each field is added only when both the running
                                                            // entry and the incoming row hold a value. Example:
                                                            // 3 then 4 gives 7. If the first row of a group had
                                                            // null total calls, the entry keeps null and the
                                                            // calls of every later row in that group are
                                                            // dropped.
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                                // No entry matched this row, so it starts a new
                                                // entry carrying all of its fields.
                                                if (!isUpdated) {
                                                    // Each entry is a new DashboardData, so the sums are
                                                    // written into these copies rather than into the
                                                    // rows of mDashboardData, which the second grouping
                                                    // reads again. The local name hides the field, which
                                                    // is why the source row is reached through
                                                    // SalesExecutiveWiseDashBoardActivity.this.
                                                    DashboardData mDashboardData = new DashboardData();
                                                    mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                    mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                    mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                    mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                    mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                    mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                    mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                    mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                    mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                    mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                    mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                    mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                    mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                    mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                    mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                    mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                    mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                    mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                    // Stock in KGS and packets, like the names and role
                                                    // id, come from the first row of a group only. The
                                                    // merge loops never add them, so stock values of
                                                    // later rows in the group are left out.
                                                    mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                    mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                    filteredDashboardData.add(mDashboardData);
                                                }
                                            } else {
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        }
                                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                                        filteredDashboardData = new ArrayList<>();
                                        for (int i = 0; i < mDashboardData.size(); i++) {
                                            if (filteredDashboardData.size() > 0) {
                                                boolean isUpdated = false;
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // A row with a null partyId never merges and is
                                                    // appended as its own entry.
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!isUpdated) {
                                                    DashboardData mDashboardData = new DashboardData();
                                                    mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                    mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                    mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                    mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                    mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                    mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                    mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                    mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                    mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                    mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                    mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                    mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                    mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                    mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                    mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                    mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                    mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                    mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                    mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                    mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                    filteredDashboardData.add(mDashboardData);
                                                }
                                            } else {
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        }
                                    }
                                }
                                // mDashboardData is replaced only when the response carries at
                                // least one row. When it carries none, this check sees the rows
                                // kept from an earlier call, or the empty list the field starts
                                // with, and the empty case shows the no-data view.
                                if (mDashboardData != null && mDashboardData.size() > 0) {
                                    // Regrouping starts from an empty list and reads only the raw
                                    // rows in mDashboardData. The list handed to the adapter is
                                    // therefore keyed by filterBy alone and keeps none of the
                                    // entries built by the role branches above.
                                    filteredDashboardData.clear();
                                    for (int i = 0; i < mDashboardData.size(); i++) {
                                        if (filteredDashboardData.size() > 0) {
                                            boolean isUpdated = false;
                                            // filterBy picks the grouping key. The distributor
                                            // role label groups by userId and the company
                                            // executive role label groups by partyId. Any other
                                            // value, including the empty default, leaves isUpdated
                                            // false, so every raw row becomes its own entry.
                                            // Example with userId: u1:2, u2:1, u1:5 give u1:7,
                                            // u2:1.
                                            if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // Rows with a null userId never match and each
                                                    // becomes a separate entry. An entry whose own
                                                    // userId is null also never receives later rows.
                                                    if (filteredDashboardData.get(j).getUserId() != null && mDashboardData.get(i).getUserId() != null) {
                                                        if (filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())) {
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // This is the same merge as the userId case, keyed
                                                    // on partyId. Rows whose partyId is null, or entries
                                                    // started by such a row, stay separate.
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached for every row that found no match, and for
                                            // every row when filterBy is neither key, since
                                            // isUpdated then stays false.
                                            if (!isUpdated) {
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        } else {
                                            // The first raw row always starts the list, whatever
                                            // filterBy holds.
                                            DashboardData mDashboardData = new DashboardData();
                                            mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                            mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                            mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                            mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                            mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                            mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                            mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                            mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                            mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                            mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                            mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                            mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                            mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                            mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                            mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                            mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                            mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                            mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                            mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                            mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                            filteredDashboardData.add(mDashboardData);
                                        }
                                    }
                                    if (filteredDashboardData.size() > 0) {
                                        relMain.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // A new layout manager and adapter are set on every
                                        // successful response, so the list always shows the
                                        // grouping just built rather than an update of the
                                        // previous one.
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(mLayoutManager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        mDashboardDetailListAdapter = new DashboardDetailListAdapter(filteredDashboardData);
                                        listData.setAdapter(mDashboardDetailListAdapter);
                                        // Totals are computed only for a non-null objectName that
                                        // is not blank after trimming. Otherwise layoutTotal keeps
                                        // the visibility it already had.
                                        if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                                            // total is reset once before the key checks, so it
                                            // holds only the sum for the matched key. Null fields
                                            // add nothing to it.
                                            total = 0.0;
                                            // Keys are compared after trimming and ignoring case.
                                            // Each block adds into the same total without
                                            // resetting it.
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getTotalCalls() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getTotalCalls());
                                                    }
                                                }
                                                // Counts are shown through String.valueOf on a
                                                // double, so 12 calls appear as "12.0".
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getProductiveCalls() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getProductiveCalls());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesInKg() != null) {
                                                        total += filteredDashboardData.get(i).getSalesInKg();
                                                    }
                                                }
                                                // Weights use three decimals and the device's
                                                // default locale, so 12.5 becomes "12.500" and the
                                                // decimal separator follows the locale.
                                                tvTotal.setText(String.format("%.3f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesAmount() != null) {
                                                        total += filteredDashboardData.get(i).getSalesAmount();
                                                    }
                                                }
                                                // Amounts get the rupee sign U+20B9, a space and two
                                                // decimals, so 1234.5 becomes the rupee sign
                                                // followed by " 1234.50".
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesOrderInKg() != null) {
                                                        total += filteredDashboardData.get(i).getSalesOrderInKg();
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesOrderCount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getSalesOrderCount());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashInvoice() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashInvoice());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashSales() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashSales());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getChequeAmount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getChequeAmount());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashCollected() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashCollected());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getDebitAmount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getDebitAmount());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            // The stock totals are checked after every objectName
                                            // key and reset total. A matching displayName
                                            // therefore replaces whatever total and text the
                                            // objectName blocks produced. They are only reached
                                            // when objectName is not blank.
                                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                                                total = 0.0;
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getStockInKGS() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getStockInKGS());
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                                layoutTotal.setVisibility(View.VISIBLE);
                                            }
                                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                                                total = 0.0;
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getStockInPKTS() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getStockInPKTS());
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                                layoutTotal.setVisibility(View.VISIBLE);
                                            }
                                            // The total row is shown whenever objectName is not
                                            // blank, even if it matched none of the keys. In that
                                            // case tvTotal keeps whatever text it held before.
                                            layoutTotal.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        relMain.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    relMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 shows the server's message, clears the stored session
                                // and returns to LoginActivity.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the activities of the task
                                // before LoginActivity starts, so back cannot return to this
                                // dashboard. finish() closes this one as well.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Any response code other than 1 or -1 is treated as no data.
                                relMain.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Retrofit gives a null body for an HTTP error response, so such responses end
                    // here too. A null message or response code above ends the same way.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            // A network failure or an error while building the request or reading the response
            // lands here. The loader is hidden and the no-data view shown, with no message and no
            // retry.
            @Override
            public void onFailure(Call<DashboardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }
}
