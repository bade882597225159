/*
 * Callbacks for resetting, clearing and restoring an implementer's data.
 */
package com.jalrarix.community.interfaces;

public interface FragmentDataListener {
	
	public void resetData();
	
	public void clearData();

	public void reStoreData();
}
