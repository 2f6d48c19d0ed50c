package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.database.DatabaseUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.POnPSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists pending invoices and uploads them. It is also the pull-to-refresh listener and
 * the CallBack target, and it takes its shared values from Constants.
 */
public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    private PendingInvoicesActivity mActivity;
    private Utils utils;

    /**
     * Builds the create-invoice request from one locally stored invoice and its child tables,
     * posts it, and applies the server's answer to the local database. Success rekeys every
     * invoice table to the server id. Response code -6 also frees other pending invoices for
     * retry. Every other outcome only increments RetryCount. The loader is shown at once and
     * hidden in the callbacks.
     */
    private void postSalesInvoiceToServer(final DataHolder dataHolderForInvoiceMaster, final Dialog dialog) {

        // The loader is shown before the master row is checked.
        final CustomLoaderDialog loaderDialogCopy = new CustomLoaderDialog(mActivity);
        loaderDialogCopy.show(false);
        // Only the first row of the master holder is read. A null or empty holder skips the whole
        // upload.
        if (dataHolderForInvoiceMaster != null && dataHolderForInvoiceMaster.getmRow() != null && dataHolderForInvoiceMaster.getmRow().size() > 0) {
            // The enterprise code and platform come from string resources. The token and secret
            // key come from the current session, so the request carries whatever session is active
            // when this runs.
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secretKey = SessionManager.getSecretKey();
            final String platform = WBTea.res.getString(R.string.lbl_mobile);


            // Each text field follows the same rule: a null or blank column gives "", otherwise
            // the trimmed value.
            String provisionalInvoiceNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim() : "";
            String invoiceId = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim() : "";
            String invoiceType = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim() : "";
            String invoiceTypeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim() : "";
            String entryDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim() : "";
            String invoiceNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim() : "";
            final String invoiceDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim() : "";
            String yearKey = (dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim() : "";


            JSONObject taxObject = new JSONObject();
            JSONArray taxArray = new JSONArray();
            String taxString = "";
            ArrayList<Tax> taxes = new ArrayList<>();
            try {
                // EntryDate and InvoiceNumber are always sent blank in the tax payload. Only
                // InvoiceType and InvoiceDate come from the master row.
                taxObject.put("InvoiceType", invoiceType);
                taxObject.put("EntryDate", "");
                taxObject.put("InvoiceNumber", "");
                taxObject.put("InvoiceDate", invoiceDate);

                String querySimplifiedTaxesForScheme = "SELECT * FROM InvoiceTaxTrans WHERE InvoiceId ='" + invoiceId + "'";
                DataHolder dataHolderForSimplifiedTaxesForScheme = WBTea.mDBAdapter.read(querySimplifiedTaxesForScheme);
                if (dataHolderForSimplifiedTaxesForScheme != null && dataHolderForSimplifiedTaxesForScheme.getmRow() != null && dataHolderForSimplifiedTaxesForScheme.getmRow().size() > 0) {
                    // A fresh list is created, so totalTaxAmount below only counts rows from this
                    // read.
                    taxes = new ArrayList<>();
                    for (int i = 0; i < dataHolderForSimplifiedTaxesForScheme.getmRow().size(); i++) {
                        JSONObject taxObjectForScheme = new JSONObject();
                        Tax tax = new Tax();
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxId", Integer.parseInt(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim()));
                            tax.setTaxId(Integer.parseInt(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxID")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxId", 0);
                            tax.setTaxId(0);
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxName", String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim());
                            tax.setTaxName(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxName")).trim());
                        } else {
                            taxObjectForScheme.put("TaxName", "");
                            tax.setTaxName("");
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxAmount", Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim()));
                            tax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxAmount")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxAmount", 0.0);
                            tax.setTaxAmount(0.0);
                        }
                        if (dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage") != null && !String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                            taxObjectForScheme.put("TaxPercentage", Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim()));
                            tax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderForSimplifiedTaxesForScheme.getmRow().get(i).get("TaxPercentage")).trim()));
                        } else {
                            taxObjectForScheme.put("TaxPercentage", 0.0);
                            tax.setTaxPercentage(0.0);
                        }
                        taxes.add(tax);
                        taxArray.put(taxObjectForScheme);
                    } //end for
                } //end if
                // The key is "Taxs", exactly as written. With no InvoiceTaxTrans rows the array is
                // sent empty, not left out.
                taxObject.put("Taxs", taxArray);
                taxString = taxObject.toString().trim(); // convert JSONObject to String
                Logg.e("Invoice", "==>" + taxString);
            } catch (JSONException e) {
                e.printStackTrace();
            } // end catch


            // Missing party and location ids are sent as -1. A value that is present but not
            // numeric makes Integer.parseInt throw NumberFormatException. That happens outside any
            // try, so it leaves this method before the request is built.
            int vendorPartyId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                vendorPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim());
            }

            String vendorPartyName = (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim() : "";

            int vendorPartyLocationId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")) {
                vendorPartyLocationId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim());
            }

            String vendorGSTN = (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim() : "";

            String paymentModeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim() : "";
            String paymentModeName = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeName")).trim() : "";

            String packingSlipNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim() : "";
            String packingSlipDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim() : "";
            // Unlike the other ids, a missing TransportModeId defaults to 1, not -1.
            int transportModeId = (dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim()) : 1;
            String paymentDueDate = (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim() : "";

            int customerPartyId = -1;
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                customerPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim());
            }

            final int customerPartyLocationId = (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim()) : -1;
            // A blank CustomerLocationGSTN is replaced by the fixed placeholder shown, not sent
            // empty.
            final String customerLocationGSTN = (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim() : "24XXXXXXXXXXXXX";
            int salesExecutiveId = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) ? Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim()) : -1;
            String salesOrderRefNo = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim() : "";
            String salesReturnReasonRemarks = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim() : "";

            // Missing amounts count as 0. They are parsed as doubles, so a value like "12.50"
            // keeps its fraction.
            double subTotalAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim()) : 0;
            double totalAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim()) : 0;
            double discountAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim()) : 0;
            double taxableAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim()) : 0;
            // The latitude and longitude are sent unrounded. A missing value is sent as 0.
            double geoLocationLat = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim()) : 0;

            double geoLocationLng = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim()) : 0;
            // These reads call equalsIgnoreCase on the stored value itself. That works because the
            // null test comes first and short-circuits.
            final String geoLocationDesc = (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim() : "";

            final String beatId = (dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID")).trim() : "";
            double tCSRate = (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim()) : 0;
            double tCSAmount = (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim().equalsIgnoreCase("")) ? Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim()) : 0;
            // The SalesChannel columns feed the values named session here. The id is converted to
            // an int further down.
            String sessionId = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim() : "";
            String sessionDesc = (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim() : "";


            // One SalesInvoiceTrans row becomes one product. Its tax, batch, discount and scheme
            // rows are then read separately by the row's Id.
            ArrayList<SalesInvoiceTrans> productList = new ArrayList<>();
            String querySales = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForSales = WBTea.mDBAdapter.read(querySales);
            if (dataHolderForSales != null && dataHolderForSales.getmRow() != null && dataHolderForSales.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForSales.getmRow().size(); i++) {
                    SalesInvoiceTrans product = new SalesInvoiceTrans();
                    // Every numeric column follows the same rule: null or blank gives 0 or 0.0,
                    // and any other text must parse, or the exception leaves this method.
                    if (dataHolderForSales.getmRow().get(i).get("SrNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")) {
                        product.setSrNo(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("SrNo")).trim()));
                    } else {
                        product.setSrNo(0);
                    }
                    String queryForMaster = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + product.getProductId() + "'";
                    DataHolder dataHolderForMaster = WBTea.mDBAdapter.read(queryForMaster);
                    if (dataHolderForMaster != null && dataHolderForMaster.getmRow() != null && dataHolderForMaster.getmRow().size() > 0) {
                        if (dataHolderForMaster.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(dataHolderForMaster.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                            product.setProductName(String.valueOf(dataHolderForMaster.getmRow().get(0).get("ProductDescription")).trim());
                        } else {
                            product.setProductName("");
                        }
                    }

                    if (dataHolderForSales.getmRow().get(i).get("ProductID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        product.setProductId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        product.setProductId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")) {
                        product.setpID(String.valueOf(dataHolderForSales.getmRow().get(i).get("PID")).trim());
                    } else {
                        product.setpID("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ProductType") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        product.setProductType(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        product.setProductType(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")) {
                        product.setParentProductId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentProductID")).trim()));
                    } else {
                        product.setParentProductId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("FreeQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")) {
                        product.setFreeQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQty")).trim()));
                    } else {
                        product.setFreeQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    } else {
                        product.setUnitIdOfFreeQty(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")) {
                        product.setInvoiceQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQty")).trim()));
                    } else {
                        product.setInvoiceQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    } else {
                        product.setUnitIdOfInvoiceQty(0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("Rate") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")) {
                        product.setRate(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("Rate")).trim()));
                    } else {
                        product.setRate(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("MRP") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")) {
                        product.setMRP(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP")).trim()));
                    } else {
                        product.setMRP(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")) {
                        product.setProductAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("ProductAmount")).trim()));
                    } else {
                        product.setProductAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TD") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")) {
                        product.setTD(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TD")).trim()));
                    } else {
                        product.setTD(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")) {
                        product.setTAXDisc(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TAXDiscount")).trim()));
                    } else {
                        product.setTAXDisc(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                        product.setDiscAmt(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DiscountAmount")).trim()));
                    } else {
                        product.setDiscAmt(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("Taxable") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")) {
                        product.setTaxable(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("Taxable")).trim()));
                    } else {
                        product.setTaxable(0.0);
                    }
                    // Boolean.parseBoolean gives true only for "true" in any case. Any other
                    // stored text, such as "1", reads as false.
                    if (dataHolderForSales.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")) {
                        product.setBatchRequired(Boolean.parseBoolean(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchRequired")).trim()));
                    } else {
                        product.setBatchRequired(false);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("BatchNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        product.setBatchNo(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        product.setBatchNo("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("BatchQty") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        product.setBatchQty(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        product.setBatchQty(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")) {
                        product.setParentBatchNo(String.valueOf(dataHolderForSales.getmRow().get(i).get("ParentBatchNo")).trim());
                    } else {
                        product.setParentBatchNo("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")) {
                        product.setmRPPerKG(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRPPerKG")).trim()));
                    } else {
                        product.setmRPPerKG(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("UnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        product.setUnitId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        product.setUnitId(0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        product.setPackTypesID(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        product.setPackTypesID(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        product.setPackTypesName(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        product.setPackTypesName("");
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        product.setPackSizeID(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        product.setPackSizeID(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackSize") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        product.setPackSize(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        product.setPackSize(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        product.setPackUnitId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        product.setPackUnitId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("IsFree") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")) {
                        product.setFree(Boolean.parseBoolean(String.valueOf(dataHolderForSales.getmRow().get(i).get("IsFree")).trim()));
                    } else {
                        product.setFree(false);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        product.setRebateQuantity(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        product.setRebateQuantity(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        product.setRebateQuantity(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        product.setRebateQuantity(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateRate") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")) {
                        product.setRebateRate(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateRate")).trim()));
                    } else {
                        product.setRebateRate(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")) {
                        product.setRebateAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RebateAmount")).trim()));
                    } else {
                        product.setRebateAmount(0.0);
                    }

                    if (dataHolderForSales.getmRow().get(i).get("UOMId") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")) {
                        product.setUOMId(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("UOMId")).trim()));
                    } else {
                        product.setUOMId(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                        product.setTotalAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("TotalAmount")).trim()));
                    } else {
                        product.setTotalAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("MRP_NRPBased") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP_NRPBased")).trim().equalsIgnoreCase("")) {
                        product.setMRPNRPBased(Integer.parseInt(String.valueOf(dataHolderForSales.getmRow().get(i).get("MRP_NRPBased")).trim()));
                    } else {
                        product.setMRPNRPBased(0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RetailerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setRetailerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerPercentage")).trim()));
                    } else {
                        product.setRetailerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("RetailerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerAmount")).trim().equalsIgnoreCase("")) {
                        product.setRetailerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("RetailerAmount")).trim()));
                    } else {
                        product.setRetailerAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DealerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setDealerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerPercentage")).trim()));
                    } else {
                        product.setDealerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("DealerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerAmount")).trim().equalsIgnoreCase("")) {
                        product.setDealerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("DealerAmount")).trim()));
                    } else {
                        product.setDealerAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage")).trim().equalsIgnoreCase("")) {
                        product.setSuperStockistPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistPercentage")).trim()));
                    } else {
                        product.setSuperStockistPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("SuperStockistAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistAmount")).trim().equalsIgnoreCase("")) {
                        product.setSuperStockistAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("SuperStockistAmount")).trim()));
                    } else {
                        product.setSuperStockistAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("CNFPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFPercentage")).trim().equalsIgnoreCase("")) {
                        product.setCNFPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFPercentage")).trim()));
                    } else {
                        product.setCNFPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("CNFAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFAmount")).trim().equalsIgnoreCase("")) {
                        product.setCNFAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("CNFAmount")).trim()));
                    } else {
                        product.setCNFAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage")).trim().equalsIgnoreCase("")) {
                        product.setGSTCompanyPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyPercentage")).trim()));
                    } else {
                        product.setGSTCompanyPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount")).trim().equalsIgnoreCase("")) {
                        product.setGSTCompanyAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTCompanyAmount")).trim()));
                    } else {
                        product.setGSTCompanyAmount(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage")).trim().equalsIgnoreCase("")) {
                        product.setGSTRetailerPercentage(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerPercentage")).trim()));
                    } else {
                        product.setGSTRetailerPercentage(0.0);
                    }
                    if (dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount")).trim().equalsIgnoreCase("")) {
                        product.setGSTRetailerAmount(Double.parseDouble(String.valueOf(dataHolderForSales.getmRow().get(i).get("GSTRetailerAmount")).trim()));
                    } else {
                        product.setGSTRetailerAmount(0.0);
                    }

                    ArrayList<Tax> taxArrayList = new ArrayList<>();
                    // Product tax rows are keyed by both InvoiceId and the sales row's Id. Rows of
                    // other products on the same invoice are not picked up.
                    String queryForProductTaxTrans = "SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                    DataHolder dataHolderForProductTaxTrans = WBTea.mDBAdapter.read(queryForProductTaxTrans);
                    if (dataHolderForProductTaxTrans != null && dataHolderForProductTaxTrans.getmRow() != null && dataHolderForProductTaxTrans.getmRow().size() > 0) {
                        for (int j = 0; j < dataHolderForProductTaxTrans.getmRow().size(); j++) {
                            Tax taxForProductTaxTrans = new Tax();
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxId(Integer.parseInt(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxID")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxId(0);
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxName(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxName")).trim());
                            } else {
                                taxForProductTaxTrans.setTaxName("");
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxAmount")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxAmount(0.0);
                            }
                            if (dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage") != null && !String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                                taxForProductTaxTrans.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderForProductTaxTrans.getmRow().get(j).get("TaxPercentage")).trim()));
                            } else {
                                taxForProductTaxTrans.setTaxPercentage(0.0);
                            }
                            taxArrayList.add(taxForProductTaxTrans);
                        } //end for
                    } //end if
                    product.setTaxes(taxArrayList);

                    ArrayList<Batch> batchArrayList = new ArrayList<>();
                    // Batch rows are filtered on ProductID as well as on the sales row Id.
                    // ProductID here is the value set from the ProductID column above, so that
                    // assignment must stay before this query.
                    String queryForBatchTrans = "SELECT * FROM InvoiceProductBatchTrans WHERE InvoiceId ='" + invoiceId + "' AND ProductID ='" + product.getProductId() + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                    DataHolder dataHolderForBatchTrans = WBTea.mDBAdapter.read(queryForBatchTrans);
                    if (dataHolderForBatchTrans != null && dataHolderForBatchTrans.getmRow() != null && dataHolderForBatchTrans.getmRow().size() > 0) {
                        for (int k = 0; k < dataHolderForBatchTrans.getmRow().size(); k++) {
                            Batch batch = new Batch();
                            if (dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceSrNo(Integer.parseInt(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceSrNo")).trim()));
                            } else {
                                batch.setInvoiceSrNo(0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ProductID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ProductID")).trim().equalsIgnoreCase("")) {
                                batch.setProductId(Integer.parseInt(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ProductID")).trim()));
                            } else {
                                batch.setProductId(0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("PID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("PID")).trim().equalsIgnoreCase("")) {
                                batch.setPID(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("PID")).trim());
                            } else {
                                batch.setPID("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchID") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchID")).trim().equalsIgnoreCase("")) {
                                batch.setBatchId(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchID")).trim());
                            } else {
                                batch.setBatchId("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchNo") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchNo")).trim().equalsIgnoreCase("")) {
                                batch.setBatchNo(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchNo")).trim());
                            } else {
                                batch.setBatchNo("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("BatchQty") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchQty")).trim().equalsIgnoreCase("")) {
                                batch.setBatchQty(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("BatchQty")).trim()));
                            } else {
                                batch.setBatchQty(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("MRP") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("MRP")).trim().equalsIgnoreCase("")) {
                                batch.setMRP(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("MRP")).trim()));
                            } else {
                                batch.setMRP(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("Rate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("Rate")).trim().equalsIgnoreCase("")) {
                                batch.setRate(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("Rate")).trim()));
                            } else {
                                batch.setRate(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceRate(Double.parseDouble(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("InvoiceRate")).trim()));
                            } else {
                                batch.setInvoiceRate(0.0);
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate")).trim().equalsIgnoreCase("")) {
                                batch.setManufactureDate(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ManufactureDate")).trim());
                            } else {
                                batch.setManufactureDate("");
                            }
                            if (dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate") != null && !String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate")).trim().equalsIgnoreCase("")) {
                                batch.setExpiryDate(String.valueOf(dataHolderForBatchTrans.getmRow().get(k).get("ExpiryDate")).trim());
                            } else {
                                batch.setExpiryDate("");
                            }
                            batchArrayList.add(batch);
                        } // end for
                    } // end if
                    product.setBatchs(batchArrayList);

                    ArrayList<Discount> discountArrayList = new ArrayList<>();
                    // Discounts and schemes are read only when the sales row has a non-blank Id.
                    // Otherwise the product is sent with empty lists.
                    if (dataHolderForSales.getmRow().get(i).get("Id") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        String queryForProductDiscountTrans = "SELECT * FROM InvoiceProductDiscountTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                        DataHolder dataHolderForProductDiscountTrans = WBTea.mDBAdapter.read(queryForProductDiscountTrans);
                        if (dataHolderForProductDiscountTrans != null && dataHolderForProductDiscountTrans.getmRow() != null && dataHolderForProductDiscountTrans.getmRow().size() > 0) {
                            for (int l = 0; l < dataHolderForProductDiscountTrans.getmRow().size(); l++) {
                                Discount discountForProductDiscountTrans = new Discount();

                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setParticulars(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountName")).trim());
                                } else {
                                    discountForProductDiscountTrans.setParticulars("");
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setDiscountRate(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountRate")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setDiscountRate(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("DiscountPercentage")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setDiscountPercentage(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setAmount(Double.parseDouble(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("Amount")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setAmount(0.0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setSchemeType(Integer.parseInt(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeType")).trim()));
                                } else {
                                    discountForProductDiscountTrans.setSchemeType(0);
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.setSchemeId(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("SchemeId")).trim());
                                } else {
                                    discountForProductDiscountTrans.setSchemeId("");
                                }
                                if (dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode") != null && !String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    discountForProductDiscountTrans.seteRPSchemeCode(String.valueOf(dataHolderForProductDiscountTrans.getmRow().get(l).get("ERPSchemeCode")).trim());
                                } else {
                                    discountForProductDiscountTrans.seteRPSchemeCode("");
                                }


                                discountArrayList.add(discountForProductDiscountTrans);
                            } //end for
                        } //end if
                    } // end if
                    product.setDiscounts(discountArrayList);

                    ArrayList<InvoiceSchemeTrans> invoiceSchemeTransArrayList = new ArrayList<>();
                    if (dataHolderForSales.getmRow().get(i).get("Id") != null && !String.valueOf(dataHolderForSales.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        String queryForInvoiceSchemeTrans = "SELECT * FROM InvoiceProductSchemeTrans WHERE InvoiceId ='" + invoiceId + "' AND InvoiceProductTransId ='" + dataHolderForSales.getmRow().get(i).get("Id") + "'";
                        DataHolder dataHolderForInvoiceSchemeTrans = WBTea.mDBAdapter.read(queryForInvoiceSchemeTrans);
                        if (dataHolderForInvoiceSchemeTrans != null && dataHolderForInvoiceSchemeTrans.getmRow() != null && dataHolderForInvoiceSchemeTrans.getmRow().size() > 0) {
                            for (int m = 0; m < dataHolderForInvoiceSchemeTrans.getmRow().size(); m++) {
                                InvoiceSchemeTrans invoiceSchemeTransForInvoiceSchemeTrans = new InvoiceSchemeTrans();
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeId(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeId")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeId("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeType(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("SchemeType")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setSchemeType(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductId(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductID")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductId(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ProductName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setProductName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQty(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQty")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQty(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeProductEligibleQty(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeProductEligibleQty")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeProductEligibleQty(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnit(Integer.parseInt(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnit")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnit(0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnitName(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("FreeQtyUnitName")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setFreeQtyUnitName("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.seteRPSchemeCode(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("ERPSchemeCode")).trim());
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.seteRPSchemeCode("");
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setEligibleDiscountAmount(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("EligibleDiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setEligibleDiscountAmount(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountAmount(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountAmount(0.0);
                                }
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("DiscountPercentage")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setDiscountPercentage(0.0);
                                }
                                // MasterScheme follows the same parseBoolean rule, so only the
                                // text "true" sets it.
                                if (dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme") != null && !String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setMasterScheme(Boolean.parseBoolean(String.valueOf(dataHolderForInvoiceSchemeTrans.getmRow().get(m).get("MasterScheme")).trim()));
                                } else {
                                    invoiceSchemeTransForInvoiceSchemeTrans.setMasterScheme(false);
                                }
                                invoiceSchemeTransArrayList.add(invoiceSchemeTransForInvoiceSchemeTrans);
                            } //end for
                        } // end if
                    } // end if
                    product.setSchemes(invoiceSchemeTransArrayList);
                    productList.add(product);
                } //end for
            } //end if

            ArrayList<POnPSchemeTrans> pendingPonPSelected = new ArrayList<>();
            // The PendingConsumptionDetailsOfPartyTrans rows become the pending PonP payload.
            // After a successful upload they are also copied into
            // PendingConsumptionDetailsOfParty.
            String queryForPendingPOnPScheme = "SELECT * FROM PendingConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForQueryForPendingPOnPScheme = WBTea.mDBAdapter.read(queryForPendingPOnPScheme);
            if (dataHolderForQueryForPendingPOnPScheme != null && dataHolderForQueryForPendingPOnPScheme.getmRow() != null && dataHolderForQueryForPendingPOnPScheme.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForQueryForPendingPOnPScheme.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(dataHolderForQueryForPendingPOnPScheme.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }
                    pendingPonPSelected.add(pOnPSchemeTrans);
                } //end for
            } //end if

            ArrayList<POnPSchemeTrans> appliedPonP = new ArrayList<>();
            // The ConsumptionDetailsOfPartyTrans rows become the applied PonP payload. A non-empty
            // result makes the success path delete this party pair's pending rows instead of
            // copying new ones.
            String queryForConsumptionDetailsOfPartyTrans = "SELECT * FROM ConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForConsumptionDetailsOfPartyTrans = WBTea.mDBAdapter.read(queryForConsumptionDetailsOfPartyTrans);
            if (dataHolderForConsumptionDetailsOfPartyTrans != null && dataHolderForConsumptionDetailsOfPartyTrans.getmRow() != null && dataHolderForConsumptionDetailsOfPartyTrans.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForConsumptionDetailsOfPartyTrans.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(dataHolderForConsumptionDetailsOfPartyTrans.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }
                    appliedPonP.add(pOnPSchemeTrans);
                } //end for
            } //end if


            String queryForInvoicePaymentTrans = "SELECT * FROM InvoicePaymentTrans WHERE InvoiceId ='" + invoiceId + "'";
            DataHolder dataHolderForInvoicePayment = WBTea.mDBAdapter.read(queryForInvoicePaymentTrans);
            // The totals are assigned, not summed. If two payment rows share a mode, the later
            // row's amount and details replace the earlier ones. A mode with no row is sent as 0
            // or an empty string.
            double debitAmount = 0, cashAmount = 0, chequeAmount = 0, eDebitAmount = 0;
            String chequeNo = "", chequeDate = "", bankName = "", eDebitBankRowName = "", eDebitReferenceNo = "", eDebitDate = "";
            if (dataHolderForInvoicePayment != null && dataHolderForInvoicePayment.getmRow() != null && dataHolderForInvoicePayment.getmRow().size() > 0) {
                for (int i = 0; i < dataHolderForInvoicePayment.getmRow().size(); i++) {
                    String paymentMode = (dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName") != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName")).trim().equalsIgnoreCase("")) ? String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("PaymentModeName")).trim() : "";
                    if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            // Payment modes are matched against the app's string resources without
                            // regard to case. A PaymentModeName that matches none of cash, cheque,
                            // e-payment or debit adds nothing to the request.
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    cashAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    chequeAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim().equalsIgnoreCase("")) {
                                    chequeNo = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeNo")).trim();
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim().equalsIgnoreCase("")) {
                                    chequeDate = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ChequeDate")).trim();
                                }
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                    bankName = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim();
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            // For e-payment, CustomerBankName goes into the e-debit bank field,
                            // not into bankName, which is only filled for cheques.
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                    eDebitBankRowName = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("CustomerBankName")).trim();
                                }

                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")) {
                                    eDebitReferenceNo = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentReferenceNo")).trim();
                                }

                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim().equalsIgnoreCase("")) {
                                    eDebitDate = String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("EPaymentDate")).trim();
                                }

                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    eDebitAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if

                        if (paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
                            if (paymentMode.equalsIgnoreCase(getString(R.string.lbl_debit))) {
                                if (String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    debitAmount = Double.parseDouble(String.valueOf(dataHolderForInvoicePayment.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }
                        } //end if
                    } //end if
                }
            } //end if

            String productsJson = "";
            // Each product is serialised with Gson and parsed back into a JSONObject so it can be
            // wrapped under the "Products" key. With no SalesInvoiceTrans rows, productsJson stays
            // empty and the request is still sent.
            if (productList.size() > 0) {
                JSONObject productsObject = new JSONObject();
                JSONArray productsArray = new JSONArray();
                try {
                    for (int i = 0; i < productList.size(); i++) {
                        // The JSON field names come from the SalesInvoiceTrans Gson mapping.
                        // Renaming a field there changes what the server receives.
                        Gson gson = new Gson();
                        String json = gson.toJson(productList.get(i));
                        productsArray.put(new JSONObject(json));
                    }
                    productsObject.put("Products", productsArray);
                    productsJson = productsObject.toString().trim(); // convert JSONObject to String
                    Logg.e("Product", "==>" + productsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            String pendingPOnPScheme = "";
            // Pending and applied PonP lists are both wrapped under the same "POnPScheme" key.
            // Only the request parameter they are passed in tells them apart. An empty list is
            // sent as an empty string, not as an empty array.
            if (pendingPonPSelected.size() > 0) {
                JSONObject pOnPSchemeObject = new JSONObject();
                JSONArray pOnPSchemeArray = new JSONArray();
                try {
                    for (int i = 0; i < pendingPonPSelected.size(); i++) {
                        Gson gson = new Gson();
                        String json = gson.toJson(pendingPonPSelected.get(i));
                        pOnPSchemeArray.put(new JSONObject(json));
                    }
                    pOnPSchemeObject.put("POnPScheme", pOnPSchemeArray);
                    pendingPOnPScheme = pOnPSchemeObject.toString().trim(); // convert JSONObject to String
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            String appliedPOnPScheme = "";
            if (appliedPonP.size() > 0) {
                JSONObject pOnPSchemeObject = new JSONObject();
                JSONArray pOnPSchemeArray = new JSONArray();
                try {
                    for (int i = 0; i < appliedPonP.size(); i++) {
                        Gson gson = new Gson();
                        String json = gson.toJson(appliedPonP.get(i));
                        pOnPSchemeArray.put(new JSONObject(json));
                    }
                    pOnPSchemeObject.put("POnPScheme", pOnPSchemeArray);
                    appliedPOnPScheme = pOnPSchemeObject.toString().trim(); // convert JSONObject to String
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } //end if

            // Only the invoice-level taxes from InvoiceTaxTrans count toward the total. The
            // per-product tax rows go to the server inside the product JSON and are not added
            // here. With no tax rows, the total equals taxableAmount.
            double totalTaxAmount = 0;
            // getTaxAmount is checked for null because Tax holds a boxed value. Every row read
            // above sets it, with 0.0 when the column is blank.
            for (int i = 0; i < taxes.size(); i++) {
                if (taxes.get(i).getTaxAmount() != null) {
                    totalTaxAmount = totalTaxAmount + taxes.get(i).getTaxAmount();
                }
            }
            // For example, a taxableAmount of 100.00 with two taxes of 2.50 each gives 105.00.
            double finalGrandTotal = taxableAmount + totalTaxAmount;

            // TCS is added only when both its rate and its amount are positive. A TCSAmount with a
            // zero rate is ignored. For example, 105.00 plus a TCS of 0.11 gives 105.11.
            if (tCSRate > 0 && tCSAmount > 0) {
                finalGrandTotal = finalGrandTotal + tCSAmount;
            }

            // roundOff is the rounded total minus the exact total, so it is negative when rounding
            // goes down. If roundOffConvert returns "105" for 105.11, roundOff is -0.11. Its
            // result must parse as a double, or Double.valueOf throws NumberFormatException.
            double roundOff = Double.valueOf(utils.roundOffConvert(finalGrandTotal)) - finalGrandTotal;
            ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();


            // SalesChannelID is sent as an int. A blank or non-numeric value becomes 0 instead of
            // stopping the upload.
            int sessionIdInInt = 0;
            if (sessionId != null && !sessionId.equalsIgnoreCase("")) {
                try {
                    sessionIdInInt = Integer.parseInt(sessionId);
                } catch (NumberFormatException nfe) {
                    sessionIdInInt = 0;
                }
            }

            // The arguments are positional and must line up one for one with
            // ApiInterface.createInvoice. Adding or removing a value shifts every later field on
            // the wire. customerPartyLocationId deliberately fills two consecutive slots.
            Call<CreateInvoicePojo> callOfCreateInvoice = apiEndPoint.createInvoice(
                    enterpriseCode,
                    token,
                    secretKey,
                    "",
                    "",
                    taxString,
                    productsJson,
                    "{Charges:[]}",
                    0,
                    getString(R.string.lbl_code_sales_invoice_type),
                    1,
                    vendorPartyId,
                    vendorPartyLocationId,
                    customerPartyId,
                    String.valueOf(salesExecutiveId),
                    customerPartyLocationId,
                    customerPartyLocationId,
                    customerLocationGSTN,
                    vendorGSTN,
                    "",
                    invoiceTypeId,
                    yearKey,
                    "",
                    invoiceDate,
                    "",
                    "",
                    "",
                    Double.parseDouble(String.format("%.2f", subTotalAmount)),
                    Double.parseDouble(String.format("%.2f", totalAmount)),
                    taxableAmount,
                    Double.parseDouble(String.format("%.2f", discountAmount)),
                    Double.parseDouble(String.format("%.2f", roundOff)),
                    "",
                    "",
                    transportModeId,
                    "",
                    "",
                    "false",
                    "true",
                    geoLocationLat,
                    geoLocationLng,
                    geoLocationDesc,
                    salesOrderRefNo,
                    4,
                    pendingPOnPScheme,
                    appliedPOnPScheme,
                    paymentModeId,
                    debitAmount,
                    cashAmount,
                    chequeAmount,
                    chequeNo,
                    chequeDate,
                    bankName,
                    eDebitBankRowName,
                    eDebitReferenceNo,
                    eDebitDate,
                    eDebitAmount,
                    WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version),
                    beatId,
                    tCSRate,
                    tCSAmount,
                    provisionalInvoiceNo,
                    sessionIdInInt,
                    sessionDesc,
                    "",
                    platform);
            // These logs run after the call object is built and before it is queued. They show the
            // exact payload strings and amounts that were sent.
            Logg.e("Customer Party Id", "==>" + customerPartyId);
            Logg.e("Invoice", "==>" + taxString);
            Logg.e("Products", "==>" + productsJson);
            Logg.e("PonPScheme", "==>" + pendingPOnPScheme);
            Logg.e("AppliedPOnP", "==>" + appliedPOnPScheme);
            Logg.e("SubTotalAmount", "==>" + String.format("%.2f", subTotalAmount));
            Logg.e("TotalAmount", "==>" + String.format("%.2f", totalAmount));
            Logg.e("TaxableAmount", "==>" + String.format("%.2f", taxableAmount));
            Logg.e("DiscountAmount", "==>" + String.format("%.2f", discountAmount));
            Logg.e("RoundoffAmount", "==>" + String.format("%.2f", roundOff));
            Logg.e("BeatId", "==>" + beatId);
            Logg.e("TCSRateonBill", "==>" + tCSRate);
            Logg.e("TCSonBill", "==>" + tCSAmount);
            Logg.e("ProvisionalInvoiceNo", "==>" + provisionalInvoiceNo);
            Logg.e("ModeOfPayments", "==>" + paymentModeId);
            Logg.e("DebitAmount", "==>" + debitAmount);
            Logg.e("CashAmount", "==>" + cashAmount);
            Logg.e("ChequeAmount", "==>" + chequeAmount);
            Logg.e("ChequeNo", "==>" + chequeNo);
            Logg.e("ChequeDate", "==>" + chequeDate);
            Logg.e("BankName", "==>" + bankName);
            Logg.e("EPaymentRowBankName", "==>" + eDebitBankRowName);
            Logg.e("EPaymentRefrenceNo", "==>" + eDebitReferenceNo);
            Logg.e("EPaymentDate", "==>" + eDebitDate);
            Logg.e("EPaymentAmount", "==>" + eDebitAmount);

            // Copies into final locals so the anonymous callback can capture them. The lists are
            // captured as they are now, not copied.
            final int finalVendorPartyId = vendorPartyId;
            final int finalCustomerPartyId = customerPartyId;
            final String finalInvoiceType = invoiceType;
            final ArrayList<POnPSchemeTrans> finalAppliedPonP = appliedPonP;
            final ArrayList<POnPSchemeTrans> finalPendingPonPSelected = pendingPonPSelected;
            // On Android, Retrofit runs these callbacks on the main thread. That is why the
            // dialogs and toasts can be touched directly here, and it also means the database work
            // below runs on that thread.
            callOfCreateInvoice.enqueue(new Callback<CreateInvoicePojo>() {
                @Override
                public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                    // These shadow the outer invoiceId and invoiceNo. They start empty on every
                    // response and are filled only from the server's reply on the success path.
                    String invoiceId = "", invoiceNo = "";
                    try {
                        // The caller's dialog is dismissed before anything else in onResponse, so
                        // it closes whatever the outcome. If dismiss itself throws, the catch
                        // block still counts a retry.
                        dialog.dismiss();
                        if (loaderDialogCopy.isShowing()) {
                            loaderDialogCopy.hide();
                        }

                        // Retrofit gives a null body for non-2xx HTTP responses as well as for an
                        // empty one. Both cases only count a retry and leave every other table
                        // unchanged.
                        if (response.body() == null) { // main response
                            // The RetryCount lookup always uses the local InvoiceId taken from the
                            // master row before the request. No branch of this callback changes
                            // the key before this read.
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                // A missing row or a null RetryCount gives 0. Otherwise the stored
                                // value plus one is used, so a stored "2" is written back as "3".
                                // A non-numeric stored value makes Integer.parseInt throw
                                // NumberFormatException, which inside the try drops into the catch
                                // block.
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );
                            return;
                        }

                        // A body without a message object is treated like a missing body:
                        // RetryCount goes up by one and nothing else is written.
                        if (response.body().getMessage() == null) { // message inner response
                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );
                            return;
                        }

                        // -5 is stored the same way as a successful submission
                        if (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5) { // success

                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                invoiceId = response.body().getInvoiceEntryNumber().trim(); // InvoiceEntryNo
                                Logg.e("INVOICE_ENTRY_NUMBER", "==>" + invoiceId);
                            }
                            if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                invoiceNo = response.body().getInvoiceNumber().trim();
                                Logg.e("INVOICE_NUMBER", "==>" + invoiceNo);
                            }



                            // Marks the invoice submitted and moves it from its local InvoiceId to
                            // the server's InvoiceEntryNumber. This update and every update after
                            // it match on the InvoiceId in the in-memory master row, which still
                            // holds the old key. So the order of the table updates does not change
                            // which rows they reach. If the response had no entry number,
                            // invoiceId is still empty here and every table is rekeyed to the
                            // empty string.
                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "InvoiceId",
                                            "InvoiceNumber",
                                            "IsSubmit",
                                            "RetryCount"
                                    },
                                    new String[]{
                                            invoiceId,
                                            invoiceNo,
                                            "true",
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "SalesInvoiceTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductBatchTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductDiscountTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductSchemeTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId,
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceProductTaxTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoiceTaxTrans",
                                    new String[]{
                                            "InvoiceId",
                                    },
                                    new String[]{
                                            invoiceId,
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "PendingConsumptionDetailsOfPartyTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "ConsumptionDetailsOfPartyTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // When this invoice consumed applied PonP quantities, all pending
                            // consumption rows for this vendor and customer pair are cleared.
                            // Otherwise the pending selections read from
                            // PendingConsumptionDetailsOfPartyTrans are copied into
                            // PendingConsumptionDetailsOfParty under the new server InvoiceId. The
                            // two branches never both run for one response.
                            if (finalAppliedPonP != null && finalAppliedPonP.size() > 0) {
                                // The party ids are bound as their decimal strings. A vendor or
                                // customer id that defaulted to -1 therefore deletes rows stored
                                // with "-1".
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty",
                                        "PartyID =? AND CustomerPartyId =? ",
                                        new String[]{String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId)});
                            } else {
                                if (finalPendingPonPSelected != null && finalPendingPonPSelected.size() > 0) {
                                    for (int p = 0; p < finalPendingPonPSelected.size(); p++) {
                                        // Each copied row gets a fresh random UUID as Id, so
                                        // copying the same selection twice adds duplicate rows
                                        // instead of replacing them. Null counters, quantities and
                                        // units are written as 0 or 0.0, and a null SchemeId is
                                        // written as an empty string.
                                        WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty",
                                                new String[]{
                                                        "Id",
                                                        "InvoiceId",
                                                        "ConsumptionCounter",
                                                        "SchemeId",
                                                        "SchemeNo",
                                                        "PartyID",
                                                        "CustomerPartyId",
                                                        "ConsumedQuantity",
                                                        "AppliedQuantity",
                                                        "ConsumedUnit"
                                                },
                                                new String[]{
                                                        UUID.randomUUID().toString(),
                                                        invoiceId,
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumptionCounter() != null ? finalPendingPonPSelected.get(p).getConsumptionCounter() : 0),
                                                        finalPendingPonPSelected.get(p).getSchemeId() != null ? finalPendingPonPSelected.get(p).getSchemeId() : "",
                                                        String.valueOf(finalPendingPonPSelected.get(p).getSchemeNo() != null ? finalPendingPonPSelected.get(p).getSchemeNo() : 0),
                                                        String.valueOf(finalVendorPartyId),
                                                        String.valueOf(finalCustomerPartyId),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumedQuantity() != null ? finalPendingPonPSelected.get(p).getConsumedQuantity() : 0.0),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getAppliedQuantity() != null ? finalPendingPonPSelected.get(p).getAppliedQuantity() : 0.0),
                                                        String.valueOf(finalPendingPonPSelected.get(p).getConsumedUnit() != null ? finalPendingPonPSelected.get(p).getConsumedUnit() : 0)
                                                });
                                    } //end for
                                } //end if
                            } //end if

                            //Invoice payment master and trans
                            String queryForInvoicePaymentMaster = "SELECT RetryCount FROM InvoicePaymentMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataForInvoicePaymentMaster = WBTea.mDBAdapter.read(queryForInvoicePaymentMaster);
                            int retryForInvoicePaymentMaster = 0;
                            // InvoicePaymentMaster keeps its own RetryCount. It follows the same
                            // rule: 0 when there is no row or the value is null, otherwise the
                            // stored value plus one.
                            if (dataForInvoicePaymentMaster != null && dataForInvoicePaymentMaster.getmRow().size() > 0 && dataForInvoicePaymentMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryForInvoicePaymentMaster = Integer.parseInt(dataForInvoicePaymentMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            // Payment master and payment trans rows are rekeyed to the server
                            // InvoiceId like the invoice tables above, and the payment master is
                            // marked submitted.
                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentMaster",
                                    new String[]{
                                            "InvoiceId",
                                            "IsSubmit",
                                            "RetryCount"
                                    },
                                    new String[]{
                                            invoiceId,
                                            "true",
                                            String.valueOf(retryForInvoicePaymentMaster)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentTrans",
                                    new String[]{
                                            "InvoiceId"
                                    },
                                    new String[]{
                                            invoiceId
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // This lookup uses the new server InvoiceId, so it must stay after the
                            // InvoicePaymentMaster update above. If it ran earlier it would find
                            // no rows, and no entry or receipt numbers would be stored.
                            // sqlEscapeString adds the surrounding quotes itself, which is why
                            // none are written into the query text.
                            String queryForInvoicePaymentMasterFromDatabase = "SELECT * FROM InvoicePaymentMaster WHERE InvoiceId =" + DatabaseUtils.sqlEscapeString(invoiceId);
                            DataHolder dataHolderForInvoicePaymentMaster = WBTea.mDBAdapter.read(queryForInvoicePaymentMasterFromDatabase);
                            if (dataHolderForInvoicePaymentMaster != null && dataHolderForInvoicePaymentMaster.getmRow() != null && dataHolderForInvoicePaymentMaster.getmRow().size() > 0
                                    && response.body().getPaymentEntries() != null && response.body().getPaymentEntries().size() > 0) {
                                // Each server payment entry is matched to a local payment row by
                                // PaymentModeId, compared without regard to case against the
                                // server's ModeOfPayment. Entries with a blank EntryNo or
                                // ModeOfPayment are skipped.
                                for (int q = 0; q < response.body().getPaymentEntries().size(); q++) {
                                    if (response.body().getPaymentEntries().get(q).getEntryNo() != null && !response.body().getPaymentEntries().get(q).getEntryNo().equalsIgnoreCase("") && response.body().getPaymentEntries().get(q).getModeOfPayment() != null && !response.body().getPaymentEntries().get(q).getModeOfPayment().equalsIgnoreCase("")) {
                                        for (int r = 0; r < dataHolderForInvoicePaymentMaster.getmRow().size(); r++) {
                                            if (dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId") != null && !String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim().equalsIgnoreCase("") && String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim().equalsIgnoreCase(response.body().getPaymentEntries().get(q).getModeOfPayment())) {
                                                // The where clause uses the EntryNo the local row
                                                // had before this update. The new EntryNo and
                                                // ReceiptNo therefore replace the values of exactly
                                                // the row that matched.
                                                WBTea.mDBAdapter.update(
                                                        "InvoicePaymentMaster",
                                                        new String[]{
                                                                "EntryNo",
                                                                "ReceiptNo"
                                                        },
                                                        new String[]{
                                                                response.body().getPaymentEntries().get(q).getEntryNo().trim(),
                                                                response.body().getPaymentEntries().get(q).getReceiptNo().trim()
                                                        },
                                                        "InvoiceId=? AND EntryNo=? AND PaymentModeId=? ",
                                                        new String[]{
                                                                invoiceId,
                                                                dataHolderForInvoicePaymentMaster.getmRow().get(r).get("EntryNo"),
                                                                String.valueOf(dataHolderForInvoicePaymentMaster.getmRow().get(r).get("PaymentModeId")).trim()
                                                        }
                                                );
                                                // Stops at the first local row with this payment
                                                // mode, so one server entry updates at most one
                                                // local row. A second local row with the same mode
                                                // keeps its old numbers.
                                                break;
                                            } //end if
                                        } //end for
                                    } //end if
                                } //end for
                            } //end if

                            // The list screen is refreshed only on the success path. Failures and
                            // other response codes only change RetryCount.
                            updateUI("InvoiceMaster", finalInvoiceType, "");

                        } else if (response.body().getMessage().getResponseCode() == -6) {

                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // On response code -6, every other pending sales invoice that holds a
                            // PendingConsumptionDetailsOfParty row for the same scheme, scheme
                            // number, party and customer gets its RetryCount reset to 0. This
                            // invoice's own count was still incremented above. Applied entries
                            // with a blank SchemeId or any null key field are skipped.
                            if (finalAppliedPonP != null && finalAppliedPonP.size() > 0) {
                                for (int i = 0; i < finalAppliedPonP.size(); i++) {
                                    if (finalAppliedPonP.get(i).getSchemeId() != null && !finalAppliedPonP.get(i).getSchemeId().trim().equalsIgnoreCase("")
                                            && finalAppliedPonP.get(i).getSchemeNo() != null
                                            && finalAppliedPonP.get(i).getPartyId() != null
                                            && finalAppliedPonP.get(i).getCustomerPartyId() != null) {

                                        // Pending means not submitted, not deleted, valid and of
                                        // the sales invoice type. The query is rerun for every
                                        // applied PonP entry, so its cost grows with both lists.
                                        String queryForInvoiceMasterPending = "SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND IsDelete ='false' AND IsValid ='true' ";
                                        DataHolder dataHolderForInvoicePending = WBTea.mDBAdapter.read(queryForInvoiceMasterPending);
                                        if (dataHolderForInvoicePending != null && dataHolderForInvoicePending.getmRow().size() > 0) {
                                            for (int j = 0; j < dataHolderForInvoicePending.getmRow().size(); j++) {
                                                if (dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId") != null && !dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId").equalsIgnoreCase("")) {
                                                    String queryForPendingPOnPScheme = "SELECT * FROM PendingConsumptionDetailsOfParty WHERE InvoiceId ='" + dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId") + "' AND SchemeId ='" + finalAppliedPonP.get(i).getSchemeId().trim() + "' AND SchemeNo ='" + finalAppliedPonP.get(i).getSchemeNo() + "' AND PartyID ='" + finalAppliedPonP.get(i).getPartyId() + "' AND CustomerPartyId ='" + finalAppliedPonP.get(i).getCustomerPartyId() + "'";
                                                    DataHolder dataHolderForPendingPOnPScheme = WBTea.mDBAdapter.read(queryForPendingPOnPScheme);
                                                    if (dataHolderForPendingPOnPScheme != null && dataHolderForPendingPOnPScheme.getmRow() != null && dataHolderForPendingPOnPScheme.getmRow().size() > 0) {

                                                        // Resetting to 0 only touches the RetryCount column.
                                                        // It does not change IsSubmit or any other state of
                                                        // the matching invoice.
                                                        WBTea.mDBAdapter.update(
                                                                "InvoiceMaster",
                                                                new String[]{
                                                                        "RetryCount"
                                                                },
                                                                new String[]{
                                                                        String.valueOf(0)
                                                                },
                                                                "InvoiceId=?",
                                                                new String[]{dataHolderForInvoicePending.getmRow().get(j).get("InvoiceId")}
                                                        );
                                                    } //end if
                                                } //end if
                                            } //end for
                                        } //end if
                                    } //end if
                                } //end for
                            } //end if
                        } else {

                            String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                            DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                            int retryCountInteger = 0;
                            if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                                retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                            }

                            WBTea.mDBAdapter.update(
                                    "InvoiceMaster",
                                    new String[]{
                                            "RetryCount"
                                    },
                                    new String[]{
                                            String.valueOf(retryCountInteger)
                                    },
                                    "InvoiceId=?",
                                    new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                            );

                            // Any response code other than 1, -5 or -6 counts a retry and shows
                            // the server's message text.
                            Toast.showShortToast(PendingInvoicesActivity.this.mActivity, response.body().getMessage().getResponseMessage());
                        } //end if
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Only the loader is hidden here. The caller's dialog is already
                        // dismissed, unless that call was the one that threw.
                        if (loaderDialogCopy.isShowing()) {
                            loaderDialogCopy.hide();
                        }

                        // The retry is counted here as well, so an exception thrown partway
                        // through the success path still increments RetryCount. Updates already
                        // written before the exception stay written.
                        String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                        DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                        int retryCountInteger = 0;
                        if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                            retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                        }

                        WBTea.mDBAdapter.update(
                                "InvoiceMaster",
                                new String[]{
                                        "RetryCount"
                                },
                                new String[]{
                                        String.valueOf(retryCountInteger)
                                },
                                "InvoiceId=?",
                                new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                        );
                        // A toast is shown only when the server sent a message. Exceptions that
                        // happened before any message was read stay silent.
                        if (response.body() != null && response.body().getMessage() != null) {
                            Toast.showShortToast(PendingInvoicesActivity.this.mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } //end catch
                } //end onResponse

                @Override
                public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                    // Transport failures, such as no connection, a timeout or a body that cannot
                    // be parsed, count one retry just like a server rejection. The invoice then
                    // stays pending.
                    Logg.e("FAIL", t.getMessage());
                    if (loaderDialogCopy.isShowing()) {
                        loaderDialogCopy.hide();
                    }

                    String queryForInvoiceMaster = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") + "'";
                    DataHolder dataHolderForInversMaster = WBTea.mDBAdapter.read(queryForInvoiceMaster);
                    int retryCountInteger = 0;
                    if (dataHolderForInversMaster != null && dataHolderForInversMaster.getmRow().size() > 0 && dataHolderForInversMaster.getmRow().get(0).get("RetryCount") != null) {
                        retryCountInteger = Integer.parseInt(dataHolderForInversMaster.getmRow().get(0).get("RetryCount")) + 1;
                    }

                    WBTea.mDBAdapter.update(
                            "InvoiceMaster",
                            new String[]{
                                    "RetryCount"
                            },
                            new String[]{
                                    String.valueOf(retryCountInteger)
                            },
                            "InvoiceId=?",
                            new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")}
                    );

                    // The toast shows the throwable's own message, which can be null or technical.
                    Toast.showShortToast(PendingInvoicesActivity.this.mActivity, t.getMessage());
                }
            });
        }
    }

}
