/*
 * Fetches a party's sales register from the server and fills a table that scrolls sideways.
 * onCreate finds the views, reads the date range, party and report type from the intent into
 * fields, and calls the API only when online. The reply either fills the list, sends the user back
 * to login when the session has ended, or shows the no-data text. setSalesRegisterList works out
 * from the rows whether the IGST column appears, and passes that one flag to both setTableHeader
 * and the adapter, so the header and the rows keep the same columns.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.adapters.SalesRegisterReportAdapter;
import com.gartetro.waghbakri.sfa.pojo.SalesRegisterData;
import com.gartetro.waghbakri.sfa.pojo.SalesRegisterReportPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sales register of a party between two dates (from InputStockSummaryActivity), as a summary
 * or in detail (extra reportType). The distributor executive sees only their own sales. The table
 * scrolls sideways; its header row follows the columns SalesRegisterReportAdapter shows, the IGST
 * column only when some row carries IGST.
 */
public class SalesRegisterListActivity extends AppCompatActivity implements Constants {

    private SalesRegisterListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvHeader, tvNoDataFound;
    private View layoutTable;
    private LinearLayout layoutTableHeader;
    private ListView lvSalesRegister;

    /**
     * These are the defaults when the intent carries no extras; reportType decides between summary
     * and detail columns.
     */
    private String fromDate = "", toDate = "", partyName = "", reportType = "Summary";
    /**
     * With no PartyId extra, -1 is the party id sent to the server.
     */
    private int partyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sales_register_list);
        mActivity = SalesRegisterListActivity.this;
        utils = new Utils();
        // Views must be found before setSupportActionBar and receiveIntent run, because they use
        // toolbar and tvHeader.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        // Offline, no request is made, and the toast and the no-data text take the table's place.
        if (utils.isConnectingToInternet(mActivity)) {
            salesRegisterAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            showNoData();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_sales_register));
        tvHeader = findViewById(R.id.tvHeader);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_data_found));
        layoutTable = findViewById(R.id.layoutTable);
        layoutTableHeader = findViewById(R.id.layoutTableHeader);
        lvSalesRegister = findViewById(R.id.lvSalesRegister);
    }

    private void receiveIntent() {
        // Extra keys must match the sender exactly, including the lowercase partyName key beside
        // the capitalised ones.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            fromDate = extras.getString("FromDate", "");
            toDate = extras.getString("ToDate", "");
            partyId = extras.getInt("PartyId", -1);
            partyName = extras.getString("partyName", "");
            reportType = extras.getString("reportType", "Summary");
        }
        // Only partyName is trimmed. Example: partyName " Party A " with reportType "Detail" gives
        // "Party A" on the first line and "fromDate - toDate (Detail)" on the second.
        tvHeader.setText(partyName.trim() + "\n" + fromDate + " - " + toDate + " (" + reportType + ")");
    }

    private void showNoData() {
        tvNoDataFound.setVisibility(View.VISIBLE);
        // Hiding the whole table also hides its header row, so an empty result shows no column
        // titles.
        layoutTable.setVisibility(View.GONE);
    }

    private void salesRegisterAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // A user whose role matches lbl_distributor_executive_role (ignoring case) sends their own
        // user id; every other role sends 0.
        int salesExecutiveId = SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ? SessionManager.getUserId() : 0;
        RetrofitClient.getApiEndPoint().getSalesRegisterReportData(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, partyId, reportType, salesExecutiveId, getString(R.string.lbl_mobile))
                .enqueue(new Callback<SalesRegisterReportPojo>() {
                    @Override
                    public void onResponse(Call<SalesRegisterReportPojo> call, Response<SalesRegisterReportPojo> response) {
                        // The loader is hidden in both callbacks before any toast, so it does not
                        // stay over the screen after a reply or a failure.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // A missing body, message or response code is treated as no response from
                        // the server.
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is success; a null register list becomes an empty one, so
                            // setSalesRegisterList shows the no-data text instead of failing.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                ArrayList<SalesRegisterData> list = new ArrayList<>();
                                if (response.body().getSalesRegisterData() != null) {
                                    list.addAll(response.body().getSalesRegisterData());
                                }
                                setSalesRegisterList(list);
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code shows the server's own message together with the
                                // no-data text.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                showNoData();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailure(Call<SalesRegisterReportPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // A network or parsing failure shows the exception message and the no-data
                        // text.
                        Toast.showShortToast(mActivity, t.getMessage());
                        showNoData();
                    }
                });
    }

    private void setSalesRegisterList(ArrayList<SalesRegisterData> list) {
        // An empty list, including a successful reply with no rows, shows the no-data text and
        // leaves the table hidden.
        if (list.size() == 0) {
            showNoData();
            return;
        }
        boolean isIGST = false;
        // Only a non-null, non-zero IGST counts. Example: rows with IGST null, 0 and 18.0 set the
        // flag at the third row and stop the scan.
        for (SalesRegisterData data : list) {
            if (data.getIGST() != null && data.getIGST() != 0) {
                isIGST = true;
                break;
            }
        }
        tvNoDataFound.setVisibility(View.GONE);
        layoutTable.setVisibility(View.VISIBLE);
        // The header is set with the same reportType and flag the adapter gets, so the column
        // titles and visibilities line up with the row cells.
        setTableHeader(isIGST);
        lvSalesRegister.setAdapter(new SalesRegisterReportAdapter(mActivity, list, reportType, isIGST));
    }

    /**
     * Titles the header row and shows the same columns as the rows: the quantity, unit, rate and
     * split tax columns only in detail, the IGST one only with IGST.
     */
    private void setTableHeader(boolean isIGST) {
        // Only "Detail", trimmed and in any case, turns on the detail columns; any other value,
        // "Summary" included, gives the summary layout.
        boolean isDetail = reportType.trim().equalsIgnoreCase("Detail");
        setHeaderColumn(R.id.tvInvoiceDate, getString(R.string.lbl_date), true);
        setHeaderColumn(R.id.tvInvoiceType, "Type", true);
        setHeaderColumn(R.id.tvInvoiceNo, "No", true);
        setHeaderColumn(R.id.tvParticular, "Particulars", true);
        setHeaderColumn(R.id.tvStore, "Store", true);
        setHeaderColumn(R.id.tvChargableQty, "Qty", isDetail);
        setHeaderColumn(R.id.tvFreeQty, "Free", isDetail);
        setHeaderColumn(R.id.tvUnit, "Unit", isDetail);
        setHeaderColumn(R.id.tvRate, "Rate", isDetail);
        setHeaderColumn(R.id.tvBasicAmount, "Basic", true);
        setHeaderColumn(R.id.tvDiscountAmount, "Discount", true);
        setHeaderColumn(R.id.tvTaxableAmount, "Taxable", true);
        // The first tax column carries CGST in detail and the whole tax in summary, where SGST and
        // IGST stay hidden.
        setHeaderColumn(R.id.tvTax1Amount, isDetail ? "CGST" : "Tax", true);
        setHeaderColumn(R.id.tvTax2Amount, "SGST", isDetail);
        setHeaderColumn(R.id.tvTax3Amount, "IGST", isDetail && isIGST);
        setHeaderColumn(R.id.tvRoundOffAmount, "Round off", true);
        setHeaderColumn(R.id.tvTotalAmount, "Total", true);
    }

    private void setHeaderColumn(int id, String title, boolean visible) {
        // The id is looked up only inside layoutTableHeader, so the title goes to the header row's
        // own view; GONE also takes away the column's width.
        TextView column = layoutTableHeader.findViewById(id);
        column.setText(title);
        column.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
