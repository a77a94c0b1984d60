// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// written from its vendored callers: a crawl log resent at the next start.
package cn.lorreren.octopus.aspirit.bean;

import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogInfoBean implements Serializable {

    public DeviceInfoBean device_info;
    public ChannelBean channel_info;
    public UserInfoBean user_info;
    public ArrayList<CrawledInfoBean> crawled_info;
    public String partner_code;
    public String sdk_version;
    public String stage;
    public String task_id;
}
