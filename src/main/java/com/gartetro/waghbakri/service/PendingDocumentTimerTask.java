package com.gartetro.waghbakri.service;

import android.content.Context;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.POnPSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.SavePaymentReceiptEntryPojo;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timer task that looks for unsubmitted documents in the local database and posts
 * one of them to the server when a connection is available.
 * <p>
 * Uploads a locally created retailer. After a successful save, local references are rewritten from
 * the device-side PartyID to the one the server returns.
 * <p>
 * Timer task that posts locally saved invoices to the server and stores the result back in the
 * local tables. Failures are recorded only as a higher RetryCount on InvoiceMaster.
 * <p>
 * Timer task that uploads a locally stored van loading record and its products, then records the
 * server's answer in the local tables.
 * <p>
 * Timer job that uploads one locally saved sales invoice to the server. The upload carries the
 * header, lines, taxes, batches, discounts, schemes, POnP consumption and payments. On a success
 * response every local row of the invoice moves from the local invoice id to the server entry
 * number and is marked submitted. Failure paths only raise InvoiceMaster.RetryCount.
 * <p>
 * A timer task that sends a locally stored payment receipt, together with its invoice allocations,
 * to the server. It records the outcome in InvoicePaymentMaster and InvoicePaymentTrans.
 * <p>
 * Timer task that posts a locally stored invoice to the server as a goods issue. When the server
 * accepts it, InvoiceMaster and SalesInvoiceTrans are moved onto the server's ids.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {
    /**
     * This is optional. When set, it is told that PartyMaster changed after a successful save;
     * when null, no notice is given.
     * <p>
     * The callback may be null; every use checks for that before calling updateUI.
     * <p>
     * Notified with the master table name and VANType once a load is accepted by the server. It
     * may be null, in which case nothing is notified.
     * <p>
     * May be null. It is only used to refresh the UI after a receipt is accepted.
     * <p>
     * May be null, and every use checks for that. It is called only after the server accepts a
     * post with code 1 or -5, and it receives the table name, the invoice type and an empty
     * string.
     */
    private CallBack callback;
    /**
     * Gives the round-off helpers used when the invoice total is computed.
     * <p>
     * Used only to round the grand total when working out the round-off amount.
     */
    private Utils utils = new Utils();
    private Context context;

    /**
     * The context is kept for the connectivity check made before each post.
     */
    PendingDocumentTimerTask(Context context) {
        this.context = context;
    }

    public void registerCallback(CallBack callback) {
        this.callback = callback;
    }

    /**
     * Posts at most one document per tick. The priority order is retailers, then sales invoices,
     * then payment receipts, then goods issues, then sales orders, then van loadings and
     * unloadings. Every kind tries RetryCount 0 to 99, lowest first.
     */
    @Override
    public void run() {

        // The database reads and the network post run on a new thread, so a slow post does not
        // hold up the Timer thread that schedules later ticks.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This query only checks whether any retailer is pending. The loop below then
                // picks which one to post.
                DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1");
                if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                    // Rows are tried in order of their retry count, lowest first, so documents
                    // that have failed less often go ahead of ones that have failed more. Rows
                    // whose RetryCount matches none of the looped values are never picked here.
                    for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                        DataHolder holderOfParty = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' AND RetryCount ='" + i + "' LIMIT 1");

                        if (holderOfParty != null && holderOfParty.getmRow().size() > 0) {
                            if (utils.isConnectingToInternet(context)) {
                                postRetailerToServer(holderOfParty);
                            }
                            // Returning even when offline means nothing else is checked on this
                            // tick. The same row is found again on the next run.
                            return;
                        }
                    }
                } else {
                    // Because of the else chain, a table is queried only when every table above it
                    // has no pending row.
                    DataHolder holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                    if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                        for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                            holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                            if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                if (utils.isConnectingToInternet(context)) {
                                    postSalesInvoiceToServer(holderForInvoiceMaster);
                                }
                                return;
                            }
                        }
                    } else {
                        // Only payment receipts with PaymentType '1' are picked.
                        holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND PaymentType ='1' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                            for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND PaymentType ='1' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                    if (utils.isConnectingToInternet(context)) {
                                        postPaymentReceiptToServer(holderForInvoiceMaster);
                                    }
                                    return;
                                }
                            }
                        } else {
                            // Goods issues share InvoiceMaster with sales invoices and sales
                            // orders. They are told apart only by the InvoiceType code read from
                            // resources.
                            holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_goods_issue_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                            if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                    holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_goods_issue_type) + "' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                    if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                        if (utils.isConnectingToInternet(context)) {
                                            postGoodsIssueToServer(holderForInvoiceMaster);
                                        }
                                        return;
                                    }
                                }
                            } else {
                                holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                                if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                    for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                        holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                            if (utils.isConnectingToInternet(context)) {
                                                postSalesOrderToServer(holderForInvoiceMaster);
                                            }
                                            return;
                                        }
                                    }
                                } else {
                                    // Van loadings and unloadings come last.
                                    for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                        DataHolder holderOfVanLoading = WBTea.mDBAdapter.read("SELECT * FROM VanLodaingMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND RetryCount =? LIMIT 1", new String[]{String.valueOf(i)});
                                        if (holderOfVanLoading != null && holderOfVanLoading.getmRow().size() > 0) {
                                            if (utils.isConnectingToInternet(context)) {
                                                postVanLoadToServer(holderOfVanLoading);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }).start();
    }

    /**
     * Does the same retailer lookup and post as the first branch of run(), on the calling thread.
     */
    public void postPendingRetailers() {
        DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1");
        if (dataHolder != null && dataHolder.getmRow().size() > 0) {
            for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                DataHolder holderOfParty = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' AND RetryCount ='" + i + "' LIMIT 1");

                if (holderOfParty != null && holderOfParty.getmRow().size() > 0) {
                    if (utils.isConnectingToInternet(context)) {
                        postRetailerToServer(holderOfParty);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sends a locally saved retailer with its locations to the server and, on success,
     * replaces the local party id with the one returned in every related table.
     * Any other outcome raises the party's RetryCount.
     */
    private void postRetailerToServer(final DataHolder holderOfParty) {
        // Nothing is sent for a null or empty holder. Only row 0 is read, and any further rows are
        // ignored.
        if (holderOfParty != null && holderOfParty.getmRow() != null && holderOfParty.getmRow().size() > 0) {
            // These credentials go with every request: the enterprise code comes from resources,
            // and the token and secret key come from the session.
            String strEnterprisesCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String strDeviceToken = SessionManager.getToken();
            String strSecretKey = SessionManager.getSecretKey();
            String strRequestType = "1";
            String strPartyId;
            if (holderOfParty.getmRow().get(0).get("PartyID") != null && !holderOfParty.getmRow().get(0).get("PartyID").equalsIgnoreCase("")) {
                // A non-numeric PartyID throws NumberFormatException here, before any request is
                // made, and nothing in this method catches it. Parsing normalises the text, so "
                // 007 " becomes "7".
                strPartyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")).trim()));
            } else {
                strPartyId = String.valueOf(0);
            }
            String strPartyName;
            if (holderOfParty.getmRow().get(0).get("PartyName") != null && !holderOfParty.getmRow().get(0).get("PartyName").equalsIgnoreCase("")) {
                strPartyName = String.valueOf(holderOfParty.getmRow().get(0).get("PartyName")).trim();
            } else {
                strPartyName = "";
            }
            String strPartyCode;
            if (holderOfParty.getmRow().get(0).get("PartyCode") != null && !holderOfParty.getmRow().get(0).get("PartyCode").equalsIgnoreCase("")) {
                strPartyCode = String.valueOf(holderOfParty.getmRow().get(0).get("PartyCode")).trim();
            } else {
                strPartyCode = "";
            }
            String strAddress;
            if (holderOfParty.getmRow().get(0).get("Address") != null && !holderOfParty.getmRow().get(0).get("Address").equalsIgnoreCase("")) {
                strAddress = String.valueOf(holderOfParty.getmRow().get(0).get("Address")).trim();
            } else {
                strAddress = "";
            }
            String strIsBillToBill;
            if (holderOfParty.getmRow().get(0).get("IsBillToBill") != null && !holderOfParty.getmRow().get(0).get("IsBillToBill").equalsIgnoreCase("")) {
                // Boolean.parseBoolean turns anything but "true" (in any case) into "false", so
                // "1" is sent as "false". A missing value stays empty here, whereas IsTCSDeduct
                // below falls back to "false".
                strIsBillToBill = String.valueOf(Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsBillToBill")).trim()));
            } else {
                strIsBillToBill = "";
            }
            String strCountry;
            if (holderOfParty.getmRow().get(0).get("CountryID") != null && !holderOfParty.getmRow().get(0).get("CountryID").equalsIgnoreCase("")) {
                // ID columns go through Integer.parseInt, so "012" is sent as "12" and non-numeric
                // text throws. A missing or empty column is sent as an empty string, not 0. The
                // same rule holds for the other ID fields below.
                strCountry = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CountryID")).trim()));
            } else {
                strCountry = "";
            }
            String strState;
            if (holderOfParty.getmRow().get(0).get("StateID") != null && !holderOfParty.getmRow().get(0).get("StateID").equalsIgnoreCase("")) {
                strState = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("StateID")).trim()));
            } else {
                strState = "";
            }
            String strDistrictId;
            if (holderOfParty.getmRow().get(0).get("DistrictID") != null && !holderOfParty.getmRow().get(0).get("DistrictID").equalsIgnoreCase("")) {
                strDistrictId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DistrictID")).trim()));
            } else {
                strDistrictId = "";
            }
            String strCity;
            if (holderOfParty.getmRow().get(0).get("CityID") != null && !holderOfParty.getmRow().get(0).get("CityID").equalsIgnoreCase("")) {
                strCity = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CityID")).trim()));
            } else {
                strCity = "";
            }
            String strZipCode;
            if (holderOfParty.getmRow().get(0).get("ZipCode") != null && !holderOfParty.getmRow().get(0).get("ZipCode").equalsIgnoreCase("")) {
                strZipCode = String.valueOf(holderOfParty.getmRow().get(0).get("ZipCode")).trim();
            } else {
                strZipCode = "";
            }
            String strMobileNo;
            if (holderOfParty.getmRow().get(0).get("MobileNo") != null && !holderOfParty.getmRow().get(0).get("MobileNo").equalsIgnoreCase("")) {
                strMobileNo = String.valueOf(holderOfParty.getmRow().get(0).get("MobileNo")).trim();
            } else {
                strMobileNo = "";
            }
            String strPhoneNo;
            if (holderOfParty.getmRow().get(0).get("PhoneNo") != null && !holderOfParty.getmRow().get(0).get("PhoneNo").equalsIgnoreCase("")) {
                strPhoneNo = String.valueOf(holderOfParty.getmRow().get(0).get("PhoneNo")).trim();
            } else {
                strPhoneNo = "";
            }
            String strEmail;
            if (holderOfParty.getmRow().get(0).get("Email") != null && !holderOfParty.getmRow().get(0).get("Email").equalsIgnoreCase("")) {
                strEmail = String.valueOf(holderOfParty.getmRow().get(0).get("Email")).trim();
            } else {
                strEmail = "";
            }
            String strWebsite;
            if (holderOfParty.getmRow().get(0).get("Website") != null && !holderOfParty.getmRow().get(0).get("Website").equalsIgnoreCase("")) {
                strWebsite = String.valueOf(holderOfParty.getmRow().get(0).get("Website")).trim();
            } else {
                strWebsite = "";
            }
            String strPAN;
            if (holderOfParty.getmRow().get(0).get("PAN") != null && !holderOfParty.getmRow().get(0).get("PAN").equalsIgnoreCase("")) {
                strPAN = String.valueOf(holderOfParty.getmRow().get(0).get("PAN")).trim();
            } else {
                strPAN = "";
            }
            String strGSTIN;
            if (holderOfParty.getmRow().get(0).get("GSTIN") != null && !holderOfParty.getmRow().get(0).get("GSTIN").equalsIgnoreCase("")) {
                strGSTIN = String.valueOf(holderOfParty.getmRow().get(0).get("GSTIN")).trim();
            } else {
                strGSTIN = "";
            }
            // Type is fixed at "5", and RequestType at "1", for every retailer sent from here.
            String strType = "5";
            String strParentPartyId;
            if (holderOfParty.getmRow().get(0).get("ParentPartyID") != null && !holderOfParty.getmRow().get(0).get("ParentPartyID").equalsIgnoreCase("")) {
                strParentPartyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ParentPartyID")).trim()));
            } else {
                strParentPartyId = "";
            }
            String strZoneId;
            if (holderOfParty.getmRow().get(0).get("ZoneID") != null && !holderOfParty.getmRow().get(0).get("ZoneID").equalsIgnoreCase("")) {
                strZoneId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ZoneID")).trim()));
            } else {
                strZoneId = "";
            }
            String strRegionId;
            if (holderOfParty.getmRow().get(0).get("RegionID") != null && !holderOfParty.getmRow().get(0).get("RegionID").equalsIgnoreCase("")) {
                strRegionId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RegionID")).trim()));
            } else {
                strRegionId = "";
            }
            String strTerritoryId;
            if (holderOfParty.getmRow().get(0).get("TerritoryID") != null && !holderOfParty.getmRow().get(0).get("TerritoryID").equalsIgnoreCase("")) {
                strTerritoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("TerritoryID")).trim()));
            } else {
                strTerritoryId = "";
            }
            String strSubTerritoryId;
            if (holderOfParty.getmRow().get(0).get("SubTerritoryID") != null && !holderOfParty.getmRow().get(0).get("SubTerritoryID").equalsIgnoreCase("")) {
                strSubTerritoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SubTerritoryID")).trim()));
            } else {
                strSubTerritoryId = "";
            }
            String strSalesChannelId;
            if (holderOfParty.getmRow().get(0).get("SalesChannelID") != null && !holderOfParty.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) {
                strSalesChannelId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesChannelID")).trim()));
            } else {
                strSalesChannelId = "";
            }
            String strRetailCategoryId;
            if (holderOfParty.getmRow().get(0).get("RetailCategoryID") != null && !holderOfParty.getmRow().get(0).get("RetailCategoryID").equalsIgnoreCase("")) {
                strRetailCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailCategoryID")).trim()));
            } else {
                strRetailCategoryId = "";
            }
            String strRetailTypeId;
            if (holderOfParty.getmRow().get(0).get("RetailTypeID") != null && !holderOfParty.getmRow().get(0).get("RetailTypeID").equalsIgnoreCase("")) {
                strRetailTypeId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailTypeID")).trim()));
            } else {
                strRetailTypeId = "";
            }
            String strSalesExecutiveofCompanyId;
            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID").equalsIgnoreCase("")) {
                strSalesExecutiveofCompanyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID")).trim()));
            } else {
                strSalesExecutiveofCompanyId = "";
            }
            String strSalesExecutiveofDistributorId;
            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID").equalsIgnoreCase("")) {
                strSalesExecutiveofDistributorId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID")).trim()));
            } else {
                strSalesExecutiveofDistributorId = "";
            }
            // BeatID is taken from the first matching row only. PartyID is put into the query
            // untrimmed, unlike strPartyId. A party with no beat row is sent with an empty BeatId.
            String strQuery = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
            DataHolder holderOfBeatRetailerMaster = WBTea.mDBAdapter.read(strQuery);
            String strBeatId;
            if (holderOfBeatRetailerMaster != null && holderOfBeatRetailerMaster.getmRow() != null && holderOfBeatRetailerMaster.getmRow().size() > 0 && holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID") != null && !holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                strBeatId = String.valueOf(holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID")).trim();
            } else {
                strBeatId = "";
            }
            String strDepotId;
            if (holderOfParty.getmRow().get(0).get("DepotID") != null && !holderOfParty.getmRow().get(0).get("DepotID").equalsIgnoreCase("")) {
                strDepotId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DepotID")).trim()));
            } else {
                strDepotId = "";
            }
            String strContactPersonName;
            if (holderOfParty.getmRow().get(0).get("ContactPersonName") != null && !holderOfParty.getmRow().get(0).get("ContactPersonName").equalsIgnoreCase("")) {
                strContactPersonName = String.valueOf(holderOfParty.getmRow().get(0).get("ContactPersonName")).trim();
            } else {
                strContactPersonName = "";
            }
            String strRetailerSalesCategoryId;
            if (holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID") != null && !holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID").equalsIgnoreCase("")) {
                strRetailerSalesCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID")).trim()));
            } else {
                strRetailerSalesCategoryId = "";
            }
            String strRetailMarketTypeId;
            if (holderOfParty.getmRow().get(0).get("RetailMarketTypeID") != null && !holderOfParty.getmRow().get(0).get("RetailMarketTypeID").equalsIgnoreCase("")) {
                // Unlike the other IDs, this value is sent as stored, without integer parsing.
                strRetailMarketTypeId = String.valueOf(holderOfParty.getmRow().get(0).get("RetailMarketTypeID")).trim();
            } else {
                strRetailMarketTypeId = "";
            }
            String strGeoLocationLat;
            if (holderOfParty.getmRow().get(0).get("GeoLocationLat") != null && !holderOfParty.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
                strGeoLocationLat = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLat")).trim();
            } else {
                // Missing coordinates are sent as "0.0" rather than empty.
                strGeoLocationLat = String.valueOf(0.0);
            }
            String strGeoLocationLng;
            if (holderOfParty.getmRow().get(0).get("GeoLocationLng") != null && !holderOfParty.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
                strGeoLocationLng = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLng")).trim();
            } else {
                strGeoLocationLng = String.valueOf(0.0);
            }
            String strGeoLocationDesc;
            if (holderOfParty.getmRow().get(0).get("GeoLocationDesc") != null && !holderOfParty.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
                strGeoLocationDesc = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationDesc")).trim();
            } else {
                strGeoLocationDesc = "";
            }
            String strOpeningBalanceAmount;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceAmount") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceAmount").equalsIgnoreCase("")) {
                // The amount is parsed as a double, so "1500" is sent as "1500.0". A non-numeric
                // value throws before the request is built.
                strOpeningBalanceAmount = String.valueOf(Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceAmount")).trim()));
            } else {
                strOpeningBalanceAmount = String.valueOf(0.0);
            }
            String strOpeningBalanceType;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceType") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceType").equalsIgnoreCase("")) {
                strOpeningBalanceType = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceType")).trim();
            } else {
                // An empty or missing balance type is sent as "Dr".
                strOpeningBalanceType = "Dr";
            }
            String strOpeningBalanceDate;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceDate") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceDate").equalsIgnoreCase("")) {
                strOpeningBalanceDate = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceDate")).trim();
            } else {
                strOpeningBalanceDate = "";
            }
            String strIsTCSDeduct;
            if (holderOfParty.getmRow().get(0).get("IsTCSDeduct") != null && !holderOfParty.getmRow().get(0).get("IsTCSDeduct").equalsIgnoreCase("")) {
                strIsTCSDeduct = String.valueOf(Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsTCSDeduct")).trim()));
            } else {
                strIsTCSDeduct = "false";
            }
            String strTCSRate;
            if (holderOfParty.getmRow().get(0).get("TCSRate") != null && !holderOfParty.getmRow().get(0).get("TCSRate").equalsIgnoreCase("")) {
                // The same double parsing applies: "1" is sent as "1.0", and a missing rate is
                // sent as "0.0".
                strTCSRate = String.valueOf(Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("TCSRate")).trim()));
            } else {
                strTCSRate = "0.0";
            }
            String strCallFrom = WBTea.res.getString(R.string.lbl_mobile);
            // No image goes out from this path. HasImage is always false, and the image argument
            // of saveRetailer is null.
            boolean strHasImage = false;
            String strLocationJSONData = "";
            String strQueryOfPartyLocation = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
            DataHolder holderOfPartyLocation = WBTea.mDBAdapter.read(strQueryOfPartyLocation);
            JSONObject jsonObjectOfRetailerLocation = new JSONObject();
            JSONArray retailerLocationArray;
            // With no location rows, LocationJSONData is sent as an empty string, not as an object
            // holding an empty array. Otherwise it has the shape
            // {"RetailerLocation":[{"PartyLocationId":12,"LocationType":"...",...}]}.
            if (holderOfPartyLocation != null && holderOfPartyLocation.getmRow() != null && holderOfPartyLocation.getmRow().size() > 0) {
                retailerLocationArray = new JSONArray();
                for (int iForRetailer = 0; iForRetailer < holderOfPartyLocation.getmRow().size(); iForRetailer++) {
                    JSONObject jsonObjectOfRetailerLocationField = new JSONObject();
                    // Only JSONException is caught. A non-numeric PartyLocationID or
                    // LocationStateID throws NumberFormatException out of the method. After a
                    // caught JSONException, the partly filled object is still added to the array.
                    try {
                        // An empty or missing id is sent as 0. The text fields fall back to "",
                        // and LocationStateId falls back to 0.
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("PartyLocationId", Integer.parseInt(String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID")).trim()));
                        } else {
                            jsonObjectOfRetailerLocationField.put("PartyLocationId", 0);
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationType", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationType", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationName", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationName", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationAddress", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationAddress", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("GSTIN", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("GSTIN", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationStateId", Integer.parseInt(String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID")).trim()));
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationStateId", 0);
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationStateName", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationStateName", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    retailerLocationArray.put(jsonObjectOfRetailerLocationField);
                }
                try {
                    jsonObjectOfRetailerLocation.put("RetailerLocation", retailerLocationArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strLocationJSONData = jsonObjectOfRetailerLocation.toString();
            }
            ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
            Logg.e("EnterprisesCode", "==>" + strEnterprisesCode);
            Logg.e("RequestType", "==>" + strRequestType);
            Logg.e("PartyId", "==>" + strPartyId);
            Logg.e("PartyName", "==>" + strPartyName);
            Logg.e("PartyCode", "==>" + strPartyCode);
            Logg.e("Address", "==>" + strAddress);
            Logg.e("CountryId", "==>" + strCountry);
            Logg.e("StateId", "==>" + strState);
            Logg.e("DistrictId", "==>" + strDistrictId);
            Logg.e("CityId", "==>" + strCity);
            Logg.e("ZipCode", "==>" + strZipCode);
            Logg.e("MobileNo", "==>" + strMobileNo);
            Logg.e("PhoneNo", "==>" + strPhoneNo);
            Logg.e("Email", "==>" + strEmail);
            Logg.e("Website", "==>" + strWebsite);
            Logg.e("PAN", "==>" + strPAN);
            Logg.e("GSTIN", "==>" + strGSTIN);
            Logg.e("Type", "==>" + strType);
            Logg.e("ParentPartyId", "==>" + strParentPartyId);
            Logg.e("ZoneId", "==>" + strZoneId);
            Logg.e("RegionId", "==>" + strRegionId);
            Logg.e("TerritoryId", "==>" + strTerritoryId);
            Logg.e("SubTerritoryId", "==>" + strSubTerritoryId);
            Logg.e("SalesChannelId", "==>" + strSalesChannelId);
            Logg.e("RetailCategoryId", "==>" + strRetailCategoryId);
            Logg.e("RetailTypeId", "==>" + strRetailTypeId);
            Logg.e("SalesExecutiveofCompanyId", "==>" + strSalesExecutiveofCompanyId);
            Logg.e("SalesExecutiveofDistributorId", "==>" + strSalesExecutiveofDistributorId);
            Logg.e("BeatId", "==>" + strBeatId);
            Logg.e("DepotId", "==>" + strDepotId);
            Logg.e("LocationJSONData", "==>" + strLocationJSONData);
            Logg.e("RetailerSalesCategoryId", "==>" + strRetailerSalesCategoryId);
            Logg.e("RetailMarketTypeId", "==>" + strRetailMarketTypeId);
            Logg.e("ContactPersonName", "==>" + strContactPersonName);
            Logg.e("HasImage", "==>" + strHasImage);
            Logg.e("GeoLocationLat", "==>" + strGeoLocationLat);
            Logg.e("GeoLocationLng", "==>" + strGeoLocationLng);
            Logg.e("GeoLocationDesc", "==>" + strGeoLocationDesc);
            Logg.e("OpeningBalanceAmount", "==>" + strOpeningBalanceAmount);
            Logg.e("OpeningBalanceType", "==>" + strOpeningBalanceType);
            Logg.e("OpeningBalanceDate", "==>" + strOpeningBalanceDate);
            Logg.e("CallFrom", "==>" + strCallFrom);

            // Every field goes out as a text/plain part, so numbers and booleans are sent in their
            // string form.
            RequestBody requestBodyEnterpriseCode = RequestBody.create(MediaType.parse("text/plain"), strEnterprisesCode);
            RequestBody requestBodyDeviceToken = RequestBody.create(MediaType.parse("text/plain"), strDeviceToken);
            RequestBody requestBodySecretKey = RequestBody.create(MediaType.parse("text/plain"), strSecretKey);
            RequestBody requestBodyRequestType = RequestBody.create(MediaType.parse("text/plain"), strRequestType);
            // PartyId is always sent as "0" and PartyCode as empty, whatever the local row holds.
            // strPartyId and strPartyCode only reach the log. On success, the server's id and code
            // replace the local ones.
            RequestBody requestBodyPartyId = RequestBody.create(MediaType.parse("text/plain"), "0");
            RequestBody requestBodyPartyName = RequestBody.create(MediaType.parse("text/plain"), strPartyName);
            RequestBody requestBodyPartyCode = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody requestBodyAddress = RequestBody.create(MediaType.parse("text/plain"), strAddress);
            RequestBody requestBodyCountryId = RequestBody.create(MediaType.parse("text/plain"), strCountry);
            RequestBody requestBodyStateId = RequestBody.create(MediaType.parse("text/plain"), strState);
            RequestBody requestBodyDistrictId = RequestBody.create(MediaType.parse("text/plain"), strDistrictId);
            RequestBody requestBodyCityId = RequestBody.create(MediaType.parse("text/plain"), strCity);
            RequestBody requestBodyZipCode = RequestBody.create(MediaType.parse("text/plain"), strZipCode);
            RequestBody requestBodyMobileNo = RequestBody.create(MediaType.parse("text/plain"), strMobileNo);
            RequestBody requestBodyPhoneNo = RequestBody.create(MediaType.parse("text/plain"), strPhoneNo);
            RequestBody requestBodyEmail = RequestBody.create(MediaType.parse("text/plain"), strEmail);
            RequestBody requestBodyWebsite = RequestBody.create(MediaType.parse("text/plain"), strWebsite);
            RequestBody requestBodyPAN = RequestBody.create(MediaType.parse("text/plain"), strPAN);
            RequestBody requestBodyGSTIN = RequestBody.create(MediaType.parse("text/plain"), strGSTIN);
            RequestBody requestBodyType = RequestBody.create(MediaType.parse("text/plain"), strType);
            RequestBody requestBodyParentPartyId = RequestBody.create(MediaType.parse("text/plain"), strParentPartyId);
            RequestBody requestBodyZoneId = RequestBody.create(MediaType.parse("text/plain"), strZoneId);
            RequestBody requestBodyRegionId = RequestBody.create(MediaType.parse("text/plain"), strRegionId);
            RequestBody requestBodyTerritoryId = RequestBody.create(MediaType.parse("text/plain"), strTerritoryId);
            RequestBody requestBodySubTerritoryId = RequestBody.create(MediaType.parse("text/plain"), strSubTerritoryId);
            RequestBody requestBodySalesChannelId = RequestBody.create(MediaType.parse("text/plain"), strSalesChannelId);
            RequestBody requestBodyRetailCategoryId = RequestBody.create(MediaType.parse("text/plain"), strRetailCategoryId);
            RequestBody requestBodyRetailTypeId = RequestBody.create(MediaType.parse("text/plain"), strRetailTypeId);
            RequestBody requestBodySalesExecutiveofCompanyId = RequestBody.create(MediaType.parse("text/plain"), strSalesExecutiveofCompanyId);
            RequestBody requestBodySalesExecutiveofDistributorId = RequestBody.create(MediaType.parse("text/plain"), strSalesExecutiveofDistributorId);
            RequestBody requestBodyBeatId = RequestBody.create(MediaType.parse("text/plain"), strBeatId);
            RequestBody requestBodyDepotId = RequestBody.create(MediaType.parse("text/plain"), strDepotId);
            RequestBody requestBodyLocationJSONData = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strLocationJSONData));
            RequestBody requestBodyRetailerSalesCategoryId = RequestBody.create(MediaType.parse("text/plain"), strRetailerSalesCategoryId);
            RequestBody requestBodyRetailMarketTypeId = RequestBody.create(MediaType.parse("text/plain"), strRetailMarketTypeId);
            RequestBody requestBodyContactPersonName = RequestBody.create(MediaType.parse("text/plain"), strContactPersonName);
            RequestBody requestBodyHasImage = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strHasImage));
            RequestBody requestBodyGeoLocationLat = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strGeoLocationLat));
            RequestBody requestBodyGeoLocationLng = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strGeoLocationLng));
            RequestBody requestBodyGeoLocationDesc = RequestBody.create(MediaType.parse("text/plain"), strGeoLocationDesc);
            RequestBody requestBodyOpeningBalanceAmount = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceAmount);
            RequestBody requestBodyOpeningBalanceType = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceType);
            RequestBody requestBodyOpeningBalanceDate = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceDate);
            RequestBody requestBodyCallFrom = RequestBody.create(MediaType.parse("text/plain"), strCallFrom);

            // IsBillToBill may go out as an empty string, while IsTCSDeduct and TCSRate always
            // carry a value.
            RequestBody requestIsBillToBill = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strIsBillToBill));
            RequestBody requestIsTCSDeduct = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strIsTCSDeduct));
            RequestBody requestTCSRate = RequestBody.create(MediaType.parse("text/plain"), strTCSRate);


            // The arguments are positional and must keep the exact order of saveRetailer's
            // parameters. HasImage comes after CallFrom, and the null that follows it stands in
            // the image slot.
            Call<SaveRetailerPojo> saveRetailerPojoCall = apiInterface.saveRetailer(requestBodyEnterpriseCode, requestBodyDeviceToken, requestBodySecretKey, requestBodyRequestType,
                    requestBodyPartyId, requestBodyPartyName, requestBodyPartyCode, requestBodyAddress,
                    requestBodyCountryId, requestBodyStateId, requestBodyDistrictId, requestBodyCityId, requestBodyZipCode,
                    requestBodyMobileNo, requestBodyPhoneNo, requestBodyEmail, requestBodyWebsite, requestBodyPAN, requestBodyGSTIN, requestBodyType, requestBodyParentPartyId,
                    requestBodyZoneId, requestBodyRegionId, requestBodyTerritoryId, requestBodySubTerritoryId, requestBodySalesChannelId,
                    requestBodyRetailCategoryId, requestBodyRetailTypeId, requestBodySalesExecutiveofCompanyId, requestBodySalesExecutiveofDistributorId,
                    requestBodyBeatId, requestBodyDepotId, requestBodyLocationJSONData, requestBodyRetailerSalesCategoryId, requestBodyRetailMarketTypeId,
                    requestBodyContactPersonName, requestBodyGeoLocationLat, requestBodyGeoLocationLng, requestBodyGeoLocationDesc,
                    requestBodyOpeningBalanceAmount, requestBodyOpeningBalanceType, requestBodyOpeningBalanceDate, requestBodyCallFrom,
                    requestBodyHasImage, null,requestIsBillToBill,requestIsTCSDeduct,requestTCSRate);
            // The request runs asynchronously, and both callbacks use the captured holderOfParty.
            // Row 0 of that holder decides which local rows are touched, even if PartyMaster has
            // changed in the meantime.
            saveRetailerPojoCall.enqueue(new Callback<SaveRetailerPojo>() {
                @Override
                public void onResponse(Call<SaveRetailerPojo> call, Response<SaveRetailerPojo> response) {
                    try {
                        DataHolder holderOfRetryCount;
                        int intRetryCount;
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // response code -5 is handled the same way as a success (1)
                                if (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5) {
                                    // RetryCount rises by one here too, even though the save
                                    // succeeded. For example, "3" becomes 4, and a missing value
                                    // gives 0 rather than 1. A non-numeric value throws and lands
                                    // in the catch block below.
                                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                    holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                        intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                        intRetryCount = intRetryCount + 1;
                                    } else {
                                        intRetryCount = 0;
                                    }
                                    // These defaults apply when the response omits a field. With
                                    // no PartyId, 0 is the id written into PartyMaster and into
                                    // every related table below.
                                    int strRetailerId = 0;
                                    String strRetailerCode = "";
                                    String strRetailerGSTIN = "";
                                    String strRetailerPAN = "";
                                    int strRetailerLocationId = 0;
                                    if (response.body().getPartyId() != null) {
                                        strRetailerId = response.body().getPartyId();
                                        Logg.e("PARTY_ID", "==>" + strRetailerId);
                                    }
                                    if (response.body().getPartyCode() != null && !response.body().getPartyCode().trim().equalsIgnoreCase("")) {
                                        strRetailerCode = response.body().getPartyCode().trim();
                                        Logg.e("PARTY_CODE", "==>" + strRetailerCode);
                                    }
                                    if (response.body().getGSTIN() != null && !response.body().getGSTIN().trim().equalsIgnoreCase("")) {
                                        strRetailerGSTIN = response.body().getGSTIN().trim();
                                        Logg.e("GSTIN", "==>" + strRetailerGSTIN);
                                    }
                                    if (response.body().getPAN() != null && !response.body().getPAN().trim().equalsIgnoreCase("")) {
                                        strRetailerPAN = response.body().getPAN().trim();
                                        Logg.e("PAN", "==>" + strRetailerPAN);
                                    }
                                    // Only the first returned location's id is kept. It becomes
                                    // CustomerPartyLocationId on the invoice and payment rows
                                    // further down.
                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null && response.body().getGrid().getRetailerLocation().size() > 0 && response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId() != null) {
                                        strRetailerLocationId = response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId();
                                        Logg.e("PARTY_LOCATION_ID", "==>" + strRetailerLocationId);
                                    }
                                    // Local location rows keyed by the old PartyID are removed
                                    // before the server's list is inserted under the new id. If
                                    // the response carries no locations, the party is left with
                                    // none in PartyLocationMaster.
                                    WBTea.mDBAdapter.delete("PartyLocationMaster", "PartyID =? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null && response.body().getGrid().getRetailerLocation().size() > 0) {
                                        // One timestamp is shared by every location row inserted
                                        // in this pass.
                                        String strUpdatedDateTime = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
                                        for (int iForRetailer = 0; iForRetailer < response.body().getGrid().getRetailerLocation().size(); iForRetailer++) {
                                            String strRetailerLocationID;
                                            String strLocationType;
                                            String strLocationName;
                                            String strLocationAddress;
                                            String strGSTIN;
                                            String strLocationStateID;
                                            String strLocationStateName;
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getPartyLocationId() != null) {
                                                strRetailerLocationID = response.body().getGrid().getRetailerLocation().get(iForRetailer).getPartyLocationId().toString().trim();
                                            } else {
                                                // A location without an id is stored with "0". A
                                                // missing state id is stored as empty text.
                                                strRetailerLocationID = "0";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType().trim().equalsIgnoreCase("")) {
                                                strLocationType = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType().trim();
                                            } else {
                                                strLocationType = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName().trim().equalsIgnoreCase("")) {
                                                strLocationName = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName().trim();
                                            } else {
                                                strLocationName = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress().trim().equalsIgnoreCase("")) {
                                                strLocationAddress = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress().trim();
                                            } else {
                                                strLocationAddress = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN().trim().equalsIgnoreCase("")) {
                                                strGSTIN = response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN().trim();
                                            } else {
                                                strGSTIN = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateId() != null) {
                                                strLocationStateID = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateId().toString();
                                            } else {
                                                strLocationStateID = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName().trim().equalsIgnoreCase("")) {
                                                strLocationStateName = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName().trim();
                                            } else {
                                                strLocationStateName = "";
                                            }
                                            WBTea.mDBAdapter.insert("PartyLocationMaster", new String[]{"PartyLocationID", "PartyID", "LocationType", "LocationName", "LocationAddress",
                                                            "GSTIN", "LocationStateID", "LocationStateName", "UpdatedDateTime"},
                                                    new String[]{strRetailerLocationID, String.valueOf(strRetailerId), strLocationType, strLocationName, strLocationAddress,
                                                            strGSTIN, strLocationStateID, strLocationStateName, strUpdatedDateTime});
                                        }
                                    }
                                    // The local PartyMaster row is re-keyed to the server's id and
                                    // marked IsSubmit "true". PartyCode, GSTIN and PAN are
                                    // overwritten with the server's values, so an empty value in
                                    // the response clears the local one. Every later update still
                                    // matches on the old local PartyID taken from holderOfParty,
                                    // because the other tables have not been re-keyed yet.
                                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"PartyID", "PartyCode", "GSTIN", "PAN", "IsSubmit", "RetryCount"},
                                            new String[]{String.valueOf(strRetailerId), strRetailerCode, strRetailerGSTIN, strRetailerPAN, String.valueOf(true), String.valueOf(intRetryCount)},
                                            "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    WBTea.mDBAdapter.update("BeatRetailerMaster", new String[]{"PartyID"}, new String[]{String.valueOf(strRetailerId)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    // Every unsubmitted, valid invoice of the old PartyID first
                                    // gets the first returned location. The loop below then sets
                                    // each invoice that names a location to that location.
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"CustomerPartyLocationId"}, new String[]{String.valueOf(strRetailerLocationId)}, "CustomerPartyId=? AND IsSubmit=? AND IsValid=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false), String.valueOf(true)});

                                    // Booleans are compared as text, so this query matches rows
                                    // stored as 'false' and 'true'. Only unsubmitted, valid
                                    // invoices of the old local PartyID are re-linked.
                                    String strQueryOfInvoiceMasterRetailer = "SELECT * FROM InvoiceMaster WHERE CustomerPartyId ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'" + " AND " + "IsSubmit" + " ='" + false + "'" + " AND " + "IsValid" + " ='" + true + "'";
                                    DataHolder holderOfInvoiceMasterRetailer = WBTea.mDBAdapter.read(strQueryOfInvoiceMasterRetailer);
                                    if (holderOfInvoiceMasterRetailer != null && holderOfInvoiceMasterRetailer.getmRow() != null && holderOfInvoiceMasterRetailer.getmRow().size() > 0) {
                                        for (int iForRetailerInvoice = 0; iForRetailerInvoice < holderOfInvoiceMasterRetailer.getmRow().size(); iForRetailerInvoice++) {
                                            if (holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName") != null && !String.valueOf(holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName")).trim().equalsIgnoreCase("")) {
                                                // The lookup uses the new id because the rows
                                                // deleted above were re-inserted under
                                                // strRetailerId. Single quotes in the name are
                                                // doubled for the SQL literal, so Shop's becomes
                                                // Shop''s.
                                                String strQueryOfPartyLocationMaster = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + strRetailerId + "' AND LocationName ='" + String.valueOf(holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName")).trim().replace("'", "''") + "'";
                                                DataHolder holderOfPartyLocationMaster = WBTea.mDBAdapter.read(strQueryOfPartyLocationMaster);

                                                if (holderOfPartyLocationMaster != null && holderOfPartyLocationMaster.getmRow() != null && holderOfPartyLocationMaster.getmRow().size() > 0) {
                                                    for (int iForLocationMaster = 0; iForLocationMaster < holderOfPartyLocationMaster.getmRow().size(); iForLocationMaster++) {
                                                        // The WHERE clause selects this invoice only. If
                                                        // several location rows share the name, the last
                                                        // matching row wins.
                                                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"CustomerPartyLocationId"}, new String[]{String.valueOf(holderOfPartyLocationMaster.getmRow().get(iForLocationMaster).get("PartyLocationID"))}, "InvoiceId=?", new String[]{holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("InvoiceId")});
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // This must run after the location updates above, which
                                    // match on the old id. It moves CustomerPartyId to the
                                    // server's id and sets CustomerLocationGSTN for every
                                    // unsubmitted, valid invoice of the party, keeping the
                                    // location ids written above.
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"CustomerPartyId", "CustomerLocationGSTN"}, new String[]{String.valueOf(strRetailerId), strRetailerGSTIN}, "CustomerPartyId=? AND IsSubmit=? AND IsValid=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false), String.valueOf(true)});

                                    // Consumption rows are re-keyed whatever their submit state.
                                    WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"CustomerPartyId"}, new String[]{String.valueOf(strRetailerId)}, "CustomerPartyId=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                    WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"CustomerPartyId"}, new String[]{String.valueOf(strRetailerId)}, "CustomerPartyId=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    // Payments are matched on IsSubmit alone, with no IsValid
                                    // filter. They get the first returned location id.
                                    WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"CustomerPartyId", "CustomerPartyLocationId"},
                                            new String[]{String.valueOf(strRetailerId), String.valueOf(strRetailerLocationId)},
                                            "CustomerPartyId=? AND IsSubmit=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false)});
                                    // The UI is refreshed only after a successful save, and only
                                    // when a callback is set.
                                    if (callback != null) {
                                        callback.updateUI("PartyMaster", "", "");
                                    }
                                } else {
                                    // Any other response code only raises RetryCount. The party
                                    // and all related rows stay keyed by the local id.
                                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                    holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                        intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                        intRetryCount = intRetryCount + 1;
                                    } else {
                                        intRetryCount = 0;
                                    }
                                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                }
                            } else {
                                // A body without a message is treated like a rejected save.
                                String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                    intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                    intRetryCount = intRetryCount + 1;
                                } else {
                                    intRetryCount = 0;
                                }
                                WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                            }
                        } else {
                            // Retrofit gives a null body for non-2xx HTTP responses, so those
                            // responses also only raise RetryCount.
                            String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                            holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                            if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                intRetryCount = intRetryCount + 1;
                            } else {
                                intRetryCount = 0;
                            }
                            WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                        }
                    } catch (Exception e) {
                        // Any exception in the blocks above ends here and raises RetryCount.
                        // Updates already written before the exception are not undone. The re-read
                        // and parse in this block run outside any try, so a non-numeric RetryCount
                        // throws out of onResponse.
                        e.printStackTrace();
                        String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                        DataHolder holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                        int intRetryCount;
                        if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                            intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                            intRetryCount = intRetryCount + 1;
                        } else {
                            intRetryCount = 0;
                        }
                        WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                    }
                }

                // This is reached when no usable HTTP response arrives, such as on a network
                // error. It is handled like a rejected save: only RetryCount changes.
                @Override
                public void onFailure(Call<SaveRetailerPojo> call, Throwable t) {
                    Logg.e("FAIL", t.getMessage());
                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                    DataHolder holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                    int intRetryCount;
                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                        intRetryCount = Integer.parseInt(holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                        intRetryCount = intRetryCount + 1;
                    } else {
                        intRetryCount = 0;
                    }
                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                }
            });
        }
    }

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
                    // Amounts default to 0.0. otherExpAmount and taxAmount are not read from the
                    // row.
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
                    if (dh.getmRow().get(0).get("ProvisionalInvoiceNo") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                            provisionInvoiceNumber = String.valueOf(dh.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
                        }
                    }
                    if (dh.getmRow().get(0).get("InvoiceId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                            invoiceId = String.valueOf(dh.getmRow().get(0).get("InvoiceId")).trim();
                        }
                    }
                    if (dh.getmRow().get(0).get("InvoiceType") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                            invoiceType = String.valueOf(dh.getmRow().get(0).get("InvoiceType")).trim();
                        }
                    }
                    if (dh.getmRow().get(0).get("InvoiceTypeId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase(""))
                            invoiceTypeId = String.valueOf(dh.getmRow().get(0).get("InvoiceTypeId")).trim();
                    }
                    if (dh.getmRow().get(0).get("EntryDate") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase(""))
                            entryDate = String.valueOf(dh.getmRow().get(0).get("EntryDate")).trim();
                    }
                    if (dh.getmRow().get(0).get("InvoiceNumber") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase(""))
                            invoiceNumber = String.valueOf(dh.getmRow().get(0).get("InvoiceNumber")).trim();
                    }
                    if (dh.getmRow().get(0).get("InvoiceDate") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase(""))
                            invoiceDate = String.valueOf(dh.getmRow().get(0).get("InvoiceDate")).trim();
                    }
                    if (dh.getmRow().get(0).get("YearKey") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase(""))
                            yearKey = String.valueOf(dh.getmRow().get(0).get("YearKey")).trim();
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
                    if (dh.getmRow().get(0).get("VendorPartyId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase(""))
                            vendorPartyId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("VendorPartyId")).trim());
                    }
                    if (dh.getmRow().get(0).get("VendorPartyName") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase(""))
                            vendorPartyName = String.valueOf(dh.getmRow().get(0).get("VendorPartyName")).trim();
                    }
                    if (dh.getmRow().get(0).get("VendorPartyLocationId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase(""))
                            vendorPartyLocationId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("VendorPartyLocationId")).trim());
                    }
                    if (dh.getmRow().get(0).get("VendorGSTN") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase(""))
                            vendorGSTN = String.valueOf(dh.getmRow().get(0).get("VendorGSTN")).trim();
                    }
                    if (dh.getmRow().get(0).get("PaymentModeId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                            paymentModeId = String.valueOf(dh.getmRow().get(0).get("PaymentModeId")).trim();
                    }
                    if (dh.getmRow().get(0).get("PackingSlipNo") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                            psNo = String.valueOf(dh.getmRow().get(0).get("PackingSlipNo")).trim();
                    }
                    if (dh.getmRow().get(0).get("PackingSlipDate") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                            psDate = String.valueOf(dh.getmRow().get(0).get("PackingSlipDate")).trim();
                    }
                    if (dh.getmRow().get(0).get("TransportModeId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase(""))
                            transportModeId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("TransportModeId")).trim());
                    }
                    if (dh.getmRow().get(0).get("PaymentDueDate") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase(""))
                            PaymentDate = String.valueOf(dh.getmRow().get(0).get("PaymentDueDate")).trim();
                    }
                    if (dh.getmRow().get(0).get("CustomerPartyId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase(""))
                            customerPartyId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("CustomerPartyId")).trim());
                    }
                    if (dh.getmRow().get(0).get("CustomerPartyLocationId") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase(""))
                            customerLocationId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("CustomerPartyLocationId")).trim());
                    }
                    if (dh.getmRow().get(0).get("CustomerLocationGSTN") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase(""))
                            customerLocationGstn = String.valueOf(dh.getmRow().get(0).get("CustomerLocationGSTN")).trim();
                        else
                            customerLocationGstn = "24XXXXXXXXXXXXX";
                    } else {
                        customerLocationGstn = "24XXXXXXXXXXXXX";
                    }
                    if (dh.getmRow().get(0).get("SalesExecutiveID") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                            salesExecutiveId = Integer.parseInt(String.valueOf(dh.getmRow().get(0).get("SalesExecutiveID")).trim());
                    }
                    if (dh.getmRow().get(0).get("SalesOrderRefNo") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase(""))
                            salesOrderRefNo = String.valueOf(dh.getmRow().get(0).get("SalesOrderRefNo")).trim();
                    }
                    if (dh.getmRow().get(0).get("SalesReturnReasonRemarks") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase(""))
                            salesReturnReasonRemarks = String.valueOf(dh.getmRow().get(0).get("SalesReturnReasonRemarks")).trim();
                    }
                    // Amounts parse with Double.parseDouble on the trimmed text. A blank column
                    // keeps the master default of 0.0.
                    if (dh.getmRow().get(0).get("SubTotalAmount") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase(""))
                            subTotalAmount = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("SubTotalAmount")).trim());
                    }
                    if (dh.getmRow().get(0).get("TotalAmount") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase(""))
                            totalAmount = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("TotalAmount")).trim());
                    }
                    if (dh.getmRow().get(0).get("DiscountAmount") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                            discountAmount = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("DiscountAmount")).trim());
                    }
                    if (dh.getmRow().get(0).get("TaxableAmount") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase(""))
                            taxableAmount = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("TaxableAmount")).trim());
                    }
                    if (dh.getmRow().get(0).get("RoundOffAmount") != null) {
                        if (!String.valueOf(dh.getmRow().get(0).get("RoundOffAmount")).trim().equalsIgnoreCase(""))
                            roundOffAmount = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("RoundOffAmount")).trim());
                    }
                    if (dh.getmRow().get(0).get("GeoLocationLat") != null) {
                        // These checks cast the raw value to String and test it untrimmed, unlike
                        // the fields above. A value of another type throws ClassCastException, and
                        // nothing in this method catches it.
                        if (!dh.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase(""))
                            geoLocationLat = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("GeoLocationLat")).trim());
                    }
                    if (dh.getmRow().get(0).get("GeoLocationLng") != null) {
                        if (!dh.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase(""))
                            geoLocationLng = Double.parseDouble(String.valueOf(dh.getmRow().get(0).get("GeoLocationLng")).trim());
                    }
                    if (dh.getmRow().get(0).get("GeoLocationDesc") != null) {
                        if (!dh.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase(""))
                            geoLocationAddress = String.valueOf(dh.getmRow().get(0).get("GeoLocationDesc")).trim();
                    }
                    if (dh.getmRow().get(0).get("SalesChannelID") != null) {
                        if (!dh.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase(""))
                            salesChannelId = String.valueOf(dh.getmRow().get(0).get("SalesChannelID")).trim();
                    }
                    if (dh.getmRow().get(0).get("SalesChannelName") != null) {
                        if (!dh.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase(""))
                            salesChannelName = String.valueOf(dh.getmRow().get(0).get("SalesChannelName")).trim();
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
                                if (dh1.getmRow().get(0).get("BeatID") != null) {
                                    if (!dh1.getmRow().get(0).get("BeatID").equalsIgnoreCase(""))
                                        beatId = String.valueOf(dh1.getmRow().get(0).get("BeatID")).trim();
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
                                    if (dh1.getmRow().get(position).get("SrNo") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("SrNo")).trim().equalsIgnoreCase(""))
                                        transTable.setSrNo(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("SrNo")).trim()));
                                    else
                                        transTable.setSrNo(0);
                                    if (dh1.getmRow().get(position).get("ProductID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("ProductID")).trim().equalsIgnoreCase(""))
                                        transTable.setProductId(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("ProductID")).trim()));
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
                                                if (dh2.getmRow().get(0).get("ProductDescription") != null
                                                        && !String.valueOf(dh2.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase(""))
                                                    transTable.setProductName(String.valueOf(dh2.getmRow().get(0).get("ProductDescription")).trim());
                                                else
                                                    transTable.setProductName("");
                                            }
                                        }
                                    }
                                    if (dh1.getmRow().get(position).get("PID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PID")).trim().equalsIgnoreCase(""))
                                        transTable.setpID(String.valueOf(dh1.getmRow().get(position).get("PID")).trim());
                                    else
                                        transTable.setpID("");
                                    if (dh1.getmRow().get(position).get("ProductType") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("ProductType")).trim().equalsIgnoreCase(""))
                                        transTable.setProductType(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("ProductType")).trim()));
                                    else
                                        transTable.setProductType(0);
                                    if (dh1.getmRow().get(position).get("ParentProductID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("ParentProductID")).trim().equalsIgnoreCase(""))
                                        transTable.setParentProductId(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("ParentProductID")).trim()));
                                    else
                                        transTable.setParentProductId(0);
                                    if (dh1.getmRow().get(position).get("FreeQty") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("FreeQty")).trim().equalsIgnoreCase(""))
                                        transTable.setFreeQty(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("FreeQty")).trim()));
                                    else
                                        transTable.setFreeQty(0.0);
                                    if (dh1.getmRow().get(position).get("FreeQtyUnitID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("FreeQtyUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("FreeQtyUnitID")).trim()));
                                    else
                                        transTable.setUnitIdOfFreeQty(0);
                                    if (dh1.getmRow().get(position).get("InvoiceQty") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("InvoiceQty")).trim().equalsIgnoreCase(""))
                                        transTable.setInvoiceQty(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("InvoiceQty")).trim()));
                                    else
                                        transTable.setInvoiceQty(0.0);
                                    if (dh1.getmRow().get(position).get("InvoiceQtyUnitID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("InvoiceQtyUnitID")).trim()));
                                    else
                                        transTable.setUnitIdOfInvoiceQty(0);
                                    if (dh1.getmRow().get(position).get("Rate") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("Rate")).trim().equalsIgnoreCase(""))
                                        transTable.setRate(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("Rate")).trim()));
                                    else
                                        transTable.setRate(0.0);
                                    if (dh1.getmRow().get(position).get("MRP") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("MRP")).trim().equalsIgnoreCase(""))
                                        transTable.setMRP(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("MRP")).trim()));
                                    else
                                        transTable.setMRP(0.0);
                                    if (dh1.getmRow().get(position).get("ProductAmount") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("ProductAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setProductAmount(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("ProductAmount")).trim()));
                                    else
                                        transTable.setProductAmount(0.0);
                                    if (dh1.getmRow().get(position).get("TD") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("TD")).trim().equalsIgnoreCase(""))
                                        transTable.setTD(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("TD")).trim()));
                                    else
                                        transTable.setTD(0.0);
                                    if (dh1.getmRow().get(position).get("TAXDiscount") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("TAXDiscount")).trim().equalsIgnoreCase(""))
                                        transTable.setTAXDisc(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("TAXDiscount")).trim()));
                                    else
                                        transTable.setTAXDisc(0.0);
                                    if (dh1.getmRow().get(position).get("DiscountAmount") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setDiscAmt(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("DiscountAmount")).trim()));
                                    else
                                        transTable.setDiscAmt(0.0);
                                    if (dh1.getmRow().get(position).get("Taxable") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("Taxable")).trim().equalsIgnoreCase(""))
                                        transTable.setTaxable(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("Taxable")).trim()));
                                    else
                                        transTable.setTaxable(0.0);
                                    // Boolean.parseBoolean yields true only for "true" in any
                                    // letter case. Stored values such as "1" or "yes" become
                                    // false. IsFree below follows the same rule.
                                    if (dh1.getmRow().get(position).get("BatchRequired") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("BatchRequired")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchRequired(Boolean.parseBoolean(String.valueOf(dh1.getmRow().get(position).get("BatchRequired")).trim()));
                                    else
                                        transTable.setBatchRequired(false);
                                    if (dh1.getmRow().get(position).get("BatchNo") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("BatchNo")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchNo(String.valueOf(dh1.getmRow().get(position).get("BatchNo")).trim());
                                    else
                                        transTable.setBatchNo("");
                                    if (dh1.getmRow().get(position).get("BatchQty") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("BatchQty")).trim().equalsIgnoreCase(""))
                                        transTable.setBatchQty(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("BatchQty")).trim()));
                                    else
                                        transTable.setBatchQty(0.0);
                                    if (dh1.getmRow().get(position).get("ParentBatchNo") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("ParentBatchNo")).trim().equalsIgnoreCase(""))
                                        transTable.setParentBatchNo(String.valueOf(dh1.getmRow().get(position).get("ParentBatchNo")).trim());
                                    else
                                        transTable.setParentBatchNo("");
                                    if (dh1.getmRow().get(position).get("MRPPerKG") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("MRPPerKG")).trim().equalsIgnoreCase(""))
                                        transTable.setmRPPerKG(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("MRPPerKG")).trim()));
                                    else
                                        transTable.setmRPPerKG(0.0);
                                    if (dh1.getmRow().get(position).get("UnitID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("UnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setUnitId(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("UnitID")).trim()));
                                    else
                                        transTable.setUnitId(0);
                                    if (dh1.getmRow().get(position).get("PackTypesID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PackTypesID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackTypesID(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("PackTypesID")).trim()));
                                    else
                                        transTable.setPackTypesID(0);
                                    if (dh1.getmRow().get(position).get("PackTypesName") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PackTypesName")).trim().equalsIgnoreCase(""))
                                        transTable.setPackTypesName(String.valueOf(dh1.getmRow().get(position).get("PackTypesName")).trim());
                                    else
                                        transTable.setPackTypesName("");
                                    if (dh1.getmRow().get(position).get("PackSizeID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PackSizeID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackSizeID(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("PackSizeID")).trim()));
                                    else
                                        transTable.setPackSizeID(0);
                                    if (dh1.getmRow().get(position).get("PackSize") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PackSize")).trim().equalsIgnoreCase(""))
                                        transTable.setPackSize(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("PackSize")).trim()));
                                    else
                                        transTable.setPackSize(0.0);
                                    if (dh1.getmRow().get(position).get("PackUnitID") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("PackUnitID")).trim().equalsIgnoreCase(""))
                                        transTable.setPackUnitId(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("PackUnitID")).trim()));
                                    else
                                        transTable.setPackUnitId(0);
                                    if (dh1.getmRow().get(position).get("IsFree") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("IsFree")).trim().equalsIgnoreCase(""))
                                        transTable.setFree(Boolean.parseBoolean(String.valueOf(dh1.getmRow().get(position).get("IsFree")).trim()));
                                    else
                                        transTable.setFree(false);
                                    // RebateQuantity falls back to 0.0 when the column is null or
                                    // blank.
                                    if (dh1.getmRow().get(position).get("RebateQuantity") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("RebateQuantity")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateQuantity(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("RebateQuantity")).trim()));
                                    else
                                        transTable.setRebateQuantity(0.0);
                                    if (dh1.getmRow().get(position).get("RebateQuantity") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("RebateQuantity")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateQuantity(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("RebateQuantity")).trim()));
                                    else
                                        transTable.setRebateQuantity(0.0);
                                    if (dh1.getmRow().get(position).get("RebateRate") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("RebateRate")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateRate(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("RebateRate")).trim()));
                                    else
                                        transTable.setRebateRate(0.0);
                                    if (dh1.getmRow().get(position).get("RebateAmount") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("RebateAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setRebateAmount(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("RebateAmount")).trim()));
                                    else
                                        transTable.setRebateAmount(0.0);
                                    if (dh1.getmRow().get(position).get("UOMId") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("UOMId")).trim().equalsIgnoreCase(""))
                                        transTable.setUOMId(Integer.parseInt(String.valueOf(dh1.getmRow().get(position).get("UOMId")).trim()));
                                    else
                                        transTable.setUOMId(0);
                                    if (dh1.getmRow().get(position).get("TotalAmount") != null
                                            && !String.valueOf(dh1.getmRow().get(position).get("TotalAmount")).trim().equalsIgnoreCase(""))
                                        transTable.setTotalAmount(Double.parseDouble(String.valueOf(dh1.getmRow().get(position).get("TotalAmount")).trim()));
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
                                // The totals read from the master row are the order's totals as
                                // its screen showed them, and are sent as they are. productTotal
                                // starts at 0.0, so it holds only the sum of the line
                                // ProductAmount values.
                                if (arrayList.get(i).getProductAmount() != null) {
                                    productTotal = productTotal + arrayList.get(i).getProductAmount();
                                }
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
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (dh.getmRow().get(0).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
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
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{orderEntryNumber, orderNumber, "true", String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            // Each child table is moved to the new id with the
                                            // same WHERE on the old id. Adding a table that is
                                            // keyed by InvoiceId needs an update here and a
                                            // matching one in the -5 branch. Otherwise its rows
                                            // keep pointing at the local id after submission.
                                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            // The UI is told only after all local tables hold the
                                            // server's id. It receives the invoice type captured
                                            // before the call.
                                            if (callback != null)
                                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                        } else if (response.body().getMessage().getResponseCode() != -5) {
                                            // The retry count is read fresh here as well. A null
                                            // RetryCount restarts the count at 0.
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (dh.getmRow().get(0).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
                                            // On this path only RetryCount changes. The row can be
                                            // picked up and sent again with the same local id.
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                        } else {
                                            // response code -5 is stored like a successful submission
                                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                            // As in the accepted branch, RetryCount is raised even
                                            // though the invoice is stored as submitted.
                                            int iRetryCount = 0;
                                            if (dh != null)
                                                if (dh.getmRow().size() > 0)
                                                    if (dh.getmRow().get(0).get("RetryCount") != null)
                                                        iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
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
                                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{orderEntryNumber, orderNumber, "true", String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{orderEntryNumber}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                            if (callback != null)
                                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                                        }
                                    } else {
                                        // A body without a message object is treated like a failed
                                        // call, and only RetryCount is raised.
                                        DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                        int iRetryCount = 0;
                                        if (dh != null)
                                            if (dh.getmRow().size() > 0)
                                                if (dh.getmRow().get(0).get("RetryCount") != null)
                                                    iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
                                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                    }
                                } else {
                                    // A null body is also counted as a failed attempt. With
                                    // Retrofit, a non-2xx HTTP response has a null body().
                                    DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                    int iRetryCount = 0;
                                    if (dh != null)
                                        if (dh.getmRow().size() > 0)
                                            if (dh.getmRow().get(0).get("RetryCount") != null)
                                                iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                                int iRetryCount = 0;
                                if (dh != null)
                                    if (dh.getmRow().size() > 0)
                                        if (dh.getmRow().get(0).get("RetryCount") != null)
                                            iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                            // onFailure covers calls that got no HTTP response at all. The invoice
                            // stays unsubmitted under its local id, with RetryCount raised by one.
                            Logg.e("FAIL", t.getMessage());
                            DataHolder dh = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + dh0.getmRow().get(0).get("InvoiceId") + "'");
                            int iRetryCount = 0;
                            if (dh != null)
                                if (dh.getmRow().size() > 0)
                                    if (dh.getmRow().get(0).get("RetryCount") != null)
                                        iRetryCount = Integer.parseInt(dh.getmRow().get(0).get("RetryCount")) + 1;
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(iRetryCount)}, "InvoiceId=?", new String[]{dh0.getmRow().get(0).get("InvoiceId")});
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts the first row of vanLoadingDH as a single loadVan request; any further rows are
     * ignored. A null holder or an empty row list returns before any database read or request. The
     * outcome is written back to the local tables only when the asynchronous response or failure
     * arrives.
     */
    private void postVanLoadToServer(DataHolder vanLoadingDH) {
        if (vanLoadingDH == null || vanLoadingDH.getmRow() == null
                || vanLoadingDH.getmRow().size() <= 0) {
            return;
        }

        String enterprisesCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
        final String device_token = SessionManager.getToken();
        final String secret_key = SessionManager.getSecretKey();
        final int n = 1;// RequestType
        final String VANLoadingId;
        final String VANLoadingNo;
        final String VANType;
        final String EntryDate;
        final int DistributorId;
        final int SalesExecutiveId;
        final String BeatId;
        final int LocationId;
        final String Remarks;
        final int VehicleId;
        final String VehicleName;
        final String TotalCashCollected;
        final double GeoLocationLat;
        final double GeoLocationLng;
        final String GeoLocationDesc;
        final String invoiceSource = WBTea.res.getString(R.string.lbl_invoice_source);
        final String mobileNo = WBTea.res.getString(R.string.lbl_mobile);

        // Each text column falls back to "" when it is null or blank after trimming, so the
        // request never carries null.
        if (vanLoadingDH.getmRow().get(0).get("VANLoadingId") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingId"))
                .trim().equalsIgnoreCase("")) {
            VANLoadingId = String
                    .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingId")).trim();
        } else {
            VANLoadingId = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VANLoadingNo") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingNo"))
                .trim().equalsIgnoreCase("")) {
            VANLoadingNo = String.valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingNo")).trim();
        } else {
            VANLoadingNo = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VANType") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANType"))
                .trim().equalsIgnoreCase("")) {
            VANType = String.valueOf(vanLoadingDH.getmRow().get(0).get("VANType")).trim();
        } else {
            VANType = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("EntryDate") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("EntryDate")).trim()
                .equalsIgnoreCase("")) {
            EntryDate = String.valueOf(vanLoadingDH.getmRow().get(0).get("EntryDate")).trim();
        } else {
            EntryDate = "";
        }

        // Numeric columns go through Integer.parseInt. A non-integer value throws out of this
        // method before the request is built, so nothing is sent and RetryCount is untouched.
        if (vanLoadingDH.getmRow().get(0).get("DistributorID") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("DistributorID"))
                .trim().equalsIgnoreCase("")) {
            DistributorId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("DistributorID")).trim());
        } else {
            DistributorId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("SalesExecutiveID") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("SalesExecutiveID")).trim()
                .equalsIgnoreCase("")) {
            SalesExecutiveId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("SalesExecutiveID")).trim());
        } else {
            SalesExecutiveId = 0;
        }

        // From here on, only an exact empty string counts as missing. The value is trimmed after
        // the check, not before it.
        if (vanLoadingDH.getmRow().get(0).get("BeatID") != null && !vanLoadingDH.getmRow()
                .get(0).get("BeatID").equalsIgnoreCase("")) {
            BeatId = String.valueOf(vanLoadingDH.getmRow().get(0).get("BeatID")).trim();
        } else {
            BeatId = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("LocationID") != null && !vanLoadingDH.getmRow()
                .get(0).get("LocationID").equalsIgnoreCase("")) {
            LocationId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("LocationID")).trim());
        } else {
            LocationId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("Remarks") != null && !vanLoadingDH.getmRow()
                .get(0).get("Remarks").equalsIgnoreCase("")) {
            Remarks = String.valueOf(vanLoadingDH.getmRow().get(0).get("Remarks")).trim();
        } else {
            Remarks = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VehicleID") != null && !vanLoadingDH.getmRow()
                .get(0).get("VehicleID").equalsIgnoreCase("")) {
            VehicleId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("VehicleID")).trim());
        } else {
            VehicleId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("VehicleName") != null && !vanLoadingDH.getmRow()
                .get(0).get("VehicleName").equalsIgnoreCase("")) {
            VehicleName = String.valueOf(vanLoadingDH.getmRow().get(0).get("VehicleName")).trim();
        } else {
            VehicleName = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("TotalCashCollected") != null && !vanLoadingDH.getmRow()
                .get(0).get("TotalCashCollected").equalsIgnoreCase("")) {
            TotalCashCollected =
                    String.valueOf(vanLoadingDH.getmRow().get(0).get("TotalCashCollected")).trim();
        } else {
            TotalCashCollected = "";
        }

        // A missing coordinate is sent as 0 rather than omitted.
        if (vanLoadingDH.getmRow().get(0).get("GeoLocationLat") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
            GeoLocationLat = Double
                    .parseDouble(String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationLat")).trim());
        } else {
            GeoLocationLat = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("GeoLocationLng") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
            GeoLocationLng = Double
                    .parseDouble(String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationLng")).trim());
        } else {
            GeoLocationLng = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("GeoLocationDesc") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
            GeoLocationDesc =
                    String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationDesc")).trim();
        } else {
            GeoLocationDesc = "";
        }

        String productJSONStr = "";

        // Single quotes are doubled so an id containing one stays inside the SQL literal, e.g. a'b
        // becomes a''b.
        String selectQuery =
                "SELECT * FROM VanLoadingProductTrans WHERE VANLoadingId ='" + VANLoadingId.replace("'", "''") + "'";
        DataHolder productDH = WBTea.mDBAdapter.read(selectQuery);
        JSONObject obj = new JSONObject();
        JSONArray prodIdsJSON = new JSONArray();

        if (productDH != null && productDH.getmRow() != null
                && productDH.getmRow().size() > 0) {
            // A product row whose numeric column fails to parse is dropped by the catch below, and
            // the remaining rows are still sent. With no product rows at all, productJSONStr stays
            // "" rather than an empty JSON object.
            for (int i = 0; i < productDH.getmRow().size(); i++) {
                JSONObject productJson = new JSONObject();
                try {
                    if (productDH.getmRow().get(i).get("ProductID") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("ProductID")).trim()
                            .equalsIgnoreCase("")) {
                        productJson.put("ProductId", Integer
                                .parseInt(String
                                        .valueOf(productDH.getmRow().get(i).get("ProductID"))
                                        .trim()));
                    } else {
                        productJson.put("ProductId", 0);
                    }

                    if (productDH.getmRow().get(i).get("BatchNo") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("BatchNo"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("BatchNo", String
                                .valueOf(productDH.getmRow().get(i).get("BatchNo"))
                                .trim());
                    } else {
                        productJson.put("BatchNo", "");
                    }

                    // VANLoadingDetailId is always sent empty for every product.
                    productJson.put("VANLoadingDetailId", "");

                    if (productDH.getmRow().get(i).get("Qty") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("Qty"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("Qty", Double.parseDouble(String
                                .valueOf(productDH.getmRow().get(i).get("Qty"))
                                .trim()));
                    } else {
                        // The zero is put as a double so Qty keeps the same JSON number type as a
                        // parsed value.
                        productJson.put("Qty", (double) 0);
                    }

                    if (productDH.getmRow().get(i).get("UnitID") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("UnitID"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("UnitId", Integer
                                .parseInt(String
                                        .valueOf(productDH.getmRow().get(i).get("UnitID"))
                                        .trim()));
                    } else {
                        productJson.put("UnitId", 0);
                    }
                    prodIdsJSON.put(productJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Re-putting the array and re-serialising on every pass is harmless, because
                    // only the string built after the last row is sent.
                    obj.put("VANLoadingProducts", prodIdsJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productJSONStr = obj.toString();
            }
        }

        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
        // Arguments are positional and must keep the order of ApiInterface.loadVan. The empty
        // strings, "Road" and 1 are fixed values sent on every call.
        Call<VanDetailPojo> call =
                apiInterface.loadVan(enterprisesCode, device_token, secret_key, n, VANType, "", "", EntryDate, DistributorId, SalesExecutiveId,
                        BeatId, LocationId, Remarks, VehicleId, VehicleName, productJSONStr,
                        TotalCashCollected, "Road", 1, "" ,"", GeoLocationLat, GeoLocationLng,
                        GeoLocationDesc, invoiceSource, mobileNo);

        Logg.d("EnterprisesCode",
                WBTea.res.getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", 1);
        Logg.e("VANType", WBTea.res.getString(R.string.lbl_load));
        Logg.e("DistributorId", "" + DistributorId);
        Logg.e("SalesExecutiveId", "" + SalesExecutiveId);
        Logg.e("BeatId", "" + BeatId);
        Logg.e("LocationId", "" + LocationId);
        Logg.e("Remarks", "" + Remarks);
        Logg.e("TotalCashCollected", "" + TotalCashCollected);
        Logg.e("VehicleId", "" + VehicleId);
        Logg.e("VehicleName", "" + VehicleName);
        Logg.e("VANLoadingProductsJson", "" + productJSONStr);
        Logg.e("CallFrom", WBTea.res.getString(R.string.lbl_mobile));
        // Nothing goes over the network until enqueue. The callbacks run after this method has
        // returned, so they rely only on the final locals captured above.
        call.enqueue(new Callback<VanDetailPojo>() {
            @Override
            public void onResponse(Call<VanDetailPojo> call,
                                   Response<VanDetailPojo> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // A response code of 1 is the only outcome that marks the record
                            // submitted and swaps the local VANLoadingId for the server's id;
                            // every other path below only bumps RetryCount.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // RetryCount is incremented on success too. A stored "2" becomes
                                // "3"; a missing row or null column writes 0. A non-numeric stored
                                // value throws and lands in the catch below.
                                int retryCount = 0;
                                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                        + VANLoadingId.replace("'", "''") + "'";

                                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount =
                                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                                }

                                String loadVanId = "";
                                // When the response carries no id, loadVanId stays "" and that
                                // empty value is what the three updates below store.
                                if (response.body().getVANLoadingId() != null && !response.body().getVANLoadingId().trim().equalsIgnoreCase("")) {
                                    loadVanId = response.body().getVANLoadingId().trim();
                                    Logg.e("VAN_LOADING_ID", "==>" + loadVanId);
                                }

                                String loadVanNo = "";
                                if (response.body().getNo() != null && !response.body().getNo().trim().equalsIgnoreCase("")) {
                                    loadVanNo = response.body().getNo().trim();
                                    Logg.e("VAN_LOADING_NO", "==>" + loadVanNo);
                                }

                                String[] KEY = new String[]{
                                        "VANLoadingId",
                                        "VANLoadingNo",
                                        "IsSubmit",
                                        "RetryCount"
                                };
                                String data[] = new String[]{loadVanId,
                                        loadVanNo,
                                        "true",
                                        String.valueOf(retryCount)
                                };

                                // The master row is matched by the local id captured before the
                                // call. The two child tables below are also matched by that local
                                // id, so all three tables end up under the same server id.
                                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                WBTea.mDBAdapter.update("VanLoadingProductTrans",
                                        new String[]{"VANLoadingId"},
                                        new String[]{loadVanId},
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                WBTea.mDBAdapter.update("VanLoadingTaxTrans",
                                        new String[]{"VANLoadingId"},
                                        new String[]{loadVanId},
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                // The UI is notified only on the success path; the retry-count
                                // paths stay silent.
                                if (callback != null) {
                                    callback.updateUI("VanLodaingMaster", "", VANType);
                                }
                            } else {
                                int retryCount = 0;
                                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                        + VANLoadingId.replace("'", "''") + "'";

                                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount =
                                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                                }
                                String[] KEY = new String[]{
                                        "RetryCount"};
                                String data[] = new String[]{String.valueOf(retryCount)};
                                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                        "VANLoadingId=?", new String[]{VANLoadingId});
                            }
                        } else {
                            int retryCount = 0;
                            String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                    + VANLoadingId.replace("'", "''") + "'";

                            DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                            if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                    .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                retryCount =
                                        Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                            }
                            String[] KEY = new String[]{
                                    "RetryCount"};
                            String data[] = new String[]{String.valueOf(retryCount)};
                            WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                    "VANLoadingId=?", new String[]{VANLoadingId});
                        }
                    } else {
                        int retryCount = 0;
                        String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                + VANLoadingId.replace("'", "''") + "'";

                        DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                        if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                            retryCount =
                                    Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                        }
                        String[] KEY = new String[]{
                                "RetryCount"};
                        String data[] = new String[]{String.valueOf(retryCount)};
                        WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                "VANLoadingId=?", new String[]{VANLoadingId});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int retryCount = 0;
                    String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                            + VANLoadingId.replace("'", "''") + "'";

                    DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                    if (vanLoadingDH != null && vanLoadingDH.getmRow()
                            .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                        retryCount =
                                Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                    }
                    String[] KEY = new String[]{
                            "RetryCount"};
                    String data[] = new String[]{String.valueOf(retryCount)};
                    WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                            "VANLoadingId=?", new String[]{VANLoadingId});
                }
            }

            @Override
            public void onFailure(Call<VanDetailPojo> call, Throwable t) {
                Logg.e("VAN LOAD FAIL", t.getMessage());
                int retryCount = 0;
                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                        + VANLoadingId.replace("'", "''") + "'";

                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                    retryCount =
                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                }

                String[] KEY = new String[]{
                        "RetryCount"};
                String data[] = new String[]{String.valueOf(retryCount)};
                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                        "VANLoadingId=?", new String[]{VANLoadingId});
            }
        });
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal: O'Neil becomes
     * O''Neil. A null argument becomes the text null, which is then compared as ordinary text.
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Reads the header row, gathers its child rows by the local InvoiceId, serializes them into
     * JSON strings and enqueues one createInvoice call. Header columns that are null or blank
     * after trim fall back to defaults: ids to -1 (transport mode to 1), amounts to 0, text to
     * empty. A present but malformed number throws NumberFormatException out of the method, and no
     * request is sent.
     */
    private void postSalesInvoiceToServer(DataHolder dataHolderForInvoiceMaster) {
        double TaxableAmount = 0.0;
        String InvoiceId = "", InvoiceType = "", InvoiceTypeId = "", InvoiceNumber = "", InvoiceDate = "", EntryDate = "", YearKey = "", PackingSlipNo = "", PackingSlipDate = "", ProvisionalInvoiceNo = "";

        double SubTotalAmount = 0, TotalAmount = 0, DiscountAmount = 0, RoundOffAmount = 0, GeoLocationLat = 0, GeoLocationLng = 0;
        String PaymentDueDate = "", GeoLocationDesc = "";

        // Ids start at -1 and keep that value when the header column is blank; transport mode is
        // the one exception below.
        int VendorPartyId = -1, VendorPartyLocationId = -1, CustomerPartyLocationId = -1, SalesExecutiveId = -1, CustomerPartyId = -1, TransportModeId = -1;
        String VendorGSTN = "", SalesOrderRefNo = "", SalesReturnReasonRemarks = "", PaymentModeId = "", VendorPartyName = "", BeatID = "";
        String CustomerLocationGSTN = "";
        String SalesChannelID = "", SalesChannelName = "";
        double TCSRate = 0;
        double TCSAmount = 0;

        JSONObject jsonObjectCreateInvoiceData = null;
        JSONArray jsonArrayTaxTrans = null;
        JSONArray jsonArrayProductTrans = null;


        // These are starting values. The tax default is always replaced in the try block below,
        // and it becomes empty text only when building the tax payload throws JSONException.
        // Charges are always sent as an empty Charges list, since nothing here reassigns them.
        String taxJson = "{Taxs:[]}";
        String productsJson = "";
        String chargesJson = "{Charges:[]}";

        // Nothing happens unless the holder has at least one row. Only the first row is used as
        // the invoice header, and any further rows are ignored.
        if (dataHolderForInvoiceMaster != null && dataHolderForInvoiceMaster.getmRow() != null && dataHolderForInvoiceMaster.getmRow().size() > 0) {
            String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String auth = SessionManager.getToken();
            String session = SessionManager.getSecretKey();
            String keyfield = WBTea.res.getString(R.string.lbl_mobile);

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                ProvisionalInvoiceNo = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                InvoiceId = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                InvoiceType = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceType")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")) {
                InvoiceTypeId = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceTypeId")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                EntryDate = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("EntryDate")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
                InvoiceNumber = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceNumber")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")) {
                InvoiceDate = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceDate")).trim();
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")) {
                YearKey = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("YearKey")).trim();
            }


            //Tax
            ArrayList<Tax> taxList = new ArrayList<>();
            try {
                jsonObjectCreateInvoiceData = new JSONObject();
                jsonArrayTaxTrans = new JSONArray();


                // The tax payload also carries the invoice type and date. Entry date and invoice
                // number are always sent empty, whatever the stored row holds. The shape is
                // {"InvoiceType":..., "EntryDate":"", "InvoiceNumber":"", "InvoiceDate":...,
                // "Taxs":[...]}.
                jsonObjectCreateInvoiceData.put("InvoiceType", InvoiceType);

                jsonObjectCreateInvoiceData.put("EntryDate", "");
                jsonObjectCreateInvoiceData.put("InvoiceNumber", "");
                jsonObjectCreateInvoiceData.put("InvoiceDate", InvoiceDate);

                String sql = "SELECT * FROM InvoiceTaxTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "'";
                DataHolder invoiceTaxTransDataHolder = WBTea.mDBAdapter.read(sql);
                if (invoiceTaxTransDataHolder != null && invoiceTaxTransDataHolder.getmRow() != null && invoiceTaxTransDataHolder.getmRow().size() > 0) {
                    for (int i = 0; i < invoiceTaxTransDataHolder.getmRow().size(); i++) {

                        JSONObject jsonObjectTax = new JSONObject();
                        Tax tax = new Tax();


                        if (invoiceTaxTransDataHolder.getmRow().get(i).get("TaxID") != null && !String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxID")).trim().equalsIgnoreCase("")) {
                            // The column is TaxID but the JSON key is TaxId. A value that is not a
                            // whole number throws NumberFormatException, which the JSONException
                            // handler does not catch, so the whole method stops before any request
                            // is sent.
                            jsonObjectTax.put("TaxId", Integer.parseInt(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxID")).trim()));
                            tax.setTaxId(Integer.parseInt(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxID")).trim()));
                        } else {
                            jsonObjectTax.put("TaxId", 0);
                            tax.setTaxId(0);
                        }

                        if (invoiceTaxTransDataHolder.getmRow().get(i).get("TaxName") != null && !String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxName")).trim().equalsIgnoreCase("")) {
                            jsonObjectTax.put("TaxName", String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxName")).trim());
                            tax.setTaxName(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxName")).trim());
                        } else {
                            jsonObjectTax.put("TaxName", "");
                            tax.setTaxName("");
                        }

                        if (invoiceTaxTransDataHolder.getmRow().get(i).get("TaxAmount") != null && !String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                            // A missing amount or percentage is written as 0.0; a malformed one
                            // throws NumberFormatException out of the method, like the id above.
                            jsonObjectTax.put("TaxAmount", Double.parseDouble(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxAmount")).trim()));
                            tax.setTaxAmount(Double.parseDouble(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxAmount")).trim()));
                        } else {
                            jsonObjectTax.put("TaxAmount", (double) 0);
                            tax.setTaxAmount((double) 0);
                        }

                        if (invoiceTaxTransDataHolder.getmRow().get(i).get("TaxPercentage") != null && !String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                            jsonObjectTax.put("TaxPercentage", Double.parseDouble(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxPercentage")).trim()));
                            tax.setTaxPercentage(Double.parseDouble(String.valueOf(invoiceTaxTransDataHolder.getmRow().get(i).get("TaxPercentage")).trim()));
                        } else {
                            jsonObjectTax.put("TaxPercentage", (double) 0);
                            tax.setTaxPercentage((double) 0);
                        }


                        // The same values also go into taxList, which later feeds the grand total;
                        // the JSON copy only feeds the request.
                        taxList.add(tax);

                        jsonArrayTaxTrans.put(jsonObjectTax);
                    }
                }
                jsonObjectCreateInvoiceData.put("Taxs", jsonArrayTaxTrans);
                taxJson = jsonObjectCreateInvoiceData.toString().trim();
            } catch (JSONException e) {
                e.printStackTrace();
                taxJson = "";
            }


            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                VendorPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyId")).trim());
            } else {
                VendorPartyId = -1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) {
                VendorPartyName = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyName")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")) {
                VendorPartyLocationId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorPartyLocationId")).trim());
            } else {
                VendorPartyLocationId = -1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase("")) {
                VendorGSTN = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("VendorGSTN")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("")) {
                PaymentModeId = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentModeId")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase("")) {
                PackingSlipNo = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipNo")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase("")) {
                PackingSlipDate = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PackingSlipDate")).trim();
            }
            // Unlike the other ids, a missing transport mode falls back to 1 instead of -1.
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase("")) {
                TransportModeId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TransportModeId")).trim());
            } else {
                TransportModeId = 1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase("")) {
                PaymentDueDate = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("PaymentDueDate")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                CustomerPartyId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyId")).trim());
            } else {
                CustomerPartyId = -1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) {
                CustomerPartyLocationId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerPartyLocationId")).trim());
            } else {
                CustomerPartyLocationId = -1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim().equalsIgnoreCase("")) {
                CustomerLocationGSTN = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("CustomerLocationGSTN")).trim();
            } else {
                // Without a stored customer GSTN this fixed placeholder is sent, so the field is
                // never empty.
                CustomerLocationGSTN = "24XXXXXXXXXXXXX"; //default value
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                SalesExecutiveId = Integer.parseInt(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesExecutiveID")).trim());
            } else {
                SalesExecutiveId = -1;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase("")) {
                SalesOrderRefNo = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesOrderRefNo")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase("")) {
                SalesReturnReasonRemarks = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesReturnReasonRemarks")).trim();
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase("")) {
                SubTotalAmount = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SubTotalAmount")).trim());
            } else {
                SubTotalAmount = 0;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                TotalAmount = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TotalAmount")).trim());
            } else {
                TotalAmount = 0;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                DiscountAmount = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("DiscountAmount")).trim());
            } else {
                DiscountAmount = 0;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase("")) {
                TaxableAmount = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TaxableAmount")).trim());
            } else {
                TaxableAmount = 0;
            }


            if (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
                GeoLocationLat = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLat")).trim());
            } else {
                GeoLocationLat = 0;
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
                GeoLocationLng = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationLng")).trim());
            } else {
                GeoLocationLng = 0;
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
                GeoLocationDesc = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("GeoLocationDesc")).trim();
            } else {
                GeoLocationDesc = "";
            }


            if (dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                BeatID = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("BeatID")).trim();
            } else {
                BeatID = "";
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) {
                SalesChannelID = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelID")).trim();
            } else {
                SalesChannelID = "";
            }

            if (dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName") != null && !dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")) {
                SalesChannelName = String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("SalesChannelName")).trim();
            } else {
                SalesChannelName = "";
            }

            // TCS rate and amount stay 0 when missing, which keeps TCS out of the grand total
            // below.
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim().equalsIgnoreCase("")) {
                TCSRate = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSRate")).trim());
            } else {
                TCSRate = 0;
            }
            if (dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount") != null && !String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim().equalsIgnoreCase("")) {
                TCSAmount = Double.parseDouble(String.valueOf(dataHolderForInvoiceMaster.getmRow().get(0).get("TCSAmount")).trim());
            } else {
                TCSAmount = 0;
            }
            //Products
            ArrayList<SalesInvoiceTrans> salesInvoiceTransList = new ArrayList<>();
            // This sql is a new variable because the earlier one was scoped to the tax try block.
            // From here on it is reused for every query in the method.
            String sql = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "'";
            DataHolder productDataHolder = WBTea.mDBAdapter.read(sql);
            // An invoice with no product lines still uploads, with its products payload left as
            // empty text.
            if (productDataHolder != null && productDataHolder.getmRow() != null && productDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < productDataHolder.getmRow().size(); i++) {
                    SalesInvoiceTrans salesInvoiceTrans = new SalesInvoiceTrans();

                    if (productDataHolder.getmRow().get(i).get("SrNo") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setSrNo(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("SrNo")).trim()));
                    } else {
                        salesInvoiceTrans.setSrNo(0);
                    }

                    // A missing ProductID becomes 0, and the batch query below then looks for
                    // batches of product 0.
                    if (productDataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setProductId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        salesInvoiceTrans.setProductId(0);
                    }

                    String productMasterSQL = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + salesInvoiceTrans.getProductId() + "'";
                    DataHolder productDataHolderName = WBTea.mDBAdapter.read(productMasterSQL);
                    if (productDataHolderName != null && productDataHolderName.getmRow() != null && productDataHolderName.getmRow().size() > 0) {
                        if (productDataHolderName.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(productDataHolderName.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                            salesInvoiceTrans.setProductName(String.valueOf(productDataHolderName.getmRow().get(0).get("ProductDescription")).trim());
                        } else {
                            salesInvoiceTrans.setProductName("");
                        }
                    }

                    if (productDataHolder.getmRow().get(i).get("PID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setpID(String.valueOf(productDataHolder.getmRow().get(i).get("PID")).trim());
                    } else {
                        salesInvoiceTrans.setpID("");
                    }

                    if (productDataHolder.getmRow().get(i).get("ProductType") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setProductType(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        salesInvoiceTrans.setProductType(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setParentProductId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("ParentProductID")).trim()));
                    } else {
                        salesInvoiceTrans.setParentProductId(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("FreeQty") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setFreeQty(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("FreeQty")).trim()));
                    } else {
                        salesInvoiceTrans.setFreeQty(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    } else {
                        salesInvoiceTrans.setUnitIdOfFreeQty(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setInvoiceQty(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("InvoiceQty")).trim()));
                    } else {
                        salesInvoiceTrans.setInvoiceQty(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    } else {
                        salesInvoiceTrans.setUnitIdOfInvoiceQty(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("Rate") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRate(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("Rate")).trim()));
                    } else {
                        salesInvoiceTrans.setRate(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("MRP") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setMRP(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("MRP")).trim()));
                    } else {
                        salesInvoiceTrans.setMRP(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setProductAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("ProductAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setProductAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("TD") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setTD(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("TD")).trim()));
                    } else {
                        salesInvoiceTrans.setTD(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setTAXDisc(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("TAXDiscount")).trim()));
                    } else {
                        salesInvoiceTrans.setTAXDisc(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setDiscAmt(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("DiscountAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setDiscAmt(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("Taxable") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setTaxable(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("Taxable")).trim()));
                    } else {
                        salesInvoiceTrans.setTaxable(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")) {
                        // Boolean.parseBoolean is true only for "true" in any letter case; stored
                        // values such as 1 or yes read as false. The same applies to IsFree and
                        // MasterScheme below.
                        salesInvoiceTrans.setBatchRequired(Boolean.parseBoolean(String.valueOf(productDataHolder.getmRow().get(i).get("BatchRequired")).trim()));
                    } else {
                        salesInvoiceTrans.setBatchRequired(false);
                    }

                    if (productDataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setBatchNo(String.valueOf(productDataHolder.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        salesInvoiceTrans.setBatchNo("");
                    }

                    if (productDataHolder.getmRow().get(i).get("BatchQty") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setBatchQty(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        salesInvoiceTrans.setBatchQty(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setParentBatchNo(String.valueOf(productDataHolder.getmRow().get(i).get("ParentBatchNo")).trim());
                    } else {
                        salesInvoiceTrans.setParentBatchNo("");
                    }

                    if (productDataHolder.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setmRPPerKG(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("MRPPerKG")).trim()));
                    } else {
                        salesInvoiceTrans.setmRPPerKG(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setUnitId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        salesInvoiceTrans.setUnitId(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setPackTypesID(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        salesInvoiceTrans.setPackTypesID(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setPackTypesName(String.valueOf(productDataHolder.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        salesInvoiceTrans.setPackTypesName("");
                    }

                    if (productDataHolder.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setPackSizeID(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        salesInvoiceTrans.setPackSizeID(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("PackSize") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setPackSize(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        salesInvoiceTrans.setPackSize(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setPackUnitId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        salesInvoiceTrans.setPackUnitId(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("IsFree") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setFree(Boolean.parseBoolean(String.valueOf(productDataHolder.getmRow().get(i).get("IsFree")).trim()));
                    } else {
                        salesInvoiceTrans.setFree(false);
                    }

                    if (productDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        salesInvoiceTrans.setRebateQuantity(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        salesInvoiceTrans.setRebateQuantity(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("RebateRate") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRebateRate(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RebateRate")).trim()));
                    } else {
                        salesInvoiceTrans.setRebateRate(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRebateAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RebateAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setRebateAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("UOMId") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setUOMId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("UOMId")).trim()));
                    } else {
                        salesInvoiceTrans.setUOMId(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setTotalAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("TotalAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setTotalAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("MRP_NRPBased") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("MRP_NRPBased")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setMRPNRPBased(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("MRP_NRPBased")).trim()));
                    } else {
                        salesInvoiceTrans.setMRPNRPBased(0);
                    }

                    if (productDataHolder.getmRow().get(i).get("RetailerPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RetailerPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRetailerPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RetailerPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setRetailerPercentage(0.0d);
                    }


                    if (productDataHolder.getmRow().get(i).get("RetailerAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("RetailerAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setRetailerAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("RetailerAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setRetailerAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("DealerPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("DealerPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setDealerPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("DealerPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setDealerPercentage(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("DealerAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("DealerAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setDealerAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("DealerAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setDealerAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("SuperStockistPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("SuperStockistPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setSuperStockistPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("SuperStockistPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setSuperStockistPercentage(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("SuperStockistAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("SuperStockistAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setSuperStockistAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("SuperStockistAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setSuperStockistAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("CNFPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("CNFPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setCNFPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("CNFPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setCNFPercentage(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("CNFAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("CNFAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setCNFAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("CNFAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setCNFAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("GSTCompanyPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("GSTCompanyPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setGSTCompanyPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("GSTCompanyPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setGSTCompanyPercentage(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("GSTCompanyAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("GSTCompanyAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setGSTCompanyAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("GSTCompanyAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setGSTCompanyAmount(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("GSTRetailerPercentage") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("GSTRetailerPercentage")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setGSTRetailerPercentage(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("GSTRetailerPercentage")).trim()));
                    } else {
                        salesInvoiceTrans.setGSTRetailerPercentage(0.0d);
                    }

                    if (productDataHolder.getmRow().get(i).get("GSTRetailerAmount") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("GSTRetailerAmount")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setGSTRetailerAmount(Double.parseDouble(String.valueOf(productDataHolder.getmRow().get(i).get("GSTRetailerAmount")).trim()));
                    } else {
                        salesInvoiceTrans.setGSTRetailerAmount(0.0d);
                    }

                    //InvoiceProductTaxTrans
                    ArrayList<Tax> taxes = new ArrayList<>();

                    // Per-line child rows are keyed by the line's Id column, stored as
                    // InvoiceProductTransId, as well as by the invoice id. Two lines of one
                    // invoice therefore never share taxes, batches, discounts or schemes.
                    sql = "SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "' AND InvoiceProductTransId ='" + sqlText(productDataHolder.getmRow().get(i).get("Id")) + "'";
                    DataHolder invoiceTaxDataHolder = WBTea.mDBAdapter.read(sql);
                    if (invoiceTaxDataHolder != null && invoiceTaxDataHolder.getmRow() != null && invoiceTaxDataHolder.getmRow().size() > 0) {
                        for (int j = 0; j < invoiceTaxDataHolder.getmRow().size(); j++) {
                            Tax tax = new Tax();

                            if (invoiceTaxDataHolder.getmRow().get(j).get("TaxID") != null && !String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxID")).trim().equalsIgnoreCase("")) {
                                tax.setTaxId(Integer.parseInt(String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxID")).trim()));
                            } else {
                                tax.setTaxId(0);
                            }

                            if (invoiceTaxDataHolder.getmRow().get(j).get("TaxName") != null && !String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxName")).trim().equalsIgnoreCase("")) {
                                tax.setTaxName(String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxName")).trim());
                            } else {
                                tax.setTaxName("");
                            }

                            if (invoiceTaxDataHolder.getmRow().get(j).get("TaxAmount") != null && !String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxAmount")).trim().equalsIgnoreCase("")) {
                                tax.setTaxAmount(Double.parseDouble(String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxAmount")).trim()));
                            } else {
                                tax.setTaxAmount((double) 0);
                            }

                            if (invoiceTaxDataHolder.getmRow().get(j).get("TaxPercentage") != null && !String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxPercentage")).trim().equalsIgnoreCase("")) {
                                tax.setTaxPercentage(Double.parseDouble(String.valueOf(invoiceTaxDataHolder.getmRow().get(j).get("TaxPercentage")).trim()));
                            } else {
                                tax.setTaxPercentage((double) 0);
                            }

                            taxes.add(tax);
                        }

                    }
                    // The line always gets a tax list, empty when no rows exist, so the serialized
                    // line carries [] rather than leaving the field out. Batches, discounts and
                    // schemes follow the same rule.
                    salesInvoiceTrans.setTaxes(taxes);
                    //InvoiceProductTaxTrans

                    //InvoiceProductBatchTrans
                    ArrayList<Batch> batches = new ArrayList<>();
                    // Batches are also filtered by the product id parsed above, so a batch row
                    // saved under a different product id is not sent with this line.
                    sql = "SELECT * FROM InvoiceProductBatchTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "' AND ProductID ='" + salesInvoiceTrans.getProductId() + "' AND InvoiceProductTransId ='" + sqlText(productDataHolder.getmRow().get(i).get("Id")) + "'";
                    DataHolder invoiceProductBatchTransDataHolder = WBTea.mDBAdapter.read(sql);
                    if (invoiceProductBatchTransDataHolder != null && invoiceProductBatchTransDataHolder.getmRow() != null && invoiceProductBatchTransDataHolder.getmRow().size() > 0) {
                        for (int j = 0; j < invoiceProductBatchTransDataHolder.getmRow().size(); j++) {
                            Batch batch = new Batch();
                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceSrNo") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceSrNo")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceSrNo(Integer.parseInt(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceSrNo")).trim()));
                            } else {
                                batch.setInvoiceSrNo(0);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("ProductID") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ProductID")).trim().equalsIgnoreCase("")) {
                                batch.setProductId(Integer.parseInt(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ProductID")).trim()));
                            } else {
                                batch.setProductId(0);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("PID") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("PID")).trim().equalsIgnoreCase("")) {
                                batch.setPID(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("PID")).trim());
                            } else {
                                batch.setPID("");
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchID") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchID")).trim().equalsIgnoreCase("")) {
                                batch.setBatchId(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchID")).trim());
                            } else {
                                batch.setBatchId("");
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchNo") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchNo")).trim().equalsIgnoreCase("")) {
                                batch.setBatchNo(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchNo")).trim());
                            } else {
                                batch.setBatchNo("");
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchQty") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchQty")).trim().equalsIgnoreCase("")) {
                                batch.setBatchQty(Double.parseDouble(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("BatchQty")).trim()));
                            } else {
                                batch.setBatchQty(0.0d);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("MRP") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("MRP")).trim().equalsIgnoreCase("")) {
                                batch.setMRP(Double.parseDouble(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("MRP")).trim()));
                            } else {
                                batch.setMRP(0.0d);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("Rate") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("Rate")).trim().equalsIgnoreCase("")) {
                                batch.setRate(Double.parseDouble(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("Rate")).trim()));
                            } else {
                                batch.setRate(0.0d);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceRate") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceRate")).trim().equalsIgnoreCase("")) {
                                batch.setInvoiceRate(Double.parseDouble(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("InvoiceRate")).trim()));
                            } else {
                                batch.setInvoiceRate(0.0d);
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("ManufactureDate") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ManufactureDate")).trim().equalsIgnoreCase("")) {
                                batch.setManufactureDate(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ManufactureDate")).trim());
                            } else {
                                batch.setManufactureDate("");
                            }

                            if (invoiceProductBatchTransDataHolder.getmRow().get(j).get("ExpiryDate") != null && !String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ExpiryDate")).trim().equalsIgnoreCase("")) {
                                batch.setExpiryDate(String.valueOf(invoiceProductBatchTransDataHolder.getmRow().get(j).get("ExpiryDate")).trim());
                            } else {
                                batch.setExpiryDate("");
                            }

                            batches.add(batch);

                        }
                    }
                    salesInvoiceTrans.setBatchs(batches);
                    //InvoiceProductBatchTrans

                    //InvoiceProductDiscountTrans
                    ArrayList<Discount> discounts = new ArrayList<>();
                    // Discounts are looked up only when the line has an Id; without one the line
                    // goes up with an empty discount list. Schemes below follow the same rule.
                    if (productDataHolder.getmRow().get(i).get("Id") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        sql = "SELECT * FROM InvoiceProductDiscountTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "' AND InvoiceProductTransId ='" + sqlText(productDataHolder.getmRow().get(i).get("Id")) + "'";
                        DataHolder invoiceProductDiscountTransDataHolder = WBTea.mDBAdapter.read(sql);
                        if (invoiceProductDiscountTransDataHolder != null && invoiceProductDiscountTransDataHolder.getmRow() != null && invoiceProductDiscountTransDataHolder.getmRow().size() > 0) {
                            for (int j = 0; j < invoiceProductDiscountTransDataHolder.getmRow().size(); j++) {
                                Discount discount = new Discount();

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountName") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountName")).trim().equalsIgnoreCase("")) {
                                    discount.setParticulars(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountName")).trim());
                                } else {
                                    discount.setParticulars("");
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountRate") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountRate")).trim().equalsIgnoreCase("")) {
                                    discount.setDiscountRate(Double.parseDouble(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountRate")).trim()));
                                } else {
                                    discount.setDiscountRate(0.0d);
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountPercentage") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    discount.setDiscountPercentage(Double.parseDouble(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("DiscountPercentage")).trim()));
                                } else {
                                    discount.setDiscountPercentage(0.0d);
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("Amount") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("Amount")).trim().equalsIgnoreCase("")) {
                                    discount.setAmount(Double.parseDouble(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("Amount")).trim()));
                                } else {
                                    discount.setAmount(0.0d);
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeType") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    discount.setSchemeType(Integer.parseInt(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeType")).trim()));
                                } else {
                                    discount.setSchemeType(0);
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeId") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    discount.setSchemeId(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("SchemeId")).trim());
                                } else {
                                    discount.setSchemeId("");
                                }

                                if (invoiceProductDiscountTransDataHolder.getmRow().get(j).get("ERPSchemeCode") != null && !String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    discount.seteRPSchemeCode(String.valueOf(invoiceProductDiscountTransDataHolder.getmRow().get(j).get("ERPSchemeCode")).trim());
                                } else {
                                    discount.seteRPSchemeCode("");
                                }

                                discounts.add(discount);
                            }
                        }
                    }
                    salesInvoiceTrans.setDiscounts(discounts);
                    //InvoiceProductDiscountTrans

                    //InvoiceProductSchemeTrans
                    ArrayList<InvoiceSchemeTrans> invoiceSchemeTransArrayList = new ArrayList<>();
                    if (productDataHolder.getmRow().get(i).get("Id") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        sql = "SELECT * FROM InvoiceProductSchemeTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "' AND InvoiceProductTransId ='" + sqlText(productDataHolder.getmRow().get(i).get("Id")) + "'";
                        DataHolder invoiceProductSchemeTransDataHolder = WBTea.mDBAdapter.read(sql);
                        if (invoiceProductSchemeTransDataHolder != null && invoiceProductSchemeTransDataHolder.getmRow() != null && invoiceProductSchemeTransDataHolder.getmRow().size() > 0) {
                            for (int j = 0; j < invoiceProductSchemeTransDataHolder.getmRow().size(); j++) {
                                InvoiceSchemeTrans invoiceSchemeData = new InvoiceSchemeTrans();

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeId") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeId")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setSchemeId(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeId")).trim());
                                } else {
                                    invoiceSchemeData.setSchemeId("");
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeName") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setSchemeName(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeName")).trim());
                                } else {
                                    invoiceSchemeData.setSchemeName("");
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeType") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeType")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setSchemeType(Integer.parseInt(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("SchemeType")).trim()));
                                } else {
                                    invoiceSchemeData.setSchemeType(0);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductID") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductID")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setProductId(Integer.parseInt(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductID")).trim()));
                                } else {
                                    invoiceSchemeData.setProductId(0);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductName") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setProductName(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ProductName")).trim());
                                } else {
                                    invoiceSchemeData.setProductName("");
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQty") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setFreeQty(Double.parseDouble(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQty")).trim()));
                                } else {
                                    invoiceSchemeData.setFreeQty(0.0d);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeProductEligibleQty") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeProductEligibleQty")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setFreeProductEligibleQty(Double.parseDouble(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeProductEligibleQty")).trim()));
                                } else {
                                    invoiceSchemeData.setFreeProductEligibleQty(0.0d);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnit") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnit")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setFreeQtyUnit(Integer.parseInt(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnit")).trim()));
                                } else {
                                    invoiceSchemeData.setFreeQtyUnit(0);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnitName") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnitName")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setFreeQtyUnitName(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("FreeQtyUnitName")).trim());
                                } else {
                                    invoiceSchemeData.setFreeQtyUnitName("");
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ERPSchemeCode") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ERPSchemeCode")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.seteRPSchemeCode(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("ERPSchemeCode")).trim());
                                } else {
                                    invoiceSchemeData.seteRPSchemeCode("");
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("EligibleDiscountAmount") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("EligibleDiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setEligibleDiscountAmount(Double.parseDouble(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("EligibleDiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeData.setEligibleDiscountAmount(0.0d);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountAmount") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setDiscountAmount(Double.parseDouble(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountAmount")).trim()));
                                } else {
                                    invoiceSchemeData.setDiscountAmount(0.0d);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountPercentage") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountPercentage")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setDiscountPercentage(Double.parseDouble(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("DiscountPercentage")).trim()));
                                } else {
                                    invoiceSchemeData.setDiscountPercentage(0.0d);
                                }

                                if (invoiceProductSchemeTransDataHolder.getmRow().get(j).get("MasterScheme") != null && !String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("MasterScheme")).trim().equalsIgnoreCase("")) {
                                    invoiceSchemeData.setMasterScheme(Boolean.parseBoolean(String.valueOf(invoiceProductSchemeTransDataHolder.getmRow().get(j).get("MasterScheme")).trim()));
                                } else {
                                    invoiceSchemeData.setMasterScheme(false);
                                }

                                invoiceSchemeTransArrayList.add(invoiceSchemeData);
                            }
                        }
                    }
                    salesInvoiceTrans.setSchemes(invoiceSchemeTransArrayList);
                    //InvoiceProductSchemeTrans

                    salesInvoiceTransList.add(salesInvoiceTrans);
                }
            }

            //Pending POnP schemes of current invoice
            ArrayList<POnPSchemeTrans> pendingPonPList = new ArrayList<>();
            // Pending and applied POnP entries are read from the Trans tables by invoice id. On
            // success the callback writes into PendingConsumptionDetailsOfParty, which is a
            // separate table.
            sql = "SELECT * FROM PendingConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "'";
            DataHolder pendingPonPDataHolder = WBTea.mDBAdapter.read(sql);

            if (pendingPonPDataHolder != null && pendingPonPDataHolder.getmRow() != null && pendingPonPDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < pendingPonPDataHolder.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (pendingPonPDataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0d);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0d);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("SchemeId") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (pendingPonPDataHolder.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(pendingPonPDataHolder.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }

                    pendingPonPList.add(pOnPSchemeTrans);
                }
            }
            //Pending POnP schemes of current invoice

            //Applied POnP schemes of current invoice
            ArrayList<POnPSchemeTrans> appliedPonPList = new ArrayList<>();
            sql = "SELECT * FROM ConsumptionDetailsOfPartyTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "'";
            DataHolder appliedPonPDataHolder = WBTea.mDBAdapter.read(sql);

            if (appliedPonPDataHolder != null && appliedPonPDataHolder.getmRow() != null && appliedPonPDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < appliedPonPDataHolder.getmRow().size(); i++) {
                    POnPSchemeTrans pOnPSchemeTrans = new POnPSchemeTrans();
                    if (appliedPonPDataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setPartyId(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        pOnPSchemeTrans.setPartyId(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setCustomerPartyId(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                    } else {
                        pOnPSchemeTrans.setCustomerPartyId(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("ConsumptionCounter") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumptionCounter")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumptionCounter(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumptionCounter")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumptionCounter(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("ConsumedQuantity") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedQuantity(Double.parseDouble(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedQuantity(0.0d);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("AppliedQuantity") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("AppliedQuantity")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setAppliedQuantity(Double.parseDouble(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("AppliedQuantity")).trim()));
                    } else {
                        pOnPSchemeTrans.setAppliedQuantity(0.0d);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("ConsumedUnit") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumedUnit")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setConsumedUnit(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("ConsumedUnit")).trim()));
                    } else {
                        pOnPSchemeTrans.setConsumedUnit(0);
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("SchemeId") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("SchemeId")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeId(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("SchemeId")).trim());
                    } else {
                        pOnPSchemeTrans.setSchemeId("");
                    }

                    if (appliedPonPDataHolder.getmRow().get(i).get("SchemeNo") != null && !String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("SchemeNo")).trim().equalsIgnoreCase("")) {
                        pOnPSchemeTrans.setSchemeNo(Integer.parseInt(String.valueOf(appliedPonPDataHolder.getmRow().get(i).get("SchemeNo")).trim()));
                    } else {
                        pOnPSchemeTrans.setSchemeNo(0);
                    }

                    appliedPonPList.add(pOnPSchemeTrans);
                }
            }
            //Applied POnP schemes of current invoice

            //Payment Entry
            String ChequeNo = "", ChequeDate = "", CustomerBankName = "", EPaymentCustomerBankName = "", EPaymentReferenceNo = "", EPaymentDate = "";
            // Each amount stays 0 when no payment row of its mode exists, so an invoice with no
            // payments sends zeros and empty cheque and ePayment fields.
            double CashReceivedAmount = 0, ChequeReceivedAmount = 0, DebitReceivedAmount = 0, EPaymentReceivedAmount = 0;

            sql = "SELECT * FROM InvoicePaymentTrans WHERE InvoiceId ='" + sqlText(InvoiceId) + "'";
            DataHolder invoicePaymentTransDataHolder = WBTea.mDBAdapter.read(sql);
            if (invoicePaymentTransDataHolder != null && invoicePaymentTransDataHolder.getmRow() != null && invoicePaymentTransDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < invoicePaymentTransDataHolder.getmRow().size(); i++) {

                    String PaymentModeName = "";
                    if (invoicePaymentTransDataHolder.getmRow().get(i).get("PaymentModeName") != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("PaymentModeName")).trim().equalsIgnoreCase("")) {
                        PaymentModeName = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("PaymentModeName")).trim();
                    } else {
                        PaymentModeName = "";
                    }

                    // A row with a blank mode name is skipped entirely. Only the cash, cheque,
                    // ePayment and debit labels from resources are recognized, matched ignoring
                    // case; any other name adds nothing. When two rows share a mode, the later row
                    // overwrites the earlier values instead of adding to them: cash rows of 100
                    // and 50 send 50.
                    if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                        if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                            if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_cash))) {
                                if (invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    CashReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }

                        }

                        if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                            if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_cheque))) {
                                if (invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    ChequeReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                }

                                if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeNo")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeNo")).trim().equalsIgnoreCase("")) {
                                    ChequeNo = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeNo")).trim();
                                }

                                if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeDate")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeDate")).trim().equalsIgnoreCase("")) {
                                    ChequeDate = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ChequeDate")).trim();
                                }

                                if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                    CustomerBankName = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim();
                                }

                            } else if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                                if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_ePayment))) {
                                    // The ePayment bank comes from the same CustomerBankName
                                    // column as the cheque bank but is kept in its own variable,
                                    // so a cheque and an ePayment row can both send their bank.
                                    if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                                        EPaymentCustomerBankName = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("CustomerBankName")).trim();
                                    }

                                    if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")) {
                                        EPaymentReferenceNo = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim();
                                    }

                                    if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentDate")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentDate")).trim().equalsIgnoreCase("")) {
                                        EPaymentDate = String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("EPaymentDate")).trim();
                                    }

                                    if (invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                        EPaymentReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                    }

                                } else if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                                    if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_debit))) {
                                        if (invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                            DebitReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //Payment Entry

            if (salesInvoiceTransList.size() > 0) {
                jsonArrayProductTrans = new JSONArray();
                try {
                    jsonObjectCreateInvoiceData = new JSONObject();
                    for (int i = 0; i < salesInvoiceTransList.size(); i++) {
                        // A plain new Gson() leaves out fields that are null, so an unset property
                        // of a line is absent from its JSON object rather than sent as null. The
                        // keys follow the pojo's field names or its serialization annotations, not
                        // the column names read above.
                        Gson g = new Gson();
                        String json = g.toJson(salesInvoiceTransList.get(i));
                        // The Gson string is parsed back into a JSONObject so the array holds
                        // nested objects rather than quoted strings.
                        JSONObject JSONObject = new JSONObject(json);
                        jsonArrayProductTrans.put(JSONObject);
                    }
                    jsonObjectCreateInvoiceData.put("Products", jsonArrayProductTrans);
                    // With no product lines this stays empty text. With lines it has the shape
                    // {"Products":[{...},{...}]}.
                    productsJson = jsonObjectCreateInvoiceData.toString().trim();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure sends the products as empty text rather than a partial list.
                    productsJson = "";
                }
            }

            String pendingOnPSchemeJson = "";
            if (pendingPonPList.size() > 0) {
                // A new array replaces the tax array so the tax entries built earlier do not end
                // up in the POnP payload. The applied list below does the same.
                jsonArrayTaxTrans = new JSONArray();
                try {
                    jsonObjectCreateInvoiceData = new JSONObject();
                    for (int i = 0; i < pendingPonPList.size(); i++) {
                        Gson g = new Gson();
                        String json = g.toJson(pendingPonPList.get(i));
                        JSONObject JSONObject = new JSONObject(json);
                        jsonArrayTaxTrans.put(JSONObject);
                    }
                    // The pending and applied payloads use the same key, POnPScheme, and are told
                    // apart only by the request parameter that carries them. An empty list is sent
                    // as empty text, not as an object with an empty array.
                    jsonObjectCreateInvoiceData.put("POnPScheme", jsonArrayTaxTrans);
                    pendingOnPSchemeJson = jsonObjectCreateInvoiceData.toString().trim();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pendingOnPSchemeJson = "";
                }
            }

            String appliedOnPSchemejson = "";

            if (appliedPonPList.size() > 0) {
                jsonArrayTaxTrans = new JSONArray();
                try {
                    jsonObjectCreateInvoiceData = new JSONObject();
                    for (int i = 0; i < appliedPonPList.size(); i++) {
                        Gson g = new Gson();
                        String json = g.toJson(appliedPonPList.get(i));
                        JSONObject JSONObject = new JSONObject(json);
                        jsonArrayTaxTrans.put(JSONObject);
                    }
                    jsonObjectCreateInvoiceData.put("POnPScheme", jsonArrayTaxTrans);
                    appliedOnPSchemejson = jsonObjectCreateInvoiceData.toString().trim();

                } catch (JSONException e) {
                    e.printStackTrace();
                    appliedOnPSchemejson = "";
                }
            }

            double grandTotal = 0.00;

            // The grand total is rebuilt from the header tax rows plus TaxableAmount rather than
            // taken from the stored TotalAmount. A tax row with a null amount adds nothing.
            // Example: taxes of 9.00 and 9.00 on a taxable 100.00 give 118.00.
            for (int j = 0; j < taxList.size(); j++) {
                if (taxList.get(j).getTaxAmount() != null) {
                    grandTotal = grandTotal + taxList.get(j).getTaxAmount();
                }
            }
            grandTotal = grandTotal + TaxableAmount;

            // TCS is added only when both rate and amount are positive; an amount of 5 with a rate
            // of 0 is ignored. Example: 118.00 plus a TCS amount of 0.12 at a positive rate gives
            // 118.12.
            if (TCSRate > 0 && TCSAmount > 0) {
                grandTotal = grandTotal + TCSAmount;
            }

            // Round-off is the rounded total minus the exact total, so it is positive when
            // rounding goes up and negative when it goes down. For a total of 1234.56, a rounded
            // value of 1235 gives 0.44 and a rounded value of 1234 gives -0.56. The text returned
            // by roundOffConvert must parse as a double or this line throws.
            RoundOffAmount = Double.valueOf(utils.roundOffConvert(grandTotal)) - grandTotal;
            ApiInterface apiInterface = RetrofitClient.getApiEndPoint();

            // An empty or non-numeric sales channel id is sent as 0 instead of failing the upload;
            // "12" becomes 12 and "A1" becomes 0.
            int SalesChannelIDVal = 0;
            if (SalesChannelID != null && !SalesChannelID.equalsIgnoreCase("")) {
                try {
                    SalesChannelIDVal = Integer.parseInt(SalesChannelID);
                } catch (NumberFormatException e) {
                    SalesChannelIDVal = 0;
                }
            }

            // The callback below is an anonymous class, and Java only lets it read locals that are
            // final or effectively final. Most of the originals are reassigned by the parsing
            // above, so each one is copied once into a final-prefixed local that never changes.
            // The request arguments use the same copies, so the request and the callback see
            // identical values. The callback reads the invoice type, both POnP lists and the
            // vendor and customer party ids, and removing any of those copies stops the class from
            // compiling.
            String finalInvoiceType = InvoiceType;
            String finalGeoLocationDesc = GeoLocationDesc;
            double finalGeoLocationLat = GeoLocationLat;
            int finalTransportModeId = TransportModeId;
            ArrayList<POnPSchemeTrans> finalAppliedPonPList = appliedPonPList;
            ArrayList<POnPSchemeTrans> finalPendingPonPList = pendingPonPList;
            int finalVendorPartyLocationId = VendorPartyLocationId;
            int finalVendorPartyId = VendorPartyId;
            double finalGeoLocationLng = GeoLocationLng;
            double finalTCSRate = TCSRate;
            double finalTCSAmount = TCSAmount;
            double finalRoundOffAmount = RoundOffAmount;
            String finalSalesChannelName = SalesChannelName;
            int finalSalesChannelIDVal = SalesChannelIDVal;
            String finalProvisionalInvoiceNo = ProvisionalInvoiceNo;
            String finalBeatID = BeatID;
            String finalEPaymentDate = EPaymentDate;
            String finalChequeDate = ChequeDate;
            double finalEPaymentReceivedAmount = EPaymentReceivedAmount;
            String finalEPaymentReferenceNo = EPaymentReferenceNo;
            double finalChequeReceivedAmount = ChequeReceivedAmount;
            double finalCashReceivedAmount = CashReceivedAmount;
            double finalDebitReceivedAmount = DebitReceivedAmount;
            String finalCustomerBankName = CustomerBankName;
            String finalEPaymentCustomerBankName = EPaymentCustomerBankName;
            String finalChequeNo = ChequeNo;
            String finalVendorGSTN = VendorGSTN;
            String finalInvoiceTypeId = InvoiceTypeId;
            String finalYearKey = YearKey;
            String finalPaymentModeId = PaymentModeId;
            String finalSalesOrderRefNo = SalesOrderRefNo;
            double finalTotalAmount = TotalAmount;
            double finalSubTotalAmount = SubTotalAmount;
            double finalDiscountAmount = DiscountAmount;
            String finalCustomerLocationGSTN = CustomerLocationGSTN;

            int finalCustomerPartyId = CustomerPartyId;

            int finalSalesExecutiveId = SalesExecutiveId;
            int finalCustomerPartyLocationId = CustomerPartyLocationId;

            String finalPendingOnPSchemeJson = pendingOnPSchemeJson;
            String finalAppliedOnPSchemejson = appliedOnPSchemejson;
            String finalProductsJson = productsJson;
            String finalInvoiceDate = InvoiceDate;
            // The arguments are positional and must line up one for one with
            // ApiInterface.createInvoice. The compiler catches a swap only when the types differ,
            // and many neighbouring arguments are all String or all double. The customer location
            // id is passed twice, the sales executive id is sent as text, and the literal values
            // are sent as they stand. SubTotal, Total, Discount and RoundOff go through "%.2f", so
            // 1234.567 is sent as 1234.57, while TaxableAmount is sent unrounded. The client tag
            // joins two resource strings with an underscore.
            Call<CreateInvoicePojo> call = apiInterface.createInvoice(enterpriseCode, auth, session, "", "", taxJson, finalProductsJson, chargesJson, 0, WBTea.res.getString(R.string.lbl_code_sales_invoice_type), 1, finalVendorPartyId, finalVendorPartyLocationId, finalCustomerPartyId, String.valueOf(finalSalesExecutiveId), finalCustomerPartyLocationId, finalCustomerPartyLocationId, finalCustomerLocationGSTN, finalVendorGSTN, "", finalInvoiceTypeId, finalYearKey, "", finalInvoiceDate, "", "", "", Double.parseDouble(String.format("%.2f", finalSubTotalAmount)), Double.parseDouble(String.format("%.2f", finalTotalAmount)), TaxableAmount, Double.parseDouble(String.format("%.2f", finalDiscountAmount)), Double.parseDouble(String.format("%.2f", finalRoundOffAmount)), "", "", finalTransportModeId, "", "", "false", "true", finalGeoLocationLat, finalGeoLocationLng, finalGeoLocationDesc, finalSalesOrderRefNo, 4, finalPendingOnPSchemeJson, finalAppliedOnPSchemejson, finalPaymentModeId, finalDebitReceivedAmount, finalCashReceivedAmount, finalChequeReceivedAmount, finalChequeNo, finalChequeDate, finalCustomerBankName, finalEPaymentCustomerBankName, finalEPaymentReferenceNo, finalEPaymentDate, finalEPaymentReceivedAmount, WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version), finalBeatID, finalTCSRate, finalTCSAmount, finalProvisionalInvoiceNo, finalSalesChannelIDVal, finalSalesChannelName, "", keyfield);

            // The request runs asynchronously, so this method returns before either callback
            // fires. All local changes, including marking the invoice submitted, happen only
            // inside the callbacks below; until then the master row is unchanged.
            call.enqueue(new Callback<CreateInvoicePojo>() {
                @Override
                public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                    try {

                        int retryCount = 0;
                        // Every failure path below follows one pattern: read RetryCount with the
                        // stored local id, add one and write it back. If the master row is missing
                        // or its RetryCount is null, the value written is 0, not 1; a stored 3
                        // becomes 4. The invoice keeps its local id and stays unsubmitted.
                        if (response.body() == null) {
                            retryCount = 0;
                            // The id comes from the captured master row untrimmed, so the filter
                            // matches the stored value exactly even though the local InvoiceId
                            // variable was trimmed.
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            return;
                        }

                        // A body without a Message is handled like a missing body: one more retry,
                        // nothing renamed.
                        if (response.body().getMessage() == null) {
                            retryCount = 0;
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            return;
                        }

                        if (response.body().getMessage().getResponseCode() == 1) {
                            // Even on success the retry count is raised by one and saved together
                            // with the rename and the submitted flag.
                            retryCount = 0;
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            String InvoiceNumber = "", InvoiceEntryNumber = "";

                            // A missing or blank entry number or invoice number from the server
                            // stays as empty text, and that text is what gets written below.
                            if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                InvoiceEntryNumber = response.body().getInvoiceEntryNumber().trim();
                                Logg.e("INVOICE_ENTRY_NUMBER", "==>" + InvoiceEntryNumber);
                            }

                            if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                InvoiceNumber = response.body().getInvoiceNumber().trim();
                                Logg.e("INVOICE_NUMBER", "==>" + InvoiceNumber);
                            }

                            //InvoiceMaster
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{InvoiceEntryNumber, InvoiceNumber, "true", String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceMaster

                            //SalesInvoiceTrans
                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //SalesInvoiceTrans

                            //InvoiceProductBatchTrans
                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                            //InvoiceProductBatchTrans

                            //InvoiceProductDiscountTrans
                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductDiscountTrans

                            //InvoiceProductSchemeTrans
                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductSchemeTrans

                            //InvoiceProductTaxTrans
                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductTaxTrans

                            //InvoiceTaxTrans
                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceTaxTrans

                            //PendingConsumptionDetailsOfPartyTrans
                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //PendingConsumptionDetailsOfPartyTrans

                            //ConsumptionDetailsOfPartyTrans
                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //ConsumptionDetailsOfPartyTrans

                            if (finalAppliedPonPList != null && finalAppliedPonPList.size() > 0) {
                                // Any applied POnP scheme clears every pending consumption row for
                                // this vendor and customer pair, not only the rows tied to this
                                // invoice. The pending entries are copied over only when nothing
                                // was applied, so the two branches never both run for one
                                // response.
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", "PartyID =? AND CustomerPartyId =? ", new String[]{String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId)});

                            } else if (finalPendingPonPList != null && finalPendingPonPList.size() > 0) {
                                for (int i = 0; i < finalPendingPonPList.size(); i++) {
                                    // Each copied row gets a fresh random UUID as its Id. Handling
                                    // the same success response twice therefore inserts the
                                    // entries twice instead of overwriting them.
                                    String uuid = UUID.randomUUID().toString();
                                    Integer ConsumptionCounter = finalPendingPonPList.get(i).getConsumptionCounter() != null ? finalPendingPonPList.get(i).getConsumptionCounter() : 0;
                                    String SchemeId = finalPendingPonPList.get(i).getSchemeId() != null ? finalPendingPonPList.get(i).getSchemeId() : "";
                                    Integer SchemeNo = finalPendingPonPList.get(i).getSchemeNo() != null ? finalPendingPonPList.get(i).getSchemeNo() : 0;
                                    Double ConsumedQuantity = finalPendingPonPList.get(i).getConsumedQuantity() != null ? finalPendingPonPList.get(i).getConsumedQuantity() : 0.00;
                                    Double AppliedQuantity = finalPendingPonPList.get(i).getAppliedQuantity() != null ? finalPendingPonPList.get(i).getAppliedQuantity() : 0.00;
                                    Integer ConsumedUnit = finalPendingPonPList.get(i).getConsumedUnit() != null ? finalPendingPonPList.get(i).getConsumedUnit() : 0;
                                    // InvoiceId here is the server entry number, matching the id
                                    // the other tables were just renamed to. Null fields of a
                                    // pending entry fall back to 0 or empty text and are stored as
                                    // text.
                                    WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty", new String[]{"Id", "InvoiceId", "ConsumptionCounter", "SchemeId", "SchemeNo", "PartyID", "CustomerPartyId", "ConsumedQuantity", "AppliedQuantity", "ConsumedUnit"}, new String[]{uuid, InvoiceEntryNumber, String.valueOf(ConsumptionCounter), SchemeId, String.valueOf(SchemeNo), String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId), String.valueOf(ConsumedQuantity), String.valueOf(AppliedQuantity), String.valueOf(ConsumedUnit)});
                                }
                            }

                            //InvoicePaymentMaster
                            retryCount = 0;
                            // The payment master's RetryCount has to be read with the old local id
                            // before the update below renames that row. After the rename this
                            // query would match nothing and the count would restart at 0.
                            String sql2 = "SELECT RetryCount FROM InvoicePaymentMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataInvoicePaymentMaster = WBTea.mDBAdapter.read(sql2);
                            if (dataInvoicePaymentMaster != null && dataInvoicePaymentMaster.getmRow().size() > 0) {
                                if (dataInvoicePaymentMaster.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataInvoicePaymentMaster.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }
                            // The payment master is renamed to the server entry number and marked
                            // submitted in the same update, with its own retry count raised as for
                            // InvoiceMaster.
                            WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"InvoiceId", "IsSubmit", "RetryCount"}, new String[]{InvoiceEntryNumber, "true", String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoicePaymentMaster

                            //InvoicePaymentTrans
                            WBTea.mDBAdapter.update("InvoicePaymentTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoicePaymentTrans

                            //InvoicePaymentMaster EntryNo Receipt No Update On Sync
                            String sql3 = "SELECT * FROM InvoicePaymentMaster WHERE InvoiceId ='" + sqlText(InvoiceEntryNumber) + "'";
                            DataHolder dataInvoicePaymentMasterHolder = WBTea.mDBAdapter.read(sql3);
                            if (dataInvoicePaymentMasterHolder != null && dataInvoicePaymentMasterHolder.getmRow() != null && dataInvoicePaymentMasterHolder.getmRow().size() > 0) {
                                if (response.body().getPaymentEntries() != null && response.body().getPaymentEntries().size() > 0) {
                                    for (int i = 0; i < response.body().getPaymentEntries().size(); i++) {
                                        if (response.body().getPaymentEntries().get(i).getEntryNo() != null && !response.body().getPaymentEntries().get(i).getEntryNo().equalsIgnoreCase("")) {
                                            if (response.body().getPaymentEntries().get(i).getModeOfPayment() != null && !response.body().getPaymentEntries().get(i).getModeOfPayment().equalsIgnoreCase("")) {
                                                //EntryNo,ModeOfPayment
                                                for (int j = 0; j < dataInvoicePaymentMasterHolder.getmRow().size(); j++) {
                                                    if (dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId") != null && !String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim().equalsIgnoreCase("")) {
                                                        if (String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim().equalsIgnoreCase(response.body().getPaymentEntries().get(i).getModeOfPayment())) {
                                                            // For each server payment entry, the first local
                                                            // payment row whose PaymentModeId equals the
                                                            // server's ModeOfPayment, ignoring case, gets that
                                                            // entry's EntryNo and ReceiptNo. The break stops the
                                                            // search there, so one server entry never fills two
                                                            // rows. The filter repeats the row's current
                                                            // EntryNo, so only that one row changes when several
                                                            // rows share a mode. Example: local rows for cash
                                                            // and cheque and server entries for cheque then
                                                            // cash; each entry finds its own row by mode,
                                                            // whatever the order.
                                                            WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"EntryNo", "ReceiptNo"}, new String[]{response.body().getPaymentEntries().get(i).getEntryNo().trim(), response.body().getPaymentEntries().get(i).getReceiptNo().trim()}, "InvoiceId=? AND EntryNo=? AND PaymentModeId=? ", new String[]{InvoiceEntryNumber, dataInvoicePaymentMasterHolder.getmRow().get(j).get("EntryNo"), String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim()});
                                                            break;
                                                        }
                                                    }
                                                }
                                                //EntryNo,ModeOfPayment
                                            }
                                        }
                                    }
                                }
                            }
                            //InvoicePaymentMaster EntryNo Receipt No Update On Sync

                            if (callback != null)
                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                            return;
                        }
                        // Response code -5 takes the same path as 1. The invoice and all its child
                        // rows are renumbered to the server entry number, marked submitted, and
                        // the UI callback is told. A change to either branch has to be made in the
                        // other as well.
                        if (response.body().getMessage().getResponseCode() == -5) {
                            retryCount = 0;
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            String InvoiceNumber = "", InvoiceEntryNumber = "";

                            if (response.body().getInvoiceEntryNumber() != null && !response.body().getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                                InvoiceEntryNumber = response.body().getInvoiceEntryNumber().trim();
                                Logg.e("INVOICE_ENTRY_NUMBER", "==>" + InvoiceEntryNumber);
                            }

                            if (response.body().getInvoiceNumber() != null && !response.body().getInvoiceNumber().trim().equalsIgnoreCase("")) {
                                InvoiceNumber = response.body().getInvoiceNumber().trim();
                                Logg.e("INVOICE_NUMBER", "==>" + InvoiceNumber);
                            }

                            //InvoiceMaster
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{InvoiceEntryNumber, InvoiceNumber, "true", String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceMaster

                            //SalesInvoiceTrans
                            WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //SalesInvoiceTrans

                            //InvoiceProductBatchTrans
                            WBTea.mDBAdapter.update("InvoiceProductBatchTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                            //InvoiceProductBatchTrans

                            //InvoiceProductDiscountTrans
                            WBTea.mDBAdapter.update("InvoiceProductDiscountTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductDiscountTrans

                            //InvoiceProductSchemeTrans
                            WBTea.mDBAdapter.update("InvoiceProductSchemeTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductSchemeTrans

                            //InvoiceProductTaxTrans
                            WBTea.mDBAdapter.update("InvoiceProductTaxTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceProductTaxTrans

                            //InvoiceTaxTrans
                            WBTea.mDBAdapter.update("InvoiceTaxTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoiceTaxTrans

                            //PendingConsumptionDetailsOfPartyTrans
                            WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //PendingConsumptionDetailsOfPartyTrans

                            //ConsumptionDetailsOfPartyTrans
                            WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //ConsumptionDetailsOfPartyTrans

                            if (finalAppliedPonPList != null && finalAppliedPonPList.size() > 0) {
                                // Same rule as in the code 1 branch: an applied scheme clears all
                                // pending consumption rows for the vendor and customer pair;
                                // otherwise the pending entries are copied in.
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", "PartyID =? AND CustomerPartyId =? ", new String[]{String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId)});
                            } else if (finalPendingPonPList != null && finalPendingPonPList.size() > 0) {
                                for (int i = 0; i < finalPendingPonPList.size(); i++) {
                                    String uuid = UUID.randomUUID().toString();
                                    Integer ConsumptionCounter = finalPendingPonPList.get(i).getConsumptionCounter() != null ? finalPendingPonPList.get(i).getConsumptionCounter() : 0;
                                    String SchemeId = finalPendingPonPList.get(i).getSchemeId() != null ? finalPendingPonPList.get(i).getSchemeId() : "";
                                    Integer SchemeNo = finalPendingPonPList.get(i).getSchemeNo() != null ? finalPendingPonPList.get(i).getSchemeNo() : 0;
                                    Double ConsumedQuantity = finalPendingPonPList.get(i).getConsumedQuantity() != null ? finalPendingPonPList.get(i).getConsumedQuantity() : 0.00;
                                    Double AppliedQuantity = finalPendingPonPList.get(i).getAppliedQuantity() != null ? finalPendingPonPList.get(i).getAppliedQuantity() : 0.00;
                                    Integer ConsumedUnit = finalPendingPonPList.get(i).getConsumedUnit() != null ? finalPendingPonPList.get(i).getConsumedUnit() : 0;

                                    WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty", new String[]{"Id", "InvoiceId", "ConsumptionCounter", "SchemeId", "SchemeNo", "PartyID", "CustomerPartyId", "ConsumedQuantity", "AppliedQuantity", "ConsumedUnit"}, new String[]{uuid, InvoiceEntryNumber, String.valueOf(ConsumptionCounter), SchemeId, String.valueOf(SchemeNo), String.valueOf(finalVendorPartyId), String.valueOf(finalCustomerPartyId), String.valueOf(ConsumedQuantity), String.valueOf(AppliedQuantity), String.valueOf(ConsumedUnit)});
                                }
                            }

                            //InvoicePaymentMaster
                            retryCount = 0;
                            // As in the code 1 branch, this must read with the old local id before
                            // the rename below.
                            String sql2 = "SELECT RetryCount FROM InvoicePaymentMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataInvoicePaymentMaster = WBTea.mDBAdapter.read(sql2);
                            if (dataInvoicePaymentMaster != null && dataInvoicePaymentMaster.getmRow().size() > 0) {
                                if (dataInvoicePaymentMaster.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataInvoicePaymentMaster.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }
                            WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"InvoiceId", "IsSubmit", "RetryCount"}, new String[]{InvoiceEntryNumber, "true", String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoicePaymentMaster

                            //InvoicePaymentTrans
                            WBTea.mDBAdapter.update("InvoicePaymentTrans", new String[]{"InvoiceId"}, new String[]{InvoiceEntryNumber}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            //InvoicePaymentTrans

                            //InvoicePaymentMaster EntryNo Receipt No Update On Sync
                            String sql3 = "SELECT * FROM InvoicePaymentMaster WHERE InvoiceId ='" + sqlText(InvoiceEntryNumber) + "'";
                            // As in the code 1 branch, this runs after the rename and so filters
                            // on the server entry number.
                            DataHolder dataInvoicePaymentMasterHolder = WBTea.mDBAdapter.read(sql3);
                            if (dataInvoicePaymentMasterHolder != null && dataInvoicePaymentMasterHolder.getmRow() != null && dataInvoicePaymentMasterHolder.getmRow().size() > 0) {
                                if (response.body().getPaymentEntries() != null && response.body().getPaymentEntries().size() > 0) {
                                    for (int i = 0; i < response.body().getPaymentEntries().size(); i++) {
                                        if (response.body().getPaymentEntries().get(i).getEntryNo() != null && !response.body().getPaymentEntries().get(i).getEntryNo().equalsIgnoreCase("")) {
                                            if (response.body().getPaymentEntries().get(i).getModeOfPayment() != null && !response.body().getPaymentEntries().get(i).getModeOfPayment().equalsIgnoreCase("")) {
                                                //EntryNo,ModeOfPayment
                                                for (int j = 0; j < dataInvoicePaymentMasterHolder.getmRow().size(); j++) {
                                                    if (dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId") != null && !String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim().equalsIgnoreCase("")) {
                                                        if (String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim().equalsIgnoreCase(response.body().getPaymentEntries().get(i).getModeOfPayment())) {
                                                            WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"EntryNo", "ReceiptNo"}, new String[]{response.body().getPaymentEntries().get(i).getEntryNo().trim(), response.body().getPaymentEntries().get(i).getReceiptNo().trim()}, "InvoiceId=? AND EntryNo=? AND PaymentModeId=? ", new String[]{InvoiceEntryNumber, dataInvoicePaymentMasterHolder.getmRow().get(j).get("EntryNo"), String.valueOf(dataInvoicePaymentMasterHolder.getmRow().get(j).get("PaymentModeId")).trim()});
                                                            break;
                                                        }
                                                    }
                                                }
                                                //EntryNo,ModeOfPayment
                                            }
                                        }
                                    }
                                }
                            }
                            //InvoicePaymentMaster EntryNo Receipt No Update On Sync

                            if (callback != null)
                                callback.updateUI("InvoiceMaster", finalInvoiceType, "");
                            return;
                        } else if (response.body().getMessage().getResponseCode() == -6) {
                            retryCount = 0;
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});

                            // Reset the retry count of other pending invoices that use the same applied schemes
                            if (finalAppliedPonPList != null && finalAppliedPonPList.size() > 0) {
                                for (int i = 0; i < finalAppliedPonPList.size(); i++) {
                                    // An applied entry is used only when its scheme id is
                                    // non-blank and its scheme number, party and customer party
                                    // are all present, since each of them goes into the filter
                                    // below.
                                    if (finalAppliedPonPList.get(i).getSchemeId() != null && !finalAppliedPonPList.get(i).getSchemeId().trim().equalsIgnoreCase("") && finalAppliedPonPList.get(i).getSchemeNo() != null && finalAppliedPonPList.get(i).getPartyId() != null && finalAppliedPonPList.get(i).getCustomerPartyId() != null) {
                                        // The list of open invoices does not depend on the applied
                                        // entry, so this same query runs once per applied scheme.
                                        // Only sales invoices that are unsubmitted, not deleted
                                        // and still valid are considered.
                                        String sql1 = "SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND IsDelete ='false' AND IsValid ='true' ";
                                        DataHolder dataHolder = WBTea.mDBAdapter.read(sql1);
                                        if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                            for (int k = 0; k < dataHolder.getmRow().size(); k++) {
                                                if (dataHolder.getmRow().get(k).get("InvoiceId") != null && !dataHolder.getmRow().get(k).get("InvoiceId").equalsIgnoreCase("")) {
                                                    // A match needs the same invoice id, scheme id,
                                                    // scheme number, party and customer party. If any
                                                    // one differs, that invoice's retry count is left
                                                    // alone.
                                                    String sql2 = "SELECT * FROM PendingConsumptionDetailsOfParty WHERE InvoiceId ='" + sqlText(dataHolder.getmRow().get(k).get("InvoiceId")) + "' AND SchemeId ='" + sqlText(finalAppliedPonPList.get(i).getSchemeId().trim()) + "' AND SchemeNo ='" + finalAppliedPonPList.get(i).getSchemeNo() + "' AND PartyID ='" + finalAppliedPonPList.get(i).getPartyId() + "' AND CustomerPartyId ='" + finalAppliedPonPList.get(i).getCustomerPartyId() + "'";
                                                    DataHolder dataHolder2 = WBTea.mDBAdapter.read(sql2);
                                                    if (dataHolder2 != null && dataHolder2.getmRow() != null && dataHolder2.getmRow().size() > 0) {
                                                        // Only RetryCount changes for the matching invoice.
                                                        // It stays unsubmitted, and its id and other columns
                                                        // are untouched.
                                                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(0)}, "InvoiceId=?", new String[]{dataHolder.getmRow().get(k).get("InvoiceId")});
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any response code other than 1, -5 and -6 is treated like a missing
                            // body: one more retry, and nothing is renamed.
                            retryCount = 0;
                            String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                            DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                            if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                                if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                            }

                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                            return;
                        }
                    } catch (Exception ex) {
                        // Any exception while handling the response lands here and counts one
                        // retry. Examples are a RetryCount that is not a number or a body field
                        // that is missing. Updates already made before the exception stay as
                        // written.
                        ex.printStackTrace();
                        int retryCount = 0;
                        String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                        DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                        if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                            if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                                retryCount = retryCount + 1;
                            }
                        }

                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                    }

                }

                @Override
                public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                    // Network and conversion failures arrive here instead of in onResponse. Apart
                    // from one more retry, the invoice is left as it was.
                    Logg.e("FAIL", t.getMessage());
                    int retryCount = 0;
                    String sql = "SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + sqlText(dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")) + "'";
                    DataHolder dataHolderVI = WBTea.mDBAdapter.read(sql);
                    if (dataHolderVI != null && dataHolderVI.getmRow().size() > 0) {
                        if (dataHolderVI.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(dataHolderVI.getmRow().get(0).get("RetryCount"));
                            retryCount = retryCount + 1;
                        }
                    }

                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "InvoiceId=?", new String[]{dataHolderForInvoiceMaster.getmRow().get(0).get("InvoiceId")});
                }
            });
        }
    }

    /**
     * This method sends the payment receipt details data to the server
     *
     * @param paymentReceiptEntryHolder payment receipt details to be
     *                                  sent to the server
     */
    private void postPaymentReceiptToServer(final DataHolder paymentReceiptEntryHolder) {
        //check if there are any payment receipt data to be sent to the server
        if (paymentReceiptEntryHolder != null &&
                paymentReceiptEntryHolder.getmRow() != null &&
                paymentReceiptEntryHolder.getmRow().size() > 0) {

            // These request values are read once, before the asynchronous call, so the request
            // uses the session token and key that were current when it was built.
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secKey = SessionManager.getSecretKey();
            final String systemType = WBTea.res.getString(R.string.lbl_mobile);
            // Holds the local entry number. The same number is kept in finalEntryNo so the
            // callbacks can find the rows to update.
            final String entrynNo;
            // Only the first row of the holder is read. Any further rows are not sent by this
            // call.
            final ArrayList<LinkedHashMap<String, String>> mRow = paymentReceiptEntryHolder.getmRow();
            String provisionalReceiptNumber, entryNo = "", receiptNo = "", entryDate = "";
            // Blank or missing ids are sent as 0. A value that is not an integer throws
            // NumberFormatException before any request is made.
            Integer vendorPartyId = 0, customerPartyId = 0, salesExecutiveId = 0;
            String paymentModeId = "", chequeNo = "", chequeDate = "", ePaymentRef =
                    "", ePaymentDate = "", customerBankName = "", remarks = "";
            // A blank amount is sent as 0.0. A value that does not parse as a double throws before
            // any request is made.
            Double receivedAmount = 0d;

            //reading values if exists else setting them to blank
            //Provisional Receipt No
            provisionalReceiptNumber =
                    mRow.get(0).get("ProvisionalReceiptNo") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "ProvisionalReceiptNo")).trim().equalsIgnoreCase("") ?
                            String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "ProvisionalReceiptNo")).trim() : "";
            //Temporary Payment Receipt Entry Number
            entrynNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EntryNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryNo")).trim() : "";
            //Payment Receipt Entry Number
            entryNo = entrynNo;
            //Payment Receipt Date
            entryDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EntryDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryDate")).trim() : "";
            //Payment Receipt No
            receiptNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ReceiptNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceiptNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceiptNo")).trim() : "";
            //Vendor Party Id
            vendorPartyId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("VendorPartyId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "VendorPartyId")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "VendorPartyId")).trim()) : 0;
            //Customer Party Id
            customerPartyId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("CustomerPartyId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerPartyId")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerPartyId")).trim()) : 0;
            //Sales Executive Id
            salesExecutiveId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("SalesExecutiveID") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "SalesExecutiveID")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "SalesExecutiveID")).trim()) : 0;
            //Payment Mode Id
            paymentModeId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("PaymentModeId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "PaymentModeId")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "PaymentModeId")).trim() : "";
            //Cheque No
            chequeNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ChequeNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeNo")).trim() : "";
            //Cheque Date
            chequeDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ChequeDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeDate")).trim() : "";
            //E Payment Reference No
            ePaymentRef =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EPaymentReferenceNo") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "EPaymentReferenceNo")).trim().equalsIgnoreCase("") ?
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentReferenceNo")).trim() : "";
            //E Payment Date
            ePaymentDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EPaymentDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentDate")).trim() : "";
            //Customer Bank Name
            customerBankName =
                    paymentReceiptEntryHolder.getmRow().get(0).get("CustomerBankName") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "CustomerBankName")).trim().equalsIgnoreCase("") ?
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerBankName")).trim() : "";
            //Remarks
            remarks =
                    paymentReceiptEntryHolder.getmRow().get(0).get("Remarks") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "Remarks")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "Remarks")).trim() : "";
            //Amount Received
            receivedAmount =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ReceivedAmount") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceivedAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceivedAmount")).trim()) : 0d;

            // Invoice rows are tied to the receipt through ReceiptEntryNo. Single quotes are
            // doubled so the entry number stays inside the SQL string literal.
            DataHolder paymentReceiptTransDataHolder = null;
            paymentReceiptTransDataHolder = WBTea.mDBAdapter.read(
                    "SELECT * FROM InvoicePaymentTrans WHERE ReceiptEntryNo ='" +
                            entrynNo.replace("'", "''") + "'");

            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            // Stays empty unless at least one InvoicePaymentTrans row exists for this entry.
            String invoiceNumbers = "";
            if (paymentReceiptTransDataHolder != null &&
                    paymentReceiptTransDataHolder.getmRow() != null &&
                    paymentReceiptTransDataHolder.getmRow().size() > 0) {
                //iterating over each entry to convert into JSON format
                for (int counter = 0; counter < paymentReceiptTransDataHolder.getmRow().size();
                     counter++) {
                    //checking if exists or not
                    JSONObject innerObj = new JSONObject();
                    // A value in this row that fails to parse as a double jumps to the catch
                    // before array.put, so that invoice is left out of the request while later
                    // rows are still added.
                    try {
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "InvoiceId") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "InvoiceId")).trim().equalsIgnoreCase("")) {
                            // The local InvoiceId column is sent under the key InvoiceEntryNumber.
                            innerObj.put("InvoiceEntryNumber", String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "InvoiceId")).trim());
                        } else {
                            // Blank values are sent as "" or 0.0 rather than left out, so each
                            // invoice object always carries all three keys.
                            innerObj.put("InvoiceEntryNumber", "");
                        }
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "OutstandingAmount") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "OutstandingAmount")).trim().equalsIgnoreCase("")) {
                            innerObj.put("OutstandingAmount", Double.parseDouble(String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "OutstandingAmount")).trim()));
                        } else {
                            innerObj.put("OutstandingAmount", 0d);
                        }
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "ReceivedAmount") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "ReceivedAmount")).trim().equalsIgnoreCase("")) {
                            // The stored ReceivedAmount of each invoice row is sent under the key
                            // PaidAmount.
                            innerObj.put("PaidAmount", Double.parseDouble(String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "ReceivedAmount")).trim()));
                        } else {
                            innerObj.put("PaidAmount", 0d);
                        }
                        array.put(innerObj);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // This put runs on every pass and replaces the same key with the same
                        // growing array, so after the last row obj holds every invoice that
                        // parsed, e.g.
                        // {"InvoiceNumbers":[{"InvoiceEntryNumber":"7","OutstandingAmount":500.0,"PaidAmount":200.0}]}.
                        obj.put("InvoiceNumbers", array);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Reassigned on each pass; only the value after the last row is sent. With no
                    // transaction rows it stays "" and the request carries an empty string, not an
                    // empty array.
                    invoiceNumbers = obj.toString();
                }
            }

            //call the API to send the payment receipt data to the server
            final String finalEntryNo = entryNo;
            // The amount goes as String.valueOf(Double), so a stored "1500" is sent as "1500.0".
            // The literal 1 and the empty strings are sent the same way on every call.
            Call<SavePaymentReceiptEntryPojo> call = RetrofitClient.getApiEndPoint()
                    .savePaymentReceipt(enterpriseCode, token, secKey, 1, "", entryDate,
                            vendorPartyId,
                            customerPartyId, salesExecutiveId, paymentModeId, chequeNo, chequeDate,
                            ePaymentRef, ePaymentDate, customerBankName, String.valueOf(receivedAmount),
                            remarks, "", "", invoiceNumbers, provisionalReceiptNumber, WBTea.res.getString(R.string.lbl_offline_android), WBTea.res.getString(R.string.lbl_mobile));

            // The call is asynchronous. This method returns before any outcome is written, so the
            // database updates below happen later, in the callback.
            call.enqueue(new Callback<SavePaymentReceiptEntryPojo>() {
                @Override
                public void onResponse(final Call<SavePaymentReceiptEntryPojo> call,
                                       final Response<SavePaymentReceiptEntryPojo> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Codes 1 and -5 are handled the same way: the row takes the
                                // server's numbers and is marked submitted. Any other code only
                                // raises RetryCount.
                                if (response.body().getMessage().getResponseCode() == 1) {

                                    try {
                                        // The count also goes up on a successful save. It stays 0
                                        // if the master row is missing or its RetryCount is null,
                                        // e.g. a stored "2" is written back as "3", but a null is
                                        // written as "0".
                                        int retryCount = 0;
                                        // The same quote doubling as the transaction query keeps
                                        // the entry number inside the literal.
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }

                                        // Shadows the outer entryNo. This one holds the number
                                        // returned by the server, while finalEntryNo still holds
                                        // the local number used to find the rows.
                                        String entryNo = "";
                                        if (response.body().getEntryNo()
                                                != null && !response.body()
                                                .getEntryNo().trim().equalsIgnoreCase("")) {
                                            entryNo = response.body().getEntryNo().trim();
                                            Logg.e("ENTRY_NO", "==>" + entryNo);
                                        }
                                        String receiptNo = "";
                                        if (response.body().getReceiptNo() !=
                                                null && !response.body()
                                                .getReceiptNo().trim().equalsIgnoreCase("")) {
                                            receiptNo = response.body().getReceiptNo().trim();
                                            Logg.e("RECEIPT_NO", "==>" + receiptNo);
                                        }

                                        // The where clause uses the local entry number because
                                        // this same update overwrites EntryNo with the server's
                                        // number. After this, the row can only be found by the new
                                        // number.
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                new String[]{entryNo, receiptNo, "true", String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});

                                        // Moves the invoice links from the local entry number to
                                        // the server's, so they stay matched to the master row
                                        // renamed just above. If the response had no entry number,
                                        // both tables get an empty EntryNo and ReceiptEntryNo.
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentTrans",
                                                new String[]{"ReceiptEntryNo"}, new String[]{entryNo},
                                                "ReceiptEntryNo=?", new String[]{finalEntryNo});

                                        // The UI is refreshed only after both updates have
                                        // finished without an exception.
                                        if (callback != null) {
                                            callback.updateUI("InvoicePaymentMaster", "", "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // If the master update above already renamed the row, this
                                        // lookup and update by the old entry number match nothing,
                                        // so no retry count is written. IsSubmit is not set here,
                                        // so an entry whose master update never ran stays
                                        // unsubmitted.
                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"RetryCount"},
                                                new String[]{String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});
                                    }
                                } else if (response.body().getMessage().getResponseCode() == -5) {
                                    try {
                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }

                                        // Same handling as code 1: take the server's entry and
                                        // receipt numbers, mark the row submitted, and raise
                                        // RetryCount.
                                        String entryNo = "";
                                        if (response.body().getEntryNo()
                                                != null && !response.body()
                                                .getEntryNo().trim().equalsIgnoreCase("")) {
                                            entryNo = response.body().getEntryNo().trim();
                                            Logg.e("ENTRY_NO", "==>" + entryNo);
                                        }
                                        String receiptNo = "";
                                        if (response.body().getReceiptNo() !=
                                                null && !response.body()
                                                .getReceiptNo().trim().equalsIgnoreCase("")) {
                                            receiptNo = response.body().getReceiptNo().trim();
                                            Logg.e("RECEIPT_NO", "==>" + receiptNo);
                                        }

                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                new String[]{entryNo, receiptNo, "true", String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});

                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentTrans",
                                                new String[]{"ReceiptEntryNo"}, new String[]{entryNo},
                                                "ReceiptEntryNo=?", new String[]{finalEntryNo});

                                        if (callback != null) {
                                            callback.updateUI("InvoicePaymentMaster", "", "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"RetryCount"},
                                                new String[]{String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});
                                    }
                                } else {
                                    // An unrecognised response code leaves IsSubmit unchanged, so
                                    // the entry stays pending and only its retry count grows.
                                    int retryCount = 0;
                                    DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                    if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                        if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                            retryCount = retryCount + 1;

                                        }
                                    }
                                    WBTea.mDBAdapter.update(
                                            "InvoicePaymentMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(retryCount)},
                                            "EntryNo=?",
                                            new String[]{finalEntryNo});
                                }
                            } else {
                                // A response body with no message is treated as a failed attempt.
                                int retryCount = 0;
                                DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                    if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                        retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                        retryCount = retryCount + 1;

                                    }
                                }
                                WBTea.mDBAdapter.update(
                                        "InvoicePaymentMaster",
                                        new String[]{"RetryCount"},
                                        new String[]{String.valueOf(retryCount)},
                                        "EntryNo=?",
                                        new String[]{finalEntryNo});
                            }
                        } else {
                            // Retrofit gives a null body for non-2xx responses, so HTTP errors
                            // only raise the retry count.
                            int retryCount = 0;
                            DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                            if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;

                                }
                            }
                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentMaster",
                                    new String[]{"RetryCount"},
                                    new String[]{String.valueOf(retryCount)},
                                    "EntryNo=?",
                                    new String[]{finalEntryNo});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        int retryCount = 0;
                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                retryCount = retryCount + 1;

                            }
                        }
                        WBTea.mDBAdapter.update(
                                "InvoicePaymentMaster",
                                new String[]{"RetryCount"},
                                new String[]{String.valueOf(retryCount)},
                                "EntryNo=?",
                                new String[]{finalEntryNo});
                    }
                }

                @Override
                public void onFailure(Call<SavePaymentReceiptEntryPojo> call, Throwable t) {
                    // Transport or conversion failures leave the entry unsubmitted and raise its
                    // retry count.
                    Logg.e("VAN LOAD FAIL", t.getMessage());

                    int retryCount = 0;
                    DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                    if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                        if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                            retryCount = retryCount + 1;
                        }
                    }
                    WBTea.mDBAdapter.update(
                            "InvoicePaymentMaster",
                            new String[]{"RetryCount"},
                            new String[]{String.valueOf(retryCount)},
                            "EntryNo=?",
                            new String[]{finalEntryNo});
                }
            });
        }
    }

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
