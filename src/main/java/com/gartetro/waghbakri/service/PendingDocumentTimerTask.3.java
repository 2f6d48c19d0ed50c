package com.gartetro.waghbakri.service;

import com.google.gson.Gson;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timer task that posts locally saved invoices to the server and stores the result back in the
 * local tables. Failures are recorded only as a higher RetryCount on InvoiceMaster.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {
    /**
     * The callback may be null; every use checks for that before calling updateUI.
     */
    private CallBack callback;
    /**
     * Gives the round-off helpers used when the invoice total is computed.
     */
    private Utils utils = new Utils();

    /**
     * Builds the sales invoice payload from the stored invoice master row and its transaction rows,
     * sends it to the server and writes the result back to the local database. On failure the
     * RetryCount of the invoice is increased.
     */
    private void postSalesOrderToServer(DataHolder dh) {
        // Nothing is sent for a null holder, a null row list or an empty row list. Only the first
        // row is used as the invoice master, and any further rows are ignored.
        if (dh != null) {
            if (dh.getmRow() != null) {
                if (dh.getmRow().size() > 0) {
                    // The enterprise code and mobile come from string resources. The token and
                    // secret key are read from the session each time an invoice is posted, so a
                    // refreshed session applies to the next send.
                    String authCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
                    String token = SessionManager.getToken();
                    String secretKey = SessionManager.getSecretKey();
                    String mobile = WBTea.res.getString(R.string.lbl_mobile);
                    String provisionInvoiceNumber = "";
                    String invoiceId = "";
                    String invoiceType = "";
                    String invoiceTypeId = "";
                    String entryDate = "";
                    String invoiceNumber = "";
                    String invoiceDate = "";
                    String yearKey = "";
                    // Ids that are not present in the row stay at -1. Those -1 values are sent to
                    // the server as they are.
                    int vendorPartyId = -1,
                            customerPartyId = -1, vendorPartyLocationId = -1,
                            salesExecutiveId = -1, transportModeId = -1, customerLocationId = -1;
                    String vendorPartyName = "", vendorGSTN = "", paymentModeId = "",
                            psNo = "", psDate = "", customerLocationGstn = "",
                            PaymentDate = "", salesOrderRefNo = "", salesReturnReasonRemarks = "";
                    // Amounts default to 0.0. otherExpAmount, taxAmount and roundOffAmount are not
                    // read from the row; only the loop below sets roundOffAmount.
                    double subTotalAmount = 0.0;
                    double totalAmount = 0.0;
                    double productTotal = 0.0;
                    double discountAmount = 0.0;
                    double otherExpAmount = 0.0;
                    double taxAmount = 0.0;
                    double taxableAmount = 0.0;
                    double roundOffAmount = 0.0;
                    double geoLocationLat = 0.0;
                    double geoLocationLng = 0.0;
                    String geoLocationAddress = "";
                    String salesChannelId = "";
                    String salesChannelName = "";
                    // Every header field is read from that first row. A null or blank value,
                    // checked after trimming, leaves the default set above. Text values are sent
                    // trimmed.
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("ProvisionalInvoiceNo") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                            provisionInvoiceNumber = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("ProvisionalInvoiceNo")).trim();
                        }
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                            invoiceId = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceId")).trim();
                        }
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceType") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                            invoiceType = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceType")).trim();
                        }
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceTypeId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceTypeId")).trim().equalsIgnoreCase(""))
                            invoiceTypeId = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceTypeId")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("EntryDate") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("EntryDate")).trim().equalsIgnoreCase(""))
                            entryDate = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("EntryDate")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceNumber") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceNumber")).trim().equalsIgnoreCase(""))
                            invoiceNumber = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceNumber")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceDate") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceDate")).trim().equalsIgnoreCase(""))
                            invoiceDate = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("InvoiceDate")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("YearKey") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("YearKey")).trim().equalsIgnoreCase(""))
                            yearKey = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("YearKey")).trim();
                    }
                    // invoiceInfo carries only InvoiceType and InvoiceDate from the master row.
                    // EntryDate and InvoiceNumber are always sent empty, and Taxs is always an
                    // empty array. If building the object throws, invoiceInfo stays "".
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    String invoiceInfo = "";
                    try {
                        jsonObject.put("InvoiceType", invoiceType);
                        jsonObject.put("EntryDate", "");
                        jsonObject.put("InvoiceNumber", "");
                        jsonObject.put("InvoiceDate", invoiceDate);
                        jsonObject.put("Taxs", jsonArray);
                        invoiceInfo = jsonObject.toString().trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Integer.parseInt throws NumberFormatException for any non-numeric id.
                    // Nothing in this method catches it, so a bad value ends the method before a
                    // request is built. The same holds for the amount fields parsed with
                    // Double.parseDouble.
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyId")).trim().equalsIgnoreCase(""))
                            vendorPartyId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyId")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyName") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyName")).trim().equalsIgnoreCase(""))
                            vendorPartyName = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyName")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyLocationId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyLocationId")).trim().equalsIgnoreCase(""))
                            vendorPartyLocationId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorPartyLocationId")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorGSTN") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorGSTN")).trim().equalsIgnoreCase(""))
                            vendorGSTN = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("VendorGSTN")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentModeId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                            paymentModeId = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentModeId")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipNo") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                            psNo = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipNo")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipDate") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                            psDate = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PackingSlipDate")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TransportModeId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TransportModeId")).trim().equalsIgnoreCase(""))
                            transportModeId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TransportModeId")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentDueDate") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentDueDate")).trim().equalsIgnoreCase(""))
                            PaymentDate = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("PaymentDueDate")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyId")).trim().equalsIgnoreCase(""))
                            customerPartyId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyId")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyLocationId") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyLocationId")).trim().equalsIgnoreCase(""))
                            customerLocationId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerPartyLocationId")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerLocationGSTN") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerLocationGSTN")).trim().equalsIgnoreCase(""))
                            customerLocationGstn = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("CustomerLocationGSTN")).trim();
                        else
                            customerLocationGstn = "24XXXXXXXXXXXXX";
                    } else {
                        customerLocationGstn = "24XXXXXXXXXXXXX";
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesExecutiveID") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                            salesExecutiveId = Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesExecutiveID")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesOrderRefNo") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesOrderRefNo")).trim().equalsIgnoreCase(""))
                            salesOrderRefNo = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesOrderRefNo")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesReturnReasonRemarks") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase(""))
                            salesReturnReasonRemarks = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesReturnReasonRemarks")).trim();
                    }
                    // Amounts parse with Double.parseDouble on the trimmed text. A blank column
                    // keeps the master default of 0.0.
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SubTotalAmount") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SubTotalAmount")).trim().equalsIgnoreCase(""))
                            subTotalAmount = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SubTotalAmount")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TotalAmount") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TotalAmount")).trim().equalsIgnoreCase(""))
                            totalAmount = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TotalAmount")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("DiscountAmount") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                            discountAmount = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("DiscountAmount")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TaxableAmount") != null) {
                        if (!String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TaxableAmount")).trim().equalsIgnoreCase(""))
                            taxableAmount = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("TaxableAmount")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLat") != null) {
                        // These checks cast the raw value to String and test it untrimmed, unlike
                        // the fields above. A value of another type throws ClassCastException, and
                        // nothing in this method catches it.
                        if (!((String) ((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLat")).equalsIgnoreCase(""))
                            geoLocationLat = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLat")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLng") != null) {
                        if (!((String) ((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLng")).equalsIgnoreCase(""))
                            geoLocationLng = Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationLng")).trim());
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationDesc") != null) {
                        if (!((String) ((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationDesc")).equalsIgnoreCase(""))
                            geoLocationAddress = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("GeoLocationDesc")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelID") != null) {
                        if (!((String) ((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelID")).equalsIgnoreCase(""))
                            salesChannelId = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelID")).trim();
                    }
                    if (((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelName") != null) {
                        if (!((String) ((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelName")).equalsIgnoreCase(""))
                            salesChannelName = String.valueOf(((LinkedHashMap<?, ?>) dh.getmRow().get(0)).get("SalesChannelName")).trim();
                    }

                    String beatId = "";
                    // The beat is the BeatID of the first BeatRetailerMaster row for the customer
                    // party. When CustomerPartyId was missing, the lookup uses -1. With no
                    // matching row or a blank BeatID, beatId is sent as "".
                    String query = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + customerPartyId + "'";
                    DataHolder dh1 = WBTea.mDBAdapter.read(query);
                    if (dh1 != null) {
                        if (dh1.getmRow() != null) {
                            if (dh1.getmRow().size() > 0) {
                                if (((LinkedHashMap<?, ?>) dh1.getmRow().get(0)).get("BeatID") != null) {
                                    if (!((String) ((LinkedHashMap<?, ?>) dh1.getmRow().get(0)).get("BeatID")).equalsIgnoreCase(""))
                                        beatId = String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(0)).get("BeatID")).trim();
                                }
                            }
                        }
                    }

                    ArrayList<SalesInvoiceTrans> arrayList = new ArrayList<>();
                    // Line rows are found by the local InvoiceId read from the master row. If that
                    // value was null or blank, the query compares against '' and normally yields
                    // no lines.
                    query = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + invoiceId + "'";
                    dh1 = WBTea.mDBAdapter.read(query);
                    if (dh1 != null) {
                        if (dh1.getmRow() != null) {
                            if (dh1.getmRow().size() > 0) {
                                int position = 0;
                                // Lines are added in the order the query returns them. That order
                                // is the order of the Products array sent to the server.
                                while (position < dh1.getmRow().size()) {
                                    SalesInvoiceTrans transTable = new SalesInvoiceTrans();
                                    // Each line field falls back to 0, 0.0, "" or false when the
                                    // column is null or blank after trimming. A present but
                                    // non-numeric value still throws from the parse call.
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("SrNo") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("SrNo")).trim().equalsIgnoreCase(""))
                                        transTable.setSrNo(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("SrNo")).trim()));
                                    else
                                        transTable.setSrNo(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductID")).trim().equalsIgnoreCase(""))
                                        transTable.setProductId(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductID")).trim()));
                                    else
                                        transTable.setProductId(0);
                                    // The product name comes from SalesProductMaster by ProductID.
                                    // When no product row exists, setProductName is not called for
                                    // this line.
                                    String query1 = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + transTable.getProductId() + "'";
                                    DataHolder dh2 = WBTea.mDBAdapter.read(query1);
                                    if (dh2 != null) {
                                        if (dh2.getmRow() != null) {
                                            if (dh2.getmRow().size() > 0) {
                                                if (((LinkedHashMap<?, ?>) dh2.getmRow().get(0)).get("ProductDescription") != null
                                                        && !String.valueOf(((LinkedHashMap<?, ?>) dh2.getmRow().get(0)).get("ProductDescription")).trim().equalsIgnoreCase(""))
                                                    transTable.setProductName(String.valueOf(((LinkedHashMap<?, ?>) dh2.getmRow().get(0)).get("ProductDescription")).trim());
                                                else
                                                    transTable.setProductName("");
                                            }
                                        }
                                    }
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PID")).trim().equalsIgnoreCase(""))
                                        transTable.setpID(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PID")).trim());
                                    else
                                        transTable.setpID("");
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductType") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductType")).trim().equalsIgnoreCase(""))
                                        transTable.setProductType(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductType")).trim()));
                                    else
                                        transTable.setProductType(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentProductID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentProductID")).trim().equalsIgnoreCase(""))
                                        transTable.setParentProductId(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentProductID")).trim()));
                                    else
                                        transTable.setParentProductId(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQty") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQty")).trim().equalsIgnoreCase(""))
                                        transTable.setFreeQty(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQty")).trim()));
                                    else
                                        transTable.setFreeQty(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQtyUnitID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQtyUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("FreeQtyUnitID")).trim()));
                                    else
                                        transTable.setUnitIdOfFreeQty(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQty") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQty")).trim().equalsIgnoreCase(""))
                                        transTable.setInvoiceQty(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQty")).trim()));
                                    else
                                        transTable.setInvoiceQty(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQtyUnitID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("InvoiceQtyUnitID")).trim()));
                                    else
                                        transTable.setUnitIdOfInvoiceQty(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Rate") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Rate")).trim().equalsIgnoreCase(""))
                                        transTable.setRate(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Rate")).trim()));
                                    else
                                        transTable.setRate(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRP") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRP")).trim().equalsIgnoreCase(""))
                                        transTable.setMRP(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRP")).trim()));
                                    else
                                        transTable.setMRP(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductAmount") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setProductAmount(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ProductAmount")).trim()));
                                    else
                                        transTable.setProductAmount(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TD") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TD")).trim().equalsIgnoreCase(""))
                                        transTable.setTD(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TD")).trim()));
                                    else
                                        transTable.setTD(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TAXDiscount") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TAXDiscount")).trim().equalsIgnoreCase(""))
                                        transTable.setTAXDisc(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TAXDiscount")).trim()));
                                    else
                                        transTable.setTAXDisc(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("DiscountAmount") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setDiscAmt(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("DiscountAmount")).trim()));
                                    else
                                        transTable.setDiscAmt(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Taxable") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Taxable")).trim().equalsIgnoreCase(""))
                                        transTable.setTaxable(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("Taxable")).trim()));
                                    else
                                        transTable.setTaxable(0.0);
                                    // Boolean.parseBoolean yields true only for "true" in any
                                    // letter case. Stored values such as "1" or "yes" become
                                    // false. IsFree below follows the same rule.
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchRequired") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchRequired")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchRequired(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchRequired")).trim()));
                                    else
                                        transTable.setBatchRequired(false);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchNo") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchNo")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchNo(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchNo")).trim());
                                    else
                                        transTable.setBatchNo("");
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchQty") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchQty")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchQty(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("BatchQty")).trim()));
                                    else
                                        transTable.setBatchQty(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentBatchNo") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentBatchNo")).trim().equalsIgnoreCase(""))
                                        transTable.setParentBatchNo(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("ParentBatchNo")).trim());
                                    else
                                        transTable.setParentBatchNo("");
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRPPerKG") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRPPerKG")).trim().equalsIgnoreCase(""))
                                        transTable.setmRPPerKG(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("MRPPerKG")).trim()));
                                    else
                                        transTable.setmRPPerKG(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UnitID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitId(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UnitID")).trim()));
                                    else
                                        transTable.setUnitId(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackTypesID(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesID")).trim()));
                                    else
                                        transTable.setPackTypesID(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesName") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesName")).trim().equalsIgnoreCase(""))
                                        transTable.setPackTypesName(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackTypesName")).trim());
                                    else
                                        transTable.setPackTypesName("");
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSizeID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSizeID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackSizeID(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSizeID")).trim()));
                                    else
                                        transTable.setPackSizeID(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSize") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSize")).trim().equalsIgnoreCase(""))
                                        transTable.setPackSize(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackSize")).trim()));
                                    else
                                        transTable.setPackSize(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackUnitID") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackUnitId(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("PackUnitID")).trim()));
                                    else
                                        transTable.setPackUnitId(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("IsFree") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("IsFree")).trim().equalsIgnoreCase(""))
                                        transTable.setFree(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("IsFree")).trim()));
                                    else
                                        transTable.setFree(false);
                                    // RebateQuantity falls back to 0.0 when the column is null or
                                    // blank.
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateQuantity(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity")).trim()));
                                    else
                                        transTable.setRebateQuantity(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateQuantity(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateQuantity")).trim()));
                                    else
                                        transTable.setRebateQuantity(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateRate") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateRate")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateRate(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateRate")).trim()));
                                    else
                                        transTable.setRebateRate(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateAmount") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateAmount(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("RebateAmount")).trim()));
                                    else
                                        transTable.setRebateAmount(0.0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UOMId") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UOMId")).trim().equalsIgnoreCase(""))
                                        transTable.setUOMId(Integer.parseInt(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("UOMId")).trim()));
                                    else
                                        transTable.setUOMId(0);
                                    if (((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TotalAmount") != null
                                            && !String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TotalAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setTotalAmount(Double.parseDouble(String.valueOf(((LinkedHashMap<?, ?>) dh1.getmRow().get(position)).get("TotalAmount")).trim()));
                                    else
                                        transTable.setTotalAmount(0.0);
                                    arrayList.add(transTable);
                                    position++;
                                }
                            }
                        }
                    }
                    String strJSON2 = "";
                    if (arrayList.size() > 0) {
                        JSONObject jObject = new JSONObject();
                        JSONArray jArray = new JSONArray();
                        try {
                            for (int i = 0; i < arrayList.size(); i++) {
                                // The running totals start from the values read from the master
                                // row: taxableAmount, subTotalAmount and discountAmount. Each
                                // line's amounts are then added on top of them. productTotal
                                // starts at 0.0, so it holds only the sum of the line
                                // ProductAmount values.
                                if (arrayList.get(i).getTaxable() != null)
                                    taxableAmount = taxableAmount + arrayList.get(i).getTaxable();
                                if (arrayList.get(i).getProductAmount() != null) {
                                    productTotal = productTotal + arrayList.get(i).getProductAmount();
                                    subTotalAmount = subTotalAmount + arrayList.get(i).getProductAmount();
                                }
                                if (arrayList.get(i).getDiscAmt() != null)
                                    discountAmount = discountAmount + arrayList.get(i).getDiscAmt();
                                // Round-off is recomputed on every pass from the running subtotal,
                                // so only the value after the last line reaches the request.
                                // otherExpAmount and taxAmount are never changed from 0.0 here, so
                                // totalAmount comes down to subTotalAmount plus roundOffAmount.
                                roundOffAmount = utils.roundOffConvert(subTotalAmount);
                                // Worked numbers: suppose the lines give a subtotal of 60.25 +
                                // 40.35 = 100.60 and roundOffConvert returns 101.0. The difference
                                // is 0.40, passed through utils.round and back through a String.
                                // totalAmount is then 100.60 + 0.40 = 101.00.
                                double diff = roundOffAmount - subTotalAmount;
                                roundOffAmount = Double.parseDouble(String.valueOf(utils.round(diff)));
                                totalAmount = subTotalAmount + otherExpAmount - 0.0 + taxAmount + roundOffAmount;
                                // Each line is serialized with Gson and parsed back into a
                                // JSONObject so it can go into the org.json array. The JSON keys
                                // follow Gson's mapping of SalesInvoiceTrans. Fields left null are
                                // dropped, since Gson skips nulls by default.
                                Gson gson = new Gson();
                                String json = gson.toJson(arrayList.get(i));
                                jArray.put(new JSONObject(json));
                            }
                            // The products argument has the shape {"Products":[...]} with one
                            // object per SalesInvoiceTrans row. When the invoice has no line rows,
                            // strJSON2 stays "" and is sent as an empty string.
                            jObject.put("Products", jArray);
                            strJSON2 = jObject.toString().trim();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Call<CreateInvoicePojo> call;
                    ApiInterface apiService = RetrofitClient.getApiEndPoint();
                    // SalesChannelID is sent as an int. A blank value or one that does not parse
                    // as an integer becomes 0, and the server is still called.
                    int intSalesChannelId = 0;
                    if (salesChannelId != null) {
                        if (!salesChannelId.equalsIgnoreCase("")) {
                            try {
                                intSalesChannelId = Integer.parseInt(salesChannelId);
                            } catch (NumberFormatException e) {
                                intSalesChannelId = 0;
                            }
                        }
                    }
                    // Arguments are positional and must keep the exact order declared for
                    // createInvoice in ApiInterface; a shift by one slot silently moves values
                    // between form fields. customerLocationId is passed in two slots.
                    // salesExecutiveId is sent as a String, so a missing id goes out as "-1". The
                    // charges field is the literal "{Charges:[]}".
                    call = apiService.createInvoice(authCode, token, secretKey, "",
                            "", invoiceInfo, strJSON2, "{Charges:[]}", 0, invoiceType, 1, vendorPartyId,
                            vendorPartyLocationId, customerPartyId, String.valueOf(salesExecutiveId), customerLocationId, customerLocationId, customerLocationGstn,
                            vendorGSTN, "", "", yearKey, "",
                            invoiceDate, "", "", "", productTotal, totalAmount,
                            taxableAmount, discountAmount, roundOffAmount, "", "", 1, "",
                            "", "false", "true", geoLocationLat,
                            geoLocationLng, geoLocationAddress, "",
                            4, "", "", "", 0.0, 0.0, 0.0, "", "",
                            "", "", "", "", 0.0, WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version),
                            beatId, 0.0, 0.0, provisionInvoiceNumber, intSalesChannelId, salesChannelName, "", mobile);
                    // These copies are final so the anonymous Callback can capture them. dh0 pins
                    // the master row as read before the call, and its InvoiceId is the key for
                    // every update in the callback.
                    final String finalInvoiceType = invoiceType;
                    final DataHolder dh0 = dh;
                    // enqueue returns at once and the response is handled later. The method ends
                    // before any database update below has run. On Android, Retrofit delivers
                    // these callbacks on the main thread, so the reads and writes in them run
                    // there.
                    call.enqueue(new Callback<CreateInvoicePojo>() {
                        @Override
                        public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                            try {
                                if (response.body() != null) {
                                    if (response.body().getMessage() != null) {
                                        int responseCode = response.body().getMessage().getResponseCode();
                                        // Code 1 is the accepted path. The server's entry number
                                        // replaces the local InvoiceId in the master row and in
                                        // every child table below, and IsSubmit is set to "true".
                                        // The invoice is then stored as submitted under the
                                        // server's id.
                                        if (responseCode == 1) {

                                            // RetryCount is read again from the table when the
                                            // response arrives, not taken from dh0. A missing row
                                            // or a null RetryCount gives 0 rather than the old
                                            // value plus one. A non-numeric value makes parseInt
                                            // throw, which ends in the catch below.
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                            // If the response carries no entry number,
                                            // orderEntryNumber stays "". The updates below then
                                            // write an empty InvoiceId into the master row and
                                            // into every child table that held the old id. The
                                            // same applies to orderNumber and InvoiceNumber.
                                            String orderEntryNumber = "";
                                            String orderNumber = "";
                                            if (response.body().getInvoiceEntryNumber() != null) {
                                                if (!response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                                    orderEntryNumber = response.body().getInvoiceEntryNumber().trim();
                                                    Logg.e("ORDER_ENTRY_NUMBER", "==>" + orderEntryNumber);
                                                }
                                            }
                                            if (response.body().getInvoiceNumber() != null) {
                                                if (!response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                                    orderNumber = response.body().getInvoiceNumber().trim();
                                                    Logg.e("ORDER_NUMBER", "==>" + orderNumber);
                                                }
                                            }
                                            // InvoiceMaster is re-keyed first. Every later update
                                            // still matches rows by the old id, because that id is
                                            // read from dh0, which was captured before the request
                                            // and is never changed. If a step in this block
                                            // throws, the catch below looks up RetryCount by that
                                            // old id, which no longer matches the master row.
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{orderEntryNumber, orderNumber, "true", String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            // Each child table is moved to the new id with the
                                            // same WHERE on the old id. Adding a table that is
                                            // keyed by InvoiceId needs an update here and a
                                            // matching one in the -5 branch. Otherwise its rows
                                            // keep pointing at the local id after submission.
                                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            // The UI is told only after all local tables hold the
                                            // server's id. It receives the invoice type captured
                                            // before the call.
                                            if (callback != null)
                                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                        } else if (response.body().getMessage().getResponseCode() != -5) {
                                            // The retry count is read fresh here as well. A null
                                            // RetryCount restarts the count at 0.
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                            // On this path only RetryCount changes. The row can be
                                            // picked up and sent again with the same local id.
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                        } else {
                                            // response code -5 is stored like a successful submission
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                            // As in the accepted branch, RetryCount is raised even
                                            // though the invoice is stored as submitted.
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                            // An empty entry number here also overwrites InvoiceId
                                            // with "" in every table below.
                                            String orderEntryNumber = "";
                                            String orderNumber = "";
                                            if (response.body().getInvoiceEntryNumber() != null) {
                                                if (!response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                                    orderEntryNumber = response.body().getInvoiceEntryNumber().trim();
                                                    Logg.e("ORDER_ENTRY_NUMBER", "==>" + orderEntryNumber);
                                                }
                                            }
                                            if (response.body().getInvoiceNumber() != null) {
                                                if (!response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                                    orderNumber = response.body().getInvoiceNumber().trim();
                                                    Logg.e("ORDER_NUMBER", "==>" + orderNumber);
                                                }
                                            }
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{orderEntryNumber, orderNumber, "true", String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                            if (callback != null)
                                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                        }
                                    } else {
                                        // A body without a message object is treated like a failed
                                        // call, and only RetryCount is raised.
                                        DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                        int iRetryCount = 0;
                                        if (dh != null)
                                            if (dh.getmRow().size() > 0)
                                                if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                                    iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                    }
                                } else {
                                    // A null body is also counted as a failed attempt. With
                                    // Retrofit, a non-2xx HTTP response has a null body().
                                    DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                    int iRetryCount = 0;
                                    if (dh != null)
                                        if (dh.getmRow().size() > 0)
                                            if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                                iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                                int iRetryCount = 0;
                                if (dh != null)
                                    if (dh.getmRow().size() > 0)
                                        if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                            iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                            // onFailure covers calls that got no HTTP response at all. The invoice
                            // stays unsubmitted under its local id, with RetryCount raised by one.
                            Logg.e("FAIL", t.getMessage());
                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + (String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId") + "'");
                            int iRetryCount = 0;
                            if (dh != null)
                                if (dh.getmRow().size() > 0)
                                    if (((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount") != null)
                                        iRetryCount = Integer.parseInt((String) ((LinkedHashMap) dh.getmRow().get(0)).get("RetryCount")) + 1;
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{(String) ((LinkedHashMap<?, ?>) dh0.getmRow().get(0)).get("InvoiceId")});
                        }
                    });
                }
            }
        }
    }
}
