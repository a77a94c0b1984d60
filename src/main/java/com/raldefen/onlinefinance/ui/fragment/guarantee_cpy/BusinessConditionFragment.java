/*
 * Shows a month calendar of repayment dates above a paged pull-to-refresh list of the repayment
 * items for one selected day. The day to query is kept in queryDate. It is set to today while the
 * views are built and replaced whenever a calendar cell is tapped. requestRepaymentData sends that
 * date with pageIndex through the mediator, and onHandBack takes the answer for tag 915 and fills
 * or extends repaymentList. Pulling down reloads page 1, pulling up asks for the next page until
 * totalPages is reached, and tapping a row opens that project's detail screen.
 */
package com.raldefen.onlinefinance.ui.fragment.guarantee_cpy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDetailBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentProjectListBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.OperatingConditionsActivity;
import com.raldefen.onlinefinance.ui.adapter.guarantee.RepaymentCalendarAdapter;
import com.raldefen.onlinefinance.ui.adapter.guarantee.RepaymentDetailAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ReloadTipsView.OnReloadDataListener;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ValidFragment")
public class BusinessConditionFragment extends BelvoRiaBaseFragment implements OnRefreshListener2<ListView>, OnReloadDataListener {

    /**
     * Today's year, month and day from CalendarUtil.getYMD, kept so that a tapped day can be
     * compared with today in isOnOrAfter.
     */
    private int[] todayParts;
    private String todayText;
    /**
     * Date string sent with every repayment request. It must be set before the first request,
     * which is why initViews runs before requestRepaymentData in onCreateView.
     */
    private String queryDate;

    private TextView yearText;

    private TextView month1Text;
    private TextView month2Text;
    private TextView month3Text;

    private TextView month4Text;
    private TextView month5Text;

    private TextView todayRepaymentText;

    private CalendarDateView calendarView;
    private RepaymentCalendarAdapter calendarAdapter;

    private ArrayList<RepaymentDetailBean> repaymentList;
    private RepaymentDetailAdapter repaymentAdapter;

    private PullToRefreshListView listView;
    private ReloadTipsView reloadView;

