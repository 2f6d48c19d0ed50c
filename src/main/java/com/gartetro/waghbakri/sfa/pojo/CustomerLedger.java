/*
 * Serializable row of a ledger statement read from JSON: a date, particulars, a document type and
 * number, debit and credit as text, a serial number and an entry date. Two extra fields,
 * closingBalance and displayClosingBalance, carry no Gson annotations and start as 0d and "", so
 * values computed by a caller can be stored next to each row.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerLedger implements Serializable {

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
    /**
     * Debit and Credit are strings, so any running total must parse them. An empty or non-numeric
     * value makes Double.parseDouble throw.
     */
    @SerializedName("Debit")
    @Expose
    private String debit;
    @SerializedName("Credit")
    @Expose
    private String credit;
    /**
     * JSON keys are case-sensitive, so only the lowercase "srno" fills this field, unlike the
     * capitalised keys around it.
     */
    @SerializedName("srno")
    @Expose
    private Integer srno;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    private Double closingBalance = 0d;
    private String displayClosingBalance = "";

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

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public Integer getSrno() {
        return srno;
    }

    public void setSrno(Integer srno) {
        this.srno = srno;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public Double getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(Double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getDisplayClosingBalance() {
        return displayClosingBalance;
    }

    public void setDisplayClosingBalance(String displayClosingBalance) {
        this.displayClosingBalance = displayClosingBalance;
    }
}
