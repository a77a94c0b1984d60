package com.raldefen.onlinefinance.im.model;

import java.io.Serializable;

/**
 * A chat message picked as evidence for a complaint: its id and who sent it.
 */
public class ComplantMdl implements Serializable {
	private static final long serialVersionUID = 1L;

	private long msgId;
	private int sendId;

	public ComplantMdl() {
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public int getSendId() {
		return sendId;
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}
}
