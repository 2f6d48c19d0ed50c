package com.gartetro.waghbakri.sfa.pojo;

/**
 * Purpose : show order status for my beats
 */

public interface MyBeatOrderStatus {
    /**
     * Plain int constants, implicitly public static final. Nothing restricts a status int to these
     * values, so they must stay distinct.
     */
    int ACTIVE = 0;
    int INACTIVE = 1;
    int COMPLETED = 2;
}
