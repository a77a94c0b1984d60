/*
 * HTTP request for the IM service, built on the framework's HttpRequest. Each constructor reads
 * the endpoint path from a string resource and prefixes it with either the socket host or the
 * newer IM host from ServerUrlConfig. It appends an optional parameter, then calls
 * applyCookiesAndHeaders. When account config and an access token are present, cookies carry the
 * token and the IM account id. Every request gets the API and app version headers. Later setters
 * add more headers or parameters, and mode and requestId are simply stored for callers.
 */
package com.raldefen.onlinefinance.http.parser;

import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.belvoria.frame.model.request.HttpCookie;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

/**
 * request请求
 */
public class ApiRequest extends HttpRequest {

    /**
     * Only stored and returned here; callers use it to tag the request.
     */
    private long requestId;

    public static final String APP_VERSION_KEY = "appVersion";
    public static final String VERSION = "v";
    public static final String ENCODING_HEADER = "c";
    public static final String GZIP_VALUE = "gzip";

    public static final String API_VERSION = "2.0";
    /**
     * Defaults to 0 and is only stored and returned here.
     */
    protected int mode= 0;

    protected static final String IM_TOKEN_KEY = "im_token";


    public ApiRequest(String tag, int httpMethod, int baseUrlResId) {
        super(tag, null,httpMethod);
        String url = BaseApplication.getInstance().getResources().getString(baseUrlResId);
        // Without isNewHost the socket host is the base.
        setUrl(ServerUrlConfig.getImSocketUrl()+url);
        applyCookiesAndHeaders();
    }

    public ApiRequest(String tag, int httpMethod, int baseUrlResId, Object param) {
        super(tag, null,httpMethod);
        String url = BaseApplication.getInstance().getResources().getString(baseUrlResId);
        // The parameter is appended through its string form with no separator, so a resource
        // ending in "/" plus 42 gives ".../42".
        setUrl(ServerUrlConfig.getImSocketUrl()+url+param);
        applyCookiesAndHeaders();
    }
    public ApiRequest(String tag, int httpMethod, int baseUrlResId, Object param,boolean isNewHost) {
        super(tag, null,httpMethod);
        String url = BaseApplication.getInstance().getResources().getString(baseUrlResId);
        // isNewHost selects getImUrl instead of the socket host.
        if(isNewHost){
            setUrl(ServerUrlConfig.getImUrl()+url+param);
        }else {
            setUrl(ServerUrlConfig.getImSocketUrl()+url+param);
        }
        applyCookiesAndHeaders();
    }
    public ApiRequest(String tag, int httpMethod, int baseUrlResId,boolean isNewHost) {
        super(tag, null,httpMethod);
        String url = BaseApplication.getInstance().getResources().getString(baseUrlResId);
        if(isNewHost){
            setUrl(ServerUrlConfig.getImUrl()+url);
        }else {
            setUrl(ServerUrlConfig.getImSocketUrl()+url);
        }
        applyCookiesAndHeaders();
    }

    private void applyCookiesAndHeaders() {
        // Cookies are set only when both the config bean and a non-empty token exist; otherwise
        // the request goes without cookies but still gets the headers.
        if (AccountUtil.getInstance().getCfgBean() != null
                && !TextUtils.isEmpty(AccessTokenHelper.getToken().getToken())) {
            HttpCookie cookie = new HttpCookie();
            cookie.addCookie(IM_TOKEN_KEY,  AccessTokenHelper.getToken().getToken());
            Logs.v("token_refresh","发送请求1   url:"+getUrl()+"  ");

            IMUser user = AccountUtil.getInstance().getUser();
            if(user != null && user.isValid()){
                cookie.addCookie("imid", user.getAccountId());
                Logs.v("接受好友返回的东西", "自己的imid--"+user.getAccountId());
            }else {
                // With no user, or a user that is not valid, imid is sent as -1.
                cookie.addCookie("imid",-1);
            }

            setCookie(cookie);
        }

        // setApiVersion later adds the same key again; how a repeated key is resolved is up to
        // HttpRequest.
        addHeader(VERSION, API_VERSION);
        addHeader(APP_VERSION_KEY, OnLineApplication.getContext().getAppVersion());
    }

    /**
     * 添加gzip请求头
     */
    public void enableGzip() {
        addHeader(ENCODING_HEADER, GZIP_VALUE);
    }

    /**
     * 接口版本请求头
     */
    public void setApiVersion(String version) {
        addHeader(VERSION, version);
    }

    /**
     * Both aliases only delegate to setApiVersion.
     */
    public void setVersion(String version) {
        setApiVersion(version);
    }

    public void setInterfaceVersion(String version) {
        setApiVersion(version);
    }

    /**
     * Numeric overloads convert to text, e.g. 3 becomes "3" and 2.5 becomes "2.5".
     */
    public void addParams(String key, int value) {
        addParams(key, String.valueOf(value));
    }

    public void addParams(String key, double value) {
        addParams(key, String.valueOf(value));
    }

    /**
     * 添加localTest请求头
     */
    public void setLocalTest(int localTest) {
        addHeader("localTest", String.valueOf(localTest));
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
