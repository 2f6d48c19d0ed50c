/*
 * Collects the expense side of a travel plan or note (full or half day, allowance type and its
 * fetched amount, fare, KM, up to five allowance photos, other expenses) and submits it. Most
 * state lives in public fields of the host NewTravelPlanNoteActivity: onPause and submit copy
 * inputs there, onResume writes them back, and server callbacks store lookups and uploaded file
 * names there. A draft other expense sits in fragment fields shared by the inline form and three
 * dialogs, which rebind the shared view fields until they are dismissed. Photos go from
 * selectPhoto through onActivityResult to uploadDocAPICall, where actionMode picks their
 * destination.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.travel_management.activities.DATypeListActivity;
import com.gartetro.waghbakri.travel_management.activities.ExpenseTypeListActivity;
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.NewTravelPlanNoteActivity;
import com.gartetro.waghbakri.travel_management.pojo.DAType;
import com.gartetro.waghbakri.travel_management.pojo.DATypePojo;
import com.gartetro.waghbakri.travel_management.pojo.DAamountPojo;
import com.gartetro.waghbakri.travel_management.pojo.ExpenseAttachment;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseTrans;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseType;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseTypePojo;
import com.gartetro.waghbakri.travel_management.pojo.UploadDocumentPojo;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Works only inside NewTravelPlanNoteActivity, since onViewCreated casts its host to that type and
 * most handlers read or write that activity's public fields directly.
 */
public class PlanNoteExpenseDetailsFragment extends Fragment {

    /**
     * The host activity, set in onViewCreated. Its public fields (daTypes, selectedDATypeId,
     * expenseTrans, uploadedImages and others) are the store for this screen, so this fragment
     * writes into them instead of returning values.
     */
    private NewTravelPlanNoteActivity mActivity;
    /**
     * Helper used for connectivity checks, runtime permission checks, number validation, bitmap
     * resizing, tablet detection and clearing the session when the server answers with code -1.
     */
    private Utils utils;

    /**
     * Full day or half day choice; its listener in onViewCreated copies the checked button into
     * mActivity.isFullDay as soon as it changes.
     */
    private RadioGroup radioGroupDAType;
    private RadioButton radioFullDay, radioHalfDay;
    /**
     * tvDAAmountValue shows mActivity.dAAmount as fetched by daAmountAPICall; tvOtherExpense is
     * the header above the other expense list and is shown or hidden together with that list.
     */
    private TextView tvDAAmountValue, tvOtherExpense;
    private ImageView ivSearchDAType;
    /**
     * Type-ahead field for the allowance type; its adapter filters over mActivity.daTypes and its
     * label has the form name or name - city.
     */
    private AutoCompleteTextView edtDAType;
    private EditText edtFareAmountValue;
    /**
     * ivDAAttachment starts a photo pick for the allowance; listDAAttachment shows the resulting
     * photos as a grid through CheckInPhotoAdapter.
     */
    private ImageView ivDAAttachment;
    private RecyclerView listDAAttachment;

    /**
     * Opens openAddExpenseDialog; setupUI disables it in view modes and locked approval states.
     */
    private FloatingActionButton fabAddExpense;

    private RecyclerView listOtherExpense;
    /**
     * Submit sends the plan through insertPlanAPICall; delete asks for confirmation and then sends
     * the same call with request type 3.
     */
    private TextView tvSubmit, tvDelete;

    /**
     * Separator between the submit and delete buttons; setupUI makes it visible only in edit plan
     * mode with a non-zero planType.
     */
    private View view1;

    /**
     * Row for total KM. It is hidden when the chosen allowance type name is HQ, and submit insists
     * on a KM value above zero only while this row is visible.
     */
    private LinearLayout layoutTotalKM;
    private EditText edtTotalKMValue;

    /**
     * The list the allowance dropdown actually shows. The adapter constructor fills it with all
     * types and each filter pass swaps in the matches, so item click positions must be read from
     * this list and not from mActivity.daTypes.
     */
    private DATypeListAdapter daTypeListAdapter;
    private ArrayList<DAType>filteredDaTypes = new ArrayList<>();

    /**
     * Adapter for the expense type field; it is rebuilt whenever a form or dialog binds
     * edtExpenseType, and each rebuild resets filteredExpenseTypes to the full list.
     */
    private ExpenseTypeListAdapter expenseTypeListAdapter;

    /**
     * Same role as filteredDaTypes for expense types: the item click handlers of the inline form
     * and of the dialogs index into it by dropdown position.
     */
    private ArrayList<OtherExpenseType>filteredExpenseTypes = new ArrayList<>();
    /**
     * Points at the list given to CheckInPhotoAdapter, which is mActivity.selectedAttachment in
     * both places the adapter is built, so it holds the same list object rather than a copy.
     */
    private ArrayList<ExpenseAttachment>filteredAttachment = new ArrayList<>();

    /**
     * Adapter for the allowance photo grid, recreated in onResume and after each successful
     * allowance upload.
     */
    private CheckInPhotoAdapter mCheckInPhotoAdapter;

    /**
     * Adapter for the other expense list. It can be null until onResume or the first added expense
     * creates it, which is why callers check it before notifying.
     */
    private SelectedExpenseListAdapter mSelectedExpenseListAdapter;

    /**
     * Request codes for the camera and the gallery pick; onActivityResult tells them apart from
     * the picker codes 105 and 106, so none of these four may share a value.
     */
    private int TAKE_PICTURE = 1;
    private int FROM_GALLERY = 2;
    /**
     * Request codes handed to the utils permission checks, one per permission.
     */
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
    public int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102;
    public int EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;

    /**
     * Which form a photo belongs to: selectPhoto sets it to DAAttachment or OtherAttachment just
     * before starting the camera or gallery, and uploadDocAPICall reads it when the upload
     * returns. With any other value the upload result is not stored anywhere.
     */
    private String actionMode = "";

    /**
     * The expense type field and its picker icon. These two fields, together with ivImage and
     * ivCancel, point at a dialog's widgets while an expense dialog is open, so code using them
     * acts on whichever form is current.
     */
    private AutoCompleteTextView edtExpenseType;
    private ImageView ivSearchExpenseType;

    /**
     * Amount field and add button of the inline other expense form; the dialogs use their own
     * local amount fields instead of this one.
     */
    private EditText edtAmountValue;
    private TextView tvAddOtherExpense;
    private ImageView ivImage, ivCancel;
    /**
     * The draft other expense. The inline form and the add, edit and view dialogs all read and
     * write these same fields, and they are cleared after each inline add and whenever a dialog
     * closes.
     */
    private String otherExpenseTypeId = "";
    private String otherExpenseTypeName = "";
    private String otherExpenseFileName = "";
    /**
     * Photo and file of the draft expense, set by a successful OtherAttachment upload and cleared
     * together with the rest of the draft.
     */
    private Bitmap selectedPhoto = null;
    private File selectedFile = null;
    /**
     * The list SelectedExpenseListAdapter binds. Its constructor assigns the list it is given,
     * which in every call here is mActivity.expenseTrans, so additions through either name land in
     * the same list.
     */
    private ArrayList<OtherExpenseTrans>mFilteredTrans = new ArrayList<>();

    /**
     * Container of the inline add-expense form. It is hidden in view modes and locked approval
     * states, and onResume keeps the other expense header visible whenever it is shown.
     */
    private RelativeLayout relOtherExpense;

