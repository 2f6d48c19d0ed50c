/*
 * Maps the JSON "VANLoadingProducts" array to a list of VANLoadingProduct items, which stays null
 * when the payload omits that key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridVanDetail {
    @SerializedName("VANLoadingProducts")
    @Expose
    private List<VANLoadingProduct> vANLoadingProducts = null;

    public List<VANLoadingProduct> getVANLoadingProducts() {
        return vANLoadingProducts;
    }

    public void setVANLoadingProducts(List<VANLoadingProduct> vANLoadingProducts) {
        this.vANLoadingProducts = vANLoadingProducts;
    }

}
