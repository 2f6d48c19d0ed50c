package com.gartetro.waghbakri.service;

import com.google.gson.Gson;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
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
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timer job that uploads one locally saved sales invoice to the server. The upload carries the
 * header, lines, taxes, batches, discounts, schemes, POnP consumption and payments. On a success
 * response every local row of the invoice moves from the local invoice id to the server entry
 * number and is marked submitted. Failure paths only raise InvoiceMaster.RetryCount.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants{
    private CallBack callback;
    /**
     * Used only to round the grand total when working out the round-off amount.
     */
    private Utils utils = new Utils();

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

                    String productMasterSQL = "SELECT * FROM SalesProductMaster WHERE ProductID ='" + salesInvoiceTrans.getProductId() + "'";
                    DataHolder productDataHolderName = WBTea.mDBAdapter.read(productMasterSQL);
                    if (productDataHolderName != null && productDataHolderName.getmRow() != null && productDataHolderName.getmRow().size() > 0) {
                        if (productDataHolderName.getmRow().get(0).get("ProductDescription") != null && !String.valueOf(productDataHolderName.getmRow().get(0).get("ProductDescription")).trim().equalsIgnoreCase("")) {
                            salesInvoiceTrans.setProductName(String.valueOf(productDataHolderName.getmRow().get(0).get("ProductDescription")).trim());
                        } else {
                            salesInvoiceTrans.setProductName("");
                        }
                    }

                    // A missing ProductID becomes 0, and the batch query below then looks for
                    // batches of product 0.
                    if (productDataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(productDataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        salesInvoiceTrans.setProductId(Integer.parseInt(String.valueOf(productDataHolder.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        salesInvoiceTrans.setProductId(0);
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
                                if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                    CashReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                }
                            }

                        }

                        if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                            if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_cheque))) {
                                if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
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

                                    if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                        EPaymentReceivedAmount = Double.parseDouble(String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim());
                                    }

                                } else if (PaymentModeName != null && !PaymentModeName.equalsIgnoreCase("")) {
                                    if (PaymentModeName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_debit))) {
                                        if (String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim() != null && !String.valueOf(invoicePaymentTransDataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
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

}
