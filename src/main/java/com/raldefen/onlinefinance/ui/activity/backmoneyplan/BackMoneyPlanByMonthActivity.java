/*
 * Shows repayment statistics by month for one chosen year, with a row of year tabs, a month list
 * and a floating header that mirrors the checked month while it scrolls away. Picking a year
 * either reloads that year's months from the yearStats cache or asks the controller for them.
 * Picking a month does the same for its day details in monthDetails. Controller replies arrive in
 * onHandBack, which fills the caches and refreshes the list. The adapter reads cached details back
 * through getDetailList, and the list's scroll callbacks move and restyle the header.
 */
package com.raldefen.onlinefinance.ui.activity.backmoneyplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestStatisticsController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthStat;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.BackMoneyPlanByMonthAdapter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.BackMoneyPlanByMonthItem;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回款日历统计页面
 */
@ELayout(Layout = R.layout.back_money_plan_by_month_activity)
public class BackMoneyPlanByMonthActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, BackMoneyPlanByMonthAdapter.MonthStatCallback {

    @EWidget(id = R.id.layTopYear)
    private LinearLayout yearLayout;
    @EWidget(id = R.id.headViewForScroll)
    private LinearLayout headView;
    @EWidget(id = R.id.itemTitle, parentId = R.id.headViewForScroll)
    private BackMoneyPlanByMonthItem titleItem;
    @EWidget(id = R.id.listView)
    private ListView listView;
    @EWidget(id = R.id.horizontalScrollView)
    private HorizontalScrollView yearScroll;
    private int selectedYear;
    @EWidget(id = R.id.tvEmpty)
    private TextView emptyView;
    private List<View> yearViews;
    @EWidget(id = R.id.viewAlpha, parentId = R.id.headViewForScroll)
    private View alphaView;

    /**
     * Shared with the adapter: cache hits and replies refill this same list in place, and isCheck
     * flags on its items mark the expanded month.
     */
    private List<MonthStat> monthList;
    /**
     * Only a placeholder; initYearViews overwrites it from server or device time before it is
     * used.
     */
    private int currentYear = 2018;

    private InvestStatisticsController request;
    private BackMoneyPlanByMonthAdapter adapter;

    /**
     * Keyed by the year as a string, for example "2023", holding that year's month list so
     * revisiting a tab needs no request.
     */
    private Map<String, List<MonthStat>> yearStats;
    /**
     * Keyed by year and month concatenated, so year 2023 month 4 becomes "20234".
     */
    private Map<String, List<MonthStat>> monthDetails;

