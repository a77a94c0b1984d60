// Stand-in for the Megvii bank-card scan screen (com.megvii.idcardlib.FaceBankCardScanActivity),
// which no registry serves. Scanning needs the SDK's engine and licence, which do not exist here,
// so the screen closes at once with nothing scanned.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class FaceBankCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
