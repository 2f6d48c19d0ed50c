package com.gartetro.waghbakri.sfa.pojo;

/**
 * One scheme of the running-schemes list ("Schemess") and of the product information response
 * ("Schemes"). These rows carry the same keys as a scheme master row, so the class takes its
 * fields and accessors from SchemeMaster.
 */
public class Scheme extends SchemeMaster {
}
