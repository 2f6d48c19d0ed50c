/*
 * Holds one JSON user record for Gson, which fills the fields by reflection and matches each one
 * to the key in its @SerializedName rather than to the Java field name. Every field carries
 * @Expose, so the record still reads and writes in full when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. The getters and setters only read or assign their field,
 * with no checks, defaults or conversions. The nested AvailableModule list and CommonMessage
 * object are parsed by the same Gson pass. Any key missing from the JSON leaves its field null.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Declares no constructor, so Gson creates instances through the implicit no-argument constructor
 * and then sets the fields directly, without calling any setter.
 */
public class UserInfoPojo {

    /**
     * A missing "UserID" key leaves this null, and assigning getUserID() to an int then throws a
     * NullPointerException. A fractional number such as 5.5 makes Gson fail the whole parse, while
     * 5.0 reads as 5.
     */
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Fields typed Object take whatever Gson's generic adapter builds. A JSON string becomes a
     * String, a number becomes a Double (a sent 5 reads back as 5.0), an object becomes a map and
     * an array becomes a list. Callers must check the runtime type before casting.
     */
    @SerializedName("Password")
    @Expose
    private Object password;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("ActivationDate")
    @Expose
    private Object activationDate;
    @SerializedName("LoginFrom")
    @Expose
    private Object loginFrom;
    /**
     * Null when the key is absent. Use Boolean.TRUE.equals(getActive()) instead of unboxing
     * directly.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Like isActive, this and nonSales stay null when their keys are absent, so an unchecked
     * unboxing fails the same way.
     */
    @SerializedName("IsLocked")
    @Expose
    private Boolean isLocked;
    @SerializedName("NonSales")
    @Expose
    private Boolean nonSales;
    /**
     * Read as a plain Integer with no range check, so the class accepts any whole number the JSON
     * holds.
     */
    @SerializedName("Gender")
    @Expose
    private Integer gender;
    @SerializedName("DeviceId")
    @Expose
    private Object deviceId;
    @SerializedName("DeviceToken")
    @Expose
    private Object deviceToken;
    /**
     * Stored apart from roleID, and nothing here keeps the role name and the role number in
     * agreement.
     */
    @SerializedName("CurrentRole")
    @Expose
    private String currentRole;
    /**
     * The four parent-party fields are filled independently, so any one of them may be null while
     * the others are set.
     */
    @SerializedName("ParentPartyId")
    @Expose
    private Integer parentPartyId;
    @SerializedName("ParentPartyName")
    @Expose
    private String parentPartyName;
    @SerializedName("ParentPartyTypeId")
    @Expose
    private Integer parentPartyTypeId;
    @SerializedName("ParentPartyTypeName")
    @Expose
    private String parentPartyTypeName;
    @SerializedName("RoleID")
    @Expose
    private Integer roleID;
    @SerializedName("LastWorkingModule")
    @Expose
    private String lastWorkingModule;
    /**
     * Unlike the rest of the class, this key is lower case, and so is "controllerName".
     * Capitalising either key to match the others would stop the field from being filled.
     */
    @SerializedName("actionName")
    @Expose
    private Object actionName;
    @SerializedName("controllerName")
    @Expose
    private Object controllerName;
    @SerializedName("APIDomain")
    @Expose
    private String aPIDomain;
    @SerializedName("GCPAPIKey")
    @Expose
    private String gCPAPIKey;
    @SerializedName("FSSAINumber")
    @Expose
    private String fSSAINumber;
    /**
     * Assigning null here is the same as Java's default. With no "AvailableModules" key the getter
     * returns null, not an empty list, so check before iterating.
     */
    @SerializedName("AvailableModules")
    @Expose
    private ArrayList<AvailableModule> availableModules = null;
    /**
     * Gson parses this nested object into CommonMessage in the same pass. It is left null when
     * "Message" is absent or set to JSON null.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed String here, while the list responses in this package declare the same "SecretKey" key
     * as Object.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * Plain String, copied exactly as received, so trimming or case changes are up to callers.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    /**
     * The key is spelled "ModeluSelection" and must match the JSON exactly. Renaming it changes
     * which key is read.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * These two flags follow the same null rule as isActive. Their accessors keep the "Is" prefix,
     * unlike getActive and getLocked.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * The getters return the stored reference directly. Only getAvailableModules hands out a
     * mutable object, so it is the one where callers can change this record's state.
     */
    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Object getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Object activationDate) {
        this.activationDate = activationDate;
    }

    public Object getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(Object loginFrom) {
        this.loginFrom = loginFrom;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getLocked() {
        return isLocked;
    }

    public void setLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Boolean getNonSales() {
        return nonSales;
    }

    public void setNonSales(Boolean nonSales) {
        this.nonSales = nonSales;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    public Object getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(Object deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCurrentRole() {
        return currentRole;
    }

    public void setCurrentRole(String currentRole) {
        this.currentRole = currentRole;
    }

    public Integer getParentPartyId() {
        return parentPartyId;
    }

    public void setParentPartyId(Integer parentPartyId) {
        this.parentPartyId = parentPartyId;
    }

    public String getParentPartyName() {
        return parentPartyName;
    }

    public void setParentPartyName(String parentPartyName) {
        this.parentPartyName = parentPartyName;
    }

    public Integer getParentPartyTypeId() {
        return parentPartyTypeId;
    }

    public void setParentPartyTypeId(Integer parentPartyTypeId) {
        this.parentPartyTypeId = parentPartyTypeId;
    }

    public String getParentPartyTypeName() {
        return parentPartyTypeName;
    }

    public void setParentPartyTypeName(String parentPartyTypeName) {
        this.parentPartyTypeName = parentPartyTypeName;
    }

    public Integer getRoleID() {
        return roleID;
    }

    public void setRoleID(Integer roleID) {
        this.roleID = roleID;
    }

    public String getLastWorkingModule() {
        return lastWorkingModule;
    }

    public void setLastWorkingModule(String lastWorkingModule) {
        this.lastWorkingModule = lastWorkingModule;
    }

    public Object getActionName() {
        return actionName;
    }

    public void setActionName(Object actionName) {
        this.actionName = actionName;
    }

    public Object getControllerName() {
        return controllerName;
    }

    public void setControllerName(Object controllerName) {
        this.controllerName = controllerName;
    }

    public String getAPIDomain() {
        return aPIDomain;
    }

    public void setAPIDomain(String aPIDomain) {
        this.aPIDomain = aPIDomain;
    }

    public String getGCPAPIKey() {
        return gCPAPIKey;
    }

    public void setGCPAPIKey(String gCPAPIKey) {
        this.gCPAPIKey = gCPAPIKey;
    }

    public String getFSSAINumber() {
        return fSSAINumber;
    }

    public void setFSSAINumber(String fSSAINumber) {
        this.fSSAINumber = fSSAINumber;
    }

    /**
     * Returns the list held by this object, so adding or removing elements through the result
     * changes what this record holds.
     */
    public ArrayList<AvailableModule> getAvailableModules() {
        return availableModules;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * here. Passing null gives the same result as a missing "AvailableModules" key.
     */
    public void setAvailableModules(ArrayList<AvailableModule> availableModules) {
        this.availableModules = availableModules;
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

    /**
     * Returns whatever Gson built for "ModeluSelection", which is untyped like the other Object
     * fields.
     */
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

    /**
     * Returns null rather than false when the key was missing, so test it with
     * Boolean.TRUE.equals.
     */
    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    /**
     * Assigns the value as given, null included. When Gson serialises with its default settings,
     * it leaves null fields out of the output.
     */
    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
