/*
 * Receiver for request outcomes. It gets either a parsed RespBase or a message, each paired with
 * its CrawledInfoBean, plus SUCCESS (1) and ERROR (0) codes.
 */
package cn.lorreren.octopus.aspirit.http;

import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;

public interface ResultCallback {

    public final static int SUCCESS = 1;
    public final static int ERROR = 0;

    public void onResponse(RespBase respBase, CrawledInfoBean crawledInfoBean);

    public void onMessage(String msg, CrawledInfoBean crawledInfoBean);
}
