/*
 * Carries one row of dashboard figures for a party and user: identifiers and names, plus call,
 * sales, order, cash, cheque, stock and debit values. Gson decodes it from the key given in each
 * SerializedName. Because it implements Serializable, it can also be written out with Java object
 * serialization. Every field is a boxed type with a getter and setter and no logic between them,
 * so all checks on the numbers fall to the caller.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes bytes written with the earlier shape fail to deserialize.
 */
public class DashboardData implements Serializable {

    /**
     * The identifiers are boxed Integer values, so an absent or null JSON key leaves them null
     * instead of 0.
     */
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    /**
     * All measures from here on are Double, even the ones that count things. A JSON whole number
     * such as 12 arrives as 12.0, so format or cast it before showing it as a count.
     */
    @SerializedName("TotalCalls")
    @Expose
    private Double totalCalls;
    /**
     * Nothing ties this value to TotalCalls. A ratio such as 8.0 / 20.0 = 0.4 must guard against a
     * null or 0.0 divisor, because dividing by 0.0 yields Infinity or NaN rather than throwing.
     */
    @SerializedName("ProductiveCalls")
    @Expose
    private Double productiveCalls;
    @SerializedName("SalesInKg")
    @Expose
    private Double salesInKg;
    @SerializedName("SalesAmount")
    @Expose
    private Double salesAmount;
    @SerializedName("SalesOrderInKg")
    @Expose
    private Double salesOrderInKg;
    @SerializedName("SalesOrderCount")
    @Expose
    private Double salesOrderCount;
    @SerializedName("CashCollected")
    @Expose
    private Double cashCollected;
    @SerializedName("CashSales")
    @Expose
    private Double cashSales;
    @SerializedName("CashInvoice")
    @Expose
    private Double cashInvoice;
    @SerializedName("ChequeInvoice")
    @Expose
    private Double chequeInvoice;
    @SerializedName("ChequeAmount")
    @Expose
    private Double chequeAmount;
    /**
     * The JSON key is written in capitals as "StockInKGS" and must match exactly, because Gson
     * matches keys case-sensitively.
     */
    @SerializedName("StockInKGS")
    @Expose
    private Double stockInKGS;
    @SerializedName("StockInPKTS")
    @Expose
    private Double stockInPKTS;
    /**
     * Unboxing any of these Double getters into a double while the value is null, as in sum +=
     * getDebitAmount(), throws NullPointerException.
     */
    @SerializedName("DebitInvoice")
    @Expose
    private Double debitInvoice;
    @SerializedName("DebitAmount")
    @Expose
    private Double debitAmount;

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Double getTotalCalls() {
        return totalCalls;
    }

    public void setTotalCalls(Double totalCalls) {
        this.totalCalls = totalCalls;
    }

    public Double getProductiveCalls() {
        return productiveCalls;
    }

    public void setProductiveCalls(Double productiveCalls) {
        this.productiveCalls = productiveCalls;
    }

    public Double getSalesInKg() {
        return salesInKg;
    }

    public void setSalesInKg(Double salesInKg) {
        this.salesInKg = salesInKg;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(Double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public Double getSalesOrderInKg() {
        return salesOrderInKg;
    }

    public void setSalesOrderInKg(Double salesOrderInKg) {
        this.salesOrderInKg = salesOrderInKg;
    }

    public Double getSalesOrderCount() {
        return salesOrderCount;
    }

    public void setSalesOrderCount(Double salesOrderCount) {
        this.salesOrderCount = salesOrderCount;
    }

    public Double getCashCollected() {
        return cashCollected;
    }

    public void setCashCollected(Double cashCollected) {
        this.cashCollected = cashCollected;
    }

    public Double getCashSales() {
        return cashSales;
    }

    public void setCashSales(Double cashSales) {
        this.cashSales = cashSales;
    }

    public Double getCashInvoice() {
        return cashInvoice;
    }

    public void setCashInvoice(Double cashInvoice) {
        this.cashInvoice = cashInvoice;
    }

    public Double getChequeInvoice() {
        return chequeInvoice;
    }

    public void setChequeInvoice(Double chequeInvoice) {
        this.chequeInvoice = chequeInvoice;
    }

    public Double getChequeAmount() {
        return chequeAmount;
    }

    public void setChequeAmount(Double chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public Double getStockInKGS() {
        return stockInKGS;
    }

    public void setStockInKGS(Double stockInKGS) {
        this.stockInKGS = stockInKGS;
    }

    public Double getStockInPKTS() {
        return stockInPKTS;
    }

    public void setStockInPKTS(Double stockInPKTS) {
        this.stockInPKTS = stockInPKTS;
    }

    public Double getDebitInvoice() {
        return debitInvoice;
    }

    public void setDebitInvoice(Double debitInvoice) {
        this.debitInvoice = debitInvoice;
    }

    public Double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(Double debitAmount) {
        this.debitAmount = debitAmount;
    }

}
