/*
 * Mutable statistics entry with name, remark, amount, count and flag. The number and flag fields
 * are boxed, so null can mean not set.
 */
package com.velrolor.agent.model;

public final class StatsInfo {
	private Double amount;
	private String name;
	private String remark;
	private Boolean flag;
	private Integer count;

	public StatsInfo() {
	}

	public final String getName() {
		return name;
	}

	public final void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public final void setAmount(Double amount) {
		this.amount = amount;
	}

	public final void setCount(Integer count) {
		this.count = count;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Getters return the boxed values as they are; unboxing a null into double, int or boolean
	 * throws NullPointerException.
	 */
	public final Double getAmount() {
		return amount;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final Boolean getFlag() {
		return flag;
	}

	public final Integer getCount() {
		return count;
	}

	public final String getRemark() {
		return remark;
	}
}
