/*
 * Describes one row of document and quantity data mapped by Gson: document id, date, type and
 * number, in and out quantities, a "clqty" value and a few code strings. Everything is plain
 * storage, so no balance or total is worked out from the quantities here.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtLedgerClosing {
    /**
     * Typed Object, so Gson gives a Double for a numeric id (42 becomes 42.0) and a String for a
     * quoted one, and casting straight to Integer throws ClassCastException.
     */
    @SerializedName("DocId")
    @Expose
    private Object docId;

    @SerializedName("DocDate")
    @Expose
    private String docDate;
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("DocType")
    @Expose
    private String docType;
    @SerializedName("DocNo")
    @Expose
    private String docNo;
    @SerializedName("InvTypeCode")
    @Expose
    private String invTypeCode;
    /**
     * InQty, OutQty and clqty are Double wrappers, so absent keys give null, and summing over
     * several rows throws NullPointerException on unboxing unless nulls are skipped.
     */
    @SerializedName("InQty")
    @Expose
    private Double inQty;
    @SerializedName("OutQty")
    @Expose
    private Double outQty;
    /**
     * Key case must match exactly: "MOVETYPE" and "UOM" are all capitals while "clqty" and
     * "entrydate" are lower case, and any other spelling leaves the field null without an error.
     */
    @SerializedName("MOVETYPE")
    @Expose
    private String mOVETYPE;
    @SerializedName("UOM")
    @Expose
    private String uOM;
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;

    @SerializedName("clqty")
    @Expose
    private Double clqty;

    @SerializedName("entrydate")
    @Expose
    private String entrydate;

    public Object getDocId() {
        return docId;
    }

    public void setDocId(Object docId) {
        this.docId = docId;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getInvTypeCode() {
        return invTypeCode;
    }

    public void setInvTypeCode(String invTypeCode) {
        this.invTypeCode = invTypeCode;
    }

    public Double getInQty() {
        return inQty;
    }

    public void setInQty(Double inQty) {
        this.inQty = inQty;
    }

    public Double getOutQty() {
        return outQty;
    }

    public void setOutQty(Double outQty) {
        this.outQty = outQty;
    }

    public String getMOVETYPE() {
        return mOVETYPE;
    }

    public void setMOVETYPE(String mOVETYPE) {
        this.mOVETYPE = mOVETYPE;
    }

    public String getUOM() {
        return uOM;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public Double getClqty() {
        return clqty;
    }

    public void setClqty(Double clqty) {
        this.clqty = clqty;
    }

    public String getEntrydate() {
        return entrydate;
    }

    public void setEntrydate(String entrydate) {
        this.entrydate = entrydate;
    }
}
