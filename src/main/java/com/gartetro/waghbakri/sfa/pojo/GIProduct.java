/*
 * Maps one product line of a JSON payload onto fields by their @SerializedName keys, mixing typed
 * ids and quantities with two Object-typed values. Gson reads and writes the fields directly, so
 * the accessors, which add no checks, do not affect parsing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GIProduct {

    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    /**
     * Object rather than String, so a JSON string, number or nested object is kept in Gson's
     * generic form, and callers must check the type before casting.
     */
    @SerializedName("ProductName")
    @Expose
    private Object productName;
    @SerializedName("ProductDescription")
    @Expose
    private String productDescription;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * Boxed Double: an absent or null IssueQty leaves this null, and unboxing it in arithmetic
     * throws NullPointerException.
     */
    @SerializedName("IssueQty")
    @Expose
    private Double issueQty;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    /**
     * Also Object-typed, so the id keeps whatever JSON type arrives; a number becomes a Double,
     * not an Integer.
     */
    @SerializedName("IssueProductDetailsId")
    @Expose
    private Object issueProductDetailsId;
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;
    /**
     * Filled from the JSON key "PID"; the accessors getPID and setPID keep that spelling.
     */
    @SerializedName("PID")
    @Expose
    private String pID;

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public Object getIssueProductDetailsId() {
        return issueProductDetailsId;
    }

    public void setIssueProductDetailsId(Object issueProductDetailsId) {
        this.issueProductDetailsId = issueProductDetailsId;
    }

    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Object getProductName() {
        return productName;
    }

    public void setProductName(Object productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Double getIssueQty() {
        return issueQty;
    }

    public void setIssueQty(Double issueQty) {
        this.issueQty = issueQty;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

}
