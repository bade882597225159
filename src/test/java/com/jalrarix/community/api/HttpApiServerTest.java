package com.jalrarix.community.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.json.JSONArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.api.ApiServer;

/**
 * HttpApi as the app calls it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("community.server", ApiServer.start());
	}

	@AfterClass
	public static void stopServer() {
		ApiServer.stop();
	}

	private static HttpApi api() {
		CommunityApplication app = CommunityApplication.getInstance();
		app.setCity("nj");
		return app.getApi();
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		HttpApi api = api();
		String phone = "13912345678";
		assertEquals(1, api.getVerifyCode(phone, "nj", 1).getResult());
		String code = ApiServer.issuedCode(phone);
		assertEquals(0, api.verifyVerifyCode(phone, "000000".equals(code) ? "111111" : "000000").getResult());
		assertEquals(1, api.verifyVerifyCode(phone, code).getResult());
		UserResultInfo registered = api.register("新邻居", phone, "secret1", code);
		assertEquals(1, registered.getResult());

		UserResultInfo login = api.login(phone, "secret1");
		assertEquals(1, login.getResult());
		assertEquals(registered.getData().getU_id(), login.getData().getU_id());

		UserResultInfo wrong = api.login(phone, "secret2");
		assertEquals(0, wrong.getResult());
		assertFalse(wrong.getMsg().isEmpty());
	}

	@Test
	public void shopListIsFilteredByKeywordAndPaged() throws Exception {
		HttpApi api = api();
		CommonHttpParam<List<Shop>> page1 = api.getShopList(null, "", "", "", "", "", "火锅", "1", "", "", "", "", "1");
		CommonHttpParam<List<Shop>> page2 = api.getShopList(null, "", "", "", "", "", "火锅", "2", "", "", "", "", "1");
		assertEquals(1, page1.getData().size());
		assertTrue(page1.getData().get(0).getS_name().contains("火锅"));
		assertTrue(page2.getData().isEmpty() || page2.getData().get(0).getS_name().contains("火锅"));
		CommonHttpParam<List<Shop>> all = api.getShopList(null, "", "", "", "", "", "", "1", "", "", "", "", "");
		assertTrue(all.getData().size() > page1.getData().size());
	}

	@Test
	public void publishedSecondHandItemShowsInTheList() throws Exception {
		HttpApi api = api();
		String u_id = api.login("13800000001", "123456").getData().getU_id();
		SecondHand item = new SecondHand();
		item.setSh_type("1");
		item.setSh_title("九成新婴儿车");
		item.setSh_desc("自提");
		item.setSh_price("200");
		item.setSh_categoty_id("1");
		item.setSh_can_exchange("0");
		item.setSh_contact_tel("13800000001");
		HasHeadResult published = api.postSecondHandPublish(u_id, item);
		assertEquals(1, published.getResult());

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "secondhand.getInfoList");
		params.put("keyword", "婴儿车");
		HasHeadResult list = api.getAroundInfo(params, 1);
		assertEquals(1, list.getResult());
		JSONArray items = new JSONArray(list.getData());
		assertEquals(1, items.length());
		assertNotNull(items.getJSONObject(0).getString("sh_id"));
		assertEquals("九成新婴儿车", items.getJSONObject(0).getString("sh_title"));
	}
}
