/*
 * Holds one competitor-detail record as the JSON body Gson reads and writes. It pairs header data
 * (entry number and time, sales executive, distributor, retailer, beat, location, photo and
 * remarks) with a nested CompetitorGrid of brand mappings and a CommonMessage. Every field has
 * @SerializedName, which fixes its JSON key, and @Expose, so it is still included when Gson is
 * built with excludeFieldsWithoutExposeAnnotation. The class has no logic of its own. Gson sets
 * the fields directly by reflection, so the getters and setters serve only Java callers, which
 * fill the record before serializing or read it after parsing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class CompetitorDetailPojo {
    @SerializedName("CompetitorDetailsId")
    @Expose
    private String competitorDetailsId;
    @SerializedName("EntryNo")
    @Expose
    private String entryNo;
    @SerializedName("EntryDateTime")
    @Expose
    private String entryDateTime;
    /**
     * This is a boxed Integer rather than int, so a key missing from the JSON leaves null instead
     * of 0. Unboxing it into an int without a null check throws NullPointerException.
     */
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("RetailerName")
    @Expose
    private String retailerName;
    @SerializedName("DistributorsSalesExecutiveId")
    @Expose
    private Integer distributorsSalesExecutiveId;
    @SerializedName("DistributorsSalesExecutiveName")
    @Expose
    private String distributorsSalesExecutiveName;
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    /**
     * Latitude and longitude are boxed Double, so a missing coordinate is null. By default Gson
     * leaves null fields out when serializing, so an unset location produces no GeoLocationLat or
     * GeoLocationLng key at all.
     */
    @SerializedName("GeoLocationLat")
    @Expose
    private Double geoLocationLat;
    @SerializedName("GeoLocationLng")
    @Expose
    private Double geoLocationLng;
    @SerializedName("GeoLocationDesc")
    @Expose
    private String geoLocationDesc;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("HasImage")
    @Expose
    private Boolean hasImage;
    /**
     * Unlike the other keys, this one is lower camel case, and Gson matches key names exactly, so
     * the JSON must use photoImage as written. Because the field is typed Object, Gson stores the
     * incoming JSON in generic form: a string as String, any number as Double, an object as
     * LinkedTreeMap and an array as ArrayList.
     */
    @SerializedName("photoImage")
    @Expose
    private Object photoImage;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * This field, like SortColumn, SortOrder and Token, is typed Object and keeps the generic Gson
     * form described for photoImage. When serializing, Gson writes such a field according to the
     * runtime class of whatever value was set.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * FirstRec, LastRec and RequestType are plain Integer values carried to and from the JSON.
     * This class neither validates them nor relates them to one another.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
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
     * GridJson is a String kept separately from the nested Grid object below, and nothing here
     * keeps the two in step. A caller that needs both to match must set each one itself.
     */
    @SerializedName("GridJson")
    @Expose
    private String gridJson;
    /**
     * This field is bound to the JSON key Grid but named competitorGrid, so its accessors are
     * getGrid and setGrid. The nested object carries the list of CompetitorDetailsBrandMapping
     * entries.
     */
    @SerializedName("Grid")
    @Expose
    private CompetitorGrid competitorGrid;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey, Token and EnterprisesCode travel in the same JSON body as the record data. Gson
     * writes each one like any other field whenever it is non-null.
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

    public String getCompetitorDetailsId() {
        return competitorDetailsId;
    }

    public void setCompetitorDetailsId(String competitorDetailsId) {
        this.competitorDetailsId = competitorDetailsId;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public String getEntryDateTime() {
        return entryDateTime;
    }

    public void setEntryDateTime(String entryDateTime) {
        this.entryDateTime = entryDateTime;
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

    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public Integer getDistributorsSalesExecutiveId() {
        return distributorsSalesExecutiveId;
    }

    public void setDistributorsSalesExecutiveId(Integer distributorsSalesExecutiveId) {
        this.distributorsSalesExecutiveId = distributorsSalesExecutiveId;
    }

    public String getDistributorsSalesExecutiveName() {
        return distributorsSalesExecutiveName;
    }

    public void setDistributorsSalesExecutiveName(String distributorsSalesExecutiveName) {
        this.distributorsSalesExecutiveName = distributorsSalesExecutiveName;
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

    public Double getGeoLocationLat() {
        return geoLocationLat;
    }

    public void setGeoLocationLat(Double geoLocationLat) {
        this.geoLocationLat = geoLocationLat;
    }

    public Double getGeoLocationLng() {
        return geoLocationLng;
    }

    public void setGeoLocationLng(Double geoLocationLng) {
        this.geoLocationLng = geoLocationLng;
    }

    public String getGeoLocationDesc() {
        return geoLocationDesc;
    }

    public void setGeoLocationDesc(String geoLocationDesc) {
        this.geoLocationDesc = geoLocationDesc;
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

    public CompetitorGrid getGrid() {
        return competitorGrid;
    }

    public void setGrid(CompetitorGrid competitorGrid) {
        this.competitorGrid = competitorGrid;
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

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }
}
