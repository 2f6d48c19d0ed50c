/*
 * Carries a city with its district, state and country, each as an id and a name, plus an active
 * flag. Gson fills it from the JSON keys named in the annotations, while the setters let code
 * build one from table rows. The ids and the flag are boxed, so a missing key or column leaves
 * null rather than zero or false, and callers that unbox them must check first.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the "city" list of the city list response, or of the CityMaster table (the sfa city
 * picker builds it from the table). Serializable because a picked city and the list are passed in
 * Intents.
 */
public class City implements Serializable {

    /**
     * This is a boxed Integer, so two ids are compared with equals rather than ==, which compares
     * object identity.
     */
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("DistrictId")
    @Expose
    private Integer districtId;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    /**
     * StateID and CountryID end in an upper-case ID while CityId and DistrictId do not, and each
     * annotation must match its JSON key exactly for Gson to fill the field.
     */
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    /**
     * Null when the key is absent, and getIsActive returns the Boolean as it is, so using it
     * directly as a condition would then throw NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
