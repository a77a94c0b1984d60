/*
 * Read-only rectangle in image pixels, fixed at construction; values are kept as given, with no
 * check on their order.
 */
package com.raldefen.onlinefinance.ocr;

/**
 * Where a recognized text stands on the card image.
 */
public class LFRegion {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Arguments are in the order left, top, right, bottom; width is right minus left.
     */
    public LFRegion(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
