package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "VANLoadings" list of the copy-van-data-from-beat response. No screen reads its
 * members.
 */
public class VANLoadedProduct {
}