    /**
     * Ten dp converted to pixels once; at density 3 this is 30 px, the scroll slack used by
     * onScroll.
     */
    private int scrollThreshold = Tools.dip2px(10.0F);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller and both caches must exist before init, because the delayed first year
        // click can read them.
        request = new InvestStatisticsController(mediatorName);
        yearStats = new HashMap<>();
        monthDetails = new HashMap<>();
        init();
        PointTracker.track("回款日历-月统计页面", "1", null);
    }

    /**
     * Returns the first checked month's position, or -1 when none is checked or the list is empty.
     */
    private int findCheckedIndex() {
        int checkedIndex = -1;
        for (int i=0; i<monthList.size(); i++) {
            if (monthList.get(i).isCheck) {
                checkedIndex = i;
                break;
            }
        }
        return checkedIndex;
    }

    private void initYearViews() {
        Calendar calendar = Calendar.getInstance();
        long serverTime = OnLineApplication.getContext().getUserBasicInfo().getServerTime();
        // A server time of zero means none is known, so the device clock is used instead.
        if (serverTime == 0) {
            calendar.setTime(new Date());
        } else {
            calendar.setTimeInMillis(serverTime);
        }
        currentYear = calendar.get(Calendar.YEAR);
        selectedYear = currentYear;

        yearLayout.removeAllViews();

        yearViews = new ArrayList<>();
        // Tabs run from 2014 to three years past the current one; with current year 2024 that is
        // 14 tabs, 2014 to 2027. Each tab's year is stored as its tag.
        for (int y=2014; y<=currentYear+3; y++) {
            View yearView = LayoutInflater.from(this).inflate(R.layout.year_view, null);
            TextView yearText = (TextView) yearView.findViewById(R.id.tvYearText);
            yearText.setText(y + "年");
            yearLayout.addView(yearView);
            yearView.setTag(y);
            yearView.setOnClickListener(yearClickListener);
            yearViews.add(yearView);
        }

        headView.setOnClickListener(this);

        // Runs after init has created monthList and the adapter. Index size minus 4 is always the
        // current year's tab, so clicking it loads the current year.
        yearScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                yearViews.get(yearViews.size()-4).performClick();
                yearScroll.smoothScrollTo(yearScroll.getChildAt(0).getWidth() * (currentYear - 2014), 0);
            }
        }, 20);
    }

    private void init() {
        initYearViews();
        monthList = new ArrayList<>();
        adapter = new BackMoneyPlanByMonthAdapter(this, monthList, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshList();
    }

    View.OnClickListener yearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            for (int i=0; i<yearViews.size(); i++) {
                View view = yearViews.get(i);
                TextView textView = (TextView) view.findViewById(R.id.tvYearText);
                View imgBlue = view.findViewById(R.id.imgBlue);
                if (view == v) {
                    // Clicking the year that is already selected does nothing, so no request or
                    // refresh is repeated.
                    if (imgBlue.getVisibility() == View.VISIBLE) return;

                    selectedYear = (int) view.getTag();

                    // On a cache hit the list is swapped at once. On a miss a blocking progress
                    // dialog is shown and the list changes only when onHandBack receives the
                    // reply.
                    if (yearStats.containsKey(String.valueOf(selectedYear))) {
                        monthList.clear();
                        monthList.addAll(yearStats.get(String.valueOf(selectedYear)));
                        refreshList();
                    } else {
                        showProgressNoCancle(null);
                        request.requestMonthStat(selectedYear);
                    }

                    textView.setTextColor(getColorByResId(R.color.color_5D5D5D));
                    imgBlue.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(getColorByResId(R.color.color_888883));
                    imgBlue.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Like findCheckedIndex but returns the item itself, or null when nothing is checked. The
     * header binds whatever this returns.
     */
    private MonthStat getCheckedStat() {
        for (int i=0; i<monthList.size(); i++) {
            if (monthList.get(i).isCheck) {
                return monthList.get(i);
            }
        }
        return null;
    }

    /**
     * 标题栏显示/隐藏
     * @param visible 显示隐藏状态
     * @param margin 标题栏top（负值表示标题栏部分移出顶部）
     * @param isChecked true时标题栏背景透明，否则为白色
     */
    private void setHeaderVisible(boolean visible, int margin, boolean isChecked) {
        // Background is transparent while the header overlays a partly scrolled checked row, and
        // white otherwise.
        alphaView.setBackgroundResource(isChecked ? R.color.transparent : R.color.white);
        if (visible) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
            // A negative top margin slides the header up past the top edge, so it is only partly
            // visible.
            layoutParams.topMargin = margin;
            headView.setLayoutParams(layoutParams);

            headView.setVisibility(View.VISIBLE);
            titleItem.bind(getCheckedStat(), false, true);
        } else {
            titleItem.bind(getCheckedStat(), false, false);
            headView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the empty-state text in step with the list after every data change.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        if (monthList == null || monthList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandBack(Object content, int requestCode) {
        super.onHandBack(content, requestCode);
        // The progress dialog is closed for every reply, including replies to both request kinds.
        dismissProgress();
        ResponseInfo responseInfo = (ResponseInfo) content;
        switch (requestCode) {
            case 1003:
                List<MonthStat> list = (List<MonthStat>) responseInfo.getData();
                monthList.clear();
                monthList.addAll(list);
                // An empty reply still clears the list but is not cached, so selecting that year
                // again asks the server again.
                if (list.size() > 0) {
                    // The cache key comes from the first item's year, not from selectedYear.
                    yearStats.put(String.valueOf(list.get(0).year), list);
                }
                refreshList();
                break;
            case 1004:
                List<MonthStat> list1 = (List<MonthStat>) responseInfo.getData();
                if (list1.size() > 0) {
                    MonthStat first = list1.get(0);
                    // Only non-empty replies are cached; refreshing lets the adapter pick the
                    // details up through getDetailList.
                    monthDetails.put(""+first.year+first.month, list1);
                }
                refreshList();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without data there is nothing to pin, so the header is hidden.
        if (adapter == null || monthList == null || monthList.size() == 0) {
            setHeaderVisible(false, 0, false);
            return;
        }

        int checkedIndex = findCheckedIndex();

        if (checkedIndex == -1) {
            setHeaderVisible(false, 0, false);
        } else {
            // The header follows the checked row only while that row is the first visible one;
            // otherwise it is hidden.
            if (firstVisibleItem == checkedIndex) {
                View firstView = view.getChildAt(0);
                int firstViewBottom = firstView.getBottom();
                // Example: header 300, threshold 30 and row bottom 200 give 70, so the header sits
                // 70 px above the top. A bottom of 400 gives -130, which is clamped to 0, fully
                // shown.
                int firstViewShownHeight = headView.getHeight() - scrollThreshold - firstViewBottom;
                if (firstViewShownHeight < 0) {
                    firstViewShownHeight = 0;
                }
                // Reached only when the bottom is at or above minus the threshold; the header is
                // then reset to fully shown rather than pushed out completely.
                if (firstViewShownHeight >= headView.getHeight()) {
                    firstViewShownHeight = 0;
                }

                // Transparent once more than the threshold of the row's height has scrolled above
                // the list top.
                setHeaderVisible(true, -firstViewShownHeight,
                        firstView.getHeight() - firstViewBottom > scrollThreshold);
            } else {
                setHeaderVisible(false, 0, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headViewForScroll:
                // Remembers the last checked position and clears every flag, which collapses the
                // month. The list then jumps back to that row, or to row 0 when none was checked.
                int position = 0;
                for (int i=0; i<monthList.size(); i++) {
                    if (monthList.get(i).isCheck) {
                        position = i;
                    }
                    monthList.get(i).isCheck = false;
                }
                refreshList();
                listView.setSelection(position);
                break;
        }
    }

    @Override
    public void onMonthSelected(MonthStat monthStat) {
        String key = ""+monthStat.year+monthStat.month;
        // Day details are requested only once per month. A cached month just refreshes, and the
        // adapter reads the details synchronously.
        if (!monthDetails.containsKey(key)) {
            showProgressNoCancle(null);
            request.requestDayStat(monthStat.year, monthStat.month);
        } else {
            refreshList();
        }
    }

    @Override
    public List<MonthStat> getDetailList(MonthStat monthStat) {
        String key = "" + monthStat.year + monthStat.month;
        List<MonthStat> list = null;
        // Returns null until that month's reply has been cached.
        if (monthDetails.containsKey(key)) {
            list = monthDetails.get(key);
        }
        return list;
    }
}
