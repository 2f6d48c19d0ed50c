/*
 * Binds a JSON reply holding a list of ProductDropdown items, a record count, a message and two
 * Boolean flags to fields through Gson @SerializedName keys; the getters and setters only pass the
 * fields through. Any key absent from the JSON leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class ProductListDropdownPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Gson builds the elements as ProductDropdown objects; with the key missing the list stays
     * null, so check for null before iterating.
     */
    @SerializedName("Product")
    @Expose
    private List<ProductDropdown> product = null;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    /**
     * The key is spelled "ModeluSelection" and must match the JSON exactly, case included; its
     * value is kept as an untyped Object.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Both flags are boxed Booleans that stay null when the JSON omits them; unboxing null in a
     * condition throws NullPointerException, so compare with Boolean.TRUE instead.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<ProductDropdown> getProduct() {
        return product;
    }

    public void setProduct(List<ProductDropdown> product) {
        this.product = product;
    }

    /**
     * recordsTotal is bound to its own key, separately from the list, so nothing here ties it to
     * the list's size.
     */
    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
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

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
