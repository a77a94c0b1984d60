/*
 * Holds the permission name string that JPush messaging uses, as a constant.
 */
package com.raldefen.onlinefinance;

public final class PermissionNames {

    /**
     * 极光权限
     */
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.raldefen.onlinefinance.permission.JPUSH_MESSAGE";
    }
}
