/*
 * Clickable link span for chat text; a click starts an activity for the url, using the dial action
 * for phone links and the view action otherwise.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a chat text: 202 web, 101 email, 303 phone; a click opens it (a phone number in the
 * dialer).
 */
public class MyLinkSpan extends ClickableSpan {
    public static final int TYPE_WEB = 202;
    public static final int TYPE_EMAIL = 101;
    public static final int TYPE_PHONE = 303;

    private final String url;
    private final int type;

    public MyLinkSpan(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getURL() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        // Only TYPE_PHONE changes the action; web and email both open with ACTION_VIEW on the
        // parsed url.
        Intent intent = new Intent(type == TYPE_PHONE ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to open the link, the click only logs.
            com.belvoria.util.log.Logs.logE(e);
        }
    }
}
