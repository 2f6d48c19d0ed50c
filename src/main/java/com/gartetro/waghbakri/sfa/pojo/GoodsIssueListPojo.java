/*
 * Maps a goods-issue list response: DtGoodsIssue rows, a DtGIButtonPermission object, a record
 * count, a CommonMessage, several Object-typed values and two Boolean flags. Each field is filled
 * by Gson from its @SerializedName key, and every accessor just reads or replaces that field. The
 * two flag getters keep the "getIs" prefix of the field names, so they are not bean-style "is"
 * accessors.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class GoodsIssueListPojo {
    /**
     * Null when "GoodsIssues" is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("GoodsIssues")
    @Expose
    private List<DtGoodsIssue> goodsIssues = null;
    /**
     * A single nested object, left null if the key is missing, so callers reading permissions from
     * it need a null check first.
     */
    @SerializedName("ButtonPermission")
    @Expose
    private DtGIButtonPermission buttonPermission;

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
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
     * Object-typed, so whatever JSON value sits under this key is kept in Gson's generic
     * representation.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boxed Boolean: an absent flag is null, so writing if (pojo.getIsAllowedRequest()) throws
     * NullPointerException on unboxing; comparing with Boolean.TRUE avoids that.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    /**
     * Also boxed, so null means the key was absent rather than false.
     */
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;


    public List<DtGoodsIssue> getGoodsIssues() {
        return goodsIssues;
    }

    public void setGoodsIssues(List<DtGoodsIssue> goodsIssues) {
        this.goodsIssues = goodsIssues;
    }

    public DtGIButtonPermission getButtonPermission() {
        return buttonPermission;
    }

    public void setButtonPermission(DtGIButtonPermission buttonPermission) {
        this.buttonPermission = buttonPermission;
    }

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