    /**
     * Only inflates the layout; attachToRoot is false because the fragment manager adds the view
     * to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expense_details, container, false);
    }

    /**
     * Wires the whole screen once the view exists. mActivity and utils must be set before
     * findViews and setupUI because setupUI reads the activity's mode fields; the list set-up
     * below then reuses allowance and expense types already cached on the activity before falling
     * back to a server fetch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (NewTravelPlanNoteActivity) getActivity();
        utils = new Utils();

        findViews(view);
        setupUI();

        // Keeps isFullDay current while the user toggles; submit and onPause copy it again from
        // radioFullDay anyway.
        radioGroupDAType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radioFullDay){
                    mActivity.isFullDay = true;
                }else if (checkedId == R.id.radioHalfDay){
                    mActivity.isFullDay = false;
                }
            }
        });

        // If an earlier fetch left allowance types on the activity they are reused without a
        // network call; otherwise the else branch below fetches them for the chosen city.
        if(mActivity.daTypes != null && mActivity.daTypes.size()>0){
            daTypeListAdapter = new DATypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.daTypes);
            // Suggestions appear after the first typed character.
            edtDAType.setThreshold(1);
            edtDAType.setAdapter(daTypeListAdapter);

            // Restores a previously chosen type by matching its id, trimmed and ignoring case,
            // then shows its label and refreshes the amount. For example a stored id 12 finds the
            // entry with id 12 and, with DA type name A and city type name B, shows A - B.
            if(mActivity.selectedDATypeId != null && !mActivity.selectedDATypeId.trim().equalsIgnoreCase("") && mActivity.daTypes != null && mActivity.daTypes.size()>0){
                for (int i=0;i<mActivity.daTypes.size();i++){
                    if(mActivity.daTypes.get(i).getDATypeId() != null && mActivity.daTypes.get(i).getDATypeId().trim().equalsIgnoreCase(mActivity.selectedDATypeId)){
                        if(mActivity.daTypes.get(i).getCityTypeName() != null && !mActivity.daTypes.get(i).getCityTypeName().trim().equalsIgnoreCase("")){
                            edtDAType.setText(mActivity.daTypes.get(i).getDATypeName().trim()+" - "+mActivity.daTypes.get(i).getCityTypeName().trim());
                        }else {
                            edtDAType.setText(mActivity.daTypes.get(i).getDATypeName().trim());
                        }
                        // The amount is requested only when a city is chosen (id not -1) and the
                        // mode string does not contain view, so view modes keep the amount already
                        // stored on the activity.
                        if(!(mActivity.selectedCityId == -1) && !mActivity.from.toLowerCase().contains("view")){
                            if(utils.isConnectingToInternet(mActivity)){
                                daAmountAPICall(String.valueOf(mActivity.selectedCityId), mActivity.selectedDATypeId);
                            }else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                            }
                        }
                        if(mActivity.daTypes.get(i).getDATypeName() != null && !mActivity.daTypes.get(i).getDATypeName().trim().equalsIgnoreCase("")){

                            // The HQ type hides the KM row; any other type, or a type with a blank
                            // name, shows it. The same rule is repeated in the item click listener
                            // and in the 105 picker result.
                            if(mActivity.daTypes.get(i).getDATypeName().trim().equalsIgnoreCase("HQ")){
                                layoutTotalKM.setVisibility(View.GONE);
                            }else {
                                layoutTotalKM.setVisibility(View.VISIBLE);
                            }

                        }else {
                            layoutTotalKM.setVisibility(View.VISIBLE);
                        }
                        // Stops at the first matching id.
                        break;
                    }
                }
            }
        }else {
            // Nothing is fetched while no city is chosen, so the field then offers no suggestions.
            if(!(mActivity.selectedCityId == -1)){
                if(utils.isConnectingToInternet(mActivity)){
                    daTypeListAPICall(String.valueOf(mActivity.selectedCityId));
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }

        // Handles a pick from the dropdown. position is an index into filteredDaTypes, the
        // adapter's current filtered list, which matches what the dropdown displayed.
        edtDAType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(filteredDaTypes.get(position).getDATypeName() != null && !filteredDaTypes.get(position).getDATypeName().trim().equalsIgnoreCase("")){
                    if(filteredDaTypes.get(position).getCityTypeName() != null && !filteredDaTypes.get(position).getCityTypeName().trim().equalsIgnoreCase("")){
                        edtDAType.setText(filteredDaTypes.get(position).getDATypeName().trim()+" - "+filteredDaTypes.get(position).getCityTypeName().trim());
                        // The label is also stored on the activity so that onResume can put it
                        // back into the field.
                        mActivity.selectedDATypeName = filteredDaTypes.get(position).getDATypeName().trim()+" - "+filteredDaTypes.get(position).getCityTypeName().trim();
                    }else {
                        edtDAType.setText(filteredDaTypes.get(position).getDATypeName().trim());
                        mActivity.selectedDATypeName = filteredDaTypes.get(position).getDATypeName().trim();
                    }
                }

                // A type with a blank id changes the label but keeps the previously stored
                // selectedDATypeId.
                if(filteredDaTypes.get(position).getDATypeId() != null && !filteredDaTypes.get(position).getDATypeId().trim().equalsIgnoreCase("")){
                    mActivity.selectedDATypeId = filteredDaTypes.get(position).getDATypeId();
                    // Same rule as on start-up: the amount is fetched only with a chosen city and
                    // outside view modes.
                    if(!(mActivity.selectedCityId == -1) && !mActivity.from.toLowerCase().contains("view")){
                        if(utils.isConnectingToInternet(mActivity)){
                            daAmountAPICall(String.valueOf(mActivity.selectedCityId), mActivity.selectedDATypeId);
                        }else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }

                if(filteredDaTypes.get(position).getDATypeName() != null && !filteredDaTypes.get(position).getDATypeName().trim().equalsIgnoreCase("")){
                    if(filteredDaTypes.get(position).getDATypeName().trim().equalsIgnoreCase("HQ")){
                        layoutTotalKM.setVisibility(View.GONE);
                    }else {
                        layoutTotalKM.setVisibility(View.VISIBLE);
                    }
                }else {
                    layoutTotalKM.setVisibility(View.VISIBLE);
                }

            }
        });

        // Opens the full-screen type picker with the current list; its choice comes back in
        // onActivityResult under request code 105. Both a state and a city must be chosen first.
        ivSearchDAType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!(mActivity.selectedStateId == -1) && !(mActivity.selectedCityId == -1)){
                    Intent mIntent = new Intent(mActivity, DATypeListActivity.class);
                    mIntent.putExtra("daTypes", mActivity.daTypes);
                    startActivityForResult(mIntent, 105);
                }else {
                    Toast.showShortToast(mActivity, "Please select state & city first");
                }
            }
        });

        // Adds an allowance photo. The count check uses selectedPhotos, so with 4 photos a fifth
        // is still allowed and with 5 the toast appears, capping the list at five. The permission
        // checks are joined with &&, so one that returns false stops the rest from being checked
        // on that tap, and the picker opens only when all three return true.
        ivDAAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean mIsOkay = true;
                if(mActivity.selectedPhotos != null && mActivity.selectedPhotos.size()>4){
                    mIsOkay = false;
                    Toast.showShortToast(mActivity, "You can upload max 5 images at check in time");
                }else {
                    mIsOkay = true;
                }
                if(mIsOkay){
                    if(utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                            && utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT)
                            && utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)){
                        selectPhoto("DAAttachment");
                    }
                }
            }
        });

        fabAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddExpenseDialog();
            }
        });

        // Copies the radio choice, fare and KM into the activity first, the same way onPause does,
        // then checks the plan fields in a fixed order and shows only the first failure. Only when
        // all pass and the device is online is the plan sent.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(radioFullDay.isChecked()){
                    mActivity.isFullDay = true;
                }else {
                    mActivity.isFullDay = false;
                }
                // Blank or non-numeric text counts as 0.0; for example 12.50 becomes 12.5 and abc
                // becomes 0.0.
                if(!edtFareAmountValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtFareAmountValue.getText().toString().trim())){
                    mActivity.fareAmount = Double.parseDouble(edtFareAmountValue.getText().toString().trim());
                }else {
                    mActivity.fareAmount = 0.0;
                }
                if(!edtTotalKMValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtTotalKMValue.getText().toString().trim())){
                    mActivity.totalKM = Double.parseDouble(edtTotalKMValue.getText().toString().trim());
                }else {
                    mActivity.totalKM = 0.0;
                }

                // These values come from other parts of the plan screen via the activity and must
                // be non-null, since trim is called on them directly. A non-empty state or city
                // name is not enough: its id must also differ from -1, the no-selection value used
                // throughout this file.
                if(mActivity.selectedWorkWith.trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_work_with));
                }else if(mActivity.selectedStateName.trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_state));
                }else if(mActivity.selectedStateId == -1){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_state));
                }else if(mActivity.selectedCityName.trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_city));
                }
                else if(mActivity.selectedCityId == -1){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_city));
                }else if(mActivity.selectedAreaName.trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_area));
                }else if(layoutTotalKM.getVisibility() == View.VISIBLE && mActivity.totalKM <= 0){
                    // Reached only while the KM row is visible, that is for types other than HQ; a
                    // typed 0 or a blank value, stored as 0.0, ends up here.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_total_km));
                }
                else {
                    if(utils.isConnectingToInternet(mActivity)){
                        // Sends the plan with the activity's current mode string, so the request
                        // type becomes 1 for add plan, 2 for edit plan and 3 otherwise, as chosen
                        // in insertPlanAPICall.
                        insertPlanAPICall(mActivity.planType, mActivity.from, mActivity.selectedDate, mActivity.selectedDaysObjective.trim(), mActivity.selectedStateId, mActivity.selectedCityId, mActivity.selectedAreaName.trim(),mActivity.travelPlanId,mActivity.selectedWorkWith.trim());
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        });

        // Connectivity is checked before the confirmation is even shown, and the confirmation
        // checks it again before sending.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.isConnectingToInternet(mActivity)){
                    openConfirmationDialog();
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        // Starts the inline expense form with an empty draft.
        otherExpenseFileName = "";
        otherExpenseTypeId = "";
        otherExpenseTypeName = "";
        selectedPhoto = null;
        selectedFile = null;

        // Expense types do not depend on the city, so a cached list is reused and otherwise
        // fetched once.
        if(mActivity.otherExpenseTypes != null && mActivity.otherExpenseTypes.size()>0){
            expenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.otherExpenseTypes);
            edtExpenseType.setThreshold(1);
            edtExpenseType.setAdapter(expenseTypeListAdapter);
        }else {
            if(utils.isConnectingToInternet(mActivity)){
                expenseTypeListAPICall();
            }else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // Picks an expense type in the inline form; the trimmed id and name go into the shared
        // draft fields that the add button reads.
        edtExpenseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeName() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim().equalsIgnoreCase("")){
                    otherExpenseTypeName = filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim();
                    edtExpenseType.setText(filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim());
                }
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeId() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim().equalsIgnoreCase("")){
                    otherExpenseTypeId = filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim();
                }
            }
        });

        // Opens the expense type picker; the choice comes back under request code 106 and is
        // written into whatever edtExpenseType points to at that moment.
        ivSearchExpenseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ExpenseTypeListActivity.class);
                mIntent.putExtra("otherExpenseTypes", mActivity.otherExpenseTypes);
                startActivityForResult(mIntent, 106);
            }
        });

        // Photo for the inline expense; the OtherAttachment reason makes the uploaded file name go
        // into the draft.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)){
                    selectPhoto("OtherAttachment");
                }
            }
        });

        // The OtherAttachment branch of the removal dialog never reads the position argument.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageCancelConformationDialog(0, "OtherAttachment");
            }
        });

        // Adds the draft expense to the activity's list. A type must be chosen, then the amount
        // text must not be blank, a lone dot or one of the listed zero spellings, and finally it
        // must parse to more than zero. Text such as 0.00000 or -5 passes the text checks, fails
        // the last one and adds nothing without any message.
        tvAddOtherExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(otherExpenseTypeId != null && !otherExpenseTypeId.trim().equalsIgnoreCase("")){
                    if(!edtAmountValue.getText().toString().trim().equalsIgnoreCase("") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase(".") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.00") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.000") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0000")){
                        if(Double.parseDouble(edtAmountValue.getText().toString().trim()) > 0){
                            OtherExpenseTrans mTrans = new OtherExpenseTrans();
                            mTrans.setExpenseTypeId(otherExpenseTypeId);
                            mTrans.setExpenseTypeName(otherExpenseTypeName);
                            mTrans.setAttachmentFile(otherExpenseFileName);
                            // The photo is attached only after a successful upload; the file name
                            // is copied even when it is empty.
                            if(selectedPhoto != null)
                                mTrans.setImage(selectedPhoto);
                            mTrans.setExpenseAmount(Double.parseDouble(edtAmountValue.getText().toString().trim()));

                            // With a non-empty list the existing adapter is normally bound to this
                            // same list, so appending and notifying is enough.
                            if(mActivity.expenseTrans != null && mActivity.expenseTrans.size()>0){
                                mActivity.expenseTrans.add(mTrans);
                                if(mSelectedExpenseListAdapter != null){
                                    mSelectedExpenseListAdapter.notifyDataSetChanged();
                                }
                                if(mActivity.expenseTrans.size()>0){
                                    listOtherExpense.setVisibility(View.VISIBLE);
                                    tvOtherExpense.setVisibility(View.VISIBLE);
                                }else {
                                    listOtherExpense.setVisibility(View.GONE);
                                    tvOtherExpense.setVisibility(View.GONE);
                                }
                            }else {
                                // A null or empty list is replaced by a new one, so the adapter is
                                // rebuilt to point at it; notifying the old adapter would leave it
                                // bound to the old list object.
                                mActivity.expenseTrans = new ArrayList<>();
                                mActivity.expenseTrans.add(mTrans);
                                LinearLayoutManager lmg = new LinearLayoutManager(mActivity);
                                listOtherExpense.setLayoutManager(lmg);
                                listOtherExpense.setItemAnimator(new DefaultItemAnimator());
                                mSelectedExpenseListAdapter = new SelectedExpenseListAdapter(mActivity.expenseTrans);
                                listOtherExpense.setAdapter(mSelectedExpenseListAdapter);
                                mSelectedExpenseListAdapter.notifyDataSetChanged();
                                if(mActivity.expenseTrans.size()>0){
                                    listOtherExpense.setVisibility(View.VISIBLE);
                                    tvOtherExpense.setVisibility(View.VISIBLE);
                                }else {
                                    listOtherExpense.setVisibility(View.GONE);
                                    tvOtherExpense.setVisibility(View.GONE);
                                }
                            }
                            // Clears the draft and the form so the next expense starts empty and
                            // the photo shows the no_image drawable again.
                            otherExpenseTypeId = "";
                            otherExpenseTypeName = "";
                            edtAmountValue.setText("");
                            edtExpenseType.setText("");
                            if(selectedPhoto != null)
                                selectedPhoto = null;
                            if(selectedFile != null)
                                selectedFile = null;
                            otherExpenseFileName = "";
                            ivImage.setImageResource(R.drawable.no_image);
                            ivCancel.setVisibility(View.GONE);
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_amount));
                    }
                }else {
                    Toast.showShortToast(mActivity, "Please select expense type");
                }
            }
        });
    }

    /**
     * Looks up every view of fragment_expense_details once. Four of the fields bound here are
     * later reassigned by the expense dialogs and put back by restoreInlineExpenseForm, so what
     * they point to depends on whether a dialog is open.
     */
    private void findViews(View view){

        edtFareAmountValue = view.findViewById(R.id.edtFareAmountValue);
        radioGroupDAType = view.findViewById(R.id.radioGroupDAType);
        radioFullDay = view.findViewById(R.id.radioFullDay);
        radioHalfDay = view.findViewById(R.id.radioHalfDay);
        tvDAAmountValue = view.findViewById(R.id.tvDAAmountValue);
        tvOtherExpense = view.findViewById(R.id.tvOtherExpense);
        ivSearchDAType = view.findViewById(R.id.ivSearchDAType);
        edtDAType = view.findViewById(R.id.edtDAType);
        ivDAAttachment = view.findViewById(R.id.ivDAAttachment);
        listDAAttachment = view.findViewById(R.id.listDAAttachment);
        fabAddExpense = view.findViewById(R.id.fabAddExpense);
        listOtherExpense = view.findViewById(R.id.listOtherExpense);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        tvDelete = view.findViewById(R.id.tvDelete);
        view1 = view.findViewById(R.id.view1);
        layoutTotalKM = view.findViewById(R.id.layoutTotalKM);
        edtTotalKMValue = view.findViewById(R.id.edtTotalKMValue);
        relOtherExpense = view.findViewById(R.id.relOtherExpense);
        edtExpenseType = view.findViewById(R.id.edtExpenseType);
        ivSearchExpenseType = view.findViewById(R.id.ivSearchExpenseType);
        edtAmountValue = view.findViewById(R.id.edtAmountValue);
        tvAddOtherExpense = view.findViewById(R.id.tvAddOtherExpense);
        ivImage = view.findViewById(R.id.ivImage);
        ivCancel = view.findViewById(R.id.ivCancel);
    }

