/*
 * Resolves base URLs for the business, activity, H5, forum, IM and collection servers from a
 * server mode combined with build flags. Each public getter first sets the shared isDebug flag
 * from the application's LogAble meta-data and then picks a mode. In debug it uses the stored
 * PREF_SERVER_CONFIG value; for builds with neither the test nor the experience flag it uses
 * production; otherwise it uses the stored value with a build-dependent default. The mode is then
 * turned into a URL by buildUrl, buildImUrl, getH5UrlByMode, getBbsUrlByMode or an inline switch.
 * saveServerConfig writes the mode and custom hosts that these lookups read back.
 */
package com.raldefen.onlinefinance.constant;

import android.content.pm.PackageManager;

import com.raldefen.onlinefinance.BuildConfig;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.util.log.Logs;

public class ServerConfig {
    //http protocol
    private static final String HTTP = "http://";

    //im uri
    private static final String IM_PATH = "/im/";

    //civet uri
    private static final String CIVET_PATH = "/civet/";

    //activity uri
    private static final String ACTIVITY_PATH = "/activity/";

    //IM
    private static final String IM_PATH_2 = "/im/";
    /**
     * Each IM host constant serves one mode, and hosts that need a port carry it inside the
     * string, so callers only add a scheme and a path.
     */
    private static final String DEV_IM_HOST = "192.168.18.78:15007";
    private static final String TEST_IM_HOST = "test.finance.example:15221";
    private static final String TEST2_IM_HOST = "test2.finance.example:15221";
    private static final String EXPERIENCE_MS_HOST = "tiyan-ms.finance.example";
    private static final String MS_HOST = "ms.finance.example";

    private static final String TEST_IM_HOST_2 = "test.finance.example:15221";
    private static final String TEST2_IM_HOST_2 = "test2.finance.example:15221";
    private static final String EXPERIENCE_MS_HOST_2 = "tiyan-ms.finance.example";
    public static final String PUBLIC_MS_HOST = "ms.finance.example";

    //Civet(Business)
    private static final String TEST_CIVET_HOST = "test-civet-api.finance.example";
    private static final String TEST_CIVET_HOST_2 = "test-civet-api.finance.example";
    private static final String TEST_CIVET_HOST_3 = "test-civet-api-2.finance.example";
    private static final String EXPERIENCE_CIVET_HOST = "tiyan-civet-api.finance.example";
    private static final String CIVET_HOST = "civet-api.finance.example";

    //Activity
    public static final int MODE_PRODUCTION = 0;
    private static final String TEST_ACTIVITY_HOST = "test-activity-api.finance.example";

    public static final int MODE_TEST = 1;
    private static final String TEST_ACTIVITY_HOST_2 = "test-activity-api.finance.example";

    public static final int MODE_TEST2 = 2;
    private static final String TEST_ACTIVITY_HOST_3 = "test-activity-api-2.finance.example";

    public static final int MODE_EXPERIENCE = 3;
    private static final String EXPERIENCE_ACTIVITY_HOST = "tiyan-activity-api.finance.example";

    public static final int MODE_TEST3 = 4;
    private static final String ACTIVITY_HOST = "activity-api.finance.example";
    /**
     * MODE_CUSTOM tells the builders to read host strings from the four *_IP_CFG preferences
     * instead of using these constants.
     */
    public static final int MODE_CUSTOM = 100;

    //H5
    private static final String TEST_H5_URL = "https://testh5.finance.example";
    private static final String TEST_H5_URL_2 = "https://testh5.finance.example";
    public static final int PROTOCOL_SECURE = 1;
    private static final String TEST_H5_URL_3 = "https://testh5-2.finance.example";

    //server config information
    public static final String PREF_SERVER_CONFIG = "server_config"; //服务器配置信息
    /**
     * saveServerConfig stores ips[0], ips[1], ips[2] and ips[3] under the IM, business, H5 and
     * activity keys, in that order.
     */
    public static final String PREF_IM_IP_CFG = "im_ip_cfg"; //im模块IP
    public static final String PREF_BUSINESS_IP_CFG = "business_ip_cfg"; //业务模块
    public static final String PREF_H5_IP_CFG = "h5_ip_cfg"; //H5
    public static final String PREF_ACTIVITY_IP_CFG = "activity_ip_cfg"; //活动模块
    /**
     * This boolean preference, read fresh on each build, swaps the business and forum targets to
     * the action server; see buildUrl and getBbsUrlByMode for the modes it affects.
     */
    public static final String PREF_ACTION_SERVER = "action_server";//活动服务器
    private static final String SCHEME_HTTPS = "https://";

