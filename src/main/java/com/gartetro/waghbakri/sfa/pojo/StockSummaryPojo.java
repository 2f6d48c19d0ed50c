/*
 * Carries one stock summary exchange for Gson. Its fields are query values (role, date range,
 * party, location, report type, product), one result table under the JSON key dt, a CommonMessage,
 * and the connection fields SecretKey, Token, EnterprisesCode, ModeluSelection and CallFrom. Every
 * field is a wrapper or reference, so keys missing from the JSON leave nulls. The accessors only
 * pass values in and out; nothing is checked or converted.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class StockSummaryPojo {
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    /**
     * The date range is held as plain strings; no parsing or ordering check happens, so a FromDate
     * later than ToDate is stored as given.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    /**
     * LocationId pairs with LocationName the same way PartyId pairs with PartyName: the id is a
     * typed Integer, while the name is Object and takes whatever JSON type arrives.
     */
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("LocationName")
    @Expose
    private Object locationName;
    /**
     * ReportType is Object, so a string arrives as String and a number as Double; check its type
     * before casting.
     */
    @SerializedName("ReportType")
    @Expose
    private Object reportType;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductDescription")
    @Expose
    private Object productDescription;
    /**
     * The field is dtStockSummary and the JSON key is dt, yet the accessors are getStockSummary
     * and setStockSummary. When tracing this table, search by the key or by the accessor, not by
     * the field name.
     */
    @SerializedName("dt")
    @Expose
    private List<DtStockSummary> dtStockSummary = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    /**
     * Read as a Boolean, so an absent key means null, and auto-unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public Object getPartyName() {
        return partyName;
    }

    public void setPartyName(Object partyName) {
        this.partyName = partyName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Object getLocationName() {
        return locationName;
    }

    public void setLocationName(Object locationName) {
        this.locationName = locationName;
    }

    public Object getReportType() {
        return reportType;
    }

    public void setReportType(Object reportType) {
        this.reportType = reportType;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Object getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(Object productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * Hands back the stored list itself. It is null when dt was missing from the JSON, so iterate
     * only after a null check.
     */
    public List<DtStockSummary> getStockSummary() {
        return dtStockSummary;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list change
     * this bean too.
     */
    public void setStockSummary(List<DtStockSummary> dtStockSummary) {
        this.dtStockSummary = dtStockSummary;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(String enterprisesCode) {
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
