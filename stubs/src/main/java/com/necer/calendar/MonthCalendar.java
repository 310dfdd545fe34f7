// Stand-in for NCalendar's MonthCalendar (com.necer, served only by jcenter/jitpack): a calendar
// that pages by month (all behaviour in BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(Context context) {
        super(context);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
