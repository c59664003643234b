package com.velrolor.agent.model;

import java.util.Map;

/**
 * Mutable filter holder with no validation. As the session (AppContext.getSession()) LoginService
 * fills agentId, userName, storeName, allStores and options (the granted F_* features).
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
	private String agentId;
	private String userName;
	private String storeName;
	private boolean allStores;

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

	// The agent id that push messages carry; it also keys the push record stores.
	public final String getAgentId() {
		return agentId;
	}

	public final void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	// No agent has logged in to this session.
	public final boolean isAnonymous() {
		return agentId == null;
	}

	public final String getStoreName() {
		return storeName;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public final boolean isAllStores() {
		return allStores;
	}

	public final void setAllStores(boolean allStores) {
		this.allStores = allStores;
	}
}
