package com.gartetro.waghbakri.service;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timer task that uploads a locally stored van loading record and its products, then records the
 * server's answer in the local tables.
 */
public class PendingDocumentTimerTask extends TimerTask
        implements Constants {

    /**
     * Notified with the master table name and VANType once a load is accepted by the server. It
     * may be null, in which case nothing is notified.
     */
    private CallBack callback;

    /**
     * Posts the first row of vanLoadingDH as a single loadVan request; any further rows are
     * ignored. A null holder or an empty row list returns before any database read or request. The
     * outcome is written back to the local tables only when the asynchronous response or failure
     * arrives.
     */
    private void postVanLoadToServer(DataHolder vanLoadingDH) {
        if (vanLoadingDH == null || vanLoadingDH.getmRow() == null
                || vanLoadingDH.getmRow().size() <= 0) {
            return;
        }

        String enterprisesCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
        final String device_token = SessionManager.getToken();
        final String secret_key = SessionManager.getSecretKey();
        final int n = 1;// RequestType
        final String VANLoadingId;
        final String VANLoadingNo;
        final String VANType;
        final String EntryDate;
        final int DistributorId;
        final int SalesExecutiveId;
        final String BeatId;
        final int LocationId;
        final String Remarks;
        final int VehicleId;
        final String VehicleName;
        final String TotalCashCollected;
        final double GeoLocationLat;
        final double GeoLocationLng;
        final String GeoLocationDesc;
        final String invoiceSource = WBTea.res.getString(R.string.lbl_invoice_source);
        final String mobileNo = WBTea.res.getString(R.string.lbl_mobile);

        // Each text column falls back to "" when it is null or blank after trimming, so the
        // request never carries null.
        if (vanLoadingDH.getmRow().get(0).get("VANLoadingId") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingId"))
                .trim().equalsIgnoreCase("")) {
            VANLoadingId = String
                    .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingId")).trim();
        } else {
            VANLoadingId = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VANLoadingNo") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingNo"))
                .trim().equalsIgnoreCase("")) {
            VANLoadingNo = String.valueOf(vanLoadingDH.getmRow().get(0).get("VANLoadingNo")).trim();
        } else {
            VANLoadingNo = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VANType") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("VANType"))
                .trim().equalsIgnoreCase("")) {
            VANType = String.valueOf(vanLoadingDH.getmRow().get(0).get("VANType")).trim();
        } else {
            VANType = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("EntryDate") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("EntryDate")).trim()
                .equalsIgnoreCase("")) {
            EntryDate = String.valueOf(vanLoadingDH.getmRow().get(0).get("EntryDate")).trim();
        } else {
            EntryDate = "";
        }

        // Numeric columns go through Integer.parseInt. A non-integer value throws out of this
        // method before the request is built, so nothing is sent and RetryCount is untouched.
        if (vanLoadingDH.getmRow().get(0).get("DistributorID") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("DistributorID"))
                .trim().equalsIgnoreCase("")) {
            DistributorId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("DistributorID")).trim());
        } else {
            DistributorId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("SalesExecutiveID") != null && !String
                .valueOf(vanLoadingDH.getmRow().get(0).get("SalesExecutiveID")).trim()
                .equalsIgnoreCase("")) {
            SalesExecutiveId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("SalesExecutiveID")).trim());
        } else {
            SalesExecutiveId = 0;
        }

        // From here on, only an exact empty string counts as missing. The value is trimmed after
        // the check, not before it.
        if (vanLoadingDH.getmRow().get(0).get("BeatID") != null && !vanLoadingDH.getmRow()
                .get(0).get("BeatID").equalsIgnoreCase("")) {
            BeatId = String.valueOf(vanLoadingDH.getmRow().get(0).get("BeatID")).trim();
        } else {
            BeatId = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("LocationID") != null && !vanLoadingDH.getmRow()
                .get(0).get("LocationID").equalsIgnoreCase("")) {
            LocationId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("LocationID")).trim());
        } else {
            LocationId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("Remarks") != null && !vanLoadingDH.getmRow()
                .get(0).get("Remarks").equalsIgnoreCase("")) {
            Remarks = String.valueOf(vanLoadingDH.getmRow().get(0).get("Remarks")).trim();
        } else {
            Remarks = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("VehicleID") != null && !vanLoadingDH.getmRow()
                .get(0).get("VehicleID").equalsIgnoreCase("")) {
            VehicleId = Integer
                    .parseInt(String.valueOf(vanLoadingDH.getmRow().get(0).get("VehicleID")).trim());
        } else {
            VehicleId = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("VehicleName") != null && !vanLoadingDH.getmRow()
                .get(0).get("VehicleName").equalsIgnoreCase("")) {
            VehicleName = String.valueOf(vanLoadingDH.getmRow().get(0).get("VehicleName")).trim();
        } else {
            VehicleName = "";
        }

        if (vanLoadingDH.getmRow().get(0).get("TotalCashCollected") != null && !vanLoadingDH.getmRow()
                .get(0).get("TotalCashCollected").equalsIgnoreCase("")) {
            TotalCashCollected =
                    String.valueOf(vanLoadingDH.getmRow().get(0).get("TotalCashCollected")).trim();
        } else {
            TotalCashCollected = "";
        }

        // A missing coordinate is sent as 0 rather than omitted.
        if (vanLoadingDH.getmRow().get(0).get("GeoLocationLat") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
            GeoLocationLat = Double
                    .parseDouble(String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationLat")).trim());
        } else {
            GeoLocationLat = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("GeoLocationLng") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
            GeoLocationLng = Double
                    .parseDouble(String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationLng")).trim());
        } else {
            GeoLocationLng = 0;
        }

        if (vanLoadingDH.getmRow().get(0).get("GeoLocationDesc") != null && !vanLoadingDH.getmRow()
                .get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
            GeoLocationDesc =
                    String.valueOf(vanLoadingDH.getmRow().get(0).get("GeoLocationDesc")).trim();
        } else {
            GeoLocationDesc = "";
        }

        String productJSONStr = "";

        // Single quotes are doubled so an id containing one stays inside the SQL literal, e.g. a'b
        // becomes a''b.
        String selectQuery =
                "SELECT * FROM VanLoadingProductTrans WHERE VANLoadingId ='" + VANLoadingId.replace("'", "''") + "'";
        DataHolder productDH = WBTea.mDBAdapter.read(selectQuery);
        JSONObject obj = new JSONObject();
        JSONArray prodIdsJSON = new JSONArray();

        if (productDH != null && productDH.getmRow() != null
                && productDH.getmRow().size() > 0) {
            // A product row whose numeric column fails to parse is dropped by the catch below, and
            // the remaining rows are still sent. With no product rows at all, productJSONStr stays
            // "" rather than an empty JSON object.
            for (int i = 0; i < productDH.getmRow().size(); i++) {
                JSONObject productJson = new JSONObject();
                try {
                    if (productDH.getmRow().get(i).get("ProductID") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("ProductID")).trim()
                            .equalsIgnoreCase("")) {
                        productJson.put("ProductId", Integer
                                .parseInt(String
                                        .valueOf(productDH.getmRow().get(i).get("ProductID"))
                                        .trim()));
                    } else {
                        productJson.put("ProductId", 0);
                    }

                    if (productDH.getmRow().get(i).get("BatchNo") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("BatchNo"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("BatchNo", String
                                .valueOf(productDH.getmRow().get(i).get("BatchNo"))
                                .trim());
                    } else {
                        productJson.put("BatchNo", "");
                    }

                    // VANLoadingDetailId is always sent empty for every product.
                    productJson.put("VANLoadingDetailId", "");

                    if (productDH.getmRow().get(i).get("Qty") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("Qty"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("Qty", Double.parseDouble(String
                                .valueOf(productDH.getmRow().get(i).get("Qty"))
                                .trim()));
                    } else {
                        // The zero is put as a double so Qty keeps the same JSON number type as a
                        // parsed value.
                        productJson.put("Qty", (double) 0);
                    }

                    if (productDH.getmRow().get(i).get("UnitID") != null && !String
                            .valueOf(productDH.getmRow().get(i).get("UnitID"))
                            .trim().equalsIgnoreCase("")) {
                        productJson.put("UnitId", Integer
                                .parseInt(String
                                        .valueOf(productDH.getmRow().get(i).get("UnitID"))
                                        .trim()));
                    } else {
                        productJson.put("UnitId", 0);
                    }
                    prodIdsJSON.put(productJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Re-putting the array and re-serialising on every pass is harmless, because
                    // only the string built after the last row is sent.
                    obj.put("VANLoadingProducts", prodIdsJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productJSONStr = obj.toString();
            }
        }

        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
        // Arguments are positional and must keep the order of ApiInterface.loadVan. The empty
        // strings, "Road" and 1 are fixed values sent on every call.
        Call<VanDetailPojo> call =
                apiInterface.loadVan(enterprisesCode, device_token, secret_key, n, VANType, "", "", EntryDate, DistributorId, SalesExecutiveId,
                        BeatId, LocationId, Remarks, VehicleId, VehicleName, productJSONStr,
                        TotalCashCollected, "Road", 1, "" ,"", GeoLocationLat, GeoLocationLng,
                        GeoLocationDesc, invoiceSource, mobileNo);

        Logg.d("EnterprisesCode",
                WBTea.res.getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", 1);
        Logg.e("VANType", WBTea.res.getString(R.string.lbl_load));
        Logg.e("DistributorId", "" + DistributorId);
        Logg.e("SalesExecutiveId", "" + SalesExecutiveId);
        Logg.e("BeatId", "" + BeatId);
        Logg.e("LocationId", "" + LocationId);
        Logg.e("Remarks", "" + Remarks);
        Logg.e("TotalCashCollected", "" + TotalCashCollected);
        Logg.e("VehicleId", "" + VehicleId);
        Logg.e("VehicleName", "" + VehicleName);
        Logg.e("VANLoadingProductsJson", "" + productJSONStr);
        Logg.e("CallFrom", WBTea.res.getString(R.string.lbl_mobile));
        // Nothing goes over the network until enqueue. The callbacks run after this method has
        // returned, so they rely only on the final locals captured above.
        call.enqueue(new Callback<VanDetailPojo>() {
            @Override
            public void onResponse(Call<VanDetailPojo> call,
                                   Response<VanDetailPojo> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // A response code of 1 is the only outcome that marks the record
                            // submitted and swaps the local VANLoadingId for the server's id;
                            // every other path below only bumps RetryCount.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // RetryCount is incremented on success too. A stored "2" becomes
                                // "3"; a missing row or null column writes 0. A non-numeric stored
                                // value throws and lands in the catch below.
                                int retryCount = 0;
                                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                        + VANLoadingId.replace("'", "''") + "'";

                                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount =
                                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                                }

                                String loadVanId = "";
                                // When the response carries no id, loadVanId stays "" and that
                                // empty value is what the three updates below store.
                                if (response.body().getVANLoadingId() != null && !response.body().getVANLoadingId().trim().equalsIgnoreCase("")) {
                                    loadVanId = response.body().getVANLoadingId().trim();
                                    Logg.e("VAN_LOADING_ID", "==>" + loadVanId);
                                }

                                String loadVanNo = "";
                                if (response.body().getNo() != null && !response.body().getNo().trim().equalsIgnoreCase("")) {
                                    loadVanNo = response.body().getNo().trim();
                                    Logg.e("VAN_LOADING_NO", "==>" + loadVanNo);
                                }

                                String[] KEY = new String[]{
                                        "VANLoadingId",
                                        "VANLoadingNo",
                                        "IsSubmit",
                                        "RetryCount"
                                };
                                String data[] = new String[]{loadVanId,
                                        loadVanNo,
                                        "true",
                                        String.valueOf(retryCount)
                                };

                                // The master row is matched by the local id captured before the
                                // call. The two child tables below are also matched by that local
                                // id, so all three tables end up under the same server id.
                                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                WBTea.mDBAdapter.update("VanLoadingProductTrans",
                                        new String[]{"VANLoadingId"},
                                        new String[]{loadVanId},
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                WBTea.mDBAdapter.update("VanLoadingTaxTrans",
                                        new String[]{"VANLoadingId"},
                                        new String[]{loadVanId},
                                        "VANLoadingId=?", new String[]{VANLoadingId});

                                // The UI is notified only on the success path; the retry-count
                                // paths stay silent.
                                if (callback != null) {
                                    callback.updateUI("VanLodaingMaster", "", VANType);
                                }
                            } else {
                                int retryCount = 0;
                                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                        + VANLoadingId.replace("'", "''") + "'";

                                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount =
                                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                                }
                                String[] KEY = new String[]{
                                        "RetryCount"};
                                String data[] = new String[]{String.valueOf(retryCount)};
                                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                        "VANLoadingId=?", new String[]{VANLoadingId});
                            }
                        } else {
                            int retryCount = 0;
                            String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                    + VANLoadingId.replace("'", "''") + "'";

                            DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                            if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                    .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                                retryCount =
                                        Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                            }
                            String[] KEY = new String[]{
                                    "RetryCount"};
                            String data[] = new String[]{String.valueOf(retryCount)};
                            WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                    "VANLoadingId=?", new String[]{VANLoadingId});
                        }
                    } else {
                        int retryCount = 0;
                        String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                                + VANLoadingId.replace("'", "''") + "'";

                        DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                        if (vanLoadingDH != null && vanLoadingDH.getmRow()
                                .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                            retryCount =
                                    Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                        }
                        String[] KEY = new String[]{
                                "RetryCount"};
                        String data[] = new String[]{String.valueOf(retryCount)};
                        WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                                "VANLoadingId=?", new String[]{VANLoadingId});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int retryCount = 0;
                    String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                            + VANLoadingId.replace("'", "''") + "'";

                    DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                    if (vanLoadingDH != null && vanLoadingDH.getmRow()
                            .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                        retryCount =
                                Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                    }
                    String[] KEY = new String[]{
                            "RetryCount"};
                    String data[] = new String[]{String.valueOf(retryCount)};
                    WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                            "VANLoadingId=?", new String[]{VANLoadingId});
                }
            }

            @Override
            public void onFailure(Call<VanDetailPojo> call, Throwable t) {
                Logg.e("VAN LOAD FAIL", t.getMessage());
                int retryCount = 0;
                String selectQuery = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ='"
                        + VANLoadingId.replace("'", "''") + "'";

                DataHolder vanLoadingDH = WBTea.mDBAdapter.read(selectQuery);
                if (vanLoadingDH != null && vanLoadingDH.getmRow()
                        .size() > 0 && vanLoadingDH.getmRow().get(0).get("RetryCount") != null) {
                    retryCount =
                            Integer.parseInt(vanLoadingDH.getmRow().get(0).get("RetryCount")) + 1;
                }

                String[] KEY = new String[]{
                        "RetryCount"};
                String data[] = new String[]{String.valueOf(retryCount)};
                WBTea.mDBAdapter.update("VanLodaingMaster", KEY, data,
                        "VANLoadingId=?", new String[]{VANLoadingId});
            }
        });
    }
}
