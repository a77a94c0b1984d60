// Stand-in for the Megvii ID-card SDK's licence holder (com.megvii.idcardquality), which no registry
// serves. No licence is ever granted here (see licensemanager.Manager): the cached licence is none.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
