// Stand-in for the Megvii licence SDK's per-product licence holder (com.megvii.licensemanager),
// which no registry serves. See Manager.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Expiry of the cached licence; 0 or less means none. */
    long checkCachedLicense();
}
