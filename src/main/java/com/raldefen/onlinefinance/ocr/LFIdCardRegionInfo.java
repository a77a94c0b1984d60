package com.raldefen.onlinefinance.ocr;

/**
 * One recognized field of an ID card: its text and where it stands.
 */
public class LFIdCardRegionInfo {

    private final String text;
    private final LFRegion textRegion;

    public LFIdCardRegionInfo(String text, LFRegion textRegion) {
        this.text = text;
        this.textRegion = textRegion;
    }

    public String getText() {
        return text;
    }

    public LFRegion getTextRegion() {
        return textRegion;
    }
}
