/*
 * Each constant carries either a string key or an integer page size; string constants report size
 * 0, numeric ones a null key.
 */
package com.velrolor.agent.constant;

public enum PageResultKey {
	totalCount("totalCount"), result("result"), pageSize(10), pageSize12(12), totalPages("totalPages");

	private int size;

	private String key;

	private PageResultKey(int size) {
		this.size = size;
	}

	private PageResultKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	public final int getSize() {
		return size;
	}
}
