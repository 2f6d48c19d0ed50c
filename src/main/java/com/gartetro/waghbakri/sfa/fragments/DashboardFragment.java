/*
 * Shows the logged-in user's day figures as tiles, each summed over the rows of one Retrofit
 * answer. onViewCreated binds the tiles and starts the first fetch; dashboardAPICall stores the
 * rows in mDashboardData, and setTiles turns them into text through formatTotal, total and
 * valueOf, while stockTotal counts each party once. A tile tap goes through onClick to openTile,
 * which picks the next screen from the session role and, for distributor and company executives,
 * passes the stored rows along. The static helpers take the rows as an argument and read only
 * resources, so they work without a fragment instance.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.DashboardData;
import com.gartetro.waghbakri.pojo.DashboardPojo;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.DashboardSalesManagerReportsToUserListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveWiseDashBoardActivity;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The SFA dashboard of the drawer: the day's figures of the logged-in user (calls,
 * sales, orders, collections, stock) as tiles, summed over the rows of the dashboard endpoint. A
 * tile opens what the role sees behind it: a distributor executive the documents
 * (DashboardObjectListActivity), a distributor or company executive the rows per executive or
 * party (SalesExecutiveWiseDashBoardActivity), a sales manager or an admin their team
 * (DashboardSalesManagerReportsToUserListActivity).
 */
