/*
 * Renders each date cell of a month calendar grid. A cell shows up to two titles from one merged
 * list of travel events and plans, plus a "more" marker when a third distinct plan falls on that
 * day. The constructor and setTravelPlans append plan entries into the events list, and getView
 * scans that whole list for every cell, matching entries to the cell by calendar day. Cell colours
 * are applied in layers: first by the cell's month and today status, then by each matching entry's
 * event name, then by read-only and theme-colour overrides. After setTravelEvents, setTravelPlans
 * must be called again to put plans back into the new list.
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
import com.gartetro.waghbakri.travel_management.pojo.TravelEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarGridAdapter extends ArrayAdapter<Date> {

    /**
     * Last plan list handed in. Its entries are also appended to travelEvents, which is the list
     * getView actually reads.
     */
    public ArrayList<TravelEvent> travelPlans;
    private LayoutInflater inflater;
    /**
     * Compared against Calendar.MONTH, so it is zero-based (January is 0). It stays 0 until
     * setMonth is called.
     */
    private int currentMonth;
    /**
     * Combined events-plus-plans list scanned by getView. It is the same list object the caller
     * passed in, not a copy.
     */
    private ArrayList<TravelEvent> travelEvents;
    /**
     * Default text colours of the day layout, captured whenever a new cell is inflated. One field
     * is shared by every cell and is used to restore plain styling on recycled views.
     */
    private ColorStateList oldColors;

    public CalendarGridAdapter(Context context, int textViewResourceId, ArrayList<TravelEvent> travelEvents, ArrayList<TravelEvent> travelPlans) {
        // The backing list of dates starts empty, so the grid's dates must be added through
        // ArrayAdapter's own add methods before getItem has anything to return.
        super(context, textViewResourceId, new ArrayList<Date>());
        inflater = LayoutInflater.from(context);
        this.travelEvents = new ArrayList<>();
        this.travelEvents = travelEvents;
        this.travelPlans = travelPlans;
        // Appends the plans into the caller's events list itself. Neither argument may be null, or
        // construction throws NullPointerException.
        travelEvents.addAll(travelPlans);
    }

    void setMonth(int month) {
        this.currentMonth = month;
    }

    /**
     * Replaces the merged list without adding plans to it. Plans only reappear once setTravelPlans
     * runs afterwards.
     */
    void setTravelEvents(ArrayList<TravelEvent> travelEvents) {
        this.travelEvents = new ArrayList<>();
        this.travelEvents = travelEvents;
    }

    public void setTravelPlans(ArrayList<TravelEvent> travelPlans) {
        this.travelPlans = travelPlans;
        // Drop the previously added plan entries before adding the new ones
        if (this.travelEvents != null && this.travelEvents.size() > 0){
            // Removes every entry whose event name matches the plan label, ignoring case, so
            // re-adding plans does not duplicate them. The index-- after a removal re-checks the
            // element that shifted into the same slot. For [Note, Plan, Plan], removing index 1
            // moves the second Plan to index 1, and stepping back to 0 lets the loop's ++ land on
            // it again.
            for  (int index = 0; index< this.travelEvents.size(); index++){
                if (this.travelEvents.get(index).getEventName() != null && !this.travelEvents.get(index).getEventName().equalsIgnoreCase("")
                        && this.travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_plan))){
                    this.travelEvents.remove(index);
                    index--;
                }
            }
        }
        // With a null events list, the new plans are kept only in travelPlans and never drawn. A
        // null travelPlans here would make addAll throw.
        if(this.travelEvents != null){
            this.travelEvents.addAll(this.travelPlans);
        }
    }

    /**
     * Both year and day-of-year must match. Day 60 of two different years is therefore not the
     * same day.
     */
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

        // Calendar for the date of this grid position. Every event date is compared against it.
        Date date = getItem(position);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        boolean flagPlace1 = false, flagPlace2 = false, flagPlaceMore = false;

        final CalendarDayViewHolder calendarDayViewHolder;
        // View-holder pattern. A fresh cell caches its child views in a tag, and a recycled cell
        // reuses them, so every field set below must be reset on each call.
        if(view == null){
            calendarDayViewHolder = new CalendarDayViewHolder();
            view = inflater.inflate(R.layout.grid_calendar_day, parent, false);
            calendarDayViewHolder.dayText = (TextView) view.findViewById(R.id.tvCalendarSingleDay);
            calendarDayViewHolder.llMainCell = (LinearLayout) view.findViewById(R.id.llMainCell);
            calendarDayViewHolder.tvPlace1 = (TextView) view.findViewById(R.id.tvPlace1);
            calendarDayViewHolder.tvPlace2 = (TextView) view.findViewById(R.id.tvPlace2);
            calendarDayViewHolder.tvPlaceMore = (TextView) view.findViewById(R.id.tvPlaceMore);
            oldColors =  calendarDayViewHolder.dayText.getTextColors();
            view.setTag(calendarDayViewHolder);
        }else{
            calendarDayViewHolder = (CalendarDayViewHolder) view.getTag();
        }

        // Base colouring. Days outside currentMonth get white text and a cleared background. Today
        // gets colorText1. Any other day gets the layout's captured default colours.
        if (cal.get(Calendar.MONTH) != currentMonth) {
            calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            calendarDayViewHolder.llMainCell.setBackground(null);
        }else if (sameDay(cal, today)) {
            calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
            calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
            calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
            calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
        }else{
            calendarDayViewHolder.dayText.setTextColor(oldColors);
            calendarDayViewHolder.tvPlace1.setTextColor(oldColors);
            calendarDayViewHolder.tvPlace2.setTextColor(oldColors);
            calendarDayViewHolder.tvPlaceMore.setTextColor(oldColors);
        }

        calendarDayViewHolder.dayText.setText(dateToStr(cal));
        // Plan IDs already placed in slot 1, slot 2 and the "more" slot, with 0 meaning the slot
        // is empty. An entry whose plan ID is 0 therefore leaves its slot looking empty, and the
        // next same-day entry overwrites that slot's text.
        int tpid1=0,tpid2=0,tpidmore=0;
        if (travelEvents !=null && travelEvents.size() >0){

            for  (int index = 0; index< travelEvents.size(); index++){
                if(travelEvents.get(index).getTravelDate() != null && !travelEvents.get(index).getTravelDate().equalsIgnoreCase("")){
                    try {
                        Calendar eventCalendar = Calendar.getInstance();
                        // Event dates are parsed with dateFormat3, while the day label uses
                        // dateFormat2.
                        eventCalendar.setTime(WBTea.dateFormat3.parse(travelEvents.get(index).getTravelDate()));
                        if (sameDay(cal, eventCalendar)){
                            // Slot 1 takes the first same-day entry in list order.
                            if(tpid1 ==0){
                                flagPlace1 = true;
                                tpid1 = travelEvents.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlace1.setText(travelEvents.get(index).getTitle());
                                if (travelEvents.get(index).getEventName() != null && !travelEvents.get(index).getEventName().equalsIgnoreCase("") ){
                                    // Slot text colour follows the event name, compared
                                    // case-insensitively: plan is blue, note is green, holiday is
                                    // colorPrimary, and anything else or a blank name is
                                    // colorText1.
                                    if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_plan))){
                                        calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_note))){
                                        calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_holiday))){
                                        calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                    }else{
                                        calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                    }
                                }else{
                                    calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                }

                                flagPlace1 = true;
                            }
                        }
                        if ((sameDay(cal, eventCalendar)) ){
                            // Slot 2 needs slot 1 filled and a plan ID different from slot 1's, so
                            // an entry that just filled slot 1 cannot also fill slot 2. For
                            // same-day IDs 5, 5, 7, 9, 11: slot 1 gets 5, the second 5 is skipped,
                            // slot 2 gets 7, "more" gets 9, and 11 is ignored.
                            if(tpid2 ==0 && tpid1!=0 && tpid1 != travelEvents.get(index).getTravelPlanID()){
                                flagPlace2 = true;
                                tpid2 = travelEvents.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlace2.setText(travelEvents.get(index).getTitle());

                                if (travelEvents.get(index).getEventName() != null && !travelEvents.get(index).getEventName().equalsIgnoreCase("") ){
                                    if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_plan))){
                                        calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_note))){
                                        calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_holiday))){
                                        calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                    }else{
                                        calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                    }
                                }else{
                                    calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                }

                                flagPlace2 = true;
                            }
                        }
                        if ((sameDay(cal, eventCalendar)) ){
                            // The "more" marker shows a fixed label rather than a title, coloured
                            // by the event name of the third distinct plan.
                            if(tpidmore ==0 && tpid2!=0 && tpid2 != travelEvents.get(index).getTravelPlanID() && tpid1 != travelEvents.get(index).getTravelPlanID() && tpid1!=0){
                                flagPlaceMore = true;
                                tpidmore = travelEvents.get(index).getTravelPlanID();
                                calendarDayViewHolder.tvPlaceMore.setText(WBTea.res.getString(R.string.lbl_more));

                                if (travelEvents.get(index).getEventName() != null && !travelEvents.get(index).getEventName().equalsIgnoreCase("") ){
                                    if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_plan))){
                                        calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_note))){
                                        calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                    }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_holiday))){
                                        calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                    }else{
                                        calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                    }
                                }else{
                                    calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                }

                                flagPlaceMore = true;
                            }
                        }
                        // A read-only entry on a day of the shown month turns all four texts
                        // colorPrimary. Because entries are processed in list order, this
                        // overrides slot colours set by earlier entries, and later entries can
                        // recolour slots again.
                        if((eventCalendar.get(Calendar.MONTH) == currentMonth) &&
                                (sameDay(cal, eventCalendar)) && travelEvents.get(index).getIsReadOnly()){
                            calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            calendarDayViewHolder.tvPlace1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            calendarDayViewHolder.tvPlace2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            calendarDayViewHolder.tvPlaceMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                        // The theme colour string only gates this block: it must be non-blank and
                        // contain '#'. The day number's colour is then chosen from the event name,
                        // not from the theme value.
                        if((eventCalendar.get(Calendar.MONTH) == currentMonth) &&
                                (sameDay(cal, eventCalendar)) && travelEvents.get(index).getThemeColor()!=null && !travelEvents.get(index).getThemeColor().trim().equalsIgnoreCase("")
                                && travelEvents.get(index).getThemeColor().trim().contains("#")){
                            if (travelEvents.get(index).getEventName() != null && !travelEvents.get(index).getEventName().equalsIgnoreCase("") ){
                                if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_plan))){
                                    // A plan never overrides green, so a note earlier in the list
                                    // keeps the day number green. A later note, however, still
                                    // turns it green over a plan's blue.
                                    if(calendarDayViewHolder.dayText.getCurrentTextColor() !=WBTea.res.getColor(R.color.green)){
                                        calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                    }

                                }else if (travelEvents.get(index).getEventName().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_event_name_note))){
                                    calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                                }else{
                                    calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                                }
                            }else{
                                calendarDayViewHolder.dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText1));
                            }

                        }
                    } catch (ParseException e) {
                        // An unparsable date skips only this entry, and the scan continues with
                        // the rest.
                        e.printStackTrace();
                    }

                }
            }
        }

        // Clears slots that no entry filled this time. Otherwise a recycled cell would keep titles
        // from the day it showed before.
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


    /**
     * Child views of one day cell, stored as the cell's tag.
     */
    private class CalendarDayViewHolder{
        LinearLayout llMainCell;
        TextView tvPlace1;
        TextView tvPlace2;
        TextView tvPlaceMore;
        TextView dayText;
    }

}
