/*
 * Public static entry points placed in the sfa.activities package so sales tests in another
 * package can reach the static helpers of CreateSalesInvoiceActivity and ViewSalesInvoiceActivity.
 * line fills a product and an item detail (margin and taxes) and hands them to buildLine. The
 * scheme methods build an ApplicableScheme and pass it to applyScheme, which changes the given
 * line. freeLine builds the free line for a parent line, and totals sums a list of lines. Every
 * call passes a fresh Utils.
 */
package com.gartetro.waghbakri.sfa.activities;

import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.ApplicableScheme;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Margin;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;

import java.util.ArrayList;

/**
 * For the sales rule tests (com.gartetro.waghbakri.sfa.sales.SalesRulesTest): the package's own
 * pricing, scheme and totals helpers of the sales screens, reached from this package, with the
 * products and details the stand-in serves.
 */
public final class SalesRules {

    private SalesRules() {
    }

    /**
     * Builds one tax entry. line adds three of them, and buildLine chooses among them by the two
     * state ids.
     */
    private static Tax tax(int id, String name, double percentage) {
        Tax tax = new Tax();
        tax.setTaxId(id);
        tax.setTaxName(name);
        tax.setTaxPercentage(percentage);
        return tax;
    }

    /**
     * A line as the invoice screen builds it: packets of a product sold in packets of the size
     * (kilograms, pack unit 2) at the MRP, with a 10 % retailer margin on the MRP and 5 % GST
     * (CGST 1 and SGST 2 of 2.5 % within a state, IGST 3 of 5 % between states).
     */
    public static SalesInvoiceTrans line(int productId, String name, double mrp, int packets, double packSize,
                                         int vendorStateId, int customerStateId) {
        DistributorLocationWiseProduct product = new DistributorLocationWiseProduct();
        product.setProductId(productId);
        product.setPID("P" + productId);
        product.setProductDescription(name);
        product.setProductType(1);
        product.setProductUnitId(1);
        product.setPackUnitId(2);
        product.setPackSize(packSize);
        product.setBatchNo("G" + productId);
        product.setBatchMRP(mrp);
        product.setRate(mrp);
        product.setBatchQty(100.0);
        product.setLoadedPack(packets);
        // The loaded weight comes from the activity's own kgOfPacks with pack unit 2, so it
        // matches what the invoice screen would compute for the same packets.
        product.setLoadedKG(CreateSalesInvoiceActivity.kgOfPacks(2, packSize, packets));

        Margin margin = new Margin();
        margin.setMRPNRPBased(1.0);
        margin.setRetailerPercentage(10.0);
        margin.setGSTRetailerPercentage(0.0);
        ItemDetailPojo detail = new ItemDetailPojo();
        detail.setProductType(1);
        detail.setMargin(margin);
        ArrayList<Tax> taxes = new ArrayList<>();
        taxes.add(tax(1, "CGST", 2.5));
        taxes.add(tax(2, "SGST", 2.5));
        taxes.add(tax(3, "IGST", 5.0));
        detail.setTaxes(taxes);
        // Equal vendor and customer state ids take the within-state taxes, and different ids take
        // IGST, as the doc comment above describes.
        return CreateSalesInvoiceActivity.buildLine(product, detail, vendorStateId, customerStateId, 1, new Utils());
    }

    /**
     * The type number set here is what applyScheme uses to tell the kinds apart: 1 free product, 3
     * amount a unit, 4 percentage.
     */
    private static ApplicableScheme scheme(String id, int number) {
        ApplicableScheme scheme = new ApplicableScheme();
        scheme.setSchemeId(id);
        scheme.setSchemeName("Scheme " + id);
        scheme.setSchemeTypeNo(number);
        return scheme;
    }

    /** Applies a discount-percentage scheme (number 4). */
    public static void applyPercentage(SalesInvoiceTrans line, String schemeId, double percentage) {
        ApplicableScheme scheme = scheme(schemeId, 4);
        scheme.setDiscountPercentage(percentage);
        // The amount is set to 0.0, so the scheme carries only the percentage.
        scheme.setDiscountAmount(0.0);
        CreateSalesInvoiceActivity.applyScheme(line, scheme, new Utils());
    }

    /** Applies a rupee-amount-a-unit scheme (number 3). */
    public static void applyAmount(SalesInvoiceTrans line, String schemeId, double amount) {
        ApplicableScheme scheme = scheme(schemeId, 3);
        scheme.setDiscountAmount(amount);
        // The percentage is set to 0.0, so the scheme carries only the amount.
        scheme.setDiscountPercentage(0.0);
        CreateSalesInvoiceActivity.applyScheme(line, scheme, new Utils());
    }

    /** The free line of a free-product scheme (number 1) on the parent line. */
    public static SalesInvoiceTrans freeLine(SalesInvoiceTrans parent, int freeProductId, double freeQty) {
        // Always uses scheme id "7". The free stock is built below with pack unit 2, pack size 0.5
        // and MRP 300.
        ApplicableScheme scheme = scheme("7", 1);
        scheme.setFreeQty(freeQty);
        DistributorLocationWiseProduct stock = new DistributorLocationWiseProduct();
        stock.setProductId(freeProductId);
        stock.setProductDescription("Free " + freeProductId);
        stock.setPackUnitId(2);
        stock.setPackSize(0.5);
        stock.setBatchNo("G" + freeProductId);
        stock.setBatchMRP(300.0);
        return CreateSalesInvoiceActivity.freeLine(parent, scheme, stock, 2);
    }

    /**
     * The document's totals as the preview and the selected-lines screens work them out: sub
     * total, discount, taxable, tax, TCS, round-off, total.
     */
    public static double[] totals(ArrayList<SalesInvoiceTrans> lines, boolean isTCSDeduct, double tCSRate) {
        // Returns the values in the order the doc comment lists: sub total first, total last.
        return ViewSalesInvoiceActivity.getTotals(lines, isTCSDeduct, tCSRate, new Utils());
    }
}
