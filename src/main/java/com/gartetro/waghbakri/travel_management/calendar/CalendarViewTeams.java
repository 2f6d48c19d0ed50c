/*
 * Builds the title, the week day row and a seven-column grid once, in the constructor. Each
 * adapter setter then reads currentDate, rebuilds the 42 dates into that adapter and retitles the
 * view. currentDate is read only at that moment, so a caller that moves it must set an adapter
 * again to show the new month.
 */
package com.gartetro.waghbakri.travel_management.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar of the travel screens: the month's title, the week day names and a grid of six
 * weeks, one Date per cell, starting on the Sunday on or before the first of the month. The caller
 * moves currentDate to the month (Calendar.MONTH numbering), then hands in the grid adapter, which
 * this view fills with the cell dates.
 */
public class CalendarViewTeams extends LinearLayout {

    /**
     * Six rows of seven fit any month: at most six days come before the first, and a month has at
     * most 31 days, so 37 cells at most.
     */
    private static final int DAYS_COUNT = 42;

    /**
     * The month shown. Only its year and month are read, when an adapter is set.
     */
    public Calendar currentDate = Calendar.getInstance();

    private TextView tvMonthTitle;
    private GridView gridView;

    public CalendarViewTeams(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    /**
     * Builds the title, the week day header and the grid.
     */
    private void initControl(Context context) {
        setOrientation(VERTICAL);

        tvMonthTitle = new TextView(context);
        tvMonthTitle.setGravity(Gravity.CENTER);
        tvMonthTitle.setTextSize(18);
        tvMonthTitle.setPadding(0, 16, 0, 16);
        addView(tvMonthTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        String[] weekDays = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
        // getShortWeekdays is indexed by the Calendar day constants, so the loop runs from SUNDAY
        // to SATURDAY and never reads index 0. Locale.ENGLISH keeps the names English on any
        // device.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView tvDay = new TextView(context);
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setText(weekDays[day]);
            // Width 0 with weight 1 gives the seven names equal widths, so they line up with the
            // grid's seven columns.
            header.addView(tvDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gridView = new GridView(context);
        gridView.setNumColumns(7);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * The listener gets the tapped cell's position in the adapter, whose getItem is that day's Date.
     */
    public void setDayOnClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setTeamsGridAdapter(CalendarGridAdapter calendarGridAdapter) {
        calendarGridAdapter.setMonth(currentDate.get(Calendar.MONTH));
        fillMonth(calendarGridAdapter);
    }

    /**
     * Puts the dates of the six weeks of currentDate's month into the adapter, shows it and sets the
     * title.
     */
    void fillMonth(ArrayAdapter<Date> adapter) {
        ArrayList<Date> cells = new ArrayList<>();
        // Working on a clone means stepping through the days never moves currentDate, which the
        // title still reads below.
        Calendar calendar = (Calendar) currentDate.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to that week's Sunday. A month starting on a Wednesday has DAY_OF_WEEK 4, so
        // it goes back 4 − 1 = 3 days; a month starting on a Sunday goes back 0.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        while (cells.size() < DAYS_COUNT) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Clearing first keeps the dates of an earlier month out of a reused adapter.
        adapter.clear();
        adapter.addAll(cells);
        gridView.setAdapter(adapter);
        tvMonthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(currentDate.getTime()));
    }
}
