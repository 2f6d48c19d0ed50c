/*
 * Builds a replacement or a sales-return header on top of the sales-invoice form and hands it to
 * the product screen. onCreate reshapes the inherited form: it hides beat and order reference,
 * adds reason and remarks, and adds reference invoices for a return. It then loads the reason list
 * into the spinner. The spinner listener and the invoice chooser dialog keep replacementReasonId
 * and referenceInvoices up to date. The parent calls checkOtherDetails, and openNextScreen then
 * copies that state into the next screen's extras. isReturn is read again on each call, so both
 * modes share every method.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SRInvoiceNumber;
import com.gartetro.waghbakri.sfa.pojo.SRInvoiceNumberPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesReturnReasons;
import com.gartetro.waghbakri.sfa.pojo.SalesReturnReasonsListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Creates a replacement or a sales return, as the "reason" extra says
 * (lbl_replacement or lbl_sales_return). The header is the sales invoice's, with the return type,
 * the reason and remarks, and for a return the customer's invoices it refers to.
 * <p>
 * A replacement takes its products from the vendor location here, into selectedSRProductList,
 * and Next opens SelectedProductListSRActivity (request code 20). A return's products are the
 * batches the customer was invoiced: Next opens ProductListSalesReturnActivity (request code 4).
 * The OK result of either closes this screen with that request code as "resultCode" and the
 * InvoiceEntryNumber.
 */
public class CreateReplacementActivity extends CreateSalesInvoiceActivity {

    /**
     * isCreateRequest accepts only these two codes, and openNextScreen starts the next screen with
     * one of them, so the two places must stay in step.
     */
    private int REQUEST_CODE_CREATE_REPLACEMENT = 20;
    private int REQUEST_CODE_CREATE_RETURN = 4;

    private Spinner spnReason;
    private EditText edtRemarks;
    private AutoCompleteTextView edtReferenceInvoice;

