/*
 * Mutable display settings for an item: enabled and visible flags plus a title and message. A new
 * instance is disabled and hidden, with title and message null, until setters change them.
 */
package com.velrolor.agent.model;

public final class DisplayConfig {
	private boolean enabled;
	private boolean visible;
	private String message;
	private String title;

	public DisplayConfig() {
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final String getMessage() {
		return message;
	}

	public final String getTitle() {
		return title;
	}
}
