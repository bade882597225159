// Part of the test stand-in for the app's backend that can't be had here: community services, home page, housekeeping, cities and version.
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.need;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.util.ArrayList;
import java.util.List;

/**
 * community.*, user.getMyApplyList, ad.*, index.model_layout, circle.getInfoList, homemaking.*,
 * user.coordConverttoCity and the version check (ver.php).
 */
final class Life {

	private Life() {
	}

	static void register() {
		on("community.approve_city", r -> ok(store.all("cities")));
		on("user.coordConverttoCity", r -> {
			double lat = r.d("lat"), lng = r.d("lng");
			check(!Double.isNaN(lat) && !Double.isNaN(lng), "坐标无效");
			Obj best = null;
			for (Obj c : store.all("cities")) {
				if (best == null || Shops.metres(lat, lng, c.d("lat"), c.d("lng")) < Shops.metres(lat, lng, best.d("lat"), best.d("lng"))) {
					best = c;
				}
			}
			return ok(need(best, "未知城市").s("city_name"));
		});
		on("community.getBaseConfigData", r -> {
			Obj config = store.seed.o("config").copy();
			Obj districts = store.seed.o("city_districts");
			config.set("districts", districts.get(districts.containsKey(r.city()) ? r.city() : "nj"));
			config.set("districts_hf", districts.get("hf"));
			// the shop list's areas: the city's districts, each with its streets
			config.set("area", config.get("districts"));
			return ok(config);
		});
		on("community.getCommunityList", r -> ok(Q.of(store.all("communities")).city(r).like(r.s("key"), "c_name", "c_address")
				.page(r, null)));
		on("community.getNoticeList", r -> ok(Q.of(store.all("notices")).city(r).eq("_type", r.s("type"))
				.where(n -> !r.has("c_id") || n.s("_cid").isEmpty() || n.s("_cid").equals(r.s("c_id"))).desc("n_publish_time")
				.page(r, null)));
		on("community.getNoticeDetail", r -> ok(store.get("notices", "n_id", r.s("n_id"), "公告")));
		on("community.getQuestionList", r -> ok(Q.of(store.all("questions")).city(r).desc("q_update_time").page(r, null)));
		on("community.getQuestionDetail", r -> ok(store.get("questions", "q_id", r.s("q_id"), "问题")));
		on("community.getTelBookCategory", r -> ok(store.all("telbook_categories")));
		on("community.getTelBookList", r -> ok(Q.of(store.all("telbook")).city(r).where(t -> t.s("t_category_id").equals(r.s("t_categoty_id"))
				|| t.s("_parent").equals(r.s("t_categoty_id"))).page(r, null)));
		on("community.saveDeviceInfo", r -> {
			Obj d = store.find("devices", "deviceid", r.s("deviceid"));
			if (d == null) {
				d = store.add("devices", Obj.of("deviceid", r.s("deviceid")));
			}
			d.set("tokenkey", r.s("tokenkey")).set("city", r.city()).set("phone", r.s("account_phone")).set("model", r.s("model"));
			return ok("");
		});
		on("community.takeNotice", r -> {
			Obj u = store.me(r);
			Obj c = store.get("communities", "c_id", r.s("c_id"), "小区");
			List<Object> photos = new ArrayList<Object>();
			for (Object img : store.images(r, "n_images[]")) {
				photos.add(((Obj) img).s("path"));
			}
			check(!photos.isEmpty(), "请拍摄照片");
			store.add("applies", Obj.of("a_id", store.newId(), "a_type", 4, "a_phone", u.s("phone"), "a_door", "", "a_name",
					u.s("u_name"), "a_content", "随手拍: " + c.s("c_name"), "a_photos", photos, "a_big_photos", photos, "a_category_id",
					"", "a_category", "随手拍", "a_state", "0", "a_publish_time", Store.now(), "a_deal_desc", "", "a_update_time",
					Store.now(), "_uid", u.s("u_id"), "_cid", c.s("c_id")));
			return ok("", "提交成功，感谢您的参与");
		});
		on("user.getMyApplyList", r -> ok(Q.of(store.all("applies")).eq("_uid", store.me(r).s("u_id")).eq("a_type", r.s("a_type"))
				.desc("a_publish_time").page(r, null)));
		on("ad.getAdByType", r -> ok(need(Q.of(store.all("ads")).city(r).eq("a_type", r.s("a_type")).first(), "暂无广告")));
		on("ad.getInfoList", r -> ok(Q.of(store.all("entrances")).where(e -> e.s("_xid").isEmpty() || e.s("_xid").equals(r.s("xid")))
				.all(e -> entrance(e, r))));
		on("index.model_layout", r -> {
			List<Object> model = new ArrayList<Object>();
			for (Obj t : Q.of(store.all("templates")).city(r).list()) {
				Obj v = t.copy();
				List<Object> entries = new ArrayList<Object>();
				for (Object e : t.a("l_entrances")) {
					entries.add(entrance((Obj) e, r));
				}
				model.add(v.set("l_entrances", entries));
			}
			return ok(Obj.of("local_updatetime", store.seed.s("home_updatetime"), "model", model));
		});
		on("circle.getInfoList", r -> {
			final String me = r.s("u_id");
			Q q = Q.of(store.all("circles")).eq("_xid", r.s("x_id"));
			if ("1".equals(r.s("type"))) {
				q.where(c -> c.has("_members", me));
			}
			return ok(q.page(r, c -> {
				List<Object> members = new ArrayList<Object>();
				for (Object id : c.a("_members")) {
					Obj u = store.find("users", "u_id", String.valueOf(id));
					if (u != null) {
						members.add(Obj.of("u_img", u.s("u_avatar"), "u_name", u.s("u_name")));
					}
				}
				return c.copy().set("c_members", members).set("c_member_num", String.valueOf(members.size()))
						.set("c_is_member", c.has("_members", me) ? "1" : "0");
			}));
		});
		homemaking();
	}

