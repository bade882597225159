/*
 * Parameterless callback for an item click inside a tab fragment.
 */
package com.jalrarix.community.interfaces;

public interface onTabFragmentItemClickListener {
	public void onFragmentItemClick();
}
