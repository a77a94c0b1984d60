/*
 * Builds a three-option radio row from the view_radiogroup_three layout, with the third button
 * reporting through add. It reads the same RadioGroupView styleable by index, using slots 3, 10
 * and 13 for the third button's text, color and checked state. As with the two-option row,
 * programmatic checks also reach the callback, so clearChecked detaches the listener while it
 * resets the buttons.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 描    述：自定义单选组
 */
public class RadioGroupViewThree extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
    private TextView leftText;
    private TextView leftRedFlag;
    private View dashLine;
    private View fullLine;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioGroup radioGroup;
    /**
     * Gets the check changes; it is set by setTexts or setCallbackListener, whichever ran last.
     */
    private RadioGroupThreeCallback callback;
    private RelativeLayout radioGroupLayout;

    public RadioGroupViewThree(Context context) {
        this(context, null);
    }

    public RadioGroupViewThree(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before the attributes are applied, because it looks up the views they are
     * written into.
     */
    public RadioGroupViewThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Indices refer to positions in the RadioGroupView styleable and must follow its
        // declaration order. With null attrs every read returns its default.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RadioGroupView);
        //左侧文案
        String left_text = styledAttributes.getString(0);
        //右侧文案
        String radio1_text = styledAttributes.getString(1);
        String radio2_text = styledAttributes.getString(2);
        String radio3_text = styledAttributes.getString(3);
        // Checking here goes through onCheckedChanged, but no callback exists during construction,
        // so none of confrim, negative or add runs.
        boolean rb1_checked = styledAttributes.getBoolean(11, false);
        boolean rb2_checked = styledAttributes.getBoolean(12, false);
        boolean rb3_checked = styledAttributes.getBoolean(13, false);
        //左侧文字颜色
        int left_text_color = styledAttributes.getColor(7, 0xff323232);
        //右侧单选文字颜色
        int radio1_text_color = styledAttributes.getColor(8, 0xff000000);
        int radio2_text_color = styledAttributes.getColor(9, 0xff000000);
        int radio3_text_color = styledAttributes.getColor(10, 0xff000000);

        //是否显示左侧红色*号
        boolean leftRedFlagVisible = styledAttributes.getBoolean(14, false);

        //是否显示下面的虚线，默认显示
        boolean dashLineVisible = styledAttributes.getBoolean(15, true);
        //是否显示下面的实线，默认不显示
        boolean fullLineVisible = styledAttributes.getBoolean(16, false);
        //左侧文字大小
        float left_text_size = styledAttributes.getDimension(4, 14f);
        //右侧单选文字大小
        float radio1_text_size = styledAttributes.getDimension(5, 16f);
        float radio2_text_size = styledAttributes.getDimension(6, 16f);
        if (left_text != null) {
            leftText.setText(left_text);
        }
        if (radio1_text != null) {
            radioButton1.setText(radio1_text);
        }
        if (radio2_text != null) {
            radioButton2.setText(radio2_text);
        }
        if (radio3_text != null) {
            radioButton3.setText(radio3_text);
        }
        if (rb1_checked) {
            radioButton1.setChecked(rb1_checked);
        }
        if (rb2_checked) {
            radioButton2.setChecked(rb2_checked);
        }
        if (rb3_checked) {
            radioButton3.setChecked(rb3_checked);
        }
        // The sizes are pixel values, defaults included, because COMPLEX_UNIT_PX is passed.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, left_text_size);
        radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, radio1_text_size);
        radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, radio2_text_size);
        leftText.setTextColor(left_text_color);
        radioButton1.setTextColor(radio1_text_color);
        radioButton2.setTextColor(radio2_text_color);
        radioButton3.setTextColor(radio3_text_color);
        // INVISIBLE keeps the flag's width so the label does not shift.
        leftRedFlag.setVisibility(leftRedFlagVisible ? View.VISIBLE : View.INVISIBLE);//占位
        dashLine.setVisibility(dashLineVisible ? View.VISIBLE : View.GONE);
        fullLine.setVisibility(fullLineVisible ? View.VISIBLE : View.GONE);
        // Recycled only after all reads are done.
        styledAttributes.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (radioButton1 != null) {
            radioButton1.setEnabled(enabled);
        }
        if (radioButton2 != null) {
            radioButton2.setEnabled(enabled);
        }

        if (radioButton3 != null) {
            radioButton3.setEnabled(enabled);
        }

        if (radioGroup != null) {
            radioGroup.setEnabled(enabled);
        }
        if (!enabled) {
            leftText.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            radioButton1.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            radioButton2.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            radioButton3.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        }
    }

    /**
     * radioGroupLayout must be found before setBackgroundColor, since the override paints that
     * inner layout.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.view_radiogroup_three, this);
        radioGroupLayout = (RelativeLayout) view.findViewById(R.id.rl_radiogroup);
        leftText = (TextView) view.findViewById(R.id.tvLeftText);
        leftRedFlag = (TextView) view.findViewById(R.id.tvleftRed);
        dashLine = view.findViewById(R.id.dashLine);
        fullLine = view.findViewById(R.id.fullLine);
        radioButton1 = (RadioButton) view.findViewById(R.id.rb1);
        radioButton2 = (RadioButton) view.findViewById(R.id.rb2);
        radioButton3 = (RadioButton) view.findViewById(R.id.rb3);
        radioGroup = (RadioGroup) view.findViewById(R.id.rGp);
        radioGroup.setOnCheckedChangeListener(this);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Replaces any callback set earlier.
     */
    public void setTexts(String left_text, String radio1_text, String radio2_text, String radio3_text, RadioGroupThreeCallback callback) {
        leftText.setText(left_text);
        radioButton1.setText(radio1_text);
        radioButton2.setText(radio2_text);
        radioButton3.setText(radio3_text);
        this.callback = callback;
    }

    public void setLeftText(String left_text) {
        leftText.setText(left_text);
    }

    /**
     * 默认选中第i个单选（1~3）
     *
     * @param i
     */
    public void setDefaultChecked(int i) {
        // Values outside 1 to 3 change nothing. A button that changes state fires its callback, so
        // calling this also runs confrim, negative or add.
        switch (i) {
            case 1:
                radioButton1.setChecked(true);
                break;
            case 2:
                radioButton2.setChecked(true);
                break;
            case 3:
                radioButton3.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void clearChecked() {
        // Unchecking a button reports its id to the group's listener, so the listener is off
        // until the group is cleared and no callback runs.
        radioGroup.setOnCheckedChangeListener(null);
        radioButton1.setChecked(false);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);
        // clearCheck leaves the group with no checked id, so the next setChecked(true) on any
        // button is reported again.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(this);
    }

    public RadioButton getRb2() {
        return radioButton2;
    }

    public void setRb2(RadioButton radioButton2) {
        this.radioButton2 = radioButton2;
    }

    public RadioButton getRb1() {
        return radioButton1;
    }

    public void setRb1(RadioButton radioButton1) {
        this.radioButton1 = radioButton1;
    }

    public RadioButton getRb3() {
        return radioButton3;
    }

    public void setRb3(RadioButton radioButton3) {
        // Only the field changes; onCheckedChanged still matches on the ids rb1, rb2 and rb3 in
        // the group.
        this.radioButton3 = radioButton3;
    }

    public void setCallbackListener(RadioGroupThreeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The ids map to the callback as rb1→confrim, rb2→negative and rb3→add; -1 after
        // clearCheck reports nothing.
        switch (checkedId) {
            case R.id.rb1:
                if (callback != null) {
                    callback.confrim(this);
                }
                break;
            case R.id.rb2:
                if (callback != null) {
                    callback.negative(this);
                }
                break;
            case R.id.rb3:
                if (callback != null) {
                    callback.add(this);
                }
                break;
            default:
                break;
        }
    }

    public void setDashLineVisble(int visible) {
        dashLine.setVisibility(visible);
    }

    @Override
    public void setBackgroundColor(int color) {
        radioGroupLayout.setBackgroundColor(color);
    }

    /**
     * confrim, negative and add answer the first, second and third buttons.
     */
    public interface RadioGroupThreeCallback {
        void confrim(View view);

        void negative(View view);

        void add(View view);
    }
}
