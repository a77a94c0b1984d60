/*
 * Carries two ints from a portrait check, the remaining attempt count and a status code, printed
 * together by toString.
 */
package com.raldefen.onlinefinance.bean.auth;

public class PortraitResultBean {

    public int leftPortraitAuthTimes;
    public int portraitAuthStatus;

    @Override
    public String toString() {
        return "PortraitResultBean{" +
                "leftPortraitAuthTimes=" + leftPortraitAuthTimes +
                ", portraitAuthStatus=" + portraitAuthStatus +
                '}';
    }
}
