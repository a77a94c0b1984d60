/*
 * Collects Piece objects in order and, on display, joins their text into one
 * SpannableStringBuilder. Each piece gets a color span when a color was given and always gets a
 * relative-size span. Adding pieces changes nothing on screen until display or apply runs. Pieces
 * come from Piece.Builder, and SpanBuilder.SpanPart is that builder under another name.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView built from pieces, each with its own color and relative size: pieces are added, then
 * display() shows them all.
 */
public class BabushkaText extends TextView {

    /**
     * List order is display order. The list is kept after display, so calling display again shows
     * the same text, and later additions are appended after the earlier pieces.
     */
    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * appendPiece, append and addPart below do exactly the same.
     */
    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    public void appendPiece(Piece piece) {
        pieces.add(piece);
    }

    public void append(Piece piece) {
        pieces.add(piece);
    }

    public void addPart(Piece piece) {
        pieces.add(piece);
    }

    /** Drops the pieces (the text shown stays until the next display). */
    public void reset() {
        pieces.clear();
    }

    /** Shows the pieces added so far. */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // Each span covers only this piece's text. With pieces "Rate " and "5%", the first
            // spans 0 to 5 and the second 5 to 7.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            // A piece without a color shows in the view's own text color.
            if (piece.hasColor) {
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The default size 1f leaves the text size unchanged, while 1.5f draws the piece at
            // one and a half times the view's size. Exclusive bounds keep text inserted at a
            // piece's edges out of its spans.
            builder.setSpan(new RelativeSizeSpan(piece.textSizeRelative), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public void apply() {
        display();
    }

    /** A run of text with its color and size relative to the view's. */
    public static class Piece {
        private final String text;
        private final int textColor;
        private final boolean hasColor;
        private final float textSizeRelative;

        private Piece(Builder builder) {
            // Null text becomes empty, so such a piece adds nothing and its spans are zero-length.
            this.text = builder.text == null ? "" : builder.text;
            this.textColor = builder.textColor;
            this.hasColor = builder.hasColor;
            this.textSizeRelative = builder.textSizeRelative;
        }

        public static class Builder {
            private final String text;
            /**
             * hasColor tells "no color" apart from a color int of 0, which would be transparent.
             */
            private int textColor;
            private boolean hasColor;
            /**
             * 1f means the view's own size.
             */
            private float textSizeRelative = 1f;

            public Builder(String text) {
                this.text = text;
            }

            /**
             * color and setTextColor below are aliases of this method.
             */
            public Builder textColor(int color) {
                this.textColor = color;
                this.hasColor = true;
                return this;
            }

            public Builder color(int color) {
                return textColor(color);
            }

            public Builder setTextColor(int color) {
                return textColor(color);
            }

            /**
             * size, relativeSize and setTextSizeRelative below are aliases of this method.
             */
            public Builder textSizeRelative(float size) {
                this.textSizeRelative = size;
                return this;
            }

            public Builder size(float size) {
                return textSizeRelative(size);
            }

            public Builder relativeSize(float size) {
                return textSizeRelative(size);
            }

            public Builder setTextSizeRelative(float size) {
                return textSizeRelative(size);
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }

    /** The piece builder under the name some pages use. */
    public static class SpanBuilder {
        /**
         * Because build is inherited, this still produces a Piece.
         */
        public static class SpanPart extends Piece.Builder {
            public SpanPart(String text) {
                super(text);
            }
        }
    }
}
