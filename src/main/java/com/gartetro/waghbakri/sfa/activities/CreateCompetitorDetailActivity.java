/*
 * Collects one competitor entry and posts it to the server: the user picks a distributor, that
 * distributor's sales executive, a beat, a retailer and one or more competitor brands, may attach
 * a photo and remarks, then submits. Choices cascade. Picking a distributor clears the executive
 * and beat and fetches executives, and picking an executive clears the beat and fetches beats.
 * Each AutoCompleteTextView gets a private adapter that writes its filtered rows into an activity
 * field, which the item-click handlers index by position. Server replies use response code 1 for
 * success and -1 to clear the session and reopen LoginActivity.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorBrandListPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorBrands;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * To manage create new competitor
 */
public class CreateCompetitorDetailActivity extends AppCompatActivity implements Constants {

    /**
     * Reference to this activity, used as the Context for toasts, dialogs, adapters and intents,
     * including inside anonymous listeners, Retrofit callbacks and the inner AsyncTask classes,
     * where a plain this would mean the inner object.
     */
    private CreateCompetitorDetailActivity mActivity;

    /**
     * Each ivSearch icon opens a full-screen list activity for its field, and the pick comes back
     * through onActivityResult. ivImage both opens the photo source dialog and shows the picked or
     * captured image.
     */
    private ImageView ivBack, ivSearchDistributor, ivSearchSalesExecutive, ivSearchCompanySalesExecutive, ivSearchBeat, ivSearchRetailer, ivSearchCompetitorBrand, ivImage;
    private Button btnSubmit;
    /**
     * Each field gets its adapter only after its list has loaded, with threshold 1 so suggestions
     * start from the first typed character. edtCompanySalesExecutive never gets an adapter and is
     * filled from the session in onCreate.
     */
    private AutoCompleteTextView edtDistributor, edtSalesExecutive, edtCompanySalesExecutive, edtBeat, edtRetailer, edtCompetitorBrand;
    private EditText edtRemarks;

    private Toolbar toolbar;
    private RecyclerView listData;
    private Utils utils;

    private DistributorBGProcessing mDistributorProcessing;
    /**
     * distributorList holds every distributor read from the DistributorMaster table, and it is the
     * list the filter searches. filteredDistributorList is the current suggestion set: the
     * adapter's filter replaces it, and the item-click handler indexes it by position.
     */
    private ArrayList<Party> distributorList = null, filteredDistributorList = null;
    /**
     * The request codes 1, 2, 4, 5 and 6 here, and 104 and 105 below, are all distinct, so
     * onActivityResult can tell which picker returned from requestCode alone.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 1;
    private Party selectedDistributor = null;
    /**
     * -1 means no distributor is chosen. setDistributorData stores the party ID here, the
     * executive list and beat list screens receive it, and submit refuses to run while it is -1.
     */
    private int selectedDistributorID = -1;

    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing;
    /**
     * The chosen distributor's sales executives from the server, plus the filtered copy the
     * dropdown shows. Both are replaced when a new distributor is picked and the executive request
     * succeeds with rows.
     */
    private ArrayList<User> distributorSalesExecutiveList = null, filteredDistributorSalesExecutiveList = null;
    private int REQUEST_CODE_SALES_EXECUTIVE = 2;
    private User selectedSalesExecutive = null, selectedCompanySalesExecutive=null;
    /**
     * -1 marks an unset executive. The distributor executive ID goes back to -1 whenever a new
     * distributor is chosen, and submit rejects -1 for either executive.
     */
    private int selectedSalesExecutiveID = -1,selectedCompanySalesExecutiveID=-1;

    private TextView tvEntryDateValue, tvEntryTimeValue;
    /**
     * layoutSelectedBrand holds the horizontal rows of brand checkboxes that
     * addSelectedCompetitorBrands and addCompetitorBrand rebuild. llDateTime is hidden in
     * findViews.
     */
    private LinearLayout llDateTime, layoutSelectedBrand;
    private RelativeLayout relInnerDistributor,relInnerSalesExecutive,relInnerCompanySalesExecutive;

    private ArrayList<BeatPlanningBeatCode> beatPlanningList = null, filteredBeatPlanningList = null;
    private int REQUEST_CODE_BEAT = 4;
    private BeatPlanningBeatCode selectedBeat = null;
    /**
     * Beat IDs are strings, so the empty string, not -1, marks "no beat". Every path that resets
     * the beat sets this back to "", and submit rejects it.
     */
    private String selectedBeatID = "";

    private ArrayList<Retailer> retailerList = null, filteredRetailerList = null;
    private int REQUEST_CODE_RETAILER = 5;
    private Retailer selectedRetailer = null;
    /**
     * -1 until a retailer is chosen. The retailer list does not depend on the distributor, so
     * choosing another distributor leaves the retailer as it is.
     */
    private int selectedRetailerID = -1;

    /**
     * brandsList is the full server list that the filter searches. filteredBrandList is what the
     * brand dropdown shows and what its click handler indexes.
     */
    private ArrayList<CompetitorBrands> brandsList = null, filteredBrandList = null;
    private int REQUEST_CODE_BRAND = 6;
    /**
     * Chosen brands, in the order they were added. Because the list is static it outlives any one
     * instance, which is why onCreate clears it. The REQUEST_CODE_BRAND result branch reads it
     * directly rather than reading an intent extra, and the save task serialises it into the brand
     * JSON.
     */
    public static ArrayList<CompetitorBrands> selectedCompetitorBrandList = new ArrayList<>();

    /**
     * Becomes true once mPhotoFile points at a gallery file or a saved camera image. The save task
     * adds the Photo multipart part only when this is true, so the photo stays optional.
     */
    private boolean isPhotoPicked = false;
    /**
     * Request codes handed to the utils permission checks that gate the photo picker. The three
     * checks are tried in turn when ivImage is tapped.
     */
    public int EXTERNAL_STORAGE_PERMISSION = 101;
    public int EXTERNAL_READ_STORAGE_PERMISSION = 102;
    public int EXTERNAL_CAMERA_PERMISSION = 103;
    /**
     * Request codes for the camera and gallery intents started from selectPhoto and matched in
     * onActivityResult.
     */
    private int TAKE_PICTURE = 104;
    private int FROM_GALLERY = 105;
    private File mPhotoFile;
    /**
     * Holds the running save task. A fresh instance is created for every submit because an
     * AsyncTask can execute only once.
     */
    private SaveCompetitorBGProcessing mSaveCompetitorBGProcessing;

