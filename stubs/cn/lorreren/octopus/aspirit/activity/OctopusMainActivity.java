// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// the crawl screen. The crawl service cannot be reached here, so the screen reports a failure to
// the caller's SdkCallback and closes.
package cn.lorreren.octopus.aspirit.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.lorreren.octopus.aspirit.http.ResultCallback;
import cn.lorreren.octopus.aspirit.sdk.OctopusSdk;
import cn.lorreren.octopus.aspirit.sdk.SdkCallback;

public class OctopusMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCallback callback = OctopusSdk.getInstance().getCallback();
        if (callback != null) {
            callback.onResult(ResultCallback.ERROR, "service unavailable");
        }
        finish();
    }
}
