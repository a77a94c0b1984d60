/*
 * Callback given to OctopusSdk.start and returned by getCallback; it reports a type code and
 * message.
 */
package cn.lorreren.octopus.aspirit.sdk;

public interface SdkCallback {

    public void onResult(int type, String resultMsg);
}