    private static final String EXPERIENCE_H5_URL = "https://tiyanh5.finance.example";
    private static final String PRODUCTION_H5_URL = "https://www.finance.example";

    //收集
    private static final String TEST_COLLECT_HOST = "test.finance.example:17037/";
    private static final String COLLECT_HOST = "collect.finance.example/";

    //BBS
    private static final String TEST_BBS_URL = "https://test.finance.example:5009/forum.php";
    private static final String TEST_BBS_URL_2 = "https://test.finance.example:5009/forum.php";
    private static final String BBS_URL = "https://bbs.finance.example/forum.php";
    private static final String BBS_URL_2 = "https://bbs.finance.example/forum.php";

    //活动服务器
    private static final String ACTION_DEV_HOST = "192.168.18.73:8080";
    private static final String ACTION_TEST_HOST = "203.0.113.50:5012";
    private static final String ACTION_TEST_URL = "https://test.finance.example:5012";

    /**
     * Shared static that each public URL getter resets at its start. saveServerConfig reads it
     * later, so there it reflects whichever getter ran most recently, and it is false if none has
     * run.
     */
    private static boolean isDebug = false;

    /**
     * No code in this class assigns it after this initializer, so each `useHttps == 1` test is
     * true. Some branches still hard-code HTTP or HTTPS regardless of this value.
     */
    private static int useHttps = 1; //默认开启HTTPS
    private static boolean actionServer = false; //是否使用活动相关的服务器
    /**
     * Both flags are copied from BuildConfig fields when the class loads. They are public and
     * non-final, so changing them at runtime changes which branch every getter and appendEnvSuffix
     * takes.
     */
    public static boolean isExperienceEnv = BuildConfig.ENABLE_ANALYTICS;

    public static boolean isTestEnv = BuildConfig.ENABLE_LOG;
    /**
     * Shares the value 2 with MODE_TEST2, so every switch in this class treats it as MODE_TEST2.
     */
    public static final int MODE_TEST4 =2;

