/*
 * The three page constants are built once, when the class is first loaded, from the H5 base; later
 * changes reach getWebBaseUrl but not them.
 */
package com.raldefen.onlinefinance.constant;

/**
 * 活动与帮助页面地址
 */
public class ApiUrls {

    public static final String YEAR_ADVERT_URL = ServerConfig.getH5Url() + "/html5/activity/year/index.html";
    public static final String CREDIT_QUESTION_HELP_URL = ServerConfig.getH5Url() + "/html5/loan/credit-help/index.html";
    public static final String NOVICE_CLASS_URL = ServerConfig.getH5Url() + "/html5/project/novice_help/index.html#/class";

    public static String getWebBaseUrl() {
        return ServerConfig.getH5Url();
    }
}
