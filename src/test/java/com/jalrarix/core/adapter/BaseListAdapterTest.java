/*
 * Exercises BaseListAdapter on the Robolectric application context through an anonymous subclass.
 * setUp registers a DataSetObserver that adds one to changes on every onChanged call. JUnit builds
 * a new test instance for each test, so every test starts with an empty adapter and a count of
 * zero.
 */
package com.jalrarix.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * BaseListAdapter's addAll, addItem and clear change the rows without telling the list; the
 * caller's notifyDataSetChanged does, once for a whole batch.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {
	private BaseListAdapter<String> adapter;
	/**
	 * Only the observer raises this, so it stays 0 until something calls notifyDataSetChanged.
	 */
	private int changes;

	@Before
	public void setUp() {
		adapter = new BaseListAdapter<String>(RuntimeEnvironment.getApplication()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// getView is abstract and no test draws a row, so returning null is enough.
				return null;
			}
		};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes++;
			}
		});
	}

	@Test
	public void addAllAndAddItemAppendInOrder() {
		assertTrue(adapter.addAll(Arrays.asList("a", "b")));
		// addAll takes any collection, a LinkedList as well as the fixed-size Arrays list, and
		// appends after "a" and "b". So "c" lands at index 2.
		assertTrue(adapter.addAll(new LinkedList<String>(Arrays.asList("c"))));
		adapter.addItem("d");

		assertEquals(4, adapter.getCount());
		assertEquals("c", adapter.getItem(2));
		assertEquals(Arrays.asList("a", "b", "c", "d"), adapter.getList());
	}

	@Test
	public void addAllOfNothingChangesNothing() {
		adapter.addItem("a");

		// A null collection and an empty one both return false and leave the single row in place.
		assertFalse(adapter.addAll(null));
		assertFalse(adapter.addAll(new ArrayList<String>()));
		assertEquals(Arrays.asList("a"), adapter.getList());
	}

	@Test
	public void clearEmptiesTheRows() {
		adapter.addAll(Arrays.asList("a", "b"));
		adapter.clear();

		assertEquals(0, adapter.getCount());
		assertTrue(adapter.isEmpty());
	}

	@Test
	public void onlyNotifyDataSetChangedTellsTheList() {
		// clear on an already empty adapter is part of the batch too and, like the adds, notifies
		// nothing.
		adapter.clear();
		adapter.addAll(Arrays.asList("a", "b"));
		adapter.addItem("c");
		assertEquals(0, changes);

		adapter.notifyDataSetChanged();
		assertEquals(1, changes);
	}
}
