/*
 * Calls HttpApi directly, without screens, against the server the base class starts. api() sets
 * the application's city to "nj" before returning its API object, and each test checks the result
 * codes and data of the server's replies, where 1 marks success and 0 a refusal.
 */
package com.jalrarix.community.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.UserResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.api.ApiServer;

/**
 * HttpApi as the app calls it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiServerTest extends WithApiServer {

	private static HttpApi api() {
		CommunityApplication app = CommunityApplication.getInstance();
		app.setCity("nj");
		return app.getApi();
	}

	/** What no job test reaches (AccountJobsTest registers and logs in through the screens): the refusals. */
	@Test
	public void aWrongSmsCodeOrPasswordIsRefused() throws Exception {
		HttpApi api = api();
		String phone = "13912345678";
		// Result 1 confirms a code was sent; the code itself is read back from the server with
		// issuedCode.
		assertEquals(1, api.getVerifyCode(phone, "nj", 1).getResult());
		String code = ApiServer.issuedCode(phone);
		// The wrong code is chosen against the issued one so it never matches by chance: "111111"
		// only when the server issued "000000".
		assertEquals(0, api.verifyVerifyCode(phone, "000000".equals(code) ? "111111" : "000000").getResult());

		UserResultInfo wrong = api.login("13800000001", "secret2");
		assertEquals(0, wrong.getResult());
		assertFalse(wrong.getMsg().isEmpty());
	}

	@Test
	public void shopListIsFilteredByKeywordAndPaged() throws Exception {
		HttpApi api = api();
		// Only the keyword and the page differ between these calls: page "1" for 火锅 holds one
		// shop, and page 2 must be empty or still match the keyword.
		CommonHttpParam<List<Shop>> page1 = api.getShopList(null, "", "", "", "", "", "火锅", "1", "", "", "", "", "1");
		CommonHttpParam<List<Shop>> page2 = api.getShopList(null, "", "", "", "", "", "火锅", "2", "", "", "", "", "1");
		assertEquals(1, page1.getData().size());
		assertTrue(page1.getData().get(0).getS_name().contains("火锅"));
		assertTrue(page2.getData().isEmpty() || page2.getData().get(0).getS_name().contains("火锅"));
		CommonHttpParam<List<Shop>> all = api.getShopList(null, "", "", "", "", "", "", "1", "", "", "", "", "");
		// With no keyword the same page returns more shops, so the keyword, not the paging,
		// narrowed the first list.
		assertTrue(all.getData().size() > page1.getData().size());
	}

}
