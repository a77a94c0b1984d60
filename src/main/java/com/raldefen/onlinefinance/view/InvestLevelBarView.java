/*
 * Shows a read-only five-star rating in the small platform rating-bar style, stepping by halves;
 * setData turns a numeric string into that rating.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级指数：5星，可显示半星
 */
public class InvestLevelBarView extends RatingBar {

    public InvestLevelBarView(Context context) {
        this(context, null);
    }

    public InvestLevelBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    /**
     * @param starValue 星级，如“3.5”；无法解析时为0星
     */
    public void setData(String starValue) {
        float value = 0;
        try {
            // Any parse failure, including a null string, leaves the rating at zero; for example
            // "3.5" shows three and a half stars.
            value = Float.parseFloat(starValue);
        } catch (Exception ignored) {
        }
        setRating(value);
    }
}
