// Stand-in for the Megvii ID-card SDK's portrait-scan card frame (com.megvii.idcardlib.view.IDCardIndicator), which no
// registry serves. It draws an ID-card-shaped frame (85.6 x 54) in the middle of the view, its
// width a share of the view's width, and darkens the area around it with the back colour.
package com.megvii.idcardlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.idcardquality.bean.IDCardAttr;

public class IDCardIndicator extends View {

    private static final float CARD_RATIO = 54f / 85.6f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint();
    private final Rect frame = new Rect();
    private boolean isVertical;
    private IDCardAttr.IDCardSide side = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT;
    private volatile int backColor;

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    public void setCardSideAndOrientation(boolean isVertical, IDCardAttr.IDCardSide side) {
        this.isVertical = isVertical;
        this.side = side;
    }

    /** The frame's margins from the view's edges: left, top, right and bottom. */
    public Rect getMargin() {
        layoutFrame();
        return new Rect(frame.left, frame.top, getWidth() - frame.right, getHeight() - frame.bottom);
    }

    /** The frame as fractions of the view's width and height. */
    public RectF getPosition() {
        layoutFrame();
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        return new RectF(frame.left / w, frame.top / h, frame.right / w, frame.bottom / h);
    }

    public void setBackColor(Activity activity, int color) {
        if (backColor == color) {
            return;
        }
        backColor = color;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    private void layoutFrame() {
        int width = getWidth();
        int height = getHeight();
        int cardWidth = (int) (width * (isVertical ? 0.8f : 0.6f));
        int cardHeight = (int) (cardWidth * CARD_RATIO);
        if (cardHeight > height) {
            cardHeight = height;
            cardWidth = (int) (cardHeight / CARD_RATIO);
        }
        int left = (width - cardWidth) / 2;
        int top = (height - cardHeight) / 2;
        frame.set(left, top, left + cardWidth, top + cardHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutFrame();
        backPaint.setColor(backColor);
        canvas.drawRect(0, 0, getWidth(), frame.top, backPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), backPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, backPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, backPaint);
        canvas.drawRect(frame, framePaint);
    }
}