    /**
     * Builds the screen, empties the static brand selection, starts the retailer and brand
     * requests when online, and loads distributors. It also fixes the company executive to the
     * logged-in user and wires every picker, the photo tap, back and submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. Together with the fullscreen flag
        // it removes the title bar and status bar, leaving only the layout's own toolbar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_competitor_detail);

        mActivity = CreateCompetitorDetailActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // The brand list is static and can still hold entries from an earlier use of this screen,
        // so it is emptied before anything can add to it.
        selectedCompetitorBrandList.clear();

        // Asks utils to check permissions only when the app-wide WBTea flag says they are not yet
        // all granted.
        if(!WBTea.allPermissionGranted)
            utils.checkForPermission(mActivity);

        // Retailers and brands come only from the server. When offline a toast is shown and these
        // two fields get no adapter, so typing in them shows no suggestions.
        if (utils.isConnectingToInternet(mActivity)) {
            getRetailerList();
            getCompetitorBrandList();
        }else{
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        edtDistributor.requestFocus();
        // Distributors come from the local table first and fall back to the server; see
        // getDistributorListFromDatabase.
        getDistributorListFromDatabase();
        // The company executive is always the logged-in user. The name and ID come from
        // SessionManager, the row is passed to utils.disable, and the search icon is hidden, so
        // this field has no picker.
        edtCompanySalesExecutive.setText(SessionManager.getFullName());
        selectedCompanySalesExecutiveID=SessionManager.getUserId();
        edtCompanySalesExecutive.dismissDropDown();
        utils.disable(false,relInnerCompanySalesExecutive);
        ivSearchCompanySalesExecutive.setVisibility(View.GONE);
        ivSearchDistributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen's pick is read as the serializable extra selectedDistributor
                // under REQUEST_CODE_DISTRIBUTOR_LIST in onActivityResult.
                Intent intent = new Intent(mActivity, DistributorListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });

        edtDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered list the adapter displayed, because getItem and
                // getCount read filteredDistributorList. The checks skip the click when that list
                // is missing or empty, or holds null at that slot.
                if (filteredDistributorList != null && filteredDistributorList.size() > 0 && filteredDistributorList.get(position) != null) {
                    Party selectedDistributor = filteredDistributorList.get(position);
                    setDistributorData(selectedDistributor);
                    edtSalesExecutive.requestFocus();
                }
            }
        });

        ivSearchSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks only the visible distributor text. The ID passed along is
                // whatever setDistributorData last stored, which is -1 before any pick.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent intent = new Intent(mActivity, DistributorExecutiveListActivity.class);
                    intent.putExtra("selectedDistributorID", selectedDistributorID);
                    startActivityForResult(intent, REQUEST_CODE_SALES_EXECUTIVE);

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        edtSalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredDistributorSalesExecutiveList != null && filteredDistributorSalesExecutiveList.size() > 0 && filteredDistributorSalesExecutiveList.get(position) != null) {
                    // setDistributorExecutiveData only enqueues the beat request, so the beat
                    // clearing below runs first. The beat response arrives later on the main
                    // thread and can then auto-select a beat without these lines wiping it.
                    User selectedSalesExecutive = filteredDistributorSalesExecutiveList.get(position);
                    setDistributorExecutiveData(selectedSalesExecutive);

                    edtBeat.setText("");
                    selectedBeat = null;
                    selectedBeatID = "";
                    edtBeat.requestFocus();
                }
            }
        });

        ivSearchBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A beat list depends on both the distributor and the executive, so both fields
                // must show text before the beat list screen opens, and both IDs go along as
                // extras.
                if (!edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    if (!edtSalesExecutive.getText().toString().trim().equalsIgnoreCase("")) {
                        Intent intent = new Intent(mActivity, BeatPlanningListActivity.class);
                        intent.putExtra("selectedDistributorID", selectedDistributorID);
                        intent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                        startActivityForResult(intent, REQUEST_CODE_BEAT);

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive_first));
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        edtBeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the other fields, the index points into filteredBeatPlanningList, the
                // list the beat adapter displayed.
                if (filteredBeatPlanningList != null && filteredBeatPlanningList.size() > 0 && filteredBeatPlanningList.get(position) != null) {
                    BeatPlanningBeatCode selectedBeat = filteredBeatPlanningList.get(position);
                    setBeatData(selectedBeat);
                    edtRetailer.requestFocus();
                }
            }
        });

        ivSearchRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retailers need no earlier choice, so this picker opens without checks.
                Intent intent = new Intent(mActivity, RetailerListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RETAILER);
            }
        });

        edtRetailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredRetailerList != null && filteredRetailerList.size() > 0 && filteredRetailerList.get(position) != null) {
                    Retailer selectedRetailer = filteredRetailerList.get(position);
                    setRetailerData(selectedRetailer);
                    edtCompetitorBrand.requestFocus();
                }
            }
        });

        ivSearchCompetitorBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BrandListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_BRAND);
            }
        });

        edtCompetitorBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addCompetitorBrand rejects a brand that is already chosen. Clearing the text
                // afterwards leaves the field ready for the next brand, because this field
                // collects several brands rather than one.
                if (filteredBrandList != null && filteredBrandList.size() > 0 && filteredBrandList.get(position) != null) {
                    CompetitorBrands selectedBrand = filteredBrandList.get(position);
                    addCompetitorBrand(selectedBrand);
                    edtCompetitorBrand.setText("");
                }
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // && stops at the first check that returns false, so selectPhoto runs only when
                // all three permission checks return true. Each check gets its own request code.
                if (utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION)
                        && utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION)
                        && utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION)) {
                    selectPhoto();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Validation runs in the order distributor, distributor executive, company
                // executive, beat, retailer, brands, then connectivity, and the first failure
                // shows its own toast. Each field needs both a stored ID and non-blank text, so a
                // field that was typed into but never picked fails.
                if (selectedDistributorID != -1 && !edtDistributor.getText().toString().trim().equalsIgnoreCase("")) {
                    if (selectedSalesExecutiveID != -1 && !edtSalesExecutive.getText().toString().trim().equalsIgnoreCase("")) {
                        if (selectedCompanySalesExecutiveID != -1 && !edtCompanySalesExecutive.getText().toString().trim().equalsIgnoreCase("")) {
                            if (!selectedBeatID.equalsIgnoreCase("") && !edtBeat.getText().toString().trim().equalsIgnoreCase("")) {
                                if (selectedRetailerID != -1 && !edtRetailer.getText().toString().trim().equalsIgnoreCase("")) {
                                    if (selectedCompetitorBrandList != null && selectedCompetitorBrandList.size() != 0) {
                                        if (utils.isConnectingToInternet(mActivity)) {
                                            mSaveCompetitorBGProcessing = new SaveCompetitorBGProcessing();
                                            mSaveCompetitorBGProcessing.execute();
                                        }else{
                                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                        }

                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_competitor_brand));
                                    }

                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_retailer));
                                }

                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_beat));
                            }

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_select_sales_executive_of_company));
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive));
                    }
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor));
                }
            }
        });
    }

    /**
     * Routes each picker's result by requestCode. Except for the brand branch, a branch runs only
     * when data is non-null. resultCode is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST && data != null) {
            // The extra is cast to Party. setDistributorData ignores null, so a missing extra
            // leaves the previous distributor in place.
            setDistributorData((Party) data.getSerializableExtra("selectedDistributor"));
            edtSalesExecutive.requestFocus();
        }

        // Same order as the dropdown click: binding the executive enqueues the beat request, and
        // the beat is cleared afterwards, so the later response can still fill it.
        if (requestCode == REQUEST_CODE_SALES_EXECUTIVE && data != null) {
            setDistributorExecutiveData((User) data.getSerializableExtra("selectedExecutive"));
            edtBeat.setText("");
            selectedBeat = null;
            selectedBeatID = "";
            edtBeat.requestFocus();
        }

        if (requestCode == REQUEST_CODE_BEAT && data != null) {
            setBeatData((BeatPlanningBeatCode) data.getSerializableExtra("selectedBeat"));
            edtRetailer.requestFocus();
        }

        if (requestCode == REQUEST_CODE_RETAILER && data != null) {
            setRetailerData((Retailer) data.getSerializableExtra("selectedRetailer"));
            edtCompetitorBrand.requestFocus();
        }

        // Brand picks are not read from the intent. This branch rebuilds the checkbox rows from
        // the static selectedCompetitorBrandList, and it runs even when data is null.
        if (requestCode == REQUEST_CODE_BRAND) {
            addSelectedCompetitorBrands();
        }

        // Gallery pick: the image is decoded only for the preview, scaled through
        // utils.getResizedBitmap, while the upload uses the file at the path
        // utils.getRealPathFromURI resolves. An exception while opening, decoding or resolving the
        // path is printed and leaves the previous photo state unchanged.
        if (requestCode == FROM_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    InputStream imageStream = null;
                    imageStream = mActivity.getContentResolver().openInputStream(uri);
                    Bitmap bMap = BitmapFactory.decodeStream(imageStream);
                    Bitmap resizedBitmap = utils.getResizedBitmap(bMap, 300);
                    if (imageStream != null) {
                        imageStream.close();
                    }
                    String path = utils.getRealPathFromURI(mActivity, uri);
                    mPhotoFile = new File(path);
                    isPhotoPicked = true;
                    ivImage.setImageBitmap(resizedBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The capture intent carries no output URI, so the camera returns only a small thumbnail
        // Bitmap in the data extra, and that thumbnail is what gets saved here.
        if (requestCode == TAKE_PICTURE && data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
            try {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (bitmap != null) {
                    // The bitmap is JPEG-encoded at quality 50 into memory. These bytes, not the
                    // resized preview, are what the file receives.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                }

                // The resized copy is used only for the ImageView preview.
                Bitmap resizedBitmap = utils.getResizedBitmap(bitmap, 300);
                // The file is named IMG_ plus a yyyyMMdd_HHmmss timestamp formatted in the device
                // locale, followed by .jpg.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File destination;
                // From Android Q (API 29) the app-specific external files directory is used. Older
                // versions write to the root of shared external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    destination = new File(getExternalFilesDir(""), "IMG_" + timeStamp + ".jpg");
                } else {
                    destination = new File(Environment.getExternalStorageDirectory(), "IMG_" + timeStamp + ".jpg");
                }
                FileOutputStream fo;

                // Write failures are printed rather than rethrown, so the lines after this block
                // still run.
                try {
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                    fo.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The saved file becomes the upload source for SaveCompetitorBGProcessing.
                mPhotoFile = destination;
                isPhotoPicked = true;

                ivImage.setImageBitmap(resizedBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize all views
     */
    private void findViews() {
        ivBack = findViewById(R.id.ivBack);
        ivSearchDistributor = findViewById(R.id.ivSearchDistributor);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        ivSearchCompanySalesExecutive = findViewById(R.id.ivSearchCompanySalesExecutive);
        ivSearchBeat = findViewById(R.id.ivSearchBeat);
        ivSearchRetailer = findViewById(R.id.ivSearchRetailer);
        ivSearchCompetitorBrand = findViewById(R.id.ivSearchCompetitorBrand);
        ivImage = findViewById(R.id.ivImage);
        edtDistributor = findViewById(R.id.edtDistributor);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtCompanySalesExecutive = findViewById(R.id.edtCompanySalesExecutive);
        edtBeat = findViewById(R.id.edtBeat);
        edtRetailer = findViewById(R.id.edtRetailer);
        edtCompetitorBrand = findViewById(R.id.edtCompetitorBrand);
        edtRemarks = findViewById(R.id.edtRemarks);
        btnSubmit = findViewById(R.id.btnSubmit);
        listData = findViewById(R.id.listData);
        toolbar = findViewById(R.id.toolbar);
        llDateTime = findViewById(R.id.llDateTime);
        // The entry date and time block is hidden here, and nothing in this class fills its date
        // and time views.
        llDateTime.setVisibility(View.GONE);
        tvEntryDateValue = findViewById(R.id.tvEntryDateValue);
        tvEntryTimeValue = findViewById(R.id.tvEntryTimeValue);
        layoutSelectedBrand = findViewById(R.id.layoutSelectedBrand);
        relInnerDistributor = findViewById(R.id.relInnerDistributor);
        relInnerSalesExecutive = findViewById(R.id.relInnerSalesExecutive);
        relInnerCompanySalesExecutive = findViewById(R.id.relInnerCompanySalesExecutive);
    }

