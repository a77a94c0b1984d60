/*
 * Builds an Apache HttpClient Scheme that maps "https" on port 443 to the library's default
 * SSLSocketFactory, creating a new Scheme on each call.
 */
package com.belvoria.frame.controller.http.base;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https 的 Scheme（系统证书校验）
 */
public class MySSLSocketFactory {

    public static Scheme getScheme() {
        return new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);
    }
}
