/*
 * Holds one distributor party as Gson parses it from JSON, with its name, city, party type and id,
 * and GSTIN, each readable and writable through a getter and setter with no checks.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Distributor implements Serializable {

    @SerializedName("PartyName")
    @Expose
    private String partyName;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("PartyTypeId")
    @Expose
    private Integer partyTypeId;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("GSTIN")
    @Expose
    private String gSTIN;

    public Integer getPartyTypeId() {
        return partyTypeId;
    }

    public void setPartyTypeId(Integer partyTypeId) {
        this.partyTypeId = partyTypeId;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public void setGSTIN(String gSTIN) {
        this.gSTIN = gSTIN;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
