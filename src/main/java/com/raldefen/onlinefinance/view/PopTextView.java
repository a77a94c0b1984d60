/*
 * Text label that, when hasArrow is set, outlines itself as a one-pixel speech bubble in
 * borderColor with a triangular arrow on its top or bottom edge. The constructor reads the arrow
 * flag, direction, color and arrow position from XML, given as a pixel offset or as a percentage
 * of width. It also widens the top or bottom padding by arrowHeight to leave room for the arrow.
 * onDraw lets TextView draw the text first, then checks the height and the arrow position to
 * choose between the arrow outline and a plain rounded rectangle.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * Pop气泡样式的文本标签
 */

public class PopTextView extends TextView {

    boolean hasArrow = false;
    /**
     * Raw pixels, not scaled by density; arrowHeight is both the arrow's height and half the width
     * of its base.
     */
    int arrowHeight = 10;
    int cornerRadius = 10;
    int borderColor = 0xFFD0D0D0;
    /**
     * Any other value adds no padding, and on the arrow path draws nothing.
     */
    int direction = 0;          //1上  2下
    /**
     * A pixel offset from the left edge; arrowPercent, a percentage of width, is used when this
     * offset does not clear both corners.
     */
    float arrowPosition = 0;
    float arrowPercent = 0;
    Paint paint;

    public PopTextView(Context context) {
        this(context, null);
    }

    public PopTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopTextView);
        hasArrow = typedArray.getBoolean(0, false);
        direction = typedArray.getInt(2, 0);
        borderColor = typedArray.getColor(1, 0xFFD0D0D0);
        arrowPosition = typedArray.getDimension(3, 0);
        arrowPercent = typedArray.getFloat(4, 0);
        typedArray.recycle();

        if (direction == 1) {
            // Padding equal to arrowHeight keeps the text out of the strip the arrow occupies.
            setPadding(getPaddingLeft(), getPaddingTop()+ arrowHeight, getPaddingRight(), getPaddingBottom());
        } else if (direction == 2) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()+ arrowHeight);
        }

        paint = new Paint();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasArrow) {
            // The arrow is drawn only when the height exceeds arrowHeight plus both corners (30px
            // with these values); between 21 and 30px the plain rounded outline is drawn, and at
            // 20px or less nothing.
            if (getHeight() > (arrowHeight + cornerRadius * 2)) {
                // The percent bounds use integer math: width 200 gives 10*100/200 = 5 and
                // 190*100/200 = 95, so arrowPercent must lie strictly between 5 and 95; otherwise
                // the plain outline is drawn.
                if ((arrowPosition > cornerRadius && arrowPosition < (getWidth() - cornerRadius)) || (arrowPercent > (cornerRadius * 100/getWidth()) && arrowPercent < ((getWidth() - cornerRadius) * 100/getWidth()))) {
                    drawArrowBubble(canvas);
                } else {
                    drawRoundedBubble(canvas);
                }
            }  else if (getHeight() > (cornerRadius * 2)) {
                drawRoundedBubble(canvas);
            }
        }
    }

    private void drawArrowBubble(Canvas canvas) {
        // The pixel position wins when it clears both corners; otherwise the percent is mapped to
        // pixels, so 50 on a 200px view gives 100.
        float arrowPosition = (this.arrowPosition > cornerRadius && this.arrowPosition < (getWidth() - cornerRadius)) ? this.arrowPosition : arrowPercent * getWidth() / 100;
        Path path = new Path();
        path.reset();

        if (direction == 1) {
            // Each addArc starts a new contour, and the following lineTo calls continue from that
            // arc's end, tracing clockwise from the top-left. The body starts arrowHeight down,
            // and the arrow tip touches y 0 at arrowPosition.
            path.addArc(new RectF(0, arrowHeight, cornerRadius * 2, cornerRadius * 2 + arrowHeight), 180, 90);
            path.lineTo(arrowPosition - arrowHeight, arrowHeight);
            path.lineTo(arrowPosition, 0);
            path.lineTo(arrowPosition + arrowHeight, arrowHeight);
            path.lineTo(getWidth() - cornerRadius, arrowHeight);
            path.addArc(new RectF(getWidth() - cornerRadius * 2, arrowHeight, getWidth(), cornerRadius * 2 + arrowHeight), -90, 90);
            path.lineTo(getWidth(), getHeight() - cornerRadius);
            path.addArc(new RectF(getWidth() - cornerRadius * 2, getHeight() - cornerRadius * 2, getWidth(), getHeight()), 0, 90);
            path.lineTo(cornerRadius, getHeight());
            path.addArc(new RectF(0, getHeight() - cornerRadius * 2, cornerRadius * 2, getHeight()), 90, 90);
            path.lineTo(0, cornerRadius +arrowHeight);

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        } else if (direction == 2) {
            // For direction 2 the body ends arrowHeight above the bottom, and the arrow tip
            // reaches down into the padded strip below arrowPosition.
            path.addArc(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90);
            path.lineTo(getWidth() - cornerRadius, 0);
            path.addArc(new RectF(getWidth() - cornerRadius * 2, 0, getWidth(), cornerRadius * 2), -90, 90);
            path.lineTo(getWidth(), getHeight() - cornerRadius - arrowHeight);
            path.addArc(new RectF(getWidth() - cornerRadius * 2, getHeight() - cornerRadius * 2 - arrowHeight, getWidth(), getHeight() - arrowHeight), 0, 90);
            path.lineTo(arrowPosition + arrowHeight, getHeight() - arrowHeight);
            path.lineTo(arrowPosition, getHeight());
            path.lineTo(arrowPosition - arrowHeight, getHeight() - arrowHeight);
            path.lineTo(cornerRadius, getHeight() - arrowHeight);
            path.addArc(new RectF(0, getHeight() - cornerRadius * 2 - arrowHeight, cornerRadius * 2, getHeight() - arrowHeight), 90, 90);
            path.lineTo(0, cornerRadius);

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

    }

    private void drawRoundedBubble(Canvas canvas) {
        Path path = new Path();
        path.reset();
        // The plain outline uses the full bounds and ignores the padding added for the arrow, so
        // with a direction set, the reserved strip lies inside this rectangle.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);

        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }


}
