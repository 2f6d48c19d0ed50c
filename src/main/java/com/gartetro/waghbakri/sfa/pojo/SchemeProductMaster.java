/*
 * Gson mapping for a scheme-to-product link with a description, keeping the scheme and link ids as
 * strings and the product id as an Integer.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeProductMaster {

    /**
     * Gson matches key names exactly, so only the upper-case key "PRODUCT_DESCRIPTION" fills this
     * field.
     */
    @SerializedName("PRODUCT_DESCRIPTION")
    @Expose
    private String pRODUCTDESCRIPTION;
    @SerializedName("SchemeProductId")
    @Expose
    private String schemeProductId;
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    /**
     * An Integer wrapper, null when the key is absent, so unboxing it to int can throw
     * NullPointerException.
     */
    @SerializedName("ProductId")
    @Expose
    private Integer productId;


    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getPRODUCTDESCRIPTION() {
        return pRODUCTDESCRIPTION;
    }

    public void setPRODUCTDESCRIPTION(String pRODUCTDESCRIPTION) {
        this.pRODUCTDESCRIPTION = pRODUCTDESCRIPTION;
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
