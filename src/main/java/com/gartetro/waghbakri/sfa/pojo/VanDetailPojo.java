/*
 * Carries one van loading record together with its request fields as a Gson-mapped bean. Each
 * field's @SerializedName gives the JSON key it is read from and written to. Each getter and
 * setter only reads or replaces its field, with no checks or conversion. The same object holds
 * record data, paging and sort inputs, a nested grid and a message. Every field is a reference
 * type that starts null, so any key missing from the JSON stays null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * Van Detail POJO Class
 */

public class VanDetailPojo {

    /**
     * The JSON key is "VANLoadingId" and the accessors are getVANLoadingId and setVANLoadingId.
     * Gson works from the field and its annotation, not the accessors. Renaming an accessor leaves
     * the JSON unchanged, but changing the annotation changes the key.
     */
    @SerializedName("VANLoadingId")
    @Expose
    private String vANLoadingId;
    @SerializedName("No")
    @Expose
    private String no;
    /**
     * The date is kept as the raw string from the JSON and is never parsed or checked here, so
     * callers must parse whatever format arrives.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    /**
     * Ids like this one are boxed Integers. A missing key leaves null, and unboxing that into an
     * int in calling code throws NullPointerException.
     */
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * BeatId is a String, while the distributor, sales executive, location and vehicle ids are
     * Integers. Gson keeps a JSON number under this key as its text, so 12 becomes "12".
     */
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("VehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("VehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    /**
     * FirstRec and LastRec are plain Integers with no check on their order or sign. Whatever range
     * is set is sent unchanged.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are typed Object, so Gson stores whatever JSON value arrives. A
     * string stays a String, a number becomes a Double by default, an object becomes a map and an
     * array becomes a list. Check the type before casting.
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
     * GridJson holds JSON text as a plain string, separate from the parsed Grid field below. Gson
     * writes it as a quoted string, not as nested JSON, and setting one field does not update the
     * other.
     */
    @SerializedName("GridJson")
    @Expose
    private String gridJson;
    /**
     * The field is named gridVanDetail but its JSON key is "Grid". Gson reads and writes it as a
     * nested GridVanDetail object.
     */
    @SerializedName("Grid")
    @Expose
    private GridVanDetail gridVanDetail;
    @SerializedName("VANType")
    @Expose
    private String vANType;
    /**
     * The total is a boxed Double taken straight from the JSON with no rounding.
     */
    @SerializedName("TotalCashCollected")
    @Expose
    private Double totalCashCollected;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    /**
     * Token and CallFrom are Object, like the sort fields, so the type Gson reads back depends on
     * the JSON value.
     */
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public String getVANLoadingId() {
        return vANLoadingId;
    }

    /**
     * Setters store the given reference as is, including null. With Gson's default settings, null
     * fields are left out when the bean is written to JSON.
     */
    public void setVANLoadingId(String vANLoadingId) {
        this.vANLoadingId = vANLoadingId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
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

    public String getGridJson() {
        return gridJson;
    }

    public void setGridJson(String gridJson) {
        this.gridJson = gridJson;
    }

    public GridVanDetail getGridVanDetail() {
        return gridVanDetail;
    }

    public void setGridVanDetail(GridVanDetail gridVanDetail) {
        this.gridVanDetail = gridVanDetail;
    }

    public String getVANType() {
        return vANType;
    }

    public void setVANType(String vANType) {
        this.vANType = vANType;
    }

    public Double getTotalCashCollected() {
        return totalCashCollected;
    }

    public void setTotalCashCollected(Double totalCashCollected) {
        this.totalCashCollected = totalCashCollected;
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

    public Object getCallFrom() {
        return callFrom;
    }

    /**
     * No setter validates its input or depends on another, so they can be called in any order
     * before the object is serialized.
     */
    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }
}
