// Stand-in for the Megvii liveness SDK's licence holder (com.megvii.livenessdetection), which no
// registry serves. No licence is ever granted here (see licensemanager.Manager): the cached licence
// is none.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
