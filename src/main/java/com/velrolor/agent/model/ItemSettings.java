/*
 * Mutable settings for one item: enabled and locked flags with name, title, code, description and
 * note texts. The class has only the implicit no-argument constructor, so an instance starts
 * unlocked and disabled with every text null.
 */
package com.velrolor.agent.model;

public final class ItemSettings {
	private boolean enabled;
	private String name;
	private String description;
	/**
	 * Independent of enabled; no code here ties the two flags together.
	 */
	private boolean locked;
	private String title;
	private String code;
	private String note;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final String getCode() {
		return code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}
}
