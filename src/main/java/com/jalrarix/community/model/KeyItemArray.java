/*
 * A search-history entry stored through SharedPreferencesDTO. isSame matches keys by exact equals,
 * so keys that differ only in case or spacing count as different.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

/**
 * A keyword of the search history kept in the preferences; two items are the same keyword.
 */
public class KeyItemArray extends SharedPreferencesDTO<KeyItemArray> {
	private static final long serialVersionUID = 1L;
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public boolean isSame(KeyItemArray o) {
		// A null other item or a null key never matches, so entries with no key are never treated
		// as duplicates.
		return o != null && key != null && key.equals(o.getKey());
	}
}
