/*
 * Contract for sending an HTTP request, either as a BaseRequest or as a URL with body, header map
 * and extra map. It also supplies shared content-type strings and method codes: GET is 1 and POST
 * is 2.
 */
package cn.lorreren.octopus.aspirit.http;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;

import java.util.HashMap;

public interface HttpRequester {

    public final static String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    public final static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public final static int TYPE_GET = 1;
    public final static int TYPE_POST = 2;

    public void send(BaseRequest request);

    public void send(String requestUrl, String content, HashMap<String, String> headMap, HashMap<String, String> extraMap);
}
