/*
 * Horizontal row built in code from a check box and a StyleTextView, styled from XML attributes.
 * The attribute constructors read every setting into fields first, then initView creates the box
 * and the text view from those fields. Text is supplied afterwards either as StyledText pieces or
 * as one string split by a regular expression. Both paths turn the pieces into StyleTextItem
 * objects, give clickable ones the link color and a click span, and pass them to the text view
 * through setStyleText.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckStyleTextView extends LinearLayout {

    private CheckBox checkBox;
    private StyleTextView styleTextView;
    private Context mContext;

    /**
     * These values are fixed in init and used only while the children are created; changing them
     * later does not reach the views.
     */
    private int buttonDrawableRes;
    private int textSize;
    private int checkBoxMargin;
    private boolean isChecked;
    private int textColor;
    private String text;
    private int linkColor;
    private int highlightColor;
    private int lineSpacingExtra;// in pixel
    private float lineSpacingMultiplier;


    private final float defaultTextSize = 12;// sp
    private final int defaultMargin = 5;// dp
    private final String defaultTextColor = "#ABABAB";
    private final String defaultLinkColor = "#13ABE8";

    /**
     * Non-greedy match of a title enclosed in 《 and 》, brackets included, so two titles in one
     * string give two separate matches instead of one spanning both.
     */
    public static final String BOOK_TITLE_PATTERN = "《.*?》";


    /**
     * Only stores the context; no children are created, so the members that use checkBox or
     * styleTextView need one of the attribute constructors.
     */
    public CheckStyleTextView(Context context) {
        super(context);
        mContext = context;
    }

    public CheckStyleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckStyleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        mContext = context;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The sp and dp defaults are converted to whole pixels with the screen metrics; e.g. at a
        // density of 2 the 5 dp margin becomes 10 pixels.
        int defaultPixelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSize, displayMetrics);
        int defaultPixelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMargin, displayMetrics);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckStyleTextView);
        buttonDrawableRes = typedArray.getResourceId(0, 0);
        textSize = typedArray.getDimensionPixelSize(6, defaultPixelTextSize);
        checkBoxMargin = typedArray.getDimensionPixelSize(1, defaultPixelMargin);
        isChecked = typedArray.getBoolean(2, false);
        textColor = typedArray.getColor(4, Color.parseColor(defaultTextColor));
        text = typedArray.getString(3);
        linkColor = typedArray.getColor(5, Color.parseColor(defaultLinkColor));
        highlightColor = typedArray.getColor(7, Color.parseColor("#00000000"));
        lineSpacingExtra = typedArray.getDimensionPixelSize(8, 1);
        lineSpacingMultiplier = typedArray.getFloat(9, 1);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        createCheckBox();
        createStyleTextView();
    }

    private void createCheckBox() {
        checkBox = new CheckBox(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = checkBoxMargin;
        checkBox.setLayoutParams(params);
        // Without the attribute this is 0, and the checkbox keeps its default button drawable.
        if (buttonDrawableRes != 0) {
            checkBox.setButtonDrawable(buttonDrawableRes);
        }
        // The size was resolved to pixels in init, hence the pixel unit here and on the text view.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        checkBox.setChecked(isChecked);
        addView(checkBox);
    }

    private void createStyleTextView() {
        styleTextView = new StyleTextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        styleTextView.setLayoutParams(params);
        styleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        styleTextView.setTextColor(textColor);
        styleTextView.setText(text);
        styleTextView.setHighlightColor(highlightColor);
        styleTextView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        addView(styleTextView);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean select) {
        checkBox.setChecked(select);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }


    /**
     * A null or empty array leaves the current text alone and null entries are skipped; an entry
     * with a listener becomes a link-colored piece whose click goes to that listener, and any
     * other entry becomes a plain piece.
     */
    public void setText(final StyledText... items) {
        if (items != null && items.length >= 1) {
            List<StyleTextView.StyleTextItem> styleTextItems = new ArrayList<>();
            for (final StyledText item : items) {
                if (item == null) {
                    continue;
                }
                if (item.clickListener != null) {
                    styleTextItems.add(new StyleTextView.StyleTextItem(item.mText)
                            .textColor(linkColor)
                            .clickSpan(new NoUnderlineSpan() {
                                @Override
                                public void onClick(View view) {
                                    item.clickListener.onClick(view);
                                }
                            }));
                } else {
                    styleTextItems.add(new StyleTextView.StyleTextItem(item.mText));
                }
            }
            setStyleText(styleTextItems.toArray(new StyleTextView.StyleTextItem[styleTextItems.size()]));
        }
    }

    public void setClickableText(String allText, final TextClickListener listener) {
        setClickableText(allText, BOOK_TITLE_PATTERN, listener);
    }

    /**
     * Splits allText by the pattern and makes every match a clickable piece; the listener receives
     * the matched text, e.g. 《Terms》 with its brackets, and a null listener makes clicks do
     * nothing.
     */
    public void setClickableText(String allText, String pattern, final TextClickListener listener) {
        List<TextSegment> segments = splitText(allText, pattern);
        // splitText never returns null; an empty list, from empty text or an empty pattern, leaves
        // the text view unchanged.
        if (segments != null && !segments.isEmpty()) {
            List<StyleTextView.StyleTextItem> styleTextItems = new ArrayList<>();
            for (final TextSegment segment : segments) {
                // Also drops empty matches, which a pattern able to match the empty string would
                // produce.
                if (segment == null || TextUtils.isEmpty(segment.text)) {
                    continue;
                }
                if (segment.clickable) {
                    styleTextItems.add(new StyleTextView.StyleTextItem(segment.text)
                            .textColor(linkColor)
                            .clickSpan(new NoUnderlineSpan() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {
                                        listener.onClick(view, segment.text);
                                    }
                                }
                            }));
                } else {
                    styleTextItems.add(new StyleTextView.StyleTextItem(segment.text));
                }
            }
            setStyleText(styleTextItems.toArray(new StyleTextView.StyleTextItem[styleTextItems.size()]));
        }
    }

    private void setStyleText(StyleTextView.StyleTextItem... styleTextItem) {
        styleTextView.addStyleItems(styleTextItem).build();
    }


    /**
     * Walks the matches left to right, adding the plain text between the previous match end and
     * the next match start, then the match, and finally any trailing plain text. For "ab《c》d" the
     * match spans 2 to 5, giving "ab", "《c》" and "d". An invalid pattern makes Pattern.compile
     * throw PatternSyntaxException.
     */
    private List<TextSegment> splitText(String allText, String pattern) {
        List<TextSegment> segments = new ArrayList<>();
        if (TextUtils.isEmpty(allText) || TextUtils.isEmpty(pattern)) {
            return segments;
        }
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(allText);
        int normalStart = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String clickableString = matcher.group();

            // Adjacent matches leave no text between them, so no empty plain segment is added.
            if (normalStart != start) {
                String normalString = allText.substring(normalStart, start);
                segments.add(new TextSegment(normalString, false));
            }
            segments.add(new TextSegment(clickableString, true));

            normalStart = end;
        }
        if (normalStart < allText.length()) {
            segments.add(new TextSegment(allText.substring(normalStart), false));
        }
        return segments;
    }


    /**
     * Overrides without calling the parent, so the paint's link color is not applied and only the
     * underline is removed.
     */
    public static abstract class NoUnderlineSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Piece of text for setText; a null listener makes it plain and a non-null one makes it
     * clickable.
     */
    public static class StyledText {
        private String mText;
        private SpanClickListener clickListener;

        public StyledText(String text) {
            mText = text;
        }

        public StyledText(String text, SpanClickListener spanClickListener) {
            mText = text;
            clickListener = spanClickListener;
        }
    }

    public interface SpanClickListener {
        void onClick(View view);
    }

    public interface LinkClickListener extends SpanClickListener {
    }

    public interface OnSegmentClickListener extends SpanClickListener {
    }

    public static class LinkSegment extends StyledText {
        public LinkSegment(String text) {
            super(text);
        }

        public LinkSegment(String text, LinkClickListener listener) {
            super(text, listener);
        }
    }

    public static class CheckStyleSegment extends StyledText {
        public CheckStyleSegment(String text) {
            super(text);
        }

        public CheckStyleSegment(String text, OnSegmentClickListener listener) {
            super(text, listener);
        }
    }

    public interface TextClickListener {

        void onClick(View view, String s);
    }

    /**
     * Result of splitText: a run of text and whether it came from a pattern match.
     */
    private static class TextSegment {
        public String text;
        public boolean clickable;

        public TextSegment(String segment, boolean isLink) {
            text = segment;
            clickable = isLink;
        }
    }
}
