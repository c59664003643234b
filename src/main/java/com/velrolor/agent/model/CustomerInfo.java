/*
 * Mutable bean for one customer's profile: identity, contact, bank and company data plus level,
 * source and remark. Every field is a String that starts null and is set through its setter with
 * no checks, so readers must handle null and empty values.
 */
package com.velrolor.agent.model;

public final class CustomerInfo {
	private String customerName;
	private String remark;
	private String bankName;
	private String company;
	/**
	 * Free text; no range or set of levels is enforced.
	 */
	private String level;
	/**
	 * Kept as text so leading zeros and any letters survive.
	 */
	private String idCard;
	private String address;
	private String source;
	private String email;
	/**
	 * Text, so a leading "+" or 0 is kept.
	 */
	private String phone;
	/**
	 * Text, so account numbers longer than a long can hold stay intact.
	 */
	private String bankAccount;

	public CustomerInfo() {
	}

	public final String getPhone() {
		return phone;
	}

	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public final String getAddress() {
		return address;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getIdCard() {
		return idCard;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public final String getBankAccount() {
		return bankAccount;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final String getEmail() {
		return email;
	}

	public final void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public final String getCompany() {
		return company;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getLevel() {
		return level;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getSource() {
		return source;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final void setSource(String source) {
		this.source = source;
	}
}
