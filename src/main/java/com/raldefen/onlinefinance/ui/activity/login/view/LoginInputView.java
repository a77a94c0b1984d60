/*
 * Composes a single-line EditText and a clear icon in a horizontal row, acting as its own text
 * watcher, focus listener and click listener. Every text change, including those made by
 * setEditRegisterPhone and clearText, runs refreshInputState, which updates the icon and reports
 * to the listener whether the field is empty. The icon shows only while the field is unlocked,
 * enabled, focused and non-empty; once lockInput runs, nothing in this class unlocks it, and
 * setEnabled cannot undo it.
 */
package com.raldefen.onlinefinance.ui.activity.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 登录/注册页的输入框：一个输入框加一个清除按钮。
 * 内容变化时回调 {@link LoginInputListener#onInputFocusChanged}(第二个参数为输入框是否为空)，
 * 点击清除按钮时回调 {@link LoginInputListener#onInputCleared}。
 */
public class LoginInputView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    public interface LoginInputListener {
        /** 输入内容变化，isEmpty 为 true 表示输入框为空 */
        void onInputFocusChanged(LoginInputView view, boolean isEmpty);

        /** 点击了清除按钮 */
        void onInputCleared(LoginInputView view);
    }

    private EditText edtRegisterPhone;
    private ImageView clearButton;
    private LoginInputListener listener;
    /**
     * Once true it is never reset here, so setEnabled(true) cannot make the text editable again.
     */
    private boolean locked;

    public LoginInputView(Context context) {
        this(context, null);
    }

    public LoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        edtRegisterPhone = new EditText(context);
        edtRegisterPhone.setSingleLine();
        // Removes the EditText's own background so the row's background shows through.
        edtRegisterPhone.setBackgroundDrawable(null);
        if (attrs != null) {
            // Values come back in the order of this array: index 0 is hint, index 1 is inputType.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
            edtRegisterPhone.setHint(a.getText(0));
            // -1 marks an inputType absent from the XML, leaving the EditText's default type.
            int inputType = a.getInt(1, -1);
            if (inputType != -1) {
                edtRegisterPhone.setInputType(inputType);
            }
            a.recycle();
        }
        // Zero width with weight 1 lets the field take all the space left beside the icon.
        addView(edtRegisterPhone, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden until refreshClearButton finds focus and text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Listeners are attached after both views exist, since the callbacks touch clearButton.
        edtRegisterPhone.addTextChangedListener(this);
        edtRegisterPhone.setOnFocusChangeListener(this);
    }

    public EditText getEdtRegisterPhone() {
        return edtRegisterPhone;
    }

    /** 输入框当前文本 */
    public String getEditRegisterPhone() {
        return edtRegisterPhone.getText().toString();
    }

    public void setEditRegisterPhone(String text) {
        edtRegisterPhone.setText(text);
        // Moves the cursor to the end of the new text; setText has already fired afterTextChanged
        // by this point.
        if (text != null) {
            edtRegisterPhone.setSelection(edtRegisterPhone.getText().length());
        }
    }

    public void setOnLoginInputListener(LoginInputListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        // Replaces any input filters already on the field with this single length limit.
        edtRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void clearText() {
        // Also runs afterTextChanged, so the listener hears isEmpty true.
        edtRegisterPhone.setText("");
    }

    /** 锁定输入：不可编辑，也不显示清除按钮 */
    public void lockInput() {
        locked = true;
        // The listener is not notified here.
        edtRegisterPhone.setEnabled(false);
        clearButton.setVisibility(View.GONE);
    }

    /** 文本由代码填入后，刷新清除按钮并通知监听者 */
    public void refreshInputState() {
        refreshClearButton();
        if (listener != null) {
            // isEmpty reflects the text at this moment, whether it was typed or set in code.
            listener.onInputFocusChanged(this, TextUtils.isEmpty(getEditRegisterPhone()));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The field follows the row's enabled state only while unlocked.
        edtRegisterPhone.setEnabled(enabled && !locked);
        refreshClearButton();
    }

    private void refreshClearButton() {
        // For example, a focused, enabled field with text shows the icon; losing focus or emptying
        // the field hides it.
        boolean show = !locked && isEnabled() && edtRegisterPhone.hasFocus()
                && !TextUtils.isEmpty(getEditRegisterPhone());
        clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, typed or set in code, comes through here.
        refreshInputState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes only update the icon; the listener is not called.
        refreshClearButton();
    }

    @Override
    public void onClick(View v) {
        // A set listener decides what clearing means, so the field is not cleared here; without
        // one the text is cleared directly.
        if (listener != null) {
            listener.onInputCleared(this);
        } else {
            clearText();
        }
    }
}
