// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// the crawl counter.
package cn.lorreren.octopus.aspirit.utils;

public class SdkState {

    public static int counter;
}
