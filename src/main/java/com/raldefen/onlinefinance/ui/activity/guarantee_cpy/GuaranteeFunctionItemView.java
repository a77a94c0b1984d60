/*
 * Compound item view that inflates a content text, a description, a status image and a red-dot
 * view into itself, takes its description from a layout attribute and is filled at run time
 * through setData.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.NumberRedView;

public class GuaranteeFunctionItemView extends RelativeLayout {
    private TextView contentText, descText;
    private ImageView statusImage;
    private NumberRedView redView;

    public GuaranteeFunctionItemView(Context context) {
        super(context);
        init(context, null);
    }

    public GuaranteeFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuaranteeFunctionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Index 0 is the first attribute declared in the GuaranteeFunctionItemView styleable
            // and is used as the description text; the array is recycled once read, as TypedArray
            // requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuaranteeFunctionItemView);
            String desc = typedArray.getString(0);
            descText.setText(desc);
            typedArray.recycle();
        }
    }

    /**
     * Child views are looked up and the attribute applied only outside the layout editor, so in
     * edit mode the fields stay null and setData cannot be used.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.view_guarantee_management_main_function_item, this);
        if (!isInEditMode()) {
            contentText = (TextView) findViewById(R.id.tv_content);
            descText = (TextView) findViewById(R.id.tv_desc);
            statusImage = (ImageView) findViewById(R.id.iv_status);
            redView = (NumberRedView) findViewById(R.id.red_view);
            applyAttributes(context, attrs);
        }
    }

    /**
     * A contentIconId of 0 means no left icon, and status is used directly as the image resource.
     */
    public void setData(String content, int contentIconId, String desc, int status, boolean hasRedDot) {
        contentText.setText(StringUtil.doEmpty(content, ""));
        contentText.setCompoundDrawablesWithIntrinsicBounds(contentIconId, 0, 0, 0);
        descText.setText(desc);
        statusImage.setImageResource(toStatusImageRes(status));
        redView.showNumber(0, hasRedDot);
        // Longer content gets a smaller font: "12.5%" (5 characters) is drawn at 16sp and "--" at
        // 18sp.
        if (contentText.getText().toString().length() > 4) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    /**
     * Identity mapping, so callers pass a drawable resource id as the status.
     */
    private int toStatusImageRes(int status) {
        return status;
    }
}
