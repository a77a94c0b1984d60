// Stand-in for the LeBian update SDK's query callback (com.excelliance.lbsdk), which no registry
// serves. See LebianSdk.
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
