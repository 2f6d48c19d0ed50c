/*
 * Keeps the lines in selectedSRProductList on screen, lets the user search and remove them, and
 * posts them as a return or replacement. onCreate takes the intent extras as the document header.
 * onResume calls refreshLayout, which rebuilds the adapter and recomputes weight and totals each
 * time the screen comes back, for example after a line's detail screen closes. Submit checks the
 * financial year, then that the list is not empty, then the connection, before createDocument
 * hands header, lines and documentCode to ViewSalesInvoiceActivity.createInvoiceCall.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The selected lines of a sales return (from ProductListSalesReturnActivity) or of a
 * replacement ("reason" = lbl_replacement, from CreateReplacementActivity), in
 * selectedSRProductList: search, remove, a line's detail, and the totals (weight, amounts, taxes,
 * round-off) as on a sales invoice. Submit posts the document with the header it was given and
 * returns RESULT_OK with its InvoiceEntryNumber. Returns and replacements are posted online only.
 */
public class SelectedProductListSRActivity extends BaseAppCompatActivity {

    private SelectedProductListSRActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound, tvCreateSI, tvTotalKGValue, tvSubTotal, tvDiscountAmount, tvOtherAmount, tvTotalTax, tvRoundOffAmount, tvTotalAmount;
    /**
     * It is rebuilt by every refreshLayout call and is null until the first onResume.
     */
    private SelectedItemAdapter selectedItemAdapter;

