package com.raldefen.onlinefinance;

/**
 * 构建开关（取自BuildConfig）
 */
public class CommonPropUtils {
    /** 打开日志（外测包） */
    public static final boolean ENABLE_LOG = BuildConfig.ENABLE_LOG;
    /** 打开统计调试（开发包） */
    public static final boolean ENABLE_ANALYTICS = BuildConfig.ENABLE_ANALYTICS;
}
