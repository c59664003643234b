package com.velrolor.agent.model;

import java.util.Map;

/**
 * Mutable filter holder with no validation. Only title, remark, options and visible can be read
 * back; the other fields are set-only here.
 */
public final class ReportFilter {
	private Map<String, Boolean> options;
	private boolean visible;
	private int pageSize;
	private String code;
	private boolean enabled;
	private String keyword;
	private String title;
	private String remark;

	public ReportFilter() {
	}

	public final String getTitle() {
		return title;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * The caller's map is kept, not copied, so later changes to it show through getOptions.
	 */
	public final void setOptions(Map<String, Boolean> options) {
		this.options = options;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final Map<String, Boolean> getOptions() {
		return options;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final boolean isVisible() {
		return visible;
	}
}
