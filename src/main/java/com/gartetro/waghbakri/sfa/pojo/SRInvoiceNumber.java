package com.gartetro.waghbakri.sfa.pojo;

/**
 * One invoice a sales return refers to: the "InvoiceNos" list of the invoice detail response and the
 * "Invoices" list of the sales-return invoice number response. No screen reads its members.
 */
public class SRInvoiceNumber {
}
