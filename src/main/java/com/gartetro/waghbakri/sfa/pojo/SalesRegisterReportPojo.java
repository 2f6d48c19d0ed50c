/*
 * Wraps a sales register report as Gson-mapped fields. Scalar values for role, party, date range
 * and report type sit beside the dt list of SalesRegisterData rows, an untyped dt_TaxData list, a
 * CommonMessage and two Boolean flags. The getters and setters pass references straight through,
 * so the list returned by getSalesRegisterData is the stored list itself, and changes made to it
 * show in this object.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * Unlike SalesRegisterData, this class does not implement Serializable, so Java serialization of
 * the whole report throws NotSerializableException even though each row supports it.
 */
public class SalesRegisterReportPojo {

    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    /**
     * PartyName is typed Object while PartyId is Integer. Gson fills PartyName with a String when
     * the JSON value is a string and leaves it null when the key is absent.
     */
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    @SerializedName("ReportType")
    @Expose
    private String reportType;
    /**
     * The JSON key is the short dt, while the field name is long, and Gson reads only the
     * annotation key. A missing or null dt leaves this list null rather than empty.
     */
    @SerializedName("dt")
    @Expose
    private List<SalesRegisterData> salesRegisterData = null;
    /**
     * Because the element type is Object, each dt_TaxData element is deserialized into Gson's
     * default types, with JSON objects becoming maps keyed by name.
     */
    @SerializedName("dt_TaxData")
    @Expose
    private List<Object> dtTaxData = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Here SecretKey and EnterprisesCode are typed String, whereas SalesProductListPojo and
     * SalesTerritory type the same keys as Object.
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
     * These are Boolean, not boolean. With no key in the JSON the getter returns null, and a test
     * such as if (getIsAllowedRequest()) then throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public Object getPartyName() {
        return partyName;
    }

    public void setPartyName(Object partyName) {
        this.partyName = partyName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public List<SalesRegisterData> getSalesRegisterData() {
        return salesRegisterData;
    }

    public void setSalesRegisterData(List<SalesRegisterData> salesRegisterData) {
        this.salesRegisterData = salesRegisterData;
    }

    public List<Object> getDtTaxData() {
        return dtTaxData;
    }

    public void setDtTaxData(List<Object> dtTaxData) {
        this.dtTaxData = dtTaxData;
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

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
