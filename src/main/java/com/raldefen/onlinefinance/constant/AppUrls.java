/*
 * Groups H5 page addresses into three nested interfaces, each constant being the H5 base from
 * ServerConfig plus a fixed path. Interface fields are implicitly public static final, so each
 * group is computed once, when that interface is first initialized, and does not follow later
 * changes to the H5 base.
 */
package com.raldefen.onlinefinance.constant;

/**
 * 应用内打开的H5页面地址
 */
public class AppUrls {

    /**
     * Shares its name with the top-level ApiUrls class in this package, so write AppUrls.ApiUrls
     * to reach this one.
     */
    public interface ApiUrls {
        String ANOLOAN_GUIDE_URL = ServerConfig.getH5Url() + "/html5/anoloan/guide/index.html";
        String OVERDUE_HANDLING_URL = ServerConfig.getH5Url() + "/html5/anoloan/overdue/index.html";
        String SAFE_URL = ServerConfig.getH5Url() + "/html5/project/safe/index.html";
        String QUOTA_RULE_URL = ServerConfig.getH5Url() + "/html5/guarantee/quota-rule/index.html";
        String RECHARGE_HELP_URL = ServerConfig.getH5Url() + "/html5/project/recharge/#/help";
        String BORROW_OPEN_CITY_URL = ServerConfig.getH5Url() + "/html5/loan/open-city/index.html";
        String experienceAgreementUrl = ServerConfig.getH5Url() + "/html5/agreements/experience.html";
        String supportedBankUrl = ServerConfig.getH5Url() + "/html5/project/support-bank/index.html";
        String newbieClassUrl = ServerConfig.getH5Url() + "/html5/project/novice_help/index.html#/class";
        String loanAreaUrl = ServerConfig.getH5Url() + "/html5/loan/area/index.html";
        String fastLoanAreaUrl = ServerConfig.getH5Url() + "/html5/loan/fast-area/index.html";
    }

    public interface WebPages {
        String contactPermissionGuide = ServerConfig.getH5Url() + "/h5/app/help/and-get-contacts.html";
    }

    public interface WebUrl {
        String guaranteeUrl = ServerConfig.getH5Url() + "/html5/guarantee/introduce/index.html";
    }
}