    /**
     * To select photo for camera or gallery
     */
    private void selectPhoto() {
        // Dialog rows are told apart by comparing the tapped label with the same string resources,
        // so the three labels must stay distinct.
        final CharSequence[] items = {getString(R.string.lbl_take_photo), getString(R.string.lbl_choose_from_library), getString(R.string.lbl_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.lbl_pick_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.lbl_take_photo))) {
                    // Started with no EXTRA_OUTPUT, which is why the TAKE_PICTURE branch reads a
                    // thumbnail from the data extra.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);

                } else if (items[item].equals(getString(R.string.lbl_choose_from_library))) {
                    // ACTION_PICK on the external images collection, wrapped in a chooser. The
                    // chosen content URI comes back in data.getData() under FROM_GALLERY.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), FROM_GALLERY);

                } else if (items[item].equals(getString(R.string.lbl_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * To get distributor list from local database
     */
    private void getDistributorListFromDatabase() {
        // Reads the whole DistributorMaster table. If it has rows they fill the dropdown.
        // Otherwise the server is asked when online, and DistributorBGProcessing reloads the table
        // once it finishes, so an empty cache leads to a download whenever a connection is
        // available.
        String selectQuery = "SELECT * FROM DistributorMaster";
        DataHolder mCachedUsers = WBTea.mDBAdapter.read(selectQuery);

        if (mCachedUsers != null && mCachedUsers.getmRow() != null && mCachedUsers.getmRow().size() > 0) {
            setDistributorListToArrayList(mCachedUsers);

        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorProcessing = new DistributorBGProcessing();
                mDistributorProcessing.execute();
            }else{
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Set local database distributor list to array list
     * @param mCachedUsers list of distributor
     */
    private void setDistributorListToArrayList(DataHolder mCachedUsers) {
        // Converts each cached row map into a Party. A missing PartyID defaults to -1, and a
        // missing name or code to empty text. The list is rebuilt from scratch on every call.
        distributorList = new ArrayList<>();
        for (int i = 0; i < mCachedUsers.getmRow().size(); i++) {
            Party mParty = new Party();
            if (mCachedUsers.getmRow().get(i).get("PartyID") != null) {
                mParty.setPartyId(Integer.parseInt(mCachedUsers.getmRow().get(i).get("PartyID")));
            } else {
                mParty.setPartyId(-1);
            }

            if (mCachedUsers.getmRow().get(i).get("PartyName") != null) {
                mParty.setPartyName(mCachedUsers.getmRow().get(i).get("PartyName"));
            } else {
                mParty.setPartyName("");
            }

            if (mCachedUsers.getmRow().get(i).get("PartyCode") != null) {
                mParty.setPartyCode(mCachedUsers.getmRow().get(i).get("PartyCode"));
            } else {
                mParty.setPartyCode("");
            }

            distributorList.add(mParty);
        }

        // The adapter's constructor also refreshes filteredDistributorList, so the click handler
        // and the new adapter see the same rows.
        if (distributorList.size() > 0) {
            DistributorListAdapter mAdapter = new DistributorListAdapter(mActivity, R.layout.spn_list_item, distributorList);
            edtDistributor.setThreshold(1);
            edtDistributor.setAdapter(mAdapter);
        }
    }

    /**
     * Bind selected distributor data into UI
     * @param selectedDistributor instance of Party
     */
    private void setDistributorData(Party selectedDistributor) {
        // A null argument, such as a missing result extra, is ignored. Otherwise the distributor
        // is bound and every choice that depends on it is reset: the executive's text, ID and
        // object, then the beat's text, object and ID. Only then is the executive list for the new
        // distributor requested. The retailer and brands are kept.
        if (selectedDistributor != null) {
            this.selectedDistributor = selectedDistributor;
            if (selectedDistributor.getPartyName() != null && !selectedDistributor.getPartyName().equalsIgnoreCase("")) {
                edtDistributor.setText(selectedDistributor.getPartyName());
            } else {
                edtDistributor.setText("");
            }

            // A party with no ID leaves selectedDistributorID at -1, which blocks submit even
            // though the name is shown.
            if (selectedDistributor.getPartyId() != null) {
                selectedDistributorID = selectedDistributor.getPartyId();
            } else {
                selectedDistributorID = -1;
            }

            edtSalesExecutive.setText("");
            selectedSalesExecutiveID = -1;
            selectedSalesExecutive = null;

            edtBeat.setText("");
            selectedBeat = null;
            selectedBeatID = "";

            // The executive task reads selectedDistributorID in onPreExecute, which execute()
            // calls right away on this thread, so the ID must already be stored above.
            getDistributorSalesExecutive();
        }
    }

    /**
     * To get sales executive list from server
     */
    private void getDistributorSalesExecutive() {
        // Runs only when online. When offline the executive dropdown keeps whatever adapter it
        // had, and a toast is shown.
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorExecutiveListBGProcessing = new DistributorExecutiveListBGProcessing();
            mDistributorExecutiveListBGProcessing.execute();
        }else{
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Bind selected sales executive data into UI
     * @param selectedSalesExecutive instance of User
     */
    private void setDistributorExecutiveData(User selectedSalesExecutive) {
        // Binds the executive's name and ID, then asks for beats for the current distributor. A
        // null executive is ignored and triggers no request.
        if (selectedSalesExecutive != null) {
            this.selectedSalesExecutive = selectedSalesExecutive;
            if (selectedSalesExecutive.getUserName() != null && !selectedSalesExecutive.getUserName().equalsIgnoreCase("")) {
                edtSalesExecutive.setText(selectedSalesExecutive.getUserName());
            } else {
                edtSalesExecutive.setText("");
            }

            if (selectedSalesExecutive.getUserID() != null) {
                selectedSalesExecutiveID = selectedSalesExecutive.getUserID();
            } else {
                selectedSalesExecutiveID = -1;
            }

            // Beats are fetched only when online. When offline the beat field stays as the caller
            // left it.
            if (utils.isConnectingToInternet(mActivity)) {
                beatPlanningListAPICall(selectedDistributorID, selectedSalesExecutiveID);
            }else{
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * To get beat list from server
     * @param selectedDistributorID id of distributor for which beat list to be get
     * @param selectedSalesExecutiveID id of sales executive
     */
    private void beatPlanningListAPICall(int selectedDistributorID, int selectedSalesExecutiveID) {
        // Shows a loader, then enqueues the beat list request. Retrofit delivers the callbacks on
        // the main thread, so they can touch views directly.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        Call<BeatPlanningListPojo> mCall = mApiInterface.beatPlanningList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),SessionManager.getSecretKey(), selectedDistributorID, getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<BeatPlanningListPojo>() {
            @Override
            public void onResponse(Call<BeatPlanningListPojo> call, retrofit2.Response<BeatPlanningListPojo> response) {
                // The loader is hidden first, on every outcome.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 is success. -1 clears the session and restarts at
                            // LoginActivity with a cleared task. Any other code shows the server's
                            // message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {
                                    // The list is replaced, and the adapter constructor below
                                    // replaces filteredBeatPlanningList to match it.
                                    beatPlanningList = new ArrayList<BeatPlanningBeatCode>();
                                    beatPlanningList.addAll(response.body().getBeatPlanningBeatCodes());

                                    if (beatPlanningList.size() > 0) {
                                        BeatPlanningListAdapter mAdapter = new BeatPlanningListAdapter(mActivity, R.layout.spn_list_item, beatPlanningList);
                                        edtBeat.setThreshold(1);
                                        edtBeat.setAdapter(mAdapter);
                                        // With exactly one beat, that beat is selected
                                        // automatically. With several, the beat is cleared so the
                                        // user has to pick one.
                                        if (beatPlanningList.size() == 1) {
                                            edtBeat.clearFocus();
                                            BeatPlanningBeatCode selectedBeat = beatPlanningList.get(0);
                                            setBeatData(selectedBeat);

                                        }else{
                                            edtBeat.setText("");
                                            selectedBeat = null;
                                            selectedBeatID = "";
                                        }

                                        // For users whose role ID equals the distributor executive
                                        // role string, today's plan from the server decides the
                                        // beat. The first plan entry whose SalesExecutiveId equals
                                        // the logged-in user ID is bound; if none matches, the
                                        // beat text and ID are cleared. The return skips the
                                        // clearing that follows once a non-empty plan has been
                                        // handled.
                                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
                                            if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                                boolean isContained = false;
                                                for (int i = 0; i < response.body().getTodayBeatPlanningList().getBeatcodes().size(); i++) {
                                                    // For example, with plan entries for executives 7,
                                                    // 12 and 12 and a logged-in user 12, the second
                                                    // entry is bound and the loop stops there.
                                                    if (response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId() != null && response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                        BeatPlanningBeatCode mSelectedBeat = response.body().getTodayBeatPlanningList().getBeatcodes().get(i);
                                                        setBeatData(mSelectedBeat);
                                                        isContained = true;
                                                        break;
                                                    }
                                                }

                                                if (!isContained) {
                                                    edtBeat.setText("");
                                                    selectedBeatID = "";
                                                }
                                                return;
                                            }

                                            edtBeat.setText("");
                                            selectedBeatID = "";
                                        }else{
                                            edtBeat.setText("");
                                            selectedBeatID = "";
                                        }

                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_beat_found));
                                    }

                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Session-expiry path: utils clears the stored session,
                                // LoginActivity starts as a fresh task that replaces the back
                                // stack, and this screen closes.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }

                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<BeatPlanningListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On a network or conversion failure, the exception's message is shown as the
                // toast.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Bind selected beat data into UI
     * @param selectedBeat instance of BeatPlanningBeatCode
     */
    private void setBeatData(BeatPlanningBeatCode selectedBeat) {
        // Shows "code - description" with both parts trimmed, or only the code when the
        // description is blank, and empty text when the code is blank. For example, code " B12 "
        // with description "North" shows "B12 - North". A null argument is ignored, and a missing
        // beat ID resets selectedBeatID to "".
        if (selectedBeat != null) {
            this.selectedBeat = selectedBeat;
            if (selectedBeat.getBeatCode() != null && !selectedBeat.getBeatCode().trim().equalsIgnoreCase("")) {
                if (selectedBeat.getBeatDescription() != null && !selectedBeat.getBeatDescription().trim().equalsIgnoreCase("")) {
                    edtBeat.setText(selectedBeat.getBeatCode().trim() + " - " + selectedBeat.getBeatDescription().trim());
                } else {
                    edtBeat.setText(selectedBeat.getBeatCode().trim());
                }

            } else {
                edtBeat.setText("");
            }

            if (selectedBeat.getBeatId() != null) {
                selectedBeatID = selectedBeat.getBeatId();
            } else {
                selectedBeatID = "";
            }
        }
    }

    /**
     * Bind selected retailer data into UI
     * @param selectedRetailer instance of retailer
     */
    private void setRetailerData(Retailer selectedRetailer) {
        // Binds the retailer's trimmed name and its ID. A missing ID leaves -1, so submit rejects
        // the retailer even though a name is shown. A null argument is ignored.
        if (selectedRetailer != null) {
            this.selectedRetailer = selectedRetailer;
            if (selectedRetailer.getPartyName() != null && !selectedRetailer.getPartyName().trim().equalsIgnoreCase("")) {
                edtRetailer.setText(selectedRetailer.getPartyName().trim());
            } else {
                edtRetailer.setText("");
            }

            if (selectedRetailer.getPartyId() != null) {
                selectedRetailerID = selectedRetailer.getPartyId();
            } else {
                selectedRetailerID = -1;
            }
        }
    }

    /**
     * To get retailer list from server
     */
    private void getRetailerList() {
        // Requests the retailer list with fixed filter arguments and keeps only retailers whose
        // getActive() is true. If none of them is active, no adapter is set and no message
        // appears.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        Call<RetailerListPojo> mCall = mApiInterface.retailerList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, "", "", "",
                "", "", "", "", 5, getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, retrofit2.Response<RetailerListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {
                                    retailerList = new ArrayList<Retailer>();
                                    for(int index=0;index<response.body().getRetailers().size();index++){
                                        if(response.body().getRetailers().get(index).getActive()){
                                            retailerList.add(response.body().getRetailers().get(index));
                                        }
                                    }
                                    if (retailerList.size() > 0) {
                                        RetailerListAdapter mAdapter = new RetailerListAdapter(mActivity, R.layout.spn_list_item, retailerList);
                                        edtRetailer.setThreshold(1);
                                        edtRetailer.setAdapter(mAdapter);
                                    }

                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * To get competitor brand list from server
     */
    private void getCompetitorBrandList() {
        // Loads every competitor brand the server returns into brandsList and binds the brand
        // dropdown. The 1 / -1 response handling matches the other requests, and an empty list
        // shows the server's message.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        Call<CompetitorBrandListPojo> mCall = mApiInterface.competitorBrandList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<CompetitorBrandListPojo>() {
            @Override
            public void onResponse(Call<CompetitorBrandListPojo> call, Response<CompetitorBrandListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getCompetitorBrandss() != null && response.body().getCompetitorBrandss().size() > 0) {
                                    brandsList = new ArrayList<CompetitorBrands>();
                                    brandsList.addAll(response.body().getCompetitorBrandss());
                                    if (brandsList.size() > 0) {
                                        BrandListAdapter mAdapter = new BrandListAdapter(mActivity, R.layout.spn_list_item, brandsList);
                                        edtCompetitorBrand.setThreshold(1);
                                        edtCompetitorBrand.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CompetitorBrandListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * To render competitor brand data  into checkbox
     */
    private void addSelectedCompetitorBrands() {
        // Rebuilds the selected-brand area from selectedCompetitorBrandList, turning each brand
        // into a checked CheckBox tagged with its brand ID. With three or more brands they are
        // packed two per horizontal row, and with one or two they share one row. For example, five
        // brands give the rows [0,1], [2,3], [4]. An empty list leaves the area empty.
        layoutSelectedBrand.removeAllViews();
        LinearLayout ll = new LinearLayout(mActivity);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.weight=1;
        ll.setLayoutParams(parms);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < selectedCompetitorBrandList.size(); i++) {

            // finalI captures the brand's index at build time so the listener can remove that
            // entry. Every uncheck triggers a full rebuild, which gives the remaining checkboxes
            // fresh indexes.
            final int finalI = i;
            final CheckBox mCheckBox = new CheckBox(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight=1;
            mCheckBox.setLayoutParams(params);
            mCheckBox.setId(i);
            mCheckBox.setTag(selectedCompetitorBrandList.get(i).getCompetitorBrandId());
            mCheckBox.setText(selectedCompetitorBrandList.get(i).getCompetitorBrandName());
            mCheckBox.setTypeface(WBTea.tf_medium);
            mCheckBox.setChecked(true);

            // Only unchecking acts. The row that holds the matching checkbox is removed, the brand
            // at finalI is dropped from the list, and the whole area is redrawn by calling this
            // method again.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    if (!isChecked) {
                        for (int i = 0; i < layoutSelectedBrand.getChildCount(); i++) {
                            LinearLayout ll = (LinearLayout) layoutSelectedBrand.getChildAt(i);
                            for (int j = 0; j < ll.getChildCount(); j++) {
                                if (((CheckBox) ll.getChildAt(j)).getTag() == mCheckBox.getTag()) {
                                    layoutSelectedBrand.removeView(ll);
                                    selectedCompetitorBrandList.remove(finalI);
                                    addSelectedCompetitorBrands();
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            // (i + 1) % 2 == 0 closes a row after every second checkbox, and i == size - 1 closes
            // the last, possibly half-full row. A new empty row is started after each close.
            if (selectedCompetitorBrandList.size() > 2) {
                ll.addView(mCheckBox);
                if ((i + 1) % 2 == 0 || i == selectedCompetitorBrandList.size() - 1) {
                    layoutSelectedBrand.addView(ll);
                    ll = new LinearLayout(mActivity);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.weight=1;
                    ll.setLayoutParams(param);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                }

            } else {
                // With one or two brands, every checkbox goes into the first row, which is
                // attached after the last checkbox.
                ll.addView(mCheckBox);
                if (i == selectedCompetitorBrandList.size() - 1) {
                    layoutSelectedBrand.addView(ll);
                }

            }
        }
    }

    /**
     * To add values in competitor brand ArrayList
     * @param selectedBrand instance of CompetitorBrands
     */
    private void addCompetitorBrand(CompetitorBrands selectedBrand) {
        // List.contains relies on CompetitorBrands.equals, so whether a second pick of a brand
        // counts as a duplicate depends on that class. A duplicate only shows a toast.
        if (selectedCompetitorBrandList.contains(selectedBrand)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_brand_already_exist));

        } else {
            // After adding the brand, the rows are rebuilt with the same layout and uncheck
            // handling as addSelectedCompetitorBrands. The uncheck listener here also redraws
            // through addSelectedCompetitorBrands.
            selectedCompetitorBrandList.add(selectedBrand);
            layoutSelectedBrand.removeAllViews();
            LinearLayout ll = new LinearLayout(mActivity);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parms.weight=1;
            ll.setLayoutParams(parms);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < selectedCompetitorBrandList.size(); i++) {

                final int finalI = i;
                final CheckBox mCheckBox = new CheckBox(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight=1;
                mCheckBox.setLayoutParams(params);
                mCheckBox.setId(i);
                mCheckBox.setTag(selectedCompetitorBrandList.get(i).getCompetitorBrandId());
                mCheckBox.setText(selectedCompetitorBrandList.get(i).getCompetitorBrandName());
                mCheckBox.setTypeface(WBTea.tf_medium);
                mCheckBox.setChecked(true);

                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                        if (!isChecked) {
                            for (int i = 0; i < layoutSelectedBrand.getChildCount(); i++) {
                                LinearLayout ll = (LinearLayout) layoutSelectedBrand.getChildAt(i);
                                for (int j = 0; j < ll.getChildCount(); j++) {
                                    if (((CheckBox) ll.getChildAt(j)).getTag() == mCheckBox.getTag()) {
                                        layoutSelectedBrand.removeView(ll);
                                        selectedCompetitorBrandList.remove(finalI);
                                        addSelectedCompetitorBrands();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

                if (selectedCompetitorBrandList.size() > 2) {
                    ll.addView(mCheckBox);
                    if ((i + 1) % 2 == 0 || i == selectedCompetitorBrandList.size() - 1) {
                        layoutSelectedBrand.addView(ll);
                        ll = new LinearLayout(mActivity);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        param.weight=1;
                        ll.setLayoutParams(param);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                    }

                } else {
                    ll.addView(mCheckBox);
                    if (i == selectedCompetitorBrandList.size() - 1) {
                        layoutSelectedBrand.addView(ll);
                    }
                }
            }
        }
    }

    /**
     * Background task to call sales executive list API
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {

        /**
         * Fetches the chosen distributor's sales executives. onPreExecute builds the Retrofit call
         * on the main thread, doInBackground runs it synchronously off that thread, and
         * onPostExecute binds the result and hides the loader.
         */
        private CustomLoaderDialog mCustomLoaderDialog;
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
            // selectedDistributorID is read here, at the moment execute() is called, so it holds
            // the distributor that setDistributorData has just bound.
            callDistributorSalesExecutiveList = mApiInterface.distributorSalesExecutiveList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), 2,SessionManager.getUserName(),selectedDistributorID, getString(R.string.lbl_mobile));
        }

        /**
         * An IOException is printed and null is returned, which onPostExecute reports as no
         * response from the server. A non-success HTTP status gives a null body and ends in the
         * same toast.
         */
        protected SalesExecutiveListPojo doInBackground(Void... params) {
            SalesExecutiveListPojo mResponse = null;
            try {
                mResponse = callDistributorSalesExecutiveList.execute().body();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return mResponse;
        }

        /**
         * On success with rows, a new adapter replaces the executive dropdown. An empty list shows
         * the server's message and keeps the old adapter.
         */
        protected void onPostExecute(SalesExecutiveListPojo mResponse) {
            if (mResponse != null) {
                if (mResponse.getMessage() != null) {
                    if (mResponse.getMessage().getResponseCode() != null) {
                        if (mResponse.getMessage().getResponseCode() == 1) {
                            if (mResponse.getUser() != null && mResponse.getUser().size() > 0) {
                                distributorSalesExecutiveList = new ArrayList<>();
                                distributorSalesExecutiveList.addAll(mResponse.getUser());
                                if (distributorSalesExecutiveList.size() > 0) {
                                    DistributorExecutiveListAdapter2 mAdapter = new DistributorExecutiveListAdapter2(mActivity, R.layout.spn_list_item, distributorSalesExecutiveList);
                                    edtSalesExecutive.setThreshold(1);
                                    edtSalesExecutive.setAdapter(mAdapter);
                                }

                            } else {
                                Toast.showShortToast(mActivity, mResponse.getMessage().getResponseMessage());
                            }

                        } else if (mResponse.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mResponse.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, mResponse.getMessage().getResponseMessage());
                        }

                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }

            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Drops the activity's task reference and hides the loader once the result has been
            // handled.
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                mCustomLoaderDialog.hide();
        }
    }

    /**
     * to display distributor executive list using auto complete text view
     */
    private class DistributorExecutiveListAdapter2 extends ArrayAdapter<User> {

        /**
         * Besides setting up the ArrayAdapter, copies every item into the activity's
         * filteredDistributorSalesExecutiveList. getCount, getItem, getView and the
         * edtSalesExecutive click handler all read that list.
         */
        DistributorExecutiveListAdapter2(Context context, int resource, ArrayList<User> items) {
            super(context, resource, resource, items);
            filteredDistributorSalesExecutiveList = new ArrayList<>();
            filteredDistributorSalesExecutiveList.addAll(items);
        }

        /**
         * The count comes from the filtered list rather than the adapter's own storage, so the
         * dropdown shows only the current matches.
         */
        public int getCount() {
            if (filteredDistributorSalesExecutiveList != null) {
                return filteredDistributorSalesExecutiveList.size();
            } else {
                return 0;
            }
        }

        public User getItem(int arg0) {
            return filteredDistributorSalesExecutiveList.get(arg0);
        }

        /**
         * The item ID is simply the position in the filtered list.
         */
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses convertView when one is given, and fills only the name line of spn_list_item.
         */
        @NonNull
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null)
                    convertView = mInflater.inflate(R.layout.spn_list_item, parent, false);
            }

            User item = filteredDistributorSalesExecutiveList.get(pos);
            if (item != null) {
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvName.setText(item.getUserName());
            }

            return convertView;
        }

        /**
         * Get filter for auto complete text view
         * @return nameFilter
         */
        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * To get value based on search query from list
         */
        Filter nameFilter = new Filter() {
            // The text written into the field when a suggestion is picked, which is the user name.
            public CharSequence convertResultToString(Object resultValue) {
                return ((User) resultValue).getUserName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A blank constraint returns null. publishResults then keeps the previous filtered
                // list as it was.
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;

                } else {
                    // Matches case-insensitively anywhere in the name, searching the full
                    // distributorSalesExecutiveList; for example, "ta" matches "Tango" and
                    // "DELTA". The "" + name concatenation turns a null name into the text "null".
                    String strSearch = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<User> list = distributorSalesExecutiveList;
                    int count = list.size();
                    final List<User> nlist = new ArrayList<User>(count);
                    String filterableTypeName = "";
                    for (int i = 0; i < count; i++) {
                        filterableTypeName = "" + list.get(i).getUserName();
                        filterableTypeName = filterableTypeName.toLowerCase();
                        if (filterableTypeName.contains(strSearch)) {
                            nlist.add(list.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Only a non-blank constraint that has results replaces the filtered list and
                // refreshes the dropdown.
                if (contraint != null && !contraint.toString().trim().equalsIgnoreCase("") && results.values != null) {
                    filteredDistributorSalesExecutiveList = (ArrayList<User>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * To display beat list using auto complete text view
     */
    private class BeatPlanningListAdapter extends ArrayAdapter<BeatPlanningBeatCode> {

        /**
         * Same pattern as the executive adapter, applied to beats. The constructor refreshes
         * filteredBeatPlanningList, which edtBeat's click handler indexes.
         */
        BeatPlanningListAdapter(Context context, int resource, ArrayList<BeatPlanningBeatCode> items) {
            super(context, resource, resource, items);
            filteredBeatPlanningList = new ArrayList<>();
            filteredBeatPlanningList.addAll(items);
        }

        @Override
        public int getCount() {
            if (filteredBeatPlanningList != null) {
                return filteredBeatPlanningList.size();
            } else {
                return 0;
            }
        }

        @Override
        public BeatPlanningBeatCode getItem(int arg0) {
            return filteredBeatPlanningList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Uses the list_item_common row. tvName shows "code - description" or just the code, and
         * the two extra lines are reused for "Sales Executive : name" and "Day : day", each hidden
         * when its value is blank.
         */
        @NonNull
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null)
                    convertView = mInflater.inflate(R.layout.list_item_common, parent, false);
            }

            BeatPlanningBeatCode item = filteredBeatPlanningList.get(pos);
            if (item != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                TextView tvOutstandingAmount = convertView.findViewById(R.id.tvOutstandingAmount);
                TextView tvGSTIN = convertView.findViewById(R.id.tvGSTIN);
                if (item.getBeatCode() != null && !item.getBeatCode().trim().equalsIgnoreCase("")) {
                    if (item.getBeatDescription() != null && !item.getBeatDescription().trim().equalsIgnoreCase("")) {
                        tvName.setText(item.getBeatCode() + " - " + item.getBeatDescription());
                    }else {
                        tvName.setText(item.getBeatCode());
                    }
                }

                tvOutstandingAmount.setVisibility(View.GONE);
                if (item.getSalesExecutiveName()!= null && !item.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                    tvOutstandingAmount.setVisibility(View.VISIBLE);
                    tvOutstandingAmount.setText("Sales Executive : "+item.getSalesExecutiveName().trim());
                }else {
                    tvOutstandingAmount.setVisibility(View.GONE);
                }

                tvGSTIN.setVisibility(View.GONE);
                if (item.getDay() != null && !item.getDay().trim().equalsIgnoreCase("")) {
                    tvGSTIN.setVisibility(View.VISIBLE);
                    tvGSTIN.setText("Day : "+item.getDay().trim());
                }
                else {
                    tvGSTIN.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Get filter for auto complete text view
         * @return nameFilter
         */
        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * To get value based on search query from list
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking a suggestion first puts only the beat code into the field. The click
                // handler's setBeatData then rewrites the text as code plus description.
                return ((BeatPlanningBeatCode) resultValue).getBeatCode();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;

                } else {
                    // Unlike the other filters, a beat matches when the typed text appears in
                    // either its trimmed code or its trimmed description, ignoring case. A null or
                    // blank part counts as empty text and never matches a non-empty search.
                    String strSearch = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<BeatPlanningBeatCode> list = beatPlanningList;
                    int count = list.size();
                    final List<BeatPlanningBeatCode> nlist = new ArrayList<BeatPlanningBeatCode>(count);

                    for (int i = 0; i < count; i++) {
                        String beatCode="";
                        String beatDescription="";
                        if (list.get(i).getBeatCode() != null && !list.get(i).getBeatCode().trim().equalsIgnoreCase("")) {
                            beatCode=list.get(i).getBeatCode().trim();
                        }

                        if (list.get(i).getBeatDescription() != null && !list.get(i).getBeatDescription().trim().equalsIgnoreCase("")) {
                            beatDescription=list.get(i).getBeatDescription().trim();
                        }

                        if (beatCode.toLowerCase().contains(strSearch) || beatDescription.toLowerCase().contains(strSearch)) {
                            nlist.add(list.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (contraint != null && !contraint.toString().trim().equalsIgnoreCase("") && results.values != null) {
                    // The filtered list the click handler reads changes only here and in the
                    // constructor.
                    filteredBeatPlanningList = (ArrayList<BeatPlanningBeatCode>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * To display distributor list using auto complete text view
     */
    private class DistributorListAdapter extends ArrayAdapter<Party> {

        /**
         * Same pattern for distributors. The filter searches distributorList, which is built from
         * the local table, and the suggestion text is the party name.
         */
        DistributorListAdapter(Context context, int resource, ArrayList<Party> items) {
            super(context, resource, resource, items);
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(items);
        }

        public int getCount() {
            if (filteredDistributorList != null) {
                return filteredDistributorList.size();
            } else {
                return 0;
            }
        }

        public Party getItem(int arg0) {
            return filteredDistributorList.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @NonNull
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null)
                    convertView = mInflater.inflate(R.layout.spn_list_item, parent, false);
            }

            Party item = filteredDistributorList.get(pos);
            if (item != null) {
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvName.setText(item.getPartyName());
            }

            return convertView;
        }

        /**
         * Get filter for auto complete text view
         * @return nameFilter
         */
        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * To get value based on search query from list
         */
        final Filter nameFilter = new Filter() {
            public CharSequence convertResultToString(Object resultValue) {
                return ((Party) resultValue).getPartyName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;

                } else {
                    // Case-insensitive substring search on the party name; for example, "agen"
                    // matches "Agencies North" and "TEA AGENTS".
                    String strSearch = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<Party> list = distributorList;
                    int count = list.size();
                    final List<Party> nlist = new ArrayList<Party>(count);
                    String filterableTypeName = "";
                    for (int i = 0; i < count; i++) {
                        filterableTypeName = "" + list.get(i).getPartyName();
                        filterableTypeName = filterableTypeName.toLowerCase();
                        if (filterableTypeName.contains(strSearch)) {
                            nlist.add(list.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (contraint != null && !contraint.toString().trim().equalsIgnoreCase("") && results.values != null) {
                    filteredDistributorList = (ArrayList<Party>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * To display retailer list using auto complete text view
     */
    private class RetailerListAdapter extends ArrayAdapter<Retailer> {

        /**
         * Adapter over active retailers only, because getRetailerList filters the server list
         * before building it. The filter searches retailerList by party name.
         */
        RetailerListAdapter(Context context, int resource, ArrayList<Retailer> items) {
            super(context, resource, resource, items);
            filteredRetailerList = new ArrayList<>();
            filteredRetailerList.addAll(items);
        }

        public int getCount() {
            if (filteredRetailerList != null) {
                return filteredRetailerList.size();
            } else {
                return 0;
            }
        }

        public Retailer getItem(int arg0) {
            return filteredRetailerList.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @NonNull
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null)
                    convertView = mInflater.inflate(R.layout.spn_list_item, parent, false);
            }

            Retailer item = filteredRetailerList.get(pos);
            if (item != null) {
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvName.setText(item.getPartyName());
            }

            return convertView;
        }

        /**
         * Get filter for auto complete text view
         * @return nameFilter
         */
        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * To get value based on search query from list
         */
        Filter nameFilter = new Filter() {
            public CharSequence convertResultToString(Object resultValue) {
                return ((Retailer) resultValue).getPartyName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;

                } else {
                    // For example, "mart" matches "City Mart" and "SMART SHOP". A null name is
                    // searched as the text "null".
                    String strSearch = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<Retailer> list = retailerList;
                    int count = list.size();
                    final List<Retailer> nlist = new ArrayList<Retailer>(count);
                    String filterableTypeName = "";
                    for (int i = 0; i < count; i++) {
                        filterableTypeName = "" + list.get(i).getPartyName();
                        filterableTypeName = filterableTypeName.toLowerCase();
                        if (filterableTypeName.contains(strSearch)) {
                            nlist.add(list.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (contraint != null && !contraint.toString().trim().equalsIgnoreCase("") && results.values != null) {
                    filteredRetailerList = (ArrayList<Retailer>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * To display competitor brand list using auto complete text view
     */
    private class BrandListAdapter extends ArrayAdapter<CompetitorBrands> {

        /**
         * Adapter for brand suggestions. Picking one adds it to the selection and clears the
         * field, so each new search starts again from brandsList.
         */
        BrandListAdapter(Context context, int resource, ArrayList<CompetitorBrands> items) {
            super(context, resource, resource, items);
            filteredBrandList = new ArrayList<>();
            filteredBrandList.addAll(items);
        }

        public int getCount() {
            if (filteredBrandList != null) {
                return filteredBrandList.size();
            } else {
                return 0;
            }
        }

        public CompetitorBrands getItem(int arg0) {
            return filteredBrandList.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @NonNull
        public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null)
                    convertView = mInflater.inflate(R.layout.spn_list_item, parent, false);
            }

            CompetitorBrands item = filteredBrandList.get(pos);
            if (item != null) {
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvName.setText(item.getCompetitorBrandName());
            }

            return convertView;
        }

        /**
         * Get filter for auto complete text view
         * @return nameFilter
         */
        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * To get value based on search query from list
         */
        Filter nameFilter = new Filter() {
            public CharSequence convertResultToString(Object resultValue) {
                return ((CompetitorBrands) resultValue).getCompetitorBrandName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;

                } else {
                    // Matches the brand name case-insensitively as a substring of the full
                    // brandsList, so already-selected brands still appear; addCompetitorBrand then
                    // rejects them.
                    String strSearch = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<CompetitorBrands> list = brandsList;
                    int count = list.size();
                    final List<CompetitorBrands> nlist = new ArrayList<CompetitorBrands>(count);
                    String filterableTypeName = "";
                    for (int i = 0; i < count; i++) {
                        filterableTypeName = "" + list.get(i).getCompetitorBrandName();
                        filterableTypeName = filterableTypeName.toLowerCase();
                        if (filterableTypeName.contains(strSearch)) {
                            nlist.add(list.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (contraint != null && !contraint.toString().trim().equalsIgnoreCase("") && results.values != null) {
                    filteredBrandList = (ArrayList<CompetitorBrands>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Background task to call distributor list API
     */
    private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {

        /**
         * Downloads distributors, stores them through utils.insertDistributorsInDB, records the
         * sync time, and then reloads the dropdown from the DistributorMaster table.
         */
        private CustomLoaderDialog mCustomLoaderDialog;
        Call<PartyListPojo> callDistributorList;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
            callDistributorList = mApiInterface.partyList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                    2,"","","" , "", "", "", "", "", 4,"", getString(R.string.lbl_mobile));
        }

        /**
         * A failed call returns null, which onPostExecute reports as no response from the server.
         */
        protected PartyListPojo doInBackground(Void... params) {
            PartyListPojo mResponse = null;
            try {
                mResponse = callDistributorList.execute().body();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return mResponse;
        }

        protected void onPostExecute(PartyListPojo mResponse) {
            if (mResponse != null) {
                if (mResponse.getMessage() != null) {
                    if (mResponse.getMessage().getResponseCode() != null) {
                        if (mResponse.getMessage().getResponseCode() == 1) {
                            if (mResponse.getParties() != null && mResponse.getParties().size() > 0) {
                                // Success with rows stores them. Success with no rows empties the
                                // cached table and shows the server's message.
                                utils.insertDistributorsInDB(mResponse.getParties());

                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                Toast.showShortToast(mActivity, mResponse.getMessage().getResponseMessage());
                            }

                            // Stamps the party module's last sync time in SyncMaster with the
                            // current time, formatted by WBTea.sdf_date_time. An existing row for
                            // the module is updated; otherwise a row is inserted.
                            String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder mCachedUsers = WBTea.mDBAdapter.read(selectQuery);
                            if (mCachedUsers != null && mCachedUsers.getmRow() != null && mCachedUsers.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }

                        } else if (mResponse.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mResponse.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other code also empties the cached table and stamps the sync
                            // time, but shows no message.
                            WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                            String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder mCachedUsers = WBTea.mDBAdapter.read(selectQuery);
                            if (mCachedUsers != null && mCachedUsers.getmRow() != null && mCachedUsers.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        }

                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }

            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Whatever the outcome, the table is read again and, if it has rows, the list and
            // adapter are rebuilt from it, so the dropdown reflects what was just stored. An empty
            // table leaves the field without suggestions.
            mDistributorProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                mCustomLoaderDialog.hide();
            String selectQuery = "SELECT * FROM DistributorMaster";
            DataHolder mCachedUsers = WBTea.mDBAdapter.read(selectQuery);
            if (mCachedUsers != null && mCachedUsers.getmRow() != null && mCachedUsers.getmRow().size() > 0) {
                setDistributorListToArrayList(mCachedUsers);
            }
        }
    }

    /**
     * Background task to call save competitor API
     */
    private class SaveCompetitorBGProcessing extends AsyncTask<Void, Void, CommonResponsePojo> {

        /**
         * Posts the competitor entry as a multipart request. All parts are built on the main
         * thread in onPreExecute, sent synchronously in doInBackground, and the reply is handled
         * in onPostExecute.
         */
        Call<CommonResponsePojo> callSaveCompetitor;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();

            MultipartBody.Part body = null;
            if (isPhotoPicked) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), mPhotoFile);
                body = MultipartBody.Part.createFormData("Photo", mPhotoFile.getName(), requestFile);
            }
            // Builds
            // {"CompetitorDetailsBrandMappings":[{"CompetitorBrandId":id,"Remarks":name},...]}
            // with one object per selected brand, in selection order, each carrying the brand name
            // as Remarks. For example, brands 3 "A" and 8 "B" give two objects with IDs 3 and 8.
            JSONObject jsonBrand = new JSONObject();
            JSONArray cities = new JSONArray();
            String strCompetitorBrand = "";
            if (selectedCompetitorBrandList != null && selectedCompetitorBrandList.size() > 0) {
                for (int i = 0; i < selectedCompetitorBrandList.size(); i++) {
                    JSONObject citiObj = new JSONObject();
                    try {
                        citiObj.put("CompetitorBrandId", selectedCompetitorBrandList.get(i).getCompetitorBrandId());
                        citiObj.put("Remarks", selectedCompetitorBrandList.get(i).getCompetitorBrandName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cities.put(citiObj);
                }

                try {
                    jsonBrand.put("CompetitorDetailsBrandMappings", cities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Submit already requires at least one brand, so the empty-string default is not
                // sent from that path.
                strCompetitorBrand = jsonBrand.toString();
            }

            // Every value goes as a text/plain part, in the order the API method declares. Numeric
            // IDs are turned into text with String.valueOf, selectedBeatID is already text, and
            // the remarks are trimmed before sending.
            callSaveCompetitor = mApiInterface.saveCompetitor(
                    RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_enterprise_code_value)),
                    RequestBody.create(MediaType.parse("text/plain"), SessionManager.getToken()),
                    RequestBody.create(MediaType.parse("text/plain"), SessionManager.getSecretKey()),
                    RequestBody.create(MediaType.parse("text/plain"), "1"),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedCompanySalesExecutiveID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedDistributorID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedRetailerID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedSalesExecutiveID)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(selectedBeatID)),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), edtRemarks.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strCompetitorBrand)),
                    RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_mobile)),
                    body);
        }

        /**
         * A failed call is printed and returns null, which onPostExecute reports as no response
         * from the server.
         */
        protected CommonResponsePojo doInBackground(Void... params) {
            CommonResponsePojo response = null;
            try {
                response = callSaveCompetitor.execute().body();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        /**
         * Success shows the server's message, sets RESULT_OK for the calling screen and closes. -1
         * ends the session. Other codes show the message and keep the form filled so the user can
         * submit again.
         */
        protected void onPostExecute(CommonResponsePojo response) {
            if (response != null) {
                if (response.getMessage() != null) {
                    if (response.getMessage().getResponseCode() != null) {
                        if (response.getMessage().getResponseCode() == 1) {
                            Toast.showShortToast(mActivity, response.getMessage().getResponseMessage());
                            setResult(Activity.RESULT_OK);
                            finish();

                        } else if (response.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, response.getMessage().getResponseMessage());
                        }

                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }

            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // The call is dropped and the loader hidden once the reply has been handled.
            callSaveCompetitor = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                mCustomLoaderDialog.hide();
        }
    }
}
