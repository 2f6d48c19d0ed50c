/*
 * Holds one competitor brand, with an id, a name and an IsActive flag read from JSON. It also has
 * a local isSelected flag that starts as false.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompetitorBrands implements Serializable {
    @Expose
    @SerializedName("CompetitorBrandId")
    private Integer competitorBrandId;
    @Expose
    @SerializedName("CompetitorBrandName")
    private String competitorBrandName;
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;
    private boolean isSelected = false;

    public Integer getCompetitorBrandId() {
        return competitorBrandId;
    }

    public void setCompetitorBrandId(Integer competitorBrandId) {
        this.competitorBrandId = competitorBrandId;
    }

    public String getCompetitorBrandName() {
        return competitorBrandName;
    }

    public void setCompetitorBrandName(String competitorBrandName) {
        this.competitorBrandName = competitorBrandName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
