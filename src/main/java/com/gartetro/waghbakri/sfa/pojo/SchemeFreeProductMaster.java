/*
 * Maps one free-product entry of a scheme from JSON through Gson. Both the scheme id and the
 * scheme product id are Strings, while the free product id is an Integer, and any absent key
 * leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeFreeProductMaster {

    @SerializedName("SchemeProductId")
    @Expose
    private String schemeProductId;
    @SerializedName("FreeProductId")
    @Expose
    private Integer freeProductId;
    @SerializedName("FreePRODUCT_DESCRIPTION")
    @Expose
    private String freePRODUCTDESCRIPTION;
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;

    /**
     * Returns null when "FreeProductId" was absent, so unboxing to int needs a check first.
     */
    public Integer getFreeProductId() {
        return freeProductId;
    }

    public void setFreeProductId(Integer freeProductId) {
        this.freeProductId = freeProductId;
    }


    public String getFreePRODUCTDESCRIPTION() {
        return freePRODUCTDESCRIPTION;
    }

    public void setFreePRODUCTDESCRIPTION(String freePRODUCTDESCRIPTION) {
        this.freePRODUCTDESCRIPTION = freePRODUCTDESCRIPTION;
    }

    public String getSchemeProductId() {
        return schemeProductId;
    }

    public void setSchemeProductId(String schemeProductId) {
        this.schemeProductId = schemeProductId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }
}
