// Stand-in for the com.necer calendar library: the Miui10 month calendar.
package com.necer.calendar;

public class Miui10Calendar extends BaseCalendar {
    public Miui10Calendar(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
