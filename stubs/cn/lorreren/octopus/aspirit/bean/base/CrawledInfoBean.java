// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: one crawled record.
package cn.lorreren.octopus.aspirit.bean.base;

import java.io.Serializable;

public class CrawledInfoBean implements Serializable {
}
