/*
 * Shows a full-screen filter popup where the user picks one loan type, one status and a begin/end
 * date range, and reports the result through FilterListener. The constructors fill the chip id
 * lists in initArguments and then build the views in initView, which also splits the min, max and
 * preset dates into year/month/day arrays. Tapping a date field opens three DateWheelPicker
 * wheels. Each field's tag (1 = open) tells the shared wheel listeners whether to update
 * selectedBeginParts or selectedEndParts, and every wheel change rewrites that field's text. On
 * confirm, the two field texts, not the arrays, are parsed back into millisecond times and checked
 * for order before onFilterConfirmed is called and the popup closes.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.view.dateWheelPicker.DateWheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the root, the content area, both date fields, reset and
 * confirm. The type and status chips use their own anonymous listeners instead.
 */
public class DateFilterPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds the seven type chips in layout order. It is filled only when showTypeFilter is true,
     * so otherwise resetTypeSelection loops over no views.
     */
    private List<TextView> typeViews = new ArrayList<>();
    /**
     * Holds the four status chips in layout order; it always has four entries once initView has
     * run.
     */
    private List<TextView> statusViews = new ArrayList<>();
    /**
     * Chip currently drawn as selected. markSelected sets it, and the chip listener treats null as
     * meaning there is no earlier highlight to clear.
     */
    private TextView selectedTypeView;
    private TextView selectedStatusView;
    /**
     * Id of the chosen type, or 0 for none. No id placed in typeIds is 0, so 0 never matches a
     * chip.
     */
    private int selectedType;
    private int selectedStatus;
    /**
     * Bounds in milliseconds. They are formatted as yyyy-MM-dd for the field texts, the wheel
     * ranges and the reset action.
     */
    private long minDate;
    private long maxDate;
    /**
     * Preset range on entry, where a startTime of 0 means none and the bounds are shown instead.
     * readSelectedDates overwrites both values when confirm is pressed.
     */
    private long startTime;
    private long endTime;
    private FilterListener listener;
    /**
     * Index i of this list is shown in chip slot i, so the order of ids here is the on-screen
     * order.
     */
    private List<Integer> typeIds = new ArrayList<>();
    private List<Integer> statusIds = new ArrayList<>();
    /**
     * Set to true only for productKind 2; every other kind hides the type row.
     */
    private boolean showTypeFilter;
    /**
     * Each field's tag is 0 or 1, where 1 means the wheels are currently editing that field.
     */
    private TextView beginTimeView;
    private TextView endTimeView;
    /**
     * Shown in place of wheelContainer while neither date field is being edited.
     */
    private View fillView;
    private LinearLayout wheelContainer;
    private DateWheelPicker yearPicker;
    private DateWheelPicker monthPicker;
    private DateWheelPicker dayPicker;
    /**
     * Holds minDate as [year, month, day]; initView parses it once and nothing changes it
     * afterwards.
     */
    private int[] minDateParts = new int[3];
    private int[] maxDateParts = new int[3];
    /**
     * Holds the [year, month, day] that the wheels currently show for the begin field; the wheel
     * listeners keep it in step with beginTimeView's text.
     */
    private int[] selectedBeginParts = new int[3];
    private int[] selectedEndParts = new int[3];
    /**
     * Last computed wheel positions. They are not cleared before each fill method searches, so a
     * search with no match keeps the earlier value.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private int productKind;
    /**
     * Defaults to false; only the second constructor sets it.
     */
    private boolean showTransferred;
    private int type;

    /**
     * Builds the popup without the transferred status option, because showTransferred keeps its
     * default false.
     */
    public DateFilterPopup(Context context, int productKind, int type, long minDate,
                           long maxDate, int selectedType, int selectedState, long startTime,
                           long endTime, FilterListener listener) {
        super(context);
        // Must run before initView, which reads the id lists and showTypeFilter that this call
        // fills.
        initArguments(context, productKind, type, minDate, maxDate, selectedType, selectedState, startTime, endTime, listener);
        initView();
    }

    public DateFilterPopup(Context context, int productKind, int type, long minDate, long maxDate, int selectedType, int selectedState, long startTime, long endTime, FilterListener listener, boolean showTransferred) {
        super(context);
        // Assigned before initArguments because that method reads it when choosing status ids for
        // productKind 2 and 4.
        this.showTransferred = showTransferred;
        initArguments(context, productKind, type, minDate, maxDate, selectedType, selectedState, startTime, endTime, listener);
        initView();
    }

    /**
     * 初始化参数
     *
     * @param type         列表类型
     * @param minDate      最小时间
     * @param maxDate      最大时间
     * @param selectedType 选中类型
     * @param startTime    开始时间
     * @param endTime      结束时间
     */
    private void initArguments(Context context, int productKind, int type,
                               long minDate, long maxDate, int selectedType, int selectedState,
                               long startTime, long endTime, FilterListener listener) {
        // Each product kind picks which chip ids appear, and the list order becomes the slot
        // order. A productKind other than 1, 2 or 4 adds no ids, so the type row stays hidden and
        // every status slot is hidden.
        this.productKind = productKind;
        this.selectedType = selectedType;
        this.selectedStatus = selectedState;
        switch (productKind) {
            case 1:
                showTypeFilter = false;
                // A type of 0 and any other value choose different status sets. The same type
                // value also picks the label above the end date in initView.
                if (type == 0) {
                    statusIds.addAll(Arrays.asList(1, 2, 3));
                } else {
                    statusIds.addAll(Arrays.asList(5, 4));
                }
                break;
            case 2:
                showTypeFilter = true;
                // Seven type ids, one for each of the seven type slots in initView.
                typeIds.add(2);
                typeIds.add(1);
                typeIds.add(10);
                typeIds.add(3);
                typeIds.add(7);
                typeIds.add(11);
                typeIds.add(9);
                if (type == 0) {
                    if (showTransferred) {
                        // Status 6 is added only when showTransferred is set, giving four ids for
                        // the four status slots.
                        statusIds.addAll(Arrays.asList(1, 2, 3, 6));
                    } else {
                        statusIds.addAll(Arrays.asList(1, 2, 3));
                    }
                } else {
                    // Four ids fill all four status slots.
                    statusIds.addAll(Arrays.asList(5, 8, 4, 7));
                }
                break;
            case 4:
                showTypeFilter = false;
                if (type == 0) {
                    if (showTransferred) {
                        statusIds.addAll(Arrays.asList(6, 2, 3));
                    } else {
                        statusIds.addAll(Arrays.asList(2, 3));
                    }
                } else {
                    statusIds.addAll(Arrays.asList(5, 8, 4, 7));
                }
                break;
        }


        this.mContext = context;
        this.type = type;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
    }

    /**
     * Inflates the layout and sets the popup up as a focusable full-screen overlay. It then fills
     * the type chips, status chips, date texts and year wheel from the state that initArguments
     * left.
     */
    private void initView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popup_my_invest_filter, null);
        // Both the root and the content area get this listener. onClick dismisses for the ll_popup
        // id, while a click on ll_content matches no case and is absorbed without effect.
        layout.setOnClickListener(this);
        layout.findViewById(R.id.ll_content).setOnClickListener(this);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Draws a semi-transparent black (alpha 0x7F) behind the content.
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setOutsideTouchable(true);
        // Focusable so the popup receives key events such as back while it is shown.
        setFocusable(true);
        View layoutSelectType = layout.findViewById(R.id.layout_select_type);
        if (!showTypeFilter) {
            layoutSelectType.setVisibility(View.GONE);
        } else {
            layoutSelectType.setVisibility(View.VISIBLE);
            TextView typeFirst = (TextView) layout.findViewById(R.id.type_first);
            TextView typeSecond = (TextView) layout.findViewById(R.id.type_sec);
            TextView typeThird = (TextView) layout.findViewById(R.id.type_third);
            TextView typeFour = (TextView) layout.findViewById(R.id.type_four);
            TextView typeFive = (TextView) layout.findViewById(R.id.type_five);
            TextView typeSix = (TextView) layout.findViewById(R.id.type_six);
            TextView typeSeven = (TextView) layout.findViewById(R.id.type_seven);
            typeViews.add(typeFirst);
            typeViews.add(typeSecond);
            typeViews.add(typeThird);
            typeViews.add(typeFour);
            typeViews.add(typeFive);
            typeViews.add(typeSix);
            typeViews.add(typeSeven);

            // Slots past typeIds.size() are hidden. The first three become INVISIBLE and keep
            // their space in the layout, while later ones become GONE.
            int typeSize = typeIds.size();
            for (int i = 0; i < 7; i++) {
                if (i < typeSize && typeIds.get(i) != null) {
                    TextView childView = typeViews.get(i);
                    childView.setVisibility(View.VISIBLE);
                    // Stores the id as the tag so the shared click handler can read it back.
                    childView.setTag(typeIds.get(i));
                    childView.setText(getTypeName(typeIds.get(i)));
                    // Compares the int with the list's Integer through unboxing; a preset type
                    // that is not in the list leaves every chip unmarked.
                    if (this.selectedType == typeIds.get(i)) {
                        markSelected(childView);
                    } else {
                        markUnselected(childView);
                    }
                    // Single-choice toggle. Tapping the chosen chip clears the choice to 0.
                    // Tapping another chip unmarks the previous one, if any, and marks the new
                    // one, and markSelected records it in selectedTypeView.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The cast unboxes the Integer tag set above.
                            int type = (int) view.getTag();
                            if (type == selectedType) {
                                selectedTypeView = null;
                                selectedType = 0;
                                markUnselected((TextView) view);
                            } else if (selectedTypeView == null) {
                                selectedType = type;
                                markSelected((TextView) view);
                            } else {
                                markUnselected(selectedTypeView);
                                selectedType = type;
                                markSelected((TextView) view);
                            }
                        }
                    });
                } else if (i < 3) {
                    typeViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    typeViews.get(i).setVisibility(View.GONE);
                }
            }
        }

        // The four status slots follow the same rules as the type chips, but their labels come
        // from getStatusText and depend on productKind.
        TextView statusFirst = (TextView) layout.findViewById(R.id.status_first);
        TextView statusSecond = (TextView) layout.findViewById(R.id.status_sec);
        TextView statusThird = (TextView) layout.findViewById(R.id.status_third);
        TextView statusFour = (TextView) layout.findViewById(R.id.status_four);
        statusViews.add(statusFirst);
        statusViews.add(statusSecond);
        statusViews.add(statusThird);
        statusViews.add(statusFour);

        // Unused status slots are hidden the same way: the first three become INVISIBLE and keep
        // their space, and the fourth becomes GONE.
        int statusSize = statusIds.size();
        for (int i = 0; i < 4; i++) {
            TextView childView = statusViews.get(i);
            if (i < statusSize && statusIds.get(i) != null) {
                childView.setVisibility(View.VISIBLE);
                childView.setTag(statusIds.get(i));
                childView.setText(getStatusText(productKind, statusIds.get(i)));
                if (selectedStatus == statusIds.get(i)) {
                    markStatusSelected(childView);
                } else {
                    markStatusUnselected(childView);
                }
                // Uses the same toggle rules as the type chips, tracked in selectedStatus and
                // selectedStatusView.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int status = (int) view.getTag();
                        if (status == selectedStatus) {
                            selectedStatusView = null;
                            selectedStatus = 0;
                            markStatusUnselected((TextView) view);
                        } else if (selectedStatusView == null) {
                            selectedStatus = status;
                            markStatusSelected((TextView) view);
                        } else {
                            markStatusUnselected(selectedStatusView);
                            selectedStatus = status;
                            markStatusSelected((TextView) view);
                        }
                    }
                });
            } else if (i < 3) {
                childView.setVisibility(View.INVISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }

        TextView tvSubmitTip = (TextView) layout.findViewById(R.id.tv_submit_tip);
        // The label above the end date depends on whether type is 0.
        if (type == 0) {
            tvSubmitTip.setText("提交时间");
        } else {
            tvSubmitTip.setText("结束日期");
        }

        beginTimeView = (TextView) layout.findViewById(R.id.tv_begin_time);
        endTimeView = (TextView) layout.findViewById(R.id.tv_end_time);
        // A zero startTime means there is no earlier range, so the fields show the full min-to-max
        // span. endTime is read only when startTime is nonzero.
        if (startTime != 0) {
            beginTimeView.setText(DateUtil.formatStr(
                    startTime, "yyyy-MM-dd"));
            endTimeView.setText(DateUtil.formatStr(
                    endTime, "yyyy-MM-dd"));
        } else {
            beginTimeView.setText(DateUtil.formatStr(
                    minDate, "yyyy-MM-dd"));
            endTimeView.setText(DateUtil.formatStr(
                    maxDate, "yyyy-MM-dd"));
        }
        // Tag 0 on both fields means neither is being edited, so the wheels stay hidden until a
        // field is tapped.
        beginTimeView.setTag(0);
        endTimeView.setTag(0);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        fillView = layout.findViewById(R.id.view_fill);
        wheelContainer = (LinearLayout) layout.findViewById(R.id.ll_wheel_view);
        yearPicker = (DateWheelPicker) layout.findViewById(R.id.wv_year);
        monthPicker = (DateWheelPicker) layout.findViewById(R.id.wv_month);
        dayPicker = (DateWheelPicker) layout.findViewById(R.id.wv_day);

        layout.findViewById(R.id.tv_reset).setOnClickListener(this);
        layout.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Splits each bound's yyyy-MM-dd text on '-' into three ints; for example, a month written
        // as 03 parses to 3.
        String modMinDate = DateUtil.formatStr(
                minDate, "yyyy-MM-dd");
        String modMaxDate = DateUtil.formatStr(
                maxDate, "yyyy-MM-dd");
        String[] arrMinDate = modMinDate.split("-");
        String[] arrMaxDate = modMaxDate.split("-");
        for (int i = 0; i < minDateParts.length; i++) {
            minDateParts[i] = Integer.parseInt(arrMinDate[i]);
        }
        for (int i = 0; i < maxDateParts.length; i++) {
            maxDateParts[i] = Integer.parseInt(arrMaxDate[i]);
        }
        // The selected arrays start from the preset range if there is one, otherwise from the
        // bounds, matching the texts set above.
        if (startTime != 0) {
            String modStartTime = DateUtil.formatStr(
                    startTime, "yyyy-MM-dd");
            String modEndTime = DateUtil.formatStr(
                    endTime, "yyyy-MM-dd");
            String[] arrStartTime = modStartTime.split("-");
            String[] arrEndTime = modEndTime.split("-");
            for (int i = 0; i < selectedBeginParts.length; i++) {
                selectedBeginParts[i] = Integer.parseInt(arrStartTime[i]);
            }
            for (int i = 0; i < selectedEndParts.length; i++) {
                selectedEndParts[i] = Integer.parseInt(arrEndTime[i]);
            }
        } else {
            for (int i = 0; i < minDateParts.length; i++) {
                selectedBeginParts[i] = minDateParts[i];
            }
            for (int i = 0; i < maxDateParts.length; i++) {
                selectedEndParts[i] = maxDateParts[i];
            }
        }
        // The year list holds every year from min to max inclusive, so position p means year
        // minDateParts[0] + p. Only the year wheel is filled here; the month and day wheels are
        // filled when a field opens.
        List<Integer> yearData = new ArrayList<>();
        for (int i = minDateParts[0]; i <= maxDateParts[0]; i++) {
            yearData.add(i);
        }
        yearPicker.setData(yearData);
        // These three listeners are shared by both date fields and use the field tags to choose
        // which one they edit.
        yearPicker.setOnItemSelectedListener(yearListener);
        monthPicker.setOnItemSelectedListener(monthListener);
        dayPicker.setOnItemSelectedListener(dayListener);

        // Reports every dismissal to the listener, including the one that follows confirm.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    /**
     * Draws a type chip as unselected. Unlike markSelected it leaves selectedTypeView alone, so
     * callers clear that field themselves.
     */
    private void markUnselected(TextView childView) {
        childView.setSelected(false);
        childView.setTextColor(mContext.getResources().getColor(R.color.color_828282));
        childView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_common_white_black_stroke));
    }

    /**
     * Draws a chip as selected and records it as selectedTypeView, which the chip listener later
     * unmarks when another chip is chosen.
     */
    private void markSelected(TextView childView) {
        childView.setSelected(true);
        selectedTypeView = childView;
        childView.setTextColor(mContext.getResources().getColor(R.color.color_1FBA66));
        childView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_common_white_stroke));
    }

    /**
     * Status version of markSelected; it records the chip in selectedStatusView.
     */
    private void markStatusSelected(TextView childView) {
        childView.setSelected(true);
        selectedStatusView = childView;
        childView.setTextColor(mContext.getResources().getColor(R.color.color_1FBA66));
        childView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_common_white_stroke));
    }

    /**
     * Status version of markUnselected; it leaves selectedStatusView for the caller to clear.
     */
    private void markStatusUnselected(TextView childView) {
        childView.setSelected(false);
        childView.setTextColor(mContext.getResources().getColor(R.color.color_828282));
        childView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_common_white_black_stroke));
    }

    /**
     * 根据标的类型id获取标的类型name
     */
    private String getTypeName(int type) {
        // Returns a fixed label for each type id. Ids with no case, such as 6 or 8, return the
        // empty string.
        String content = "";
        switch (type) {
            case 1:
                content = "社保贷";
                break;
            case 2:
                content = "信用卡贷";
                break;
            case 3:
                content = "房抵贷";
                break;
            case 4:
                content = "车抵贷";
                break;
            case 5:
                content = "供应链贷";
                break;
            case 7:
                content = "极速贷";
                break;
            case 9:
                content = "其他";
                break;
            case 10:
                content = "消费贷";
                break;
            case 11:
                content = "生意贷";
                break;
            default:
        }
        return content;
    }

    /**
     * 根据状态获取状态内容
     */
    private String getStatusText(int productKind, int status) {
        // Statuses 1 and 2 get one label when productKind is 1 and another otherwise. Every other
        // known id has a single label for all kinds, and an unknown id gives the empty string.
        String text = "";
        switch (status) {
            case 1:
                if (productKind == 1) {
                    text = "投资中";
                } else {
                    text = "待满标";
                }
                break;
            case 2:
                if (productKind == 1) {
                    text = "回款中";
                } else {
                    text = "待回款";
                }
                break;
            case 3:
                text = "逾期中";
                break;
            case 4:
                text = "已关闭";
                break;
            case 5:
                text = "已结清";
                break;
            case 6:
                text = "转让中";
                break;
            case 7:
                text = "已转让";
                break;
            case 8:
                text = "已提前结清";
                break;
        }
        return text;
    }

    /**
     * 重置类型选择
     */
    private void resetTypeSelection() {
        // Clears the choice and redraws all seven type chips, including those hidden as INVISIBLE
        // or GONE.
        selectedType = 0;
        selectedTypeView = null;
        for (int i = 0; i < typeViews.size(); i++) {
            TextView childView = typeViews.get(i);
            markUnselected(childView);
        }
    }

    /**
     * 重置状态选择
     */
    private void resetStatusSelection() {
        // Clears the status choice and redraws all four status chips whatever their visibility.
        selectedStatus = 0;
        selectedStatusView = null;
        for (int i = 0; i < statusViews.size(); i++) {
            TextView childView = statusViews.get(i);
            markStatusUnselected(childView);
        }
    }

    /**
     * 读取选择的时间
     */
    private void readSelectedDates() {
        // The field texts are the source of the confirmed range. The begin time is taken from the
        // start of its day and the end time from 23:59:59, so the whole end day is included.
        String begin = beginTimeView.getText().toString();
        String end = endTimeView.getText().toString();
        startTime = DateUtil.getStringToDateLong(begin + " 00:00:00");
        endTime = DateUtil.getStringToDateLong(end + " 23:59:59");
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as ll_content, are ignored.
        switch (v.getId()) {
            case R.id.tv_confirm://确定
                readSelectedDates();
                // An end before the begin shows a toast and leaves the popup open with its
                // selections kept. startTime and endTime have already been overwritten by then.
                if (endTime < startTime) {
                    Toast.makeText(mContext, "时间选择错误", Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.onFilterConfirmed(selectedType, selectedStatus,
                                startTime, endTime);
                    }
                    // dismiss also triggers onDismissed through the listener set in initView.
                    dismiss();
                }
                break;
            case R.id.ll_popup://点击空白处
                dismiss();
                break;
            case R.id.tv_begin_time:
                toggleTimeField(0);
                break;
            case R.id.tv_end_time:
                toggleTimeField(1);
                break;
            // Reset returns chips, texts and arrays to the full range but keeps the popup open.
            case R.id.tv_reset://重置
                resetTypeSelection();
                resetStatusSelection();
                beginTimeView.setText(DateUtil.formatStr(
                        minDate, "yyyy-MM-dd"));
                endTimeView.setText(DateUtil.formatStr(
                        maxDate, "yyyy-MM-dd"));
                // The selected arrays return to the bounds so they match the texts just set.
                for (int i = 0; i < minDateParts.length; i++) {
                    selectedBeginParts[i] = minDateParts[i];
                }
                for (int i = 0; i < maxDateParts.length; i++) {
                    selectedEndParts[i] = maxDateParts[i];
                }
                // If a wheel is open, it is rebuilt for that field so it shows the bounds. With
                // both tags at 0 the wheels stay hidden and are rebuilt the next time a field
                // opens.
                if (Integer.valueOf(beginTimeView.getTag().toString()) == 1) {
                    syncYearWheel(0);
                    monthPicker.setSelectedItemPosition(0);
                    dayPicker.setSelectedItemPosition(0);
                    fillMonthWheel(0);
                    fillDayWheel(0);
                } else if (Integer.valueOf(endTimeView.getTag().toString()) == 1) {
                    syncYearWheel(1);
                    monthPicker.setSelectedItemPosition(0);
                    dayPicker.setSelectedItemPosition(0);
                    fillMonthWheel(1);
                    fillDayWheel(1);
                }
                // Notifies the caller straight away, before any confirm.
                if (listener != null) {
                    listener.onReset();
                }
                break;
        }
    }

    /**
     * Tapping a closed field opens the wheels for it and marks the other field closed, switching
     * straight between fields without hiding the wheels. Tapping the open field again hides the
     * wheels.
     */
    private void toggleTimeField(int which) {//0为开始时间，1为结束时间
        switch (which) {
            case 0:
                if (Integer.valueOf(beginTimeView.getTag().toString()) == 0) {
                    beginTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_404040));
                    endTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ABABAB));
                    fillView.setVisibility(View.GONE);
                    wheelContainer.setVisibility(View.VISIBLE);
                    beginTimeView.setTag(1);
                    endTimeView.setTag(0);
                    // Sets the year position first, then moves month and day to position 0, then
                    // rebuilds the month and day lists for the stored year and month; the fill
                    // methods set the final positions.
                    syncYearWheel(which);
                    monthPicker.setSelectedItemPosition(0);
                    dayPicker.setSelectedItemPosition(0);
                    fillMonthWheel(which);
                    fillDayWheel(which);
                } else {
                    beginTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ABABAB));
                    fillView.setVisibility(View.VISIBLE);
                    wheelContainer.setVisibility(View.GONE);
                    beginTimeView.setTag(0);
                }
                break;
            case 1:
                if (Integer.valueOf(endTimeView.getTag().toString()) == 0) {
                    endTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_404040));
                    beginTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ABABAB));
                    fillView.setVisibility(View.GONE);
                    wheelContainer.setVisibility(View.VISIBLE);
                    endTimeView.setTag(1);
                    beginTimeView.setTag(0);
                    syncYearWheel(which);
                    monthPicker.setSelectedItemPosition(0);
                    dayPicker.setSelectedItemPosition(0);
                    fillMonthWheel(which);
                    fillDayWheel(which);
                } else {
                    endTimeView.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ABABAB));
                    fillView.setVisibility(View.VISIBLE);
                    wheelContainer.setVisibility(View.GONE);
                    endTimeView.setTag(0);
                }
                break;
        }
    }

    /**
     * Finds the year wheel position as stored year minus min year; for example, a min year Y and a
     * stored year Y+2 give position 2. A stored year outside the range matches nothing, and the
     * previous yearIndex is reused.
     */
    private void syncYearWheel(int which) {
        //定位年选项
        if (which == 0) {
            for (int i = minDateParts[0]; i <= maxDateParts[0]; i++) {
                if (selectedBeginParts[0] == i) {
                    yearIndex = selectedBeginParts[0] - minDateParts[0];
                    break;
                }
            }
        } else {
            for (int i = minDateParts[0]; i <= maxDateParts[0]; i++) {
                if (selectedEndParts[0] == i) {
                    yearIndex = selectedEndParts[0] - minDateParts[0];
                    break;
                }
            }
        }
        yearPicker.setSelectedItemPosition(yearIndex);
    }

    /**
     * 填充月滚轮
     *
     * @param which 0为开始时间，1为结束时间
     */
    private void fillMonthWheel(int which) {
        // Builds the month list from where the stored year sits. For a single-year range it runs
        // from min month to max month; in the min year from min month to 12; in the max year from
        // 1 to max month; otherwise from 1 to 12. The position is the offset from the list's first
        // month, so a list starting at 3 with stored month 5 gives position 2.
        List<Integer> monthData = new ArrayList<>();
        //定位月选项
        if (maxDateParts[0] == minDateParts[0]) {//当最大值与最小值年份一致
            if (which == 0) {
                for (int i = minDateParts[1]; i <= maxDateParts[1]; i++) {
                    monthData.add(i);
                    if (selectedBeginParts[1] == i) {
                        monthIndex = i - minDateParts[1];
                    }
                }
            } else {
                for (int i = minDateParts[1]; i <= maxDateParts[1]; i++) {
                    monthData.add(i);
                    if (selectedEndParts[1] == i) {
                        monthIndex = i - minDateParts[1];
                    }
                }
            }
        } else {
            // The min and max years differ here, so checking for the min or the max year first
            // gives the same result.
            if (which == 0) {
                if (selectedBeginParts[0] == minDateParts[0]) {//最小年份
                    for (int i = minDateParts[1]; i <= 12; i++) {
                        monthData.add(i);
                        if (selectedBeginParts[1] == i) {
                            monthIndex = i - minDateParts[1];
                        }
                    }
                } else if (selectedBeginParts[0] == maxDateParts[0]) {//最大年份
                    for (int i = 1; i <= maxDateParts[1]; i++) {
                        monthData.add(i);
                        if (selectedBeginParts[1] == i) {
                            monthIndex = i - 1;
                        }
                    }
                } else {//普通年份
                    for (int i = 1; i <= 12; i++) {
                        monthData.add(i);
                        if (selectedBeginParts[1] == i) {
                            monthIndex = i - 1;
                        }
                    }
                }
            } else {
                if (selectedEndParts[0] == maxDateParts[0]) {
                    for (int i = 1; i <= maxDateParts[1]; i++) {
                        monthData.add(i);
                        if (selectedEndParts[1] == i) {
                            monthIndex = i - 1;
                        }
                    }
                } else if (selectedEndParts[0] == minDateParts[0]) {
                    for (int i = minDateParts[1]; i <= 12; i++) {
                        monthData.add(i);
                        if (selectedEndParts[1] == i) {
                            monthIndex = i - minDateParts[1];
                        }
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        monthData.add(i);
                        if (selectedEndParts[1] == i) {
                            monthIndex = i - 1;
                        }
                    }
                }
            }
        }
        monthPicker.setData(monthData);
        monthPicker.setSelectedItemPosition(monthIndex);
    }

    /**
     * 填充日滚轮
     *
     * @param which 0为开始时间，1为结束时间
     */
    private void fillDayWheel(int which) {
        // Builds the day list the same way. If the bounds share a year and month it runs from min
        // day to max day; in the min month from min day to the month length; in the max month from
        // 1 to max day; otherwise from 1 to the month length. For example, a min day of 20 in a
        // 30-day month gives 20..30, and a stored day of 25 lands at position 5.
        List<Integer> dayData = new ArrayList<>();

        //定位天选项
        if (maxDateParts[0] == minDateParts[0] && maxDateParts[1] == minDateParts[1]) {
            if (which == 0) {
                for (int i = minDateParts[2]; i <= maxDateParts[2]; i++) {
                    dayData.add(i);
                    if (selectedBeginParts[2] == i) {
                        dayIndex = i - minDateParts[2];
                    }
                }
            } else {
                for (int i = minDateParts[2]; i <= maxDateParts[2]; i++) {
                    dayData.add(i);
                    if (selectedEndParts[2] == i) {
                        dayIndex = i - minDateParts[2];
                    }
                }
            }
        } else {
            if (which == 0) {
                // The month length comes from DateUtil.getDaysInMonth for the stored year and
                // month; it is not the bound in the branch for the max month.
                int count = DateUtil.getDaysInMonth(selectedBeginParts[0], selectedBeginParts[1]);
                if (selectedBeginParts[0] == minDateParts[0] && selectedBeginParts[1] == minDateParts[1]) {//与最小日期同年同月
                    for (int i = minDateParts[2]; i <= count; i++) {
                        dayData.add(i);
                        if (selectedBeginParts[2] == i) {
                            dayIndex = i - minDateParts[2];
                        }
                    }
                } else if (selectedBeginParts[0] == maxDateParts[0] && selectedBeginParts[1] == maxDateParts[1]) {
                    for (int i = 1; i <= maxDateParts[2]; i++) {
                        dayData.add(i);
                        if (selectedBeginParts[2] == i) {
                            dayIndex = i - 1;
                        }
                    }
                } else {//其他月份
                    for (int i = 1; i <= count; i++) {
                        dayData.add(i);
                        if (selectedBeginParts[2] == i) {
                            dayIndex = i - 1;
                        }
                    }
                }
            } else {
                // Same as the begin case, but checks for the max month first; the order only
                // matters when the min and max months are the same, which the outer test already
                // handles.
                int count = DateUtil.getDaysInMonth(selectedEndParts[0], selectedEndParts[1]);
                if (selectedEndParts[0] == maxDateParts[0] && selectedEndParts[1] == maxDateParts[1]) {
                    for (int i = 1; i <= maxDateParts[2]; i++) {
                        dayData.add(i);
                        if (selectedEndParts[2] == i) {
                            dayIndex = i - 1;
                        }
                    }
                } else if (selectedEndParts[0] == minDateParts[0] && selectedEndParts[1] == minDateParts[1]) {
                    for (int i = minDateParts[2]; i <= count; i++) {
                        dayData.add(i);
                        if (selectedEndParts[2] == i) {
                            dayIndex = i - minDateParts[2];
                        }
                    }
                } else {
                    for (int i = 1; i <= count; i++) {
                        dayData.add(i);
                        if (selectedEndParts[2] == i) {
                            dayIndex = i - 1;
                        }
                    }
                }
            }
        }
        dayPicker.setData(dayData);
        dayPicker.setSelectedItemPosition(dayIndex);
    }

    /**
     * While a field is open, a new year resets that field's month and day to the earliest allowed:
     * the min month and day in the min year, otherwise month 1 and day 1. The text is rewritten
     * and the month and day wheels are rebuilt. It edits the begin field when that field's tag is
     * 1, and the end field otherwise.
     */
    DateWheelPicker.ItemSelectedListener yearListener = new DateWheelPicker.ItemSelectedListener() {
        @Override
        public void onItemSelected(DateWheelPicker picker, Object data, int position) {
            monthPicker.setSelectedItemPosition(0);
            dayPicker.setSelectedItemPosition(0);
            if (Integer.valueOf(beginTimeView.getTag().toString()) == 1) {
                // Reads the year from the picker's data at the given position rather than from the
                // data argument.
                selectedBeginParts[0] = Integer.valueOf(yearPicker.getData().get(position).toString());
                if (selectedBeginParts[0] == minDateParts[0]) {
                    selectedBeginParts[1] = minDateParts[1];
                    selectedBeginParts[2] = minDateParts[2];
                } else {
                    selectedBeginParts[1] = 1;
                    selectedBeginParts[2] = 1;
                }
                // This text is what readSelectedDates parses on confirm, so it is rewritten after
                // every wheel change.
                beginTimeView.setText(selectedBeginParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[2]));
                fillMonthWheel(0);
                fillDayWheel(0);
            } else {
                selectedEndParts[0] = Integer.valueOf(yearPicker.getData().get(position).toString());
                if (selectedEndParts[0] == minDateParts[0]) {
                    selectedEndParts[1] = minDateParts[1];
                    selectedEndParts[2] = minDateParts[2];
                } else {
                    selectedEndParts[1] = 1;
                    selectedEndParts[2] = 1;
                }
                endTimeView.setText(selectedEndParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[2]));
                fillMonthWheel(1);
                fillDayWheel(1);
            }
        }
    };
    /**
     * A new month resets the day to the min day when the stored year and month match the min
     * bound, or to 1 otherwise. Only the day wheel is rebuilt.
     */
    DateWheelPicker.ItemSelectedListener monthListener = new DateWheelPicker.ItemSelectedListener() {
        @Override
        public void onItemSelected(DateWheelPicker picker, Object data, int position) {
            dayPicker.setSelectedItemPosition(0);
            if (Integer.valueOf(beginTimeView.getTag().toString()) == 1) {
                selectedBeginParts[1] = Integer.valueOf(monthPicker.getData().get(position).toString());
                if (selectedBeginParts[0] == minDateParts[0] && selectedBeginParts[1] == minDateParts[1]) {
                    selectedBeginParts[2] = minDateParts[2];
                } else {
                    selectedBeginParts[2] = 1;
                }
                beginTimeView.setText(selectedBeginParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[2]));
                fillDayWheel(0);
            } else {
                selectedEndParts[1] = Integer.valueOf(monthPicker.getData().get(position).toString());
                if (selectedEndParts[0] == minDateParts[0] && selectedEndParts[1] == minDateParts[1]) {
                    selectedEndParts[2] = minDateParts[2];
                } else {
                    selectedEndParts[2] = 1;
                }
                endTimeView.setText(selectedEndParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[2]));
                fillDayWheel(1);
            }
        }
    };
    /**
     * A day change only updates the stored day and the field text; no wheel needs rebuilding.
     */
    DateWheelPicker.ItemSelectedListener dayListener = new DateWheelPicker.ItemSelectedListener() {
        @Override
        public void onItemSelected(DateWheelPicker picker, Object data, int position) {
            if (Integer.valueOf(beginTimeView.getTag().toString()) == 1) {
                selectedBeginParts[2] = Integer.valueOf(dayPicker.getData().get(position).toString());
                beginTimeView.setText(selectedBeginParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedBeginParts[2]));
            } else {
                selectedEndParts[2] = Integer.valueOf(dayPicker.getData().get(position).toString());
                endTimeView.setText(selectedEndParts[0] + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[1]) + "-" +
                        DateUtil.getDoubleNumberString(selectedEndParts[2]));
            }
        }
    };

    /**
     * Android 7.0 及以上需按锚点位置重新设置高度
     */
    @Override
    public void showAsDropDown(View view) {
        // The new height is the screen height minus the anchor's bottom edge on screen; for
        // example, a 1920 px screen with an anchor ending at 300 px gives 1620 px, so the popup
        // fills the area below the anchor. Earlier levels keep the MATCH_PARENT height set in
        // initView.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            super.showAsDropDown(view, 0, 0);
        } else {
            super.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * onFilterConfirmed receives 0 for a type or status that was not chosen, along with the
     * confirmed range in milliseconds. onReset fires on the reset button without closing, and
     * onDismissed follows every close.
     */
    public interface FilterListener {
        void onFilterConfirmed(int selectType, int selectState, long startTime, long endTime);//确认筛选

        void onReset();//重置

        void onDismissed();//弹窗关闭
    }
}