public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Host activity, cast in onViewCreated; the back key handling, the loader dialog and the
     * intents in openTile all use it.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Value text of each tile, written by setTiles; tvNoDataFound shows when the answer carried no
     * rows.
     */
    private TextView tvDashboardDate, tvNoDataFound, tvTotalCallsValue, tvProductiveCallsValue, tvSalesInKgValue, tvSalesAmountValue,
            tvSalesOrderInKgValue, tvSalesOrderAmountValue, tvCashInvoiceValue, tvCashAmountValue, tvChequeAmountValue,
            tvCashCollectedValue, tvStockInKGValue, tvStockInPKTSValue;

    /**
     * The rows of the last answer, sent whole to the per-executive screen from a tile.
     */
    private ArrayList<DashboardData> mDashboardData = new ArrayList<>();

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);

        // Offline at first load leaves the tiles as the layout has them and only shows the toast;
        // a later pull to refresh can fill them.
        if (utils.isConnectingToInternet(mActivity)) {
            dashboardAPICall(false);
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back closes an open drawer, else goes home, as on the other drawer screens.
        getView().setFocusableInTouchMode(true);
        // Done on every resume so the root view holds focus again and its key listener receives
        // the back key when the fragment returns to the front.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone runs the back action once per press; the matching
                // ACTION_DOWN falls through with false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        tvDashboardDate = view.findViewById(R.id.tvDashboardDate);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvTotalCallsValue = view.findViewById(R.id.tvTotalCallsValue);
        tvProductiveCallsValue = view.findViewById(R.id.tvProductiveCallsValue);
        tvSalesInKgValue = view.findViewById(R.id.tvSalesInKgValue);
        tvSalesAmountValue = view.findViewById(R.id.tvSalesAmountValue);
        tvSalesOrderInKgValue = view.findViewById(R.id.tvSalesOrderInKgValue);
        tvSalesOrderAmountValue = view.findViewById(R.id.tvSalesOrderAmountValue);
        tvCashInvoiceValue = view.findViewById(R.id.tvCashInvoiceValue);
        tvCashAmountValue = view.findViewById(R.id.tvCashAmountValue);
        tvChequeAmountValue = view.findViewById(R.id.tvChequeAmountValue);
        tvCashCollectedValue = view.findViewById(R.id.tvCashCollectedValue);
        tvStockInKGValue = view.findViewById(R.id.tvStockInKGValue);
        tvStockInPKTSValue = view.findViewById(R.id.tvStockInPKTSValue);
        // Every tile shares this fragment as its click listener; onClick maps the tapped id to a
        // figure name, label and request code.
        int[] tiles = {R.id.relTotalCalls, R.id.relProductiveCalls, R.id.relSalesInKg, R.id.relSalesAmount, R.id.relSalesOrderInKg,
                R.id.relSalesOrderAmount, R.id.relCashInvoice, R.id.relCashAmount, R.id.relChequeAmount, R.id.relCashCollected,
                R.id.relStockInKG, R.id.relStockInPKTS};
        for (int tile : tiles) {
            view.findViewById(tile).setOnClickListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // Offline stops the spinner the gesture started, since no call will end it; the tiles keep
        // their last values.
        if (utils.isConnectingToInternet(mActivity)) {
            dashboardAPICall(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Fetches the session user's dashboard rows and fills the tiles. A pull to refresh shows the
     * spinner instead of the loader. Code -1 ends the session.
     */
    private void dashboardAPICall(final boolean pullRefresh) {
        // A new dialog per call; the callbacks close over this instance, so each call hides its
        // own loader.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (pullRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        // Sends the enterprise code, the session token and secret key, SessionManager.getUserId()
        // and the mobile label, so the rows asked for are those of the session user.
        Call<DashboardPojo> call = RetrofitClient.getApiEndPoint().getSFADashboardData(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DashboardPojo>() {
            @Override
            public void onResponse(Call<DashboardPojo> call, Response<DashboardPojo> response) {
                // The spinner and loader are closed before the isAdded check, so they do not stay
                // up when the fragment has gone.
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Stops when the fragment is no longer attached, because the code below writes
                // views and starts activities.
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // A fresh list per answer, so a tile opened later sends exactly the rows
                        // of this answer; a missing row list counts as none.
                        mDashboardData = new ArrayList<>();
                        if (response.body().getDashboardData() != null) {
                            mDashboardData.addAll(response.body().getDashboardData());
                        }
                        // The date line changes only when the answer carries a date; otherwise the
                        // previous text stays.
                        if (response.body().getDashboadDate() != null) {
                            tvDashboardDate.setText(response.body().getDashboadDate().trim());
                        }
                        setTiles();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // Any other code clears the rows, so counts show "0", weights "0.000",
                        // amounts "₹ 0.00", and the no-data line appears.
                        mDashboardData = new ArrayList<>();
                        setTiles();
                    }
                } else {
                    // A missing body leaves the rows and tiles from the previous answer in place.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DashboardPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failure also keeps the previous rows and tiles; only the exception text is
                // shown.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Writes each tile's total; with no rows at all the no-data line shows above the tiles.
     */
    private void setTiles() {
        // The no-data line sits above the tiles, which are still written, all as zero, when there
        // are no rows.
        tvNoDataFound.setVisibility(mDashboardData.size() > 0 ? View.GONE : View.VISIBLE);
        tvTotalCallsValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_total_calls)));
        tvProductiveCallsValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_productive_calls)));
        tvSalesInKgValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_kg)));
        tvSalesAmountValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_amount)));
        tvSalesOrderInKgValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_order_kg)));
        // The order-amount tile shows the sales order count figure, which formatTotal prints as a
        // whole number.
        tvSalesOrderAmountValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_order_count)));
        tvCashInvoiceValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cash_sales)));
        tvCashAmountValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_debit_amount)));
        tvChequeAmountValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cheque_amount)));
        tvCashCollectedValue.setText(formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cash_collected)));
        // Stock goes through stockTotal rather than total so a party shared by several executives
        // is counted once; both stock tiles print three decimals.
        tvStockInKGValue.setText(String.format("%.3f", stockTotal(mDashboardData, false)));
        tvStockInPKTSValue.setText(String.format("%.3f", stockTotal(mDashboardData, true)));
    }

    /**
     * The value of one figure in a row; a figure the row lacks counts 0.
     */
    public static double valueOf(DashboardData row, String objectName) {
        // Stays null when the name matches no figure, e.g. key_stock, or when the row lacks the
        // value; both end as 0.
        Double value = null;
        // Names are compared with the resource keys ignoring case, and the first match wins.
        if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_total_calls))) {
            value = row.getTotalCalls();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_productive_calls))) {
            value = row.getProductiveCalls();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_kg))) {
            value = row.getSalesInKg();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_amount))) {
            value = row.getSalesAmount();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_order_kg))) {
            value = row.getSalesOrderInKg();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_order_count))) {
            value = row.getSalesOrderCount();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_cash_sales))) {
            value = row.getCashSales();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_debit_amount))) {
            value = row.getDebitAmount();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_cheque_amount))) {
            value = row.getChequeAmount();
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_cash_collected))) {
            value = row.getCashCollected();
        }
        return value != null ? value : 0.0;
    }

    /**
     * The sum of one figure over the rows (one row per executive and party).
     */
    public static double total(ArrayList<DashboardData> rows, String objectName) {
        // Sums valueOf over all rows, e.g. rows with 5, no value and 3 total calls give 8; an
        // empty list gives 0.
        double total = 0.0;
        for (int i = 0; i < rows.size(); i++) {
            total += valueOf(rows.get(i), objectName);
        }
        return total;
    }

    /**
     * The stock in KG or packets. Stock belongs to the party, and every executive's row of a party
     * carries it, so each party counts once, with its first row, as the per-party grouping of
     * SalesExecutiveWiseDashBoardActivity keeps it. Rows without a party count each.
     */
    public static double stockTotal(ArrayList<DashboardData> rows, boolean inPacks) {
        double total = 0.0;
        // Party ids already counted; contains compares Integers with equals, so equal ids match
        // even when they are distinct objects.
        ArrayList<Integer> parties = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // e.g. rows (party 7, 10 kg), (party 7, 10 kg), (party 9, 4 kg) and (no party, 2 kg)
            // give 10 + 4 + 2 = 16.
            if (rows.get(i).getPartyId() != null) {
                if (parties.contains(rows.get(i).getPartyId())) {
                    continue;
                }
                parties.add(rows.get(i).getPartyId());
            }
            // A party is marked as seen even when its first row has no stock, so its later rows
            // are skipped and the party adds nothing.
            Double stock = inPacks ? rows.get(i).getStockInPKTS() : rows.get(i).getStockInKGS();
            if (stock != null) {
                total += stock;
            }
        }
        return total;
    }

    /**
     * Counts as whole numbers, weights with three decimals, amounts in rupees with two.
     */
    public static String formatTotal(ArrayList<DashboardData> rows, String objectName) {
        double total = total(rows, objectName);
        if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_total_calls)) || objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_productive_calls))
                || objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_order_count))) {
            // Casting to long drops the fraction, e.g. a total of 12.9 shows as "12".
            return String.valueOf((long) total);
        } else if (objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_kg)) || objectName.equalsIgnoreCase(WBTea.res.getString(R.string.key_sales_order_kg))) {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            return String.format("%.3f", total);
        }
        // Every other name, an unknown one included, is an amount with the rupee sign, e.g. 1234.5
        // shows as "₹ 1234.50".
        return "\u20B9 " + String.format("%.2f", total);
    }

    @Override
    public void onClick(View v) {
        // Both stock tiles pass key_stock and differ only in their label, so the next screen gets
        // the same figure name for KG and packets.
        int id = v.getId();
        if (id == R.id.relTotalCalls) {
            openTile(R.string.key_total_calls, R.string.lbl_total_calls, 1);
        } else if (id == R.id.relProductiveCalls) {
            openTile(R.string.key_productive_calls, R.string.lbl_productive_calls, 2);
        } else if (id == R.id.relSalesInKg) {
            openTile(R.string.key_sales_kg, R.string.lbl_sales_in_kg, 3);
        } else if (id == R.id.relSalesAmount) {
            openTile(R.string.key_sales_amount, R.string.lbl_total_sale, 4);
        } else if (id == R.id.relSalesOrderInKg) {
            openTile(R.string.key_sales_order_kg, R.string.lbl_sales_order_in_kg, 3);
        } else if (id == R.id.relSalesOrderAmount) {
            openTile(R.string.key_sales_order_count, R.string.lbl_total_sale_order, 4);
        } else if (id == R.id.relCashInvoice) {
            openTile(R.string.key_cash_sales, R.string.lbl_cash_invoice_amount, 6);
        } else if (id == R.id.relCashAmount) {
            openTile(R.string.key_debit_amount, R.string.lbl_debit_invoice, 6);
        } else if (id == R.id.relChequeAmount) {
            openTile(R.string.key_cheque_amount, R.string.lbl_cheque_amount, 7);
        } else if (id == R.id.relCashCollected) {
            openTile(R.string.key_cash_collected, R.string.lbl_cash_collected, 8);
        } else if (id == R.id.relStockInKG) {
            openTile(R.string.key_stock, R.string.lbl_stock_in_kg, 3);
        } else if (id == R.id.relStockInPKTS) {
            openTile(R.string.key_stock, R.string.lbl_stock_in_pkts, 3);
        }
    }

    /**
     * Opens the screen behind a tile for the session's role, with the request codes the home
     * tiles use. The stock tiles open the stock by location for every role but the managers'.
     */
    private void openTile(int objectNameId, int displayNameId, int requestCode) {
        // Role strings from resources are compared ignoring case in each branch below.
        String role = SessionManager.getRoleID();
        String objectName = WBTea.res.getString(objectNameId);
        String displayName = WBTea.res.getString(displayNameId);
        Intent intent;
        // Manager and admin roles are tested first, so they get the team list for every tile,
        // stock included.
        if (role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
            intent = new Intent(mActivity, DashboardSalesManagerReportsToUserListActivity.class);
            intent.putExtra("ObjectName", objectName);
            intent.putExtra("displayName", displayName);
        } else if (objectNameId != R.string.key_stock && (role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)))) {
            intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ObjectName", objectName);
            bundle.putString("displayName", displayName);
            bundle.putSerializable("dataList", mDashboardData);
            bundle.putString("filterBy", role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)) ? WBTea.res.getString(R.string.lbl_company_executive_role) : WBTea.res.getString(R.string.lbl_distributor_role));
            bundle.putInt("partyId", SessionManager.getParentPartyID());
            intent.putExtras(bundle);
        } else if (role.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) || objectNameId == R.string.key_stock) {
            intent = new Intent(mActivity, DashboardObjectListActivity.class);
            intent.putExtra("ObjectName", objectName);
            intent.putExtra("displayName", displayName);
        } else {
            // Any other role tapping a tile other than stock opens nothing.
            return;
        }
        // The request code is the tile's value passed from onClick.
        startActivityForResult(intent, requestCode);
    }
}
