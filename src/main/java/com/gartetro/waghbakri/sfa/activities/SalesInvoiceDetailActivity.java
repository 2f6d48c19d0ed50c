/*
 * Shows one sales document's header, lines and totals, and can download and open its print.
 * receiveIntent reads the id and type, checks InvoiceMaster for an unsubmitted row, and then
 * chooses between invoiceDetailAPICall and showFromDatabase. The server path falls back to
 * showFromDatabase on every outcome except success and session end. Both paths reduce their data
 * to display rows of two strings plus a seven-number totals array, and only show writes them to
 * the views. Printing is a separate flow: invoicePrintAPICall gets a file path, and
 * downloadAndOpen fetches that file on a plain thread and opens it back on the main thread.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.PrintInvoicePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: One sales document (invoice, order, replacement or return) by its entry number
 * ("SalesInvoiceId"), named by "type": its header, lines and totals. A document still waiting on
 * the phone, or any document offline, is read from the local invoice tables; otherwise from the
 * server. Print downloads the server's print of a posted document and opens it.
 */
public class SalesInvoiceDetailActivity extends AppCompatActivity implements Constants {

    private SalesInvoiceDetailActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound, tvInvoiceNoValue, tvInvoiceDateValue, tvVendorValue, tvCustomerValue, tvSalesExecutiveValue,
            tvSubTotal, tvDiscountAmount, tvOtherAmount, tvTotalTax, tvTCSAmount, tvRoundOffAmount, tvTotalAmount;
    private LinearLayout llTCSAmount;
    private NestedScrollView layoutMain;
    private RecyclerView listData;
    /**
     * Whether the print button is visible is decided in receiveIntent and in the no-data branch of
     * showFromDatabase.
     */
    private Button btnPrint;

