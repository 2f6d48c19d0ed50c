/*
 * Hosts one screen that creates, edits or views a travel plan or note, with the mode chosen by
 * intent extras. onCreate binds the views, then receiveIntent reads the plan type and mode string
 * and sets the title. When a Planed object is passed, receiveIntent copies its fields into the
 * public selected… fields and rebuilds the other-expense and attachment lists. setupTabIcons then
 * adds one tab for a plan or two for a note and loads the basic-details fragment. Tab selection
 * swaps in a fresh fragment, so all form state lives in this activity's public fields, open to any
 * code holding the activity.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.City;
import com.gartetro.waghbakri.sfa.pojo.State;
import com.gartetro.waghbakri.travel_management.fragments.PlanNoteBasicDetailsFragment;
import com.gartetro.waghbakri.travel_management.fragments.PlanNoteExpenseDetailsFragment;
import com.gartetro.waghbakri.travel_management.pojo.DAType;
import com.gartetro.waghbakri.travel_management.pojo.ExpenseAttachment;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseTrans;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseType;
import com.gartetro.waghbakri.travel_management.pojo.Planed;
import com.gartetro.waghbakri.travel_management.pojo.TransportMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Both exit paths in this class, the toolbar back icon and the system back button, set
 * RESULT_CANCELED before finishing. No other result is set anywhere in the class body, so a caller
 * waiting for a result only gets a cancel from this class's own navigation.
 */
public class NewTravelPlanNoteActivity extends AppCompatActivity {

    /**
     * Holds this instance so the anonymous listeners in onCreate can call setResult and finish
     * without writing NewTravelPlanNoteActivity.this. It is set in onCreate before any listener is
     * attached.
     */
    private NewTravelPlanNoteActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * Written several times during receiveIntent. The last write wins, and that is often the
     * approval-status check at the end of receiveIntent, so a mode branch's title can be replaced
     * there.
     */
    public TextView tvTitle;
    /**
     * The mode string from the extra keyed by R.string.lbl_from. It is compared case-insensitively
     * with the edit-plan, view-plan and view-note labels, and any other value falls into the add
     * branch. When the extra is absent, receiveIntent sets it to the add-plan label so it is not
     * null afterwards.
     */
    public String from;
    private TabLayout tabContainer;
    private Utils utils;


    /**
     * Lookup and selection lists start empty and non-null. In this class only expenseTrans,
     * selectedAttachment and uploadedImages are filled, and only when a Planed is received. The
     * rest are left for other code holding the activity.
     */
    public ArrayList<State> stateList = new ArrayList<>();
    public ArrayList<City> cityList = new ArrayList<>();
    public ArrayList<TransportMode> transportModes = new ArrayList<>();
    public ArrayList<DAType> daTypes = new ArrayList<>();
    public ArrayList<OtherExpenseType> otherExpenseTypes = new ArrayList<>();
    public ArrayList<OtherExpenseTrans> expenseTrans = new ArrayList<>();
    public ArrayList<Bitmap> selectedPhotos = new ArrayList<>();
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Gets one entry for each non-empty name in the plan's comma-separated attachment string.
     * Unlike expenseTrans and selectedAttachment, it is appended to rather than replaced when a
     * plan is read.
     */
    public ArrayList<String> uploadedImages = new ArrayList<>();
    public ArrayList<ExpenseAttachment> selectedAttachment = new ArrayList<>();

    /**
     * Stays null when no plan extra is present or the extra holds null. In that case every
     * selected field keeps the default from its declaration.
     */
    public Planed plan = null;
    /**
     * Assigned on every path through receiveIntent: from the date extra when the mode extra exists
     * and the date key is present, otherwise the current date and time.
     */
    public Date selectedDate;

    /*-----------------PARAMETERS----------------*/
    public int selectedStateId = -1, selectedCityId = -1, travelPlanId = -1, planType = 0,
            selectedTransportModeId = -1;
    /**
     * Text selections default to empty strings rather than null. receiveIntent keeps that rule by
     * writing "" whenever a plan's value is null or blank after trimming, so these fields never
     * hold null after it runs.
     */
    public String selectedStateName = "", selectedCityName = "", selectedDaysObjective = "",
            selectedWorkWith = "", selectedAreaName = "", selectedTransportModeName = "",
            selectedDATypeId = "", selectedDATypeName = "", selectedStartTime = "",
            selectedEndTime = "";
    /**
     * True only while no plan has been read. A received plan whose full-day flag is null sets this
     * to false, not back to true.
     */
    public boolean isFullDay = true;
    /**
     * Boxed Doubles starting at 0.0. A plan with a null amount or distance resets them to 0.0, so
     * receiveIntent never leaves them null.
     */
    public Double dAAmount=0.0, fareAmount=0.0, totalKM=0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView or it throws, so the
        // title-bar removal and the fullscreen flag come before the layout is set. FLAG_FULLSCREEN
        // hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_daily_sales);

