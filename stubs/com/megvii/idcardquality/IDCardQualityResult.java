// Stand-in for the Megvii ID-card SDK's frame assessment (com.megvii.idcardquality.IDCardQualityResult),
// which no registry serves. The stand-in engine assesses no frame (see IDCardQualityAssessment), so
// no result is ever made; the class gives the fields and calls the scan screen reads.
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.List;

public class IDCardQualityResult {

    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_NOIDCARD,
        QUALITY_FAILED_TYPE_WRONGSIDE,
        QUALITY_FAILED_TYPE_OUTSIDETHEROI,
        QUALITY_FAILED_TYPE_BLUR,
        QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT,
        QUALITY_FAILED_TYPE_SHADOW
    }

    public IDCardAttr attr;
    public List<IDCardFailedType> fails;

    public boolean isValid() {
        return fails == null || fails.isEmpty();
    }

    /** The card cut out of the frame; the stand-in holds no frame. */
    public Bitmap croppedImageOfIDCard(int maxSize) {
        return null;
    }

    /** The portrait cut out of the frame; the stand-in holds no frame. */
    public Bitmap croppedImageOfPortrait(int maxSize) {
        return null;
    }
}
