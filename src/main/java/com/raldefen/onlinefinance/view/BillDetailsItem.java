/*
 * Builds a key-value row in code: a grey label on the left, a darker value to its right aligned to
 * the label's top, and an optional dashed divider underneath. init reads the starting key, value
 * and divider flag from XML attributes when there are any. initView then creates and adds the
 * three children and applies those values. Afterwards the setters replace either text or toggle
 * the divider.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;

public class BillDetailsItem extends RelativeLayout {
    private String key, mValue;
    /**
     * Stays true when there are no attributes or the divider attribute is unset.
     */
    private boolean showDivider = true;
    private Context mContext;
    private TextView keyText, valueText;
    private View dividerLine;

    /**
     * Fixed ids let the value's RIGHT_OF and ALIGN_TOP rules and the divider's BELOW rule refer to
     * their sibling views.
     */
    public final static int keyViewId = 0x110;
    public final static int valueViewId = 0x112;

    public BillDetailsItem(Context context) {
        super(context);
        init(context, null);
    }

    public BillDetailsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BillDetailsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            //获取自定义属性和默认值
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.BillDetailsItem);
            // Styleable indexes 0, 1 and 2 hold key, value and divider flag; a missing string
            // comes back null and shows as empty text.
            key = mTypedArray.getString(0);
            mValue = mTypedArray.getString(1);
            showDivider = mTypedArray.getBoolean(2,true);
            mTypedArray.recycle();
        }
        initView();
    }

    private void initView() {
        keyText = new TextView(mContext);
        RelativeLayout.LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.rightMargin = Tools.dip2px(11f);
        lp1.leftMargin = Tools.dip2px(4f);
        keyText.setId(keyViewId);
        // Keys narrower than 75 dp still take 75 dp, so values in stacked rows start at the same x
        // position.
        keyText.setMinWidth(Tools.dip2px(75f));
        keyText.setLayoutParams(lp1);
        keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        keyText.setTextColor(Color.parseColor("#828282"));

        valueText = new TextView(mContext);
        RelativeLayout.LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.RIGHT_OF,keyViewId);
        lp2.addRule(RelativeLayout.ALIGN_TOP,keyViewId);
        // The gap above the divider comes from the value's bottom margin, because the divider is
        // placed BELOW the value.
        lp2.bottomMargin = Tools.dip2px(11f);
        valueText.setId(valueViewId);
        valueText.setLayoutParams(lp2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        valueText.setTextColor(Color.parseColor("#404040"));

        dividerLine = new View(mContext);
        // -1 is MATCH_PARENT, so the divider spans the row at a fixed 5 px height regardless of
        // screen density.
        android.widget.RelativeLayout.LayoutParams lp3 = new LayoutParams(-1, 5);
        lp3.addRule(RelativeLayout.BELOW,valueViewId);
        dividerLine.setLayoutParams(lp3);
        dividerLine.setBackgroundResource(R.drawable.line_dashed);
        dividerLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁用硬件加速

        addView(keyText);
        addView(valueText);
        addView(dividerLine);

        keyText.setText(key);
        valueText.setText(mValue);
        setDividerVisible(showDivider);
    }

    /**
     * 设置Key
     */
    public void setKey(String value) {
        keyText.setText(value);
    }

    /**
     * 设置Value
     */
    public void setValue(String value) {
        valueText.setText(value);
    }

    /**
     * 是否显示分界线
     */
    public void setDividerVisible(boolean visible) {
        // GONE also drops the divider's 5 px from the row height, unlike INVISIBLE.
        if(visible) {
            dividerLine.setVisibility(VISIBLE);
        }else {
            dividerLine.setVisibility(GONE);
        }
    }
}
