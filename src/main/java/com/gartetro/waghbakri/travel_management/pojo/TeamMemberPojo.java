/*
 * Carries a team together with its members and listing options in one JSON shape. That shape
 * covers team identity and flags, a record range and sort settings, the member list in both parsed
 * and raw-text form, and the common message plus envelope values. Gson binds every field to its
 * @SerializedName key and writes the fields directly, so the accessors only serve Java code. All
 * fields are boxed or reference types, so anything absent stays null.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.pojo.User;

import java.util.List;

public class TeamMemberPojo {


    @SerializedName("TeamID")
    @Expose
    private Integer teamID;
    @SerializedName("TeamName")
    @Expose
    private String teamName;
    /**
     * Held as a single String rather than a list. Nothing here splits or checks it, so its format
     * is whatever the caller or the JSON puts in.
     */
    @SerializedName("SelectedUsersId")
    @Expose
    private String selectedUsersId;
    /**
     * ModuleId is text here. Gson reads a JSON number under this key as its digits, so 5 becomes
     * "5".
     */
    @SerializedName("ModuleId")
    @Expose
    private String moduleId;
    @SerializedName("IsSalesTeam")
    @Expose
    private Boolean isSalesTeam;
    /**
     * Typed Object, so Gson gives a String for a JSON string, a Double for a number, a List for an
     * array and a map for an object.
     */
    @SerializedName("UserName")
    @Expose
    private Object userName;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    /**
     * FirstRec and LastRec are independent Integers. Nothing here checks that the first is not
     * above the last, and either may be null when omitted.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are Object, so they accept any JSON value. Nothing here checks that
     * the column or the order is recognised.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * Users and Usersjson are stored separately, and setting one leaves the other as it was. Code
     * that changes the members must update whichever form is sent or read.
     */
    @SerializedName("Users")
    @Expose
    private List<User> users = null;
    @SerializedName("Usersjson")
    @Expose
    private String usersjson;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey and EnterprisesCode are String here, while the other envelope values stay Object.
     * A number under either key becomes its text instead of a Double.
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
     * These Boolean flags are null when absent, and unboxing a null throws NullPointerException,
     * so compare them with Boolean.TRUE.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Integer getTeamID() {
        return teamID;
    }

    public void setTeamID(Integer teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getSelectedUsersId() {
        return selectedUsersId;
    }

    public void setSelectedUsersId(String selectedUsersId) {
        this.selectedUsersId = selectedUsersId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Boolean getIsSalesTeam() {
        return isSalesTeam;
    }

    public void setIsSalesTeam(Boolean isSalesTeam) {
        this.isSalesTeam = isSalesTeam;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getAutoCompleteRequest() {
        return autoCompleteRequest;
    }

    public void setAutoCompleteRequest(Boolean autoCompleteRequest) {
        this.autoCompleteRequest = autoCompleteRequest;
    }

    public Integer getFirstRec() {
        return firstRec;
    }

    public void setFirstRec(Integer firstRec) {
        this.firstRec = firstRec;
    }

    public Integer getLastRec() {
        return lastRec;
    }

    public void setLastRec(Integer lastRec) {
        this.lastRec = lastRec;
    }

    public Object getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Object sortColumn) {
        this.sortColumn = sortColumn;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public String getUsersjson() {
        return usersjson;
    }

    public void setUsersjson(String usersjson) {
        this.usersjson = usersjson;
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
