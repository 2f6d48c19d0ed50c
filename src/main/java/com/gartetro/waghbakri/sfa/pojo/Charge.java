/*
 * Holds one charge line: a description, quantity, rate, amount, taxable amount and total amount,
 * plus its own list of Tax entries. Gson copies every value in from the keyed JSON, and the class
 * does no arithmetic between the fields, so the amounts agree with each other only if the source
 * made them agree.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the taxs list and each Tax in it.
 * Writing a Charge therefore fails with NotSerializableException if those elements are not
 * serializable.
 */
public class Charge implements Serializable {

    @Expose
    @SerializedName("SrNo")
    private Integer srNo;
    @Expose
    @SerializedName("InvoiceOtherChargesId")
    private String invoiceOtherChargesId;
    @Expose
    @SerializedName("ChargeDescription")
    private String chargeDescription;
    @Expose
    @SerializedName("ChargeQty")
    private Double chargeQty;
    @Expose
    @SerializedName("ChargeRate")
    private Double chargeRate;
    @Expose
    @SerializedName("ChargeAmount")
    private Double chargeAmount;
    @Expose
    @SerializedName("ChargesTaxableAmount")
    private Double chargesTaxableAmount;
    @Expose
    @SerializedName("ChargeTotalAmount")
    private Double chargeTotalAmount;
    @Expose
    @SerializedName("Taxs")
    private List<Tax> taxs = null;

    public List<Tax> getTaxs() {
        return taxs;
    }

    public void setTaxs(List<Tax> taxs) {
        this.taxs = taxs;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public String getInvoiceOtherChargesId() {
        return invoiceOtherChargesId;
    }

    public void setInvoiceOtherChargesId(String invoiceOtherChargesId) {
        this.invoiceOtherChargesId = invoiceOtherChargesId;
    }

    public String getChargeDescription() {
        return chargeDescription;
    }

    public void setChargeDescription(String chargeDescription) {
        this.chargeDescription = chargeDescription;
    }

    public Double getChargeQty() {
        return chargeQty;
    }

    public void setChargeQty(Double chargeQty) {
        this.chargeQty = chargeQty;
    }

    public Double getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(Double chargeRate) {
        this.chargeRate = chargeRate;
    }

    public Double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(Double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public Double getChargesTaxableAmount() {
        return chargesTaxableAmount;
    }

    public void setChargesTaxableAmount(Double chargesTaxableAmount) {
        this.chargesTaxableAmount = chargesTaxableAmount;
    }

    public Double getChargeTotalAmount() {
        return chargeTotalAmount;
    }

    public void setChargeTotalAmount(Double chargeTotalAmount) {
        this.chargeTotalAmount = chargeTotalAmount;
    }
}
