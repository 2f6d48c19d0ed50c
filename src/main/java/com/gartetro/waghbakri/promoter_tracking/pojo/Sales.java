/*
 * One sales entry per attendance record, with total kilograms, total packets, and promoter and
 * store display data. Gson deserializes it, and it can also be passed through Java serialization.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding,
 * removing or retyping a field makes earlier serialized instances fail to load.
 */
public class Sales implements Serializable
{

    @SerializedName("AttendanceID")
    @Expose
    private Integer attendanceID;
    /**
     * The date stays a String exactly as the JSON sends it; nothing here parses it or checks its
     * format.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    /**
     * The field is spelled totalkg while the accessors say TotalKg; only the annotation key
     * decides the JSON name.
     */
    @SerializedName("TotalKg")
    @Expose
    private Double totalkg;
    @SerializedName("TotalPkts")
    @Expose
    private Integer totalPkts;
    @SerializedName("PromoterName")
    @Expose
    private String promoterName;
    @SerializedName("StoreName")
    @Expose
    private String storeName;
    @SerializedName("PromoterPhoto")
    @Expose
    private String promoterPhoto;

    public Integer getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(Integer attendanceID) {
        this.attendanceID = attendanceID;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Double getTotalKg() {
        return totalkg;
    }

    public void setTotalKg(Double totalkg) {
        this.totalkg = totalkg;
    }

    public Integer getTotalPkts() {
        return totalPkts;
    }

    public void setTotalPkts(Integer totalPkts) {
        this.totalPkts = totalPkts;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPromoterPhoto() {
        return promoterPhoto;
    }

    public void setPromoterPhoto(String promoterPhoto) {
        this.promoterPhoto = promoterPhoto;
    }

}
