/*
 * Holds the child views of one due-list item view and fills them from list item models.
 * inflateItemView inflates the item layout and stores a MyDueHolder as the view's tag, and
 * getHolder reads that tag back. bind sets the parts all item types share, then casts the item to
 * the model class for the given DUE_TYPE and hands it to a type-specific binder. Dates show as
 * "今天" on the current day, otherwise as month and zero-padded day, built with two reused Calendar
 * fields. setContext must be called before binding guarantee items, because their binder reads
 * colors through mContext.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBorrowListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueGuaranteeListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueInvestListItemMdl;
import com.raldefen.onlinefinance.ui.activity.index.IndexPageLauncher;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDueHolder {

    /**
     * Chooses which model subclass bind casts to; ADVANCE has no branch in bind, so such items get
     * only the shared setup.
     */
    public static enum DUE_TYPE {
        INVESTMENT, GUARANTEE, BORROW, ADVANCE
    }

    public TextView dateView;
    public TextView tvTitle;
    public TextView amountView;
    public TextView penaltyView;
    public TextView overdueView;
    public ImageView roundIcon;
    public View shortLine;
    public View topLine;
    public View bottomLine;
    public View dividerLayout;
    public TextView yearTagView;
    public View selectorLayout;
    public TextView tvContent;
    public TextView secondAmountView;
    public Context mContext;

    /**
     * Looks up each child view once so later binds need no findViewById calls; mContext stays null
     * until setContext is called.
     */
    public MyDueHolder(View layout) {
        this.dateView = (TextView) layout.findViewById(R.id.tvDate);
        this.tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        this.amountView = (TextView) layout.findViewById(R.id.tvAmount);
        this.penaltyView = (TextView) layout.findViewById(R.id.tvPenalty);
        this.overdueView = (TextView) layout.findViewById(R.id.tvOverdue);
        this.roundIcon = (ImageView) layout.findViewById(R.id.ivRound);
        this.shortLine = layout.findViewById(R.id.shortLine);
        this.topLine = layout.findViewById(R.id.topLine);
        this.bottomLine = layout.findViewById(R.id.bottomLine);
        this.dividerLayout = layout.findViewById(R.id.layout_divider);
        this.yearTagView = (TextView) layout.findViewById(R.id.tv_year_tag);
        this.selectorLayout = layout.findViewById(R.id.layoutSelector);
        this.tvTitle.setSingleLine();
        // One line with the ellipsis in the middle keeps both the start and the end of a long
        // title visible.
        this.tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.tvContent = (TextView) layout.findViewById(R.id.tvContent);
        this.secondAmountView = (TextView) layout.findViewById(R.id.tvSecondAmount);

    }

    /**
     * A non-null view is returned unchanged; only a null view causes inflation, with a new holder
     * attached as its tag.
     */
    public static View inflateItemView(Context context, View view, DUE_TYPE dueType) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_due_list_item, null);
            view.setTag(new MyDueHolder(view));
        }
        return view;
    }

    /**
     * Builds and attaches a holder when the tag is null, so a view not made by inflateItemView
     * still works; a tag of another type fails the cast with ClassCastException.
     */
    public static MyDueHolder getHolder(View view) {
        MyDueHolder holder = (MyDueHolder) view.getTag();
        if (holder == null) {
            holder = new MyDueHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private void bindGuarantee(DueGuaranteeListItemMdl item) {
        // 状态 4/2/3 显示 投标中
        if (item.ProjectStatusId == 4 || item.ProjectStatusId == 2 || item.ProjectStatusId == 3) {
            dateView.setText("投标中...");
        } else {
            if (isToday(item.Date)) {
                dateView.setText("今天");
            } else {
                dateView.setText(formatDate(item.Date));
            }
        }
        // The color is set only when there is overdue text; the empty branch changes the text but
        // leaves the view's current color.
        if (StringUtil.isEmpty(item.OverdueInfo)) {
            tvContent.setText("");
        } else {
            tvContent.setText(item.OverdueInfo);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_F2834A));
        }
        amountView.setText(FormatUtil.formatNumSplit2(item.DepositAmount));

        //1请垫付 2已垫付
        if (item.AdvanceFlag == 1) {
            secondAmountView.setText("请垫付");
            secondAmountView.setTextColor(mContext.getResources().getColor(R.color.color_F2834A));
        } else if (item.AdvanceFlag == 2) {
            secondAmountView.setText("已垫付");
            secondAmountView.setTextColor(mContext.getResources().getColor(R.color.color_F2834A));
        } else if (item.AdvanceFlag == 0) {
            if (item.ProjectStatusId == 4 || item.ProjectStatusId == 2 || item.ProjectStatusId == 3) {
                secondAmountView.setTextColor(mContext.getResources().getColor(R.color.color_939393));
                secondAmountView.setText(FormatUtil.formatNumSplit2(item.Profit));
            } else {
                secondAmountView.setText("");
            }

        }
        penaltyView.setVisibility(View.GONE);
    }


    private void bindInvestment(DueInvestListItemMdl item) {
        // 状态 4/2/3 显示 投标中
        if (item.ProjectStatusId == 4 || item.ProjectStatusId == 2 || item.ProjectStatusId == 3) {
            dateView.setText("投标中...");
        } else {
            if (isToday(item.Date)) {
                dateView.setText("今天");
            } else {
                dateView.setText(formatDate(item.Date));
            }
        }
        // DeadlineUnit 1 clears the period text; any other unit shows ProjectPeriods.
        if (item.DeadlineUnit == 1) {
            tvContent.setText("");
        } else {
            tvContent.setText(item.ProjectPeriods);
        }
        if (!StringUtil.isEmpty(item.OverdueInfo)) {
            // The overdue note is appended after the period as an orange HTML span with a leading
            // space, so both can appear in the same view.
            tvContent.append(Html.fromHtml("<font color=\"#F2834A\"> " + item.OverdueInfo + "</font>"));
        }
        amountView.setText(FormatUtil.formatNumSplit2(item.Principal));
        // Builds "+" and formatted Interests, then "+" and formatted AddInterests only when the
        // extra interest is above zero; with AddInterests 0 only the first part appears.
        StringBuffer buffer = new StringBuffer();
        buffer.append("+").append(FormatUtil.formatNumSplit2(item.Interests));
        if (item.AddInterests > 0) {
            buffer.append("+");
            buffer.append(FormatUtil.formatNumSplit2(item.AddInterests));
        }
        secondAmountView.setText(buffer.toString());

        penaltyView.setVisibility(View.GONE);
    }

    /**
     * Borrow items have no bidding state, so the date is always shown; the penalty and overdue
     * views are shown only when their texts are non-empty.
     */
    private void bindBorrow(DueBorrowListItemMdl item) {

        if (isToday(item.Date)) {
            dateView.setText("今天");
        } else {
            dateView.setText(formatDate(item.Date));
        }

        tvContent.setText(item.Periods);

        amountView.setText(FormatUtil.formatNumSplit2(item.SumAmount));

        if (StringUtil.isEmpty(item.OverdueAmountInfo)) {
            penaltyView.setVisibility(View.GONE);
        } else {
            penaltyView.setVisibility(View.VISIBLE);
            penaltyView.setText(item.OverdueAmountInfo);
        }

        if (StringUtil.isEmpty(item.OverdueInfo)) {
            overdueView.setVisibility(View.GONE);
        } else {
            overdueView.setVisibility(View.VISIBLE);
            overdueView.setText(item.OverdueInfo);
        }
    }

    public void bind(DueBaseListItemMdl item, DUE_TYPE mDueType) {
        // A null item leaves the view as it was.
        if (item != null) {
            // Each bind resets these visibilities, so the result does not depend on what an
            // earlier bind did to the same view.
            roundIcon.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            dividerLayout.setVisibility(View.VISIBLE);
            yearTagView.setVisibility(View.GONE);

            tvTitle.setText(item.Title);
            // ProjectId above zero puts the project type icon left of the title; otherwise all
            // compound drawables are cleared, so an icon from an earlier bind does not stay.
            if (item.ProjectId > 0) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(IndexPageLauncher.getProjectTypeIcon(item.ProjectType), 0, 0, 0);
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            // The item's runtime class must match mDueType, or the cast throws ClassCastException.
            if (mDueType == DUE_TYPE.GUARANTEE) {
                bindGuarantee((DueGuaranteeListItemMdl) item);
            } else if (mDueType == DUE_TYPE.INVESTMENT) {
                bindInvestment((DueInvestListItemMdl) item);
            } else if (mDueType == DUE_TYPE.BORROW) {
                bindBorrow((DueBorrowListItemMdl) item);
            }
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * Scratch calendars created on first use; every date helper overwrites both, so each result
     * must be read before the next helper call.
     */
    Calendar dateCalendar;
    Calendar compareCalendar;

    String formatDate(Date date) {
        ensureCalendars();
        dateCalendar.setTime(date);
        // Calendar.MONTH counts from zero, hence the +1; the month is not padded but the day is,
        // e.g. March 5 gives "3月05日".
        return (dateCalendar.get(Calendar.MONTH) + 1) + "月" + padTwoDigits(dateCalendar.get(Calendar.DAY_OF_MONTH)) + "日";
    }

    String padTwoDigits(int value) {
        // Example: 7 gives "07" and 12 gives "12".
        return (value > 9) ? "" + value : "0" + value;
    }

    void ensureCalendars() {
        if (dateCalendar == null) {
            dateCalendar = Calendar.getInstance(Locale.getDefault());
        }
        if (compareCalendar == null) {
            compareCalendar = Calendar.getInstance(Locale.getDefault());
        }
    }

    boolean isSameDate(Date d1, Date d2) {
        // Each helper sets both calendars again, so the three checks do not depend on each other's
        // order; evaluation stops at the first mismatch.
        return isSameYear(d1, d2) && isSameMonth(d1, d2) && isSameDay(d1, d2);
    }

    boolean isSameYear(Date d1, Date d2) {
        ensureCalendars();
        dateCalendar.setTime(d1);
        compareCalendar.setTime(d2);
        return dateCalendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR);
    }

    boolean isSameMonth(Date d1, Date d2) {
        ensureCalendars();
        dateCalendar.setTime(d1);
        compareCalendar.setTime(d2);
        return dateCalendar.get(Calendar.MONTH) == compareCalendar.get(Calendar.MONTH);
    }

    boolean isSameDay(Date d1, Date d2) {
        ensureCalendars();
        dateCalendar.setTime(d1);
        compareCalendar.setTime(d2);
        return dateCalendar.get(Calendar.DATE) == compareCalendar.get(Calendar.DATE);
    }

    boolean isToday(Date date) {
        // The current time is read on every call, and both dates are compared in the calendar for
        // the default locale and time zone.
        return isSameDate(date, new Date(System.currentTimeMillis()));
    }
}
