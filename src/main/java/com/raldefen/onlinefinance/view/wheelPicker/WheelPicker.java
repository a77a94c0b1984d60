/*
 * A NumberPicker used as a text wheel: the values are indexes 0 to n-1 and the labels come from
 * the list, with wrapping off and its child views kept from taking focus.
 */
package com.raldefen.onlinefinance.view.wheelPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器：显示一组文字，滚动选择
 */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<String> data) {
        // Null or empty data shows a single blank row, so the range never becomes empty.
        String[] values = data == null || data.isEmpty() ? new String[]{""} : data.toArray(new String[data.size()]);
        // The old labels are dropped before the range changes, so the picker never holds a label
        // array shorter than the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public int getCurrentItemPosition() {
        // The value is the index into the list last passed to setData.
        return getValue();
    }

    public void setCurrentItemPosition(int position, boolean animated) {
        setValue(position);
    }
}
