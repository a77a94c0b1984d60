/*
 * Builds addresses on every call from ServerConfig: the API base as is, and the batch-invest and
 * auto-invest H5 pages by appending fixed hash-route paths to the H5 base.
 */
package com.raldefen.onlinefinance.config;

import com.raldefen.onlinefinance.constant.ServerConfig;

/**
 * 业务接口与投资相关H5页面地址
 */
public class UrlConfig {

    /**
     * 业务接口地址（同ServerConfig.getApiUrl）
     */
    public static String getBaseUrl() {
        return ServerConfig.getApiUrl();
    }

    public static String batchInvestUrl() {
        return ServerConfig.getH5Url() + "/html5/project/batch-invest/#/index";
    }

    public static String getAutoInvestmentUrl() {
        return ServerConfig.getH5Url() + "/html5/project/auto-invest/#/index";
    }
}
