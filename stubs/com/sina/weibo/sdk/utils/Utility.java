// Stand-in for the Weibo SDK's helper (com.sina.weibo.sdk.utils.Utility), which no registry serves:
// a fresh id for each shared object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
