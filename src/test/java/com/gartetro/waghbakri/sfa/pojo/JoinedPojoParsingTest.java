package com.gartetro.waghbakri.sfa.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartetro.waghbakri.pojo.UserInfoPojo;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * The missing row classes were joined to existing ones (ReceiptEntry extends DtPaymentEntry, Scheme
 * extends SchemeMaster, UserInfoPojo moved to pojo). Gson must still read every key once, from the
 * class or its parent, without a duplicate-key clash.
 */
public class JoinedPojoParsingTest {

    private final Gson gson = new Gson();

    @Test
    public void receiptListReadsParentAndOwnKeys() {
        PaymentReceiptEntryListPojo list = gson.fromJson("{\"ReceiptEntrieas\":[{\"EntryNo\":\"E-7\","
                + "\"CustomerName\":\"Shree Stores\",\"ReceivedAmount\":150.5,\"CreatedDate\":\"2026-05-01T10:00:00\"}],"
                + "\"Message\":{\"ResponseCode\":1,\"ResponseMessage\":\"ok\"}}", PaymentReceiptEntryListPojo.class);

        ReceiptEntry entry = list.getReceiptEntries().get(0);
        assertEquals(1, list.getMessage().getResponseCode().intValue());
        assertEquals("E-7", entry.getEntryNo());
        assertEquals("Shree Stores", entry.getCustomerName());
        assertEquals(150.5, entry.getReceivedAmount(), 0.0);
        assertEquals("2026-05-01T10:00:00", entry.getCreatedDate());
    }

    @Test
    public void runningSchemesReadSchemeMasterKeys() {
        RunningSchemesPojo schemes = gson.fromJson("{\"Schemess\":[{\"SchemeId\":\"S1\",\"SchemeName\":\"Monsoon\","
                + "\"SchemeTypeName\":\"Free quantity\",\"StartDate\":\"01-06-2026\"}]}", RunningSchemesPojo.class);

        assertEquals("S1", schemes.getSchemess().get(0).getSchemeId());
        assertEquals("Free quantity", schemes.getSchemess().get(0).getSchemeTypeName());
    }

    @Test
    public void userInfoReadsLoginFlagsAndModules() {
        UserInfoPojo info = gson.fromJson("{\"IsActive\":true,\"IsLocked\":false,\"NonSales\":true,"
                + "\"GCPAPIKey\":\"k\",\"FSSAINumber\":\"F1\",\"AvailableModules\":[{\"ModuleId\":\"M\",\"RoleID\":\"10\"}]}",
                UserInfoPojo.class);

        assertTrue(info.getActive());
        assertEquals(Boolean.FALSE, info.getLocked());
        assertTrue(info.getNonSales());
        assertEquals("F1", info.getFSSAINumber());
        assertEquals("10", info.getAvailableModules().get(0).getRoleID());
    }
}
