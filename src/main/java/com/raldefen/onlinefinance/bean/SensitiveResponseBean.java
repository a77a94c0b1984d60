package com.raldefen.onlinefinance.bean;

/**
 * @describe 敏感词判断文本，判断结果代码
 */

public class SensitiveResponseBean {

    public String msg; // 判断文本
    /**
     * A String, so compare results with equals, not ==.
     */
    public String statusCode; // 判断结果代码
}
