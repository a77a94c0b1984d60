/*
 * Builds a read-only row in code. The upper line holds a grey title, a right-aligned value that
 * takes the remaining width, and a hidden image. A hidden note line sits underneath. Callers fill
 * the title and the value through pairs of setters that write the same views, and reach the image
 * and the note directly.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A read-only row of the report and repayment pages: a label (title) on the left, its value on the
 * right, an image after it and a note link below.
 */
public class ItemLabelView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView rigthImg;
    private TextView tvNote;

    public ItemLabelView(Context context) {
        super(context);
        init(context);
    }

    public ItemLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this. The title is never read from layout attributes, so the title and
     * the value come only from the setters.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        // 12dp converted to pixels for the current density, e.g. 36 px at a density of 3.0; it
        // pads the row on all sides and the note on its left and right.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#828282"));
        row.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setGravity(Gravity.RIGHT);
        // Width 0 with weight 1 gives the value all the space the title and the image leave, so
        // right gravity puts its text against the image.
        row.addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rigthImg = new ImageView(context);
        rigthImg.setVisibility(GONE);
        row.addView(rigthImg);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvNote = new TextView(context);
        tvNote.setPadding(pad, 0, pad, 0);
        tvNote.setVisibility(GONE);
        addView(tvNote, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLabelText(String label) {
        tvTitle.setText(label);
    }

    /**
     * The one-argument TextView.setTextSize takes scaled pixels.
     */
    public void setTitleSize(int sp) {
        tvTitle.setTextSize(sp);
    }

    public void setContentText(CharSequence content) {
        tvContent.setText(content);
    }

    public void setValue(String value) {
        tvContent.setText(value);
    }

    public void setValueText(CharSequence value) {
        tvContent.setText(value);
    }

    public String getContentText() {
        return tvContent.getText().toString();
    }

    public ImageView getRigthImg() {
        return rigthImg;
    }

    /**
     * Fetching the note makes it visible, so even a caller that only reads it shows the line.
     */
    public TextView getTvNote() {
        tvNote.setVisibility(VISIBLE);
        return tvNote;
    }
}
