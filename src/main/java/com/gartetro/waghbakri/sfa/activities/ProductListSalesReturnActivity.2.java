package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists a distributor's products with batch details for a sales return. It is driven
 * by the extras of the launching intent and fills the list from a single API call.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private ProductListSalesReturnActivity mActivity;
    private Utils utils;

    private RelativeLayout relMain;
    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;
    private RecyclerView listData;
    private TextView tvNoDataFound;


    /**
     * -1 marks an id that was not passed in; receiveIntent resets to the same value when an extra
     * is missing.
     */
    private int selectedDistributorID = -1;
    private int selectedDistributorLocationID = -1;
    private int selectedSalesExecutiveID = -1;
    private int selectedRetailerID = -1;
    private int selectedCustomerLocationID = -1;
    private int selectedDistributorLocationStateID = -1;
    private int selectedSalesExecutiveLocationStateID = -1;
    private int replacementReasonId = -1;
    private int retailerSalesChannelID = -1;


    /**
     * An empty string marks a text value that was not passed in.
     */
    private String selectedDate = "";
    private String selectedInvoiceTypeID = "";
    private String replacementReason = "";
    private String replacementRemarks = "";
    private String selectedDistributorLocationGSTN = "";
    private String selectedSalesExecutiveLocationGSTN = "";
    private String selectedDistributorName = "";
    private String selectedDistributorLocationName = "";
    private String selectedCustomerName = "";
    private String selectedCustomerLocationName = "";
    private String selectedSalesExecutiveName = "";
    private String documentCode = "";
    private String selectedSalesReturnTypeName = "";
    private String retailerSalesChannelName = "";
    private String referenceInvoicesArrayString ="";
    private String invoiceEntryNumbersString ="";

    /**
     * Stays null until a response with at least one product arrives; each such response replaces
     * it with a new list.
     */
    private ArrayList<DistributorLocationWiseProduct> productList = null;



    /**
     * Receive intent
     * method for getting data from previous screen
     */
    private void receiveIntent() {
        // With no extras at all, only the defaults below are applied and no API call is made.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("InvoiceDate")) {
                this.selectedDate = this.getIntent().getExtras().getString("InvoiceDate");
            } else {
                this.selectedDate = "";
            }

            if (this.getIntent().getExtras().containsKey("replacementReason")) {
                this.replacementReason = this.getIntent().getExtras().getString("replacementReason");
            } else {
                this.replacementReason = "";
            }

            if (this.getIntent().getExtras().containsKey("replacementReasonId")) {
                this.replacementReasonId = this.getIntent().getExtras().getInt("replacementReasonId");
            } else {
                this.replacementReasonId = -1;
            }

            if (this.getIntent().getExtras().containsKey("replacementRemarks")) {
                this.replacementRemarks = this.getIntent().getExtras().getString("replacementRemarks");
            } else {
                this.replacementRemarks = "";
            }

            // Read before the "reason" block, because that block passes selectedDistributorID on
            // and the API call later sends it.
            if (this.getIntent().getExtras().containsKey("selectedDistributorID")) {
                this.selectedDistributorID = this.getIntent().getExtras().getInt("selectedDistributorID");
            } else {
                this.selectedDistributorID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationID")) {
                this.selectedDistributorLocationID = this.getIntent().getExtras().getInt("selectedDistributorLocationID");
            } else {
                this.selectedDistributorLocationID = -1;
            }

            // The extra key says customer, but the value is stored as the retailer id and sent as
            // CustomerPartyId.
            if (this.getIntent().getExtras().containsKey("selectedCustomerID")) {
                this.selectedRetailerID = this.getIntent().getExtras().getInt("selectedCustomerID");
            } else {
                this.selectedRetailerID = -1;
            }

            if (this.getIntent().getExtras().containsKey("retailerSalesChannelID")) {
                this.retailerSalesChannelID = this.getIntent().getExtras().getInt("retailerSalesChannelID");
            } else {
                this.retailerSalesChannelID = -1;
            }

            if (this.getIntent().getExtras().containsKey("retailerSalesChannelName")) {
                this.retailerSalesChannelName = this.getIntent().getExtras().getString("retailerSalesChannelName");
            } else {
                this.retailerSalesChannelName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerLocationID")) {
                this.selectedCustomerLocationID = this.getIntent().getExtras().getInt("selectedCustomerLocationID");
            } else {
                this.selectedCustomerLocationID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveID")) {
                this.selectedSalesExecutiveID = this.getIntent().getExtras().getInt("selectedSalesExecutiveID");
            } else {
                this.selectedSalesExecutiveID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationGSTN")) {
                this.selectedDistributorLocationGSTN = this.getIntent().getExtras().getString("selectedDistributorLocationGSTN");
            } else {
                this.selectedDistributorLocationGSTN = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveLocationGSTN")) {
                this.selectedSalesExecutiveLocationGSTN = this.getIntent().getExtras().getString("selectedSalesExecutiveLocationGSTN");
            } else {
                this.selectedSalesExecutiveLocationGSTN = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationStateID")) {
                this.selectedDistributorLocationStateID = this.getIntent().getExtras().getInt("selectedDistributorLocationStateID");
            } else {
                this.selectedDistributorLocationStateID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveLocationStateID")) {
                this.selectedSalesExecutiveLocationStateID = this.getIntent().getExtras().getInt("selectedSalesExecutiveLocationStateID");
            } else {
                this.selectedSalesExecutiveLocationStateID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorName")) {
                this.selectedDistributorName = this.getIntent().getExtras().getString("selectedDistributorName");
            } else {
                this.selectedDistributorName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationName")) {
                this.selectedDistributorLocationName = this.getIntent().getExtras().getString("selectedDistributorLocationName");
            } else {
                this.selectedDistributorLocationName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerName")) {
                this.selectedCustomerName = this.getIntent().getExtras().getString("selectedCustomerName");
            } else {
                this.selectedCustomerName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerLocationName")) {
                this.selectedCustomerLocationName = this.getIntent().getExtras().getString("selectedCustomerLocationName");
            } else {
                this.selectedCustomerLocationName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveName")) {
                this.selectedSalesExecutiveName = this.getIntent().getExtras().getString("selectedSalesExecutiveName");
            } else {
                this.selectedSalesExecutiveName = "";
            }

            if (this.getIntent().getExtras().containsKey("ReferenceInvoicesArray")) {
                this.referenceInvoicesArrayString = this.getIntent().getExtras().getString("ReferenceInvoicesArray");
            } else {
                this.referenceInvoicesArrayString = "";
            }

            // Sent as is with the product request, so it must already be in the form the server
            // expects.
            if (this.getIntent().getExtras().containsKey("InvoiceEntryNumbers")) {
                this.invoiceEntryNumbersString = this.getIntent().getExtras().getString("InvoiceEntryNumbers");
            } else {
                this.invoiceEntryNumbersString = "";
            }

            // A missing "reason" key still means a sales return. A present but blank or
            // non-matching reason leaves documentCode empty, so no request is made.
            if (this.getIntent().getExtras().containsKey("reason")) {
                String reason = this.getIntent().getExtras().getString("reason");
                if (reason != null && !reason.trim().equalsIgnoreCase("")) {
                    // Compared case-insensitively against the localized label, so the caller must
                    // pass the text of the same string resource.
                    if (reason.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        this.documentCode = getString(R.string.lbl_code_sales_return_type);

                        // Return type id and name are read only for a sales return; on every other
                        // path they keep their previous values.
                        if (this.getIntent().getExtras().containsKey("selectedReturnTypeID")) {
                            this.selectedInvoiceTypeID = this.getIntent().getExtras().getString("selectedReturnTypeID");
                        } else {
                            this.selectedInvoiceTypeID = "";
                        }

                        if (this.getIntent().getExtras().containsKey("selectedReturnTypeName")) {
                            this.selectedSalesReturnTypeName = this.getIntent().getExtras().getString("selectedReturnTypeName");
                        } else {
                            this.selectedSalesReturnTypeName = "";
                        }

                        getVendorLocationDataFromDatabase(selectedDistributorID);
                    }
                }
            } else {
                this.documentCode = getString(R.string.lbl_code_sales_return_type);
            }

            // Only the sales-return document code starts the product request; any other value
            // leaves the screen without data.
            if (this.documentCode != null &&
                    !this.documentCode.equalsIgnoreCase("")) {
                if (this.documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_return_type))) {
                    // With no connection only a toast is shown and the list views keep their
                    // layout state.
                    if (utils.isConnectingToInternet(mActivity)) {
                        productListWithBatchSalesReturnAPICall(this.documentCode);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        } else {
            // Does not touch documentCode, the reference invoices or the invoice entry numbers;
            // they keep their field values.
            this.selectedDistributorID = -1;
            this.selectedDistributorLocationID = -1;
            this.selectedSalesExecutiveID = -1;
            this.selectedCustomerLocationID = -1;
            this.selectedRetailerID = -1;
            this.retailerSalesChannelID = -1;
            this.selectedInvoiceTypeID = "";
            this.selectedDate = "";
            this.selectedDistributorLocationGSTN = "";
            this.selectedSalesExecutiveLocationGSTN = "";
            this.selectedDistributorLocationStateID = -1;
            this.selectedSalesExecutiveLocationStateID = -1;
            this.selectedDistributorName = "";
            this.selectedDistributorLocationName = "";
            this.selectedCustomerName = "";
            this.selectedCustomerLocationName = "";
            this.selectedSalesExecutiveName = "";
            this.replacementReason = "";
            this.replacementRemarks = "";
            this.replacementReasonId = -1;
            this.retailerSalesChannelName = "";
        }
    }



    /**
     * Product list with batch sales return api call
     * method for call api for getting product list with batch number for sales return
     *
     * @param purposeCode purpose Code
     */
    private void productListWithBatchSalesReturnAPICall(String purposeCode) {
        // The loader is hidden in both onResponse and onFailure, so every path of the request
        // closes it.
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The request filters by distributor, retailer, customer location and invoice entry
        // numbers. The date, location and GSTN values read above are not sent.
        Call<DistributorLocationWiseProductListPojo> productDetailsForSalesReturnWithBatchCall = RetrofitClient.getApiEndPoint().productDetailsForSalesReturnWithBatch(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                this.selectedDistributorID,
                this.selectedRetailerID,
                this.selectedCustomerLocationID,
                this.invoiceEntryNumbersString,
                getString(R.string.lbl_mobile)
        );

        Logg.e("EnterprisesCode", getString(R.string.lbl_enterprise_code_value));
        Logg.e("PartyId", this.selectedDistributorID);
        Logg.e("CustomerPartyId", this.selectedRetailerID);
        Logg.e("InvoiceEntryNumbers", this.invoiceEntryNumbersString);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));

        productDetailsForSalesReturnWithBatchCall.enqueue(new Callback<DistributorLocationWiseProductListPojo>() {
            @Override
            public void onResponse(Call<DistributorLocationWiseProductListPojo> call, Response<DistributorLocationWiseProductListPojo> response) {
                // Hide the loader before any branch, including the one that finishes this screen.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 is success, -1 ends the session, and any other code
                            // shows the empty state without a message.
                            if (response.body().getMessage().getResponseCode() == 1) {

                                // A successful response with a null or empty product list shows
                                // the empty state without a toast.
                                if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                    productList = new ArrayList<>();
                                    productList.addAll(response.body().getProduct());

                                    if (productList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        relMain.setVisibility(View.VISIBLE);

                                        // The layout manager and adapter are built again on each
                                        // successful response, so an old adapter never keeps stale
                                        // items.
                                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(manager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        distributorLocationWiseProductListAdapter = new DistributorLocationWiseProductListAdapter(productList);
                                        listData.setAdapter(distributorLocationWiseProductListAdapter);
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        relMain.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    relMain.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes the whole back stack,
                                // so back navigation cannot return to screens of the cleared
                                // session.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DistributorLocationWiseProductListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

}
