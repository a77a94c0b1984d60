/*
 * Digit-only password box drawn as a rounded outline split into passwordLength cells, with a ring
 * around the next cell to fill and a filled dot for each typed digit. The constructor reads
 * colors, sizes, length and the auto-show flag from XML, falling back to resource defaults, and
 * skips all of this in the layout editor. onTextChanged records inputLength, redraws and reports
 * the text to the registered PasswordCompleteListener. The setters change one field, update the
 * matching Paint where there is one, and invalidate. After inflation the soft keyboard is forced
 * open after a short delay unless autoShowKeyboard is false.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;

/**
 * 密码输入框，基于Edittext实现
 */
public class PasswordInputView extends EditText {

    /**
     * Receives the whole entered text; see onTextChanged for when it fires.
     */
    public interface PasswordCompleteListener{
        void onPasswordComplete(String passwordText);
    }

    /**
     * Its default onPasswordComplete forwards to onInputComplete, so an implementer writes only
     * onInputComplete and can still be passed to setPasswordInputCallBack.
     */
    public interface PasswordInputCallBack extends PasswordCompleteListener {
        void onInputComplete(String passwordText);

        default void onPasswordComplete(String passwordText) {
            onInputComplete(passwordText);
        }
    }

    private final int defaultBorderWidthPx = 2;
    private final int defaultPasswordLengthHint = 1;

