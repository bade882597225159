/*
 * Starts the API server before a subclass's tests and stops it after them; the address start
 * returns goes into the community.server system property.
 */
package com.jalrarix.community;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.api.ApiServer;

/** A test class against the replacement API server: started once for the class, the app pointed at it. */
public abstract class WithApiServer {

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("community.server", ApiServer.start());
	}

	@AfterClass
	public static void stopServer() {
		ApiServer.stop();
	}
}
