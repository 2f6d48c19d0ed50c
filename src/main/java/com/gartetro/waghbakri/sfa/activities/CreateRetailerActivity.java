/*
 * Collects a retailer's details and saves them on the server and in the local tables. onCreate
 * sets the user's executive role and distributor, reads the last known position, and starts one
 * picker screen per master. onActivityResult stores each pick as text ids and names, and some
 * picks also clear or fill related fields. Submit runs isValidRetailer, then either
 * saveRetailerAPICall, which writes the rows through saveRetailerInDB once the server accepts, or
 * saveRetailerInDB straight away under a temporary id. The validation, save and fill methods and
 * several views are protected, so a subclass can fill the same form with setRetailerDetail and
 * post an edit through the same calls.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.City;
import com.gartetro.waghbakri.pojo.District;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.RetailerDetail;
import com.gartetro.waghbakri.sfa.pojo.RetailerLocation;
import com.gartetro.waghbakri.sfa.pojo.RetailerMarketType;
import com.gartetro.waghbakri.sfa.pojo.RetailerMonthlySale;
import com.gartetro.waghbakri.sfa.pojo.RetailerType;
import com.gartetro.waghbakri.sfa.pojo.SalesChannel;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.pojo.SubTerritory;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form of a new retailer: name, contact and address, and the masters picked from their lists
 * (distributor, beat, city, district, sales channel, sub territory, retail type, market type and
 * sales category). Online it is posted with saveRetailer and kept locally under the id the server
 * gives. Offline it is kept in PartyMaster, BeatRetailerMaster and PartyLocationMaster with
 * IsSubmit 'false' under a temporary negative PartyID, the rows the pending-retailer posting sends
 * later. ViewRetailerActivity shows and edits a retailer in the same form.
 */
public class CreateRetailerActivity extends AppCompatActivity implements Constants {

    /**
     * Holds this activity, used as the context inside the click and network callbacks.
     */
    protected AppCompatActivity mActivity;
    protected Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    protected TextView tvTitle;
    protected LinearLayout layoutContent;
    private EditText edtRetailerName, edtContactPersonName, edtAddress, edtZipCode, edtMobileNo, edtPhoneNo,
            edtEmail, edtGSTIN, edtPAN;
    private TextView tvDistributorValue, tvBeatValue, tvCityValue, tvDistrictValue, tvStateValue,
            tvSalesChannelValue, tvSubTerritoryValue, tvRetailTypeValue, tvRetailerMarketTypeValue,
            tvRetailerSalesCategoryValue;
    protected Button btnSubmit;

    /**
     * Each picker is started with its own code, and onActivityResult tells the replies apart by
     * it, so the codes must stay distinct.
     */
    private static final int REQUEST_CODE_DISTRIBUTOR = 1;
    private static final int REQUEST_CODE_BEAT = 2;
    private static final int REQUEST_CODE_CITY = 3;
    private static final int REQUEST_CODE_DISTRICT = 4;
    private static final int REQUEST_CODE_SALES_CHANNEL = 5;
    private static final int REQUEST_CODE_SUB_TERRITORY = 6;
    private static final int REQUEST_CODE_RETAIL_TYPE = 7;
    private static final int REQUEST_CODE_RETAILER_MARKET_TYPE = 8;
    private static final int REQUEST_CODE_RETAILER_SALES_CATEGORY = 9;

