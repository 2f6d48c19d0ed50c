/*
 * Id and description pair for the product picker, filled by Gson from the named keys, or through
 * the setters when copied from a catalogue product.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product of the product pick list: the "Product" list of the product dropdown response, or
 * the id and name copied from a catalogue product. Serializable because the pick is returned in an
 * Intent.
 */
public class ProductDropdown implements Serializable {

    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    /**
     * SerializedName matches the upper-case snake key PRODUCT_DESCRIPTION, so the field name
     * itself does not have to match the key.
     */
    @SerializedName("PRODUCT_DESCRIPTION")
    @Expose
    private String pRODUCTDESCRIPTION;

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

}
