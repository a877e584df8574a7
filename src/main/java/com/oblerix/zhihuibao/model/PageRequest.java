/*
 * Carries a page size, which is zero until set.
 */
package com.oblerix.zhihuibao.model;

public class PageRequest {

	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
