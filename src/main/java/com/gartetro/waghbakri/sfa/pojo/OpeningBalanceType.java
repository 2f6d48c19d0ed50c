/*
 * Binds a JSON object with "Id" and "OpeningBalanceType" keys to two String fields for Gson. It
 * implements Serializable so instances can also go through Java object serialization, which both
 * String fields support.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpeningBalanceType implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("OpeningBalanceType")
    @Expose
    private String openingBalanceType;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpeningBalanceType() {
        return openingBalanceType;
    }

    public void setOpeningBalanceType(String openingBalanceType) {
        this.openingBalanceType = openingBalanceType;
    }

}
