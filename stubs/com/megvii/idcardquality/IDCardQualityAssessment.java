// Stand-in for the Megvii ID-card quality engine (com.megvii.idcardquality.IDCardQualityAssessment),
// which no registry serves. The engine needs the SDK's native library, its model and a licence,
// none of which exist here: init fails, and the engine assesses no frame (getQuality answers null).
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

public class IDCardQualityAssessment {

    /** The thresholds the engine would read from its model. */
    public float mInBound = 0.5f;
    public float mIsIdcard = 0.5f;

    private IDCardQualityAssessment() {
    }

    public boolean init(Context context, byte[] model) {
        return false;
    }

    public IDCardQualityResult getQuality(byte[] data, int width, int height, IDCardAttr.IDCardSide side, Rect roi) {
        return null;
    }

    public void release() {
    }

    public static class Builder {
        public Builder setIsIgnoreShadow(boolean ignore) {
            return this;
        }

        public Builder setIsIgnoreHighlight(boolean ignore) {
            return this;
        }

        public Builder setClear(float clear) {
            return this;
        }

        public IDCardQualityAssessment build() {
            return new IDCardQualityAssessment();
        }
    }
}
