/*
 * Shows a set of report cards inside LandingPageActivity and opens the matching input screen when
 * one is tapped. onViewCreated binds the views, then picks which report group is visible from the
 * session's current module and role, then wires one click handler per card. onResume takes over
 * the back key so it closes the navigation drawer or calls the host's replaceHome.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.InputStockSummaryActivity;
import com.gartetro.waghbakri.travel_management.activities.InputTeamCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.InputTravelPlanVsActualComparisionActivity;
import com.gartetro.waghbakri.travel_management.activities.InputTravelSummaryActivity;
import com.gartetro.waghbakri.travel_management.activities.InputWhoIsWhereActivity;

public class ReportsFragment extends Fragment
{
	private CardView				cardSalesRegister,cardStockSummary;

	/**
	 * cardCustomerLedger opens InputStockSummaryActivity like the cards above; the other four each
	 * open their own travel activity.
	 */
	private CardView				cardCustomerLedger,cardTeamCalendar,cardTravellingSummary,cardWhoIsWhere,cardTravelPlanVsActualComparision;
	private CardView				cardStockLedger;
	/**
	 * Section containers that onViewCreated shows or hides according to the current module.
	 */
	private LinearLayout			layoutStockReports,layoutTravelReports;

	/**
	 * Set by casting getActivity(), so placing this fragment in any other activity throws
	 * ClassCastException; every click handler and the back-key handler go through it.
	 */
	private LandingPageActivity		mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_reports, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		mActivity = (LandingPageActivity) getActivity();
		// Views must be bound before the visibility and listener code below, which dereferences
		// these fields.
		findViews(view);

		// Sales force automation shows only stock reports. Travel management hides stock reports
		// and shows travel reports only for role ID "6"; for other roles, and for any other
		// module, the layout's own visibility is left as it is.
		if(SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_sales_force_automation)))
		{
			layoutStockReports.setVisibility(View.VISIBLE);
			layoutTravelReports.setVisibility(View.GONE);
		}

		else if(SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_travel_management)))
		{
			layoutStockReports.setVisibility(View.GONE);
			if(SessionManager.getRoleID().equalsIgnoreCase("6"))
				layoutTravelReports.setVisibility(View.VISIBLE);
		}


		// The four stock-style cards all open the same activity, and the localized "from" label
		// read through WBTea.res is the only thing that differs between them; every card uses
		// request code 1.
		cardSalesRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputStockSummaryActivity.class);
				intent.putExtra("from", WBTea.res.getString(R.string.lbl_sales_register));
				startActivityForResult(intent, 1);
			}
		});

		cardStockSummary.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputStockSummaryActivity.class);
				intent.putExtra("from", WBTea.res.getString(R.string.lbl_stock_summary));
				startActivityForResult(intent, 1);
			}
		});

		cardStockLedger.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputStockSummaryActivity.class);
				intent.putExtra("from", WBTea.res.getString(R.string.lbl_stock_ledger));
				startActivityForResult(intent, 1);
			}
		});

		cardCustomerLedger.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputStockSummaryActivity.class);
				intent.putExtra("from", WBTea.res.getString(R.string.lbl_customer_ledger));
				startActivityForResult(intent, 1);
			}
		});

		// Travel cards pass no extras, because each one targets its own activity.
		cardTeamCalendar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputTeamCalendarActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		cardTravellingSummary.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputTravelSummaryActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		cardWhoIsWhere.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputWhoIsWhereActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		cardTravelPlanVsActualComparision.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, InputTravelPlanVsActualComparisionActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The root view has to be focusable and focused to receive key events, or onKey below
		// never sees the back key; it runs on every resume and replaces the listener set last
		// time.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();

		getView().setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Acts only on key release, so one back press is handled once. Both outcomes
				// return true, so the event goes no further; every other key or action returns
				// false.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (mActivity.drawerLayout.isDrawerOpen(Gravity.START))
					{
						mActivity.drawerLayout.closeDrawer(Gravity.START);
						return true;
					}
					else
					{
						mActivity.replaceHome();
						return true;
					}
				}
				else
					return false;
			}
		});
	}

	/**
	 * Binds every field used above; each cast assumes the id has that widget type in
	 * fragment_reports.
	 */
	private void findViews(View view)
	{
		layoutStockReports		= (LinearLayout) view.findViewById(R.id.layoutStockReports);
		layoutTravelReports		= (LinearLayout) view.findViewById(R.id.layoutTravelReports);

		cardSalesRegister		= (CardView)view.findViewById(R.id.cardSalesRegister);
		cardStockLedger			= (CardView)view.findViewById(R.id.cardStockLedger);
		cardStockSummary		= (CardView)view.findViewById(R.id.cardStockSummary);
		cardCustomerLedger 		= (CardView)view.findViewById(R.id.cardCustomerLedger);

		cardTeamCalendar		= (CardView)view.findViewById(R.id.cardTeamCalendar);
		cardTravellingSummary 	= (CardView)view.findViewById(R.id.cardTravellingSummary);
		cardWhoIsWhere 			= (CardView)view.findViewById(R.id.cardWhoIsWhere);
		cardTravelPlanVsActualComparision 			= (CardView)view.findViewById(R.id.cardTravelPlanVsActualComparision);
	}
}
