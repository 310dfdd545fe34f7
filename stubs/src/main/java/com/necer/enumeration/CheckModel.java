// Stand-in for NCalendar's CheckModel (com.necer, served only by jcenter/jitpack): how days get
// checked in a calendar.
package com.necer.enumeration;

/**
 * NCalendar's CheckModel also has MULTIPLE, which this stub lacks.
 */
public enum CheckModel {
    /**
     * 单选, every page starts with a checked day (today on today's month, else the 1st)
     */
    SINGLE_DEFAULT_CHECKED,
    /**
     * 单选, no day is checked until the user taps one
     */
    SINGLE_DEFAULT_UNCHECKED
}
