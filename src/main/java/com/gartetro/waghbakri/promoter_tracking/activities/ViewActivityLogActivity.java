/*
 * Shows the details of one logged user activity, passed in as a serializable UserActivity under
 * the extra "data". onCreate binds the views and then fills them, hiding each row whose source
 * field is null or empty. Photo file names are joined to a base path and shown in a three-column
 * grid; tapping one opens ViewPhotoActivity with the whole list. When a location name is present,
 * a one-second delayed step asks for the map, and a background task builds the LatLng and then
 * drops a titled marker and zooms in.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivity;

import java.util.ArrayList;

public class ViewActivityLogActivity extends AppCompatActivity
{
	private Toolbar toolbar;
	/**
	 * Marker position, built in the background by getInTimeLocation and read in onPostExecute.
	 */
	private LatLng inTimeLatLngSrc;
	private LinearLayout layoutStore, layoutAgency, layoutPromotor, layoutActivityLogRemarks, layoutActivityLogDate, layoutActivityLogTime,
			layoutActivityLogMap,
			layoutActivityLogLocation, layoutActivity;
	private TextView tvTitle, tvAActivityLogDateValue, tvActivityLogDate, tvActivityLogTimeValue, tvActivityLogTime, tvActivityLogLocation,
			tvActivityLogDetail, tvActivityLogRemarksValue, tvLocationValue, tvAgencyValue, tvPromotorValue, tvActivityValue;
	private ImageView ivBack;
	private ViewActivityLogActivity mActivity;
	private RecyclerView rvPhoto;
	private Utils utils;
	/**
	 * Full photo URLs, shared with CheckInPhotoURLAdapter, which binds from this list and takes
	 * its item count from it.
	 */
	private ArrayList<String> mDtAttachmentData = new ArrayList<>();
	/**
	 * Rebuilt on each photo tap and sent to ViewPhotoActivity.
	 */
	private ArrayList<String> selectedPhotosString = new ArrayList<String>();
	private ScrollView scrollView;
	private CardView cardActivityLogDetail;
	private CustomLoaderDialog mCustomLoaderInTimeDialog;
	/**
	 * Stays 0.0 when the activity has no latitude, so the marker would sit at zero on that axis.
	 */
	private double inTimeSourceLat = 0.0;
	private double inTimeSourceLng = 0.0;
	private String inTimeAddress = "";
	private CustomMapView mapActivityLog;
	private GoogleMap mMapInTime;
	/**
	 * Set once in onMapReady; the null check there keeps a second map callback from starting
	 * another task.
	 */
	private GetInTimeLocationProcessing mGetInTimeLocationProcessing;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_view_day_detail);
		mActivity = ViewActivityLogActivity.this;
		utils = new Utils();
		utils.hideKeyBoard(mActivity);
		// Views must be bound before the toolbar is set and before receiveIntentData, which writes
		// into them.
		findViews();
		setSupportActionBar(toolbar);
		// The map view is created before receiveIntentData, which may schedule getMapAsync on it.
		mapActivityLog.onCreate(savedInstanceState);
		receiveIntentData();
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Closes the screen directly, as the toolbar back icon does.
		finish();
	}

	private void findViews()
	{
		tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(WBTea.res.getString(R.string.lbl_activity_log));
		tvActivityLogDetail = findViewById(R.id.tvActivityLogDetail);
		tvActivityLogDetail.setText(WBTea.res.getString(R.string.lbl_other_details));
		toolbar = findViewById(R.id.toolbar);
		rvPhoto = findViewById(R.id.rvPhoto);
		scrollView = findViewById(R.id.scrollView);
		cardActivityLogDetail = findViewById(R.id.cardActivityLogDetail);
		ivBack = findViewById(R.id.ivBack);
		layoutStore = findViewById(R.id.layoutStore);
		layoutAgency = findViewById(R.id.layoutAgency);
		layoutPromotor = findViewById(R.id.layoutPromotor);
		layoutActivityLogRemarks = findViewById(R.id.layoutActivityLogRemarks);
		layoutActivityLogDate = findViewById(R.id.layoutActivityLogDate);
		layoutActivityLogTime = findViewById(R.id.layoutActivityLogTime);
		layoutActivityLogMap = findViewById(R.id.layoutActivityLogMap);
		layoutActivityLogLocation = findViewById(R.id.layoutActivityLogLocation);
		tvLocationValue = findViewById(R.id.tvLocationValue);
		tvAgencyValue = findViewById(R.id.tvAgencyValue);
		tvPromotorValue = findViewById(R.id.tvPromotorValue);
		tvActivityLogRemarksValue = findViewById(R.id.tvActivityLogRemarksValue);
		tvActivityLogDate = findViewById(R.id.tvActivityLogDate);
		tvActivityLogDate.setText(WBTea.res.getString(R.string.lbl_activity_log_date));
		tvAActivityLogDateValue = findViewById(R.id.tvAActivityLogDateValue);
		tvActivityLogTime = findViewById(R.id.tvActivityLogTime);
		tvActivityLogTime.setText(WBTea.res.getString(R.string.lbl_activity_log_time));
		tvActivityLogTimeValue = findViewById(R.id.tvActivityLogTimeValue);
		tvActivityLogLocation = findViewById(R.id.tvActivityLogLocation);
		mapActivityLog = findViewById(R.id.mapActivityLog);
		layoutActivity = findViewById(R.id.layoutActivity);
		// Forced visible here; receiveIntentData hides it again when there are no activity
		// details.
		layoutActivity.setVisibility(View.VISIBLE);
		tvActivityValue = findViewById(R.id.tvActivityValue);
	}

	private void receiveIntentData()
	{
		// With no extras the layout is left as inflated and nothing is filled in.
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			UserActivity userActivity = (UserActivity) getIntent().getExtras().getSerializable("data");
			if(userActivity != null)
			{
				scrollView.setVisibility(View.VISIBLE);
				cardActivityLogDetail.setVisibility(View.VISIBLE);
				if(userActivity.getStoreName() == null || userActivity.getStoreName().equalsIgnoreCase(""))
				{
					// With a store name, the area is appended when present: store "Shop " and area
					// " North" show as "Shop - North" after trimming.
					layoutStore.setVisibility(View.GONE);
				}
				else
				{
					if(userActivity.getAreaName() == null || userActivity.getAreaName().equalsIgnoreCase(""))
					{
						tvLocationValue.setText(userActivity.getStoreName().trim());
					}
					else
					{
						tvLocationValue.setText(userActivity.getStoreName().trim() + " - " + userActivity.getAreaName().trim());
					}
				}
				if(userActivity.getActivityDetails() == null || userActivity.getActivityDetails().equalsIgnoreCase(""))
				{
					layoutActivity.setVisibility(View.GONE);
				}
				else
				{
					tvActivityValue.setText(userActivity.getActivityDetails());
				}
				if(userActivity.getAgencyName() == null || userActivity.getAgencyName().equalsIgnoreCase(""))
				{
					layoutAgency.setVisibility(View.GONE);
				}
				else
				{
					tvAgencyValue.setText(userActivity.getAgencyName());
				}
				if(userActivity.getPromoter() == null || userActivity.getPromoter().equalsIgnoreCase(""))
				{
					layoutPromotor.setVisibility(View.GONE);
				}
				else
				{
					tvPromotorValue.setText(userActivity.getPromoter());
				}
				if(userActivity.getActivityTime() == null || userActivity.getActivityTime().equalsIgnoreCase(""))
				{
					layoutActivityLogDate.setVisibility(View.GONE);
					layoutActivityLogTime.setVisibility(View.GONE);
				}
				else
				{
					// The time string is split at spaces; the first piece goes to the date row and
					// the second to the time row, so "A B" shows A as the date and B as the time.
					String date_time = userActivity.getActivityTime();
					String[] dateTimeArray = date_time.split(" ");
					tvAActivityLogDateValue.setText(dateTimeArray[0]);
					tvActivityLogTimeValue.setText(dateTimeArray[1]);
				}
				// Photos need both a base path and at least one file name; otherwise the grid is
				// hidden.
				if(userActivity.getPhotoPath() == null || userActivity.getPhotoPath().equalsIgnoreCase(""))
				{
					rvPhoto.setVisibility(View.GONE);
				}
				else
				{
					if(userActivity.getPhoto() == null || userActivity.getPhoto().equalsIgnoreCase(""))
					{
						rvPhoto.setVisibility(View.GONE);
					}
					else
					{
						ArrayList<String> photoList = new ArrayList<>();
						// Names separated by commas are each joined to the path: path "P/" with
						// "a.jpg,b.jpg" gives "P/a.jpg" and "P/b.jpg". The pieces are not trimmed.
						if(userActivity.getPhoto().trim().contains(","))
						{
							String[] pF = userActivity.getPhoto().split(",");
							if(pF.length > 0)
							{
								for(String p : pF)
								{
									photoList.add(userActivity.getPhotoPath() + p);
								}
							}
						}
						else
						{
							photoList.add(userActivity.getPhotoPath() + userActivity.getPhoto());
						}
						// Replaces the field that the adapter reads, so it must be set before the
						// adapter is attached.
						mDtAttachmentData = photoList;
						if(mDtAttachmentData.size() > 0)
						{
							// Three photos per row.
							GridLayoutManager mLayoutManagerPhoto = new GridLayoutManager(mActivity, 3);
							rvPhoto.setLayoutManager(mLayoutManagerPhoto);
							rvPhoto.setItemAnimator(new DefaultItemAnimator());
							CheckInPhotoURLAdapter mPhotoAdapter = new CheckInPhotoURLAdapter(mActivity);
							rvPhoto.setAdapter(mPhotoAdapter);
							mPhotoAdapter.notifyDataSetChanged();
							rvPhoto.setVisibility(View.VISIBLE);
						}
						else
						{
							rvPhoto.setVisibility(View.GONE);
						}
					}
				}
				if(userActivity.getLocationName() == null || userActivity.getLocationName().equalsIgnoreCase(""))
				{
					layoutActivityLogMap.setVisibility(View.GONE);
					layoutActivityLogLocation.setVisibility(View.GONE);
				}
				else
				{
					// The location name becomes both the visible label and the marker title.
					inTimeAddress = userActivity.getLocationName();
					tvActivityLogLocation.setText(userActivity.getLocationName());
					if(userActivity.getLat() != null)
					{
						inTimeSourceLat = userActivity.getLat();
					}
					if(userActivity.getLng() != null)
					{
						inTimeSourceLng = userActivity.getLng();
					}
					// The map request waits one second on the main thread. Any loader still
					// showing is hidden before the map is requested.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// A screen left within the delay gets no map and no loader.
							if(isFinishing() || isDestroyed())
							{
								return;
							}
							if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
							{
								mCustomLoaderInTimeDialog.hide();
							}
							mapActivityLog.getMapAsync(new OnMapReadyCallback()
							{
								@Override
								public void onMapReady(GoogleMap googleMap)
								{
									mMapInTime = googleMap;
									if(mGetInTimeLocationProcessing == null)
									{
										mGetInTimeLocationProcessing = new GetInTimeLocationProcessing();
										mGetInTimeLocationProcessing.execute();
									}
								}
							});
						}
					}, 1000);
				}
				// Remarks are shown as given, without trimming.
				if(userActivity.getRemarks() == null || userActivity.getRemarks().equalsIgnoreCase(""))
				{
					layoutActivityLogRemarks.setVisibility(View.GONE);
				}
				else
				{
					tvActivityLogRemarksValue.setText(userActivity.getRemarks());
				}
			}
			else
			{
				// Extras without a UserActivity hide the detail card.
				cardActivityLogDetail.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called from doInBackground, off the main thread. It only builds the LatLng from the two
	 * coordinate fields that receiveIntentData set.
	 */
	public void getInTimeLocation()
	{
		try
		{
			inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Binds the outer mDtAttachmentData by position and has no list of its own, so it reflects
	 * whatever that field holds.
	 */
	public class CheckInPhotoURLAdapter extends RecyclerView.Adapter<CheckInPhotoURLAdapter.MyViewHolder>
	{
		private AppCompatActivity mActivity;

		private CheckInPhotoURLAdapter(AppCompatActivity mActivity)
		{
			// Replaces the outer activity's Utils instance.
			utils = new Utils();
			this.mActivity = mActivity;
		}

		@Override
		public CheckInPhotoURLAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_log_photos, parent, false);
			return new CheckInPhotoURLAdapter.MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(CheckInPhotoURLAdapter.MyViewHolder holder, final int position)
		{
			// Clears the recycled image before the new one loads, so a reused row does not show
			// the previous photo.
			holder.ivItemImage.setImageResource(android.R.color.transparent);
			if(mDtAttachmentData.get(position) == null || mDtAttachmentData.get(position).equalsIgnoreCase(""))
			{
				holder.ivItemImage.setImageResource(R.drawable.no_image);
			}
			else
			{
				// Spaces are encoded before loading, so "P/my photo.jpg" loads as
				// "P/my%20photo.jpg". The no_image drawable shows while the image loads.
				String url = mDtAttachmentData.get(position).replaceAll(" ", "%20");
				Picasso.with(mActivity).load(url).placeholder(R.drawable.no_image).into(holder.ivItemImage);
			}

			holder.layoutContent.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mDtAttachmentData != null)
					{
						if(mDtAttachmentData.size() > 0)
						{
							// Each tap rebuilds the list, skipping null or empty entries and
							// encoding spaces the same way as when binding.
							selectedPhotosString = new ArrayList<String>();
							for(int i = 0; i < mDtAttachmentData.size(); i++)
							{
								if(mDtAttachmentData.get(i) != null && !mDtAttachmentData.get(i).equalsIgnoreCase(""))
								{
									String patchUrl = mDtAttachmentData.get(i).replaceAll(" ", "%20");
									selectedPhotosString.add(patchUrl);
								}
							}
							Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
							intent.putExtra("photo", selectedPhotosString);
							// The tapped row's index, for ViewPhotoActivity to read with the photo
							// list.
							intent.putExtra("position", position);
							intent.putExtra("from", "view");
							startActivity(intent);
						}
					}
				}
			});
		}

		@Override
		public int getItemCount()
		{
			// The grid size follows the outer list.
			return mDtAttachmentData.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder
		{
			ImageView ivItemImage, ivCancel;
			LinearLayout layoutContent;

			MyViewHolder(View view)
			{
				super(view);
				ivItemImage = view.findViewById(R.id.ivItemImage);
				ivCancel = view.findViewById(R.id.ivCancel);
				// The remove icon in the shared item layout is hidden, because this screen only
				// displays photos.
				ivCancel.setVisibility(View.GONE);
				layoutContent = view.findViewById(R.id.layoutContent);
			}
		}
	}

	public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Creates the loader dialog on first use; later instances reuse the existing one.
		 */
		GetInTimeLocationProcessing()
		{
			if(mCustomLoaderInTimeDialog == null)
			{
				mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if(mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing())
			{
				// Shows the loader on the main thread before doInBackground starts.
				mCustomLoaderInTimeDialog.show(false);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			getInTimeLocation();
			// Always reports success, so onPostExecute always places the marker.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean status)
		{
			super.onPostExecute(status);
			if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
			{
				mCustomLoaderInTimeDialog.hide();
			}
			if(status)
			{
				// mMapInTime was set in onMapReady before this task was executed, so it is
				// available here.
				mMapInTime.getUiSettings().setZoomControlsEnabled(true);
				mMapInTime.getUiSettings().setMapToolbarEnabled(true);
				// The map view's onResume is called here, after the map is ready, so that it draws
				// with the marker.
				mapActivityLog.onResume();
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(inTimeLatLngSrc);
				markerOptions.title(inTimeAddress);
				// The info window opens at once, so the address title shows without a tap.
				mMapInTime.addMarker(markerOptions).showInfoWindow();
				// Zoom level 12 around the logged point.
				mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12.0f));
			}
		}
	}
}
