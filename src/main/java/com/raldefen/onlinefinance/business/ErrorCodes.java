/*
 * Groups integer codes into nested interfaces by area: server, user, order and client. Each
 * constant's name carries its own value, so ServerCodes holds 1000 and 10001, the same numbers
 * LoginRequest switches on.
 */
package com.raldefen.onlinefinance.business;

public interface ErrorCodes {

    interface ServerCodes {
        int SERVER_CODE_1000 = 1000;
        int SERVER_CODE_10001 = 10001;
    }

    interface UserCodes {
        int USER_CODE_804 = 804;
        int USER_CODE_805 = 805;
        int USER_CODE_901 = 901;
        int USER_CODE_909 = 909;
        int USER_CODE_910 = 910;
    }

    interface OrderCodes {
        int ORDER_CODE_501 = 501;
    }

    interface ClientCodes {
        int CLIENT_CODE_1012 = 1012;
    }
}
