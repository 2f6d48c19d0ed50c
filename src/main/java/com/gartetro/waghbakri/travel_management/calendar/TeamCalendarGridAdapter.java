/*
 * Renders each date cell of a team calendar grid from a list of Plan entries, showing up to two
 * city names per day plus a "more" marker for a third distinct plan. getView scans the entire plan
 * list for every cell, matches plans to the cell by calendar day, and colours each filled slot by
 * plan type. setMonth must receive the displayed month so that neighbouring-month cells are
 * whitened. setPlans only swaps the list reference and does not itself notify the adapter.
 */
package com.gartetro.waghbakri.travel_management.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.Plan;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TeamCalendarGridAdapter extends ArrayAdapter<Date> {

    private LayoutInflater inflater;
    /**
     * Zero-based month, compared to Calendar.MONTH. It is 0 until setMonth is called.
     */
    private int currentMonth;
    private ArrayList<Plan> mPlans;
    /**
     * Default day-text colours captured from each freshly inflated cell. They are shared across
     * cells and restore plain styling, including for plans with an unknown type.
     */
    private ColorStateList oldColors;

    public TeamCalendarGridAdapter(Context context, int textViewResourceId, ArrayList<Plan> mPlans) {
        // Starts with no dates. getItem reads whatever is later added through ArrayAdapter's
        // methods.
        super(context, textViewResourceId, new ArrayList<Date>());
        inflater = LayoutInflater.from(context);
        this.mPlans = mPlans;
    }

    void setMonth(int month) {
        this.currentMonth = month;
    }

    void setPlans(ArrayList<Plan> mPlans) {
        // Takes the caller's list as-is. A null or empty list simply leaves every slot blank.
        this.mPlans = mPlans;
    }

    private boolean sameDay(Calendar day1, Calendar day2) {
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    private String dateToStr(Calendar cal) {
        return WBTea.dateFormat2.format(cal.getTime());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        Date date = getItem(position);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        boolean flagPlace1 = false, flagPlace2 = false, flagPlaceMore = false;

        final TeamCalendarGridAdapter.CalendarDayViewHolder calendarDayViewHolder;
        // Recycled cells reuse cached child views, so text and colours are overwritten on every
        // call.
        if(view == null){
            calendarDayViewHolder = new TeamCalendarGridAdapter.CalendarDayViewHolder();
            view = inflater.inflate(R.layout.grid_calendar_day, parent, false);
            calendarDayViewHolder.dayText = (TextView) view.findViewById(R.id.tvCalendarSingleDay);
            calendarDayViewHolder.llMainCell = (LinearLayout) view.findViewById(R.id.llMainCell);
            calendarDayViewHolder.tvPlace1 = (TextView) view.findViewById(R.id.tvPlace1);
            calendarDayViewHolder.tvPlace2 = (TextView) view.findViewById(R.id.tvPlace2);
            calendarDayViewHolder.tvPlaceMore = (TextView) view.findViewById(R.id.tvPlaceMore);
            oldColors =  calendarDayViewHolder.dayText.getTextColors();
            view.setTag(calendarDayViewHolder);
        }else{
            calendarDayViewHolder = (TeamCalendarGridAdapter.CalendarDayViewHolder) view.getTag();
        }

        // Base colouring. Out-of-month days get white text and no background, today gets
        // colorPrimary, and other days get the captured defaults.
        if (cal.get(Calendar.MONTH) != currentMonth) {
            calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.llMainCell.setBackground(null);
        }else if (sameDay(cal, today)) {
            calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }else{
            calendarDayViewHolder.dayText.setTextColor(oldColors);
            calendarDayViewHolder.tvPlace1.setTextColor(oldColors);
            calendarDayViewHolder.tvPlace2.setTextColor(oldColors);
            calendarDayViewHolder.tvPlaceMore.setTextColor(oldColors);
        }

        calendarDayViewHolder.dayText.setText(dateToStr(cal));
        // Plan IDs shown in each slot, with 0 meaning empty. A plan with ID 0 leaves slot 1
        // looking empty, so the next same-day plan replaces its city name.
        int tpid1=0,tpid2=0,tpidmore=0;
        if (mPlans !=null && mPlans.size() >0){

            for  (int index = 0; index< mPlans.size(); index++){
                if(mPlans.get(index).getTravelDate() != null && !mPlans.get(index).getTravelDate().equalsIgnoreCase("")){
                    try {
                        Calendar eventCalendar = Calendar.getInstance();
                        eventCalendar.setTime(WBTea.dateFormat3.parse(mPlans.get(index).getTravelDate()));
                        if (sameDay(cal, eventCalendar)){
                            if(tpid1 ==0){
                                flagPlace1 = true;
                                tpid1 = mPlans.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlace1.setText(mPlans.get(index).getCityName());
                                // planType 0 is blue and 1 is green. A null or other value falls
                                // back to the default colours.
                                if (mPlans.get(index).getPlanType() != null && mPlans.get(index).getPlanType()== 0){
                                    calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                }else if ((mPlans.get(index).getPlanType() != null && (mPlans.get(index).getPlanType()== 1)) ){
                                    calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                }else{
                                    calendarDayViewHolder.tvPlace1.setTextColor(oldColors);
                                }
                                flagPlace1 = true;
                            }
                        }
                        if ((sameDay(cal, eventCalendar)) ){
                            // Slot 2 takes the first later plan whose ID differs from slot 1's.
                            // With same-day IDs 3, 3, 8, 4, the result is slot 1 = 3 and slot 2 =
                            // 8, and 4 triggers "more".
                            if(tpid2 ==0 && tpid1!=0 && tpid1 != mPlans.get(index).getTravelPlanID()){
                                flagPlace2 = true;
                                tpid2 = mPlans.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlace2.setText(mPlans.get(index).getCityName());
                                if (mPlans.get(index).getPlanType() != null && mPlans.get(index).getPlanType()== 0){
                                    calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                }else if ((mPlans.get(index).getPlanType() != null && (mPlans.get(index).getPlanType()== 1)) ){
                                    calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                }else{
                                    calendarDayViewHolder.tvPlace2.setTextColor(oldColors);
                                }
                                flagPlace2 = true;
                            }
                        }
                        if ((sameDay(cal, eventCalendar)) ){
                            if(tpidmore ==0 && tpid2!=0 && tpid2 != mPlans.get(index).getTravelPlanID() && tpid1 != mPlans.get(index).getTravelPlanID() && tpid1!=0){
                                flagPlaceMore = true;
                                tpidmore = mPlans.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlaceMore.setText(WBTea.res.getString(R.string.lbl_more));
                                // The "more" marker is always colorPrimary, whatever the plan's
                                // type.
                                calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                flagPlaceMore = true;
                            }
                        }
                    } catch (ParseException e) {
                        // A plan whose date fails to parse is skipped, and the remaining plans are
                        // still checked.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Blanks any slot left unfilled, so recycled cells do not show another day's city names.
        if(!flagPlace1 ){
            calendarDayViewHolder.tvPlace1.setText("");
        }

        if(!flagPlace2 ){
            calendarDayViewHolder.tvPlace2.setText("");
        }

        if(!flagPlaceMore ){
            calendarDayViewHolder.tvPlaceMore.setText("");
        }

        return view;
    }

    private class CalendarDayViewHolder{
        LinearLayout llMainCell;
        TextView tvPlace1;
        TextView tvPlace2;
        TextView tvPlaceMore;
        TextView dayText;
    }

}
