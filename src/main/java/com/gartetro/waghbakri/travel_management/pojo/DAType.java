/*
 * Describes one DA type and its city type as carried in JSON, with both ids kept as strings, plus
 * an active flag. Serializable lets the whole object pass through Java serialization.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DAType implements Serializable {  //String Value
    /**
     * Gson's String adapter also accepts JSON numbers, so an id sent as 3 is stored as "3" and
     * compares equal only to the string "3".
     */
    @SerializedName("DATypeId")
    @Expose
    private String dATypeId;
    @SerializedName("DATypeName")
    @Expose
    private String dATypeName;
    @SerializedName("CityTypeId")
    @Expose
    private String cityTypeId;
    @SerializedName("CityTypeName")
    @Expose
    private String cityTypeName;
    /**
     * Null when the key is absent, so test it against Boolean.TRUE rather than unboxing it.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getDATypeId() {
        return dATypeId;
    }

    public void setDATypeId(String dATypeId) {
        this.dATypeId = dATypeId;
    }

    public String getDATypeName() {
        return dATypeName;
    }

    public void setDATypeName(String dATypeName) {
        this.dATypeName = dATypeName;
    }

    public String getCityTypeId() {
        return cityTypeId;
    }

    public void setCityTypeId(String cityTypeId) {
        this.cityTypeId = cityTypeId;
    }

    public String getCityTypeName() {
        return cityTypeName;
    }

    public void setCityTypeName(String cityTypeName) {
        this.cityTypeName = cityTypeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
