/*
 * Adds only a setter for the team adapter. It passes currentDate's month to that adapter, then
 * fills the inherited grid through fillMonth, the same path the parent's setter takes.
 */
package com.gartetro.waghbakri.travel_management.calendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The month calendar of the team calendar report: the same grid as CalendarViewTeams, drawn by a
 * TeamCalendarGridAdapter from the team's plans.
 */
public class TeamCalendarView extends CalendarViewTeams {

    public TeamCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTeamGridAdapter(TeamCalendarGridAdapter teamCalendarGridAdapter) {
        teamCalendarGridAdapter.setMonth(currentDate.get(Calendar.MONTH));
        fillMonth(teamCalendarGridAdapter);
    }
}
