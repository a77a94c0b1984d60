/*
 * Builds one editable "practice experience" entry of a student form. It inflates a layout of
 * InvestigateItemView rows, fills them from an InvestigateAptitudePracticeExperience bean and
 * writes them back on save. The bean must be set with setContactBean before fillData or save;
 * fillData copies the bean into the rows, and save copies the rows back into the same object.
 * Start and end years come from a YearPickerDialog that rejects a start after the end or an end
 * before the start. The label's right-flag view asks an ItemDeleteListener to remove the entry at
 * its stored index.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateAptitudePracticeExperience;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.picker.YearPickerDialog;

import java.util.Calendar;

public class StudentPracticeExperienceView extends LinearLayout implements View.OnClickListener
{
    /**
     * Request codes passed to showDatePicker so that the one pick callback knows which row to fill
     * and which row to check against.
     */
    private final static int START_TIME_CODE = 100;
    private final static int END_TIME_CODE = 101;

    private InvestigateItemView practiceProjectView;//实践项目
    private InvestigateItemView startTimeView;//开始时间
    private InvestigateItemView endTimeView;//结束时间
    private InvestigateItemView practicePlaceView;//实践地点
    private InvestigateItemView practiceDescribeView;//实践描述
    private InvestigateItemView experienceLabelView;//实践经历标签

    /**
     * Position passed back to ItemDeleteListener.delete and used for the label title; it stays 0
     * until setIndex is called.
     */
    private int mIndex;//标签位置编号
    private ItemDeleteListener itemDeleteListener;
    private InvestigateAptitudePracticeExperience experience;


    /**
     * Chains through the three-argument constructor, so the layout is already inflated when
     * setIndex writes the title.
     */
    public StudentPracticeExperienceView(Context context, int index)
    {
        this(context, null);
        setIndex(index);
    }

    public StudentPracticeExperienceView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StudentPracticeExperienceView(Context context)
    {
        this(context, null);
    }

    public StudentPracticeExperienceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Inflates into this view and caches the six rows; the rows must exist in the layout, or the
     * casts and later calls fail. Text length caps are 25 characters for project and place and 150
     * for the description.
     */
    private void init(Context context)
    {
        View view = inflate(context, R.layout.view_investigate_student_practice_experience, this);
        practiceProjectView = (InvestigateItemView) view.findViewById(R.id.practiceProjectView);
        startTimeView = (InvestigateItemView) view.findViewById(R.id.startTimeView);
        endTimeView = (InvestigateItemView) view.findViewById(R.id.endTimeView);
        practicePlaceView = (InvestigateItemView) view.findViewById(R.id.practicePlaceView);
        practiceDescribeView = (InvestigateItemView) view.findViewById(R.id.practiceDescribeView);
        experienceLabelView = (InvestigateItemView) view.findViewById(R.id.pExperienceLabelView);

        practiceProjectView.addInputFilter(new InputFilter.LengthFilter(25));
        practicePlaceView.addInputFilter(new InputFilter.LengthFilter(25));
        practiceDescribeView.addInputFilter(new InputFilter.LengthFilter(150));

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        // Only the delete flag of the label row gets a click handler; the start and end rows open
        // the picker from anywhere on the row.
        experienceLabelView.getTvRightFlag().setOnClickListener(this);
    }

    public void setIndex(int index)
    {
        this.mIndex = index;
        experienceLabelView.setTitleText(getTitle(index));
    }

    /**
     * Turns a zero-based index into a one-based title, e.g. index 0 gives "实践经历1".
     */
    private String getTitle(int i)
    {
        return "实践经历" + (i + 1);
    }

    public void setContactBean(InvestigateAptitudePracticeExperience experience)
    {
        this.experience = experience;
    }

    /**
     * Copies the five bean values into the rows and does nothing when no bean is set; the label
     * row is not filled here.
     */
    public void fillData()
    {
        if (experience != null)
        {
            practiceProjectView.setEdtConValue(experience.project);
            startTimeView.setEdtConValue(experience.beginTime);
            endTimeView.setEdtConValue(experience.endTime);
            practicePlaceView.setEdtConValue(experience.address);
            practiceDescribeView.setEdtConValue(experience.desc);
        }
    }


    public void setOnViewItemListener(ItemDeleteListener itemDeleteListener)
    {
        this.itemDeleteListener = itemDeleteListener;
    }

    public interface ItemDeleteListener
    {
        void delete(int index);
    }

    public String getString(int resourceId)
    {
        return getResources().getString(resourceId);
    }


    /**
     * 保存数据
     */
    public boolean save()
    {
        // Writes the five row values back into the bean given to setContactBean, overwriting its
        // fields; a null bean throws here. No validation happens and the result is always true.
        experience.project = practiceProjectView.getEdtConValue();
        experience.beginTime = startTimeView.getEdtConValue();
        experience.endTime = endTimeView.getEdtConValue();
        experience.address = practicePlaceView.getEdtConValue();
        experience.desc = practiceDescribeView.getEdtConValue();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id: the label's right-flag view (R.id.rightFlagTv) deletes this
        // entry, and the two time rows open the year picker for their field.
        switch (v.getId())
        {
            case R.id.rightFlagTv://删除当前点击的项
                // Without a listener the delete tap is ignored.
                if (itemDeleteListener != null)
                {
                    itemDeleteListener.delete(mIndex);
                }
                break;
            case R.id.startTimeView://开始时间
                showDatePicker(START_TIME_CODE);
                break;
            case R.id.endTimeView://结束时间
                showDatePicker(END_TIME_CODE);
                break;
        }
    }


    /**
     * 设置有无描述分隔虚线
     */
    public void setWorkLineVisble(int visibility)
    {
        practiceDescribeView.setViewJianduanLineVisible(visibility);
    }

    /**
     * 选择时间滚轮
     */
    private void showDatePicker(final int timeCode)
    {
        // The picker offers the 91 years from 90 years ago through the current year, e.g. with
        // current year Y the range is Y-90 to Y. getContext() must be an Activity here, otherwise
        // the cast throws ClassCastException.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        YearPickerDialog timePicker = YearPickerDialog.create((Activity) getContext());
        // Not cancelable, so the dialog closes only through its own controls.
        timePicker.setCancelable(false);
        timePicker.show(timeCode == START_TIME_CODE ? getString(R.string.label_student_practice_start_time) : getString(R.string.label_student_practice_end_time), currentYear - 90, currentYear, new YearPickerDialog.OnPickListener()
        {
            @Override
            public boolean onPick(Object data)
            {
                // The picked value is turned into text with toString and stored in the row as is.
                String timeStr = data.toString();
                if (timeCode == START_TIME_CODE)
                {
                    if (startTimeView != null)
                    {
                        String end = endTimeView.getEdtConValue();
                        // A start year is rejected only when an end year is already filled and
                        // DateUtil.isDateCompare(start, end) is false; with an empty end, any
                        // start is accepted. On rejection a toast is shown, false is returned and
                        // the row keeps its old value.
                        if (!TextUtils.isEmpty(end) && !DateUtil.isDateCompare(timeStr, end))
                        {
                            ToastUtil.showToast("开始时间须小于结束时间");
                            return false;
                        }
                        startTimeView.setEdtConValue(timeStr);
                        return true;
                    }
                }
                else if (timeCode == END_TIME_CODE)
                {
                    if (endTimeView != null)
                    {
                        String start = startTimeView.getEdtConValue();
                        // Mirror check for the end year, comparing in the same (start, end) order,
                        // so both branches apply one rule.
                        if (!TextUtils.isEmpty(start) && !DateUtil.isDateCompare(start, timeStr))
                        {
                            ToastUtil.showToast("结束时间须大于开始时间");
                            return false;
                        }
                        endTimeView.setEdtConValue(timeStr);
                        return true;
                    }
                }
                // Reached only for an unknown code or a null target row; nothing is written.
                return false;
            }
        });
    }

    public void setReadOnly()
    {
        // Switches every data row to view mode and hides the delete flag; INVISIBLE keeps the
        // flag's space, so the label row keeps its shape.
        practiceProjectView.setViewMode(true);
        startTimeView.setViewMode(true);
        endTimeView.setViewMode(true);
        practicePlaceView.setViewMode(true);
        practiceDescribeView.setViewMode(true);
        experienceLabelView.getTvRightFlag().setVisibility(INVISIBLE);
    }

}
