// Stand-in for the Baidu location SDK's NetworkRequest: a form post to the location server, which NetworkPostThread sends with retries.
package com.baidu.location;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

abstract class NetworkRequest {
	/** 1 and 4 are the connection types that go through the proxy on every other attempt. */
	static int connectionType;
	static String proxyHost;
	static int proxyPort = 80;
	/** Requests that failed in a row. */
	static int failureCount;

	String serverUrl;
	final List<NameValuePair> params = new ArrayList<NameValuePair>();
	int retryCount = 3;
	/** The body of the last answer, or null when the request failed. */
	HttpEntity responseEntity;
	boolean isRequesting;

	/** Fills params before the first attempt. */
	abstract void prepareParams();

	void onRequestStart() {
		isRequesting = true;
	}

	/** Called once, after the last attempt; responseEntity holds the answer when success is true. */
	abstract void onRequestFinished(boolean success);
}
