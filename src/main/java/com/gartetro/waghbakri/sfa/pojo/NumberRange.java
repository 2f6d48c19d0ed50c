package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "NumberRange" list of the number range response. No screen reads its members.
 */
public class NumberRange {
}
