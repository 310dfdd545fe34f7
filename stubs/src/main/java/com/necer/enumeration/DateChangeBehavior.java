// Stand-in for NCalendar's DateChangeBehavior (com.necer, served only by jcenter/jitpack): what
// caused a calendar change.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** first report after the listener is set */
    INITIALIZE,
    /** a day was tapped */
    CLICK,
    /** the page was turned */
    PAGE,
    /** the app moved the calendar (jumpDate) */
    API
}
