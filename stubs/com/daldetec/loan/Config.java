// Stand-in for the configuration holder of the outside PPD loan SDK (com.daldetec.loan): the
// platform id and app credentials that PPDLoanAgent.initConfig stores.
package com.daldetec.loan;

public class Config {

    public static String platformId;
    public static String appId;
    public static String appSecret;
}
