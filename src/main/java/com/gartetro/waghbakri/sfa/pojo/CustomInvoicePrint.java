/*
 * Holds one tax-rate group of a printed invoice: the rate and its tax lines are set through
 * setters, while the products are filled in place through the getter.
 */
package com.gartetro.waghbakri.sfa.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoice lines grouped by tax rate for printing, built in code: one object per tax percentage,
 * with that rate's tax lines and the products charged at it.
 */
public class CustomInvoicePrint {

    private Double taxPercentage;
    /**
     * Null until setTax is called.
     */
    private List<Tax> tax;
    /**
     * Created empty with the object; the printing code adds the products to it.
     */
    private ArrayList<InvoiceProduct> products = new ArrayList<>();

    public Double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(Double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public List<Tax> getTax() {
        return tax;
    }

    public void setTax(List<Tax> tax) {
        this.tax = tax;
    }

    /**
     * Returns the live list, not a copy, and there is no setter, so adding to it is the only way
     * to fill it.
     */
    public ArrayList<InvoiceProduct> getProducts() {
        return products;
    }

}
