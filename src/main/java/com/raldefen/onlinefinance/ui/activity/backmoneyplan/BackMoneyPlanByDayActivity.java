/*
 * Shows a repayment calendar. It has a row of twelve month tabs, a dimmed year picker, a
 * DatePickView grid as the list header, and a list of the selected day's repayment details.
 * Clicking a month tab runs loadMonthData, which requests that month's per-day statuses only once
 * and caches them in monthStatusMap. onHandBack stores each reply and then calls loadDayData,
 * which fetches the selected day's details into dayInfoMap. The adapter and the grid read the data
 * back through getInvestInfo and getDayStatus, which depend on the year, month and day fields.
 * While the list scrolls, a copy of the checked week row is pinned over it.
 */
package com.raldefen.onlinefinance.ui.activity.backmoneyplan;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthEveryDayInvestStatus;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestStatisticsController;
import com.raldefen.onlinefinance.ui.adapter.DayInvestAdapter;
import com.raldefen.onlinefinance.ui.adapter.YearMonthAdapter;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.DatePickView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.sobot.chat.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回款日历主界面
 */
@ELayout(Layout = R.layout.back_money_plan_by_day_activity)
public class BackMoneyPlanByDayActivity extends BelvoRiaBaseActivity
		implements View.OnClickListener, AbsListView.OnScrollListener,
		YearMonthAdapter.OnMonthSelectedListener, DayInvestAdapter.InvestInfoProvider, DatePickView.DayStatusListener {
	/** 记录用户是否已经查看了提示-是否不再显示提示的键key */
	private static final String SHOW_TIPS_KEY = "isShowTips";
	/**
	 * Holds the twelve month tabs built by createMonthViews.
	 */
	@EWidget(id = R.id.layTopMonth)
	private LinearLayout topMonthLayout;
	/**
	 * Seven-cell row that floats over the list and mirrors the grid's checked week; it is filled
	 * by updateWeekHeaderViews and placed by setHeadViewVisible.
	 */
	@EWidget(id = R.id.headViewForScroll)
	private LinearLayout headViewLayout;
	/** 月回款计划列表数据缓存键：年月 月回款计划的数据进行了缓存,避免多次连接请求数据 */
	private Map<String, List<MonthEveryDayInvestStatus>> monthStatusMap;
	/** 每日回款统计 */
	private Map<String, DayInvestInfo> dayInfoMap;
	/** 网络请求数据 */
	private InvestStatisticsController presenter;
	/** 日回款统计列表适配器 */
	private DayInvestAdapter dayAdapter;
	/** 自定义时间轴 */
	private DatePickView datePickView;
	/** 选择年布局 */
	@EWidget(id = R.id.layCheckYear)
	private View checkYearLayout;
	/** 选择年时半透明黑色背景view */
	@EWidget(id = R.id.alphaView)
	private View alphaView;
	/** 选择年下面半透明黑色背景view，用于点击取消操作 */
	@EWidget(id = R.id.alphaViewBottom)
	private View alphaViewBottom;
	/** 月份标题所在的水平滚动控件 */
	@EWidget(id = R.id.horizontalScrollView)
	private HorizontalScrollView horizontalScrollView;
	/** 日回款统计的列表控件 */
	@EWidget(id = R.id.listView)
	private ListView listView;
	/** 选择年时展开/收起的箭头 */
	@EWidget(id = R.id.imgSelectTag)
	private ImageView imgSelectTag;
	/** 获取当前日期时间 */
	private Calendar calendar;
	/** 显示当前选择的年份 */
	@EWidget(id = R.id.tvSelectMonth)
	private TextView tvSelectMonth;
	/** 列表为空的提示控件 */
	@EWidget(id = R.id.tvEmpty)
	private TextView tvEmpty;
	/**
	 * Title-bar button, relabelled in initView, that switches to the month statistics screen.
	 */
	@EWidget(id = R.id.right_btn)
	private Button rightButton;
	/**
	 * Year and month list shown in the dimmed overlay. Its adapter reports a pick through
	 * onMonthSelected.
	 */
	@EWidget(id = R.id.listViewAlpha)
	private ListView listViewAlpha;
	/** 年 */
	private int year;
	/** 月 */
	private int month;
	/** 日 */
	private int day;
	/** 标题栏月份集合 */
	private View[] monthViews = new View[12];
	
	/**
	 * Each pinned-row cell carries its DayItem as a tag set in updateWeekHeaderViews, so a click
	 * here is handed to the grid's own day selection.
	 */
	View.OnClickListener dayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DatePickView.DayItem day = (DatePickView.DayItem)v.getTag();
			datePickView.selectDay(day);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tips dialog keeps appearing on each visit until its button saves the flag.
		if (!SharedPreference.getInstance().getBoolean(SHOW_TIPS_KEY)) {
			showTipsDialog();
		}
		presenter = new InvestStatisticsController(mediatorName);
		monthStatusMap = new HashMap<>();
		// Both caches must exist before init, because init ends up calling getDayStatus, which
		// reads monthStatusMap.
		dayInfoMap = new HashMap<>();
		init();
		PointTracker.track("回款日历页面", "1", null);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// The order matters. The calendar must be set before setDate reads it, and datePickView
		// and dayAdapter must exist before refreshDayList and the tab click use them.
		initDate();
		setDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
		initView();
		createMonthViews();
		addWeekHeaderViews();
		tvSelectMonth.setText(year + "年");
		listViewAlpha.setAdapter(new YearMonthAdapter(this, year, month, this));
		datePickView = new DatePickView(this, calendar, this);
		datePickView.setYearMonth(year, month, day);
		listView.addHeaderView(datePickView);
		dayAdapter = new DayInvestAdapter(this, this);
		listView.setAdapter(dayAdapter);
		listView.setOnScrollListener(this);
		refreshDayList();
		// Clicks the tab for the current month, which loads that month's data through
		// monthClickListener. No tab is marked yet, so its early return does not apply.
		monthViews[month - 1].performClick();
		// Posted with a 20 ms delay so the scroll runs after layout. For months after June it
		// scrolls the tab strip to x 1800.
		horizontalScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (month > 6) {
					horizontalScrollView.smoothScrollTo(1800, 0);
				}
			}
		}, 20);
		updateWeekHeaderViews();
	}
	
	/**
	 * y becomes the row's top margin, which assumes the row sits in a RelativeLayout because of
	 * the cast. Hiding it leaves the margin as it was.
	 */
	private void setHeadViewVisible(boolean visible, int y) {
		if (visible) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)headViewLayout.getLayoutParams();
			lp.topMargin = y;
			headViewLayout.setLayoutParams(lp);
			headViewLayout.setVisibility(View.VISIBLE);
		} else {
			headViewLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds seven empty cells, each a seventh of the screen width. Their content comes later from
	 * updateWeekHeaderViews.
	 */
	private void addWeekHeaderViews() {
		headViewLayout.removeAllViews();
		for (int i=0;i<7;i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.date_pick_view_item, null);
			v.setLayoutParams(new LinearLayout.LayoutParams(Tools.getScreenWidth(this)/7, ViewGroup.LayoutParams.WRAP_CONTENT));
			v.setOnClickListener(dayClickListener);
			headViewLayout.addView(v);
		}
	}
	
	private void updateWeekHeaderViews() {
		// Indexes 0 to 6 are read, so the grid must return at least seven entries for the checked
		// line.
		List<DatePickView.DayItem> lineDatas = datePickView.getCheckedLineDatas();
		for (int i = 0; i < 7; i++) {
			View v = headViewLayout.getChildAt(i);
		    TextView tvDay = (TextView)v.findViewById(R.id.tvMonth);
		    ImageView imgStatus = (ImageView)v.findViewById(R.id.imgStatus);
			DatePickView.DayItem day = lineDatas.get(i);
			v.setTag(day);
			v.setEnabled(true);
			tvDay.setBackgroundResource(R.color.white);
			imgStatus.setImageDrawable(null);
			// A null item, or one with day 0 or less, is padding: it is shown blank and disabled
			// so it cannot be clicked.
			if (day != null && day.day > 0) {
				tvDay.setText(String.valueOf(day.day));
				if (calendar.get(Calendar.YEAR) == year
                        && calendar.get(Calendar.MONTH) + 1 == month
                        && calendar.get(Calendar.DAY_OF_MONTH) == day.day) {
					// Shows a marker character instead of the number when the displayed year,
					// month and day equal today's date.
					tvDay.setText("今");
				}
				// Status 2 draws a gray dot and status 1 a yellow dot. Any other status, including
				// 0, draws none, since the image was cleared above.
				if (day.status == 2) {
					imgStatus.setImageResource(R.drawable.bg_circle_black_gray);
				} else if (day.status == 1) {
					imgStatus.setImageResource(R.drawable.bg_circle_yellow);
				}
				if (day.isCheck) {
					tvDay.setTextColor(context.getResources().getColor(R.color.white));
					tvDay.setBackgroundResource(R.drawable.icon_blue_corner_bg);
				} else {
					tvDay.setTextColor(context.getResources().getColor(R.color.color_5D5D5D));
					tvDay.setBackgroundResource(R.color.white);
				}
			} else {
				tvDay.setText("");
				v.setEnabled(false);
			}
		}
	}
	
	private void refreshDayList() {
		dayAdapter.notifyDataSetChanged();
		// The empty text shows whenever the selected day has no cached info, either because its
		// status is 0 or because its request has not returned. The same flag is passed to the
		// grid's total panel.
		if (getInvestInfo() == null || getInvestInfo().getSize() == 0) {
    		tvEmpty.setVisibility(View.VISIBLE);
    		datePickView.setTotalInfo(false, getInvestInfo());
    	} else {
    		tvEmpty.setVisibility(View.GONE);
    		datePickView.setTotalInfo(true, getInvestInfo());
    	}
	}

	private void initDate() {
		// A server time of 0 means none is known, so the device clock is used instead.
		long currentTime = OnLineApplication.getContext().getUserBasicInfo().getServerTime();
		calendar = Calendar.getInstance();
		if (currentTime == 0) {
			calendar.setTime(new Date());
		} else {
			calendar.setTimeInMillis(currentTime);
		}
	}

	private void initView() {
		checkYearLayout.setOnClickListener(this);
		alphaViewBottom.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("月统计");
	}

	private void createMonthViews() {
		topMonthLayout.removeAllViews();
		// Tabs are labelled 1 to 12 and stored at monthViews[month - 1], which is the index init
		// and onMonthSelected click by.
		for (int i = 1; i <= 12; i++) {
			View view = LayoutInflater.from(this)
					.inflate(R.layout.month_view, null);
			((TextView) view.findViewById(R.id.tvMonthText)).setText(i + "月");
			topMonthLayout.addView(view);
			view.setOnClickListener(monthClickListener);
			monthViews[i - 1] = view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layCheckYear:
			// Opening the year overlay greys out the month tabs and turns off their clicks.
			if (alphaView.getVisibility() == View.GONE) {
				alphaView.setVisibility(View.VISIBLE);
				imgSelectTag.setImageResource(R.drawable.icon_tag_up);
				updateMonthsEnabled(false);
				listViewAlpha.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The row index is the current year minus 2014, so in 2016 row 2 is
						// selected. It is posted with a 5 ms delay so it applies after the overlay
						// is shown.
						listViewAlpha.setSelection(calendar.get(Calendar.YEAR)
								- 2014);
					}
				}, 5);
			} else {
				alphaView.setVisibility(View.GONE);
				imgSelectTag.setImageResource(R.drawable.icon_tag_down);
				updateMonthsEnabled(true);
			}
			break;
		// Tapping the dimmed area below the picker closes it just as the toggle does.
		case R.id.alphaViewBottom:
			alphaView.setVisibility(View.GONE);
			imgSelectTag.setImageResource(R.drawable.icon_tag_down);
			updateMonthsEnabled(true);
			break;
		case R.id.right_btn:
			changeView(BackMoneyPlanByMonthActivity.class);
			break;
		default:
			break;
		}
	}

	View.OnClickListener monthClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Walks all twelve tabs, highlighting the clicked one and resetting the others to the
			// unselected colour.
			for (int i = 0; i < monthViews.length; i++) {
				View view = monthViews[i];
				TextView tvMonthText = (TextView) view
						.findViewById(R.id.tvMonthText);
				View blueImage = view.findViewById(R.id.imgBlue);
				if (view == v) {
					// Returns early, without reloading, when the tab is already marked and the
					// year label equals the current year. onMonthSelected sets the label only
					// after its click, so a year change never takes this path.
					if (blueImage.getVisibility() == View.VISIBLE
							&& tvSelectMonth.getText().toString()
									.equals(year + "年")) {
						return;
					}
					tvMonthText.setTextColor(getColorByResId(R.color.color_5D5D5D));
					blueImage.setVisibility(View.VISIBLE);
					month = i + 1;
					// The selected day defaults to today in the current month, otherwise to the
					// 1st.
					if (year == calendar.get(Calendar.YEAR)
							&& month == calendar.get(Calendar.MONTH) + 1) {
						day = calendar.get(Calendar.DAY_OF_MONTH);
					} else {
						day = 1;
					}
					
					datePickView.getGridView().setAlpha(1);
					datePickView.setYearMonth(year, month, day);
                    updateWeekHeaderViews();
					// Hides the pinned row and resets the list to the top, because the grid
					// content has changed.
					setHeadViewVisible(false, 0);
					// On a cache miss the list refresh that follows shows the empty state until
					// onHandBack delivers the month.
					loadMonthData();
					refreshDayList();
					listView.setSelection(0);
				} else {
					tvMonthText.setTextColor(getColorByResId(R.color.color_888883));
					blueImage.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * 当选择年是更新月份选择状态
	 */
	private void updateMonthsEnabled(boolean enabled) {
		for (int i = 0; i < topMonthLayout.getChildCount(); i++) {
			View child = topMonthLayout.getChildAt(i);
			TextView tvMonthText = (TextView) child
					.findViewById(R.id.tvMonthText);
			child.setClickable(enabled);
			// When tabs are re-enabled, the selected tab, found by its visible blue indicator,
			// gets the darker colour back.
			if (enabled) {
				tvMonthText.setTextColor(getColorByResId(R.color.color_888883));
				if (child.findViewById(R.id.imgBlue).getVisibility() == View.VISIBLE) {
					tvMonthText.setTextColor(getColorByResId(R.color.color_5D5D5D));
				}
			} else {
				tvMonthText.setTextColor(getColorByResId(R.color.color_B3B3B3));
			}
		}
	}

	/**
	 * 提示框
	 */
	private void showTipsDialog() {
		// The layout and content are set after show(). The dialog cannot be closed by an outside
		// tap, only by its button, which also saves the flag.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setLayout((int) (ScreenUtils.getWindowWidth(this) * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.back_money_plan_tips);
		window.findViewById(R.id.btnIKnow).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						SharedPreference.getInstance().saveBoolean(SHOW_TIPS_KEY,
								true);
					}
				});
	}
	
	/** YearMonthAdapter.OnMonthSelectedListener接口实现，选择年月后的回调 */
	@Override
	public void onMonthSelected(final int year, final int month) {
		alphaView.setVisibility(View.GONE);
		imgSelectTag.setImageResource(R.drawable.icon_tag_down);
		updateMonthsEnabled(true);
		// The fields are updated before the tab click so that monthClickListener loads the new
		// year.
		this.year = year;
		this.month = month;
		// Months after June scroll the tab strip to x 1800, and the other months scroll back to x
		// 1.
		if (month > 6) {
			horizontalScrollView.smoothScrollTo(1800, 0);
		} else {
			horizontalScrollView.smoothScrollTo(1, 0);
		}
		monthViews[month - 1].performClick();
		// Set after the click, so the early-return check in monthClickListener still compares
		// against the old year.
		tvSelectMonth.setText(String.valueOf(year) + "年");
	}

	/**
	 * 从当前月的回款计划数据中获取某一天的回款状态
	 * @param year
	 * @param month
	 * @param day
	 * @return 日回款状态
	 */
	@Override
	public int getDayStatus(int year, int month, int day) {
        int dayStatus = 0;
        // The cache key comes from the displayed year and month fields, not the parameters. For
        // example, 2016 and 3 give "20163".
        List<MonthEveryDayInvestStatus> monthList = monthStatusMap.get("" + this.year + this.month);
        if (monthList == null || monthList.size() == 0) {
            return dayStatus;
        }
        Calendar calendar;
        for (int i = 0; i < monthList.size(); i++) {
            // Each returnedMoneyDate string is parsed with DATE_FORMAT2. The first entry matching
            // the requested date gives the status, and 0 is returned when there is no list or no
            // match.
            calendar = DateUtil.stringToCalendar(monthList.get(i).returnedMoneyDate, DateUtil.DATE_FORMAT2);
            if((calendar.get(Calendar.YEAR) == year) && (calendar.get(Calendar.MONTH) + 1 == month)
                    && (calendar.get(Calendar.DAY_OF_MONTH) == day)) {
                dayStatus = monthList.get(i).status;
                break;
            }
        }
		return dayStatus;
	}

	/**
	 * 点击日期后刷新当天的回款数据
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 */
	@Override
	public void onDaySelected(final int year, final int month, final int day) {
		// The selection is stored first, because updateWeekHeaderViews, getDayStatus and
		// getInvestInfo all read the fields.
		setDate(year, month, day);
		updateWeekHeaderViews();
		listView.smoothScrollBy(1, 0);
		listView.smoothScrollBy(-1, 0);
		// A day with status 0 has nothing to load, so the empty state is shown directly and no
		// request is made.
		if (getDayStatus(year, month, day) == 0) {
			datePickView.setTotalInfo(false, getInvestInfo());
			dayAdapter.notifyDataSetChanged();
			tvEmpty.setVisibility(View.VISIBLE);
			datePickView.getGridView().setAlpha(1);
		} else {
			datePickView.setTotalInfo(true, getInvestInfo());
			tvEmpty.setVisibility(View.GONE);
			loadDayData();
		}
	}

	/**
	 * 更新日期
	 */
	private void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	private void loadMonthData() {
		// On a cache hit only the grid is redrawn. On a miss a progress indicator shows until the
		// reply reaches onHandBack.
		if (monthStatusMap.containsKey("" + this.year + this.month)) {
			datePickView.setYearMonth(year, month, day);
		} else {
			showProgress(null);
			presenter.requestMonthEveryDayInvestStatus(year,
					month);
		}
	}

	/***
	 * 请求日回款统计数据
	 */
	private void loadDayData() {
        // The day key joins the numbers with "-"; for example, 2016-3-12 gives "2016-3-12".
        // The request date is unpadded, as in "2016-3-12".
        String mapKey = "" + year + "-" + month + "-" + day;
        if (dayInfoMap.containsKey(mapKey) || getDayStatus(year, month, day) == 0) {
            refreshDayList();
		} else {
			// The request date is built from the fields, in the same form as the cache key.
			String date = this.year + "-" + this.month + "-" + this.day;
			showProgress(null);
			presenter.requestDayInvestInfo(date);
		}
	}

	@Override
	public void onHandBack(Object result, int requestCode) {
		super.onHandBack(result, requestCode);
		// The progress indicator is dismissed for every reply, whichever request it answers.
		dismissProgress();
		ResponseInfo responseInfo = (ResponseInfo) result;
		switch (requestCode) {
		case 1001:
			List<MonthEveryDayInvestStatus> list = (List<MonthEveryDayInvestStatus>) responseInfo.getData();
			// The reply is filed under the year and month fields as they are when it arrives.
			monthStatusMap.put("" + this.year + this.month, list);
			datePickView.setYearMonth(this.year, this.month, this.day);
			// After the month is cached, the chain continues to the selected day's details and
			// then redraws the pinned row with the new statuses.
			loadDayData();
			updateWeekHeaderViews();
			break;
		case 1002:
			DayInvestInfo info = (DayInvestInfo) responseInfo.getData();
			// Stored under the selected day's key, so getInvestInfo can find it on the refresh
			// that follows.
			dayInfoMap.put("" + this.year + "-" + this.month + "-" + this.day, info);
			refreshDayList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With no details for the selected day, the pinned row stays hidden whatever the scroll
		// position.
		if (dayAdapter == null || getInvestInfo() == null
				|| getInvestInfo().getSize() == 0) {
			setHeadViewVisible(false, 0);
			return;
		}
		// Once the grid header has scrolled out of the list, the row is pinned flush at the top.
		if (firstVisibleItem > 0) {
			setHeadViewVisible(true, 0);
		} else {
			if (datePickView.getTop() == 0) {
				setHeadViewVisible(false, 0);
				datePickView.getGridView().setAlpha(1);
			} else {
				// Fades the grid as it scrolls away. With a 600 px grid and a top of -300, alpha
				// is (1 - 0.5) / 1.3, about 0.385.
				float alpha = 1 - (float)Math.abs(datePickView.getTop()) / datePickView.getGridView().getHeight();
				alpha = alpha / 1.3f;
				datePickView.getGridView().setAlpha(alpha);
				//下边距为6dp，计算行高
				int paddingBottomPx = Tools.dip2px(6);
				int checkMonthLineHeight = (datePickView.getGridView().getHeight() - 2 * paddingBottomPx)
						/ datePickView.getWeeks();
				int itemHeight = checkMonthLineHeight * datePickView.getCheckedDayOnLines()
														+ paddingBottomPx;
				int offset = itemHeight - Math.abs(datePickView.getTop());
				if (offset < 0) offset = 0;
				setHeadViewVisible(true, offset);
			}
		}
	}

	/**
	 * InvestInfoProvider的接口实现
	 * @return 日历主界面回款数据
	 */
	@Override
	public DayInvestInfo getInvestInfo() {
		DayInvestInfo info = null;
		// Returns null unless the selected day has a non-zero status and its details have already
		// been cached.
		if (getDayStatus(year, month, day) != 0) {
			String key = "" + this.year + "-" + this.month + "-" + this.day;
			if (dayInfoMap.containsKey(key)) {
				info = dayInfoMap.get(key);
			}
		}
		return info;
	}
}
