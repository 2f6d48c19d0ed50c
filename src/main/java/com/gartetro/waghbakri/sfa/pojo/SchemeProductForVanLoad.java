package com.gartetro.waghbakri.sfa.pojo;

/**
 * One row of the "SchemeProducts" list of the scheme product response. No screen reads its
 * members.
 */
public class SchemeProductForVanLoad {
}
