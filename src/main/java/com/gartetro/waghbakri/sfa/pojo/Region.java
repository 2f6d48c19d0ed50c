/*
 * Combines the zone and region fields of one row with record-range, sorting, request-type and
 * Message fields, and the EnterprisesCode, SecretKey and Token keys, in a single Gson-bound class.
 * Gson fills or emits only the keys named in @SerializedName and skips any other key in the JSON.
 * Fields left unset stay null. Gson by default leaves null fields out when writing, so an object
 * built with only a few setters writes only those keys.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class Region {
    /**
     * ZoneId and ZoneName sit beside RegionId and RegionName, so each row carries a zone id and
     * name next to its own region id and name.
     */
    @SerializedName("ZoneId")
    @Expose
    private Integer zoneId;

    @SerializedName("RegionId")
    @Expose
    private Integer regionId;
    @SerializedName("RegionName")
    @Expose
    private String regionName;

    @SerializedName("ZoneName")
    @Expose
    private String zoneName;

    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;


    /**
     * FirstRec and LastRec are independent Integers. Nothing here checks that one is below the
     * other or that either is non-negative.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are typed Object, so a JSON string arrives as a String and a number
     * as a Double. A value set before writing is emitted in whatever form Gson gives its runtime
     * type.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;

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

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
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

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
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
