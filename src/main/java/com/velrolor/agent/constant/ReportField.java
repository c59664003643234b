/*
 * Each constant maps to a string key; carNo is the one whose key differs from its name, being
 * plateNbr.
 */
package com.velrolor.agent.constant;

public enum ReportField {
	fee("fee"), staff("staff"), carNo("plateNbr"), count("count"), day("day"), month("month"), year("year"), sumInfo("sumInfo"), vin("vin"), workSeq(
			"workSeq");

	private String key;

	private ReportField(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
}