    /**
     * 获取API url
     */
    public static String getApiUrl() {
        // Any exception while reading the LogAble meta-data, such as a null context or missing
        // metaData, is logged and leaves isDebug false. An absent key also reads as false, so the
        // production or build-flag path is the fallback.
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            // In debug the stored mode defaults to MODE_TEST when nothing has been saved yet.
            return buildUrl(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST), false, useHttps == 1, false);
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return buildUrl(MODE_PRODUCTION, false, useHttps == 1, false);
            } else {
                // The default depends on the build. An experience build with no stored mode gets
                // MODE_EXPERIENCE and so the experience business host, while a test build with no
                // stored mode gets MODE_PRODUCTION and the production host.
                return buildUrl(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION), false, useHttps == 1, false);
            }
        }
    }

    /**
     * 业务地址（同getApiUrl）
     */
    public static String getBaseUrl() {
        // Both getBaseUrl and getBusinessUrl return exactly what getApiUrl builds, including its
        // isDebug side effect.
        return getApiUrl();
    }

    public static String getBusinessUrl() {
        return getApiUrl();
    }

    /**
     * Repeats getApiUrl's mode resolution with an inline switch and does not consult the
     * action-server flag. Unlike buildUrl's custom branch, which always uses HTTP, a custom
     * activity host here gets the useHttps scheme.
     */
    public static String getActivityUrl() {
        String url;
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            switch (AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST)) {
                case MODE_TEST:
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST + ACTIVITY_PATH;
                    break;
                case MODE_TEST2:
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST_2 + ACTIVITY_PATH;
                    break;
                case MODE_EXPERIENCE:
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + EXPERIENCE_ACTIVITY_HOST + ACTIVITY_PATH;
                    break;
                case MODE_TEST3:
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST_3 + ACTIVITY_PATH;
                    break;
                case MODE_CUSTOM:
                    // The stored activity entry is a bare host: a scheme is put in front of it and
                    // ACTIVITY_PATH after it, and ACTIVITY_HOST is the fallback passed in.
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + AdvancedSP.getInstance().loadStringPref(PREF_ACTIVITY_IP_CFG, ACTIVITY_HOST) + ACTIVITY_PATH;
                    break;
                default:
                    url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;
                    break;
            }
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;
            } else {
                switch (isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION)) {
                    case MODE_TEST:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST + ACTIVITY_PATH;
                        break;
                    case MODE_TEST2:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST_2 + ACTIVITY_PATH;
                        break;
                    case MODE_EXPERIENCE:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + EXPERIENCE_ACTIVITY_HOST + ACTIVITY_PATH;
                        break;
                    case MODE_TEST3:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + TEST_ACTIVITY_HOST_3 + ACTIVITY_PATH;
                        break;
                    case MODE_CUSTOM:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + AdvancedSP.getInstance().loadStringPref(PREF_ACTIVITY_IP_CFG, ACTIVITY_HOST) + ACTIVITY_PATH;
                        break;
                    default:
                        url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + ACTIVITY_HOST + ACTIVITY_PATH;
                        break;
                }
            }
        }

        return url;
    }

    /**
     * 获取H5 Url
     */
    public static String getH5Url() {
        // Uses the same debug, production and stored-mode resolution as getApiUrl, but production
        // returns the full H5 constant directly.
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }

        if (OnLineApplication.getContext() != null && isDebug) {
            return getH5UrlByMode(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST));
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return PRODUCTION_H5_URL;
            } else {
                return getH5UrlByMode(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION));
            }
        }
    }

    /**
     * The H5 constants already include their scheme, so nothing is added to them.
     */
    private static String getH5UrlByMode(int mode) {
        String h5Url;
        switch (mode) {
            case MODE_TEST:
                h5Url = TEST_H5_URL;
                break;
            case MODE_TEST2:
                h5Url = TEST_H5_URL_2;
                break;
            case MODE_EXPERIENCE:
                h5Url = EXPERIENCE_H5_URL;
                break;
            case MODE_TEST3:
                h5Url = TEST_H5_URL_3;
                break;
            case MODE_CUSTOM:
                // The custom entry, ips[2] from saveServerConfig, is returned exactly as stored,
                // with no scheme added. Unlike the IM and business entries, which get HTTP put in
                // front, it must therefore hold a full URL.
                h5Url = AdvancedSP.getInstance().loadStringPref(PREF_H5_IP_CFG, PRODUCTION_H5_URL);
                break;
            default:
                h5Url = PRODUCTION_H5_URL;
                break;
        }
        return h5Url;
    }

    /**
     * 获取BbsUrl
     */
    public static String getBbsUrl() {
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            return getBbsUrlByMode(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST));
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return BBS_URL;
            } else {
                return getBbsUrlByMode(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION));
            }
        }
    }

    private static String getBbsUrlByMode(int mode) {
        String bbsUrl;
        // The action-server flag is checked before the mode, so when it is set every mode,
        // production included, returns the action test URL.
        actionServer = AdvancedSP.getInstance().loadBooleanPref(PREF_ACTION_SERVER, false);

        if (actionServer) {
            bbsUrl = ACTION_TEST_URL;
        } else {
            switch (mode) {
                case MODE_TEST:
                    bbsUrl = TEST_BBS_URL;
                    break;
                case MODE_TEST2:
                    bbsUrl = TEST_BBS_URL_2;
                    break;
                case MODE_EXPERIENCE:
                    // The experience mode maps to BBS_URL_2, and MODE_CUSTOM falls back to the
                    // test forum because there is no custom forum preference.
                    bbsUrl = BBS_URL_2;
                    break;
                case MODE_TEST3:
                    bbsUrl = TEST_BBS_URL;
                    break;
                case MODE_CUSTOM:
                    bbsUrl = TEST_BBS_URL;
                    break;
                default:
                    bbsUrl = BBS_URL;
                    break;
            }
        }
        return bbsUrl;
    }

    /**
     * 获取IM Url
     */
    public static String getImUrl() {
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            // Goes through buildUrl with isIm set, which differs from getImServerUrl's buildImUrl.
            // For example, MODE_TEST2 gives the development IM host over HTTP here, but
            // TEST_IM_HOST through buildImUrl.
            return buildUrl(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST), true, useHttps == 1, false);
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return buildUrl(MODE_PRODUCTION, true, useHttps == 1, false);
            } else {
                return buildUrl(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION), true, useHttps == 1, false);
            }
        }
    }

    /**
     * 获取收集Url
     */
    public static String getCollectUrl() {
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            // Passing isCollect only changes the result where buildUrl checks it, which is the
            // MODE_TEST, experience and production branches.
            return buildUrl(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST), false, useHttps == 1, true);
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return buildUrl(MODE_PRODUCTION, false, useHttps == 1, true);
            } else {
                return buildUrl(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION), false, useHttps == 1, true);
            }
        }
    }

    /**
     * 获取IM服务Url
     */
    public static String getImServerUrl() {
        isDebug = false;
        try {
            isDebug = OnLineApplication.getContext().getPackageManager().getApplicationInfo(OnLineApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
            isDebug = false;
        }
        if (OnLineApplication.getContext() != null && isDebug) {
            return buildImUrl(AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_TEST));
        } else {
            if (!isTestEnv && !isExperienceEnv) {
                return buildImUrl(MODE_PRODUCTION);
            } else {
                return buildImUrl(isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION));
            }
        }
    }

    //构建URL
    private static String buildUrl(int mode, boolean isIm, boolean isHttps, boolean isCollect) {
        String url = isHttps ? SCHEME_HTTPS : HTTP;
        actionServer = AdvancedSP.getInstance().loadBooleanPref(PREF_ACTION_SERVER, false);
        switch (mode) {
            case MODE_TEST:
                if (isIm) {
                    url = SCHEME_HTTPS + TEST_IM_HOST + IM_PATH;
                } else {
                    if (isCollect) {
                        url += TEST_COLLECT_HOST;
                    } else {
                        // With the action-server flag set, the business URL switches to
                        // ACTION_TEST_HOST over HTTPS no matter what isHttps says.
                        url = actionServer ? SCHEME_HTTPS + ACTION_TEST_HOST + CIVET_PATH : url + TEST_CIVET_HOST + CIVET_PATH;
                    }
                }
                break;
            case MODE_TEST2:
                if (isIm) {
                    url = HTTP + DEV_IM_HOST + IM_PATH;
                } else {
                    // MODE_TEST2 ignores both isHttps and isCollect, so IM, business and
                    // collection all resolve over HTTP. The action-server literal here is the same
                    // as ACTION_DEV_HOST.
                    url = actionServer ? HTTP + "192.168.18.73:8080" + CIVET_PATH : HTTP + TEST_CIVET_HOST_2 + CIVET_PATH;
                }
                break;
            case MODE_EXPERIENCE:
                if (isIm) {
                    url = (isHttps ? SCHEME_HTTPS : HTTP) + EXPERIENCE_MS_HOST + IM_PATH;
                } else {
                    // 收集地址在体验环境下只保留协议头
                    if (!isCollect) {
                        url = (isHttps ? SCHEME_HTTPS : HTTP) + EXPERIENCE_CIVET_HOST + CIVET_PATH;
                    }
                }
                break;
            case MODE_TEST3:
                if (isIm) {
                    url = SCHEME_HTTPS + TEST2_IM_HOST + IM_PATH;
                } else {
                    // MODE_TEST3 always uses HTTPS and has no collection branch, so a collection
                    // request gets the business URL.
                    url = actionServer ? SCHEME_HTTPS + ACTION_TEST_HOST + CIVET_PATH : SCHEME_HTTPS + TEST_CIVET_HOST_3 + CIVET_PATH;

                }
                break;
            case MODE_CUSTOM:
                if (isIm) {
                    // Custom entries are bare hosts: HTTP goes in front, the path is added after,
                    // and isCollect is ignored.
                    url = HTTP + AdvancedSP.getInstance().loadStringPref(PREF_IM_IP_CFG, PUBLIC_MS_HOST) + IM_PATH;
                } else {
                    url = HTTP + AdvancedSP.getInstance().loadStringPref(PREF_BUSINESS_IP_CFG, CIVET_HOST) + CIVET_PATH;
                }
                break;
            default:
                if (isIm) {
                    // The default case covers production and any unknown mode, and appends to the
                    // scheme already held in url.
                    url += MS_HOST + IM_PATH;
                } else {
                    if (isCollect) {
                        url += COLLECT_HOST;
                    } else {
                        url += CIVET_HOST + CIVET_PATH;
                    }
                }
                break;
        }
        return url;
    }

    //构建IM URL
    private static String buildImUrl(int mode) {
        // Builds the IM server URL without the action-server flag. MODE_TEST and MODE_TEST2 both
        // use TEST_IM_HOST here, and custom always uses HTTP.
        String url = useHttps == 1 ? SCHEME_HTTPS : HTTP;
        switch (mode) {
            case MODE_TEST:
                url = url + TEST_IM_HOST + IM_PATH;
                break;
            case MODE_TEST2:
                url = url + TEST_IM_HOST + IM_PATH;
                break;
            case MODE_EXPERIENCE:
                url = (useHttps == 1 ? SCHEME_HTTPS : HTTP) + EXPERIENCE_MS_HOST + IM_PATH;
                break;
            case MODE_TEST3:
                url = url + TEST2_IM_HOST + IM_PATH;
                break;
            case MODE_CUSTOM:
                url = HTTP + AdvancedSP.getInstance().loadStringPref(PREF_IM_IP_CFG, PUBLIC_MS_HOST) + IM_PATH;
                break;
            default:
                url += MS_HOST + IM_PATH;
                break;
        }
        return url;
    }

    /**
     * Returns true once the preferences are written, and false when a custom set of hosts has a
     * null entry or a write throws.
     */
    public static boolean saveServerConfig(int mode, String[] ips) {
        boolean isSuccess = false;
        try {
            if (mode == MODE_PRODUCTION) {
                // Production clears the stored mode and all four custom hosts. For debug,
                // experience or test builds it then saves 0 explicitly, because those getters
                // would otherwise fall back to MODE_TEST or MODE_EXPERIENCE rather than
                // production.
                AdvancedSP.getInstance().delIntegerPref(PREF_SERVER_CONFIG);
                AdvancedSP.getInstance().delStringPref(PREF_IM_IP_CFG);
                AdvancedSP.getInstance().delStringPref(PREF_BUSINESS_IP_CFG);
                AdvancedSP.getInstance().delStringPref(PREF_H5_IP_CFG);
                AdvancedSP.getInstance().delStringPref(PREF_ACTIVITY_IP_CFG);
                if (isDebug || isExperienceEnv || ServerConfig.isTestEnv) {
                    AdvancedSP.getInstance().saveIntegerPref(PREF_SERVER_CONFIG, mode);
                }
            } else if (mode == MODE_CUSTOM && ips != null && ips.length == 4) {
                if (ips[0] != null && ips[1] != null && ips[2] != null && ips[3] != null) {
                    AdvancedSP.getInstance().saveIntegerPref(PREF_SERVER_CONFIG, mode);
                    AdvancedSP.getInstance().saveStringPref(PREF_IM_IP_CFG, ips[0]);
                    AdvancedSP.getInstance().saveStringPref(PREF_BUSINESS_IP_CFG, ips[1]);
                    AdvancedSP.getInstance().saveStringPref(PREF_H5_IP_CFG, ips[2]);
                    AdvancedSP.getInstance().saveStringPref(PREF_ACTIVITY_IP_CFG, ips[3]);
                } else {
                    return isSuccess;
                }
            } else {
                // Every other mode, including MODE_CUSTOM with a null array or one whose length
                // isn't 4, stores only the mode. Any existing custom hosts, or the fallbacks
                // passed to loadStringPref, are then what gets used.
                AdvancedSP.getInstance().saveIntegerPref(PREF_SERVER_CONFIG, mode);
            }
            isSuccess = true;
        } catch (Exception e) {
            // A failing preference write is logged and the method reports false instead of
            // throwing.
            Logs.logE(e);
        }
        return isSuccess;
    }

    /**
     * 添加环境后缀
     */
    public static String appendEnvSuffix(String originalVersion) {
        // Only test and experience builds get a suffix, and it comes from the stored mode with
        // that build's default; debug meta-data is not consulted. For example, an experience build
        // with nothing stored turns "name" into "name-(体验环境)", while production or an unknown mode
        // leaves the name unchanged.
        String versionName = originalVersion;
        if (isTestEnv || isExperienceEnv) {
            switch (isExperienceEnv ? AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_EXPERIENCE) : AdvancedSP.getInstance().loadIntegerPref(PREF_SERVER_CONFIG, MODE_PRODUCTION)) {
                case ServerConfig.MODE_TEST:
                    versionName += "-(测试环境)";
                    break;
                case ServerConfig.MODE_TEST2:
                    versionName += "-(测试环境)";
                    break;
                case ServerConfig.MODE_EXPERIENCE:
                    versionName += "-(体验环境)";
                    break;
                case ServerConfig.MODE_TEST3:
                    versionName += "-(测试二)";
                    break;
                case ServerConfig.MODE_CUSTOM:
                    versionName += "-(自我配置)";
                    break;
                default:
                    break;
            }
        }
        return versionName;
    }

}
