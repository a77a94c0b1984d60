/*
 * Wraps a post request queued for sending, keyed by its local message id, with a flag marking it
 * cancelled. Tasks compare and hash by that local id, so the same post queued twice counts as one.
 */
package com.raldefen.onlinefinance.im.model.circle;

import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;

public class CirclePostTask {
	public BlogMsgRequestMdl30 msg;
	public String msgLocalId;
	public boolean isCanceled;

	public CirclePostTask() {

	}

	/**
	 * Copies the local id from the message at construction; tempMsg must not be null.
	 */
	public CirclePostTask(BlogMsgRequestMdl30 tempMsg) {
		this.msg = tempMsg;
		this.msgLocalId = tempMsg.getLocalMsgId();

	}

	/**
	 * True only when the message, its content and its file list all exist and the list has at
	 * least one entry.
	 */
	public boolean hasImage() {
		return msg != null && msg.getMessageContent() != null
				&& msg.getMessageContent().getFiles() != null
				&& msg.getMessageContent().getFiles().size() != 0;
	}

	/**
	 * msgLocalId must be set first; the no-argument constructor leaves it null.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass())
			return false;
		CirclePostTask circlePostTask = (CirclePostTask) object;
		return this.msgLocalId.equals(circlePostTask.msgLocalId);
	}

	@Override
	public int hashCode() {
		return msgLocalId.hashCode();
	}

}
