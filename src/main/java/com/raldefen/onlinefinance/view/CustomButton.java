/*
 * A vertically stacked tab-style button built entirely in code: a centered text label fills the
 * height above a 2-unit strip along the bottom edge. setChecked switches both between a green
 * checked look and an unchecked look with grey text and a white strip. Every constructor runs
 * init, so both child views exist before any setter is called.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;

public class CustomButton extends LinearLayout{
    //文本
     private TextView mTextView;
    //指示条
    private View indicatorView;
    //是否选中状态
    private boolean isChecked;
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomButton(Context context) {
        super(context);
        init();
    }

    public void setText(String text){
        if(mTextView != null){
            mTextView.setText(text);
        }
    }

    /**
     * rightId is a drawable resource id, and 0 removes it; the 0 passed for the other three sides
     * also clears any left, top or bottom drawable.
     */
    public void setImageRight(int rightId){
        if(mTextView != null){
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightId, 0);
        }
    }

    private void init(){
        //垂直排列
        setOrientation(LinearLayout.VERTICAL);
        //设置textView
        mTextView = new TextView(getContext());
        // Zero height with weight 1 makes the text take all vertical space left over after the
        // indicator strip.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        // Starts green, while the indicator has no background until setChecked is first called.
        mTextView.setTextColor(getResources().getColor(R.color.font_green));
        //设置背景色
        setBackgroundColor(getResources().getColor(R.color.white));
        //设置compundraw之间的间隔
        mTextView.setCompoundDrawablePadding(Tools.dip2px(3f));
        //设置居中状态
        mTextView.setGravity(Gravity.CENTER);
        //设置textsize
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTextView, layoutParams);

        //设置indicator
        indicatorView = new View(getContext());
        // Full width, with a height of 2 converted by Tools.dip2px.
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, Tools.dip2px(2));
        indicatorParams.gravity = Gravity.BOTTOM;
        addView(indicatorView, indicatorParams);
    }

    /**
     * Both text and strip colors are set on every call, so repeated calls with the same value are
     * harmless.
     */
    public void setChecked(boolean checked){
        isChecked = checked;
        if(isChecked){
            mTextView.setTextColor(getResources().getColor(R.color.font_green));
            indicatorView.setBackgroundColor(getResources().getColor(R.color.font_green));

        }else{
            mTextView.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            indicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         return super.onTouchEvent(event);
    }
}