    /**
     * The header as the previous screen sends it; it is the header of the posted document.
     */
    private Bundle header = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selected_product_list);
        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This replaces the empty default bundle; with no extras the header stays empty, so
            // documentCode falls back to the sales return code.
            header = getIntent().getExtras();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The guard covers text changes that arrive before onResume has created the first
                // adapter.
                if (selectedItemAdapter != null) {
                    selectedItemAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCreateSI.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order and stop at the first failure, so an invalid financial
                // year is reported even when the list is empty or the device is offline.
                if (!utils.validateFinancialYear()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                } else if (selectedSRProductList.isEmpty()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    // Returns and replacements need a connection; offline, nothing is stored and
                    // the lines stay for a later attempt.
                    createDocument();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling does not clear selectedSRProductList, so the chosen lines are still
                // held for the caller.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing here, and not only in onCreate, picks up any change to selectedSRProductList
        // made while another screen was in front.
        refreshLayout();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_product_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_product_name_batch_no));
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        // The preview, scheme, tax list and TCS parts of the layout are hidden because this screen
        // fills none of them.
        findViewById(R.id.tvPreview).setVisibility(View.GONE);
        findViewById(R.id.tvProcessScheme).setVisibility(View.GONE);
        findViewById(R.id.listTax).setVisibility(View.GONE);
        findViewById(R.id.llTCSAmount).setVisibility(View.GONE);
        tvCreateSI = findViewById(R.id.tvCreateSI);
        tvCreateSI.setText(getString(R.string.lbl_submit));
        tvCreateSI.setVisibility(View.VISIBLE);
        tvTotalKGValue = findViewById(R.id.tvTotalKGValue);
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvDiscountAmount = findViewById(R.id.tvDiscountAmount);
        tvOtherAmount = findViewById(R.id.tvOtherAmount);
        tvTotalTax = findViewById(R.id.tvTotalTax);
        tvRoundOffAmount = findViewById(R.id.tvRoundOffAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
    }

    /**
     * @Description: The document code: replacement when the header says so, sales return
     * otherwise.
     */
    private String documentCode() {
        // The header's reason is compared with the lbl_replacement text, ignoring case; a missing
        // reason reads as an empty string and gives the sales return code.
        return WBTea.res.getString(R.string.lbl_replacement).equalsIgnoreCase(header.getString("reason", ""))
                ? getString(R.string.lbl_code_replacement_type) : getString(R.string.lbl_code_sales_return_type);
    }

    /**
     * @Description: Lists the lines and works out the weight and the totals.
     */
    private void refreshLayout() {
        // A fresh adapter over the whole list replaces any filtered one, and the no-data text
        // shows only when the list itself is empty.
        selectedItemAdapter = new SelectedItemAdapter(selectedSRProductList);
        listData.setAdapter(selectedItemAdapter);
        tvNoDataFound.setVisibility(selectedSRProductList.isEmpty() ? View.VISIBLE : View.GONE);

        double totalKG = 0.0;
        int totalPacks = 0;
        for (SalesInvoiceTrans line : selectedSRProductList) {
            // Null weights and pack counts add nothing. Example: a line of 2.5 kg with 10 packs
            // and a line with null kg and 4 packs show "2.500 Kgs - 14 Pkts".
            totalKG += line.getLoadedKG() != null ? line.getLoadedKG() : 0.0;
            totalPacks += line.getLoadedPack() != null ? line.getLoadedPack() : 0;
        }
        tvTotalKGValue.setText(String.format("%.3f", totalKG) + " Kgs - " + totalPacks + " Pkts");

        // getTotals returns one array whose slots are read through the ViewSalesInvoiceActivity
        // index constants; each amount is shown with the rupee sign and two decimals.
        double[] totals = ViewSalesInvoiceActivity.getTotals(selectedSRProductList, false, 0.0, utils);
        tvSubTotal.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.SUB_TOTAL]));
        tvDiscountAmount.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.DISCOUNT]));
        // On this screen tvOtherAmount shows the taxable total.
        tvOtherAmount.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.TAXABLE]));
        tvTotalTax.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.TAX]));
        tvRoundOffAmount.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.ROUND_OFF]));
        tvTotalAmount.setText("\u20b9 " + String.format("%.2f", totals[ViewSalesInvoiceActivity.TOTAL]));
    }

    private void createDocument() {
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        // The return-or-replacement choice this screen makes is the code from documentCode; header
        // and lines go to createInvoiceCall as they are.
        ViewSalesInvoiceActivity.createInvoiceCall(header, selectedSRProductList, documentCode(), utils).enqueue(new Callback<CreateInvoicePojo>() {
            @Override
            public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                loader.hide();
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // The list is cleared before finishing, so the next document starts with
                        // no lines.
                        selectedSRProductList.clear();
                        Intent intent = new Intent();
                        // The entry number is added trimmed and only when it is not blank; the
                        // caller gets RESULT_OK either way and must allow for the extra being
                        // absent.
                        if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                            intent.putExtra("InvoiceEntryNumber", response.body().getInvoiceEntryNumber().trim());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        // Code -1 ends the session: it is cleared and LoginActivity starts with
                        // NEW_TASK and CLEAR_TASK, which removes this screen and the ones below
                        // it.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server message and keeps the screen and its
                        // lines, so the user can submit again.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    // A missing body, message or code counts as no response; the lines stay as
                    // they were.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                // A failed request leaves the list untouched and shows the exception message.
                loader.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * @Description: Asks before a line is taken out of the document.
     */
    private void showRemoveItemDialog(final SalesInvoiceTrans line) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so only Yes or No closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(WBTea.res.getString(R.string.lbl_remove_item));
        ((TextView) dialog.findViewById(R.id.tvMsg)).setText(WBTea.res.getString(R.string.lbl_remove_item_surity));
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_yes));
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(WBTea.res.getString(R.string.lbl_no));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line is removed from the list itself, then refreshLayout rebuilds the
                // adapter and the totals from what remains.
                selectedSRProductList.remove(line);
                dialog.dismiss();
                refreshLayout();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @Description: A line: its product, packets and kilograms, batch and amount; a tap opens its
     * detail.
     */
    private class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.MyViewHolder> {

        private ArrayList<SalesInvoiceTrans> shownLines;

        SelectedItemAdapter(ArrayList<SalesInvoiceTrans> lines) {
            // The constructor keeps the caller's list object itself, so at first the rows are the
            // live selectedSRProductList.
            shownLines = lines;
        }

        /**
         * @Description: Shows the lines whose product or batch contains the text, ignoring case.
         */
        void filter(String text) {
            ArrayList<SalesInvoiceTrans> filtered = new ArrayList<>();
            // Filtering always starts from the full list and not from the shown rows, so deleting
            // characters widens the result again; an empty text matches every line.
            for (SalesInvoiceTrans line : selectedSRProductList) {
                // Concatenating with "" keeps a null name or batch from throwing.
                if (("" + line.getProductName()).toLowerCase().contains(text.toLowerCase())
                        || ("" + line.getBatchNo()).toLowerCase().contains(text.toLowerCase())) {
                    filtered.add(line);
                }
            }
            // A new list is assigned, so filtering never changes selectedSRProductList.
            shownLines = filtered;
            notifyDataSetChanged();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvRemarks, tvAmount, tvBatchNoValue;
            ImageView ivRemove;
            View relMain;

            MyViewHolder(View itemView) {
                super(itemView);
                relMain = itemView.findViewById(R.id.relMain);
                tvName = itemView.findViewById(R.id.tvName);
                tvRemarks = itemView.findViewById(R.id.tvRemarks);
                tvAmount = itemView.findViewById(R.id.tvAmount);
                tvBatchNoValue = itemView.findViewById(R.id.tvBatchNoValue);
                ivRemove = itemView.findViewById(R.id.ivRemove);
                // The row layout's info icon, its batch, tax and scheme lists and its three
                // discount rows are hidden; this screen shows only name, quantity, batch and
                // amount.
                for (int id : new int[]{R.id.ivInformation, R.id.rvBatch, R.id.rvTax, R.id.rvScheme, R.id.layoutTradeDiscount,
                        R.id.layoutTaxDiscount, R.id.layoutSFDiscount}) {
                    itemView.findViewById(id).setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selected_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final SalesInvoiceTrans line = shownLines.get(position);
            holder.tvName.setText(line.getProductName());
            // Packs are printed as they are, and a null weight shows as 0.000.
            holder.tvRemarks.setText(line.getLoadedPack() + " PKTS (" + String.format("%.3f", line.getLoadedKG() != null ? line.getLoadedKG() : 0.0) + " Kgs)");
            holder.tvBatchNoValue.setText("Batch : " + (line.getBatchNo() != null ? line.getBatchNo() : ""));
            holder.tvAmount.setText("\u20b9 " + String.format("%.2f", line.getTotalAmount() != null ? line.getTotalAmount() : 0.0));
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the line object rather than its position, so removal works
                    // the same while a filter is active.
                    showRemoveItemDialog(line);
                }
            });
            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewProductDetailSIActivity.class);
                    // The line goes to ViewProductDetailSIActivity as a Serializable extra with
                    // the create type; when that screen closes, onResume runs refreshLayout again.
                    intent.putExtra("product", (Serializable) line);
                    intent.putExtra("productID", line.getProductId());
                    intent.putExtra("type", getString(R.string.lbl_create));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This counts the rows on show, whether filtered or the full list.
            return shownLines.size();
        }
    }
}
