/*
 * A TextView that shows text made of styled pieces. One path makes a Builder from StyleTextItem or
 * TextItem pieces: it appends each piece and spans its color, pixel size or click handler over
 * exactly that piece's range, and build() then sets the result as this view's text. The other
 * path, setSimple1Text and setSimple2Text, shows a main text followed by a smaller suffix. Both
 * paths call setText, so whichever runs last decides what is shown.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分段样式文字：每段可单独设置颜色、字号、点击
 */
public class StyleTextView extends TextView {
    /**
     * Suffix scale relative to the view's text size: at 20sp the suffix renders at 12sp.
     */
    private static final float SIMPLE2_SIZE = 0.6f;
    /**
     * Both parts start empty and are never null, so either setter alone gives a valid display.
     */
    private String simple1Text = "";
    private String simple2Text = "";

    /**
     * 一段文字：颜色、点击
     */
    public static class StyleTextItem {
        String text;
        int color;
        /**
         * Set by setColor. Without it no color span is added, so a color value of 0 is not taken
         * as a chosen color.
         */
        boolean hasColor;
        ClickableSpan clickSpan;

        public StyleTextItem(String text) {
            // Null text becomes empty so appending never fails; an empty piece adds no characters.
            this.text = text == null ? "" : text;
        }

        public StyleTextItem setColor(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        /**
         * setTextColor and textColor are aliases of setColor, and all of them return this for
         * chaining.
         */
        public StyleTextItem setTextColor(int color) {
            return setColor(color);
        }

        public StyleTextItem textColor(int color) {
            return setColor(color);
        }

        public StyleTextItem setClickSpan(ClickableSpan span) {
            this.clickSpan = span;
            return this;
        }

        /**
         * Aliases of setClickSpan.
         */
        public StyleTextItem setClickableSpan(ClickableSpan span) {
            return setClickSpan(span);
        }

        public StyleTextItem clickSpan(ClickableSpan span) {
            return setClickSpan(span);
        }
    }

    /**
     * 一段文字：颜色、字号（像素）
     */
    public static class TextItem {
        String text;
        int color;
        boolean hasColor;
        /**
         * Size in pixels; 0 or less means no size span is added.
         */
        int textSize;

        public TextItem(String text) {
            this.text = text == null ? "" : text;
        }

        public TextItem setColor(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public TextItem setTextSize(int textSizePx) {
            this.textSize = textSizePx;
            return this;
        }
    }

    /**
     * 收集各段后build()显示
     */
    public class Builder {
        /**
         * Builder is an inner class, so build() sets the text on the StyleTextView that created
         * it.
         */
        private final SpannableStringBuilder ssb = new SpannableStringBuilder();
        /**
         * Becomes true once any piece has a click span, which makes build() install
         * LinkMovementMethod.
         */
        private boolean clickable;

        /**
         * Pieces are appended in order, and each span covers only that piece's range. For example,
         * "Rate " followed by "8%" gives the second piece a span range of 5 to 7.
         */
        Builder addStyleItems(List<StyleTextItem> items) {
            for (StyleTextItem item : items) {
                // Null entries are skipped without affecting the others.
                if (item == null) continue;
                int start = ssb.length();
                ssb.append(item.text);
                int end = ssb.length();
                if (item.hasColor) {
                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it.
                    ssb.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.clickSpan != null) {
                    ssb.setSpan(item.clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    clickable = true;
                }
            }
            return this;
        }

        Builder addTextItems(List<TextItem> items) {
            for (TextItem item : items) {
                if (item == null) continue;
                int start = ssb.length();
                ssb.append(item.text);
                int end = ssb.length();
                if (item.hasColor) {
                    ssb.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.textSize > 0) {
                    ssb.setSpan(new AbsoluteSizeSpan(item.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        public void build() {
            // A ClickableSpan only receives taps when the view uses LinkMovementMethod.
            if (clickable) {
                setMovementMethod(LinkMovementMethod.getInstance());
            }
            setText(ssb);
        }
    }

    public StyleTextView(Context context) {
        super(context);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same as addStyleItems.
     */
    public Builder setItems(StyleTextItem... items) {
        return addStyleItems(items);
    }

    /**
     * Each call starts a new Builder, and nothing shows until build() is called on the result. A
     * null array yields an empty builder.
     */
    public Builder addStyleItems(StyleTextItem... items) {
        return new Builder().addStyleItems(items == null ? new ArrayList<StyleTextItem>() : Arrays.asList(items));
    }

    public Builder setTextItems(TextItem... items) {
        return new Builder().addTextItems(items == null ? new ArrayList<TextItem>() : Arrays.asList(items));
    }

    /**
     * 主体部分（如数值）
     */
    public void setSimple1Text(String text) {
        simple1Text = text == null ? "" : text;
        showSimpleText();
    }

    /**
     * 跟在主体后的小字部分（如单位）
     */
    public void setSimple2Text(String text) {
        simple2Text = text == null ? "" : text;
        showSimpleText();
    }

    private void showSimpleText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(simple1Text);
        int start = ssb.length();
        ssb.append(simple2Text);
        // Example: "8.5" and "%" give "8.5%" with the "%" at 60% size. When the suffix is empty,
        // the span covers no characters.
        ssb.setSpan(new RelativeSizeSpan(SIMPLE2_SIZE), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ssb);
    }
}
