/*
 * Builds the base URLs for the IM, business, activity, activity API, H5, BBS and data-collection
 * services from an environment index saved under SERVER_CONFIG_KEY in AdvancedSP. Each public
 * getter first re-reads the LogAble manifest metadata into the shared static isDebug. A debug
 * build uses the saved index, defaulting to SERVER_TEST. A non-debug test or pre build uses the
 * saved index, defaulting to SERVER_TEST or SERVER_TIYAN respectively; otherwise the getter uses
 * fixed production hosts. Private builders map the index to hosts, and for SERVER_CUSTOM they read
 * the host strings that saveServerConfig stores. The action_server preference can replace the
 * business and BBS hosts in some test cases.
 */
package com.raldefen.onlinefinance.constant;

import android.content.pm.PackageManager;

import com.raldefen.onlinefinance.BuildConfig;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.util.log.Logs;

public class ServerUrlConfig {

    /**
     * All keys live in AdvancedSP; SERVER_CONFIG_KEY holds the int environment index, and the four
     * *_IP_CONFIG_KEY strings are read only in SERVER_CUSTOM branches.
     */
    public final static String SERVER_CONFIG_KEY = "server_config";// 服务器配置
    public final static String IM_IP_CONFIG_KEY = "im_ip_cfg";// IM服务器配置
    public final static String BUSINESS_IP_CONFIG_KEY = "business_ip_cfg";// 业务服务器配置
    public final static String H5_IP_CONFIG_KEY = "h5_ip_cfg";// H5服务器配置
    public final static String ACTIVITY_IP_CONFIG_KEY = "activity_ip_cfg";// 活动服务器配置
    /**
     * Boolean pref; when true, getBbsBase returns ACTION_SERVER_URL and buildServiceUrl swaps the
     * civet host for an action host in the SERVER_TEST, SERVER_TEST_2 and SERVER_TEST_FOUR non-IM
     * cases.
     */
    public static final String ACTION_SERVER_KEY ="action_server";
    private final static String HTTP = "http://";
    private final static String HTTPS_PREFIX = "https://";
    private final static String IM_PATH = "/im/";
    private final static String CIVET_PATH = "/civet/";
    private final static String ACTIVITY_PATH = "/activity/";

    private final static String IM_PATH_ALT = "/im/";
    private final static String LOCAL_IM_HOST = "192.168.18.78:15007";
    private final static String TEST_IM_HOST = "test.lending.example:15221";
    private final static String TEST2_IM_HOST = "test2.lending.example:15221";
    private final static String TIYAN_MS_HOST = "tiyan-ms.lending.example";
    private final static String MS_HOST = "ms.lending.example";
    private final static String TEST_IM_HOST_ALT = "test.lending.example:15221";
    private final static String TEST2_IM_HOST_ALT = "test2.lending.example:15221";

    /**
     * Environment indexes stored under SERVER_CONFIG_KEY; the builders send any value outside
     * these cases to their SERVER_DEFAULT branch.
     */
    public final static int SERVER_DEFAULT = 0;
    public final static int SERVER_TEST = 1;
    public final static int SERVER_TEST_2 = 2;
    public final static int SERVER_TIYAN = 3;
    public final static int SERVER_TEST_FOUR = 4;
    public final static int SERVER_CUSTOM = 100;

    /**
     * Compared only against useHttps to choose between HTTPS_PREFIX and HTTP.
     */
    public final static int ENV_FLAG_ON = 1;
    public final static int ENV_FLAG_OFF = 2;

    private final static String LOCAL_ACTION_HOST = "192.168.18.73:8080";
    private final static String ACTION_HOST = "203.0.113.50:5012";
    private final static String ACTION_SERVER_URL = HTTPS_PREFIX + "test.lending.example:5012";
    /**
     * Overwritten from ACTION_SERVER_KEY at the start of each getBbsBase and buildServiceUrl call,
     * so it only holds the value from the latest read.
     */
    private static boolean actionServerEnabled = false;

    private final static String TIYAN_MS_HOST_ALT = "tiyan-ms.lending.example";
    public final static String MS_HOST_PUBLIC = "ms.lending.example";

