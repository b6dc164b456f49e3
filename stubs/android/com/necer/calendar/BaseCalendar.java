// Stand-in for the com.necer calendar library: a small working month view.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import org.joda.time.LocalDate;

public class BaseCalendar extends LinearLayout {
    private LocalDate sel = LocalDate.now();
    private OnCalendarChangedListener l;
    private final TextView title;
    private final LinearLayout grid;

    /**
     * Months change here only by tapping the "<" and ">" cells; the ncalendar library pages months
     * by swiping.
     */
    public BaseCalendar(Context c, AttributeSet a) {
        super(c, a);
        setOrientation(VERTICAL);
        LinearLayout h = new LinearLayout(c);
        h.addView(cell("<", v -> select(sel.plusMonths(-1).withDayOfMonth(1), DateChangeBehavior.PAGE)));
        h.addView(title = cell("", null));
        h.addView(cell(">", v -> select(sel.plusMonths(1).withDayOfMonth(1), DateChangeBehavior.PAGE)));
        addView(h);
        addView(grid = new LinearLayout(c));
        grid.setOrientation(VERTICAL);
        show();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener x) {
        l = x;
        select(sel, DateChangeBehavior.INITIALIZE);
    }

    private TextView cell(String s, OnClickListener o) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 16, 0, 16);
        t.setLayoutParams(new LayoutParams(0, -2, 1));
        if (o != null) t.setOnClickListener(o);
        return t;
    }

    private void select(LocalDate d, DateChangeBehavior b) {
        sel = d;
        show();
        if (l != null) l.onCalendarChange(this, d.getYear(), d.getMonthOfYear(), d, b);
    }

    private void show() {
        title.setText(sel.getYear() + "年" + sel.getMonthOfYear() + "月");
        grid.removeAllViews();
        LocalDate f = sel.withDayOfMonth(1);
        int skip = f.getDayOfWeek() % 7, n = f.dayOfMonth().getMaximumValue();
        LinearLayout row = null;
        for (int i = 0; i < skip + n || i % 7 != 0; i++) {
            if (i % 7 == 0) grid.addView(row = new LinearLayout(getContext()));
            int day = i - skip + 1;
            if (day < 1 || day > n) { row.addView(cell("", null)); continue; }
            LocalDate d = f.withDayOfMonth(day);
            TextView t = cell("" + day, v -> select(d, DateChangeBehavior.CLICK));
            if (d.equals(sel)) { t.setBackgroundColor(0xFF2196F3); t.setTextColor(0xFFFFFFFF); }
            row.addView(t);
        }
    }
}
