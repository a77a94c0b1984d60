/*
 * Compound row view that inflates view_fortune_item into itself and shows a label, a label value,
 * a content text and an optional arrow. When built from XML it reads the label text, three text
 * colours and the arrow flag from its styleable attributes. Callers then change text, colours and
 * size through the setters, which write straight into the inflated TextViews.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class FortuneItemView extends LinearLayout {

    private TextView tvLabel;
    private TextView tvContent;
    private TextView tvLabelValue;
    private ImageView arrowImage;

    public FortuneItemView(Context context) {
        super(context);
    }

    public FortuneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot set to true adds the row's children to this LinearLayout, so
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fortune_item, this, true);
        tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        tvLabelValue = (TextView) view.findViewById(R.id.tvLabelValue);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        arrowImage = (ImageView) view.findViewById(R.id.arrow);

        // Attribute indices within R.styleable.FortuneItemView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FortuneItemView);
        // A missing label attribute yields null, which the isEmpty check below skips, so the label
        // text from the layout stays.
        String labelString = typedArray.getString(0);
        // When an attribute is absent, both label colours fall back to the same default and the
        // content colour falls back to a different one.
        int labelColor = typedArray.getColor(1, Color.parseColor("#828282"));
        int labelValueColor = typedArray.getColor(2, Color.parseColor("#828282"));
        int contentColor = typedArray.getColor(3, Color.parseColor("#404040"));
        // The arrow is hidden unless the attribute is true, and GONE also frees its space in the
        // row.
        boolean arrowShow = typedArray.getBoolean(4, false);
        // All five values are read before recycling, because the TypedArray must not be used after
        // recycle.
        typedArray.recycle();

        if (!TextUtils.isEmpty(labelString)) {
            tvLabel.setText(labelString);
        }
        tvLabel.setTextColor(labelColor);
        tvLabelValue.setTextColor(labelValueColor);
        tvContent.setTextColor(contentColor);
        if (arrowShow) {
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.GONE);
        }
    }

    public void setTvLabelText(String label) {
        tvLabel.setText(label);
    }


    public void setTvContentText(String content) {
        tvContent.setText(content);
    }

    public void setTvContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    public void setTvLabelValue(String labelValue) {
        tvLabelValue.setText(labelValue);
    }

    public void setTvLabelValueColor(int color)
    {
        tvLabelValue.setTextColor(color);
    }

    /**
     * unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, passed through together with size
     * unchanged.
     */
    public void setTvLabelValueTextSize(int unit, float size) {
        tvLabelValue.setTextSize(unit, size);
    }

    /**
     * Exposes the label view so callers can style it beyond what these setters cover.
     */
    public TextView getTvLabel() {
        return tvLabel;
    }

}
