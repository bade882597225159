// Stand-in for the WeChat SDK's IWXAPI: the sign-in and share service of the WeChat app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Sends a sign-in or share request to WeChat; false when it was not sent. */
	boolean sendReq(BaseReq req);
}
