/*
 * Compound view made of a check box and a text view whose text can carry clickable spans. The
 * attribute-set constructor inflates the layout and applies the initial checked state and an
 * optional drawable. setAgreementText must then build the spannable text, after which addLinkSpan
 * can add further spans to that same SpannableString. The remaining setters are aliases that
 * forward unchanged to one of these two methods, and checked state is read from and written to the
 * box directly.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class CheckBoxViewTwo extends LinearLayout {

    private CheckBox mCheckBox;

    private TextView agreementText;

    private SpannableString agreementSpan;

    private Context mContext;

    /**
     * No layout is inflated here, so mCheckBox and agreementText remain null for this constructor.
     */
    public CheckBoxViewTwo(Context context) {
        super(context);
        this.mContext = context;
    }

    public CheckBoxViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflated without a parent and then attached with addView, so the layout's root becomes a
        // child of this view.
        View mView = LayoutInflater.from(context).inflate(R.layout.view_checkbox_two, null);
        mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
        agreementText = (TextView) mView.findViewById(R.id.tvAgreement);
        addView(mView);
        // Index 0 of the CheckBoxViewTwo styleable holds the initial checked state and index 1 an
        // optional drawable id; 0 means none, and a non-zero id becomes the box's left compound
        // drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxViewTwo);
        boolean checked = typedArray.getBoolean(0, false);
        int drawable = typedArray.getResourceId(1, 0);
        if (drawable != 0) {
            mCheckBox.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
        mCheckBox.setChecked(checked);
        typedArray.recycle();
    }

    /**
     * agreementText setting and onClick setting
     *
     * @param idString text resource id
     * @param size     text size
     * @param start    text start position
     * @param end      text end position,will be set ClickableSpan between start and end
     */
    public void setAgreementText(int idString, int size, int start, int end) {
        // Each call builds a new SpannableString, so spans added earlier through addLinkSpan are
        // dropped.
        agreementSpan = new SpannableString(mContext.getString(idString));
        // The span covers start up to but not including end; e.g. start 0 and end 4 cover the
        // first four characters, and a tap there toggles the box. Indexes outside the text make
        // setSpan throw.
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The span sets its own color and no underline, so this range does not take the
                // link color set below.
                ds.setColor(mContext.getResources().getColor(R.color.color_ABABAB));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mCheckBox.setChecked(mCheckBox.isChecked() ? false : true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        agreementText.setText(agreementSpan);
        agreementText.setLinkTextColor(getResources().getColor(R.color.color_13ABE8));
        agreementText.setAutoLinkMask(Linkify.ALL);
        // LinkMovementMethod routes touches on the text to its clickable spans; without it no
        // span's onClick would run.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Needs setAgreementText to have run first, since it adds to agreementSpan; a negative start
     * is ignored, and the text is set again so the new span is shown.
     */
    public void addLinkSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        if (start >= 0) {
            agreementSpan.setSpan(stringSpan, start, end, span_flag);
            agreementText.setText(agreementSpan);
            agreementText.setLinkTextColor(getResources().getColor(R.color.color_13ABE8));
            agreementText.setAutoLinkMask(Linkify.ALL);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setProtocolText(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void setContentText(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void setLabelText(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void initContent(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void setContractText(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void setTextRes(int idString, int size, int start, int end) {
        setAgreementText(idString, size, start, end);
    }

    public void setTextSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void addClickableSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void setClickableSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void setClickSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void setLabelSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void setSpan(int start, int end, int span_flag, ClickableSpan stringSpan) {
        addLinkSpan(start, end, span_flag, stringSpan);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean select) {
        mCheckBox.setChecked(select);
    }
}
