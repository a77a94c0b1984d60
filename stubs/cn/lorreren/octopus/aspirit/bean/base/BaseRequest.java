// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: a request to the crawl server.
package cn.lorreren.octopus.aspirit.bean.base;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
