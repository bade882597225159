// Stand-in for the Baidu location SDK's ServerConfig: the location server's address comes from the setting community.locServer (by default this machine).
package com.baidu.location;

class ServerConfig {

	static String getServerUrl() {
		return System.getProperty("community.locServer", "http://localhost/");
	}
}
