// Stand-in for the Megvii ID-card SDK's one-side scan screen (com.megvii.idcardlib.FaceIDCardSingleScanActivity),
// which no registry serves. Scanning needs the SDK's engine and licence, which do not exist here
// (see idcardquality.IDCardQualityAssessment), so the screen closes at once with nothing scanned.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class FaceIDCardSingleScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
