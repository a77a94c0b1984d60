/*
 * A NumberPicker that shows a list of integers, such as years or months, as its labels, with the
 * picker value being the list index. setData rebuilds the labels and range and keeps the old index
 * where it still fits. When the value changes, both optional listeners receive the picker, the
 * item at that index and the index itself.
 */
package com.raldefen.onlinefinance.view.dateWheelPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 年/月滚轮：数据为整数列表，选中项改变时回调
 */
public class DateWheelPicker extends NumberPicker {
    private List<Integer> data = new ArrayList<>();
    private ItemSelectedListener itemSelectedListener;
    private OnItemSelectListener onItemSelectListener;

    public interface ItemSelectedListener {
        void onItemSelected(DateWheelPicker picker, Object data, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelected(DateWheelPicker picker, Object data, int position);
    }

    public DateWheelPicker(Context context) {
        this(context, null);
    }

    public DateWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stops the built-in text field from taking focus, so the wheel cannot be edited by
        // typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last items instead of wrapping around.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected(newVal);
            }
        });
    }

    private void notifySelected(int position) {
        // Null when the index is outside the data, as for the blank entry shown for an empty list.
        Object item = position >= 0 && position < data.size() ? data.get(position) : null;
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this, item, position);
        }
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(this, item, position);
        }
    }

    public void setData(List<Integer> list) {
        data = list == null ? new ArrayList<Integer>() : list;
        // There is always at least one label: a null or empty list shows one blank entry at index
        // 0.
        String[] values = new String[Math.max(1, data.size())];
        values[0] = "";
        for (int i = 0; i < data.size(); i++) {
            values[i] = String.valueOf(data.get(i));
        }
        int old = getValue();
        // Clearing the labels before changing the range keeps the picker from reading the old
        // array with the new bounds.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        // Keeps the old index when it still fits; for example, an old index of 5 with three items
        // gives index 2.
        setValue(Math.min(old, values.length - 1));
    }

    public List<Integer> getData() {
        return data;
    }

    /**
     * The position is a list index, not a year or month value.
     */
    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }
}