    /**
     * Sets what can be edited, in two passes. The first looks at mActivity.from: edit plan shows
     * edit and delete note buttons unless planType is 0; view plan and view note disable every
     * input and hide the buttons and inline form; any other non-empty mode hides delete and offers
     * add note unless planType is 0; a null or empty mode hides all buttons. The second pass, for
     * approval status 2, 3 or 5, then locks or unlocks the same controls regardless of the first.
     */
    private void setupUI(){
        if(mActivity.from != null && !mActivity.from.equalsIgnoreCase("") ){
            if(mActivity.from.equalsIgnoreCase(getString(R.string.lbl_edit_plan))){
                // planType 0 gets no submit or delete here, though the second pass below may still
                // show them.
                if((mActivity.planType == 0)){
                    tvSubmit.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                }else {
                    tvSubmit.setText(getString(R.string.lbl_edit_note));
                    tvDelete.setText(getString(R.string.lbl_delete_note));
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                }
            }else if(mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))){
                radioGroupDAType.setEnabled(false);
                radioFullDay.setEnabled(false);
                radioHalfDay.setEnabled(false);
                ivSearchDAType.setEnabled(false);
                edtDAType.setEnabled(false);
                edtFareAmountValue.setEnabled(false);
                edtTotalKMValue.setEnabled(false);
                ivDAAttachment.setEnabled(false);
                fabAddExpense.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                relOtherExpense.setVisibility(View.GONE);
            }else if(mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_note))){
                radioGroupDAType.setEnabled(false);
                radioFullDay.setEnabled(false);
                radioHalfDay.setEnabled(false);
                ivSearchDAType.setEnabled(false);
                edtDAType.setEnabled(false);
                edtFareAmountValue.setEnabled(false);
                edtTotalKMValue.setEnabled(false);
                ivDAAttachment.setEnabled(false);
                fabAddExpense.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                relOtherExpense.setVisibility(View.GONE);
            }else {
                tvDelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                if((mActivity.planType == 0)){
                    tvSubmit.setVisibility(View.GONE);
                }else {
                    tvSubmit.setText(getString(R.string.lbl_add_note));
                    tvSubmit.setVisibility(View.VISIBLE);
                }
            }
        }else {
            tvDelete.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
        }
        // approvalStatus is a static field of MyTravelPlanCalendarActivity, so it holds the last
        // value assigned to it anywhere. For users who are not non-sales these statuses lock
        // everything. For non-sales users a non-zero planType or status 5 locks everything, while
        // planType 0 with status 2 or 3 re-enables all inputs and shows submit, delete and the
        // inline form, even after a view mode in the first pass.
        if(MyTravelPlanCalendarActivity.approvalStatus == 2 || MyTravelPlanCalendarActivity.approvalStatus == 3 || MyTravelPlanCalendarActivity.approvalStatus == 5){
            if(!SessionManager.isNonSales()){
                radioGroupDAType.setEnabled(false);
                radioFullDay.setEnabled(false);
                radioHalfDay.setEnabled(false);
                ivSearchDAType.setEnabled(false);
                edtDAType.setEnabled(false);
                edtFareAmountValue.setEnabled(false);
                edtTotalKMValue.setEnabled(false);
                ivDAAttachment.setEnabled(false);
                fabAddExpense.setEnabled(false);
                tvSubmit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                relOtherExpense.setVisibility(View.GONE);
            }else {
                if(!(mActivity.planType == 0)){
                    radioGroupDAType.setEnabled(false);
                    radioFullDay.setEnabled(false);
                    radioHalfDay.setEnabled(false);
                    ivSearchDAType.setEnabled(false);
                    edtDAType.setEnabled(false);
                    edtFareAmountValue.setEnabled(false);
                    edtTotalKMValue.setEnabled(false);
                    ivDAAttachment.setEnabled(false);
                    fabAddExpense.setEnabled(false);
                    tvSubmit.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    relOtherExpense.setVisibility(View.GONE);
                }else {
                    if(MyTravelPlanCalendarActivity.approvalStatus == 5){
                        radioGroupDAType.setEnabled(false);
                        radioFullDay.setEnabled(false);
                        radioHalfDay.setEnabled(false);
                        ivSearchDAType.setEnabled(false);
                        edtDAType.setEnabled(false);
                        edtFareAmountValue.setEnabled(false);
                        edtTotalKMValue.setEnabled(false);
                        ivDAAttachment.setEnabled(false);
                        fabAddExpense.setEnabled(false);
                        tvSubmit.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                        relOtherExpense.setVisibility(View.GONE);
                    }else {
                        // Example: a non-sales user opening a planType 0 entry in view plan mode
                        // with status 2 ends up with every input enabled and both buttons visible,
                        // while view1 stays hidden from the first pass.
                        radioGroupDAType.setEnabled(true);
                        radioFullDay.setEnabled(true);
                        radioHalfDay.setEnabled(true);
                        ivSearchDAType.setEnabled(true);
                        edtDAType.setEnabled(true);
                        edtFareAmountValue.setEnabled(true);
                        edtTotalKMValue.setEnabled(true);
                        ivDAAttachment.setEnabled(true);
                        fabAddExpense.setEnabled(true);
                        tvSubmit.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                        relOtherExpense.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Saves the radio choice, fare and KM to the activity whenever the fragment pauses, so the
     * values survive until onResume writes them back or submit reads them. Invalid numbers are
     * stored as 0.0.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(radioFullDay.isChecked()){
            mActivity.isFullDay = true;
        }else {
            mActivity.isFullDay = false;
        }
        if(!edtFareAmountValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtFareAmountValue.getText().toString().trim())){
            mActivity.fareAmount = Double.parseDouble(edtFareAmountValue.getText().toString().trim());
        }else {
            mActivity.fareAmount = 0.0;
        }
        if(!edtTotalKMValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtTotalKMValue.getText().toString().trim())){
            mActivity.totalKM = Double.parseDouble(edtTotalKMValue.getText().toString().trim());
        }else {
            mActivity.totalKM = 0.0;
        }
    }

    /**
     * Pushes the activity's state back into the views and rebuilds both lists from the activity's
     * lists; it is also called directly after an expense is removed. It expects
     * mActivity.expenseTrans and mActivity.selectedAttachment to be non-null, since their sizes
     * are read without a check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mActivity.isFullDay){
            radioFullDay.setChecked(true);
        }else {
            radioHalfDay.setChecked(true);
        }
        // Overwrites the field with the stored label, which also replaces any text typed but not
        // picked.
        edtDAType.setText(mActivity.selectedDATypeName);
        tvDAAmountValue.setText(String.valueOf(mActivity.dAAmount));
        // Numbers are written back with String.valueOf, so a stored fare of 0.0 shows as 0.0
        // rather than an empty field.
        edtFareAmountValue.setText(String.valueOf(mActivity.fareAmount));
        edtTotalKMValue.setText(String.valueOf(mActivity.totalKM));

        GridLayoutManager mGridLayoutManager;
        // Five columns on tablets and three otherwise; uploadDocAPICall uses the same split.
        if(utils.isTablet(mActivity)){
            mGridLayoutManager = new GridLayoutManager(mActivity, 5);
        }else {
            mGridLayoutManager = new GridLayoutManager(mActivity, 3);
        }
        listDAAttachment.setLayoutManager(mGridLayoutManager);
        listDAAttachment.setItemAnimator(new DefaultItemAnimator());
        // Building the adapter also points filteredAttachment at the activity's list.
        mCheckInPhotoAdapter = new CheckInPhotoAdapter(mActivity.selectedAttachment);
        listDAAttachment.setAdapter(mCheckInPhotoAdapter);
        mCheckInPhotoAdapter.notifyDataSetChanged();

        LinearLayoutManager lmg = new LinearLayoutManager(mActivity);
        listOtherExpense.setLayoutManager(lmg);
        listOtherExpense.setItemAnimator(new DefaultItemAnimator());
        mSelectedExpenseListAdapter = new SelectedExpenseListAdapter(mActivity.expenseTrans);
        listOtherExpense.setAdapter(mSelectedExpenseListAdapter);
        mSelectedExpenseListAdapter.notifyDataSetChanged();

        // Hides the list and its header when there are no expenses.
        if(mActivity.expenseTrans.size()>0){
            listOtherExpense.setVisibility(View.VISIBLE);
            tvOtherExpense.setVisibility(View.VISIBLE);
        }else {
            listOtherExpense.setVisibility(View.GONE);
            tvOtherExpense.setVisibility(View.GONE);
        }

        // This overrides the check above: with the inline form shown, an empty list still leaves
        // the header visible.
        if(relOtherExpense.getVisibility() == View.VISIBLE){
            tvOtherExpense.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the allowance types for a city, keeps only the active ones in mActivity.daTypes,
     * attaches a fresh adapter and then restores the stored selection. The loader is hidden first
     * in both callbacks so it does not stay up after the request ends.
     */
    private void daTypeListAPICall(String cityId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, session token and secret key, then the fixed value 2, the
        // city id, two empty strings and the mobile label, exactly as written here.
        Call<DATypePojo> call = RetrofitClient.getApiEndPoint().daTypeList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), String.valueOf(2), cityId, "", "", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DATypePojo>() {
            @Override
            public void onResponse(Call<DATypePojo> call, Response<DATypePojo> response) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                if(response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The list is replaced, not appended to, and entries whose
                                // isActive is null or false are skipped. Example: three types
                                // flagged true, null and false leave one entry.
                                mActivity.daTypes = new ArrayList<>();
                                if(response.body().getDATypes() != null && response.body().getDATypes().size()>0){
                                    for (int i = 0; i < response.body().getDATypes().size(); i++) {
                                        if(response.body().getDATypes().get(i).getIsActive() != null && response.body().getDATypes().get(i).getIsActive()){
                                            mActivity.daTypes.add(response.body().getDATypes().get(i));
                                        }
                                    }
                                }
                                // An empty result after filtering only shows a toast, and the
                                // field keeps any adapter it already had.
                                if(mActivity.daTypes != null && mActivity.daTypes.size()>0){
                                    daTypeListAdapter = new DATypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.daTypes);
                                    edtDAType.setThreshold(1);
                                    edtDAType.setAdapter(daTypeListAdapter);
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_states_found));
                                }

                                // Restores the selection once the list exists. Unlike the start-up
                                // version it also stores selectedDATypeName, and it leaves the KM
                                // row as it was.
                                if(mActivity.selectedDATypeId != null && !mActivity.selectedDATypeId.trim().equalsIgnoreCase("") && mActivity.daTypes != null && mActivity.daTypes.size()>0){
                                    for (int i=0;i<mActivity.daTypes.size();i++){
                                        if(mActivity.daTypes.get(i).getDATypeId() != null && mActivity.daTypes.get(i).getDATypeId().trim().equalsIgnoreCase(mActivity.selectedDATypeId)){
                                            if(mActivity.daTypes.get(i).getCityTypeName() != null && !mActivity.daTypes.get(i).getCityTypeName().trim().equalsIgnoreCase("")){
                                                edtDAType.setText(mActivity.daTypes.get(i).getDATypeName().trim()+" - "+mActivity.daTypes.get(i).getCityTypeName().trim());
                                                mActivity.selectedDATypeName = mActivity.daTypes.get(i).getDATypeName().trim()+" - "+mActivity.daTypes.get(i).getCityTypeName().trim();
                                            }else {
                                                edtDAType.setText(mActivity.daTypes.get(i).getDATypeName().trim());
                                                mActivity.selectedDATypeName = mActivity.daTypes.get(i).getDATypeName().trim();
                                            }
                                            if(!(mActivity.selectedCityId == -1) && !mActivity.from.toLowerCase().contains("view")){
                                                if(utils.isConnectingToInternet(mActivity)){
                                                    daAmountAPICall(String.valueOf(mActivity.selectedCityId), mActivity.selectedDATypeId);
                                                }else {
                                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 ends the session: the toast shows the server's text, the
                                // session is cleared and the login screen starts in a new, cleared
                                // task before this activity finishes. The other server calls in
                                // this file handle -1 the same way.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Any other code is a failure whose message comes from the server.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A body without a message, or a message without a code, counts as no
                            // response.
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DATypePojo> call, Throwable e) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                // Network or conversion failures show the throwable's own message.
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    /**
     * Asks the server for the allowance amount of a city and type. On success a non-null amount is
     * stored on the activity and shown, while a null amount leaves the previous one. Every caller
     * skips it in view modes and when no city is chosen.
     */
    private void daAmountAPICall(String cityId, String DATypeId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<DAamountPojo> call = RetrofitClient.getApiEndPoint().daAmount(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), cityId, DATypeId, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DAamountPojo>() {
            @Override
            public void onResponse(Call<DAamountPojo> call, Response<DAamountPojo> response) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                if(response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if(response.body().getDAAmount() != null){
                                    mActivity.dAAmount = response.body().getDAAmount();
                                    tvDAAmountValue.setText(String.valueOf(mActivity.dAAmount));
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DAamountPojo> call, Throwable e) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    /**
     * Fetches expense types with the same rules as daTypeListAPICall, except that no city is sent
     * and there is no selection to restore. The adapter is attached to edtExpenseType as it is
     * when the response arrives, which is a dialog's field if one is open then.
     */
    private void expenseTypeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<OtherExpenseTypePojo> call = RetrofitClient.getApiEndPoint().otherExpenseType(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), String.valueOf(2), "", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<OtherExpenseTypePojo>() {
            @Override
            public void onResponse(Call<OtherExpenseTypePojo> call, Response<OtherExpenseTypePojo> response) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                if(response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                mActivity.otherExpenseTypes = new ArrayList<>();
                                if(response.body().getOtherExpenseTypes() != null && response.body().getOtherExpenseTypes().size()>0){
                                    for (int i = 0; i < response.body().getOtherExpenseTypes().size(); i++) {
                                        if(response.body().getOtherExpenseTypes().get(i).getIsActive() != null && response.body().getOtherExpenseTypes().get(i).getIsActive()){
                                            mActivity.otherExpenseTypes.add(response.body().getOtherExpenseTypes().get(i));
                                        }
                                    }
                                }
                                if(mActivity.otherExpenseTypes != null && mActivity.otherExpenseTypes.size()>0){
                                    expenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.otherExpenseTypes);
                                    edtExpenseType.setThreshold(1);
                                    edtExpenseType.setAdapter(expenseTypeListAdapter);
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_states_found));
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<OtherExpenseTypePojo> call, Throwable e) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    /**
     * Dropdown adapter over allowance types. It passes the list to ArrayAdapter but overrides
     * count, item and view to read filteredDaTypes, so both the dropdown and the item click
     * positions follow the filtered list.
     */
    public class DATypeListAdapter extends ArrayAdapter<DAType> {

        /**
         * Side effects: the given list becomes mActivity.daTypes, and filteredDaTypes is replaced
         * by a new list holding all its entries, so a new adapter starts unfiltered. Callers pass
         * mActivity.daTypes itself, so the first assignment keeps the same list.
         */
        DATypeListAdapter(Context context, int resource, ArrayList<DAType> shopTypes) {
            super(context, resource, resource, shopTypes);
            mActivity.daTypes = shopTypes;
            filteredDaTypes = new ArrayList<>();
            filteredDaTypes.addAll(shopTypes);
        }

        /**
         * Counts the filtered list, not the list given to the superclass.
         */
        @Override
        public int getCount() {
            if (filteredDaTypes != null) {
                return filteredDaTypes.size();
            } else {
                return 0;
            }
        }

        @Override
        public DAType getItem(int position) {
            return filteredDaTypes.get(position);
        }

        /**
         * Positions double as ids, so they only hold until the next filter pass.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when given one. The label is name - city when the city type name
         * is present and the name alone otherwise; a blank name leaves the row's previous text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            DAType mShopType = filteredDaTypes.get(position);
            if (mShopType != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                if(mShopType.getDATypeName() != null && !mShopType.getDATypeName().trim().equalsIgnoreCase("")){
                    if(mShopType.getCityTypeName() != null && !mShopType.getCityTypeName().trim().equalsIgnoreCase("")){
                        tvName.setText(mShopType.getDATypeName().trim()+" - "+mShopType.getCityTypeName().trim());
                    }else {
                        tvName.setText(mShopType.getDATypeName().trim());
                    }
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * convertResultToString gives the text the field receives on a pick, name - city with both
         * parts; the item click listener then sets its own label, which drops the city part when
         * it is blank.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                DAType p = (DAType) resultValue;
                return p.getDATypeName()+" - "+p.getCityTypeName();
            }

            // Runs on a worker thread and keeps entries whose type name or city type name contains
            // the lower-cased text, searching the full mActivity.daTypes list. Prefixing an empty
            // string turns a null name into text instead of throwing. Example: typing loc keeps an
            // entry named Local with any city. A blank constraint returns null.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String searchString = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<DAType> mList = mActivity.daTypes;
                    int count = mList.size();
                    final List<DAType> mTempList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        String itemNameStr = "" + mList.get(i).getDATypeName();
                        String itemCityStr = "" + mList.get(i).getCityTypeName();
                        if (itemNameStr.toLowerCase().contains(searchString) || itemCityStr.toLowerCase().contains(searchString)) {
                            mTempList.add(mList.get(i));
                        }
                    }
                    filterResults.values = mTempList;
                    filterResults.count = mTempList.size();
                    return filterResults;
                } else {
                    return null;
                }
            }

            // Runs on the UI thread. Results are applied only for a non-blank constraint, so
            // clearing the text keeps the last filtered list rather than going back to all types.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results != null && results.values != null) {
                        filteredDaTypes = (ArrayList<DAType>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * The same adapter pattern for expense types: it reads filteredExpenseTypes, matches only on
     * the type name, and on construction sets mActivity.otherExpenseTypes and resets the filtered
     * list to all entries.
     */
    public class ExpenseTypeListAdapter extends ArrayAdapter<OtherExpenseType> {

        ExpenseTypeListAdapter(Context context, int resource, ArrayList<OtherExpenseType> shopTypes) {
            super(context, resource, resource, shopTypes);
            mActivity.otherExpenseTypes = shopTypes;
            filteredExpenseTypes = new ArrayList<>();
            filteredExpenseTypes.addAll(shopTypes);
        }

        @Override
        public int getCount() {
            if (filteredExpenseTypes != null) {
                return filteredExpenseTypes.size();
            } else {
                return 0;
            }
        }

        @Override
        public OtherExpenseType getItem(int position) {
            return filteredExpenseTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            OtherExpenseType mShopType = filteredExpenseTypes.get(position);
            if (mShopType != null) {
                TextView tvName = convertView.findViewById(R.id.tvName);
                if(mShopType.getOtherExpenseTypeName() != null && !mShopType.getOtherExpenseTypeName().trim().equalsIgnoreCase("")){
                    tvName.setText(mShopType.getOtherExpenseTypeName().trim());
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A pick puts the bare type name into the field.
                OtherExpenseType p = (OtherExpenseType) resultValue;
                return p.getOtherExpenseTypeName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match on the name only; for example typing fu keeps
                // both Fuel and Refund.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String searchString = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<OtherExpenseType> mList = mActivity.otherExpenseTypes;
                    int count = mList.size();
                    final List<OtherExpenseType> mTempList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        String itemNameStr = "" + mList.get(i).getOtherExpenseTypeName();
                        if (itemNameStr.toLowerCase().contains(searchString)) {
                            mTempList.add(mList.get(i));
                        }
                    }
                    filterResults.values = mTempList;
                    filterResults.count = mTempList.size();
                    return filterResults;
                } else {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // As with the allowance filter, a blank constraint leaves the previous matches in
                // place.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results != null && results.values != null) {
                        filteredExpenseTypes = (ArrayList<OtherExpenseType>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Offers camera, gallery or cancel. actionMode is set only when the camera or gallery is
     * actually started, so cancelling keeps the previous mode. The reason must be DAAttachment or
     * OtherAttachment for uploadDocAPICall to store the result.
     */
    private void selectPhoto(final String reason) {
        final CharSequence[] items = {"Take Photo", "Choose From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    actionMode = reason;
                    // Without an output URI the camera returns only a small bitmap in the data
                    // extra, which the TAKE_PICTURE branch of onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, TAKE_PICTURE);
                } else if (items[item].equals("Choose From Library")) {
                    actionMode = reason;
                    // The pick goes through a chooser and returns under FROM_GALLERY with the
                    // picked content URI in the result intent.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), FROM_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Clears the shared other-expense fields and binds them back to the inline form's views.
     */
    private void restoreInlineExpenseForm() {
        otherExpenseTypeId = "";
        otherExpenseTypeName = "";
        otherExpenseFileName = "";
        selectedPhoto = null;
        selectedFile = null;
        // getView is null once the fragment's view is gone, and then only the draft is cleared.
        // Only the four fields a dialog reassigns are rebound; the inline amount field and add
        // button were never replaced, and the listeners set in onViewCreated are still attached to
        // these inline views.
        View root = getView();
        if (root != null) {
            edtExpenseType = root.findViewById(R.id.edtExpenseType);
            ivSearchExpenseType = root.findViewById(R.id.ivSearchExpenseType);
            ivImage = root.findViewById(R.id.ivImage);
            ivCancel = root.findViewById(R.id.ivCancel);
            edtExpenseType.setText("");
            ivImage.setImageResource(R.drawable.no_image);
            ivCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the add-expense dialog on top of the shared draft. The draft is cleared first so
     * nothing typed in the inline form carries over, and the dismiss listener gives the shared
     * view fields back to the inline form however the dialog closes.
     */
    private void openAddExpenseDialog() {
        otherExpenseFileName = "";
        otherExpenseTypeId = "";
        otherExpenseTypeName = "";
        selectedPhoto = null;
        selectedFile = null;
        final Dialog dialog_exit = new Dialog(mActivity);
        // Android requires requestWindowFeature before setContentView, which is why it comes
        // first.
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or outside taps do not close it; its own two buttons close it
        // through dismiss, which runs the restore listener.
        dialog_exit.setCancelable(false);
        dialog_exit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreInlineExpenseForm();
            }
        });
        dialog_exit.setContentView(R.layout.dialog_other_expense);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_other_expense));

        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        // Rebinding the shared fields to this dialog's views means the type picker result (request
        // 106) and the photo upload callback now write into this dialog, not the inline form. This
        // lasts until the dialog is dismissed.
        edtExpenseType = dialog_exit.findViewById(R.id.edtExpenseType);
        ivSearchExpenseType = dialog_exit.findViewById(R.id.ivSearchExpenseType);
        // A local amount field that shadows the inline one, so the inline form's amount text is
        // left alone.
        EditText edtAmountValue = dialog_exit.findViewById(R.id.edtAmountValue);

        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_submit));

        // Building the adapter here resets filteredExpenseTypes to the full list for this
        // dropdown. If no types are cached, the fetch attaches its adapter to this dialog's field
        // when it returns, provided the dialog is still open by then.
        if(mActivity.otherExpenseTypes != null && mActivity.otherExpenseTypes.size()>0){
            expenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.otherExpenseTypes);
            edtExpenseType.setThreshold(1);
            edtExpenseType.setAdapter(expenseTypeListAdapter);
        }else {
            if(utils.isConnectingToInternet(mActivity)){
                expenseTypeListAPICall();
            }else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // Same handling as the inline listener, bound to the dialog's field; it writes the same
        // shared draft fields.
        edtExpenseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeName() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim().equalsIgnoreCase("")){
                    otherExpenseTypeName = filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim();
                    edtExpenseType.setText(filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim());
                }
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeId() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim().equalsIgnoreCase("")){
                    otherExpenseTypeId = filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim();
                }
            }
        });

        ivSearchExpenseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ExpenseTypeListActivity.class);
                mIntent.putExtra("otherExpenseTypes", mActivity.otherExpenseTypes);
                startActivityForResult(mIntent, 106);
            }
        });

        // ivImage and ivCancel are reassigned before their listeners are set, so these listeners
        // go on the dialog's widgets and the inline ones keep theirs.
        ivImage = dialog_exit.findViewById(R.id.ivImage);
        ivCancel = dialog_exit.findViewById(R.id.ivCancel);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)){
                    selectPhoto("OtherAttachment");
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageCancelConformationDialog(0, "OtherAttachment");
            }
        });

        // Applies the same amount rules as the inline add button. A valid entry is appended to the
        // activity's list and dismissing then clears the draft through the restore listener; an
        // amount that parses to zero or less leaves the dialog open with no message.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherExpenseTypeId != null && !otherExpenseTypeId.trim().equalsIgnoreCase("")){
                    if(!edtAmountValue.getText().toString().trim().equalsIgnoreCase("") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase(".") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.00") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.000") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0000")){
                        if(Double.parseDouble(edtAmountValue.getText().toString().trim()) > 0){
                            OtherExpenseTrans mTrans = new OtherExpenseTrans();
                            mTrans.setExpenseTypeId(otherExpenseTypeId);
                            mTrans.setExpenseTypeName(otherExpenseTypeName);
                            mTrans.setAttachmentFile(otherExpenseFileName);
                            if(selectedPhoto != null)
                                mTrans.setImage(selectedPhoto);
                            mTrans.setExpenseAmount(Double.parseDouble(edtAmountValue.getText().toString().trim()));

                            // If the list already has entries the existing adapter is notified;
                            // otherwise a new list and adapter are created, as in the inline form.
                            if(mActivity.expenseTrans != null && mActivity.expenseTrans.size()>0){
                                mActivity.expenseTrans.add(mTrans);
                                if(mSelectedExpenseListAdapter != null){
                                    mSelectedExpenseListAdapter.notifyDataSetChanged();
                                }
                                if(mActivity.expenseTrans.size()>0){
                                    listOtherExpense.setVisibility(View.VISIBLE);
                                    tvOtherExpense.setVisibility(View.VISIBLE);
                                }else {
                                    listOtherExpense.setVisibility(View.GONE);
                                    tvOtherExpense.setVisibility(View.GONE);
                                }
                            }else {
                                mActivity.expenseTrans = new ArrayList<>();
                                mActivity.expenseTrans.add(mTrans);
                                LinearLayoutManager lmg = new LinearLayoutManager(mActivity);
                                listOtherExpense.setLayoutManager(lmg);
                                listOtherExpense.setItemAnimator(new DefaultItemAnimator());
                                mSelectedExpenseListAdapter = new SelectedExpenseListAdapter(mActivity.expenseTrans);
                                listOtherExpense.setAdapter(mSelectedExpenseListAdapter);
                                mSelectedExpenseListAdapter.notifyDataSetChanged();
                                if(mActivity.expenseTrans.size()>0){
                                    listOtherExpense.setVisibility(View.VISIBLE);
                                    tvOtherExpense.setVisibility(View.VISIBLE);
                                }else {
                                    listOtherExpense.setVisibility(View.GONE);
                                    tvOtherExpense.setVisibility(View.GONE);
                                }
                            }
                            dialog_exit.dismiss();
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_amount));
                    }
                }else {
                    Toast.showShortToast(mActivity, "Please select expense type");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Edits the expense at position, which must still be that row's index in
     * mActivity.expenseTrans. The dialog and the shared draft are preloaded from trans, so
     * submitting unchanged input writes back an equal entry, and the new entry replaces the old
     * one in place.
     */
    private void openEditExpenseDialog(final OtherExpenseTrans trans, final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreInlineExpenseForm();
            }
        });
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_other_expense);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_other_expense));

        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        edtExpenseType = dialog_exit.findViewById(R.id.edtExpenseType);
        ivSearchExpenseType = dialog_exit.findViewById(R.id.ivSearchExpenseType);
        final EditText edtAmountValue = dialog_exit.findViewById(R.id.edtAmountValue);

        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_submit));

        if(mActivity.otherExpenseTypes != null && mActivity.otherExpenseTypes.size()>0){
            expenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, R.layout.spn_list_item, mActivity.otherExpenseTypes);
            edtExpenseType.setThreshold(1);
            edtExpenseType.setAdapter(expenseTypeListAdapter);
            // Shows the name of the cached type whose id matches the entry's id; if the entry has
            // its own name, that name overwrites this label further down.
            if(trans != null && trans.getExpenseTypeId() != null && !trans.getExpenseTypeId().trim().equalsIgnoreCase("")){
                for (int i=0;i<mActivity.otherExpenseTypes.size();i++){
                    if(mActivity.otherExpenseTypes.get(i).getOtherExpenseTypeId() != null && !mActivity.otherExpenseTypes.get(i).getOtherExpenseTypeId().trim().equalsIgnoreCase("") &&
                            mActivity.otherExpenseTypes.get(i).getOtherExpenseTypeId().trim().equalsIgnoreCase(trans.getExpenseTypeId().trim())){
                        edtExpenseType.setText(mActivity.otherExpenseTypes.get(i).getOtherExpenseTypeName().trim());
                        break;
                    }
                }
            }
        }else {
            if(utils.isConnectingToInternet(mActivity)){
                expenseTypeListAPICall();
            }else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        edtExpenseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeName() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim().equalsIgnoreCase("")){
                    otherExpenseTypeName = filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim();
                    edtExpenseType.setText(filteredExpenseTypes.get(position).getOtherExpenseTypeName().trim());
                }
                if(filteredExpenseTypes.get(position).getOtherExpenseTypeId() != null && !filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim().equalsIgnoreCase("")){
                    otherExpenseTypeId = filteredExpenseTypes.get(position).getOtherExpenseTypeId().trim();
                }
            }
        });

        ivSearchExpenseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ExpenseTypeListActivity.class);
                mIntent.putExtra("otherExpenseTypes", mActivity.otherExpenseTypes);
                startActivityForResult(mIntent, 106);
            }
        });

        ivImage = dialog_exit.findViewById(R.id.ivImage);
        ivCancel = dialog_exit.findViewById(R.id.ivCancel);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.checkWritePermission(mActivity, EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkReadPermission(mActivity, EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT)
                        && utils.checkCameraPermission(mActivity, EXTERNAL_CAMERA_PERMISSION_CONSTANT)){
                    selectPhoto("OtherAttachment");
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageCancelConformationDialog(0, "OtherAttachment");
            }
        });
        // Copies the entry into the draft. Fields that are null on the entry keep whatever the
        // draft held before, which is the state left by the last reset.
        if(trans != null){
            if(trans.getExpenseAmount() != null){
                edtAmountValue.setText(String.valueOf(trans.getExpenseAmount()));
            }
            if(trans.getExpenseTypeId() != null){
                otherExpenseTypeId = trans.getExpenseTypeId();
            }
            if(trans.getExpenseTypeName() != null){
                otherExpenseTypeName = trans.getExpenseTypeName();
                edtExpenseType.setText(trans.getExpenseTypeName().trim());
            }
            if(trans.getAttachmentFile() != null){
                otherExpenseFileName = trans.getAttachmentFile();
            }

            if(trans.getImage() != null){
                selectedPhoto = trans.getImage();
            }

            // Chooses the preview: an in-memory bitmap when the entry has both a file name and a
            // bitmap, otherwise the server copy at lbl_base_image_url plus the file name loaded
            // with Picasso, otherwise the no_image drawable. Example: file name x.jpg with no
            // bitmap loads the base URL followed by x.jpg. The remove icon shows only when there
            // is a file name.
            if(trans.getAttachmentFile() != null && !trans.getAttachmentFile().trim().equalsIgnoreCase("") && trans.getImage() != null){
                ivImage.setImageBitmap(trans.getImage());
                ivCancel.setVisibility(View.VISIBLE);
            }else if(trans.getAttachmentFile() != null && !trans.getAttachmentFile().trim().equalsIgnoreCase("")){
                String mUrl = getString(R.string.lbl_base_image_url) + trans.getAttachmentFile().trim();
                Picasso.with(mActivity).load(mUrl).placeholder(R.drawable.no_image).into(ivImage);
                ivCancel.setVisibility(View.VISIBLE);
            }else {
                ivImage.setImageResource(R.drawable.no_image);
                ivCancel.setVisibility(View.GONE);
            }
        }

        // Builds a fresh entry from the draft and swaps it in: remove then add at the same index
        // keeps the list order. If the list is null or empty nothing is replaced, but the dialog
        // still closes.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherExpenseTypeId != null && !otherExpenseTypeId.trim().equalsIgnoreCase("")){
                    if(!edtAmountValue.getText().toString().trim().equalsIgnoreCase("") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase(".") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.00") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.000") &&
                            !edtAmountValue.getText().toString().trim().equalsIgnoreCase("0.0000")){
                        if(Double.parseDouble(edtAmountValue.getText().toString().trim()) > 0){
                            OtherExpenseTrans mTrans = new OtherExpenseTrans();
                            mTrans.setExpenseTypeId(otherExpenseTypeId);
                            mTrans.setExpenseTypeName(otherExpenseTypeName);
                            mTrans.setAttachmentFile(otherExpenseFileName);
                            if(selectedPhoto != null)
                                mTrans.setImage(selectedPhoto);
                            mTrans.setExpenseAmount(Double.parseDouble(edtAmountValue.getText().toString().trim()));

                            if(mActivity.expenseTrans != null && mActivity.expenseTrans.size()>0){
                                mActivity.expenseTrans.remove(position);
                                mActivity.expenseTrans.add(position, mTrans);
                                if(mSelectedExpenseListAdapter != null){
                                    mSelectedExpenseListAdapter.notifyDataSetChanged();
                                }
                                if(mActivity.expenseTrans.size()>0){
                                    listOtherExpense.setVisibility(View.VISIBLE);
                                    tvOtherExpense.setVisibility(View.VISIBLE);
                                }else {
                                    listOtherExpense.setVisibility(View.GONE);
                                    tvOtherExpense.setVisibility(View.GONE);
                                }
                            }
                            dialog_exit.dismiss();
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_amount));
                    }
                }else {
                    Toast.showShortToast(mActivity, "Please select expense type");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * A read-only view of one expense. It still writes trans into the shared other-expense fields,
     * and they are cleared after closing.
     */
    private void openViewExpenseDialog(final OtherExpenseTrans trans, final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreInlineExpenseForm();
            }
        });
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_other_expense);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_other_expense));

        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        edtExpenseType = dialog_exit.findViewById(R.id.edtExpenseType);
        // The inputs are disabled and no pick, upload or type listeners are attached in this
        // dialog.
        edtExpenseType.setEnabled(false);
        ivSearchExpenseType = dialog_exit.findViewById(R.id.ivSearchExpenseType);
        ivSearchExpenseType.setEnabled(false);
        EditText edtAmountValue = dialog_exit.findViewById(R.id.edtAmountValue);
        edtAmountValue.setEnabled(false);

        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        // Only one button remains: submit, labelled with lbl_ok, just closes the dialog.
        tvCancel.setVisibility(View.GONE);
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_ok));

        ivImage = dialog_exit.findViewById(R.id.ivImage);
        ivCancel = dialog_exit.findViewById(R.id.ivCancel);
        ivCancel.setVisibility(View.GONE);

        if(trans != null){
            if(trans.getExpenseAmount() != null){
                edtAmountValue.setText(String.valueOf(trans.getExpenseAmount()));
            }
            if(trans.getExpenseTypeId() != null){
                otherExpenseTypeId = trans.getExpenseTypeId();
            }
            if(trans.getExpenseTypeName() != null){
                otherExpenseTypeName = trans.getExpenseTypeName();
                edtExpenseType.setText(trans.getExpenseTypeName().trim());
            }
            if(trans.getAttachmentFile() != null){
                otherExpenseFileName = trans.getAttachmentFile();
            }

            if(trans.getImage() != null){
                selectedPhoto = trans.getImage();
            }

            // Only the server copy is shown: an entry with a bitmap but no file name gets the
            // no_image drawable here, unlike in the edit dialog.
            if(trans.getAttachmentFile() != null && !trans.getAttachmentFile().trim().equalsIgnoreCase("")){
                String mUrl = getString(R.string.lbl_base_image_url) + trans.getAttachmentFile().trim();
                Picasso.with(mActivity).load(mUrl).placeholder(R.drawable.no_image).into(ivImage);
            }else {
                ivImage.setImageResource(R.drawable.no_image);
            }
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Lists the other expenses with edit and delete icons. Its data is mFilteredTrans, which the
     * constructor sets to the given list by a cast, so callers must pass an ArrayList; every call
     * here passes mActivity.expenseTrans.
     */
    public class SelectedExpenseListAdapter extends RecyclerView.Adapter<SelectedExpenseListAdapter.MyViewHolder> {
        public SelectedExpenseListAdapter(List<OtherExpenseTrans> list) {
            mFilteredTrans = (ArrayList<OtherExpenseTrans>) list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_expense_trans, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Fills one row and decides what may be done with it. Rows are read-only when the approval
         * status is 2, 3 or 5 or the mode is view plan or view note, except for a non-sales user
         * in view plan mode with a status other than 5, who keeps edit and delete. Read-only rows
         * hide both icons and open the view dialog on tap.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final OtherExpenseTrans mExpenseTrans = mFilteredTrans.get(position);
            if (mExpenseTrans != null) {
                if (mExpenseTrans.getExpenseTypeName() != null && !mExpenseTrans.getExpenseTypeName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(mExpenseTrans.getExpenseTypeName().trim());
                }
                if (mExpenseTrans.getExpenseAmount() != null) {
                    holder.tvAmount.setText(String.valueOf(mExpenseTrans.getExpenseAmount()));
                }

                if( MyTravelPlanCalendarActivity.approvalStatus == 2  || MyTravelPlanCalendarActivity.approvalStatus == 3  || MyTravelPlanCalendarActivity.approvalStatus == 5
                        || mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))
                        || mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_note))){
                    if(SessionManager.isNonSales() &&
                            MyTravelPlanCalendarActivity.approvalStatus != 5 &&
                            mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))){
                        holder.ivDelete.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                    }else {
                        holder.ivDelete.setVisibility(View.GONE);
                        holder.ivEdit.setVisibility(View.GONE);
                        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openViewExpenseDialog(mExpenseTrans, position);
                            }
                        });
                    }
                }else {
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivEdit.setVisibility(View.VISIBLE);
                }

                // The icon listeners are set on every row; when the icons are hidden they receive
                // no taps.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemoveItemDialog(mExpenseTrans);
                    }
                });
                // Edit goes through a yes or no confirmation before the edit dialog opens;
                // position is the adapter position captured at bind time.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditItemDialog(mExpenseTrans, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mFilteredTrans.size();
        }

        /**
         * Starts each row with the date hidden and amount, edit and delete visible;
         * onBindViewHolder then hides the icons for read-only rows.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName,tvDateTime,tvAmount;
            private LinearLayout layoutMain;
            private ImageView ivEdit;
            private ImageView ivDelete;

            MyViewHolder(View view) {
                super(view);
                layoutMain = view.findViewById(R.id.layoutMain);
                tvName = view.findViewById(R.id.tvName);
                tvDateTime = view.findViewById(R.id.tvDateTime);
                tvDateTime.setVisibility(View.GONE);
                tvAmount = view.findViewById(R.id.tvAmount);
                tvAmount.setVisibility(View.VISIBLE);
                ivEdit = view.findViewById(R.id.ivEdit);
                ivEdit.setVisibility(View.VISIBLE);
                ivDelete = view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Appends to mFilteredTrans, which is the activity's list when built by the callers here,
         * and redraws.
         */
        public void add(List<OtherExpenseTrans> list) {
            mFilteredTrans.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Handles the four request codes, only for RESULT_OK, so a cancelled camera, gallery or picker
     * changes nothing. Gallery and camera results become a bitmap plus a file for
     * uploadDocAPICall; codes 105 and 106 carry the picked allowance or expense type as a
     * Serializable data extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    try {
                        InputStream is = mActivity.getContentResolver()
                                .openInputStream(selectedImageUri);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        int key = 300;
                        // The decoded bitmap is passed with key to utils.getResizedBitmap; only
                        // this resized copy is kept for display, while the file sent to the server
                        // holds the original picked content.
                        final Bitmap resizedBitmap = utils.getResizedBitmap(mBitmap, key);
                        if (is != null) {
                            is.close();
                        }
                        // The file path comes from the media DATA column. When there is none, the
                        // picked content is copied to a cache file. Any failure here or in
                        // decoding lands in the catch below, which reports it.
                        String mPath = null;
                        try {
                            mPath = getRealPathFromURI(mActivity, selectedImageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        File mFile;
                        if (mPath != null) {
                            mFile = new File(mPath);
                        } else {
                            // The copy is named IMG_ plus the current time in milliseconds plus
                            // .jpg and placed in the app's cache directory.
                            mFile = new File(mActivity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                            InputStream mIn = mActivity.getContentResolver().openInputStream(selectedImageUri);
                            FileOutputStream mOut = new FileOutputStream(mFile);
                            byte[] mBuffer = new byte[8192];
                            int mRead;
                            // Copies in 8 KB chunks; read returns -1 at the end of the stream and
                            // only the bytes actually read are written.
                            while ((mRead = mIn.read(mBuffer)) != -1) {
                                mOut.write(mBuffer, 0, mRead);
                            }
                            mOut.close();
                            mIn.close();
                        }
                        if (utils.isConnectingToInternet(mActivity)) {
                            uploadDocAPICall(resizedBitmap, mFile);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.showShortToast(mActivity,"Something went wrong, Please try later");
                    }
                }
            } else if (requestCode == TAKE_PICTURE) {
                try{
                    // The camera bitmap is read from the data extra and encoded as JPEG at quality
                    // 100 into memory; a null bitmap leaves the buffer empty.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (photo != null) {
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    }
                    String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    File mFile;
                    // From API level Q on, the file goes to the app-specific external files
                    // directory; older versions write to the root of external storage. The name is
                    // IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mFile = new File(mActivity.getExternalFilesDir(""), "IMG_" + mTimeStamp + ".jpg");
                    } else {
                        mFile = new File(Environment.getExternalStorageDirectory(), "IMG_" + mTimeStamp + ".jpg");
                    }
                    // A write failure is only printed; the upload below still runs with this File.
                    try {
                        mFile.createNewFile();
                        FileOutputStream fo = new FileOutputStream(mFile);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (utils.isConnectingToInternet(mActivity)) {
                        // Unlike the gallery path, the camera bitmap is passed on without
                        // resizing.
                        uploadDocAPICall(photo, mFile);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.showShortToast(mActivity,"Something went wrong, Please try later");
                }
            }else if(requestCode == 105){
                // Result of the allowance type picker opened with code 105; label, id, amount and
                // KM row follow the same rules as a dropdown pick.
                if(data != null){
                    DAType mDA = (DAType) data.getSerializableExtra("data");
                    if(mDA != null){
                        if(mDA.getDATypeName() != null && !mDA.getDATypeName().trim().equalsIgnoreCase("")){
                            if(mDA.getCityTypeName() != null && !mDA.getCityTypeName().trim().equalsIgnoreCase("")){
                                edtDAType.setText(mDA.getDATypeName().trim()+" - "+mDA.getCityTypeName().trim());
                                mActivity.selectedDATypeName = mDA.getDATypeName().trim()+" - "+mDA.getCityTypeName().trim();
                            }else {
                                edtDAType.setText(mDA.getDATypeName().trim());
                                mActivity.selectedDATypeName = mDA.getDATypeName().trim();
                            }
                        }
                        if(mDA.getDATypeId() != null && !mDA.getDATypeId().trim().equalsIgnoreCase("")){
                            mActivity.selectedDATypeId = mDA.getDATypeId();
                            if(!(mActivity.selectedCityId == -1) && !mActivity.from.toLowerCase().contains("view")){
                                if(utils.isConnectingToInternet(mActivity)){
                                    daAmountAPICall(String.valueOf(mActivity.selectedCityId), mActivity.selectedDATypeId);
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                                }
                            }
                        }
                        if(mDA.getDATypeName() != null && !mDA.getDATypeName().trim().equalsIgnoreCase("")){

                            if(mDA.getDATypeName().trim().equalsIgnoreCase("HQ")){
                                layoutTotalKM.setVisibility(View.GONE);
                            }else {
                                layoutTotalKM.setVisibility(View.VISIBLE);
                            }

                        }else {
                            layoutTotalKM.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else if(requestCode == 106){
                // Result of the expense type picker, code 106. It fills the shared draft; the id
                // is stored as received, without the trim the dropdown listeners apply.
                if(data != null){
                    OtherExpenseType mType = (OtherExpenseType) data.getSerializableExtra("data");
                    if(mType != null){
                        if(mType.getOtherExpenseTypeName() != null && !mType.getOtherExpenseTypeName().trim().equalsIgnoreCase("")){
                            otherExpenseTypeName = mType.getOtherExpenseTypeName().trim();
                            edtExpenseType.setText(mType.getOtherExpenseTypeName().trim());
                        }
                        if(mType.getOtherExpenseTypeId() != null && !mType.getOtherExpenseTypeId().trim().equalsIgnoreCase("")){
                            otherExpenseTypeId = mType.getOtherExpenseTypeId();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one photo as multipart: the enterprise code and the mobile label as plain text parts
     * plus the file part, or no file part when file is null. On code 1 with a non-empty file name,
     * actionMode picks the target: DAAttachment appends to the activity's allowance lists and
     * rebuilds the grid, OtherAttachment fills the draft and shows the thumbnail in the current
     * ivImage. Code 1 with an empty file name changes nothing.
     */
    private void uploadDocAPICall(final Bitmap mBitmap, final File file) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (file != null) {
            parts.add(prepareFilePart(file));
        }
        Call<UploadDocumentPojo> call = apiEndPoint.uploadDoc(
                RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_enterprise_code_value)),
                RequestBody.create(MediaType.parse("text/plain"), getString(R.string.lbl_mobile)), parts);
        call.enqueue(new Callback<UploadDocumentPojo>() {
            @Override
            public void onResponse(Call<UploadDocumentPojo> call, Response<UploadDocumentPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if(response.body().getFileName() != null && !response.body().getFileName().trim().equalsIgnoreCase("")){
                                    // selectedPhotos, selectedFiles, uploadedImages and
                                    // selectedAttachment each get one entry per upload, so one
                                    // photo sits at the same index in all four; the removal dialog
                                    // relies on that alignment.
                                    if(actionMode.equalsIgnoreCase("DAAttachment")){
                                        mActivity.selectedPhotos.add(mBitmap);
                                        mActivity.selectedFiles.add(file);
                                        mActivity.uploadedImages.add(response.body().getFileName().trim());
                                        ExpenseAttachment mAttachment = new ExpenseAttachment();
                                        mAttachment.setAttachmentName(response.body().getFileName().trim());
                                        mAttachment.setImage(mBitmap);
                                        mActivity.selectedAttachment.add(mAttachment);
                                        GridLayoutManager mGridLayoutManager;
                                        if(utils.isTablet(mActivity)){
                                            mGridLayoutManager = new GridLayoutManager(mActivity, 5);
                                        }else {
                                            mGridLayoutManager = new GridLayoutManager(mActivity, 3);
                                        }
                                        listDAAttachment.setLayoutManager(mGridLayoutManager);
                                        listDAAttachment.setItemAnimator(new DefaultItemAnimator());
                                        mCheckInPhotoAdapter = new CheckInPhotoAdapter(mActivity.selectedAttachment);
                                        listDAAttachment.setAdapter(mCheckInPhotoAdapter);
                                        mCheckInPhotoAdapter.notifyDataSetChanged();
                                        listDAAttachment.setVisibility(View.VISIBLE);
                                    }else if(actionMode.equalsIgnoreCase("OtherAttachment")){
                                        // The file name returned here is what later goes into the
                                        // expense's AttachmentFile.
                                        selectedPhoto = mBitmap;
                                        selectedFile = file;
                                        otherExpenseFileName = response.body().getFileName().trim();
                                        ivImage.setImageBitmap(mBitmap);
                                        ivCancel.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<UploadDocumentPojo> call, Throwable e) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    private MultipartBody.Part prepareFilePart(File file) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("FileName", file.getName(), requestFile);
    }

    /**
     * Resolves a content URI through the media DATA column and returns whatever that column holds,
     * which can be null. A null cursor, a missing column or an empty result throws, and the
     * gallery branch catches that and copies the content instead.
     */
    public String getRealPathFromURI(AppCompatActivity context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Grid adapter for the allowance photos. The constructor points filteredAttachment at the
     * given list, mActivity.selectedAttachment, so removals from that list show up after a notify.
     */
    public class CheckInPhotoAdapter extends RecyclerView.Adapter<CheckInPhotoAdapter.MyViewHolder> {

        public CheckInPhotoAdapter(ArrayList<ExpenseAttachment> shopTypes) {
            filteredAttachment = shopTypes;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_log_photos, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // A local bitmap wins; otherwise the image is loaded from the server by file name, and
            // with neither the view keeps what it showed before.
            if (filteredAttachment.get(position).getImage() != null) {
                holder.ivItemImage.setImageBitmap(filteredAttachment.get(position).getImage());
            } else if (filteredAttachment.get(position).getAttachmentName() != null && !filteredAttachment.get(position).getAttachmentName().equalsIgnoreCase("")) {
                String mUrl = getString(R.string.lbl_base_image_url) + filteredAttachment.get(position).getAttachmentName();
                Picasso.with(mActivity).load(mUrl).placeholder(R.drawable.no_image).into(holder.ivItemImage);
            }
            // In read-only approval states and view modes the remove icon ends up hidden and
            // disabled; only the outer else leaves it visible and enabled.
            if( MyTravelPlanCalendarActivity.approvalStatus == 2  || MyTravelPlanCalendarActivity.approvalStatus == 3  || MyTravelPlanCalendarActivity.approvalStatus == 5
                    || mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))
                    || mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_note))){
                if(SessionManager.isNonSales() &&
                        MyTravelPlanCalendarActivity.approvalStatus != 5 &&
                        mActivity.from.equalsIgnoreCase(getString(R.string.lbl_view_plan))){
                    holder.ivCancel.setVisibility(View.VISIBLE);
                    holder.ivCancel.setEnabled(true);
                }else {
                    holder.ivCancel.setVisibility(View.GONE);
                    holder.ivCancel.setEnabled(false);
                }
                holder.ivCancel.setVisibility(View.GONE);
                holder.ivCancel.setEnabled(false);
            }else {
                holder.ivCancel.setVisibility(View.VISIBLE);
                holder.ivCancel.setEnabled(true);
            }
            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position indexes all four activity allowance lists in the
                    // removal dialog.
                    showImageCancelConformationDialog(position, "DAAttachment");
                }
            });
            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return filteredAttachment.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage, ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = view.findViewById(R.id.ivItemImage);
                ivCancel = view.findViewById(R.id.ivCancel);
                layoutContent = view.findViewById(R.id.layoutContent);
            }
        }
    }

    /**
     * Confirms removal of a photo. For DAAttachment it removes the entry at position from each of
     * the four aligned activity lists and hides the grid once no photos remain; for
     * OtherAttachment it clears the draft photo and resets whichever ivImage is current. The
     * actionMode parameter shadows the field of the same name, so the field itself is not changed.
     */
    private void showImageCancelConformationDialog(final int position, final String actionMode) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);

        TextView title = dialog_exit.findViewById(R.id.tvTitle);
        TextView message = dialog_exit.findViewById(R.id.tvMsg);
        TextView submit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView cancel = dialog_exit.findViewById(R.id.tvCancel);

        title.setText(WBTea.res.getString(R.string.lbl_remove_photo));
        message.setText(WBTea.res.getString(R.string.lbl_remove_photo_surity));
        cancel.setText(WBTea.res.getString(R.string.lbl_no));
        submit.setText(WBTea.res.getString(R.string.lbl_yes));

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(actionMode.equalsIgnoreCase("DAAttachment")){
                    // Each list is checked on its own; get(position) needs position to be within
                    // that list's size, which holds while the lists stay aligned with the grid.
                    if(mActivity.selectedPhotos != null && mActivity.selectedPhotos.size()>0 && mActivity.selectedPhotos.get(position) != null){
                        mActivity.selectedPhotos.remove(mActivity.selectedPhotos.get(position));
                    }
                    if(mActivity.selectedFiles != null && mActivity.selectedFiles.size()>0 && mActivity.selectedFiles.get(position) != null){
                        mActivity.selectedFiles.remove(mActivity.selectedFiles.get(position));
                    }
                    if(mActivity.uploadedImages != null && mActivity.uploadedImages.size()>0 && mActivity.uploadedImages.get(position) != null){
                        mActivity.uploadedImages.remove(mActivity.uploadedImages.get(position));
                    }
                    if(mActivity.selectedAttachment != null && mActivity.selectedAttachment.size()>0 && mActivity.selectedAttachment.get(position) != null){
                        mActivity.selectedAttachment.remove(mActivity.selectedAttachment.get(position));
                    }
                    if(mCheckInPhotoAdapter != null){
                        mCheckInPhotoAdapter.notifyDataSetChanged();
                    }
                    if(mActivity.selectedPhotos != null && mActivity.selectedPhotos.size()==0){
                        listDAAttachment.setVisibility(View.GONE);
                    }
                }else if(actionMode.equalsIgnoreCase("OtherAttachment")){
                    if(selectedPhoto != null){
                        selectedPhoto = null;
                    }
                    if(selectedFile != null){
                        selectedFile = null;
                    }
                    otherExpenseFileName = "";
                    ivImage.setImageResource(R.drawable.no_image);
                    ivCancel.setVisibility(View.GONE);
                }
                dialog_exit.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    /**
     * Confirms removal of one expense. The entry is removed by object from mActivity.expenseTrans
     * and from mFilteredTrans; when both names refer to one list, the first call already removes
     * it. onResume is then called directly to rebuild the views from the activity.
     */
    private void showRemoveItemDialog(final OtherExpenseTrans mProduct) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView title = dialog_exit.findViewById(R.id.tvTitle);
        TextView message = dialog_exit.findViewById(R.id.tvMsg);
        TextView submit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView cancel = dialog_exit.findViewById(R.id.tvCancel);

        title.setText(WBTea.res.getString(R.string.lbl_remove_item));
        message.setText(WBTea.res.getString(R.string.lbl_remove_item_surity));
        cancel.setText(WBTea.res.getString(R.string.lbl_no));
        submit.setText(WBTea.res.getString(R.string.lbl_yes));

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mActivity.expenseTrans.remove(mProduct);
                mFilteredTrans.remove(mProduct);
                if (mSelectedExpenseListAdapter != null) {
                    mSelectedExpenseListAdapter.notifyDataSetChanged();
                }
                if (mActivity.expenseTrans.size() > 0) {
                    listOtherExpense.setVisibility(View.VISIBLE);
                    tvOtherExpense.setVisibility(View.VISIBLE);
                } else {
                    listOtherExpense.setVisibility(View.GONE);
                    tvOtherExpense.setVisibility(View.GONE);
                }
                dialog_exit.dismiss();
                // The typed fare and KM are stored first so that onResume puts them back.
                if(!edtFareAmountValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtFareAmountValue.getText().toString().trim())){
                    mActivity.fareAmount = Double.parseDouble(edtFareAmountValue.getText().toString().trim());
                }else {
                    mActivity.fareAmount = 0.0;
                }
                if(!edtTotalKMValue.getText().toString().trim().equalsIgnoreCase("") && utils.isDouble(edtTotalKMValue.getText().toString().trim())){
                    mActivity.totalKM = Double.parseDouble(edtTotalKMValue.getText().toString().trim());
                }else {
                    mActivity.totalKM = 0.0;
                }
                // Calling onResume here also runs super.onResume, resets the radio and allowance
                // fields from the activity and rebuilds both the photo grid and expense list
                // adapters.
                onResume();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Asks before editing; yes opens openEditExpenseDialog for the same entry and position and
     * then closes this confirmation.
     */
    private void showEditItemDialog(final OtherExpenseTrans mProduct, final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView title = dialog_exit.findViewById(R.id.tvTitle);
        TextView message = dialog_exit.findViewById(R.id.tvMsg);
        TextView submit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView cancel = dialog_exit.findViewById(R.id.tvCancel);

        title.setText(WBTea.res.getString(R.string.lbl_edit_item));
        message.setText(WBTea.res.getString(R.string.lbl_edit_item_surity));
        cancel.setText(WBTea.res.getString(R.string.lbl_no));
        submit.setText(WBTea.res.getString(R.string.lbl_yes));

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openEditExpenseDialog(mProduct, position);
                dialog_exit.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Sends the whole plan in one createTravelPlan call. It joins the uploaded allowance file
     * names into one string, turns the other expenses into a JSON array string and picks the
     * request type from from. Transport mode, times, amounts, KM and type id are read from the
     * activity rather than passed in.
     */
    private void insertPlanAPICall(final int planType, String from, final Date selectedDate, String selectedDaysObjective, int selectedStateId, int selectedCityId, String selectedAreaName, int travelPlanId, String selectedWorkWith) {
        String strTravelDate = "";
        // A null date sends an empty travel date; otherwise WBTea.dateFormat builds the string
        // that is sent.
        if(selectedDate != null){
            WBTea.dateFormat5.format(selectedDate);
            WBTea.dateFormat6.format(selectedDate);
            strTravelDate = WBTea.dateFormat.format(selectedDate);
        }
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        String mImages = "";
        boolean mHasImage = false;
        // Joins the uploaded names with commas, e.g. a.jpg and b.jpg give a.jpg,b.jpg; a single
        // name is used as is. mHasImage is true whenever at least one name exists.
        if(mActivity.uploadedImages != null && mActivity.uploadedImages.size()>0){
            if(mActivity.uploadedImages.size() == 1){
                mImages = mActivity.uploadedImages.get(0);
            }else {
                for(int i=0;i<mActivity.uploadedImages.size();i++){
                    if(!mImages.equalsIgnoreCase("")){
                        mImages = mImages+","+mActivity.uploadedImages.get(i);
                    }else {
                        mImages = mActivity.uploadedImages.get(i);
                    }
                }
            }
            mHasImage = true;
        }

        JSONArray mJsonArray = new JSONArray();

        // Each expense becomes an object with SRNo set to its 0-based index plus its type id,
        // amount and attachment file, leaving out null fields. Example: type 7, amount 150.5 and
        // file x.jpg give
        // [{"SRNo":0,"ExpenseTypeId":"7","ExpenseAmount":150.5,"AttachmentFile":"x.jpg"}]. A JSON
        // error skips only that entry.
        if(mActivity.expenseTrans != null && mActivity.expenseTrans.size()>0){
            for (int i=0;i<mActivity.expenseTrans.size();i++){
                JSONObject mExpenseObject = new JSONObject();
                try {
                    mExpenseObject.put("SRNo",i);
                    if(mActivity.expenseTrans.get(i).getExpenseTypeId() != null){
                        mExpenseObject.put("ExpenseTypeId",mActivity.expenseTrans.get(i).getExpenseTypeId());
                    }
                    if(mActivity.expenseTrans.get(i).getExpenseAmount() != null){
                        mExpenseObject.put("ExpenseAmount",mActivity.expenseTrans.get(i).getExpenseAmount());
                    }
                    if(mActivity.expenseTrans.get(i).getAttachmentFile() != null){
                        mExpenseObject.put("AttachmentFile",mActivity.expenseTrans.get(i).getAttachmentFile());
                    }
                    mJsonArray.put(mExpenseObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no expenses the parameter is an empty string rather than [].
        String mOtherExpensesJSON = "";
        if(mJsonArray != null && mJsonArray.length()>0){
            mOtherExpensesJSON = mJsonArray.toString();
        }

        Call<CommonResponsePojo> call;
        // add plan sends request type 1 with an empty plan id, edit plan sends 2 with
        // travelPlanId, and any other mode, such as the delete label, sends 3 with travelPlanId.
        // Only the add branch writes its parameters to the log.
        if (from.equalsIgnoreCase(getString(R.string.lbl_add_plan))) {
            call = apiEndPoint.createTravelPlan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),  planType, "", selectedDaysObjective, selectedWorkWith, strTravelDate, "", selectedStateId, selectedCityId, selectedAreaName, mActivity.selectedTransportModeId, mActivity.isFullDay, mActivity.dAAmount, mActivity.fareAmount, mActivity.totalKM, mActivity.selectedDATypeId, mActivity.selectedStartTime, mActivity.selectedEndTime, mHasImage, mOtherExpensesJSON, mImages, 1, "", getString(R.string.lbl_mobile));
            Logg.e("ADD PLAN", "API CALL");
            Logg.e("EnterprisesCode", getString(R.string.lbl_enterprise_code_value));
            Logg.e("PlanType", planType);
            Logg.e("TravelPlanID", "");
            Logg.e("Note", selectedDaysObjective);
            Logg.e("ToWorkWith", selectedWorkWith);
            Logg.e("TravelDate", strTravelDate);
            Logg.e("ThemeColor", "");
            Logg.e("StateID", selectedStateId);
            Logg.e("CityID", selectedCityId);
            Logg.e("TravelAreaName", selectedAreaName);
            Logg.e("TransportMode", ""+mActivity.selectedTransportModeId);
            Logg.e("IsFullDay", ""+mActivity.isFullDay);
            Logg.e("DAAmount", ""+mActivity.dAAmount);
            Logg.e("FareAmount", ""+mActivity.fareAmount);
            Logg.e("DATypeId", mActivity.selectedDATypeId);
            Logg.e("TravelStartTime", mActivity.selectedStartTime);
            Logg.e("TravelEndTime", mActivity.selectedEndTime);
            Logg.e("HasFiles", ""+mHasImage);
            Logg.e("OtherExpensesJSON", mOtherExpensesJSON);
            Logg.e("TADaFiles", mImages);
            Logg.e("RequestType", "");
            Logg.e("IpAddress", "");
            Logg.e("CallFrom", "Mobile");
        } else {
            if (from.equalsIgnoreCase(getString(R.string.lbl_edit_plan))) {
                call = apiEndPoint.createTravelPlan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), planType, String.valueOf(travelPlanId), selectedDaysObjective, selectedWorkWith, strTravelDate, "", selectedStateId, selectedCityId, selectedAreaName, mActivity.selectedTransportModeId, mActivity.isFullDay, mActivity.dAAmount, mActivity.fareAmount, mActivity.totalKM, mActivity.selectedDATypeId, mActivity.selectedStartTime, mActivity.selectedEndTime, mHasImage, mOtherExpensesJSON, mImages, 2, "", getString(R.string.lbl_mobile));
            }else {
                call = apiEndPoint.createTravelPlan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),  planType, String.valueOf(travelPlanId), selectedDaysObjective, selectedWorkWith, strTravelDate, "", selectedStateId, selectedCityId, selectedAreaName, mActivity.selectedTransportModeId, mActivity.isFullDay, mActivity.dAAmount, mActivity.fareAmount, mActivity.totalKM, mActivity.selectedDATypeId, mActivity.selectedStartTime, mActivity.selectedEndTime, mHasImage, mOtherExpensesJSON, mImages, 3, "", getString(R.string.lbl_mobile));
            }
        }

        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Success puts the travel date, as a Serializable Date, and planType
                            // into the result intent with RESULT_OK and finishes the activity.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                Intent mIntent = new Intent();
                                mIntent.putExtra("data", selectedDate);
                                mIntent.putExtra("planType", planType);
                                mActivity.setResult(Activity.RESULT_OK, mIntent);
                                mActivity.finish();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable e) {
                if(mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    /**
     * Asks before deleting; the texts speak of a plan when planType is 0 and of a note otherwise.
     */
    private void openConfirmationDialog() {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView title = dialog_exit.findViewById(R.id.tvTitle);
        TextView message = dialog_exit.findViewById(R.id.tvMsg);
        TextView submit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView cancel = dialog_exit.findViewById(R.id.tvCancel);

        if((mActivity.planType == 0)){
            title.setText(getString(R.string.lbl_delete_plan));
            message.setText(getString(R.string.lbl_delete_confirmation_msg));
        }else {
            title.setText(getString(R.string.lbl_delete_note));
            message.setText(getString(R.string.lbl_delete_note_confirmation_msg));
        }

        cancel.setText(getString(R.string.lbl_cancel));
        submit.setText(getString(R.string.lbl_delete));

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes first; the delete is then sent only when the device is online.
                dialog_exit.dismiss();
                if (utils.isConnectingToInternet(mActivity)) {
                    // from is overwritten before the call so the request type becomes 3. The
                    // previous value is put back once the request has been built.
                    String mPreviousFrom = mActivity.from;
                    mActivity.from = getString(R.string.lbl_delete_plan);
                    insertPlanAPICall(mActivity.planType, mActivity.from, mActivity.selectedDate, mActivity.selectedDaysObjective.trim(), mActivity.selectedStateId, mActivity.selectedCityId, mActivity.selectedAreaName.trim(),mActivity.travelPlanId,mActivity.selectedWorkWith.trim());
                    mActivity.from = mPreviousFrom;
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }
}
