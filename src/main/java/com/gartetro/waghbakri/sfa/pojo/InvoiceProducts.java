/*
 * Wrapper around the invoice line list, filled by Gson under the Products key or through the
 * setter.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Products" object of the invoice detail response: the invoice lines. Also filled from the
 * local invoice tables when offline.
 */
public class InvoiceProducts {

    @SerializedName("Products")
    @Expose
    private List<InvoiceProduct> products;

    public List<InvoiceProduct> getProducts() {
        return products;
    }

    /**
     * Takes an ArrayList but stores it in the List field without copying, so later changes to the
     * caller's list show here.
     */
    public void setProducts(ArrayList<InvoiceProduct> products) {
        this.products = products;
    }

}
