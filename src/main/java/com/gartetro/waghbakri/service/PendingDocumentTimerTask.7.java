package com.gartetro.waghbakri.service;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timer task that posts a locally stored invoice to the server as a goods issue. When the server
 * accepts it, InvoiceMaster and SalesInvoiceTrans are moved onto the server's ids.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {

    /**
     * May be null, and every use checks for that. It is called only after the server accepts a
     * post with code 1 or -5, and it receives the table name, the invoice type and an empty
     * string.
     */
    private CallBack callback;

    // Sends the data of one pending invoice to the server as a goods issue and records the
    // server's answer locally.
    private void postGoodsIssueToServer(final DataHolder holderForInvoiceMaster){
        // Only the first row of the holder is used as the invoice header. A null holder, null rows
        // or no rows means nothing is sent and nothing is updated.
        if(holderForInvoiceMaster!=null && holderForInvoiceMaster.getmRow()!=null && holderForInvoiceMaster.getmRow().size()>0){
            // The enterprise code, token and secret key are read once, when the request is built.
            // A session change after this point does not affect a request already sent.
            String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String token = SessionManager.getToken();
            String secretKey = SessionManager.getSecretKey();

            String sMobile = WBTea.res.getString(R.string.lbl_mobile);
            // Latitude and longitude are sent as 0.0 when the stored columns are null or empty.
            Double dLat=0.0d, dLong=0.0d;

            String provisionalInvoiceNo="";
            // Text fields follow one rule. A null value, or one that is blank after trimming,
            // gives an empty string; any other value is stored trimmed.
            if(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")){
                provisionalInvoiceNo = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }

            String invoiceId = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")){
                invoiceId = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim();
            }

            String invoiceType = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")){
                invoiceType = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim();
            }

            String invoiceTypeId = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")){
                invoiceTypeId = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim();
            }

            String entryDate = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")){
                entryDate = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim();
            }

            String invoiceNumber = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")){
                invoiceNumber = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim();
            }

            String invoiceDate = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")){
                invoiceDate = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim();
            }

            String yearKey = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("YearKey")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")){
                yearKey = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim();
            }

            // Integer fields default to -1 when the column is null or blank. A value that is not a
            // plain integer, such as "12.0", makes Integer.parseInt throw. That exception leaves
            // this method before any request is sent, so RetryCount is not touched.
            int vendorPartyId = -1;
            if(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")){
                vendorPartyId = Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim());
            }

            String vendorPartyName = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")){
                vendorPartyName = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim();
            }

            int vendorPartyLocationId = -1;
            if(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")){
                vendorPartyLocationId = Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim());
            }

            int customerPartyId = -1;
            if(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")){
                customerPartyId = Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim());
            }

            int customerPartyLocationId = -1;
            if(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")){
                customerPartyLocationId = Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim());
            }

            int salesExecId = -1;
            if(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")!=null && !String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")){
                salesExecId = Integer.parseInt(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim());
            }

            // Unlike the fields above, the emptiness check here runs on the untrimmed value; only
            // the parsed text is trimmed.
            if(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")!=null && !holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")){
                dLat = Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim());
            }

            if(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")!=null && !holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")){
                dLong = Double.parseDouble(String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim());
            }

            String geoLocationDesc = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")!=null && !holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")){
                geoLocationDesc = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim();
            }

            // Kept as text here and turned into an int only when the request is built, with 0 as
            // the fallback.
            String salesChannelId = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")!=null && !holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")){
                salesChannelId = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim();
            }

            String salesChannelName = "";
            if(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")!=null && !holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")){
                salesChannelName = String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim();
            }

            ArrayList<SalesInvoiceTrans> records = new ArrayList<>();

            // The quote doubling keeps an apostrophe in the id inside the SQL string literal, for
            // example A'1 becomes 'A''1'.
            String sQuery = "SELECT * FROM SalesInvoiceTrans " +
                    "WHERE InvoiceId ='"+invoiceId.replace("'", "''")+"'";

            DataHolder holderForInvoiceTrans = WBTea.mDBAdapter.read(sQuery);

            // With no matching lines, records stays empty and the payload is sent without
            // products.
            if(holderForInvoiceTrans!=null && holderForInvoiceTrans.getmRow()!=null && holderForInvoiceTrans.getmRow().size()>0){
                // Each stored line becomes one SalesInvoiceTrans. A null or blank column is given
                // 0, 0d, an empty string or false, so no setter receives null. A non-numeric value
                // in a numeric column still throws out of the method before anything is sent.
                for(int i=0;i<holderForInvoiceTrans.getmRow().size();i++){
                    SalesInvoiceTrans record = new SalesInvoiceTrans();

                    // A missing SrNo is stored as 0 here, not as the line's position.
                    if(holderForInvoiceTrans.getmRow().get(i).get("SrNo")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")){
                        record.setSrNo(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("SrNo")).trim()));
                    }
                    else{
                        record.setSrNo(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ProductName")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductName")).trim().equalsIgnoreCase("")){
                        record.setProductName(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductName")).trim());
                    }
                    else{
                        record.setProductName("");
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ProductID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")){
                        record.setProductId(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductID")).trim()));
                    }
                    else{
                        record.setProductId(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")){
                        record.setpID(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PID")).trim());
                    }
                    else{
                        record.setpID("");
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ProductType")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")){
                        record.setProductType(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductType")).trim()));
                    }
                    else{
                        record.setProductType(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ParentProductID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")){
                        record.setParentProductId(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ParentProductID")).trim()));
                    }
                    else{
                        record.setParentProductId(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("FreeQty")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")){
                        record.setFreeQty(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("FreeQty")).trim()));
                    }
                    else{
                        record.setFreeQty(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("FreeQtyUnitID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")){
                        record.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    }
                    else{
                        record.setUnitIdOfFreeQty(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQty")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")){
                        record.setInvoiceQty(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQty")).trim()));
                    }
                    else{
                        record.setInvoiceQty(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQtyUnitID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")){
                        record.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    }
                    else{
                        record.setUnitIdOfInvoiceQty(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("Rate")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")){
                        record.setRate(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("Rate")).trim()));
                    }
                    else{
                        record.setRate(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("MRP")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")){
                        record.setMRP(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("MRP")).trim()));
                    }
                    else{
                        record.setMRP(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ProductAmount")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")){
                        record.setProductAmount(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ProductAmount")).trim()));
                    }
                    else{
                        record.setProductAmount(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("TD")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")){
                        record.setTD(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TD")).trim()));
                    }
                    else{
                        record.setTD(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("TAXDiscount")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")){
                        record.setTAXDisc(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TAXDiscount")).trim()));
                    }
                    else{
                        record.setTAXDisc(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("DiscountAmount")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")){
                        record.setDiscAmt(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("DiscountAmount")).trim()));
                    }
                    else{
                        record.setDiscAmt(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("Taxable")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")){
                        record.setTaxable(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("Taxable")).trim()));
                    }
                    else{
                        record.setTaxable(0d);
                    }

                    // Boolean.parseBoolean gives true only for "true" in any letter case, so
                    // stored values like "1" or "yes" become false. The same holds for IsFree
                    // below.
                    if(holderForInvoiceTrans.getmRow().get(i).get("BatchRequired")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")){
                        record.setBatchRequired(Boolean.parseBoolean(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchRequired")).trim()));
                    }
                    else{
                        record.setBatchRequired(false);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("BatchNo")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")){
                        record.setBatchNo(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchNo")).trim());
                    }
                    else{
                        record.setBatchNo("");
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("BatchQty")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")){
                        record.setBatchQty(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("BatchQty")).trim()));
                    }
                    else{
                        record.setBatchQty(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("ParentBatchNo")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")){
                        record.setParentBatchNo(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("ParentBatchNo")).trim());
                    }
                    else{
                        record.setParentBatchNo("");
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("MRPPerKG")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")){
                        record.setmRPPerKG(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("MRPPerKG")).trim()));
                    }
                    else{
                        record.setmRPPerKG(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("UnitID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")){
                        record.setUnitId(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("UnitID")).trim()));
                    }
                    else{
                        record.setUnitId(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PackTypesID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")){
                        record.setPackTypesID(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackTypesID")).trim()));
                    }
                    else{
                        record.setPackTypesID(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PackTypesName")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")){
                        record.setPackTypesName(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackTypesName")).trim());
                    }
                    else{
                        record.setPackTypesName("");
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PackSizeID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")){
                        record.setPackSizeID(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackSizeID")).trim()));
                    }
                    else{
                        record.setPackSizeID(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PackSize")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")){
                        record.setPackSize(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackSize")).trim()));
                    }
                    else{
                        record.setPackSize(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("PackUnitID")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")){
                        record.setPackUnitId(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("PackUnitID")).trim()));
                    }
                    else{
                        record.setPackUnitId(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("IsFree")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")){
                        record.setFree(Boolean.parseBoolean(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("IsFree")).trim()));
                    }
                    else{
                        record.setFree(false);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")){
                        record.setRebateQuantity(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")).trim()));
                    }
                    else{
                        record.setRebateQuantity(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")){
                        record.setRebateQuantity(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateQuantity")).trim()));
                    }
                    else{
                        record.setRebateQuantity(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("RebateRate")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")){
                        record.setRebateRate(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateRate")).trim()));
                    }
                    else{
                        record.setRebateRate(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("RebateAmount")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")){
                        record.setRebateAmount(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("RebateAmount")).trim()));
                    }
                    else{
                        record.setRebateAmount(0d);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("UOMId")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")){
                        record.setUOMId(Integer.parseInt(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("UOMId")).trim()));
                    }
                    else{
                        record.setUOMId(0);
                    }

                    if(holderForInvoiceTrans.getmRow().get(i).get("TotalAmount")!=null && !String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")){
                        record.setTotalAmount(Double.parseDouble(String.valueOf(holderForInvoiceTrans.getmRow().get(i).get("TotalAmount")).trim()));
                    }
                    else{
                        record.setTotalAmount(0d);
                    }

                    records.add(record);
                }
            }

            // products stays empty when the invoice has no lines. The goods issue is posted even
            // then.
            String products = "";
            if(records.size()>0){
                // Builds
                // {"Products":[{"SrNo":..,"ProductId":..,"ProductName":..,"ProductDescription":..,"BatchNo":..,"IssueQty":..},
                // ...]}. For one line with SrNo 1, ProductId 7, name Tea, no batch and InvoiceQty
                // 2.5, the entry is
                // {"SrNo":1,"ProductId":7,"ProductName":"Tea","ProductDescription":"Tea","BatchNo":"","IssueQty":2.5}.
                // The other fields filled into each record are not written to this payload.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    for(int i=0;i<records.size();i++){
                        JSONObject jObject = new JSONObject();
                        if(records.get(i).getSrNo()!=null){
                            jObject.put("SrNo", records.get(i).getSrNo());
                        }
                        else{
                            // The position-based number, i+1, is used only when the record has no
                            // SrNo.
                            jObject.put("SrNo", i+1);
                        }

                        if(records.get(i).getProductId()!=null){
                            jObject.put("ProductId", records.get(i).getProductId());
                        }
                        else{
                            // With no ProductId the key carries an empty string instead of a
                            // number.
                            jObject.put("ProductId", "");
                        }

                        if(records.get(i).getProductName()!=null && !records.get(i).getProductName().equalsIgnoreCase("")){
                            jObject.put("ProductName", records.get(i).getProductName());
                            // ProductDescription repeats the product name, and both are empty
                            // together.
                            jObject.put("ProductDescription", records.get(i).getProductName());
                        }
                        else{
                            jObject.put("ProductName", "");
                            jObject.put("ProductDescription", "");
                        }

                        if(records.get(i).getBatchNo()!=null && !records.get(i).getBatchNo().equalsIgnoreCase("")){
                            jObject.put("BatchNo", records.get(i).getBatchNo());
                        }
                        else{
                            jObject.put("BatchNo", "");
                        }

                        if(records.get(i).getInvoiceQty()!=null){
                            // IssueQty is the invoice quantity only. Free, rebate and batch
                            // quantities are not added to it.
                            jObject.put("IssueQty", records.get(i).getInvoiceQty().doubleValue());
                        }
                        else{
                            jObject.put("IssueQty", 0d);
                        }
                        jsonArray.put(jObject);
                    }
                    jsonObject.put("Products", jsonArray);
                    // products is assigned only after the whole array is built. A JSONException
                    // therefore leaves it as an empty string, and the request below is still sent.
                    products = jsonObject.toString().trim();
                    Logg.e("Product", "==>"+products);
                } catch (JSONException e) {
                    // A JSONException is only printed, and the request still goes out with an
                    // empty products string.
                    e.printStackTrace();
                }
            }
            ApiInterface apiService = RetrofitClient.getApiEndPoint();

            // salesChannelId is never null at this point, since it starts as an empty string.
            // Empty or non-numeric text gives 0, so a bad channel id does not stop the post.
            int nSalesChannelId;
            if(salesChannelId!=null && !salesChannelId.equalsIgnoreCase("")){
                try{
                    nSalesChannelId = Integer.parseInt(salesChannelId);
                }
                catch (NumberFormatException nfe){
                    nSalesChannelId = 0;
                }
            }
            else{
                nSalesChannelId = 0;
            }

            // Arguments are matched to ApiInterface.createGoodsIssue by position, so any reorder
            // must change both sides together. customerPartyLocationId fills two slots. The
            // literal 4 and the two empty strings are passed as they are. salesExecId is sent as
            // text, "-1" when absent. The last-but-one argument joins the offline label and the
            // app version with an underscore.
            Call<CreateGoodsIssuePojo> call = apiService.createGoodsIssue(enterpriseCode, token,
                    secretKey,
                    invoiceDate,"","",
                    products, vendorPartyId, vendorPartyLocationId,4,
                    customerPartyId, customerPartyLocationId, customerPartyLocationId,
                    String.valueOf(salesExecId), yearKey, dLat, dLong, geoLocationDesc,
                    nSalesChannelId, salesChannelName, provisionalInvoiceNo,
                    (WBTea.res.getString(R.string.lbl_offline_android)+"_"+WBTea.res.getString(R.string.lbl_app_version)),
                    WBTea.res.getString(R.string.lbl_mobile));

            Logg.e("Customer Party Id", "==>" + customerPartyId);
            Logg.e("Products", "==>" + products);
            Logg.e("ProvisionalInvoiceNo", "==>" + provisionalInvoiceNo);
            // The anonymous callback can only capture effectively final locals. invoiceType is
            // reassigned above, so it is not one, and this copy is captured instead.
            final String finalInvoiceType = invoiceType;
            // enqueue returns at once, and the server's answer arrives later in one of the two
            // callbacks. Until then InvoiceMaster still holds the local InvoiceId, and this method
            // has not set IsSubmit.
            call.enqueue(new Callback<CreateGoodsIssuePojo>() {
                @Override
                public void onResponse(Call<CreateGoodsIssuePojo> call, Response<CreateGoodsIssuePojo> response) {
                    try {
                        // A null body, for example from a non-success HTTP status, counts as one
                        // failed attempt.
                        if(response.body()==null){
                            // Every outcome other than codes 1 and -5 only raises RetryCount by
                            // one and leaves the invoice unsubmitted. The new count is the stored
                            // value plus one, so a stored 2 becomes 3. If the row is missing or
                            // RetryCount is null, 0 is written instead.
                            int retryCount = 0;
                            DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                    "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                            if(holder!=null && holder.getmRow().size()>0) {
                                if (holder.getmRow().get(0).get("RetryCount") != null) {
                                    // Integer.parseInt throws on a non-numeric stored count.
                                    // Inside this try block, that sends control to the catch
                                    // below.
                                    retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                }
                            }

                            // The WHERE argument is the stored InvoiceId as read, untrimmed, so it
                            // matches the row exactly as it sits in the table.
                            WBTea.mDBAdapter.update("InvoiceMaster",
                                    new String[]{"RetryCount"},
                                    new String[]{String.valueOf(retryCount)},
                                    "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                        }
                        else{
                            // A body without a message cannot be checked for a response code, so
                            // it counts as a failed attempt.
                            if(response.body().getMessage()==null){
                                int retryCount = 0;
                                DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                        "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                                if(holder!=null && holder.getmRow().size()>0) {
                                    if (holder.getmRow().get(0).get("RetryCount") != null) {
                                        retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                    }
                                }

                                WBTea.mDBAdapter.update("InvoiceMaster",
                                        new String[]{"RetryCount"},
                                        new String[]{String.valueOf(retryCount)},
                                        "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            }
                            else{
                                // Code 1 is the accepted post. Code -5 below is handled the same
                                // way.
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    int retryCount = 0;
                                    DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                            "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                                    if(holder!=null && holder.getmRow().size()>0) {
                                        if (holder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                        }
                                    }

                                    // An empty or missing GoodsIssueId from the server leaves
                                    // inEntryNo as an empty string, and that empty value is
                                    // written over the local id.
                                    String inEntryNo = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        inEntryNo = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + inEntryNo);
                                    }

                                    String inDocNo = "";
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        inDocNo = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + inDocNo);
                                    }

                                    // On success the local id is replaced by the server's
                                    // GoodsIssueId, the invoice number by the server's
                                    // IssueNumber, and the row is marked submitted. If the server
                                    // sent no GoodsIssueId, InvoiceId becomes an empty string.
                                    // RetryCount is still raised by one here.
                                    WBTea.mDBAdapter.update("InvoiceMaster",
                                            new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"},
                                            new String[]{inEntryNo, inDocNo, "true", String.valueOf(retryCount)},
                                            "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                                    // Re-key the invoice lines to the server's GoodsIssueId so
                                    // they stay joined to the master row, whose InvoiceId was just
                                    // replaced. Both updates match on the old local id taken from
                                    // the captured holder, so the order of the two updates does
                                    // not affect which rows they find.
                                    WBTea.mDBAdapter.update("SalesInvoiceTrans",
                                            new String[]{"InvoiceId"},
                                            new String[]{inEntryNo},
                                            "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                                    // The UI is told only after both tables hold the server ids.
                                    // The callback may be null, and then nothing is notified.
                                    if(callback!=null){
                                        callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                    }
                                }
                                else if(response.body().getMessage().getResponseCode()==-5){
                                    // handled the same way as a successful post

                                    int retryCount = 0;
                                    DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                            "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                                    if(holder!=null && holder.getmRow().size()>0) {
                                        if (holder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                        }
                                    }

                                    String inEntryNo = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        inEntryNo = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + inEntryNo);
                                    }

                                    String inDocNo = "";
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        inDocNo = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + inDocNo);
                                    }

                                    WBTea.mDBAdapter.update("InvoiceMaster",
                                            new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"},
                                            new String[]{inEntryNo, inDocNo, "true", String.valueOf(retryCount)},
                                            "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                                    WBTea.mDBAdapter.update("SalesInvoiceTrans",
                                            new String[]{"InvoiceId"},
                                            new String[]{inEntryNo},
                                            "InvoiceId=?", new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                                    if(callback!=null){
                                        callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                    }
                                }
                                else if(response.body().getMessage().getResponseCode()==-6){
                                    int retryCount = 0;
                                    DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                            "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                                    if(holder!=null && holder.getmRow().size()>0) {
                                        if (holder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                        }
                                    }

                                    WBTea.mDBAdapter.update("InvoiceMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(retryCount)},
                                            "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                }
                                else{
                                    int retryCount = 0;
                                    DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                            "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                                    if(holder!=null && holder.getmRow().size()>0) {
                                        if (holder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                                        }
                                    }

                                    WBTea.mDBAdapter.update("InvoiceMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(retryCount)},
                                            "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any exception while handling a response is counted as one failed
                        // attempt, the same way as onFailure. Updates already made before the
                        // exception stay in place.
                        e.printStackTrace();
                        int retryCount = 0;
                        DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                                "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                        if(holder!=null && holder.getmRow().size()>0) {
                            if (holder.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                            }
                        }

                        WBTea.mDBAdapter.update("InvoiceMaster",
                                new String[]{"RetryCount"},
                                new String[]{String.valueOf(retryCount)},
                                "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                    }
                }
                @Override
                public void onFailure(Call<CreateGoodsIssuePojo> call, Throwable t) {
                    Logg.e("FAIL",t.getMessage());
                    int retryCount = 0;
                    DataHolder holder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE " +
                            "InvoiceId ='"+String.valueOf(holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).replace("'", "''")+"'");
                    if(holder!=null && holder.getmRow().size()>0) {
                        if (holder.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(String.valueOf(holder.getmRow().get(0).get("RetryCount"))) + 1;
                        }
                    }

                    WBTea.mDBAdapter.update("InvoiceMaster",
                            new String[]{"RetryCount"},
                            new String[]{String.valueOf(retryCount)},
                            "InvoiceId=?",new String[]{holderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                }
            });
        }
    }

}
