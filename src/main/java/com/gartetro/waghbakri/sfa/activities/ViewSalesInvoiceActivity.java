/*
 * Previews a sales invoice built from the intent extras and selectedProductList, then creates it.
 * onCreate keeps the extras as header, and showInvoice renders the header, the lines (through
 * LineAdapter) and the totals from getTotals. Create checks the financial year and that lines
 * exist, then either posts through createInvoiceCall or, offline, writes the invoice with
 * saveInvoiceOffline. Both paths end in finishSaved, which clears selectedProductList and returns
 * the entry number. The static helpers take all inputs as parameters and reach resources and the
 * database through WBTea, and getTotals and mergeTaxes feed both the posted request and the stored
 * rows.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Preview of a sales invoice before it is saved: the header that
 * SelectedProductListSIActivity passes on, the lines of selectedProductList and the totals (taxes,
 * TCS and round-off as that screen works them out). Create posts the invoice; offline it is kept in
 * the local invoice tables for posting later. Either way the screen closes with RESULT_OK and the
 * InvoiceEntryNumber (the provisional number for a kept invoice).
 * <p>
 * The totals, the posting and the keeping are shared with the sales order and the sales return
 * and replacement screens.
 */
public class ViewSalesInvoiceActivity extends BaseAppCompatActivity implements Constants {

    private ViewSalesInvoiceActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvInvoiceTypeValue, tvInvoiceDateValue, tvVendorValue, tvCustomerValue, tvSalesExecutiveValue,
            tvSubTotal, tvDiscountAmount, tvOtherAmount, tvTotalTax, tvTCSAmount, tvRoundOffAmount, tvTotalAmount;
    private LinearLayout llTCSAmount;
    private RecyclerView listData;
    private Button btnCreate;

    /**
     * The header extras as received; they are also the header of the saved invoice.
     */
    private Bundle header = new Bundle();

