/*
 * Builds a form row entirely in code: an optional left icon, a one-line label, a text field, a
 * small trailing sign label and a right icon, with each child placed by ConstraintLayout
 * constraints that point at fixed child ids. Construction first turns dp and sp defaults into
 * pixels, then reads the styled attributes into fields, using those pixel values as fallbacks.
 * Next, initView creates and constrains the children, and initData pushes the stored values into
 * them through the public setters. The same setters can change the row later. The inner
 * ClearEditText treats its right compound drawable as a clear icon: it shows the icon only while
 * there is text and, when the row is editable, empties the field when the icon is tapped.
 */
package com.raldefen.onlinefinance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * Row of left icon, left text, right text box, sign text and right icon, all built in code. Every
 * constructor creates the child views; without an AttributeSet they take the defaults.
 */
public class MyItemView extends ConstraintLayout {

    private Context mContext;
    /**
     * Child constraints and the barrier refer to children only through these ids, so each id must
     * stay distinct within this layout and must match the id given to the view it names.
     */
    private static final int LEFT_ICON_ID = 272;// 左边图标
    private static final int LEFT_TEXT_ID = 274;// 左边文本
    private static final int RIGHT_TEXT_ID = 275;// 右边输入框
    private static final int SIGN_TEXT_ID = 276;// 右边单位
    private static final int RIGHT_ICON_ID = 277;// 右边图标
    private static final int BARRIER_ID = 278;// 屏障

    //------------------------参数-----------------------
    //---------左边图标
    private final int defaultLeftIconPadding = 10;
    /**
     * Resource id from the left_icon attribute; 0 means no icon, and setLeftIcon then makes the
     * icon view GONE.
     */
    private int leftIconRes;//左图样式
    /**
     * Pixel value that starts as 10dp converted in init and is applied as the icon's right
     * padding, which forms the gap between the icon and the label.
     */
    private int leftIconPadding;//左图与左文本间距

    //---------左边文本
    private final int defaultNone = 0;
    private String leftTextContent;//左文本
    private int leftTextSize;//左文本大小
    private final int defaultRightTextBg = 0;
    private final int defaultLeftTextSize = 14;
    private int leftTextColor;//左文本颜色
    private final String defaultLeftTextColor = "#828282";

    private final int defaultPaddingLeft = 0;//左文本内间距
    private int leftTextPaddingLeft;//左文本内间距
    private final int defaultPaddingRight = 0;//左文本内间距
    private int leftTextPaddingRight;//左文本内间距

