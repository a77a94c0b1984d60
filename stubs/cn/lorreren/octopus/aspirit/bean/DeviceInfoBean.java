// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: the device the crawl runs on.
package cn.lorreren.octopus.aspirit.bean;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {

    public String model;
    public String os_version;
}
