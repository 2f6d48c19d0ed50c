/*
 * Maps one competitor brand entry inside a competitor detail's grid, linking a CompetitorDetailsId
 * to a competitor brand id and name, plus free-text remarks. Each field is bound to its JSON key
 * by @SerializedName and marked @Expose. Gson fills the fields directly, so the getters and
 * setters serve only Java callers.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompetitorDetailsBrandMapping {
    @SerializedName("CompetitorDetailsBrandMappingId")
    @Expose
    private String competitorDetailsBrandMappingId;
    /**
     * This id is held as a String, matching the CompetitorDetailsId field of CompetitorDetailPojo.
     * CompetitorBrandId, by contrast, is a boxed Integer and stays null when its key is absent.
     */
    @SerializedName("CompetitorDetailsId")
    @Expose
    private String competitorDetailsId;
    @SerializedName("CompetitorBrandId")
    @Expose
    private Integer competitorBrandId;
    @SerializedName("CompetitorBrandName")
    @Expose
    private String competitorBrandName;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getCompetitorDetailsBrandMappingId() {
        return competitorDetailsBrandMappingId;
    }

    public void setCompetitorDetailsBrandMappingId(String competitorDetailsBrandMappingId) {
        this.competitorDetailsBrandMappingId = competitorDetailsBrandMappingId;
    }

    public String getCompetitorDetailsId() {
        return competitorDetailsId;
    }

    public void setCompetitorDetailsId(String competitorDetailsId) {
        this.competitorDetailsId = competitorDetailsId;
    }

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
