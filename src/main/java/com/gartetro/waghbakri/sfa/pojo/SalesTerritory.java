/*
 * Holds one sales territory with its region, the FirstRec and LastRec values, sort settings, a
 * request type, an active flag, a region list and the shared message and key fields, all mapped to
 * JSON keys through Gson annotations. The getters and setters pass values straight through with no
 * validation, so a FirstRec greater than LastRec is neither caught nor reordered here. The getters
 * are ordered differently from the fields, which does not matter because Gson works on fields.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesTerritory {
    @SerializedName("SalesTerritoryId")
    @Expose
    private Integer salesTerritoryId;
    @SerializedName("SalesTerritoryName")
    @Expose
    private String salesTerritoryName;
    @SerializedName("RegionId")
    @Expose
    private Integer regionId;
    @SerializedName("RegionName")
    @Expose
    private String regionName;
    /**
     * FirstRec and LastRec are Integer, so absent keys stay null. Arithmetic such as getLastRec()
     * - getFirstRec() must check for null first, since unboxing null throws.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are typed Object, so a JSON string arrives as a String and a number
     * as a Double (for example, 1 becomes 1.0). Callers must check the runtime type before
     * casting.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    /**
     * RequestType is carried as a plain Integer, and this class maps it to no named values.
     */
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * With Object as the element type, a JSON object entry in RegionList becomes a Gson map of key
     * to value rather than a typed object. A null or absent RegionList leaves the field null.
     */
    @SerializedName("RegionList")
    @Expose
    private List<Object> regionList = null;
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
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public Integer getSalesTerritoryId() {
        return salesTerritoryId;
    }

    public void setSalesTerritoryId(Integer salesTerritoryId) {
        this.salesTerritoryId = salesTerritoryId;
    }

    public String getSalesTerritoryName() {
        return salesTerritoryName;
    }

    public void setSalesTerritoryName(String salesTerritoryName) {
        this.salesTerritoryName = salesTerritoryName;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    public Object getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Object sortColumn) {
        this.sortColumn = sortColumn;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public List<Object> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<Object> regionList) {
        this.regionList = regionList;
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

}
