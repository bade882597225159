/*
 * An immutable pair of a page name and the millisecond time at which HouseAnalyse.onPageResume
 * created it; onPagePause subtracts that time from the current one.
 */
package com.jalrarix.app.analyse.data;

/**
 * A page visit in progress: the page's name and when it was shown.
 */
public class AnalyseMetaData {
	private final String pageName;
	private final long startTime;

	public AnalyseMetaData(String pageName, long startTime) {
		this.pageName = pageName;
		this.startTime = startTime;
	}

	public String getPageName() {
		return pageName;
	}

	public long getStartTime() {
		return startTime;
	}
}
