/*
 * Holds int error codes as implicitly public static final interface constants.
 */
package com.raldefen.onlinefinance.constant;

public interface ErrorCodes {
    int PERMISSION_DENIED = -1001;

    int ERROR_CODE_26006 = 26006;//用户名已存在

    int ERROR_CODE_26007 = 26007;//手机号已存在
}
