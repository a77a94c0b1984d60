// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// HTTPS set-up for the crawl server; the platform defaults are kept.
package cn.lorreren.octopus.aspirit.utils;

public class HttpsSetup {

    public static void init() {
    }
}