    private Paint borderPaint,passwordPaint;
    private int borderColor,passwordColor;
    private float borderWidth,passwordDotRadius,borderRadius,passwordRadius;
    /**
     * The initial 1 is what onDraw divides by in the layout editor, where the constructor never
     * assigns passwordLength.
     */
    private int passwordLength = 1,inputLength;
    private PasswordCompleteListener passwordCompleteListener;
    private boolean autoShowKeyboard = true;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.passwordPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources res = this.getResources();
        // In the layout editor no resources or attributes are read: colors, sizes and radii stay
        // at zero, the paints keep their defaults and no digit-only key listener is installed.
        if(!this.isInEditMode()){
            int defaultBorderColor = res.getColor(R.color.default_ev_border_color);
            float defaultBorderWidth = res.getDimension(R.dimen.default_ev_border_width);
            float defaultBorderRadius = res.getDimension(R.dimen.default_ev_border_radius);
            int defaultPasswordLength = res.getInteger(R.integer.default_ev_password_length);
            int defaultPasswordColor = res.getColor(R.color.default_ev_password_color);
            float defaultPasswordWidth = res.getDimension(R.dimen.default_ev_password_width);
            float defaultPasswordRadius = res.getDimension(R.dimen.default_ev_password_radius);

            // Indices 0 to 7 are read as border width, border color, border radius, length, dot
            // radius, password color, password radius and the auto-show flag; recycle sits in
            // finally so the array is freed even if a read throws.
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
            try {
                this.borderColor = array.getColor(1, defaultBorderColor);
                this.borderWidth = array.getDimension(0, defaultBorderWidth);
                this.borderRadius = array.getDimension(2, defaultBorderRadius);
                this.passwordLength = array.getInt(3, defaultPasswordLength);
                this.passwordColor = array.getColor(5, defaultPasswordColor);
                this.passwordDotRadius = array.getDimension(4, defaultPasswordWidth);
                this.passwordRadius = array.getDimension(6, defaultPasswordRadius);
                this.autoShowKeyboard = array.getBoolean(7, true);
            } finally {
                array.recycle();
            }

            this.borderPaint.setStrokeWidth(this.borderWidth);
             this.borderPaint.setColor(this.borderColor);
             this.borderPaint.setAntiAlias(true);
             this.passwordPaint.setStrokeWidth(this.passwordDotRadius);
             this.passwordPaint.setStyle(Paint.Style.FILL);
             this.passwordPaint.setColor(this.passwordColor);
             this.passwordPaint.setAntiAlias(true);
             // Digits only: neither a sign nor a decimal point is accepted.
             this.setKeyListener(DigitsKeyListener.getInstance(false, false));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = this.getWidth();
        int height = this.getHeight();
        RectF rectF = new RectF(0,0,width,height);
        // borderPaint is never given a style, so it keeps Paint's default FILL: the first round
        // rect fills the whole view in borderColor, and the white one inset by 2px covers all but
        // a 2px outline.
        borderPaint.setColor(borderColor);
        // 画最外层
        canvas.drawRoundRect(rectF, this.borderRadius, this.borderRadius, this.borderPaint);
        RectF rectF1 = new RectF(
                rectF.left + 2f,
                rectF.top + 2f,
                rectF.right - 2f,
                rectF.bottom - 2f);
        borderPaint.setColor(Color.WHITE);
        // 画第二层
        canvas.drawRoundRect(rectF1, this.borderRadius, this.borderRadius, this.borderPaint);

        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(1.0f);
        // 格子之间的竖线
        for (int i = 1; i < passwordLength; i++) {
            // Dividers fall at width * i / passwordLength in integer math: width 300 with 6 cells
            // puts them at 50, 100, 150, 200 and 250.
            float x = width * i / passwordLength;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }

        // 高亮当前输入位置的格子
        if (inputLength < passwordLength) {
            // The cell at index inputLength gets a gray ring built the same way as the outer
            // border, a gray fill and then a white fill inset by 2px; width 300, 6 cells and 2
            // digits give left 100 and right 150.
            float left = inputLength * width / passwordLength;
            float right = (inputLength + 1) * width / passwordLength;
            RectF rectF2 = new RectF(left, 0, right, height);
            borderPaint.setColor(Color.parseColor("#ABABAB"));
            canvas.drawRoundRect(rectF2, this.borderRadius, this.borderRadius, this.borderPaint);
            RectF rectF3 = new RectF(
                    rectF2.left + 2f,
                    rectF2.top + 2f,
                    rectF2.right - 2f,
                    rectF2.bottom - 2f);
            borderPaint.setColor(Color.WHITE);
            // 画第二层
            canvas.drawRoundRect(rectF3, this.borderRadius, this.borderRadius, this.borderPaint);
        }else
        {
            // Once every cell is filled, the ring stays on the last cell, and right works out to
            // the full width.
            float left = (passwordLength - 1) * width / passwordLength;
            float right = passwordLength * width / passwordLength;
            RectF rectF2 = new RectF(left, 0, right, height);
            borderPaint.setColor(Color.parseColor("#ABABAB"));
            canvas.drawRoundRect(rectF2, this.borderRadius, this.borderRadius, this.borderPaint);
            RectF rectF3 = new RectF(
                    rectF2.left + 2f,
                    rectF2.top + 2f,
                    rectF2.right - 2f,
                    rectF2.bottom - 2f);
            borderPaint.setColor(Color.WHITE);
            // 画第二层
            canvas.drawRoundRect(rectF3, this.borderRadius, this.borderRadius, this.borderPaint);
        }

        // cx is half a cell in integer math (300 / 6 / 2 = 25), so dot i is centered at x = 50 * i
        // + 25 and at y = height / 2, which is also integer-divided.
        float cy = height / 2;
        float cx = width / passwordLength / 2;
        // 画小点
        for(int i = 0; i < inputLength; i++){
            canvas.drawCircle(
                    width * i / passwordLength + cx, cy, passwordDotRadius, this.passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // inputLength drives both the dots and the highlighted cell, so it is updated before
        // invalidate.
        inputLength = text.toString().length();

        this.invalidate();
        // Fires on each text change that leaves at least six characters and passes the whole text;
        // with no listener set, nothing is called.
        if(inputLength >= 6 && this.passwordCompleteListener != null){
            this.passwordCompleteListener.onPasswordComplete(text.toString());
        }
    }

    public int getBorderColor(){
        return this.borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
        this.invalidate();
    }

    public float getBorderWidth(){
        return this.borderWidth;
    }

    public void setBorderWidth(float borderWidth){
        this.borderWidth = borderWidth;
        this.borderPaint.setStrokeWidth(borderWidth);
        this.invalidate();
    }

    public float getBorderRadius(){
        return this.borderRadius;
    }

    public void setBorderRadius(float radius){
        this.borderRadius = radius;
        this.invalidate();
    }

    public int getPasswordLength(){
        return this.passwordLength;
    }

    /**
     * The new length changes the dividers, the highlighted cell and the dot positions on the next
     * draw; text already entered is not shortened.
     */
    public void setPasswordLength(int length){
        this.passwordLength = length;
        this.invalidate();
    }

    public int getPasswordColor(){
        return this.passwordColor;
    }

    public void setPasswordColor(int passwordColor){
        this.passwordColor = passwordColor;
        this.passwordPaint.setColor(passwordColor);
        this.invalidate();
    }

    public float getPasswordWidth(){
        return this.passwordDotRadius;
    }

    public void setPasswordWidth(float dotRadius){
        this.passwordDotRadius = dotRadius;
        this.passwordPaint.setStrokeWidth(dotRadius);
        this.invalidate();
    }

    public float getPasswordRadius(){
        return this.passwordRadius;
    }

    public void setPasswordRadius(float radius){
        this.passwordRadius = radius;
        this.invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate is reached when the view is inflated from a layout; only then, and only
        // with autoShowKeyboard set, is the keyboard requested.
        if(this.autoShowKeyboard){
            this.showKeyboardDelayed(this.getContext(), this);
        }
    }

    private void showKeyboardDelayed(final Context context, final View view) {
        // The Handler posts to the looper of the thread running onFinishInflate, and showSoftInput
        // with SHOW_FORCED is requested 300 ms later, after inflation has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    /**
     * Accepts either interface; passing null turns notification off.
     */
    public void setPasswordInputCallBack(PasswordCompleteListener listener) {
        this.passwordCompleteListener = listener;
    }
}
