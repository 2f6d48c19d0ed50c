/*
 * Holds the login response as Gson reads it from JSON, including the token, secret key, role and
 * agency identifiers and a CommonMessage. The getters and setters only store and return the
 * values, with no checks.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class LoginPojo {

    @SerializedName("AgencyID")
    @Expose
    private String agencyID;
    @SerializedName("DesignationId")
    @Expose
    private Integer designationId;
    /**
     * Kept as a String, so the caller has to parse any numeric meaning, and a missing key leaves
     * it null.
     */
    @SerializedName("IdealTimeForRelogin")
    @Expose
    private String idealTimeForRelogin;
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Integer rather than int, so a missing key leaves it null and auto-unboxing it throws
     * NullPointerException.
     */
    @SerializedName("ReportsToUserID")
    @Expose
    private Integer reportsToUserID;
    @SerializedName("RoleID")
    @Expose
    private String roleID;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private String token;
    /**
     * Typed Object, so Gson fills it with whatever JSON value arrives, such as a string, a number,
     * a map or null.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdealTimeForRelogin() {
        return idealTimeForRelogin;
    }

    public void setIdealTimeForRelogin(String idealTimeForRelogin) {
        this.idealTimeForRelogin = idealTimeForRelogin;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getAgencyID() {
        return agencyID;
    }

    public void setAgencyID(String agencyID) {
        this.agencyID = agencyID;
    }

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public Integer getReportsToUserID() {
        return reportsToUserID;
    }

    public void setReportsToUserID(Integer reportsToUserID) {
        this.reportsToUserID = reportsToUserID;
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

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

}
