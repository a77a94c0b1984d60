// Stand-in for the Megvii liveness SDK's face overlay (com.megvii.livenesslib.FaceMask), which no
// registry serves. It keeps the frame it is given and redraws; the stand-in detector reports no
// face position, so nothing is outlined.
package com.megvii.livenesslib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {

    private boolean frontal = true;
    private DetectionFrame frame;

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrontal(boolean frontal) {
        this.frontal = frontal;
    }

    public void setFaceInfo(DetectionFrame frame) {
        this.frame = frame;
        postInvalidate();
    }
}
