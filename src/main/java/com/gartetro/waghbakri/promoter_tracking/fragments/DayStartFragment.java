/*
 * Shows the signed-in user's attendance records for one date and keeps only those that have an
 * in-time. It fetches them from the attendanceList endpoint with request type 1. A loader-dialog
 * fetch runs when the view is created and again when the create screen returns RESULT_OK. A swipe
 * runs the same request behind the refresh spinner instead. Both fetches refill mDailyAttendances,
 * which backs the adapter and which the item click handler reads to open a record's details by
 * attendance ID. A response code of -1 from either fetch clears the session and returns to login.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDayStartDayEndActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewDayDetailsActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.DayStartListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.AttendanceListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DailyAttendance;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayStartFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{

	/**
	 * Set by casting the host in onViewCreated, so this fragment works only inside
	 * LandingPageActivity; its drawerLayout and openHomeFragment are used by the back-key handler.
	 */
	private LandingPageActivity mActivity;
	private RecyclerView rvMain;
	private TextView tvNoDataFound;

	/*SwipeRefreshLayout*/
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private FloatingActionButton fabAll;

	/*Objects*/
	private Utils utils;

	/**
	 * Shared by both fetch callbacks and the item click listener. Each successful fetch clears and
	 * refills this same list, and a new adapter is built over it, so click positions index the
	 * rows that are shown.
	 */
	private ArrayList<DailyAttendance> mDailyAttendances = new ArrayList<DailyAttendance>();

	/**
	 * Replaced in onViewCreated and never advanced afterwards, so every request, including later
	 * swipes, sends the date captured when the view was created.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Passed to startActivityForResult by the button and matched in onActivityResult to decide
	 * whether the list is fetched again.
	 */
	private final int CREATE_DAY_START_REQUEST = 1;

	public DayStartFragment()
	{

	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate ( R.layout.fragment_common_list, container, false );
	}

	@Override
	public void onViewCreated ( View view, Bundle savedInstanceState )
	{
		super.onViewCreated ( view, savedInstanceState );

		// A host of any other type throws ClassCastException here.
		this.mActivity = ( LandingPageActivity ) getActivity ();
		this.utils = new Utils ();
		calendar = Calendar.getInstance ();

		// Must run before the fetch and the listeners below, because they dereference rvMain,
		// fabAll and the other views that it assigns.
		findViews ( view );

		/*Check for Internect Connection*/
		if ( utils.isConnectingToInternet ( mActivity ) )
		{
			attendanceListAPICall ();
		}
		else
			Toast.showShortToast ( mActivity, getString ( R.string.lbl_no_internet_connection ) );

		fabAll.setOnClickListener ( new View.OnClickListener ()
		{
			@Override
			public void onClick ( View v )
			{
				Intent intent = new Intent ( mActivity, CreateDayStartDayEndActivity.class );
				intent.putExtra ( "from", "Start" );
				// Started from the fragment rather than from the activity, so the result is
				// delivered to this fragment's onActivityResult with CREATE_DAY_START_REQUEST.
				startActivityForResult ( intent, CREATE_DAY_START_REQUEST );
			}
		} );
		rvMain.addOnItemTouchListener ( new RecyclerTouchListener ( mActivity, rvMain, new ClickListener ()
		{
			@Override
			public void onClick ( View view, int position )
			{
				// With an empty list, taps do nothing. Otherwise position is used directly as an
				// index into the filtered list.
				if ( mDailyAttendances != null && mDailyAttendances.size () > 0 )
				{
					Intent intent = new Intent ( mActivity, ViewDayDetailsActivity.class );
					intent.putExtra ( "id", mDailyAttendances.get ( position ).getAttendanceID () );
					// The create screen above receives "Start" and the detail screen receives
					// "start"; each string is passed exactly as written.
					intent.putExtra ( "from", "start" );
					mActivity.startActivity ( intent );
				}
			}

			@Override
			public void onLongClick ( View view, int position )
			{

			}
		} ) );
	}

	/*Basic*/
	private void findViews ( View view )
	{
		mSwipeRefreshLayout = ( SwipeRefreshLayout ) view.findViewById ( R.id.layoutSwipeRefresh );
		mSwipeRefreshLayout.setOnRefreshListener ( this );
		mSwipeRefreshLayout.setColorSchemeColors ( getResources ().getColor ( R.color.red ), getResources ().getColor ( R.color.blue ), getResources ().getColor ( R.color.yellow ), getResources ().getColor ( R.color.green ) );

		rvMain = ( RecyclerView ) view.findViewById ( R.id.listData );

		tvNoDataFound = ( TextView ) view.findViewById ( R.id.tvNoDataFound );

		/*Floating Action Button*/
		fabAll = ( FloatingActionButton ) view.findViewById ( R.id.fabAdd );
		// The shared list layout holds this button, and this screen turns it visible so that new
		// day starts can be created.
		fabAll.setVisibility ( View.VISIBLE );
	}

	@Override
	public void onResume ()
	{
		super.onResume ();

		// The key listener below only receives events while the root view has focus, so focus is
		// requested on every resume.
		getView ().setFocusableInTouchMode ( true );
		getView ().requestFocus ();
		getView ().setOnKeyListener ( new View.OnKeyListener ()
		{
			@Override
			public boolean onKey ( View v, int keyCode, KeyEvent event )
			{
				// Only the key-up event is handled, so one back press acts once. Returning true
				// consumes it, which stops the activity's default back handling. Every other key
				// returns false and passes on.
				if ( event.getAction () == KeyEvent.ACTION_UP )
				{
					if ( keyCode == KeyEvent.KEYCODE_BACK )
					{
						if ( mActivity.drawerLayout.isDrawerOpen ( Gravity.START ) )
						{
							mActivity.drawerLayout.closeDrawer ( Gravity.START );
						}
						else
						{
							mActivity.openHomeFragment ();
						}
						return true;
					}
				}
				return false;
			}
		} );
	}

	/*SwipeRefreshLayout*/
	@Override
	public void onRefresh ()
	{
		/*Check for Internet Connection*/
		if ( utils.isConnectingToInternet ( mActivity ) )
		{
			// The spinner is already showing from the pull gesture. The fetch sets it again and
			// clears it in both callbacks.
			attendancePullRefreshListAPICall ();
		}
		else
		{
			// When offline, the spinner must be stopped here, because no callback will run to
			// clear it.
			mSwipeRefreshLayout.setRefreshing ( false );
			Toast.showShortToast ( mActivity, getString ( R.string.lbl_no_internet_connection ) );
		}
	}

	/*Attendance List Call*/
	private void attendanceListAPICall ()
	{
		// A new dialog is made for each call, shown without being cancellable by the user, and
		// hidden in whichever callback runs.
		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog ( mActivity );
		mCustomLoaderDialog.show ( false );
		/*Make API Call*/
		Call<AttendanceListPojo> call = RetrofitClient.getApiEndPoint ().attendanceList ( WBTea.res.getString ( R.string.lbl_enterprise_code_value ), SessionManager.getToken (), SessionManager.getSecretKey (), WBTea.dateFormat.format ( calendar.getTime () ), 1, SessionManager.getUserId (), WBTea.res.getString ( R.string.lbl_mobile ) );
		Logg.e ( "AttendanceDate", WBTea.dateFormat.format ( calendar.getTime () ) );
		Logg.e ( "RequestType", 1 );
		Logg.e ( "CreatedByID", SessionManager.getUserId () );
		call.enqueue ( new Callback<AttendanceListPojo> ()
		{
			@Override
			public void onResponse ( Call<AttendanceListPojo> call, Response<AttendanceListPojo> response )
			{
				if ( mCustomLoaderDialog.isShowing () )
					mCustomLoaderDialog.hide ();

				if ( response.body () != null )
				{
					if ( response.body ().getMessage () != null )
					{
						// Code 1 is success and -1 ends the session; any other code shows the
						// empty state. On success with a null list, nothing changes and the
						// previous rows stay on screen.
						if ( response.body ().getMessage ().getResponseCode () != null && response.body ().getMessage ().getResponseCode () == 1 )
						{
							if ( response.body ().getDailyAttendance () != null )
							{
								// Cleared only once a list has arrived, so earlier rows stay until
								// new data replaces them.
								mDailyAttendances.clear ();

								/*Separate Day Start and Day End Logs*/
								for ( int i = 0; i < response.body ().getDailyAttendance ().size (); i++ )
								{
									// Keeps a record only when both its attendance date and its
									// in-time are non-null and non-empty. For example, if three
									// records arrive and one has an empty in-time, two rows are
									// shown.
									if ( response.body ().getDailyAttendance ().get ( i ).getAttendanceDate () != null && !response.body ().getDailyAttendance ().get ( i ).getAttendanceDate ().equalsIgnoreCase ( "" ) )
									{
										if ( response.body ().getDailyAttendance ().get ( i ).getInTime () != null && !response.body ().getDailyAttendance ().get ( i ).getInTime ().equalsIgnoreCase ( "" ) )
											mDailyAttendances.add ( response.body ().getDailyAttendance ().get ( i ) );
									}
								}

								// A new layout manager, animator and adapter are built on every
								// successful fetch instead of updating the old adapter.
								if ( mDailyAttendances != null && mDailyAttendances.size () > 0 )
								{
									/*Recycler List*/
									LinearLayoutManager manager = new LinearLayoutManager ( mActivity );
									rvMain.setLayoutManager ( manager );
									rvMain.setItemAnimator ( new DefaultItemAnimator () );
									DayStartListAdapter adapter = new DayStartListAdapter ( mActivity, mDailyAttendances );
									rvMain.setAdapter ( adapter );
									adapter.notifyDataSetChanged ();
									rvMain.setVisibility ( View.VISIBLE );
									tvNoDataFound.setVisibility ( View.GONE );
								}
								else
								{
									rvMain.setVisibility ( View.GONE );
									tvNoDataFound.setVisibility ( View.VISIBLE );
									tvNoDataFound.setText ( WBTea.res.getString ( R.string.lbl_no_day_start_activity ) );
								}
							}
						}
						else if ( response.body ().getMessage ().getResponseCode () != null && response.body ().getMessage ().getResponseCode () == -1 )
						{
							// The server's own message is shown before the session is cleared, the
							// login screen is started and the host activity is finished.
							Toast.showShortToast ( mActivity, response.body ().getMessage ().getResponseMessage () );
							utils.clearSession ();
							Intent intent = new Intent ( mActivity, LoginActivity.class );
							mActivity.startActivity ( intent );
							mActivity.finish ();
						}
						else
						{
							// This branch does not clear mDailyAttendances, so the hidden rows
							// remain in the list and taps on the hidden view are still guarded
							// only by its size.
							rvMain.setVisibility ( View.GONE );
							tvNoDataFound.setVisibility ( View.VISIBLE );
							tvNoDataFound.setText ( WBTea.res.getString ( R.string.lbl_no_day_start_activity ) );
						}
					}
					else
						Toast.showShortToast ( mActivity, WBTea.res.getString ( R.string.lbl_no_response_from_server ) );
				}
				else
					Toast.showShortToast ( mActivity, WBTea.res.getString ( R.string.lbl_no_response_from_server ) );
			}

			@Override
			public void onFailure ( Call<AttendanceListPojo> call, Throwable t )
			{
				if ( mCustomLoaderDialog.isShowing () )
					mCustomLoaderDialog.hide ();

				// Covers network errors and conversion errors alike; only the throwable's message
				// is shown, and the list is left unchanged.
				Toast.showShortToast ( mActivity, t.getMessage () );
			}
		} );
	}

	/*Pull to Refresh List Call*/
	private void attendancePullRefreshListAPICall ()
	{
		// Set explicitly so the spinner is also shown when this method is reached other than by a
		// pull gesture.
		mSwipeRefreshLayout.setRefreshing ( true );
		/*Make API Call*/
		Call<AttendanceListPojo> call = RetrofitClient.getApiEndPoint ().attendanceList ( WBTea.res.getString ( R.string.lbl_enterprise_code_value ), SessionManager.getToken (), SessionManager.getSecretKey (), WBTea.dateFormat.format ( calendar.getTime () ), 1, SessionManager.getUserId (), WBTea.res.getString ( R.string.lbl_mobile ) );
		Logg.e ( "AttendanceDate", WBTea.dateFormat.format ( calendar.getTime () ) );
		Logg.e ( "RequestType", 1 );
		Logg.e ( "CreatedByID", SessionManager.getUserId () );
		call.enqueue ( new Callback<AttendanceListPojo> ()
		{
			@Override
			public void onResponse ( Call<AttendanceListPojo> call, Response<AttendanceListPojo> response )
			{
				// Cleared before any branch runs, so every outcome of the response ends the
				// spinner; onFailure does the same.
				mSwipeRefreshLayout.setRefreshing ( false );

				if ( response.body () != null )
				{
					if ( response.body ().getMessage () != null )
					{
						if ( response.body ().getMessage ().getResponseCode () != null && response.body ().getMessage ().getResponseCode () == 1 )
						{
							if ( response.body ().getDailyAttendance () != null )
							{
								// Same filtering and display as the loader-dialog fetch; only the
								// progress indicator differs.
								mDailyAttendances.clear ();

								/*Separate Day Start and Day End Logs*/
								for ( int i = 0; i < response.body ().getDailyAttendance ().size (); i++ )
								{
									if ( response.body ().getDailyAttendance ().get ( i ).getAttendanceDate () != null && !response.body ().getDailyAttendance ().get ( i ).getAttendanceDate ().equalsIgnoreCase ( "" ) )
									{
										if ( response.body ().getDailyAttendance ().get ( i ).getInTime () != null && !response.body ().getDailyAttendance ().get ( i ).getInTime ().equalsIgnoreCase ( "" ) )
											mDailyAttendances.add ( response.body ().getDailyAttendance ().get ( i ) );
									}
								}

								if ( mDailyAttendances != null && mDailyAttendances.size () > 0 )
								{
									/*Recycler List*/
									LinearLayoutManager manager = new LinearLayoutManager ( mActivity );
									rvMain.setLayoutManager ( manager );
									rvMain.setItemAnimator ( new DefaultItemAnimator () );
									DayStartListAdapter adapter = new DayStartListAdapter ( mActivity, mDailyAttendances );
									rvMain.setAdapter ( adapter );
									adapter.notifyDataSetChanged ();
									rvMain.setVisibility ( View.VISIBLE );
									tvNoDataFound.setVisibility ( View.GONE );
								}
								else
								{
									rvMain.setVisibility ( View.GONE );
									tvNoDataFound.setVisibility ( View.VISIBLE );
									tvNoDataFound.setText ( WBTea.res.getString ( R.string.lbl_no_day_start_activity ) );
								}
							}
						}
						else if ( response.body ().getMessage ().getResponseCode () != null && response.body ().getMessage ().getResponseCode () == -1 )
						{
							Toast.showShortToast ( mActivity, response.body ().getMessage ().getResponseMessage () );
							utils.clearSession ();
							Intent intent = new Intent ( mActivity, LoginActivity.class );
							mActivity.startActivity ( intent );
							mActivity.finish ();
						}
						else
						{
							rvMain.setVisibility ( View.GONE );
							tvNoDataFound.setVisibility ( View.VISIBLE );
							tvNoDataFound.setText ( WBTea.res.getString ( R.string.lbl_no_day_start_activity ) );
						}
					}
					else
						Toast.showShortToast ( mActivity, WBTea.res.getString ( R.string.lbl_no_response_from_server ) );
				}
				else
					Toast.showShortToast ( mActivity, WBTea.res.getString ( R.string.lbl_no_response_from_server ) );
			}

			@Override
			public void onFailure ( Call<AttendanceListPojo> call, Throwable t )
			{
				mSwipeRefreshLayout.setRefreshing ( false );

				Toast.showShortToast ( mActivity, t.getMessage () );
			}
		} );
	}

	/*onActivityResult*/
	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		// A refetch runs only when the result is RESULT_OK and the request code is the one used by
		// the create button; a cancelled create leaves the list as it is.
		super.onActivityResult ( requestCode, resultCode, data );

		/*If Created Day Start Successfully, Refresh the List*/
		if ( resultCode == Activity.RESULT_OK )
		{
			if ( requestCode == CREATE_DAY_START_REQUEST )
			{
				/*Check for Internect Connection*/
				if ( utils.isConnectingToInternet ( mActivity ) )
				{
					// Uses the loader-dialog fetch rather than the swipe fetch, so the refresh
					// spinner does not show after returning from the create screen.
					attendanceListAPICall ();
				}
				else
					Toast.showShortToast ( mActivity, getString ( R.string.lbl_no_internet_connection ) );
			}
		}
	}
}
