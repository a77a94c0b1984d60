/*
 * Renders one month row of a repayment plan: a month label, then pending and received totals, each
 * split into principal and interest. The constructors chain to init, which inflates the row layout
 * into this view and caches its children. bind then fills those children from a MonthStat. It
 * switches between a compact selected-row look and a row with an expand arrow. setDividerVisible
 * works apart from bind and can be called any time after construction.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthStat;
import com.raldefen.onlinefinance.util.FormatUtil;

public class BackMoneyPlanByMonthItem extends LinearLayout {

    private TextView monthText;
    private TextView willText;
    private TextView willCapitalText;
    private TextView willInterestText;

    private TextView overText;
    private TextView overCapitalText;
    private TextView overInterestText;

    private ImageView selectTagImage;

    private View dividerView;
    private View tagView;
    private View topSpacer;

    public BackMoneyPlanByMonthItem(Context context) {
        this(context, null);
    }

    public BackMoneyPlanByMonthItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackMoneyPlanByMonthItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        // Passing this as root attaches the inflated layout to this view and returns this, so the
        // lookups below search this view's own children.
        View view = inflate(context, R.layout.back_money_plan_bymonth_item_son, this);

        topSpacer = view.findViewById(R.id.topSpc);
        tagView = view.findViewById(R.id.tvTag);

        monthText = (TextView) view.findViewById(R.id.tvMonth);

        willText = (TextView) view.findViewById(R.id.tvWill);
        willCapitalText = (TextView) view.findViewById(R.id.tvWillCapital);
        willInterestText = (TextView) view.findViewById(R.id.tvWillInterest);

        overText = (TextView) view.findViewById(R.id.tvOver);
        overCapitalText = (TextView) view.findViewById(R.id.tvOverCapital);
        overInterestText = (TextView) view.findViewById(R.id.tvOverInterest);

        selectTagImage = (ImageView) view.findViewById(R.id.imgSelectTag);

        dividerView = view.findViewById(R.id.dividerView);
    }

    /**
     * isSelectMonthItem wins over isExpand: a selected row hides the spacer, tag and arrow, and
     * isExpand only picks the arrow icon for unselected rows.
     */
    public void bind(MonthStat monthStat, boolean isSelectMonthItem, boolean isExpand) {
        if (isSelectMonthItem) {
            topSpacer.setVisibility(GONE);
            // INVISIBLE keeps the tag's space in the layout, while GONE on the spacer removes its
            // space entirely.
            tagView.setVisibility(INVISIBLE);
            selectTagImage.setVisibility(GONE);
        } else {
            topSpacer.setVisibility(VISIBLE);
            tagView.setVisibility(VISIBLE);
            selectTagImage.setVisibility(VISIBLE);

            if (isExpand)
                selectTagImage.setImageResource(R.drawable.icon_tag_up);
            else
                selectTagImage.setImageResource(R.drawable.icon_tag_down);
        }

        // With a null MonthStat every text keeps whatever it showed before.
        if (monthStat != null) {
            // For month 3 and day 15 a selected row reads "3-15"; an unselected row reads the
            // month plus the 月 suffix, as "3月".
            monthText.setText(isSelectMonthItem ? (monthStat.month + "-" + monthStat.day) : (monthStat.month + "月"));
            // Each amount passes through FormatUtil.formatNumberSplit and gets a label prefix and
            // the 元 suffix; the three pending lines use the unreceived fields and the three
            // received lines the received fields.
            willText.setText("待收" + FormatUtil.formatNumberSplit(monthStat.unreceivedAmount) + "元");
            willCapitalText.setText("待收本金" + FormatUtil.formatNumberSplit(monthStat.unreceivedPrincipal) + "元");
            willInterestText.setText("参考收益" + FormatUtil.formatNumberSplit(monthStat.unreceivedInterest) + "元");
            overText.setText("已收" + FormatUtil.formatNumberSplit(monthStat.receivedAmount) + "元");
            overCapitalText.setText("已收本金" + FormatUtil.formatNumberSplit(monthStat.receivedPrincipal) + "元");
            overInterestText.setText("已赚收益" + FormatUtil.formatNumberSplit(monthStat.receivedInterest) + "元");
        }
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
