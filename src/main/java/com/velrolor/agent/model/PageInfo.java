/*
 * Paging numbers held as ints that start at 0; nothing ties pageNo, pageSize and total together,
 * so callers dividing by pageSize must guard against 0.
 */
package com.velrolor.agent.model;

public final class PageInfo {
	private int pageNo;
	private int total;
	private int pageSize;

	public final int getPageNo() {
		return pageNo;
	}

	public final void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}
}
