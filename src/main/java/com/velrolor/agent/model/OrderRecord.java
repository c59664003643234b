/*
 * Mutable record of one order with number, customer name, mobile, address, status, creation time
 * and remark, all Strings that start null and are set without validation.
 */
package com.velrolor.agent.model;

public final class OrderRecord {
	private String orderNo;
	private String customerName;
	private String remark;
	private String address;
	/**
	 * Free text; this class defines no allowed status values.
	 */
	private String status;
	/**
	 * Not parsed, so format and time zone are whatever the setter was given.
	 */
	private String createTime;
	/**
	 * Text, keeping any leading 0 or +.
	 */
	private String mobile;

	public final String getCustomerName() {
		return customerName;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public final String getAddress() {
		return address;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getStatus() {
		return status;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
