/*
 * Describes one VAN loading record as Gson reads it from and writes it to JSON, using the key
 * given in each @SerializedName. Most values are boxed types, so a key missing from the JSON
 * leaves its field null rather than zero or false. All server dates are held as plain strings. The
 * separate sortingDate and isSelected fields carry no annotations, and the class itself changes
 * them only through their setters, so callers get a Date and a selection flag next to the server
 * data.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VANLoading {

    /**
     * Kept as a String, unlike the Integer ids below, so it holds whatever text the server sends
     * and needs no numeric parsing.
     */
    @SerializedName("VANLoadingId")
    @Expose
    private String vANLoadingId;
    @SerializedName("No")
    @Expose
    private String no;
    /**
     * Stored as raw text in the server's format; nothing in this class parses it, so sortingDate
     * is never derived from it automatically.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    /**
     * This is a boxed Integer, and null means the key was absent, so unboxing it into an int
     * without a check throws NullPointerException.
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
    /**
     * Boxed Boolean with three states: a missing key gives null, which is neither true nor false,
     * so writing if (getIsActive()) directly throws on unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("VANType")
    @Expose
    private String vANType;
    /**
     * Null when the key is absent; no rounding or currency handling happens here, so double
     * rounding error carries through to any sums built from it.
     */
    @SerializedName("TotalCashCollected")
    @Expose
    private Double totalCashCollected;
    @Expose
    @SerializedName("TransportModeId")
    private Integer transportModeId;
    @Expose
    @SerializedName("TransportModeName")
    private String transportModeName;
    private boolean isSelected = false;
    @Expose
    @SerializedName("PackingSlipNo")
    private String packingSlipNo;
    @Expose
    @SerializedName("PackingSlipDate")
    private String packingSlipDate;
    /**
     * Latitude and longitude are separate boxed Doubles, so either can be null on its own; check
     * both before using them as a pair.
     */
    @Expose
    @SerializedName("GeoLocationLat")
    private Double geoLocationLat;
    @Expose
    @SerializedName("GeoLocationLng")
    private Double geoLocationLng;
    @Expose
    @SerializedName("GeoLocationDesc")
    private String geoLocationDesc;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    private Date sortingDate;

    public String getVANLoadingId() {
        return vANLoadingId;
    }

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


    /**
     * Named in the JavaBean boolean style with isSelected and setSelected, so property-based tools
     * see a property called selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    public Integer getTransportModeId() {
        return transportModeId;
    }

    public void setTransportModeId(Integer transportModeId) {
        this.transportModeId = transportModeId;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public String getPackingSlipNo() {
        return packingSlipNo;
    }

    public void setPackingSlipNo(String packingSlipNo) {
        this.packingSlipNo = packingSlipNo;
    }

    public String getPackingSlipDate() {
        return packingSlipDate;
    }

    public void setPackingSlipDate(String packingSlipDate) {
        this.packingSlipDate = packingSlipDate;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
