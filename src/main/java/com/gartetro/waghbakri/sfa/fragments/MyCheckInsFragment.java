/*
 * Shows the signed-in user's check-ins, or activities when the "IsCheckIn" argument is false, as a
 * searchable list loaded from the server. The flow starts in onViewCreated: it reads the flag,
 * starts a short AsyncTask and then makes a Retrofit call that fills checkInLists and creates
 * CheckInListAdapter. The adapter has no list of its own and always renders the fragment's
 * filteredCheckInLists, which the search filter replaces and which row taps index into.
 * Pull-to-refresh and a successful return from the create screen repeat the same request. A server
 * response code of -1 ends the session and goes to login.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateCheckInActivity;
import com.gartetro.waghbakri.sfa.activities.ViewCheckInDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.CheckInList;
import com.gartetro.waghbakri.sfa.pojo.CheckInListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCheckInsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private Utils utils;
    private LandingPageActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The full list from the last successful load, replaced on each load; CheckInListFilter always
     * searches this list, not the filtered one.
     */
    private ArrayList<CheckInList> checkInLists;
    /**
     * The rows currently shown, and the list a tapped position indexes into; it stays null until
     * the first adapter is built.
     */
    private ArrayList<CheckInList> filteredCheckInLists = null;
    /**
     * Created only after a load returns at least one item, so the search watcher checks it for
     * null before filtering.
     */
    private CheckInListAdapter checkInListAdapter;

    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private FloatingActionButton fabAdd;

    /**
     * Defaults to true when no arguments are given; sent to the server as the text "true" or
     * "false" and forwarded to the detail and create screens.
     */
    private Boolean isCheckIn = true;

    public MyCheckInsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the flag under "IsCheckIn", the key that onViewCreated reads back.
     */
    public static MyCheckInsFragment newInstance(Boolean isCheckIn) {
        Bundle args = new Bundle();
        args.putBoolean("IsCheckIn", isCheckIn);
        MyCheckInsFragment fragment = new MyCheckInsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a LandingPageActivity, or this cast throws ClassCastException; its
        // drawer and replaceHome are used by the back-key handler.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        // This must run before the arguments are read, because findViews sets the check-in empty
        // text that the activity text below replaces.
        findViews(view);

        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("IsCheckIn")) {
                isCheckIn = extras.getBoolean("IsCheckIn");
                if (!isCheckIn) {
                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_list_not_found));
                }
            }
        }

        // The list load starts from the task's onPostExecute, on the main thread, after a short
        // background delay.
        new CheckInFragmentProcessing().execute();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the whole list by type name, so deleting back to empty
                // matches every item again.
                if (checkInListAdapter != null)
                    checkInListAdapter.getFilter().filter(s.toString());

                // The right-hand icon shows a delete cross while there is text and a search glass
                // when the box is empty, and the touch listener below clears the box on that icon.
                if (s.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // A release counts as a tap on the icon when its x falls in the icon's
                        // strip at the right edge: with a width of 600, an icon 48 wide and a left
                        // compound padding of 20, any x of 532 or more clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor work as usual.
                return false;
            }
        });
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions refer to the filtered rows, so a tap after searching opens the item
                // that is actually shown there.
                if (filteredCheckInLists != null && filteredCheckInLists.size() > 0) {
                    Intent mIntent = new Intent(mActivity, ViewCheckInDetailActivity.class);
                    mIntent.putExtra("checkInDetailId", filteredCheckInLists.get(position).getCheckInId());
                    mIntent.putExtra("IsCheckIn", isCheckIn);
                    mActivity.startActivity(mIntent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Call Create Check In Activity
                Intent mCheckearnIntent = new Intent(mActivity, CreateCheckInActivity.class);
                mCheckearnIntent.putExtra("IsCheckIn", isCheckIn);
                // Request code 1 is the value onActivityResult checks before reloading the list.
                startActivityForResult(mCheckearnIntent, 1);
            }
        });
        listData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down (dy > 0) hides the button and scrolling up shows it again; the
                // visibility check stops this from repeating on every scroll frame.
                if (dy > 0 && fabAdd.getVisibility() == View.VISIBLE) {
                    fabAdd.setVisibility(View.GONE);
                    fabAdd.hide();
                } else if (dy < 0 && fabAdd.getVisibility() != View.VISIBLE) {
                    fabAdd.setVisibility(View.VISIBLE);
                    fabAdd.show();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads with the loading dialog only when the create screen returns RESULT_OK for
        // request 1; when offline, the list and search box are hidden.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (utils.isConnectingToInternet(mActivity)) {
                    myCheckInListAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; the listener is set
        // again on each resume.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on key release: it closes an open drawer first, and
                // otherwise returns to the home screen, consuming the key in both cases.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } else {
                        mActivity.replaceHome();
                        return true;
                    }
                } else return false;
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        // This fragment receives swipe gestures through onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        viewSearch = view.findViewById(R.id.viewSearch);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_check_in_type));
        listData = (RecyclerView) view.findViewById(R.id.listData);
        fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.VISIBLE);
        ((Button) view.findViewById(R.id.btnSubmit)).setVisibility(View.GONE);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        // The default empty-state text; onViewCreated switches it to the activity text when the
        // flag is false.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_check_in_found));
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once and the empty state is shown instead of the
        // old list.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshCheckInListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Delays the first load by about 300 ms on a background thread; the result is always true and
     * is ignored.
     */
    private class CheckInFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The network check and the call both run on the main thread; when offline at the
            // first check, only a toast is shown and the views keep the visibility they had.
            if (utils.isConnectingToInternet(mActivity)) {
                if (utils.isConnectingToInternet(mActivity)) {
                    myCheckInListAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * The first load, and the reload after creating an item: it blocks the screen with a loader
     * dialog and always builds a new adapter on success.
     */
    private void myCheckInListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The same query as pull-to-refresh, taking the session token and secret key from
        // SessionManager and the flag as text.
        Call<CheckInListPojo> mCall = RetrofitClient.getApiEndPoint().checkInList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "", 2, String.valueOf(isCheckIn), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<CheckInListPojo>() {
            @Override
            public void onResponse(Call<CheckInListPojo> call, Response<CheckInListPojo> response) {
                // The dialog is hidden before any branch runs, so every outcome, including the
                // logout path, removes it.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Each level of the reply is checked for null, and each missing level shows the
                // empty state with a "no response" toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getCheckInLists() != null && response.body().getCheckInLists().size() > 0) {
                                    edtSearch.setVisibility(View.VISIBLE);
                                    viewSearch.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);

                                    // The reply is copied into a new list, so the filter's source
                                    // is a separate list owned by this fragment.
                                    checkInLists = new ArrayList<>();
                                    checkInLists.addAll(response.body().getCheckInLists());

                                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                    listData.setItemAnimator(new DefaultItemAnimator());
                                    // The constructor points filteredCheckInLists at the same full
                                    // list, so every item shows until a search is typed.
                                    checkInListAdapter = new CheckInListAdapter(checkInLists);
                                    listData.setAdapter(checkInListAdapter);
                                    checkInListAdapter.notifyDataSetChanged();
                                } else {
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(loginIntent);
                                mActivity.finish();
                            } else {
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The swipe version of the load shows the refresh spinner instead of a dialog and reuses the
     * existing adapter when there is one.
     */
    private void pullRefreshCheckInListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);

        Call<CheckInListPojo> mCall = RetrofitClient.getApiEndPoint().checkInList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "", 2, String.valueOf(isCheckIn), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<CheckInListPojo>() {
            @Override
            public void onResponse(Call<CheckInListPojo> call, Response<CheckInListPojo> response) {
                // The spinner is stopped before the reply is examined, so it stops in every
                // branch.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getCheckInLists() != null && response.body().getCheckInLists().size() > 0) {
                                    edtSearch.setVisibility(View.VISIBLE);
                                    viewSearch.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);

                                    checkInLists = new ArrayList<>();
                                    checkInLists.addAll(response.body().getCheckInLists());

                                    if (checkInListAdapter != null) {
                                        // The adapter shows filteredCheckInLists, so point it at the refreshed list
                                        filteredCheckInLists = checkInLists;
                                        checkInListAdapter.notifyDataSetChanged();
                                    } else {
                                        listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        checkInListAdapter = new CheckInListAdapter(checkInLists);
                                        listData.setAdapter(checkInListAdapter);
                                        checkInListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(loginIntent);
                                mActivity.finish();
                            } else {
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInListPojo> call, Throwable t) {
                // Stops the spinner on failure as well, or it would keep spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Renders rows from the fragment's filteredCheckInLists and filters by check-in type name;
     * everything it reads belongs to the fragment.
     */
    public class CheckInListAdapter extends RecyclerView.Adapter<CheckInListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        private CheckInListFilter mFilter = new CheckInListFilter();

        CheckInListAdapter(ArrayList<CheckInList> checkins) {
            // Only the filtered list is set here, and checkInLists must already hold the full data
            // the filter reads.
            MyCheckInsFragment.this.filteredCheckInLists = checkins;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_check_in, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // Each of the four values is trimmed, and a null or blank value sets empty text so a
            // reused row does not keep the text of an earlier item.
            CheckInList checkIn = filteredCheckInLists.get(i);
            if (checkIn != null) {
                // Values are trimmed, and blank or null values clear the view's text.
                if (checkIn.getCheckInTypeName() != null && !checkIn.getCheckInTypeName().trim().equalsIgnoreCase("")) {
                    myViewHolder.tvCheckInType.setText(checkIn.getCheckInTypeName().trim());
                } else {
                    myViewHolder.tvCheckInType.setText("");
                }
                if (checkIn.getLatLocation() != null && !checkIn.getLatLocation().trim().equalsIgnoreCase("")) {
                    myViewHolder.tvAddress.setText(checkIn.getLatLocation().trim());
                } else {
                    myViewHolder.tvAddress.setText("");
                }
                if (checkIn.getCheckInDate() != null && !checkIn.getCheckInDate().trim().equalsIgnoreCase("")) {
                    myViewHolder.tvDate.setText(checkIn.getCheckInDate().trim());
                } else {
                    myViewHolder.tvDate.setText("");
                }
                if (checkIn.getCheckInTime() != null && !checkIn.getCheckInTime().trim().equalsIgnoreCase("")) {
                    myViewHolder.tvTime.setText(checkIn.getCheckInTime().trim());
                } else {
                    myViewHolder.tvTime.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can be bound before anything is
            // filtered.
            return (null != filteredCheckInLists && filteredCheckInLists.size() > 0 ? filteredCheckInLists.size() : 0);
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // The ids are row positions, so they change when the filter changes the rows.
            return position;
        }

        /**
         * Holds the four text views of a row and forwards a row click to clicklistener with the
         * holder's current adapter position when a listener is present.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvCheckInType, tvAddress, tvDate, tvTime;

            MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tvCheckInType = (TextView) itemView.findViewById(R.id.tvCheckInType);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * Android runs performFiltering on a worker thread and publishResults on the main thread,
         * so only publishResults touches the adapter.
         */
        private class CheckInListFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<CheckInList> filterList;
                filterList = checkInLists;

                // The capacity is the full size, the most items a search can match.
                int count = filterList.size();
                final ArrayList<CheckInList> nList = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < filterList.size(); i++) {
                    // Joining with "" turns a null type name into the text "null" rather than
                    // throwing.
                    filterableString = ("" + filterList.get(i).getCheckInTypeName());
                    // This is a case-insensitive substring match: typing "vis" keeps "Visit Shop"
                    // because "visit shop" contains "vis".
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nList.add(filterList.get(i));
                    }
                }
                // The new list is handed over whole; the full list is never changed.
                results.values = nList;
                results.count = nList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the rows shown with the matches and redraws through the fragment's
                // current adapter.
                filteredCheckInLists = (ArrayList<CheckInList>) results.values;
                checkInListAdapter.notifyDataSetChanged();
            }
        }
    }
}
