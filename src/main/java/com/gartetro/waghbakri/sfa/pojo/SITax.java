/*
 * Describes one tax entry as Gson reads it from JSON: a tax id, a sort position, type and sub-type
 * ids, the tax and type names, a raw sub-type value and an active flag. Each field is filled from
 * the key in its @SerializedName. Since every field is a boxed or reference type, any missing key
 * leaves its field null. The class only holds values: it neither sorts by SortOrders nor checks
 * that the names agree with their ids.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SITax implements Serializable {

    @SerializedName("TaxId")
    @Expose
    private Integer taxId;
    /**
     * The sort position comes from the server and nothing here orders by it. Callers that need
     * taxes in this order must sort a list themselves, with a null-safe comparison because the
     * value may be absent.
     */
    @SerializedName("SortOrders")
    @Expose
    private Integer sortOrders;
    /**
     * An id above 2147483647 cannot be read as an Integer and makes Gson throw JsonSyntaxException
     * for the whole response.
     */
    @SerializedName("TaxTypeId")
    @Expose
    private Integer taxTypeId;
    @SerializedName("TaxSubTypeId")
    @Expose
    private Integer taxSubTypeId;
    @SerializedName("TaxName")
    @Expose
    private String taxName;
    @SerializedName("TaxType")
    @Expose
    private String taxType;
    /**
     * Typed Object while TaxType is a String, so Gson stores whatever JSON arrives: null stays
     * null, text becomes a String and an object becomes a Map. Cast only after an instanceof
     * check.
     */
    @SerializedName("TaxSubType")
    @Expose
    private Object taxSubType;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getTaxId() {
        return taxId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public Integer getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(Integer sortOrders) {
        this.sortOrders = sortOrders;
    }

    public Integer getTaxTypeId() {
        return taxTypeId;
    }

    public void setTaxTypeId(Integer taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public Integer getTaxSubTypeId() {
        return taxSubTypeId;
    }

    public void setTaxSubTypeId(Integer taxSubTypeId) {
        this.taxSubTypeId = taxSubTypeId;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public Object getTaxSubType() {
        return taxSubType;
    }

    public void setTaxSubType(Object taxSubType) {
        this.taxSubType = taxSubType;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
