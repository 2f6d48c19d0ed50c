package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "SalesExecutiveCompanyAutoCompletes" list of the company sales executive response.
 * No screen reads its members.
 */
public class SalesExecutiveCompanyAutoComplete {
}
