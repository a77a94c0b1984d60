/*
 * Draws the background grid of a radar chart as four concentric regular hexagons centered in the
 * view. The outer hexagon reaches 90 percent of half the shorter side.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图底图：正六边形网格
 */
public class RadarView extends View {
    private static final int SIDES = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        // The rings sit at one quarter, one half, three quarters and the full radius. For example,
        // a 200x200 view gives a radius of 90 and rings of 22.5, 45, 67.5 and 90 px.
        for (int ring = 1; ring <= 4; ring++) {
            float r = radius * ring / 4;
            Path path = new Path();
            for (int i = 0; i < SIDES; i++) {
                // Subtracting a quarter turn puts the first vertex straight above the center, so
                // each hexagon has a point at the top. Each following vertex is 60 degrees further
                // round.
                double angle = Math.PI * 2 * i / SIDES - Math.PI / 2;
                float x = (float) (cx + r * Math.cos(angle));
                float y = (float) (cy + r * Math.sin(angle));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
