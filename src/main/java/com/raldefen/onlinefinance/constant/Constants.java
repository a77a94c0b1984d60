/*
 * Two loan guide page addresses, each the H5 base plus a fixed path, computed once at interface
 * initialization.
 */
package com.raldefen.onlinefinance.constant;

/**
 * 借款新手引导页面地址
 */
public class Constants {

    public interface AppUrls {
        String NEWBIE_COURSE_URL = ServerConfig.getH5Url() + "/html5/loan/newbie-course/index.html";
        String NEWBIE_GUIDE_URL = ServerConfig.getH5Url() + "/html5/loan/newbie-guide/index.html";
    }
}
