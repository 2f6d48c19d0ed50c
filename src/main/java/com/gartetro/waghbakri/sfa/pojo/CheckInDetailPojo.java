/*
 * Holds a single check-in record. It carries when the check-in happened (date and time as
 * strings), Lat and Lang as doubles, the party and check-in type it belongs to, remarks, a photo
 * and image fields. It also has fields for a record range, sorting, a request type, a
 * CommonMessage, and keys such as Token and CallFrom. Gson reads and writes each field under its
 * @SerializedName key, and nothing here validates or links the fields, so for example HasImage and
 * Photo are set independently.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * With Gson's default settings, any field that is still null is left out when this object is
 * written to JSON, so only the fields actually set appear in the output.
 */
public class CheckInDetailPojo {

    @Expose
    @SerializedName("CheckInId")
    private String checkInId;
    @Expose
    @SerializedName("CheckInTypeId")
    private String checkInTypeId;
    @Expose
    @SerializedName("CheckInDate")
    private String checkInDate;
    @Expose
    @SerializedName("CheckInTime")
    private String checkInTime;
    @Expose
    @SerializedName("CheckInTypeName")
    private String checkInTypeName;
    /**
     * Lat and Lang are boxed Double values that are null when the key is absent, so check them
     * before unboxing.
     */
    @Expose
    @SerializedName("Lat")
    private Double lat;
    @Expose
    @SerializedName("Lang")
    private Double lang;
    /**
     * Unlike the string ids above, this is an Integer, so a non-numeric value under "PartyId"
     * makes Gson throw JsonSyntaxException while parsing.
     */
    @Expose
    @SerializedName("PartyId")
    private Integer partyId;
    @Expose
    @SerializedName("PartyName")
    private String partyName;
    @Expose
    @SerializedName("LatLocation")
    private String latLocation;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;
    /**
     * Photo is a String, while photoImage and PhotoImagePath are Object. Those two take whatever
     * JSON shape arrives (a String, a number as Double, an object as a map) and need a type check
     * before use.
     */
    @Expose
    @SerializedName("Photo")
    private String photo;
        @Expose
        @SerializedName("HasImage")
        private Boolean hasImage;
        @Expose
        @SerializedName("photoImage")
        private Object photoImage;
        @Expose
        @SerializedName("PhotoImagePath")
        private Object photoImagePath;
    /**
     * FirstRec and LastRec are plain Integers held exactly as given, and no relation between them
     * is enforced in this class.
     */
    @Expose
    @SerializedName("FirstRec")
    private Integer firstRec;
    @Expose
    @SerializedName("LastRec")
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are Object, so this class does not fix their JSON shape.
     */
    @Expose
    @SerializedName("SortColumn")
    private Object sortColumn;
    @Expose
    @SerializedName("SortOrder")
    private Object sortOrder;
    @Expose
    @SerializedName("RequestType")
    private Integer requestType;
    @Expose
    @SerializedName("Message")
    private CommonMessage message;
    /**
     * Unlike in the list envelopes, SecretKey, EnterprisesCode and CallFrom are Strings here. A
     * JSON object or array under these keys makes Gson throw instead of storing a map or list.
     */
    @Expose
    @SerializedName("SecretKey")
    private String secretKey;
    @Expose
    @SerializedName("Token")
    private Object token;
    @Expose
    @SerializedName("EnterprisesCode")
    private String enterprisesCode;
    @Expose
    @SerializedName("CallFrom")
    private String callFrom;

    public String getCheckInId() {
        return checkInId;
    }

    public void setCheckInId(String checkInId) {
        this.checkInId = checkInId;
    }

    public String getCheckInTypeId() {
        return checkInTypeId;
    }

    public void setCheckInTypeId(String checkInTypeId) {
        this.checkInTypeId = checkInTypeId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckInTypeName() {
        return checkInTypeName;
    }

    public void setCheckInTypeName(String checkInTypeName) {
        this.checkInTypeName = checkInTypeName;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLang() {
        return lang;
    }

    public void setLang(Double lang) {
        this.lang = lang;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getLatLocation() {
        return latLocation;
    }

    public void setLatLocation(String latLocation) {
        this.latLocation = latLocation;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public Object getPhotoImage() {
        return photoImage;
    }

    public void setPhotoImage(Object photoImage) {
        this.photoImage = photoImage;
    }

    public Object getPhotoImagePath() {
        return photoImagePath;
    }

    public void setPhotoImagePath(Object photoImagePath) {
        this.photoImagePath = photoImagePath;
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

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }
}
