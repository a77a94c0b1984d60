/*
 * Holds one permission name string used for push message delivery.
 */
package com.raldefen.onlinefinance;

public final class Permissions {
  public static final class PushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.example.onlinefinance.permission.JPUSH_MESSAGE";
  }
}
