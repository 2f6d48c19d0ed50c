/*
 * Describes one sub-territory as a flat record, together with the ids and names of the sales
 * territory, region and zone above it, and Gson reads it from and writes it to JSON. It implements
 * Serializable, so instances can also go through Java serialization. That works only while
 * CallFrom holds a serializable value, because its declared type is Object.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubTerritory implements Serializable {
    /**
     * Each level is stored as an id plus a name. The two are not checked against each other, so a
     * setter that changes one leaves the other as it was.
     */
    @SerializedName("SubTerritoryId")
    @Expose
    private Integer subTerritoryId;
    @SerializedName("SubTerritoryName")
    @Expose
    private String subTerritoryName;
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
    @SerializedName("ZoneId")
    @Expose
    private Integer zoneId;
    @SerializedName("ZoneName")
    @Expose
    private String zoneName;
    /**
     * IsActive is a Boolean wrapper. It is null when the key is missing, and unboxing that null
     * throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Declared as Object, so Gson fills it with a String, Double, map or list depending on the
     * JSON. Java serialization throws NotSerializableException if it ever holds a non-serializable
     * object.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public Integer getSubTerritoryId() {
        return subTerritoryId;
    }

    public void setSubTerritoryId(Integer subTerritoryId) {
        this.subTerritoryId = subTerritoryId;
    }

    public String getSubTerritoryName() {
        return subTerritoryName;
    }

    public void setSubTerritoryName(String subTerritoryName) {
        this.subTerritoryName = subTerritoryName;
    }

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

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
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

}
