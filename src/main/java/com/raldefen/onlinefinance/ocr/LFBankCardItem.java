/*
 * Bean that fastjson fills from, and writes to, a card digit recognition result, with each getter
 * and setter pair mapped by @JSONField to a key such as digit_count or digit_pos. It carries a
 * validity flag, a digit count, the recognised digit text, one overall rectangle and a list of
 * per-digit positions, both as LFBankCardPos.
 */
package com.raldefen.onlinefinance.ocr;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LFBankCardItem {
    private int valid;

    private int digitCount;
    private String digitContent;
    private LFBankCardPos rect;
    /**
     * Stays null when the digit_pos key is absent, since no empty list is put in its place.
     */
    private List<LFBankCardPos> digitPos;

    @JSONField(name = "valid")
    public int getValid() {
        return valid;
    }

    @JSONField(name = "valid")
    public void setValid(int valid) {
        this.valid = valid;
    }

    @JSONField(name = "digit_count")
    public int getDigitCount() {
        return digitCount;
    }

    @JSONField(name = "digit_count")
    public void setDigitCount(int digitCount) {
        this.digitCount = digitCount;
    }

    @JSONField(name = "digit_content")
    public String getDigitContent() {
        return digitContent;
    }

    @JSONField(name = "digit_content")
    public void setDigitContent(String digitContent) {
        this.digitContent = digitContent;
    }

    @JSONField(name = "digit_pos")
    public List<LFBankCardPos> getDigitPos() {
        return digitPos;
    }

    @JSONField(name = "digit_pos")
    public void setDigitPos(List<LFBankCardPos> digitPos) {
        this.digitPos = digitPos;
    }

    @JSONField(name = "rect")
    public LFBankCardPos getRect() {
        return rect;
    }

    @JSONField(name = "rect")
    public void setRect(LFBankCardPos rect) {
        this.rect = rect;
    }

}
