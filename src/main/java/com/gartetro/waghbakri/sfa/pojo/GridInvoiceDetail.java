/*
 * Holds the JSON "Products" array as SalesInvoiceTrans items; the list stays null when that key is
 * absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridInvoiceDetail {

    @SerializedName("Products")
    @Expose
    private List<SalesInvoiceTrans> products = null;

    public List<SalesInvoiceTrans> getProducts() {
        return products;
    }

    public void setProducts(List<SalesInvoiceTrans> products) {
        this.products = products;
    }

}
