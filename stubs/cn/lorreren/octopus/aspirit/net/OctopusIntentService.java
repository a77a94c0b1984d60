// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// the service that resends crawl logs. The crawl server cannot be reached here, so the log is
// dropped.
package cn.lorreren.octopus.aspirit.net;

import android.app.IntentService;
import android.content.Intent;

public class OctopusIntentService extends IntentService {

    public OctopusIntentService() {
        super("OctopusIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
