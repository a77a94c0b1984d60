// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: a crawl server reply.
package cn.lorreren.octopus.aspirit.bean.base;

import java.io.Serializable;

public class RespBase implements Serializable {
}
