/*
 * Holds one item's pricing, packing and tax details as read from or written to JSON with Gson,
 * where each @SerializedName string fixes the exact JSON key and Gson matches it case-sensitively.
 * Numeric and flag fields are boxed, so a key missing from the JSON leaves null rather than 0 or
 * false, and callers must check before unboxing. Taxes, prices and the margin are nested objects
 * that Gson fills through their own annotated fields, and the Message, SecretKey, Token,
 * EnterprisesCode and CallFrom keys here are the same ones LeaveRequestsPojo carries. The class
 * computes nothing: every method returns or replaces one field.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class ItemDetailPojo {
    /**
     * Boolean rather than boolean, so an absent BatchRequired key stays null; writing if
     * (getBatchRequired()) then throws NullPointerException, while
     * Boolean.TRUE.equals(getBatchRequired()) treats null as false.
     */
    @Expose
    @SerializedName("BatchRequired")
    private Boolean batchRequired;
    /**
     * JSON numbers are stored as Double, so a value of 120 reads back as 120.0; the key spelling
     * MRPPerKG must stay exactly as written even if the Java field is renamed.
     */
    @Expose
    @SerializedName("MRPPerKG")
    private Double mRPPerKG;
    @Expose
    @SerializedName("ProductId")
    private Integer productId;
    @Expose
    @SerializedName("UnitId")
    private Integer unitId;
    @Expose
    @SerializedName("PackTypesID")
    private Integer packTypesID;
    @Expose
    @SerializedName("PackGroupId")
    private Integer packGroupId;
    @Expose
    @SerializedName("PackSizeID")
    private Integer packSizeID;
    @Expose
    @SerializedName("PackSize")
    private Double packSize;
    @Expose
    @SerializedName("PackUnitId")
    private Integer packUnitId;
    @Expose
    @SerializedName("UnitName")
    private String unitName;
    @Expose
    @SerializedName("PackUnitName")
    private String packUnitName;
    @Expose
    @SerializedName("PackGroupName")
    private String packGroupName;
    @Expose
    @SerializedName("PackSizeName")
    private String packSizeName;
    /**
     * Starts as null, so with no Taxes key getTaxes() returns null rather than an empty list; an
     * empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("Taxes")
    private List<Tax> taxes = null;
    @Expose
    @SerializedName("Prices")
    private List<Price> prices = null;
    @Expose
    @SerializedName("Rate")
    private Double rate;
    @Expose
    @SerializedName("MRP")
    private Double mRP;
    @Expose
    @SerializedName("Amount")
    private Double amount;
    @Expose
    @SerializedName("InvoiceRate")
    private Double invoiceRate;
    /**
     * Nested object parsed through the Margin class's own key mappings; it stays null when the
     * Margin key is absent or its value is null.
     */
    @Expose
    @SerializedName("Margin")
    private Margin margin;
    @Expose
    @SerializedName("PID")
    private String pID;
    @Expose
    @SerializedName("ProductType")
    private Integer productType;
    @Expose
    @SerializedName("Message")
    private CommonMessage message;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number becomes Double, an object becomes a map and an array becomes a list, and callers must
     * test the type before casting.
     */
    @Expose
    @SerializedName("SecretKey")
    private Object secretKey;
    @Expose
    @SerializedName("Token")
    private Object token;
    @Expose
    @SerializedName("EnterprisesCode")
    private Object enterprisesCode;
    @Expose
    @SerializedName("CallFrom")
    private Object callFrom;

    /**
     * Returns the boxed Integer as parsed; assigning it to an int when ProductId was missing
     * throws NullPointerException.
     */
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getPackGroupId() {
        return packGroupId;
    }

    public void setPackGroupId(Integer packGroupId) {
        this.packGroupId = packGroupId;
    }

    public Integer getPackTypesID() {
        return packTypesID;
    }

    public void setPackTypesID(Integer packTypesID) {
        this.packTypesID = packTypesID;
    }

    public Integer getPackSizeID() {
        return packSizeID;
    }

    public void setPackSizeID(Integer packSizeID) {
        this.packSizeID = packSizeID;
    }

    public Double getPackSize() {
        return packSize;
    }

    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Integer getPackUnitId() {
        return packUnitId;
    }

    public void setPackUnitId(Integer packUnitId) {
        this.packUnitId = packUnitId;
    }

    public Boolean getBatchRequired() {
        return batchRequired;
    }

    public void setBatchRequired(Boolean batchRequired) {
        this.batchRequired = batchRequired;
    }

    public Double getMRPPerKG() {
        return mRPPerKG;
    }

    public void setMRPPerKG(Double mRPPerKG) {
        this.mRPPerKG = mRPPerKG;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPackUnitName() {
        return packUnitName;
    }

    public void setPackUnitName(String packUnitName) {
        this.packUnitName = packUnitName;
    }

    public String getPackGroupName() {
        return packGroupName;
    }

    public void setPackGroupName(String packGroupName) {
        this.packGroupName = packGroupName;
    }

    public String getPackSizeName() {
        return packSizeName;
    }

    public void setPackSizeName(String packSizeName) {
        this.packSizeName = packSizeName;
    }

    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object and in
     * any later serialisation.
     */
    public List<Tax> getTaxes() {
        return taxes;
    }

    /**
     * Keeps the caller's list reference; setting null makes Gson leave the Taxes key out of its
     * output unless serializeNulls() is enabled.
     */
    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getMRP() {
        return mRP;
    }

    public void setMRP(Double mRP) {
        this.mRP = mRP;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public Object getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Object secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

}
