/*
 * Wraps a single list of POnPSchemeTrans entries that Gson fills from the POnPScheme key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PendingPOnPScheme {
    /**
     * Starts as an empty ArrayList, so a missing key leaves it empty rather than null.
     */
    @SerializedName("POnPScheme")
    @Expose
    private List<POnPSchemeTrans> pOnPScheme = new ArrayList<>();

    public List<POnPSchemeTrans> getPOnPScheme() {
        return pOnPScheme;
    }

    public void setPOnPScheme(List<POnPSchemeTrans> pOnPScheme) {
        this.pOnPScheme = pOnPScheme;
    }
}
