/*
 * Gson fills the fields from the named keys of the retailer list, and the offline path fills them
 * through the setters from stored rows, so both sources produce the same object. Every field is a
 * boxed type and stays null until set or parsed, so readers must null-check before unboxing flags
 * and amounts. Because the class is Serializable, all of these fields, including the local submit
 * flag, travel with it when it is put in an Intent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One retailer row: the "Retailers" list of the retailer list response, or a PartyMaster row (with
 * its beat from BeatRetailerMaster). Serializable because a picked retailer is returned in an
 * Intent.
 */
public class Retailer implements Serializable {

    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("PartyCode")
    @Expose
    private String partyCode;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("PartyTypeId")
    @Expose
    private Integer partyTypeId;
    @SerializedName("PartyTypeName")
    @Expose
    private String partyTypeName;
    /**
     * The parent party's id and name come from separate keys; the class does not check that they
     * match.
     */
    @SerializedName("ParentPartyId")
    @Expose
    private Integer parentPartyId;
    @SerializedName("ParentPartyName")
    @Expose
    private String parentPartyName;
    /**
     * The photo is held as text; this class does not decode or load it.
     */
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Null, not 0, when NetOutstandingAmount is absent.
     */
    @SerializedName("NetOutstandingAmount")
    @Expose
    private Double netOutstandingAmount;
    @SerializedName("GSTIN")
    @Expose
    private String gSTIN;
    /**
     * The JSON key is IsActive but the field is active, so its accessors are getActive and
     * setActive.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean active;
    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;
    /**
     * BeatId is text; a numeric BeatId in the JSON still parses, e.g. 15 becomes "15".
     */
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    /**
     * TCSDeduct and TCSRate are separate values that nothing here ties together, so a rate may be
     * set while the deduct flag is false or null.
     */
    @SerializedName("TCSDeduct")
    @Expose
    private Boolean tCSDeduct;
    @SerializedName("TCSRate")
    @Expose
    private Double tCSRate;
    /**
     * Not part of the server row: the list screens set it true on downloaded rows before storing
     * them, and it is written to PartyMaster's IsSubmit.
     */
    private Boolean submit;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPartyTypeId() {
        return partyTypeId;
    }

    public void setPartyTypeId(Integer partyTypeId) {
        this.partyTypeId = partyTypeId;
    }

    public String getPartyTypeName() {
        return partyTypeName;
    }

    public void setPartyTypeName(String partyTypeName) {
        this.partyTypeName = partyTypeName;
    }

    public Integer getParentPartyId() {
        return parentPartyId;
    }

    public void setParentPartyId(Integer parentPartyId) {
        this.parentPartyId = parentPartyId;
    }

    public String getParentPartyName() {
        return parentPartyName;
    }

    public void setParentPartyName(String parentPartyName) {
        this.parentPartyName = parentPartyName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Double getNetOutstandingAmount() {
        return netOutstandingAmount;
    }

    public void setNetOutstandingAmount(Double netOutstandingAmount) {
        this.netOutstandingAmount = netOutstandingAmount;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public void setGSTIN(String gSTIN) {
        this.gSTIN = gSTIN;
    }

    /**
     * Returns the boxed flag, which is null when IsActive was absent; using it directly in a
     * condition then throws.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

    public Boolean getTCSDeduct() {
        return tCSDeduct;
    }

    public void setTCSDeduct(Boolean tCSDeduct) {
        this.tCSDeduct = tCSDeduct;
    }

    /**
     * These accessors are spelled gettCSRate and settCSRate with a lower-case t, unlike
     * getTCSDeduct; callers must use these exact names.
     */
    public Double gettCSRate() {
        return tCSRate;
    }

    public void settCSRate(Double tCSRate) {
        this.tCSRate = tCSRate;
    }

    public Boolean getSubmit() {
        return submit;
    }

    /**
     * Null until set, so a row that was never marked reads as neither true nor false.
     */
    public void setSubmit(Boolean submit) {
        this.submit = submit;
    }

}
