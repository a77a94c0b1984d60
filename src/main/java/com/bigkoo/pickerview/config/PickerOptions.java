/*
 * Holds every setting a picker view needs as public mutable fields with defaults: listeners,
 * initial option indexes, labels and their offsets, the date range, wheel looks and dialog
 * behaviour. The constructor's argument picks only the layout resource, and every other setting is
 * changed afterwards by assigning fields directly. Nothing here checks values, so keeping
 * startYear before endYear or option indexes inside their lists is up to whoever sets these
 * fields.
 */
package com.bigkoo.pickerview.config;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomLayoutListener;
import com.bigkoo.pickerview.listener.OnDateChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    /**
     * Default config
     */
    private static final int DEFAULT_BLZE = 0xFF057DFF;
    /**
     * Like the colour above, these are ARGB ints whose top byte is 0xFF, so each of these defaults
     * is fully opaque.
     */
    private static final int LIGHT_GRAY = 0xFFF5F5F5;
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * The constructor tests only TYPE_OPTIONS, so TYPE_TIME and any other value both get the time
     * layout.
     */
    public static final int TYPE_OPTIONS = 1;
    public static final int TYPE_TIME = 2;

    // 监听器
    public CustomLayoutListener customListener;
    public OnOptionsChangeListener optionsChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnDateChangeListener dateChangeListener;
    public OnTimeSelectListener timeSelectListener;

    /**
     * These start at 0 by Java default, which is the first entry of each option list unless a
     * caller sets them.
     */
    public int option1, option2, option3;
    public int xOffsetOne, xOffsetTwo, xOffsetThree;
    public int xOffsetYear, xOffsetMonth, xOffsetDay, xOffsetHours, xOffsetMinutes, xOffsetSeconds;

    public String label1, label2, label3;
    public String labelYear, labelMonth, labelDay, labelHours, labelMinutes, labelSeconds;

    /**
     * 确定、取消和标题的字符串
     */
    public String submitStr, cancelStr, titleStr;

    /**
     * These stay null until assigned.
     */
    public Calendar date;
    public Calendar startDate, endDate;
    public int startYear, endYear;

    public Context context;
    public ViewGroup decorView;

    public boolean cyclic = false;
    public boolean linkage = false;
    public boolean isLunar = false;
    public boolean titleVisible = false;

    // 默认为 {true, true, true, false, false, false}
    public boolean[] type = new boolean[]{true, true, true, false, false, false};

    public boolean isAlphaGradient = false;
    public boolean isSelectedVisible = false;

    public int textGravity = Gravity.CENTER;
    public int submitColor = DEFAULT_BLZE;
    public int cancelColor = DEFAULT_BLZE;
    public int titleColor = BLACK;
    public int contentBackgroundColor = WHITE;
    //标题背景颜色 Title background
    public int bgColor = LIGHT_GRAY;

    public int textSize = 17;
    public int titleTextSize = 18;
    public int contentTextSize = 18;

    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int outsideColor = -1;

    public float lineSpacing = 1.6F;

    public boolean isDialog;
    public boolean cancelable = true;
    public boolean isCenterLabel = false;

    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public int layoutRes;

    /**
     * Example: new PickerOptions(TYPE_OPTIONS) gets R.layout.pickerview_options, while new
     * PickerOptions(TYPE_TIME) and new PickerOptions(7) both get R.layout.pickerview_time.
     */
    public PickerOptions(int pickerViewType) {
        if (pickerViewType == TYPE_OPTIONS) {
            layoutRes = R.layout.pickerview_options;
        } else {
            layoutRes = R.layout.pickerview_time;
        }
    }
}