    private final static String TEST_CIVET_HOST = "test-civet-api.lending.example";
    private final static String TEST_CIVET_HOST_ALT = "test-civet-api.lending.example";
    private final static String TEST_CIVET_HOST_2 = "test-civet-api-2.lending.example";
    private final static String TIYAN_CIVET_HOST = "tiyan-civet-api.lending.example";
    private final static String CIVET_HOST = "civet-api.lending.example";

    private final static String TEST_ACTIVITY_HOST = "test-activity-api.lending.example";
    private final static String TEST_ACTIVITY_HOST_ALT = "test-activity-api.lending.example";
    private final static String TEST_ACTIVITY_HOST_2 = "test-activity-api-2.lending.example";
    private final static String TIYAN_ACTIVITY_HOST = "tiyan-activity-api.lending.example";
    private final static String ACTIVITY_HOST = "activity-api.lending.example";

    private final static String TEST_H5_URL = HTTPS_PREFIX + "testh5.lending.example";
    private final static String TEST_H5_URL_ALT = HTTPS_PREFIX + "testh5.lending.example";
    private final static String TEST_H5_URL_2 = HTTPS_PREFIX + "testh5-2.lending.example";
    private final static String TIYAN_H5_URL = HTTPS_PREFIX + "tiyanh5.lending.example";
    private final static String H5_URL = HTTPS_PREFIX + "www.lending.example";

    private final static String TEST_COLLECT_HOST = "test.lending.example:17037/";
    private final static String COLLECT_HOST = "collect.lending.example/";

    private final static String TEST_BBS_URL = HTTPS_PREFIX + "test.lending.example:5009/forum.php";
    private final static String TEST_BBS_URL_ALT = HTTPS_PREFIX + "test.lending.example:5009/forum.php";
    private final static String BBS_URL = HTTPS_PREFIX + "bbs.lending.example/forum.php";
    private final static String BBS_URL_ALT = HTTPS_PREFIX + "bbs.lending.example/forum.php";

    private final static String TEST_ACTIVITY_API_URL = HTTPS_PREFIX + "test.lending.example:5016/activity-api/";
    private final static String HD_ACTIVITY_API_URL = HTTPS_PREFIX + "hd.lending.example/activity-api/";
    private final static String TIYAN_ACTIVITY_API_URL = HTTPS_PREFIX + "tiyan.lending.example:4003/activity-api/";

    /**
     * Shared by all getters: each one resets and rewrites it, and saveServerConfig reads whatever
     * the last getter left, or false if none has run.
     */
    private static boolean isDebug = false;

    /**
     * Starts at ENV_FLAG_ON, so every useHttps check picks HTTPS_PREFIX unless this is changed to
     * ENV_FLAG_OFF.
     */
    private static int useHttps = ENV_FLAG_ON;

    /**
     * Copied from ServerConfig when this class initializes; both are public and non-final, so they
     * can later diverge from the ServerConfig values.
     */
    public static boolean isPreEnv = ServerConfig.isExperienceEnv;
    public static boolean isTestEnv = ServerConfig.isTestEnv;

