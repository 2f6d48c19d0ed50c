/*
 * Read-only keyword and value pair filled by Gson; both stay null when their keys are absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of the "GeneralSettings" list of the general settings response: a keyword and its
 * value (e.g. the cash receipt limit).
 */
public class GeneralSetting {

    @SerializedName("Keyword")
    @Expose
    private String keyword;
    /**
     * Always text, so a numeric setting such as a limit must be parsed by whoever reads it.
     */
    @SerializedName("KeyValue")
    @Expose
    private String keyValue;

    public String getKeyword() {
        return keyword;
    }

    public String getKeyValue() {
        return keyValue;
    }

}
