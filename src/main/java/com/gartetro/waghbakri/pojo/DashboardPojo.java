/*
 * Decodes the dashboard reply: a grid of DashboardData rows, the date string they refer to, the
 * shared envelope fields, and two Boolean flags. Gson maps each JSON key to its field. The
 * accessors only read or replace those fields, so any checking of the flags or the rows is left to
 * the caller.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardPojo {

    /**
     * The JSON key "ObjectGrid" differs from the field and accessor names. Renaming the accessors
     * does not affect decoding, but the SerializedName value must match the key the server sends.
     */
    @SerializedName("ObjectGrid")
    @Expose
    private ArrayList<DashboardData> mDashboardData;
    /**
     * Kept as the raw string from the reply. No date parsing happens here, so format checks belong
     * to whoever reads the value.
     */
    @SerializedName("DashboadDate")
    @Expose
    private String dashboadDate;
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * These are boxed Booleans, so a missing key leaves null, and if (getIsInMaintenance()) then
     * throws NullPointerException. Boolean.TRUE.equals(...) treats null as false instead.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public ArrayList<DashboardData> getDashboardData() {
        return mDashboardData;
    }

    public void setDashboardData(ArrayList<DashboardData> mDashboardData) {
        this.mDashboardData = mDashboardData;
    }

    public String getDashboadDate() {
        return dashboadDate;
    }

    public void setDashboadDate(String dashboadDate) {
        this.dashboadDate = dashboadDate;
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
