package com.raldefen.onlinefinance.new_im.dispatch.handler;

/**
 * Cmds 7001-8000: circle and business notices. The client sends no request of this range yet, so only replies registered here
 * would reach a callback.
 */
public class CmdHandler70 extends CmdHandler {
}
