/*
 * A single method: from the three arguments, an implementer decides whether the posted document
 * belongs to the list it shows, and refreshes only if it does.
 */
package com.gartetro.waghbakri.service;

/**
 * @Description: Told by PendingDocumentTimerTask when a pending document has been posted, so an
 * open pending list can refresh: the table posted from, the invoice type and the van type (blank
 * where they do not apply).
 */
public interface CallBack {

    void updateUI(String table, String invoiceType, String vanType);
}
