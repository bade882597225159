/*
 * Checks that resources from src/main/res are packaged for Robolectric: each numbered drawable id
 * must resolve to the drawable type and its expected entry name and must load, and one string
 * resource must have its exact text.
 */
package com.jalrarix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resources that aapt builds from src/main/res reach the app under Robolectric, and the
 * drawable ids that ui/community/MostCommunityActivity writes as numbers keep their names.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

	/**
	 * Each row pairs a literal id with the entry name it must keep; a failure names the row whose
	 * id no longer points at that drawable.
	 */
	private static final Object[][] NUMBERED_DRAWABLES = {
			{2130837976, "ic_mostdistric_activities"},
			{2130837977, "ic_mostdistric_activity_zone"},
			{2130837979, "ic_mostdistric_bus"},
			{2130837980, "ic_mostdistric_children"},
			{2130837983, "ic_mostdistric_forum"},
			{2130837984, "ic_mostdistric_groupbuying"},
			{2130837985, "ic_mostdistric_house_talk"},
			{2130837986, "ic_mostdistric_life"},
			{2130837988, "ic_mostdistric_micro_life"},
			{2130837989, "ic_mostdistric_pets"},
			{2130837990, "ic_mostdistric_price"},
			{2130837991, "ic_mostdistric_secondhand"},
			{2130837992, "ic_mostdistric_wuhu_talk"},
	};

	/**
	 * Stops at the first row that fails.
	 */
	@Test
	public void numberedDrawablesResolveToTheirNames() {
		// Robolectric's application, so the resources are those the build packaged.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Object[] row : NUMBERED_DRAWABLES) {
			int id = (Integer) row[0];
			// The type is checked first, so an id that now points to a non-drawable fails here.
			assertEquals("drawable", res.getResourceTypeName(id));
			assertEquals(row[1], res.getResourceEntryName(id));
			// Loading the drawable also catches an id whose entry exists but whose file cannot be
			// read.
			assertNotNull(res.getDrawable(id, null));
		}
	}

	/**
	 * Compares against the exact text, so a change to that string in res must be made here too.
	 */
	@Test
	public void stringResourcesResolveToText() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// A string from the core R class, so the library module's resources are checked as well.
		assertEquals("网络不可用，请检查网络设置",
				res.getString(com.jalrarix.core.R.string.text_network_unavailable));
	}
}
