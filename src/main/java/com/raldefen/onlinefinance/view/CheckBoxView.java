/*
 * Compound view pairing a check box with an optional agreement text and a pointer text, set up
 * from XML attributes and from setters. The attribute-set constructor inflates the layout and
 * reads the initial box text, agreement text, checked state, color and pointer visibility. The
 * class keeps its own isChecked copy in step with the box, through onCheckedChanged and the
 * setters that change the box. Check changes and clicks on the agreement text go to a single
 * CheckBoxCallback, which the CheckBoxViewCallback overload wraps.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class CheckBoxView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCheckBox;

    private TextView agreementText;

    private TextView pointerText;

    private boolean isChecked;

    private CheckBoxCallback callback;

    /**
     * This constructor inflates nothing, so mCheckBox and the text views stay null; the other
     * members need the attribute-set constructor.
     */
    public CheckBoxView(Context context) {
        super(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, where the children are then not inflated.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_checkbox, this, true);
        mCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
        agreementText = (TextView) view.findViewById(R.id.tvAgreement);
        pointerText = (TextView) view.findViewById(R.id.tvPointer);
        // The listener is attached before setChecked below, but callback is still null at that
        // point, so the initial state reaches no callback.
        mCheckBox.setOnCheckedChangeListener(this);
        // Attributes are read by index within the CheckBoxView styleable: 0 box text, 1 agreement
        // text, 2 checked, 3 text color, 4 pointer visibility.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        String boxText = typedArray.getString(0);
        String agreementStr = typedArray.getString(1);
        boolean checked = typedArray.getBoolean(2, false);
        boolean isShow = typedArray.getBoolean(4, false);
        int color = typedArray.getColor(3, getResources().getColor
                (R.color.color_ABABAB));
        if (boxText != null) {
            mCheckBox.setText(boxText);
        }
        // The agreement text is made visible and clickable only when the attribute is present;
        // otherwise it keeps the visibility the layout gives it.
        if (agreementStr != null) {
            agreementText.setText(agreementStr);
            agreementText.setVisibility(VISIBLE);
            agreementText.setOnClickListener(this);
        }
        mCheckBox.setTextColor(color);
        mCheckBox.setChecked(checked);
        isChecked = checked;
        pointerText.setVisibility(isShow ? VISIBLE : GONE);
        typedArray.recycle();
    }

    public void setTextSize(int spSize) {
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    public void setTexts(String cbText, String agreementText) {
        if (cbText != null) {
            mCheckBox.setText(cbText);
        }
        if (agreementText != null) {
            this.agreementText.setText(agreementText);
            this.agreementText.setVisibility(VISIBLE);
            this.agreementText.setOnClickListener(this);
        }
    }

    /**
     * Turns the agreement text into a plain notice; a later setTexts with non-null agreement text
     * sets the click listener again, which makes the text clickable once more.
     */
    public void showNotice(String tipMsg) {
        agreementText.setText(tipMsg);
        agreementText.setVisibility(VISIBLE);
        agreementText.setClickable(false);
        agreementText.setTextColor(getResources().getColorStateList(R.color.color_575757));
    }

    public void setData(String cbText, String agreementText, boolean check) {
        mCheckBox.setChecked(check);
        this.isChecked = check;
        setTexts(cbText, agreementText);
    }

    /**
     * Runs for user taps and for setChecked calls that change the state, so both the mirrored
     * field and the callback see programmatic changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
        if (callback != null) {
            callback.onStateChanged(isChecked);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }


    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onViewClicked(view);
        }
    }

    public void setCheckBoxViewCallback(CheckBoxCallback callback) {
        this.callback = callback;
    }

    public interface CheckBoxCallback {
        void onViewClicked(View v);

        void onStateChanged(boolean isChecked);
    }

    public interface CheckBoxViewCallback {
        void onViewClick(View v);

        void onProtocolChecked(boolean checked);
    }

    /**
     * Adapts the CheckBoxViewCallback shape to CheckBoxCallback; a null argument clears the stored
     * callback.
     */
    public void setCheckBoxViewCallback(final CheckBoxViewCallback viewCallback) {
        setCheckBoxViewCallback(viewCallback == null ? null : new CheckBoxCallback() {
            @Override
            public void onViewClicked(View v) {
                viewCallback.onViewClick(v);
            }

            @Override
            public void onStateChanged(boolean isChecked) {
                viewCallback.onProtocolChecked(isChecked);
            }
        });
    }

    public void setAgreementText(String cbText, String agreementText) {
        setTexts(cbText, agreementText);
    }

    public void setProtocolText(String cbText, String agreementText) {
        setTexts(cbText, agreementText);
    }

    /**
     * setChecked on the box already triggers onCheckedChanged when the state differs; the
     * assignment also covers the case where it does not change.
     */
    public void setChecked(boolean select) {
        mCheckBox.setChecked(select);
        isChecked = select;
    }

    public CheckBox getmCheckBox() {
        return mCheckBox;
    }

    @Override
    public void setEnabled(boolean enable) {
        mCheckBox.setEnabled(enable);
        agreementText.setEnabled(enable);
    }
}
