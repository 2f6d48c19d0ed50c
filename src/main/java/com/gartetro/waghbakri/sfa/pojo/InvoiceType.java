/*
 * Describes one invoice type as Gson maps it from JSON: its id, its name, and the two Boolean
 * flags IsIncludeInScheme and IsActive. It implements Serializable using only String and Boolean
 * fields, and holds no logic.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceType implements Serializable {

    @SerializedName("InvoiceTypeId")
    @Expose
    private String invoiceTypeId;
    @SerializedName("InvoiceTypeName")
    @Expose
    private String invoiceTypeName;
    /**
     * Both flags are null when their keys are absent, so test them with Boolean.TRUE.equals rather
     * than unboxing them in a condition.
     */
    @SerializedName("IsIncludeInScheme")
    @Expose
    private Boolean isIncludeInScheme;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(String invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public Boolean getIsIncludeInScheme() {
        return isIncludeInScheme;
    }

    public void setIsIncludeInScheme(Boolean isIncludeInScheme) {
        this.isIncludeInScheme = isIncludeInScheme;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
