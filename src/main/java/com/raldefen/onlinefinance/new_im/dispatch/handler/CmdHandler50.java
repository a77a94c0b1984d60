package com.raldefen.onlinefinance.new_im.dispatch.handler;

/**
 * Cmds 5001-6000: official accounts. The client sends no request of this range yet, so only replies registered here
 * would reach a callback.
 */
public class CmdHandler50 extends CmdHandler {
}
