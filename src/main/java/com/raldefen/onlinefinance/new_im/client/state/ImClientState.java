package com.raldefen.onlinefinance.new_im.client.state;

/**
 * States of the IM client that a web page showing a chat checks: the client failed, or the group
 * of the page was dissolved or the user removed from it.
 */
public class ImClientState {
    public static boolean clientError;
    public static boolean groupClientError;
    public static boolean groupDissolved;
    public static boolean groupRemoved;
}
