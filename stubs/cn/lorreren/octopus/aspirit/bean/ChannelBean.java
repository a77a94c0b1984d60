// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: one crawl channel (city).
package cn.lorreren.octopus.aspirit.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable {

    public String city_name;
}