    /**
     * Positions of the values that getTotals returns.
     */
    static final int SUB_TOTAL = 0, DISCOUNT = 1, TAXABLE = 2, TAX = 3, TCS = 4, ROUND_OFF = 5, TOTAL = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_sales_invoice);
        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        // The extras Bundle itself becomes header, so posting and saving read exactly the keys the
        // previous screen sent. With no extras, header stays an empty Bundle and every getter
        // falls back to its default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            header = getIntent().getExtras();
        }
        // Needs findViews to have run, since it writes into the views; it reads only header and
        // selectedProductList.
        showInvoice();

        btnCreate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order: financial year, then an empty selection, then
                // connectivity. So an offline device with an invalid year still gets the year
                // message and nothing is saved.
                if (!utils.validateFinancialYear()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                } else if (selectedProductList.isEmpty()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    // Online, the screen closes only after the server reports success; any other
                    // outcome leaves it open.
                    createInvoice();
                } else {
                    // Sales invoices are posted later from RetryCount 1 on, so a kept one starts
                    // there.
                    String invoiceId = saveInvoiceOffline(header, selectedProductList, getString(R.string.lbl_code_sales_invoice_type), 1, utils);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_invoice_saved_offline));
                    // The provisional number returned by saveInvoiceOffline reaches the caller as
                    // InvoiceEntryNumber.
                    finishSaved(invoiceId);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves selectedProductList untouched, so the previous screen keeps
                // its lines for further editing; only finishSaved clears them.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key cancels in the same way as the toolbar arrow, returning
        // RESULT_CANCELED rather than the default result.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_sales_invoice));
        tvInvoiceTypeValue = findViewById(R.id.tvInvoiceTypeValue);
        tvInvoiceDateValue = findViewById(R.id.tvInvoiceDateValue);
        tvVendorValue = findViewById(R.id.tvVendorValue);
        tvCustomerValue = findViewById(R.id.tvCustomerValue);
        tvSalesExecutiveValue = findViewById(R.id.tvSalesExecutiveValue);
        listData = findViewById(R.id.listData);
        // The layout manager is set before showInvoice attaches the adapter, without which the
        // list would show no rows.
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvDiscountAmount = findViewById(R.id.tvDiscountAmount);
        tvOtherAmount = findViewById(R.id.tvOtherAmount);
        tvTotalTax = findViewById(R.id.tvTotalTax);
        llTCSAmount = findViewById(R.id.llTCSAmount);
        tvTCSAmount = findViewById(R.id.tvTCSAmount);
        tvRoundOffAmount = findViewById(R.id.tvRoundOffAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        btnCreate = findViewById(R.id.btnCreate);
        btnCreate.setText(getString(R.string.lbl_create));
    }

    private void showInvoice() {
        tvInvoiceTypeValue.setText(header.getString("selectedInvoiceTypeName", ""));
        tvInvoiceDateValue.setText(header.getString("InvoiceDate", ""));
        // Name and location are joined with " - ", so when both are missing only the separator
        // shows.
        tvVendorValue.setText(header.getString("selectedDistributorName", "") + " - " + header.getString("selectedDistributorLocationName", ""));
        tvCustomerValue.setText(header.getString("selectedCustomerName", "") + " - " + header.getString("selectedCustomerLocationName", ""));
        tvSalesExecutiveValue.setText(header.getString("selectedSalesExecutiveName", ""));
        // The adapter keeps a reference to selectedProductList itself rather than a copy.
        listData.setAdapter(new LineAdapter(selectedProductList));

        // The TCS flag and rate come from the header; without them the TCS total is left at zero.
        double[] totals = getTotals(selectedProductList, header.getBoolean("isTCSDeduct", false), header.getDouble("tCSRate", 0.0), utils);
        tvSubTotal.setText("\u20b9 " + String.format("%.2f", totals[SUB_TOTAL]));
        tvDiscountAmount.setText("\u20b9 " + String.format("%.2f", totals[DISCOUNT]));
        // tvOtherAmount shows the taxable total, the sum of the paid lines' taxable values.
        tvOtherAmount.setText("\u20b9 " + String.format("%.2f", totals[TAXABLE]));
        tvTotalTax.setText("\u20b9 " + String.format("%.2f", totals[TAX]));
        // The TCS row is hidden when TCS is not deducted; its value is still set, as 0.00.
        llTCSAmount.setVisibility(header.getBoolean("isTCSDeduct", false) ? View.VISIBLE : View.GONE);
        tvTCSAmount.setText("\u20b9 " + String.format("%.2f", totals[TCS]));
        tvRoundOffAmount.setText("\u20b9 " + String.format("%.2f", totals[ROUND_OFF]));
        tvTotalAmount.setText("\u20b9 " + String.format("%.2f", totals[TOTAL]));
    }

    private void createInvoice() {
        // Retrofit's enqueue runs the request in the background and, on Android, delivers both
        // callbacks on the main thread, so they can touch the views directly.
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        createInvoiceCall(header, selectedProductList, getString(R.string.lbl_code_sales_invoice_type), utils)
                .enqueue(new Callback<CreateInvoicePojo>() {
                    @Override
                    public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                        // hide runs first in both callbacks so the loader never stays on screen
                        // behind a toast or the next activity.
                        loader.hide();
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // On code 1 the screen closes with the server's entry number.
                                finishSaved(response.body().getInvoiceEntryNumber());
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // Code -1 means the session is no longer accepted: it is cleared
                                // and the login screen replaces the whole task.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code keeps the screen open with its lines intact, so
                                // Create can be pressed again.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                        loader.hide();
                        // A network or parsing failure shows the throwable's message and keeps the
                        // screen open.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * @Description: The invoice is made: its lines are let go and the caller gets its entry
     * number.
     */
    private void finishSaved(String invoiceEntryNumber) {
        // The list is cleared before the result is set so the calling screens start empty. The
        // adapter shares the list, but the activity finishes straight after.
        selectedProductList.clear();
        Intent intent = new Intent();
        // A null or blank number is left out of the result rather than sent empty; any other is
        // trimmed, so " 123 " becomes "123".
        if (invoiceEntryNumber != null && !invoiceEntryNumber.trim().equalsIgnoreCase("")) {
            intent.putExtra("InvoiceEntryNumber", invoiceEntryNumber.trim());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    // region Shared by the sales document screens

    /**
     * @Description: The totals of the lines as SelectedProductListSIActivity works them out: the
     * paid lines' amounts, discounts and taxable values, the taxes of the paid lines, TCS on the
     * taxable value with its taxes, and the round-off of that to the nearest rupee.
     */
    static double[] getTotals(ArrayList<SalesInvoiceTrans> lines, boolean isTCSDeduct, double tCSRate, Utils utils) {
        // Indexed by SUB_TOTAL through TOTAL; seven slots cover TOTAL = 6, and all start at zero.
        double[] totals = new double[7];
        for (SalesInvoiceTrans line : lines) {
            // Only lines whose free flag is set and false count: a free line or one with no flag
            // adds nothing, and a null amount adds 0.
            if (line.getFree() != null && !line.getFree()) {
                totals[SUB_TOTAL] += line.getProductAmount() != null ? line.getProductAmount() : 0.0;
                totals[DISCOUNT] += line.getDiscAmt() != null ? line.getDiscAmt() : 0.0;
                totals[TAXABLE] += line.getTaxable() != null ? line.getTaxable() : 0.0;
            }
        }
        // mergeTaxes applies the same paid-line rule, so the tax total covers the same lines as
        // the taxable total.
        for (Tax tax : mergeTaxes(lines)) {
            totals[TAX] += tax.getTaxAmount() != null ? tax.getTaxAmount() : 0.0;
        }
        // Example: one paid line with taxable 90.00 and two taxes of 4.50 gives 99.00 here. When
        // TCS is deducted, utils.tCSAmount computes it on this sum and it is added on.
        double subTotal = totals[TAXABLE] + totals[TAX];
        if (isTCSDeduct) {
            totals[TCS] = utils.tCSAmount(subTotal, tCSRate);
            subTotal = subTotal + totals[TCS];
        }
        // The sum is fixed to two decimals through its text form before rounding, so the round-off
        // is measured from the value as shown.
        double withoutRoundOff = Double.parseDouble(String.format("%.2f", subTotal));
        // Example: if roundOffConvert turns 99.60 into 100.00, ROUND_OFF is 0.40 and TOTAL 100.00.
        // If it turns 99.40 into 99.00, ROUND_OFF is -0.40.
        totals[ROUND_OFF] = Double.parseDouble(String.format("%.2f", utils.roundOffConvert(withoutRoundOff))) - withoutRoundOff;
        // TOTAL adds the round-off to the unformatted sum, so it may differ from the rounded
        // figure by a tiny fraction until it is formatted to two decimals.
        totals[TOTAL] = subTotal + totals[ROUND_OFF];
        return totals;
    }

    /**
     * @Description: One tax a tax id over the paid lines, with the lines' amounts and assessable
     * values added up.
     */
    static ArrayList<Tax> mergeTaxes(ArrayList<SalesInvoiceTrans> lines) {
        // Example: two paid lines that each carry tax id 5 at 4.50 on 50.00 merge into one entry
        // of 9.00 on 100.00. The name and percentage are copied from the first line carrying that
        // id.
        ArrayList<Tax> merged = new ArrayList<>();
        for (SalesInvoiceTrans line : lines) {
            // Free lines, lines without a free flag and lines without taxes are skipped, the same
            // rule getTotals uses.
            if (line.getFree() == null || line.getFree() || line.getTaxes() == null) {
                continue;
            }
            for (Tax lineTax : line.getTaxes()) {
                Tax tax = null;
                // Linear search over the merged list, which holds one entry per distinct id. A
                // null id never matches, so each tax with a null id gets an entry of its own.
                for (Tax existing : merged) {
                    if (existing.getTaxId() != null && existing.getTaxId().equals(lineTax.getTaxId())) {
                        tax = existing;
                    }
                }
                if (tax == null) {
                    tax = new Tax();
                    tax.setTaxId(lineTax.getTaxId());
                    tax.setTaxName(lineTax.getTaxName());
                    tax.setTaxPercentage(lineTax.getTaxPercentage());
                    // New entries start at zero so the additions below also work for the first
                    // line; a null amount or assessable value adds 0.
                    tax.setTaxAmount(0.0);
                    tax.setAssesableAmount(0.0);
                    merged.add(tax);
                }
                tax.setTaxAmount(tax.getTaxAmount() + (lineTax.getTaxAmount() != null ? lineTax.getTaxAmount() : 0.0));
                tax.setAssesableAmount(tax.getAssesableAmount() + (lineTax.getAssesableAmount() != null ? lineTax.getAssesableAmount() : 0.0));
            }
        }
        return merged;
    }

    /**
     * @Description: The "Invoice" value of a create-invoice request: the document's type and date
     * and its merged taxes under "Taxs".
     */
    static String invoiceJson(String invoiceType, String invoiceDate, ArrayList<Tax> taxes) {
        JSONObject invoice = new JSONObject();
        try {
            // InvoiceType is the type code passed in; EntryDate and InvoiceNumber go out empty,
            // and InvoiceDate is the one given.
            invoice.put("InvoiceType", invoiceType);
            invoice.put("EntryDate", "");
            invoice.put("InvoiceNumber", "");
            invoice.put("InvoiceDate", invoiceDate);
            JSONArray taxArray = new JSONArray();
            for (Tax tax : taxes) {
                JSONObject taxObject = new JSONObject();
                // JSONObject.put removes the key when the value is null, so a tax with no id or
                // name is sent without that field.
                taxObject.put("TaxId", tax.getTaxId());
                taxObject.put("TaxName", tax.getTaxName());
                taxObject.put("TaxAmount", tax.getTaxAmount());
                taxObject.put("TaxPercentage", tax.getTaxPercentage());
                taxArray.put(taxObject);
            }
            invoice.put("Taxs", taxArray);
        } catch (JSONException e) {
            // On a JSON error the method still returns the object as built so far, so the request
            // carries a partial Invoice value.
            e.printStackTrace();
        }
        return invoice.toString();
    }

    /**
     * @Description: The "Products" value of a create-invoice request: the lines as JSON.
     */
    static String productsJson(ArrayList<SalesInvoiceTrans> lines) {
        JSONObject products = new JSONObject();
        JSONArray productArray = new JSONArray();
        try {
            for (SalesInvoiceTrans line : lines) {
                // Each line is serialized by Gson and parsed back, so its keys are Gson's
                // serialized names. The result is an object with the array under "Products",
                // returned as text.
                productArray.put(new JSONObject(new Gson().toJson(line)));
            }
            products.put("Products", productArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products.toString();
    }

    /**
     * @Description: The create-invoice request of a document of the given type from its header
     * (the extras of the create screens) and lines.
     */
    static Call<CreateInvoicePojo> createInvoiceCall(Bundle header, ArrayList<SalesInvoiceTrans> lines, String invoiceType, Utils utils) {
        boolean isTCSDeduct = header.getBoolean("isTCSDeduct", false);
        double tCSRate = header.getDouble("tCSRate", 0.0);
        // Totals are worked out again from the lines passed in, not taken from any screen, so the
        // request always matches its lines.
        double[] totals = getTotals(lines, isTCSDeduct, tCSRate, utils);
        String customerLocationGSTN = header.getString("selectedSalesExecutiveLocationGSTN", "");
        String productsJson = productsJson(lines);
        // The full products JSON is logged before the call is built.
        Logg.e("Products", "==>" + productsJson);
        // The arguments are positional and must follow createInvoice's parameter order. Every
        // amount is rounded to two decimals through String.format and parseDouble. Missing header
        // ints default to -1, and a replacement reason of -1 is sent as empty text.
        return RetrofitClient.getApiEndPoint().createInvoice(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "", "",
                invoiceJson(invoiceType, header.getString("InvoiceDate", ""), mergeTaxes(lines)),
                productsJson,
                "{Charges:[]}",
                0,
                invoiceType,
                1,
                header.getInt("selectedDistributorID", -1),
                header.getInt("selectedDistributorLocationID", -1),
                header.getInt("selectedCustomerID", -1),
                String.valueOf(header.getInt("selectedSalesExecutiveID", -1)),
                header.getInt("selectedCustomerLocationID", -1),
                header.getInt("selectedCustomerLocationID", -1),
                customerLocationGSTN,
                header.getString("selectedDistributorLocationGSTN", ""),
                "",
                header.getString("selectedInvoiceTypeID", ""),
                SessionManager.getYearKey(),
                "",
                header.getString("InvoiceDate", ""),
                "",
                header.getInt("replacementReasonId", -1) != -1 ? String.valueOf(header.getInt("replacementReasonId", -1)) : "",
                header.getString("replacementRemarks", ""),
                Double.parseDouble(String.format("%.2f", totals[SUB_TOTAL])),
                Double.parseDouble(String.format("%.2f", totals[TOTAL])),
                Double.parseDouble(String.format("%.2f", totals[TAXABLE])),
                Double.parseDouble(String.format("%.2f", totals[DISCOUNT])),
                Double.parseDouble(String.format("%.2f", totals[ROUND_OFF])),
                "",
                "",
                1,
                "",
                "",
                "false",
                "true",
                0.0,
                0.0,
                "",
                header.getString("salesOrderReferenceNo", ""),
                4,
                "",
                "",
                "",
                0.0,
                0.0,
                0.0,
                "",
                "",
                "",
                "",
                "",
                "",
                0.0,
                WBTea.res.getString(R.string.lbl_invoice_source),
                header.getString("selectedBeatID", ""),
                isTCSDeduct ? tCSRate : 0.0,
                Double.parseDouble(String.format("%.2f", totals[TCS])),
                header.getString("tempProvisionalNumber", ""),
                header.getInt("retailerSalesChannelID", 0),
                header.getString("retailerSalesChannelName", ""),
                header.getString("ReferenceInvoicesArray", ""),
                WBTea.res.getString(R.string.lbl_mobile));
    }

    /**
     * @Description: Keeps a document made offline in the local invoice tables, as the pending
     * invoices screen and the posting service read it back: the master row (not submitted, valid,
     * not deleted, at the given retry count) under its provisional number, each line with its
     * taxes, batches, discounts and schemes, and the merged taxes. Returns the local id.
     */
    static String saveInvoiceOffline(Bundle header, ArrayList<SalesInvoiceTrans> lines, String invoiceType, int retryCount, Utils utils) {
        boolean isTCSDeduct = header.getBoolean("isTCSDeduct", false);
        double tCSRate = header.getDouble("tCSRate", 0.0);
        // Totals are worked out again from the lines, so the stored master row agrees with what
        // createInvoiceCall would post for the same input.
        double[] totals = getTotals(lines, isTCSDeduct, tCSRate, utils);
        // The provisional number keys every row written below, as both ProvisionalInvoiceNo and
        // InvoiceId, so the header must carry tempProvisionalNumber.
        String invoiceId = header.getString("tempProvisionalNumber", "");
        // One timestamp fills both UpdatedDateTime and CreatedDate; EntryDate is the date alone,
        // in sdf_date's format.
        String now = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
        // Column names and values are parallel arrays whose positions must stay aligned. Flags are
        // stored as the text "true" or "false", and amounts as two-decimal text.
        WBTea.mDBAdapter.insert("InvoiceMaster",
                new String[]{"ProvisionalInvoiceNo", "InvoiceId", "InvoiceType", "InvoiceTypeId", "InvoiceNumber", "YearKey", "EntryDate",
                        "InvoiceDate", "VendorPartyId", "VendorPartyName", "VendorPartyLocationId", "VendorPartyLocationName", "VendorGSTN",
                        "SalesOrderRefNo", "TransportModeId", "CustomerPartyId", "CustomerPartyName", "CustomerPartyLocationId",
                        "CustomerPartyLocationName", "CustomerLocationGSTN", "SalesExecutiveID", "SalesExecutiveName", "SubTotalAmount",
                        "DiscountAmount", "TaxableAmount", "RoundOffAmount", "TotalAmount", "IsConfirmed", "IsCancelled", "BeatID",
                        "IsSubmit", "IsDelete", "IsValid", "RetryCount", "IsTCSDeduct", "TCSRate", "TCSAmount", "SalesChannelID",
                        "SalesChannelName", "UpdatedDateTime", "CreatedDate"},
                new String[]{invoiceId, invoiceId, invoiceType, header.getString("selectedInvoiceTypeID", ""), header.getString("tempInvoiceId", ""),
                        SessionManager.getYearKey(), WBTea.sdf_date.format(Calendar.getInstance().getTime()), header.getString("InvoiceDate", ""),
                        String.valueOf(header.getInt("selectedDistributorID", -1)), header.getString("selectedDistributorName", ""),
                        String.valueOf(header.getInt("selectedDistributorLocationID", -1)), header.getString("selectedDistributorLocationName", ""),
                        header.getString("selectedDistributorLocationGSTN", ""), header.getString("salesOrderReferenceNo", ""), "1",
                        String.valueOf(header.getInt("selectedCustomerID", -1)), header.getString("selectedCustomerName", ""),
                        String.valueOf(header.getInt("selectedCustomerLocationID", -1)), header.getString("selectedCustomerLocationName", ""),
                        header.getString("selectedSalesExecutiveLocationGSTN", ""), String.valueOf(header.getInt("selectedSalesExecutiveID", -1)),
                        header.getString("selectedSalesExecutiveName", ""), String.format("%.2f", totals[SUB_TOTAL]),
                        String.format("%.2f", totals[DISCOUNT]), String.format("%.2f", totals[TAXABLE]), String.format("%.2f", totals[ROUND_OFF]),
                        String.format("%.2f", totals[TOTAL]), "true", "false", header.getString("selectedBeatID", ""),
                        "false", "false", "true", String.valueOf(retryCount), String.valueOf(isTCSDeduct), String.valueOf(isTCSDeduct ? tCSRate : 0.0),
                        String.format("%.2f", totals[TCS]), String.valueOf(header.getInt("retailerSalesChannelID", 0)),
                        header.getString("retailerSalesChannelName", ""), now, now});

        for (SalesInvoiceTrans line : lines) {
            // Each line gets a random UUID, and its taxes, batches, discounts and schemes refer
            // back to it through InvoiceProductTransId.
            String lineId = UUID.randomUUID().toString();
            WBTea.mDBAdapter.insert("SalesInvoiceTrans",
                    new String[]{"Id", "InvoiceId", "SrNo", "PID", "ProductID", "ProductName", "ProductType", "ParentProductID", "FreeQty",
                            "FreeQtyUnitID", "FreeQtyUnitName", "InvoiceQty", "InvoiceQtyUnitID", "Rate", "MRP", "ProductAmount", "TD",
                            "TAXDiscount", "TAXDiscPercentage", "DiscountAmount", "Taxable", "BatchRequired", "BatchNo", "BatchQty",
                            "ParentBatchNo", "MRPPerKG", "UnitID", "PackTypesID", "PackTypesName", "PackSizeID", "PackSize", "PackUnitID",
                            "IsFree", "TotalAmount", "MRP_NRPBased", "RetailerPercentage", "RetailerAmount", "GSTRetailerPercentage",
                            "GSTRetailerAmount"},
                    new String[]{lineId, invoiceId, text(line.getSrNo()), line.getpID(), text(line.getProductId()), line.getProductName(),
                            text(line.getProductType()), text(line.getParentProductId()), text(line.getFreeQty()), text(line.getFreeQtyUnitId()),
                            line.getFreeQtyUnitName(), text(line.getInvoiceQty()), text(line.getUnitIdOfInvoiceQty()), text(line.getRate()),
                            text(line.getMRP()), text(line.getProductAmount()), text(line.getTD()), text(line.getTAXDisc()),
                            text(line.getTAXDiscPercentage()), text(line.getDiscAmt()), text(line.getTaxable()), text(line.getBatchRequired()),
                            line.getBatchNo(), text(line.getBatchQty()), line.getParentBatchNo(), text(line.getmRPPerKG()), text(line.getUnitId()),
                            text(line.getPackTypesID()), line.getPackTypesName(), text(line.getPackSizeID()), text(line.getPackSize()),
                            text(line.getPackUnitId()), text(line.getFree()), text(line.getTotalAmount()), text(line.getMRPNRPBased()),
                            text(line.getRetailerPercentage()), text(line.getRetailerAmount()), text(line.getGSTRetailerPercentage()),
                            text(line.getGSTRetailerAmount())});
            // Each child list may be null, and a null list writes no rows.
            if (line.getTaxes() != null) {
                for (Tax tax : line.getTaxes()) {
                    WBTea.mDBAdapter.insert("InvoiceProductTaxTrans",
                            new String[]{"Id", "InvoiceId", "InvoiceProductTransId", "TaxID", "TaxName", "TaxPercentage", "TaxAmount"},
                            new String[]{UUID.randomUUID().toString(), invoiceId, lineId, text(tax.getTaxId()), tax.getTaxName(),
                                    text(tax.getTaxPercentage()), text(tax.getTaxAmount())});
                }
            }
            if (line.getBatchs() != null) {
                for (Batch batch : line.getBatchs()) {
                    WBTea.mDBAdapter.insert("InvoiceProductBatchTrans",
                            new String[]{"Id", "InvoiceId", "InvoiceProductTransId", "InvoiceSrNo", "BatchID", "PID", "ProductID", "BatchNo", "MRP",
                                    "Rate", "InvoiceRate", "ManufactureDate", "ExpiryDate", "BatchQty"},
                            new String[]{UUID.randomUUID().toString(), invoiceId, lineId, text(line.getSrNo()), batch.getBatchId(), line.getpID(),
                                    text(line.getProductId()), batch.getBatchNo(), text(batch.getMRP()), text(batch.getRate()),
                                    text(batch.getInvoiceRate()), batch.getManufactureDate(), batch.getExpiryDate(), text(batch.getBatchQty())});
                }
            }
            if (line.getDiscounts() != null) {
                for (Discount discount : line.getDiscounts()) {
                    WBTea.mDBAdapter.insert("InvoiceProductDiscountTrans",
                            new String[]{"Id", "InvoiceId", "InvoiceProductTransId", "DiscountName", "DiscountRate", "DiscountPercentage", "Amount",
                                    "SchemeType", "SchemeId", "ERPSchemeCode"},
                            new String[]{UUID.randomUUID().toString(), invoiceId, lineId, discount.getParticulars(), text(discount.getDiscountRate()),
                                    text(discount.getDiscountPercentage()), text(discount.getAmount()), text(discount.getSchemeType()),
                                    discount.getSchemeId(), discount.geteRPSchemeCode()});
                }
            }
            if (line.getSchemes() != null) {
                for (InvoiceSchemeTrans scheme : line.getSchemes()) {
                    WBTea.mDBAdapter.insert("InvoiceProductSchemeTrans",
                            new String[]{"Id", "InvoiceId", "InvoiceProductTransId", "SchemeId", "SchemeName", "SchemeType", "ProductID",
                                    "ProductName", "FreeQty", "FreeProductEligibleQty", "FreeQtyUnit", "FreeQtyUnitName", "ERPSchemeCode",
                                    "EligibleDiscountAmount", "DiscountAmount", "DiscountPercentage", "MasterScheme"},
                            new String[]{UUID.randomUUID().toString(), invoiceId, lineId, scheme.getSchemeId(), scheme.getSchemeName(),
                                    text(scheme.getSchemeType()), text(scheme.getProductId()), scheme.getProductName(), text(scheme.getFreeQty()),
                                    text(scheme.getFreeProductEligibleQty()), text(scheme.getFreeQtyUnit()), scheme.getFreeQtyUnitName(),
                                    scheme.geteRPSchemeCode(), text(scheme.getEligibleDiscountAmount()), text(scheme.getDiscountAmount()),
                                    text(scheme.getDiscountPercentage()), text(scheme.getMasterScheme())});
                }
            }
        }
        // The merged taxes are stored at invoice level with amounts fixed to two decimals, while
        // the per-line tax rows keep their raw values.
        for (Tax tax : mergeTaxes(lines)) {
            WBTea.mDBAdapter.insert("InvoiceTaxTrans",
                    new String[]{"Id", "InvoiceId", "TaxID", "TaxName", "TaxAmount", "TaxPercentage"},
                    new String[]{UUID.randomUUID().toString(), invoiceId, text(tax.getTaxId()), tax.getTaxName(),
                            String.format("%.2f", tax.getTaxAmount()), text(tax.getTaxPercentage())});
        }
        // The provisional number, the same value used as InvoiceId in every row written.
        return invoiceId;
    }

    /**
     * @Description: A value as the local tables keep it: its text, "" for none.
     */
    static String text(Object value) {
        // Example: Boolean true gives "true", Double 12.5 gives "12.5", and null gives "".
        return value != null ? String.valueOf(value) : "";
    }

    // endregion

    /**
     * @Description: A line of the preview: product with its quantity, and its amount (free lines
     * show their free quantity).
     */
    private class LineAdapter extends RecyclerView.Adapter<LineAdapter.MyViewHolder> {

        /**
         * The list object passed in, kept by reference; clearing it empties what this adapter
         * would show on the next bind.
         */
        private ArrayList<SalesInvoiceTrans> lines;

        LineAdapter(ArrayList<SalesInvoiceTrans> lines) {
            this.lines = lines;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvValue;

            MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvValue = itemView.findViewById(R.id.tvValue);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice_scheme, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SalesInvoiceTrans line = lines.get(position);
            // Only a flag that is set and true marks a free line. A line with no flag is shown
            // with its amount here, although getTotals leaves it out.
            if (line.getFree() != null && line.getFree()) {
                // A free line shows its loaded pack with the free unit name, and the lbl_free text
                // in place of an amount.
                holder.tvName.setText(line.getProductName() + " (" + line.getLoadedPack() + " " + line.getFreeQtyUnitName() + ")");
                holder.tvValue.setText(getString(R.string.lbl_free));
            } else {
                holder.tvName.setText(line.getProductName() + " (" + line.getLoadedPack() + " PKTS)");
                // A null total shows as 0.00 with the rupee sign.
                holder.tvValue.setText("\u20b9 " + String.format("%.2f", line.getTotalAmount() != null ? line.getTotalAmount() : 0.0));
            }
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
