/*
 * Wraps the list of MyBeatCode rows sent under the Beatcodes key, which Gson matches
 * case-sensitively, and the list stays null when that key is absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBeatCodesGrid {
    @Expose
    @SerializedName("Beatcodes")
    private List<MyBeatCode> beatcodes = null;

    public List<MyBeatCode> getBeatcodes() {
        return beatcodes;
    }

    public void setBeatcodes(List<MyBeatCode> beatcodes) {
        this.beatcodes = beatcodes;
    }

}
