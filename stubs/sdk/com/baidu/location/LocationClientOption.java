// Stand-in for the Baidu location SDK's LocationClientOption: the options are kept, but the stand-in device reports the same fix whatever they say.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; the stand-in reports once per start whatever it is. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