    private final int defaultLeftTextDrawable = 0;//左文本drawable
    private int leftTextDrawable;//左文本drawable
    private final int defaultLeftTextDrawablePadding = 0;//左文本drawable间距
    private final int defaultRightMarginLeft = 5;//右文本左外间距
    private int leftTextDrawablePadding;//左文本drawable间距
    /**
     * Minimum label width in pixels; 0 sets no minimum, so the label wraps its text.
     */
    private int leftTextMinWidth = 0;//左文本最小宽度
    private final int defaultRightMarginRight = 0;
    //---------右边输入框
    private String rightTextContent;//右边文本
    private boolean rightTextVisible;//右文本是否可见
    private String rightTextHint;//右边hint
    private final int defaultRightTextSize = 14;
    private int rightTextSize;//右边文本大小
    private final String defaultRightTextColor = "#404040";
    private int rightTextColor;//右文本颜色
    private int rightTextPaddingLeft;//右文本左内间距
    private int rightTextPaddingRight;//右文本右内间距
    private int rightTextPaddingTop;//右文本上内间距
    private int rightTextPaddingBottom;//右文本下内间距
    private int rightTextMarginLeft;//右文本左外间距
    private int rightTextMarginRight;//右文本右外间距
    /**
     * Background resource handed to setRightTextBg; 0 removes any background from the field.
     */
    private int rightTextBg;//右文本样式（下划线，边框， 什么都不要）
    private int rightTextDrawableLeft;//右文本左drawable
    private int rightTextDrawableRight;//右文本右drawable
    private int rightHintColor;//右边hint颜色
    private int rightTextDrawablePadding;//右文本Drawes padding
    private boolean rightTextEditable;//是否可编辑
    /**
     * Only 0 (left) and 1 (right) are tested in getRightTextGravity, and any other value gives
     * right alignment; the value takes effect only when the field is editable.
     */
    private int rightTextGravityType;//输入内容布局
    private final String defaultHintColor = "#dcdcdc";
    /**
     * When true, the field gets the same 0 width and full height as an editable field, and
     * single-line mode is turned off.
     */
    private boolean rightTextMultiline = false;//是否multiline
    //-------------单位及签名
    private final int defaultSignPaddingLeft = 0;
    private boolean signVisible;//是否显示
    private String signTextContent;//签名内容
    private final int defaultSignPaddingRight = 0;
    private final int defaultSignMarginLeft = 0;
    private final int defaultSignMarginRight = 0;
    private final int defaultSignTextSize = 12;
    private int signTextSize;//签名字体大小
    private final String defaultSignTextColor = "#ababab";
    private int signTextColor;//签名字体颜色
    private int signPaddingLeft;//签名padding
    private int signPaddingRight;//签名padding
    private int signMarginLeft;//签名margin
    private int signMarginRight;//签名margin
    private int signBg;//签名样式（下划线，边框， 什么都不要）
    private int signDrawable;//签名最右drawable
    private int signDrawablePadding;//签名drawable padding

    // ------------- 右图标
    private int rightIconVisibility;//右边drawable visibility
    /**
     * Passed to setImageResource unchanged; 0 leaves the right icon empty.
     */
    private int rightIconRes;//右边drawable

    //------- line参数
    private boolean showLine = false;//是否有line
    /**
     * Used only when showLine is set, as the divider's background colour.
     */
    private int lineColor;//line 颜色
    private final String defaultLineColor = "#EFEFEF";

    //-- internal views
    private ImageView leftIconView;
    private TextView leftTextView;
    /**
     * ClearEditText is an inner class that reads rightTextEditable from this row, so it must be
     * created after init has read the attributes.
     */
    private ClearEditText rightEditText; // 右边输入框
    private TextView signTextView; // 签名文本
    private ImageView rightIconView;//右边的drawable

    /**
     * 构造器
     */
    public MyItemView(Context context) {
        // No attributes are given, so the defaults are read and the child views are created.
        super(context);
        init(context, null);
    }

