// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: the crawled account.
package cn.lorreren.octopus.aspirit.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String account_name;
}
