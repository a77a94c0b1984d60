/*
 * Lays its children out as a table of one- or two-cell rows and draws grid lines between them. Row
 * shape comes from rowSpans, read from a comma-separated attribute in init or, when that is
 * absent, filled in onFinishInflate as pairs plus a final single cell for an odd count. onMeasure
 * sizes each cell and sums row heights, onLayout stacks rows from the top using those measured
 * sizes, and onDraw reads the laid-out child positions to place lines, so the three rely on
 * running in that order. When isInvalidTable holds, measuring falls back to the default and no
 * children are placed or lines drawn.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;

public class MyTableLayout extends ViewGroup {
    /**
     * Line width in pixels; starts as 0.5dp converted through display metrics and can be
     * overridden by an attribute.
     */
    private float mBorderWidth;
    /**
     * Paint for the interior lines; created in init only when attributes are supplied.
     */
    private Paint borderPaint;
    private int borderColor;
    /**
     * Snapshot taken once in onFinishInflate; children added or removed afterwards are not
     * reflected, and it stays 0 for a layout built in code.
     */
    private int childCount; // 子view的个数
    /**
     * Cells per row, each expected to be 1 or 2, and together they must add up to childCount or
     * the table is treated as invalid.
     */
    private int[] rowSpans; // 每行的列数数组
    private final float defaultBorderWidth = 0.5f;
    private final String defaultBorderColor = "#000000";

    public MyTableLayout(Context context) {
        super(context);
        init(context,null);
    }

    public MyTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context,AttributeSet attrs){
        // A ViewGroup skips onDraw unless this is cleared, and the lines are drawn there.
        setWillNotDraw(false);
        // Attribute values, including the paint, are read only for inflated instances; the
        // code-only constructor passes null and skips all of this.
        if(attrs!=null) {
            mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    defaultBorderWidth, getResources().getDisplayMetrics());
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.MyTableLayout);
            // Attributes are read by index into the styleable array: 1 for colour, 0 for width, 2
            // for the row layout string.
            borderColor = ta.getColor(1,
                    Color.parseColor(defaultBorderColor));
            mBorderWidth = ta.getDimension(0, mBorderWidth);
            String arr = ta.getString(2);
            ta.recycle();

            // Only a string containing a comma is parsed, so "2,1,2" gives {2,1,2}; a lone value
            // such as "2" is ignored and leaves rowSpans null for the defaults. A non-numeric or
            // space-padded entry makes parseInt throw.
            if (!TextUtils.isEmpty(arr) && arr.contains(",")) {
                String[] temp = arr.split(",");
                rowSpans = new int[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    rowSpans[i] = Integer.parseInt(temp[i]);
                }
            }

            // 初始化画笔
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 测量自身的大小,包括其所有的子view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure is used here, which does not measure the children.
        if(isInvalidTable()){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            // 先要测量所有子view的大小
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // w is the spec size whatever its mode, so every row is stretched to the full width
            // offered; mWidth accumulates row heights despite its name.
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int mWidth = 0;
            // Computed once before the loop so every unevenly split two-cell row gives its first
            // cell the same width and the dividers line up.
            int maxColumnWidth = getMaxColumnWidth(widthMeasureSpec,heightMeasureSpec);
            // for循环为table布局行和列布局状态拟定宽高
            for (int i = 0, k = 0; i < rowSpans.length; k += rowSpans[i], i++) {
                int span = rowSpans[i];
                if (span == 1) { // 单列布局格式
                    View child = getChildAt(k);
                    LayoutParams childLp = child.getLayoutParams();
                    // The child is measured again at the width assigned here, so the height
                    // summed below and the width used in onLayout are those of this pass.
                    childLp.width = w;
                    child.setLayoutParams(childLp);
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    mWidth += child.getMeasuredHeight();
                } else if (span == 2) { // 两列布局格式
                    View child1 = getChildAt(k);
                    View child2 = getChildAt(k + 1);
                    LayoutParams childLp1 = child1.getLayoutParams();
                    // The mode comes from the child's layout width against the parent spec:
                    // wrap_content resolves to AT_MOST, while a fixed size, or match_parent under
                    // an exact parent, resolves to EXACTLY.
                    int child1WidthSpecMode = getChildMeasureSpec(widthMeasureSpec,
                            child1.getPaddingLeft() + child1.getPaddingRight(), childLp1.width);
                    int child1WidthMode = MeasureSpec.getMode(child1WidthSpecMode);
                    LayoutParams childLp2 = child2.getLayoutParams();
                    int child2WidthSpecMode = getChildMeasureSpec(widthMeasureSpec,
                            child2.getPaddingLeft() + child2.getPaddingRight(), childLp2.width);
                    int child2WidthMode = MeasureSpec.getMode(child2WidthSpecMode);

                    // Both cells wrap_content, or both exact with equal measured widths, split the
                    // row in half, so w 1000 gives 500 each; anything else gives maxColumnWidth to
                    // the first cell and the rest to the second, such as 300 and 700. The pixel
                    // widths are written back into the params, so later passes see EXACTLY for
                    // both.
                    if (child1WidthMode == MeasureSpec.AT_MOST
                            && child2WidthMode == MeasureSpec.AT_MOST) { // wrap_content
                        childLp1.width = w/2;
                        childLp2.width = w/2;
                    } else if (child1WidthMode == MeasureSpec.EXACTLY
                            && child2WidthMode == MeasureSpec.EXACTLY && child1.getMeasuredWidth()==child2.getMeasuredWidth()) { // 两列宽度相同
                        childLp1.width = w/2;
                        childLp2.width = w/2;
                    }  else {
                        childLp1.width = maxColumnWidth;
                        childLp2.width = w-maxColumnWidth;
                    }
                    child1.setLayoutParams(childLp1);
                    child2.setLayoutParams(childLp2);
                    // Measured again with the new params so the row height reflects the assigned
                    // widths; the taller of the two cells sets the row height.
                    measureChild(child1, widthMeasureSpec, heightMeasureSpec);
                    measureChild(child2, widthMeasureSpec, heightMeasureSpec);
                    mWidth += Math.max(child1.getMeasuredHeight(),child2.getMeasuredHeight());
                }
            }
            // Height ignores heightMeasureSpec and is just the sum of the row heights.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mWidth);
        }
    }

    /**
     * 为其所有子view设置layout
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows start at the top-left corner and stack downward, each advancing by its row height.
        if (!isInvalidTable()) {
            int h = 0;
            // for循环布局
            for (int i = 0, k = 0; i < rowSpans.length; k += rowSpans[i], i++) {
                int span = rowSpans[i];
                if (span == 1) { // 单列布局格式
                    View child = getChildAt(k);
                    child.layout(0, h, child.getMeasuredWidth(), h + child.getMeasuredHeight());
                    h += child.getMeasuredHeight();
                } else if (span == 2) { // 两列布局格式
                    View child1 = getChildAt(k);
                    View child2 = getChildAt(k + 1);
                    // Both cells get the taller height, so the shorter one is stretched to fill
                    // the row, and the second begins where the first ends.
                    int currentHeight = Math.max(child1.getMeasuredHeight(), child2.getMeasuredHeight());
                    child1.layout(0, h, child1.getMeasuredWidth(), h + currentHeight);
                    int w = child1.getMeasuredWidth();
                    child2.layout(w, h, w + child2.getMeasuredWidth(), h + currentHeight);
                    h += currentHeight;
                }
            }
        }
    }

    /**
     * Draws the outer frame, then a divider under each row except the last and a vertical line
     * between the cells of two-cell rows, using the child positions set in onLayout.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isInvalidTable()){
            Paint border = new Paint();
            border.setColor(borderColor);
            // Doubled because the stroke is centred on the view edge and its outer half is clipped
            // at the bounds, leaving about mBorderWidth visible.
            border.setStrokeWidth(mBorderWidth * 2);
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), border);
            // for循环布局
            int rowCount = 0;
            for (int i = 0; i < rowSpans.length; rowCount += rowSpans[i], i++) {
                int span = rowSpans[i];
                if (span == 1) { // 单列布局格式
                    View child = getChildAt(rowCount);
                    // The outer rectangle already supplies the bottom edge, which is why the last
                    // row gets no divider.
                    if(i!=rowSpans.length-1){//最后一层不需要画线
                        canvas.drawLine(child.getX(), child.getY() + child.getMeasuredHeight(),this.getMeasuredWidth(), child.getY() + child.getMeasuredHeight(), borderPaint);
                    }
                } else if (span == 2) {// 两列布局格式
                    View child1 = getChildAt(rowCount);
                    View child2 = getChildAt(rowCount + 1);
                    int currentHeight = Math.max(child1.getMeasuredHeight(), child2.getMeasuredHeight());
                    
                    // The divider sits at the first cell's right edge as laid out and spans the
                    // full row height, even when the second cell is the taller one.
                    float startX = child1.getX() + child1.getMeasuredWidth();
                    float endX = startX;
                    float startY = child1.getY();
                    float stopY = startY + currentHeight;
                    // 画两列布局的竖直线
                    canvas.drawLine(startX, startY, endX, stopY, borderPaint);
                    if(i!=rowSpans.length-1) {//最后一层不需要画线
                        // 画两列布局的横直线
                        canvas.drawLine(child1.getX(), currentHeight + child1.getY(),this.getMeasuredWidth(), currentHeight + child1.getY(), borderPaint);
                    }
                }
            }
        }
    }

    /**
     * Runs after the XML children are attached, so the child count and default spans are fixed
     * here; a layout created in code never reaches this and keeps childCount at 0.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        childCount = this.getChildCount();
        initRowSpans();
    }

    /**
     * 获取非等分两列布局中第一列子View的最大宽度
     */
    private int getMaxColumnWidth(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        for (int i = 0, k=0; i < rowSpans.length; k += rowSpans[i], i++) {
            int span = rowSpans[i];
            if (span == 2) {

                View child1 = getChildAt(k);
                View child2 = getChildAt(k + 1);
                LayoutParams childLp1 = child1.getLayoutParams();
                int child1WidthSpecMode = getChildMeasureSpec(widthMeasureSpec,
                        child1.getPaddingLeft() + child1.getPaddingRight(), childLp1.width);
                int child1WidthMode = MeasureSpec.getMode(child1WidthSpecMode);
                LayoutParams childLp2 = child2.getLayoutParams();
                int child2WidthSpecMode = getChildMeasureSpec(widthMeasureSpec,
                        child2.getPaddingLeft() + child2.getPaddingRight(), childLp2.width);
                int child2WidthMode = MeasureSpec.getMode(child2WidthSpecMode);

                // This condition is the negation of the two halving cases in onMeasure, so only
                // rows that onMeasure splits unevenly contribute a width.
                if (!(child1WidthMode == MeasureSpec.AT_MOST && child2WidthMode == MeasureSpec.AT_MOST)
                        && (child1WidthMode != MeasureSpec.EXACTLY
                        || child2WidthMode != MeasureSpec.EXACTLY || child1.getMeasuredWidth()!=child2.getMeasuredWidth())) {
                    maxWidth = Math.max(child1.getMeasuredWidth(),maxWidth);
                }
            }
        }
        // Returns 0 when no row is split unevenly.
        return maxWidth;
    }

    /**
     * 判断TableLayout布局是否无效：没有子View、没有行配置，或行配置的子View总数与子View个数不符
     */
    private boolean isInvalidTable(){
        // Also invalid when any span is neither 1 nor 2, because getTableCount then returns 0
        // while childCount is positive.
        return childCount<=0 || rowSpans==null || getTableCount()!=childCount;
    }

    /**
     * 初始化rowSpans数组
     */
    private void initRowSpans(){
        // Fills in defaults only when no attribute supplied spans: pairs, plus one single row for
        // an odd count, so 5 children give len 3 and {2,2,1}, while 4 give {2,2}.
        if(childCount>0 && rowSpans==null){
            int len = childCount/2;
            if(childCount%2!=0){
                len = len + 1;
            }
            rowSpans = new int[len];
            for(int i=1;i<=len;i++){
                if(i==len&&childCount%2!=0){
                    rowSpans[i-1] = 1;
                }else {
                    rowSpans[i-1] = 2;
                }
            }
        }
    }

    /**
     * 计算两列布局以及单列布局中的布局view个数，存在无效列数时返回0
     */
    private int getTableCount(){
        int count = 0;
        // Sums the spans, so {2,1,2} gives 5; null or empty gives 0, which never matches a
        // positive childCount.
        if(rowSpans!=null&&rowSpans.length!=0){
            for(int i=0;i<rowSpans.length;i++){
                int span = rowSpans[i];
                if (span == 1|| span == 2) {
                    count = count + span;
                } else {
                    return 0;
                }
            }
        }
        return count;
    }
}
