// Stand-in for the Megvii licence manager (com.megvii.licensemanager.Manager), which no registry
// serves. There is no Megvii licence server here, so a licence is never granted: the network call
// fails, the registered licence holders keep no licence, and getErrorType says why. The app's own
// refusal branch then runs.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    private final List<ILicenseManager> licenseManagers = new ArrayList<ILicenseManager>();
    private String errorType = "";

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    public void takeLicenseFromNetwork(String uuid) {
        errorType = "NETWORK_ERROR: licence server not reachable";
    }

    public String getErrorType() {
        return errorType;
    }
}
