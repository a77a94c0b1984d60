/*
 * Gives the wheel picker a string-list interface: setItems loads the data and turns on
 * wrap-around, and the position getter and setter map to the picker's value.
 */
package com.raldefen.onlinefinance.view.loopview;

import android.content.Context;
import android.util.AttributeSet;

import com.raldefen.onlinefinance.view.wheelPicker.WheelPicker;

import java.util.List;

/**
 * 循环滚轮：首尾相接的文字选择器
 */
public class LoopView extends WheelPicker {

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        // Wrap-around is enabled only here, after the data is loaded.
        setData(items);
        setWrapSelectorWheel(true);
    }

    public void setCurrentPosition(int position) {
        setValue(position);
    }

    public int getSelectedItem() {
        return getValue();
    }
}
