/*
 * Shows income and payout figures for a date range and draws two rings from their parts. Both ends
 * of the range default to yesterday. Picking either date in its dialog rewrites that date's text
 * view and calls loadData, which reads both dates back from the text views and asks the mediator
 * for the statistics. The answer arrives in onHandBack, where tag 913 fills the amount fields, the
 * two totals and both rings.
 */
package com.raldefen.onlinefinance.ui.fragment.guarantee_cpy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyStatisticBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean.InvestigateItemBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.ProgressRing;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.DateSelectDialog;
import com.raldefen.onlinefinance.view.DateSelectDialog.DateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class BusinessStatisticsFragment extends BelvoRiaBaseFragment implements OnClickListener {

    private ProgressRing profitRing;
    private ProgressRing feeRing;

    private int[] startDate;
    private int[] endDate;
    private DateSelectDialog startDatePicker;
    private DateSelectDialog endDatePicker;

    private TextView startDateView;
    private TextView endDateView;
    private TextView accountInView;
    private TextView accountOutView;
    private TextView guaranteeProfitView;
    private TextView horseFeeView;
    private TextView penaltyInterestView;
    private TextView guaranteeServiceFeeView;
    private TextView overdueFeeView;
    private TextView withdrawFeeView;
    private TextView inTotalView;
    private TextView outTotalView;

    private ApplyStep1Mediator dataRequest;
    private String startDateText;
    private String endDateText;
    /**
     * Refers only to the item that createItem built last.
     */
    private InvestigateItemBean investigateItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.guarantee_cpy_business_statistics, container, false);
        initViews(view);
        loadData();
        return view;
    }

    @Override
    public void loadData() {
        // A new mediator is made on every load. The dates are read from the text views, so
        // initViews, which fills them through initDatePickers, has to run first. Offline, only a
        // toast is shown, and the figures from the last answer stay on screen.
        dataRequest = new ApplyStep1Mediator(mediatorName);
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            startDateText = startDateView.getText().toString().trim();
            endDateText = endDateView.getText().toString().trim();
            dataRequest.getCompanyStatistic(startDateText, endDateText);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    private void initViews(View view) {
        profitRing = (ProgressRing) view.findViewById(R.id.progressRing1);
        feeRing = (ProgressRing) view.findViewById(R.id.progressRing2);
        // Both rings start with no items until the first answer arrives.
        profitRing.setItems(null);
        feeRing.setItems(null);
        startDateView = (TextView) view.findViewById(R.id.tv_date_start);
        endDateView = (TextView) view.findViewById(R.id.tv_date_end);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        // The calendar icons open the same dialogs as the date texts, through onClick.
        view.findViewById(R.id.iv_calendar_start).setOnClickListener(this);
        view.findViewById(R.id.iv_calendar_end).setOnClickListener(this);

        accountInView = (TextView) view.findViewById(R.id.tv_statistics_account_in);
        accountOutView = (TextView) view.findViewById(R.id.tv_statistics_account_out);
        guaranteeProfitView = (TextView) view.findViewById(R.id.tv_statistics_guarantee_profit);
        horseFeeView = (TextView) view.findViewById(R.id.tv_statistics_horse_fee);
        penaltyInterestView = (TextView) view.findViewById(R.id.tv_statistics_penalty_interest);
        guaranteeServiceFeeView = (TextView) view.findViewById(R.id.tv_statistics_guarantee_service_fee);
        overdueFeeView = (TextView) view.findViewById(R.id.tv_statistics_overdue_fee);
        withdrawFeeView = (TextView) view.findViewById(R.id.tv_statistics_withdraw_fee);
        inTotalView = (TextView) view.findViewById(R.id.tv_statistics_in);
        outTotalView = (TextView) view.findViewById(R.id.tv_statistics_out);

        initDatePickers();
    }

    private void showStatistics(ResponseInfo ri) {
        CompanyStatisticBean data = (CompanyStatisticBean)ri.getData();
        // Overall income is shown with a leading plus and overall payout with a leading minus; the
        // six parts below are shown unsigned.
        accountInView.setText("+" + FormatUtil.getAmountStr(data.TotalIncome));
        accountOutView.setText("-" + FormatUtil.getAmountStr(data.TotalPayout));
        guaranteeProfitView.setText(FormatUtil.getAmountStr(data.GuaranteeProfit));
        horseFeeView.setText(FormatUtil.getAmountStr(data.HorseFee));
        penaltyInterestView.setText(FormatUtil.getAmountStr(data.PenaltyInterest));
        guaranteeServiceFeeView.setText(FormatUtil.getAmountStr(data.GuaranteeServiceFee));
        overdueFeeView.setText(FormatUtil.getAmountStr(data.OverdueFee));
        withdrawFeeView.setText(FormatUtil.getAmountStr(data.WithdrawFee));
        
        updateRings(data);

        // Each total is summed here from the three parts shown in its ring, not taken from
        // TotalIncome or TotalPayout; parts of 100, 20 and 5 give 125.
        inTotalView.setText(FormatUtil.getAmountStr(data.GuaranteeProfit + data.HorseFee + data.PenaltyInterest));
        outTotalView.setText(FormatUtil.getAmountStr(data.GuaranteeServiceFee + data.OverdueFee + data.WithdrawFee));
    }

    /**
     * The three income parts feed profitRing and the three payout parts feed feeRing, each part
     * with a fixed ARGB color. The cast to int drops any fraction, so the rings use whole units
     * while the text views keep the full amounts.
     */
    private void updateRings(CompanyStatisticBean data) {
        List<InvestigateItemBean> existsItems = new ArrayList<InvestigateStatisticsBean.InvestigateItemBean>();
        List<InvestigateItemBean> noExistsItems = new ArrayList<InvestigateStatisticsBean.InvestigateItemBean>();
        existsItems.add(createItem((int)data.GuaranteeProfit, 0xFF66E32D));
        existsItems.add(createItem((int)data.HorseFee, 0xFF63BCF1));
        existsItems.add(createItem((int)data.PenaltyInterest, 0xFFFF8A01));

        noExistsItems.add(createItem((int)data.GuaranteeServiceFee, 0xFF78DCC7));
        noExistsItems.add(createItem((int)data.OverdueFee, 0xFFFF8B01));
        noExistsItems.add(createItem((int)data.WithdrawFee, 0xFFFFE412));
        profitRing.setItems(existsItems);
        feeRing.setItems(noExistsItems);
    }

    public InvestigateStatisticsBean.InvestigateItemBean createItem(int value, int color) {
        // Each call builds a new item, so the ring lists hold distinct objects; the field keeps
        // only the latest one.
        investigateItem = new InvestigateStatisticsBean.InvestigateItemBean();
        investigateItem.setColor(color);
        investigateItem.setValue(value);
        return investigateItem;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.raldefen.onlinefinance.base.BelvoRiaBaseFragment#onHandBack(java.lang.
     * Object, int)
     */
    @Override
    public void onHandBack(Object result, int tag) {
        super.onHandBack(result, tag);
        dismissProgress();
        ResponseInfo ri = null;
        if (result instanceof ResponseInfo) {
            ri = result == null ? null : (ResponseInfo) result;
        }
        switch (tag) {
            // Tag 913 is the statistics answer; other tags only dismiss the progress dialog.
            case 913:
                showStatistics(ri);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initDatePickers() {
        // Yesterday, found by taking the current time and subtracting one day, is the default for
        // both ends of the range.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        // Both fields are given the same array, so a date written through either one is what the
        // other reads. The month stored here is zero-based, as Calendar.MONTH returns it, and both
        // dialogs start from these values.
        startDate = endDate = new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) };
        // A scratch array is passed so that formatting the default does not overwrite startDate
        // with the one-based month.
        String[] strDates = formatDateParts(new int[3], startDate[0], startDate[1], startDate[2]);
        startDateView.setText(strDates[0] + "-" + strDates[1] + "-" + strDates[2]);
        endDateView.setText(strDates[0] + "-" + strDates[1] + "-" + strDates[2]);

        // Choosing a date stores it in the array, shows it, and reloads at once with the new
        // range.
        startDatePicker = new DateSelectDialog(getActivity(), new DateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String[] strDates = formatDateParts(startDate, year, monthOfYear, dayOfMonth);
                startDateView.setText(strDates[0] + "-" + strDates[1] + "-" + strDates[2]);
                loadData();
            }
        }, startDate[0], startDate[1], startDate[2]);
        endDatePicker = new DateSelectDialog(getActivity(), new DateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String[] strDates = formatDateParts(endDate, year, monthOfYear, dayOfMonth);
                endDateView.setText(strDates[0] + "-" + strDates[1] + "-" + strDates[2]);
                loadData();
            }
        }, endDate[0], endDate[1], endDate[2]);
    }

    private String[] formatDateParts(int[] datePart, int year, int monthOfYear, int dayOfMonth) {
        // Writes the year, the one-based month and the day into datePart and returns all three as
        // zero-padded strings. monthOfYear is zero-based, so 8 becomes "09" and 9 becomes "10";
        // day 5 becomes "05" and day 10 stays "10".
        String[] strDates = new String[3];
        strDates[0] = year + "";
        datePart[0] = year;
        
        // The test is below 9 rather than at most 9 because the month is shown plus one.
        if (monthOfYear < 9) {
            datePart[1] = monthOfYear + 1;
            strDates[1] = "0" + datePart[1];
        } else {
            datePart[1] = monthOfYear + 1;
            strDates[1] = datePart[1] + "";
        }

        if (dayOfMonth <= 9) {
            datePart[2] = dayOfMonth;
            strDates[2] = "0" + datePart[2];
        } else {
            datePart[2] = dayOfMonth;
            strDates[2] = datePart[2] + "";
        }

        return strDates;
    }

    @Override
    public void onClick(View v) {
        // The text and the icon of each end open the same dialog.
        switch (v.getId()) {
            case R.id.tv_date_start:
                startDatePicker.showPicker();
                break;

            case R.id.iv_calendar_start:
                startDatePicker.showPicker();
                break;

            case R.id.iv_calendar_end:
                endDatePicker.showPicker();
                break;

            case R.id.tv_date_end:
                endDatePicker.showPicker();
                break;
        }
    }

}
