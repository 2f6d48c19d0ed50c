/*
 * Shows a list of distributors for the user to pick one, and hands the chosen Party back to the
 * calling screen as the activity result. On creation it reads the DistributorMaster table; if that
 * table has rows they become Party objects shown in a RecyclerView, otherwise, when a connection
 * is available, a background task asks the server for the party list, passes it to the helper that
 * stores it, stamps the sync time in SyncMaster and then reads the table again. A search box
 * filters the list by party or city name through the adapter's Filter, which replaces the shared
 * filteredDistributorList field. A tap on a row returns the Party at that position in the filtered
 * list, so what is shown and what is returned always come from the same list.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

public class DistributorListActivity extends AppCompatActivity implements Constants {
	private DistributorListActivity mActivity;
	private Toolbar toolbar;
	private ImageView ivBack;
	private EditText edtSearch;
	private RecyclerView listData;
	private RelativeLayout relMain;
	private TextView tvNoDataFound;
	private Utils utils;
	private DistributorBGProcessing mDistributorProcessing;
	/**
	 * Full list built from the database; the filter always searches this list, never the previous
	 * search result.
	 */
	private ArrayList<Party> distributorList;
	private DistributorListAdapter distributorListAdapter;
	/**
	 * Set by the adapter constructor and by publishResults, and read both when binding rows and
	 * when a row is tapped, so a tapped position matches the row the user saw.
	 */
	private ArrayList<Party> filteredDistributorList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_common_list);

		mActivity = DistributorListActivity.this;
		utils = new Utils();

		findViews();
		setSupportActionBar(toolbar);
		// Must run after findViews, because filling the list and switching the empty-state views
		// use relMain, listData and tvNoDataFound.
		getDistributorListFromDatabase();
		edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter stays null until rows are loaded, so typing while the download runs
				// or with no data does nothing.
				if(distributorListAdapter!=null) {
					distributorListAdapter.getFilter().filter(s.toString());
				}
				// The right-hand icon is swapped between search and delete; the touch listener
				// below treats a tap on whatever icon is in that slot as "clear".
				if(s.length()>0) {
					edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
				} else {
					edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap on the right-hand drawable clears the search text
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(edtSearch.getCompoundDrawables()[2] != null) {
						// getX is relative to the view, and getRight minus getLeft is the view's
						// width, so the test marks the rightmost strip as the icon area; with
						// width 600, icon width 48 and left compound padding 20, any tap at x of
						// 532 or more clears the text, which also triggers onTextChanged and so
						// resets the filter.
						if (event.getX() >= (edtSearch.getRight() -
								(edtSearch.getLeft()) -
								edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
							edtSearch.setText("");
						}
					}
				}
				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement keep working.
				return false;
			}
		});
		listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData,
				new ClickListener() {
					@Override
					public void onClick(View view, int position) {
						// The Party is stored under the key "selectedDistributor"; the cast means
						// Party must be Serializable, or a ClassCastException is thrown here.
						Intent returnIntent = new Intent();
						returnIntent.putExtra("selectedDistributor",(Serializable)filteredDistributorList.get(position));
						setResult(RESULT_OK, returnIntent);
						finish();
					}
					@Override
					public void onLongClick(View view, int position) {

					}
				}));
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void findViews() {
		// SwipeRefreshLayout
		final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
		// Pull-to-refresh is switched off; the list is only refilled from the database or by the
		// initial download.
		swipeRefreshLayout.setEnabled(false);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		ivBack = (ImageView)findViewById(R.id.ivBack);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.lbl_distributor_list));
		tvNoDataFound = (TextView)findViewById(R.id.tvNoDataFound);
		tvNoDataFound.setText(getString(R.string.lbl_no_distributor_found));
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		edtSearch.setHint(getString(R.string.lbl_distributor_name));
		listData = (RecyclerView) findViewById(R.id.listData);
		relMain = (RelativeLayout) findViewById(R.id.relMain);
	}

	private void getDistributorListFromDatabase() {
		DataHolder cursor = WBTea.mDBAdapter.read("SELECT * FROM DistributorMaster");

		// Stored rows are always preferred; the server is only asked when the table is empty, and
		// with no connection only a toast is shown and the list stays unfilled.
		if(cursor!=null && cursor.getmRow()!=null && cursor.getmRow().size()>0) {
			setDistributorListToArrayList(cursor);
		} else {
			if(utils.isConnectingToInternet(mActivity)) {
				mDistributorProcessing = new DistributorBGProcessing();
				mDistributorProcessing.execute();
			} else {
				Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
			}
		}
	}

	private void setDistributorListToArrayList(DataHolder cursor) {
		distributorList = new ArrayList<>();

		// Each row maps column names to strings; a missing ID becomes -1 and a missing text
		// becomes an empty string, while a non-numeric ID would make Integer.parseInt throw
		// NumberFormatException.
		for(int i=0;i<cursor.getmRow().size();i++) {
			Party party = new Party();

			if(cursor.getmRow().get(i).get("PartyID")!=null) {
				party.setPartyId(Integer.parseInt(cursor.getmRow().get(i).get("PartyID")));
			} else {
				party.setPartyId(-1);
			}
			if(cursor.getmRow().get(i).get("PartyName")!=null) {
				party.setPartyName(cursor.getmRow().get(i).get("PartyName"));
			} else {
				party.setPartyName("");
			}
			if(cursor.getmRow().get(i).get("PartyCode")!=null) {
				party.setPartyCode(cursor.getmRow().get(i).get("PartyCode"));
			} else {
				party.setPartyCode("");
			}
			if(cursor.getmRow().get(i).get("CityID")!=null) {
				party.setCityId(Integer.parseInt(cursor.getmRow().get(i).get("CityID")));
			} else {
				party.setCityId(-1);
			}
			if(cursor.getmRow().get(i).get("CityName")!=null) {
				party.setCityName(cursor.getmRow().get(i).get("CityName"));
			} else {
				party.setCityName("");
			}
			distributorList.add(party);
		}

		// The list was just created and so is never null here; only its size decides whether the
		// list or the "no distributor" text is shown.
		if(distributorList!=null && distributorList.size()>0) {
			relMain.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);

			LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
			listData.setLayoutManager(mLayoutManager);
			listData.setItemAnimator(new DefaultItemAnimator());

			// A new adapter is created on every load, and its constructor points
			// filteredDistributorList at this same list object, so before any search both fields
			// refer to one list.
			distributorListAdapter = new DistributorListAdapter(distributorList);
			listData.setAdapter(distributorListAdapter);
		} else {
			relMain.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}
	}

	public class DistributorListAdapter extends RecyclerView.Adapter<DistributorListAdapter.MyViewHolder> implements Filterable {
		private DistributorFilter mFilter = new DistributorFilter();
		private ClickListener clicklistener = null;

		DistributorListAdapter(ArrayList<Party> distributorList) {
			filteredDistributorList = distributorList;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_common, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Rows are read from the filtered list, which is the full list until a search narrows
			// it.
			Party party = filteredDistributorList.get(position);

			// The name is shown alone or as "name - city" when a city exists; for example a party
			// name " Alpha " with city "Beta" shows as "Alpha - Beta". With no party name the text
			// is left as it was.
			if(party.getPartyName()!=null && !party.getPartyName().equalsIgnoreCase("")) {
				if(party.getCityName()!=null && !party.getCityName().equalsIgnoreCase("")) {
					holder.tvName.setText(party.getPartyName().trim() + " - " + party.getCityName().trim());
				} else {
					holder.tvName.setText(party.getPartyName().trim());
				}
			}
		}

		@Override
		public int getItemCount() {
			// Returns 0 when no list has been set or it is empty.
			if(filteredDistributorList!=null && filteredDistributorList.size()>0) {
				return filteredDistributorList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView tvName;

			MyViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);
				tvName = (TextView) view.findViewById(R.id.tvName);
			}

			@Override
			public void onClick(View view) {
				if (clicklistener != null) {
					clicklistener.onClick(view, getAdapterPosition());
				}
			}
		}

		private class DistributorFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Per the Filter contract this runs off the UI thread. A null or whitespace-only
				// query returns null, which publishResults treats as "show everything".
				if (constraint!=null && !constraint.toString().trim().equalsIgnoreCase("")) {
					FilterResults results = new FilterResults();

					// Always filters the full distributorList, so deleting characters widens the
					// result again.
					ArrayList<Party> countryArrayList = distributorList;
					ArrayList<Party> filterList = new ArrayList<>(countryArrayList.size());

					for (int i = 0; i <countryArrayList.size(); i++) {
						String partyName = "";

						if(countryArrayList.get(i).getPartyName()!=null && !countryArrayList.get(i).getPartyName().equalsIgnoreCase("")) {
							partyName = countryArrayList.get(i).getPartyName().trim();
						}

						String cityName = "";

						if(countryArrayList.get(i).getCityName()!=null && !countryArrayList.get(i).getCityName().equalsIgnoreCase("")) {
							cityName = countryArrayList.get(i).getCityName().trim();
						}

						// Matching is a case-insensitive substring test on the trimmed name or
						// city; the query itself is not trimmed, so "pu" matches the city "Pune"
						// but "pu " with a trailing space does not.
						if (partyName.toLowerCase().contains(constraint.toString().toLowerCase()) ||
								cityName.toLowerCase().contains(constraint.toString().toLowerCase())) {
							filterList.add(countryArrayList.get(i));
						}
					}
					results.values = filterList;
					results.count = filterList.size();
					return results;
				} else {
					return null;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread; the same blank test as performFiltering decides whether
				// to apply the result or restore the full list.
				if(constraint!=null && !constraint.toString().trim().equalsIgnoreCase("")) {
					if (results!=null && results.values!=null) {
						filteredDistributorList = (ArrayList<Party>) results.values;
						distributorListAdapter.notifyDataSetChanged();
					}
				} else {
					// An empty query shows the whole list again
					filteredDistributorList = distributorList;
					distributorListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Downloads the party list when the local table is empty, then reloads the screen from the
	 * database.
	 */
	private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {
		Call<PartyListPojo> callDistributorList;
		private CustomLoaderDialog mCustomLoaderDialog;

		@Override
		protected void onPreExecute() {
			// The loader dialog is shown before the request starts and hidden at the end of
			// onPostExecute, whatever the outcome.
			mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
			mCustomLoaderDialog.show(false);

			// The request is built on the UI thread using the session token and secret key from
			// SessionManager; it is only executed in doInBackground.
			callDistributorList = RetrofitClient.getApiEndPoint().partyList(
					getString(R.string.lbl_enterprise_code_value),
					SessionManager.getToken(), SessionManager.getSecretKey(),
					2, "", "", "",
					"", "", "",
					"", "", 4,
					"", getString(R.string.lbl_mobile));
		}

		@Override
		protected PartyListPojo doInBackground(Void... voids) {
			PartyListPojo response = null;
			try {
				// execute is a blocking call, which is why it runs on the background thread; an
				// IOException leaves the response null, and body is null for non-success HTTP
				// replies, both ending in the "no response" toast.
				response = callDistributorList.execute().body();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(PartyListPojo response) {
			if(response !=null) {
				if(response.getMessage()!=null) {
					if(response.getMessage().getResponseCode()!=null) {
						// Code 1 is treated as success: a non-empty party list goes to
						// insertDistributorsInDB, an empty one clears DistributorMaster and shows
						// the server's message. In both cases the SyncMaster row for the party
						// module gets the current time, updated if present or inserted if not.
						if(response.getMessage().getResponseCode()==1) {
							if(response.getParties()!=null && response.getParties().size()>0) {
								utils.insertDistributorsInDB(response.getParties());
							} else {
								WBTea.mDBAdapter.delete("DistributorMaster", null, null);
								Toast.showShortToast(mActivity, response.getMessage().
										getResponseMessage());
							}
							String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
									+ WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
							DataHolder cursor = WBTea.mDBAdapter.read(query);

							if(cursor!=null && cursor.getmRow()!=null && cursor.getmRow().size()>0) {
								WBTea.mDBAdapter.update("SyncMaster", new String[] {"UpdatedDateTime"},
										new String[] {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
										"ModuleName=?", new String[] {WBTea.res.getString(R.string.lbl_party)});
							} else {
								WBTea.mDBAdapter.insert("SyncMaster", new String[] {"ModuleName", "UpdatedDateTime"},
										new String[] {WBTea.res.getString(R.string.lbl_party),
												WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
							}
						} else if(response.getMessage().getResponseCode()==-1) {
							Toast.showShortToast(mActivity, response.getMessage().
									getResponseMessage());

							utils.clearSession();
							Intent intent = new Intent(mActivity, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|
									Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						} else {
							// Any other code clears DistributorMaster and records the sync time,
							// the same as success, but shows no message.
							WBTea.mDBAdapter.delete("DistributorMaster", null, null);
							String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
									+ WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
							DataHolder cursor = WBTea.mDBAdapter.read(query);

							if(cursor!=null && cursor.getmRow()!=null && cursor.getmRow().size()>0) {
								WBTea.mDBAdapter.update("SyncMaster", new String[] {"UpdatedDateTime"},
										new String[] {WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
										"ModuleName=?", new String[] {WBTea.res.getString(R.string.lbl_party)});
							} else {
								WBTea.mDBAdapter.insert("SyncMaster", new String[] {"ModuleName", "UpdatedDateTime"},
										new String[] {WBTea.res.getString(R.string.lbl_party),
												WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
							}
						}
					} else {
						Toast.showShortToast(mActivity, mActivity.
								getString(R.string.lbl_no_response_from_server));
					}
				} else {
					Toast.showShortToast(mActivity, mActivity.
							getString(R.string.lbl_no_response_from_server));
				}
			} else {
				Toast.showShortToast(mActivity, mActivity.
						getString(R.string.lbl_no_response_from_server));
			}
			// Clears the reference once the task has finished.
			mDistributorProcessing = null;

			if(mCustomLoaderDialog!=null && mCustomLoaderDialog.isShowing()) {
				mCustomLoaderDialog.hide();
			}

			// The table is read again on every outcome, so the screen shows whatever the database
			// now holds, or the "no distributor" text when it is empty.
			DataHolder cursor = WBTea.mDBAdapter.read("SELECT * FROM DistributorMaster");

			if(cursor!=null && cursor.getmRow()!=null && cursor.getmRow().size()>0) {
				setDistributorListToArrayList(cursor);
			} else {
				relMain.setVisibility(View.GONE);
				tvNoDataFound.setVisibility(View.VISIBLE);
			}
		}
	}
}
