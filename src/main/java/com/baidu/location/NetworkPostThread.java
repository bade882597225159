/*
 * Runs one NetworkRequest on a background thread: it fills in the server URL and parameters, then
 * POSTs them form-encoded up to retryCount times and stops at the first HTTP 200. The outcome goes
 * back through onRequestFinished(true or false). The static failureCount counts consecutive failed
 * requests and is reset by any success, and isRequesting is cleared when the thread ends.
 */
package com.baidu.location;

import android.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

class NetworkPostThread extends Thread
{
	final NetworkRequest request;

	NetworkPostThread(NetworkRequest request)
	{
		this.request = request;
	}

	public void run()
	{
		this.request.serverUrl = ServerConfig.getServerUrl();
		this.request.prepareParams();
		// i counts the remaining attempts. A success breaks out with i still at least 1, which is
		// how the check after the loop tells success from running out of attempts.
		int i = this.request.retryCount;
		this.request.onRequestStart();

		HttpPost post = null;

		for (; i > 0; --i)
		{
			try
			{
				post = new HttpPost(this.request.serverUrl);
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(this.request.params, "utf-8");
				post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				post.setHeader("Accept-Charset", "UTF-8;");
				post.setEntity(entity);

				// Each attempt builds a new client with 12-second connect and read timeouts.
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter("http.connection.timeout", Integer.valueOf(12000));
				client.getParams().setParameter("http.socket.timeout", Integer.valueOf(12000));
				HttpProtocolParams.setUseExpectContinue(client.getParams(), false);

				// For these connection types, every other attempt goes through the configured proxy
				if (((NetworkRequest.connectionType == 1) || (NetworkRequest.connectionType == 4)) && ((this.request.retryCount - i) % 2 == 0))
				{
					// With retryCount 3, the attempts at i=3 and i=1 (offsets 0 and 2) use the
					// proxy, and i=2 goes direct.
					HttpHost localHttpHost = new HttpHost(NetworkRequest.proxyHost, NetworkRequest.proxyPort, "http");
					client.getParams().setParameter("http.route.default-proxy", localHttpHost);
				}

				HttpResponse response = client.execute(post);

				if (response.getStatusLine().getStatusCode() == 200)
				{
					this.request.responseEntity = response.getEntity();
					this.request.onRequestFinished(true);
					break;
				}
				// A non-200 response is aborted and counts as a failed attempt.
				post.abort();
			} catch (Exception e)
			{
				if (post != null)
				{
					post.abort();
				}
				Log.d("baidu_location_service", "NetworkCommunicationException!");
			}
		}

		// A retryCount of 0 skips the loop entirely and is reported as a failure here.
		if (i <= 0)
		{
			NetworkRequest.failureCount = (1 + NetworkRequest.failureCount);
			this.request.responseEntity = null;
			this.request.onRequestFinished(false);
		} else {
			
			NetworkRequest.failureCount = 0;
		}

		this.request.isRequesting = false;
	}
}
