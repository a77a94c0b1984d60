/*
 * Adds a factory for ShareAction objects bound to this activity, on top of ShareableBaseActivity's
 * platform handles.
 */
package com.raldefen.onlinefinance.base;

import com.umeng.socialize.ShareAction;

/**
 * 通过ShareAction分享的界面基类
 */
public class SocialShareBaseActivity extends ShareableBaseActivity {

    /**
     * 每次分享新建一个ShareAction
     */
    public ShareAction getSocialService() {
        return new ShareAction(this);
    }
}
