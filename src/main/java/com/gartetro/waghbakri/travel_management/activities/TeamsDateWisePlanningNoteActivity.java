/*
 * Shows the plans and notes one user has for one date, fetched from the travel-plan API, and lets
 * the viewer open each entry in NewTravelPlanNoteActivity. receiveIntent reads the plan type, user
 * id and date from the launching intent, sets the title from the date and, when online, calls
 * getDateWisePlanList. That call fills plannedList and attaches a fresh DateWisePlanListAdapter
 * over that same list. A tap on a row reads plannedList at that position to build the detail
 * intent, started with request code 1. When the detail screen returns a result, onActivityResult
 * replaces the date and type, sets flagResultSuccess and reloads; leaving through the toolbar back
 * icon or the hardware back button then hands the current date and type back to the caller.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.DateAndUserWiseTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.Planed;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamsDateWisePlanningNoteActivity extends AppCompatActivity {
    /**
     * Self reference used as the Context inside the anonymous listeners and Retrofit callbacks; it
     * is set in onCreate before any of them can run.
     */
    private TeamsDateWisePlanningNoteActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle;

    private TextView tvNoDataFound;
    private RecyclerView listDateWisePlanning;
    private FloatingActionButton fabAddPlan;

    /**
     * planType is kept as a String but parsed with Integer.parseInt for the request, so it must
     * hold digits; receiveIntent defaults it to "2" when no type extra is given, and userId comes
     * only from the submitted-user-id extra.
     */
    private String userId, planType;

    /**
     * The date whose entries are listed; it formats the title, is sent to the API, is passed to
     * the detail screen and is returned to the caller on the way back.
     */
    private Date selectedDate;

    /**
     * Becomes true only after a detail screen returns a result while online and a reload starts;
     * back navigation returns RESULT_OK with the date and type only when it is set, otherwise no
     * result data is sent back.
     */
    private boolean flagResultSuccess = false;

    private Utils utils;

    /**
     * Rows of the last successful load, also held by reference by the adapter, so the tap
     * handler's position indexes the same list the adapter shows; it stays null until a load
     * returns entries.
     */
    private ArrayList<Planed> plannedList;

    /**
     * Colour legend, shown here because rows are coloured by plan type in onBindViewHolder.
     */
    private LinearLayout layoutColor;

    /**
     * Calling when this activity launch
     *
     * @param savedInstanceState to restore
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and flags are set before setContentView, since requestWindowFeature
        // fails once content has been added.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_date_wise_planning);

        mActivity = TeamsDateWisePlanningNoteActivity.this;

        utils = new Utils();

        // Views must be found before setSupportActionBar and receiveIntent, which use the toolbar,
        // the title and the list views.
        findViews();

        setSupportActionBar(this.toolbar);

        // May start the first load, so it runs only after the views and utils exist.
        receiveIntent();

        /*
         * click event of adapter array
         */
        this.listDateWisePlanning.addOnItemTouchListener(new RecyclerTouchListener(this.mActivity, this.listDateWisePlanning, new ClickListener() {
            // Builds the detail intent from the tapped entry: type 0 opens it as a plan and type 1
            // as a note, each passing that int as the plans-or-notes extra; any other type, or a
            // null type, opens it as a plan and passes this screen's planType String instead. A
            // null entry opens nothing.
            public void onClick(View view, int position) {
                Intent intent = new Intent(TeamsDateWisePlanningNoteActivity.this.mActivity, NewTravelPlanNoteActivity.class);
                if (TeamsDateWisePlanningNoteActivity.this.plannedList.get(position) != null) {
                    if (TeamsDateWisePlanningNoteActivity.this.plannedList.get(position).getPlanType() != null) {
                        if (TeamsDateWisePlanningNoteActivity.this.plannedList.get(position).getPlanType().intValue() == 0) {
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_from), TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_view_plan));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_date), TeamsDateWisePlanningNoteActivity.this.selectedDate);
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_data), (Serializable) TeamsDateWisePlanningNoteActivity.this.plannedList.get(position));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_plans_or_notes), 0);
                            // Request code 1 is the only code onActivityResult handles, so the
                            // reload after the detail screen depends on it.
                            TeamsDateWisePlanningNoteActivity.this.startActivityForResult(intent, 1);
                        } else if (TeamsDateWisePlanningNoteActivity.this.plannedList.get(position).getPlanType().intValue() == 1) {
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_from), TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_view_note));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_date), TeamsDateWisePlanningNoteActivity.this.selectedDate);
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_data), (Serializable) TeamsDateWisePlanningNoteActivity.this.plannedList.get(position));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_plans_or_notes), 1);
                            TeamsDateWisePlanningNoteActivity.this.startActivityForResult(intent, 1);
                        } else {
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_from), TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_view_plan));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_date), TeamsDateWisePlanningNoteActivity.this.selectedDate);
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_data), (Serializable) TeamsDateWisePlanningNoteActivity.this.plannedList.get(position));
                            intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_plans_or_notes), TeamsDateWisePlanningNoteActivity.this.planType);
                            TeamsDateWisePlanningNoteActivity.this.startActivityForResult(intent, 1);
                        }
                    } else {
                        intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_from), TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_view_plan));
                        intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_date), TeamsDateWisePlanningNoteActivity.this.selectedDate);
                        intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_data), (Serializable) TeamsDateWisePlanningNoteActivity.this.plannedList.get(position));
                        intent.putExtra(TeamsDateWisePlanningNoteActivity.this.getString(R.string.lbl_plans_or_notes), TeamsDateWisePlanningNoteActivity.this.planType);
                        TeamsDateWisePlanningNoteActivity.this.startActivityForResult(intent, 1);
                    }
                }
            }

            public void onLongClick(View view, int position) {
            }
        }));

        /*
         * click event of back
         */
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The possibly changed date and type go back only after a reload has happened
                // here; -1 is RESULT_OK, and "date" holds a Date while "planType" holds the String
                // form.
                if (TeamsDateWisePlanningNoteActivity.this.flagResultSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("date", TeamsDateWisePlanningNoteActivity.this.selectedDate);
                    intent.putExtra("planType", TeamsDateWisePlanningNoteActivity.this.planType);
                    TeamsDateWisePlanningNoteActivity.this.setResult(-1, intent);
                }
                TeamsDateWisePlanningNoteActivity.this.finish();
            }
        });
    }

    /**
     * Calling when user press device hardware back button
     */
    public void onBackPressed() {
        // Same result handling as the toolbar back icon, so both ways out behave alike.
        if (this.flagResultSuccess) {
            Intent intent = new Intent();
            intent.putExtra("date", this.selectedDate);
            intent.putExtra("planType", this.planType);
            setResult(-1, intent);
        }
        finish();
    }

    /**
     * Calling when result comes
     *
     * @param requestCode requested code
     * @param resultCode  result code
     * @param data        come from next activity
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) result for request code 1 that carries data triggers a reload;
        // cancelled or data-less returns change nothing.
        if (resultCode == -1 && requestCode == 1 && data != null) {
            // The detail screen returns the date under "data" and the type under "planType" (an
            // int). Both replace this screen's values even when offline.
            this.selectedDate = (Date) data.getSerializableExtra("data");
            // Example: an int 1 under "planType" becomes "1"; a missing key gives "0".
            this.planType = String.valueOf(data.getIntExtra("planType", 0));
            if (this.utils.isConnectingToInternet(this.mActivity)) {
                // The flag is set only when the reload actually starts, so an offline return does
                // not by itself make back navigation send a result.
                this.flagResultSuccess = true;
                getDateWisePlanList(this.planType, this.userId, this.selectedDate);
            } else {
                Toast.showShortToast(this.mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Calling for Hook views
     */
    private void findViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.tvTitle = (TextView) findViewById(R.id.tvTitle);

        this.tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        // Empty-state message shown whenever a load yields no entries, an error code or a failure.
        this.tvNoDataFound.setText(getString(R.string.lbl_no_plan_found));
        this.listDateWisePlanning = (RecyclerView) findViewById(R.id.listDateWisePlanning);
        this.fabAddPlan = (FloatingActionButton) findViewById(R.id.fabAddPlan);
        // Adding plans is not offered from this screen, so the button is hidden.
        this.fabAddPlan.setVisibility(View.GONE);

        this.layoutColor = (LinearLayout) findViewById(R.id.layoutColor);
        this.layoutColor.setVisibility(View.VISIBLE);
    }

    /**
     * Calling for receive previous screen data
     */
    private void receiveIntent() {
        // A missing intent or missing extras leaves planType at "2" and starts no load.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_plans_or_notes))) {
                    // The type is read with getString, so the caller must put it as a String for
                    // it to be found here.
                    this.planType = getIntent().getExtras().getString(getString(R.string.lbl_plans_or_notes));
                } else {
                    this.planType = String.valueOf(2);
                }
                // userId stays null unless the caller supplies a non-null value under the
                // submitted-user-id key.
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_submitted_user_id)) && getIntent().getExtras().getSerializable(getString(R.string.lbl_submitted_user_id)) != null) {
                    this.userId = (String) getIntent().getExtras().getSerializable(getString(R.string.lbl_submitted_user_id));
                }
                // for get date and time
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_date))) {
                    // A load starts only when a non-null date arrives; without one the title keeps
                    // its layout text and no request is made.
                    if (getIntent().getExtras().getSerializable(getString(R.string.lbl_date)) != null) {
                        this.selectedDate = (Date) getIntent().getExtras().getSerializable(getString(R.string.lbl_date));

                        // The title uses WBTea.dateFormat4, while the request uses
                        // WBTea.dateFormat, so the two strings can differ in shape.
                        this.tvTitle.setText(WBTea.dateFormat4.format(this.selectedDate));

                        if (this.utils.isConnectingToInternet(this.mActivity)) {
                            getDateWisePlanList(this.planType, this.userId, this.selectedDate);
                        } else {
                            Toast.showShortToast(this.mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            } else {
                this.planType = String.valueOf(2);
            }
        } else {
            this.planType = String.valueOf(2);
        }
    }

    /**
     * Calling for API to get date wise planning list
     *
     * @param planType for plan or note
     * @param userId   user whose plans are listed
     * @param date     for get plan or note
     */
    private void getDateWisePlanList(String planType, String userId, Date date) {
        // A null date is sent as an empty string rather than skipping the request.
        String selectedDate = "";
        if (date != null) {
            selectedDate = WBTea.dateFormat.format(date);
        }

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // A new loader is made for each call and is hidden in both onResponse and onFailure,
        // whichever runs.
        mCustomLoaderDialog.show(false);

        // planType and userId are parsed to int here, e.g. "2" and "15" become 2 and 15; text that
        // is not an integer makes parseInt throw NumberFormatException before the request is sent.
        // The session token and secret key come from SessionManager at call time.
        Call<DateAndUserWiseTravelPlanPojo> taskObj = RetrofitClient.getApiEndPoint().getDateWiseTravelPlansByUserId(
                getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                Integer.parseInt(planType), Integer.parseInt(userId), selectedDate, "", getString(R.string.lbl_mobile));

        // enqueue runs the call asynchronously, and Retrofit delivers these callbacks on the
        // Android main thread, so views are updated directly.
        taskObj.enqueue(new Callback<DateAndUserWiseTravelPlanPojo>() {
            public void onResponse(Call<DateAndUserWiseTravelPlanPojo> call, Response<DateAndUserWiseTravelPlanPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 means entries may be present; -1 shows the server
                            // message, clears the session and sends the user to login; any other
                            // code shows the server's message with the empty state.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPlaned() != null) {
                                    if (response.body().getPlaned().size() > 0) {
                                        // The server list is copied into a new plannedList,
                                        // replacing any earlier load, so the tap handler indexes
                                        // exactly the entries now shown.
                                        plannedList = new ArrayList<>(response.body().getPlaned());
                                        if (plannedList.size() > 0) {
                                            tvNoDataFound.setVisibility(View.GONE);
                                            listDateWisePlanning.setVisibility(View.VISIBLE);
                                            // A new layout manager and adapter are set on each
                                            // successful load instead of updating the old adapter.
                                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                            listDateWisePlanning.setLayoutManager(mLayoutManager);
                                            listDateWisePlanning.setItemAnimator(new DefaultItemAnimator());
                                            DateWisePlanListAdapter adapter = new DateWisePlanListAdapter(plannedList);
                                            listDateWisePlanning.setAdapter(adapter);
                                        } else {
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                            listDateWisePlanning.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        listDateWisePlanning.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listDateWisePlanning.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before login opens; NEW_TASK with
                                // CLEAR_TASK removes the existing back stack, and finish closes
                                // this screen as well.
                                utils.clearSession();

                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listDateWisePlanning.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A body with no message or no response code is treated as no response
                            // from the server.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            listDateWisePlanning.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        listDateWisePlanning.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    listDateWisePlanning.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // Network or conversion failures show the empty state and the throwable's message.
            public void onFailure(Call<DateAndUserWiseTravelPlanPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                listDateWisePlanning.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Adapter class for date wise plan and note list
     */
    private class DateWisePlanListAdapter extends RecyclerView.Adapter<DateWisePlanListAdapter.MyViewHolder> {
        /**
         * Same list instance as plannedList, not a copy, so the adapter and the tap handler share
         * positions.
         */
        private ArrayList<Planed> plans;

        /**
         * Constructor for adapter class
         *
         * @param plans plans of the selected date
         */
        public DateWisePlanListAdapter(ArrayList<Planed> plans) {
            this.plans = plans;
        }

        /**
         * Calling when view holder generate
         *
         * @param parent   view data
         * @param viewType view type
         * @return my view holder layout
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_plan, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Calling for view hook
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPlace, tvStatus;

            /**
             * View hook
             *
             * @param view parent view
             */
            MyViewHolder(View view) {
                super(view);
                tvPlace = (TextView) view.findViewById(R.id.tvPlace);
                tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                // The status view starts hidden for every row; binding only sets its text.
                tvStatus.setVisibility(View.GONE);
            }
        }

        /**
         * Calling for set data on each position
         *
         * @param holder   return data on specified holder
         * @param position return data on specified position
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Place text: with area "A", city "B" and state "C" the row reads "A, B, C"; a null
            // area or a blank one such as "  " gives "B, C".
            Planed planed = plans.get(position);
            if (planed != null) {
                if (planed.getAreaName() != null) {
                    if (!planed.getAreaName().trim().equalsIgnoreCase("")) {
                        holder.tvPlace.setText(planed.getAreaName() + ", " + planed.getCityName() + ", " + planed.getStateName());
                    } else {
                        holder.tvPlace.setText(planed.getCityName() + ", " + planed.getStateName());
                    }
                } else {
                    holder.tvPlace.setText(planed.getCityName() + ", " + planed.getStateName());
                }
                // Note text is set only when the string form of getNote is non-empty.
                if (planed.getNote() != null) {
                    if (!planed.getNote().toString().equalsIgnoreCase("")) {
                        holder.tvStatus.setText(planed.getNote().toString());
                    }
                }
                // Colour follows the type, matching the tap handler: 0 (opened as a plan) is blue,
                // 1 (opened as a note) is green, and any other or null type uses the default text
                // colour.
                if (planed.getPlanType() != null) {
                    if (planed.getPlanType() == 0) {
                        holder.tvPlace.setTextColor(WBTea.res.getColor(R.color.blue));
                    } else if (planed.getPlanType() == 1) {
                        holder.tvPlace.setTextColor(WBTea.res.getColor(R.color.green));
                    } else {
                        holder.tvPlace.setTextColor(WBTea.res.getColor(R.color.colorText1));
                    }
                } else {
                    holder.tvPlace.setTextColor(WBTea.res.getColor(R.color.colorText1));
                }
            }
        }

        /**
         * To get size of array
         *
         * @return array size
         */
        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows.
            if (plans != null) {
                if (plans.size() > 0) {
                    return plans.size();
                }
            }
            return 0;
        }
    }
}
