package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 图标右上角的小红点（画在图标的浮层上）
 */
public class RedDotView {
    private final ImageView target;
    private final GradientDrawable dot;
    private final int size;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private boolean showing;

    public RedDotView(Context context, ImageView target) {
        this.target = target;
        this.size = (int) (8 * context.getResources().getDisplayMetrics().density);
        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#F04F2E"));
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                placeDot();
            }
        });
    }

    /**
     * 相对图标右上角的偏移
     */
    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        placeDot();
    }

    private void placeDot() {
        int right = target.getWidth() + marginLeft - marginRight;
        int top = marginTop - marginBottom;
        dot.setBounds(right - size, top, right, top + size);
    }

    public void show() {
        if (!showing) {
            placeDot();
            target.getOverlay().add(dot);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            target.getOverlay().remove(dot);
            showing = false;
        }
    }
}
