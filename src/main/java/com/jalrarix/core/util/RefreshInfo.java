/*
 * One instance stays with a list across its loads. The tasks change page and read refresh through
 * the fields directly, as well as through the accessors.
 */
package com.jalrarix.core.util;

/**
 * Paging state shared by a list and the tasks that fill it. refresh is true for a reload from the
 * first page and false for the next page; ViewUtil sets page from it before each load.
 */
public class RefreshInfo {
	/** The page size the server sends; a shorter page is the last one. */
	private static final int AVG_PAGE = 20;

	public boolean refresh = true;
	/**
	 * Starts at 1; a task steps it back by one after a failed next-page load.
	 */
	public int page = 1;
	/** Whether the list shows its "load more" footer. */
	public boolean hasFooter = false;

	public int getPage() {
		return page;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public int getAvgpage() {
		return AVG_PAGE;
	}
}
