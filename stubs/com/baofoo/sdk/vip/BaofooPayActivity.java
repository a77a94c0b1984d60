// Stand-in for the Baofoo payment SDK's pay screen (com.baofoo.sdk.vip.BaofooPayActivity), which no
// registry serves. No payment can be made here: the screen answers at once that nothing was paid
// (PAY_RESULT "-1", cancelled) and closes, so the caller's failure branch runs.
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaofooPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("PAY_RESULT", "-1");
        result.putExtra("PAY_MESSAGE", "支付未完成");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
