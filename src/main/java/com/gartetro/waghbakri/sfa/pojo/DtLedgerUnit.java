package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "dt3" list of the stock ledger response. No screen reads its members.
 */
public class DtLedgerUnit {
}
