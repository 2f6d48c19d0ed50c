package com.gartetro.waghbakri.sfa.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// Text-building helpers that format invoice item lines, GST summary lines and the
// payment receipt for printing.
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        Constants {

    private Utils utils;
    private PaymentReceiptDetailPojo mPaymentReceiptDetail;
    /**
     * Both lines are exactly 32 characters, one full 2-inch printer line. The receipt is later cut
     * every 32 characters, so changing their length would shift every line after them.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";

    /** GET Invoice Printable String 3 inch */
    private String getPrintThirdVersionItemPart3Inch(ArrayList<CustomInvoicePrint> groupData) {
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null && groupData.get(i).getTaxPercentage() > 0) {
                    // Order taxes by id so the tax names always print in the same sequence
                    Collections.sort(groupData.get(i).getTax(), new Comparator<Tax>() {
                        @Override
                        public int compare(Tax tax1, Tax tax2) {
                            if (tax1.getTaxId() != null && tax2.getTaxId() != null) {
                                return tax1.getTaxId().intValue() - tax2.getTaxId().intValue();
                            }
                            return 0;
                        }
                    });
                    // The serial number comes from the group index, so it has gaps wherever a
                    // group without a positive tax percentage is skipped.
                    String financeTaxName = (i + 1) + ". ";
                    for (int u = 0; u < groupData.get(i).getTax().size(); u++) {
                        if (groupData.get(i).getTax().get(u).getTaxName() != null && !groupData.get(i).getTax().get(u).getTaxName().trim().equalsIgnoreCase("")) {
                            // The group's single tax percentage is appended to every tax name in
                            // the group. Blank or null names are left out.
                            financeTaxName = financeTaxName + groupData.get(i).getTax().get(u).getTaxName().trim() + "@" + groupData.get(i).getTaxPercentage() + " ";
                        }
                    }
                    // The trim removes the trailing space left by the last name before padding to
                    // 48.
                    printPart = printPart + utils.leftTextTrimSpace(financeTaxName.trim(), 48);
                }
                if (groupData.get(i).getProducts() != null && groupData.get(i).getProducts().size() > 0) {
                    for (int j = 0; j < groupData.get(i).getProducts().size(); j++) {
                        // Unit ids 1 and 3 both print as PKTS and id 2 as KGS. Any other id, or
                        // null, prints no description line, but the HSN, rate, quantity and amount
                        // columns are still added.
                        if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                // A free item reserves 38 columns for the description, and " FREE
                                // ITEM" adds 10 more. The total of 48 matches the width of a paid
                                // item's line.
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 48);
                            }
                        } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 48);
                            }
                        } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 48);
                            }
                        }

                        // HSN code
                        if (groupData.get(i).getProducts().get(j).getHSNCode() != null && !groupData.get(i).getProducts().get(j).getHSNCode().equalsIgnoreCase("")) {
                            // The HSN column is 18 wide, the rate and quantity columns add 1 + 9
                            // each, and the amount adds 10. That gives 18 + 20 + 10 = 48, one
                            // 3-inch line.
                            printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getHSNCode().trim(), 18);
                        }else {
                            printPart = printPart + utils.leftTextTrimSpace("", 18);
                        }

                        // Rate, Qty
                        if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                groupData.get(i).getProducts().get(j).getIsFree()) {
                            if (groupData.get(i).getProducts().get(j).getLoadedPack() != null) {
                                if (groupData.get(i).getProducts().get(j).getUnitIdOfFreeQty() != null) {
                                    if (groupData.get(i).getProducts().get(j).getUnitIdOfFreeQty() == 2) {
                                        // Free items always show a rate of 0.00. When the free
                                        // quantity's unit id is 2, the quantity is the loaded
                                        // weight with three decimals. Otherwise it is the loaded
                                        // pack count with two decimals.
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.0), 9);
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 9);
                                    } else {
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",0.0), 9);
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                    }
                                } else {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.0), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                }
                            }
                        } else {
                            if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                                if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1 ||
                                        groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                    // Pack units (ids 1 and 3) print the MRP against the pack
                                    // count, while the weight unit (id 2) prints the rate against
                                    // the kilogram weight.
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getMRP()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getRate()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 9);
                                } else {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getMRP()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                }
                            } else {
                                // Without an invoice unit id, only the weight is printed, in one
                                // padded field. " " plus 19 spans the same 20 columns as the
                                // separate rate and quantity columns.
                                printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 19);
                            }
                        }
                        if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                groupData.get(i).getProducts().get(j).getIsFree()) {
                            // A free item's amount is printed as zero rather than its product
                            // amount.
                            printPart = printPart + utils.rightTextTrimSpace(" 0.00", 10);
                        } else {
                            printPart = printPart + utils.rightTextTrimSpace(" " + String.format("%.2f", groupData.get(i).getProducts().get(j).getProductAmount()), 10);
                        }
                    }
                }
            }
        }
        return printPart;
    }

    /** GET GST Printable String 2 inch */
    private String getPrintGSTPart2Inch(ArrayList<CustomGSTPrint> groupData) {
        // Only groups with a positive tax percentage are printed. An empty or null list returns an
        // empty string.
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null &&
                        groupData.get(i).getTaxPercentage() > 0) {
                    // The widths are 32 + 15 + 1 + 7 + 1 + 8 = 64, which fills exactly two
                    // 32-character lines per tax group.
                    printPart = printPart + utils.leftTextTrimSpace((i + 1) + ". " + groupData.get(i).getTaxName().trim(), 32);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxable())), 15);
                    printPart = printPart + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxAmount())), 7);
                    printPart = printPart + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getProductAmount())), 8);
                }
            }
        }
        return printPart;
    }

    /** GET GST Printable String 3 inch */
    private String getPrintGSTPart3Inch(ArrayList<CustomGSTPrint> groupData) {
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null &&
                        groupData.get(i).getTaxPercentage() > 0) {
                    // The widths are 4 + 18 + 9 + 7 + 10 = 48, which fills one 3-inch line per tax
                    // group.
                    printPart = printPart + utils.leftTextTrimSpace((i + 1) + ". ", 4);
                    printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getTaxName().trim(), 18);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxable())), 9);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxAmount())), 7);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getProductAmount())), 10);
                }
            }
        }
        return printPart;
    }

    /** Print Receipt Information 2 inch */
    private String printReceipt2Inch() {
        String str = "";
        // Nothing is printed unless the receipt detail and its entry number are present. In that
        // case an empty string is returned.
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String dataReceipt = "";
            dataReceipt = dataReceipt + utils.leftTextTrimSpace("PAYMENT RECEIPT", 32);
            dataReceipt = dataReceipt + blankLine;
            if (mPaymentReceiptDetail.getVendorName() != null) {
                dataReceipt = dataReceipt + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 32);
            }
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + dashLine;
            dataReceipt = dataReceipt + blankLine;
            if (mPaymentReceiptDetail.getEntryDate() != null) {
                // Each label is 13 characters and the value is padded to 19, making one
                // 32-character line.
                dataReceipt = dataReceipt + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                dataReceipt = dataReceipt + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getCustomerName() != null) {
                dataReceipt = dataReceipt + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 19);
            }
            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                dataReceipt = dataReceipt + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 19);
            }
            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                dataReceipt = dataReceipt + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 19);
            }
            // Cheque and electronic payment fields appear only when they hold non-blank text, so a
            // receipt lists only the details that apply to its payment mode.
            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 19);
            }
            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 19);
            }
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + dashLine;
            dataReceipt = dataReceipt + utils.leftTextTrimSpace("SIGN       : ", 32);
            dataReceipt = dataReceipt + blankLine;
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("")) {
                // The realization note is printed only when the payment type matches the cheque
                // label, ignoring case.
                if (mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                    dataReceipt = dataReceipt + utils.leftTextTrimSpace("Credit Subject to realization", 32);
                }
            }
            // The trailing blank lines feed paper past the tear-off point.
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + blankLine;
            // Break the receipt into 32-character printer lines
            for(int i = 0;i < dataReceipt.length();i++) {
                // Inserts a newline before every 32nd character except the first, so the output
                // has no trailing newline. For example, 96 characters become three lines joined by
                // two newlines. This only lines up because every piece appended above is exactly
                // 32 characters wide.
                if(i % 32 == 0  && i != 0) {
                    str = str + "\n";
                }
                str += dataReceipt.charAt(i);

            }
            Logg.e("Receipt ==> ", str);
        }
        return str;
    }

}
