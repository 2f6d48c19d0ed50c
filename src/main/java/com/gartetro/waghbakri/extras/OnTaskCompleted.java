/*
 * Utils' sync callbacks call it on the calling activity once the module's sync time has been
 * stamped.
 */
package com.gartetro.waghbakri.extras;

/**
 * @Description: Told when a background task (e.g. a data synchronisation step) has finished.
 */
public interface OnTaskCompleted {

    void onTaskCompleted();
}
