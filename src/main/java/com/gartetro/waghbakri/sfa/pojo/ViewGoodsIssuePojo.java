/*
 * Holds one goods issue record as Gson maps it to and from JSON: header ids, issue number and
 * date, the vendor and customer parties with their locations, the sales executive, a coordinate
 * pair and a list of GIProduct lines, plus a CommonMessage and request-context fields. Each
 * @SerializedName fixes the exact JSON key, so renaming a Java field leaves the wire format
 * unchanged, while editing an annotation string breaks matching with the other side. The accessors
 * are plain reads and writes with no validation or copying.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * Every field uses a boxed type (Integer, Double, Boolean), so a key missing from the JSON leaves
 * the field null rather than 0 or false; callers must null-check before unboxing.
 */
public class ViewGoodsIssuePojo {


    @SerializedName("GoodsIssueId")
    @Expose
    private Integer goodsIssueId;
    /**
     * Year key and issue number are kept as text, so no numeric parsing or range check happens
     * when they are read.
     */
    @SerializedName("YearKey")
    @Expose
    private String yearKey;
    @SerializedName("IssueNumber")
    @Expose
    private String issueNumber;
    /**
     * The date stays a String with no parsing here, so whatever format the JSON carries passes
     * through unchanged and is not checked.
     */
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("VendorPartyId")
    @Expose
    private Integer vendorPartyId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("VendorPartyLocationId")
    @Expose
    private Integer vendorPartyLocationId;
    @SerializedName("VendorPartyLocationName")
    @Expose
    private String vendorPartyLocationName;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerLocationId")
    @Expose
    private Integer customerLocationId;
    @SerializedName("CustomerLocationName")
    @Expose
    private String customerLocationName;
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * Null latitude and longitude mean no coordinates were sent, which stays distinct from a real
     * position at 0.0.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    /**
     * Left null when the JSON has no "Products" key, so getProducts then returns null rather than
     * an empty list; check before iterating.
     */
    @SerializedName("Products")
    @Expose
    private List<GIProduct> products = null;
    /**
     * Nested object decoded by Gson into CommonMessage using that class's own mappings.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * These Object-typed fields take whatever JSON shape arrives; Gson gives a String for a JSON
     * string, a Double for a number and a map or list for an object or array, so check the type
     * before casting.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * The getters for these flags are named getIsAllowedRequest and getIsInMaintenance rather than
     * isX, and they return null when the key was absent.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * Returns the stored list itself, so changes to the returned list change this object's
     * products.
     */
    public List<GIProduct> getProducts() {
        return products;
    }

    public void setProducts(List<GIProduct> products) {
        this.products = products;
    }

    public Integer getGoodsIssueId() {
        return goodsIssueId;
    }

    public void setGoodsIssueId(Integer goodsIssueId) {
        this.goodsIssueId = goodsIssueId;
    }

    public String getYearKey() {
        return yearKey;
    }

    public void setYearKey(String yearKey) {
        this.yearKey = yearKey;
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

    public Integer getVendorPartyLocationId() {
        return vendorPartyLocationId;
    }

    public void setVendorPartyLocationId(Integer vendorPartyLocationId) {
        this.vendorPartyLocationId = vendorPartyLocationId;
    }

    public String getVendorPartyLocationName() {
        return vendorPartyLocationName;
    }

    public void setVendorPartyLocationName(String vendorPartyLocationName) {
        this.vendorPartyLocationName = vendorPartyLocationName;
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

    public Integer getCustomerLocationId() {
        return customerLocationId;
    }

    public void setCustomerLocationId(Integer customerLocationId) {
        this.customerLocationId = customerLocationId;
    }

    public String getCustomerLocationName() {
        return customerLocationName;
    }

    public void setCustomerLocationName(String customerLocationName) {
        this.customerLocationName = customerLocationName;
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

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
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
