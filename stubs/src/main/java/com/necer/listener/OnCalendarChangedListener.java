// Stand-in for NCalendar's OnCalendarChangedListener (com.necer, served only by jcenter/jitpack).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {

    /**
     * @param year      year of the page shown
     * @param month     month (1-12) of the page shown
     * @param localDate the checked day on that page, or null when none is checked
     */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
