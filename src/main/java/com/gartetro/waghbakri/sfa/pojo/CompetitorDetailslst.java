/*
 * Represents one row of the competitor-details list carried by CompetitorListPojo. It uses the
 * same JSON keys as the header fields of CompetitorDetailPojo but has no brand grid, message,
 * paging or key fields. Gson fills it field by field from the @SerializedName keys, and every
 * field has @Expose, so all of them survive a Gson built with
 * excludeFieldsWithoutExposeAnnotation. Photo and Remarks are typed Object here rather than
 * String, so code that copies a row into a CompetitorDetailPojo must convert those two values.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompetitorDetailslst {

    /**
     * This id is a String, the same type as in CompetitorDetailPojo, so it can be passed straight
     * to setCompetitorDetailsId there without conversion.
     */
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
     * Boxed Integer ids are null when the server omits the key or sends JSON null. Compare them
     * with equals, or check for null before unboxing.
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
     * Coordinates are nullable Double, so a row with no recorded location returns null from both
     * getters rather than 0.0.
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
    /**
     * Because this field is typed Object, Gson stores a JSON string as String, a number as Double,
     * an object as LinkedTreeMap and an array as ArrayList. For example, a Photo sent as text
     * arrives as a String and must be cast before use. That cast throws ClassCastException if a
     * non-string value ever arrives.
     */
    @SerializedName("Photo")
    @Expose
    private Object photo;
    @SerializedName("HasImage")
    @Expose
    private Boolean hasImage;
    /**
     * The key photoImage is lower camel case, unlike the other keys, and Gson matches key names
     * exactly.
     */
    @SerializedName("photoImage")
    @Expose
    private Object photoImage;
    /**
     * Remarks is typed Object for the same reason as Photo. CompetitorDetailPojo and
     * CompetitorDetailsBrandMapping hold Remarks as a String.
     */
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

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

    public Object getPhoto() {
        return photo;
    }

    public void setPhoto(Object photo) {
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

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