    private ArrayList<SalesReturnReasons> reasonList = new ArrayList<>();
    /**
     * -1 means no reason is picked, and checkOtherDetails refuses to go on while it is -1.
     */
    private int replacementReasonId = -1;
    private String replacementReason = "";
    /**
     * The customer's invoices that the return refers to.
     */
    private ArrayList<SRInvoiceNumber> referenceInvoices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(isReturn() ? R.string.lbl_create_sales_return : R.string.lbl_create_replacement));
        ((TextView) findViewById(R.id.relInvoiceTypeLabel)).setText(getString(R.string.lbl_return_type));
        relBeat.setVisibility(View.GONE);
        relSalesOrderReferenceNo.setVisibility(View.GONE);
        findViewById(R.id.relReason).setVisibility(View.VISIBLE);
        findViewById(R.id.relRemarks).setVisibility(View.VISIBLE);
        // Only a return refers to earlier invoices, so a replacement never shows this row and
        // keeps referenceInvoices empty.
        findViewById(R.id.relReferenceInvoice).setVisibility(isReturn() ? View.VISIBLE : View.GONE);
        spnReason = findViewById(R.id.spnReason);
        edtRemarks = findViewById(R.id.edtRemarks);
        edtReferenceInvoice = findViewById(R.id.edtReferenceInvoice);
        // The field cannot be typed in; only the chooser dialog's submit button sets its text.
        edtReferenceInvoice.setFocusable(false);

        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder.
                if (position > 0 && position <= reasonList.size()) {
                    // The spinner's names are offset by the placeholder, so position 3 reads
                    // reasonList index 2; the upper bound check keeps a position from an older
                    // list from reading past the end.
                    replacementReasonId = reasonList.get(position - 1).getSalesReturnReasonId();
                    replacementReason = reasonList.get(position - 1).getSalesReturnReasonName();
                } else {
                    // Back on the placeholder, the id goes back to -1, so a reason must be picked
                    // again before Next.
                    replacementReasonId = -1;
                    replacementReason = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.ivSearchReferenceInvoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the "no customer picked" value, and the invoice search is made per
                // customer.
                if (selectedRetailerID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    customerInvoiceAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // Fills the spinner with just the placeholder straight away; it is filled again once the
        // reasons arrive.
        setReasons();
        if (utils.isConnectingToInternet(mActivity)) {
            salesReturnReasonsAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private boolean isReturn() {
        // With no intent or no "reason" extra this is false, so the screen works as a replacement;
        // the match ignores case.
        return getIntent() != null && WBTea.res.getString(R.string.lbl_sales_return).equalsIgnoreCase(getIntent().getStringExtra("reason"));
    }

    @Override
    protected ArrayList<SalesInvoiceTrans> getLines() {
        // The lines the parent works on are the products picked into selectedSRProductList.
        return selectedSRProductList;
    }

    @Override
    protected String documentCode() {
        return WBTea.res.getString(isReturn() ? R.string.lbl_code_sales_return_type : R.string.lbl_code_replacement_type);
    }

    @Override
    protected String lastInvoiceTypeId() {
        // Reads the return type that openNextScreen last stored, shared by both modes.
        return SessionManager.getLastLoadedSalesReturnTypeID();
    }

    @Override
    protected boolean appliesSchemes() {
        return false;
    }

    @Override
    protected boolean showsProducts() {
        // A return picks invoiced batches on the next screen, so only a replacement picks products
        // here.
        return !isReturn();
    }

    @Override
    protected boolean checkOtherDetails() {
        if (replacementReasonId == -1) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_reason));
            return false;
        }
        // Both modes need a reason; a return then passes without the parent's checks, while a
        // replacement must also pass them.
        return isReturn() || super.checkOtherDetails();
    }

    @Override
    protected boolean isCreateRequest(int requestCode) {
        return requestCode == REQUEST_CODE_CREATE_REPLACEMENT || requestCode == REQUEST_CODE_CREATE_RETURN;
    }

    @Override
    protected void openNextScreen() {
        // Stored so that lastInvoiceTypeId offers the same return type next time.
        SessionManager.setLastLoadedSalesReturnTypeID(selectedInvoiceTypeID);
        Intent intent = headerIntent(isReturn() ? ProductListSalesReturnActivity.class : SelectedProductListSRActivity.class);
        intent.putExtra("reason", getIntent().getStringExtra("reason"));
        intent.putExtra("selectedReturnTypeID", selectedInvoiceTypeID);
        intent.putExtra("selectedReturnTypeName", selectedInvoiceTypeName);
        intent.putExtra("replacementReason", replacementReason);
        intent.putExtra("replacementReasonId", replacementReasonId);
        intent.putExtra("replacementRemarks", edtRemarks.getText().toString().trim());
        StringBuilder entryNumbers = new StringBuilder();
        for (SRInvoiceNumber invoice : referenceInvoices) {
            // Entry numbers are joined by commas with none in front of the first, e.g. entries 101
            // and 105 give "101,105".
            entryNumbers.append(entryNumbers.length() > 0 ? "," : "").append(invoice.getInvoiceEntryNumber());
        }
        // With no invoices chosen the extra is an empty string, not an empty JSON array.
        intent.putExtra("ReferenceInvoicesArray", referenceInvoices.isEmpty() ? "" : new Gson().toJson(referenceInvoices));
        intent.putExtra("InvoiceEntryNumbers", entryNumbers.toString());
        startActivityForResult(intent, isReturn() ? REQUEST_CODE_CREATE_RETURN : REQUEST_CODE_CREATE_REPLACEMENT);
    }

    private void salesReturnReasonsAPICall() {
        RetrofitClient.getApiEndPoint().salesReturnReasonsList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, getString(R.string.lbl_mobile)).enqueue(new Callback<SalesReturnReasonsListPojo>() {
            @Override
            public void onResponse(Call<SalesReturnReasonsListPojo> call, Response<SalesReturnReasonsListPojo> response) {
                // Code 1 with a list replaces the reasons, and -1 ends the session; any other
                // code, or a body with no message, leaves the spinner as it was.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1 && response.body().getSalesReturnReasons() != null) {
                        reasonList = new ArrayList<>(response.body().getSalesReturnReasons());
                        setReasons();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        endSession(response.body().getMessage().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SalesReturnReasonsListPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void setReasons() {
        // Index 0 is the placeholder and reasons follow in list order, which is the offset the
        // selection listener undoes.
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.lbl_default_select));
        for (SalesReturnReasons reason : reasonList) {
            names.add(reason.getSalesReturnReasonName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnReason.setAdapter(adapter);
    }

    /**
     * @Description: The customer's sales invoices from this vendor, to choose the ones the return
     * refers to.
     */
    private void customerInvoiceAPICall() {
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        RetrofitClient.getApiEndPoint().customerInvoice(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), getString(R.string.lbl_code_sales_invoice_type), selectedVendorID, selectedRetailerID,
                getString(R.string.lbl_mobile)).enqueue(new Callback<SRInvoiceNumberPojo>() {
            @Override
            public void onResponse(Call<SRInvoiceNumberPojo> call, Response<SRInvoiceNumberPojo> response) {
                // The loader is hidden first in both callbacks, so it never stays up after a reply
                // or failure.
                loader.hide();
                // The chooser opens only on code 1 with at least one invoice; -1 ends the session,
                // and anything else, including no body, shows that no invoice was found.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null
                        && response.body().getMessage().getResponseCode() == 1 && response.body().getInvoices() != null
                        && response.body().getInvoices().size() > 0) {
                    chooseReferenceInvoices(new ArrayList<>(response.body().getInvoices()));
                } else if (response.body() != null && response.body().getMessage() != null
                        && response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                    endSession(response.body().getMessage().getResponseMessage());
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_sales_invoice_found));
                }
            }

            @Override
            public void onFailure(Call<SRInvoiceNumberPojo> call, Throwable t) {
                loader.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void chooseReferenceInvoices(final ArrayList<SRInvoiceNumber> invoices) {
        // names and checked run parallel to invoices, index for index.
        String[] names = new String[invoices.size()];
        final boolean[] checked = new boolean[invoices.size()];
        for (int i = 0; i < invoices.size(); i++) {
            // An invoice with no invoice number is listed by its entry number.
            names[i] = invoices.get(i).getInvoiceNumber() != null ? invoices.get(i).getInvoiceNumber() : invoices.get(i).getInvoiceEntryNumber();
            // Ticks invoices chosen earlier, matching entry numbers as text with case ignored, so
            // reopening the dialog shows the current choice.
            for (SRInvoiceNumber chosen : referenceInvoices) {
                if (String.valueOf(chosen.getInvoiceEntryNumber()).equalsIgnoreCase(invoices.get(i).getInvoiceEntryNumber())) {
                    checked[i] = true;
                }
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.sales_lbl_reference_invoices))
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The array the dialog started from tracks each tick, so submit reads the
                        // final state.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(getString(R.string.lbl_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Submit rebuilds the choice from the ticks alone, so unticking drops an
                        // invoice; Cancel keeps the previous choice.
                        referenceInvoices = new ArrayList<>();
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < invoices.size(); i++) {
                            if (checked[i]) {
                                referenceInvoices.add(invoices.get(i));
                                // Labels are joined by ", ", e.g. ticks on items 0 and 2 of A, B,
                                // C show "A, C".
                                text.append(text.length() > 0 ? ", " : "").append(names[i]);
                            }
                        }
                        edtReferenceInvoice.setText(text.toString());
                    }
                })
                .setNegativeButton(getString(R.string.lbl_cancel), null)
                .show();
    }
}
