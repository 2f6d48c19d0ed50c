/*
 * Carries a goods-issue record as Gson-mapped JSON. Its id and issue number are Strings, while the
 * vendor, customer, date, invoice and serial fields are untyped Object values. It also holds a
 * nested Grid, a CommonMessage, the SecretKey, Token, EnterprisesCode, ModeluSelection and
 * CallFrom values, and two Boolean flags. Every field has @SerializedName for its key and @Expose,
 * so it also takes part when Gson excludes unannotated fields. Gson fills the fields directly when
 * reading and by default writes only non-null fields, so a field left unset is simply absent from
 * the JSON.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class CreateGoodsIssuePojo {
    @SerializedName("GoodsIssueId")
    @Expose
    private String goodsIssueId;
    @SerializedName("IssueNumber")
    @Expose
    private String issueNumber;
    /**
     * This field and the other Object fields below hold whatever Gson makes of the JSON value:
     * String for a string, Double for any number, Boolean for a boolean, LinkedTreeMap for an
     * object and ArrayList for an array. For example, a VendorPartyId of 42 comes back as the
     * Double 42.0, so casting it to Integer throws ClassCastException. Convert it through Number
     * instead.
     */
    @SerializedName("VendorPartyId")
    @Expose
    private Object vendorPartyId;
    @SerializedName("CustomerPartyId")
    @Expose
    private Object customerPartyId;
    /**
     * IssueDate and VendorInvoiceDate are typed Object, not a date type, so Gson does no date
     * parsing. A date sent as text comes back as that String, unchanged.
     */
    @SerializedName("IssueDate")
    @Expose
    private Object issueDate;
    @SerializedName("Vendor")
    @Expose
    private Object vendor;
    @SerializedName("Customer")
    @Expose
    private Object customer;
    @SerializedName("CustomerLocation")
    @Expose
    private Object customerLocation;
    @SerializedName("VendorInvoiceNo")
    @Expose
    private Object vendorInvoiceNo;
    @SerializedName("VendorInvoiceDate")
    @Expose
    private Object vendorInvoiceDate;
    @SerializedName("SrNo")
    @Expose
    private Object srNo;
    @SerializedName("GridJson")
    @Expose
    private Object gridJson;
    /**
     * This field uses the same Grid key as CompetitorDetailPojo but holds the Grid type rather
     * than CompetitorGrid.
     */
    @SerializedName("Grid")
    @Expose
    private Grid grid;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    /**
     * Gson matches this key exactly as written in the annotation.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * IsAllowedRequest and IsInMaintenance are boxed Boolean, so each is null rather than false
     * when its key is absent. Test them with Boolean.TRUE.equals(...) instead of unboxing, which
     * throws NullPointerException on null.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public String getGoodsIssueId() {
        return goodsIssueId;
    }

    public void setGoodsIssueId(String goodsIssueId) {
        this.goodsIssueId = goodsIssueId;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    public Object getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Object vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public Object getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Object customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public Object getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Object issueDate) {
        this.issueDate = issueDate;
    }

    public Object getVendor() {
        return vendor;
    }

    public void setVendor(Object vendor) {
        this.vendor = vendor;
    }

    public Object getCustomer() {
        return customer;
    }

    public void setCustomer(Object customer) {
        this.customer = customer;
    }

    public Object getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(Object customerLocation) {
        this.customerLocation = customerLocation;
    }

    public Object getVendorInvoiceNo() {
        return vendorInvoiceNo;
    }

    public void setVendorInvoiceNo(Object vendorInvoiceNo) {
        this.vendorInvoiceNo = vendorInvoiceNo;
    }

    public Object getVendorInvoiceDate() {
        return vendorInvoiceDate;
    }

    public void setVendorInvoiceDate(Object vendorInvoiceDate) {
        this.vendorInvoiceDate = vendorInvoiceDate;
    }

    public Object getSrNo() {
        return srNo;
    }

    public void setSrNo(Object srNo) {
        this.srNo = srNo;
    }

    public Object getGridJson() {
        return gridJson;
    }

    public void setGridJson(Object gridJson) {
        this.gridJson = gridJson;
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public Object getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Object secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
