package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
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
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity lists invoices saved on the device that have not yet been submitted and re-sends
 * them. A successful upload marks the master row submitted and rekeys the local rows to the ids
 * the server returns.
 */
public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {
    private Utils utils;
    /**
     * This is used as the Context for the loader and the toasts, which are shown from the upload
     * callbacks.
     */
    private PendingInvoicesActivity mActivity;

    /*
        Uploads a pending offline invoice with its products and updates the local records from the response.
     */
    private void postDataToServer(DataHolder holderForInvoiceMaster, Dialog dialog) {
        CustomLoaderDialog customLoaderDialog = new CustomLoaderDialog(mActivity);
        customLoaderDialog.show(false);
        // A null or empty holder skips the upload entirely. The loader shown just above is hidden
        // only by the network callbacks.
        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow() != null && holderForInvoiceMaster.getmRow().size() > 0) {
            // The enterprise code, token and secret key are read at call time, so a session change
            // between uploads is picked up.
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secretKey = SessionManager.getSecretKey();
            String mobileTag = WBTea.res.getString(R.string.lbl_mobile);

            // Each master field follows the same rule: null or blank after trimming gives the
            // default, otherwise the trimmed text is used. Only row 0 of the holder is read.
            String ProvisionalInvoiceNo = holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim() : "";
            String InvoiceId = holderForInvoiceMaster.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim() : "";
            final String InvoiceType = holderForInvoiceMaster.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim() : "";
            String InvoiceTypeId = holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim() : "";
                String EntryDate = holderForInvoiceMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim() : "";
                String InvoiceNumber = holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim() : "";
                String InvoiceDate = holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim() : "";
                String YearKey = holderForInvoiceMaster.getmRow().get(0).get("YearKey") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim() : "";

                // This header sends EntryDate and InvoiceNumber as empty strings whatever is
                // stored, and an empty Taxs array. If building it throws, the string stays empty.
                String JSONArrayValuesForTaxMaster = "";
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    jsonObject.put("InvoiceType", InvoiceType);
                    jsonObject.put("EntryDate", "");
                    jsonObject.put("InvoiceNumber", "");
                    jsonObject.put("InvoiceDate", InvoiceDate);
                    jsonObject.put("Taxs", jsonArray);
                    JSONArrayValuesForTaxMaster = jsonObject.toString().trim();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String VendorPartyName = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim() : "";
                // A missing or blank id becomes -1 and is still sent to the server. A non-numeric
                // value throws NumberFormatException, and nothing in this method catches it.
                int VendorPartyId = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim()) : -1;
                int VendorLocationId = holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim()) : -1;
                String VendorGSTN = holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim() : "";
                String PaymentModeId = holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim() : "";
                String PackingSlipNo = holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim() : "";
                String PackingSlipDate = holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim() : "";
                int TransportId = holderForInvoiceMaster.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim()) : 0;
                String PaymentDueDate = holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim() : "";
                int p_partyId = holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim()) : -1;
                int p_locationId = holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim()) : -1;
                // A fixed fallback string is sent when no customer GSTN is stored.
                String p_location_gstn = holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim() : "24XXXXXXXXXXXXX";
                int p_sp_id = holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim()) : -1;
                String SalesOrderRefNo = holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim() : "";
                String SalesReturnReasonRemarks = holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim() : "";
                // These stored master totals are the starting values for the sums in the product
                // loop. Per-line amounts are added to them rather than replacing them. Example: a
                // stored SubTotalAmount of 10 plus lines of 100.40 and 50.35 gives 160.75.
                double SubTotalAmount = holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim()) : 0;
                double TotalAmount = holderForInvoiceMaster.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim()) : 0;
                double DiscountAmount = holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim()) : 0;
                double TaxableAmount = holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim()) : 0;
                // A missing or blank coordinate is sent as 0.0.
                double GeoLocationLat = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim()) : 0.0;
                double GeoLocationLng = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim()) : 0.0;
                String GeoLocationDesc = holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc") != null && !(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim() : "";

                String salesChannelId = holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID") != null && !(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim() : "";
                String salesChannelName = holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName") != null && !(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).equalsIgnoreCase("") ? String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim() : "";

                // Only the first BeatRetailerMaster row for the party is used. With no match,
                // beatId is sent as an empty string.
                String beatId = "";
                // p_partyId is an int, so the concatenated value cannot break out of the quotes. A
                // -1 party id is queried as-is.
                String query = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + p_partyId + "'";
                DataHolder beatRetailerHolder = WBTea.mDBAdapter.read(query);
                if (beatRetailerHolder != null && beatRetailerHolder.getmRow() != null && beatRetailerHolder.getmRow().size() > 0) {
                    if (beatRetailerHolder.getmRow().get(0).get("BeatID") != null && !beatRetailerHolder.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                        beatId = String.valueOf(beatRetailerHolder.getmRow().get(0).get("BeatID")).trim();
                    }
                }

                List<SalesInvoiceTrans> list_invoice_items = new ArrayList<>();

                // Single quotes are doubled so that the id stays inside the SQL string literal.
                query = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + InvoiceId.replace("'", "''") + "'";
                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                    // Each SalesInvoiceTrans row for the invoice becomes one entry in the Products
                    // array, in the order the query returns them.
                    for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                        SalesInvoiceTrans SalesInvoiceTrans = new SalesInvoiceTrans();
                        SalesInvoiceTrans.setSrNo(dataHolder.getmRow().get(i).get("SrNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("SrNo")).trim()) : 0);
                        SalesInvoiceTrans.setProductId(dataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ProductID")).trim()) : 0);

                        // When SalesProductMaster has no row for the product, the name setter is
                        // never called for this item.
                        query = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + SalesInvoiceTrans.getProductId() + "'";
                        DataHolder productHolder = WBTea.mDBAdapter.read(query);
                        if (productHolder != null && productHolder.getmRow() != null && productHolder.getmRow().size() > 0) {
                            if (productHolder.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(productHolder.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                                SalesInvoiceTrans.setProductName(String.valueOf(productHolder.getmRow().get(0).get("ProductDescription")).trim());
                            } else {
                                SalesInvoiceTrans.setProductName("");
                            }
                        }

                        SalesInvoiceTrans.setpID(dataHolder.getmRow().get(i).get("PID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("PID")).trim() : "");
                        SalesInvoiceTrans.setProductType(dataHolder.getmRow().get(i).get("ProductType") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ProductType")).trim()) : 0);
                        SalesInvoiceTrans.setParentProductId(dataHolder.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("ParentProductID")).trim()) : 0);
                        SalesInvoiceTrans.setFreeQty(dataHolder.getmRow().get(i).get("FreeQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("FreeQty")).trim()) : 0.0);
                        SalesInvoiceTrans.setUnitIdOfFreeQty(dataHolder.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setInvoiceQty(dataHolder.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQty")).trim()) : 0);
                        SalesInvoiceTrans.setUnitIdOfInvoiceQty(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setRate(dataHolder.getmRow().get(i).get("Rate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("Rate")).trim()) : 0);
                        SalesInvoiceTrans.setMRP(dataHolder.getmRow().get(i).get("MRP") != null && !String.valueOf(dataHolder.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("MRP")).trim()) : 0);
                        SalesInvoiceTrans.setProductAmount(dataHolder.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("ProductAmount")).trim()) : 0);
                        SalesInvoiceTrans.setTD(dataHolder.getmRow().get(i).get("TD") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TD")).trim()) : 0);
                        SalesInvoiceTrans.setTAXDisc(dataHolder.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TAXDiscount")).trim()) : 0);
                        SalesInvoiceTrans.setDiscAmt(dataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("DiscountAmount")).trim()) : 0);
                        SalesInvoiceTrans.setTaxable(dataHolder.getmRow().get(i).get("Taxable") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("Taxable")).trim()) : 0);
                        // Boolean.parseBoolean yields true only for "true" in any case. Any other
                        // stored text becomes false.
                        SalesInvoiceTrans.setBatchRequired(dataHolder.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("") ? Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("BatchRequired")).trim()) : false);
                        SalesInvoiceTrans.setBatchNo(dataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("BatchNo")).trim() : "");
                        SalesInvoiceTrans.setBatchQty(dataHolder.getmRow().get(i).get("BatchQty") != null && !String.valueOf(dataHolder.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("BatchQty")).trim()) : 0);
                        SalesInvoiceTrans.setParentBatchNo(dataHolder.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("ParentBatchNo")).trim() : "");
                        SalesInvoiceTrans.setmRPPerKG(dataHolder.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(dataHolder.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("MRPPerKG")).trim()) : 0);
                        SalesInvoiceTrans.setUnitId(dataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("UnitID")).trim()) : 0);
                        SalesInvoiceTrans.setPackTypesID(dataHolder.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackTypesID")).trim()) : 0);
                        SalesInvoiceTrans.setPackTypesName(dataHolder.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("") ? String.valueOf(dataHolder.getmRow().get(i).get("PackTypesName")).trim() : "");
                        SalesInvoiceTrans.setPackSizeID(dataHolder.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackSizeID")).trim()) : 0);
                        SalesInvoiceTrans.setPackSize(dataHolder.getmRow().get(i).get("PackSize") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("PackSize")).trim()) : 0);
                        SalesInvoiceTrans.setPackUnitId(dataHolder.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("PackUnitID")).trim()) : 0);
                        SalesInvoiceTrans.setFree(dataHolder.getmRow().get(i).get("IsFree") != null && !String.valueOf(dataHolder.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("") ? Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("IsFree")).trim()) : false);
                        SalesInvoiceTrans.setRebateQuantity(dataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim()) : 0);
                        SalesInvoiceTrans.setRebateQuantity(dataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateQuantity")).trim()) : 0);
                        SalesInvoiceTrans.setRebateRate(dataHolder.getmRow().get(i).get("RebateRate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateRate")).trim()) : 0);
                        SalesInvoiceTrans.setRebateAmount(dataHolder.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("RebateAmount")).trim()) : 0);
                        SalesInvoiceTrans.setUOMId(dataHolder.getmRow().get(i).get("UOMId") != null && !String.valueOf(dataHolder.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("") ? Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("UOMId")).trim()) : 0);
                        SalesInvoiceTrans.setTotalAmount(dataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("TotalAmount")).trim()) : 0);
                        list_invoice_items.add(SalesInvoiceTrans);
                    }
                }

                String Products = "";
                // This holds only the sum of the line ProductAmount values. It is sent separately
                // from TotalAmount, which also carries the master seed and the rounding
                // adjustment.
                double totalAmount = 0.0;
                double roundingAdjustment = 0.0;

                // With no line items, Products stays empty, roundingAdjustment stays 0, and the
                // stored master totals are sent unchanged.
                if (list_invoice_items.size() > 0) {
                    JSONObject jsonObjectProduct = new JSONObject();
                    JSONArray jsonArrayProduct = new JSONArray();
                    try {
                        for (int i = 0; i < list_invoice_items.size(); i++) {
                            // The getters return boxed values, so these checks keep a null amount
                            // from throwing during unboxing.
                            if (!(list_invoice_items.get(i).getTaxable() == null)) {
                                TaxableAmount = TaxableAmount + list_invoice_items.get(i).getTaxable();
                            }
                            if (!(list_invoice_items.get(i).getProductAmount() == null)) {
                                totalAmount = totalAmount + list_invoice_items.get(i).getProductAmount();
                                SubTotalAmount = SubTotalAmount + list_invoice_items.get(i).getProductAmount();
                            }
                            if (!(list_invoice_items.get(i).getDiscAmt() == null)) {
                                DiscountAmount = DiscountAmount + list_invoice_items.get(i).getDiscAmt();
                            }
                            // This is recomputed on every pass from the running SubTotalAmount, so
                            // only the value after the last item reaches the request. Example: if
                            // roundOffConvert returned 151 for a subtotal of 150.75, the
                            // adjustment would be 0.25 and TotalAmount 151.0.
                            roundingAdjustment = (utils.roundOffConvert(SubTotalAmount) - SubTotalAmount);
                            // The rounded value goes through String.valueOf and back through
                            // Double.parseDouble to get a primitive double, whatever type
                            // utils.round returns.
                            roundingAdjustment = Double.parseDouble(String.valueOf(utils.round(roundingAdjustment)));
                            // The zero terms leave the sum unchanged. TotalAmount is the subtotal
                            // plus the rounding adjustment.
                            TotalAmount = SubTotalAmount + 0.0 - 0.0 + 0.0 + roundingAdjustment;
                            // Gson writes the item as a JSON string, and parsing it back into a
                            // JSONObject makes it go into the array as a nested object rather than
                            // a quoted string. If that parse throws, the catch below leaves
                            // Products as an empty string, even when earlier items were converted.
                            String prod_json_path = new Gson().toJson(list_invoice_items.get(i));
                            jsonArrayProduct.put(new JSONObject(prod_json_path));
                        }
                        jsonObjectProduct.put("Products", jsonArrayProduct);
                        Products = jsonObjectProduct.toString().trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



                Logg.e("Invoice", "==>" + JSONArrayValuesForTaxMaster);
                Logg.e("Product", "==>" + Products);

                ApiInterface apiinterface = RetrofitClient.getApiEndPoint();
                // A sales channel id that is missing or not an integer is sent as 0 rather than
                // failing the upload.
                int salesChannelIdInt = 0;
                if (salesChannelId != null && !salesChannelId.equalsIgnoreCase("")) {
                    try {
                        salesChannelIdInt = Integer.parseInt(salesChannelId);
                    } catch (NumberFormatException e) {
                        salesChannelIdInt = 0;
                    }
                }
                // The device tag is the offline-Android label and the app version joined by an
                // underscore.
                String deviceTag = WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version);
                // The arguments are positional, so their order must match the parameter order of
                // ApiInterface.createInvoice exactly. The local InvoiceId is not sent, but
                // ProvisionalInvoiceNo is. p_locationId fills two consecutive slots.
                Call<CreateInvoicePojo> call = apiinterface.createInvoice(enterpriseCode, token, secretKey, "", "",
                        JSONArrayValuesForTaxMaster,
                        Products,
                        "{Charges:[]}",
                        0,
                        InvoiceType,
                        1,
                        VendorPartyId,
                        VendorLocationId,
                        p_partyId,
                        String.valueOf(p_sp_id),
                        p_locationId,
                        p_locationId,
                        p_location_gstn,
                        VendorGSTN,
                        "",
                        "",
                        YearKey,
                        "",
                        InvoiceDate,
                        "",
                        "",
                        "",
                        totalAmount,
                        TotalAmount,
                        TaxableAmount,
                        DiscountAmount,
                        roundingAdjustment,
                        "",
                        "",
                        1,
                        "",
                        "",
                        "false",
                        "true",
                        GeoLocationLat,
                        GeoLocationLng,
                        GeoLocationDesc,
                        "",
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
                        deviceTag,
                        beatId,
                        0.0,
                        0.0,
                        ProvisionalInvoiceNo,
                        salesChannelIdInt,
                        salesChannelName,
                        "",
                        mobileTag);
                // The call runs asynchronously and this method returns at once. All local
                // bookkeeping for the upload happens in these callbacks.
                call.enqueue(new Callback<CreateInvoicePojo>() {
                    @Override
                    public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                        try {
                            // The caller's dialog is closed only when a response arrives, whatever
                            // its code. onFailure does not close it.
                            dialog.dismiss();
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                            // A response code of -5 is handled the same way as a successful upload
                            if (response.body()!=null&&response.body().getMessage()!=null && (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5)) {
                                // RetryCount is incremented on success as well. It counts upload
                                // attempts, not just failures.
                                int RetryCount =0;


                                // If the row is missing or RetryCount is null, the count stays 0
                                // rather than becoming stored value plus one. A non-numeric stored
                                // value makes Integer.parseInt throw.
                                String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                                DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                                if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                    if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                        RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                    }
                                }

                                String newInvoiceId;
                                String newInvoiceNumber;
                                // When the response has no entry number, newInvoiceId is empty.
                                // The master and every child table below are then rekeyed to that
                                // empty value.
                                if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                    newInvoiceId = response.body().getInvoiceEntryNumber().trim();
                                    Logg.e("INVOICE_ENTRY_NUMBER", "==>" + newInvoiceId);
                                } else {
                                    newInvoiceId = "";
                                }
                                if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                    newInvoiceNumber = response.body().getInvoiceNumber().trim();
                                    Logg.e("INVOICE_NUMBER", "==>" + newInvoiceNumber);
                                } else {
                                    newInvoiceNumber = "";
                                }

                                // Every update below filters on the original id read from the
                                // in-memory row, not from the table. That is why InvoiceMaster can
                                // be rekeyed first without breaking the lookups for the child
                                // tables that follow. Passing a re-read id instead would match
                                // nothing once the master row has changed.
                                WBTea.mDBAdapter.update("InvoiceMaster",
                                        new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"},
                                        new String[]{newInvoiceId, newInvoiceNumber, "true", String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                // The child tables are moved to the server's id so that they stay
                                // linked to the rekeyed master row. A table left out of this list
                                // would keep the old id and no longer join to its invoice.
                                WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoicePaymentTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{newInvoiceId}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // Refreshes the list once the master row is marked submitted, so
                                // the uploaded invoice is no longer shown as pending.
                                updateUI("InvoiceMaster", InvoiceType, "");
                            } else {
                                // On a rejected upload only RetryCount changes. IsSubmit and the
                                // ids stay as they were, so the invoice remains pending locally.
                                String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                                int RetryCount = 0;
                                DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                                if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                    if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                        RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                    }
                                }
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                // The message toast appears only when a body exists. A
                                // network-level error body without a parsed Pojo shows nothing.
                                if (response.body() != null) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                            String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                            DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                            int RetryCount = 0;
                            if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                                if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                    RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                                }
                            }
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                        Logg.e("FAIL", t.getMessage());
                        if (customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                        int RetryCount = 0;

                        String retryQuery = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'";
                        DataHolder dataRetry = WBTea.mDBAdapter.read(retryQuery);
                        if (dataRetry!=null && dataRetry.getmRow().size()>0) {
                            if (dataRetry.getmRow().get(0).get("RetryCount") !=null){
                                RetryCount = Integer.parseInt(dataRetry.getmRow().get(0).get("RetryCount"))+1;
                            }
                        }

                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(RetryCount)}, "InvoiceId=?", new String[]{(String) holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                    }
                });
            }
    }
}
