/*
 * Serializable holder of one contact's name, phone and email, so it can be put in a Bundle or
 * Intent extra; fields stay null until set and nothing validates them.
 */
package com.velrolor.agent.model;

import java.io.Serializable;

public final class Contact implements Serializable {
	private String name;
	private String phone;
	private String email;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
