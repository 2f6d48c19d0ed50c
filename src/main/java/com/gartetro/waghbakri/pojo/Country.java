package com.gartetro.waghbakri.pojo;

/**
 * One row of the "country" list of the country list response. No screen reads its members.
 */
public class Country {
}
