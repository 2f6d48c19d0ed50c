/*
 * Wraps a dashboard detail response that Gson fills from the server JSON. The rows sit in the Grid
 * list of DashboardDetailData, and the message and the two Boolean flags travel alongside them.
 * Fields typed Object accept any JSON value, which Gson turns into its generic forms such as
 * String, Double, List or Map.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.ArrayList;

public class DashboardDetailPojo {

    /**
     * Boxed, so it reads null rather than false when the key is absent; the same holds for
     * IsInMaintenance.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    /**
     * Starts null and stays null when the response has no Grid key, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Grid")
    @Expose
    private ArrayList<DashboardDetailData> dashboardDetailData = null;
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;


    /**
     * Returns the list itself rather than a copy, so changes made through it alter this response.
     */
    public ArrayList<DashboardDetailData> getDashboardDetailData() {
        return dashboardDetailData;
    }

    public void setDashboardDetailData(ArrayList<DashboardDetailData> dashboardDetailData) {
        this.dashboardDetailData = dashboardDetailData;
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
        return this.isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return this.isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }
}
