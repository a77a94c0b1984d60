package com.raldefen.onlinefinance.new_im.util;

/**
 * One link found in a text: its url, where it stands and its type (see MyLinkSpan).
 */
class LinkSpec {
    String url;
    int start;
    int end;
    int type;
}