    /**
     * Ids and names of the picked masters, kept as the text that is posted and stored; an empty id
     * means nothing is picked.
     */
    private String selectedDistributorID = "", selectedDistributorName = "", selectedBeatID = "", selectedBeatCode = "",
            selectedCityID = "", selectedCityName = "", selectedDistrictID = "", selectedDistrictName = "",
            selectedStateID = "", selectedStateName = "", selectedCountryID = "", selectedCountryName = "",
            selectedSalesChannelID = "", selectedSalesChannelName = "", selectedSubTerritoryID = "",
            selectedSubTerritoryName = "", selectedTerritoryID = "", selectedRegionID = "", selectedZoneID = "",
            selectedRetailTypeID = "", selectedRetailTypeName = "", selectedRetailMarketTypeID = "",
            selectedRetailMarketTypeName = "", selectedRetailerSalesCategoryID = "", selectedRetailerSalesCategoryName = "",
            isActive = "true", companyExecutiveID = "", distributorExecutiveID = "";
    /**
     * These stay 0.0 without location permission, without a last known fix, or until the fix
     * arrives; they are then posted and stored as "0.0".
     */
    private double latitude = 0.0, longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two lines stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_retailer);

        mActivity = this;
        utils = new Utils();
        // Must come before anything below, since every later step reads the views it finds.
        findViews();
        setSupportActionBar(toolbar);

        // The user is the retailer's executive of the company or of the distributor, by role.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            // For any other role both executive ids stay empty and are posted as empty text.
            companyExecutiveID = String.valueOf(SessionManager.getUserId());
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            distributorExecutiveID = String.valueOf(SessionManager.getUserId());
        }
        // Distributor roles add retailers under their own distributor; the company executive
        // picks one.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))
                || SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            // The distributor comes from the session and gets no click listener, so these roles
            // cannot change it.
            selectedDistributorID = String.valueOf(SessionManager.getParentPartyID());
            selectedDistributorName = SessionManager.getParentPartyName();
            tvDistributorValue.setText(selectedDistributorName);
        } else {
            tvDistributorValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(mActivity, DistributorListActivity.class), REQUEST_CODE_DISTRIBUTOR);
                }
            });
        }

        // The retailer's place is the last known position, when location is allowed.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The position arrives later; a submit made before it lands posts 0.0 for both
            // coordinates. The listener is tied to this activity.
            LocationServices.getFusedLocationProviderClient(mActivity).getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            });
        }

        tvBeatValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Beats are listed per distributor, so the picker gets the distributor's id as an
                // int.
                if (selectedDistributorID.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                } else {
                    Intent intent = new Intent(mActivity, BeatListActivity.class);
                    intent.putExtra("selectedDistributorID", Integer.parseInt(selectedDistributorID));
                    startActivityForResult(intent, REQUEST_CODE_BEAT);
                }
            }
        });
        tvCityValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, CityListActivity.class), REQUEST_CODE_CITY);
            }
        });
        tvDistrictValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The districts are those of the stored cities.
                ArrayList<District> districtList = new ArrayList<>();
                // Only district names are read, distinct, non-empty and sorted; the id of the
                // picked one is looked up in onActivityResult.
                DataHolder holder = WBTea.mDBAdapter.read("SELECT DISTINCT DistrictName FROM CityMaster WHERE DistrictName != ? ORDER BY DistrictName", new String[]{""});
                if (holder != null && holder.getmRow() != null) {
                    for (int i = 0; i < holder.getmRow().size(); i++) {
                        District district = new District();
                        district.setDistrictName(holder.getmRow().get(i).get("DistrictName"));
                        districtList.add(district);
                    }
                }
                Intent intent = new Intent(mActivity, DistrictListActivity.class);
                intent.putExtra("districtList", districtList);
                startActivityForResult(intent, REQUEST_CODE_DISTRICT);
            }
        });
        tvSalesChannelValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, SalesChannelListActivity.class), REQUEST_CODE_SALES_CHANNEL);
            }
        });
        tvSubTerritoryValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, SubTerritoryListActivity.class), REQUEST_CODE_SUB_TERRITORY);
            }
        });
        tvRetailTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, RetailerTypeListActivity.class), REQUEST_CODE_RETAIL_TYPE);
            }
        });
        tvRetailerMarketTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, RetailerMarketTypeListActivity.class), REQUEST_CODE_RETAILER_MARKET_TYPE);
            }
        });
        tvRetailerSalesCategoryValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, RetailSalesCategoryListActivity.class), REQUEST_CODE_RETAILER_SALES_CATEGORY);
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isValidRetailer()) {
                    submitRetailer();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_create_retailer));
        layoutContent = findViewById(R.id.layoutContent);
        edtRetailerName = findViewById(R.id.edtRetailerName);
        edtContactPersonName = findViewById(R.id.edtContactPersonName);
        edtAddress = findViewById(R.id.edtAddress);
        edtZipCode = findViewById(R.id.edtZipCode);
        edtMobileNo = findViewById(R.id.edtMobileNo);
        edtPhoneNo = findViewById(R.id.edtPhoneNo);
        edtEmail = findViewById(R.id.edtEmail);
        edtGSTIN = findViewById(R.id.edtGSTIN);
        edtPAN = findViewById(R.id.edtPAN);
        tvDistributorValue = findViewById(R.id.tvDistributorValue);
        tvBeatValue = findViewById(R.id.tvBeatValue);
        tvCityValue = findViewById(R.id.tvCityValue);
        tvDistrictValue = findViewById(R.id.tvDistrictValue);
        tvStateValue = findViewById(R.id.tvStateValue);
        tvSalesChannelValue = findViewById(R.id.tvSalesChannelValue);
        tvSubTerritoryValue = findViewById(R.id.tvSubTerritoryValue);
        tvRetailTypeValue = findViewById(R.id.tvRetailTypeValue);
        tvRetailerMarketTypeValue = findViewById(R.id.tvRetailerMarketTypeValue);
        tvRetailerSalesCategoryValue = findViewById(R.id.tvRetailerSalesCategoryValue);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_DISTRIBUTOR) {
            Party party = (Party) data.getSerializableExtra("selectedDistributor");
            if (party != null && party.getPartyId() != null) {
                // A beat belongs to one distributor, so a new distributor clears it.
                if (!String.valueOf(party.getPartyId()).equalsIgnoreCase(selectedDistributorID)) {
                    selectedBeatID = "";
                    selectedBeatCode = "";
                    tvBeatValue.setText("");
                }
                selectedDistributorID = String.valueOf(party.getPartyId());
                // A distributor with no name is shown and stored as empty text.
                selectedDistributorName = party.getPartyName() != null ? party.getPartyName() : "";
                tvDistributorValue.setText(selectedDistributorName);
            }
        } else if (requestCode == REQUEST_CODE_BEAT) {
            Beat beat = (Beat) data.getSerializableExtra("selectedBeat");
            if (beat != null) {
                selectedBeatID = text(beat.getBeatId());
                selectedBeatCode = text(beat.getBeatCode());
                tvBeatValue.setText(selectedBeatCode);
            }
        } else if (requestCode == REQUEST_CODE_CITY) {
            City city = (City) data.getSerializableExtra("selectedCity");
            if (city != null) {
                // A city carries its district, state and country, so one pick fills all four sets
                // of fields and keeps them consistent.
                selectedCityID = text(city.getCityId());
                selectedCityName = text(city.getCityName());
                selectedDistrictID = text(city.getDistrictId());
                selectedDistrictName = text(city.getDistrictName());
                selectedStateID = text(city.getStateID());
                selectedStateName = text(city.getStateName());
                selectedCountryID = text(city.getCountryID());
                selectedCountryName = text(city.getCountryName());
                tvCityValue.setText(selectedCityName);
                tvDistrictValue.setText(selectedDistrictName);
                tvStateValue.setText(selectedStateName);
            }
        } else if (requestCode == REQUEST_CODE_DISTRICT) {
            District district = (District) data.getSerializableExtra("selectedDistrict");
            // Choosing the district that is already set does nothing, so the chosen city stays.
            if (district != null && !text(district.getDistrictName()).equalsIgnoreCase(selectedDistrictName)) {
                // A city of another district no longer fits, so it is picked again.
                selectedDistrictName = text(district.getDistrictName());
                selectedDistrictID = "";
                // Takes the id from the first stored city of that district; when there is none,
                // the id stays empty and only the name is kept.
                DataHolder holder = WBTea.mDBAdapter.read("SELECT DistrictID FROM CityMaster WHERE DistrictName = ? LIMIT 1", new String[]{selectedDistrictName});
                if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                    selectedDistrictID = text(holder.getmRow().get(0).get("DistrictID"));
                }
                selectedCityID = "";
                selectedCityName = "";
                tvCityValue.setText("");
                tvDistrictValue.setText(selectedDistrictName);
            }
        } else if (requestCode == REQUEST_CODE_SALES_CHANNEL) {
            SalesChannel salesChannel = (SalesChannel) data.getSerializableExtra("selectedSalesChannel");
            if (salesChannel != null) {
                selectedSalesChannelID = text(salesChannel.getSalesChannelId());
                selectedSalesChannelName = text(salesChannel.getSalesChannelName());
                tvSalesChannelValue.setText(selectedSalesChannelName);
            }
        } else if (requestCode == REQUEST_CODE_SUB_TERRITORY) {
            SubTerritory subTerritory = (SubTerritory) data.getSerializableExtra("selectedSubTerritory");
            if (subTerritory != null) {
                // Territory, region and zone are set only here, taken from the chosen sub
                // territory.
                selectedSubTerritoryID = text(subTerritory.getSubTerritoryId());
                selectedSubTerritoryName = text(subTerritory.getSubTerritoryName());
                selectedTerritoryID = text(subTerritory.getSalesTerritoryId());
                selectedRegionID = text(subTerritory.getRegionId());
                selectedZoneID = text(subTerritory.getZoneId());
                tvSubTerritoryValue.setText(selectedSubTerritoryName);
            }
        } else if (requestCode == REQUEST_CODE_RETAIL_TYPE) {
            RetailerType retailerType = (RetailerType) data.getSerializableExtra("selectedRetailerType");
            if (retailerType != null) {
                selectedRetailTypeID = text(retailerType.getRetailerTypeID());
                selectedRetailTypeName = text(retailerType.getRetailerTypeName());
                tvRetailTypeValue.setText(selectedRetailTypeName);
            }
        } else if (requestCode == REQUEST_CODE_RETAILER_MARKET_TYPE) {
            RetailerMarketType marketType = (RetailerMarketType) data.getSerializableExtra("selectedRetailerMarketType");
            if (marketType != null) {
                selectedRetailMarketTypeID = text(marketType.getRetailerMarketTypeId());
                selectedRetailMarketTypeName = text(marketType.getRetailerMarketTypeName());
                tvRetailerMarketTypeValue.setText(selectedRetailMarketTypeName);
            }
        } else if (requestCode == REQUEST_CODE_RETAILER_SALES_CATEGORY) {
            RetailerMonthlySale salesCategory = (RetailerMonthlySale) data.getSerializableExtra("selectedRetailerSalesCategory");
            if (salesCategory != null) {
                selectedRetailerSalesCategoryID = text(salesCategory.getRetailerMonthlySalesID());
                selectedRetailerSalesCategoryName = text(salesCategory.getRetailerMonthlySalesName());
                tvRetailerSalesCategoryValue.setText(selectedRetailerSalesCategoryName);
            }
        }
    }

    /**
     * Null becomes "", anything else its text.
     */
    private static String text(Object value) {
        // The text is also trimmed: " 12 " gives "12", and the number 5 gives "5".
        return value != null ? String.valueOf(value).trim() : "";
    }

    /**
     * Checks the form in screen order and toasts the first gap: name, address, a 10-digit mobile
     * number, a well-formed e-mail, a 15-character GSTIN and a 10-character PAN when given, then the
     * distributor, beat, city and sales channel.
     */
    protected boolean isValidRetailer() {
        // 0 stands for no error; it is safe because a resource id is never 0.
        int message = 0;
        if (edtRetailerName.getText().toString().trim().equalsIgnoreCase("")) {
            message = R.string.lbl_please_enter_retailer_name;
        } else if (edtAddress.getText().toString().trim().equalsIgnoreCase("")) {
            message = R.string.lbl_please_enter_address;
        } else if (!edtMobileNo.getText().toString().trim().matches("[0-9]{10}")) {
            message = R.string.lbl_enter_valid_mobile;
        } else if (!edtEmail.getText().toString().trim().equalsIgnoreCase("") && !utils.isValidEmailId(edtEmail.getText().toString().trim())) {
            message = R.string.lbl_enter_valid_email_id;
        } else if (!edtGSTIN.getText().toString().trim().equalsIgnoreCase("") && edtGSTIN.getText().toString().trim().length() != 15) {
            message = R.string.lbl_enter_valid_gstin;
        } else if (!edtPAN.getText().toString().trim().equalsIgnoreCase("") && edtPAN.getText().toString().trim().length() != 10) {
            message = R.string.lbl_enter_valid_pan;
        } else if (selectedDistributorID.equalsIgnoreCase("")) {
            message = R.string.lbl_please_select_distributor;
        } else if (selectedBeatID.equalsIgnoreCase("")) {
            message = R.string.lbl_please_select_beat;
        } else if (selectedCityID.equalsIgnoreCase("")) {
            message = R.string.lbl_please_select_city;
        } else if (selectedSalesChannelID.equalsIgnoreCase("")) {
            message = R.string.lbl_please_select_sales_channel;
        }
        // Only the first failed check is shown; the user fixes fields one at a time in screen
        // order.
        if (message != 0) {
            Toast.showShortToast(mActivity, getString(message));
            return false;
        }
        return true;
    }

    /**
     * A new retailer is posted when online, else kept locally under a temporary id until the
     * pending posting sends it.
     */
    protected void submitRetailer() {
        if (utils.isConnectingToInternet(mActivity)) {
            // Request type "1" with party id "0" adds a retailer; the empty old id names no
            // earlier local rows to replace.
            saveRetailerAPICall("1", "0", "");
        } else {
            // The temporary id is passed as both the new and the old id. The update finds no row,
            // so all three tables get fresh rows, and IsSubmit "false" marks them as waiting to be
            // posted.
            String tempPartyId = nextTempPartyId();
            saveRetailerInDB(tempPartyId, "false", tempPartyId, null);
            Toast.showShortToast(mActivity, getString(R.string.lbl_retailer_saved_offline));
            // The caller gets RESULT_OK offline too, just as after a post.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * @Description: One less than the lowest local PartyID when that is a temporary (negative)
     * one, "-2" for the first (-1 is the screens' "no customer picked"); as a sales document's
     * local number, it stays unique however quickly retailers are saved.
     */
    private static String nextTempPartyId() {
        // MIN over ids cast to integers picks the most negative one, e.g. ids 12, 40 and -3 give
        // -3.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT MIN(CAST(PartyID AS INTEGER)) AS PartyID FROM PartyMaster");
        if (holder != null && holder.getmRow().size() > 0 && holder.getmRow().get(0).get("PartyID") != null
                && !holder.getmRow().get(0).get("PartyID").equalsIgnoreCase("")
                && Integer.parseInt(holder.getmRow().get(0).get("PartyID")) < 0) {
            // Continues the negative run downwards: -3 gives "-4".
            return String.valueOf(Integer.parseInt(holder.getmRow().get(0).get("PartyID")) - 1);
        }
        // Used when there are no rows or no negative id yet; starting at -2 keeps clear of -1.
        return "-2";
    }

    /**
     * Fills the form with a retailer; ViewRetailerActivity calls it with the server's detail or
     * the stored row.
     */
    protected void setRetailerDetail(RetailerDetail detail) {
        // Every value goes through text, so missing fields show as empty boxes rather than "null".
        edtRetailerName.setText(text(detail.getPartyName()));
        edtContactPersonName.setText(text(detail.getContactPersonName()));
        edtAddress.setText(text(detail.getAddress()));
        edtZipCode.setText(text(detail.getZipCode()));
        edtMobileNo.setText(text(detail.getMobileNo()));
        edtPhoneNo.setText(text(detail.getPhoneNo()));
        edtEmail.setText(text(detail.getEmail()));
        edtGSTIN.setText(text(detail.getGSTIN()));
        edtPAN.setText(text(detail.getPAN()));
        selectedDistributorID = text(detail.getParentPartyId());
        selectedDistributorName = text(detail.getParentPartyName());
        selectedBeatID = text(detail.getBeatId());
        selectedBeatCode = text(detail.getBeatCode());
        selectedCityID = text(detail.getCityId());
        selectedCityName = text(detail.getCityName());
        selectedDistrictID = text(detail.getDistrictId());
        selectedDistrictName = text(detail.getDistrictName());
        selectedStateID = text(detail.getStateId());
        selectedStateName = text(detail.getStateName());
        selectedCountryID = text(detail.getCountryId());
        selectedCountryName = text(detail.getCountryName());
        selectedSalesChannelID = text(detail.getSalesChannelId());
        selectedSalesChannelName = text(detail.getSalesChannelName());
        selectedSubTerritoryID = text(detail.getSubTerritoryId());
        selectedSubTerritoryName = text(detail.getSubTerritoryName());
        selectedTerritoryID = text(detail.getTerritoryId());
        selectedRegionID = text(detail.getRegionId());
        selectedZoneID = text(detail.getZoneId());
        selectedRetailTypeID = text(detail.getRetailTypeId());
        selectedRetailTypeName = text(detail.getRetailTypeName());
        selectedRetailMarketTypeID = text(detail.getRetailMarketTypeId());
        selectedRetailMarketTypeName = text(detail.getRetailMarketTypeName());
        selectedRetailerSalesCategoryID = text(detail.getRetailerSalesCategoryId());
        selectedRetailerSalesCategoryName = text(detail.getRetailerSalesCategoryName());
        // Only a stored "false" (any case) marks the retailer inactive; empty or other text counts
        // as active.
        isActive = text(detail.getIsActive()).equalsIgnoreCase("false") ? "false" : "true";
        // Both coordinates must be present to replace the current ones; otherwise the position
        // read in onCreate, or 0.0, stays.
        if (!text(detail.getGeoLocationLat()).equalsIgnoreCase("") && !text(detail.getGeoLocationLng()).equalsIgnoreCase("")) {
            latitude = Double.parseDouble(text(detail.getGeoLocationLat()));
            longitude = Double.parseDouble(text(detail.getGeoLocationLng()));
        }
        tvDistributorValue.setText(selectedDistributorName);
        tvBeatValue.setText(selectedBeatCode);
        tvCityValue.setText(selectedCityName);
        tvDistrictValue.setText(selectedDistrictName);
        tvStateValue.setText(selectedStateName);
        tvSalesChannelValue.setText(selectedSalesChannelName);
        tvSubTerritoryValue.setText(selectedSubTerritoryName);
        tvRetailTypeValue.setText(selectedRetailTypeName);
        tvRetailerMarketTypeValue.setText(selectedRetailMarketTypeName);
        tvRetailerSalesCategoryValue.setText(selectedRetailerSalesCategoryName);
    }

    /**
     * The retailer's one location as the save call takes it, keeping the stored location id of
     * the party when it has one.
     */
    private String getLocationJSONData(String partyId) {
        // Starts at "0" and takes the stored location id when partyId has one, so a new retailer
        // posts 0 and an edit posts its existing location id.
        String partyLocationId = "0";
        DataHolder holder = WBTea.mDBAdapter.read("SELECT PartyLocationID FROM PartyLocationMaster WHERE PartyID = ? LIMIT 1", new String[]{partyId});
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0 && !text(holder.getmRow().get(0).get("PartyLocationID")).equalsIgnoreCase("")) {
            partyLocationId = text(holder.getmRow().get(0).get("PartyLocationID"));
        }
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject jsonLocation = new JSONObject();
            jsonLocation.put("PartyLocationId", Integer.parseInt(partyLocationId));
            jsonLocation.put("LocationType", "Location");
            jsonLocation.put("LocationName", edtRetailerName.getText().toString().trim());
            jsonLocation.put("LocationAddress", edtAddress.getText().toString().trim());
            jsonLocation.put("GSTIN", edtGSTIN.getText().toString().trim());
            // An empty state id is posted as 0, since the id must be parsed as an integer.
            jsonLocation.put("LocationStateId", selectedStateID.equalsIgnoreCase("") ? 0 : Integer.parseInt(selectedStateID));
            jsonLocation.put("LocationStateName", selectedStateName);
            // The server takes a list of locations; this form always sends a list of one.
            jsonParent.put("RetailerLocation", new JSONArray().put(jsonLocation));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonParent.toString();
    }

    private static RequestBody part(String value) {
        // Every field goes as a plain-text part, and the call matches parts to saveRetailer's
        // parameters by position, so the order in the call below must follow that signature.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Posts the form: request type 1 with party id 0 adds a retailer, 2 with its id edits one. On
     * success the local rows are written under the server's id (replacing oldPartyId's rows) and
     * the screen returns RESULT_OK.
     */
    protected void saveRetailerAPICall(String requestType, final String partyId, final String oldPartyId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The fixed values posted here, such as "5", "Dr", "false" and 0.0, are the same ones
        // saveRetailerInDB stores, so the local row matches what was sent.
        Call<SaveRetailerPojo> call = RetrofitClient.getApiEndPoint().saveRetailer(
                part(getString(R.string.lbl_enterprise_code_value)), part(SessionManager.getToken()), part(SessionManager.getSecretKey()),
                part(requestType), part(partyId), part(edtRetailerName.getText().toString().trim()), part(""),
                part(edtAddress.getText().toString().trim()), part(selectedCountryID), part(selectedStateID), part(selectedDistrictID),
                part(selectedCityID), part(edtZipCode.getText().toString().trim()), part(edtMobileNo.getText().toString().trim()),
                part(edtPhoneNo.getText().toString().trim()), part(edtEmail.getText().toString().trim()),
                part(""), part(edtPAN.getText().toString().trim()), part(edtGSTIN.getText().toString().trim()), part("5"),
                part(selectedDistributorID), part(selectedZoneID), part(selectedRegionID), part(selectedTerritoryID),
                part(selectedSubTerritoryID), part(selectedSalesChannelID), part(""), part(selectedRetailTypeID),
                part(companyExecutiveID), part(distributorExecutiveID), part(selectedBeatID), part(""), part(getLocationJSONData(oldPartyId)),
                part(selectedRetailerSalesCategoryID), part(selectedRetailMarketTypeID),
                part(edtContactPersonName.getText().toString().trim()), part(String.valueOf(latitude)), part(String.valueOf(longitude)),
                part(""), part(String.valueOf(0.0d)), part("Dr"), part(""), part(getString(R.string.lbl_mobile)), part("false"),
                null, part("false"), part("false"), part(String.valueOf(0.0d)));
        call.enqueue(new Callback<SaveRetailerPojo>() {
            @Override
            public void onResponse(Call<SaveRetailerPojo> call, Response<SaveRetailerPojo> response) {
                // Hidden only if still showing, in both callbacks.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // Uses the id the server returns and falls back to the id that was posted,
                        // e.g. an edit of party 57 with no id in the reply keeps 57.
                        String savedPartyId = response.body().getPartyId() != null ? String.valueOf(response.body().getPartyId()) : partyId;
                        // Rows go in as submitted, replacing those under oldPartyId, so a retailer
                        // stored offline as -2 becomes the server's id.
                        saveRetailerInDB(savedPartyId, "true", oldPartyId,
                                response.body().getGrid() != null ? response.body().getGrid().getRetailerLocation() : null);
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // On a session end the session is cleared and login starts as a fresh task
                        // with the old one cleared, so Back cannot return here.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    // A reply with no body or no message counts as no response.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SaveRetailerPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Writes the form to PartyMaster, BeatRetailerMaster and PartyLocationMaster under partyId,
     * replacing the rows of oldPartyId (an edit, or a post of a stored retailer). The server's
     * locations replace the stored ones when given; else the stored location moves to the new id,
     * or the form's location is added with id 0.
     */
    protected void saveRetailerInDB(String partyId, String isSubmit, String oldPartyId, List<RetailerLocation> locations) {
        // One timestamp is shared by every row written in this call.
        String dateTime = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
        // Columns and values are parallel arrays: each value must sit at the same index as its
        // column, so both must change together.
        String[] partyColumns = {"PartyID", "PartyName", "ContactPersonName", "Address", "ZipCode", "MobileNo", "PhoneNo", "Email",
                "GSTIN", "PAN", "PartyTypeID", "PartyTypeName", "ParentPartyID", "ParentPartyName", "CityID", "CityName",
                "DistrictID", "DistrictName", "StateID", "StateName", "CountryID", "CountryName", "SalesChannelID",
                "SalesChannelName", "SubTerritoryID", "SubTerritoryName", "TerritoryID", "RegionID", "ZoneID", "RetailTypeID",
                "RetailTypeName", "RetailMarketTypeID", "RetailMarketTypeName", "RetailerSalesCategoryID",
                "RetailerSalesCategoryName", "SalesExecutiveOfCompanyID", "SalesExecutiveOfDistributorID", "GeoLocationLat", "GeoLocationLng", "IsActive", "IsSubmit", "IsBillToBill",
                "IsTCSDeduct", "TCSRate", "OpeningBalanceAmount", "OpeningBalanceType", "RetryCount", "UpdatedDateTime"};
        String[] partyValues = {partyId, edtRetailerName.getText().toString().trim(), edtContactPersonName.getText().toString().trim(),
                edtAddress.getText().toString().trim(), edtZipCode.getText().toString().trim(), edtMobileNo.getText().toString().trim(),
                edtPhoneNo.getText().toString().trim(), edtEmail.getText().toString().trim(), edtGSTIN.getText().toString().trim(),
                edtPAN.getText().toString().trim(), "5", getString(R.string.lbl_retailer), selectedDistributorID, selectedDistributorName,
                selectedCityID, selectedCityName, selectedDistrictID, selectedDistrictName, selectedStateID, selectedStateName,
                selectedCountryID, selectedCountryName, selectedSalesChannelID, selectedSalesChannelName, selectedSubTerritoryID,
                selectedSubTerritoryName, selectedTerritoryID, selectedRegionID, selectedZoneID, selectedRetailTypeID,
                selectedRetailTypeName, selectedRetailMarketTypeID, selectedRetailMarketTypeName, selectedRetailerSalesCategoryID,
                selectedRetailerSalesCategoryName, companyExecutiveID, distributorExecutiveID, String.valueOf(latitude), String.valueOf(longitude), isActive, isSubmit, "false",
                "false", String.valueOf(0.0d), String.valueOf(0.0d), "Dr", "0", dateTime};
        // Updates the row under the old id and inserts only when no row changed; the same
        // update-else-insert pattern is used for the beat below.
        if (WBTea.mDBAdapter.update("PartyMaster", partyColumns, partyValues, "PartyID=?", new String[]{oldPartyId}) <= 0) {
            WBTea.mDBAdapter.insert("PartyMaster", partyColumns, partyValues);
        }

        // A retailer is in one beat; a new one goes to the end of its beat.
        String[] beatColumns = {"BeatID", "BeatCode", "PartyID", "UpdatedDateTime"};
        // The update keeps the existing SortOrder; only a newly inserted row gets one.
        String[] beatValues = {selectedBeatID, selectedBeatCode, partyId, dateTime};
        if (WBTea.mDBAdapter.update("BeatRetailerMaster", beatColumns, beatValues, "PartyID=?", new String[]{oldPartyId}) <= 0) {
            DataHolder holder = WBTea.mDBAdapter.read("SELECT PartyID FROM BeatRetailerMaster WHERE BeatCode = ?", new String[]{selectedBeatCode});
            // Counts the retailers already in the beat by code and adds one, e.g. 4 rows give
            // SortOrder 5 and an empty beat gives 1.
            int sortOrder = holder != null && holder.getmRow() != null ? holder.getmRow().size() + 1 : 1;
            WBTea.mDBAdapter.insert("BeatRetailerMaster", new String[]{"BeatID", "BeatCode", "PartyID", "SortOrder", "UpdatedDateTime"},
                    new String[]{selectedBeatID, selectedBeatCode, partyId, String.valueOf(sortOrder), dateTime});
        }

        String[] locationColumns = {"PartyLocationID", "PartyID", "LocationType", "LocationName", "LocationAddress", "GSTIN",
                "LocationStateID", "LocationStateName", "UpdatedDateTime"};
        if (locations != null && locations.size() > 0) {
            // The server's list replaces the stored locations outright: the old id's rows are
            // deleted, then each location is inserted under the new id.
            WBTea.mDBAdapter.delete("PartyLocationMaster", "PartyID=?", new String[]{oldPartyId});
            for (int i = 0; i < locations.size(); i++) {
                WBTea.mDBAdapter.insert("PartyLocationMaster", locationColumns, new String[]{text(locations.get(i).getPartyLocationId()),
                        partyId, text(locations.get(i).getLocationType()), text(locations.get(i).getLocationName()),
                        text(locations.get(i).getLocationAddress()), text(locations.get(i).getGSTIN()),
                        text(locations.get(i).getLocationStateId()), text(locations.get(i).getLocationStateName()), dateTime});
            }
        } else if (WBTea.mDBAdapter.update("PartyLocationMaster", new String[]{"PartyID"}, new String[]{partyId}, "PartyID=?", new String[]{oldPartyId}) <= 0) {
            WBTea.mDBAdapter.insert("PartyLocationMaster", locationColumns, new String[]{"0", partyId, "Location",
                    edtRetailerName.getText().toString().trim(), edtAddress.getText().toString().trim(), edtGSTIN.getText().toString().trim(),
                    selectedStateID, selectedStateName, dateTime});
        }
    }
}
