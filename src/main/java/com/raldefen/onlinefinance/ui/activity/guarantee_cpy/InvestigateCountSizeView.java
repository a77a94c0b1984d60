/*
 * Lays out a ProgressRing beside one text view, with the ring first under LinearLayout's default
 * horizontal orientation. setData feeds both from one InvestigateStatisticsBean.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;

/**
 * One figure of the investigation statistics: its ring and the numbers beside it.
 */
public class InvestigateCountSizeView extends LinearLayout {

    private final ProgressRing ring;
    private final TextView text;

    public InvestigateCountSizeView(Context context) {
        this(context, null);
    }

    public InvestigateCountSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is a 72 dp square, e.g. 144 px at density 2.0, and the text takes the remaining
        // width.
        int size = (int) (getResources().getDisplayMetrics().density * 72);
        ring = new ProgressRing(context);
        addView(ring, new LayoutParams(size, size));
        text = new TextView(context);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(InvestigateStatisticsBean bean) {
        // A null bean keeps the ring and the text as last set.
        if (bean == null) {
            return;
        }
        ring.setItems(bean.getInvestigateItemBeans());
        text.setText(bean.getInvestigateText() + "\n" + bean.getGrandleText() + " " + bean.getGrandleNumber() + " " + bean.getGrandlePercent());
    }
}
