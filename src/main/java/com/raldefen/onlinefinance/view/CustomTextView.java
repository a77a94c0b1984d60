/*
 * A TextView that shrinks its font until the text fits the view's width on one line. Whenever the
 * text or the width changes, it measures the text with a separate Paint. It steps the size down
 * one pixel at a time from the starting size until the text fits inside the width minus horizontal
 * padding, or until a 10 px floor is reached. The result is then applied in pixels.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

//自适应textview
public class CustomTextView extends TextView {
    private Paint textPaint;
    private static float MIN_TEXT_SIZE = 10;
    private static float DEFAULT_TEXT_SIZE = 20f;
    private float minTextSize;
    private float currentTextSize;
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        textPaint = new Paint();
        // A copy of the view's paint, so trial sizes used for measuring never touch the displayed
        // text.
        textPaint.set(getPaint());
        //初始大小
        currentTextSize = getTextSize();
        //设置最小的一个
        if(currentTextSize > MIN_TEXT_SIZE){
            minTextSize = MIN_TEXT_SIZE;
        }else{
            currentTextSize = DEFAULT_TEXT_SIZE;
            minTextSize = MIN_TEXT_SIZE;
        }
    }

    private void fitTextToWidth(String text, int textWidth){
        // Width is 0 before first layout, so nothing is fitted until onSizeChanged supplies a real
        // width.
        if(textWidth <= 0){
            return;
        }
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        float originalTextSize =currentTextSize;
        textPaint.setTextSize(originalTextSize);
        // Example: start 20 px, text measuring 150 px against a 120 px target; it tries 19, 18,
        // and so on, remeasuring each time, and stops at the first size that fits or clamps to 10.
        // Each fit restarts from currentTextSize, so shorter text can grow back.
        while (originalTextSize > minTextSize && textPaint.measureText(text) > targetWidth){
            originalTextSize -= 1;
            if(originalTextSize <= minTextSize){
                originalTextSize = minTextSize;
                break;
            }
            textPaint.setTextSize(originalTextSize);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 until the view has been laid out, which makes early calls return at once.
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a change in width can change the fit, so height-only changes are ignored.
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }
}
