/*
 * Wraps the "Beatcodes" JSON array as a list of BeatPlanningBeatCode for Gson; the list stays null
 * until it is set or read from a payload that has that key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPlanningBeatCodesGrid {

    @SerializedName("Beatcodes")
    @Expose
    private List<BeatPlanningBeatCode> beatcodes = null;

    public List<BeatPlanningBeatCode> getBeatcodes() {
        return beatcodes;
    }

    public void setBeatcodes(List<BeatPlanningBeatCode> beatcodes) {
        this.beatcodes = beatcodes;
    }

}