    /**
     * Defaults to "". It serves as the query argument, the server id, the fallback invoice number
     * and the download file name.
     */
    private String salesInvoiceId = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sales_invoice_detail);
        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The financial-year check comes before the connectivity check, so an invalid year
                // shows its own message even when online.
                if (!utils.validateFinancialYear()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    invoicePrintAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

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
        tvTitle = findViewById(R.id.tvTitle);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_item_detail_found));
        layoutMain = findViewById(R.id.layoutMain);
        tvInvoiceNoValue = findViewById(R.id.tvInvoiceNoValue);
        tvInvoiceDateValue = findViewById(R.id.tvInvoiceDateValue);
        tvVendorValue = findViewById(R.id.tvVendorValue);
        tvCustomerValue = findViewById(R.id.tvCustomerValue);
        tvSalesExecutiveValue = findViewById(R.id.tvSalesExecutiveValue);
        listData = findViewById(R.id.listData);
        // The layout manager is set once here; show attaches a new adapter each time it runs.
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvDiscountAmount = findViewById(R.id.tvDiscountAmount);
        tvOtherAmount = findViewById(R.id.tvOtherAmount);
        tvTotalTax = findViewById(R.id.tvTotalTax);
        llTCSAmount = findViewById(R.id.llTCSAmount);
        tvTCSAmount = findViewById(R.id.tvTCSAmount);
        tvRoundOffAmount = findViewById(R.id.tvRoundOffAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        btnPrint = findViewById(R.id.btnPrint);
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            salesInvoiceId = getIntent().getExtras().getString("SalesInvoiceId", "");
            type = getIntent().getExtras().getString("type", "");
        }
        // The title falls back to the sales-invoice label when "type" is missing or empty.
        tvTitle.setText(type != null && !type.equalsIgnoreCase("") ? type : getString(R.string.lbl_sales_invoice));
        // A row with IsSubmit stored as the text "false" marks a document that is still waiting on
        // the phone. A null holder counts as not pending.
        DataHolder pending = WBTea.mDBAdapter.read("SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceId = ? AND IsSubmit = ?",
                new String[]{salesInvoiceId, "false"});
        boolean isPending = pending != null && pending.getmRow().size() > 0;
        // A document not posted yet has no print on the server.
        btnPrint.setVisibility(isPending ? View.GONE : View.VISIBLE);
        // Only a posted document read while online goes to the server. A pending document, even
        // when online, and any document read offline are shown from the local tables.
        if (!isPending && utils.isConnectingToInternet(mActivity)) {
            invoiceDetailAPICall();
        } else {
            showFromDatabase();
        }
    }

    private void invoiceDetailAPICall() {
        // The loader is a final local variable so that both callbacks can hide it.
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        RetrofitClient.getApiEndPoint().invoiceDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, salesInvoiceId, getString(R.string.lbl_mobile)).enqueue(new Callback<InvoiceDetailPojo>() {
            @Override
            public void onResponse(Call<InvoiceDetailPojo> call, Response<InvoiceDetailPojo> response) {
                loader.hide();
                // A null body, message or response code shows a toast and falls back to the local
                // copy.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        showDetail(response.body());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Codes other than 1 and -1 fall back to the local copy without a message.
                        showFromDatabase();
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    showFromDatabase();
                }
            }

            @Override
            public void onFailure(Call<InvoiceDetailPojo> call, Throwable t) {
                loader.hide();
                // A network failure shows the throwable's message and then the local copy.
                Toast.showShortToast(mActivity, t.getMessage());
                showFromDatabase();
            }
        });
    }

    private void showDetail(InvoiceDetailPojo detail) {
        ArrayList<String[]> lines = new ArrayList<>();
        if (detail.getProducts() != null && detail.getProducts().getProducts() != null) {
            for (InvoiceProduct product : detail.getProducts().getProducts()) {
                // A null IsFree counts as not free.
                boolean free = product.getIsFree() != null && product.getIsFree();
                // Free lines show FreeQty and the free label; other lines show InvoiceQty and
                // their amount. For example, a quantity of 12.0 gives "Tea (12.0)", and a null
                // quantity shows as 0.0.
                Double qty = free ? product.getFreeQty() : product.getInvoiceQty();
                lines.add(new String[]{product.getProductName() + " (" + (qty != null ? qty : 0.0) + ")",
                        free ? getString(R.string.lbl_free) : amount(product.getTotalAmount())});
            }
        }
        // The totals are put in the order show indexes them. The third value is the taxable
        // amount, which ends up in tvOtherAmount.
        show(detail.getInvoiceNo(), detail.getInvoiceDate(), detail.getVendorName(), detail.getCustomerName(), detail.getSalesExecutiveName(),
                lines, new Double[]{detail.getSubTotalAmount(), detail.getDiscountAmount(), detail.getTaxableAmount(), detail.getTaxAmount(),
                        detail.gettCSAmount(), detail.getRoundOffAmount(), detail.getTotalAmount()});
    }

    /**
     * @Description: The document as the local invoice tables keep it.
     */
    private void showFromDatabase() {
        DataHolder master = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{salesInvoiceId});
        // With no master row there is nothing to show, so the print button is hidden as well.
        if (master == null || master.getmRow().isEmpty()) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
            btnPrint.setVisibility(View.GONE);
            return;
        }
        LinkedHashMap<String, String> row = master.getmRow().get(0);
        ArrayList<String[]> lines = new ArrayList<>();
        // Ordering by SrNo keeps the lines in the order they were entered.
        DataHolder trans = WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ? ORDER BY SrNo", new String[]{salesInvoiceId});
        if (trans != null) {
            for (LinkedHashMap<String, String> line : trans.getmRow()) {
                // IsFree is stored as text; only "true", in any case, counts as free. The
                // quantities are shown exactly as the stored strings hold them.
                boolean free = "true".equalsIgnoreCase(line.get("IsFree"));
                lines.add(new String[]{line.get("ProductName") + " (" + (free ? line.get("FreeQty") : line.get("InvoiceQty")) + ")",
                        free ? getString(R.string.lbl_free) : amount(Utils.toDouble(line.get("TotalAmount")))});
            }
        }
        // Tax is the sum of the InvoiceTaxTrans rows for this document; for example, rows of 45.00
        // and 45.00 give 90.00.
        double tax = 0.0;
        DataHolder taxes = WBTea.mDBAdapter.read("SELECT TaxAmount FROM InvoiceTaxTrans WHERE InvoiceId = ?", new String[]{salesInvoiceId});
        if (taxes != null) {
            for (LinkedHashMap<String, String> taxRow : taxes.getmRow()) {
                tax += Utils.toDouble(taxRow.get("TaxAmount"));
            }
        }
        show(row.get("InvoiceNumber"), row.get("InvoiceDate"), row.get("VendorPartyName"), row.get("CustomerPartyName"), row.get("SalesExecutiveName"),
                lines, new Double[]{Utils.toDouble(row.get("SubTotalAmount")), Utils.toDouble(row.get("DiscountAmount")),
                        Utils.toDouble(row.get("TaxableAmount")), tax, Utils.toDouble(row.get("TCSAmount")),
                        Utils.toDouble(row.get("RoundOffAmount")), Utils.toDouble(row.get("TotalAmount"))});
    }

    /**
     * @Description: Fills the screen; totals are sub total, discount, taxable, tax, TCS, round-off
     * and total.
     */
    private void show(String invoiceNo, String invoiceDate, String vendor, String customer, String salesExecutive, ArrayList<String[]> lines, Double[] totals) {
        tvNoDataFound.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        // The invoice number falls back to the entry id when it is null or blank.
        tvInvoiceNoValue.setText(invoiceNo != null && !invoiceNo.trim().equalsIgnoreCase("") ? invoiceNo.trim() : salesInvoiceId);
        tvInvoiceDateValue.setText(invoiceDate != null ? invoiceDate : "");
        tvVendorValue.setText(vendor != null ? vendor : "");
        tvCustomerValue.setText(customer != null ? customer : "");
        tvSalesExecutiveValue.setText(salesExecutive != null ? salesExecutive : "");
        listData.setAdapter(new LineAdapter(lines));
        tvSubTotal.setText(amount(totals[0]));
        tvDiscountAmount.setText(amount(totals[1]));
        tvOtherAmount.setText(amount(totals[2]));
        tvTotalTax.setText(amount(totals[3]));
        // The TCS row is visible only for a positive amount; null or 0 hides the row, though its
        // text is still set.
        llTCSAmount.setVisibility(totals[4] != null && totals[4] > 0 ? View.VISIBLE : View.GONE);
        tvTCSAmount.setText(amount(totals[4]));
        tvRoundOffAmount.setText(amount(totals[5]));
        tvTotalAmount.setText(amount(totals[6]));
    }

    private static String amount(Double value) {
        // Null counts as zero. The value is formatted to two decimals in the default locale after
        // a fixed prefix, so 1234.5 becomes "1234.50".
        return "\u20b9 " + String.format("%.2f", value != null ? value : 0.0);
    }

    /**
     * @Description: Asks the server for the document's print and opens the file it names.
     */
    private void invoicePrintAPICall() {
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        RetrofitClient.getApiEndPoint().invoicePrint(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), salesInvoiceId, getString(R.string.lbl_mobile)).enqueue(new Callback<PrintInvoicePojo>() {
            @Override
            public void onResponse(Call<PrintInvoicePojo> call, Response<PrintInvoicePojo> response) {
                loader.hide();
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null
                        && response.body().getMessage().getResponseCode() == 1) {
                    // InvoicePrintPath is used when it is non-blank; otherwise FilePath is used.
                    String path = response.body().getInvoicePrintPath() != null && !response.body().getInvoicePrintPath().trim().equalsIgnoreCase("")
                            ? response.body().getInvoicePrintPath() : response.body().getFilePath();
                    if (path != null && !path.trim().equalsIgnoreCase("")) {
                        // The path is appended to the session's base URL with every space removed,
                        // so "/Print/INV 12.pdf" becomes "/Print/INV12.pdf".
                        downloadAndOpen(SessionManager.getURL() + path.trim().replace(" ", ""));
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_pdf_url_not_found));
                    }
                } else if (response.body() != null && response.body().getMessage() != null) {
                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PrintInvoicePojo> call, Throwable t) {
                loader.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * @Description: Downloads the file into the app's files (Reports) off the main thread, then
     * opens it in a PDF viewer.
     */
    private void downloadAndOpen(final String url) {
        Logg.e("PDF URL", url);
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        // Android forbids network I/O on the main thread, so the download runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    File dir = new File(getFilesDir(), "Reports");
                    dir.mkdirs();
                    // Every character other than a letter, a digit, "_" or "-" becomes "_", so
                    // "SI/24 7" gives "SI_24_7.pdf". A repeated print of the same id overwrites
                    // the same file.
                    file = new File(dir, salesInvoiceId.replaceAll("[^A-Za-z0-9_-]", "_") + ".pdf");
                    // try-with-resources closes both streams even when the copy throws.
                    try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = input.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including one after part of the file was written, clears the
                    // result, and the user sees the not-found message.
                    file = null;
                }
                // The inner Runnable needs an effectively final copy of the result.
                final File downloaded = file;
                // The loader and startActivity have to run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.hide();
                        if (downloaded == null) {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_pdf_url_not_found));
                            return;
                        }
                        // The authority must match the one declared for the FileProvider, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(mActivity, getPackageName() + ".com.gartetro.waghbakri.provider", downloaded);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(uri, "application/pdf");
                        // The read grant lets the viewer app open a content URI that points into
                        // this app's private files.
                        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(target);
                        } catch (ActivityNotFoundException e) {
                            Toast.showShortToast(mActivity, "No Application available to view PDF");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * @Description: A line: the product with its quantity, and its amount.
     */
    private class LineAdapter extends RecyclerView.Adapter<LineAdapter.MyViewHolder> {

        private ArrayList<String[]> lines;

        LineAdapter(ArrayList<String[]> lines) {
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
            // Element 0 of each line is the name with its quantity; element 1 is the amount or the
            // free label.
            holder.tvName.setText(lines.get(position)[0]);
            holder.tvValue.setText(lines.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
