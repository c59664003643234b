/*
 * Mutable record of one message: title, content, sender, receiver, send time, status and a read
 * flag. Text fields start null and take any value.
 */
package com.velrolor.agent.model;

public final class MessageInfo {
	private String title;
	private String content;
	private String sender;
	private String receiver;
	/**
	 * Held as text, so sorting by it compares characters, not times.
	 */
	private String sendTime;
	private String status;
	/**
	 * Starts false; markRead is the only writer, so a message can be marked read but never back to
	 * unread.
	 */
	private boolean read;

	public MessageInfo() {
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final boolean isRead() {
		return read;
	}

	public final void markRead() {
		read = true;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}

	public final String getContent() {
		return content;
	}

	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public final String getSender() {
		return sender;
	}

	public final void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public final String getReceiver() {
		return receiver;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getSendTime() {
		return sendTime;
	}

	public final String getStatus() {
		return status;
	}
}
