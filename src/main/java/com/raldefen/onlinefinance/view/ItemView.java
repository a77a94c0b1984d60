/*
 * Builds a fixed settings-style row with a left icon, a single-line centre text, a right-aligned
 * text, a right icon and a divider drawn along the bottom edge. init first turns the dp and sp
 * defaults into pixels, then lets the ItemView XML attributes override them, builds the divider
 * paint, and calls initView. initView creates the four children, then pushes the stored values
 * into them through the same public setters that callers use later. The children are placed by
 * RelativeLayout rules that refer to each other by the fixed ids, so hiding an icon lets its
 * neighbour move to the parent edge.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.UIUtil;

/**
 * 标准布局的ItemView
 * 左侧默认是Icon
 * 中间默认是TextView
 * 右侧默认也是Icon
 * 底部默认是Line
 */
@Deprecated
public class ItemView extends RelativeLayout {

    /**
     * Fixed ids let the RelativeLayout rules in the add methods point at sibling views;
     * RIGHT_TEXT_ID is assigned but no rule here refers to it.
     */
    public static final int ICON_ID 		= 0x110;
    public static final int CENTER_TEXT_ID 	= 0x112;
    public static final int RIGHT_TEXT_ID 	= 0x113;
    public static final int RIGHT_ICON_ID 	= 0x114;

    /**默认值 Start*/
    private Paint linePaint;
    /**
     * Text sizes are in sp, and the margins, paddings and line height are in dp; init converts
     * them to pixels with the current DisplayMetrics.
     */
    private final float defaultCenterTextSize 	= 15;
    private final float defaultRightTextSize  	= 15;
    private final float defaultIconMargin 		= 5;
    private final float defaultPadding 			= 0;
    private final float defaultRightIconMargin	= 5;
    private final float defaultRightTextPadding	= 5;
    private final float defaultLineHeight 		= 0.5f;
    private final String defaultCenterTextColor	= "#828282";
    private final String defaultRightTextColor	= "#404040";
    private final String defaultLineColor	 	= "#E9E9E9";
    /**默认值 END*/


    /**左侧Icon布局属性 START*/
    private ImageView leftIcon;
    private int leftIconRes;
    private int leftIconMargin;
    /**左侧Icon布局属性 End*/

    /**底部分割线属性*/
    private int lineHeight;
    private int lineColor;
    private int lineMarginLeft;
    private int lineMarginRight;
    /**
     * Defaults to true, which is used as the fallback when the showLine attribute is absent.
     */
    private boolean showLine = true;

    /**中心TextView布局属性 START*/
    private TextView centerText;
    private String centerTextString;
    private int centerTextPaddingLeft;
    private int centerTextPaddingRight;
    private int centerTextSize;
    private int centerTextColor;
    /**中心TextView布局属性 END*/


    /**右侧Icon布局属性 START*/
    private ImageView rightIcon;
    private int rightIconMargin;
    private int rightIconVisibility;
    private int rightIconDefaultRes;
    /**右侧Icon布局属性 END*/

    /** 右侧Text布局属性 */
    private TextView rightText;
    private String rightTextString;
    private int rightTextSize;
    private int rightTextColor;
    private int rightTextPaddingLeft;
    private int rightTextPaddingRight;
    private boolean rightTextVisible;
    private int rightTextDrawableLeft;
    private int rightTextDrawableRight;
    private int rightTextDrawPadding;

    private Context mContext;

