/*
 * Feeds hand-written JSON to ReflectUtil.copy for several community model classes and for the
 * CommonResultInfo envelope, then reads the results back through their getters. This is plain
 * JUnit with no Robolectric runner. Only the app's own JSONObject and JSONArray classes build and
 * re-read the input.
 */
package com.jalrarix.core.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrarix.community.model.CarpoolInfo;
import com.jalrarix.community.model.Circle;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONObject;

import java.util.Arrays;

import org.junit.Test;

/**
 * ReflectUtil.copy maps server JSON onto the app's beans as api.md section 1 says: by field
 * name, nested beans and List&lt;X&gt; recursively, bad numbers to -1, "" and "null" Strings to
 * null, and an object or array given to a String field kept as its JSON text.
 */
public class ReflectUtilTest {

	/** Nested beans three levels deep and a list of beans are built; numbers may come as text. */
	@Test
	public void nestedBeansAndListsAreBuilt() throws Exception {
		// cp_type arrives as the string "2" and still reads as the int 2, while cp_update_time
		// comes as a bare number into a long. The beans nest three levels deep: user, then
		// community, then property.
		CarpoolInfo info = ReflectUtil.copy(CarpoolInfo.class, new JSONObject("{\"cp_type\":\"2\","
				+ "\"cp_update_time\":1400000000,\"cp_user\":{\"u_name\":\"Li\",\"u_community\":"
				+ "{\"c_name\":\"Sunny\",\"c_property\":{\"bname\":\"Acme\"}}}}"));
		assertEquals(2, info.getCp_type());
		assertEquals(1400000000L, info.getCp_update_time());
		assertEquals("Li", info.getCp_user().getU_name());
		assertEquals("Sunny", info.getCp_user().getU_community().getC_name());
		assertEquals("Acme", info.getCp_user().getU_community().getC_property().getBname());

		// c_members is a List of user beans, built one per array element and kept in array order.
		Circle circle = ReflectUtil.copy(Circle.class, new JSONObject(
				"{\"c_name\":\"run\",\"c_members\":[{\"u_name\":\"a\"},{\"u_name\":\"b\"}]}"));
		assertEquals(2, circle.getC_members().size());
		assertEquals("b", circle.getC_members().get(1).getU_name());

		// A List of Strings needs no bean, so the array's values are copied as they are.
		Shop shop = ReflectUtil.copy(Shop.class, new JSONObject("{\"s_images\":[\"x.jpg\",\"y.jpg\"]}"));
		assertEquals(Arrays.asList("x.jpg", "y.jpg"), shop.getS_images());
	}

	/** A list that is not an array ("" from the server) gives an empty list, not a failure. */
	@Test
	public void listFieldThatIsNotAnArrayIsEmpty() throws Exception {
		// Gives an empty list rather than null, so callers can use size or isEmpty without a null
		// check.
		Circle circle = ReflectUtil.copy(Circle.class, new JSONObject("{\"c_members\":\"\"}"));
		assertTrue(circle.getC_members().isEmpty());
	}

	/** Bad ints, longs and boxed Longs become -1; "" , "null" and JSON null Strings become null. */
	@Test
	public void badNumbersAreMinusOneAndEmptyStringsNull() throws Exception {
		// "abc" in cp_type and "" in cp_update_time both fail to parse, so each becomes -1.
		// cp_from "" and cp_to "null" become null, and so does cp_start_time, which is JSON null.
		// cp_user is a bean field given "" instead of an object, and it also ends up null.
		CarpoolInfo info = ReflectUtil.copy(CarpoolInfo.class, new JSONObject(
				"{\"cp_type\":\"abc\",\"cp_update_time\":\"\",\"cp_from\":\"\",\"cp_to\":\"null\","
				+ "\"cp_start_time\":null,\"cp_user\":\"\"}"));
		assertEquals(-1, info.getCp_type());
		assertEquals(-1L, info.getCp_update_time());
		assertNull(info.getCp_from());
		assertNull(info.getCp_to());
		assertNull(info.getCp_start_time());
		assertNull(info.getCp_user());

		// s_time is a boxed Long, and it gets -1 rather than null when the text does not parse.
		Review review = ReflectUtil.copy(Review.class, new JSONObject("{\"s_time\":\"soon\"}"));
		assertEquals(Long.valueOf(-1L), review.getS_time());
	}

	/** The envelope's String data keeps an object or array as JSON text for a second parse. */
	@Test
	public void nestedJsonReachesStringFieldAsText() throws Exception {
		CommonResultInfo obj = ReflectUtil.copy(CommonResultInfo.class, new JSONObject(
				"{\"result\":\"1\",\"msg\":\"ok\",\"data\":{\"c_name\":\"Sunny\"}}"));
		assertEquals(1, obj.getResult());
		// data came as an object into a String field, so it holds that object's JSON text, which
		// is parsed a second time here.
		assertEquals("Sunny", new JSONObject(obj.getData()).getString("c_name"));

		// Here result comes as the number 0, where above it came as the string "1". Both read as
		// an int.
		CommonResultInfo arr = ReflectUtil.copy(CommonResultInfo.class, new JSONObject(
				"{\"result\":0,\"data\":[{\"c_name\":\"a\"},{\"c_name\":\"b\"}]}"));
		assertEquals(0, arr.getResult());
		assertEquals(2, new JSONArray(arr.getData()).length());
	}

	/** A class that cannot be built (no no-argument constructor) is a ReflectException. */
	@Test(expected = ReflectException.class)
	public void unbuildableClassIsReflectException() throws Exception {
		// Integer has no no-argument constructor for copy to call.
		ReflectUtil.copy(Integer.class, new JSONObject("{}"));
	}
}
