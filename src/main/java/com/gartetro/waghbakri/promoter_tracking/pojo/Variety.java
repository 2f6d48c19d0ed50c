/*
 * Parsed by Gson with one field per key and a setter for each. varietyId is an Integer, so
 * comparing it with Product.getVarietyId needs equals or a null-checked unbox. == holds only for
 * small cached values, so a lookup written with == would miss larger ids.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product variety of the "Varieties" list in ProductListPojo, matched against
 * Product.getVarietyId. Photo is the raw image path from the server.
 */
public class Variety {

    @SerializedName("VarietyId")
    @Expose
    private Integer varietyId;
    @SerializedName("VarietyName")
    @Expose
    private String varietyName;
    @SerializedName("Photo")
    @Expose
    private String photo;

    public Integer getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(Integer varietyId) {
        this.varietyId = varietyId;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