    private View noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * RESET_PAGE also serves as the first page number: handleRepaymentList clears the list only
     * when pageIndex equals it.
     */
    private final static int RESET_PAGE = 1;
    private final static int LOAD_MORE = 2;
    /**
     * Page last requested, counting from 1.
     */
    private int pageIndex = 1;
    /**
     * Taken from the page info of the latest answer. It starts at 0, so a pull-up before any
     * answer arrives is treated as being on the last page.
     */
    private int totalPages = 0;
    private ApplyStep1Mediator dataRequest;
    private RepaymentProjectListBean projectListBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guarantee_cpy_business_condition, container, false);
        // Requests sent through this mediator answer in onHandBack, told apart by tag.
        dataRequest = new ApplyStep1Mediator(mediatorName);
        initViews(view);
        requestRepaymentData(RESET_PAGE, 0);
        return view;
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
        // Any answer ends the current loading state: the progress dialog, the reload view and the
        // pull header are all cleared, and both pull directions are enabled again before the tag
        // is looked at.
        dismissProgress();
        listView.setMode(Mode.BOTH);
        reloadView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ResponseInfo ri = null;
        if (result instanceof ResponseInfo) {
            ri = result == null ? null : (ResponseInfo) result;
        }
        switch (tag) {
            // Tag 915 is the repayment list answer; other tags get only the common cleanup above.
            case 915:
                handleRepaymentList(ri);
                break;
        }
    }

    private void handleRepaymentList(ResponseInfo ri) {
        // A missing answer, missing data or missing page info each show the empty layout instead
        // of the list.
        if (ri != null && ri.getData() != null) {
            PageInfo pi = ri.getPageInfo();
            if (null == pi) {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {

                projectListBean = (RepaymentProjectListBean) ri.getData();
                if (null != projectListBean) {
                    totalPages = pi.getTotolPages();
                    // Header shows today's repaid count over today's due count; 3 repaid of 5
                    // gives "借款人今日还款（3/5）".
                    todayRepaymentText.setText("借款人今日还款（" + projectListBean.TodayRepaiedCount + "/" + projectListBean.TodayRepaymentCount
                            + "）");
                    // A first-page answer replaces the rows, and later pages are appended, so page
                    // 2 extends the rows of page 1.
                    if (pageIndex == RESET_PAGE) {
                        repaymentList.clear();
                    }
                    repaymentList.addAll(projectListBean.RepaymentProjectList);
                    // The empty layout is chosen from the whole accumulated list, not from this
                    // page alone.
                    if (repaymentList != null && repaymentList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    repaymentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        noDataLayout = view.findViewById(R.id.rl_nodata);
        noDataImage = (ImageView) view.findViewById(R.id.iv_nodata);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noDataLayout.setVisibility(View.VISIBLE);

        yearText = (TextView) view.findViewById(R.id.tv_calendar_year);

        month1Text = (TextView) view.findViewById(R.id.tv_calendar_month1);
        month2Text = (TextView) view.findViewById(R.id.tv_calendar_month2);
        month3Text = (TextView) view.findViewById(R.id.tv_calendar_month3);

        month4Text = (TextView) view.findViewById(R.id.tv_calendar_month4);
        month5Text = (TextView) view.findViewById(R.id.tv_calendar_month5);

        todayRepaymentText = (TextView) view.findViewById(R.id.tv_condition_today_repayment);
        // todayText uses the same format as tapped dates, so queryDate has one format whatever its
        // source.
        todayParts = CalendarUtil.getYMD(new Date());
        todayText = formatDate(todayParts[0], todayParts[1], todayParts[2]);
        showToday(todayParts);

        calendarView = (CalendarDateView) view.findViewById(R.id.calendarDateView);
        // The calendar marks days from the static repaymentDates list held by
        // OperatingConditionsActivity, which is handed over once when the adapter is built.
        calendarAdapter = new RepaymentCalendarAdapter(getActivity(), OperatingConditionsActivity.repaymentDates);
        calendarView.setAdapter(calendarAdapter);

        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int row, CalendarBean date) {
                onDateSelected(date);
            }
        });

        listView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh_listview);
        reloadView = (ReloadTipsView) view.findViewById(R.id.reload_view);
        reloadView.setOnReloadDataListener(this);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        repaymentList = new ArrayList<>();
        repaymentAdapter = new RepaymentDetailAdapter(getActivity(), repaymentList);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position 1 is the first row after the pull-to-refresh header
                RepaymentDetailBean bean = repaymentList.get(position - 1);
                // Only a non-null row opens the detail page. The ids are sent as strings and the
                // status as an int, along with the add date and the URL that the detail screen
                // loads.
                if (bean != null) {
                    Intent intent = new Intent(getActivity(), MyguaranteeDitailHtml5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", bean.ProjectId + "");
                    bundle.putString("GuaranteeOrderId", bean.GuaranteeOrderId + "");
                    bundle.putInt("statusId", bean.ProjectStatus);
                    bundle.putString("projectAddDate", bean.ProjectAddDate);
                    bundle.putString("loadServerUrl", bean.LoadServerUrl);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
        listView.setAdapter(repaymentAdapter);
    }

    /**
     * 格式化年-月-日
     */
    public static String formatDate(int year, int month, int day) {
        // Pads month and day below 10 with a zero: month 3, day 12 gives "-03-12" after the year.
        // The month is used as given, with no +1, so callers pass it as 1 to 12.
        String fm = year + "-";
        if (month <= 9) {
            fm += "0" + month + "-";
        } else {
            fm += month + "-";
        }
        if (day <= 9) {
            fm += "0" + day;
        } else {

            fm += day;
        }
        return fm;
    }

    /**
     * 显示今天
     */
    private void showToday(final int[] dates) {
        // Points the query back at today and shows today's year and the months around it.
        queryDate = todayText;
        yearText.setText(dates[0] + "年");
        updateMonthTexts(dates[1]);
    }

    /**
     * 时间选择回调
     */
    private void onDateSelected(CalendarBean date) {
        // Old rows are cleared and redrawn at once, so they do not stay under the newly chosen day
        // while a request is pending or when no request is made.
        repaymentList.clear();
        repaymentAdapter.notifyDataSetChanged();
        queryDate = formatDate(date.year, date.month, date.day);
        yearText.setText(date.year + "年");
        updateMonthTexts(date.month);

        // Today or a later day sends a fresh first-page request, with "暂无还款" as the empty text. An
        // earlier day sends nothing and just shows the empty layout with "暂无相关数据".
        if (isOnOrAfter(todayParts, date)) {
            requestRepaymentData(RESET_PAGE, 0);
            noDataImage.setImageResource(R.drawable.view_business_nodate);
            noDataText.setText("暂无还款");
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.view_business_nodate_detail);
            noDataText.setText("暂无相关数据");
        }
    }

    /**
     * Labels one to three hold the chosen month and the two after it, and labels four and five
     * hold the two months before it. Month 1 gives 1, 2, 3, 11, 12, and month 12 gives 12, 1, 2,
     * 10, 11.
     */
    private void updateMonthTexts(int month) {
        month1Text.setText(getMonthText(month));
        month2Text.setText(getMonthText(month + 1));
        month3Text.setText(getMonthText(month + 2));

        month4Text.setText(getMonthText(month - 2));
        month5Text.setText(getMonthText(month - 1));
    }

    /**
     * 判断 date 是否为 target 当天或之后
     * 
     * @param target
     *            年、月、日
     * @param date
     *            时间
     */
    public static boolean isOnOrAfter(int[] target, CalendarBean date) {
        // Compares year first, then month, then day, and returns true when date equals or follows
        // target. With target day 10 of some month, day 9 of that month gives false, day 10 gives
        // true, and any day of the following month gives true.
        if (date.year > target[0]) {
            return true;
        }
        if (date.year == target[0]) {
            if (date.month > target[1]) {
                return true;
            }
            if (date.month == target[1]) {
                if (date.day >= target[2]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps once into 1 to 12: 13 becomes 1, 0 becomes 12 and -1 becomes 11. Inputs from -11 to 24
     * come out in range.
     */
    private String getMonthText(int month) {
        StringBuilder builder = new StringBuilder();
        if (month > 0) {
            if (month > 12) {
                month = month - 12;
            }
        } else {// <= 0
            month = month + 12;
        }
        builder.append(month).append("月");
        return builder.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * RESET_PAGE rewinds to page 1, while LOAD_MORE keeps the pageIndex the caller has already
     * raised. tipType picks the indicator: 0 shows a progress dialog, 1 shows the reload view's
     * loading state, and 2 adds nothing beyond the list's own pull header.
     */
    private void requestRepaymentData(int pageType, int tipType) {

        if (pageType == RESET_PAGE) {
            pageIndex = 1;
        }

        if (Tools.isNetWorkAvailable()) {
            if (tipType == 0) {
                showProgress(null);
            } else if (tipType == 1) {
                reloadView.setVisibility(View.VISIBLE);
                reloadView.showLoading();
            }
            dataRequest.getRepaymentDetail(queryDate, pageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadView.showNetworkError();
            // Offline, a load-more undoes the caller's increment, so the same page is asked for
            // next time.
            if (pageType == LOAD_MORE) {
                pageIndex--;
            }
            // Posted rather than called directly, so it runs after the current pull callback has
            // returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.raldefen.onlinefinance
     * .view.ReloadTipsView.OnReloadDataListener#onReload()
     */
    @Override
    public void onReload() {
        requestRepaymentData(RESET_PAGE, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRepaymentData(RESET_PAGE, 2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After page 2 of 3, the next pull asks for page 3; after page 3, a pull only shows the
        // last-page toast and ends the refresh.
        if (pageIndex < totalPages) {
            pageIndex++;
            requestRepaymentData(LOAD_MORE, 2);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
                    listView.onRefreshComplete();
                }
            });
        }
    }
}