    public static String getCivetUrl() {
        // Reset first so a failed metadata lookup leaves false rather than the previous getter's
        // result.
        isDebug = false;
        try
        {
            // Throws if the context or the metaData bundle is null; the catch turns that into
            // isDebug false, and Bundle.getBoolean returns false when LogAble is absent.
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        // A null context reaches here with isDebug already false, so it takes the non-debug branch
        // too.
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return buildServiceUrl(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT),
                                       false, useHttps == ENV_FLAG_ON, false);
            } else
            {
                // Production ignores any saved index; with useHttps on this yields HTTPS_PREFIX +
                // CIVET_HOST + CIVET_PATH.
                return buildServiceUrl(SERVER_DEFAULT, false,
                                       useHttps == ENV_FLAG_ON, false);
            }
        } else
        {
            // Debug builds with no saved index resolve to SERVER_TEST, which gives the test civet
            // host, or ACTION_HOST when the action pref is on.
            return buildServiceUrl(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST),
                                   false, useHttps == ENV_FLAG_ON, false);
        }
    }

    /**
     * Same debug, test and pre gating as getCivetUrl, but builds protocol + activity host +
     * ACTIVITY_PATH inline instead of going through a builder.
     */
    public static String getActivityPathUrl() {
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                switch (isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TIYAN) :
                        AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT)) {
                    case SERVER_TEST:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST +
                                ACTIVITY_PATH;
                    case SERVER_TIYAN:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TIYAN_ACTIVITY_HOST +
                                ACTIVITY_PATH;
                    case SERVER_TEST_2:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST_ALT +
                                ACTIVITY_PATH;
                    case SERVER_TEST_FOUR:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST_2 +
                                ACTIVITY_PATH;
                    // The saved value is a bare host: the protocol and ACTIVITY_PATH are added
                    // around it, and ACTIVITY_HOST is used when nothing was saved.
                    case SERVER_CUSTOM:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) +
                                AdvancedSP.getInstance().loadStringPref(ACTIVITY_IP_CONFIG_KEY, ACTIVITY_HOST) +
                                ACTIVITY_PATH;
                    case SERVER_DEFAULT:
                    default:
                        return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;

                }
            } else
            {
                return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;
            }
        } else
        {
            // This debug switch duplicates the one above; a host change must be made in both to
            // keep the two branches consistent.
            switch (AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST)) {
                case SERVER_TEST:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST +
                            ACTIVITY_PATH;
                case SERVER_TIYAN:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TIYAN_ACTIVITY_HOST +
                            ACTIVITY_PATH;
                case SERVER_TEST_2:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST_ALT +
                            ACTIVITY_PATH;
                case SERVER_TEST_FOUR:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TEST_ACTIVITY_HOST_2 +
                            ACTIVITY_PATH;
                case SERVER_CUSTOM:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) +
                            AdvancedSP.getInstance().loadStringPref(ACTIVITY_IP_CONFIG_KEY, ACTIVITY_HOST) +
                            ACTIVITY_PATH;
                case SERVER_DEFAULT:
                default:
                    return (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;
            }
        }
    }

    /**
     * Unlike the other getters, the H5 constants already carry their scheme, so useHttps is not
     * consulted on any path.
     */
    public static String getH5Url() {
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return getH5Base(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT));
            } else
            {
                // Production returns the fixed H5 origin without reading any pref.
                return H5_URL;
            }
        } else
        {
            return getH5Base(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST));
        }
    }

    /**
     * SERVER_TEST and SERVER_TEST_2 share TEST_H5_URL, while SERVER_TEST_FOUR gets TEST_H5_URL_2.
     */
    private static String getH5Base(int serverConfig) {
        switch (serverConfig)
        {
            case SERVER_TEST:
            case SERVER_TEST_2:
                return TEST_H5_URL;
            case SERVER_TIYAN:
                return TIYAN_H5_URL;
            case SERVER_TEST_FOUR:
                return TEST_H5_URL_2;
            case SERVER_CUSTOM:
                // The custom value is returned as stored, with no scheme added, so the saved H5
                // entry must be a full origin, unlike the saved IM, business and activity hosts.
                return AdvancedSP.getInstance().loadStringPref(ServerUrlConfig.H5_IP_CONFIG_KEY, H5_URL);
            case SERVER_DEFAULT:
            default:
                return H5_URL;
        }
    }

    /**
     * Production returns BBS_URL_ALT directly, so the action pref only affects BBS in debug, test
     * or pre builds, where getBbsBase is used.
     */
    public static String getBbsUrl() {
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return getBbsBase(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT));
            } else
            {
                return BBS_URL_ALT;
            }
        } else
        {
            return getBbsBase(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST));
        }
    }


    /**
     * Follows the same gating as the other getters, with HD_ACTIVITY_API_URL as the fixed
     * production value.
     */
    public static String getActivityApiUrl() {
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return getActivityApiBase(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT));
            } else
            {
                return HD_ACTIVITY_API_URL;
            }
        } else
        {
            return getActivityApiBase(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST));
        }
    }

    private static String getActivityApiBase(int serverConfig) {
        switch (serverConfig)
        {
            // All three test indexes share one activity API URL.
            case SERVER_TEST:
            case SERVER_TEST_2:
            case SERVER_TEST_FOUR:
                return TEST_ACTIVITY_API_URL;
            case SERVER_TIYAN:
                return TIYAN_ACTIVITY_API_URL;
            case SERVER_CUSTOM:
                // Custom reuses the business host and CIVET_PATH over HTTP, giving the same URL as
                // buildServiceUrl's custom non-IM case.
                return HTTP + AdvancedSP.getInstance().loadStringPref(BUSINESS_IP_CONFIG_KEY, CIVET_HOST) + CIVET_PATH;
            case SERVER_DEFAULT:
            default:
                return HD_ACTIVITY_API_URL;
        }
    }

    private static String getBbsBase(int serverConfig) {
        // When the pref is on, the index is ignored entirely and ACTION_SERVER_URL is returned.
        actionServerEnabled =
                AdvancedSP.getInstance().loadBooleanPref(ACTION_SERVER_KEY, false);
        if (actionServerEnabled){
            return ACTION_SERVER_URL;
        }else{
            switch (serverConfig)
            {
                case SERVER_TEST:
                case SERVER_TEST_FOUR:
                    return TEST_BBS_URL_ALT;
                case SERVER_TIYAN:
                    return BBS_URL_ALT;
                case SERVER_TEST_2:
                    return TEST_BBS_URL;
                // There is no stored BBS host, so custom falls back to the test forum URL.
                case SERVER_CUSTOM:
                    return TEST_BBS_URL;
                case SERVER_DEFAULT:
                default:
                    return BBS_URL_ALT;
            }
        }
    }

    /**
     * 获取Im服务地址
     */
    public static String getImSocketUrl() {
        // Same gating as getCivetUrl, but with isImUrl true; for SERVER_TEST_2 this gives HTTP +
        // LOCAL_IM_HOST, whereas getImUrl gives TEST_IM_HOST for that index.
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return buildServiceUrl(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT),
                                       true, useHttps == ENV_FLAG_ON, false);
            } else
            {
                return buildServiceUrl(SERVER_DEFAULT
                        , true, useHttps == ENV_FLAG_ON, false);
            }
        } else
        {
            return buildServiceUrl(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST),
                                   true, useHttps == ENV_FLAG_ON, false);
        }
    }

    /**
     * 数据收集服务地址
     */
    public static String getCollectUrl() {
        // Passes isCollectUrl true, but buildServiceUrl only uses a collect host for SERVER_TEST
        // and SERVER_DEFAULT. TIYAN yields just the protocol, and TEST_2, TEST_FOUR and CUSTOM
        // yield their business URLs.
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return buildServiceUrl(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT),
                                       false, useHttps == ENV_FLAG_ON, true);
            } else
            {
                return buildServiceUrl(SERVER_DEFAULT
                        , false, useHttps == ENV_FLAG_ON, true);
            }
        } else
        {
            return buildServiceUrl(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                    SERVER_TEST), false, useHttps == ENV_FLAG_ON, true);
        }
    }

    /**
     * 服务器地址
     */
    public static String getImUrl() {
        // Uses buildImUrl rather than buildServiceUrl, so the protocol follows useHttps and
        // SERVER_TEST_2 maps to TEST_IM_HOST.
        isDebug = false;
        try
        {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e)
        {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() == null || !isDebug)
        {
            if (isTestEnv || isPreEnv)
            {
                //预发和测试环境中开启的，http or https
                return buildImUrl(isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                        SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT));
            } else
            {
                //线上固定https
                return buildImUrl(SERVER_DEFAULT);
            }
        } else
        {
            return buildImUrl(AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_TEST));
        }
    }

    /**
     * 构建业务服务地址
     *
     * @param serverConfig 服务器环境配置
     * @param isImUrl      是否是Im服务解决
     * @param isHttps      是否是https
     * @param isCollectUrl 是否是数据收集服务
     */
    private static String buildServiceUrl(int serverConfig, boolean isImUrl, boolean isHttps, boolean isCollectUrl) {
        // Refreshes the action flag before the switch so the non-IM test cases see the current
        // pref value.
        actionServerEnabled =
                AdvancedSP.getInstance().loadBooleanPref(ACTION_SERVER_KEY, false);
        String url;
        // The isHttps prefix survives only where a case appends with +=: SERVER_TEST non-IM
        // without action, SERVER_TIYAN and SERVER_DEFAULT. The remaining cases overwrite url with
        // a fixed scheme.
        if (isHttps)
        {
            url = HTTPS_PREFIX;
        } else
        {
            url = HTTP;
        }

        switch (serverConfig)
        {
            case SERVER_TEST:
                if (isImUrl)
                {
                    // The IM URL here is forced to HTTPS regardless of isHttps.
                    url = HTTPS_PREFIX + TEST_IM_HOST_ALT + IM_PATH;
                } else
                {
                    if (isCollectUrl){
                        // TEST_COLLECT_HOST already ends in a slash, so no path is appended.
                        url += TEST_COLLECT_HOST;
                    }else{
                        if(actionServerEnabled){
                            url = HTTPS_PREFIX + ACTION_HOST + CIVET_PATH;
                        }else{
                            url += TEST_CIVET_HOST_ALT + CIVET_PATH;
                        }
                    }
                }
                break;

            case SERVER_TIYAN:
                if (isImUrl)
                {
                    url = (isHttps ? HTTPS_PREFIX : HTTP) + TIYAN_MS_HOST_ALT + IM_PATH;
                } else
                {
                    // 体验环境没有数据收集地址，只保留协议头
                    if (!isCollectUrl){
                        url = (isHttps ? HTTPS_PREFIX : HTTP) + TIYAN_CIVET_HOST + CIVET_PATH;
                    }
                }
                break;

            case SERVER_TEST_2:
                if (isImUrl)
                {
                    // isCollectUrl is not consulted for this index, so collect requests get the
                    // same business URL.
                    url = HTTP + LOCAL_IM_HOST + IM_PATH;
                } else
                {
                    if(actionServerEnabled){
                        url = HTTP + LOCAL_ACTION_HOST + CIVET_PATH;
                    }else{
                        url = HTTP + TEST_CIVET_HOST + CIVET_PATH;
                    }
                }
                break;

            case SERVER_TEST_FOUR:
                if (isImUrl)
                {
                    url = HTTPS_PREFIX + TEST2_IM_HOST_ALT + IM_PATH;
                } else
                {
                    if(actionServerEnabled){
                        url = HTTPS_PREFIX + ACTION_HOST + CIVET_PATH;
                    }else{
                        url = HTTPS_PREFIX + TEST_CIVET_HOST_2 + CIVET_PATH;
                    }
                }
                break;

            case SERVER_CUSTOM:
                if (isImUrl)
                {
                    // Always plain HTTP; the saved host falls back to MS_HOST or CIVET_HOST when
                    // missing, and the collect flag is ignored.
                    url = HTTP + AdvancedSP.getInstance().loadStringPref(ServerUrlConfig.IM_IP_CONFIG_KEY, MS_HOST) + IM_PATH;
                } else
                {
                    url = HTTP +
                            AdvancedSP.getInstance().loadStringPref(ServerUrlConfig.BUSINESS_IP_CONFIG_KEY, CIVET_HOST)
                            + CIVET_PATH;
                }
                break;

            case SERVER_DEFAULT:
            default:
                if (isImUrl)
                {
                    // Example: production getImSocketUrl with useHttps on gives HTTPS_PREFIX +
                    // MS_HOST + IM_PATH.
                    url += MS_HOST + IM_PATH;
                } else
                {
                    if (isCollectUrl){
                        url += COLLECT_HOST;
                    }else{
                        url += CIVET_HOST + CIVET_PATH;
                    }
                }
        }
        return url;
    }


    /**
     * 构建Im地址
     *
     * @param serverConfig 服务器环境配置
     */
    private static String buildImUrl(int serverConfig) {
        String url;
        // This prefix is kept by the TEST, TEST_2, TEST_FOUR and DEFAULT cases, which append to
        // it.
        if (useHttps == ENV_FLAG_ON)
        {
            url = HTTPS_PREFIX;
        } else
        {
            url = HTTP;
        }

        switch (serverConfig)
        {
            case SERVER_TEST:
            case SERVER_TEST_2:
                // IM_PATH_ALT has the same value as IM_PATH; with useHttps on this gives
                // HTTPS_PREFIX + TEST_IM_HOST + /im/.
                url += TEST_IM_HOST + IM_PATH_ALT;
                break;

            case SERVER_TIYAN:
                url = (useHttps == ENV_FLAG_ON ? HTTPS_PREFIX : HTTP) + TIYAN_MS_HOST + IM_PATH;
                break;

            case SERVER_TEST_FOUR:
                url += TEST2_IM_HOST + IM_PATH_ALT;
                break;

            case SERVER_CUSTOM:
                // Always plain http. When no IM host is stored, this falls back to MS_HOST, as
                // buildServiceUrl does.
                url = HTTP + AdvancedSP.getInstance().loadStringPref(ServerUrlConfig.IM_IP_CONFIG_KEY, MS_HOST)
                        + IM_PATH_ALT;
                break;

            case SERVER_DEFAULT:
            default:
                url += MS_HOST + IM_PATH_ALT;
        }
        return url;
    }

    /**
     * Returns true once the prefs are written, and false when a SERVER_CUSTOM array has a null
     * entry or a pref call throws.
     */
    public static boolean saveServerConfig(int envIndex, String[] envArray) {

        boolean isSuccess = false;

        try
        {
            if (envIndex == SERVER_DEFAULT)
            {
                // Choosing the default clears the index and every custom host, so no stale
                // SERVER_CUSTOM host can be read later.
                AdvancedSP.getInstance().delIntegerPref(ServerUrlConfig.SERVER_CONFIG_KEY);
                AdvancedSP.getInstance().delStringPref(ServerUrlConfig.IM_IP_CONFIG_KEY);
                AdvancedSP.getInstance().delStringPref(ServerUrlConfig.BUSINESS_IP_CONFIG_KEY);
                AdvancedSP.getInstance().delStringPref(ServerUrlConfig.H5_IP_CONFIG_KEY);
                AdvancedSP.getInstance().delStringPref(ServerUrlConfig.ACTIVITY_IP_CONFIG_KEY);
                // Without a saved index, debug builds would fall back to SERVER_TEST and pre
                // builds to SERVER_TIYAN, so 0 is stored explicitly to pin the default; isDebug is
                // the value left by the last getter call.
                if (isDebug || isPreEnv || isTestEnv)
                {
                    AdvancedSP.getInstance().saveIntegerPref(ServerUrlConfig.SERVER_CONFIG_KEY, envIndex);
                }
            } else if (envIndex == SERVER_CUSTOM && envArray != null && envArray.length == 4)
            {
                // Expected order is [0] IM host, [1] business host, [2] H5 origin with scheme, [3]
                // activity host; any null entry returns false before any write.
                if (envArray[0] != null && envArray[1] != null && envArray[2] != null && envArray[3] != null)
                {
                    AdvancedSP.getInstance().saveIntegerPref(ServerUrlConfig.SERVER_CONFIG_KEY, envIndex);
                    AdvancedSP.getInstance().saveStringPref(ServerUrlConfig.IM_IP_CONFIG_KEY, envArray[0]);
                    AdvancedSP.getInstance()
                            .saveStringPref(ServerUrlConfig.BUSINESS_IP_CONFIG_KEY, envArray[1]);
                    AdvancedSP.getInstance().saveStringPref(ServerUrlConfig.H5_IP_CONFIG_KEY, envArray[2]);
                    AdvancedSP.getInstance().saveStringPref(ServerUrlConfig.ACTIVITY_IP_CONFIG_KEY, envArray[3]);
                } else
                {
                    return isSuccess;
                }
            } else
            {
                // Also reached for SERVER_CUSTOM with a null or wrong-length array, which stores
                // index 100 alone, so custom getters read earlier saved hosts or their defaults.
                AdvancedSP.getInstance().saveIntegerPref(ServerUrlConfig.SERVER_CONFIG_KEY, envIndex);
            }
            isSuccess = true;
        } catch (Exception e)
        {
            // Pref failures are logged and reported as false rather than thrown.
            Logs.logE(e);
        }
        return isSuccess;
    }

    /**
     * isDebug is not checked, so a debug production build gets no suffix; a pre build with nothing
     * saved resolves to SERVER_TIYAN and gets the experience-environment suffix.
     */
    public static String appendEnvSuffix(String content) {
        if ((isTestEnv || isPreEnv))
        {
            switch (isPreEnv ? AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY,
                    SERVER_TIYAN) : AdvancedSP.getInstance().loadIntegerPref(SERVER_CONFIG_KEY, SERVER_DEFAULT))
            {
                case SERVER_TEST:
                    return content + "-(测试环境)";
                case SERVER_TIYAN:
                    return content + "-(体验环境)";
                case SERVER_TEST_2:
                    return content + "-(测试环境)";
                case SERVER_TEST_FOUR:
                    return content + "-(测试二)";
                case SERVER_CUSTOM:
                    return content + "-(自我配置)";
            }
        }
        // SERVER_DEFAULT and unknown indexes have no case, so they fall through to the unchanged
        // content.
        return content;
    }
}
