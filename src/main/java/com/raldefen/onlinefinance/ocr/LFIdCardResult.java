package com.raldefen.onlinefinance.ocr;

/**
 * The answer of an ID card recognition: the side read (1 front, 2 back), whether the card is
 * valid (1) and its fields.
 */
public class LFIdCardResult {

    private int side;
    private int valid;
    private LFIdCardInfo info;

    public LFIdCardResult(int side, int valid, LFIdCardInfo info) {
        this.side = side;
        this.valid = valid;
        this.info = info;
    }

    public int getSide() {
        return side;
    }

    public int getValid() {
        return valid;
    }

    public LFIdCardInfo getInfo() {
        return info;
    }
}
