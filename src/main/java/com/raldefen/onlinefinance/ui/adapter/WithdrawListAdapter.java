/*
 * Lists withdrawal records. Each row shows the amount, the account type with the time, and a
 * status, plus a month header shown only where the month differs from the row above. The
 * bindPosition hook does the full binding through bindRow, which calls fillItemView and then
 * compares the month labels of neighbouring items; bindItem fills only the item fields. Month
 * labels are relative to a selected year and month set through setTimestamp. A single lazily
 * created Calendar is shared by updateYearMonth and formatMonthLabel.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawListResponseBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DateUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WithdrawListAdapter extends BaseDataAdapter {
    /**
     * Both stay 0 until setTimestamp receives a non-zero time. selectedMonth is zero-based as in
     * Calendar, so January is 0.
     */
    private int selectedYear;
    private int selectedMonth;
    private Calendar calendar;

    @Override
    protected void bindItemViews(Object holder, View convertView) {
        findItemViews((WithdrawItemHolder) (holder),convertView);
    }

    @Override
    protected void bindItem(Object item, Object holder) {
        fillItemView((WithdrawListResponseBean.PageBean.ItemsBean) item,(WithdrawItemHolder) holder);
    }

    @Override
    protected void bindPosition(int position, Object holder) {
        bindRow(position, (WithdrawItemHolder) holder);
    }

    @Override
    protected  Object createHolder() {
        return newHolder();
    }

    public WithdrawListAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    /**
     * A zero timestamp keeps the previous selection but still redraws the list.
     */
    public void setTimestamp(long time) {
        updateYearMonth(time);
        notifyDataSetChanged();
    }

    private void updateYearMonth(long timestamp) {
        if (timestamp != 0) {
            // The shared Calendar is reused, and each call overwrites its time.
            Calendar calendar = getCalendar();
            calendar.setTimeInMillis(timestamp);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
        }
    }

    private Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_withdraw_list_item;
    }

    protected WithdrawItemHolder newHolder() {
        return new WithdrawItemHolder();
    }

    protected void findItemViews(WithdrawItemHolder holder, View view) {
        holder.monthView = (TextView) view.findViewById(R.id.tvMonth);
        holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
        holder.timeView = (TextView) view.findViewById(R.id.tv_time);
        holder.statusView = (TextView) view.findViewById(R.id.tv_status);
    }

    protected void bindRow(int position, WithdrawItemHolder holder) {
        WithdrawListResponseBean.PageBean.ItemsBean info = (WithdrawListResponseBean.PageBean.ItemsBean) getItem(position);
        fillItemView(info, holder);
        String month = formatMonthLabel(info.getTime());

        // The first row never shows a header here, whatever its month.
        if (position == 0) {
            holder.monthView.setVisibility(View.GONE);
        } else {
            WithdrawListResponseBean.PageBean.ItemsBean lastInfo = (WithdrawListResponseBean.PageBean.ItemsBean) getItem(position - 1);
            String lastMonth = formatMonthLabel(lastInfo.getTime());
            // For example, an item from the third month of the selected year followed by one from
            // the second month gives labels 3月 and 2月, which differ, so the header 2月 is shown.
            if (lastMonth != null && lastMonth.equals(month)) {
                holder.monthView.setVisibility(View.GONE);
            } else {
                holder.monthView.setVisibility(View.VISIBLE);
                holder.monthView.setText(month);
            }
        }
    }

    public String formatMonthLabel(long time) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        String monthLabel;

        // In the same year and month the label is 本月. In the same year but another month, month +
        // 1 is added as ints before the string is joined, so index 1 gives 2月. Any other year
        // gives year年month月, for example index 11 gives 12月 after the year.
        if (selectedYear == year) {
            if (selectedMonth == month) {
                monthLabel = "本月";
            } else {
                monthLabel = month + 1 + "月";
            }
        } else {
            monthLabel = year + "年" + (month + 1) + "月";
        }
        return monthLabel;
    }

    protected void fillItemView(WithdrawListResponseBean.PageBean.ItemsBean info, WithdrawItemHolder holder) {
        // The amount is formatted with two decimals in the device's default locale.
        holder.amountView.setText(String.format(Locale.getDefault(), "%.2f元", info.getAmount()));
        // Only a role equal to the loan deposit type is labelled 借款账户; every other role is
        // labelled 投资账户.
        String accountPostFix = info.getAccountRole() == DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type ? "借款账户" : "投资账户";
        holder.timeView.setText(String.format(Locale.getDefault(), "%s %s", accountPostFix, DateUtil.formatStr(info.getTime(), "yyyy-MM-dd HH:mm")));
        // Statuses 0 to 3 map to labels, and any other status shows empty text.
        String statusText = info.getStatus() == 0 ? "处理中" : info.getStatus() == 1 ? "成功" : info.getStatus() == 2 ? "失败" : info.getStatus()==3?"密码未验证":"";
        holder.statusView.setText(statusText);
    }

    public class WithdrawItemHolder {
        private TextView monthView;
        private TextView amountView;
        private TextView timeView;
        private TextView statusView;
    }
}
