/*
 * Wraps the list of CompetitorDetailsBrandMapping entries that Gson maps to the
 * CompetitorDetailsBrandMappings key; CompetitorDetailPojo holds one of these under its Grid key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompetitorGrid {
    /**
     * The list stays null rather than empty when the key is absent, so iterate it only after a
     * null check.
     */
    @SerializedName("CompetitorDetailsBrandMappings")
    @Expose
    private List<CompetitorDetailsBrandMapping> competitorDetailsBrandMappings = null;

    public List<CompetitorDetailsBrandMapping> getCompetitorDetailsBrandMappings() {
        return competitorDetailsBrandMappings;
    }

    public void setCompetitorDetailsBrandMappings(List<CompetitorDetailsBrandMapping> competitorDetailsBrandMappings) {
        this.competitorDetailsBrandMappings = competitorDetailsBrandMappings;
    }
}