    /**
     * 构造器
     */
    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three constructors end in init, so the child views exist once construction returns
        // and the public setters can be called straight away.
        init(context, attrs);
    }

    /**
     * 构造器
     */
    public MyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr reaches only the superclass; init reads this row's attributes without it.
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The order here matters: defaults are converted to pixels, then each attribute is read with
     * that pixel value as fallback, the array is recycled, and only then are the views built and
     * filled. initData calls setters that use the child view fields, so it must follow initView.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a screen with density 2.0, 10dp becomes 20px. The int cast truncates, so 5dp
        // at density 1.5 gives 7.5, stored as 7.
        leftIconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultLeftIconPadding, dm);
        leftTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultLeftTextSize, dm);
        leftTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingLeft, dm);
        leftTextPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingRight, dm);
        rightTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultRightTextSize, dm);
        rightTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingLeft, dm);
        rightTextPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingRight, dm);
        rightTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingLeft, dm);
        rightTextPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingRight, dm);
        rightTextMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRightMarginLeft, dm);
        rightTextMarginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRightMarginRight, dm);
        signTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultSignTextSize, dm);
        signPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSignPaddingLeft, dm);
        signPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSignPaddingRight, dm);
        signMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSignMarginLeft, dm);
        signMarginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSignMarginRight, dm);

        // initialize int attributes
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);

        leftIconRes = attrsArray.getResourceId(R.styleable.MyItemView_left_icon, defaultNone);
        // Each dimension lookup falls back to the pixel value computed above, so a missing
        // attribute keeps the converted default rather than 0.
        leftIconPadding = attrsArray.getDimensionPixelOffset(R.styleable.MyItemView_view_margin, leftIconPadding);
        leftTextContent = attrsArray.getString(R.styleable.MyItemView_left_text);
        leftTextSize = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_size, leftTextSize);
        // Colours fall back to the hex strings declared as fields, parsed with Color.parseColor.
        leftTextColor = attrsArray.getColor(R.styleable.MyItemView_left_text_color, Color.parseColor(defaultLeftTextColor));
        leftTextPaddingLeft = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_padding_left, leftTextPaddingLeft);
        leftTextPaddingRight = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_padding_right, leftTextPaddingRight);
        leftTextDrawable = attrsArray.getResourceId(R.styleable.MyItemView_left_text_drawable, defaultLeftTextDrawable);
        leftTextDrawablePadding = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_drawable_padding, leftTextDrawablePadding);
        leftTextMinWidth = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_width, leftTextMinWidth);
        rightTextContent = attrsArray.getString(R.styleable.MyItemView_right_text);
        // The field is visible unless the attribute says otherwise, while the sign label starts
        // hidden (see the sign visibility read below).
        rightTextVisible = attrsArray.getBoolean(R.styleable.MyItemView_right_text_visibility, true);
        rightTextSize = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_size, rightTextSize);
        rightTextColor = attrsArray.getColor(R.styleable.MyItemView_right_text_color, Color.parseColor(defaultRightTextColor));
        rightTextPaddingLeft = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_padding_left, rightTextPaddingLeft);
        rightTextPaddingRight = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_padding_right, rightTextPaddingRight);
        rightTextPaddingTop = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_padding_top, rightTextPaddingTop);
        rightTextPaddingBottom = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_padding_bottom, rightTextPaddingBottom);
        rightTextMarginLeft = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_rightMarginLeft, rightTextMarginLeft);
        rightTextMarginRight = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_rightMarginRight, rightTextMarginRight);
        rightTextBg = attrsArray.getResourceId(R.styleable.MyItemView_right_text_style, defaultRightTextBg);
        rightTextDrawableLeft = attrsArray.getResourceId(R.styleable.MyItemView_right_text_drawable_left, 0);
        rightTextDrawableRight = attrsArray.getResourceId(R.styleable.MyItemView_right_text_drawable_right, 0);
        // The hint is looked up by the literal index 25 into the styleable array, so the value it
        // gets depends on the order of attributes in that array.
        rightTextHint = attrsArray.getString(25);
        rightHintColor = attrsArray.getColor(R.styleable.MyItemView_hint_text_color, Color.parseColor(defaultHintColor));
        // The fallback 5 is neither 0 nor 1, so getRightTextGravity gives right alignment when the
        // attribute is absent.
        rightTextGravityType = attrsArray.getInt(R.styleable.MyItemView_right_text_gravity, 5);
        signTextSize = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_text_size, signTextSize);
        signTextColor = attrsArray.getColor(R.styleable.MyItemView_right_others_text_color, Color.parseColor(defaultSignTextColor));
        signPaddingLeft = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_text_padding_left, signPaddingRight);
        signPaddingRight = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_text_padding_right, signPaddingRight);
        signMarginLeft = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_marginLeft, signMarginLeft);
        signMarginRight = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_marginRight, signMarginRight);
        signBg = attrsArray.getResourceId(R.styleable.MyItemView_right_text_style_, defaultNone);
        signDrawable = attrsArray.getResourceId(R.styleable.MyItemView_right_others_text_drawable_rigt, defaultNone);
        signDrawablePadding = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_others_drawable_right_padding, signDrawablePadding);
        rightIconRes = attrsArray.getResourceId(R.styleable.MyItemView_right_drawable, defaultNone);
        // Raw int later handed to View.setVisibility; the fallback 0 equals View.VISIBLE.
        rightIconVisibility = attrsArray.getInt(R.styleable.MyItemView_right_drawable_visibility, defaultNone);
        showLine = attrsArray.getBoolean(R.styleable.MyItemView_can_show_line, false);
        lineColor = attrsArray.getColor(R.styleable.MyItemView_line_color, Color.parseColor(defaultLineColor));
        // Falls back to the field's own initial value, false, so rows are read-only unless the
        // attribute is set.
        rightTextEditable = attrsArray.getBoolean(R.styleable.MyItemView_right_text_editable, rightTextEditable);

        rightTextMultiline = attrsArray.getBoolean(R.styleable.MyItemView_right_text_multiline, rightTextMultiline);
        signTextContent = attrsArray.getString(R.styleable.MyItemView_right_others_text);
        signVisible = attrsArray.getBoolean(R.styleable.MyItemView_right_others_visibility, false);
        rightTextDrawablePadding = attrsArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_drawable_padding, 0);
        attrsArray.recycle();
        // The row itself takes clicks; when it is read-only, createRightText also blocks focus
        // from reaching its children, so taps act on the row as a whole.
        setClickable(true);
        initView();
        initData();
    }

    /**
     * 整个ui
     */
    private void initView() {
        // Children are added in this order. The divider is added last, so it draws over the other
        // children where they overlap.
        createLeftIcon();
        createLeftText();
        createRightText();
        createSignText();
        createRightIcon();
        createBarrier();
        createDivider();
    }

    private void createDivider() {
        // showLine is read only here, during construction, so the divider cannot be added or
        // removed afterwards through this flag.
        if (showLine) {
            View line = new View(getContext());
            // The height of 1 is one raw pixel, not converted from dp; the only constraint set is
            // bottomToBottom, which pins the line to the row's bottom edge.
            LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            line.setLayoutParams(layoutParams);
            line.setBackgroundColor(lineColor);
            addView(line);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setLeftIcon(leftIconRes);
        setLeftText(leftTextContent);
        setLeftTextDraw(leftTextDrawable);
        setLeftTextDrawPadding(leftTextDrawablePadding);
        setRightText(rightTextContent);
        setRightTextHint(rightTextHint);
        setRightTextVisiblity(rightTextVisible);
        setRightTextBg(rightTextBg);
        // This goes through ClearEditText's override of setCompoundDrawables, so a nonzero right
        // resource also becomes the drawable used as the clear icon.
        setRightDrawables(rightTextDrawableLeft, rightTextDrawableRight);
        setRightTextDrawPadding(rightTextDrawablePadding);
        setSignVisibility(signVisible);
        setSignText(signTextContent);
        setSignBg(signBg);
        setSignDraw(signDrawable);
        setSignDrawPadding(signDrawablePadding);
        setRightIconVisiblity(rightIconVisibility);
        setRightIcon(rightIconRes);
    }

    /**
     * left icon代码区域
     */
    private void createLeftIcon() {
        leftIconView = new ImageView(mContext);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        leftIconView.setId(LEFT_ICON_ID);
        leftIconView.setLayoutParams(layoutParams);
        addView(leftIconView);
        // The right padding set here is the gap before the label, whose left edge is constrained
        // to this view's right edge.
        leftIconView.setPadding(0, 0, leftIconPadding, 0);
    }

    /**
     * left text代码区域
     */
    private void createLeftText() {
        leftTextView = new TextView(mContext);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // If the icon is GONE, ConstraintLayout collapses it to zero size, so the label moves to
        // where the icon would start.
        layoutParams.leftToRight = LEFT_ICON_ID;
        leftTextView.setId(LEFT_TEXT_ID);
        leftTextView.setLayoutParams(layoutParams);
        addView(leftTextView);
        leftTextView.setMinWidth(leftTextMinWidth);
        leftTextView.setPadding(leftTextPaddingLeft, 0, leftTextPaddingRight, 0);
        leftTextView.setTextColor(leftTextColor);
        // leftTextSize already holds pixels, so the size is passed as PX; passing it as SP would
        // scale it a second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setMaxLines(1);
        // Together with the single-line limit, a long label is cut with an ellipsis instead of
        // wrapping.
        leftTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * constraint layout barrier width是icon和text中最长的那个
     */
    private void createBarrier() {
        // A RIGHT barrier sits at the right edge of whichever referenced view reaches further, so
        // the field starts after the wider of the icon and the label.
        Barrier barrier = new Barrier(mContext);
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT,
                Constraints.LayoutParams.WRAP_CONTENT);
        barrier.setId(BARRIER_ID);
        barrier.setLayoutParams(layoutParams);
        // These ids must match those set in createLeftIcon and createLeftText, or the barrier has
        // nothing to follow.
        barrier.setReferencedIds(new int[]{LEFT_ICON_ID, LEFT_TEXT_ID});
        barrier.setType(Barrier.RIGHT);
        addView(barrier);
    }

    /**
     * right text代码区域
     */
    private void createRightText() {
        rightEditText = new ClearEditText(mContext);
        int rw = LayoutParams.WRAP_CONTENT;
        int rh = LayoutParams.WRAP_CONTENT;
        // A width of 0 means match-constraint, so editable or multiline fields stretch across the
        // space between the barrier and the sign label; read-only single-line fields wrap their
        // text instead.
        if (rightTextEditable) {
            rw = 0;
        } else if (rightTextMultiline) {
            rw = 0;
        }
        if (rightTextEditable) {
            rh = LayoutParams.MATCH_PARENT;
        } else if (rightTextMultiline) {
            rh = LayoutParams.MATCH_PARENT;
        }
        LayoutParams layoutParams = new Constraints.LayoutParams(rw, rh);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToRight = BARRIER_ID;
        layoutParams.rightToLeft = SIGN_TEXT_ID;
        // The field and the sign label point at each other, forming a horizontal chain. Packed
        // style with bias 1.0 pushes that pair against the right icon, and constrainedWidth keeps
        // wrap-content text inside its constraints so it ellipsizes instead of overflowing.
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        layoutParams.horizontalBias = 1.0f;
        layoutParams.constrainedWidth = true;
        layoutParams.leftMargin = rightTextMarginLeft;
        layoutParams.rightMargin = rightTextMarginRight;
        rightEditText.setId(RIGHT_TEXT_ID);
        rightEditText.setLayoutParams(layoutParams);
        addView(rightEditText);

        rightEditText.setPadding(rightTextPaddingLeft, rightTextPaddingTop, rightTextPaddingRight, rightTextPaddingBottom);
        // The field is single-line unless multiline was requested.
        rightEditText.setSingleLine(!rightTextMultiline);
        rightEditText.setEllipsize(TextUtils.TruncateAt.END);
        rightEditText.setTextColor(rightTextColor);
        rightEditText.setHintTextColor(rightHintColor);
        rightEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // A colour of 0 is fully transparent, which clears the EditText's default underline;
        // initData later applies rightTextBg, whose value 0 removes the background altogether.
        rightEditText.setBackgroundColor(defaultNone);

        // An editable field is centred vertically, aligned left or right, and can take focus. A
        // read-only field is disabled and has no key listener, so it only displays text.
        if (rightTextEditable) {
            rightEditText.setGravity(Gravity.CENTER_VERTICAL | getRightTextGravity());
            rightEditText.setFocusable(true);
        } else {
            // This call is made on the row, not the field, so it blocks focus for every child of
            // the row.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            rightEditText.setFocusable(false);
            rightEditText.setEnabled(false);
            rightEditText.setKeyListener(null);
        }
    }

    /**
     * sign text代码区域
     */
    private void createSignText() {
        signTextView = new TextView(mContext);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // The sign label sits between the field and the right icon and closes the chain opened in
        // createRightText; its margins add to the field's own margins.
        layoutParams.leftToRight = RIGHT_TEXT_ID;
        layoutParams.rightToLeft = RIGHT_ICON_ID;
        layoutParams.leftMargin = signMarginLeft;
        layoutParams.rightMargin = signMarginRight;
        signTextView.setId(SIGN_TEXT_ID);
        signTextView.setLayoutParams(layoutParams);
        addView(signTextView);
        signTextView.setPadding(signPaddingLeft, 0, signPaddingRight, 0);
        signTextView.setTextColor(signTextColor);
        signTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, signTextSize);
        signTextView.setSingleLine(true);
        signTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * right icon代码区域
     */
    private void createRightIcon() {
        rightIconView = new ImageView(mContext);
        LayoutParams layoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // The right icon is the only child pinned to the parent's right edge; the field-and-sign
        // chain lines up against it.
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        rightIconView.setId(RIGHT_ICON_ID);
        rightIconView.setLayoutParams(layoutParams);
        addView(rightIconView);
    }

    //region==========设置left text===============

    public void setLeftIcon(@DrawableRes int drawable) {
        // 0 hides the view with GONE, so its space collapses and the label shifts left.
        if (drawable == 0) {
            leftIconView.setVisibility(View.GONE);
        } else {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(drawable);
        }
    }

    /**
     * Places the drawable at the end of the label; passing 0 removes it.
     */
    public void setLeftTextDraw(@DrawableRes int drawable) {
        // left，top，right，bottom
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    public void setLeftTextDrawPadding(int padding) {
        leftTextView.setCompoundDrawablePadding(padding);
    }

    public void setLeftText(String title) {
        leftTextView.setText(title);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }
    //endregion

    //region==========设置right edittext===============

    public void setRightText(String text) {
        rightEditText.setText(text);
        // The caret moves to the end of the new text; for null or empty text TextUtils.isEmpty
        // gives position 0, so length() is never called on null.
        rightEditText.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
    }

    public String getRightTextTitle() {
        // Leading and trailing spaces are dropped, and an empty field returns "".
        return rightEditText.getText().toString().trim();
    }

    public EditText getRightText() {
        return rightEditText;
    }

    public void setRightTextHint(String hint) {
        rightEditText.setHint(hint);
    }

    public void setRightDrawables(@DrawableRes int left, @DrawableRes int right) {
        // A nonzero right resource also becomes ClearEditText's clear icon, through the
        // setCompoundDrawables override.
        rightEditText.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    public void setRightTextDrawPadding(int padding) {
        rightEditText.setCompoundDrawablePadding(padding);
    }

    public void setRightTextBg(int resId) {
        // A resource id of 0 removes the background.
        rightEditText.setBackgroundResource(resId);
    }

    private int getRightTextGravity() {
        // Example: type 0 gives LEFT, type 1 gives RIGHT, and type 5 (the attribute default) keeps
        // the initial RIGHT.
        int gravity = Gravity.RIGHT;
        if (rightTextGravityType == 0) {
            gravity = Gravity.LEFT;
        } else if (rightTextGravityType == 1) {
            gravity = Gravity.RIGHT;
        }
        return gravity;
    }

    public void setSignBg(int resId) {
        signTextView.setBackgroundResource(resId);
    }
    //endregion

    //region==========设置sign text===============

    public void setRightTextVisiblity(boolean visiblity) {
        // GONE removes the field from the layout, and the chain then collapses around the sign
        // label.
        rightEditText.setVisibility(visiblity ? View.VISIBLE : View.GONE);
    }

    public TextView getSignTextView() {
        return signTextView;
    }

    public void setSignText(String signText) {
        signTextView.setText(signText);
    }
    //endregion.

    //region==========设置sign text===============

    public void setSignDraw(@DrawableRes int drawable) {
        // left，top，right，bottom
        signTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    public void setSignDrawPadding(int padding) {
        signTextView.setCompoundDrawablePadding(padding);
    }
    //endregion

    //region==========设置sign text===============

    public void setSignVisibility(boolean visibility) {
        // GONE removes the label from the layout, not just from view, so the field can extend up
        // to the right icon.
        signTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setRightIconVisiblity(int visiblity) {
        // Expects one of View.VISIBLE, View.INVISIBLE or View.GONE, since the int is passed on
        // unchanged.
        rightIconView.setVisibility(visiblity);
    }

    public void setRightIcon(int rightDrawable) {
        // Passing 0 clears the icon's image.
        rightIconView.setImageResource(rightDrawable);
    }
    //endregion

    @SuppressLint("AppCompatCustomView")
    private class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
        // 删除按钮的引用
        private Drawable clearDrawable;

        /**
         * createRightText uses only this one-argument constructor.
         */
        public ClearEditText(Context context) {
            super(context);
            init();
        }

        public ClearEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // rightTextEditable already holds its final value here, because init reads the
            // attributes before initView creates this field. Only editable fields register as
            // their own TextWatcher, so only they update the clear icon on every edit.
            if (rightTextEditable) {
                // At this point the field has no text, so the right drawable slot is cleared.
                updateClearIcon();
                addTextChangedListener(this);
            }
        }

        /**
         * The clear icon is shown only while there is text. Clearing the right drawable leaves
         * clearDrawable unchanged, so the icon can be restored when text returns. The left, top
         * and bottom drawables are kept.
         */
        private void updateClearIcon() {
            // The drawables array holds the left, top, right and bottom drawables at indexes 0 to
            // 3; only index 2 is swapped.
            Drawable[] drawables = getCompoundDrawables();
            // Example: typing "12" puts clearDrawable into the right slot; deleting back to ""
            // empties that slot again.
            if (getText().toString().length() == 0) {
                // Passing null goes through the override below, which ignores a null right
                // drawable, so clearDrawable keeps the icon for later.
                setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
            } else {
                setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            clearDrawable = null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A read-only field consumes no touches, so they pass to the row, which is clickable.
            if (!rightTextEditable) return false;

            if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                // The horizontal hit zone runs from width − totalPaddingRight (which includes the
                // drawable) to width − paddingRight. Example: width 600, paddingRight 10 and
                // totalPaddingRight 70 give 530 < x < 590.
                int x = (int) event.getX();
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight()) && (x < (getWidth() - getPaddingRight()));
                // 获取删除图标的边界，返回一个Rect对象
                Rect rect = clearDrawable.getBounds();
                // 获取删除图标的高度
                int height = rect.height();
                // The vertical test assumes the icon is centred. Example: field height 100 and
                // icon height 40 give distance 30, so a hit needs 30 < y < 70.
                int y = (int) event.getY();
                // 计算图标底部到控件底部的距离
                int distance = (getHeight() - height) / 2;
                // 判断触摸点是否在竖直范围内(可能会有点误差)
                // 触摸点的纵坐标在distance到（distance+图标自身的高度）之内，则视为点中删除图标
                boolean isInnerHeight = (y > distance && y < (distance + height));
                // Setting "" fires onTextChanged, which calls updateClearIcon and hides the icon
                // again.
                if (isInnerWidth && isInnerHeight) setText("");
            }
            // The event always reaches the superclass as well, so normal caret and focus handling
            // still happen after a clear.
            return super.onTouchEvent(event);
        }

        @Override
        public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
            // Only a non-null right drawable replaces the stored icon, so clearing the slot never
            // loses it.
            if (right != null) clearDrawable = right;
            super.setCompoundDrawables(left, top, right, bottom);
        }

        // 当当前控件（EditText）焦点发送改变时，会触发此方法
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!rightTextEditable) return;

            if (hasFocus) { // 当前控件有焦点，则更新clear按钮
                updateClearIcon();
            } else { // 当前控件没有焦点，则隐藏clear按钮
                // This reaches the override with a null right drawable, so clearDrawable is kept
                // and updateClearIcon can bring the icon back later.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit, including setText calls made in code, re-checks whether the clear icon
            // should show.
            updateClearIcon();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
