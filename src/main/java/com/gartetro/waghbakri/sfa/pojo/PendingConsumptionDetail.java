/*
 * Holds one consumption row under a scheme: a counter, the scheme's number and id, two party ids,
 * applied and consumed quantities, a consumed unit and an invoice entry number. Gson maps each
 * field by its annotated key, and every field is boxed, so absent keys read back as null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingConsumptionDetail {
    @SerializedName("ConsumptionCounter")
    @Expose
    private Integer consumptionCounter;
    @SerializedName("SchemeNo")
    @Expose
    private String schemeNo;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    /**
     * AppliedQuantity and ConsumedQuantity are separate doubles and nothing here computes what
     * remains. A caller working out the balance, for example 10.0 applied minus 4.0 consumed
     * giving 6.0, must null-check both first.
     */
    @SerializedName("AppliedQuantity")
    @Expose
    private Double appliedQuantity;
    @SerializedName("ConsumedQuantity")
    @Expose
    private Double consumedQuantity;
    /**
     * SchemeId is a String like SchemeNo, not an Integer like the party ids, so it is compared as
     * text.
     */
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    /**
     * ConsumedUnit is an Integer sitting next to the Double quantities, and it is stored as is
     * with no conversion.
     */
    @SerializedName("ConsumedUnit")
    @Expose
    private Integer consumedUnit;
    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;

    public Integer getConsumptionCounter() {
        return consumptionCounter;
    }

    public void setConsumptionCounter(Integer consumptionCounter) {
        this.consumptionCounter = consumptionCounter;
    }

    public String getSchemeNo() {
        return schemeNo;
    }

    public void setSchemeNo(String schemeNo) {
        this.schemeNo = schemeNo;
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

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public Integer getConsumedUnit() {
        return consumedUnit;
    }

    public void setConsumedUnit(Integer consumedUnit) {
        this.consumedUnit = consumedUnit;
    }

    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public void setInvoiceEntryNumber(String invoiceEntryNumber) {
        this.invoiceEntryNumber = invoiceEntryNumber;
    }
}
