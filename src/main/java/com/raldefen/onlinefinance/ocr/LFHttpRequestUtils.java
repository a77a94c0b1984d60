package com.raldefen.onlinefinance.ocr;

/**
 * The HTTP client of the recognition calls: initClient sets the endpoint the calls go to.
 */
public class LFHttpRequestUtils {

    private static String baseUrl;

    public static void initClient(String url) {
        baseUrl = url;
    }

}
