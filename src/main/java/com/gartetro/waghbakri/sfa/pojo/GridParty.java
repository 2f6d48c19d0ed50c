/*
 * Carries the JSON "PartyLocations" array as a list of PartyLocation items, left null when the key
 * is missing from the payload.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridParty {

    @SerializedName("PartyLocations")
    @Expose
    private List<PartyLocation> partyLocations = null;

    public List<PartyLocation> getPartyLocations() {
        return partyLocations;
    }

    public void setPartyLocations(List<PartyLocation> partyLocations) {
        this.partyLocations = partyLocations;
    }

}
