/*
 * Read-only report row filled by Gson; with no setters, every value comes from the JSON key named
 * on its field and stays null if that key is missing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document row of the stock ledger report ("dt1" list of the stock ledger response).
 */
public class DtStockLedger {

    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("DocType")
    @Expose
    private String docType;
    @SerializedName("DocNo")
    @Expose
    private String docNo;
    @SerializedName("DocDate")
    @Expose
    private String docDate;
    /**
     * Quantities are boxed Doubles, so a missing InQty, OutQty or ClosingQty reads as null rather
     * than 0.
     */
    @SerializedName("InQty")
    @Expose
    private Double inQty;
    @SerializedName("OutQty")
    @Expose
    private Double outQty;
    /**
     * Taken as sent; the class does not derive it from the in and out quantities.
     */
    @SerializedName("ClosingQty")
    @Expose
    private Double closingQty;

    public String getParticulars() {
        return particulars;
    }

    public String getDocType() {
        return docType;
    }

    public String getDocNo() {
        return docNo;
    }

    public String getDocDate() {
        return docDate;
    }

    public Double getInQty() {
        return inQty;
    }

    public Double getOutQty() {
        return outQty;
    }

    public Double getClosingQty() {
        return closingQty;
    }

}
