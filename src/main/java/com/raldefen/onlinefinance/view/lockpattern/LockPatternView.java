/*
 * Draws a 3×3 grid of dots and records the cells a finger passes through, in order and without
 * repeats. A touch down clears the previous pattern; down and move events add any cell whose hit
 * circle contains the finger; lifting sends the cell indices joined as digits to the listener.
 * onDraw colours visited dots and connecting lines blue, or red after setDisplayWrong() until the
 * next clearPattern(). Hit testing and drawing both derive cell centres from the current view
 * size.
 */
package com.raldefen.onlinefinance.view.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：手指依次划过的点(0-8)连成手势，抬起时把点的序号串(如 "0124") 交给监听者。
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private static final int SIZE = 3;

    /**
     * Visited cell indices 0-8, in visiting order.
     */
    private final List<Integer> pattern = new ArrayList<Integer>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Set by setDisplayWrong and reset by clearPattern, which every new touch calls.
     */
    private boolean wrong;
    private float touchX, touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(8);
        linePaint.setColor(Color.parseColor("#3E8BFF"));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** 清除已画的手势 */
    public void clearPattern() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    /** 手势错误时以红色显示 */
    public void setDisplayWrong() {
        wrong = true;
        invalidate();
    }

    public float getCellCenterX(int cell) {
        // Column comes from cell % 3; in a 300 px wide view cell 5 (column 2) centres at 100 × 2.5
        // = 250.
        return getWidth() / (float) SIZE * (cell % SIZE + 0.5f);
    }

    public float getCellCenterY(int cell) {
        // Row comes from cell / 3; cell 5 is row 1, so in a 300 px high view it centres at 150.
        return getHeight() / (float) SIZE * (cell / SIZE + 0.5f);
    }

    private int cellAt(float x, float y) {
        // Hit radius is a third of a cell: about 33.3 px in a 300 px view, so touches between dots
        // hit nothing.
        float radius = Math.min(getWidth(), getHeight()) / (float) SIZE / 3;
        // Cells are tested in index order and the first match is returned; -1 means the point is
        // outside every circle.
        for (int i = 0; i < SIZE * SIZE; i++) {
            float dx = x - getCellCenterX(i);
            float dy = y - getCellCenterY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no break, the down event also runs the move branch, so the first touched
                // dot is recorded at once.
                clearPattern();
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(touchX, touchY);
                // A dot already in the pattern is skipped, so crossing it twice adds it once; dots
                // jumped over between two events are not added.
                if (cell >= 0 && !pattern.contains(cell)) {
                    pattern.add(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift that touched no dot reports nothing. Example: cells 6, 4, 2 give "642".
                if (!pattern.isEmpty() && listener != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int c : pattern) {
                        builder.append(c);
                    }
                    listener.onPatternDetected(builder.toString());
                }
                invalidate();
                return true;
            default:
                // Other actions, such as cancel, get View's default handling and leave the pattern
                // as it is.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are drawn at an eighth of a cell, smaller than the hit radius.
        float radius = Math.min(getWidth(), getHeight()) / (float) SIZE / 8;
        // The line colour is set first because visited dots copy it below.
        linePaint.setColor(wrong ? Color.RED : Color.parseColor("#3E8BFF"));
        for (int i = 0; i < SIZE * SIZE; i++) {
            dotPaint.setColor(pattern.contains(i) ? linePaint.getColor() : Color.GRAY);
            canvas.drawCircle(getCellCenterX(i), getCellCenterY(i), radius, dotPaint);
        }
        // Lines join consecutive cells only; no line follows the finger to its current position.
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1);
            int b = pattern.get(i);
            canvas.drawLine(getCellCenterX(a), getCellCenterY(a), getCellCenterX(b), getCellCenterY(b), linePaint);
        }
    }
}
