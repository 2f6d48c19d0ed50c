package com.gartetro.waghbakri.sfa.pojo;

/**
 * The "Charges" object of the invoice detail response. No screen reads its members.
 */
public class InvoiceCharges {
}
