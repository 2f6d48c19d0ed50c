package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "Brands" list of the brand list response. No screen reads its members.
 */
public class Brand {
}