    public ItemView(Context context) {
        super(context);

        init(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The (int) cast truncates, so small dp values can round down. At density 1.5 the 0.5dp
        // line height gives 0.75, which becomes 0 px, and the 5dp margins give 7 px.
        int defaultCenterTextSizeRes 	= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultCenterTextSize, dm);
        int defaultRightTextSizeRes 	= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultRightTextSize, dm);
        leftIconMargin 			= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultIconMargin, dm);
        centerTextPaddingLeft 	= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPadding, dm);
        // The centre text's right padding defaults to the 5dp right-text padding value, not to
        // defaultPadding.
        centerTextPaddingRight 	= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRightTextPadding, dm);
        rightIconMargin 		= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRightIconMargin, dm);
        lineHeight 				= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultLineHeight, dm);



        // Attributes are read by their index in the ItemView styleable. Each value computed above
        // is only a fallback for when the layout does not set that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        // A value of 0 here means no left icon; setLeftIcon later turns that into GONE.
        leftIconRes = a.getResourceId(0, 0);
        leftIconMargin = a.getDimensionPixelOffset(1, leftIconMargin);

        centerTextString = a.getString(2);
        centerTextPaddingLeft = a.getDimensionPixelSize(3, centerTextPaddingLeft);
        centerTextPaddingRight = a.getDimensionPixelSize(4, centerTextPaddingRight);
        centerTextSize = a.getDimensionPixelSize(5, defaultCenterTextSizeRes);
        centerTextColor = a.getColor(6, Color.parseColor(defaultCenterTextColor));

        rightTextString = a.getString(7);
        rightTextSize = a.getDimensionPixelSize(8,defaultRightTextSizeRes);
        rightTextColor = a.getColor(9, Color.parseColor(defaultRightTextColor));
        rightTextPaddingLeft = a.getDimensionPixelOffset(10, 0);
        rightTextPaddingRight = a.getDimensionPixelOffset(11, 0);
        rightTextVisible = a.getBoolean(12, true);
        rightTextDrawableLeft = a.getResourceId(13, 0);
        rightTextDrawableRight = a.getResourceId(14, 0);
        rightTextDrawPadding = a.getDimensionPixelSize(15, 0);

        // If no right icon is given, the grey right arrow is shown, and it stays visible unless
        // the visibility attribute says otherwise.
        rightIconDefaultRes = a.getResourceId(16, R.drawable.arrow_right_gray);
        // Read as a raw View visibility constant (VISIBLE, INVISIBLE or GONE) and passed unchanged
        // to setRightIconVisible.
        rightIconVisibility = a.getInt(17, ImageView.VISIBLE);

        showLine = a.getBoolean(22, showLine);
        // The line margins have no explicit default here, so they fall back to the field value 0.
        lineMarginLeft = a.getDimensionPixelSize(20, lineMarginLeft);
        lineMarginRight = a.getDimensionPixelSize(21, lineMarginRight);
        lineHeight = a.getDimensionPixelOffset(18, lineHeight);
        lineColor = a.getColor(19, Color.parseColor(defaultLineColor));

        // The TypedArray must be recycled after the last read; no attribute can be read from it
        // after this point.
        a.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // The stroke width equals the line height in pixels, so the divider's thickness is set by
        // the paint, not by a rectangle.
        linePaint.setStrokeWidth(lineHeight);

        initView();
        setClickable(true);
        // A ViewGroup skips onDraw unless this is cleared, and the bottom line is drawn there.
        setWillNotDraw(false);
    }

    private void initView() {

        // The children must be added before the setters below run, because every setter
        // dereferences these view fields.
        addLeftIcon();
        addCenterText();
        addRightIcon();
        addRightText();

        setLeftIcon(leftIconRes);
        setCenterText(centerTextString);
        setRightText(rightTextString);
        setRightIcon(rightIconDefaultRes);
        setRightTextDrawables(rightTextDrawableLeft, rightTextDrawableRight);
        setRightTextDrawPadding(rightTextDrawPadding);
        setRightTextVisible(rightTextVisible);
        setRightIconVisible(rightIconVisibility);
    }

    private void addLeftIcon() {
        leftIcon = new ImageView(mContext);

        // WRAP_CONTENT with CENTER_VERTICAL keeps the icon at its own size, vertically centred
        // against the left edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.rightMargin = leftIconMargin;

        leftIcon.setId(ICON_ID);

        leftIcon.setLayoutParams(layoutParams);

        addView(leftIcon);
    }

    private void addCenterText() {
        centerText = new TextView(mContext);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF,ICON_ID);
        params.addRule(CENTER_VERTICAL);
        // alignWithParent makes RIGHT_OF fall back to the parent's left edge when the left icon is
        // GONE, so the text does not leave an empty gap.
        params.alignWithParent = true;

        centerText.setLayoutParams(params);

        centerText.setPadding(centerTextPaddingLeft, 0, centerTextPaddingRight, 0);
        centerText.setTextColor(centerTextColor);
        // The size is already in pixels from init, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
        centerText.setMaxLines(1);
        centerText.setEllipsize(TextUtils.TruncateAt.END);

        centerText.setId(CENTER_TEXT_ID);

        addView(centerText);

    }

    public void setCenterTextIcon(int imageRes){
        // The gap is a fixed 12 px, whatever the screen density.
        centerText.setCompoundDrawablePadding(12);
        UIUtil.setRoundDrawable(centerText, 0, imageRes);
    }

    private void addRightIcon() {

        rightIcon = new ImageView(mContext);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        // The left margin keeps a gap between the right icon and the right text placed to its
        // left.
        layoutParams.leftMargin = rightIconMargin;

        rightIcon.setLayoutParams(layoutParams);
        rightIcon.setId(RIGHT_ICON_ID);
        addView(rightIcon);

    }

    private void addRightText() {
        rightText = new TextView(mContext);
        // The text fills the space between the centre text and the right icon, and right gravity
        // pushes its content against the icon. Long text is cut to one line with an ellipsis at
        // the end.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(LEFT_OF, RIGHT_ICON_ID);
        params.addRule(RIGHT_OF, CENTER_TEXT_ID);
        params.addRule(CENTER_VERTICAL);
        // When the right icon is GONE, LEFT_OF falls back to the parent's right edge.
        params.alignWithParent = true;
        rightText.setLayoutParams(params);
        rightText.setPadding(rightTextPaddingLeft, 0, rightTextPaddingRight, 0);
        rightText.setTextColor(rightTextColor);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightText.setMaxLines(1);
        rightText.setEllipsize(TextUtils.TruncateAt.END);

        rightText.setId(RIGHT_TEXT_ID);
        rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(rightText);
    }


    /**
     * 设置左侧的Icon
     * 如无资源 <code>ImageView</code>{@link #GONE}
     * @param iconRes res id
     */
    public void setLeftIcon(int iconRes) {
        // Resource id 0 means no icon. The view is then GONE rather than empty, so the centre text
        // moves to the left edge.
        if (iconRes != 0){
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(iconRes);
        }else{
            leftIcon.setVisibility(GONE);
        }
    }

    public void setCenterText(String string) {
        centerText.setText(string);
    }

    public void setRightText(String string) {
        rightText.setText(string);
    }

    public void setRightTextDrawables(int left, int right){
    	// Takes drawable resource ids, with 0 for no drawable on that side; the top and bottom
    	// positions are always left empty.
    	rightText.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    public void setRightTextDrawPadding(int pixels){
        // The value is used directly as pixels.
        rightText.setCompoundDrawablePadding(pixels);
    }

    public void setRightIcon(int imageResId) {
        rightIcon.setImageResource(imageResId);
    }

    public void setRightTextVisible(boolean visible){
        this.rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconVisible(int i){
        // Expects a View visibility constant, not a boolean like setRightTextVisible.
        this.rightIcon.setVisibility(i);
    }

    public boolean isLineVisible(){
        return showLine;
    }

    public void setLineVisibility(boolean visibility){
        // This only stores the flag; the divider appears or disappears at the next onDraw pass.
        showLine = visibility;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        // The measured size is used so the line spans the full row width at the bottom y
        // coordinate.
        int height = getMeasuredHeight();

        // The line runs from lineMarginLeft to width minus lineMarginRight. For example, with a
        // width of 1080 and margins of 30 and 0, it goes from x=30 to x=1080.
        if (showLine)
            canvas.drawLine(0 + lineMarginLeft, height, width - lineMarginRight, height, linePaint);
    }


}