	/** The version check: the latest version of the seed, for any client version. */
	static Obj version(Req r) {
		Obj v = store.seed.o("version").copy();
		Obj out = ok(v);
		out.putAll(v);
		return out;
	}

	/** A home entrance as sent; one with _list gets its e_list_arr built from the store. */
	private static Obj entrance(Obj e, Req r) {
		Obj v = e.copy();
		String list = e.s("_list");
		if ("shops".equals(list)) {
			v.set("e_list_arr", first(Q.of(store.all("shops")).city(r).eq("_cat", e.s("e_cate")).all(s -> Shops.shop(s, r))));
		} else if ("groupons".equals(list)) {
			v.set("e_list_arr", first(Q.of(store.all("groupons")).city(r).eq("_cata", e.s("e_cate")).all(g -> Shops.groupon(g, r))));
		} else if ("threads".equals(list)) {
			v.set("e_list_arr", first(Q.of(store.all("threads")).city(r).eq("fid", e.s("e_cate")).desc("dateline").list()));
		}
		return v;
	}

	private static List<Object> first(List<?> l) {
		return new ArrayList<Object>(l.subList(0, Math.min(4, l.size())));
	}

	private static void homemaking() {
		on("homemaking.getInfoList", r -> ok(Q.of(store.all("homemakers")).city(r).eq("h_type", r.s("h_type")).eq("_age", r.s("h_age"))
				.eq("_seniority", r.s("h_seniority")).eq("_pay", r.s("h_pay")).eq("_native", r.s("h_native")).page(r, null)));
		on("homemaking.getInfoDetail", r -> ok(ordered(store.get("homemakers", "h_id", r.s("h_id"), "家政人员"), "h_id", r)));
		on("homemaking.getComInfoList", r -> ok(Q.of(store.all("cleaners")).city(r).eq("_ctype", r.s("c_type")).page(r, null)));
		on("homemaking.getComInfoDetail", r -> ok(ordered(store.get("cleaners", "hc_id", r.s("hc_id"), "保洁公司"), "hc_id", r)));
		ApiServer.Handler types = r -> ok(Q.of(store.all("cleancompanies")).city(r).eq("_ctype", r.s("c_id")).page(r, null));
		on("homemaking.getTypeList", types);
		on("homemaking.getCate", types);
		on("homemaking. getInfo", r -> ok(store.get("hfinfos", "h_cate_id", r.s("h_cate_id"), "服务")));
		on("homemaking.order", r -> {
			Obj u = store.me(r, "h_o_uid");
			// h_cate "2" books a cleaning company (CleanerDetailActivity), else a housekeeper.
			boolean company = "2".equals(r.s("h_cate"));
			Obj target = company ? store.get("cleaners", "hc_id", r.s("h_id"), "保洁公司")
					: store.get("homemakers", "h_id", r.s("h_id"), "家政人员");
			String name = company ? target.s("hc_name") : target.s("h_name");
			check(r.s("h_o_uphone").matches("1\\d{10}"), "请输入正确的手机号");
			check(Q.of(store.all("domestic")).eq("_uid", u.s("u_id")).eq("h_id", r.s("h_id")).eq("h_cate", company ? "2" : "1")
					.eq("h_o_status", "1").eq("_booking", "1").count() == 0,
					"您已预约过，请等待客服联系");
			store.add("domestic", Obj.of("h_o_id", store.newId(), "h_name", name, "h_type", r.s("h_type"), "h_cate", r.s("h_cate"),
					"h_o_addtime", Store.now(), "h_o_status", "1", "review_state", "0", "h_id", r.s("h_id"), "h_o_uphone",
					r.s("h_o_uphone"), "_uid", u.s("u_id"), "_booking", "1"));
			return ok("", "预约成功，客服会尽快与您联系");
		});
		on("homemaking.reserve", r -> {
			Obj info = store.get("hfinfos", "h_cate_id", r.s("h_cata_id"), "服务");
			check(r.has("u_name") && r.s("u_phone").matches("1\\d{10}") && r.has("h_address") && r.has("s_time"), "请填写完整的预约信息");
			Obj u = store.user(r);
			String id = store.newId();
			store.add("domestic", Obj.of("h_o_id", id, "h_name", info.s("h_cate_name"), "h_type", "hf", "h_cate", info.s("h_cate_id"),
					"h_o_addtime", Store.now(), "h_o_status", "1", "review_state", "0", "h_id", info.s("h_cate_id"), "s_time",
					r.s("s_time"), "h_address", r.s("h_address"), "u_phone", r.s("u_phone"), "_uid", u == null ? "" : u.s("u_id")));
			return ok(id, "预约成功");
		});
		on("homemaking.getOrderList", r -> ok(Q.of(store.all("domestic")).eq("_uid", store.me(r, "h_o_uid").s("u_id"))
				.eq("h_o_status", r.s("h_o_status")).desc("h_o_addtime").page(r, null)));
	}

	/** A housekeeper or company as sent, with is_order: whether the asking user has an open booking (not a service reservation). */
	private static Obj ordered(Obj h, String key, Req r) {
		Obj u = store.user(r);
		boolean open = u != null && Q.of(store.all("domestic")).eq("_uid", u.s("u_id")).eq("h_id", h.s(key))
				.eq("h_cate", "hc_id".equals(key) ? "2" : "1").eq("h_o_status", "1").eq("_booking", "1").count() > 0;
		return h.copy().set("is_order", open ? "1" : "0");
	}
}
