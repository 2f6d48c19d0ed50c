/*
 * Holds one scheme record that Gson maps from JSON keys onto eight boxed fields. It implements
 * Serializable, and since every field type is Serializable, instances can also be written by Java
 * object serialization. The getters and setters copy nothing and check nothing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class POnPSchemeTrans implements Serializable {

    /**
     * SchemeNo is an Integer while SchemeId is a String. Gson accepts a JSON number for SchemeId
     * and turns 42 into "42". It rejects a fractional or text value for SchemeNo, such as 4.5,
     * with JsonSyntaxException.
     */
    @SerializedName("SchemeNo")
    @Expose
    private Integer schemeNo;

    @SerializedName("SchemeId")
    @Expose
    private String schemeId;

    /**
     * The quantities are Doubles, so fractional values such as 2.5 survive, while
     * ConsumptionCounter and ConsumedUnit are Integers. Nothing here keeps ConsumedQuantity at or
     * below AppliedQuantity.
     */
    @SerializedName("AppliedQuantity")
    @Expose
    private Double appliedQuantity;

    @SerializedName("ConsumedQuantity")
    @Expose
    private Double consumedQuantity;

    @SerializedName("ConsumptionCounter")
    @Expose
    private Integer consumptionCounter;

    @SerializedName("ConsumedUnit")
    @Expose
    private Integer consumedUnit;

    @SerializedName("PartyId")
    @Expose
    private Integer partyId;

    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;

    public Integer getSchemeNo() {
        return schemeNo;
    }

    public void setSchemeNo(Integer schemeNo) {
        this.schemeNo = schemeNo;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public Double getAppliedQuantity() {
        return appliedQuantity;
    }

    public void setAppliedQuantity(Double appliedQuantity) {
        this.appliedQuantity = appliedQuantity;
    }

    public Double getConsumedQuantity() {
        return consumedQuantity;
    }

    public void setConsumedQuantity(Double consumedQuantity) {
        this.consumedQuantity = consumedQuantity;
    }

    public Integer getConsumptionCounter() {
        return consumptionCounter;
    }

    public void setConsumptionCounter(Integer consumptionCounter) {
        this.consumptionCounter = consumptionCounter;
    }

    public Integer getConsumedUnit() {
        return consumedUnit;
    }

    public void setConsumedUnit(Integer consumedUnit) {
        this.consumedUnit = consumedUnit;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public Integer getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Integer customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

}
