/*
 * Callback reporting a third-party login's result per platform: user object or error.
 */
package com.raldefen.onlinefinance.ui.activity.login;

public interface LoginThirdCallback {
  void onComplete(int platform, Object user);

  void onError(int platform, String error);

  enum Platform {
    QQ, WEICHAT, WEIBO
  }
}
