/*
 * Fixed-length password field that draws its own row of bordered cells and one mask character per
 * entered character. The system keyboard, cursor, background and copy menu are all turned off.
 * Every constructor runs init, which loads defaults and XML overrides and then sets up input
 * behavior. onTextChanged cuts any text past numLength, and onDraw paints the cells and masks from
 * the current text. Input is meant to come from a NumberKeyboardView connected through
 * bindKeyboard, which also gives the keyboard numLength as its maximum length.
 */
package com.raldefen.onlinefinance.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;

/**
 * 密码输入
 */
public class PasswordEditText extends EditText {
    // 默认的边框颜色
    private final String defaultBorderColor = "#cecece";
    // 默认的边框宽度
    private final float defaultBorderWidth = 0.5f;
    // 默认的密码长度
    private final int defaultNumLength = 6;
    // 默认字体的样色
    private final String defaultTextColor = "#000000";
    // 默认字体的大小
    private final int defaultTextSize = 20;
    // 密码掩码
    private final String maskChar = "●";
    /**
     * 宽
     */
    private int mWidth;
    /**
     * 高
     */
    private int mHeight;
    /**
     * 密码边框宽度
     */
    private int mBorderWidth;
    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * 密码个数
     */
    private int numLength;
    /**
     * 每个格子的宽度
     */
    private int cellWidth;
    /**
     * 字体大小
     */
    private int textSize;
    /**
     * 字体颜色
     */
    private int mTextColor;
    /**
     * 上下文
     */
    private Context mContext;

    public PasswordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        loadAttributes(attrs);
        initView();
    }

    /**
     * 加载属性值
     */
    private void loadAttributes(AttributeSet attrs) {
        // Defaults are applied first; when attrs is present, its values override them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The int cast truncates pixel sizes, so the 0.5dp default border becomes 1px at density 2
        // but 0px at density 1; the 20sp text size becomes 60px at a scaled density of 3.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultBorderWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSize, dm);
        borderColor = Color.parseColor(defaultBorderColor);
        numLength = defaultNumLength;
        mTextColor = Color.parseColor(defaultTextColor);
        if (attrs != null) {
            // Styleable indices 0 to 4 are read as border color, border width, length, text color
            // and text size; an attribute absent from XML keeps the default set just above.
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
            mBorderWidth = typedArray.getDimensionPixelSize(1, mBorderWidth);
            borderColor = typedArray.getColor(0,Color.parseColor(defaultBorderColor));
            numLength = typedArray.getInteger(2,defaultNumLength);
            textSize = typedArray.getDimensionPixelSize(4, textSize);
            mTextColor = typedArray.getColor(3, Color.parseColor(defaultTextColor));
            typedArray.recycle();
        }
    }

    /**
     * 初始化控件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initView() {
        // 不显示光标
        setCursorVisible(false);
        // 设置背景为空,只用于绘制边框
        setBackground(null);
        // 不可输入,因为已经自定义键盘,不需要系统输入法
        setInputType(InputType.TYPE_NULL);
        setMaxEms(numLength);
        // Turning off long click, plus an action mode callback whose onCreateActionMode returns
        // false, keeps the selection action mode from starting, so no copy, cut or paste toolbar
        // appears.
        setLongClickable(false);
        // 关闭复制功能
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // cellWidth comes from integer division: a width of 601 with 6 cells gives 100, so the
        // dividers sit at 100 to 500 and the last cell takes the spare pixel up to 601.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // 每一个框的宽度
        cellWidth = mWidth / numLength;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(mBorderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // 画一个外框
        canvas.drawRect(new Rect(0, 0, mWidth, mHeight), paint);
        // Dividers use half the outer stroke, also integer-divided: a 1px border gives stroke
        // width 0, which Android draws as a one-pixel hairline.
        paint.setStrokeWidth(mBorderWidth / 2);
        for (int i = 1; i < numLength; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, mHeight, paint);
        }
        // The text is trimmed before counting, and only the first numLength characters get a cell;
        // each cell shows maskChar, never the character itself.
        String inputText = getText().toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            char[] textChars = inputText.toCharArray();
            for (int i = 0; i < textChars.length; i++) {
                if (i < numLength) {
                    String showNum = String.valueOf(textChars[i]);
                    drawPasswordChar(maskChar, cellWidth * i, canvas);
                }
            }
        }
    }

    /**
     * 画每个输入的字符，这里为掩码
     */
    private void drawPasswordChar(String showNum, int left, Canvas canvas) {
        Rect rect = new Rect(left, 0, left + cellWidth, mHeight);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the average of the font's top (negative) and bottom offsets centers the
        // glyph box in the cell: center 50, top -50 and bottom 13 give a baseline of 50 + 25 - 6.5
        // = 68.5.
        float baseLineY = rect.centerY() - top / 2 - bottom / 2;

        canvas.drawText(showNum, rect.centerX(), baseLineY, paint);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable edit = getEditableText();
        String editStr = edit.toString();
        // 删除超出密码长度的部分
        int editLen = editStr.length();
        // Example: numLength 6 and 8 characters deletes indices 6 to 8 and keeps the first six;
        // the delete fires onTextChanged again with length 6, which stops there.
        if (editLen > numLength) {
            edit.delete(numLength, editLen);
        }
    }

    /**
     * Does nothing for a null keyboard. Otherwise it caps the keyboard at numLength, makes a tap
     * on this field show the keyboard, and hands the item listener to the keyboard; nothing here
     * hides the keyboard again.
     */
    public void bindKeyboard(final NumberKeyboardView keyboard , NumberKeyboardView.OnKeyItemClickListener itemClickListener) {
        if (keyboard != null) {
            keyboard.setInputMaxLength(numLength);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard.setVisibility(View.VISIBLE);
                }
            });
            keyboard.setOnItemClickListener(itemClickListener);
        }
    }

    public int getNumLength(){
        return numLength;
    }

}
