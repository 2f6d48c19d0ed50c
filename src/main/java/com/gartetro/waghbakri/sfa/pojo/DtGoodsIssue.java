/*
 * Represents one goods-issue row: ids, party and executive names, dates kept as raw strings, two
 * cancel flags and two record counters, each mapped by Gson to a JSON key. One more field,
 * sortingDate, is a java.util.Date that carries no Gson annotations and is reached only through
 * its getter and setter. The accessors do no parsing, validation or cross-checking, so every value
 * is exactly what was decoded or last set.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DtGoodsIssue {
    private Date sortingDate;
    /**
     * CreatedDate and IssueDate stay as the server's strings, and nothing here parses them, so
     * comparing them compares text, not points in time.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("GoodsIssueId")
    @Expose
    private Integer goodsIssueId;
    @SerializedName("IssueNumber")
    @Expose
    private String issueNumber;
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("VendorPartyId")
    @Expose
    private Integer vendorPartyId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * Typed Object, so a JSON string arrives as a String and a number as a Double; calling
     * toString() on the Double adds ".0", so 1234 becomes "1234.0".
     */
    @SerializedName("VehicleNumber")
    @Expose
    private Object vehicleNumber;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerLocation")
    @Expose
    private String customerLocation;
    /**
     * A plain Integer code whose values are not defined here; an absent key leaves null.
     */
    @SerializedName("RequestThru")
    @Expose
    private Integer requestThru;
    /**
     * IsCancelled and CanCancel are read independently, and nothing here keeps them consistent, so
     * both can be true at once.
     */
    @SerializedName("IsCancelled")
    @Expose
    private Boolean isCancelled;
    @SerializedName("CanCancel")
    @Expose
    private Boolean canCancel;
    /**
     * FirstRec and LastRec come on each row as Integers and are only stored; a missing key gives
     * null, so arithmetic on them needs a null check first.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;

    public Integer getGoodsIssueId() {
        return goodsIssueId;
    }

    public void setGoodsIssueId(Integer goodsIssueId) {
        this.goodsIssueId = goodsIssueId;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public Integer getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Integer vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public Object getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(Object vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public Integer getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Integer customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public Integer getRequestThru() {
        return requestThru;
    }

    public void setRequestThru(Integer requestThru) {
        this.requestThru = requestThru;
    }

    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public Boolean getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Boolean canCancel) {
        this.canCancel = canCancel;
    }

    public Integer getFirstRec() {
        return firstRec;
    }

    public void setFirstRec(Integer firstRec) {
        this.firstRec = firstRec;
    }

    public Integer getLastRec() {
        return lastRec;
    }

    public void setLastRec(Integer lastRec) {
        this.lastRec = lastRec;
    }

    /**
     * Returns the stored Date instance itself, and java.util.Date is mutable, so a caller that
     * changes it also changes this row's value.
     */
    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
