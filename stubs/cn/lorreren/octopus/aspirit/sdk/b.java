// Stand-in for the result callback of the outside Octopus crawl SDK (obfuscated as b).
package cn.lorreren.octopus.aspirit.sdk;

public interface b {

    void c(int state, String msg);
}
