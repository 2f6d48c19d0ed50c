/*
 * Wraps a list of InvoiceProductDetail under the Products key, together with a CommonMessage and
 * several request and status fields, in the form Gson reads or writes. No method here checks
 * IsAllowedRequest, IsInMaintenance or Message before handing out the list, so any such check is
 * left to the caller.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class InvoiceProductDetailMasterPojo {

    /**
     * Products starts as null, so getProducts returns null rather than an empty list when the key
     * is missing.
     */
    @SerializedName("Products")
    @Expose
    private List<InvoiceProductDetail> products = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey and EnterprisesCode are Strings here but Object in InvoiceProductDetail, while
     * Token, ModeluSelection and CallFrom stay Object and take whatever JSON shape arrives.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;

    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Both flags are Boolean wrappers left null when absent, so unboxing them without a null check
     * throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<InvoiceProductDetail> getProducts() {
        return products;
    }

    public void setProducts(List<InvoiceProductDetail> products) {
        this.products = products;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(String enterprisesCode) {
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

    /**
     * Returns the stored flag as is; null means the key was absent or never set.
     */
    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
