/*
 * Wraps a dashboard response holding two grids, a list of MonthWiseSalesGrid rows and a list of
 * CLMLGrid rows, along with a CommonMessage, loosely typed request fields and two Boolean fields.
 * Gson reads each grid from its own key, so one can be present while the other is null, and each
 * must be checked on its own. Unlike the list wrappers, it has no recordsTotal, so the only size
 * information is each list's own size. Fields are matched by their @SerializedName key, and
 * nothing here sets defaults or validates values.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SFADashboardPojo {

    /**
     * Null when "MonthWiseSalesGrid" is absent, while an empty JSON array gives an empty list, so
     * code must handle both null and empty.
     */
    @SerializedName("MonthWiseSalesGrid")
    @Expose
    private List<MonthWiseSalesGrid> monthWiseSalesGrid = null;
    /**
     * The field starts with a lower-case c while the accessors use getCLMLGrid and setCLMLGrid;
     * Gson uses the "CLMLGrid" key and ignores the accessor names.
     */
    @SerializedName("CLMLGrid")
    @Expose
    private List<CLMLGrid> cLMLGrid = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These Object fields accept any JSON value: text becomes a String, a number such as 3 becomes
     * Double 3.0, arrays become lists and objects become maps.
     */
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
     * Boxed, so a missing key leaves null, and unboxing it with if (getIsAllowedRequest()) then
     * throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;


    public List<MonthWiseSalesGrid> getMonthWiseSalesGrid() {
        return monthWiseSalesGrid;
    }

    public void setMonthWiseSalesGrid(List<MonthWiseSalesGrid> monthWiseSalesGrid) {
        this.monthWiseSalesGrid = monthWiseSalesGrid;
    }

    public List<CLMLGrid> getCLMLGrid() {
        return cLMLGrid;
    }

    public void setCLMLGrid(List<CLMLGrid> cLMLGrid) {
        this.cLMLGrid = cLMLGrid;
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
