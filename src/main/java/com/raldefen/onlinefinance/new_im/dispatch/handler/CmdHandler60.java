package com.raldefen.onlinefinance.new_im.dispatch.handler;

/**
 * Cmds 6001-7000: nearby users and groups. The client sends no request of this range yet, so only replies registered here
 * would reach a callback.
 */
public class CmdHandler60 extends CmdHandler {
}
