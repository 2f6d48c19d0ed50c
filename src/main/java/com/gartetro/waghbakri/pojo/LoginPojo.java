/*
 * Decodes the login reply: the token and related strings, role, agency and reporting identifiers,
 * an AvailableModules list, a FinancialYear, an extra discount, and the shared message and
 * envelope fields. Gson fills each field from its SerializedName key. The accessors only read or
 * replace the fields and never parse their string values.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginPojo {

    /**
     * Token and SecretKey are typed String here, whereas the other replies in this package leave
     * them as Object, so code reading them from those replies cannot share this String type.
     */
    @SerializedName("Token")
    @Expose
    private String token;
    /**
     * Held as the raw string. Any numeric meaning must be parsed by the caller, and a missing key
     * leaves null.
     */
    @SerializedName("IdealTimeForRelogin")
    @Expose
    private String idealTimeForRelogin;
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    /**
     * RoleID and AgencyID are strings, while DesignationId and ReportsToUserID are Integer.
     * Comparing a role with a number needs an explicit parse such as Integer.parseInt, which
     * throws NumberFormatException on text that is not digits.
     */
    @SerializedName("RoleID")
    @Expose
    private String roleID;
    @SerializedName("AgencyID")
    @Expose
    private String agencyID;
    @SerializedName("DesignationId")
    @Expose
    private Integer designationId;
    @SerializedName("ReportsToUserID")
    @Expose
    private Integer reportsToUserID;
    @SerializedName("AvailableModules")
    @Expose
    private ArrayList<AvailableModule> availableModules;

    @SerializedName("FinancialYear")
    @Expose
    private FinancialYear financialYear;

    /**
     * The field name starts with a capital letter, so the setter assigns it without this. The
     * parameter extraDiscount differs only in case and does not shadow the field. A null value
     * unboxed in a price calculation throws NullPointerException.
     */
    @SerializedName("ExtraDiscount")
    @Expose
    private Double ExtraDiscount;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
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

    public ArrayList<AvailableModule> getAvailableModules() {
        return availableModules;
    }

    public void setAvailableModules(ArrayList<AvailableModule> availableModules) {
        this.availableModules = availableModules;
    }

    public FinancialYear getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(FinancialYear financialYear) {
        this.financialYear = financialYear;
    }

    public Double getExtraDiscount() {
        return ExtraDiscount;
    }

    public void setExtraDiscount(Double extraDiscount) {
        ExtraDiscount = extraDiscount;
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
