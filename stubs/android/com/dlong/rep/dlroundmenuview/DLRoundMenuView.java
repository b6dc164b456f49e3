// Stand-in for the DLRoundMenuView library: a round 4-way pad with an "OK" centre.
package com.dlong.rep.dlroundmenuview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Taps report 0 top, 1 right, 2 bottom, 3 left, -1 centre; taps outside the circle report nothing. */
public class DLRoundMenuView extends View {
    private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interface.OnMenuClickListener l;

    public DLRoundMenuView(Context c, AttributeSet a) { super(c, a); }

    public void setOnMenuClickListener(Interface.OnMenuClickListener x) { l = x; }

    @Override
    protected void onDraw(Canvas c) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y);
        for (int i = 0; i < 4; i++) {
            p.setColor(i % 2 == 0 ? 0xFFB0BEC5 : 0xFF90A4AE);
            c.drawArc(new RectF(x - r, y - r, x + r, y + r), 225 + 90 * i, 90, true, p);
        }
        p.setColor(0xFF607D8B);
        c.drawCircle(x, y, r / 3, p);
        p.setColor(0xFFFFFFFF);
        p.setTextSize(r / 5);
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText("OK", x, y + r / 15, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && l != null) {
            float dx = e.getX() - getWidth() / 2f, dy = e.getY() - getHeight() / 2f;
            double r = Math.min(getWidth(), getHeight()) / 2.0, d = Math.hypot(dx, dy);
            if (d <= r) l.OnMenuClick(d < r / 3 ? -1 : Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0));
        }
        return true;
    }
}
