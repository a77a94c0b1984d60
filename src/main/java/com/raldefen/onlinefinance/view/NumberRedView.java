/*
 * Badge text view that starts hidden. When shown, it draws a red pill holding a count, "99+" for
 * anything above ninety-nine, or no text at all as a small dot for zero or less. The other setters
 * all go through showNumber, which also stores the number returned by getNumber.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 未读红点：有数字显示数字（超过99显示99+），数字为0显示小红点
 */
public class NumberRedView extends TextView {
    private int number;

    public NumberRedView(Context context) {
        this(context, null);
    }

    public NumberRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F04F2E"));
        // A radius far larger than the view fully rounds the ends, giving a circle or a pill
        // shape.
        bg.setCornerRadius(100);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // The 8dp minimum size keeps the empty dot visible.
        int minSize = (int) (8 * getResources().getDisplayMetrics().density);
        setMinWidth(minSize);
        setMinHeight(minSize);
        setVisibility(View.GONE);
    }

    /**
     * @param number 未读数
     * @param show   是否显示
     */
    public void showNumber(int number, boolean show) {
        this.number = number;
        // The number is stored even when the badge is hidden, so getNumber still returns it.
        if (!show) {
            setVisibility(View.GONE);
            return;
        }
        // Horizontal padding is added only when there is text. For example, 150 shows "99+", 5
        // shows "5", and 0 or a negative number shows an empty dot.
        int pad = number > 0 ? (int) (4 * getResources().getDisplayMetrics().density) : 0;
        setPadding(pad, 0, pad, 0);
        setText(number > 99 ? "99+" : number > 0 ? String.valueOf(number) : "");
        setVisibility(View.VISIBLE);
    }

    public void setNumber(int number, boolean show) {
        showNumber(number, show);
    }

    /**
     * @param number 未读数
     * @param dot    只显示小红点
     */
    public void showUnread(int number, boolean dot) {
        // Dot mode passes zero, so the stored number becomes 0 and an empty dot shows. In both
        // modes the badge is made visible.
        showNumber(dot ? 0 : number, true);
    }

    public int getNumber() {
        return number;
    }
}
