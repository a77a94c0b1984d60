/*
 * Fills a LinearLayout with repayment tip rows built from TipsItem values. Each show call first
 * clears the container, then inflates one row per item. The layout is chosen by the item's
 * TipsType: a STRONG row puts text and date into one TextView, while any other type gets separate
 * text and date views. The container and context are captured once in the constructor and reused
 * for every inflation.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.util.List;

public class InvestmentRepaymentTipsPanel {
    private Context mContext;
    private LinearLayout tipsContainer;

    public enum TipsType {
        STRONG,
        LIGHT
    }
    public static class TipsItem {
        final TipsType type;
        final String text;
        final String Date;;
        public TipsItem(TipsType type, String text, String Date) {
            this.type = type;
            this.text = text;
            this.Date=Date;
        }
    }

    /**
     * The passed view must be a LinearLayout, or the cast throws.
     */
    public InvestmentRepaymentTipsPanel(Context ctx, View view) {
        mContext = ctx;
        tipsContainer = ((LinearLayout) view);
    }

    /**
     * Rows follow list order; an empty list leaves the container empty.
     */
    public void showAllTips(List<TipsItem> tipsItems) {
        tipsContainer.removeAllViews();
        for (TipsItem tipsItem : tipsItems) {
            addTipView(tipsItem);
        }
    }

    public void showTip(TipsItem tipsItem) {
        tipsContainer.removeAllViews();
        addTipView(tipsItem);
    }

    private void addTipView(TipsItem tipsItem) {
        if (tipsItem.type == TipsType.STRONG) {
            // Passing the container as parent with attachToRoot false gives the row the
            // container's layout params, while addView below does the attaching.
            View view = LayoutInflater.from(mContext).inflate(R.layout.repayment_strong_tips_layout, tipsContainer, false);
            TextView tips = (TextView) view.findViewById(R.id.tvTips);
            tips.setText(tipsItem.text);
            tips.append(tipsItem.Date);
            tipsContainer.addView(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.repayment_light_tips_layout, tipsContainer, false);
            TextView tips = (TextView) view.findViewById(R.id.tvTips);
            TextView date = (TextView) view.findViewById(R.id.tvDate);
            tips.setText(tipsItem.text);
            date.setText(tipsItem.Date);
            tipsContainer.addView(view);
        }
    }


}
