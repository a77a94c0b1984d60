/*
 * Draws a ring in the view's top-left square from the items passed to setItems, one segment per
 * item, each in its own color starting at its own angle.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;

import java.util.List;

/**
 * A ring of colored segments, one per item, each from its start angle over its share of the
 * circle; grey when there are no items.
 */
public class ProgressRing extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<InvestigateStatisticsBean.InvestigateItemBean> items;

    public ProgressRing(Context context) {
        super(context);
        init();
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setItems(List<InvestigateStatisticsBean.InvestigateItemBean> items) {
        this.items = items;
        // invalidate schedules onDraw, so new items appear on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the stroke stays inside the square; e.g. a 200
        // by 160 view gives size 160, stroke 16 and an oval from 8 to 152.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        if (items == null || items.isEmpty()) {
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        for (InvestigateStatisticsBean.InvestigateItemBean item : items) {
            paint.setColor(item.getColor());
            // Sweep is the fill share times 360, e.g. 0.25 draws 90 degrees; Canvas angles run
            // clockwise from the 3 o'clock position.
            canvas.drawArc(oval, item.getStartAngle(), item.getFillPercent() * 360f, false, paint);
        }
    }
}
