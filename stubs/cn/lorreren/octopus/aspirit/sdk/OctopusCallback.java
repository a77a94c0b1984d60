// Stand-in for the result callback of the outside Octopus crawl SDK, as OctopusClient.start takes it.
package cn.lorreren.octopus.aspirit.sdk;

public interface OctopusCallback {

    void onResult(int state, String msg);
}