        mActivity = this;
        utils = new Utils();

        // Order matters here. findViews must bind tvTitle before receiveIntent writes titles to
        // it. receiveIntent must set planType before setupTabIcons decides between one tab and
        // two.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();
        // Tabs are added before the listener below is registered. A TabLayout selects the first
        // tab added to an empty strip, but no listener exists yet, so setupTabIcons loads the
        // first fragment itself.
        setupTabIcons();

        // Tabs are identified by their displayed text, matched trimmed and case-insensitively
        // against string resources. If a tab's text stops matching one of these labels, selecting
        // that tab changes nothing.
        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A null tab or null tab text is ignored, leaving the current fragment in place.
                if (tab != null && tab.getText() != null) {
                    if (tab.getText().toString().trim()
                            .equalsIgnoreCase(getString(R.string.lbl_plan_detail)) ||
                            tab.getText().toString().trim()
                                    .equalsIgnoreCase(getString(R.string.lbl_note_detail))) {
                        // The plan-detail and note-detail labels map to the same basic-details
                        // fragment. A new instance is created on each selection, so state kept
                        // only inside the old fragment is dropped, and only this activity's fields
                        // carry values across tab switches.
                        replaceFragment(new PlanNoteBasicDetailsFragment());
                    } else if (tab.getText().toString().trim()
                            .equalsIgnoreCase(getString(R.string.lbl_expense_detail))) {
                        // Only reachable for notes, because setupTabIcons adds the expense tab
                        // only when planType is not 0.
                        replaceFragment(new PlanNoteExpenseDetailsFragment());
                    }
                }
            }

            // Leaving a tab needs no work because replaceFragment on the newly selected tab
            // already swaps the container's content.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping it again does not rebuild its
            // fragment or lose its state.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Does the same two steps as onBackPressed, so both back routes close the screen with a
        // cancelled result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.setResult(RESULT_CANCELED);
                mActivity.finish();
            }
        });
    }

    /**
     * Overrides back without calling super, so the default back handling is skipped.
     * replaceFragment never adds to the back stack, so nothing would have been popped anyway, and
     * back always finishes the activity.
     */
    @Override
    public void onBackPressed() {
        mActivity.setResult(RESULT_CANCELED);
        mActivity.finish();
    }

    /**
     * Binds the four views used by the rest of the class. Each id must exist in
     * activity_create_daily_sales, or the field stays null and its first use throws.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tabContainer = findViewById(R.id.tabContainer);
    }

    /**
     * Decides the mode and title from the extras, then copies any passed Planed into the form
     * fields. Three nested checks (intent, extras, mode key) each fall back to add-plan mode dated
     * now. When the mode key is present, the four branches differ only in the title and the extra
     * key holding the plan. Each branch repeats the same field copying, so a rule change must be
     * made in all four.
     */
    private void receiveIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            if (getIntent().getExtras() != null) {

                // The plan-type extra is an int. When it is absent planType stays 0, the plan
                // case, and any non-zero value is treated as a note by the title and tab code.
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_plans_or_notes))) {
                    planType = getIntent().getExtras().getInt(getString(R.string.lbl_plans_or_notes));
                } else {
                    planType = 0;
                }

                // Only on this path is the date extra read further down. Without a mode extra, a
                // passed date is ignored and today is used.
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_from))) {
                    from = getIntent().getExtras().getString(getString(R.string.lbl_from));
                    // Edit mode: the title follows planType, and the plan comes from the lbl_data
                    // extra.
                    if (from.equalsIgnoreCase(getString(R.string.lbl_edit_plan))) {

                        if (planType == 0) {
                            tvTitle.setText(getString(R.string.lbl_edit_plan));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_edit_note));
                        }

                        // The cast to Planed throws ClassCastException if this key holds some
                        // other Serializable type. A missing key leaves plan null and skips all
                        // copying.
                        if (getIntent().getExtras().containsKey(getString(R.string.lbl_data))) {
                            plan = (Planed) getIntent().getExtras()
                                    .getSerializable(getString(R.string.lbl_data));
                        }

                        // Each field is copied with a fallback: null ids become -1, null or blank
                        // text becomes "", and null amounts become 0.0. For example, an area name
                        // of "  Main Road " is stored as "Main Road", and an area name of "   " is
                        // stored as "".
                        if (plan != null) {

                            if (plan.getStateID() != null) {
                                selectedStateId = plan.getStateID();
                            } else {
                                selectedStateId = -1;
                            }

                            if (plan.getStateName() != null && !plan.getStateName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStateName = plan.getStateName().trim();
                            } else {
                                selectedStateName = "";
                            }

                            if (plan.getCityID() != null) {
                                selectedCityId = plan.getCityID();
                            } else {
                                selectedCityId = -1;
                            }

                            if (plan.getCityName() != null && !plan.getCityName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedCityName = plan.getCityName().trim();
                            } else {
                                selectedCityName = "";
                            }

                            // travelPlanId keeps the server id of the entry. It is -1 when the
                            // plan carries none, which is the same value an add with no plan
                            // leaves.
                            if (plan.getTravelPlanID() != null) {
                                travelPlanId = plan.getTravelPlanID();
                            } else {
                                travelPlanId = -1;
                            }

                            if (plan.getAreaName() != null && !plan.getAreaName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedAreaName = plan.getAreaName().trim();
                            } else {
                                selectedAreaName = "";
                            }

                            if (plan.getWorkWith() != null && !plan.getWorkWith().trim()
                                    .equalsIgnoreCase("")) {
                                selectedWorkWith = plan.getWorkWith().trim();
                            } else {
                                selectedWorkWith = "";
                            }

                            // The note is turned into text with toString, so any non-null object
                            // is accepted. Trimming alone turns a blank note into "", so no
                            // separate blank check is needed.
                            if (plan.getNote() != null) {
                                selectedDaysObjective = plan.getNote().toString().trim();
                            } else {
                                selectedDaysObjective = "";
                            }

                            // There is no else here. A null transport mode id leaves
                            // selectedTransportModeId unchanged, which is -1 on a first read,
                            // whereas the name just below is reset to "".
                            if (plan.getTransportModeId() != null) {
                                selectedTransportModeId = plan.getTransportModeId();
                            }

                            if (plan.getTransportMode() != null && !plan.getTransportMode().trim()
                                    .equalsIgnoreCase("")) {
                                selectedTransportModeName = plan.getTransportMode().trim();
                            } else {
                                selectedTransportModeName = "";
                            }

                            // Start and end times are kept as the plan's own trimmed strings; no
                            // parsing or ordering check is done here.
                            if (plan.getStartTime() != null && !plan.getStartTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStartTime = plan.getStartTime().trim();
                            } else {
                                selectedStartTime = "";
                            }

                            if (plan.getEndTime() != null && !plan.getEndTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedEndTime = plan.getEndTime().trim();
                            } else {
                                selectedEndTime = "";
                            }

                            // A null full-day flag sets isFullDay to false, overriding the true
                            // default.
                            if (plan.getFullDay() != null) {
                                isFullDay = plan.getFullDay();
                            } else {
                                isFullDay = false;
                            }

                            // Blankness is tested on the trimmed id, but the untrimmed value is
                            // stored, so " 3 " stays " 3 ". The DA type name below is handled the
                            // same way.
                            if (plan.getdATypeId() != null && !plan.getdATypeId().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeId = plan.getdATypeId();
                            } else {
                                selectedDATypeId = "";
                            }

                            if (plan.getdATypeName() != null && !plan.getdATypeName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeName = plan.getdATypeName();
                            } else {
                                selectedDATypeName = "";
                            }

                            // DA amount, fare and distance are copied as given, with no range
                            // check, so negative or zero values pass through.
                            if (plan.getdAAmount() != null) {
                                dAAmount = plan.getdAAmount();
                            } else {
                                dAAmount = 0.0;
                            }

                            if (plan.getFareAmount() != null) {
                                fareAmount = plan.getFareAmount();
                            } else {
                                fareAmount = 0.0;
                            }

                            if (plan.getTotalKM() != null) {
                                totalKM = plan.getTotalKM();
                            } else {
                                totalKM = 0.0;
                            }

                            // Replaced with a fresh list so nothing from the field initializer
                            // carries over. Each source expense is copied into a new
                            // OtherExpenseTrans rather than shared.
                            expenseTrans = new ArrayList<>();
                            if (plan.getOtherExpenses() != null &&
                                    plan.getOtherExpenses().size() > 0) {
                                // getOtherExpenses() is called again for every comparison and
                                // element access, so the loop relies on it returning the same list
                                // each time.
                                for (int i = 0; i < plan.getOtherExpenses().size(); i++) {
                                    OtherExpenseTrans tran = new OtherExpenseTrans();

                                    // The type id and the type text are trimmed or blanked. The
                                    // source's type text goes into the transaction's expense type
                                    // name.
                                    if (plan.getOtherExpenses().get(i).getExpenseTypeId() != null &&
                                            !plan.getOtherExpenses().get(i).getExpenseTypeId()
                                                    .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeId(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeId().trim());
                                    } else {
                                        tran.setExpenseTypeId("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeText() != null
                                            && !plan.getOtherExpenses().get(i).getExpenseTypeText()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeName(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeText().trim());
                                    } else {
                                        tran.setExpenseTypeName("");
                                    }

                                    // A null amount is not copied, so the transaction keeps
                                    // whatever default OtherExpenseTrans gives it. This differs
                                    // from the activity-level amounts, which are forced to 0.0.
                                    if (plan.getOtherExpenses().get(i).getExpenseAmount() != null) {
                                        tran.setExpenseAmount(plan.getOtherExpenses().get(i)
                                                .getExpenseAmount());
                                    }

                                    // The attachment file name is trimmed, or set to "" when null
                                    // or blank, so each transaction always gets a non-null file
                                    // string set here.
                                    if (plan.getOtherExpenses().get(i).getAttachmentFile() != null
                                            && !plan.getOtherExpenses().get(i).getAttachmentFile()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setAttachmentFile(plan.getOtherExpenses().get(i)
                                                .getAttachmentFile().trim());
                                    } else {
                                        tran.setAttachmentFile("");
                                    }

                                    expenseTrans.add(tran);
                                }
                            }

                            // Splits the DA-and-fare attachment string on commas. Trace:
                            // "a.jpg,,b.jpg" gives three parts, so selectedAttachment gets three
                            // entries with the middle one unnamed, while uploadedImages gets only
                            // a.jpg and b.jpg. Parts are not trimmed, so " b.jpg" keeps its
                            // leading space.
                            selectedAttachment = new ArrayList<>();
                            if (plan.getAttachmentOfDAandFare() != null && !plan
                                    .getAttachmentOfDAandFare().trim()
                                    .equalsIgnoreCase("")) {
                                String[] temp = plan.getAttachmentOfDAandFare().split(",");
                                // This check can fail. String.split drops trailing empty parts, so
                                // a string made only of commas, such as ",,", splits to an empty
                                // array and adds nothing.
                                if (temp.length > 0) {
                                    for (int i = 0; i < temp.length; i++) {
                                        ExpenseAttachment attachment = new ExpenseAttachment();
                                        // Only non-empty parts are recorded as uploaded names, but
                                        // an ExpenseAttachment is added for every part, named or
                                        // not, so the two lists can differ in length.
                                        if (!temp[i].equalsIgnoreCase("")) {
                                            uploadedImages.add(temp[i]);
                                            attachment.setAttachmentName(temp[i]);
                                        }
                                        selectedAttachment.add(attachment);
                                    }
                                }
                            }
                        }

                    } else if (from.equalsIgnoreCase(getString(R.string.lbl_view_plan))) {
                        // View-plan mode. The title still follows planType, so a note opened with
                        // the view-plan mode string is titled as a note view.
                        if (planType == 0) {
                            tvTitle.setText(getString(R.string.lbl_view_plan));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_view_note));
                        }

                        // Reads the plan from the same lbl_data key as edit mode, then repeats the
                        // edit branch's copy rules one for one.
                        if (getIntent().getExtras().containsKey(getString(R.string.lbl_data))) {
                            plan = (Planed) getIntent().getExtras()
                                    .getSerializable(getString(R.string.lbl_data));
                        }

                        if (plan != null) {

                            if (plan.getStateID() != null) {
                                selectedStateId = plan.getStateID();
                            } else {
                                selectedStateId = -1;
                            }

                            if (plan.getStateName() != null && !plan.getStateName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStateName = plan.getStateName().trim();
                            } else {
                                selectedStateName = "";
                            }

                            if (plan.getCityID() != null) {
                                selectedCityId = plan.getCityID();
                            } else {
                                selectedCityId = -1;
                            }

                            if (plan.getCityName() != null && !plan.getCityName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedCityName = plan.getCityName().trim();
                            } else {
                                selectedCityName = "";
                            }

                            if (plan.getTravelPlanID() != null) {
                                travelPlanId = plan.getTravelPlanID();
                            } else {
                                travelPlanId = -1;
                            }

                            if (plan.getAreaName() != null && !plan.getAreaName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedAreaName = plan.getAreaName().trim();
                            } else {
                                selectedAreaName = "";
                            }

                            if (plan.getWorkWith() != null && !plan.getWorkWith().trim()
                                    .equalsIgnoreCase("")) {
                                selectedWorkWith = plan.getWorkWith().trim();
                            } else {
                                selectedWorkWith = "";
                            }

                            if (plan.getNote() != null) {
                                selectedDaysObjective = plan.getNote().toString().trim();
                            } else {
                                selectedDaysObjective = "";
                            }

                            // As in edit mode, a null transport mode id leaves the previous value,
                            // -1 by default.
                            if (plan.getTransportModeId() != null) {
                                selectedTransportModeId = plan.getTransportModeId();
                            }

                            if (plan.getTransportMode() != null && !plan.getTransportMode().trim()
                                    .equalsIgnoreCase("")) {
                                selectedTransportModeName = plan.getTransportMode().trim();
                            } else {
                                selectedTransportModeName = "";
                            }

                            if (plan.getStartTime() != null && !plan.getStartTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStartTime = plan.getStartTime().trim();
                            } else {
                                selectedStartTime = "";
                            }

                            if (plan.getEndTime() != null && !plan.getEndTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedEndTime = plan.getEndTime().trim();
                            } else {
                                selectedEndTime = "";
                            }

                            if (plan.getFullDay() != null) {
                                isFullDay = plan.getFullDay();
                            } else {
                                isFullDay = false;
                            }

                            if (plan.getdATypeId() != null && !plan.getdATypeId().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeId = plan.getdATypeId();
                            } else {
                                selectedDATypeId = "";
                            }

                            if (plan.getdATypeName() != null && !plan.getdATypeName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeName = plan.getdATypeName();
                            } else {
                                selectedDATypeName = "";
                            }

                            if (plan.getdAAmount() != null) {
                                dAAmount = plan.getdAAmount();
                            } else {
                                dAAmount = 0.0;
                            }

                            if (plan.getFareAmount() != null) {
                                fareAmount = plan.getFareAmount();
                            } else {
                                fareAmount = 0.0;
                            }

                            if (plan.getTotalKM() != null) {
                                totalKM = plan.getTotalKM();
                            } else {
                                totalKM = 0.0;
                            }

                            // Same rebuild of the other-expense list as in edit mode, with trimmed
                            // or blanked texts and the amount copied only when non-null.
                            expenseTrans = new ArrayList<>();
                            if (plan.getOtherExpenses() != null &&
                                    plan.getOtherExpenses().size() > 0) {
                                for (int i = 0; i < plan.getOtherExpenses().size(); i++) {
                                    OtherExpenseTrans tran = new OtherExpenseTrans();

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeId() != null &&
                                            !plan.getOtherExpenses().get(i).getExpenseTypeId()
                                                    .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeId(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeId().trim());
                                    } else {
                                        tran.setExpenseTypeId("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeText() != null
                                            && !plan.getOtherExpenses().get(i).getExpenseTypeText()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeName(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeText().trim());
                                    } else {
                                        tran.setExpenseTypeName("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseAmount() != null) {
                                        tran.setExpenseAmount(plan.getOtherExpenses().get(i)
                                                .getExpenseAmount());
                                    }

                                    if (plan.getOtherExpenses().get(i).getAttachmentFile() != null
                                            && !plan.getOtherExpenses().get(i).getAttachmentFile()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setAttachmentFile(plan.getOtherExpenses().get(i)
                                                .getAttachmentFile().trim());
                                    } else {
                                        tran.setAttachmentFile("");
                                    }

                                    expenseTrans.add(tran);
                                }
                            }

                            // Same comma split as in edit mode: one ExpenseAttachment per part,
                            // and uploaded names only for non-empty parts.
                            selectedAttachment = new ArrayList<>();
                            if (plan.getAttachmentOfDAandFare() != null && !plan
                                    .getAttachmentOfDAandFare().trim()
                                    .equalsIgnoreCase("")) {
                                String[] temp = plan.getAttachmentOfDAandFare().split(",");
                                if (temp.length > 0) {
                                    for (int i = 0; i < temp.length; i++) {
                                        ExpenseAttachment attachment = new ExpenseAttachment();
                                        if (!temp[i].equalsIgnoreCase("")) {
                                            uploadedImages.add(temp[i]);
                                            attachment.setAttachmentName(temp[i]);
                                        }
                                        selectedAttachment.add(attachment);
                                    }
                                }
                            }
                        }

                    } else if (from.equalsIgnoreCase(getString(R.string.lbl_view_note))) {
                        // View-note mode sets exactly the titles view-plan mode does, chosen only
                        // by planType, not by which view string was sent.
                        if (planType == 0) {
                            tvTitle.setText(getString(R.string.lbl_view_plan));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_view_note));
                        }

                        // Also reads from lbl_data, so a caller can send the same plan extra for
                        // edit, view-plan and view-note.
                        if (getIntent().getExtras().containsKey(getString(R.string.lbl_data))) {
                            plan = (Planed) getIntent().getExtras()
                                    .getSerializable(getString(R.string.lbl_data));
                        }

                        if (plan != null) {

                            if (plan.getStateID() != null) {
                                selectedStateId = plan.getStateID();
                            } else {
                                selectedStateId = -1;
                            }

                            if (plan.getStateName() != null && !plan.getStateName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStateName = plan.getStateName().trim();
                            } else {
                                selectedStateName = "";
                            }

                            if (plan.getCityID() != null) {
                                selectedCityId = plan.getCityID();
                            } else {
                                selectedCityId = -1;
                            }

                            if (plan.getCityName() != null && !plan.getCityName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedCityName = plan.getCityName().trim();
                            } else {
                                selectedCityName = "";
                            }

                            if (plan.getTravelPlanID() != null) {
                                travelPlanId = plan.getTravelPlanID();
                            } else {
                                travelPlanId = -1;
                            }

                            if (plan.getAreaName() != null && !plan.getAreaName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedAreaName = plan.getAreaName().trim();
                            } else {
                                selectedAreaName = "";
                            }

                            if (plan.getWorkWith() != null && !plan.getWorkWith().trim()
                                    .equalsIgnoreCase("")) {
                                selectedWorkWith = plan.getWorkWith().trim();
                            } else {
                                selectedWorkWith = "";
                            }

                            if (plan.getNote() != null) {
                                selectedDaysObjective = plan.getNote().toString().trim();
                            } else {
                                selectedDaysObjective = "";
                            }

                            // No reset when null, matching the other branches.
                            if (plan.getTransportModeId() != null) {
                                selectedTransportModeId = plan.getTransportModeId();
                            }

                            if (plan.getTransportMode() != null && !plan.getTransportMode().trim()
                                    .equalsIgnoreCase("")) {
                                selectedTransportModeName = plan.getTransportMode().trim();
                            } else {
                                selectedTransportModeName = "";
                            }

                            if (plan.getStartTime() != null && !plan.getStartTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStartTime = plan.getStartTime().trim();
                            } else {
                                selectedStartTime = "";
                            }

                            if (plan.getEndTime() != null && !plan.getEndTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedEndTime = plan.getEndTime().trim();
                            } else {
                                selectedEndTime = "";
                            }

                            if (plan.getFullDay() != null) {
                                isFullDay = plan.getFullDay();
                            } else {
                                isFullDay = false;
                            }

                            if (plan.getdATypeId() != null && !plan.getdATypeId().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeId = plan.getdATypeId();
                            } else {
                                selectedDATypeId = "";
                            }

                            if (plan.getdATypeName() != null && !plan.getdATypeName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeName = plan.getdATypeName();
                            } else {
                                selectedDATypeName = "";
                            }

                            if (plan.getdAAmount() != null) {
                                dAAmount = plan.getdAAmount();
                            } else {
                                dAAmount = 0.0;
                            }

                            if (plan.getFareAmount() != null) {
                                fareAmount = plan.getFareAmount();
                            } else {
                                fareAmount = 0.0;
                            }

                            if (plan.getTotalKM() != null) {
                                totalKM = plan.getTotalKM();
                            } else {
                                totalKM = 0.0;
                            }

                            // The other-expense rebuild again, with identical rules.
                            expenseTrans = new ArrayList<>();
                            if (plan.getOtherExpenses() != null &&
                                    plan.getOtherExpenses().size() > 0) {
                                for (int i = 0; i < plan.getOtherExpenses().size(); i++) {
                                    OtherExpenseTrans tran = new OtherExpenseTrans();

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeId() != null &&
                                            !plan.getOtherExpenses().get(i).getExpenseTypeId()
                                                    .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeId(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeId().trim());
                                    } else {
                                        tran.setExpenseTypeId("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeText() != null
                                            && !plan.getOtherExpenses().get(i).getExpenseTypeText()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeName(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeText().trim());
                                    } else {
                                        tran.setExpenseTypeName("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseAmount() != null) {
                                        tran.setExpenseAmount(plan.getOtherExpenses().get(i)
                                                .getExpenseAmount());
                                    }

                                    if (plan.getOtherExpenses().get(i).getAttachmentFile() != null
                                            && !plan.getOtherExpenses().get(i).getAttachmentFile()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setAttachmentFile(plan.getOtherExpenses().get(i)
                                                .getAttachmentFile().trim());
                                    } else {
                                        tran.setAttachmentFile("");
                                    }

                                    expenseTrans.add(tran);
                                }
                            }

                            // The attachment split again: empty parts still add an unnamed
                            // ExpenseAttachment.
                            selectedAttachment = new ArrayList<>();
                            if (plan.getAttachmentOfDAandFare() != null && !plan
                                    .getAttachmentOfDAandFare().trim()
                                    .equalsIgnoreCase("")) {
                                String[] temp = plan.getAttachmentOfDAandFare().split(",");
                                if (temp.length > 0) {
                                    for (int i = 0; i < temp.length; i++) {
                                        ExpenseAttachment attachment = new ExpenseAttachment();
                                        if (!temp[i].equalsIgnoreCase("")) {
                                            uploadedImages.add(temp[i]);
                                            attachment.setAttachmentName(temp[i]);
                                        }
                                        selectedAttachment.add(attachment);
                                    }
                                }
                            }
                        }

                    } else {
                        // Any mode string other than the three compared above counts as add mode,
                        // titled add plan or add note by planType.
                        if (planType == 0) {
                            tvTitle.setText(getString(R.string.lbl_add_plan));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_add_note));
                        }

                        // Add mode reads a prefilled plan from the lbl_plan key, not lbl_data, so
                        // a caller must use that key to prefill a new entry. When present, the
                        // copy below fills the form as the other modes do, including travelPlanId.
                        if (getIntent().getExtras().containsKey(getString(R.string.lbl_plan))) {
                            plan = (Planed) getIntent().getExtras()
                                    .getSerializable(getString(R.string.lbl_plan));
                        }

                        if (plan != null) {

                            if (plan.getStateID() != null) {
                                selectedStateId = plan.getStateID();
                            } else {
                                selectedStateId = -1;
                            }

                            if (plan.getStateName() != null && !plan.getStateName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStateName = plan.getStateName().trim();
                            } else {
                                selectedStateName = "";
                            }

                            if (plan.getCityID() != null) {
                                selectedCityId = plan.getCityID();
                            } else {
                                selectedCityId = -1;
                            }

                            if (plan.getCityName() != null && !plan.getCityName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedCityName = plan.getCityName().trim();
                            } else {
                                selectedCityName = "";
                            }

                            if (plan.getTravelPlanID() != null) {
                                travelPlanId = plan.getTravelPlanID();
                            } else {
                                travelPlanId = -1;
                            }

                            if (plan.getAreaName() != null && !plan.getAreaName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedAreaName = plan.getAreaName().trim();
                            } else {
                                selectedAreaName = "";
                            }

                            if (plan.getWorkWith() != null && !plan.getWorkWith().trim()
                                    .equalsIgnoreCase("")) {
                                selectedWorkWith = plan.getWorkWith().trim();
                            } else {
                                selectedWorkWith = "";
                            }

                            if (plan.getNote() != null) {
                                selectedDaysObjective = plan.getNote().toString().trim();
                            } else {
                                selectedDaysObjective = "";
                            }

                            // No reset here either, so a prefilled plan without a transport mode
                            // id leaves -1.
                            if (plan.getTransportModeId() != null) {
                                selectedTransportModeId = plan.getTransportModeId();
                            }

                            if (plan.getTransportMode() != null && !plan.getTransportMode().trim()
                                    .equalsIgnoreCase("")) {
                                selectedTransportModeName = plan.getTransportMode().trim();
                            } else {
                                selectedTransportModeName = "";
                            }

                            if (plan.getStartTime() != null && !plan.getStartTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedStartTime = plan.getStartTime().trim();
                            } else {
                                selectedStartTime = "";
                            }

                            if (plan.getEndTime() != null && !plan.getEndTime().trim()
                                    .equalsIgnoreCase("")) {
                                selectedEndTime = plan.getEndTime().trim();
                            } else {
                                selectedEndTime = "";
                            }

                            if (plan.getFullDay() != null) {
                                isFullDay = plan.getFullDay();
                            } else {
                                isFullDay = false;
                            }

                            if (plan.getdATypeId() != null && !plan.getdATypeId().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeId = plan.getdATypeId();
                            } else {
                                selectedDATypeId = "";
                            }

                            if (plan.getdATypeName() != null && !plan.getdATypeName().trim()
                                    .equalsIgnoreCase("")) {
                                selectedDATypeName = plan.getdATypeName();
                            } else {
                                selectedDATypeName = "";
                            }

                            if (plan.getdAAmount() != null) {
                                dAAmount = plan.getdAAmount();
                            } else {
                                dAAmount = 0.0;
                            }

                            if (plan.getFareAmount() != null) {
                                fareAmount = plan.getFareAmount();
                            } else {
                                fareAmount = 0.0;
                            }

                            if (plan.getTotalKM() != null) {
                                totalKM = plan.getTotalKM();
                            } else {
                                totalKM = 0.0;
                            }

                            // The other-expense list is rebuilt the same way for a prefilled plan.
                            expenseTrans = new ArrayList<>();
                            if (plan.getOtherExpenses() != null &&
                                    plan.getOtherExpenses().size() > 0) {
                                for (int i = 0; i < plan.getOtherExpenses().size(); i++) {
                                    OtherExpenseTrans tran = new OtherExpenseTrans();

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeId() != null &&
                                            !plan.getOtherExpenses().get(i).getExpenseTypeId()
                                                    .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeId(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeId().trim());
                                    } else {
                                        tran.setExpenseTypeId("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseTypeText() != null
                                            && !plan.getOtherExpenses().get(i).getExpenseTypeText()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setExpenseTypeName(plan.getOtherExpenses().get(i)
                                                .getExpenseTypeText().trim());
                                    } else {
                                        tran.setExpenseTypeName("");
                                    }

                                    if (plan.getOtherExpenses().get(i).getExpenseAmount() != null) {
                                        tran.setExpenseAmount(plan.getOtherExpenses().get(i)
                                                .getExpenseAmount());
                                    }

                                    if (plan.getOtherExpenses().get(i).getAttachmentFile() != null
                                            && !plan.getOtherExpenses().get(i).getAttachmentFile()
                                            .trim().equalsIgnoreCase("")) {
                                        tran.setAttachmentFile(plan.getOtherExpenses().get(i)
                                                .getAttachmentFile().trim());
                                    } else {
                                        tran.setAttachmentFile("");
                                    }

                                    expenseTrans.add(tran);
                                }
                            }

                            // The attachment split applies to a prefilled plan too, so its files
                            // appear as already uploaded.
                            selectedAttachment = new ArrayList<>();
                            if (plan.getAttachmentOfDAandFare() != null && !plan
                                    .getAttachmentOfDAandFare().trim()
                                    .equalsIgnoreCase("")) {
                                String[] temp = plan.getAttachmentOfDAandFare().split(",");
                                if (temp.length > 0) {
                                    for (int i = 0; i < temp.length; i++) {
                                        ExpenseAttachment attachment = new ExpenseAttachment();
                                        if (!temp[i].equalsIgnoreCase("")) {
                                            uploadedImages.add(temp[i]);
                                            attachment.setAttachmentName(temp[i]);
                                        }
                                        selectedAttachment.add(attachment);
                                    }
                                }
                            }
                        }
                    }

                    // Runs after whichever mode branch ran. The cast needs a java.util.Date under
                    // the date key, or it throws ClassCastException.
                    if (getIntent().getExtras().containsKey(getString(R.string.lbl_date))) {
                        selectedDate = (Date) getIntent().getExtras()
                                .getSerializable(getString(R.string.lbl_date));
                    } else {
                        // Without a date extra the form uses the current date and time, including
                        // the time of day, not midnight.
                        selectedDate = new Date();
                    }

                } else {
                    // Mode extra missing: add-plan defaults apply, and planType is reset to 0 even
                    // if the plan-type extra said otherwise, so a note request without a mode
                    // string becomes a plan with a single tab.
                    planType = 0;
                    selectedDate = new Date();
                    from = getString(R.string.lbl_add_plan);
                    tvTitle.setText(getString(R.string.lbl_add_plan));
                }
            } else {
                // No extras at all: the same add-plan defaults, with no plan read.
                planType = 0;
                selectedDate = new Date();
                from = getString(R.string.lbl_add_plan);
                tvTitle.setText(getString(R.string.lbl_add_plan));
            }
        } else {
            // Covers a null intent with the same add-plan defaults, so planType, selectedDate,
            // from and the title are set on every path.
            planType = 0;
            selectedDate = new Date();
            from = getString(R.string.lbl_add_plan);
            tvTitle.setText(getString(R.string.lbl_add_plan));
        }

        // Locked approval states show the entry as read-only
        if (MyTravelPlanCalendarActivity.approvalStatus == 2 || MyTravelPlanCalendarActivity
                .approvalStatus == 3 || MyTravelPlanCalendarActivity.approvalStatus == 5) {
            // When isNonSales() returns false, statuses 2, 3 and 5 all switch the title to the
            // view label for the entry's type, replacing whatever the mode branch set. Only the
            // title changes here; fields and tabs stay as read.
            if (!SessionManager.isNonSales()) {
                if (planType == 0) {
                    tvTitle.setText(getString(R.string.lbl_view_plan));
                } else {
                    tvTitle.setText(getString(R.string.lbl_view_note));
                }
            } else {
                // When isNonSales() returns true, notes always get the view-note title under these
                // statuses, while plans get the view-plan title only at status 5. Trace: status 3
                // with planType 0 leaves the mode branch's title, such as the edit-plan label,
                // unchanged.
                if (planType != 0) {
                    tvTitle.setText(getString(R.string.lbl_view_note));
                } else if (MyTravelPlanCalendarActivity.approvalStatus == 5) {
                    tvTitle.setText(getString(R.string.lbl_view_plan));
                }
            }
        }
    }

    /**
     * Builds the tab strip from planType: 0 gives a single plan-detail tab, and any other value
     * gives note-detail then expense-detail tabs. Tab text must match the labels the listener in
     * onCreate compares against, or selecting a tab loads nothing.
     */
    private void setupTabIcons() {
        if (planType == 0) {
            TabLayout.Tab tabOne = tabContainer.newTab();
            tabOne.setText(R.string.lbl_plan_detail);
            tabContainer.addTab(tabOne);
        } else {
            TabLayout.Tab tabOne = tabContainer.newTab();
            tabOne.setText(R.string.lbl_note_detail);
            tabContainer.addTab(tabOne);

            TabLayout.Tab tabTwo = tabContainer.newTab();
            tabTwo.setText(R.string.lbl_expense_detail);
            tabContainer.addTab(tabTwo);
        }

        // Loads the basic-details fragment directly because the listener is not yet attached when
        // these tabs are added. Both first tabs map to this same fragment.
        replaceFragment(new PlanNoteBasicDetailsFragment());
    }

    /**
     * Swaps the content of fragment_container for the given fragment without adding to the back
     * stack, so back finishes the activity instead of returning to the previous tab.
     * commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
     * that the swap may not be restored if the activity is recreated.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
