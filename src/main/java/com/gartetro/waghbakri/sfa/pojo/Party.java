/*
 * Gson fills the fields from the named keys of either party response, and the setters fill them
 * from a stored distributor row, so both sources end in the same object. Every field is boxed and
 * stays null until set. Because the class is Serializable, all of its fields travel with it when
 * it is put in an Intent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One party (distributor) row: the "Parties" list of the party list response and the "Grid" list of
 * the filtered party list response, or a DistributorMaster row. Serializable because a picked
 * distributor is returned in an Intent.
 */
public class Party implements Serializable {

    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("PartyCode")
    @Expose
    private String partyCode;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    /**
     * PartyTypeName has a setter but no getter; Gson still reads and writes the field itself.
     */
    @SerializedName("PartyTypeId")
    @Expose
    private Integer partyTypeId;
    @SerializedName("PartyTypeName")
    @Expose
    private String partyTypeName;
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    @SerializedName("CityName")
    @Expose
    private String cityName;

    /**
     * Null, not 0, when the id was never set or its key was absent.
     */
    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public Integer getPartyTypeId() {
        return partyTypeId;
    }

    public void setPartyTypeId(Integer partyTypeId) {
        this.partyTypeId = partyTypeId;
    }

    public void setPartyTypeName(String partyTypeName) {
        this.partyTypeName = partyTypeName;
    }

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

}
