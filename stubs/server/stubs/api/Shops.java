// Part of the test stand-in for the app's backend that can't be had here: shops, reviews, group-buys, offers, events, favourites and the cart.
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.util.ArrayList;
import java.util.List;

/** shop.*, group.*, eugol.*, cart.*, the shop/goods/offer favourites, coupons and member cards. */
final class Shops {

	/** Review type to the collection, id key and the target's score and count keys. */
	private static final String[][] TARGETS = { { "1", "shops", "s_id", "s_score", "s_comment_num" },
			{ "2", "groupons", "g_id", "g_score", "g_comment_num" }, { "3", "homemakers", "h_id", "h_score", "" },
			{ "4", "eugols", "e_id", "", "e_comment_num" }, { "5", "cleaners", "hc_id", "hc_score", "" } };

	private Shops() {
	}

	static void register() {
		on("shop.getShopList", r -> {
			Q q = Q.of(store.all("shops")).city(r).like(r.s("keyword"), "s_name", "s_address", "s_category")
					.eq("_cat", r.s("categoryid")).eq("_child", r.s("childCategoryid")).eq("_district", r.s("district_id"))
					.eq("_street", r.s("area_id")).eq("_xids", r.s("x_id"));
			final List<String> ids = r.all("shop_id");
			if (!ids.isEmpty()) {
				q.where(s -> ids.contains(s.s("s_id")));
			}
			final double[] at = at(r);
			if (at != null && "1".equals(r.s("is_get_nearby")) && r.i("nearby_radius", 0) > 0) {
				q.where(s -> distance(at, s) <= r.i("nearby_radius", 0));
			}
			if ("1".equals(r.s("orderby"))) {
				q.sort((a, b) -> Integer.compare(b.i("s_has_coupon") + b.i("s_has_tuan"), a.i("s_has_coupon") + a.i("s_has_tuan")));
			} else if ("2".equals(r.s("orderby")) && at != null) {
				q.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
			}
			return ok(q.page(r, s -> shop(s, r)));
		});
		on("shop.getShopDetail", r -> {
			Obj s = store.get("shops", "s_id", r.s("s_id"), "商户");
			Obj v = shop(s, r);
			Q reviews = Q.of(store.all("reviews")).eq("_target", s.s("s_id")).eq("type", "1").desc("s_time");
			v.set("s_comments", reviews.list().subList(0, Math.min(2, reviews.count())));
			v.set("s_group_goods", Q.of(store.all("groupons")).eq("_sid", s.s("s_id")).all(g -> groupon(g, r)));
			v.set("s_recom_goods", Q.of(store.all("recoms")).eq("_sid", s.s("s_id")).list());
			v.set("s_coupon", Q.of(store.all("coupons")).eq("_sid", s.s("s_id")).first());
			v.set("has_event", Q.of(store.all("events")).eq("_sids", s.s("s_id")).count() > 0 ? 1 : 0);
			Obj card = store.find("cards", "s_id", s.s("s_id"));
			if (card != null) {
				v.set("s_isunion", card.i("s_isunion")).set("ca_abstract", card.s("ca_abstract")).set("discount",
						card.s("ca_discount")).set("memberid_info", card.s("memberid_info"));
			}
			v.set("shop_url", ApiServer.url() + "/api/?method=shop.getShopInfo&s_id=" + s.s("s_id"));
			// the chat account bound to the shop: the user whose u_shop_id is the shop
			Obj account = store.find("users", "u_shop_id", s.s("s_id"));
			if (account != null) {
				v.set("s_user_mess", Store.brief(account));
			}
			return ok(v);
		});
		on("shop.getEvaluationList", r -> {
			Q q = Q.of(store.all("reviews")).eq("_target", r.s("s_id")).eq("type", r.s("type")).desc("s_time");
			return ok(q.page(r, Shops::review)).set("extra", String.valueOf(q.count()));
		});
		on("shop.publish_evaluation", r -> {
			Obj u = store.me(r);
			String[] t = target(r.s("type"));
			Obj target = store.get(t[1], t[2], r.s("s_id"), "点评对象");
			double score = r.d("score");
			check(score >= 0 && score <= 5, "请评分");
			check(r.has("content"), "请输入点评内容");
			List<Object> paths = new ArrayList<Object>();
			for (Object img : store.images(r, "b_images_files[]")) {
				paths.add(((Obj) img).s("path"));
			}
			String id = store.newId();
			store.add("reviews", Obj.of("id", id, "type", r.s("type"), "o_id", r.s("o_id"), "u_name", u.s("u_name"), "s_price", "",
					"s_content", r.s("content"), "s_thumb_images", paths, "s_images", paths, "sh_user", Store.brief(u), "s_time",
					Store.now(), "s_score", score, "_target", target.s(t[2])));
			Q all = Q.of(store.all("reviews")).eq("_target", target.s(t[2])).eq("type", r.s("type"));
			double sum = 0;
			for (Obj o : all.list()) {
				sum += o.d("s_score");
			}
			if (!t[3].isEmpty()) {
				target.set(t[3], Math.round(sum / all.count() * 10) / 10.0);
			}
			if (!t[4].isEmpty()) {
				target.set(t[4], all.count());
			}
			Obj order = store.find("orders", "o_id", r.s("o_id"));
			if (order != null && order.s("_uid").equals(u.s("u_id")) && "3".equals(order.s("o_status"))) {
				Orders.status(order, "8");
			}
			if ("3".equals(t[0]) || "5".equals(t[0])) {
				for (Obj d : Q.of(store.all("domestic")).eq("_uid", u.s("u_id")).eq("h_id", target.s(t[2])).list()) {
					d.set("review_state", "1");
				}
			}
			store.score(u, 2, "发表点评");
			return ok(id, "点评成功");
		});
		on("shop.getLastCommentStatus", r -> {
			Obj s = store.get("shops", "s_id", r.s("s_id"), "商户");
			Q q = Q.of(store.all("reviews")).eq("_target", s.s("s_id")).eq("type", "1").desc("s_time");
			Obj last = q.first();
			return ok(last == null ? Obj.of("cmt_count", "0") : Obj.of("u_id", last.o("sh_user").s("u_id"), "u_name",
					last.s("u_name"), "dateline", last.s("s_time"), "content", last.s("s_content"), "cmt_count",
					String.valueOf(q.count()), "grade", last.d("s_score")));
		});
		ApiServer.Handler feedback = r -> {
			store.get("shops", "s_id", r.s("s_id"), "商户");
			check(r.has("content"), "请输入纠错内容");
			store.add("feedback", Obj.of("s_id", r.s("s_id"), "email", r.s("email"), "content", r.s("content"), "u_id",
					r.s("u_id"), "time", Store.now()));
			return ok("", "感谢您的反馈");
		};
		on("shop.feedback", feedback);
		on("shop.feedbackV4", feedback);
		on("shop.getCardDetail", r -> {
			Obj c = store.get("cards", "s_id", r.s("s_id"), "会员卡").copy();
			Obj u = store.user(r);
			c.set("member_sum", String.valueOf(Q.of(store.all("vipcards")).eq("shop_id", r.s("s_id")).count()));
			c.set("u_ismember", u != null && Q.of(store.all("vipcards")).eq("shop_id", r.s("s_id")).eq("_uid", u.s("u_id"))
					.count() > 0 ? "1" : "0");
			return ok(c);
		});
		on("shop.getCateZxq", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Object o : store.seed.o("config").a("shop_categories")) {
				out.add(Obj.of("cid", ((Obj) o).s("id"), "cname", ((Obj) o).s("name")));
			}
			return ok(out);
		});
		on("shop. getShopRecomList", r -> ok(Q.of(store.all("recoms")).eq("_sid", r.s("s_id")).page(r, null)));
		events();
		groupons();
		favourites();
		cart();
		on("user.getCoupons", r -> {
			Obj u = store.me(r);
			Obj c = store.get("coupons", "c_id", r.s("c_id"), "优惠券");
			check(Q.of(store.all("usercoupons")).eq("_uid", u.s("u_id")).eq("_cid", c.s("c_id")).count() == 0, "您已经领取过该优惠券");
			Obj shop = store.find("shops", "s_id", c.s("_sid"));
			store.add("usercoupons", Obj.of("discount_amount", c.s("discount_amount"), "start_time", c.s("start_time"), "end_time",
					c.s("end_time"), "is_used", "0", "out_of_date", c.l("end_time") < Store.now() ? "1" : "0", "shop_name",
					shop == null ? "" : shop.s("s_name"), "thumbpath", shop == null ? "" : shop.s("s_thumb"), "use_condition_sum",
					c.s("use_condition_sum"), "_uid", u.s("u_id"), "_cid", c.s("c_id")));
			return ok(c.s("c_content"), "领取成功");
		});
		on("user.getMyCoupons", r -> ok(Q.of(store.all("usercoupons")).eq("_uid", store.me(r).s("u_id")).page(r, null)));
		ApiServer.Handler cards = r -> ok(Q.of(store.all("vipcards")).eq("_uid", store.me(r).s("u_id")).eq("shop_id", r.s("s_id"))
				.page(r, null));
		on("user.getMyMemberCards", cards);
		on("user.getShopMemberCards", cards);
	}

	/** A shop as sent: Shop keys, the HfShop names of the same values, the favourite flag and the distance. */
	static Obj shop(Obj s, Req r) {
		Obj v = s.copy();
		Obj u = store.user(r);
		boolean fav = u != null && u.has("_fav_shops", s.s("s_id"));
		v.set("s_fav", fav ? "1" : "0").set("u_isfaved", fav ? 1 : 0).set("s_pic", s.s("s_thumb")).set("s_grade", s.d("s_score"))
				.set("s_averprice", s.s("s_avgprice")).set("s_long", s.s("s_longitude")).set("s_lat", s.s("s_latitude"))
				.set("s_introd", s.s("s_intro")).set("s_district", s.s("s_area"));
		double[] at = at(r);
		if (at != null) {
			v.set("distance", String.valueOf(Math.round(distance(at, s))));
		}
		return v;
	}

	/** The request's u_latitude, u_longitude, or null. */
	static double[] at(Req r) {
		double[] at = { r.d("u_latitude"), r.d("u_longitude") };
		return Double.isNaN(at[0]) || Double.isNaN(at[1]) ? null : at;
	}

	/** Metres from at to the shop. */
	static double distance(double[] at, Obj s) {
		return metres(at[0], at[1], s.d("s_latitude"), s.d("s_longitude"));
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	private static String[] target(String type) {
		for (String[] t : TARGETS) {
			if (t[0].equals(type)) {
				return t;
			}
		}
		throw new ApiServer.Fail("点评类型无效");
	}

	/** A review as sent: Review keys plus the CommentListInfo names of the same values. */
	private static Obj review(Obj o) {
		Obj v = o.copy().set("cmt_id", o.s("id")).set("cmt_dateline", o.s("s_time")).set("s_grade", o.d("s_score"))
				.set("content", o.s("s_content"));
		Obj shop = "1".equals(o.s("type")) ? store.find("shops", "s_id", o.s("_target")) : null;
		if (shop != null) {
			v.set("shop", shop.copy().set("s_pic", shop.s("s_thumb")).set("s_grade", shop.d("s_score")))
					.set("s_averprice", shop.s("s_avgprice"));
		}
		return v;
	}

	private static void events() {
		on("shop. getEventList", r -> {
			Q q = Q.of(store.all("events")).city(r).eq("_cate", r.s("cate_id"));
			if ("1".equals(r.s("type")) || "2".equals(r.s("type"))) {
				q.eq("e_isended", "1".equals(r.s("type")) ? "0" : "1");
			}
			return ok(q.page(r, null));
		});
		on("shop.getEventDetail", r -> {
			Obj e = store.get("events", "e_id", r.s("e_id"), "活动");
			return ok(e).set("da_ta", e);
		});
		on("shop.getEventShopList", r -> {
			final Obj e = store.get("events", "e_id", r.s("e_id"), "活动");
			return ok(Q.of(store.all("shops")).where(s -> e.has("_sids", s.s("s_id"))).page(r, s -> shop(s, r)));
		});
		on("shop.apply", r -> {
			Obj e = store.get("events", "e_id", r.s("e_id"), "活动");
			Obj u = store.me(r, "u_sid");
			check(e.i("e_isended") == 0, "活动已结束");
			check(e.i("is_need_apply") == 1, "该活动无需报名");
			check(r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
			check(!e.has("_applicants", u.s("bbs_uid")), "您已经报过名了");
			e.a("_applicants").add(u.s("bbs_uid"));
			return ok("", "报名成功");
		});
		on("shop.getStoreUserEvents", r -> {
			if ("store".equals(r.s("type"))) {
				return ok(Q.of(store.all("events")).eq("_sids", store.get("shops", "s_id", r.s("u_sid"), "商户").s("s_id"))
						.page(r, null));
			}
			return ok(Q.of(store.all("events")).eq("_applicants", store.me(r, "u_sid").s("bbs_uid")).page(r, null));
		});
	}

	private static void groupons() {
		on("group.getInfoList", r -> {
			Q q = Q.of(store.all("groupons")).city(r).like(r.s("search_name"), "g_title", "g_name").eq("_cata", r.s("catalog_id"))
					.eq("type", r.s("type")).eq("_xids", r.s("xid")).eq("_sid", r.s("shop_id"));
			final List<String> ids = r.all("g_ids");
			if (!ids.isEmpty()) {
				q.where(g -> ids.contains(g.s("g_id")));
			}
			String by = r.s("order_by");
			if ("1".equals(by)) {
				q.desc("g_sold_num");
			} else if ("2".equals(by)) {
				q.asc("g_price");
			} else if ("3".equals(by)) {
				q.desc("g_price");
			} else if ("4".equals(by)) {
				q.desc("g_start_time");
			}
			return ok(q.page(r, g -> groupon(g, r)));
		});
		on("group.getInfoDetail", r -> {
			Obj g = store.get("groupons", "g_id", r.s("g_id"), "商品");
			List<Object> related = new ArrayList<Object>();
			for (Obj o : Q.of(store.all("groupons")).eq("_sid", g.s("_sid")).list()) {
				if (o != g) {
					related.add(Obj.of("rp_id", o.s("g_id"), "rp_name", o.s("g_name"), "rp_price", o.s("g_price"), "rp_original_price",
							o.s("g_original_price")));
				}
			}
			return ok(groupon(g, r).set("g_related_products", related));
		});
		on("eugol.getInfoList", r -> ok(Q.of(store.all("eugols")).city(r).eq("_merchant", r.s("e_merchant")).eq("_sid", r.s("e_s_id"))
				.eq("_discount", r.s("e_discount")).eq("_show_type", r.s("e_show_type")).page(r, e -> eugol(e, r))));
		on("eugol.getInfoDetail", r -> {
			Obj e = store.get("eugols", "e_id", r.s("e_id"), "优惠");
			Q q = Q.of(store.all("reviews")).eq("_target", e.s("e_id")).eq("type", "4").desc("s_time");
			return ok(eugol(e, r).set("e_comments", q.list().subList(0, Math.min(3, q.count()))));
		});
	}

	/** A group-buy as sent, with the time left and the favourite flag. */
	static Obj groupon(Obj g, Req r) {
		Obj u = store.user(r);
		return g.copy().set("g_surplus_time", Math.max(0, g.l("g_end_time") - Store.now()))
				.set("g_fav", u != null && u.has("_fav_goods", g.s("g_id")) ? 1 : 0);
	}

	private static Obj eugol(Obj e, Req r) {
		Obj u = store.user(r);
		return e.copy().set("e_fav", u != null && u.has("_fav_eugols", e.s("e_id")) ? 1 : 0);
	}

	private static void favourites() {
		on("user.favCommunityShop", r -> toggle(r, "c_shop_ids", "shops", "s_id", "_fav_shops"));
		on("user.favCommunityGoods", r -> toggle(r, "c_good_ids", "groupons", "g_id", "_fav_goods"));
		on("user.favCommunityEugol", r -> toggle(r, "e_ids", "eugols", "e_id", "_fav_eugols"));
		on("user.getFavCommunityShopList", r -> ok(favs(store.me(r), "_fav_shops", "shops", "s_id").page(r, s -> shop(s, r))));
		on("user.getFavCommunityGroupGoodsList", r -> ok(favs(store.me(r), "_fav_goods", "groupons", "g_id").all(g -> groupon(g, r))));
		on("user.getFavCommunityEugolList", r -> ok(favs(store.me(r), "_fav_eugols", "eugols", "e_id").all(e -> eugol(e, r))));
	}

	/** Adds (op_type 1 or action add) or removes the ids sent as param in the user's favourites. */
	static Obj toggle(Req r, String param, String col, String key, String favs) {
		Obj u = store.me(r, "u_id", "bbs_uid");
		List<String> ids = r.all(param);
		check(!ids.isEmpty(), "请选择要收藏的内容");
		boolean add = "1".equals(r.s("op_type")) || "add".equals(r.s("action"));
		List<Object> l = u.a(favs);
		for (final String id : ids) {
			if (add) {
				store.get(col, key, id, "收藏的内容");
				if (!u.has(favs, id)) {
					l.add(0, id);
				}
			} else {
				l.removeIf(v -> String.valueOf(v).equals(id));
			}
		}
		return ok("", add ? "收藏成功" : "已取消收藏");
	}

	/** The user's favourites of a collection, the latest first. */
	static Q favs(Obj u, String favs, String col, String key) {
		List<Obj> out = new ArrayList<Obj>();
		for (Object id : u.a(favs)) {
			Obj o = store.find(col, key, String.valueOf(id));
			if (o != null) {
				out.add(o);
			}
		}
		return Q.of(out);
	}

	private static void cart() {
		on("cart.add", r -> {
			Obj u = store.me(r);
			Obj g = store.get("groupons", "g_id", r.s("g_id"), "商品");
			Obj line = Q.of(store.all("cart")).eq("_uid", u.s("u_id")).eq("g_id", g.s("g_id")).first();
			int num = Math.max(1, r.i("g_num", 1)) + (line == null ? 0 : line.i("g_num"));
			check(g.i("g_limit_num") <= 0 || num <= g.i("g_limit_num"), "超过限购数量");
			if (line == null) {
				line = store.add("cart", Obj.of("g_id", g.s("g_id"), "_uid", u.s("u_id")));
			}
			line.set("g_num", num);
			return ok("", "已加入购物车");
		});
		on("cart.delete", r -> {
			Obj u = store.me(r);
			List<String> ids = r.all("g_id");
			check(store.all("cart").removeIf(l -> l.s("_uid").equals(u.s("u_id")) && ids.contains(l.s("g_id"))), "购物车中没有该商品");
			return ok("", "删除成功");
		});
		on("cart.update", r -> {
			Obj u = store.me(r);
			for (int k = 0; r.has("goods[" + k + "][g_id]"); k++) {
				Obj line = Q.of(store.all("cart")).eq("_uid", u.s("u_id")).eq("g_id", r.s("goods[" + k + "][g_id]")).first();
				check(line != null, "购物车中没有该商品");
				int num = r.i("goods[" + k + "][g_num]", 0);
				if (num <= 0) {
					store.all("cart").remove(line);
				} else {
					line.set("g_num", num);
				}
			}
			return ok("", "购物车已更新");
		});
	}
}
